package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * Glide loads into ImageViews. Nothing is loaded for a context whose activity is finishing or
 * destroyed.
 */
public class ImageLoader {

    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return true;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    public static boolean canLoad(Context context) {
        return isContextValid(context);
    }

    public static boolean isContextAlive(Context context) {
        return isContextValid(context);
    }

    public static boolean isActivityValid(Context context) {
        return isContextValid(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static RequestBuilder<Drawable> request(Context context, String url) {
        return Glide.with(context).load(url);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!isContextValid(context) || imageView == null) {
            return;
        }
        request(context, url).into(imageView);
    }

    /**
     * The last argument is a placeholder when it is a resource id, otherwise a corner radius in dp
     * (0 = square corners).
     */
    public static void loadImage(Context context, String url, ImageView imageView, int radiusOrPlaceholder) {
        if (isResourceId(radiusOrPlaceholder)) {
            loadImage(context, url, imageView, 0, radiusOrPlaceholder);
        } else {
            loadImage(context, url, imageView, radiusOrPlaceholder, 0);
        }
    }

    /**
     * Rounds the corners by radiusDp (after a center crop) and shows placeholder (if not 0) while
     * loading and on error.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int radiusDp, int placeholder) {
        if (!isContextValid(context) || imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder = request(context, url);
        if (radiusDp > 0) {
            builder = builder.transform(new CenterCrop(), new RoundedCorners(DensityUtils3.dp2px(context, radiusDp)));
        }
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }

    static boolean isResourceId(int value) {
        return (value >>> 24) != 0;
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int radiusOrPlaceholder) {
        loadImage(context, url, imageView, radiusOrPlaceholder);
    }

    public static void display(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadIcon(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radiusDp) {
        loadImage(context, url, imageView, radiusDp, 0);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radiusDp) {
        loadImage(context, url, imageView, radiusDp, 0);
    }

    public static void loadRounded(Context context, String url, ImageView imageView, int radiusDp) {
        loadImage(context, url, imageView, radiusDp, 0);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, 0, placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, 0, placeholder);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadCircleImageWithPlaceholder(context, url, imageView, 0, 0);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int radiusDp) {
        loadCircleImageWithPlaceholder(context, url, imageView, radiusDp, 0);
    }

    /**
     * Crops to a circle; the radius the callers pass is larger than the views, so the circle
     * always fills the view.
     */
    public static void loadCircleImageWithPlaceholder(Context context, String url, ImageView imageView, int radiusDp, int placeholder) {
        if (!isContextValid(context) || imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder = request(context, url).transform(new CircleCrop());
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }
}
