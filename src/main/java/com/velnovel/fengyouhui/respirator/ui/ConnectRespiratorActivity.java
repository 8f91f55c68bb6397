/*
 * Drives the respirator pairing screen: it scans for Bluetooth devices, connects to a tapped one,
 * runs the bind exchange with the device and then sends the device ID and MAC to the server. Three
 * containers share the screen: the device list, the empty/failed panel and the binding countdown,
 * and the switching methods make one visible and hide the others. Base-class BLE callbacks move
 * the flow forward: onConnected starts binding and onDataReceived branches on byte 2 of each
 * reply. A main-thread handler runs a one-second ping loop (what 1), a bind timeout (2) and a
 * delayed close (3), and onDestroy drops every pending message.
 */
package com.velnovel.fengyouhui.respirator.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dratezo.call.R;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.search.SearchResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.ble.BleManager;
import com.velnovel.fengyouhui.ble.ClickThrottle;
import com.velnovel.fengyouhui.ble.CommandSender;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ShapeDrawables;

import org.jetbrains.annotations.NotNull;

public class ConnectRespiratorActivity extends BaseRespiratorActivity {

    private ImageView ivStatus;
    private ImageView ivLoading;
    private LinearLayout btnScan;
    private TextView tvStatus;
    private TextView tvHint;
    private TextView btnRetry;

    private LinearLayout layoutList;
    private LinearLayout layoutEmpty;
    private LinearLayout layoutBinding;

    private CircleProgressView progressView;
    private DeviceListAdapter adapter;
    private RotateAnimation rotateAnimation;

    /**
     * Seconds left in the bind, as last reported by the device. The progress ring draws it times
     * 5, so 20 fills the ring to 100 and 10 draws 50.
     */
    private int countdown = 0;
    /**
     * Set once standby has been sent for a 0x05 status, so that later 0x05 replies are ignored. It
     * is reset at the start of each bind attempt.
     */
    private boolean bindRequested = false;

    /**
     * Bound to the main looper so message handling can update views and call finish directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 每秒发送心跳包
                CommandSender.getInstance().sendPing();
                // Removing any queued ping before rescheduling keeps a single one-second chain
                // alive, even when message 1 is also posted from onDataReceived.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                // 倒计时结束，绑定失败
                handler.removeMessages(1);
                handler.removeMessages(2);
                showBindFailed();
            } else if (msg.what == 3) {
                // 关闭页面
                finish();
            }
        }
    };


    /**
     * Checks only that Bluetooth is switched on, not any link state. If it is on, it resets the
     * standby guard, shows the binding panel and sends the set-password command, and the device's
     * replies are then handled in onDataReceived.
     */
    private void startBindingIfConnected() {
        if (BleManager.getInstance().isBluetoothOn()) {
            bindRequested = false;
            progressView.setProgressWithText(20, "20");
            countdown = 20;
            // With countdown at 20, updateCountdown redraws the ring at 100 (20 × 5) with the text
            // "20", which replaces the value of 20 drawn on the line above.
            updateCountdown();
            layoutEmpty.setVisibility(View.GONE);
            layoutList.setVisibility(View.GONE);
            layoutBinding.setVisibility(View.VISIBLE);

            CommandSender.getInstance().sendSetPassword();
        } else {
            showBindFailed();
        }
    }

    private void initBindingViews() {
        // 初始化绑定中布局
        layoutBinding = findViewById(R.id.layout_binding);
        progressView = findViewById(R.id.circleProgressView);
        progressView.setUnit("s");
    }

    private void initEmptyViews() {
        layoutEmpty = findViewById(R.id.layout_empty);
        ivStatus = findViewById(R.id.iv_status);
        tvHint = findViewById(R.id.tv_hint);
        btnRetry = findViewById(R.id.btn_retry);

        GradientDrawable brandDrawable = ShapeDrawables.createSolidDrawable(
                R.color.color_E00006, DensityUtils3.dpToPx(23.0f));
        btnRetry.setBackground(brandDrawable);
    }

    private void initListViews() {
        layoutList = findViewById(R.id.layout_list);
        ivLoading = findViewById(R.id.iv_loading);
        tvStatus = findViewById(R.id.tv_status);

        RecyclerView rvDeviceList = findViewById(R.id.rv_device_list);
        btnScan = findViewById(R.id.btn_scan);

        GradientDrawable brandDrawable = ShapeDrawables.createSolidDrawable(
                R.color.color_E00006, DensityUtils3.dpToPx(8f));
        btnScan.setBackground(brandDrawable);
        btnScan.setOnClickListener(this::onScanButtonClick);

        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the scan result list returned here, and the scan and connection
        // callbacks below call notifyDataSetChanged to redraw it.
        adapter = new DeviceListAdapter(this, BleManager.getInstance().getScanResults());
        adapter.setOnDeviceClickListener(result -> onDeviceSelected(result));
        rvDeviceList.setAdapter(adapter);

        // 初始显示列表模式
        layoutList.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    private void onScanButtonClick(View view) {
        // A tap rejected by ClickThrottle, or made while a scan is already running, starts
        // nothing, but it is still tracked below.
        if (ClickThrottle.tryAcquire()) {
            if (!BleManager.getInstance().isScanning()) {
                checkBlePermissions();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeviceSelected(SearchResult result) {
        // A throttled tap starts a connection through BleManager and shows the loading dialog. The
        // flow continues in onConnecting and onConnected.
        if (ClickThrottle.tryAcquire()) {
            BleManager.getInstance().connect(result.a());
            showLoadingDialog();
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBindResponse(BaseDataResponseBean bean) {
        // The response data is read as a Boolean. On true, message 3 closes the screen 2000 ms
        // later. On false, the server message is toasted if there is one, the failed panel is
        // shown and the connected device is disconnected.
        if ((Boolean) bean.getData()) {
            ToastUtils.showShort("绑定成功");
            handler.sendEmptyMessageDelayed(3, 2000);
            BleManager.getInstance().notifyBindSuccessToJs();
        } else {
            String s = bean.getMessage();
            if (!TextUtils.isEmpty(s)) {
                ToastUtils.showShort(s);
            }

            showBindFailed();
            BleManager.getInstance().disconnect(BleManager.getInstance().getConnectedMac());
        }
    }

    @SensorsDataInstrumented
    private void onRetryScanClick(View view) {
        // 重新扫描，切换到列表模式
        layoutList.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        layoutBinding.setVisibility(View.GONE);

        // 开始扫描
        btnScan.performClick();
        // The performClick above runs onScanButtonClick, so the same throttle and scanning check
        // decide whether a new scan starts.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryBindClick(View view) {
        // 重新绑定，切换到列表模式
        layoutList.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        layoutBinding.setVisibility(View.GONE);
        // No scan is started here, so the user binds again by tapping a device in the list that is
        // already shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        TextView btnBack = findViewById(R.id.tv_ic_back);

        // 返回
        findViewById(R.id.ll_back).setOnClickListener(this::onBackClick);

        tv_title.setTypeface(FontManager.getInstance().getTypeface());
        btnBack.setTypeface(FontManager.getInstance().getTypeface());

        // These calls must finish before any BLE callback arrives, because callbacks such as
        // showBindFailed and onSearchStop use these views directly.
        initListViews();
        initEmptyViews();
        initBindingViews();
    }

    private void stopAnimation() {
        if (ivLoading != null) {
            ivLoading.clearAnimation();
        }
    }

    private void updateCountdown() {
        // A count of zero or below fails the bind. Device bytes above 0x7F become negative after
        // the signed byte-to-int cast and fail the same way.
        if (countdown > 0) {
            progressView.setProgressWithText(countdown * 5, String.valueOf(countdown));
        } else {
            countdown = 0;
            showBindFailed();
        }
    }

    private void showNotFound() {
        layoutList.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutBinding.setVisibility(View.GONE);

        ivStatus.setImageResource(R.drawable.img_not_found);
        tvHint.setText("未搜索到设备");
        btnRetry.setText("重新扫描");

        btnRetry.setOnClickListener(this::onRetryScanClick);
    }

    /**
     * Every failure path ends here: Bluetooth off, timeout, disconnect, failure status, empty
     * device ID and server refusal. It points the retry button at onRetryBindClick, while
     * showNotFound points it at onRetryScanClick.
     */
    private void showBindFailed() {
        layoutList.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutBinding.setVisibility(View.GONE);

        ivStatus.setImageResource(R.drawable.img_failed);
        tvHint.setText("绑定失败");
        btnRetry.setText("重新绑定");
        // Cancels the pending timeout so the failed screen is not shown again by message 2, and
        // stops the ping chain.
        handler.removeMessages(2);
        handler.removeMessages(1);

        btnRetry.setOnClickListener(this::onRetryBindClick);
    }

    /**
     * The animation is built once and reused. It makes one full turn around the view centre every
     * 500 ms and repeats until stopAnimation clears it.
     */
    private void startRotation() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(
                    0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(500);

            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
        }

        ivLoading.startAnimation(rotateAnimation);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSearchStart() {
        super.onSearchStart();
        startRotation();
        tvStatus.setText("正在扫描，请稍后…");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDisconnected(String mac) {
        super.onDisconnected(mac);
        // Every disconnect lands on the failed panel, including the one that onBindResponse starts
        // after a refused bind.
        showBindFailed();
    }

    @Override
    public void onBluetoothReady() {
        // Scanning begins only when the base class reports that Bluetooth is ready, and 10000 is
        // passed to startScan.
        BleManager.getInstance().startScan(10000);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onConnected(BleGattProfile profile) {
        super.onConnected(profile);
        // Scanning is stopped here as well as in onConnecting, and then binding starts straight
        // away.
        BleManager.getInstance().stopScan();
        adapter.notifyDataSetChanged();
        startBindingIfConnected();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSearchStop() {
        super.onSearchStop();
        stopAnimation();
        tvStatus.setText("扫描设备");
        // Only an empty result list switches to the not-found panel. If there are results, the
        // list stays visible and the status text returns to its idle label.
        if (BleManager.getInstance().getScanResults().isEmpty()) {
            showNotFound();
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDeviceFound(SearchResult device) {
        super.onDeviceFound(device);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataReceived(@NonNull @NotNull byte[] cmd) {
        super.onDataReceived(cmd);

        // Replies are dispatched on byte 2. A 0x69 reply sends the first ping at once and arms
        // message 2 for 21000 ms, one second longer than the 20-second countdown shown.
        if (cmd[2] == (byte) 0x69) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1); // 启动每秒发送心跳包
            handler.sendEmptyMessageDelayed(2, 21000);

        } else if (cmd[2] == 0x6A) {
            // At least five bytes are needed so that cmd[4] can be read. A status byte of zero in
            // cmd[3] is ignored entirely.
            if (cmd.length >= 5 && cmd[3] != 0) {
                switch (cmd[3]) {
                    case (byte) 0x01:
                        // 绑定中倒计时
                        countdown = (int) cmd[4];
                        updateCountdown();
                        break;
                    case (byte) 0x05:
                        // 只回复一次待机命令
                        if (bindRequested) {
                            return;
                        }

                        // The ping loop stops before standby is sent, so no more pings go out
                        // during the rest of the bind. The 21000 ms timeout in message 2 stays
                        // armed.
                        handler.removeMessages(1);
                        bindRequested = true;
                        CommandSender.getInstance().sendStandby();
                        break;
                    case (byte) 0x03:
                    case (byte) 0x02:
                    case (byte) 0x04:
                        // 绑定失败
                        showBindFailed();
                        handler.removeMessages(1);
                        break;
                    // Any other nonzero status only stops the pings, so the pending timeout still
                    // fails the bind if nothing else arrives.
                    default:
                        handler.removeMessages(1);
                        break;
                }
            }
        } else if (cmd[2] == 0x33) {
            StringBuilder id = new StringBuilder();
            // An ID is read only from a reply exactly 12 bytes long, taking the bytes at indexes 3
            // through 10 as eight characters. Any other length leaves the ID empty, which fails
            // the bind below.
            if (cmd.length == 12) {
                for (int i = 3; i < 11; i++) {
                    id.append((char) cmd[i]);
                }
            }

            // Trimming first means an ID made only of spaces also counts as empty.
            String deviceId = id.toString().trim();
            if (TextUtils.isEmpty(deviceId)) {
                handler.removeMessages(1);
                handler.removeMessages(2);
                showBindFailed();
                return;
            }

            String mac = BleManager.getInstance().getConnectedMac();
            // The server result is observed with this activity as owner and is passed to
            // onBindResponse.
            viewModel.bindDevice(deviceId, mac).observe(this, this::onBindResponse);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_respirator);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing every handler message stops the ping loop and keeps a pending timeout or
        // delayed close from running after the activity is destroyed.
        stopAnimation();
        // 清理所有消息
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果正在扫描，确保动画保持运行
        if (BleManager.getInstance().isScanning()) {
            startRotation();
        }
    }

    @Override
    public void onConnecting(String mac) {
        super.onConnecting(mac);
        // Scanning stops as soon as a connection attempt starts, before onConnected confirms it.
        BleManager.getInstance().stopScan();
    }
}
