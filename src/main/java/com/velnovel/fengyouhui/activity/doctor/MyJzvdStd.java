/*
 * Extends the `JzvdStd` video player with the app's `wk_jz_default` layout and passes some player
 * events to an optional `PlayerListener` given through `setJzvdStdListener`. The listener receives
 * the playing-clear and completion UI changes, clicks, and formatted current and total times from
 * progress updates. Every listener call is guarded against null. After the superclass sets up the
 * pause, complete and error states, this class overrides which control groups stay visible. It
 * also logs playback events such as start, auto-complete, seeking and fullscreen.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;
import cn.jzvd.JZUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.rong.imlib.R;

public class MyJzvdStd extends JzvdStd {

    /**
     * Null until `setJzvdStdListener` is called; passing null later stops all callbacks.
     */
    PlayerListener listener;


    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The superclass builds the player's views from this layout instead of its own default.
        return com.velnovel.fengyouhui.R.layout.wk_jz_default;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }


    public void setJzvdStdListener(PlayerListener playerlistener) {
        listener = playerlistener;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();

        // Called after the superclass has hidden the controls during playback.
        if(listener!=null){
            listener.onPlayingClear();
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();

        // Overrides the superclass's pause layout: all seven control groups become GONE or
        // INVISIBLE, so a paused player shows no controls.
        setAllControlsVisiblity(GONE, GONE, GONE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        // After completion, only the groups in the third and fifth argument positions stay
        // visible; then the listener is told.
        setAllControlsVisiblity(GONE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        // On error, only the groups in the third and seventh argument positions are visible.
        setAllControlsVisiblity(GONE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the `start` and `fullscreen` views get the superclass's click handling; the
        // listener then receives every click, including those two.
        if (v.getId() == R.id.start) {
            super.onClick(v);
        } else if (v.getId() == com.velnovel.fengyouhui.R.id.fullscreen) {
            super.onClick(v);
        }

        if (listener != null) {
            listener.onClick(v);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("JZVD", "startVideo");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.i("JZVD", "Auto complete");
    }

    public void goOnWifiConnected() {

    }

    public void goOnErrorWifiTo4G() {

    }

    public void goOnErrorNetDisconnected() {

    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        //百分比
        if (progress!=100){
            long totalDuration = getDuration();
            String currentString = JZUtils.stringForTime(position);
            String totalString = JZUtils.stringForTime(totalDuration);

            if (listener != null)
                listener.onTimeUpdate(currentString, totalString);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("JZVD", "Seek position ");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void autoFullscreen(float accelerationX) {
        super.autoFullscreen(accelerationX);
        Log.i("JZVD", "auto Fullscreen");
    }


    /**
     * Only `ACTION_UP` on `surface_container` does anything: it logs whether a seek or volume drag
     * was in progress. The event is not passed to the superclass touch handling, and returning
     * false leaves it unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case com.velnovel.fengyouhui.R.id.surface_container:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mChangePosition) {
                            Log.i("JZVD","Touch screen seek position");
                        }
                        if (mChangeVolume) {
                            Log.i("JZVD","Touch screen change volume");
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * 实现此接口与JzvdStd绑定
     */
    public interface PlayerListener {

        /**
         * Receives the current position and total duration, both already formatted by
         * `JZUtils.stringForTime`.
         */
        void onTimeUpdate(String currentTime, String totalTime);

        /**
         * Called when the controls are hidden during playback.
         */
        void onPlayingClear();

        /**
         * Called after the completion UI has been shown.
         */
        void onComplete();

        /**
         * Receives every click handled by the player's `onClick`.
         */
        void onClick(View v);
    }
}
