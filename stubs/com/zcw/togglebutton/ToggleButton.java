// Stand-in for zcw's ToggleButton (com.zcw.togglebutton), a switch view no registry serves.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A round switch. A tap flips it and tells the OnToggleChanged listener; setToggleOn/Off set it quietly. */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * These colors are fixed, and the attrs passed to the constructor are ignored, whereas the
     * library reads the colors, border width and default state from XML attributes.
     */
    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_BORDER_COLOR = 0xFFDADBDA;
    private static final int OFF_COLOR = 0xFFFFFFFF;
    private static final int SPOT_COLOR = 0xFFFFFFFF;

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /**
     * The animate flag is ignored and the switch jumps to on at once; the library animates the
     * change when the flag is true.
     */
    public void setToggleOn(boolean animate) {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        canvas.drawRoundRect(rect, r, r, paint);
        if (!toggleOn) {
            float border = h / 20;
            rect.set(border, border, w - border, h - border);
            paint.setColor(OFF_COLOR);
            canvas.drawRoundRect(rect, r - border, r - border, paint);
        }
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(toggleOn ? w - r : r, r, r * 0.9f, paint);
    }
}
