/*
 * Coordinates storage-permission checks and downloads for lesson videos and the model file through
 * one lazily created shared instance. Each public download call first runs checkStoragePermission,
 * which shows a settings dialog when storage access is missing and then reports the result at once
 * to a callback. Only a granted result builds a DownDto and hands it to DownloadHelper. Download
 * records are read from the "sp_tflite" SPUtils store by startDownloadIfNeeded, getVideoFilePath
 * and isDownloaded. File paths are built as the DownloadPaths directory plus a file name, and init
 * forwards the Application to DownloadHelper.initialize.
 */
package com.dalbevio.tflite.download

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.dalbevio.appledialog.DialogBuilder
import com.dalbevio.tflite.data.DownloadStatus
import com.dalbevio.tflite.downtask.DownDto
import com.dalbevio.tflite.downtask.DownloadHelper
import com.dalbevio.tflite.socre.Action

/**
 * 视频和模型下载管理器(单例模式)
 * 
 * 功能包括：
 * - 视频下载
 * - 模型下载
 * - 权限管理
 * - 下载状态管理
 *
 */
class VideoDownloadManager private constructor() {

    /**
     * 若视频尚未下载则开始下载
     */
    private fun startDownloadIfNeeded(
        context: Context,
        action: Action,
        lessonId: String,
        userLessonId: String
    ) {
        // The action id is both the SPUtils key and the DownDto id, so each action maps to one
        // saved record.
        val videoId: String = action.actionId.toString()
        val videoUrl: String? = action.videoUrl
        val downloadedPath = SPUtils.getInstance("sp_tflite").getString(videoId, "")
       
        // When a URL is present, the download starts whenever the saved value differs from it,
        // including when nothing is saved yet (""). A changed URL therefore downloads again.
        if (videoUrl != null && downloadedPath != videoUrl) {
            // The !! cannot throw because the condition already excludes a null URL, and progress
            // starts at 0f.
            val downDto = DownDto(action, videoId, 0f, videoUrl!!, lessonId, userLessonId)
            DownloadHelper.startDownloadForId(downDto)
        }
    }

    /**
     * 检查存储权限后执行回调
     */
    private fun checkStoragePermission(callback: PermissionCallback?) {
        // hasPermission is true only when both read and write storage are granted.
        val hasPermission = PermissionUtils.isGranted(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        
        if (!hasPermission) {
            // The dialog only leads to the system settings page and does not request the
            // permission, so false is still reported below.
            showPermissionDialog()
        }
        
        // The callback runs right away in both cases, and callers act only on true, so a denial
        // starts no download.
        callback?.onResult(hasPermission)
    }

    /**
     * 显示存储权限请求对话框
     */
    fun showPermissionDialog() {
        val activity = ActivityUtils.getTopActivity()
        
        // With no live top activity, no dialog is shown and the method returns quietly.
        if (!ActivityUtils.isActivityAlive(activity)) return

        val dialog = DialogBuilder(activity)
            .title("权限说明")
            .message("为保证您正常地观看视频和缓存视频，降低流量消耗，需要获取存储权限才能使用此功能，请允许。")
            .cancelable(true)
            .canceledOnTouchOutside(false)
            .positiveButton("去设置") { dialog2 ->
                openAppSettings(activity)
                // Settings are opened before the dismiss, using the activity captured when the
                // dialog was built.
                dialog2.dismiss()
            }
            .negativeButton("取消") { dialog2 ->
                dialog2.dismiss()
            }
            .create()
        
        dialog.show()
    }

    /**
     * 下载课程视频
     * @param videoAction 视频动作对象
     * @param lessonId 课程ID
     * @param userLessonId 用户课程ID
     */
    fun downloadLesson(
        videoAction: Action,
        lessonId: String,
        userLessonId: String
    ) {
        checkStoragePermission(object : PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    // The state is reset to not downloaded before the saved-URL check decides
                    // whether a new download starts.
                    videoAction.downloadState = DownloadStatus.UN_DOWNLOAD_STATUS
                    val activity = ActivityUtils.getTopActivity()
                    startDownloadIfNeeded(activity, videoAction, lessonId, userLessonId)
                }
            }
        })
    }
    
    /**
     * 下载单个文件（通用下载方法）
     * @param fileUrl 文件下载地址
     */
    fun downloadFile(fileUrl: String) {
        checkStoragePermission(object : PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    // Every download through this method uses the fixed id "tflite" and no action.
                    val downDto = DownDto(null, "tflite", 0F, fileUrl)
                    DownloadHelper.startDownloadDefault(downDto)
                }
            }
        })
    }
    
    /**
     * 获取模型文件路径
     * @return 模型文件的完整路径
     */
    fun getModelFilePath(): String {
        val fileName = DownloadPaths.getModelFileName()
        // This is null when getExternalFilesDir returns null, because of the safe call in
        // DownloadPaths.
        val directory = DownloadPaths.getDownloadDirectory()
        // Example: "<downloads dir>/dalbevio_oss_thunder.tflite".
        return String.format("%s/%s", directory, fileName)
    }
    
    /**
     * 获取视频文件路径
     * @param videoId 视频ID
     * @return 视频文件的完整路径，如果没有下载记录则返回空字符串
     */
    fun getVideoFilePath(videoId: String): String? {
        // 检查下载状态
        val savedPath = SPUtils.getInstance("sp_tflite").getString(videoId, "")
        // Returns "" when no record is saved, null if building the path throws, otherwise
        // "<dir>/dalbevio_video_<videoId>.mp4".
        if (TextUtils.isEmpty(savedPath)) {
            // An empty saved value means there is no record, so no path is built.
            return ""
        }
        
        return try {
            val fileName = DownloadPaths.getVideoFileName(videoId)
            val directory = DownloadPaths.getDownloadDirectory()
            val filePath = String.format("%s/%s", directory, fileName)
            filePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * 检查文件是否已下载
     * @param fileUrl 文件下载地址
     * @return 是否已下载
     */
    fun isDownloaded(fileUrl: String): Boolean {
        // Looks for a key equal to the URL itself, while the video lookups key the store by video
        // id.
        return SPUtils.getInstance("sp_tflite").contains(fileUrl)
    }
    
    /**
     * 打开应用权限设置页面
     */
    fun openAppSettings(activity: Activity) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", Utils.getApp().packageName, null)
        // Request code 0x100 (256) is returned to this activity's onActivityResult when the
        // settings page closes.
        activity.startActivityForResult(intent, 0x100)
    }
    
    /**
     * 取消所有下载
     */
    fun cancelAll() {
        // Cancelling is done by asking DownloadHelper to pause its downloads.
        DownloadHelper.pauseDownloads()
    }

    /**
     * 初始化下载管理器
     * @param context Application上下文
     */
    fun init(context: Application) {
        // The Application is passed straight to DownloadHelper.initialize.
        DownloadHelper.initialize(context)
    }


    companion object {
        /**
         * A SYNCHRONIZED lazy creates the single instance on first access, even under concurrent
         * calls, and the private constructor prevents any other instance.
         */
        val manager: VideoDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoDownloadManager()
        }

        @JvmStatic
        val sharedInstance: VideoDownloadManager
            get() = manager
    }
}
