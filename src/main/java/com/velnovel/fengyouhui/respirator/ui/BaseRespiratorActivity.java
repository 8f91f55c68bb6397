/*
 * Base for the respirator screens. In onCreate it creates the RespiratorModel view model and a
 * binding progress dialog and styles the status bar. It registers itself with the BleManager
 * singleton for connection and BLE events in onResume and unregisters in onPause, so a subclass
 * gets no BLE callbacks while paused. checkBlePermissions is the entry point: it checks
 * permissions, then Bluetooth, and calls onBluetoothReady if both are in place. Every listener
 * callback here has an empty body, so subclasses override only the events they need.
 */
package com.velnovel.fengyouhui.respirator.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.dratezo.call.R;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.search.SearchResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.listener.BleEventListener;
import com.velnovel.fengyouhui.listener.ConnectStateListener;
import com.velnovel.fengyouhui.ble.ActivityUtils;
import com.velnovel.fengyouhui.ble.BleManager;
import com.velnovel.fengyouhui.ble.PermissionHelper;
import com.velnovel.fengyouhui.respirator.bean.RespiratorModel;
import com.velnovel.fengyouhui.utils.DialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRespiratorActivity extends BaseActivity implements ConnectStateListener, BleEventListener {
    protected BindingProgressDialog loadingDialog;
    protected RespiratorModel viewModel;

    /**
     * Opens this app's system details page so the user can grant the denied permissions by hand;
     * the catch covers devices where that screen cannot be started.
     */
    private void openAppSettings() {
        // 跳转到应用信息页面
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on mImmersionBar from BaseActivity, which is why onCreate calls this only after
     * super.onCreate.
     */
    private void resetImmersionBar() {
        // 重置状态栏
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.init();
    }


    @SuppressLint("CheckResult")
    public void checkBlePermissions() {
        // There are three outcomes: if permission is granted and Bluetooth is on, onBluetoothReady
        // runs; if permission is granted and Bluetooth is off, a dialog offers to turn it on; if
        // permission is denied, a dialog points to app settings. Turning Bluetooth on from the
        // dialog does not call onBluetoothReady here, so a subclass has to react through
        // onBluetoothStateChanged.
        PermissionHelper.requestBlePermissions(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (BleManager.getInstance().isBluetoothOn()) {
                    onBluetoothReady();
                } else {
                    DialogFactory.showDetailDialog(BaseRespiratorActivity.this, "提示", "示例应用需要开启手机蓝牙，以发现和添加设备，是否开启",
                            "开启", view -> {
                                BleManager.getInstance().openBluetooth();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            },
                            "忽略", view -> {
                                ToastUtils.showShort("蓝牙未开启，功能不可使用");
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }, false, 0.75f);
                }
            }

            @Override
            public void onDenied() {
                DialogFactory.showDetailDialog(BaseRespiratorActivity.this, "提示", "使用呼吸机需要开启蓝牙和定位权限\n请点击'去设置'-'权限'-打开相关权限",
                        "去设置", view -> {
                            openAppSettings();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        },
                        "忽略", view -> {
                            ToastUtils.showShort("您拒绝了部分权限，功能不可使用");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }, false, 0.75f);
            }
        });
    }

    /**
     * Requires onCreate to have run, since loadingDialog is only created there; unlike
     * showLoading, this has no destroyed-activity check.
     */
    protected void dismissLoading() {
        loadingDialog.dismiss();
    }

    protected void showLoading() {
        // Showing a dialog on a destroyed activity throws a window error, so the show is skipped
        // in that state.
        if (!ActivityUtils.isActivityDestroyed(this)) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the provider to this activity keeps the same RespiratorModel across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(RespiratorModel.class);
        loadingDialog = new BindingProgressDialog(this);
        resetImmersionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the add calls in onResume, so the singleton never holds a paused activity and
        // a screen is not registered twice after resuming.
        BleManager.getInstance().removeConnectStateListener(this);
        BleManager.getInstance().removeEventListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BleManager.getInstance().addConnectStateListener(this);
        BleManager.getInstance().addEventListener(this);
    }

    /**
     * Called only from checkBlePermissions, and only when permission is granted and Bluetooth is
     * already on.
     */
    protected void onBluetoothReady() {
        // do nothing;
    }


    @Override
    public void onSearchStart() {

    }

    @Override
    public void onDeviceFound(SearchResult result) {

    }

    @Override
    public void onBluetoothStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchStop() {

    }

    @Override
    public void onConnecting(String mac) {

    }

    @Override
    public void onConnected(BleGattProfile profile) {

    }

    @Override
    public void onConnected(String mac) {

    }

    @Override
    public void onDisconnected(String mac) {

    }

    @Override
    public void onDataReceived(@NonNull byte[] data) {

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public void onDisconnected() {

    }
}
