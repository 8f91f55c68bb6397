// Stand-in for FloatWindow (com.yhao.floatwindow), a system floating window library no registry serves.
package com.yhao.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * One floating window over all apps, built with FloatWindow.with(context)...build(). It needs the
 * overlay permission: without it the PermissionListener is told onFail and nothing is shown. With a
 * filter, it shows only while one of the listed activities (or, with showInFilter false, none of
 * them) is in front; with desktop show on, also while the app is in the background.
 */
public class FloatWindow {

    private static IFloatWindow sWindow;

    public static B with(Context applicationContext) {
        return new B(applicationContext);
    }

    public static IFloatWindow get() {
        return sWindow;
    }

    public static void destroy() {
        if (sWindow != null) {
            sWindow.dismiss();
            sWindow = null;
        }
    }

    public static class B {
        final Context mApplicationContext;
        View mView;
        int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        int mX;
        int mY;
        int mMoveType = MoveType.slide;
        int mSlideLeftMargin;
        int mSlideRightMargin;
        boolean mShowInFilter = true;
        Class<?>[] mActivities;
        boolean mDesktopShow;
        ViewStateListener mViewStateListener;
        PermissionListener mPermissionListener;

        B(Context applicationContext) {
            mApplicationContext = applicationContext;
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return this;
        }

        public B setX(int x) {
            mX = x;
            return this;
        }

        public B setY(int y) {
            mY = y;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            mMoveType = moveType;
            mSlideLeftMargin = slideLeftMargin;
            mSlideRightMargin = slideRightMargin;
            return this;
        }

        public B setFilter(boolean show, Class<?>... activities) {
            mShowInFilter = show;
            mActivities = activities;
            return this;
        }

        public B setDesktopShow(boolean show) {
            mDesktopShow = show;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            mViewStateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            mPermissionListener = listener;
            return this;
        }

        /**
         * Only one window exists at a time, so building a new one dismisses the previous one,
         * whereas the library keeps one window per tag; nor is there a check that a view was set,
         * unlike the library, which throws when none was.
         */
        public void build() {
            destroy();
            sWindow = new Impl(this);
        }
    }

    private static final class Impl extends IFloatWindow implements Application.ActivityLifecycleCallbacks {
        private final B b;
        private final WindowManager mWindowManager;
        private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        private boolean mAdded;
        private boolean mWanted;
        private int mResumed;
        private boolean mInFilter;

        @SuppressLint("ClickableViewAccessibility")
        Impl(final B b) {
            this.b = b;
            mWindowManager = (WindowManager) b.mApplicationContext.getSystemService(Context.WINDOW_SERVICE);
            mParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            mParams.format = PixelFormat.RGBA_8888;
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mParams.gravity = Gravity.START | Gravity.TOP;
            mParams.width = b.mWidth;
            mParams.height = b.mHeight;
            mParams.x = b.mX;
            mParams.y = b.mY;
            if (b.mApplicationContext.getApplicationContext() instanceof Application) {
                ((Application) b.mApplicationContext.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            }
            if (b.mMoveType != MoveType.fixed && b.mMoveType != MoveType.inactive) {
                b.mView.setOnTouchListener(new View.OnTouchListener() {
                    float lastX, lastY, downX, downY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = lastX = event.getRawX();
                                downY = lastY = event.getRawY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                mParams.x += (int) (event.getRawX() - lastX);
                                mParams.y += (int) (event.getRawY() - lastY);
                                lastX = event.getRawX();
                                lastY = event.getRawY();
                                update();
                                break;
                            case MotionEvent.ACTION_UP:
                                if (b.mMoveType == MoveType.slide) {
                                    int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                                    // The window jumps straight to the nearer side with no
                                    // animation, so onMoveAnimStart and onMoveAnimEnd are never
                                    // called, unlike the library, which animates the move.
                                    mParams.x = mParams.x + v.getWidth() / 2 < screenWidth / 2
                                            ? b.mSlideLeftMargin : screenWidth - v.getWidth() - b.mSlideRightMargin;
                                } else if (b.mMoveType == MoveType.back) {
                                    mParams.x = b.mX;
                                    mParams.y = b.mY;
                                }
                                update();
                                // A touch that did not move is a click.
                                if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
                                    v.performClick();
                                }
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
        }

        private void update() {
            if (mAdded) mWindowManager.updateViewLayout(b.mView, mParams);
            if (b.mViewStateListener != null) b.mViewStateListener.onPositionUpdate(mParams.x, mParams.y);
        }

        private boolean allowedNow() {
            if (mResumed == 0) return b.mDesktopShow || b.mActivities == null;
            return b.mActivities == null || mInFilter == b.mShowInFilter;
        }

        private void apply() {
            boolean show = mWanted && allowedNow();
            if (show && !mAdded) {
                // This stub only reports onFail and gives up; the library instead asks the user
                // for the overlay permission and shows the window if it is granted.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(b.mApplicationContext)) {
                    if (b.mPermissionListener != null) b.mPermissionListener.onFail();
                    mWanted = false;
                    return;
                }
                mWindowManager.addView(b.mView, mParams);
                mAdded = true;
                if (b.mPermissionListener != null) b.mPermissionListener.onSuccess();
                if (b.mViewStateListener != null) b.mViewStateListener.onShow();
            } else if (!show && mAdded) {
                mWindowManager.removeView(b.mView);
                mAdded = false;
                if (b.mViewStateListener != null) b.mViewStateListener.onHide();
            }
        }

        @Override
        public void show() {
            mWanted = true;
            apply();
        }

        @Override
        public void hide() {
            mWanted = false;
            apply();
        }

        @Override
        public boolean isShowing() {
            return mAdded;
        }

        @Override
        public int getX() {
            return mParams.x;
        }

        @Override
        public int getY() {
            return mParams.y;
        }

        @Override
        public View getView() {
            return b.mView;
        }

        @Override
        void dismiss() {
            mWanted = false;
            apply();
            if (b.mApplicationContext.getApplicationContext() instanceof Application) {
                ((Application) b.mApplicationContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
            }
            if (b.mViewStateListener != null) b.mViewStateListener.onDismiss();
        }

        private boolean listed(Activity activity) {
            if (b.mActivities == null) return false;
            for (Class<?> c : b.mActivities) {
                if (c == activity.getClass()) return true;
            }
            return false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mResumed++;
            mInFilter = listed(activity);
            apply();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mResumed--;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mResumed == 0) {
                apply();
                if (mAdded && b.mViewStateListener != null) b.mViewStateListener.onBackToDesktop();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
