package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Subclass of Glide's RequestBuilder whose overrides only re-declare the return type, so a chain
 * of calls keeps the GlideRequest type instead of falling back to RequestBuilder.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequests.a, creates requests
     * bound to a RequestManager and Context.
     */
    GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a request of another transcode type from an existing builder; v0 uses it to turn this
     * request into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
                 @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> o0(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.o0(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> b(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.b(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    /**
     * Returns GlideRequest so a clone can be configured further without a cast; the copied state
     * comes from RequestBuilder.clone.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> g(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.g(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.h(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i() {
        return (GlideRequest<TranscodeType>) super.i();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> j() {
        return (GlideRequest<TranscodeType>) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> k(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.k(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> l(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.l(resourceId);
    }

    /**
     * This is the only override without a cast. It creates a new File-typed request from this one
     * and applies RequestBuilder.A, so the result is a different object from this builder.
     */
    @CheckResult
    @NonNull
    @Override
    protected GlideRequest<File> v0() {
        return new GlideRequest<>(File.class, this).b(RequestBuilder.A);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> E0(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.E0(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> F0(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.F0(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> G0(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.G0(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> H0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.H0(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> I0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.I0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> J0(@Nullable String s) {
        return (GlideRequest<TranscodeType>) super.J0(s);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> S() {
        return (GlideRequest<TranscodeType>) super.S();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> T() {
        return (GlideRequest<TranscodeType>) super.T();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> U() {
        return (GlideRequest<TranscodeType>) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> X(int overrideWidth, int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.X(overrideWidth, overrideHeight);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Y(@DrawableRes int placeholderResId) {
        return (GlideRequest<TranscodeType>) super.Y(placeholderResId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Z(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.Z(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> e0(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.e0(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> f0(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.f0(key);
    }

    /**
     * The annotation limits sizeMultiplier to 0.0..1.0 only for lint; nothing here checks the
     * value at runtime.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> g0(
        @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.g0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.h0(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.i0(transformation);
    }

    /**
     * With no arguments, transformations is an empty array and is passed on unchanged.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> m0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.m0(transformations);
    }

    /**
     * The wildcard accepts transition options declared for any supertype of TranscodeType.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Q0(
        @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.Q0(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> n0(boolean isRequired) {
        return (GlideRequest<TranscodeType>) super.n0(isRequired);
    }

}
