/*
 * Base frame that the player's control layers extend. The subclass supplies a layout, and the
 * constructor inflates it and creates the ControlWrapper that every added component receives. The
 * wrapper reports state and progress back through setPlayState and updateProgress, which pass each
 * value to the components in the order they were added. Single taps are detected by a
 * GestureDetector that claims every touch, and they toggle the controls. show posts a hide after
 * four seconds, which stopFadeOut cancels. The position and gesture flags are only stored here,
 * for other code to read.
 */
package com.dalbevio.fosunplayer.controller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the player's control layers: inflates getLayoutId(), holds the control components and
 * passes them the play state, the progress and the shown/hidden state of the controls. A single
 * tap shows or hides the controls; shown controls hide again after a while unless the fade-out
 * is stopped. Sliding gestures (seek, volume, brightness) can be switched off.
 */
public abstract class FSGestureVideoController extends FrameLayout {
    /**
     * Milliseconds between show and the automatic hide.
     */
    private static final int FADE_OUT_DELAY = 4000;

    private final List<ControlComponent> controlComponents = new ArrayList<>();
    private final ControlWrapper controlWrapper;
    private final GestureDetector gestureDetector;
    private boolean showing;
    private boolean canChangePosition = true;
    private boolean gestureEnabled = true;
    /**
     * A single shared Runnable, so that removeCallbacks can find and cancel the pending hide by
     * identity.
     */
    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public FSGestureVideoController(Context context) {
        super(context);
        // getLayoutId runs during this constructor, before any subclass fields are set, so it must
        // not depend on them. Returning 0 skips inflation.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        // Created after inflation. Passing this lets the wrapper call back show, stopFadeOut,
        // setPlayState and updateProgress.
        controlWrapper = new ControlWrapper(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the rest of the gesture coming; without it, single
                // taps would never be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Delegates to the public method so that subclasses can override how taps are
                // handled.
                return FSGestureVideoController.this.onSingleTapConfirmed(e);
            }
        });
    }

    protected abstract int getLayoutId();

    public ControlWrapper getControlWrapper() {
        return controlWrapper;
    }

    /** Lays the components over the player and hands each the ControlWrapper. */
    public void addControlComponent(ControlComponent... components) {
        for (ControlComponent component : components) {
            // Null entries are skipped and never registered.
            if (component == null) {
                continue;
            }
            controlComponents.add(component);
            component.attach(controlWrapper);
            // A null view, or a view that already has a parent, is not added, because addView
            // throws for a child that already has a parent. The component is still registered
            // either way and receives every callback.
            if (component.getView() != null && component.getView().getParent() == null) {
                addView(component.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setCanChangePosition(boolean canChangePosition) {
        this.canChangePosition = canChangePosition;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    public boolean canChangePosition() {
        return canChangePosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its result becomes this view's result. Since
        // onDown returns true, the controller consumes all touches.
        return gestureDetector.onTouchEvent(event);
    }

    /** Toggles the controls. */
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (showing) {
            hide();
        } else {
            show();
        }
        return true;
    }

    public void show() {
        showing = true;
        for (ControlComponent component : controlComponents) {
            component.onVisibilityChanged(true, null);
        }
        // Removing first restarts the countdown, so repeated shows keep the controls up for a full
        // four seconds after the last one.
        removeCallbacks(fadeOut);
        postDelayed(fadeOut, FADE_OUT_DELAY);
    }

    public void hide() {
        showing = false;
        // Cancels the pending hide, so a manual hide is not followed by a second one from the
        // timer.
        removeCallbacks(fadeOut);
        for (ControlComponent component : controlComponents) {
            component.onVisibilityChanged(false, null);
        }
    }

    public void stopFadeOut() {
        // After this, the controls stay shown until hide runs or show posts the timer again.
        removeCallbacks(fadeOut);
    }

    void setPlayState(int playState) {
        for (ControlComponent component : controlComponents) {
            component.onPlayStateChanged(playState);
        }
    }

    void updateProgress(int duration, int position) {
        for (ControlComponent component : controlComponents) {
            component.setProgress(duration, position);
        }
    }

    /** Full screen or normal; passed on to every component. */
    protected void onPlayerStateChanged(int playerState) {
        for (ControlComponent component : controlComponents) {
            component.onPlayerStateChanged(playerState);
        }
    }
}
