/*
 * Starts and pauses file downloads through OkGo and OkDownload. Each start reloads saved tasks,
 * then queues a request keyed by its URL, with the DownDto attached and a DownloadLogListener
 * registered before it begins. Only the most recent listener is kept, so pausing reports the end
 * of that download alone.
 */
package com.dalbevio.tflite.downtask

import android.app.Application
import com.dalbevio.tflite.download.DownloadPaths
import com.lzy.okgo.OkGo
import com.lzy.okgo.db.DownloadManager
import com.lzy.okgo.request.GetRequest
import com.lzy.okserver.OkDownload
import java.io.File

object DownloadHelper {
    private var currentTask: DownloadLogListener? = null
    @JvmStatic
    fun startDownload(dto:DownDto, filename:String) {
        // Up to three downloads run at once; this is reapplied on every start.
        OkDownload.getInstance().threadPool.corePoolSize = 3
        // Reloads every task recorded in OkGo's download database into OkDownload before the new
        // request is added.
        OkDownload.restore(DownloadManager.getInstance().all)
        // OkGo
        val request: GetRequest<File> = OkGo.get(dto.url)

        // Replaces any earlier listener, so pauseDownloads can only reach the latest download.
        currentTask = DownloadLogListener(dto)

        OkDownload.request(dto.url, request)
            .folder(DownloadPaths.getDownloadDirectory())
            .fileName(filename)
            .extra1(dto)
            .save()
            .register(currentTask)
            .start()
    }

    @JvmStatic
    fun startDownloadDefault(downloadDto:DownDto) {
        startDownload(downloadDto, DownloadPaths.getModelFileName())
    }

    @JvmStatic
    fun startDownloadForId(downloadDto:DownDto) {
        startDownload(downloadDto, DownloadPaths.getVideoFileName(downloadDto.downloadId))
    }
    @JvmStatic
    fun initialize(context: Application) {
        OkGo.getInstance().init(context)
    }
    @JvmStatic
    fun pauseDownloads() {
        OkDownload.getInstance().pauseAll()
        // The end is reported only when the database still lists entries as downloading.
        if (DownloadManager.getInstance().downloading.isNotEmpty()) {
            currentTask?.let {
                it.reportDownloadEnd()
            }
        }
    }
}
