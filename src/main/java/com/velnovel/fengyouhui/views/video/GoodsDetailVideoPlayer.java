/*
 * Customizes the JzvdStd video player with its own layout, adding play/pause, mute, exit and back
 * buttons and an inline tip panel that takes the place of the base network dialog. Control
 * visibility is managed in setAllControlsVisiblity and dissmissControlView, which also post
 * ControlsVisibilityEvent on the EventBus. Reaching auto-complete or pressing exit posts
 * CloseVideoEvent instead. Taps go to onClick: it drives playback through playToggle, flips the
 * mute flag shared by every instance, and reads the tip's button text to choose between continuing
 * and replaying. init binds every view the other methods use, so it has to run before them.
 */
package com.velnovel.fengyouhui.views.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdMgr;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CloseVideoEvent;
import com.velnovel.fengyouhui.activity.model.ControlsVisibilityEvent;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class GoodsDetailVideoPlayer extends JzvdStd {

    private ImageView mIvPlayToggle;
    private ImageView mIvSoundToggle;
    private TextView mTvTipOperate;
    private TextView mTvTipContent;
    private ImageView mIvBack;
    private TextView mTvExitVideo;
    private RelativeLayout mRlPlayTip;
    private GifImageView mGifLoading;
    private static boolean mIsMute = false;//静音状态为静态，切换后会记住其状态

    /**
     * Assigned only by the two-argument constructor. With the one-argument constructor it stays
     * null, and the events posted below carry that null.
     */
    private Context context;

    public GoodsDetailVideoPlayer(Context context) {
        super(context);
    }

    public GoodsDetailVideoPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_goods_detail;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        mIvPlayToggle = findViewById(R.id.jz_play_pause);
        mIvSoundToggle = findViewById(R.id.jz_sound_toggle);
        mTvExitVideo = findViewById(R.id.jz_exit_video);
        mIvBack = findViewById(R.id.back);
        mRlPlayTip = findViewById(R.id.rl_play_tip);
        mTvTipContent = findViewById(R.id.tv_tip_content);
        mTvTipOperate = findViewById(R.id.tv_operate);
        mGifLoading = findViewById(R.id.loading);

        // Every custom control shares this instance as its listener, so each tap arrives in
        // onClick, which dispatches on the view id.
        mIvPlayToggle.setOnClickListener(this);
        mIvSoundToggle.setOnClickListener(this);
        mTvExitVideo.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvTipOperate.setOnClickListener(this);

        //清空缩略图的点击事件
        thumbImageView.setOnClickListener(null);
    }

    //更新开始按钮及播放切换按钮的图标
    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // While playing, the centre button stays hidden and only the toggle shows the pause icon.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(INVISIBLE);
            startButton.setImageResource(R.drawable.jz_click_reset_selector);
            mIvPlayToggle.setImageResource(R.drawable.icon_video_pause);
            replayTextView.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            // CloseVideoEvent is posted every time the start image is refreshed in the
            // auto-complete state, so subscribers learn the clip has ended.
            EventBus.getDefault().post(new CloseVideoEvent(context));
            startButton.setVisibility(INVISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            mIvPlayToggle.setImageResource(R.drawable.icon_video_play);
            replayTextView.setVisibility(INVISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            mIvPlayToggle.setImageResource(R.drawable.icon_video_play);
            replayTextView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏控制栏，同时隐藏新增的返回、退出和声音按钮
     */
    @Override
    public void dissmissControlView() {
        // Normal, error and auto-complete keep their controls. Only other states, such as playing
        // or paused, hide them.
        if (currentState != CURRENT_STATE_NORMAL
                && currentState != CURRENT_STATE_ERROR
                && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            // Posting to the view's queue runs the hiding on the UI thread, whatever thread called
            // this method.
            post(new Runnable() {
                @Override
                public void run() {
                    mIvBack.setVisibility(View.INVISIBLE);
                    mTvExitVideo.setVisibility(View.INVISIBLE);
                    mIvSoundToggle.setVisibility(View.INVISIBLE);
                    // Mirrors the event in setAllControlsVisiblity, so subscribers see false
                    // whenever the control bar goes away.
                    EventBus.getDefault().post(new ControlsVisibilityEvent(false, context));
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    // Outside the tiny window, the thin bottom progress bar is shown as soon as
                    // the full controls are hidden.
                    if (currentScreen != SCREEN_WINDOW_TINY) {
                        bottomProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // The title is copied after the base setup. Both branches below set the same ic_full icon,
        // and the tiny screen leaves whatever icon the base class chose.
        titleTextView.setText(jzDataSource.title);
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            fullscreenButton.setImageResource(R.drawable.ic_full);
        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {
            fullscreenButton.setImageResource(R.drawable.ic_full);
        }
    }

    //控制各控件的显示，顶部栏和开始按钮始终隐藏
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        mIvBack.setVisibility(View.INVISIBLE);
        // bottomCon also drives the exit and sound buttons and the boolean in
        // ControlsVisibilityEvent. For example, VISIBLE posts true.
        mTvExitVideo.setVisibility(bottomCon);
        mIvSoundToggle.setVisibility(bottomCon);
        EventBus.getDefault().post(new ControlsVisibilityEvent(bottomCon == View.VISIBLE, context));
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(View.INVISIBLE);
        mGifLoading.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        // The tip panel is only ever shown here, never hidden. A visible retry layout becomes the
        // type 2 play tip, and hiding is left to the operate button and changeUrl.
        if (retryLayout == VISIBLE) {
            mRlPlayTip.setVisibility(retryLayout);
            setPlayTip(2);
        }

        // In full screen the exit button is swapped for the back button, which then follows
        // bottomCon instead of staying hidden.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            mTvExitVideo.setVisibility(View.INVISIBLE);
            mIvBack.setVisibility(bottomCon);
        }

        // The icon is reapplied from the static flag on every visibility change, so a new player
        // shows the remembered mute state. The volume itself is set only in onClick.
        if (mIsMute) {
            mIvSoundToggle.setImageResource(R.drawable.ic_video_sound_mute);
        } else {
            mIvSoundToggle.setImageResource(R.drawable.ic_video_sound_not_mute);
        }
    }

    //设置播放提示的文案
    public void setPlayTip(int type) {
        // Type 1 is the network tip shown by showWifiDialog, and type 2 is the replay tip from
        // setAllControlsVisiblity. Any other value leaves the texts as they were. onClick later
        // reads the operate text back to tell which tip is showing.
        if (type == 1) {
            mTvTipContent.setText(R.string.detail_video_tip_after_first);
            mTvTipOperate.setText(R.string.detail_video_tip_operate_continue);
        } else if (type == 2) {
            mTvTipContent.setText(R.string.detail_video_tip_after_pause);
            mTvTipOperate.setText(R.string.detail_video_tip_operate_play);
        }
    }

    /**
     * 处理点击画面和拖动进度条时控制栏的显示与隐藏
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    if (mChangePosition) {
                        long duration = getDuration();
                        // This is the seek position as a percentage of the duration, with a zero
                        // duration replaced by 1 to avoid dividing by zero. For example, 30000 ms
                        // into 120000 ms gives 30000*100/120000 = 25.
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        bottomProgressBar.setProgress(progress);
                    }
                    // A plain tap, with no seek or volume drag, reports event 102 and toggles the
                    // controls.
                    if (!mChangePosition && !mChangeVolume) {
                        onEvent(102);
                        onClickUiToggle();
                    }
                    break;
            }
        } else if (id == R.id.bottom_seek_progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Holding the seek bar cancels the auto-hide timer, and releasing it restarts
                    // the timer, so the controls stay visible while dragging.
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the touched view's own handling still
        // runs.
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base handler runs first for its own ids. The Sensors tracking call below runs once
        // on every path through this method, including the early returns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_tiny:
                Jzvd.backPress();
                //返回后若当前播放器仍在播放则暂停
                if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentState == CURRENT_STATE_PLAYING) {
                    onEvent(3);
                    JZMediaManager.pause();
                    JzvdMgr.getCurrentJzvd().currentState = CURRENT_STATE_PAUSE;
                    onStatePause();
                }
                break;
            case R.id.jz_play_pause:
                playToggle();
                break;
            case R.id.jz_sound_toggle:
                startDismissControlViewTimer();
                // This flips the flag shared by all instances, then sets the current media
                // interface's volume to 0 or 1 on both channels.
                mIsMute = !mIsMute;
                if (mIsMute) {
                    mIvSoundToggle.setImageResource(R.drawable.ic_video_sound_mute);
                    JZMediaManager.instance().jzMediaInterface.setVolume(0.0F, 0.0F);
                } else {
                    mIvSoundToggle.setImageResource(R.drawable.ic_video_sound_not_mute);
                    JZMediaManager.instance().jzMediaInterface.setVolume(1.0F, 1.0F);
                }
                break;
            case R.id.jz_exit_video:
                Jzvd.SAVE_PROGRESS = false;
                // The steps run in this order: SAVE_PROGRESS is cleared, every player is released,
                // and then CloseVideoEvent is posted.
                Jzvd.releaseAllVideos();
                EventBus.getDefault().post(new CloseVideoEvent(context));
                break;
            case com.velnovel.fengyouhui.R.id.back:
                Jzvd.backPress();
                break;
            case R.id.tv_operate:
                // The showing tip is identified by comparing the operate text with the two string
                // resources. An empty text leaves the tip visible and does nothing.
                String tipOperate = mTvTipOperate.getText().toString();
                String tipContinue = getResources().getString(R.string.detail_video_tip_operate_continue);
                String tipPlay = getResources().getString(R.string.detail_video_tip_operate_play);
                if (TextUtils.isEmpty(tipOperate)) {
                    break;
                }

                mRlPlayTip.setVisibility(GONE);
                // Continue means playing without Wi-Fi: playback starts, and the static flag stops
                // later network tips in every instance.
                if (tipOperate.equals(tipContinue)) {
                    startVideo();
                    Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                } else if (tipOperate.equals(tipPlay)) {
                    // A missing url shows the no-url toast and leaves the tip hidden without
                    // starting anything.
                    if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Sources starting with "file" or "/" skip the tip. So do a true result from
                    // JZUtils.isWifiConnected and a tip that was already shown.
                    if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                            !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                            !JZUtils.isWifiConnected(getContext()) &&
                            !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                        showWifiDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The texture view is prepared and attached before JZMediaManager.setDataSource receives the source and
                    // the state moves to preparing.
                    initTextureView();
                    addTextureView();
                    JZMediaManager.setDataSource(jzDataSource);
                    onStatePreparing();
                    // Event 1 is reported once the state has moved to preparing.
                    onEvent(1);
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Acts on currentState. Normal starts playback after the network check and reports 0, playing
     * pauses and reports 3, paused resumes and reports 4, and auto-complete restarts and reports
     * 2. Error and any other state do nothing.
     */
    public void playToggle() {
        // Checking for a null source first keeps the getCurrentUrl() calls below from throwing. A
        // missing source shows the no-url toast instead.
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == CURRENT_STATE_NORMAL) {
            // Playback starts for a local source (starting with "file" or "/"), on Wi-Fi, or once
            // the tip has been shown. Otherwise the tip appears instead.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) &&
                    !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
            onEvent(0);
        } else if (currentState == CURRENT_STATE_PLAYING) {
            onEvent(3);
            JZMediaManager.pause();
            onStatePause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onEvent(4);
            JZMediaManager.start();
            onStatePlaying();
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            onEvent(2);
            startVideo();
        }
    }

    @Override
    public void showWifiDialog() {
        mRlPlayTip.setVisibility(VISIBLE);
        setPlayTip(1);
    }

    public void goOnErrorWifiTo4G() {

    }

    public void goOnErrorNetDisconnected() {

    }

    public void goOnWifiConnected() {

    }

    @Override
    public void changeUrl(int position, long seek) {
        super.changeUrl(position, seek);
        mRlPlayTip.setVisibility(GONE);
    }

    @Override
    public void changeUrl(JZDataSource jzDataSource, long seek) {
        super.changeUrl(jzDataSource, seek);
        mRlPlayTip.setVisibility(GONE);
    }
}
