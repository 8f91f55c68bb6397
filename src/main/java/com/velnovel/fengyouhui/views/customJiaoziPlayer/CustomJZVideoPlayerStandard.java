/*
 * Extends the CustomJzvdStd video player to pass its state changes, clicks, touches and progress
 * to one VideoStateListener, to time playback, and to replace the fullscreen step with its own.
 * Playing time is kept on the player that JzvdMgr.getFirstFloor() returns. onStatePlaying stamps
 * the start there if it is unset. onVideoStop is reached from pause, completion and auto
 * completion; it reports the elapsed seconds and clears the stamp. startWindowFullscreen builds a
 * second instance of this class, hands it the texture view and registers it through
 * JzvdMgr.setSecondFloor.
 */
package com.velnovel.fengyouhui.views.customJiaoziPlayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import cn.jzvd.CustomJzvdStd;
import cn.jzvd.Jzvd;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdMgr;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.utils.DebugSettings;

import java.lang.reflect.Constructor;

import io.rong.imlib.R;

public class CustomJZVideoPlayerStandard extends CustomJzvdStd {
    private VideoStateListener mListener;
    /**
     * Epoch milliseconds when timed playback began, or 0 when nothing is being timed; it is read
     * and written on the first-floor player, which need not be the instance receiving the
     * callback.
     */
    public long startPlayingTimeStamp = 0;

    public CustomJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public CustomJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Routes taps on the four share views to this class's onClick.
        ivShareMovement.setOnClickListener(this);
        ivShareWechat.setOnClickListener(this);
        ivShareQQ.setOnClickListener(this);
        ivShareQZone.setOnClickListener(this);
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.mListener = listener;
    }


    public VideoStateListener getListener() {
        return mListener;
    }

    @Override
    public void changeUrl(JZDataSource jzDataSource, long seekToInAdvance) {
        super.changeUrl(jzDataSource, seekToInAdvance);
        // Both changeUrl overloads hide the share layout after the parent has switched the source.
        videoLayoutShare.setVisibility(GONE);
    }

    @Override
    public void changeUrl(int urlMapIndex, long seekToInAdvance) {
        super.changeUrl(urlMapIndex, seekToInAdvance);
        videoLayoutShare.setVisibility(GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Start and continue taps in the idle or normal state go to the listener instead of the
        // parent: the click is tracked and the method returns, so super.onClick never sees it.
        // Without a listener, or in any other state, the parent handles the tap.
        switch (v.getId()) {
            case R.id.continue_play:
            case R.id.start:
                if (currentState == CURRENT_STATE_IDLE || currentState == CURRENT_STATE_NORMAL) {
                    if (mListener != null) {
                        mListener.onStartClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                break;
            // A fullscreen tap first leaves fullscreen if the player is in it, then reports share
            // code 5, and still reaches super.onClick below.
            case R.id.fullscreen:
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    //quit fullscreen
                    backPress();
                }

                if (mListener != null) {
                    mListener.onShare(5);
                }

                break;
            // The share ids map to onShare codes 1 to 4; after each case the tap continues to
            // super.onClick and tracking.
            case R.id.share_wechat:
                if (mListener != null) {
                    mListener.onShare(1);
                }
                break;
            case R.id.share_friend:
                if (mListener != null) {
                    mListener.onShare(2);
                }
                break;
            case R.id.share_sina:
                if (mListener != null) {
                    mListener.onShare(3);
                }
                break;
            case R.id.share_qzone:
                if (mListener != null) {
                    mListener.onShare(4);
                }
                break;

        }
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        DebugSettings.d("JZVD", "onStateAutoComplete...");
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        DebugSettings.d("JZVD", "onStatePreparing...");

        if (mListener != null) {
            mListener.onPreparing();
        }
    }

    @Override
    public void onStateError() {
        DebugSettings.d("JZVD", "onStateError...");
        super.onStateError();
        if (mListener != null) {
            mListener.onError();
        }
    }

    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();

        int vHeight = JZMediaManager.textureView.currentVideoHeight;
        int vWidth = JZMediaManager.textureView.currentVideoWidth;
        if (vHeight > 0 && vWidth > 0) {
            // Height over width: a 1080x1920 portrait stream gives 1920/1080 ≈ 1.78 > 1 and
            // selects portrait fullscreen, while 1920x1080 gives 0.5625 and selects landscape. A
            // square video (ratio 1) also gets landscape. A zero dimension leaves the static
            // orientation as it was.
            float videoRatio = (float) vHeight / vWidth;
            if (videoRatio > 1) {//当为竖屏视频时设置
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        onVideoStop();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        onVideoStop();
    }

    public void onVideoStop() {
        // The timestamp is read and reset on the JzvdMgr.getFirstFloor() instance, not on this one. Resetting it to
        // 0 means a pause followed by a completion reports only once. Example: 12,345 ms elapsed
        // sends "12", because integer division drops the remainder.
        if (mListener != null && ((CustomJZVideoPlayerStandard) JzvdMgr.getFirstFloor()).startPlayingTimeStamp > 0) {
            if (JzvdMgr.getCurrentJzvd().currentScreen != SCREEN_WINDOW_FULLSCREEN) {
                //没有全屏时的播放时长
                long playingTimeStamp = System.currentTimeMillis() - ((CustomJZVideoPlayerStandard) JzvdMgr.getFirstFloor()).startPlayingTimeStamp;
                mListener.onVideoStop("" + playingTimeStamp / 1000);
            } else {
                //全屏时的播放时长
                long playingTimeStamp = System.currentTimeMillis() - ((CustomJZVideoPlayerStandard) JzvdMgr.getFirstFloor()).startPlayingTimeStamp;
                mListener.onVideoStop("" + playingTimeStamp / 1000);
            }
            ((CustomJZVideoPlayerStandard) JzvdMgr.getFirstFloor()).startPlayingTimeStamp = 0;
        }

    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener hears every touch before the parent handles it, and the parent's return
        // value is passed back unchanged.
        if (mListener != null) {
            mListener.onTouch();
        }
        return super.onTouch(v, event);
    }

    @Override
    public void startWindowFullscreen() {
        Log.i("JZVD", "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        // The fullscreen player is attached to the activity's content view. Any earlier view with
        // jz_fullscreen_id is removed first, so an old fullscreen copy is not left under the new
        // one.
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }

        // JZMediaManager.textureView is taken out of this player's textureViewContainer before the new player is built.
        textureViewContainer.removeView(JZMediaManager.textureView);

        try {
            // The new player is built by reflection through the public single-Context constructor
            // of the runtime class; if a subclass lacks one, the exception is caught and no
            // fullscreen player is added.
            Constructor<CustomJZVideoPlayerStandard> constructor = (Constructor<CustomJZVideoPlayerStandard>) CustomJZVideoPlayerStandard.this.getClass().getConstructor(Context.class);
            CustomJZVideoPlayerStandard jzVideoPlayer = constructor.newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);

            vp.addView(jzVideoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            jzVideoPlayer.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The new player takes this player's data source and current state; the second setUp
            // argument is the screen mode the parent's setUp expects.
            jzVideoPlayer.setUp(jzDataSource, 2);
            jzVideoPlayer.setState(currentState);
            jzVideoPlayer.addTextureView();
            JzvdMgr.setSecondFloor(jzVideoPlayer);
            JZUtils.setRequestedOrientation(getContext(), Jzvd.FULLSCREEN_ORIENTATION);
            // This player returns to its normal state once the copy has taken over, which also
            // notifies this player's listener through the onStateNormal override below.
            onStateNormal();
            jzVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideoPlayer.startProgressTimer();
            // The fullscreen copy gets a VideoStateListenerAdapter, not mListener, so callbacks it
            // raises itself do not reach this player's listener; the owner instead receives the
            // new player through onFullScreen.
            jzVideoPlayer.setVideoStateListener(new VideoStateListenerAdapter());
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();

            if (mListener != null) {
                mListener.onFullScreen(jzVideoPlayer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        DebugSettings.d("JZVD", "onInfo...");
    }

    @Override
    public void startVideo() {
        super.startVideo();
        DebugSettings.d("JZVD", "startVideo...");
        //开始播放视频
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public void goOnWifiConnected() {
        // Restarts the current player only if it stopped in the error state; any other state is
        // left alone.
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            if (jzvd.currentState == CURRENT_STATE_ERROR) {
                jzvd.startVideo();
            }
        }
    }

    @Override
    public void goOnErrorWifiTo4G() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            if (jzvd.currentState == CURRENT_STATE_PLAYING
                    || jzvd.currentState == CURRENT_STATE_PREPARING
                    || jzvd.currentState == CURRENT_STATE_ERROR) {
                // For states 3, 1 and 7, Jzvd.WIFI_TIP_DIALOG_SHOWED decides between continuing playback and error -9001.
                // The error is raised on this instance, not on JzvdMgr.getCurrentJzvd().
                if (Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    jzvd.startVideo();
                } else {
                    // The codes -9001 and -9002 are passed as both what and extra to this
                    // instance's onError, which only calls the parent's onError.
                    onError(-9001, -9001);
                }
            }
        }
    }

    @Override
    public void goOnErrorNetDisconnected() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            if (jzvd.currentState == CURRENT_STATE_PLAYING
                    || jzvd.currentState == CURRENT_STATE_PREPARING
                    || jzvd.currentState == CURRENT_STATE_ERROR) {
                onError(-9002, -9002);
            }
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();
        DebugSettings.d("JZVD", "startDismissControlViewTimer...");
        if (mListener != null) {
            mListener.onStartDismissControlViewTimer();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        DebugSettings.d("JZVD", "onStatePause...");
        if (mListener != null) {
            // A pause ends the timed span: the elapsed seconds are reported and the stamp is
            // cleared, so the next onStatePlaying starts a new span.
            mListener.onPause();
            onVideoStop();
        }
    }

    @Override
    public void onStateNormal() {
        DebugSettings.d("JZVD", "onStateNormal...");
        super.onStateNormal();
        if (mListener != null) {
            mListener.onStateNormal();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        DebugSettings.d("JZVD", "onStatePlaying...");
        if (mListener != null) {
            mListener.onPlaying();
        }
        // The stamp is written only while the first-floor value is 0, so repeated playing
        // callbacks, including those from the fullscreen copy, keep the first start time until
        // onVideoStop clears it.
        if (JzvdMgr.getFirstFloor() != null && ((CustomJZVideoPlayerStandard) JzvdMgr.getFirstFloor()).startPlayingTimeStamp == 0) {
            ((CustomJZVideoPlayerStandard) JzvdMgr.getFirstFloor()).startPlayingTimeStamp = System.currentTimeMillis();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The parent's onProgressChanged is not called; only the listener receives the progress
        // value, and without a listener nothing happens.
        if (mListener != null) {
            mListener.onProgressChanged(progress);
        }

    }
}
