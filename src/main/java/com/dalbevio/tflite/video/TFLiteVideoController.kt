/*
 * A gesture-based video controller that builds the cover, catalogue-tips and download-tip
 * components, registers them with the superclass, and switches off position changes and gestures.
 * Setters pass the cover URL, download progress and click listeners to those components. Each
 * setter forwards only to a component that already exists, so initViews() must run before the
 * setters for their values to reach the views. A showCatalogue flag, set from outside, lets a
 * single tap close the catalogue and clear the catalogue highlight on the attached TFLiteVodView
 * before the normal tap handling runs.
 */
package com.dalbevio.tflite.video

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dalbevio.fosunplayer.controller.FSGestureVideoController
import com.dalbevio.tflite.tflite.R

/**
 * TFLite 视频控制器
 */
class TFLiteVideoController : FSGestureVideoController {

    constructor(context: Context) : super(context)


    /**
     * Looked up once when the instance is built; findViewById gives null if the current layout has
     * no such id, and then the loading calls do nothing.
     */
    var mTvLoading: TextView? = findViewById(R.id.tv_loading)

    private var vodView: TFLiteVodView? = null
    private var coverView: TFLiteCoverView? = null
    private var downloadTipView: TFLiteDownloadTipView? = null
    var mCatalogueView: TFLiteCatalogueView? = null
    var mCatalogueTipsView: TFLiteCatalogueTipsView? = null


    fun initViews() {
        mCatalogueView = TFLiteCatalogueView(context)
        coverView = TFLiteCoverView(context)
        mCatalogueTipsView = TFLiteCatalogueTipsView(context)
        downloadTipView = TFLiteDownloadTipView(context)
        // Only these three are registered as control components; the catalogue view is just kept
        // so it can be hidden and given a listener.
        addControlComponent(coverView, mCatalogueTipsView, downloadTipView)
        setCanChangePosition(false)
        setGestureEnabled(false)
    }


    fun hideDownloadTip() {
        downloadTipView?.hide()
    }

    fun hideLoading() {
        mTvLoading?.visibility = View.GONE
    }


    fun showCover() {
        coverView?.visibility = View.VISIBLE
    }


    fun showDownloadTip() {
        downloadTipView?.show()
    }


    fun showLoading() {
        mTvLoading?.visibility = View.VISIBLE
    }


    /**
     * Left empty without calling super, so the superclass's own player-state handling is skipped;
     * the annotation silences the lint warning about that.
     */
    @SuppressLint("MissingSuperCall")
    override fun onPlayerStateChanged(playerState: Int) {
    }


    private var showCatalogue = false
    fun setShowCatalogue(showCatalogue: Boolean) {
        this.showCatalogue = showCatalogue
    }

    /**
     * Returns true only when the catalogue was marked shown: it hides the view, clears the flag,
     * and tells the vod view to show its catalogue button as off, keeping both views in sync.
     */
    fun hideCatalogueIfShown(): Boolean {
        if (showCatalogue) {
            mCatalogueView?.hide()
            showCatalogue = false
            vodView?.setCatalogueOn(false)
            return true
        }
        return false
    }

    override fun getLayoutId() = R.layout.layout_tflite_video_controller

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        // A tap that closes the catalogue is consumed here and never reaches the superclass.
        if (hideCatalogueIfShown())
            return true
        return super.onSingleTapConfirmed(e)
    }

    private var catalogueClickListener: TFLiteCatalogueAdapter.OnCatalogueItemClickListener? = null
    /**
     * The listener is also stored; a catalogue view set later through setCatalogueView does not
     * receive it from this method.
     */
    fun setCatalogueItemClickListener(catalogueItemClickListener: TFLiteCatalogueAdapter.OnCatalogueItemClickListener) {
        catalogueClickListener = catalogueItemClickListener
        mCatalogueView?.setOnCatalogueItemClickListener(catalogueItemClickListener)
    }

    fun setCatalogueView(catalogueView: TFLiteCatalogueView) {
        this.mCatalogueView = catalogueView
    }

    fun setCoverUrl(url: String) {
        // The same URL goes to both the cover and the download tip.
        coverView?.setCoverUrl(url)
        downloadTipView?.setCoverUrl(url)
    }

    fun setDownloadProgress(progress: Int) {
        downloadTipView?.setDownloadProgress(progress)
    }

    private var coverClickListener: TFLiteCoverView.OnCoverClickListener? = null
    fun setOnCoverClickListener(onCoverClickListener: TFLiteCoverView.OnCoverClickListener) {
        coverClickListener = onCoverClickListener
        coverView?.setOnCoverClickListener(onCoverClickListener)
    }

    private var stopTrainListener: TFLiteDownloadTipView.OnDownloadTipListener? = null
    fun setOnStopTrainListener(listener: TFLiteDownloadTipView.OnDownloadTipListener) {
        stopTrainListener = listener
        downloadTipView?.setDownloadTipListener(listener)
    }

    fun setVodView(vodView: TFLiteVodView) {
        this.vodView = vodView
    }


}
