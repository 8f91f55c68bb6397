/*
 * Draws one week row of a calendar: a light gray grid of gutters around seven day cells, a tinted
 * box behind each day that has a scheme, up to three status icons near the bottom of that cell, a
 * selection outline, and the day number. onDraw lays the gutters first and then calls
 * super.onDraw, so the day cells are painted over the grid through the overridden hooks, each
 * given the cell's left edge x. A day's scheme is a comma-separated list of integer keys into a
 * map of six bitmaps built once in the constructor. Sizes are dp values converted with the screen
 * density.
 */
package com.velnovel.fengyouhui.views.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.velnovel.fengyouhui.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthServiceWeekView extends WeekView {
    private Paint mTextPaint = new Paint();
    private float mSchemeBaseLine;
    private final Paint mSchemeIconPaint;
    private Paint mSchemeBasicPaint = new Paint();
    private float mRadio;
    private int mPadding;

    /**
     * Rounds half up by adding 0.5 before truncating: 2dp at density 3.0 gives 6.5, which becomes
     * 6, and 7dp at density 2.75 gives 19.75, which becomes 19.
     */
    private static int dipToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    public HealthServiceWeekView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xffed5353);
        mSchemeBasicPaint.setFakeBoldText(true);
        mRadio = dipToPx(getContext(), 7);

        mPadding = dipToPx(getContext(), 2);
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);
        // The view draws on a software layer before the blur mask filter is set on this paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
        mSchemeBasicPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));

        mSchemeIconPaint = new Paint();
        mSchemeIconPaint.setAntiAlias(true);

        // The six icons are decoded once here and reused on every draw; each drawable must be a
        // BitmapDrawable or the cast throws.
        mNotifyTodayBmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_health_calendar_remind_today)).getBitmap();
        mNotifyBmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_health_calendar_remind_unchecked)).getBitmap();
        mEditBmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_health_calendar_checking)).getBitmap();
        mEditTodayBmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_health_calendar_checking_today)).getBitmap();
        mNoteBmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_health_calendar_done)).getBitmap();
        mNoteTodayBmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_health_calendar_done_today)).getBitmap();
        // Keys 1 to 3 hold the ordinary icons and keys 4 to 6 the today variants; scheme tokens
        // select icons by these numbers.
        bmpMap.put(1, mNotifyBmp);
        bmpMap.put(2, mEditBmp);
        bmpMap.put(3, mNoteBmp);
        bmpMap.put(4,mNotifyTodayBmp);
        bmpMap.put(5,mEditTodayBmp);
        bmpMap.put(6,mNoteTodayBmp);
    }

    private Bitmap mNotifyBmp;
    private Bitmap mNoteBmp;
    private Bitmap mEditBmp;
    private Bitmap mNotifyTodayBmp;
    private Bitmap mEditTodayBmp;
    private Bitmap mNoteTodayBmp;

    private Map<Integer,Bitmap> bmpMap = new HashMap<Integer,Bitmap>();

    @Override
    protected void onDraw(Canvas canvas) {
        // Seven cells share the width after each gives up mPadding on both sides, so a column step
        // is itemTotalWidth + 2 * mPadding.
        int itemTotalHeight = getHeight() - mPadding * 2;
        int itemTotalWidth = (getWidth() - mPadding * 2 * 7) / 7;
        Paint mTempPaint = new Paint();
        mTempPaint.setStyle(Paint.Style.FILL);
        mTempPaint.setColor(0xfff5f5f5);

        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                // Top and bottom strips are each mPadding tall.
                canvas.drawRect(0, 0, getWidth(), mPadding, mTempPaint);
            } else if (i == 1) {
                canvas.drawRect(0, getHeight() - mPadding, getWidth(), getHeight(), mTempPaint);
            } else {
                int index = i;
                canvas.drawRect(0, itemTotalHeight * index + (index * 2 - 1) * mPadding,
                        getWidth(), itemTotalHeight * index + (index * 2 + 1) * mPadding, mTempPaint);
            }
        }

        // Bands sit centred on each column boundary i * (itemTotalWidth + 2 * mPadding), spanning
        // mPadding on either side; with width 1080 and mPadding 4, itemTotalWidth is 146 and the
        // first inner band runs from 150 to 158 around 154.
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                canvas.drawRect(0, 0, mPadding, getHeight(), mTempPaint);
            } else if (i == 7) {
                canvas.drawRect(getWidth() - mPadding, 0, getWidth(), getHeight(), mTempPaint);
            } else {
                int index = i;
                canvas.drawRect(itemTotalWidth * index + (index * 2 - 1) * mPadding,
                        0,
                        itemTotalWidth * index + (index * 2 + 1) * mPadding,
                        getHeight(), mTempPaint);
            }
        }
        // Called last so the day cells are painted over the gutters.
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int bmpGap = dipToPx(getContext(),3);
        int item_base = x;

        int bmpBottomPadding = dipToPx(getContext(),11);
        // reset clears the paint settings from the constructor before the cell background is
        // filled.
        mSchemeBasicPaint.reset();
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setColor(calendar.isCurrentDay() ? 0xffebeeff : 0xffffebe5);
        // Fills the cell inset one pixel inside its gutters, tinted differently for today.
        canvas.drawRect(mPadding + item_base + 1,mPadding + 1,mItemWidth + item_base - mPadding - 1,mItemHeight - mPadding - 1, mSchemeBasicPaint);

        // Each token must parse as an integer key present in bmpMap: Integer.parseInt throws on
        // other text, and a missing key returns a null bitmap.
        String[] schemes = calendar.getScheme().split(",");

        List<String> schemeList = Arrays.asList(schemes);

        // Only one, two or three tokens draw icons; any other count leaves just the background.
        if (schemeList.size() <= 0){
        }else if (schemeList.size() == 1){
            Bitmap bitmap = bmpMap.get(Integer.parseInt(schemeList.get(0)));
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Centres the icon horizontally in the cell, with its bottom edge 11dp above the cell
            // bottom.
            canvas.drawBitmap(bitmap, src, new Rect(item_base + (mItemWidth)/2- (bitmap.getWidth())/2,mItemHeight - bmpBottomPadding - (bitmap.getHeight()),item_base+(mItemWidth)/2- (bitmap.getWidth())/2+bitmap.getWidth(),mItemHeight - bmpBottomPadding ), mSchemeIconPaint);
        }else if (schemeList.size() == 2){
            for (int i = 0; i < schemeList.size(); i++) {
                Bitmap bitmap = bmpMap.get(Integer.parseInt(schemeList.get(i)));
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The first icon ends bmpGap left of the centre and the second starts bmpGap right
                // of it, leaving 6dp between them.
                canvas.drawBitmap(bitmap, src, new Rect(item_base + (mItemWidth)/2+(i == 0 ? -bitmap.getWidth()-bmpGap : bmpGap),mItemHeight - bmpBottomPadding - (bitmap.getHeight()),item_base+(mItemWidth)/2+(i == 0 ? -bitmap.getWidth()-bmpGap : bmpGap)+bitmap.getWidth(),mItemHeight - bmpBottomPadding ), mSchemeIconPaint);
            }
        }else if (schemeList.size() == 3){
            for (int i = 0; i < schemeList.size(); i++) {
                Bitmap bitmap = bmpMap.get(Integer.parseInt(schemeList.get(i)));
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Left-aligned row: icon i starts at x + mPadding + bmpGap * (i + 1) + i * width,
                // so with 20px icons, mPadding 4 and bmpGap 6 the lefts are x+10, x+36 and x+62;
                // this assumes all three bitmaps have the same width.
                canvas.drawBitmap(bitmap, src, new Rect(item_base + i * bitmap.getWidth() + mPadding + (bmpGap*(i+1)),mItemHeight - bmpBottomPadding - (bitmap.getHeight()),item_base+i*bitmap.getWidth()+mPadding+(bmpGap*(i+1))+bitmap.getWidth(),mItemHeight - bmpBottomPadding ), mSchemeIconPaint);
            }
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Outlines the cell with a 1dp stroke inset by mPadding, matching the gutter edge.
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setStrokeWidth(dipToPx(getContext(), 1));
        mSelectedPaint.setColor(Color.parseColor("#3F54D5"));
        canvas.drawRect(mPadding + x, mPadding, mItemWidth + x - mPadding, mItemHeight - mPadding, mSelectedPaint);
        // Returning true lets the base view go on to draw the scheme for this day as well.
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // Cleared on every call so all day labels draw at regular weight.
        mSelectTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        boolean isInRange = isInRange(calendar);
        if (isSelected) {
            mSelectTextPaint.setColor(calendar.isCurrentDay() ? 0xff3f54d5 : (hasScheme ? 0xffff6232 : 0xff303030));
            // Today is labelled with the glyph 今 instead of its number; all labels share the same
            // anchor, 16dp right of x with a baseline 21dp from the top.
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()),
                    x + (float)dipToPx(getContext(),16),
                    (float)dipToPx(getContext(),21),
                    mSelectTextPaint);
        } else if (hasScheme) {
            mSchemeTextPaint.setColor(calendar.isCurrentDay() ? 0xff3f54d5 : 0xffff6232);
            // Days outside the current month or the allowed range fall back to the other-month
            // paint, keeping its colour.
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()),
                    x + (float)dipToPx(getContext(),16),
                    (float)dipToPx(getContext(),21),
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // Colours are set before drawing because these shared paints may be changed elsewhere.
            mCurDayTextPaint.setColor(0xff3f54d5);
            mCurMonthTextPaint.setColor(0xff303030);
            canvas.drawText(calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay()),
                    x + (float)dipToPx(getContext(),16),
                    (float)dipToPx(getContext(),21),
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
