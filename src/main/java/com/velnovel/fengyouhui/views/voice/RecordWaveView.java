/*
 * Keeps BAR_COUNT levels between 0 and 1 in an array that shifts left by one slot every 100 ms,
 * with the newest amplitude from the listener entered at the right end. The sampler is posted when
 * the view is attached and removed when it is detached. It reposts itself on each run even without
 * a listener, so polling goes on for as long as the view is attached. onDraw turns each level into
 * a bar centred vertically in its slot.
 */
package com.velnovel.fengyouhui.views.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of bars showing the recording level: while attached it reads the listener's amplitude
 * (0 to 32767) every 100 ms and shifts the bars along.
 */
public class RecordWaveView extends View {
    private static final int BAR_COUNT = 30;
    private static final int MAX_AMPLITUDE = 32767;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0 holds the oldest sample and the last index the newest.
     */
    private final float[] levels = new float[BAR_COUNT];
    private WaveValueListener ampListener;

    public interface WaveValueListener {
        int getValue();
    }

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if (ampListener != null) {
                // Shifting the array drops the oldest level.
                System.arraycopy(levels, 1, levels, 0, BAR_COUNT - 1);
                // Example: an amplitude of 16384 gives about 0.5, and anything above 32767 is
                // capped at 1.
                levels[BAR_COUNT - 1] = Math.min(1f, ampListener.getValue() / (float) MAX_AMPLITUDE);
                invalidate();
            }
            // Reposted whether or not a listener is set, so a listener set later starts feeding
            // the bars within 100 ms.
            postDelayed(this, 100);
        }
    };

    public RecordWaveView(Context context) {
        this(context, null);
    }

    public RecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#263445"));
    }

    public void setAmpListener(WaveValueListener ampListener) {
        this.ampListener = ampListener;
    }

    public void updateColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(sampler);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback before detaching stops the self-reposting loop.
        removeCallbacks(sampler);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BAR_COUNT;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar is at least 4 px tall so silent slots still show, and a full level reaches
            // the whole height.
            float half = Math.max(2f, levels[i] * getHeight() / 2f);
            // The bar fills the middle half of its slot, with a quarter margin on each side; for
            // example, a width of 300 gives slots of 10 and bars 5 wide starting 2.5 in.
            float left = i * slot + slot / 4f;
            canvas.drawRect(left, centerY - half, left + slot / 2f, centerY + half, paint);
        }
    }
}
