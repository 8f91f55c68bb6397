// Stand-in for lzy NineGridView ImagePreviewActivity (com.lzy.ninegrid.preview): pages through the
// full-size images of a grid from the tapped one; a tap closes it.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfo;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) {
            imageInfo = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page here is a plain ImageView with no zoom, and the activity opens and
                // closes without animation, unlike the library, which shows pages in a zoomable
                // photo view and animates them from and back to the tapped thumbnail.
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                if (NineGridView.getImageLoader() != null) {
                    NineGridView.getImageLoader().onDisplayImage(ImagePreviewActivity.this, image,
                            imageInfo.get(position).bigImageUrl);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + imageInfo.size());
            }
        });
        root.addView(pager);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        pager.setCurrentItem(current, false);
        counter.setText(imageInfo.isEmpty() ? "" : (current + 1) + "/" + imageInfo.size());
    }
}
