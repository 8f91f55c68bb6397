/*
 * Month grid for a calendar widget that paints light grey gutters between day cells, tints days
 * that carry a scheme and overlays up to three small icons in each such day. onDraw paints the
 * gutters first, then hands over to the base MonthView, which calls onDrawSelected, onDrawScheme
 * and onDrawText with each cell's top-left x and y. A day's scheme string is a comma-separated
 * list of integer keys that look up preloaded bitmaps in bmpMap. mPadding, set once in the
 * constructor, is shared by every drawing step so fills, borders and gutters line up.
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

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.velnovel.fengyouhui.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * func: 日历
 */
public class HealthServiceMonthView extends MonthView {

    /**
     * 文本画笔
     */
    private Paint mTextPaint = new Paint();

    /**
     * onDrawScheme resets this paint before each use and reapplies only the fill style and colour,
     * so the constructor's settings do not carry into the tinted rectangles.
     */
    private Paint mSchemeBasicPaint = new Paint();
    private float mRadio;
    private int mPadding;
    private float mSchemeBaseLine;

    private Bitmap mNotifyBmp;
    private Bitmap mEditBmp;
    private Bitmap mNoteBmp;

    private Bitmap mNotifyTodayBmp;
    private Bitmap mEditTodayBmp;
    private Bitmap mNoteTodayBmp;

    private Map<Integer, Bitmap> bmpMap = new HashMap<>();
    private final Paint mSchemeIconPaint;

    public HealthServiceMonthView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mRadio = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 2);
        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Baseline offset is the radius minus the descent, plus half the font's full height, plus
        // 1dp, measured with the paint's default text size.
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);
//        阴影
        setLayerType(LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
        mSchemeBasicPaint.setMaskFilter(new BlurMaskFilter(25,
                BlurMaskFilter.Blur.SOLID));

        mSchemeIconPaint = new Paint();
        mSchemeIconPaint.setAntiAlias(true);
        // Each cast assumes the resource is a BitmapDrawable; any other drawable type throws
        // ClassCastException while the view is being constructed.
        mNotifyTodayBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.calendar_notify_icon_selected)).getBitmap();
        mNotifyBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.calendar_notify_icon)).getBitmap();
        mEditBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.calendar_edit_icon)).getBitmap();
        mEditTodayBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.calendar_edit_icon_selected)).getBitmap();
        mNoteBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.calendar_health_notes_icon)).getBitmap();
        mNoteTodayBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.calendar_health_notes_icon_selected)).getBitmap();

        // Keys 1 to 3 give the plain notify, edit and note icons, and keys 4 to 6 give their
        // selected-resource variants.
        bmpMap.put(1, mNotifyBmp);
        bmpMap.put(2, mEditBmp);
        bmpMap.put(3, mNoteBmp);
        bmpMap.put(4, mNotifyTodayBmp);
        bmpMap.put(5, mEditTodayBmp);
        bmpMap.put(6, mNoteTodayBmp);
    }

    /**
     * dp转px
     *
     * @param context context
     * @param dipValue dp值
     * @return px值
     */
    private static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 7dp at density 2.75 gives
        // 19.25 + 0.5 = 19.75, truncated to 19.
        return (int) (dipValue * scale + 0.5f);
    }

    private float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        // Cell height is what remains after 2 * mPadding per row. For example, height 600 with 6
        // rows and padding 6 gives (600 - 72) / 6 = 88.
        int lineH = (height - mPadding * 2 * mLineCount) / mLineCount;
        int lineW = (getWidth() - mPadding * 2 * 7) / 7;
        //背景画笔
        Paint mBgPaint =  new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(0xfff5f5f5);
        // mLineCount + 1 passes draw the top edge, the separators between rows and the bottom
        // edge.
        for (int i = 0; i < mLineCount + 1; i++) {
            if (i == 0) {
                canvas.drawRect(0, 0, getWidth(), mPadding, mBgPaint);
                continue;
            }
            if (i == mLineCount) {
                canvas.drawRect(0, getHeight() - mPadding, getWidth(), getHeight(), mBgPaint);
                continue;
            }
            // Separator i is centred on y = i * (lineH + 2 * mPadding) and extends mPadding on
            // each side. With lineH 88 and padding 6, i = 1 spans 94 to 106 around 100.
            canvas.drawRect(0, i * lineH + (i * 2 - 1) * mPadding, getWidth(), i * lineH + (i * 2 + 1) * mPadding, mBgPaint);
        }
        // Eight vertical strips cover seven columns: the left edge, six separators and the right
        // edge, placed like the rows.
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                canvas.drawRect(0, 0, mPadding, getHeight(), mBgPaint);
                continue;
            }
            if (i == 7) {
                canvas.drawRect(getWidth() - mPadding, 0, getWidth(), getHeight(), mBgPaint);
                continue;
            }
            canvas.drawRect(i * lineW + (i * 2 - 1) * mPadding, 0, i * lineW + (i * 2 + 1) * mPadding, getHeight(), mBgPaint);
        }
        // The base class draws afterwards, so cell content lands on top of the gutters.
        super.onDraw(canvas);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // iconGap is used by the two-icon layout and iconGap1 by the three-icon layout.
        int iconGap = dipToPx(getContext(), 3);
        int iconGap1 = dipToPx(getContext(), 3);
        int iconY = dipToPx(getContext(), 11);

        mSchemeBasicPaint.reset();
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setColor(calendar.isCurrentDay() ? 0xffebeeff : 0xffffebe5);
        // The fill is inset 1px inside the padding so it sits just within the selection border
        // that onDrawSelected strokes at the padding.
        canvas.drawRect(x + mPadding + 1, y + mPadding + 1, x + mItemWidth - mPadding - 1, y + mItemHeight - mPadding - 1, mSchemeBasicPaint);
        // An empty scheme still splits into one empty element, which parseInt rejects with
        // NumberFormatException. Lists of four or more entries draw no icons.
        List<String> schemeList = Arrays.asList(calendar.getScheme().split(","));
        if (schemeList.size() > 0) {
            if (schemeList.size() == 1) {
                int index = Integer.parseInt(schemeList.get(0));
                // A key outside 1 to 6 returns null here, and the following getWidth call then
                // throws.
                Bitmap bmp = bmpMap.get(index);
                // The single icon is centred horizontally, with its bottom edge iconY above the
                // cell bottom.
                canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new Rect(x + mItemWidth / 2 - bmp.getWidth() / 2,
                                y + mItemHeight - iconY - bmp.getHeight(),
                                x + mItemWidth / 2 - bmp.getWidth() / 2 + bmp.getWidth(), y + mItemHeight - iconY), mSchemeIconPaint);
            } else if (schemeList.size() == 2) {
                for (int i = 0; i < schemeList.size(); i++) {
                    int index = Integer.parseInt(schemeList.get(i));
                    Bitmap bmp = bmpMap.get(index);
                    // The first icon ends iconGap left of centre and the second starts iconGap
                    // right of it. With width 30 and gap 8, they span centre-38 to centre-8 and
                    // centre+8 to centre+38.
                    int offset = i == 0 ? -bmp.getWidth() - iconGap : iconGap ;
                    canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                            new Rect(x + mItemWidth / 2 + offset,
                                    y + mItemHeight - iconY - bmp.getHeight(),
                                    x + mItemWidth / 2 + offset + bmp.getWidth(), y + mItemHeight - iconY), mSchemeIconPaint);
                }
            } else if (schemeList.size() == 3) {
                for (int i = 0; i < schemeList.size(); i++) {
                    int index = Integer.parseInt(schemeList.get(i));
                    Bitmap bmp = bmpMap.get(index);
                    // Icons are laid out left to right from the padding, using each bitmap's own
                    // width. With width 30, gap 8 and padding 6, they start at 14, 52 and 90.
                    int startX = x + i * bmp.getWidth() + mPadding + (i + 1) * iconGap1;
                    canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                            new Rect(startX,
                                    y + mItemHeight - iconY - bmp.getHeight(),
                                    startX + bmp.getWidth(), y + mItemHeight - iconY), mSchemeIconPaint);
                }
            }
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setStrokeWidth(dipToPx(getContext(),1));
        mSelectedPaint.setColor(Color.parseColor("#3F54D5"));
        // The 1dp blue outline follows the padding edge, just outside the scheme fill.
        canvas.drawRect(x + mPadding, y + mPadding, x + mItemWidth - mPadding, y + mItemHeight - mPadding, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final int SCHEME_COLOR = 0XFFFF6232;
        // Bold is switched off on every call, overriding any bold set elsewhere on these shared
        // paints.
        mSelectTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        boolean isInRage = isInRange(calendar);
        // The current day shows "今" instead of its number.
        String content = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
        if (isSelected) {
            // On a selected day the text is blue for today, orange for a schemed day and dark grey
            // otherwise.
            mSelectTextPaint.setColor(calendar.isCurrentDay() ? 0xFF3F54D5 : (hasScheme ? SCHEME_COLOR : 0xFF303030));
            canvas.drawText(content,
                    x + dipToPx(getContext(),  16f), y + dipToPx(getContext(), 21), mSelectTextPaint);
        } else if (hasScheme) {
            mSchemeTextPaint.setColor(calendar.isCurrentDay() ? 0xFF3F54D5 : SCHEME_COLOR);
            // A schemed day outside the current month or the allowed range falls back to
            // mOtherMonthTextPaint, ignoring the colour just set.
            canvas.drawText(content, x + dipToPx(getContext(),  16f), y + dipToPx(getContext(), 21), calendar.isCurrentMonth() && isInRage ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            mCurDayTextPaint.setColor(0xFF3F54D5);
            mCurMonthTextPaint.setColor(0XFF303030);
            // Priority is today's blue, then dark grey for in-range days of the current month,
            // then the other-month paint; the text sits 16dp right and 21dp down from the cell
            // corner.
            canvas.drawText(content, x + dipToPx(getContext(),  16f), y + dipToPx(getContext(), 21),
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRage ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
