/*
 * Wraps Glide's RequestBuilder so each fluent option call returns GlideRequest instead of the base
 * type, and a chain keeps this type to the end. Each override calls the parent method and casts
 * the result. The casts hold only while the parent hands back this builder or a clone, and both
 * keep the GlideRequest runtime class. Instances come from GlideRequests, which passes itself as
 * the RequestManager. The File variant is built from an existing request by
 * getDownloadOnlyRequest.
 */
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

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequests.as, creates requests
     * bound to a RequestManager and Context.
     */
    GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a request of another transcode type from an existing builder; getDownloadOnlyRequest uses it to turn this
     * request into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
                 @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        // Adds this listener to any already registered, whereas listener() replaces them all with
        // this one.
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this builder's options. Values set in requestOptions take
        // over those already set.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        // centerCrop fails for a resource type with no registered bitmap transformation, while the
        // optional variants below skip such types instead.
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns a copy with the same model and options, so one configured request can branch
        // into several without later changes reaching the original.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Picks which stages of the load, such as source data or the transformed resource, are
        // kept in the disk cache.
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how a source larger than the target is scaled down while decoding.
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // The drawable with this id is shown when the load fails.
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * This is the only override without a cast. It creates a new File-typed request from this one
     * and applies RequestBuilder.DOWNLOAD_ONLY_OPTIONS, so the result is a different object from this builder.
     */
    @CheckResult
    @NonNull
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Replaces any earlier listeners with this one; null clears them.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // Takes any model that a registered loader can handle, while the typed overloads narrow
        // the model type.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String s) {
        // Glide's loaders read a String model as a URL, a file path or a URI.
        return (GlideRequest<TranscodeType>) super.load(s);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Fixes the target size in pixels instead of measuring the view. For example, 200 and 100
        // ask for a 200 by 100 result.
        return (GlideRequest<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int placeholderResId) {
        // Shown while the load runs, before the resource or the error drawable.
        return (GlideRequest<TranscodeType>) super.placeholder(placeholderResId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        // The key is mixed into the cache key, so changing it forces a new load for the same
        // model.
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(
        @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Loads at a fraction of the target size, in the range 0.0 to 1.0 given by the annotation.
        // For example, 0.5 on a 400 by 200 target asks for 200 by 100.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // true keeps the result out of the memory cache; the disk cache still follows
        // diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Combines the given bitmap transformations, applied in the order passed.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(
        @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets how the loaded resource is shown when it arrives, such as a cross-fade.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean isRequired) {
        // When true, animated resources draw their frames on a shared animation thread pool.
        return (GlideRequest<TranscodeType>) super.useAnimationPool(isRequired);
    }

}
