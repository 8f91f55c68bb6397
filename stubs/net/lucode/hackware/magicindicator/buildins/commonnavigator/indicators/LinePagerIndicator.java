// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a ViewPager tab indicator no registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected title that slides to the next title as the pager scrolls. MODE_MATCH_EDGE
 * spans the whole title, MODE_WRAP_CONTENT the same less padding, MODE_EXACTLY a fixed line width
 * centred under the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mYOffset;
    private float mLineHeight;
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(PositionData data) {
        if (mMode == MODE_EXACTLY) return data.mLeft + (data.width() - mLineWidth) / 2;
        // In this stub MODE_WRAP_CONTENT draws exactly like MODE_MATCH_EDGE, from the title's left
        // and right edges moved in by the x offset. The library instead measures the line in that
        // mode from the bounds of the title's content.
        return data.mLeft + mXOffset;
    }

    private float right(PositionData data) {
        if (mMode == MODE_EXACTLY) return data.mLeft + (data.width() + mLineWidth) / 2;
        return data.mRight - mXOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) return;
        int current = Math.min(mPositionDataList.size() - 1, position);
        int next = Math.min(mPositionDataList.size() - 1, position + 1);
        PositionData currentData = mPositionDataList.get(current);
        PositionData nextData = mPositionDataList.get(next);
        if (mColors != null && !mColors.isEmpty()) {
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor));
        }
        float l = left(currentData) + (left(nextData) - left(currentData)) * positionOffset;
        float r = right(currentData) + (right(nextData) - right(currentData)) * positionOffset;
        mLineRect.set(l, getHeight() - mLineHeight - mYOffset, r, getHeight() - mYOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        if (mode != MODE_EXACTLY && mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
