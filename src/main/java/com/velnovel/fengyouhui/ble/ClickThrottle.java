/*
 * Allows at most one call per 500 ms across all callers, because the timestamp is static and
 * tryAcquire is synchronized.
 */
package com.velnovel.fengyouhui.ble;

/**
 * 点击过快不处理
 */
public class ClickThrottle {

    private static long lastCallTime = 0;

    /**
     * 尝试获取执行权限
     *
     * @return true表示可以执行，false表示应该跳过
     */
    public synchronized static boolean tryAcquire() {
        long currentTime = System.currentTimeMillis();
        // 如果当前时间与上次调用时间在500毫秒内，返回false拒绝执行
        if (currentTime - lastCallTime <= 500 && currentTime - lastCallTime >= 0) {
            return false;
        }
        // 更新上次调用时间并返回true允许执行
        lastCallTime = currentTime;
        return true;
    }
}
