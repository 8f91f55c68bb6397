/*
 * Builds rounded GradientDrawable backgrounds from a color resource id or a color string, with the
 * corner radius in pixels.
 */
package com.velnovel.fengyouhui.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.velnovel.fengyouhui.app.App;

public class ShapeDrawables {
    /**
     * Draws only an outline: the color resource is applied to the stroke and no fill is set.
     */
    public static GradientDrawable createStrokedDrawable(int backgroundColor, int corner, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(corner);
        drawable.setStroke(strokeWidth, ContextCompat.getColor(App.getInstance().getApplicationContext(), backgroundColor));
        return drawable;
    }

    public static GradientDrawable createSolidDrawable(int backgroundColor, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(App.getInstance().getApplicationContext(), backgroundColor));
        drawable.setCornerRadius(corner);
        return drawable;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on a string it cannot parse.
     */
    public static GradientDrawable createColorDrawable(String backgroundColor, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(backgroundColor));
        drawable.setCornerRadius(corner);
        return drawable;
    }

}
