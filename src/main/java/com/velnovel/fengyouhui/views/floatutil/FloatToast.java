/*
 * Shows a view as its own system-alert window through WindowManager, keeping one LayoutParams
 * object and cached copies of its x and y offsets. Callers must set up first: setView sets the
 * flags and window type and stores the view, setGravity and setSize fill in placement, and then
 * init adds the window. The update methods change the offsets and push them with updateViewLayout,
 * and dismiss removes the view. getX and getY return the cached offsets without querying the
 * window.
 */
package com.velnovel.fengyouhui.views.floatutil;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * handle floatview in system service mode
 */
class FloatToast extends FloatView {

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mLayoutParams;
    private final Context mContext;
    private View mView;

    /**
     * These mirror mLayoutParams.x and y so getX and getY can report the position without reading
     * the window.
     */
    private int mX, mY;

    FloatToast(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
    }

    @Override
    public void dismiss() {
        // This removes the view that init added, so it belongs after init.
        mWindowManager.removeView(mView);
    }

    @Override
    int getX() {
        return mX;
    }

    @Override
    int getY() {
        return mY;
    }

    @Override
    public void init() {
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // setView must run before this so that mView is the view being added with the flags and
        // type it set.
        mWindowManager.addView(mView, mLayoutParams);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        // WindowManager measures x and y from the edge that gravity picks.
        mLayoutParams.gravity = gravity;
        mX = xOffset;
        mLayoutParams.x = xOffset;
        mY = yOffset;
        mLayoutParams.y = yOffset;
    }

    @Override
    public void setSize(int width, int height) {
        mLayoutParams.width = width;
        mLayoutParams.height = height;
    }

    @Override
    public void setView(View view) {
        // With FLAG_NOT_FOCUSABLE, key input goes to the windows behind; the screen stays on while
        // this window is shown.
        mLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        mLayoutParams.windowAnimations = 0;
        mView = view;
    }

    @Override
    void updateX(int xOffset) {
        mX = xOffset;
        mLayoutParams.x = xOffset;
        // updateViewLayout works on a view already added, so each update method belongs between
        // init and dismiss.
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    @Override
    public void updateXY(int xOffset, int yOffset) {
        mX = xOffset;
        mLayoutParams.x = xOffset;
        mY = yOffset;
        mLayoutParams.y = yOffset;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    @Override
    void updateY(int yOffset) {
        mY = yOffset;
        mLayoutParams.y = yOffset;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }
}
