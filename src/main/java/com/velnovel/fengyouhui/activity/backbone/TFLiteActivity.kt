package com.velnovel.fengyouhui.activity.backbone

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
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
 * dialog at the end. Extras: lessonId (int) and webId (hash of the opening page).
 */
class TFLiteActivity : AppCompatActivity() {

    private val viewModel = TFLiteVideoViewModel()
    private lateinit var videoController: TFLiteVideoController
    private lateinit var vodView: TFLiteVodView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideoDownloadManager.manager.init(application)
        val lessonId = intent.getIntExtra("lessonId", 0).toString()

        videoController = TFLiteVideoController(this)
        videoController.initViews()
        vodView = TFLiteVodView(this)
        videoController.setVodView(vodView)
        val catalogueView = videoController.mCatalogueView!!
        videoController.addControlComponent(vodView, viewModel)
        val root = FrameLayout(this)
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
                    viewModel.pausePlayback()
                } else {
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

        LiveDataBus.getInstance().getStickyData("download_progress").observe(this, Observer<Any?> { task ->
            if (task is DownDto && task.action != null) {
                videoController.setDownloadProgress((task.downloadProgress * 100).toInt())
            }
        })
        LiveDataBus.getInstance().getStickyData("download_success").observe(this, Observer<Any?> { task ->
            if (task is DownDto && task.action != null) {
                videoController.hideDownloadTip()
                val first = viewModel.getFirstVideo()
                if (first != null && first.actionId == task.action?.actionId) {
                    viewModel.playVideo(viewModel.getCurrentPlayIndex())
                }
                viewModel.advanceDownloadIndex()
            }
        })
    }

    override fun onBackPressed() {
        if (videoController.hideCatalogueIfShown()) {
            return
        }
        vodView.showExitDialog(this)
    }

    override fun onDestroy() {
        viewModel.stopPlayHelper()
        VideoDownloadManager.manager.cancelAll()
        super.onDestroy()
    }
}
