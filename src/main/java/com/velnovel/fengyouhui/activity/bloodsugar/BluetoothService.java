/*
 * Runs as a background service that reconnects to the device of the user's open blood sugar record
 * and keeps the local database in step with the server. onCreate starts two loops that share its
 * state. PollThread runs every 15 seconds: it either scans and connects for a record with no end
 * time, or, when the user has no local rows, pulls the server's records into the database.
 * SyncThread runs every 180 seconds and uploads each record step and packet still flagged as not
 * uploaded. The connecting flag holds PollThread back from scanning, and currentRecordId tells the
 * packet classes which record new packets belong to.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.velnovel.fengyouhui.api2.BloodSugarApi;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarPackageData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindBloodSugarRecordListBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindLastRecordBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.InsertBloodSugarRecordBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.LocalPackageDataBean;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.CommonAlertDialog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BluetoothService extends Service {
    /**
     * Returned from onBind; LocalBinder has no members, so a bound client gets only the connection
     * itself.
     */
    public LocalBinder binder = new LocalBinder();
    /**
     * Bound to the main looper so that runOnMainThread can queue work coming from the loop threads
     * and BLE callbacks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by onDestroy; each loop checks its flag only after its sleep, so a loop can finish one
     * more pass after the service is destroyed.
     */
    private boolean pollStopped = false;
    private boolean syncStopped = false;

    /**
     * Set to true only by GattCallback when services are found, and cleared on a connect failure,
     * a disconnect or an empty scan result; PollThread starts a scan only while it is false.
     */
    boolean connecting = false;

    /**
     * Kept so that PacketHandler can tell whether its restart dialog is already showing and not
     * open a second one.
     */
    CommonAlertDialog alertDialog;

    /**
     * Local recordId that incoming packets are filed under; PollThread sets it from the open
     * record before connecting, PacketHandler replaces it when a new record starts, and
     * PacketParser reads it to find the record and tag each packet.
     */
    String currentRecordId;

    /**
     * Runs the task inline when already on the main thread, which keeps the order of calls without
     * an extra post; otherwise it queues the task on mainHandler. Dialogs, toasts and packet
     * handling from BLE callbacks all pass through here.
     */
    final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Builds a BleScanRuleConfig from the single service UUID and a 10000 value and passes it to
     * BleManager; PollThread calls it on the main thread just before scanAndConnect, in that
     * order.
     */
    protected void startScan() {
        UUID[] serviceUuids = {UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")};
        BleScanRuleConfig scanConfig = new BleScanRuleConfig.Builder()
                .d(serviceUuids)
                .c(10000L).b();
        BleManager.h().n(scanConfig);
    }

    /**
     * Registers a scan callback that connects to the first result whose c() value equals mac; the
     * callback's other two methods do nothing.
     */
    public void scanAndConnect(final String mac) {
        BleManager.h().r(new BleScanCallback() {
            public void c(boolean success) {
            }

            public void b(List<BleDevice> scanResultList) {
                // An empty or null result list clears connecting, so the next PollThread pass may
                // try again.
                if (scanResultList == null || scanResultList.size() == 0) {
                    BluetoothService.this.connecting = false;
                    return;
                }
                Iterator localIterator = scanResultList.iterator();
                while (localIterator.hasNext()) {
                    BleDevice bleDevice = (BleDevice) localIterator.next();
                    // The loop stops at the first match, so each result list starts at most one
                    // connection; if nothing matches, connecting is left unchanged.
                    if (mac.equals(bleDevice.c())) {
                        connectDevice(bleDevice);
                        break;
                    }
                }
            }

            public void d(BleDevice bleDevice) {
            }
        });
    }

    /**
     * Each connection gets a new GattCallback tied to this service, and that callback then manages
     * the connecting flag and the notification setup.
     */
    private void connectDevice(BleDevice device) {
        BleManager.h().a(device, new GattCallback(this));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The database is opened under this name before either loop starts, because both loops and
        // the packet classes query it.
        BloodSugarDatabase.init(this, "FYHDynamicBloodSugar");
        BloodSugarDatabase.getOrm().setDebugged(false);
        (new PollThread()).start();
        (new SyncThread()).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pollStopped = true;
        syncStopped = true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Reports the start to the analytics tracking helper before the normal start handling.
        PushAutoTrackHelper.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which restarts
        // both loops through onCreate.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {

    }

    /**
     * Every 15 seconds it either reconnects to the user's open record or, when the user has no
     * local record at all, rebuilds local rows from the server.
     */
    class PollThread extends Thread {
        public void run() {
            while (!pollStopped) {
                try {
                    // The sleep comes before the work, so the first check happens 15 seconds after
                    // onCreate; an interrupt only cuts the sleep short.
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // This preference key identifies the user in every query in these classes, and the
                // empty string is used when it is unset.
                String userId = (String) SpUtils.getPreference(BluetoothService.this, "stepCountUserFlag", "");
                String[] selectionArgs = {userId};
                List<DynamicBloodSugarDeviceData> localStartRecords = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "userid", selectionArgs);

                if (localStartRecords != null && localStartRecords.size() > 0) {
                    // The record class's own ordering decides which row comes first, and index 0
                    // is treated as the current record. PacketHandler and PositiveClickListener
                    // use the same sort-then-first choice.
                    Collections.sort(localStartRecords);
                    DynamicBloodSugarDeviceData localStartRecord = localStartRecords.get(0);
                    String stopTime = localStartRecord.getEndTime();
                    // Only a record without an end time triggers a reconnect; if the latest record
                    // has ended, this pass does nothing.
                    if (TextUtils.isEmpty(stopTime)) {
                        final String mac = localStartRecord.getMacAddress();
                        // Set before connecting so that packets from this session are filed under
                        // this record.
                        currentRecordId = localStartRecord.getRecordId();
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        // Skips the scan when the phone has no Bluetooth adapter or a connection
                        // is already under way.
                        if (adapter != null && !connecting) {
                            runOnMainThread(new Runnable() {
                                public void run() {
                                    startScan();
                                    scanAndConnect(mac);
                                }
                            });
                        }
                    }
                } else {
                    // With no local rows for this user, the server's record list is fetched and
                    // each entry is stored as a local row.
                    BloodSugarApi api = new BloodSugarApi();
                    api.fetchBloodSugarRecords(BluetoothService.this, "0", "20", new BloodSugarApi.ApiCallback() {
                        public void success(Object object) {
                            FindBloodSugarRecordListBean recordList = (FindBloodSugarRecordListBean) object;
                            List<FindBloodSugarRecordListBean.ResultInfoBean> records = recordList.getResult_info();
                            String userId = (String) SpUtils.getPreference(BluetoothService.this, "stepCountUserFlag", "");
                            if (records != null && records.size() > 0) {
                                for (FindBloodSugarRecordListBean.ResultInfoBean bean : records) {
                                    // Each server entry becomes a row with a new random local
                                    // recordId and the server id as netRecordId, and it is flagged
                                    // as already uploaded so that SyncThread does not create it on
                                    // the server again.
                                    DynamicBloodSugarDeviceData data = new DynamicBloodSugarDeviceData();
                                    data.setUserId(userId);
                                    data.setFirstConnectTime(bean.getStart_time());
                                    data.setMacAddress(bean.getMac_address());
                                    data.setRecordId(UUID.randomUUID().toString());
                                    data.setPhoneModel(bean.getPhone_model());
                                    data.setProductNumber("");
                                    data.setUploadForBeginRecord(true);
                                    data.setNetRecordId(bean.getId());
                                    data.setEndTime(bean.getStop_time());
                                    data.setAgainConnectTime(bean.getReconnection_time());
                                    data.setEmptyBloodSugarValue(bean.getBloodEmptySugar());
                                    BloodSugarDatabase.insert(data);
                                }

                                // If the first entry has no stop time it is still open, so the
                                // latest record is fetched to fill in its connection and empty
                                // blood sugar details.
                                if (TextUtils.isEmpty(records.get(0).getStop_time())) {
                                    final BloodSugarApi api = new BloodSugarApi();
                                    api.fetchLastRecord(BluetoothService.this, new BloodSugarApi.ApiCallback() {
                                        public void success(Object object) {
                                            FindLastRecordBean lastRecord = (FindLastRecordBean) object;
                                            if (lastRecord == null) {
                                                return;
                                            }
                                            FindLastRecordBean.ResultInfoBean lastRecordResult = lastRecord.getResult_info();
                                            // Finds the row just stored for the first entry by its
                                            // server id and overwrites it with the last-record
                                            // fields, which also gives it another random recordId.
                                            String[] selectionArgs = {records.get(0).getId()};
                                            List<DynamicBloodSugarDeviceData> localStartRecords = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "netrecordid", selectionArgs);
                                            if (localStartRecords != null && localStartRecords.size() > 0) {
                                                DynamicBloodSugarDeviceData data = localStartRecords.get(0);
                                                data.setFirstConnectTime(lastRecordResult.getStart_time());
                                                data.setMacAddress(lastRecordResult.getMac_address());
                                                data.setRecordId(UUID.randomUUID().toString());
                                                data.setPhoneModel(lastRecordResult.getPhone_model());
                                                data.setProductNumber("");
                                                data.setUploadForBeginRecord(true);
                                                data.setNetRecordId(lastRecordResult.getId());
                                                data.setEndTime(lastRecordResult.getStop_time());
                                                data.setAgainConnectTime(lastRecordResult.getReconnection_time());
                                                FindLastRecordBean.ResultInfoBean.BloodEmptySugarBean emptySugar = lastRecordResult.getBloodEmptySugar();
                                                if (emptySugar != null) {
                                                    data.setEmptyBloodSugarValue(emptySugar.getSugar_value());
                                                    data.setEmptyBloodSugarValueTimestamp(emptySugar.getRecord_time());
                                                    // A K value of 0.0 is stored as an empty string,
                                                    // which makes PacketParser compute a new ratio; any
                                                    // other value is stored as text, e.g. 1.5F becomes
                                                    // "1.5".
                                                    data.setRatioK(emptySugar.getK_value() == 0.0F ? "" : emptySugar.getK_value() + "");
                                                    // The ratio time is set equal to the empty-value
                                                    // time; PacketParser recomputes K only when the
                                                    // empty-value time is strictly later.
                                                    data.setRatioKTimestamp(emptySugar.getRecord_time());
                                                }
                                                BloodSugarDatabase.update(data);
                                            }
                                        }

                                        public void fail(Object object) {

                                        }
                                    });
                                }
                            }
                        }

                        public void fail(Object object) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Every 180 seconds it pushes whatever the local rows still hold as not uploaded: first the
     * record steps, then each packet. A success sets that step's flag and saves the row; a failure
     * leaves the flag unset for the next pass.
     */
    class SyncThread extends Thread {
        public void run() {
            while (!syncStopped) {
                try {
                    Thread.sleep(180000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String userId = (String) SpUtils.getPreference(BluetoothService.this, "stepCountUserFlag", "");
                String[] selectionArgs = {userId};
                List<DynamicBloodSugarDeviceData> localStartRecords = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "userid", selectionArgs);
                if (localStartRecords != null && localStartRecords.size() > 0) {
                    Collections.sort(localStartRecords);
                    for (final DynamicBloodSugarDeviceData localStartRecord : localStartRecords) {
                        String firstConnectTime = localStartRecord.getFirstConnectTime();
                        String macAddress = localStartRecord.getMacAddress();
                        String phoneModel = localStartRecord.getPhoneModel();
                        String netRecordId = localStartRecord.getNetRecordId();
                        String reconnectionTime = localStartRecord.getAgainConnectTime();
                        String emptySugar = localStartRecord.getEmptyBloodSugarValue();
                        String emptySugarTime = localStartRecord.getEmptyBloodSugarValueTimestamp();
                        String emptySugarId = localStartRecord.getEmptyBloodSugarId();
                        String ratioK = localStartRecord.getRatioK();
                        String stopTime = localStartRecord.getEndTime();

                        // Creates the server record; on success the returned id becomes
                        // netRecordId, which every later step needs.
                        if (!localStartRecord.isUploadForBeginRecord()) {
                            BloodSugarApi api = new BloodSugarApi();
                            api.insertBloodSugarRecord(BluetoothService.this, firstConnectTime, macAddress, phoneModel, new BloodSugarApi.ApiCallback() {
                                public void success(Object object) {
                                    InsertBloodSugarRecordBean insertRet = (InsertBloodSugarRecordBean) object;
                                    if (insertRet != null) {
                                        localStartRecord.setNetRecordId(insertRet.getResult_info());
                                        localStartRecord.setUploadForBeginRecord(true);
                                        BloodSugarDatabase.update(localStartRecord);
                                    }
                                }

                                public void fail(Object object) {
                                }
                            });
                        }

                        // netRecordId was read at the start of this pass, so a record whose id is
                        // stored by the insert above only gets these steps on a later pass. A new
                        // reconnection time is sent again after PacketHandler clears this flag.
                        if (!TextUtils.isEmpty(reconnectionTime) && !localStartRecord.isUploadForAgainConnectTime() && !TextUtils.isEmpty(netRecordId)) {
                            BloodSugarApi api = new BloodSugarApi();
                            api.reportReconnectionTime(BluetoothService.this, netRecordId, reconnectionTime, new BloodSugarApi.ApiCallback() {
                                public void success(Object object) {
                                    localStartRecord.setUploadForAgainConnectTime(true);
                                    BloodSugarDatabase.update(localStartRecord);
                                }

                                public void fail(Object object) {
                                }
                            });
                        }

                        // Uploads the empty blood sugar value and keeps the returned id, because
                        // the K upload below is sent against that id.
                        if (!TextUtils.isEmpty(emptySugar) && !localStartRecord.isUploadForEmptyBloodSugar() && !TextUtils.isEmpty(netRecordId)) {
                            BloodSugarApi api = new BloodSugarApi();
                            api.uploadBloodSugarValue(BluetoothService.this, emptySugar, emptySugarTime, netRecordId, new BloodSugarApi.ApiCallback() {
                                public void success(Object object) {
                                    InsertBloodSugarRecordBean insertRet = (InsertBloodSugarRecordBean) object;
                                    if (insertRet != null) {
                                        localStartRecord.setEmptyBloodSugarId(insertRet.getResult_info());
                                        localStartRecord.setUploadForEmptyBloodSugar(true);
                                        BloodSugarDatabase.update(localStartRecord);
                                    }
                                }

                                public void fail(Object object) {
                                }
                            });
                        }

                        // Needs the empty-value entry's id rather than netRecordId, so K is sent
                        // only after the empty-value upload has succeeded on an earlier pass.
                        if (!TextUtils.isEmpty(ratioK) && !localStartRecord.isUploadForRatioK() && !TextUtils.isEmpty(emptySugarId)) {
                            BloodSugarApi api = new BloodSugarApi();
                            api.updateRecordValue(BluetoothService.this, emptySugarId, ratioK, new BloodSugarApi.ApiCallback() {
                                public void success(Object object) {
                                    localStartRecord.setUploadForRatioK(true);
                                    BloodSugarDatabase.update(localStartRecord);
                                }

                                public void fail(Object object) {
                                }
                            });
                        }

                        // The end time is set locally, e.g. by PositiveClickListener, and is sent
                        // once the record exists on the server.
                        if (!TextUtils.isEmpty(stopTime) && !localStartRecord.isUploadForEndRecord() && !TextUtils.isEmpty(netRecordId)) {
                            BloodSugarApi api = new BloodSugarApi();
                            api.stopBloodSugarMeasure(BluetoothService.this, stopTime, netRecordId, new BloodSugarApi.ApiCallback() {
                                public void success(Object object) {
                                    localStartRecord.setUploadForEndRecord(true);
                                    BloodSugarDatabase.update(localStartRecord);
                                }

                                public void fail(Object object) {
                                }
                            });
                        }
                    }
                }

                String[] packageSelectionArgs = {userId};
                List<DynamicBloodSugarPackageData> localPackages = BloodSugarDatabase.queryWhere(DynamicBloodSugarPackageData.class, "userid", packageSelectionArgs);
                if (localPackages != null && localPackages.size() > 0) {
                    Collections.sort(localPackages);
                    for (final DynamicBloodSugarPackageData localPackage : localPackages) {
                        String recordId = localPackage.getRecordId();
                        String packageTime = localPackage.getPackageTime();
                        // A packet stored without a sugar value is sent with an empty string.
                        String sugarValue = TextUtils.isEmpty(localPackage.getSugarValue()) ? "" : localPackage.getSugarValue();
                        String packageNumber = localPackage.getPackageNumber();
                        String iValue = localPackage.getiValue();
                        String voltageValue = localPackage.getVoltageValue();
                        String originalData = localPackage.getOriginalData();
                        String[] findRecordStrings = {recordId};
                        // Finds the packet's record by local recordId to get its server id; a
                        // packet whose record is missing or not yet on the server is left for a
                        // later pass.
                        List<DynamicBloodSugarDeviceData> findLocalStartRecords = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "recordid", findRecordStrings);
                        if (findLocalStartRecords != null && findLocalStartRecords.size() != 0) {
                            Collections.sort(findLocalStartRecords);
                            final DynamicBloodSugarDeviceData findLocalStartRecord = findLocalStartRecords.get(0);
                            String netRecordId = findLocalStartRecord.getNetRecordId();

                            if (!localPackage.isUpload() && !TextUtils.isEmpty(netRecordId)) {
                                LocalPackageDataBean localPackageDataBean = new LocalPackageDataBean();
                                localPackageDataBean.setMeasure_timestamp(packageTime);
                                localPackageDataBean.setValue(sugarValue);
                                localPackageDataBean.setPacket_num(packageNumber);
                                // Current and voltage are stored as float text and sent as whole
                                // numbers, e.g. "412.0" is sent as 412 and "3.1" as 3.
                                localPackageDataBean.setElectric_current_value((int) Float.parseFloat(iValue));
                                localPackageDataBean.setVoltage_value((int) Float.parseFloat(voltageValue));
                                localPackageDataBean.setOriginal_data(originalData);
                                String packageData = JsonUtils.toJson(localPackageDataBean);
                                // Each packet is sent on its own, wrapped as a one-element JSON
                                // array.
                                packageData = "[" + packageData + "]";
                                BloodSugarApi api = new BloodSugarApi();
                                api.updateDynamicBloodSugar(BluetoothService.this, netRecordId, packageData, new BloodSugarApi.ApiCallback() {
                                    public void success(Object object) {
                                        localPackage.setUpload(true);
                                        BloodSugarDatabase.update(localPackage);
                                    }

                                    public void fail(Object object) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }
}
