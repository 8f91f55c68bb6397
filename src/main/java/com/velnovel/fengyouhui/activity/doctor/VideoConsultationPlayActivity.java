/*
 * Plays one consultation video full screen. The URL, cover image and duration arrive as intent
 * extras. initData reads the extras and styles the status bar, then initView sets up the MyJzvdStd
 * player and starts playback at once when a URL is present. Three flags control a tap overlay:
 * playStarted turns true when the player calls onPlayingClear, playPaused blocks overlay toggling,
 * and controlsShown is true while the overlay is hidden. A tap on the video shows the overlay and
 * posts hideControlsTask to uiHandler, which hides it again after 3000 ms. onDestroy removes that
 * task and releases the player.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.dratezo.call.R;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoConsultationPlayActivity extends BaseActivity {
    @BindView(R.id.jzvd_std)
    MyJzvdStd jzvdStd;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private String videoUrl;
    private String coverImageUrl;
    private long videoTime;
    private boolean controlsShown;
    private boolean playStarted;
    private boolean playPaused;
    /**
     * Created with the activity on the main thread, so posted tasks run on the main thread.
     */
    Handler uiHandler = new Handler();
    /**
     * Hides the overlay and sets controlsShown so that the next tap shows it again.
     */
    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            VideoConsultationPlayActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    controlsShown = true;
                    hideControls();
                }
            });
        }
    };

    /**
     * Example while playing with the overlay hidden (controlsShown true): a tap shows it,
     * schedules the hide in 3000 ms and sets the flag to false. A second tap within 3 s cancels
     * that hide, hides the overlay and sets the flag back to true. While paused, a tap only
     * cancels any pending hide.
     */
    private void toggleControls() {
        if (uiHandler != null) {
            uiHandler.removeCallbacks(hideControlsTask);
        }
        if (playPaused) {
            return;
        }

        if (controlsShown) {
            showControls();
            uiHandler.postDelayed(hideControlsTask, 3000L);
        } else {
            hideControls();
        }

        controlsShown = !controlsShown;
    }

    /**
     * Null-checked, unlike showControls, so it can run from the timer or from the completion
     * callback.
     */
    private void hideControls() {
        if (startLayout != null) {
            startLayout.setVisibility(View.GONE);
        }
        if (ivBack != null) {
            ivBack.setVisibility(View.GONE);
        }
        if (ivPlay != null) {
            ivPlay.setVisibility(View.GONE);
        }
        if (tvTime != null) {
            tvTime.setVisibility(View.GONE);
        }
    }

    private void showControls() {
        startLayout.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * The first call starts the video and sets playPaused, so taps do nothing until onPlayingClear
     * sets playStarted and clears playPaused. Later calls switch between pause and resume.
     */
    private void togglePlayback() {
        if (!playStarted) {
            jzvdStd.startVideo();
            ivPlay.setImageResource(R.mipmap.home_video_pause);
            hideControls();
            playPaused = true;
        } else {
            // 3: player is currently playing
            if (jzvdStd.currentState == 3) {
                Jzvd.goOnPlayOnPause();
                ivPlay.setImageResource(R.drawable.home_video_play);
                // Pausing cancels the pending auto-hide, so the overlay stays visible while
                // paused.
                uiHandler.removeCallbacks(hideControlsTask);
                playPaused = true;
            } else {
                // Any state other than 3 is treated as paused and resumed.
                Jzvd.goOnPlayOnResume();
                ivPlay.setImageResource(R.mipmap.home_video_pause);
                playPaused = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_consultation_play);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        // initData must run first because initView reads videoUrl, coverImageUrl and videoTime.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the pending hide so it cannot run after destruction. Any exception from
            // cleanup is swallowed.
            uiHandler.removeCallbacks(hideControlsTask);
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("VideoUrl");
            coverImageUrl = intent.getStringExtra("ImageUrl");
            // A missing duration defaults to 0, which hides the time label in initView.
            videoTime = intent.getLongExtra("VideoTime", 0);
        }
        ImmersionBar mImmersionBar;
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.black);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.fitsSystemWindows(true);
        // The 0.2 status bar alpha is applied only below API 23.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            mImmersionBar.statusBarAlpha(0.2f);
        }
        mImmersionBar.init();
    }

    public void initView() {
        // Assigns the same view id that ButterKnife already bound.
        jzvdStd = findViewById(R.id.jzvd_std);
        if (tvTime != null && videoTime > 0) {
            tvTime.setVisibility(View.VISIBLE);
            // The long duration is cast to int before DateUtils formats it. The label starts at
            // 00:00 of that total.
            tvTime.setText("00:00/" + DateUtils.formatHms((int) videoTime));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            jzvdStd.setUp(new JZDataSource(videoUrl), 2);
        }
        if (!TextUtils.isEmpty(coverImageUrl)) {
            Glide.with(this).load(coverImageUrl).into(jzvdStd.thumbImageView);
        }
        jzvdStd.setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE,
                View.VISIBLE, View.GONE, View.GONE);
        jzvdStd.setJzvdStdListener(new MyJzvdStd.PlayerListener() {
            @Override
            public void onTimeUpdate(String curPlayT, String limitMaxT) {
                if (tvTime != null) {
                    tvTime.setText(curPlayT + "/" + limitMaxT);
                }
            }

            @Override
            public void onPlayingClear() {
                startLayout.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);

                ivPlay.setImageResource(R.mipmap.home_video_pause);

                controlsShown = true;
                playPaused = false;
                playStarted = true;
            }

            @Override
            public void onComplete() {
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(hideControlsTask);
                }
                hideControls();
                if (ivBack != null) {
                    ivBack.setVisibility(View.VISIBLE);
                }

                playPaused = true;
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                toggleControls();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Playback starts by itself only when a URL was supplied. Without one, nothing is set up
        // or started.
        if (!TextUtils.isEmpty(videoUrl)) {
            togglePlayback();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Cancels the pending hide and hides all player controls before closing.
                uiHandler.removeCallbacks(hideControlsTask);
                jzvdStd.setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE);
                finish();
                break;
            case R.id.iv_play:
                togglePlayback();
                break;
        }
    }

}
