/*
 * Keeps at most one floating window in a static field. Builder collects the view, size, start
 * position and click callback, and build() replaces any earlier window with a new one. The window
 * hands its view, size and top-start offset to a FloatToast, and show() calls init on it once.
 * destroy() dismisses the window only if it was shown, then drops the instance. A touch listener
 * on the view uses the system touch slop to tell a drag from a tap: a drag moves the window
 * through updateXY, and a tap with no drag calls OnWindowClick.
 */
package com.velnovel.fengyouhui.views.floatutil;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One app-wide floating window (the live picture-in-picture): built with {@link #with(Context)}, shown
 * with get().show(), and removed with {@link #destroy()}. It can be dragged; a tap reports OnWindowClick.
 */
public class FloatWindow {

    /** Which screen dimension a position ratio is taken of. */
    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;

    /**
     * The single current window; build() sets it and destroy() clears it.
     */
    private static FloatWindow instance;

    private final FloatView floatView;
    private final View view;
    /**
     * Guards init so it runs at most once, and tells destroy whether there is anything to dismiss.
     */
    private boolean shown;

    public interface OnWindowClick {
        void click();
    }

    private FloatWindow(Builder builder) {
        view = builder.view;
        floatView = new FloatToast(builder.context);
        floatView.setSize(builder.width, builder.height);
        // Offsets are measured from the top-start corner, so the Builder's x and y are px
        // distances from there.
        floatView.setGravity(Gravity.TOP | Gravity.START, builder.x, builder.y);
        floatView.setView(view);
        attachTouch(builder);
    }

    public static Builder with(Context context) {
        // Only the application context reaches the Builder, so the window keeps no reference to
        // the calling activity.
        return new Builder(context.getApplicationContext());
    }

    /** The window that is built, or null. */
    public static FloatWindow get() {
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            if (instance.shown) {
                instance.floatView.dismiss();
            }
            instance = null;
        }
    }

    public void show() {
        if (!shown) {
            floatView.init();
            shown = true;
        }
    }

    public boolean isShowing() {
        return shown;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachTouch(Builder builder) {
        // Touch slop in px for this device; movement within it still counts as a tap.
        final int slop = ViewConfiguration.get(builder.context).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float downY;
            int startX;
            int startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves during the
                        // drag, and its local coordinates would shift with it.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // The window position at touch-down; each move is applied as a total
                        // offset from this start, not added step by step.
                        startX = floatView.getX();
                        startY = floatView.getY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Once past the slop, the drag stays on, so later small moves still follow
                        // the finger. For example, with a slop of 8 and dx of 10, the window moves
                        // to startX + 10.
                        if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                            floatView.updateXY(startX + (int) dx, startY + (int) dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap fires on ACTION_UP only if no drag has started since ACTION_DOWN.
                        if (!moved && builder.onWindowClick != null) {
                            builder.onWindowClick.click();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the whole gesture coming to this listener, so the
                // view's own click handling never runs.
                return true;
            }
        });
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        private int x;
        private int y;
        private OnWindowClick onWindowClick;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** x as a ratio of the screen's width (WIDTH) or height (HEIGHT). */
        public Builder setX(int screenType, float ratio) {
            // For example, a screen width of 1080 px with WIDTH and ratio 0.5 gives x = 540; the
            // cast truncates any fraction.
            this.x = (int) (screenSize(screenType) * ratio);
            return this;
        }

        /** y as a ratio of the screen's width (WIDTH) or height (HEIGHT). */
        public Builder setY(int screenType, float ratio) {
            this.y = (int) (screenSize(screenType) * ratio);
            return this;
        }

        /** The window is always dragged freely. */
        public Builder setMoveType(int moveType) {
            return this;
        }

        /** The window shows over every screen of the app. */
        public Builder setFilter(boolean show) {
            return this;
        }

        /** A dragged window stays where it is let go. */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder setOnWindowClick(OnWindowClick onWindowClick) {
            this.onWindowClick = onWindowClick;
            return this;
        }

        public void build() {
            // Dismisses and clears any earlier window first, so only one exists at a time.
            destroy();
            instance = new FloatWindow(this);
        }

        private int screenSize(int screenType) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Any type other than WIDTH uses the screen height.
            return screenType == WIDTH ? metrics.widthPixels : metrics.heightPixels;
        }
    }
}
