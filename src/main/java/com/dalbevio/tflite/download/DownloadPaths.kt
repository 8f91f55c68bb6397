package com.dalbevio.tflite.download

import android.os.Environment

import com.blankj.utilcode.util.Utils

/**
 * 下载路径辅助类
 * 
 * 提供下载文件的标准路径管理
 *
 */
class DownloadPaths {
    
    companion object {
        /**
         * 获取下载目录
         * @return 下载目录路径，不可用时返回null
         */
        fun getDownloadDirectory(): String? {
            // Null when app-specific external storage is unavailable, for example when it is not
            // mounted.
            return Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        }
        
        /**
         * 根据文件ID生成视频文件名
         * @param videoId 视频ID
         * @return 视频文件名
         */
        fun getVideoFileName(videoId: String): String {
            // The same id always maps to the same file. Example: videoId "42" gives
            // "dalbevio_video_42.mp4".
            return "dalbevio_video_$videoId.mp4"
        }
        
        /**
         * 获取模型文件名
         * @return 模型文件名
         */
        fun getModelFileName(): String {
            return "dalbevio_oss_thunder.tflite"
        }
    }
}
