package com.milatro.tabs.titles;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色和大小都渐变的title
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale applied at the far end of the transition; the other end is always full size (1.0).
     */
    private float minScale = 0.75f;
    private boolean fontBold=false;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int leavingPosition, int enteringPosition, float leavePercent, boolean leftToRight) {
        super.onLeave(leavingPosition, enteringPosition, leavePercent, leftToRight);
        // Shrinks from 1.0 at leavePercent 0 to minScale at 1, as the title loses the selection;
        // with 0.75 and 0.5 the scale is 0.875.
        setScaleX((minScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((minScale - 1.0f) * leavePercent + 1.0f);
        // With fontBold set the leaving title turns normal and the entering one bold; otherwise
        // the typeface is left as it is.
        if(fontBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onEnter(int enteringPosition, int leavingPosition, float enterPercent, boolean leftToRight) {
        super.onEnter(enteringPosition, leavingPosition, enterPercent, leftToRight);
        // Mirror of the other formula: grows from minScale at enterPercent 0 to 1.0 at 1, as the
        // title becomes the selected one; with 0.75 and 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        if(fontBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    public float getMinScale() {
        return minScale;
    }

    public void setFontBold(boolean fontBold) {
        this.fontBold = fontBold;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

}
