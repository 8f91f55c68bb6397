/*
 * Abstract callback that an app subclasses to receive events and parsed data from the SDK:
 * scanning, connection, state, transfer progress and per-packet data, battery, errors, and the SPO
 * records built from the model.parsed classes. Most methods are abstract, so every concrete
 * subclass must implement them. onStart, onPause, onResume, onResponse and onRawData have empty
 * default bodies and can be left alone when unused.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.parsed.DeviceInfoPacket;
import io.mega.megablelib.model.parsed.DeviceSettings;
import io.mega.megablelib.model.parsed.HeartBeat;
import io.mega.megablelib.model.parsed.LiveSpoData;
import io.mega.megablelib.model.parsed.SpoMonitor;
import io.mega.megablelib.model.parsed.SportData;

/**
 * 回调
 */
public abstract class BleCallback {

    /**
     * 搜索批蓝牙行为
     */
    public abstract void onDeviceFound(MegaBleDevice device);

    /**
     * 连接中
     */
    public abstract void onConnecting();

    /**
     * 连上蓝牙行为
     */
    public abstract void onConnected(boolean connected, MegaBleDevice device);

    /**
     * 准备就绪
     */
    public abstract void onReady();

    /**
     * 超时未连接上
     */
    public abstract void onTimeout();

    /**
     * 开始传输数据
     */
    public void onStart() {

    }

    /**
     * 结束传输数据
     */
    public abstract void onFinish();

    /**
     * 蓝牙状态
     */
    public abstract void onState(int state);


    /**
     * 开始重试
     */
    public abstract void onRetry();

    /**
     * Abstract with no default body, so each subclass must handle it even if it ignores the flag
     * or the device.
     */
    public abstract void onDisconnected(boolean manual, MegaBleDevice bleDevice);

    /**
     * 暂停
     */
    public void onPause(){}

    /**
     * 恢复
     */
    public void onResume(){}

    /**
     * 取消
     */
    public abstract void onCancel();

    public abstract void onCount(int totalCount, int finishedCount);

    /**
     * Empty by default, unlike most hooks here, so overriding it is optional.
     */
    public void onResponse(byte[] response) {
    }

    /**
     * 实时心率值
     */
    public abstract void onDetail(HeartBeat heartBeat);

    /**
     * 写指令之后的回调
     */
    public abstract void onWrite(byte[] data);

    /**
     * 硬件流返回的数据
     */
    public void onRawData(byte[] data) {

    }

    /**
     * 传输数据进度回调-每次一个包
     */
    public abstract void onData(byte[] data, int dataStopType, int dataType, String payload, int flag);

    /**
     * 传输数据中止回调-所有包传输完成
     */
    public abstract void onAborted();

    /**
     * 传输电量
     *
     * @param battery 电量
     */
    public abstract void onBattery(int battery);

    /**
     * SPO运动状态回调
     */
    public abstract void onDeviceStatus(SportData sportData);

    /**
     * SPO设置项回调
     */
    public abstract void onSettings(DeviceSettings settings);

    /**
     * SPO公制或者血氧数据回调
     */
    public abstract void onConfig(SpoMonitor spoMonitor);

    /**
     * SPO实时血氧回调
     */
    public abstract void onInfo(LiveSpoData liveSpoData);

    /**
     * SPO存储数据回调
     */
    public abstract void onRecord(DeviceInfoPacket recordSpoData);

    /**
     * SPO最大最小血氧
     *
     * @param min         最小血氧
     * @param max         最大血氧
     */
    public abstract void onRange(int min, int max);

    /**
     * SPO设备别名改变
     */
    public abstract void onName(String name);

    /**
     * 错误码
     *
     * @param errorCode 错误码
     */
    public abstract void onErrorCode(int errorCode);

}
