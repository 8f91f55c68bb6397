/*
 * Runs the continuous glucose monitoring screen: it scans for a Bluetooth LE device, hands the
 * chosen one to BleManager with a GATT callback, turns notification frames into stored package
 * rows, and shows the monitoring status, a calibration countdown, today's chart and a paged record
 * history. initData opens the local database, takes the first sorted record of the user as the
 * current one and picks a status through checkCurrentRecord. Each valid data frame is answered
 * with a fixed write and saved under the shared recordId; the fields deviceDataList and recordId
 * are read and replaced by the BLE callbacks, the click handlers and the poll timer alike. A
 * java.util.Timer checks the newest package every three minutes and posts to pollHandler, which
 * switches the status views on the main thread. EventBus events show timed alert banners, start a
 * new countdown or reload today's chart.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.BleDeviceAdapter;
import com.velnovel.fengyouhui.adapter.DeviceHistoryAdapter;
import com.velnovel.fengyouhui.activity.model.BeginMonitorEvent;
import com.velnovel.fengyouhui.activity.model.BloodSugarPackageEvent;
import com.velnovel.fengyouhui.activity.model.HighIValueEvent;
import com.velnovel.fengyouhui.activity.model.LowBatteryEvent;
import com.velnovel.fengyouhui.activity.model.LowIValueEvent;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api2.BloodSugarApi;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarPackageData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindBloodSugarRecordListBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindBloodSugarTargetBean;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ChecksumUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.AlertDialogUtils;
import com.velnovel.fengyouhui.views.dialog.CommonAlertDialog;
import com.velnovel.fengyouhui.views.dialog.CommonSingleChoiceAlertDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态血糖监测主界面
 */
public class DynamicBloodSugarDetectingActivity extends BaseDynamicBloodSugarActivity implements View.OnClickListener {

    /**
     * Read from the stepCountUserFlag preference in initData and used as the userid key for every
     * record and package query on this screen.
     */
    private String userId;//帐号id
    /**
     * Key of the current monitoring record. initData sets it from the first sorted local record,
     * and a new-record frame replaces it with a fresh random UUID; package rows are saved, limited
     * and polled under this key.
     */
    private String recordId;
    private XRecyclerView mListView;
    private TextView mCalibrationCountdownTv;
    private CountDownTimer mCountDownTimer;
    /**
     * Remote history records gathered across pages by loadRecordList; it is cleared only when page
     * 0 returns results, so later pages append to it.
     */
    private ArrayList<DynamicBloodSugarDeviceData> mDataList = new ArrayList<>();
    private DeviceHistoryAdapter mListAdapter;
    /**
     * Zero-based page of the remote history; each page holds 20 records, so the request offset is
     * pageIndex * 20.
     */
    private int pageIndex = 0;
    private ImageView ivBack;
    private TextView tvHelp;
    private TextView tvAlert;
    private ImageView ivCloseAlert;
    private LinearLayout alertLayout;

    private TextView mStopMonitorTv;
    private TextView mStopMonitorTextTv;
    private TextView mStopMonitorTipTv;
    private TextView mCalibrationTv;
    private TextView mCalibrationTextTv;
    private TextView mCalibrationTipTv;
    private TextView mCalibrationLabelTv;
    private ImageView mConnectingIv;
    private TextView mConnectingTextTv;
    private ImageView mPairingIv;
    private TextView mPairingTipTv;
    private TextView mPackageHintTv;
    private TextView mCurValue;
    private TextView mCurDate;
    private RelativeLayout rlChartLayout;
    private LineChart bloodSugarChart;
    private View mMonitorIdleStateIv;
    private View mMonitorConnectingStateIv;
    private View mMonitorDisconnectStateIv;
    private View mMonitorPairingStateIv;
    private View mMonitorBloodSugarStateIv;
    private View mMonitorCalibratingStateIv;

    /**
     * Today's packages that already carry a sugar value. loadTodayPackages replaces it from a
     * worker thread and updateChartData plots it.
     */
    private List<DynamicBloodSugarPackageData> packageDataList;
    /**
     * True while the chart holds only the invisible (0,0) placeholder; showValue writes nothing in
     * that state.
     */
    private boolean chartEmpty = false;

    /**
     * Poll timer that checks the newest package every three minutes. Stopping the monitor cancels
     * and clears it, calibration replaces it, and onDestroy cancels it.
     */
    private Timer timer = null;//定时器
    /**
     * Last timeout dialog built by pollHandler, kept so the next timeout can dismiss it before
     * showing a new one.
     */
    private CommonAlertDialog dialog;

    /**
     * Hands the chosen device to BleManager with a GATT callback. The callback's a method, given a
     * BleException, offers a retry dialog; its b method looks up the service with the fixed UUID,
     * picks a write characteristic and enables notifications, and every incoming frame is handled
     * in the notify callback built there.
     */
    private void connectDevice(final BleDevice bleDevice) {
        BleManager.h().a(bleDevice, new com.clj.fastble.callback.BleGattCallback() {
            @Override
            public void d() {

            }

            @Override
            public void c(boolean success, BleDevice bleDevice, BluetoothGatt gatt, int status) {

            }

            @Override
            public void a(BleException exception) {
                // A dialog is not built once the activity is finishing, because showing one for a
                // closing window can fail.
                if (isFinishing()) {
                    return;
                }
                // Regain restarts pairing with status 3 and checkBluetoothAndPermissions; Quit
                // returns to status 0. The dialog cannot be cancelled, so one of the two must be
                // chosen.
                new CommonAlertDialog(DynamicBloodSugarDetectingActivity.this)
                        .builder()
                        .setTitle(getString(R.string.app_tip))
                        .setMsg(getString(R.string.connect_fail_hint))
                        .setMsgGravityLeft()
                        .setPositiveButton(getString(R.string.regain), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStatusView(3);
                                checkBluetoothAndPermissions();
                            }
                        })
                        .setNegativeButton(getString(R.string.Quit), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateStatusView(0);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            public void b(final BleDevice bleDevice, BluetoothGatt gatt, int status) {

                // Waits 100 ms on the callback's thread before reading the services; an interrupt
                // only prints its stack trace and the setup goes on.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // BluetoothGatt and its service and characteristic calls exist from API 18, so
                // older systems return here without enabling anything.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }

                // Only the first service whose UUID string equals the fixed value is set up; the
                // break at the end of this block stops the search. If no service matches, no
                // notify callback is registered here.
                for (BluetoothGattService service : gatt.getServices()) {
                    String uuid = service.getUuid().toString();
                    if ("6e400001-b5a3-f393-e0a9-e50e24dcca9e".equals(uuid)) {

                        // Takes the first characteristic with the WRITE property. It stays null if
                        // none has it, and then every reply write below is skipped.
                        BluetoothGattCharacteristic writeCharacteristic = null;
                        for (BluetoothGattCharacteristic characteristicItem : service.getCharacteristics()) {
                            int properties = characteristicItem.getProperties();
                            if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                                writeCharacteristic = characteristicItem;
                                break;
                            }
                        }

                        // Notifications are enabled on every characteristic with the NOTIFY
                        // property, each with its own callback, and all of them share the one
                        // write characteristic captured as finalWriteCharacteristic.
                        for (BluetoothGattCharacteristic characteristicItem : service.getCharacteristics()) {
                            int properties = characteristicItem.getProperties();
                            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                final BluetoothGattCharacteristic finalWriteCharacteristic = writeCharacteristic;
                                new BloodSugarApi().enableCharacteristicNotify(DynamicBloodSugarDetectingActivity.this, bleDevice,
                                        characteristicItem, new BloodSugarApi.NotifyCallback() {
                                            @Override
                                            public void onValue(String value) {

                                                // Frames come in as strings of hexadecimal digits
                                                // (the data branch parses them in base 16) and are
                                                // matched whole or by prefix. Three kinds are
                                                // handled: one fixed frame that gets a fixed reply,
                                                // one fixed frame that opens a new record, and data
                                                // frames with the 5aa50406 prefix; any other value
                                                // is ignored.
                                                if (!TextUtils.isEmpty(value)) {
                                                    // An exact match is answered with another fixed
                                                    // frame when a write characteristic exists; both
                                                    // callbacks of that write are empty, so its result
                                                    // is not checked.
                                                    if ("5aa5060101907e".equals(value)) {
                                                        if (finalWriteCharacteristic != null) {
                                                            new BloodSugarApi().writeCharacteristicData(DynamicBloodSugarDetectingActivity.this,
                                                                    bleDevice,
                                                                    finalWriteCharacteristic,
                                                                    "5aa508010093de",
                                                                    new BloodSugarApi.WriteCallback() {
                                                                        @Override
                                                                        public void success() {

                                                                        }

                                                                        @Override
                                                                        public void fail() {

                                                                        }
                                                                    });
                                                        }
                                                    } else if ("5aa5010100910e".equals(value)) {
                                                        //新建一条监测记录并开始校准倒计时
                                                        String userId = (String) SpUtils.getPreference(getContext(), "stepCountUserFlag", "");
                                                        // The start time is the phone's clock when this
                                                        // frame arrives, as a millisecond string; package
                                                        // times of this record are later computed from it.
                                                        String firstConnectTime = System.currentTimeMillis() + "";
                                                        String macAddress = bleDevice.a().getAddress();
                                                        String productNumber = bleDevice.d();
                                                        // A fresh random id replaces the field, so every
                                                        // later data frame is stored under this record and
                                                        // the poll timer queries it.
                                                        recordId = UUID.randomUUID().toString();

                                                        DynamicBloodSugarDeviceData currentData = new DynamicBloodSugarDeviceData();
                                                        currentData.setUserId(userId);
                                                        currentData.setFirstConnectTime(firstConnectTime);
                                                        currentData.setMacAddress(macAddress);
                                                        currentData.setRecordId(recordId);
                                                        currentData.setPhoneModel(AppCheckUtils.getDeviceModel());
                                                        currentData.setProductNumber(productNumber);
                                                        currentData.setUploadForBeginRecord(false);
                                                        // The new row has no end time, no fasting value and
                                                        // no ratio K, so data frames for it are saved
                                                        // without a sugar value until a fasting value is
                                                        // entered.
                                                        BloodSugarDatabase.save(currentData);
                                                        // The field is reloaded and sorted so element 0 is
                                                        // the record the data branch checks; the local
                                                        // userId above shadows the field of the same name.
                                                        deviceDataList = BloodSugarDatabase.query(DynamicBloodSugarDeviceData.class, "userid", new String[]{userId});
                                                        if (deviceDataList != null) {
                                                            Collections.sort(deviceDataList);
                                                        }

                                                        // Status 4 resets the calibration button to enabled,
                                                        // so it is disabled only after that call. The
                                                        // countdown is 15 * 60 * 1000 = 900,000 ms, and
                                                        // startCountdown only builds the timer, which is why
                                                        // start is called here.
                                                        updateStatusView(4);
                                                        mCalibrationTv.setEnabled(false);
                                                        mCalibrationTv.setTextColor(Color.WHITE);
                                                        startCountdown(15 * 60 * 1000);
                                                        mCountDownTimer.start();
                                                    } else if (value.startsWith("5aa50406")) {
                                                        //末尾4位是前面内容的校验值
                                                        boolean isCheckVer = value.substring(value.length() - 4, value.length()).
                                                                equals(ChecksumUtils.compute(value.substring(0, value.length() - 4)));
                                                        // A frame that fails the check is dropped with no
                                                        // reply, so nothing is written back and no package
                                                        // row is saved.
                                                        if (!isCheckVer) {
                                                            return;
                                                        }

                                                        // Data frames are ignored while the field
                                                        // deviceDataList is null or empty. The new-record
                                                        // branch above saves to the database and then
                                                        // refreshes this field.
                                                        if (deviceDataList == null || deviceDataList.size() == 0) {
                                                            return;
                                                        }
                                                        // Element 0 of the sorted field is taken as the
                                                        // latest record. If it already has an end time and
                                                        // its stored MAC equals bleDevice.c(), the device is
                                                        // passed to the manager's b method and a retry
                                                        // dialog is shown instead of storing the frame.
                                                        DynamicBloodSugarDeviceData latest = deviceDataList.get(0);
                                                        if (!TextUtils.isEmpty(latest.getEndTime()) && latest.getMacAddress().equals(bleDevice.c())) {
                                                            BleManager.h().b(bleDevice);
                                                            if (isFinishing()) {
                                                                return;
                                                            }
                                                            new CommonAlertDialog(DynamicBloodSugarDetectingActivity.this)
                                                                    .builder()
                                                                    .setTitle(getString(R.string.app_tip))
                                                                    .setMsg(getString(R.string.connect_fail_hint2))
                                                                    .setMsgGravityLeft()
                                                                    .setPositiveButton(getString(R.string.regain), new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            updateStatusView(3);
                                                                            checkBluetoothAndPermissions();
                                                                        }
                                                                    })
                                                                    .setNegativeButton(getString(R.string.Quit), new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            updateStatusView(0);
                                                                        }
                                                                    })
                                                                    .setCancelable(false)
                                                                    .show();
                                                            return;
                                                        }

                                                        // The frame is parsed and stored only inside the
                                                        // success callback of this fixed write; if the write
                                                        // fails, or there is no write characteristic, the
                                                        // frame is not saved.
                                                        if (finalWriteCharacteristic != null) {
                                                            new BloodSugarApi().writeCharacteristicData(DynamicBloodSugarDetectingActivity.this,
                                                                    bleDevice,
                                                                    finalWriteCharacteristic,
                                                                    "5aa502010091fe",
                                                                    new BloodSugarApi.WriteCallback() {
                                                                        @Override
                                                                        public void success() {
                                                                            // originalData keeps the whole frame and is saved
                                                                            // unchanged in each row. packageValue drops the
                                                                            // first 8 hex digits and the last 4, so a 24-digit
                                                                            // frame leaves 12 digits to parse.
                                                                            String originalData = value;

                                                                            //去掉包头和末尾校验
                                                                            String packageValue = originalData.substring(8, originalData.length() - 4);
                                                                            // Worked example with packageValue "010a00c8001e":
                                                                            // digits 2 to 5 give packageName "0a00", and
                                                                            // swapping its two bytes yields "000a", package
                                                                            // serial 10.
                                                                            String packageName = packageValue.substring(2, 6);//包编号，低字节在前
                                                                            String packageSerial = packageName.substring(2, 4) + packageName.substring(0, 2);//包编号
                                                                            // iMarkRaw runs from digit 6 up to the last byte,
                                                                            // "c800" in the example. Only its first two bytes
                                                                            // are used, swapped to "00c8" = 200, and 10 is
                                                                            // subtracted, so iValue starts at 190.
                                                                            String iMarkRaw = packageValue.substring(6, packageValue.length() - 2);

                                                                            String _iMark = iMarkRaw.substring(2, 4) + iMarkRaw.substring(0, 2);
                                                                            // Earlier packages of the same record are read to
                                                                            // limit the step from the previous point; after
                                                                            // sorting by the bean's own order, element 0 is used
                                                                            // as preData.
                                                                            List<DynamicBloodSugarPackageData> localPackageList = BloodSugarDatabase.query(DynamicBloodSugarPackageData.class, "recordid", new String[]{recordId});
                                                                            float iValue = Integer.parseInt(_iMark, 16);
                                                                            iValue = iValue - 10;

                                                                            //和上一个点比较，如果大于上一个点30，那么新点等于上一个点+30；如果小于上一个点-30，那么新点等于上一个点-30
                                                                            if (localPackageList != null && localPackageList.size() > 0) {
                                                                                Collections.sort(localPackageList);
                                                                                DynamicBloodSugarPackageData preData = localPackageList.get(0);
                                                                                float preIValue = Float.parseFloat(preData.getiValue());
                                                                                // Worked clamp: preData 150 and new 190 give a
                                                                                // difference of 40, above 30, so iValue becomes 180;
                                                                                // preData 150 and new 100 give -50, so 120. With no
                                                                                // earlier package the value is not limited.
                                                                                float diffValue = iValue - preIValue;
                                                                                if (diffValue > 30) {
                                                                                    iValue = preIValue + 30;
                                                                                } else if (diffValue < -30) {
                                                                                    iValue = preIValue - 30;
                                                                                }
                                                                            }
                                                                            // Applied after the clamp, so the stored value is at
                                                                            // least 1; a raw mark of 0 gives -10 and is raised
                                                                            // to 1.
                                                                            if (iValue < 1) {
                                                                                iValue = 1;
                                                                            }
                                                                            // The last byte is the voltage field: "1e" = 30,
                                                                            // divided by 10 gives 3.0, stored as the string
                                                                            // "3.0".
                                                                            String voltage = packageValue.substring(packageValue.length() - 2);
                                                                            float finalVoltage = Integer.parseInt(voltage, 16);
                                                                            finalVoltage = finalVoltage / 10F;
                                                                            // Each row gets its own random uuid, so a frame
                                                                            // received twice is saved as two separate rows.
                                                                            String uuid = UUID.randomUUID().toString();

                                                                            String userFlag = (String) SpUtils.getPreference(getContext(), "stepCountUserFlag", "");
                                                                            // Reads the current record again by recordId; this
                                                                            // local list shadows the field deviceDataList, which
                                                                            // is left as it was. With no such record the frame
                                                                            // is dropped after the reply was already written.
                                                                            List<DynamicBloodSugarDeviceData> deviceDataList = BloodSugarDatabase.query(DynamicBloodSugarDeviceData.class, "recordid", new String[]{recordId});
                                                                            if (deviceDataList == null || deviceDataList.size() == 0) {
                                                                                return;
                                                                            }
                                                                            Collections.sort(deviceDataList);
                                                                            DynamicBloodSugarDeviceData deviceData = deviceDataList.get(0);
                                                                            String errorTime = deviceData.getAgainConnectTime();
                                                                            String startTime = deviceData.getFirstConnectTime();
                                                                            // The base time is againConnectTime when set,
                                                                            // otherwise firstConnectTime. Example: base
                                                                            // 1,000,000,000,000 and serial 10 give
                                                                            // 1,000,000,000,000 + 10 * 180,000 =
                                                                            // 1,000,001,800,000.
                                                                            String packageTime = TextUtils.isEmpty(errorTime) ? startTime : errorTime;
                                                                            //每包间隔3分钟
                                                                            packageTime = Long.parseLong(packageTime) + Integer.parseInt(packageSerial, 16) * 3 * 60 * 1000 + "";

                                                                            String ratioK = deviceData.getRatioK();
                                                                            String emptyBloodSugarValue = deviceData.getEmptyBloodSugarValue();
                                                                            String emptyBloodSugarValueTimestamp = deviceData.getEmptyBloodSugarValueTimestamp();
                                                                            String ratioKTimestamp = deviceData.getRatioKTimestamp();
                                                                            // Without a fasting value, or for a package timed at
                                                                            // or before the fasting entry, the row is saved with
                                                                            // an empty sugar value and the callback returns;
                                                                            // loadTodayPackages drops such rows, so they never
                                                                            // reach the chart. The time test compares strings,
                                                                            // which matches numeric order for millisecond
                                                                            // strings of equal length.
                                                                            if (TextUtils.isEmpty(emptyBloodSugarValue) || packageTime.compareTo(emptyBloodSugarValueTimestamp) <= 0) {
                                                                                DynamicBloodSugarPackageData packageData = new DynamicBloodSugarPackageData();
                                                                                packageData.setOriginalData(originalData);
                                                                                packageData.setUserId(userFlag);
                                                                                packageData.setPackageNumber(Integer.parseInt(packageSerial, 16) + "");
                                                                                packageData.setMacAddress(bleDevice.c());
                                                                                packageData.setRecordId(recordId);
                                                                                packageData.setPhoneModel(AppCheckUtils.getDeviceModel());
                                                                                packageData.setProductNumber(bleDevice.d());
                                                                                packageData.setUpload(false);
                                                                                packageData.setPackageTime(packageTime);
                                                                                packageData.setUuid(uuid);
                                                                                packageData.setPackageValue(packageValue);
                                                                                packageData.setSugarValue("");
                                                                                packageData.setVoltageValue(finalVoltage + "");
                                                                                packageData.setiValue(iValue + "");
                                                                                BloodSugarDatabase.save(packageData);
                                                                                return;

                                                                            } else if (TextUtils.isEmpty(ratioK) || TextUtils.isEmpty(ratioKTimestamp) || Long.parseLong(emptyBloodSugarValueTimestamp) > Long.parseLong(ratioKTimestamp)) {
                                                                                //空腹血糖时间大于Ratio K计算时间，重新计算ratio K
                                                                                ratioK = iValue / Float.parseFloat(emptyBloodSugarValue) + "";
                                                                                // K is recomputed when it or its timestamp is
                                                                                // missing, or when the fasting entry is newer than
                                                                                // the last K; otherwise the stored K is reused.
                                                                                // Example: iValue 190 with fasting value 5.0 gives K
                                                                                // = 38, and this package's time becomes
                                                                                // ratioKTimestamp.
                                                                                deviceData.setRatioK(ratioK + "");
                                                                                deviceData.setRatioKTimestamp(packageTime);
                                                                                BloodSugarDatabase.update(deviceData);
                                                                            }
                                                                            // Sugar is iValue / K rounded to one decimal: with K
                                                                            // = 38, iValue 190 gives 5.0 and iValue 152 gives
                                                                            // 4.0. The package that sets a new K therefore maps
                                                                            // back to the fasting value, after rounding.
                                                                            float sugarValue = iValue / Float.parseFloat(ratioK);//保留小数点后一位
                                                                            // Locale.US fixes a dot as the decimal separator, so
                                                                            // Float.parseFloat can read the formatted text back
                                                                            // on phones whose locale writes a comma.
                                                                            DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                                                                            sugarValue = Float.parseFloat(decimalFormat.format(sugarValue));

                                                                            // Same fields as the uncalibrated row above, except
                                                                            // that the computed sugar value is filled in, which
                                                                            // is what lets loadTodayPackages keep this row for
                                                                            // the chart.
                                                                            DynamicBloodSugarPackageData packageData = new DynamicBloodSugarPackageData();
                                                                            packageData.setOriginalData(originalData);
                                                                            packageData.setUserId(userFlag);
                                                                            packageData.setPackageNumber(Integer.parseInt(packageSerial, 16) + "");
                                                                            packageData.setMacAddress(bleDevice.c());
                                                                            packageData.setRecordId(recordId);
                                                                            packageData.setPhoneModel(AppCheckUtils.getDeviceModel());
                                                                            packageData.setProductNumber(bleDevice.d());
                                                                            packageData.setUpload(false);
                                                                            packageData.setPackageTime(packageTime);
                                                                            packageData.setUuid(uuid);
                                                                            packageData.setPackageValue(packageValue);
                                                                            packageData.setSugarValue(sugarValue + "");
                                                                            packageData.setVoltageValue(finalVoltage + "");
                                                                            packageData.setiValue(iValue + "");
                                                                            BloodSugarDatabase.save(packageData);

                                                                        }

                                                                        @Override
                                                                        public void fail() {

                                                                        }
                                                                    });
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void fail() {

                                            }

                                            @Override
                                            public void success() {

                                            }
                                        });
                            }
                        }
                        // Ends the service search once the matching service has been set up.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Shows the high-value banner and hides it 60,000 ms later; ThreadMode.MAIN delivers this on
     * the main thread, so the new Handler posts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHighIValueEvent(HighIValueEvent event) {
        tvAlert.setText(getString(R.string.i_value_high));
        alertLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alertLayout.setVisibility(View.GONE);
            }
        }, 60000);
    }

    /**
     * Same 60-second banner as the high-value alert, with the low-value text and no slide
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLowIValueEvent(LowIValueEvent event) {
        tvAlert.setText(getString(R.string.i_value_low));
        alertLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alertLayout.setVisibility(View.GONE);
            }
        }, 60000);
    }

    /**
     * Slides the banner in with tranIn and, after 60 seconds, out with tranOut; both animations
     * are built in initAnimations during initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLowECapacityEvent(LowBatteryEvent event) {
        tvAlert.setText(getString(R.string.voltage_low));
        alertLayout.startAnimation(tranIn);
        alertLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alertLayout.startAnimation(tranOut);
                alertLayout.setVisibility(View.GONE);
            }
        }, 60000);
    }

    /**
     * Any package event reloads today's chart list on a worker thread through loadTodayPackages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBloodSugarPackageEvent(BloodSugarPackageEvent event) {
        loadTodayPackages();
    }

    private TextView tvDisconnect;
    private TextView wearConfirm;
    private TextView wearTipTv;
    /**
     * Local records of the user, sorted so element 0 is treated as the current record. initData,
     * the new-record frame and the stop and calibration clicks reload it; checkCurrentRecord and
     * the data-frame guard read it.
     */
    private List<DynamicBloodSugarDeviceData> deviceDataList;

    /**
     * Shows the same status 4 and 15-minute countdown as the new-record frame, without writing any
     * record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBeginNewMonitorEvent(BeginMonitorEvent event) {
        updateStatusView(4);
        mCalibrationTv.setEnabled(false);
        mCalibrationTv.setTextColor(Color.WHITE);
        startCountdown(15 * 60 * 1000);
        mCountDownTimer.start();
    }

    /**
     * Banner slide animations, created once in initAnimations and reused by the low-battery alert.
     */
    private TranslateAnimation tranIn;
    private TranslateAnimation tranOut;

    /**
     * Loads every package of the user, keeps only today's rows that already have a sugar value,
     * and then calls setupChartAxes on the UI thread with fixed arguments; the filtered list is
     * what updateChartData plots.
     */
    private void loadTodayPackages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query uses the userid key, so rows of all the user's records are read before
                // the date filter narrows them.
                packageDataList = BloodSugarDatabase.query(DynamicBloodSugarPackageData.class, "userid", new String[]{userId});
                if (packageDataList != null && packageDataList.size() > 0) {
                    Collections.sort(packageDataList);
                    Iterator<DynamicBloodSugarPackageData> iterator = packageDataList.iterator();
                    while (iterator.hasNext()) {
                        DynamicBloodSugarPackageData next = iterator.next();
                        // The day test compares both times as strings under DateUtils.dateFormat.
                        // Dropping rows with an empty sugar value is what lets updateChartData
                        // parse every value without a check.
                        long mills = Long.parseLong(next.getPackageTime());
                        String tarMills = DateUtils.formatWith(mills, DateUtils.dateFormat);
                        String curMills = DateUtils.formatWith(System.currentTimeMillis(), DateUtils.dateFormat);
                        //只保留今天已算出血糖值的数据
                        if (!TextUtils.isEmpty(next.getSugarValue()) && curMills.equals(tarMills)) {
                            continue;
                        }
                        iterator.remove();
                    }
                }
                // Chart calls are made only on the UI thread; the list field itself was replaced
                // on this worker thread just before.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupChartAxes(bloodSugarChart, 35f, 1f, 22f, 40f);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds two 500 ms slides measured in the banner's own height: tranIn moves it from one
     * height above (-1) down into place, tranOut moves it from its place back up by one height.
     */
    private void initAnimations() {
        tranIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        tranIn.setDuration(500);

        tranOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);

        tranOut.setDuration(500);
    }

    /**
     * 空腹血糖校准倒计时
     */
    private void startCountdown(long millis) {
        // This cancels any earlier timer, then builds a new one and replaces mCountDownTimer.
        // Callers start it themselves. The display updates once per second.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Ticks every 1000 ms. onTick floors the remaining time to whole seconds, so 899,999 ms
        // shows as 899 seconds, which DateUtils.formatHms turns into the displayed text.
        mCountDownTimer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int timeSecond = (int) (millisUntilFinished / 1000);
                String time = DateUtils.formatHms(timeSecond);
                String tip = String.format("%s后，测量空腹血糖进行校准", time);
                SpannableString spannableString = new SpannableString(tip);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6232"));
                // The template ends in twelve fixed characters starting with 后, so length - 11
                // colors the time text plus 后. Example: "00:00:00" makes a 20-character string and
                // the span covers indexes 0 to 8.
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCalibrationCountdownTv.setText(spannableString);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the calibration button is enabled with its accent color
                // and the tip stays at 00:00:00.
                mCalibrationTv.setEnabled(true);
                mCalibrationTv.setTextColor(getResources().getColor(R.color.c_ff54d4));
                String tip = String.format("%s后，测量空腹血糖进行校准", "00:00:00");
                SpannableString spannableString = new SpannableString(tip);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6232"));
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCalibrationCountdownTv.setText(spannableString);
            }
        };
    }

    /**
     * Chooses the screen state from element 0 of deviceDataList, which must not be empty; initData
     * returns before calling this when it is. An ended record gives status 0, an open one older
     * than 15 days is closed here, an open record without a fasting value shows status 4 with what
     * is left of its countdown, and a calibrated one starts the poll timer.
     */
    private void checkCurrentRecord() {
        boolean isMonitor = TextUtils.isEmpty(deviceDataList.get(0).getEndTime());//判断当前是否处于监测状态
        if (!isMonitor) {
            updateStatusView(0);
        } else {
            String firstConnectTime = deviceDataList.get(0).getFirstConnectTime();
            long timeout = System.currentTimeMillis() - Long.parseLong(firstConnectTime);
            // 15 days is 1,296,000,000 ms, which still fits in an int. The expired record gets the
            // current time as its end time and is saved.
            if (timeout > 15 * 24 * 60 * 60 * 1000) {
                updateStatusView(0);
                DynamicBloodSugarDeviceData deviceData = deviceDataList.get(0);
                deviceData.setEndTime(System.currentTimeMillis() + "");
                BloodSugarDatabase.update(deviceData);
            } else {
                if (TextUtils.isEmpty(deviceDataList.get(0).getEmptyBloodSugarValue())) {
                    updateStatusView(4);
                    // Example: connected 5 minutes ago gives timeout 300,000 ms, so the countdown
                    // resumes with 900,000 - 300,000 = 600,000 ms. From 15 minutes on, the button
                    // is enabled at once and the tip shows zero.
                    if (timeout < 15 * 60 * 1000) {
                        mCalibrationTv.setEnabled(false);
                        mCalibrationTv.setTextColor(Color.WHITE);
                        startCountdown(15 * 60 * 1000 - timeout);
                        mCountDownTimer.start();
                    } else {
                        mCalibrationTv.setEnabled(true);
                        mCalibrationTv.setTextColor(getResources().getColor(R.color.c_ff54d4));
                        String tip = String.format("%s后，测量空腹血糖进行校准", "00:00:00");
                        SpannableString spannableString = new SpannableString(tip);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6232"));
                        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length() - 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCalibrationCountdownTv.setText(spannableString);
                    }
                } else {
                    // Polls at delay 0 and then every 180,000 ms on the Timer's own thread, and
                    // only posts messages, leaving view changes to pollHandler on the main thread.
                    // A newest package within 3 minutes of now sends what = 1; an older one, or
                    // none under recordId, sends what = 2.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            List<DynamicBloodSugarPackageData> packageDataList = BloodSugarDatabase.query(DynamicBloodSugarPackageData.class, "recordid", new String[]{recordId});
                            if (packageDataList != null && packageDataList.size() > 0) {
                                Collections.sort(packageDataList);
                                //取最后一个包上传时间判断是否超过3分钟
                                String packageTime = packageDataList.get(0).getPackageTime();
                                if (System.currentTimeMillis() - Long.parseLong(packageTime) <= 3 * 60 * 1000) {
                                    //通知监测中
                                    Message message1 = new Message();
                                    message1.what = 1;
                                    pollHandler.sendMessage(message1);
                                } else {
                                    Message message2 = new Message();
                                    message2.what = 2;
                                    pollHandler.sendMessage(message2);
                                }
                            } else {
                                Message message2 = new Message();
                                message2.what = 2;
                                pollHandler.sendMessage(message2);
                            }
                        }
                    }, 0, 3 * 60 * 1000);
                }
            }
        }
    }

    /**
     * Pull-to-refresh is off and load-more is on. Each load-more request moves pageIndex to the
     * next page before calling loadRecordList, which reads the new value.
     */
    private void initRecyclerView() {
        LinearLayoutManager lManager = new LinearLayoutManager(this);
        lManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setArrowImageView(R.drawable.icon_loading_more_anim);
        mListView.setLayoutManager(lManager);
        mListView.setPullRefreshEnabled(false);
        mListView.setLoadingMoreEnabled(true);
        mListView.setRefreshProgressStyle(22);
        mListView.setLoadingMoreProgressStyle(22);
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pageIndex += 1;
                loadRecordList();
            }
        });
    }

    /**
     * The adapter is built with the list of the first call; later calls only notify it, so a list
     * passed then is not handed to the adapter. Both loading indicators are ended on every call.
     */
    private void refreshRecordList(List<DynamicBloodSugarDeviceData> list) {
        if (mListAdapter == null) {
            mListAdapter = new DeviceHistoryAdapter(this, list);
            mListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.notifyDataSetChanged();
        }

        mListView.loadMoreComplete();
        mListView.refreshComplete();
    }

    /**
     * Opens the local database and reads the user's records. With none it returns before the
     * status check, the target fetch, the date label and the history load; otherwise element 0
     * after sorting supplies recordId and drives checkCurrentRecord.
     */
    private void initData() {
        BloodSugarDatabase.init(getContext(), "FYHDynamicBloodSugar");
        BloodSugarDatabase.getOrm().setDebugged(false);

        userId = (String) SpUtils.getPreference(getContext(), "stepCountUserFlag", "");
        deviceDataList = BloodSugarDatabase.query(DynamicBloodSugarDeviceData.class, "userid", new String[]{userId});
        if (deviceDataList == null || deviceDataList.size() == 0) {
            return;
        }
        Collections.sort(deviceDataList);
        recordId = deviceDataList.get(0).getRecordId();

        //判断当前状态
        checkCurrentRecord();

        // Each target is rounded to one decimal, and the chart's upper bound is raised to the
        // largest of the three when that exceeds chartMaxValue; for 7.8, 6.1 and 10.0 the largest
        // is 10.0. A null bean leaves the chart hidden state and data unchanged.
        new BloodSugarApi().fetchBloodSugarTarget(this, new BloodSugarApi.ApiCallback() {
            @Override
            public void success(Object result) {
                FindBloodSugarTargetBean bean = (FindBloodSugarTargetBean) result;
                if (bean != null) {
                    FindBloodSugarTargetBean.ResultInfoBean resultInfoBean = bean.getResult_info();
                    DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    bloodSugar = Float.parseFloat(decimalFormat.format(resultInfoBean.getBloodSugar()));
                    fastingBloodSugar = Float.parseFloat(decimalFormat.format(resultInfoBean.getFastingBloodSugar()));
                    postprandialBloodSugar = Float.parseFloat(decimalFormat.format(resultInfoBean.getPostprandialBloodGlucose()));

                    float max = bloodSugar > fastingBloodSugar ? bloodSugar : fastingBloodSugar;
                    max = max < postprandialBloodSugar ? postprandialBloodSugar : max;
                    if (max > chartMaxValue)
                        chartMaxValue = max;

                    // The chart is shown, and today's packets are loaded, after the targets
                    // arrive. On failure the default targets are used.
                    bloodSugarChart.setVisibility(View.VISIBLE);
                    setupChartAxes(bloodSugarChart, 35f, 1f, 22f, 40f);
                    loadTodayPackages();
                }
            }

            @Override
            public void fail(Object errorData) {
                bloodSugarChart.setVisibility(View.VISIBLE);
                setupChartAxes(bloodSugarChart, 35f, 1f, 22f, 40f);
                loadTodayPackages();
            }
        });

        // The date label uses the pattern yyyy.MM.dd in the phone's default locale.
        mCurDate.setText(DateUtils.formatWith(System.currentTimeMillis(), new SimpleDateFormat("yyyy.MM.dd")));

        loadRecordList();
    }

    /**
     * Binds and wires the top-bar views, then configures the list, inflates the header, which is
     * added to that list, and builds the banner animations.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvHelp = findViewById(R.id.tv_help);
        mListView = findViewById(R.id.list_view);
        tvAlert = findViewById(R.id.tv_alert);
        ivCloseAlert = findViewById(R.id.iv_close_alert);
        alertLayout = findViewById(R.id.alert_layout);
        ivBack.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        ivCloseAlert.setOnClickListener(this);
        initRecyclerView();
        initHeaderView();
        initAnimations();
    }

    /**
     * Inflates the header with mListView as parent but not attached, binds every state,
     * calibration and chart view used by updateStatusView and the chart code, and adds it as the
     * list header. The three stop labels and the four calibration labels each share one click case
     * in onClick.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_blood_sugar_play_back, mListView, false);

        wearConfirm = headerView.findViewById(R.id.tv_wear_confirm);
        wearTipTv = headerView.findViewById(R.id.tv_wear_tip);
        mStopMonitorTv = headerView.findViewById(R.id.tv_stop_monitor);
        mStopMonitorTextTv = headerView.findViewById(R.id.tv_stop_monitor_text);
        mStopMonitorTipTv = headerView.findViewById(R.id.tv_stop_monitor_tip);
        mCalibrationTv = headerView.findViewById(R.id.tv_calibration);
        mCalibrationTextTv = headerView.findViewById(R.id.tv_calibration_text);
        mCalibrationTipTv = headerView.findViewById(R.id.tv_calibration_tip);
        mCalibrationLabelTv = headerView.findViewById(R.id.tv_dynamic_calibration_label);

        mConnectingIv = headerView.findViewById(R.id.iv_connecting);
        mConnectingTextTv = headerView.findViewById(R.id.tv_connecting_tip);
        tvDisconnect = headerView.findViewById(R.id.tv_5m);
        mPairingIv = headerView.findViewById(R.id.iv_pairing);
        mPairingTipTv = headerView.findViewById(R.id.tv_pairing_tip);

        mCalibrationCountdownTv = headerView.findViewById(R.id.tv_calibration_countdown);
        mPackageHintTv = headerView.findViewById(R.id.tv_package_hint);
        mCurValue = headerView.findViewById(R.id.tv_cur_value);
        mCurDate = headerView.findViewById(R.id.tv_cur_date);
        bloodSugarChart = headerView.findViewById(R.id.chart_blood_sugar);
        rlChartLayout = headerView.findViewById(R.id.rl_chart_layout);

        mMonitorIdleStateIv = headerView.findViewById(R.id.idle_state);
        mMonitorConnectingStateIv = headerView.findViewById(R.id.connecting_state);
        mMonitorDisconnectStateIv = headerView.findViewById(R.id.disconnect_state);
        mMonitorPairingStateIv = headerView.findViewById(R.id.pairing_state);
        mMonitorBloodSugarStateIv = headerView.findViewById(R.id.blood_sugar_state);
        mMonitorCalibratingStateIv = headerView.findViewById(R.id.calibrating_state);

        wearConfirm.setOnClickListener(this);
        mStopMonitorTv.setOnClickListener(this);
        mStopMonitorTextTv.setOnClickListener(this);
        mStopMonitorTipTv.setOnClickListener(this);
        mCalibrationTv.setOnClickListener(this);
        mCalibrationTextTv.setOnClickListener(this);
        mCalibrationTipTv.setOnClickListener(this);
        mCalibrationLabelTv.setOnClickListener(this);

        bloodSugarChart.setOnClickListener(this);
        setupChartListeners(bloodSugarChart);
        bloodSugarChart.requestDisallowInterceptTouchEvent(false);
        mListView.addHeaderView(headerView);
    }

    /**
     * Position chosen in the scan dialog; onBleReady resets it to 0 whenever it shows a new list.
     */
    private int selectedDeviceIndex = 0;

    /**
     * initView must run before initData, because initData's checkCurrentRecord calls
     * updateStatusView, which uses the header views created in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_blood_sugar_detecting);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Created on the main thread and bound to its Looper, so handleMessage runs there although the
     * poll timers post from their own thread. what = 1 shows status 2; what = 2 shows status 1 and
     * may show a timeout dialog.
     */
    private Handler pollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1://正在监测
                    updateStatusView(2);
                    break;
                case 2://超过3分钟
                    updateStatusView(1);
                    // The first stale result only changes the status and clears
                    // firstTimeoutPending; each later one dismisses the previous dialog and shows
                    // a new one. Example: poll at 0 s stale, no dialog; poll at 180 s still stale,
                    // dialog shown. A what = 1 message does not change the flag.
                    if (!firstTimeoutPending) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = new CommonAlertDialog(DynamicBloodSugarDetectingActivity.this).builder();
                        dialog.setTitle(getString(R.string.data_sync_fail))
                                .setMsg(getString(R.string.connect_fail_hint))
                                .setMsgGravityLeft()
                                .setPositiveButton(null, null)
                                .setNegativeButton(getString(R.string.Quit), null)
                                .setCancelable(false)
                                .show();
                    }
                    firstTimeoutPending = false;
                    break;
            }
        }
    };

    /**
     * Starts true; only a what = 2 message clears it, and nothing sets it back for the life of the
     * activity.
     */
    private boolean firstTimeoutPending = true;

    /**
     * Unregisters from EventBus and cancels the countdown and the poll timer, so neither keeps
     * posting after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                // The help page opens only when operatingText, which this class inherits, is
                // non-empty; the URL and display flags reach MovementActivity as extras.
                if (!TextUtils.isEmpty(operatingText)) {
                    startActivity(new Intent(DynamicBloodSugarDetectingActivity.this, MovementActivity.class)
                            .putExtra("url", operatingText)
                            .putExtra("urlFlag", true)
                            .putExtra("fromFlag", 9)
                            .putExtra("isShare", false)
                            .putExtra("isShowClose", false)
                            .putExtra("from", "首页动态血糖"));
                }
                break;
            case R.id.tv_wear_confirm:
                // The time is read as HHmm digits, so 07:45 becomes 745. From 600 to 900
                // inclusive, 06:00 to 09:00, a plain wear check is shown; otherwise a not-fasting
                // warning. Both confirm buttons lead to status 3 and checkBluetoothAndPermissions.
                int time = Integer.parseInt(DateUtils.formatWith(System.currentTimeMillis(), new SimpleDateFormat("HH:mm")).replace(":", ""));
                if (time < 600 || time > 900) {
                    AlertDialogUtils.showConfirmDialog(this, null, "现在不是空腹时间，建议您明天早晨空腹时操作。如果已经佩戴好了监测模块，可以继续进行，请在明天早晨测量空腹血糖，再次输入进行校准。", "继续", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateStatusView(3);
                            checkBluetoothAndPermissions();
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, false);
                } else {
                    AlertDialogUtils.showConfirmDialog(this, null, "确定动态葡萄糖监测模块已佩戴好了么?", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateStatusView(3);
                            checkBluetoothAndPermissions();
                        }
                    }, "先去佩戴", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, false);
                }
                break;
            case R.id.tv_stop_monitor:
            case R.id.tv_stop_monitor_text:
            case R.id.tv_stop_monitor_tip:
                // The list is reloaded and sorted so element 0, the current record, gets the end
                // time; with no local record the click does nothing.
                deviceDataList = BloodSugarDatabase.query(DynamicBloodSugarDeviceData.class, "userid", new String[]{userId});
                if (deviceDataList == null || deviceDataList.size() == 0) {
                    return;
                }
                Collections.sort(deviceDataList);
                AlertDialogUtils.showConfirmDialog(getContext(), null, "您确定要结束监测么？结束之前确保最新数据都已更新到APP", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming shows status 0, cancels and clears the poll timer, and saves
                        // the current time as the record's end time. The data-frame guard then
                        // rejects later frames from the same device for this record.
                        updateStatusView(0);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        String currentTimeMillis = System.currentTimeMillis() + "";
                        DynamicBloodSugarDeviceData deviceData = deviceDataList.get(0);
                        String history_id = deviceData.getNetRecordId();
                        deviceData.setEndTime(currentTimeMillis);
                        BloodSugarDatabase.update(deviceData);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, false);
                break;
            case R.id.tv_calibration:
            case R.id.tv_calibration_text:
            case R.id.tv_calibration_tip:
            case R.id.tv_dynamic_calibration_label:
                // Same reload as the stop case; the dialog text mentions the existing fasting
                // value when there is one.
                deviceDataList = BloodSugarDatabase.query(DynamicBloodSugarDeviceData.class, "userid", new String[]{userId});
                if (deviceDataList == null || deviceDataList.size() == 0) {
                    return;
                }
                Collections.sort(deviceDataList);
                final DynamicBloodSugarDeviceData deviceData = deviceDataList.get(0);
                String deviceDataNetRecordId = deviceData.getNetRecordId();
                String value = deviceData.getEmptyBloodSugarValue();
                String content = TextUtils.isEmpty(value) ? getString(R.string.no_the_blood_sugar_value_tip_hint) : String.format(getResources().getString(R.string.re_the_blood_sugar_value_tip_hint), value);
                CommonAlertDialog dialog = new CommonAlertDialog(DynamicBloodSugarDetectingActivity.this).builder();
                dialog.setTitle(getString(R.string.set_sugar_value)).setInputBox().setInputTip(content)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String inputString = dialog.getEditText();
                                // Empty input, 0 (or a lone "."), and anything above 33.3 are
                                // rejected with a toast, and the dialog stays open.
                                float inputValue;
                                try {
                                    inputValue = Float.parseFloat(inputString);
                                } catch (NumberFormatException e) {
                                    inputValue = 0;
                                }
                                if (TextUtils.isEmpty(inputString)) {
                                    PromptUtils.showToast(getContext(), "请输入血糖值");
                                    return;
                                } else if (inputValue == 0) {
                                    PromptUtils.showToast(getContext(), "请输入血糖值");
                                    return;
                                } else if (inputValue > 33.3) {
                                    PromptUtils.showToast(getContext(), "超出血糖录入范围");
                                    return;
                                }

                                // The text is saved as typed, for example "5.0" or "05", with the
                                // current time. That time is newer than any stored
                                // ratioKTimestamp, so the next data frame recomputes K from
                                // itself, while frames timed before it stay without a sugar value.
                                String currentTimeMillis = System.currentTimeMillis() + "";
                                deviceData.setEmptyBloodSugarValue(inputString);
                                deviceData.setEmptyBloodSugarValueTimestamp(currentTimeMillis);
                                BloodSugarDatabase.update(deviceData);

                                // The view switches to status 2 and any old poll timer is replaced
                                // by a fresh one that polls at once and then every three minutes,
                                // as in checkCurrentRecord.
                                updateStatusView(2);

                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        List<DynamicBloodSugarPackageData> packageDataList = BloodSugarDatabase.query(DynamicBloodSugarPackageData.class, "recordid", new String[]{recordId});
                                        if (packageDataList != null && packageDataList.size() > 0) {
                                            Collections.sort(packageDataList);
                                            //取最后一个包上传时间判断是否超过3分钟
                                            String packageTime = packageDataList.get(0).getPackageTime();
                                            if (System.currentTimeMillis() - Long.parseLong(packageTime) <= 3 * 60 * 1000) {
                                                //通知监测中
                                                Message message1 = new Message();
                                                message1.what = 1;
                                                pollHandler.sendMessage(message1);
                                            } else {
                                                Message message2 = new Message();
                                                message2.what = 2;
                                                pollHandler.sendMessage(message2);
                                            }
                                        } else {
                                            Message message2 = new Message();
                                            message2.what = 2;
                                            pollHandler.sendMessage(message2);
                                        }
                                    }
                                }, 0, 3 * 60 * 1000);

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setCancelable(false).show();
                break;
            case R.id.chart_blood_sugar:
                // Opens the larger chart and passes the current time as a millisecond string
                // extra.
                startActivity(new Intent(this, DynamicBloodSugarBigChartActivity.class).putExtra("currentSelectDate", System.currentTimeMillis() + ""));
                break;
            case R.id.iv_close_alert:
                alertLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts a scan through BleManager's r method; the callback's b method receives the result
     * list. A null or empty list gives the retry dialog; otherwise a single-choice dialog lists
     * the devices and confirming connects the chosen one.
     */
    @Override
    public void onBleReady() {
        BleManager.h().r(new com.clj.fastble.callback.BleScanCallback() {

            @Override
            public void b(final List<BleDevice> scanResultList) {
                if (isFinishing()) {
                    return;
                }

                if (scanResultList == null || scanResultList.size() == 0) {
                    new CommonAlertDialog(DynamicBloodSugarDetectingActivity.this)
                            .builder()
                            .setTitle(getString(R.string.app_tip))
                            .setMsg(getString(R.string.connect_fail_hint))
                            .setMsgGravityLeft()
                            .setPositiveButton(getString(R.string.regain), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateStatusView(3);
                                    checkBluetoothAndPermissions();
                                }
                            })
                            .setNegativeButton(getString(R.string.Quit), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateStatusView(0);
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    selectedDeviceIndex = 0;
                    new CommonSingleChoiceAlertDialog(DynamicBloodSugarDetectingActivity.this)
                            .builder()
                            .setTitle(getString(R.string.device_scan_title))
                            .setRecyclerView(scanResultList, new BleDeviceAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    // The choice is kept in a field. Confirming without tapping
                                    // uses the stored index, which is reset to 0 for each list.
                                    selectedDeviceIndex = pos;
                                }
                            })
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The result of p for the chosen device is kept as
                                    // isConnected, and connectDevice runs only when it is false.
                                    boolean isConnected = BleManager.h().p(scanResultList.get(selectedDeviceIndex));

                                    if (!isConnected) {
                                        connectDevice(scanResultList.get(selectedDeviceIndex));
                                    }
                                }
                            })
                            .setNegativeButton(null, null)
                            .setCancelable(false)
                            .show();
                }
            }

            @Override
            public void d(BleDevice bleDevice) {

            }

            @Override
            public void c(boolean success) {

            }
        });
    }

    /**
     * Returns a new JSON object with the same two fixed string properties on every call; the
     * JSONException comes from the declared put calls.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "动态葡萄糖");
        jsonObject.put("belongTo", "首页");
        return jsonObject;
    }

    /**
     * Requests 20 remote records from offset pageIndex * 20, so page 2 asks for "40" and "20".
     * Results are appended to mDataList, which is cleared on page 0; a null bean, no results or a
     * failure show the local deviceDataList instead and turn load-more off.
     */
    private void loadRecordList() {
        new BloodSugarApi().fetchBloodSugarRecords(DynamicBloodSugarDetectingActivity.this, String.valueOf(pageIndex * 20), "20", new BloodSugarApi.ApiCallback() {
            @Override
            public void success(Object result) {
                FindBloodSugarRecordListBean bean = (FindBloodSugarRecordListBean) result;
                if (bean == null) {
                    refreshRecordList(deviceDataList);
                    mListView.setNoMore(true);
                    return;
                }
                List<FindBloodSugarRecordListBean.ResultInfoBean> resultInfo = bean.getResult_info();
                if (resultInfo != null && resultInfo.size() > 0) {
                    if (pageIndex == 0) {
                        mDataList.clear();
                    }

                    for (FindBloodSugarRecordListBean.ResultInfoBean infoBean : resultInfo) {
                        // Only start and stop time, phone model and the remote id are copied from
                        // each remote row; recordId, MAC and the calibration fields stay unset.
                        DynamicBloodSugarDeviceData deviceData = new DynamicBloodSugarDeviceData();
                        deviceData.setFirstConnectTime(infoBean.getStart_time());
                        deviceData.setPhoneModel(infoBean.getPhone_model());
                        deviceData.setNetRecordId(infoBean.getId());
                        deviceData.setEndTime(infoBean.getStop_time());
                        mDataList.add(deviceData);
                    }
                    refreshRecordList(mDataList);
                    // A total that is a multiple of 20 leaves load-more on: 40 records after two
                    // full pages allow another request, while 35 mark the end. A full last page
                    // therefore needs one more request that returns nothing before load-more turns
                    // off.
                    if (mDataList.size() % 20 == 0) {
                        mListView.setNoMore(false);
                    } else {
                        mListView.setNoMore(true);
                    }
                } else {
                    refreshRecordList(deviceDataList);
                    mListView.setNoMore(true);
                }
            }

            @Override
            public void fail(Object errorData) {
                refreshRecordList(deviceDataList);
                mListView.setNoMore(true);
            }
        });
    }

    /**
     * 0 未监测，1 连接中，2 监测中，3 配对中，4 空腹血糖校准，5 已断开
     */
    public void updateStatusView(int currentStatus) {
        // Hides all six state views and resets the calibration button to enabled with its accent
        // color, so callers that want it disabled set that afterwards. By the code: 0 shows the
        // idle view, 1 the connecting view with its frame animation, 2 mMonitorCalibratingStateIv,
        // 3 the pairing view with a rotation, 4 mMonitorBloodSugarStateIv, 5 the disconnect view
        // with a colored label; any other value leaves every view hidden.
        mMonitorIdleStateIv.setVisibility(View.GONE);
        mMonitorConnectingStateIv.setVisibility(View.GONE);
        mMonitorCalibratingStateIv.setVisibility(View.GONE);
        mMonitorPairingStateIv.setVisibility(View.GONE);
        mMonitorBloodSugarStateIv.setVisibility(View.GONE);
        mMonitorDisconnectStateIv.setVisibility(View.GONE);
        mCalibrationTv.setEnabled(true);
        mCalibrationTv.setTextColor(getResources().getColor(R.color.c_ff54d4));
        switch (currentStatus) {
            case 0:
                mMonitorIdleStateIv.setVisibility(View.VISIBLE);
                break;
            case 3:
                mMonitorPairingStateIv.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation_around_self);
                mPairingIv.startAnimation(animation);
                break;
            case 1:
                // The connecting image's drawable must be an AnimationDrawable, or the cast on the
                // next line throws.
                mMonitorConnectingStateIv.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mConnectingIv.getDrawable()).start();
                break;
            case 2:
                mMonitorCalibratingStateIv.setVisibility(View.VISIBLE);
                break;
            case 4:
                mMonitorBloodSugarStateIv.setVisibility(View.VISIBLE);
                break;
            case 5:
                mMonitorDisconnectStateIv.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString("已断开(会自动连接，保持手机和监测模块在5米以内)");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6232"));
                // Only the first three characters, 已断开, get the accent color.
                spannableString.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDisconnect.setText(spannableString);
                break;
        }
    }

    /**
     * Builds one line data set from packageDataList: x is minutes since today's local midnight and
     * y the sugar value. A package at 08:30:40 is 30,640,000 ms after midnight, and integer
     * division by 60,000 gives x = 510. An empty list plots one transparent (0,0) point and sets
     * chartEmpty.
     */
    @Override
    protected void updateChartData() {
        // Clears the value label and any highlight before the data set is replaced.
        mCurValue.setText("");
        bloodSugarChart.highlightValue(null);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dateValue = calendar.getTimeInMillis();

        ArrayList<Entry> chartValues = new ArrayList<>();
        if (packageDataList == null || packageDataList.size() == 0) {
            chartEmpty = true;
            chartValues.add(new Entry(0, 0));
        } else {
            chartEmpty = false;
            for (int i = packageDataList.size() - 1; i >= 0; i--) {//最小升序
                DynamicBloodSugarPackageData data = packageDataList.get(i);
                // Every row here has a sugar value, because loadTodayPackages removed those with
                // an empty one.
                float currentValue = Float.parseFloat(data.getSugarValue());
                long stamp = Long.parseLong(data.getPackageTime());
                long diff = stamp - dateValue;
                diff = diff / (1000 * 60);
                chartValues.add(new Entry(diff, currentValue));//y轴数字，x轴在当前时间当天中以分钟为单位
            }
        }

        LineDataSet dataSet = new LineDataSet(chartValues, "DataSet 1");
        if (packageDataList == null || packageDataList.size() == 0) {
            // Color 0 is fully transparent, so the placeholder's line and highlight are not
            // visible.
            dataSet.setColor(0);
            dataSet.setHighLightColor(0);
            dataSet.setDrawFilled(false);
        } else {
            dataSet.setColor(Color.parseColor("#3f54d4"));
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(Color.parseColor("#eff1fb"));
            dataSet.setHighLightColor(Color.parseColor("#000000"));
        }
        // Circle color 0 is also transparent, so individual points are not marked in either case.
        dataSet.setCircleColor(0);
        dataSet.setLineWidth(0.5F);
        dataSet.setCircleRadius(3F);
        dataSet.setDrawCircleHole(false);
        dataSet.setValueTextSize(9f);

        dataSet.setFormLineWidth(1F);
        dataSet.setFormSize(15f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        // These dashed settings are switched off again a few lines below, so the line and the
        // highlight draw solid.
        dataSet.enableDashedLine(10f, 5f, 0f);
        dataSet.enableDashedHighlightLine(10f, 5f, 0f);
        dataSet.disableDashedLine();

        dataSet.setDrawValues(false);
        dataSet.disableDashedHighlightLine();
        dataSet.setHighlightLineWidth(0.6F);
        dataSet.setDrawIcons(false);

        LineData lineData = new LineData(dataSet);
        bloodSugarChart.setData(lineData);
        lineData.notifyDataChanged();
        bloodSugarChart.invalidate();
    }

    @Override
    protected void showValue(String dateString, float currentCharValue) {
        if (!chartEmpty) {
            mCurValue.setText(dateString + "  " + currentCharValue + "mmol/L");
        }
    }
}
