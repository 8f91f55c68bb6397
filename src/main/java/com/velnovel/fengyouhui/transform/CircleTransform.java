/*
 * Glide bitmap transformation that cuts each image to a circle with Glide's circleCrop at the
 * requested size. equals, hashCode and the disk cache key all come from the one fixed ID, so every
 * instance counts as the same transformation and shares cached results.
 */
package com.velnovel.fengyouhui.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a centred circle (avatars).
 */
public class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.velnovel.fengyouhui.transform.CircleTransform";

    /**
     * The Context is ignored; the crop needs no resources.
     */
    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Adding the ID to the digest keeps circled images apart in the disk cache from the same
        // source untransformed.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
