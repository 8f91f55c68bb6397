/*
 * A full-screen overlay that tracks two flags: whether the controls are shown, which a finished
 * tap toggles and reports to the ControlVisibilityListener, and whether the view is full screen,
 * which enterFullScreen and exitFullScreen change and report to the LiveControlListener. Either
 * listener may be null, and reports are then skipped.
 */
package com.velnovel.fengyouhui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The layer over the live picture. A tap shows or hides it; full screen is entered and left
 * through it, and each change is reported to the listeners.
 */
public class NELiveControlLayout extends FrameLayout {

    private ControlVisibilityListener changeVisibleListener;
    private LiveControlListener liveControlLayoutListener;
    private boolean fullScreen;
    /**
     * Starts true, so the first tap reports onHidden.
     */
    private boolean controlsShown = true;

    public NELiveControlLayout(Context context) {
        super(context);
    }

    public NELiveControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeVisibleListener(ControlVisibilityListener changeVisibleListener) {
        this.changeVisibleListener = changeVisibleListener;
    }

    public void setLiveControlLayoutListener(LiveControlListener liveControlLayoutListener) {
        this.liveControlLayoutListener = liveControlLayoutListener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        setFullScreen(true);
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    private void setFullScreen(boolean fullScreen) {
        // A repeated call with the same value returns early, so listeners are told only about real
        // changes.
        if (this.fullScreen == fullScreen) {
            return;
        }
        this.fullScreen = fullScreen;
        if (liveControlLayoutListener != null) {
            // The new full-screen value is passed as the visible flag.
            liveControlLayoutListener.onControlVisibilityChanged(fullScreen);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting toggles the controls; down and move events are consumed without
        // effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            controlsShown = !controlsShown;
            if (changeVisibleListener != null) {
                if (controlsShown) {
                    changeVisibleListener.onShown();
                } else {
                    changeVisibleListener.onHidden();
                }
            }
            performClick();
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture here so that
        // ACTION_UP arrives.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
