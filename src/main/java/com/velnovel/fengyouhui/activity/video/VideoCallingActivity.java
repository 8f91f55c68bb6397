/*
 * Runs a one-to-one video consultation screen. It loads the consultation detail from the server,
 * lays out the panel for its status, then places or answers a call through the TRTC SDK and tears
 * the room down on hang-up, on the remote side leaving, or on a lost connection that does not
 * recover in time. Server replies fill roomId, videoId, appId, userSig, userId and streamId, and
 * enterRoom copies them into the SDK parameters, so a room is entered only after startCall or
 * acceptCall succeeds. The static PlayerState is shared with the floating-window service and other
 * screens: playPosition decides whether a minimize hands over the local or the remote view, and
 * onRestart takes those views back. EventBus messages from elsewhere drive the incoming-call
 * overlay, answers and refreshes, and a system-dialog receiver minimizes the screen when home or
 * recents is pressed.
 */
package com.velnovel.fengyouhui.activity.video;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.ConsultationListActivity;
import com.velnovel.fengyouhui.activity.doctor.VideoPhoneMessageActivity;
import com.velnovel.fengyouhui.activity.message.CommentDoctorAct;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.video.VideoCallReturnBean;
import com.velnovel.fengyouhui.bean.video.VideoDetailedBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.rongcloud.FloatViewMessage;
import com.velnovel.fengyouhui.rongcloud.MusicContrlMessage;
import com.velnovel.fengyouhui.rongcloud.RefreshEvMessage;
import com.velnovel.fengyouhui.rongcloud.VideoCallMessage;
import com.velnovel.fengyouhui.rongcloud.VideoUIAnswerMessage;
import com.velnovel.fengyouhui.rongcloud.VideoUIMessage;
import com.velnovel.fengyouhui.service.FloatVideoWindowService;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DateUtils2;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.PlayerState;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.chat.BadgeTextView;
import com.velnovel.fengyouhui.views.dialog.VideoSelectorDialog;
import com.velnovel.fengyouhui.views.dialog.VideoStartCallDialog;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: initView registers every bound control with it, and
 * onClick switches on the view id to pick the action.
 */
public class VideoCallingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for TimerHandler. msgTick adds one second to waitSeconds and msgTimeout ends
     * the call; the timer task started on connection loss sends them.
     */
    private final int msgTick = 11;
    private final int msgTimeout = 12;
    private final int msgRetry = 13;
    private final int msgFinish = 14;

    /**
     * Guards showCallPanel so the preview restarts only when the panel was hidden. resetCallViews
     * sets it back to false.
     */
    boolean callPanelVisible = false;

    /**
     * Shared SDK instance taken in onCreate. exitRoom(true) and onDestroy set it to null after
     * destroying the shared instance. The mute toggles and the remote-view callbacks dereference
     * it directly, so they need it to be set.
     */
    private TRTCCloud trtcCloud;
    /**
     * Obtained from trtcCloud in onCreate. switchCamera and toggleAudioRoute use it and need it
     * set.
     */
    private TXDeviceManager deviceManager;

    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.rbv_discovery)
    RelativeLayout rbvDiscovery;
    @BindView(R.id.txcvv_local)
    TXCloudVideoView txcvvLocal;
    /**
     * Remote video view. onFirstVideoFrame stretches it to full screen, and minimizeToFloat hands
     * it to PlayerState when playPosition is 2.
     */
    @BindView(R.id.txcvv_rmote)
    TXCloudVideoView txcvvRmote;

    @BindView(R.id.btn_mute_audio)
    Button btnMuteAudio;
    @BindView(R.id.btn_mute_video)
    Button btnMuteVideo;
    @BindView(R.id.ib_switch_camera)
    ImageButton ibSwitchCamera;
    @BindView(R.id.btn_audio_route)
    Button btnAudioRoute;

    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_start_title_time)
    TextView tvStartTitleTime;
    @BindView(R.id.tv_video_finish)
    TextView tvVideoFinish;

    /**
     * Passed to every startLocalPreview call, so a restarted preview keeps the camera last chosen
     * by switchCamera.
     */
    private boolean isFrontCamera = true;
    /**
     * Tracks the audio route locally because the SDK value is never read back. It starts true, so
     * the first tap on the route button switches to the earpiece.
     */
    private boolean isSpeakerOn = true;

    @BindView(R.id.btn_toast)
    TextView btnToast;
    @BindView(R.id.iv_menu_right)
    ImageView ivMenuRight;//问诊记录图标
    @BindView(R.id.iv_menu_left)
    ImageButton ivMenuLeft;
    @BindView(R.id.iv_redline)
    ImageView ivRedline;
    @BindView(R.id.ll_tip_top)
    LinearLayout llTipTop;
    @BindView(R.id.tv_msg_tip)
    TextView tvMsgTip;
    @BindView(R.id.iv_msg_more)
    ImageView ivMsgMore;
    @BindView(R.id.CircleImageView)
    CircleImageView civDoctorHead;
    @BindView(R.id.CircleImageView_small)
    CircleImageView civDoctorHeadSmall;
    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_operate1)
    TextView tvOperate1;
    @BindView(R.id.tv_operate2)
    TextView tvOperate2;
    //视频评分
    @BindView(R.id.srb_rate_bar)
    ScaleRatingBar srbRateBar;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.CircleImageView_ev)
    CircleImageView civDoctorHeadEv;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    //标题栏
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_consult_list)
    LinearLayout llConsultList;
    @BindView(R.id.ll_doctor_evaluate)
    LinearLayout llDoctorEvaluate;
    //水印图片
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    //房间号
    @BindView(R.id.tv_roomNumber)
    TextView tvRoomNumber;
    @BindView(R.id.iv_video_icon)
    ImageView ivVideoIcon;
    @BindView(R.id.ll_subscribe_time)
    LinearLayout llSubscribeTime;
    @BindView(R.id.ll_controller)
    LinearLayout llController;

    // 视频 consultId
    private String consultId = "";
    /**
     * Required by startCall. A value from the launch extras wins; otherwise loadConsultDetail
     * fills it from the detail, but only while it is still empty.
     */
    private String catalogId = "";
    //房间号
    private String roomId;
    // 视频id
    private String videoId;
    //签名
    private String userSig = "";
    /**
     * userId, appId and streamId are set from server replies in startCall and acceptCall, and
     * enterRoom copies them into TRTCParams.
     */
    private String userId;
    private int appId;
    private String streamId;
    /**
     * Set from the launch intent or from onNewIntent. When true, the screen skips the pre-call
     * panel and answers at once through acceptCall.
     */
    private boolean directAnswer = false;
    /**
     * Launch flag that shows the incoming-call overlay with answer and refuse, so the user chooses
     * instead of answering at once.
     */
    private boolean isShowAnswer = false;
    // sdk 监听器
    private VideoCallingActivity.TrtcRoomListener trtcListener = null;
    //是否还原ev
    private boolean isRefreshEv = false;
    //通话状态
    private int videoStatus;

    /******************视频Ev相关*******************/
    private VideoSelectorDialog videoSelectorDialog;
    /**
     * Created lazily by showStartCallDialog and reused afterwards, so its listeners and label are
     * fixed by the first call.
     */
    VideoStartCallDialog videoStartDialog;

    /**
     * The dialog is built once and reused, so status only picks the button label on first
     * creation. The stop button restores the operate buttons for the current status, because the
     * tv_operate_1 click hid both of them before opening it.
     */
    private void showStartCallDialog(int status) {
        if (null == videoStartDialog) {
            // The tv_operate_1 click passes 1, which picks the first label. Any other status would
            // pick the second label, but only when this first creation happens.
            videoStartDialog = new VideoStartCallDialog(VideoCallingActivity.this, status == 1 ? "接诊并视频通话" : "开始视频");
            videoStartDialog.setStopClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoStartDialog.dismiss();
                    if (null != videoDetail) {
                        // This local shadows the method parameter. It is re-read from videoDetail
                        // at click time, so the buttons restored follow the most recently loaded
                        // detail rather than the value passed in at creation.
                        Integer status = videoDetail.getStatus();
                        if (null != status) {
                            if (status == 1) {
                                tvOperate1.setVisibility(View.VISIBLE);
                            } else if (status == 2) {
                                tvOperate1.setVisibility(View.VISIBLE);
                                tvOperate2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }).setFinishClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // startCall asks the server for room credentials and enters the room when the
                    // reply carries status 0.
                    startCall();
                }
            }).setCancelable(false);
        }
        // The show is skipped while the dialog is already on screen, so repeated taps on the
        // operate button open nothing new.
        if (null != videoStartDialog && !videoStartDialog.isShowing()) {
            videoStartDialog.show();
        }

    }

    /******************视频功能Trtc***********************/
    private void enterRoom() {
        // By Java precedence this reads (non-empty and "null") or empty, which means it is true
        // when roomId is empty or is the literal text null. That text is what concatenating a null
        // value with "" produces. Example: "null" or "" shows the dialog and finishes on tap;
        // "8812" continues.
        if (!TextUtils.isEmpty(roomId) && "null".equals(roomId) || TextUtils.isEmpty(roomId)) {
            DialogFactory.showSingleButtonDialog(VideoCallingActivity.this, "mRoomId为空，无法进入房间。", "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, false, 0.75f);
            return;
        }

        // The listener is created in onCreate. If setup there threw inside its try block, the
        // listener is still null, and this check stops the room entry with a toast.
        if (null == trtcListener) {
            PromptUtils.showToast(VideoCallingActivity.this, "trtcCloudImplListener对象为空");
            return;
        }

        // All fields come from the last successful startCall or acceptCall reply. Entering before
        // either reply has arrived would send empty credentials.
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = appId;
        trtcParams.userId = userId;
        trtcParams.strRoomId = String.valueOf(roomId);
        trtcParams.userSig = userSig;
        trtcParams.streamId = streamId;

        // The preview starts before the trtcCloud null check. startLocalPreview does its own null
        // check and also resets the panel views, so the screen is cleared even when the SDK is
        // missing.
        startLocalPreview();
        if (null == trtcCloud) {
            PromptUtils.showToast(VideoCallingActivity.this, "mTRTCCloud对象为空");
            return;
        }

        // The listener must be attached before enterRoom so that onEnterRoom and the remote-user
        // callbacks reach TrtcRoomListener.
        trtcCloud.setListener(trtcListener);
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    /**
     * With isDestroy false, the shared SDK instance stays alive for a later call in the same
     * screen. With true, it is released and trtcCloud becomes null. The listener is detached
     * before exitRoom, so no room callbacks reach this screen after leaving.
     */
    private void exitRoom(boolean isDestroy) {
        if (null != trtcCloud) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.setListener(null);
            trtcCloud.exitRoom();
            // The duration counter is stopped only here, inside the null check. When trtcCloud is
            // already null, callers that want the counter stopped call stopDurationTimer
            // themselves.
            stopDurationTimer();
        }

        // Puts the local view back to full screen, undoing the small corner window that
        // onFirstVideoFrame applied when the remote video arrived.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txcvvLocal.setLayoutParams(params);
        if (isDestroy) {
            // Nulling the field before destroying the instance makes later null checks skip the
            // SDK instead of touching a released object.
            trtcCloud = null;
            TRTCCloud.destroySharedInstance();
            Log.e("VideoCallingActivity", "exitRoom:  ============= 销毁视频 对象");
        }

    }

    /**
     * Most recent successful detail from queryConsultFlow. It is null until the first reply, and
     * the click handlers that depend on it show a toast and do nothing while it is null.
     */
    private VideoDetailedBean videoDetail = null;

    /**
     * Switches the whole pre-call information panel in one step. False hides it while a call or an
     * incoming-call overlay owns the screen; true brings it back after a refusal.
     */
    private void setCallViewsVisible(boolean isShow) {
        if (isShow) {
            civDoctorHead.setVisibility(View.VISIBLE);
            tvTipTitle.setVisibility(View.VISIBLE);
            llTipTop.setVisibility(View.VISIBLE);
            llDoctorEvaluate.setVisibility(View.VISIBLE);
            llSubscribeTime.setVisibility(View.VISIBLE);
            tvOperate1.setVisibility(View.VISIBLE);
            tvOperate2.setVisibility(View.VISIBLE);
        } else {
            civDoctorHead.setVisibility(View.GONE);
            tvTipTitle.setVisibility(View.GONE);
            llTipTop.setVisibility(View.GONE);
            llDoctorEvaluate.setVisibility(View.GONE);
            llSubscribeTime.setVisibility(View.GONE);
            tvOperate1.setVisibility(View.GONE);
            tvOperate2.setVisibility(View.GONE);
        }

    }

    /**
     * Set true once the floating service connects. unbindFloatService clears it, and onRestart and
     * onDestroy check it before unbinding.
     */
    private boolean serviceBound;
    /**
     * Bound through the application context by bindFloatService, so the binding is not tied to
     * this activity's own context while the task sits in the background.
     */
    ServiceConnection floatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBound = true;
            // The cast holds only when FloatVideoWindowService returns its FloatVideoBinder from
            // onBind.
            FloatVideoWindowService.FloatVideoBinder binder = (FloatVideoWindowService.FloatVideoBinder) iBinder;
            floatService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            floatService = null;
        }
    };
    private FloatVideoWindowService floatService = null;

    /**
     * Registered in onCreate and unregistered and nulled in onDestroy. The null check in
     * unregisterHomeWatcher stops a second unregister.
     */
    private HomeWatcherReceiver homeReceiver = null;

    private void registerHomeWatcher() {
        homeReceiver = new HomeWatcherReceiver();
        // Home, recents and gesture navigation broadcast this action with a reason extra, which
        // HomeWatcherReceiver inspects.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, filter);
    }

    /**
     * playPosition 1 to 4 counts as a live or pending call. In that case the view to hand over is
     * chosen and the task goes to the back with the floating service bound. Any other value ends
     * the screen. Example: playPosition 2 hands over txcvvRmote with bufferSize 2; 1, 3 or 4 hands
     * over txcvvLocal with bufferSize 1. onRestart later reads bufferSize to reattach the views.
     */
    public void minimizeToFloat() {
        int playPosition = PlayerState.playPosition;
        if (playPosition == 1 || playPosition == 2 || playPosition == 3 || playPosition == 4) {
            if (playPosition == 2) {
                PlayerState.videoView = txcvvRmote;
                PlayerState.bufferSize = 2;
            } else if (playPosition == 1 || playPosition == 3 || playPosition == 4) {
                PlayerState.videoView = txcvvLocal;
                PlayerState.bufferSize = 1;
            }

            // Overlay permission is checked only on API levels above N. Without it, a dialog
            // offers the system settings page, and the screen stays in front with the call
            // running.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !Settings.canDrawOverlays(VideoCallingActivity.this)) {
                DialogFactory.showTwoButtonDialog(VideoCallingActivity.this, "悬浮窗权限未获取", "你的手机没有授权云医通获得悬浮窗权限，视频问诊最小化不能正常使用", "开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1234);
                    }
                }, "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, false, 0.75f);
            } else {
                // moveTaskToBack keeps the activity and the room alive, and the bound service then
                // shows PlayerState.videoView in a floating window.
                moveTaskToBack(true);
                bindFloatService();
            }
        } else {
            // With no call in progress, there is nothing to keep. The SDK is released and the
            // screen closes with no exit animation.
            exitRoom(true);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. isMuted is set as soon as the bind
     * is requested, without waiting for onServiceConnected.
     */
    public void bindFloatService() {
        Intent floatIntent = new Intent(VideoCallingActivity.this, FloatVideoWindowService.class);
        App.getInstance().getApplicationContext().bindService(floatIntent, floatConnection, BIND_AUTO_CREATE);
        PlayerState.isMuted = true;
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not bound, and the
     * catch absorbs it. This is what makes the unconditional call in onMainEvent harmless; in that
     * case isMuted and serviceBound keep their values.
     */
    public void unbindFloatService() {
        if (null != floatConnection) {
            try {
                App.getInstance().getApplicationContext().unbindService(floatConnection);
                PlayerState.isMuted = false;
                serviceBound = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Acts as an open-ended seconds counter: a countdown of Integer.MAX_VALUE ms (about 24.8 days)
     * with 1000 ms ticks. Each tick shows durationSeconds and then increments it. Example: after
     * startDurationTimer(0), the first tick right after start shows formatHms(0), and the next
     * tick, a second later, shows formatHms(1).
     */
    CountDownTimer durationTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvStartTitleTime.setText(DateUtils.formatHms(durationSeconds++));
        }

        @Override
        public void onFinish() {
        }
    };
    private int durationSeconds = 0;

    /**
     * Negative inputs are clamped to 0. The counter restarts from the given second, and the title
     * label becomes visible.
     */
    private void startDurationTimer(int callTimeSeconds) {
        durationSeconds = callTimeSeconds > 0 ? callTimeSeconds : 0;
        durationTimer.start();
        tvStartTitleTime.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the counter to 0 and hides the label. Cancelling a timer that is not running has no
     * effect, so repeated calls from the teardown paths are harmless.
     */
    private void stopDurationTimer() {
        if (null != durationTimer) {
            durationSeconds = 0;
            durationTimer.cancel();
            tvStartTitleTime.setVisibility(View.GONE);
        }
    }


    /**
     * resetCallViews runs first, so starting a preview also hides the discovery panel. The preview
     * renders into txcvvLocal with the current camera.
     */
    private void startLocalPreview() {
        resetCallViews();
        if (null != trtcCloud) {
            trtcCloud.startLocalPreview(isFrontCamera, txcvvLocal);
        }
    }

    /**
     * Hides the discovery panel and its label and clears callPanelVisible, so the next
     * showCallPanel will show them again.
     */
    private void resetCallViews() {
        callPanelVisible = false;
        rbvDiscovery.setVisibility(View.GONE);
        tvView.setVisibility(View.GONE);
    }

    /**
     * Shows the panel and starts the preview only when it is hidden. The preview starts first, so
     * the reset inside startLocalPreview does not undo the panel state set afterwards.
     */
    private void showCallPanel() {
        if (!callPanelVisible) {
            startLocalPreview();
            callPanelVisible = true;
            rbvDiscovery.setVisibility(View.VISIBLE);
            tvView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is flipped before the call, so the device manager and later startLocalPreview calls
     * both see the new camera.
     */
    private void switchCamera() {
        isFrontCamera = !isFrontCamera;
        deviceManager.switchCamera(isFrontCamera);
    }

    /**
     * Created by startTimeoutTimer on connection loss. It is cancelled and nulled on recovery, on
     * timeout, and in onDestroy.
     */
    private Timer timeoutTimer;

    /**
     * Counts how long the connection stays lost. A java.util.Timer runs the task off the UI thread
     * every second and posts to tickHandler, which increments waitSeconds and performs the timeout
     * teardown.
     */
    private void startTimeoutTimer() {
        // Reset here so each disconnection gets the full wait instead of continuing a previous
        // count.
        waitSeconds = 0;
        timeoutTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The field is read once into a local because onConnectionRecovery can null it
                // between the check and the send.
                VideoCallingActivity.TimerHandler handler = tickHandler;
                if (handler == null) {
                    return;
                }
                Message msg = handler.obtainMessage(msgTick);
                // Each run below the limit sends msgTick. Example: with a limit of 60, runs at 0
                // s, 1 s and onward send ticks until the handler has counted to 60; the next run
                // sends msgTimeout, about a minute after the loss.
                if (waitSeconds < waitLimitSeconds) {
                    handler.sendMessage(msg);
                } else {
                    msg = handler.obtainMessage(msgTimeout);
                    handler.sendMessage(msg);

                    Log.e("VideoCallingActivity", "handleMessage:   超时了  == " + waitSeconds);
                    // Besides the timeout message, playPosition is reset and a local
                    // VideoCallMessage of type 2 is posted for other subscribers. Both happen on
                    // the timer thread.
                    PlayerState.playPosition = 0;
                    VideoCallMessage m = new VideoCallMessage();
                    m.setLocalEvent(true);
                    m.setOperateType(2);
                    EventBus.getDefault().post(m);
                }
            }
        };
        // Zero delay means the first run happens immediately, so the count starts at the moment of
        // the loss.
        timeoutTimer.schedule(timerTask, 0, 1000);
    }

    private int waitSeconds = 0;
    /**
     * Seconds of lost connection allowed before the timeout ends the call.
     */
    private int waitLimitSeconds = 60;
    private VideoCallingActivity.TimerHandler tickHandler = null;
    private VideoCallingActivity.TimerHandler retryHandler = null;
    private int retryLimit = 5;
    private int retryCount = 0;

    /**
     * Handler created in onConnectionLost, on that callback's thread. Timeout cancels the timer
     * and drops the handler before tearing down, so no further ticks are handled. It then destroys
     * the SDK instance and finishes with a toast.
     */
    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgTick) {
                waitSeconds++;
            } else if (msg.what == msgTimeout) {
                // The timer is cancelled first so that later scheduled runs stop posting messages
                // to a screen that is finishing.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                tickHandler = null;
                exitRoom(true);
                PromptUtils.showToast(VideoCallingActivity.this, "通话异常结束");
                finish();
            }


        }
    }

    /**
     * Back minimizes instead of closing. Other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            minimizeToFloat();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The button label switches to the other resource string each time, and isSpeakerOn records
     * which route was last set.
     */
    private void toggleAudioRoute() {
        if (isSpeakerOn) {
            isSpeakerOn = false;
            deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece);
            btnAudioRoute.setText(getString(R.string.chang_to_speaker));
        } else {
            isSpeakerOn = true;
            deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
            btnAudioRoute.setText(getString(R.string.chang_to_earcall));
        }
    }

    /**
     * The button's selected state holds the mute flag. Unselected means audio is live, so a tap
     * mutes it and selects the button; a tap when selected does the reverse.
     */
    private void toggleMuteAudio() {
        boolean isSelected = btnMuteAudio.isSelected();
        if (!isSelected) {
            trtcCloud.muteLocalAudio(true);
            btnMuteAudio.setText(getString(R.string.audio_on));
        } else {
            trtcCloud.muteLocalAudio(false);
            btnMuteAudio.setText(getString(R.string.audio_off));
        }
        btnMuteAudio.setSelected(!isSelected);
    }

    /**
     * Same selected-state scheme as the audio toggle. Turning video back on restarts the preview
     * with the current camera into txcvvLocal.
     */
    private void toggleMuteVideo() {
        boolean isSelected = btnMuteVideo.isSelected();
        if (!isSelected) {
            trtcCloud.stopLocalPreview();
            btnMuteVideo.setText(getString(R.string.open_camera));
        } else {
            trtcCloud.startLocalPreview(isFrontCamera, txcvvLocal);
            btnMuteVideo.setText(getString(R.string.video_off));
        }
        btnMuteVideo.setSelected(!isSelected);
    }

    /**
     * Must run after ButterKnife.bind, because each field here is injected by that call and is
     * null before it.
     */
    private void initView() {
        ivBack.setOnClickListener(this);
        btnMuteAudio.setOnClickListener(this);
        btnMuteVideo.setOnClickListener(this);
        ibSwitchCamera.setOnClickListener(this);
        btnAudioRoute.setOnClickListener(this);
        tvVideoFinish.setOnClickListener(this);
        tvOperate1.setOnClickListener(this);
        tvOperate2.setOnClickListener(this);
        llConsultList.setOnClickListener(this);
        ivMenuRight.setOnClickListener(this);
        btnToast.setOnClickListener(this);
        llTipTop.setOnClickListener(this);
        llDoctorEvaluate.setOnClickListener(this);
        ivMenuLeft.setOnClickListener(this);
        txcvvRmote.setOnClickListener(this);
        // The overlay's answer and refuse buttons go through onClick as well, under the ids
        // iv_float_answer and iv_float_refuse.
        ivFloatAnswer.setOnClickListener(this);
        ivFloatRefuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                minimizeToFloat();
                break;
            }
            case R.id.btn_mute_audio: {
                toggleMuteAudio();
                break;
            }
            case R.id.btn_mute_video: {
                toggleMuteVideo();
                break;
            }
            case R.id.ib_switch_camera: {
                switchCamera();
                break;
            }
            case R.id.btn_audio_route: {
                toggleAudioRoute();
                break;
            }
            case R.id.tv_video_finish: {
                // A new dialog is built on each tap. Its stop button hangs up with status 3 and
                // its finish button with status 6; hangUpCall maps these to the pause and
                // end-consultation outcomes.
                videoSelectorDialog = new VideoSelectorDialog(VideoCallingActivity.this, 1, "问诊结束后将无法再次发起，如需临时停止可选择暂停通话。");
                videoSelectorDialog.setStopClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hangUpCall(3);
                    }
                }).setFinishClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hangUpCall(6);
                    }
                }).setCancelable(true);
                if (!videoSelectorDialog.isShowing()) {
                    videoSelectorDialog.showDialog();
                }
                break;
            }
            case R.id.tv_operate_1: {
                // Both operate buttons are hidden before the start dialog opens. The dialog's stop
                // button restores them from the current status.
                if (null == videoDetail) {
                    PromptUtils.showToast(VideoCallingActivity.this, "视频消息为空，无法呼叫医生");
                    return;
                } else {
                    tvOperate1.setVisibility(View.GONE);
                    tvOperate2.setVisibility(View.GONE);
                    showStartCallDialog(1);
                }
                break;
            }
            case R.id.tv_operate_2: {
                // Only the finish button acts here, ending the consultation with status 6. The
                // stop listener is left empty.
                videoSelectorDialog = new VideoSelectorDialog(VideoCallingActivity.this, 2, "问诊结束后将无法再次发起，接诊12小时后自动结束");
                videoSelectorDialog.setStopClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setFinishClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hangUpCall(6);
                    }
                }).setCancelable(true);
                if (!videoSelectorDialog.isShowing()) {
                    videoSelectorDialog.showDialog();
                }
                break;
            }
            case R.id.ll_consult_list:
            case R.id.iv_menu_right: {
                // checkFloatPermission minimizes the screen when a call is live and returns false
                // only when overlay permission is missing. When no call is live, it returns true
                // at once. REORDER_TO_FRONT brings an existing list screen forward instead of
                // stacking a new one.
                if (checkFloatPermission()) {
                    Intent intent = new Intent(VideoCallingActivity.this, ConsultationListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("consultOrderId", consultId);
                    intent.putExtra("taskId", getTaskId());
                    startActivity(intent);
                }
                break;
            }
            case R.id.ll_tip_top: {
                handleOperateClick(1);
                break;
            }
            case R.id.ll_doctor_evaluate: {
                handleOperateClick(2);
                break;
            }
            case R.id.iv_menu_left: {
                int status = PlayerState.playPosition;
                if (null != videoDetail) {
                    if (checkFloatPermission()) {
                        Intent intent = new Intent(VideoCallingActivity.this, ChatDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Concatenating with "" turns a null id into the text null rather than
                        // failing.
                        bundle.putString(AppConstants.doctorIdKey, videoDetail.getDoctorId() + "");
                        bundle.putString("otherId", videoDetail.getCatalogId() + "");
                        bundle.putString("documentId", videoDetail.getDocumentId() + "");

                        intent.putExtra("pushBundle", bundle);
                        intent.putExtra("consultingType", 3);
                        intent.putExtra("backToPage", "选择患者");
                        intent.putExtra("taskId", getTaskId());
                        startActivity(intent);
                    }
                } else {
                    PromptUtils.showToast(VideoCallingActivity.this, "消息为空，无法操作");
                }
                break;
            }
            case R.id.iv_float_answer: {//接听
                // Hides the overlay, then posts a local VideoCallMessage of type 3 before
                // acceptCall starts the server request.
                llCall.setVisibility(View.INVISIBLE);
                VideoCallMessage m = new VideoCallMessage();
                m.setLocalEvent(true);
                m.setOperateType(3);
                EventBus.getDefault().post(m);
                acceptCall();
                break;
            }
            case R.id.iv_float_refuse: {//拒绝
                // Both ids are needed because updateVideoStatus takes the room and the video. A
                // missing one stops the refusal with a toast before anything is posted.
                if (TextUtils.isEmpty(videoId)) {
                    PromptUtils.showToast(getApplicationContext(), "videoId为空，无法拒接");
                    return;
                }
                if (TextUtils.isEmpty(roomId)) {
                    PromptUtils.showToast(getApplicationContext(), "roomId为空，无法拒接");
                    return;
                }

                VideoCallMessage m = new VideoCallMessage();
                m.setLocalEvent(true);
                m.setOperateType(3);
                EventBus.getDefault().post(m);

                // Reports status 2, which hangUpCall's mapping lists as the other side refusing.
                // Any response, successful or not, resets playPosition, leaves the room while
                // keeping the SDK, and reloads the detail with UI.
                ApiRequester.getInstance().updateVideoStatus(roomId, videoId, 2, new ResultCallback<BaseDataResponseBean<VideoCallReturnBean>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<VideoCallReturnBean> response, int id) {
                        super.onResponse(response, id);
                        PlayerState.playPosition = 0;

                        exitRoom(false);
                        // After a call, the room id doubles as the consultation id for
                        // queryConsultFlow. acceptCall and onCreate make the same assignment.
                        consultId = roomId;
                        showCallPanel();
                        setCallViewsVisible(true);
                        showFloatCallView(false);
                        loadConsultDetail(true);
                    }
                });
                break;
            }
        }
    }

    /**
     * With showUi false, only the data fields, names, avatars, catalogId and tip text are
     * refreshed, and the layout switch is skipped. With true, the panels are also rearranged for
     * the status. The method returns early when the screen is finishing or consultId is empty.
     */
    private void loadConsultDetail(boolean showUi) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(consultId)) {
            PromptUtils.showToast(VideoCallingActivity.this, "咨询单id为空");
            return;
        }

        // The loading dialog is dismissed in both onResponse and onError, so every reply closes
        // it.
        showLoadingDialog();
        ApiRequester.getInstance().queryConsultFlow(consultId, new ResultCallback<BaseDataResponseBean<VideoDetailedBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<VideoDetailedBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                if (null == response) {
                    PromptUtils.showToast(VideoCallingActivity.this, "获取视频咨询详情失败");
                    return;
                } else {
                    if (response.isSuccess()) {
                        videoDetail = response.getData();

                        if (null != videoDetail) {
                            // A null video id becomes the text null here, not an empty string, so
                            // later TextUtils.isEmpty checks on videoId pass.
                            videoId = videoDetail.getVideoId() + "";
                            String doctorName = videoDetail.getDoctorName();
                            tvDoctorName.setText(doctorName + "医生");
                            long appointmentTime = videoDetail.getAppointmentTime();
                            videoDetail.getServeDateTime();

                            // The appointment time is in seconds and Date takes milliseconds.
                            // Example: 90 becomes 90000 ms.
                            String videoAnswerTimeStr = DateUtils2.formatDate(new Date(appointmentTime * 1000));
                            tvTime.setText(videoAnswerTimeStr + "");
                            String doctorHeaderUrl = videoDetail.getDoctorAvatar();
                            if (!TextUtils.isEmpty(doctorHeaderUrl)) {
                                Glide.with(VideoCallingActivity.this).load(doctorHeaderUrl).error(R.mipmap.default_docotr_head).into(civDoctorHead);
                                Glide.with(VideoCallingActivity.this).load(doctorHeaderUrl).error(R.mipmap.default_docotr_head).into(civDoctorHeadSmall);
                                Glide.with(VideoCallingActivity.this).load(doctorHeaderUrl).error(R.mipmap.default_docotr_head).into(civDoctorHeadEv);
                            }
                            // A catalogId from the launch extras is kept. Only an empty one is
                            // filled from the detail.
                            if (TextUtils.isEmpty(catalogId)) {
                                catalogId = videoDetail.getCatalogId() + "";
                            }

                            Integer status = videoDetail.getStatus();
                            String videoStatusDesc = videoDetail.getVideoStatusDesc();
                            tvMsgTip.setText(videoStatusDesc + "");
                            Integer videoStatus = videoDetail.getVideoStatus();

                            // A null status stops here, before the showUi check, so the layout is
                            // left untouched and only the toast appears.
                            if (status == null) {
                                PromptUtils.showToast(VideoCallingActivity.this, "[状态未知]" + videoStatusDesc);
                                return;
                            }

                            if (!showUi) {
                                return;
                            }

                            // The finish button is hidden on every refresh with UI.
                            // onRemoteUserEnterRoom shows it again when a call connects.
                            tvVideoFinish.setVisibility(View.GONE);
                            int evaluateStatus = videoDetail.getEvaluateStatus();

                            // Status 1 to 5 and the group -1, 0, 98 and 99 each set a layout. Any
                            // other value changes nothing beyond the hidden finish button above.
                            switch (status) {
                                // Status 1 shows only the first operate button, with a call icon,
                                // which opens the start dialog.
                                case 1:
                                    civDoctorHead.setVisibility(LinearLayout.VISIBLE);
                                    tvTipTitle.setVisibility(LinearLayout.VISIBLE);
                                    tvTipTitle.setText("已到预约时间");
                                    llTipTop.setVisibility(LinearLayout.VISIBLE);
                                    ivRedline.setVisibility(LinearLayout.GONE);
                                    tvMsgTip.setVisibility(View.VISIBLE);
                                    Drawable nav_up3 = getResources().getDrawable(R.mipmap.icon_speak);
                                    tvMsgTip.setCompoundDrawablesWithIntrinsicBounds(nav_up3, null, null, null);
                                    ivMsgMore.setVisibility(View.GONE);
                                    llDoctorEvaluate.setVisibility(LinearLayout.GONE);
                                    llSubscribeTime.setVisibility(LinearLayout.GONE);
                                    tvOperate1.setVisibility(View.VISIBLE);
                                    tvOperate2.setVisibility(View.GONE);
                                    Drawable nav_up1 = getResources().getDrawable(R.mipmap.call_icon);
                                    tvOperate1.setCompoundDrawablesWithIntrinsicBounds(nav_up1, null, null, null);
                                    tvOperate1.setText("邀请医生视频接诊");
                                    rlBottom.setVisibility(View.VISIBLE);
                                    break;
                                // Status 2 shows both operate buttons. When videoStatus is 1 and
                                // the server sends no description, the tip falls back to a
                                // zero-second call time text.
                                case 2:
                                    civDoctorHead.setVisibility(LinearLayout.VISIBLE);
                                    tvTipTitle.setVisibility(LinearLayout.VISIBLE);
                                    tvTipTitle.setText("问诊已开始");
                                    llTipTop.setVisibility(LinearLayout.VISIBLE);
                                    ivRedline.setVisibility(LinearLayout.GONE);
                                    tvMsgTip.setVisibility(View.VISIBLE);
                                    ivMsgMore.setVisibility(View.VISIBLE);
                                    llDoctorEvaluate.setVisibility(LinearLayout.GONE);
                                    llSubscribeTime.setVisibility(LinearLayout.GONE);
                                    tvOperate1.setVisibility(View.VISIBLE);
                                    tvOperate1.setCompoundDrawables(null, null, null, null);
                                    tvOperate1.setText("视频通话");
                                    tvOperate2.setVisibility(View.VISIBLE);
                                    tvOperate2.setText("结束问诊");
                                    if (null != videoStatus) {
                                        if (videoStatus == 1) {
                                            if (TextUtils.isEmpty(videoStatusDesc)) {
                                                tvMsgTip.setText("已通话 0秒");
                                            }
                                        }
                                    }
                                    rlBottom.setVisibility(View.VISIBLE);
                                    break;
                                // Status 3 hides the tip row (INVISIBLE, so it keeps its space)
                                // and shows the evaluation row. Stars are filled only when
                                // evaluateStatus is 1.
                                case 3:
                                    civDoctorHead.setVisibility(LinearLayout.INVISIBLE);
                                    tvTipTitle.setVisibility(LinearLayout.VISIBLE);
                                    tvTipTitle.setText("问诊已结束");
                                    llTipTop.setVisibility(LinearLayout.INVISIBLE);
                                    ivRedline.setVisibility(LinearLayout.GONE);
                                    llDoctorEvaluate.setVisibility(LinearLayout.VISIBLE);
                                    llSubscribeTime.setVisibility(LinearLayout.GONE);
                                    tvOperate1.setVisibility(View.GONE);
                                    tvOperate2.setVisibility(View.GONE);

                                    //已评论的，赋值评分值
                                    if (evaluateStatus == 1) {
                                        String starFraction = videoDetail.getEvaluationScore();
                                        if (!TextUtils.isEmpty(starFraction) && !"null".equals(starFraction)) {
                                            try {
                                                // The score is parsed as a float and truncated.
                                                // Example: "4.5" gives 4, and "4" gives 4. Text that
                                                // does not parse throws, and the catch leaves the
                                                // previous rating in place.
                                                int result = (int) Float.parseFloat(starFraction);
                                                srbRateBar.setRating(result);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    rlBottom.setVisibility(View.VISIBLE);
                                    break;
                                // Status 4 matches status 3 except that the tip row and the red
                                // line are visible and the tip loses its icon.
                                case 4:
                                    civDoctorHead.setVisibility(LinearLayout.INVISIBLE);
                                    tvTipTitle.setVisibility(LinearLayout.VISIBLE);
                                    tvTipTitle.setText("问诊已结束");
                                    llTipTop.setVisibility(LinearLayout.VISIBLE);
                                    ivRedline.setVisibility(LinearLayout.VISIBLE);
                                    tvMsgTip.setVisibility(View.VISIBLE);
                                    tvMsgTip.setCompoundDrawables(null, null, null, null);
                                    llDoctorEvaluate.setVisibility(LinearLayout.VISIBLE);
                                    llSubscribeTime.setVisibility(LinearLayout.GONE);
                                    tvOperate1.setVisibility(View.GONE);
                                    tvOperate2.setVisibility(View.GONE);

                                    //已评论的，赋值评分值
                                    if (evaluateStatus == 1) {
                                        String starFraction = videoDetail.getEvaluationScore();
                                        if (!TextUtils.isEmpty(starFraction) && !"null".equals(starFraction)) {
                                            try {
                                                int result = (int) Float.parseFloat(starFraction);
                                                srbRateBar.setRating(result);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    rlBottom.setVisibility(View.VISIBLE);
                                    break;
                                // Status 5 makes the bottom bar INVISIBLE rather than GONE, so it
                                // keeps its space in the layout.
                                case 5:
                                    civDoctorHead.setVisibility(LinearLayout.INVISIBLE);
                                    tvTipTitle.setVisibility(LinearLayout.VISIBLE);
                                    tvTipTitle.setText("问诊已取消");
                                    llTipTop.setVisibility(LinearLayout.VISIBLE);
                                    ivRedline.setVisibility(LinearLayout.GONE);
                                    tvMsgTip.setVisibility(View.VISIBLE);
                                    tvMsgTip.setText("查看问诊单");
                                    ivMsgMore.setVisibility(View.VISIBLE);
                                    llDoctorEvaluate.setVisibility(LinearLayout.GONE);
                                    llSubscribeTime.setVisibility(LinearLayout.GONE);
                                    tvOperate1.setVisibility(View.GONE);
                                    tvOperate2.setVisibility(View.GONE);
                                    rlBottom.setVisibility(View.INVISIBLE);
                                    break;

                                //视频问诊 Ev层状态
                                case -1:
                                // These four values share the pre-call layout, which shows the
                                // appointment time row with both operate buttons hidden.
                                case 0:
                                case 98:
                                case 99:
                                    civDoctorHead.setVisibility(View.VISIBLE);
                                    tvTipTitle.setVisibility(View.VISIBLE);
                                    tvTipTitle.setText("视频问诊");
                                    llTipTop.setVisibility(View.GONE);
                                    llDoctorEvaluate.setVisibility(View.GONE);
                                    llSubscribeTime.setVisibility(View.VISIBLE);
                                    tvOperate1.setVisibility(View.GONE);
                                    tvOperate2.setVisibility(View.GONE);
                                    rlBottom.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                    } else {
                        PromptUtils.showToast(VideoCallingActivity.this, "获取视频咨询详情失败");
                        return;
                    }
                }
            }

            // A network error only closes the loading dialog. videoDetail keeps its previous
            // value.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Answers an incoming call. roomId and videoId come from the extras or an event, and
     * videoStatus from the extras, with 0 when absent. Every failure path resets playPosition to
     * 0; success stores fresh credentials and enters the room.
     */
    private void acceptCall() {
        if (TextUtils.isEmpty(roomId)) {
            PromptUtils.showToast(VideoCallingActivity.this, "roodId为空");
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            PromptUtils.showToast(VideoCallingActivity.this, "videoId为空");
            return;
        }
        ApiRequester.getInstance().updateVideoStatus(roomId, videoId, videoStatus, new ResultCallback<BaseDataResponseBean<VideoCallReturnBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<VideoCallReturnBean> response, int id) {
                super.onResponse(response, id);
                if (null == response) {
                    PlayerState.playPosition = 0;
                    PromptUtils.showToast(VideoCallingActivity.this, "接听失败");
                    return;
                }

                if (!response.isSuccess()) {
                    PlayerState.playPosition = 0;
                    PromptUtils.showToast(VideoCallingActivity.this, "接听失败");
                    return;
                }

                VideoCallReturnBean data = response.getData();
                if (null != data) {
                    // The server's room id replaces the current one, and it gets the same
                    // empty-or-"null" test that enterRoom applies.
                    roomId = data.getRoomId();
                    if (!TextUtils.isEmpty(roomId) && "null".equals(roomId) || TextUtils.isEmpty(roomId)) {
                        PlayerState.playPosition = 0;
                        PromptUtils.showToast(VideoCallingActivity.this, "roomId为空，接听失败。");
                        return;
                    }
                    appId = data.getAppId();
                    userSig = data.getSign();
                    userId = data.getUserId();
                    streamId = data.getStreamId();

                    // The consultation id follows the room id, so later detail loads query this
                    // call's consultation.
                    consultId = roomId;

                    if (rlBottom.getVisibility() != View.VISIBLE) {
                        rlBottom.setVisibility(View.VISIBLE);
                    }

                    // playPosition 1 is set before entering, so a minimize during the connection
                    // hands over the local preview.
                    setCallViewsVisible(false);
                    PlayerState.playPosition = 1;
                    enterRoom();
                } else {
                    PromptUtils.showToast(VideoCallingActivity.this, "接听失败");
                }
            }
        });
    }

    /**
     * Reports a call outcome with one of the codes listed below. Only 3, 4, 5 and 6 tear the call
     * down after a successful reply, and 6 waits 1500 ms before reloading the detail.
     */
    private void hangUpCall(int status) {
        if (TextUtils.isEmpty(videoId)) {
            PromptUtils.showToast(VideoCallingActivity.this, "videoId为空");
            return;
        }
        ApiRequester.getInstance().queryVideoStatus(videoId, status, new ResultCallback<BaseDataResponseBean>() {

            @Override
            public void onResponse(BaseDataResponseBean response, int id) {
                super.onResponse(response, id);
                String tips = "";
                // This switch runs before the response checks. For every code but 1, playPosition
                // is therefore reset even when the request then fails, and tips names the action
                // in the failure toast.
                switch (status) {
                    //通话状态数据： 1 接通，2对方拒绝挂断，3暂停挂断，4结束挂断，5主动终止，6结束问诊，99异常挂断
                    case 1:
                        tips = "接通";
                        break;
                    case 2:
                        PlayerState.playPosition = 0;
                        tips = "对方拒绝挂断";
                        break;
                    case 3:
                        PlayerState.playPosition = 0;
                        tips = "暂停挂断";
                        break;
                    case 4:
                        PlayerState.playPosition = 0;
                        tips = "结束挂断";
                        break;
                    case 5:
                        PlayerState.playPosition = 0;
                        tips = "主动终止";
                        break;
                    case 6:
                        PlayerState.playPosition = 0;
                        tips = "结束问诊";
                        break;
                    case 99:
                        PlayerState.playPosition = 0;
                        tips = "异常挂断";
                        break;
                }


                if (null == response) {
                    PromptUtils.showToast(VideoCallingActivity.this, tips + "失败");
                    return;
                }

                if (!response.isSuccess()) {
                    PromptUtils.showToast(VideoCallingActivity.this, tips + "失败");
                    return;
                }

                // showCallPanel may restart the local preview, but the exitRoom that follows stops
                // it and restores the full-size local view. The sequence ends with the panel shown
                // and no preview running.
                if (status == 3 || status == 4) {
                    PlayerState.playPosition = 0;
                    showCallPanel();
                    stopDurationTimer();
                    exitRoom(false);
                    loadConsultDetail(true);
                } else if (status == 6) {
                    PlayerState.playPosition = 0;
                    showCallPanel();
                    stopDurationTimer();
                    PromptUtils.showToast(VideoCallingActivity.this, tips + "成功");
                    exitRoom(false);
                    // The Handler binds to the looper of the thread running this callback, and the
                    // reload is delayed by 1500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadConsultDetail(true);
                        }
                    }, 1500);
                } else if (status == 5) {
                    PlayerState.playPosition = 0;
                    showCallPanel();
                    stopDurationTimer();
                    PromptUtils.showToast(VideoCallingActivity.this, tips + "成功");
                    exitRoom(false);
                    loadConsultDetail(true);
                }
                // Reached only after a successful reply, including code 1 and codes with no
                // teardown branch.
                tvVideoFinish.setVisibility(View.GONE);
            }
        });
    }

    //视频通话内操作，点击接口防止过于频繁调用
    private void handleOperateClick(int eventType) {
        // Both rows are disabled for 600 ms. The re-enable is posted before the null checks below,
        // so the rows come back even when the method returns early. eventType is 1 for the tip row
        // and 2 for the evaluation row.
        llTipTop.setEnabled(false);
        llDoctorEvaluate.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llTipTop != null) {
                    llTipTop.setEnabled(true);
                }
                if (llDoctorEvaluate != null) {
                    llDoctorEvaluate.setEnabled(true);
                }
            }
        }, 600);

        if (null == videoDetail) {
            PromptUtils.showToast(VideoCallingActivity.this, "消息为空，无法点击");
            return;
        }

        Integer status = videoDetail.getStatus();
        Integer videoStatus = videoDetail.getVideoStatus();
        if (status == null) {
            return;
        }

        // Status 2 opens the call-message screen only for videoStatus 1, 2 or 3. Other video
        // states make the tap do nothing.
        if (status == 2) {
            if (null != videoStatus && (videoStatus == 1 || videoStatus == 2 || videoStatus == 3)) {
                if (checkFloatPermission()) {
                    Intent callIntent = new Intent(VideoCallingActivity.this, VideoPhoneMessageActivity.class);
                    callIntent.putExtra("ids", videoDetail.getConsultOrderId() + "");
                    callIntent.putExtra("taskId", getTaskId());
                    startActivity(callIntent);
                }
            }
        } else if (status == 3) {
            String doctorPhotoUrl = videoDetail.getDoctorAvatar();
            if (videoDetail.getEvaluateStatus() == 0) {
                if (checkFloatPermission()) {
                    Intent intent = new Intent(VideoCallingActivity.this, CommentDoctorAct.class);
                    intent.putExtra("doctorName", String.valueOf(videoDetail.getDoctorName()));
                    intent.putExtra("taskId", getTaskId());
                    intent.putExtra("doctorPhotoUrl", String.valueOf(doctorPhotoUrl));
                    intent.putExtra("consultId", consultId);
                    startActivityForResult(intent, 1002);
                }

            } else {
                PromptUtils.showToast(VideoCallingActivity.this, "问诊已评价");
            }
        } else if (status == 4) {

            if (eventType == 1) {
                if (checkFloatPermission()) {
                    Intent intent = new Intent(VideoCallingActivity.this, ChatDetailActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.doctorIdKey, videoDetail.getDoctorId() + "");
                    bundle.putString("otherId", videoDetail.getCatalogId() + "");
                    bundle.putString("documentId", videoDetail.getDocumentId() + "");

                    intent.putExtra("pushBundle", bundle);
                    intent.putExtra("consultingType", 3);
                    intent.putExtra("backToPage", "选择患者");
                    intent.putExtra("taskId", getTaskId());
                    startActivity(intent);
                }
            } else if (eventType == 2) {//待评论时
                String doctorPhotoUrl = videoDetail.getDoctorAvatar();
                if (videoDetail.getEvaluateStatus() == 0) {
                    if (checkFloatPermission()) {
                        Intent intent = new Intent(VideoCallingActivity.this, CommentDoctorAct.class);
                        intent.putExtra("doctorName", String.valueOf(videoDetail.getDoctorName()));
                        intent.putExtra("taskId", getTaskId());
                        intent.putExtra("doctorPhotoUrl", String.valueOf(doctorPhotoUrl));
                        intent.putExtra("consultId", consultId);
                        startActivityForResult(intent, 1002);
                    }

                } else {
                    PromptUtils.showToast(VideoCallingActivity.this, "问诊已评价");
                }
            }
        } else if (status == 5) {
            //已取消 跳转至接诊列表界面
            if (checkFloatPermission()) {
                Intent intent = new Intent(VideoCallingActivity.this, ConsultationListActivity.class);
                intent.putExtra("consultOrderId", consultId);
                intent.putExtra("taskId", getTaskId());
                startActivity(intent);
            }
        }
    }

    /**
     * Each of the three reasons marks PlayerState as playing and minimizes the screen. Other
     * reasons, such as a dialog closing, are ignored.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking helper is notified first, so it sees the broadcast whatever branch
            // follows.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    PlayerState.isPlaying = true;
                    minimizeToFloat();
                } else if ("recentapps".equals(reason)) {
                    PlayerState.isPlaying = true;
                    minimizeToFloat();
                } else if ("fs_gesture".equals(reason)) {
                    PlayerState.isPlaying = true;
                    minimizeToFloat();
                }
            }
        }
    }

    /**
     * Being an inner class, it reaches the activity's fields directly. The weak reference is read
     * only in onError.
     */
    private class TrtcRoomListener extends TRTCCloudListener {
        private WeakReference<VideoCallingActivity> activityRef;

        public TrtcRoomListener(VideoCallingActivity activity) {
            activityRef = new WeakReference<VideoCallingActivity>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // Only a positive result resets the panel views. Other results change nothing in this
            // callback.
            if (result > 0) {
                resetCallViews();
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("VideoCallingActivity", "sdk callback onError");
            VideoCallingActivity activity = activityRef.get();
            if (activity != null) {
                // The dialog offers one button. Only for errCode -3301 does that button also
                // destroy the SDK instance; every code finishes the screen.
                DialogFactory.showSingleButtonDialog(VideoCallingActivity.this, "onError: " + errMsg + "[" + errCode + "],请返回后，重新进入", "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errCode == -3301) {
                            activity.exitRoom(true);
                        }
                        finish();
                    }
                }, false, 0.75f);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            //定时器获取无网操作
            PromptUtils.showToast(VideoCallingActivity.this, "与服务器的连接断开");
            // A fresh handler is created before the timer starts, so the first tick finds a
            // handler to post to.
            tickHandler = new TimerHandler();
            startTimeoutTimer();
        }

        @Override
        public void onTryToReconnect() {
            super.onTryToReconnect();
            PromptUtils.showToast(VideoCallingActivity.this, "重新连接中");
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            PromptUtils.showToast(VideoCallingActivity.this, "SDK 与云端的连接已经恢复");
            //取消定时器获取操作
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            tickHandler = null;
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (available) {
                if (!TextUtils.isEmpty(userId)) {
                    // The remote userId is stored in PlayerState for the floating window, and
                    // rendering starts into txcvvRmote.
                    PlayerState.streamUrl = userId;
                    trtcCloud.startRemoteView(userId, 1, txcvvRmote);
                    txcvvRmote.setVisibility(View.VISIBLE);
                }
            } else {
                trtcCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onFirstVideoFrame(String userId, int width, int height, int streamType) {
            super.onFirstVideoFrame(userId, width, height, streamType);

            // On the first frame, the remote view becomes full screen and the local view shrinks
            // to a 90×160 dp window, 160 dp from the top and 15 dp from the right, brought to the
            // front so it draws over the remote video.
            VideoCallingActivity activity = VideoCallingActivity.this;
            activity.txcvvRmote.setVisibility(View.VISIBLE);
            if (null != userId) {
                RelativeLayout.LayoutParams paramsRemote = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activity.txcvvRmote.setLayoutParams(paramsRemote);
                RelativeLayout.LayoutParams paramsLocal = new RelativeLayout.LayoutParams(DensityUtils3.dp2px(90.0F), DensityUtils3.dp2px(160.0F));
                paramsLocal.topMargin = DensityUtils3.dp2px(160.0F);
                paramsLocal.rightMargin = DensityUtils3.dp2px(15.0F);
                paramsLocal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                activity.txcvvLocal.setLayoutParams(paramsLocal);
                activity.txcvvLocal.bringToFront();


                // playPosition 2 makes a later minimize hand over the remote view.
                // FloatViewMessage tells subscribers the shown view changed.
                if (!TextUtils.isEmpty(userId)) {
                    PlayerState.videoView = activity.txcvvRmote;
                    PlayerState.playPosition = 2;
                    FloatViewMessage fm = new FloatViewMessage();
                    EventBus.getDefault().post(fm);
                }


            }


        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            super.onNetworkQuality(localQuality, remoteQuality);
            // quality 6 triggers a toast. An empty userId marks the local entry, so the toast
            // blames this device's network; otherwise it blames the doctor's.
            if (null == localQuality) {
                PromptUtils.showToast(VideoCallingActivity.this, "localQuality 为空");
                return;
            }
            if (TextUtils.isEmpty(localQuality.userId)) {
                if (localQuality.quality == 6) {
                    PromptUtils.showToast(VideoCallingActivity.this, "你的网络质量差");
                }
            } else {
                if (localQuality.quality == 6) {
                    PromptUtils.showToast(VideoCallingActivity.this, "医生网络质量差");
                }
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            // A remote join means the call connected. The operate buttons give way to the
            // switch-camera and finish buttons, the counter starts from 0, and MusicContrlMessage
            // type 2 is posted; startCall posts type 1 when calling begins.
            tvOperate1.setVisibility(View.GONE);
            tvOperate2.setVisibility(View.GONE);
            PromptUtils.showToast(VideoCallingActivity.this, "连接成功");

            PlayerState.playPosition = 2;
            ibSwitchCamera.setVisibility(View.VISIBLE);
            tvVideoFinish.setVisibility(View.VISIBLE);
            startDurationTimer(0);
            txcvvRmote.setVisibility(View.VISIBLE);
            MusicContrlMessage msgType = new MusicContrlMessage();
            msgType.setType(2);
            EventBus.getDefault().post(msgType);
            PlayerState.videoView = txcvvRmote;
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // The same teardown as a paused hang-up, without any server request: reset
            // playPosition, show the panel, stop the counter, leave the room while keeping the
            // SDK, and reload the detail.
            super.onRemoteUserLeaveRoom(userId, reason);
            PlayerState.playPosition = 0;
            showCallPanel();
            stopDurationTimer();
            exitRoom(false);
            loadConsultDetail(true);
        }
    }

    /**
     * The order matters. Views are bound before initView and the extras reads that touch them. The
     * SDK and listener are created before any load or answer. One of three launch modes then runs,
     * followed by EventBus registration, overlay positioning, the panel, and the home receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_calling);
        ButterKnife.bind(VideoCallingActivity.this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        initView();

        // Any exception while reading extras or creating the SDK is swallowed. Fields keep their
        // defaults, and trtcCloud may stay null, which enterRoom reports by toast.
        try {
            Bundle extras = getIntent().getExtras();
            if (null != extras && extras.containsKey("consultOrderId")) {
                consultId = extras.getString("consultOrderId");
            }
            if (null != extras && extras.containsKey("directAnswer")) {
                directAnswer = extras.getBoolean("directAnswer", false);
            }

            trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
            trtcListener = new TrtcRoomListener(this);
            deviceManager = trtcCloud.getDeviceManager();

            if (null != extras) {
                if (extras.containsKey("catalogId")) {
                    catalogId = extras.getString("catalogId");
                }
                if (extras.containsKey("roomId")) {
                    roomId = extras.getString("roomId");
                }
                if (extras.containsKey("videoId")) {
                    videoId = extras.getString("videoId");
                }
                // An absent extra leaves videoStatus at 0, and acceptCall sends that value to the
                // server.
                if (extras.containsKey("videoStatus")) {
                    videoStatus = extras.getInt("videoStatus");
                }
                if (extras.containsKey("isShowAnswer")) {
                    isShowAnswer = extras.getBoolean("isShowAnswer");
                }
                if (extras.containsKey("doctorName")) {
                    String temp = extras.getString("doctorName");
                    // doctorName and doctorHeaderUrl are the fallbacks that showFloatCallView uses
                    // while videoDetail is still null.
                    doctorName = temp;
                    if (!TextUtils.isEmpty(temp)) {
                        tvFloatDoctorName.setText(temp);
                    }
                }
                if (extras.containsKey("doctorHeaderUrl")) {
                    doctorHeaderUrl = extras.getString("doctorHeaderUrl");
                    Glide.with(this).load(doctorHeaderUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.default_docotr_head).into(ivFloatDoctorHead);
                }

            }

        } catch (Exception e) {
        }

        // Direct answer: the detail loads without UI and acceptCall runs at once. consultId takes
        // roomId because the room id doubles as the consultation id.
        if (directAnswer) {
            setCallViewsVisible(false);
            consultId = roomId;
            loadConsultDetail(false);
            acceptCall();
        } else if (isShowAnswer) {
            showFloatCallView(true);
            setCallViewsVisible(false);
            rlBottom.setVisibility(View.INVISIBLE);//接诊前，让底部隐藏
            consultId = roomId;
            loadConsultDetail(false);
        } else {
            loadConsultDetail(true);
        }

        // Registered after the loads are started. Their replies arrive asynchronously, so this
        // order does not lose them.
        EventBus.getDefault().register(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The overlay's top margin in pixels is three status-bar heights plus 40. Example: a 24 px
        // status bar gives 24 × 3 + 40 = 112 px.
        params.topMargin = getStatusBarHeight() * 3 + 40;
        llCall.setLayoutParams(params);

        // Shows the discovery panel and starts the local preview in every launch mode. A later
        // enterRoom resets the panel through startLocalPreview.
        showCallPanel();

        registerHomeWatcher();
    }

    /**
     * Uses mImmersionBar from the base class, with the title bar as the padded area and light
     * status-bar text.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Camera and microphone are requested on every resume, and the result is ignored.
        PermissionHelper.getInstance().requestPermissions(VideoCallingActivity.this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean isSuccess) {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Runs when the task returns from the back, for example after a minimize. The refresh flag is
     * read from getIntent(), and onNewIntent never calls setIntent, so the value comes from the
     * launching intent.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            Bundle extras = getIntent().getExtras();
            if (null != extras && extras.containsKey("isRefreshEv")) {
                isRefreshEv = extras.getBoolean("isRefreshEv");
            }
        } catch (Exception e) {
        }
        if (isRefreshEv) {
            isRefreshEv = false;
            loadConsultDetail(true);
        }
        // During a call, the floating window holds a view surface. Each TextureView is detached
        // from its current parent and added back to its own view. bufferSize 1 restores the local
        // view only; 2 restores the remote view and then the local one.
        int playPosition = PlayerState.playPosition;
        if (playPosition == 1 || playPosition == 2 || playPosition == 3 || playPosition == 4) {
            // 把悬浮窗中的视频画面挂回本页面
            int bufferSize = PlayerState.bufferSize;
            if (bufferSize == 1) {
                TextureView videoView = txcvvLocal.getVideoView();
                if (videoView != null && videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                    txcvvLocal.addVideoView(videoView);
                } else {
                    TextureView localView = txcvvLocal.getVideoView();
                    if (localView != null && localView.getParent() != null) {
                        ((ViewGroup) localView.getParent()).removeView(localView);
                        txcvvLocal.addVideoView(localView);
                    }
                }
            } else if (bufferSize == 2) {
                TextureView videoView = txcvvRmote.getVideoView();
                if (videoView != null && videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                    txcvvRmote.addVideoView(videoView);
                } else {
                    TextureView remoteView = txcvvRmote.getVideoView();
                    if (remoteView != null && remoteView.getParent() != null) {
                        ((ViewGroup) remoteView.getParent()).removeView(remoteView);
                        txcvvRmote.addVideoView(remoteView);
                    }
                }
                TextureView localView = txcvvLocal.getVideoView();
                if (localView != null && localView.getParent() != null) {
                    ((ViewGroup) localView.getParent()).removeView(localView);
                    txcvvLocal.addVideoView(localView);
                } else {
                    TextureView localView2 = txcvvLocal.getVideoView();
                    if (localView2 != null && localView2.getParent() != null) {
                        ((ViewGroup) localView2.getParent()).removeView(localView2);
                        txcvvLocal.addVideoView(localView2);
                    }
                }
            }
        }
        // The service is unbound only when it is connected and bound. isMuted is then cleared even
        // if no unbind took place.
        if (null != floatConnection && null != floatService && serviceBound) {
            serviceBound = false;
            unbindFloatService();
        }
        PlayerState.isMuted = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Teardown order: stop the counter, unregister EventBus and the receiver, cancel the timeout
     * timer, unbind the service, leave the room, restore the local layout, then destroy the shared
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("VideoCallingActivity", "onDestroy:   结束了   VideoCallingActivity  1 ");

        stopDurationTimer();
        EventBus.getDefault().unregister(this);
        unregisterHomeWatcher();
        try {
            if (null != timeoutTimer) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }

            if (null != tickHandler) {
                tickHandler = null;
            }

            if (null != floatConnection && null != floatService) {
                if (serviceBound) {
                    serviceBound = false;
                    unbindFloatService();
                }
            }
        } catch (Exception e) {
        }
        if (null != trtcCloud) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.setListener(null);
            trtcCloud.exitRoom();
        }


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txcvvLocal.setLayoutParams(params);

        // The shared instance is destroyed here even when trtcCloud is already null, so the
        // release does not depend on the field's state.
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();

    }

    /**
     * Every MessageEvent unbinds the floating service. Only event type 12 also finishes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MessageEvent messageEvent) {
        if (null != messageEvent) {

            int eventType = messageEvent.getEventType();
            unbindFloatService();
            if (eventType == 12) {
                Log.e("VideoCallingActivity", "onMainEvent:  关闭Activity了");
                finish();
            }
        }
    }

    /**
     * Only directAnswer is read from the new intent. roomId and videoId keep their current values.
     * The flag is cleared when the new intent lacks the extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Bundle extras = intent.getExtras();
            if (null != extras && extras.containsKey("directAnswer")) {
                directAnswer = extras.getBoolean("directAnswer", false);
            } else {
                directAnswer = false;
            }
        } catch (Exception e) {
        }

        if (directAnswer) {
            setCallViewsVisible(false);
            consultId = roomId;

            // GONE here removes the overlay from the layout, while the other hide paths use
            // INVISIBLE and keep its space.
            llCall.setVisibility(View.GONE);
            loadConsultDetail(false);
            acceptCall();
        }
    }

    private void unregisterHomeWatcher() {
        if (null != homeReceiver) {
            unregisterReceiver(homeReceiver);
            homeReceiver = null;
        }
    }

    /**
     * The message's room and video ids overwrite the current ones before answering. consultId is
     * not updated, so the detail load queries the previous consultation id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUIVideoAnserEvent(VideoUIAnswerMessage message) {
        if (null != message) {
            roomId = message.getRoomId();
            videoId = message.getVideoId();
            loadConsultDetail(false);
            acceptCall();
        }
    }

    /**
     * Ids are taken from the message only when the current ones are empty, so an active call keeps
     * its ids. A null message leaves operType at 0, which runs the incoming-call branch with the
     * existing ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCurrentUIVideoEvent(VideoUIMessage message) {
        int operType = 0;
        if (null != message) {
            operType = message.getOperType();
            message.isShowCallUi();

            if (TextUtils.isEmpty(videoId)) {
                videoId = message.getVideoId();
            }

            if (TextUtils.isEmpty(roomId)) {
                roomId = message.getRoomId();
            }

        }

        switch (operType) {
            // Shows the incoming-call overlay with both buttons, points consultId at the room,
            // refreshes data without a layout change, and starts the local preview behind it.
            case 0:
                setCallViewsVisible(false);
                tvFloatCallTip.setText("邀请你视频接诊..");
                showFloatCallView(true);
                ivFloatRefuse.setVisibility(View.VISIBLE);
                ivFloatAnswer.setVisibility(View.VISIBLE);
                consultId = roomId;
                loadConsultDetail(false);
                startLocalPreview();
                break;
            // Cases 1 and 2 do the same full teardown: hide the overlay, clear the call state,
            // show the panel, leave the room while keeping the SDK, reload the detail with UI, and
            // stop the counter.
            case 1:
                showFloatCallView(false);
                PlayerState.playPosition = 0;
                PlayerState.streamUrl = "";
                showCallPanel();
                tvVideoFinish.setVisibility(View.GONE);
                ibSwitchCamera.setVisibility(View.GONE);
                exitRoom(false);
                loadConsultDetail(true);
                stopDurationTimer();
                break;
            case 2:
                showFloatCallView(false);
                PlayerState.playPosition = 0;
                PlayerState.streamUrl = "";
                showCallPanel();
                tvVideoFinish.setVisibility(View.GONE);
                ibSwitchCamera.setVisibility(View.GONE);
                exitRoom(false);
                loadConsultDetail(true);
                stopDurationTimer();
                break;
            case 3:
                showFloatCallView(false);
                break;
            // Like case 1 but without the explicit counter stop. exitRoom still stops the counter
            // whenever trtcCloud is set.
            case 4:
                showFloatCallView(false);
                PlayerState.playPosition = 0;
                PlayerState.streamUrl = "";
                showCallPanel();
                tvVideoFinish.setVisibility(View.GONE);
                ibSwitchCamera.setVisibility(View.GONE);
                exitRoom(false);
                loadConsultDetail(true);
                break;
            case 5:
                showFloatCallView(false);
                break;
            // Shows both overlay buttons and the preview, but not showFloatCallView, so the
            // overlay's own visibility is left unchanged.
            case 6:
                setCallViewsVisible(false);
                ivFloatRefuse.setVisibility(View.VISIBLE);
                ivFloatAnswer.setVisibility(View.VISIBLE);
                startLocalPreview();
                break;
            default:
                break;
        }
    }

    /**
     * Any RefreshEvMessage triggers a full detail reload with UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvEvent(RefreshEvMessage refreshEvMessage) {
        loadConsultDetail(true);
    }


    /**
     * Screen properties handed to the analytics SDK for this page.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "直播视频");
        properties.put("belongTo", "我的");
        return properties;
    }

    @BindView(R.id.iv_float_answer)
    ImageView ivFloatAnswer;
    @BindView(R.id.iv_float_refuse)
    ImageView ivFloatRefuse;
    @BindView(R.id.ll_float_answer)
    LinearLayout llFloatAnswer;
    @BindView(R.id.ll_float_refuse)
    LinearLayout llFloatRefuse;
    @BindView(R.id.tv_float_refuse)
    TextView tvFloatRefuse;
    @BindView(R.id.tv_float_answer)
    TextView tvFloatAnswer;
    @BindView(R.id.tv_float_doctor_name)
    TextView tvFloatDoctorName;
    @BindView(R.id.iv_float_doctor_head)
    CircleImageView ivFloatDoctorHead;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_float_call_tip)
    TextView tvFloatCallTip;
    @BindView(R.id.message_num)
    BadgeTextView messageNum;


    /**
     * playPosition sets the overlay buttons: 1 shows refuse only with the waiting text, 3 shows
     * both with the invitation text, and 4 shows refuse only. Other values leave the buttons as
     * they were. Name and avatar come from videoDetail when it is loaded, and otherwise from the
     * launch extras.
     */
    private void showFloatCallView(boolean isShow) {
        if (isShow) {
            llCall.setVisibility(View.VISIBLE);
            int playPosition = PlayerState.playPosition;
            if (playPosition == 1) {
                ivFloatRefuse.setVisibility(View.VISIBLE);
                ivFloatAnswer.setVisibility(View.GONE);
                if (null != tvFloatCallTip) {
                    tvFloatCallTip.setText("等待对方视频接诊..");
                }
                llFloatAnswer.setVisibility(View.GONE);
                tvFloatRefuse.setVisibility(View.GONE);
            } else if (playPosition == 3) {
                llFloatRefuse.setVisibility(View.VISIBLE);
                llFloatAnswer.setVisibility(View.VISIBLE);
                tvFloatAnswer.setVisibility(View.GONE);
                tvFloatRefuse.setVisibility(View.GONE);

                ivFloatRefuse.setVisibility(View.VISIBLE);
                ivFloatAnswer.setVisibility(View.VISIBLE);
                if (null != tvFloatCallTip) {
                    tvFloatCallTip.setText("邀请你视频接诊..");
                }
            } else if (playPosition == 4) {
                ivFloatRefuse.setVisibility(View.VISIBLE);
                ivFloatAnswer.setVisibility(View.GONE);
            }

            if (null != videoDetail) {
                llRoot.setBackgroundResource(R.drawable.shape_17gradient_grey);
                String doctorName = videoDetail.getDoctorName();
                if (!TextUtils.isEmpty(doctorName)) {
                    tvFloatDoctorName.setText(doctorName);
                } else {
                    tvFloatDoctorName.setText("");
                }
                String doctorHeaderUrl = videoDetail.getDoctorAvatar();
                Glide.with(VideoCallingActivity.this).load(doctorHeaderUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.default_docotr_head).into(ivFloatDoctorHead);
            } else {
                if (!TextUtils.isEmpty(doctorName)) {
                    tvFloatDoctorName.setText(doctorName);
                } else {
                    tvFloatDoctorName.setText("");
                }
                Glide.with(VideoCallingActivity.this).load(doctorHeaderUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.default_docotr_head).into(ivFloatDoctorHead);
            }
        } else {
            llCall.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Filled from the launch extras. They are used only while videoDetail is null.
     */
    private String doctorName = "";
    private String doctorHeaderUrl = "";

    /**
     * Places a call. queryCatalogOrder returns credentials and a status. Status 0 starts calling
     * and enters the room, and 1 means the other side is busy and reloads the detail. Any other
     * status keeps the stored credentials with playPosition at 1 and does nothing more.
     */
    private void startCall() {
        if (TextUtils.isEmpty(catalogId)) {
            PromptUtils.showToast(VideoCallingActivity.this, "catalogId为空");
            return;
        }

        showLoadingDialog();
        ApiRequester.getInstance().queryCatalogOrder(catalogId, consultId, new ResultCallback<BaseDataResponseBean<VideoCallReturnBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<VideoCallReturnBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                if (null == response) {
                    PlayerState.playPosition = 0;
                    PromptUtils.showToast(VideoCallingActivity.this, "呼叫失败");
                    return;
                }

                if (!response.isSuccess()) {
                    PlayerState.playPosition = 0;
                    PromptUtils.showToast(VideoCallingActivity.this, "呼叫失败");
                    return;
                }

                VideoCallReturnBean data = response.getData();

                if (null != data) {

                    Integer status = data.getStatus();
                    if (status == null) {
                        PromptUtils.showToast(VideoCallingActivity.this, "status为空，状态未知，无法进入房间。");
                        return;
                    }

                    roomId = data.getRoomId();
                    appId = data.getAppId();
                    userSig = data.getSign();
                    userId = data.getUserId();
                    videoId = data.getVideoId() + "";
                    streamId = data.getStreamId();

                    // Set before the switch, so the busy and calling branches start from
                    // playPosition 1 with the local view handed to PlayerState.
                    PlayerState.playPosition = 1;
                    PlayerState.videoView = txcvvLocal;
                    switch (status) {
                        case 0:
                            MusicContrlMessage contrlmessage = new MusicContrlMessage();
                            contrlmessage.setType(1);
                            EventBus.getDefault().post(contrlmessage);
                            // Without overlay permission on API levels above N, the waiting state
                            // is shown in this screen's own overlay. Otherwise a local
                            // VideoCallMessage of type 1, carrying the doctor's name and avatar,
                            // is posted for another component to show.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                                if (!Settings.canDrawOverlays(VideoCallingActivity.this)) {
                                    showFloatCallView(true);
                                    ivFloatRefuse.setVisibility(View.VISIBLE);
                                    ivFloatAnswer.setVisibility(View.GONE);
                                    if (null != videoDetail) {
                                        String doctorName = videoDetail.getDoctorName();
                                        if (!TextUtils.isEmpty(doctorName)) {
                                            tvFloatDoctorName.setText(doctorName);
                                        }
                                        String doctorHeaderUrl = videoDetail.getDoctorAvatar();
                                        Glide.with(VideoCallingActivity.this).load(doctorHeaderUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.default_docotr_head).into(ivFloatDoctorHead);
                                    }
                                    tvFloatCallTip.setText("等待对方视频接诊..");
                                } else {
                                    PlayerState.playPosition = 1;
                                    VideoCallMessage m = new VideoCallMessage();
                                    if (null != videoDetail) {
                                        String doctorName = videoDetail.getDoctorName();
                                        String doctorHeaderUrl = videoDetail.getDoctorAvatar();
                                        m.setDoctorName(doctorName);
                                        m.setDoctorHeaderUrl(doctorHeaderUrl);
                                    }
                                    m.setLocalEvent(true);
                                    m.setVideoId(videoId);
                                    m.setOperateType(1);
                                    EventBus.getDefault().post(m);
                                }
                            } else {
                                PlayerState.playPosition = 1;
                                VideoCallMessage m = new VideoCallMessage();
                                if (null != videoDetail) {
                                    String doctorName = videoDetail.getDoctorName();
                                    String doctorHeaderUrl = videoDetail.getDoctorAvatar();

                                    m.setDoctorName(doctorName);
                                    m.setDoctorHeaderUrl(doctorHeaderUrl);
                                }
                                m.setLocalEvent(true);
                                m.setVideoId(videoId);
                                m.setOperateType(1);
                                EventBus.getDefault().post(m);
                            }

                            // The pre-call panel is hidden before enterRoom so the preview has the
                            // screen while the call rings.
                            civDoctorHead.setVisibility(View.GONE);
                            tvTipTitle.setVisibility(View.GONE);
                            llTipTop.setVisibility(View.GONE);
                            llSubscribeTime.setVisibility(View.GONE);

                            PromptUtils.showToast(VideoCallingActivity.this, "呼叫中");
                            enterRoom();
                            break;
                        case 1:
                            PlayerState.playPosition = 0;
                            PromptUtils.showToast(VideoCallingActivity.this, "对方忙");
                            loadConsultDetail(true);
                            break;
                    }

                } else {
                    PlayerState.playPosition = 0;
                    PromptUtils.showToast(VideoCallingActivity.this, "无法进入房间");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Same view handover and permission check as minimizeToFloat, but reported as a result for
     * screen launches. It returns false only when a call is live and overlay permission is
     * missing; otherwise the screen is minimized or left as is, and it returns true.
     */
    public boolean checkFloatPermission() {
        int playPosition = PlayerState.playPosition;
        if (playPosition == 1 || playPosition == 2 || playPosition == 3 || playPosition == 4) {
            if (playPosition == 2) {
                PlayerState.videoView = txcvvRmote;
                PlayerState.bufferSize = 2;
            } else if (playPosition == 1 || playPosition == 3 || playPosition == 4) {
                PlayerState.videoView = txcvvLocal;
                PlayerState.bufferSize = 1;
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !Settings.canDrawOverlays(VideoCallingActivity.this)) {
                DialogFactory.showTwoButtonDialog(VideoCallingActivity.this, "悬浮窗权限未获取", "你的手机没有授权云医通获得悬浮窗权限，视频问诊最小化不能正常使用", "开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1234);
                    }
                }, "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, false, 0.75f);
                return false;
            } else {
                moveTaskToBack(true);
                bindFloatService();
                return true;
            }
        } else {
            return true;
        }
    }


}
