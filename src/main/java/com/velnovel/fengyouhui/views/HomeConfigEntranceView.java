/*
 * Builds, in code with no layout file, a horizontal row holding a square icon and a column of two
 * single-line texts, name above description. Callers fill it through the three setters: the image
 * loads from a URL through Glide, and the texts are set directly.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A configured entry cell (consult menus): an icon with a title and a one-line digest beside it.
 */
public class HomeConfigEntranceView extends LinearLayout {
    private final ImageView thumbView;
    private final TextView nameView;
    private final TextView descView;

    public HomeConfigEntranceView(Context context) {
        this(context, null);
    }

    public HomeConfigEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The icon is fixed at 36dp square; at a density of 3 that is 108 px.
        int iconSize = dp(36);
        thumbView = new ImageView(context);
        addView(thumbView, new LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setSingleLine(true);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descView.setSingleLine(true);
        texts.addView(nameView);
        texts.addView(descView);
        // Zero width with weight 1 lets the text column take all the width left after the icon, so
        // long texts are cut at one line instead of widening the row.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = dp(8);
        addView(texts, textParams);
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates the result toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setThumbImg(String url) {
        Glide.with(getContext()).load(url).into(thumbView);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }
}
