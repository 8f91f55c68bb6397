/*
 * Image span that centres its drawable on the vertical middle of the text line, working out the
 * position itself in draw instead of using the constructor's alignment.
 */
package com.velnovel.fengyouhui.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class TagCenterImageSpan extends ImageSpan {
    public TagCenterImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    public TagCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * When Span is drawn, the image needs to be Center
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint p) {
        Drawable drawable = getDrawable();

        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // y is the baseline and ascent is negative, so this is the midpoint of the glyph box. With
        // y 40, ascent -30 and descent 8 it is 29, and a 20 px drawable starts at 19.
        int bCenter=(y + fm.descent + y + fm.ascent) / 2;
        int position=bCenter - drawable.getBounds().bottom / 2;

        // Save and restore keep the translation from shifting anything drawn after this span.
        canvas.save();
        // Center processing
        canvas.translate(x, position); // Centralized processing
        drawable.draw(canvas);
        canvas.restore();
    }
    public TagCenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable,verticalAlignment);
    }
}
