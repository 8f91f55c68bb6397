/*
 * Shows one image full-screen with zoom and offers to save it to storage. newInstance sets the URL
 * directly and also keeps it in the arguments, so onAttach can restore it when the fragment is
 * recreated. createView inflates the layout and binds the views before initData starts the Glide
 * load. The load's callbacks toggle the loading, error and photo views and reveal the save button.
 * Tapping the photo closes the host activity; the save button fetches the full-size bitmap on a
 * worker thread and writes it on the UI thread.
 */
package com.velnovel.fengyouhui.fragment.inquiry;

import com.velnovel.fengyouhui.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.library.file.FileNameUtils;
import com.velnovel.fengyouhui.utils.ImageSaver;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreviewFragment extends ImmersiveLazyFragment {

    private PhotoView photoView;
    private RelativeLayout loadingLayout;
    private LinearLayout contentLayout;
    private FrameLayout errorLayout;
    private TextView saveButton;
    private ImageView coverImage;

    private static final String ARG_IMAGE_URL = "image_url";

    private String imageUrl;
    private View rootView;


    public static PhotoPreviewFragment newInstance(String imageUrl) {
        PhotoPreviewFragment photoPreviewFragment = new PhotoPreviewFragment();
        // Set directly as well as in the arguments, so the value is there even before onAttach
        // runs.
        photoPreviewFragment.imageUrl = imageUrl;
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        photoPreviewFragment.setArguments(args);
        return photoPreviewFragment;
    }


    /**
     * Glide's get() blocks, so the download runs on a new thread. The bitmap is then handed back
     * to the UI thread for saving and for the toast.
     */
    public void saveImage(final String imageUrl) {
        // Captured on the calling thread, so the failure toast in the catch block does not need
        // the fragment's activity at that point.
        final Context appContext = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context applicationContext = getActivity().getApplicationContext();
                    // Integer.MIN_VALUE for width and height is Glide's SIZE_ORIGINAL, so the
                    // bitmap is fetched at full size rather than scaled to a view.
                    Bitmap bitmap = Glide.with(applicationContext).asBitmap().load(imageUrl).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    getActivity().runOnUiThread(() -> {
                        ImageSaver imageSaver = new ImageSaver();
                        // The file name is derived from the URL with ".jpg" appended, and the
                        // saver's boolean result picks which toast is shown.
                        if (imageSaver.saveBitmap(getContext(), bitmap, FileNameUtils.getFileName(imageUrl) + ".jpg")) {
                            Toast.makeText(applicationContext, "图片保存成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(applicationContext, "图片保存失败", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    // Any failure during fetch or posting is printed and reported with a toast.
                    e.printStackTrace();
                    // A main-looper Handler shows the toast on the main thread even though this
                    // code runs on the worker.
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_LONG).show());
                }
            }
        }).start();

    }

    /**
     * Needs rootView, so it is called from createView right after inflation.
     */
    public void initViews() {
        loadingLayout = rootView.findViewById(R.id.rl_photo_preview_loading);
        contentLayout = rootView.findViewById(R.id.ll_load_fail);
        errorLayout = rootView.findViewById(R.id.fl_loading);
        coverImage = rootView.findViewById(R.id.iv_photo_preview_cover);
        saveButton = rootView.findViewById(R.id.tv_photo_preview_save);
        photoView = rootView.findViewById(R.id.pv_photo_preview);

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap anywhere on the photo finishes the whole host activity.
                getActivity().finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                saveImage(imageUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initData() {
        // RESOURCE caches the decoded result on disk. The anonymous SimpleTarget receives the
        // drawable itself instead of loading it into a view.
        Glide.with(getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure the photo view is hidden and the save button is left untouched.
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                loadingLayout.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                photoView.setImageDrawable(resource);
                // The save button is made visible only after the image is on screen.
                saveButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        immersionBar.statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Restores imageUrl from the arguments, which survive recreation, whereas the field
            // set in newInstance does not.
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any NetworkClient requests tagged with this fragment when it is destroyed.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_preview, null);
        initViews();
        return rootView;
    }

}
