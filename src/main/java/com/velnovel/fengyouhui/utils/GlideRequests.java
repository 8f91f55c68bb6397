package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

/**
 * A RequestManager whose factory methods return GlideRequest, so loads started here chain with
 * GlideRequest's typed methods.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Provides a method to set {@link RequestOptions} subclasses in
     * Glide's generated API.
     */
    @Override
    protected void t(@NonNull RequestOptions toSet) {
        // A GlideOptions is passed up unchanged. Any other RequestOptions is given to a fresh
        // GlideOptions through b, and that GlideOptions is passed up instead.
        if (toSet instanceof GlideOptions) {
            super.t(toSet);
        } else {
            super.t(new GlideOptions().b(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // d and e fill the Glide and Context parameters of the GlideRequest constructor, and this
        // manager is passed as its owner.
        return new GlideRequest<>(d, /*manager=*/ this, resourceClass, e);
    }

    /**
     * The overrides below only narrow the return type. Each cast assumes the super call produced a
     * GlideRequest and throws ClassCastException otherwise.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> b() {
        return (GlideRequest<Bitmap>) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> c() {
        return (GlideRequest<Drawable>) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> d() {
        return (GlideRequest<File>) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> e() {
        return (GlideRequest<GifDrawable>) super.e();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> h() {
        return (GlideRequest<File>) super.h();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> l(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.l(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> m(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.m(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> n(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.n(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> o(@Nullable String string) {
        return (GlideRequest<Drawable>) super.o(string);
    }
}
