package com.dalbevio.tflite.download

/**
 * 权限检查回调接口
 * 
 * 用于处理存储权限检查结果的回调
 *
 */
interface PermissionCallback {
    /**
     * 权限检查结果回调
     * @param hasPermission 是否拥有权限
     */
    fun onResult(hasPermission: Boolean)
}
