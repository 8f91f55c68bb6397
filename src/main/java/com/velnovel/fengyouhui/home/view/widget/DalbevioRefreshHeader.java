package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.b_2;
import com.velnovel.fengyouhui.R;

/**
 * @Description 下拉刷新头部
 */
public class DalbevioRefreshHeader extends LinearLayout implements g_2 {

    private LottieAnimationView animationView;
    private OnMovingListener listener;

    public DalbevioRefreshHeader(Context context) {
        this(context, null);
    }

    public DalbevioRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated exactly once.
     */
    public DalbevioRefreshHeader(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }


    private void initView(Context context) {
        inflate(context, R.layout.item_refresh_header, this);
        // item_refresh_header must contain animation_view, or every later animation call throws a
        // NullPointerException.
        animationView = findViewById(R.id.animation_view);
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // With no listener set, drag progress is dropped; otherwise the arguments are forwarded
        // unchanged.
        if (listener != null) {
            listener.onMoving2(isDragging, percent, offset, height, maxDragHeight);
        }
    }


    public void playLoadingAnimation() {
        // Only loads the home_loading.json asset; start and stop are driven from onStateChanged.
        animationView.setAnimation("home_loading.json");
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public b_2 getSpinnerStyle() {
        return b_2.a;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull i_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull j_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull j_2 refreshLayout, boolean success) {

        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull j_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the pull-down and refresh-finished states touch the animation; every other state
        // leaves it as it is.
        switch (newState){
            case PullDownToRefresh:
                animationView.playAnimation();
                break;
            case RefreshFinish:
                animationView.pauseAnimation();
                break;
            default:
                break;
        }
    }


    @Override
    public void onReleased(@NonNull j_2 refreshLayout, int height, int maxDragHeight) {

    }


    public interface OnMovingListener {
        void onMoving2(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }

    /**
     * Holds one listener; setting another replaces it, and null stops forwarding.
     */
    public void setListener(OnMovingListener offsetListener) {
        this.listener = offsetListener;
    }

}
