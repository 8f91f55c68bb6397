/*
 * Registers an app-wide Glide module whose default request options prefer ARGB_8888, 32 bits per
 * pixel, when decoding images, unless a request sets its own format.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class GlideConfiguration extends AppGlideModule {

    //设置 格式  RGB_565 和 ARGB_8888 两种，此处默认使用 ARGB_8888
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }
}
