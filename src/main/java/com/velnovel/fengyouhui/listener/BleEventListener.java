package com.velnovel.fengyouhui.listener;

import androidx.annotation.NonNull;

import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.search.SearchResult;

/**
 * 蓝牙事件监听
 */
public interface BleEventListener {

    /**
     * 连接成功
     *
     * @param gattProfile gatt
     */
    void onConnected(BleGattProfile gattProfile);

    /**
     * 连接失败
     */
    void onDisconnected();

    /**
     * 数据返回
     *
     * @param data 数据
     */
    void onDataReceived(@NonNull byte[] data);

    /**
     * 当开始搜索设备时回调
     */
    void onSearchStart();

    /**
     * 搜索到符合要求的设备
     *
     * @param result 结果
     */
    void onDeviceFound(SearchResult result);

    /**
     * 停止搜索时回调
     */
    void onSearchStop();
}
