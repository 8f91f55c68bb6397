/*
 * Shows a small draggable floating window that displays the current call's video. onCreate
 * inflates the view and registers with EventBus. onBind stores a user id and calls
 * showFloatWindow. showFloatWindow moves the shared PlayerState TextureView into this window's
 * video view, sets PlayerState.isMuted, wires a click that reopens the calling screen, and builds
 * the window through the FloatWindow library. Each FloatViewMessage event repeats the texture
 * move. onDestroy tears down the window, unregisters from EventBus and clears the mute flag.
 */
package com.velnovel.fengyouhui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity;
import com.velnovel.fengyouhui.rongcloud.FloatViewMessage;
import com.velnovel.fengyouhui.utils.PlayerState;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatVideoWindowService extends Service {


    private String tag = getClass().getSimpleName();

    private View floatView;

    private TXCloudVideoView videoView;
    private TextView statusText;

    private String userId;

    /**
     * Only logs the permission result that the window library reports.
     */
    private PermissionListener showCallback = new PermissionListener() {
        @Override
        public void onSuccess() {
            Log.d(tag, "onSuccess");

        }

        @Override
        public void onFail() {
            Log.d(tag, "onFail");

        }
    };

    ViewStateListener moveListener = new ViewStateListener() {
        @Override
        public void onPositionUpdate(int newX, int newY) {
            // Returns early once onDestroy has cleared floatView; the other callbacks in this
            // listener do nothing.
            if (floatView == null) {
                return;
            }
            int width = ScreenUtil.getScreenWidth(getApplicationContext());
            if (newX == 0) {
                floatView.setBackgroundResource(R.drawable.float_video_window_bg);

            } else if (newX == width - floatView.getWidth()) {
                floatView.setBackgroundResource(R.drawable.float_video_window_bg);
            } else {
                floatView.setBackgroundResource(R.drawable.float_video_window_bg);
            }

        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onMoveAnimStart() {
        }

        @Override
        public void onMoveAnimEnd() {
        }

        @Override
        public void onBackToDesktop() {
        }

        @Override
        public void onHide() {
        }

        @Override
        public void onShow() {
        }

    };

    /**
     * Moves the shared player's TextureView into this window. A view can have only one parent, so
     * it is detached from its current container before addVideoView. A texture view with no
     * parent, or a missing shared player, is left as it is.
     */
    private void refreshVideoView(String userId) {
        //视频画面
        if (PlayerState.videoView != null) {
            TextureView vTextureView = PlayerState.videoView.getVideoView();
            if ((vTextureView != null) && (vTextureView.getParent() != null)) {
                ((ViewGroup) vTextureView.getParent()).removeView(vTextureView);
                videoView.addVideoView(vTextureView);
            } else {
                vTextureView = PlayerState.videoView.getVideoView();
                if (vTextureView != null && vTextureView.getParent() != null) {
                    ((ViewGroup) vTextureView.getParent()).removeView(vTextureView);
                    videoView.addVideoView(vTextureView);
                }
            }

        }

        // playPosition 2 hides the status text, 1, 3 and 4 show it, and any other value hides it.
        if (PlayerState.playPosition == 2) {
            if (statusText != null) {
                statusText.setVisibility(View.GONE);
            }

        } else if (PlayerState.playPosition == 1 || PlayerState.playPosition == 3 || PlayerState.playPosition == 4) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
    }


    @SuppressLint("WrongConstant")
    private void showFloatWindow() {

        // Requires the floatView inflated in onCreate; these views are looked up again on every
        // call.
        videoView = floatView.findViewById(R.id.videoview);
        statusText = floatView.findViewById(R.id.tv_call_status);

        refreshVideoView(userId);
        // Set here and reset to false in onDestroy.
        PlayerState.isMuted = true;

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When isPlaying is set, starts the app's launch activity and the calling screen
                // together, so the calling screen sits on top with the launch activity beneath.
                // Otherwise only the calling screen starts. NEW_TASK is needed because the
                // activity is started from a Service context.
                if (PlayerState.isPlaying) {
                    Intent it = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    Intent intent = new Intent(FloatVideoWindowService.this, VideoCallingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent[] intentArr = new Intent[]{it, intent};
                    startActivities(intentArr);
                } else {
                    Intent intent = new Intent(FloatVideoWindowService.this, VideoCallingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (PlayerState.playPosition == 1 || PlayerState.playPosition == 3 || PlayerState.playPosition == 4) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the status text's space in the layout, unlike the GONE used in
            // refreshVideoView.
            statusText.setVisibility(View.INVISIBLE);
        }

        // Builds the window at 96 by 136 dp converted to pixels, with slide movement, desktop
        // display and the two listeners above. FloatWindow.destroy in onDestroy removes it again.
        FloatWindow.with(getApplicationContext())
                .setView(floatView)
                .setWidth(com.liaoinstan.springview.utils.DensityUtil.dp2px(96.0F))
                .setHeight(com.liaoinstan.springview.utils.DensityUtil.dp2px(136.0F))
                .setMoveType(MoveType.slide, 0, 0)
                .setX(100)
                .setFilter(true, AppCompatActivity.class)
                .setY(1)
                .setDesktopShow(true)
                .setViewStateListener(moveListener)
                .setPermissionListener(showCallback)
                .build();
        FloatWindow.get().show();
    }

    private void inflateFloatView() {

        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_video_window, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each onBind stores the userId extra and shows the window; the returned binder gives
        // clients the service instance.
        userId = intent.getStringExtra("userId");
        showFloatWindow();

        return new FloatVideoBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Inflating here matters because showFloatWindow reads floatView when the service is
        // bound. Registering enables onReceiveVideoEvent.
        inflateFloatView();
        EventBus.getDefault().register(this);
        Log.e(tag, "onCreate: 开启悬浮窗llellelelelel ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start to the analytics helper, then keeps the default start behaviour.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatWindow.destroy();
        EventBus.getDefault().unregister(this);
        // The mute flag is reset only when a view had been inflated.
        if (floatView != null) {
            floatView = null;
            PlayerState.isMuted = false;
        }
        Log.e(tag, "onDestroy:   悬浮窗 销毁");

        Log.e(tag, "onDestroy:   悬浮窗 销毁");

    }

    /**
     * Delivered on the main thread because refreshVideoView changes views; each event re-attaches
     * the shared texture view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVideoEvent(FloatViewMessage event) {
        refreshVideoView(PlayerState.streamUrl);
    }

    public class FloatVideoBinder extends Binder {

        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }


}
