// Stand-in for lzy NineGridView (com.lzy.ninegrid.NineGridView): shows up to nine images in a grid of
// three columns (two for four images); a lone image is shown wider with its own aspect ratio.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private static ImageLoader imageLoader;

    private NineGridViewAdapter adapter;
    private List<ImageInfo> imageInfo;
    private float singleImageRatio = 1.0f;
    private final int gridSpacing;
    private final int singleImageSize;
    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;

    public NineGridView(Context context) {
        this(context, null);
    }

    /**
     * The library reads grid spacing, single-image size, single-image ratio and the maximum image
     * count from the view's XML attributes, but this stub ignores attrs and fixes them at 3dp,
     * 250dp, 1 and 9.
     */
    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> list = adapter.getImageInfo();
        if (list == null || list.isEmpty()) {
            imageInfo = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (list.size() > MAX_SIZE) {
            list = list.subList(0, MAX_SIZE);
        }
        imageInfo = list;
        rowCount = list.size() / 3 + (list.size() % 3 == 0 ? 0 : 1);
        columnCount = 3;
        if (list.size() == 4) {
            rowCount = 2;
            columnCount = 2;
        } else if (list.size() < 3) {
            rowCount = 1;
            columnCount = list.size();
        }
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(v -> this.adapter.onImageItemClick(getContext(), this, index, imageInfo));
            addView(imageView, generateDefaultLayoutParams());
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, list.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (imageInfo != null && !imageInfo.isEmpty()) {
            if (imageInfo.size() == 1) {
                gridWidth = Math.min(singleImageSize, totalWidth);
                gridHeight = (int) (gridWidth / singleImageRatio);
                if (gridHeight > singleImageSize) {
                    gridWidth = (int) (gridWidth * (singleImageSize * 1f / gridHeight));
                    gridHeight = singleImageSize;
                }
            } else {
                gridWidth = gridHeight = (totalWidth - gridSpacing * 2) / 3;
            }
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = (gridWidth + gridSpacing) * column + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * row + getPaddingTop();
            child.layout(left, top, left + gridWidth, top + gridHeight);
        }
    }

    /** How the app loads the images of every NineGridView. */
    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
