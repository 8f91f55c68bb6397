/*
 * Lists the four states a download can be in: not started, running, finished or failed.
 */
package com.dalbevio.tflite.data

enum class DownloadStatus {
    /**
     * 未下载
     */
    UN_DOWNLOAD_STATUS,

    /**
     * 下载中
     */
    DOWNLOADING_STATUS,

    /**
     * 已下载
     */
    DOWNLOAD_SUCCESS_STATUS,

    /**
     * 下载失败
     */
    DOWNLOAD_FAILED_STATUS
}
