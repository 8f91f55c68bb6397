package com.milatro.tabs.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawables built in code for the tab titles.
 */
public class ShapeUtils {
    /** A filled rectangle of the colour with corners of the radius (px). */
    public static GradientDrawable createRoundDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
