/*
 * Shows a full-screen gallery that takes the same string or resource-id input and start index as
 * ShowBigImageDialog. Here the "n/size" indicator sits inside each page's layout, and there is no
 * save action. init finds the pager, sets size from the array and jumps to the start page; tapping
 * a photo on any page closes the dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.EXViewPager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 功能：对话框---显示大图
 */
public class ShowImageDialog extends Dialog implements View.OnClickListener {

    private String[] images;
    private int size;
    private int[] ids;
    private int current;
    private EXViewPager vp;

    /**
     * Common base; both public constructors chain here with R.style.CommentDialog.
     */
    private ShowImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShowImageDialog(Context context, String[] images, int current) {
        this(context, R.style.CommentDialog);
        this.images = images;
        this.current = current;
    }

    public ShowImageDialog(Context context, int[] ids, int current) {
        this(context, R.style.CommentDialog);
        this.ids = ids;
        this.current = current;
    }

    private void assignViews() {
        vp = findViewById(R.id.vp_gallery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_image1);
        Window window = getWindow();
        // Stretches the window to fill the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        init();
        setListener();
    }

    /**
     * assignViews must run first, because the adapter is set on vp right after.
     */
    private void init() {
        assignViews();
        if (images != null) {
            size = images.length;
        }
        if (ids != null) {
            size = ids.length;
        }

        vp.setAdapter(new PhotoPagerAdapter());
        // An out-of-range start index leaves the pager on its first page.
        if (current < size) {
            vp.setCurrentItem(current);
        }
    }

    /**
     * Builds each page from item_show_bigimage1 and removes it in destroyItem; the page view
     * doubles as the key object.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(getContext(), R.layout.item_show_bigimage1, null);
            PhotoView photoView = view.findViewById(R.id.image_show_big);
            if (images != null) {
                // String images load only when ImageLoader.canLoad allows it; otherwise the page
                // shows no image.
                if (ImageLoader.canLoad(getContext())) {
                    Glide.with(getContext()).load(images[position]).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
                }
            }
            if (ids != null) {
                Glide.with(getContext()).load(ids[position]).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
                size = ids.length;
            }
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ShowImageDialog.this.dismiss();
                }
            });
            TextView tv_gallery_indicator1 = view.findViewById(R.id.tv_gallery_indicator1);
            // The indicator is written once, when the page is created, from the position and the
            // page count; for example position 0 of 4 shows "1/4".
            tv_gallery_indicator1.setText((position + 1) + "/" + size);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void setListener() {
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only forwards the click to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
