/*
 * Runs a pose-scored exercise lesson inside a video player. It fetches the lesson's actions from
 * LessonActionRepository and flattens them into videoList, then downloads each video in order
 * through VideoDownloadManager and plays downloaded ones through the attached ControlWrapper.
 * Camera frames become pose data via onCameraFrame; during playback onPlayProgress feeds that pose
 * to the ScoreCalculators built by loadActions, shows a bullet image for good scores and uploads
 * the best score when an action window ends. actionListData holds the shared play and download
 * indexes, so loadLesson's response must arrive before the play, replay and download methods,
 * which force-unwrap those indexes. A network listener registered in loadVideoList resumes
 * downloads on reconnect and asks once before downloading on network type 4.
 */
package com.dalbevio.tflite.video

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.dalbevio.appledialog.DialogBuilder
import com.dalbevio.fosunplayer.controller.ControlComponent
import com.dalbevio.fosunplayer.controller.ControlWrapper
import com.dalbevio.fosunplayer.util.DeviceHelper
import com.dalbevio.tflite.LessonActionRepository
import com.dalbevio.tflite.PlayHelper
import com.dalbevio.tflite.data.DownloadStatus
import com.dalbevio.tflite.data.Person
import com.dalbevio.tflite.download.EmptyMarker
import com.dalbevio.tflite.download.VideoDownloadManager
import com.dalbevio.tflite.network.GsonResponseCallback
import com.dalbevio.tflite.pose.PoseEstimator
import com.dalbevio.tflite.pose.TflitePoseEstimator
import com.dalbevio.tflite.socre.Action
import com.dalbevio.tflite.socre.ActionListData
import com.dalbevio.tflite.socre.ActionTimeEnum
import com.dalbevio.tflite.socre.ActionTimeState
import com.dalbevio.tflite.socre.FirstAction
import com.dalbevio.tflite.socre.ScoreCalculator
import com.dalbevio.tflite.socre.TFLiteActionList
import com.dalbevio.tflite.socre.TFLiteActionRule
import com.dalbevio.tflite.socre.TFLiteEndTrainModel
import com.dalbevio.tflite.socre.TFLiteStartActionList
import com.dalbevio.tflite.socre.TFLiteStartTrainModel
import com.dalbevio.tflite.tflite.R
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import okhttp3.Call

/**
 * Plugs into the player as a ControlComponent with no view of its own, reacting to play state and
 * progress callbacks.
 */
@Suppress("PrivatePropertyName")
class TFLiteVideoViewModel : ControlComponent {

    /**
     * Set by attach; every player call here is null-safe, so before attach they do nothing.
     */
    private var playerController: ControlWrapper? = null
    private var catalogueView: TFLiteCatalogueView? = null
    private var catalogueTipsView: TFLiteCatalogueTipsView? = null
    private var videoController: TFLiteVideoController? = null
    /**
     * Lesson response data carrying currentPlayIndex and currentDownloadIndex, both reset to 0 by
     * loadLesson; the methods that use `!!` on these indexes throw if called while this is null.
     */
    private var actionListData: ActionListData? = null
    private var downloadListener: EmptyMarker? = null
    private var lessonData: Person? = null
    /**
     * Allows only one bullet image on screen at a time; cleared when its animation ends and the
     * view is removed.
     */
    private var bulletShowing = false
    /**
     * Same rule for score tips: a tip requested while one is showing is dropped, not queued.
     */
    private var scoreTipShowing = false
    /**
     * Set by handlePause and read by onPlayStateChanged to keep the player paused until PlayHelper
     * is ready.
     */
    private var paused = false

    /**
     * All actions of every firstAction, in response order; play and download indexes point into
     * this list. loadVideoList appends without clearing it.
     */
    private val videoList = ArrayList<Action>()
    private val actionRepository = LessonActionRepository()
    /**
     * One ScoreCalculator per timed rule of the currently playing action, rebuilt by loadActions.
     */
    private val actionList = ArrayList<ScoreCalculator>()

    private var lessonId: String = ""
    /**
     * The user lesson id from loadCourseId, used for uploads, endLesson and downloads; empty until
     * that response arrives.
     */
    var courseId: String = ""

    fun setViews(
        catalogueView: TFLiteCatalogueView?,
        catalogueTipsView: TFLiteCatalogueTipsView?
    ) {
        this.catalogueView = catalogueView
        this.catalogueTipsView = catalogueTipsView
    }

    fun setDownloadListener(listener: EmptyMarker) {
        downloadListener = listener
    }

    fun setLessonId(lessonId: String) {
        this.lessonId = lessonId
    }

    fun setVideoController(videoController: TFLiteVideoController) {
        this.videoController = videoController
    }

    /**
     * Stores the pose for scoring, hands it to PlayHelper and posts it to lessonLiveData;
     * postValue lets this run off the main thread.
     */
    fun setLessonInfo(lesson: Person?) {
        lessonData = lesson
        playHelper.lessonData = lesson
        lessonLiveData.postValue(lesson)
    }

    private var poseEstimator: PoseEstimator? = null

    /**
     * Each camera frame of the exercise: the pose the estimator finds in it becomes the lesson info
     * that PlayHelper checks and onPlayProgress scores. The estimator is made at the first frame,
     * once the exercise switch has found the model downloaded.
     */
    fun onCameraFrame(frame: Bitmap) {
        val estimator = poseEstimator ?: TflitePoseEstimator.create(false).also { poseEstimator = it }
        setLessonInfo(estimator.estimatePose(frame))
    }

    /**
     * PlayHelper callbacks may arrive off the main thread, so each one posts its view or player
     * work to the main looper.
     */
    private val playHelper = PlayHelper(object : PlayHelper.PlayHelperListener {
        override fun onOutOfFrame() {
            Handler(Looper.getMainLooper())
                .post {
                    showScoreTip(outOfFrameTip)
                }
        }

        override fun onStartTraining() {
            Handler(Looper.getMainLooper())
                .post {
                    showScoreTip(startTrainingTip)
                }
        }

        override fun onResumePlayer() {
            Handler(Looper.getMainLooper())
                .post {
                    playerController?.resume()
                }
        }

    })

    /**
     * Average scores collected during the current action window; the maximum is reported when the
     * window ends, then the list is cleared.
     */
    private val scoreList = ArrayList<Int>()
    private val resultLiveData = MutableLiveData<TFLiteEndTrainModel>()
    val lessonLiveData = MutableLiveData<Person?>()

    private val outOfFrameTip = "检测到您未全身入镜，请调整位置"
    private val startTrainingTip = "请举左手开始训练"

    /**
     * Bullet images picked at random: this set for scores 80 to 100, the next set for 60 to 79.
     */
    private val highScoreBullets = arrayOf(
        R.drawable.tflite_bullet_chat_05,
        R.drawable.tflite_bullet_chat_06,
        R.drawable.tflite_bullet_chat_07
    )

    private val midScoreBullets = arrayOf(
        R.drawable.tflite_bullet_chat_01,
        R.drawable.tflite_bullet_chat_02,
        R.drawable.tflite_bullet_chat_03,
        R.drawable.tflite_bullet_chat_04
    )

    /**
     * Posted to the main looper because handlePause drives the player and PlayHelper.
     */
    fun pausePlayback() {
        Handler(Looper.getMainLooper())
            .post {
                handlePause()
            }
    }

    fun playAt(actionId: String?, index: Int) {
        playVideo(index)
    }

    fun replay() {
        // Replays the current index; throws if the lesson data has not arrived.
        playVideo(actionListData?.currentPlayIndex!!)
    }

    /**
     * Advances the play index, then plays it; past the end playVideo shows the result. With 5
     * videos, index 4 becomes 5 and showResult runs.
     */
    fun playNext() {
        actionListData?.apply {
            currentPlayIndex = currentPlayIndex!! + 1
        }
        playVideo(actionListData?.currentPlayIndex!!)
    }

    /**
     * Negative indexes are ignored and an index at or past the list size ends the lesson. The
     * index is recorded even when the video is not downloaded, but then only the loading indicator
     * is shown and nothing plays.
     */
    fun playVideo(index: Int) {
        if (index < 0) {
            return
        }
        if (index >= videoList.size) {
            showResult()
            return
        }
        val videoInfo = videoList[index]
        actionListData?.currentPlayIndex = index
        if (!isDownloaded(videoInfo)) {
            videoController?.showLoading()
        } else {
            videoController?.hideLoading()
            // The rule request is asynchronous; until its response clears actionList,
            // onPlayProgress still scores with the previous action's calculators.
            loadActions(videoInfo.actionId.toString())
            val videoPath = VideoDownloadManager.manager.getVideoFilePath(videoInfo.actionId.toString())
            // The player is released before the new file is set, so each video starts from a fresh
            // source.
            playerController?.let {
                it.release()
                it.setUrl(videoPath)
                it.start()
            }
            catalogueView?.selectItem(actionListData?.currentPlayIndex!!)
            catalogueTipsView?.setCurrentVideo(actionListData?.currentPlayIndex!!, videoList)
        }
    }

    fun uploadRecord(actionId: String, jointTime: String, score: String) {
        actionRepository.uploadActionRecord(courseId, actionId, jointTime, score)
    }

    fun getCurrentPlayIndex(): Int {
        // Returns 0 while no lesson data is loaded.
        return actionListData?.currentPlayIndex ?: 0
    }

    fun getFirstVideo(): Action? {
        if (videoList.size == 0) {
            return null
        }
        return videoList[0]
    }

    fun loadCourseInfo() {
        actionRepository.getStartActionList(object : GsonResponseCallback<TFLiteStartActionList>() {
            override fun onResponse(response: TFLiteStartActionList?, id: Int) {
                super.onResponse(response, id)
                // The start data carries confidenceScore; onPlayProgress returns early until it is
                // set.
                playHelper.startActionData = response?.data
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
            }
        })
    }

    fun stopPlayHelper() {
        playHelper.release()
        // The estimator is closed and dropped, so the next camera frame creates a new one.
        poseEstimator?.close()
        poseEstimator = null
    }

    /** Called when the lesson page is destroyed, so the app-wide network listener lets go of this view model. */
    fun release() {
        NetworkUtils.unregisterNetworkStatusChangedListener(netTypeListener)
    }

    fun getResultLiveData(): MutableLiveData<TFLiteEndTrainModel> {
        return resultLiveData
    }

    /**
     * Unregistering first stops reconnects from resuming downloads after the lesson ends. If
     * PlayHelper never became ready, an empty TFLiteEndTrainModel is posted instead of the
     * server's result; on error nothing is posted.
     */
    fun showResult() {
        NetworkUtils.unregisterNetworkStatusChangedListener(netTypeListener)
        actionRepository.endLesson(courseId, object : GsonResponseCallback<TFLiteEndTrainModel>() {
            override fun onResponse(response: TFLiteEndTrainModel?, id: Int) {
                if (playHelper.ready) {
                    resultLiveData.postValue(response)
                } else {
                    resultLiveData.postValue(TFLiteEndTrainModel())
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
            }
        })
    }

    /**
     * Clears the pose, disables PlayHelper, resumes a paused player and closes the estimator,
     * leaving the lesson running without scoring.
     */
    fun reset() {
        setLessonInfo(null)
        paused = false
        playHelper.enabled = false
        playHelper.ready = false
        playerController?.let {
            if (!it.isPlaying) {
                it.resume()
            }
        }
        stopPlayHelper()
    }

    fun advanceDownloadIndex() {
        actionListData?.apply {
            currentDownloadIndex = currentDownloadIndex!! + 1
        }
        downloadVideoWithIndex(actionListData?.currentDownloadIndex!!)
    }

    fun downloadNext() {
        downloadVideoWithIndex(actionListData?.currentDownloadIndex!!)
    }

    /**
     * Walks videoList from index: a downloaded video is skipped by recursing to the next index, a
     * downloading one stops the walk, and the first undownloaded one starts. With video 0 done and
     * video 1 not, calling with 0 advances to 1 and downloads it.
     */
    fun downloadVideoWithIndex(index: Int) {
        if (index < 0) {
            return
        }
        if (videoList.size == 0) {
            return
        }
        if (index >= videoList.size) {
            // Past the end, the last video is marked downloaded and the catalogue refreshed with
            // the list size.
            videoList[videoList.size - 1].downloadState = DownloadStatus.DOWNLOAD_SUCCESS_STATUS
            catalogueView?.updateItemStates(videoList.size)
            return
        }
        val videoInfo = videoList[index]
        if (videoInfo.downloadState == DownloadStatus.DOWNLOAD_SUCCESS_STATUS) {
            advanceDownloadIndex()
            return
        }
        if (videoInfo.downloadState == DownloadStatus.DOWNLOADING_STATUS) {
            return
        }
        // Deferred so the network prompt can run it only after confirmation; it records the index,
        // starts the download and refreshes the catalogue states.
        val setup = {
            actionListData?.currentDownloadIndex = index
            VideoDownloadManager.manager.downloadLesson(videoInfo, lessonId, courseId)
            catalogueView?.updateItemStates(actionListData?.currentDownloadIndex!!)
        }
        // on mobile data the user is asked once before downloading
        if (DeviceHelper.getNetworkType(Utils.getApp()) == 4 &&
            !netTypeListener.promptShown.get()
        ) {
            // handleNetwork cancels running downloads and shows the dialog; setup runs only from
            // its positive button.
            netTypeListener.handleNetwork(NetworkUtils.NetworkType.NETWORK_4G) {
                setup()
            }
        } else {
            setup()
        }
    }

    /**
     * Returns the LiveData at once and fills it when the response arrives, which also resets both
     * indexes to 0 and builds videoList.
     */
    fun loadLesson(lessonId: String): MutableLiveData<TFLiteActionList> {
        val allActions = MutableLiveData<TFLiteActionList>()
        actionRepository.getLessonActions(lessonId, object : GsonResponseCallback<TFLiteActionList>() {
            override fun onResponse(response: TFLiteActionList?, id: Int) {
                super.onResponse(response, id)
                actionListData = response?.data
                allActions.postValue(response)
                actionListData?.currentPlayIndex = 0
                actionListData?.currentDownloadIndex = 0
                loadVideoList(response)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
            }
        })
        return allActions
    }

    /**
     * Each action's state comes from the local check in isDownloaded. The network listener is
     * registered here even for a null response, which is why showResult and release unregister it.
     */
    fun loadVideoList(response: TFLiteActionList?) {
        response?.data?.apply {
            firstActions?.map { firstAction: FirstAction ->
                firstAction.actions?.map { video: Action ->
                    if (isDownloaded(video)) {
                        video.downloadState = DownloadStatus.DOWNLOAD_SUCCESS_STATUS
                    } else {
                        video.downloadState = DownloadStatus.UN_DOWNLOAD_STATUS
                    }
                    videoList.add(video)
                }
            }
        }
        NetworkUtils.registerNetworkStatusChangedListener(netTypeListener)
        catalogueTipsView?.setCatalogueNum(videoList.size)
    }

    /**
     * If the response has no userLessonId, courseId keeps its previous value.
     */
    fun loadCourseId() {
        actionRepository.startLesson(lessonId, object : GsonResponseCallback<TFLiteStartTrainModel>() {
            override fun onResponse(response: TFLiteStartTrainModel?, id: Int) {
                super.onResponse(response, id)
                response?.data?.userLessonId?.let {
                    courseId = it
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
            }
        })
    }

    /**
     * Counts as downloaded only when a file path exists and the URL saved under the action id in
     * the "sp_tflite" store equals the action's current videoUrl, so a changed URL reads as not
     * downloaded.
     */
    fun isDownloaded(actionInfo: Action?): Boolean {
        val actionId = actionInfo?.actionId.toString()
        val videoUrl = actionInfo?.videoUrl
        val savedPath = VideoDownloadManager.manager.getVideoFilePath(actionId)
        val urlPath = SPUtils.getInstance("sp_tflite").getString(actionId, "")
        return !TextUtils.isEmpty(savedPath) && urlPath == videoUrl
    }

    override fun attach(controller: ControlWrapper) {
        playerController = controller
    }

    override fun getView(): View? {
        return null
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    /**
     * State 3 re-pauses the player while paused and PlayHelper is not ready; state 5 moves to the
     * next video. Other states are ignored.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            3 -> {
                if (!playHelper.ready && paused) {
                    playerController?.pause()
                }
            }
            5 -> {
                playNext()
            }
        }
    }

    /**
     * Three gates run before scoring: start data with a confidenceScore must exist, a current pose
     * whose score is below that threshold triggers the out-of-frame tip and ends this tick, and
     * PlayHelper must be ready with at least one calculator.
     */
    override fun onPlayProgress(duration: Int, position: Int) {
        playHelper.startActionData?.confidenceScore?.let {
            lessonData?.let { data ->
                if (it > data.score!!) {
                    showScoreTip(outOfFrameTip)
                    // Dropping the pose stops the same frame from raising the tip again; the next
                    // camera frame supplies a new one.
                    lessonData = null
                    return
                }
            }
        } ?: return
        if (!playHelper.ready) {
            return
        }
        if (actionList.size == 0) {
            return
        }
        for (c in actionList) {
            c.poseData = lessonData
            val averageScore = c.averageScore(c.actionRule?.jointConfigs!!)
            // Frames are indexed in steps of 100 of position: position 2350 reads frame 23.
            // Entries that are not ActionTimeState skip this calculator, and its average is then
            // not recorded.
            val record = c.frames[position / 100] as? ActionTimeState ?: continue
            scoreList.add(averageScore)
            // At the window's end the best score drives the bullet, is uploaded with the record's
            // totalCount, and the list is cleared for the next window.
            if (record.timeState == ActionTimeEnum.END_TIME_ACTION) {
                val action = videoList[actionListData?.currentPlayIndex!!]
                val bestScore = scoreList.maxOrNull()!!
                showBulletChat(bestScore)
                scoreList.clear()
                uploadRecord(action.actionId.toString(), record.totalCount.toString(), bestScore.toString())
            }
        }
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onSpeedChanged(speed: kotlin.Float) {
    }

    override fun onScreenModeChanged(screenMode: Int) {
    }

    /**
     * Pausing enables and starts PlayHelper; if it is not ready yet, the player stays paused and
     * the helper is stopped again.
     */
    private fun handlePause() {
        paused = true
        playHelper.enabled = true
        playHelper.start()
        if (!playHelper.ready) {
            playerController?.pause()
            playHelper.stop()
        }
    }

    /**
     * Scores below 60 or above 100 show nothing. The image is a sixth of the screen wide and two
     * fifths of that high: on a 1080 px screen, 180 by 72.
     */
    private fun showBulletChat(score: Int) {
        val bulletResId: Int
        if (score in 80..100) {
            if (bulletShowing) {
                return
            }
            // A new Random seeded with the current nanoTime is made on each call.
            val bacId = Random(System.nanoTime()).nextInt(highScoreBullets.size)
            bulletResId = highScoreBullets[bacId]
        } else if (score in 60..79) {
            if (bulletShowing) {
                return
            }
            val bacId = Random(System.nanoTime()).nextInt(midScoreBullets.size)
            bulletResId = midScoreBullets[bacId]
        } else {
            return
        }
        bulletShowing = true
        val bulletChat = ImageView(videoController?.context)
        val bulletWidth = ScreenUtils.getScreenWidth() / 6
        val bulletHeight = bulletWidth * 2 / 5
        val params = FrameLayout.LayoutParams(bulletWidth, bulletHeight)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.bottomMargin = DeviceHelper.dp2px(videoController?.context, 30f)
        bulletChat.setBackgroundResource(bulletResId)
        videoController?.addView(bulletChat, params)
        // Posted so the animation starts after the view has been added to the controller.
        bulletChat.post {
            runBulletAnimation(bulletChat)
        }
    }

    private fun runBulletAnimation(bulletChat: ImageView) {
        val animation = AnimationUtils.loadAnimation(videoController?.context, R.anim.anim_bullet_chat)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(arg0: Animation) {
            }

            // Removal is posted to the controller's queue, and the flag is cleared only after the
            // view is gone, so the next bullet cannot overlap.
            override fun onAnimationEnd(arg0: Animation) {
                videoController?.post {
                    videoController?.removeView(bulletChat)
                    bulletShowing = false
                }
            }

            override fun onAnimationStart(arg0: Animation) {
            }
        })
        bulletChat.startAnimation(animation)
    }

    /**
     * Builds a white 12 dp centred label anchored to the bottom end of the controller's catalogue
     * tips view, then animates it out.
     */
    private fun showScoreTip(content: String) {
        if (scoreTipShowing) {
            return
        }
        scoreTipShowing = true
        val tip = TextView(videoController?.context)
        tip.text = content
        // Falls back to color 0 when no context is available.
        tip.setTextColor(videoController?.context?.resources?.getColor(R.color.white) ?: 0)
        tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        tip.gravity = Gravity.CENTER
        tip.setPadding(
            SizeUtils.dp2px(12f),
            0,
            SizeUtils.dp2px(12f),
            0
        )

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(46f))
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.bottomMargin = SizeUtils.dp2px(81f)
        params.rightMargin = SizeUtils.dp2px(145f)
        tip.setBackgroundResource(R.drawable.bg_score_warm)
        videoController?.mCatalogueTipsView?.addView(tip, params)
        tip.post {
            runScoreTipAnimation(tip)
        }
    }

    private fun runScoreTipAnimation(tip: TextView) {
        val animation = AnimationUtils.loadAnimation(videoController?.context, R.anim.anim_score_warm)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(arg0: Animation) {
            }

            override fun onAnimationEnd(arg0: Animation) {
                // As with bullets, the flag resets only once the tip has been removed.
                videoController?.post {
                    videoController?.mCatalogueTipsView?.removeView(tip)
                    scoreTipShowing = false
                }
            }

            override fun onAnimationStart(arg0: Animation) {
            }
        })
        tip.startAnimation(animation)
    }

    /**
     * The list is cleared before the null check, so a null response leaves no calculators and
     * scoring stops for this action.
     */
    fun loadActions(actionId: String) {
        actionRepository.getActionRule(actionId, object : GsonResponseCallback<TFLiteActionRule>() {
            override fun onResponse(response: TFLiteActionRule?, id: Int) {
                super.onResponse(response, id)
                actionList.clear()
                val result = response ?: return
                result.data?.map {
                    if (it.timeSeries.isNullOrEmpty()) {
                        // Rules without a time series are skipped; later rules are still added.
                        return@map
                    }
                    val calculator = ScoreCalculator()
                    calculator.applyActionRule(it)
                    actionList.add(calculator)
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
            }
        })
    }

    /**
     * Resumes downloads when the network returns and prompts before downloads on network type 4.
     */
    private val netTypeListener = object : NetworkUtils.OnNetworkStatusChangedListener {

        // Once set it is never reset here, so the prompt appears at most once per view model.
        val promptShown = AtomicBoolean(false)

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            handleNetwork(networkType) {
                downloadNext()
            }
        }

        override fun onDisconnected() {
        }

        // Decides on the type DeviceHelper reports at call time: type 3 calls downloadNext
        // directly without confirm, type 4 prompts once, and any other type does nothing.
        fun handleNetwork(networkType: NetworkUtils.NetworkType?, confirm: () -> Unit) {
            val currentType = DeviceHelper.getNetworkType(Utils.getApp())
            if (currentType == 3) {
                downloadNext()
            } else if (currentType == 4) {
                if (promptShown.get()) {
                    return
                }
                promptShown.set(true)
                // All downloads are cancelled before asking, so nothing transfers on this network
                // until the user confirms.
                VideoDownloadManager.manager.cancelAll()
                var fileSize = 0
                videoList.map { v->
                    if (v.downloadState == DownloadStatus.UN_DOWNLOAD_STATUS) {
                        // Sizes that cannot be parsed count as 0. If the total is 0, the dialog
                        // asks without naming a size.
                        fileSize += v.fileSize?.toIntOrNull() ?: 0
                    }
                }
                // Integer division of the summed size: 5120 gives "5M", while 1000 gives "0M".
                val size = if (fileSize == 0) "" else "${fileSize / 1024}M"
                DialogBuilder(ActivityUtils.getTopActivity())
                    .setTitle("流量提示")
                    .setMessage("下载视频会消耗${size}流量，确认继续下载吗？")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setNegativeButton("取消") {
                        it.dismiss()
                        // Cancelling while the download index is still 0 closes the activity
                        // hosting the catalogue; later cancels only dismiss the dialog.
                        if (actionListData?.currentDownloadIndex == 0) {
                            val context = catalogueView?.context
                            if (context is Activity) {
                                context.finish()
                            }
                        }
                    }
                    .setPositiveButton("下载") {
                        it.dismiss()
                        // Runs the deferred action, which is the pending setup or downloadNext.
                        confirm()
                    }
                    .build()
                    .show()
            }
        }
    }
}
