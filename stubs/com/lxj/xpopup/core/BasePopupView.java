// Stand-in for XPopup (com.lxj.xpopup), a popup library no registry serves.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

/**
 * A popup drawn inside the activity's content view. The first show inflates getImplLayoutId into it and
 * calls onCreate; show and dismiss add and remove it and tell the callback of the popup info.
 */
public abstract class BasePopupView extends FrameLayout {

    public enum PopupStatus {Show, Showing, Dismiss, Dismissing}

    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    private boolean isCreated = false;
    private float downX, downY;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the layout is inflated. */
    protected void onCreate() {
    }

    protected View getPopupContentView() {
        return getChildAt(0);
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) return this;
        Activity activity = findActivity();
        if (activity == null || activity.isFinishing()) return this;
        // Showing gives way to Show at once here, with no show animation, whereas XPopup plays one
        // over getAnimationDuration and calls onShow only after it ends.
        popupStatus = PopupStatus.Showing;
        if (!isCreated) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            isCreated = true;
            onCreate();
            if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
        }
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow();
        ViewGroup decorContent = activity.findViewById(android.R.id.content);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        decorContent.addView(this, placeIn(decorContent));
        requestFocus();
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        return this;
    }

    /** The layout params of this popup in the activity's content view. */
    protected FrameLayout.LayoutParams placeIn(ViewGroup decorContent) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        // Dismissing gives way to Dismiss at once here, because the view is removed with no
        // animation, whereas XPopup first plays a dismiss animation and removes the view and calls
        // onDismiss after getAnimationDuration.
        popupStatus = PopupStatus.Dismissing;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected int getAnimationDuration() {
        return XPopup.getAnimationDuration();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                View content = getPopupContentView();
                boolean inContent = content != null && event.getX() >= content.getLeft() && event.getX() <= content.getRight()
                        && event.getY() >= content.getTop() && event.getY() <= content.getBottom();
                boolean tap = Math.hypot(event.getX() - downX, event.getY() - downY) < 10 * getResources().getDisplayMetrics().density;
                if (tap && !inContent && (popupInfo == null || popupInfo.isDismissOnTouchOutside)) dismiss();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShow()) {
            if (popupInfo == null || popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed()) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
