package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.ninegrid.NineGridView;

import java.io.File;

/**
 * Glide as the image loader of the image picker (local files) and of the nine-image grids (urls).
 */
public class GlideImageLoader implements ImageLoader, NineGridView.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (!com.velnovel.fengyouhui.utils.ImageLoader.isContextValid(activity)) {
            return;
        }
        Glide.with(activity).load(Uri.fromFile(new File(path))).override(width, height).centerCrop().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        if (!com.velnovel.fengyouhui.utils.ImageLoader.isContextValid(context)) {
            return;
        }
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Nothing is kept outside Glide's own caches, so there is no bitmap to hand back.
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
