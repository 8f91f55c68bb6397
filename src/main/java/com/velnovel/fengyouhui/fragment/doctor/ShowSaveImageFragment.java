/*
 * Shows one remote image full-screen in a zoomable view and lets the user save it to storage. The
 * URL comes from newInstance and is read back from the arguments in onAttach. createContentView
 * binds the views. initData loads the image with Glide and switches between the loading, failure
 * and image states. The save button fetches the image again as a bitmap on a worker thread, hands
 * it to ImageSaver on the UI thread and reports the outcome with a toast.
 */
package com.velnovel.fengyouhui.fragment.doctor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.stepcount.util.DigestUtils;
import com.velnovel.fengyouhui.utils.ImageSaver;
import com.zhy.http.okhttp.OkHttpUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片展示&保存
 */
public class ShowSaveImageFragment extends BaseLazyFragment {

    /**
     * Set by newInstance and also stored in the arguments Bundle, restored in onAttach.
     */
    private String imageUrl;
    /**
     * Inflated once in createContentView; initViews finds every other view through it.
     */
    private View rootView;

    //数据加载中
    private RelativeLayout loadingLayout;

    //网络加载图片失败
    private LinearLayout failLayout;

    /**
     * Hidden on load failure while loadingLayout stays visible, so failLayout shows in its place.
     */
    private FrameLayout loadingFrame;
    private ImageView loadingGif;
    /**
     * Made visible only in showResource, once the image is on screen.
     */
    private TextView saveButton;

    private PhotoView photoView;

    /**
     * The URL is stored under the key "imageUrl", and onAttach reads that same key, so the two
     * must stay in step.
     */
    public static ShowSaveImageFragment newInstance(String imageUrl) {
        ShowSaveImageFragment fragment = new ShowSaveImageFragment();
        fragment.imageUrl = imageUrl;
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the XML root's layout params are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.fragment_show_save_image, null);
        // initViews reads rootView, so the assignment above must come first.
        initViews();
        return rootView;
    }

    public void initViews() {
        loadingLayout = rootView.findViewById(R.id.rl_pre_load);
        failLayout = rootView.findViewById(R.id.ll_load_fail);

        loadingFrame = rootView.findViewById(R.id.fl_loading);
        loadingGif = rootView.findViewById(R.id.iv_loading_gif);
        saveButton = rootView.findViewById(R.id.tv_save_image);
        photoView = rootView.findViewById(R.id.pv);

        // A single tap on the image closes the hosting activity, which dismisses the viewer.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field's value at click time, which is the URL set by newInstance or
                // restored in onAttach.
                saveImage(imageUrl);
            }
        });
    }

    @Override
    protected void initData() {
        // Raw SimpleTarget: the resource arrives as Object and is cast to Drawable, which matches
        // Glide's default drawable load used below.
        SimpleTarget target = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition animation) {
                showResource((Drawable) resource, animation);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                //资源加载失败
                loadingLayout.setVisibility(View.VISIBLE);
                // The loading container stays shown, but its spinner frame and the photo are
                // hidden, leaving the failure layout as the visible content.
                loadingFrame.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
            }

            public void showResource(Drawable resource, Transition animation) {
                // Hides the loading state and shows the image, and only then reveals the save
                // button.
                loadingLayout.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                photoView.setImageDrawable(resource);
                saveButton.setVisibility(View.VISIBLE);
            }
        };

        // DiskCacheStrategy.DATA keeps the original downloaded bytes in Glide's disk cache rather
        // than the decoded, resized result.
        Glide.with(getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(target);
    }

    /**
     * 保存图片
     */
    public void saveImage(final String imageUrl) {

        //加载图片并取出bitmap
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because submit(...).get() blocks until Glide has
                // fetched and decoded the image.
                try {
                    Context appContext = getActivity().getApplicationContext();
                    // Integer.MIN_VALUE is Glide's original-size marker, so the bitmap is decoded
                    // at the image's full size rather than fitted to a view.
                    final Bitmap bitmap = (Bitmap) Glide.with(appContext)
                            .asBitmap().load(imageUrl)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // The write and the toast are posted back to the UI thread together with the
                    // decoded bitmap.
                    getActivity().runOnUiThread(() -> {
                        ImageSaver imageSaver = new ImageSaver();
                        //图片存储名拼接
                        String fileName = DigestUtils.digest(imageUrl) + ".jpg";
                        boolean isSaveSuccess = imageSaver.saveBitmap(getContext(), bitmap, fileName);
                        // Only saveBitmap's boolean decides which toast appears.
                        if (isSaveSuccess)
                            Toast.makeText(appContext, "图片保存成功", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_LONG).show();
                    });
                } catch (Exception e) {
                    // Any failure here, including a failed fetch, is printed and a failure toast
                    // is shown.
                    e.printStackTrace();
                    // Read once into a local and checked, since the fragment may have been
                    // detached while the fetch was running.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), "图片保存失败", Toast.LENGTH_LONG).show());
                    }
                }
            }
        }).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Restores imageUrl from the arguments. This keeps the URL when the system recreates the
        // fragment without going through newInstance.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any OkHttp requests tagged with this fragment instance.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Adds dark status-bar text on top of the base class setup.
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
