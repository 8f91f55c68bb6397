/*
 * Shows a full-width call bar in a system overlay window near the top of the screen. onCreate
 * inflates the layout, looks up its views and adds the bar to the WindowManager. onBind reads a
 * type, an avatar URL and a name from the Intent extras, restyles the bar, and sets button
 * visibility from the shared PlayerState.playPosition. onDestroy removes the overlay. Clients
 * reach the running instance through the binder and can fetch the answer, hangup and container
 * views to attach their own handlers.
 */
package com.velnovel.fengyouhui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.utils.PlayerState;

public class CallBarVideoService extends Service {

    private View rootView;
    private ImageView avatarImage;
    private ImageView hangupImage;
    private ImageView answerImage;
    private TextView nameText;
    private TextView statusText;

    private LinearLayout containerLayout;
    private ImageView doctorIcon;
    private TextView answerText;
    private TextView secondaryText;


    private LinearLayout hangupLayout;
    private LinearLayout answerLayout;


    /**
     * One binder serves the whole life of the service: every onBind returns this same instance,
     * and it exposes the service itself.
     */
    private CallBarVideoBinder binder = new CallBarVideoBinder();

    /**
     * Must run before onBind changes any view. These fields stay null if onCreate found no
     * WindowManager.
     */
    private void bindViews(View rootView) {
        avatarImage = rootView.findViewById(R.id.iv_float_avatar);
        nameText = rootView.findViewById(R.id.tv_float_name);
        hangupImage = rootView.findViewById(R.id.iv_float_hangup);
        answerImage = rootView.findViewById(R.id.iv_float_answer);
        statusText = rootView.findViewById(R.id.tv_float_status);

        hangupLayout = rootView.findViewById(R.id.ll_video_hangup);
        answerLayout = rootView.findViewById(R.id.ll_video_answer);
        doctorIcon = rootView.findViewById(R.id.iv_float_background);
        secondaryText = rootView.findViewById(R.id.tv_float_secondary);
        answerText = rootView.findViewById(R.id.tv_float_answer);
        containerLayout = rootView.findViewById(R.id.ll_float_container);
    }

    /**
     * Expose the answer, hangup and container views so a bound client can attach listeners; no
     * click handling is set in this class.
     */
    public ImageView getAnswerImage() {
        return answerImage;
    }

    public ImageView getHangupImage() {
        return hangupImage;
    }

    public LinearLayout getContainerLayout() {
        return containerLayout;
    }

    /**
     * Looks up the platform's status bar height resource by name. If the identifier is not found,
     * the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public int getStatusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);


        if (windowManager != null) {
            // 获得LayoutParams对象
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

            layoutParams.x = 0;
            // Places the bar one and a half status bar heights plus 40 px below the top. With a 72
            // px status bar that is 72 + 36 + 40 = 148 px; with 75 px, integer division gives 75 +
            // 37 + 40 = 152.
            layoutParams.y = this.getStatusBarHeight() + this.getStatusBarHeight() / 2 + 40;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // Each line assigns flags rather than combining them, so only FLAG_NOT_FOCUSABLE
            // remains and the bar never takes key focus.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.START | Gravity.TOP;

            // Above API 25 an app overlay must use TYPE_APPLICATION_OVERLAY, while older releases
            // accept TYPE_SYSTEM_ALERT. Either way, addView needs the draw-over-other-apps
            // permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // Inflated with no parent, so the window's layout params set the size rather than the
            // layout root's own attributes.
            rootView = LayoutInflater.from(this).inflate(R.layout.call_bar_video_float, null);
            bindViews(rootView);
            windowManager.addView(rootView, layoutParams);

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing is restyled unless the extras contain "type". doctorHeaderUrl and doctorName
        // default to empty strings when absent.
        if (intent != null) {
            try {

                Bundle ex = intent.getExtras();
                if (ex != null && ex.containsKey("type")) {
                    int type = ex.getInt("type");
                    Log.e("==", "onBind:  收到数据了" + type);
                    String avaterUrl = "";
                    if (ex.containsKey("doctorHeaderUrl")) {
                        avaterUrl = ex.getString("doctorHeaderUrl");
                    }
                    String docName = "";
                    if (ex.containsKey("doctorName")) {
                        docName = ex.getString("doctorName");
                    }
                    // Type 1 uses the waiting background, shows the background icon and sets the
                    // plain name. Type 2 uses the invite background, shows the answer and
                    // secondary texts, and appends a fixed suffix to the name. Any other type
                    // keeps the current styling but still loads the avatar.
                    if (type == 1) {
                        containerLayout.setBackgroundResource(R.drawable.call_bar_bg_video_waiting);
                        doctorIcon.setVisibility(View.VISIBLE);
                        answerText.setVisibility(View.GONE);
                        secondaryText.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(docName)) {
                            nameText.setText(docName);
                        } else {
                            nameText.setText("");
                        }

                    } else if (type == 2) {
                        containerLayout.setBackgroundResource(R.drawable.call_bar_bg_video_invite);
                        doctorIcon.setVisibility(View.GONE);
                        answerText.setVisibility(View.VISIBLE);
                        secondaryText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(docName)) {
                            nameText.setText(docName + " " + "医生");
                        } else {
                            nameText.setText("");
                        }

                    }

                    ((RequestBuilder) Glide.with(App.getInstance().getApplicationContext())
                            .load(avaterUrl)
                            .error(R.mipmap.faster_head))
                            .into(avatarImage);
                    // The avatar above loads through Glide with the application context and falls
                    // back to a mipmap on error. Then playPosition 1 shows only hangup plus one
                    // status text, 3 shows both buttons plus another text, 4 shows only hangup and
                    // keeps the text, and other values leave visibility as it was.
                    switch (PlayerState.playPosition) {
                        case 1:
                            hangupImage.setVisibility(View.VISIBLE);
                            answerImage.setVisibility(View.GONE);
                            if (statusText != null)
                                statusText.setText("等待对方视频接诊..");
                            break;

                        case 3:
                            hangupImage.setVisibility(View.VISIBLE);
                            answerImage.setVisibility(View.VISIBLE);
                            if (statusText != null)
                                statusText.setText("邀请你视频接诊..");
                            break;

                        case 4:
                            hangupImage.setVisibility(View.VISIBLE);
                            answerImage.setVisibility(View.GONE);
                            break;
                    }

                }
            } catch (Exception e) {

            }


        }


        // Reached even when restyling threw, because the catch discards the exception. Binding
        // still succeeds, but the bar may be only partly updated.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Logs the "from" extra and returns the default result.
        Log.i("DemoLog", "TopVideoService -> onUnbind, from:" + intent.getStringExtra("from"));
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // Removes the overlay only while rootView is set and then clears it, so a second call does
        // not try to remove the view again.
        if (windowManager != null && rootView != null) {
            windowManager.removeView(rootView);
            rootView = null;
        }

        super.onDestroy();
    }

    public class CallBarVideoBinder extends Binder {

        public CallBarVideoService getService() {
            return CallBarVideoService.this;
        }
    }
}
