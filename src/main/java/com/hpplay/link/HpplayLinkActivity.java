/*
 * Hosts the cast device picker screen. onCreate reads the play URL, start position, media type and
 * push type from the intent and measures the screen. It then calls initViews, initFragments and
 * initDiscovery in that order, because each step uses views or fragments made by the one before.
 * Found devices are copied into deviceList and passed to the video and mirror fragments of a
 * two-page ViewPager, with UI work posted as numbered messages to handler. Connect and mirror
 * state arrive through callback objects when a window play callback exists, or through a
 * registered broadcast receiver otherwise. onDestroy undoes all of this and resets the shared
 * DeviceManager.selectedIndex.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.happly.link.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.HpplayListDeviceCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.auth.KeyVerifier;
import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;
import com.hpplay.util.DeviceManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HpplayLinkActivity extends FragmentActivity implements View.OnClickListener {
    LinearLayout deviceLayout;
    private int screenWidth;
    private int screenHeight;
    private int deviceHeight;

    /**
     * Computed in initViews and computed again in initDiscovery, where it decides whether a search
     * starts.
     */
    private boolean networkAvailable;

    PopupWindow popupWindow;
    View dialogView;

    ConnectStateCallback connectStateCallback;
    MirrorStateCallback mirrorStateCallback;

    /**
     * Static, so it outlives this instance; initDiscovery sets it and onDestroy clears it.
     */
    public static RefreshListener refreshListener;
    /**
     * Cleared and refilled in place rather than replaced, so the same list object is what both
     * fragments receive.
     */
    List<CastDeviceInfo> deviceList = new ArrayList<>();
    /**
     * showPopup reads this device's version, so it must be set before showPopup runs.
     */
    CastDeviceInfo device;
    // 主线程消息处理
    Handler handler = new LinkActivityHandler(this);

    View seachingDeviceLayout;
    View seacherDeviceLayout;
    View notSeachDeviceLayout;
    private TextView notSeachDeviceText;

    private BroadcastReceiver wifiReceiver;
    boolean wifiChanged;
    HpplayLinkControl control;

    /**
     * Taken from the "mediaType" extra, defaulting to PUSH_VIDEO.
     */
    int mediaType;

    private ImageView mirrorImg;
    private ImageView videoImg;
    private TextView videoText;
    private TextView mirrorText;
    String lastSsid = null;
    int pendingMode;
    String pendingName = null;
    private SharedPreferences prefs;

    /**
     * Taken from the "start_position" extra, defaulting to 0.
     */
    int startPosition = 0;
    private HpplayListDeviceCallBack listDeviceCallback;
    private CastDeviceServiceCallback serviceCallback;

    private ViewPager viewPager;
    /**
     * The intent's push type; initTitleLayout shows both tabs only for ALL_PUSH, and for any other
     * value stores it into the control.
     */
    private int pushType;
    HpplayVideoFragment videoFragment;
    HpplayMirrorFragment mirrorFragment;
    HpplayWindowPlayCallBack windowPlayCallback;
    FragmentListAdapter adapter = null;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    Activity activity;
    String playUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // setPushResource passes this activity to castStartMirror, so results of activities
        // started that way come back here and are handed to the control.
        HpplayLinkControl.getInstance().castStartMirrorResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The video tab maps to page 0 and the mirror tab to page 1; clicking the tab that is
        // already showing only reports the click and returns.
        if (v.getId() == R.id.hpplay_video_layout) {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            updateTabState(1);
            viewPager.setCurrentItem(0);

            if (videoFragment != null) {
                // The true flag goes to the fragment of the page just made visible, false to the
                // other.
                videoFragment.setDeviceList(deviceList, true);
                mirrorFragment.setDeviceList(deviceList, false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.hpplay_mirror_layout) {
            if (viewPager != null && viewPager.getCurrentItem() == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            updateTabState(2);
            viewPager.setCurrentItem(1);

            if (videoFragment != null) {
                videoFragment.setDeviceList(deviceList, false);
                mirrorFragment.setDeviceList(deviceList, true);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.hpplay_positivebutton || v.getId() == R.id.hpplay_back_view) {
            finish();
        } else if (v.getId() == R.id.hpplay_push_cusre_bt) {
            Intent intent = new Intent();
            intent.setClass(HpplayLinkActivity.this, HpplayCusreActivty.class);
            startActivity(intent);
            finish();
        }
        // Reached by every path except the two early returns, which report the click themselves,
        // so each click is reported exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpplay_link_main_layout);
        control = HpplayLinkControl.getInstance();
        windowPlayCallback = control.getHpplayWindowPlayCallBack();
        activity = this;
        // Cleared on every open, and again in onDestroy, so no earlier selection carries over.
        DeviceManager.selectedIndex = -1;
        // Holds the last seen Wi-Fi name, which initFragments compares with the current one.
        prefs = getSharedPreferences("hpplay_link", MODE_PRIVATE);

        // If reading the extras throws, playUrl stays null and startPosition keeps 0.
        try {
            playUrl = getIntent().getStringExtra("playurl");
            startPosition = getIntent().getIntExtra("start_position", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaType = getIntent().getIntExtra("mediaType", HpplayLinkControl.PUSH_VIDEO);
        pushType = getIntent().getIntExtra("pushType", HpplayLinkControl.ALL_PUSH);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Starts as the screen height; showPopup overwrites it with the display height it
        // measures.
        deviceHeight = screenHeight;
        // initTitleLayout inside initViews may write the push type into the control before
        // initFragments reads it to choose the first page.
        initViews();
        initFragments();
        initDiscovery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CastLog.info("HpplayLinkActivity", "-----onDestroy-------");
        // Exactly one dismissal signal is sent: the callback when one was supplied, else the
        // broadcast.
        if (windowPlayCallback != null) {
            windowPlayCallback.onHpplayWindowDismiss();
            windowPlayCallback = null;
        } else {
            CastState.sendBroadcast("com.hpplay.window.dismiss");
        }

        // The receiver is registered only when there is no window play callback, so this check
        // matches that case.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }

        CastState.mirrorCallback = null;
        DeviceManager.selectedIndex = -1;
        if ((HpplayLinkControl.getInstance().getHpplayLinkConnectControl() != null)) {
            HpplayLinkControl.getInstance().getHpplayLinkConnectControl().release();
        }
        connectStateCallback = null;
        refreshListener = null;
        listDeviceCallback = null;
        serviceCallback = null;
        mirrorStateCallback = null;
        fragments = null;
        mirrorFragment = null;
        videoFragment = null;
        try {
            if (handler != null) {
                // Passing null removes every pending message and runnable, so queued work cannot
                // touch the torn-down views; nulling handler also makes setPushResource and
                // showDeviceView skip sending.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each remaining cleanup step has its own try, so a failure in one does not skip the
        // others.
        try {
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs as one try block, so an exception leaves every view after the failing lookup
     * unassigned.
     */
    private synchronized void initViews() {
        try {
            // 数据埋点上报
            KeyVerifier.report("打开自带界面搜索", (Map) null);
            networkAvailable = CastState.isNetworkAvailable(getApplicationContext());
            deviceLayout = findViewById(R.id.hpplay_window_device_layout);
            findViewById(R.id.content_layout).setOnClickListener(this);

            viewPager = findViewById(R.id.hpplay_listview_viewpager);

            seachingDeviceLayout = findViewById(R.id.seaching_device_layout);
            seacherDeviceLayout = findViewById(R.id.seacher_device_layout);
            notSeachDeviceLayout = findViewById(R.id.not_seach_device_layout);
            notSeachDeviceText = findViewById(R.id.not_seach_device_tx);
            // The device list stays hidden and the searching view shows until devices are found.
            deviceLayout.setVisibility(View.GONE);
            seachingDeviceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.hpplay_push_cusre_bt).setOnClickListener(this);

            mirrorImg = findViewById(R.id.hpplay_mirror_img);
            videoImg = findViewById(R.id.hpplay_video_img);
            videoText = findViewById(R.id.hpplay_video_tx);
            mirrorText = findViewById(R.id.hpplay_mirror_tx);
            findViewById(R.id.hpplay_positivebutton).setOnClickListener(this);
            findViewById(R.id.hpplay_back_view).setOnClickListener(this);
            CastLog.info("HpplayLinkActivity", pushType + "---PushType--" + HpplayLinkControl.getInstance().getPushType());
            // Needs the tab image and text views looked up above.
            initTitleLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示安装投屏服务的提示dialog
     */
    final void showPopup() {
        try {
            // Nothing is shown once the activity is finishing.
            if (activity.isFinishing()) {
                return;
            }
            // When the popup is already showing it is not rebuilt; it is only made non-touchable.
            if (dialogView != null && popupWindow != null && popupWindow.isShowing()) {
                popupWindow.setTouchable(false);
                popupWindow.setOutsideTouchable(false);
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int densityDpi = dm.densityDpi;

            int width = dm.widthPixels;
            // Example: a width of 1080 is above 1000, so the popup width becomes 880.
            if (width > 1920) {
                width = width - 400;
            } else if (width > 1000) {
                width = width - 200;
            } else {
                width = width - 100;
            }
            CastLog.info("---------------", "----------------" + densityDpi);

            dialogView = View.inflate(activity, R.layout.hpplay_dialog_full_layout, null);
            View instalBt = dialogView.findViewById(R.id.hpplay_install_layuot);
            TextView conformText = dialogView.findViewById(R.id.hpplay_dialog_bt_tx);
            int version = device.getVersion();
            // 太低的版本，不提示升级
            if (device.getVersion() < 30) {
                conformText.setText("知道了");
                instalBt.setVisibility(View.GONE);
            } else if (version >= 30 && version < 50) {
                conformText.setText("取消");
                instalBt.setVisibility(View.VISIBLE);
                instalBt.setOnClickListener(new InstallDialogClickListener(this));
            }
            conformText.setOnClickListener(new DialogButtonClickListener(this));

            // Integer math keeps a 54:32 shape; 880 / 54 = 16, times 32 gives a height of 512.
            int height = (width / 54) * 32;
            popupWindow = new PopupWindow(dialogView, width, height);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            deviceHeight = dm.heightPixels;
            int wideInWindow = getWindow().getDecorView().getHeight();
            // Example: a display height of 2340 and a decor view height of 2200 give 70, so the
            // popup is shifted up 70 px from the centre.
            int offsetY = (deviceHeight - wideInWindow) / 2;
            if (!activity.isFinishing()) {
                popupWindow.showAtLocation(deviceLayout, Gravity.CENTER, 0, -offsetY);
            }
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final synchronized void showLoading() {
        // The task is built with this activity and is not kept; nothing here holds a reference to
        // it.
        new DeviceSearchTask(this, null, 0);
    }

    final void setPushResource() {
        try {
            CastLog.info("HpplayLinkActivity", "-----setPushResource--------" + HpplayLinkControl.getInstance().getPushType());
            // Discovery is stopped before pushing or mirroring starts.
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
            // Video-capable types post message 7 when playUrl is non-empty and 8 when it is not;
            // any other type starts mirroring with mirrorStateCallback, which is null when no
            // window play callback was supplied.
            if (HpplayLinkControl.getInstance().getPushType() == HpplayLinkControl.ONY_PUSH_VIDEO || HpplayLinkControl.getInstance().getPushType() == HpplayLinkControl.ALL_PUSH) {
                CastLog.info("HpplayLinkActivity", "-----setPushResource--------" + (handler == null));
                if (handler == null) {
                    return;
                }
                if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
                    handler.sendEmptyMessage(7);
                } else {
                    handler.sendEmptyMessage(8);
                }
            } else {
                CastLog.info("HpplayLinkActivity", "-----setPushResource--------castStartMirror");
                HpplayLinkControl.getInstance().castStartMirror(this, mirrorStateCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragments() {
        CastLog.info("HpplayLinkActivity", "---initFragment-----");
        try {
            // Cleared first so that a repeat call does not add a second pair of fragments.
            fragments.clear();
            listDeviceCallback = new ListDeviceCallback(this);
            // 首次打开窗口或打开后wifi有修改
            String nowName = CastState.getWifiName(this);
            boolean changed;
            // The stored name defaults to "" when missing; if it differs from the current name,
            // the new name is written with a synchronous commit and changed is true, as on a first
            // open.
            if (!prefs.getString("wifiname", "").equals(nowName)) {
                prefs.edit().putString("wifiname", nowName).commit();
                changed = true;
            } else {
                changed = false;
            }
            videoFragment = new HpplayVideoFragment();
            mirrorFragment = new HpplayMirrorFragment();
            fragments.add(videoFragment);
            fragments.add(mirrorFragment);

            // Both fragments share one device-list callback and the same changed flag.
            videoFragment.setCallback(listDeviceCallback, changed);
            mirrorFragment.setCallback(listDeviceCallback, changed);

            adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // ONLY_MIRROR opens on the mirror page; every other type opens on the video page.
            if (HpplayLinkControl.getInstance().getPushType() == HpplayLinkControl.ONLY_MIRROR) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDiscovery() {
        try {
            // 判断当前网络是否可用
            networkAvailable = CastState.isNetworkAvailable(getApplicationContext());
            // 初始化listview刷新的回调接口
            refreshListener = new ListRefresher(this);

            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // 当前未连接网络，则不进行搜索
            if (!networkAvailable && notSeachDeviceText != null && !CastState.isWifiApEnabled(wifiMgr)) {
                if (seacherDeviceLayout != null && notSeachDeviceLayout != null) {
                    Log.d("HpplayLinkActivity", "HappyLinkActivity,init,begin to set layout visable!!");
                    seacherDeviceLayout.setVisibility(View.GONE);
                    notSeachDeviceLayout.setVisibility(View.VISIBLE);
                }
                notSeachDeviceText.setText("手机需与电视连接同一WiFi");
            } else {
                CastLog.info("HpplayLinkActivity", screenHeight + "----------------" + screenWidth);
                CastLog.info("HpplayLinkActivity", "current mdns brossing status:" + DeviceManager.isBrowsing);
                // 如果设备正在搜索中
                if (DeviceManager.isBrowsing) {
                    deviceList.clear();
                    deviceList.addAll(DeviceManager.getInstance().getDevices());
                    if (deviceList.size() > 0) {
                        CastLog.d("HpplayLinkActivity", "browser device successfully,begin to init deviceViewlist,device list size:" + deviceList.size());
                        deviceLayout.setVisibility(View.VISIBLE);
                        seachingDeviceLayout.setVisibility(View.GONE);
                        if (videoFragment != null) {
                            videoFragment.setDeviceList(deviceList, false);
                            mirrorFragment.setDeviceList(deviceList, false);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty result from the running search shows the "not found" view.
                        if (seacherDeviceLayout != null && notSeachDeviceLayout != null) {
                            seacherDeviceLayout.setVisibility(View.GONE);
                            notSeachDeviceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Only when no search is running is a new discovery started, with a callback
                    // that keeps this activity.
                    serviceCallback = new DiscoveryCallback(this);
                    // 开启搜索，并带有回调
                    HpplayLinkControl.getInstance().castServiceDiscovery(getApplicationContext(), serviceCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 连接与镜像状态的回调
        if (windowPlayCallback != null) {
            connectStateCallback = new ConnectStateListener(this);
            mirrorStateCallback = new MirrorStateListener(this);
        } else {
            // 镜像连接与断开的广播监听
            wifiReceiver = new WifiStateReceiver(this);
            // The receiver hears only the two mirror-connected and disconnect-device actions.
            IntentFilter mintFilter = new IntentFilter();
            mintFilter.addAction("com.hpplaysdk.happycast.mirrorsconnected");
            mintFilter.addAction("com.hpplaysdk.happycast.disconnectdevice");
            registerReceiver(wifiReceiver, mintFilter);
        }
    }

    /**
     * 列表更新
     *
     */
    synchronized void showDeviceView(List<CastDeviceInfo> devices) {
        try {
            CastLog.d("HpplayLinkActivity", (handler != null) + "----showDeviceView-----" + devices.size());
            // The list is copied in place, then message 9 is posted so the view update runs
            // through the handler; a null list throws and is caught.
            deviceList.clear();
            deviceList.addAll(devices);
            if (handler != null) {
                handler.sendEmptyMessage(9);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTitleLayout() {
        try {
            // For ALL_PUSH the tab bar shows and the control's push type picks which tab is
            // highlighted.
            if (pushType == HpplayLinkControl.ALL_PUSH) {
                findViewById(R.id.hpplay_window_title_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(View.VISIBLE);
                if (HpplayLinkControl.getInstance().getPushType() == HpplayLinkControl.ONY_PUSH_VIDEO || HpplayLinkControl.getInstance().getPushType() == HpplayLinkControl.ALL_PUSH) {
                    updateTabState(1);
                } else if (HpplayLinkControl.getInstance().getPushType() == HpplayLinkControl.ONLY_MIRROR) {
                    updateTabState(2);
                }
                findViewById(R.id.hpplay_video_layout).setOnClickListener(this);
                findViewById(R.id.hpplay_mirror_layout).setOnClickListener(this);
            } else {
                // For any other type the intent's value overrides the control's push type, so
                // later reads of getPushType match this screen, and the tab bar is hidden.
                HpplayLinkControl.getInstance().setPushType(pushType);
                findViewById(R.id.hpplay_window_title_layout).setVisibility(View.GONE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showToast(String text) {
        try {
            if (activity == null) {
                return;
            }
            // Uses the application context and shows a long toast centred on screen; nothing is
            // shown once activity is null.
            Toast toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTabState(int type) {
        try {
            // 1 highlights the video tab; any other value highlights the mirror tab.
            if (type == 1) {
                videoImg.setSelected(true);
                videoText.setTextColor(getResources().getColor(R.color.hpplay_tx_title));
                mirrorImg.setSelected(false);
                mirrorText.setTextColor(getResources().getColor(R.color.aplha_back_50));
            } else {
                mirrorImg.setSelected(true);
                mirrorText.setTextColor(getResources().getColor(R.color.hpplay_tx_title));
                videoImg.setSelected(false);
                videoText.setTextColor(getResources().getColor(R.color.aplha_back_50));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by ListRefresher and published through the static refreshListener field.
     */
    interface RefreshListener {
        void refresh();
    }
}
