/*
 * Builds the screen in code from a video controller, a playback view and the catalogue panel, then
 * wires their clicks to a view model that loads the lesson, plays and downloads videos and
 * delivers the result. Download progress and completion arrive as sticky events on a shared bus.
 * The camera is open only while the exercise switch is on: it is closed in onPause, reopened in
 * onResume and released in onDestroy.
 */
package com.velnovel.fengyouhui.activity.backbone

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.dalbevio.tflite.download.VideoDownloadManager
import com.dalbevio.tflite.downtask.DownDto
import com.dalbevio.tflite.downtask.LiveDataBus
import com.dalbevio.tflite.video.TFLiteCatalogueAdapter
import com.dalbevio.tflite.video.TFLiteCoverView
import com.dalbevio.tflite.video.TFLiteDownloadTipView
import com.dalbevio.tflite.video.TFLiteVideoController
import com.dalbevio.tflite.video.TFLiteVideoViewModel
import com.dalbevio.tflite.video.TFLiteVodView
import com.velnovel.fengyouhui.views.dialog.BackBoneResultDialog

/**
 * Lesson page of the spine training opened from the web page: plays the lesson's action videos in
 * order as they download, with the catalogue, the exercise (pose-checked) switch and the result
 * dialog at the end. Extras: lessonId (int) and webId (hash of the opening page). While the exercise
 * is on, the front camera's preview frames go to the pose check and the scoring.
 */
class TFLiteActivity : AppCompatActivity() {

    private val viewModel = TFLiteVideoViewModel()
    private lateinit var videoController: TFLiteVideoController
    private lateinit var vodView: TFLiteVodView
    private var camera: Camera? = null
    private var cameraPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideoDownloadManager.manager.init(application)
        val lessonId = intent.getIntExtra("lessonId", 0).toString()

        videoController = TFLiteVideoController(this)
        videoController.initViews()
        vodView = TFLiteVodView(this)
        videoController.setVodView(vodView)
        // The catalogue view exists only after initViews, so this line must follow it. The !!
        // throws here if the view is still null.
        val catalogueView = videoController.mCatalogueView!!
        videoController.addControlComponent(vodView, viewModel)
        val root = FrameLayout(this)
        // The controller fills the screen and the catalogue is laid over it at the right edge,
        // since FrameLayout draws later children on top.
        root.addView(videoController, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(catalogueView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
        setContentView(root)

        viewModel.setViews(catalogueView, videoController.mCatalogueTipsView)
        viewModel.setVideoController(videoController)
        viewModel.setLessonId(lessonId)

        videoController.setCatalogueItemClickListener(object : TFLiteCatalogueAdapter.OnCatalogueItemClickListener {
            override fun onCatalogueItemClick(subtitle: String?, position: Int) {
                videoController.hideCatalogueIfShown()
                viewModel.playAt(subtitle, position)
            }
        })
        videoController.setOnCoverClickListener(object : TFLiteCoverView.OnCoverClickListener {
            override fun onPlayClick() {
                viewModel.playVideo(viewModel.getCurrentPlayIndex())
            }

            override fun onProjectionClick() {
            }
        })
        videoController.setOnStopTrainListener(object : TFLiteDownloadTipView.OnDownloadTipListener {
            override fun onTipClick() {
                vodView.showExitDialog(this@TFLiteActivity)
            }
        })
        vodView.setOnVodClickListener(object : TFLiteVodView.VodClickListener {
            override fun onExerciseChanged(open: Boolean) {
                if (open) {
                    // Playback pauses while the camera runs. Turning the exercise off closes the
                    // camera before the view model resets.
                    viewModel.pausePlayback()
                    openCamera()
                } else {
                    closeCamera()
                    viewModel.reset()
                }
            }

            override fun onCatalogueChanged(open: Boolean) {
                videoController.setShowCatalogue(open)
                if (open) {
                    catalogueView.show()
                } else {
                    catalogueView.hide()
                }
            }

            override fun onProjectionClicked() {
            }
        })

        // Only a lesson with data shows the download tip, starts the first download and asks to
        // play index 0. The success observer below asks again for the current index once the first
        // video's download completes.
        viewModel.loadLesson(lessonId).observe(this, Observer { lesson ->
            lesson?.data?.firstActions?.let { catalogueView.setData(it) }
            lesson?.data?.backgroundPhotoUrl?.let { videoController.setCoverUrl(it) }
            if (lesson?.data != null) {
                videoController.showDownloadTip()
                viewModel.downloadNext()
                viewModel.playVideo(0)
            }
        })
        viewModel.loadCourseId()
        viewModel.loadCourseInfo()
        viewModel.getResultLiveData().observe(this, Observer { result ->
            val dialog = BackBoneResultDialog.newInstance(this)
            dialog.data = result?.data
            dialog.show()
        })

        // Because the data is sticky, an event posted before this observer attached is still
        // delivered. Progress is multiplied by 100 and truncated, so 0.427 shows as 42.
        LiveDataBus.getInstance().getStickyData("download_progress").observe(this, Observer<Any?> { task ->
            if (task is DownDto && task.action != null) {
                videoController.setDownloadProgress((task.downloadProgress * 100).toInt())
            }
        })
        LiveDataBus.getInstance().getStickyData("download_success").observe(this, Observer<Any?> { task ->
            if (task is DownDto && task.action != null) {
                videoController.hideDownloadTip()
                val first = viewModel.getFirstVideo()
                // Comparing action ids replays only when the first video's download finishes.
                // Every completion moves the download index on.
                if (first != null && first.actionId == task.action?.actionId) {
                    viewModel.playVideo(viewModel.getCurrentPlayIndex())
                }
                viewModel.advanceDownloadIndex()
            }
        })
    }

    override fun onBackPressed() {
        // Back first closes an open catalogue. Only when none was shown does it offer the exit
        // dialog.
        if (videoController.hideCatalogueIfShown()) {
            return
        }
        vodView.showExitDialog(this)
    }

    /** Opens the front camera (asking for the permission first) and hands each preview frame on. */
    private fun openCamera() {
        // Without the permission, the request is sent and the method returns.
        // onRequestPermissionsResult calls this method again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
            return
        }
        // Picks the first camera that faces front. If there is none, camera 0 is used.
        val front = (0 until Camera.getNumberOfCameras()).firstOrNull { id ->
            Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        } ?: 0
        camera = Camera.open(front).apply {
            val size = parameters.previewSize
            // An offscreen SurfaceTexture gives the preview a target, so frames reach the callback
            // although nothing displays them.
            setPreviewTexture(SurfaceTexture(0))
            setPreviewCallback { nv21, _ -> viewModel.onCameraFrame(nv21ToBitmap(nv21, size.width, size.height)) }
            startPreview()
        }
    }

    /** A preview frame in NV21 (the Y plane, then V and U interleaved at half size) as an ARGB bitmap. */
    private fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap {
        val pixels = IntArray(width * height) { i ->
            val y = (nv21[i].toInt() and 0xff).toFloat()
            // Chroma follows the width*height Y bytes as one V,U pair per 2x2 block. Row/2 picks
            // the chroma row, which is width bytes long, and clearing the column's low bit picks
            // the pair. With width 4, pixel 5 (row 1, column 1) reads bytes 8 and 9, the same pair
            // as pixel 0.
            val vu = width * height + i / width / 2 * width + (i % width and 1.inv())
            val v = (nv21[vu].toInt() and 0xff) - 128f
            val u = (nv21[vu + 1].toInt() and 0xff) - 128f
            // Applies the full-range BT.601 conversion with each channel clamped to 0..255. For
            // example, y 250 with v 20 gives red 278, which is stored as 255.
            Color.rgb((y + 1.402f * v).toInt().coerceIn(0, 255), (y - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255),
                (y + 1.772f * u).toInt().coerceIn(0, 255))
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun closeCamera() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        // Null marks the camera as closed, and onPause tests it to decide whether to flag a
        // reopen.
        camera = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant for this request reopens the camera. A denial leaves the exercise without
        // frames.
        if (requestCode == CAMERA_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        if (cameraPaused) {
            cameraPaused = false
            openCamera()
        }
    }

    override fun onPause() {
        // Only a running camera is released and flagged, so onResume reopens it only if the
        // exercise was active.
        if (camera != null) {
            closeCamera()
            cameraPaused = true
        }
        super.onPause()
    }

    override fun onDestroy() {
        closeCamera()
        viewModel.stopPlayHelper()
        viewModel.release()
        VideoDownloadManager.manager.cancelAll()
        super.onDestroy()
    }

    companion object {
        private const val CAMERA_REQUEST = 1
    }
}
