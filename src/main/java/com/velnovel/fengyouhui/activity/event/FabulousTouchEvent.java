package com.velnovel.fengyouhui.activity.event;

/**
 * Posted while a like button is being pressed, so the lists around it stop scrolling.
 */
public class FabulousTouchEvent {
    private boolean isNoScroll;

    private boolean touching;

    public FabulousTouchEvent(boolean touching) {
        this.touching = touching;
        this.isNoScroll = touching;
    }

    public boolean getTouching() {
        return touching;
    }

    public boolean isNoScroll() {
        return isNoScroll;
    }

    public void setIsNoScroll(boolean isNoScroll) {
        this.isNoScroll = isNoScroll;
    }
}
