/*
 * Keeps one process-wide manager that scans for devices whose names contain z1 or breas, connects
 * to one, finds its write and notify characteristics and routes all traffic. Outgoing frames come
 * from CommandSender through sendCommand. Incoming notifications are parsed in startNotify: some
 * are answered directly, some are forwarded to WebView pages through JsBridge, and the rest go to
 * BleEventListeners. Connection results and profile codes fan out to ConnectStateListeners,
 * BleEventListeners and every JsBridge. A page needs registerActivity to get a bridge, and
 * sendCommand, startNotify and stopNotify do nothing until a successful connect has set
 * connectedMac and the characteristic UUIDs.
 */
package com.velnovel.fengyouhui.ble;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.inuker.bluetooth.newlibrary.connect.options.BleConnectOptions;
import com.inuker.bluetooth.newlibrary.j.h.a;
import com.inuker.bluetooth.newlibrary.j.h.b_2;
import com.inuker.bluetooth.newlibrary.j.j.d_2;
import com.inuker.bluetooth.newlibrary.model.BleGattCharacter;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.model.BleGattService;
import com.inuker.bluetooth.newlibrary.search.SearchRequest;
import com.inuker.bluetooth.newlibrary.search.SearchResult;
import com.model_middle.web.WebViewManager;
import com.velnovel.fengyouhui.listener.BleEventListener;
import com.velnovel.fengyouhui.listener.ConnectStateListener;
import com.velnovel.fengyouhui.listener.JsBridge;
import com.velnovel.fengyouhui.listener.TimeoutListener;
import com.velnovel.fengyouhui.respirator.bean.ResSleepEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * 蓝牙连接管理
 */
public class BleManager extends a {

    /**
     * Class initialization of the holder runs once, on the first getInstance call, so every caller
     * shares the same manager.
     */
    private static class InstanceHolder {
        private final static BleManager INSTANCE = new BleManager();
    }

    public static BleManager getInstance() {
        return BleManager.InstanceHolder.INSTANCE;
    }

    /**
     * Keys are compared by string value. unregisterActivity and resumeActivity build them as
     * String.valueOf(activity.hashCode()), so callers must pass that same form for those methods
     * to match. A key that is already present is ignored and keeps its existing bridge.
     */
    public void registerActivity(@NotNull String activityKey) {
        if (!activityKeys.contains(activityKey)) {
            activityKeys.add(activityKey);
            ensureJsBridge(activityKey);
        }
    }

    /**
     * 蓝牙开关是否开启
     */
    public boolean isBluetoothOn() {
        return com.inuker.bluetooth.newlibrary.a.n().p();
    }

    /**
     * 是否连接上
     */
    public boolean isConnected() {
        // connectedMac is null before any connect and empty after disconnect, and isEmpty treats
        // both as not connected without calling the library.
        if (TextUtils.isEmpty(connectedMac)) return false;
        // True only when the library value for this address equals
        // BluetoothProfile.STATE_CONNECTED, so any other state counts as not connected.
        return BluetoothProfile.STATE_CONNECTED == com.inuker.bluetooth.newlibrary.a.n().o(connectedMac);
    }

    /**
     * 是否连接上
     *
     * @param mac mac
     */
    public boolean isConnectedTo(String mac) {
        if (TextUtils.isEmpty(mac)) return false;
        return BluetoothProfile.STATE_CONNECTED == com.inuker.bluetooth.newlibrary.a.n().o(mac);
    }

    /**
     * 是否搜索中
     */
    public boolean isScanning() {
        return scanning;
    }

    /**
     * 是否处于超时等待中
     */
    public boolean isTimeoutPending() {
        return timeoutPending;
    }

    /**
     * 判断搜索结果是不是指定设备，是则记录下来
     */
    public boolean isTargetDevice(@Nullable SearchResult result) {
        if (result == null) return false;
        String name = result.b();
        String address = result.a();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) return false;
        // Matching is a case-insensitive substring test: "Z1-Test" lowercases to "z1-test" and
        // passes. The address check keeps a device that is reported repeatedly in one scan from
        // being stored or announced twice.
        String lowerName = name.toLowerCase();
        if ((lowerName.contains("z1") || lowerName.contains("breas"))
                && !foundDevices.containsKey(address)) {
            // startScan clears both collections. scanResults keeps this scan's matches in
            // discovery order, and foundDevices indexes the same results by address.
            scanResults.add(result);
            foundDevices.put(address, result);
            return true;
        }
        return false;
    }

    // ================= 对外功能 start =========================

    /**
     * 获取连接上的地址
     */
    public String getConnectedMac() {
        return connectedMac;
    }

    /**
     * 获取搜索结果
     *
     * @return 搜索结果列表
     */
    public List<SearchResult> getScanResults() {
        // Returns the live list itself, which the next startScan empties in place.
        return scanResults;
    }

    /**
     * 搜索
     *
     * @param timeoutSeconds 搜索时长
     */
    public void startScan(int timeoutSeconds) {
        // A call made while a scan is still running is ignored, together with its timeout value.
        if (scanning) return;

        scanning = true;
        foundDevices.clear();
        scanResults.clear();

        SearchRequest request = new SearchRequest.b_2()
                .d(timeoutSeconds, 1)
                .b(2000)
                .a();

        // Of the four overrides, h and i both clear scanning so startScan can run again, but only
        // h tells listeners the search stopped. j forwards only new matching devices, and k
        // announces the start.
        com.inuker.bluetooth.newlibrary.a.n().e(request, new com.inuker.bluetooth.newlibrary.search.i.b_2() {
            @Override
            public void h() {
                scanning = false;
                for (BleEventListener l : eventListeners) {
                    l.onSearchStop();
                }
            }

            @Override
            public void i() {
                scanning = false;
            }

            @Override
            public void j(SearchResult result) {
                // 校验条件
                if (isTargetDevice(result)) {
                    for (BleEventListener l : eventListeners) {
                        l.onDeviceFound(result);
                    }
                }
            }

            @Override
            public void k() {
                for (BleEventListener l : eventListeners) {
                    l.onSearchStart();
                }
            }
        });
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        com.inuker.bluetooth.newlibrary.a.n().openBluetooth();
    }

    /**
     * 停止搜索
     */
    public void stopScan() {
        com.inuker.bluetooth.newlibrary.a.n().q();
    }

    /**
     * 开始连接设备
     */
    public void connect(String mac) {
        // A connect request made while another is outstanding is dropped. onConnectResult clears
        // the flag whatever the result code.
        if (connecting) return;
        connecting = true;
        BleConnectOptions options = new BleConnectOptions.b_2()
                .f(1)
                .g(10000)
                .h(1)
                .i(10000)
                .e();
        // The lambda captures mac, so onConnectResult records the address that was requested.
        com.inuker.bluetooth.newlibrary.a.n().l(mac, options, (code, profile) -> onConnectResult(mac, code, profile));
    }

    /**
     * 断开蓝牙
     *
     * @param mac 蓝牙地址
     */
    public void disconnect(String mac) {
        if (TextUtils.isEmpty(mac)) return;
        com.inuker.bluetooth.newlibrary.a.n().b(mac);
        // stopNotify must run before connectedMac is cleared, because it returns early once the
        // address is empty.
        stopNotify();
        connectedMac = "";
        // Clearing the flag stops mainHandler from firing timeout listeners for this connection.
        timeoutPending = false;
    }

    /**
     * 发送指令
     *
     * @param value 指令值
     */
    public void sendCommand(byte[] value) {
        // Commands are dropped silently until a successful connect has filled connectedMac and
        // resolveCharacteristics has found a write characteristic.
        if (TextUtils.isEmpty(connectedMac) || serviceUuid == null || writeCharUuid == null) return;
        RespiratorNavigator.logMessage("sendCmd" + value[0]);
        com.inuker.bluetooth.newlibrary.a.n().i(
                connectedMac, serviceUuid, writeCharUuid, value, code -> {
                });
    }

    /**
     * 开启通知
     */
    public void startNotify() {
        // The callback below sorts each frame by byte 0 (head) and byte 2 (type), and handles some
        // of them here instead of passing them to listeners.
        if (TextUtils.isEmpty(connectedMac) || serviceUuid == null || writeCharUuid == null) return;
        com.inuker.bluetooth.newlibrary.a.n().c(connectedMac, serviceUuid, notifyCharUuid,
                new d_2() {
                    @Override
                    public void b(UUID service, UUID character, byte[] value) {
                        if (value == null) {
                            return;
                        }
                        RespiratorNavigator.logMessage("notify dataArray -->" + new Gson().toJson((value)));
                        // consumed marks frames handled in this method. Every other frame goes to
                        // all BleEventListeners at the end.
                        boolean consumed = false;
                        // Bytes 0 to 2 are read as head, length and type, so each frame is
                        // expected to hold at least three bytes.
                        byte head = value[0];
                        byte length = value[1];
                        byte type = value[2];
                        // Every head 0x15 frame is consumed. Type 0xfd triggers
                        // sendVerifyPassword. Types 0xfe and 0xff count as errors, and any other
                        // type, 0xfd included, resets the count to zero.
                        if (head == (byte) 0x15) {
                            boolean isBad = type == (byte) 0xfe || type == (byte) 0xff;
                            if (type == (byte) 0xfd) {
                                CommandSender.getInstance().sendVerifyPassword();
                            }
                            consumed = true;
                            if (isBad) {
                                errorCount++;
                                // From the third error frame in a row, every ConnectStateListener
                                // gets onDisconnected for connectedMac. This repeats on each
                                // further error frame until a non-error frame resets the count.
                                if (errorCount >= 3) {
                                    for (ConnectStateListener listener : connectStateListeners) {
                                        listener.onDisconnected(connectedMac);
                                    }
                                }
                            } else {
                                errorCount = 0;
                            }
                        } else if (head == 0x06) {
                            errorCount = 0;
                            // 0x6c is the opcode that sendVerifyPassword sends. The frame
                            // CommandSender saved last (from sendStandby, sendQuery or sendTime)
                            // is resent and then cleared, so each saved frame is replayed at most
                            // once.
                            if (type == 0x6c) {
                                byte[] lastCommand = CommandSender.getInstance().getLastCommand();
                                if (lastCommand != null) {
                                    CommandSender.getInstance().sendRaw(lastCommand);
                                    CommandSender.getInstance().clearLastCommand();
                                }
                                consumed = true;
                            } else if (type == (byte) 0x99) {
                                // Type 0x99 frames go as raw bytes to every registered page
                                // through onSyncingData, and type 0x3F frames through
                                // sendBreasDeviceTimer below.
                                for (String key : jsBridges.keySet()) {
                                    JsBridge jsBridge = jsBridges.get(key);
                                    if (jsBridge != null) jsBridge.sendSyncingData(value);
                                }
                                consumed = true;
                            } else if (type == (byte) 0x3F) {
                                for (String key : jsBridges.keySet()) {
                                    JsBridge jsBridge = jsBridges.get(key);
                                    if (jsBridge != null) jsBridge.sendBreathData(value);
                                }
                                consumed = true;
                            }
                        }

                        if (!consumed) {
                            for (BleEventListener l : eventListeners) {
                                l.onDataReceived(value);
                            }
                        }
                    }

                    @Override
                    public void a(int rssi) {
                    }
                }
        );
    }

    /**
     * 停止通知
     */
    public void stopNotify() {
        // Uses the same guard as startNotify, so once disconnect has cleared connectedMac this
        // call does nothing.
        if (TextUtils.isEmpty(connectedMac) || serviceUuid == null || writeCharUuid == null) return;
        com.inuker.bluetooth.newlibrary.a.n().f(connectedMac, serviceUuid, notifyCharUuid, code -> {
        });
    }

    /**
     * 绑定成功通知h5
     */
    public void notifyBindSuccessToJs() {
        // Every registered key receives window.bindSuccess with connectedMac as a quoted string.
        // The key, not a JsBridge, selects the target, so a page whose bridge was removed still
        // gets the call.
        for (String key : activityKeys) {
            String javascript = String.format("javascript:window.bindSuccess(\"%s\")", connectedMac);
            WebViewManager.getInstance().loadJs(javascript, key);
        }
    }

    /**
     * 添加蓝牙监听
     *
     * @param listener
     */
    public void addEventListener(BleEventListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per event. The same
        // holds for connect state listeners below.
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }


    /**
     * 移除蓝牙监听
     *
     * @param listener
     */
    public void removeEventListener(BleEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * 添加状态监听
     *
     * @param listener
     */
    public void addConnectStateListener(ConnectStateListener listener) {
        if (!connectStateListeners.contains(listener)) {
            connectStateListeners.add(listener);
        }
    }

    /**
     * 移除连接状态监听器
     *
     * @param listener
     */
    public void removeConnectStateListener(ConnectStateListener listener) {
        connectStateListeners.remove(listener);
    }

    /**
     * WebView页面注销
     *
     * @param activity
     */
    public void unregisterActivity(@NotNull Activity activity) {
        // Removes only the bridge. The key stays in activityKeys, so resumeActivity can recreate
        // the bridge later.
        jsBridges.remove(String.valueOf(activity.hashCode()));
    }

    /**
     * WebView页面恢复
     *
     * @param activity
     */
    public void resumeActivity(@NotNull Activity activity) {
        // A page that never called registerActivity gets no bridge here.
        String activityKey = String.valueOf(activity.hashCode());
        if (activityKeys.contains(activityKey)) {
            ensureJsBridge(activityKey);
        }
    }
// ================= 对外功能 end ==========================


    // ================= 蓝牙库状态相关 ===========================

    /**
     * 当设备连接或断开连接时调用（16：已连接，32：已断开）
     */
    @Override
    public void e(String address, int profile) {
        // Profile codes map to JS states: 16 to 0 with onConnected, 32 to 2 with onDisconnected,
        // and any other value to 1 with onConnecting. Listeners are told before the pages.
        int jsBridgeConnectState;
        if (profile == 16) {
            dispatchConnected(address);
            jsBridgeConnectState = 0;
        } else if (profile == 32) {
            dispatchDisconnected(address);
            jsBridgeConnectState = 2;
        } else {
            dispatchConnecting(address);
            jsBridgeConnectState = 1;
        }
        for (String key : jsBridges.keySet()) {
            JsBridge jsBridge = jsBridges.get(key);
            if (jsBridge != null) {
                jsBridge.notifySysConnectState(jsBridgeConnectState, address);
            }
        }
    }

    private void dispatchConnected(String address) {
        for (ConnectStateListener l : connectStateListeners) {
            l.onConnected(address);
        }
    }

    private void dispatchConnecting(String address) {
        for (ConnectStateListener l : connectStateListeners) {
            l.onConnecting(address);
        }
    }

    private void dispatchDisconnected(String address) {
        for (ConnectStateListener l : connectStateListeners) {
            l.onDisconnected(address);
        }
    }

    // ================= 内部工作方法 start ======================

    /**
     * 连接结果处理
     */
    private void onConnectResult(String address, int code, BleGattProfile profile) {
        // Cleared before checking the code, so a failed attempt still allows a new connect call.
        connecting = false;
        if (code == 0) {
            connectedMac = address;
            // connectedMac and the UUIDs must be set before stopNotify and startNotify, because
            // both return early while either is missing.
            resolveCharacteristics(profile);
            stopNotify();
            startNotify();
            // 开始监听设备状态
            com.inuker.bluetooth.newlibrary.a.n().j(address, this);
        }

        // Code 0 gives onConnected with the GATT profile, and any other code gives onDisconnected.
        for (BleEventListener l : eventListeners) {
            if (code == 0) {
                l.onConnected(profile);
            } else {
                l.onDisconnected();
            }
        }
        // JS receives notifyConnected when code is 0 and notifyDisconnected otherwise, as the
        // listeners above.
        for (String key : jsBridges.keySet()) {
            JsBridge jsBridge = jsBridges.get(key);
            if (jsBridge == null) continue;
            if (code == 0) {
                jsBridge.notifyConnected(address);
            } else {
                jsBridge.notifyDisconnected(address);
            }
        }
    }

    /**
     * 解析特征
     *
     * @param profile 数据
     */
    private void resolveCharacteristics(BleGattProfile profile) {
        // A null service list returns before any UUID is touched, so the values from an earlier
        // connection stay in place.
        List<BleGattService> services = profile.b();
        if (services == null) return;

        for (BleGattService srv : services) {
            // serviceUuid is taken from the service that holds the write or notify characteristic.
            List<BleGattCharacter> chars = srv.a();
            if (chars == null) continue;

            for (BleGattCharacter c : chars) {
                int prop = c.b();
                UUID uuid = c.c();
                // Bit 0x08 is the GATT write property. Characteristics with it become the write
                // UUID, and those with the notify property (0x10) become the notify UUID. Later
                // entries overwrite earlier ones.
                if ((prop & 0x08) > 0) {
                    // Because of the else-if, a characteristic with both bits, for example prop
                    // 0x18, is taken only as the write UUID. serviceUuid follows whichever match
                    // came last, so a write and a notify characteristic from different services
                    // still share one serviceUuid.
                    writeCharUuid = uuid;
                    serviceUuid = srv.b();
                } else if ((prop & 0x10) > 0) {
                    notifyCharUuid = uuid;
                    serviceUuid = srv.b();
                }
            }
        }
    }

    // ================= 内部工作方法 end =========================

    // ================= 蓝牙库相关 start =========================
    private final b_2 bluetoothStateCallback = new b_2() {
        // Forwards the flag to every ConnectStateListener, and to each bridge as 0 for true and 1
        // for false. The constructor registers this callback. Java runs all field initializers,
        // this one and the lists declared further down, before the constructor body, so none of
        // them is null at that point.
        @Override
        public void e(boolean available) {
            for (ConnectStateListener l : connectStateListeners) {
                l.onBluetoothStateChanged(available);
            }
            // js
            for (String key : jsBridges.keySet()) {
                JsBridge jsBridge = jsBridges.get(key);
                if (jsBridge != null) {
                    jsBridge.notifyBleChange(available ? 0 : 1);
                }
            }
        }
    };

    /**
     * 判断当前页面JsBridge是否存在
     *
     * @param key 判断的key
     */
    private void ensureJsBridge(@NotNull String key) {
        // A bridge is created only when the key has none, so an existing JsBridge survives
        // repeated resumes.
        JsBridge bridge = jsBridges.get(key);
        if (bridge == null) {
            jsBridges.put(key, new JsBridge(key));
        }
    }
    // ================= 蓝牙库相关 end ===========================

    private BleManager() {
        // 监听蓝牙开关
        com.inuker.bluetooth.newlibrary.a.n().g(bluetoothStateCallback);
    }

    // ================= 控制蓝牙士兵们 start ====================
    private final List<SearchResult> scanResults = new ArrayList<>();
    private final List<ResSleepEntity> sleepEntities = new ArrayList<>();
    /**
     * Bridges keyed by activity key. Every page-bound event loops over this map and skips null
     * entries.
     */
    private final Map<String, JsBridge> jsBridges = new HashMap<>();
    /**
     * Keys of pages that called registerActivity. Nothing in this class removes them, so they
     * outlive unregisterActivity.
     */
    private final List<String> activityKeys = new ArrayList<>();
    // 已扫描到的设备
    private final Map<String, SearchResult> foundDevices = new HashMap<>();
    // 是否正在搜索
    private boolean scanning;
    // 是否正在连接
    private boolean connecting;
    // 已连接的mac
    private String connectedMac;
    // 特征
    private UUID serviceUuid, writeCharUuid, notifyCharUuid;
    // 超时监听
    private boolean timeoutPending;
    /**
     * Acts only on message what 1 while timeoutPending is true. The flag is cleared before the
     * listeners run, so each pending timeout is reported once, and a disconnect beforehand cancels
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && timeoutPending) {
                timeoutPending = false;
                for (TimeoutListener l : timeoutListeners) {
                    l.onTimeout();
                }
            }
        }
    };
    // 蓝牙事件类监听
    private final List<BleEventListener> eventListeners = new ArrayList<>();
    // 连接状态类监听
    private final List<ConnectStateListener> connectStateListeners = new ArrayList<>();
    // 超时类监听
    private final List<TimeoutListener> timeoutListeners = new ArrayList<>();
    // 错误次数
    private int errorCount;
    // ================= 控制蓝牙士兵们 end ======================
}
