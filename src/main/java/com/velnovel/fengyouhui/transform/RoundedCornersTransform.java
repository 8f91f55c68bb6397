/*
 * Glide bitmap transformation that centre-crops the image to the target size, then rounds its
 * corners by a pixel radius worked out once from dp in the constructor. Because the radius is part
 * of equals, hashCode and the disk cache key, transforms with different radii are cached apart.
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
 * Glide transformation that centre-crops a picture and rounds its corners by the given dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.velnovel.fengyouhui.transform.RoundedCornersTransform";
    private final int radius;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // dp to pixels by screen density, rounded: 8 dp at density 2.75 gives 22 px.
        this.radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the final visible frame.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // ID hash plus radius, so instances that are equal (same radius) also share a hash.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 22 the digest gets the ID text followed by "22".
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
