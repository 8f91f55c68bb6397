package com.velnovel.fengyouhui.utils;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Function :RequestOptions的子类，重写各方法使返回类型为GlideOptions
 **/

public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Every override passes its arguments unchanged to RequestOptions and casts the result. The
     * cast only holds while the base method returns this object or a copy of the same runtime
     * type; otherwise it throws ClassCastException.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions j() {
        return (GlideOptions) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions k(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.k(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions l(@DrawableRes int id) {
        return (GlideOptions) super.l(id);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions m() {
        return (GlideOptions) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions n(@NonNull DecodeFormat decodeFormat) {
        return (GlideOptions) super.n(decodeFormat);
    }

    @Override
    @NonNull
    public GlideOptions R() {
        return (GlideOptions) super.R();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions S() {
        return (GlideOptions) super.S();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions X(int width, int height) {
        return (GlideOptions) super.X(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions Y(@DrawableRes int id) {
        return (GlideOptions) super.Y(id);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions Z(@NonNull Priority priority) {
        return (GlideOptions) super.Z(priority);
    }

    /**
     * The type parameter Y ties the value's type to the option's type.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions e0(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.e0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions f0(@NonNull Key key) {
        return (GlideOptions) super.f0(key);
    }

    /**
     * The annotation limits sizeMultiplier to the range 0.0 to 1.0.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions g0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.g0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions h0(boolean useAnimationPool) {
        return (GlideOptions) super.h0(useAnimationPool);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions i0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.i0(transformation);
    }

    @SafeVarargs
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions m0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.m0(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions n0(boolean isTransformationRequired) {
        return (GlideOptions) super.n0(isTransformationRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions b(@NonNull BaseRequestOptions<?> o) {
        return (GlideOptions) super.b(o);
    }

    @Override
    @NonNull
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions e() {
        return (GlideOptions) super.e();
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions g(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.g(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions h(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.h(strategy);
    }
}
