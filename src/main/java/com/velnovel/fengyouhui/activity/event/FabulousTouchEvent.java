package com.velnovel.fengyouhui.activity.event;

/**
 * Posted while a like button is being pressed, so the lists around it stop scrolling.
 */
public class FabulousTouchEvent {
    private boolean touching;
    private boolean isNoScroll;

    public FabulousTouchEvent(boolean touching) {
        this.touching = touching;
        this.isNoScroll = touching;
    }

    public boolean isTouching() {
        return touching;
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    public boolean isIsNoScroll() {
        return isNoScroll;
    }

    public void setIsNoScroll(boolean isNoScroll) {
        this.isNoScroll = isNoScroll;
    }
}
