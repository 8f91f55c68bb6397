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
        // Grows from minScale at leavePercent 0 to 1.0 at 1; with 0.75 and 0.5 the scale is 0.75 +
        // 0.25 * 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * leavePercent);
        setScaleY(minScale + (1.0f - minScale) * leavePercent);
        // Bold is only applied when fontBold is set; otherwise the typeface is left as it is.
        if(fontBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onEnter(int enteringPosition, int leavingPosition, float enterPercent, boolean leftToRight) {
        super.onEnter(enteringPosition, leavingPosition, enterPercent, leftToRight);
        // Mirror of the other formula: 1.0 at enterPercent 0, shrinking to minScale at 1; with
        // 0.75 and 0.5 the scale is 0.875.
        setScaleX((minScale - 1.0f) * enterPercent + 1.0f);
        setScaleY((minScale - 1.0f) * enterPercent + 1.0f);
        if(fontBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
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
