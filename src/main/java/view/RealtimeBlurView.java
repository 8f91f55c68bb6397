/*
 * Shows a blurred copy of whatever the window draws behind this view. When attached, it finds the
 * Activity's decor view and listens for its pre-draw passes. On each pass it draws the decor view
 * into a small bitmap, scaled down and shifted to this view's screen position, then blurs it and
 * keeps the result. onDraw then stretches that bitmap over the view and paints the overlay color
 * on top.
 */
package view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import blur.BlurUtils;

import com.lyd.jk.blurviewlibrary.R;

public class RealtimeBlurView extends View {

    private float blurRadius;
    private float downsampleFactor;
    private int overlayColor;
    private float roundCornerRadius;

    private Paint paint;
    private Rect srcRect;
    private Rect dstRect;

    private Bitmap blurredBitmap;
    private Bitmap sourceBitmap;

    private Canvas blurCanvas;
    private boolean isRendering;

    private View targetView;
    private BlurPreDrawListener preDrawListener;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute defaults are a blur radius of 8, a downsample factor of 12, the overlay color
        // 0x04000000, and a corner radius of 0 dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RealtimeBlurView);
        blurRadius = a.getFloat(R.styleable.RealtimeBlurView_realtimeBlurRadius, 8f);
        overlayColor = a.getColor(R.styleable.RealtimeBlurView_realtimeOverlayColor, 0x04000000);
        downsampleFactor = a.getFloat(R.styleable.RealtimeBlurView_realtimeDownsampleFactor, 12);
        roundCornerRadius = a.getDimension(R.styleable.RealtimeBlurView_realtimeBlurRoundCornerRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
        a.recycle();

        paint = new Paint();
        srcRect = new Rect();
        dstRect = new Rect();

        paint.setColor(overlayColor);
        preDrawListener = new BlurPreDrawListener();
    }

    protected boolean shouldBlur() {
        return true;
    }

    protected View getTargetView() {
        Context context = getContext();
        int i = 0;
        // Unwraps at most four ContextWrapper layers looking for an Activity. If none is found,
        // the method returns null and no pre-draw listener is registered.
        while (i < 4 && context != null && !(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            i++;
        }
        if (context instanceof Activity) {
            return ((Activity)context).getWindow().getDecorView();
        }
        return null;
    }

    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor, float roundCornerRadius) {
        if (blurredBitmap != null) {
            // Only right and bottom are set; left and top stay 0, so the whole blurred bitmap is
            // scaled to fill the view.
            srcRect.right = blurredBitmap.getWidth();
            srcRect.bottom = blurredBitmap.getHeight();
            dstRect.right = getWidth();
            dstRect.bottom = getHeight();
            canvas.drawBitmap(blurredBitmap, srcRect, dstRect, null);
        }
        paint.setColor(overlayColor);
        canvas.drawRect(dstRect, paint);
    }

    protected boolean prepareBitmaps() {
        // A zero radius makes onPreDraw skip the capture entirely.
        if (blurRadius == 0)
            return false;

        if (sourceBitmap == null) {
            // Bitmaps are sized to the measured size divided by the factor and are created only
            // once; a 600x240 view with factor 12 gets 50x20 bitmaps.
            sourceBitmap = Bitmap.createBitmap((int) (getMeasuredWidth() / downsampleFactor), (int) (getMeasuredHeight() / downsampleFactor), Bitmap.Config.RGB_565);
        }
        if (sourceBitmap == null) {
            return false;
        }
        if (blurCanvas == null) {
            blurCanvas = new Canvas(sourceBitmap);
        }
        if (blurredBitmap == null) {
            blurredBitmap = Bitmap.createBitmap((int) (getMeasuredWidth() / downsampleFactor), (int) (getMeasuredHeight() / downsampleFactor), Bitmap.Config.RGB_565);
        }
        return blurredBitmap != null;
    }

    @Override
    protected void onAttachedToWindow() {
        // The target is resolved before registering, and the same view is used on detach, so the
        // listener is removed from the tree it was added to.
        targetView = getTargetView();
        super.onAttachedToWindow();
        if (preDrawListener != null && targetView != null) {
            targetView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (preDrawListener != null && targetView != null) {
            targetView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pre-draw pass has produced a blurred bitmap, nor while the
        // target is being captured.
        if (isRendering || blurredBitmap == null) {
            return;
        }
        drawBlurredBitmap(canvas, blurredBitmap, overlayColor, roundCornerRadius);
    }

    private class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public boolean onPreDraw() {
            int[] locations = new int[2];
            if (shouldBlur() && prepareBitmaps()) {
                RealtimeBlurView.this.getLocationOnScreen(locations);
                // Negating this view's screen position shifts the drawing so that the part of the
                // window under this view lands at the bitmap's origin.
                int x = -locations[0];
                int y = -locations[1];
                int clearId = blurCanvas.save();
                // While isRendering is set, this view's own onDraw returns early, so when the
                // target draws it as a child it does not capture its previous blur.
                isRendering = true;
                try {
                    // Scaling before translating keeps the translation in full-size pixels. A view
                    // at (120, 360) with factor 12 shifts by -120, -360, and the region appears 12
                    // times smaller in the bitmap.
                    blurCanvas.scale(1 / downsampleFactor, 1 / downsampleFactor);
                    blurCanvas.translate(x, y);
                    targetView.draw(blurCanvas);
                } catch (RuntimeException e) {
                } finally {
                    // Restoring to the saved count undoes the scale and translate for the next
                    // pass. A RuntimeException from drawing is ignored, and the blur still runs on
                    // whatever was drawn.
                    blurCanvas.restoreToCount(clearId);
                    isRendering = false;
                }
                blurredBitmap = BlurUtils.blur(sourceBitmap, (int) blurRadius, true);
            }
            return true;
        }
    }
}
