/*
 * Pull-down header for SmartRefreshLayout that shows a Lottie animation inflated from
 * item_refresh_header. onStateChanged starts the animation when pulling down begins and pauses it
 * when the refresh finishes. playLoadingAnimation only chooses the animation file. Drag progress
 * from onMoving is passed on to an optional OnMovingListener registered with setListener. The
 * header uses the Translate spinner style.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.velnovel.fengyouhui.R;

/**
 * @Description 下拉刷新头部
 */
public class DalbevioRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Looked up by id in the inflated layout. It must exist there, because the other methods call
     * it without a null check.
     */
    private LottieAnimationView animationView;
    /**
     * Optional; while it is null, drag updates from onMoving are dropped.
     */
    private OnMovingListener listener;

    public DalbevioRefreshHeader(Context context) {
        this(context, null);
    }

    public DalbevioRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DalbevioRefreshHeader(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }


    private void initView(Context context) {
        // Passing this as the root attaches the layout's views directly as children of this
        // LinearLayout.
        inflate(context, R.layout.item_refresh_header, this);
        animationView = findViewById(R.id.animation_view);
    }


    /**
     * Called by the refresh layout on each drag change. The arguments are forwarded unchanged to
     * the listener.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (listener != null) {
            listener.onMoving2(isDragging, percent, offset, height, maxDragHeight);
        }
    }


    /**
     * Only loads the animation file from assets. Playback starts in onStateChanged.
     */
    public void playLoadingAnimation() {
        animationView.setAnimation("home_loading.json");
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        // The returned value is the delay, in milliseconds, before the layout closes the header; 0
        // closes it at once.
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
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these two states act. In the states between them, such as releasing or refreshing,
        // the animation started on pull-down keeps running.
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
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }


    /**
     * Receives the same drag values that the refresh layout passes to onMoving.
     */
    public interface OnMovingListener {
        void onMoving2(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }

    public void setListener(OnMovingListener offsetListener) {
        this.listener = offsetListener;
    }

}
