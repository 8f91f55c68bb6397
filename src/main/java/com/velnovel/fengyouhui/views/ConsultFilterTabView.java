/*
 * Builds a centred horizontal row in code: a 14sp single-line name and an arrow 4dp to its right.
 * It keeps two flags, selected and expanded. Each setter stores its flag and calls refresh, which
 * recomputes both the name colour and one of four arrow images from the pair, so the two views
 * always match the current flags. The constructor calls refresh once, so a new tab starts
 * unselected and collapsed.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnovel.fengyouhui.R;

/**
 * One tab of a filter bar: its name and an arrow. Selected, the name takes the theme colour;
 * expanded (its drop-down open), the arrow points up.
 */
public class ConsultFilterTabView extends LinearLayout {
    private final TextView tvTabName;
    private final ImageView ivArrow;
    private boolean isSelect;
    private boolean isExpand;

    public ConsultFilterTabView(Context context) {
        // Passes null attrs so both constructors build the children the same way.
        this(context, null);
    }

    public ConsultFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvTabName = new TextView(context);
        tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTabName.setSingleLine(true);
        addView(tvTabName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivArrow = new ImageView(context);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts 4dp to pixels with the display density; at density 2 this gives an 8px margin.
        arrowParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        addView(ivArrow, arrowParams);
        refresh();
    }

    public void setTabName(String name) {
        tvTabName.setText(name);
    }

    public String getTabName() {
        return tvTabName.getText().toString();
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        refresh();
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
        refresh();
    }

    private void refresh() {
        // The name colour follows only isSelect; expanding does not change it.
        tvTabName.setTextColor(ContextCompat.getColor(getContext(), isSelect ? R.color.v3_app_theme_color : R.color.black_3));
        // Expanded picks an up arrow and collapsed a down arrow; selected picks the blue image and
        // unselected the gray one.
        if (isExpand) {
            ivArrow.setImageResource(isSelect ? R.mipmap.sort_up_blue : R.mipmap.sort_up_gray);
        } else {
            ivArrow.setImageResource(isSelect ? R.mipmap.sort_down_blue : R.mipmap.sort_down_gray);
        }
    }
}
