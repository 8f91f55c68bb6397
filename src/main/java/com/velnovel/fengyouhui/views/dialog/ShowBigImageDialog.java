/*
 * Shows a full-screen, swipeable gallery of either image strings or drawable resource ids,
 * starting at a given index, with an "n/size" indicator and a save button. initView wires the
 * pager listener that tracks mCurPos and toggles the save button; initData then sizes the adapter
 * and jumps to the start page. Tapping a photo closes the dialog. Saving loads the current string
 * image on a background thread through Glide, writes it with ImageSaver and shows the result as a
 * toast on the UI thread.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.library.file.FileNameUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ImageSaver;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 功能：对话框---显示大图
 */
public class ShowBigImageDialog extends Dialog implements View.OnClickListener {

    /**
     * Needed for ImmersionBar and for runOnUiThread after a download.
     */
    private Activity mActivity;
    private String[] images;
    /**
     * Page count taken from whichever array was given; the adapter and the indicator both read it.
     */
    private int size;
    private int[] ids;
    private int current;
    private ViewPager vp;
    private TextView mTvIndicator;
    private TextView mTvSave;
    /**
     * Index of the page on screen, which the save button uses to pick the image.
     */
    private int mCurPos;  //当前位置

    /**
     * Common base that stores the activity; the public constructors chain here with
     * R.style.CommentDialog.
     */
    private ShowBigImageDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
    }

    public ShowBigImageDialog(Activity activity, String[] images, int current) {
        this(activity, R.style.CommentDialog);
        this.images = images;
        this.current = current;
    }

    public ShowBigImageDialog(Activity activity, int[] ids, int current) {
        this(activity, R.style.CommentDialog);
        this.ids = ids;
        this.current = current;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_image);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Hides the status and navigation bars for this dialog window, giving an immersive view.
        ImmersionBar.with(mActivity, this).hideBar(BarHide.FLAG_HIDE_BAR).keyboardEnable(true).init();
        // initView must come first, because initData uses vp and mTvIndicator.
        initView();
        initData();
    }


    //初始化数据
    private void initData() {
        if (images != null) {
            size = images.length;
        }
        if (ids != null) {
            size = ids.length;
        }

        vp.setAdapter(new PhotoPagerAdapter());
        // An out-of-range start index leaves the pager on page 0 with the layout's own indicator
        // text; for example current 5 with 3 images.
        if (current < size) {
            mCurPos = current;
            mTvIndicator.setText((mCurPos + 1) + "/" + size);
            vp.setCurrentItem(current);
        }
    }


    //初始化视图
    private void initView() {
        vp = findViewById(R.id.vp_gallery);
        mTvIndicator = findViewById(R.id.tv_gallery_indicator);
        mTvSave = findViewById(R.id.tv_gallery_save_image);
        mTvSave.setOnClickListener(this);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (images != null) {
                    String image = images[position];
                    // The save button shows only for http(s) addresses; other strings hide it.
                    if (image.startsWith("http") || image.startsWith("https")) {
                        mTvSave.setVisibility(View.VISIBLE);
                    } else {
                        mTvSave.setVisibility(View.GONE);
                    }
                }
                if (ids != null) {
                    // Resource-id galleries cannot be saved; INVISIBLE keeps the button's space in
                    // the layout.
                    mTvSave.setVisibility(View.INVISIBLE);
                }
                mCurPos = position;
                mTvIndicator.setText((mCurPos + 1) + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One page per element, inflated fresh and removed again in destroyItem. isViewFromObject
     * compares identities because instantiateItem returns the page view itself.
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
            View view = View.inflate(getContext(), R.layout.item_show_bigimage, null);
            PhotoView photoView = view.findViewById(R.id.image_show_big);
            if (images != null) {
                // String images load only when ImageLoader.canLoad allows it; otherwise the page
                // stays empty but still closes on tap.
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
                    // Tapping the photo closes the whole gallery.
                    ShowBigImageDialog.this.dismiss();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Glide's get() blocks, so the load runs on a new thread. The application context keeps the
     * request independent of the dialog's lifecycle. Load errors are only printed and show no
     * toast.
     */
    public void downloadImage(String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Context context = getContext().getApplicationContext();
                    // Integer.MIN_VALUE: 按原始尺寸加载
                    Bitmap bitmap = Glide.with(context).asBitmap().load(imageUrl).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    mActivity.runOnUiThread(() -> {
                        // Saving runs on the UI thread, under the name FileNameUtils derives from
                        // the URL with ".jpg" appended; ImageSaver's boolean result picks the
                        // toast.
                        if (new ImageSaver().saveBitmap(mActivity, bitmap, FileNameUtils.getFileName(imageUrl) + ".jpg")) {
                            Toast.makeText(context, "图片保存成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gallery_save_image:
                // Only string galleries can be saved; the image comes from mCurPos, which
                // onPageSelected keeps in step with the pager.
                if (images != null)
                    downloadImage(images[mCurPos]);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
