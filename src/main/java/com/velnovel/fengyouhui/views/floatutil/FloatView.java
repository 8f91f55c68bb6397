package com.velnovel.fengyouhui.views.floatutil;

import android.view.View;

/**
 * Where a floating window's view is placed: FloatToast puts it in its own system window.
 */
abstract class FloatView {

    abstract void setSize(int width, int height);

    abstract void setView(View view);

    abstract void setGravity(int gravity, int xOffset, int yOffset);

    abstract void init();

    abstract void dismiss();

    void updateXY(int xOffset, int yOffset) {
    }

    void updateX(int xOffset) {
    }

    void updateY(int yOffset) {
    }

    int getX() {
        return 0;
    }

    int getY() {
        return 0;
    }
}
