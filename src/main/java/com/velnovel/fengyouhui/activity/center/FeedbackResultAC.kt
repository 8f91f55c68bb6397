/*
 * Shows the confirmation page after feedback is submitted. onCreate inflates the layout, binds
 * views in initView, then observes the repository's feedback results. Each result list is applied
 * to the message, an optional remark and an optional banner, whose parsed data is kept in banner.
 * Tapping the banner builds a booth from that data and routes through RouteHelper, with click and
 * page-view events sent to SensorsTracker.
 */
package com.velnovel.fengyouhui.activity.center

import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.dratezo.call.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.bean.personal.FeedbackResultBannerBean
import com.velnovel.fengyouhui.bean.personal.FeedbackResultBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.search.FeedbackRepository
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import org.json.JSONObject

class FeedbackResultAC : BaseActivity() {
    /**
     * Created on first access, which happens in observeViewModel.
     */
    private val viewModel by lazy { FeedbackRepository() }
    private var titleBar: RelativeLayout? = null
    private var backButton: ImageButton? = null
    private var contentLayout: ConstraintLayout? = null
    private var messageText: TextView? = null
    private var remarkText: TextView? = null
    private var bannerImage: ShapeableImageView? = null
    /**
     * Stays null until a SuccessBanner result parses; onBannerClicked reads it.
     */
    private var banner: FeedbackResultBannerBean? = null

    @SensorsDataInstrumented
    private fun onBackClicked(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBannerClicked(view: View) {
        // With no parsed banner, the tap does nothing beyond the generic click tracking below.
        banner?.let {
            val booth = HomeBoothsResource()
            booth.jumpType = it.jumpType
            booth.jumpUrl = it.jumpUrl
            booth.wxAppId = it.appId
            // The server sends an integer flag, and only 1 maps to true.
            booth.nativeHeadRequired = it.nativeHeadRequired == 1
            SensorsTracker.getInstance().trackClick(
                "17_018_001_000_01", 
                "患者APP主端_用户反馈提交成功页_banner_无点位_点击", 
                "url",
                booth.jumpUrl.toString()
            )
            RouteHelper.routeByBooth(this, booth)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun observeViewModel() {
        viewModel.getFeedbackResults().observe(this) { results ->
            applyFeedbackResults(results)
        }
    }

    private fun applyFeedbackResults(results: List<FeedbackResultBean>?) {
        // A null or empty list falls back to the default message, with remark and banner hidden.
        if (results.isNullOrEmpty()) {
            messageText?.text = "已收到您的宝贵意见"
            remarkText?.visibility = View.GONE
            bannerImage?.visibility = View.GONE
            return
        }
        // Items with any other dictCode are ignored, and if several items share a code the last
        // one wins.
        results.forEach { item ->
            if (item.dictCode == "PromptingText") {
                messageText?.text = "已收到您的宝贵意见"
                if (item.remark.isNullOrEmpty()) {
                    remarkText?.visibility = View.GONE
                } else {
                    // The remark is shown only to users whose stored login flag is true; the flag
                    // defaults to false when it was never saved.
                    val isLogin = SpUtils.getPreference(this, AppConstants.loginStateKey, false) as Boolean
                    if (isLogin) {
                        remarkText?.visibility = View.VISIBLE
                        remarkText?.text = item.remark
                    } else {
                        remarkText?.visibility = View.GONE
                    }
                }
            } else if (item.dictCode == "SuccessBanner") {
                // A malformed remark leaves banner at its previous value; on the first pass that
                // value is null, so the image is hidden.
                try {
                    banner = GsonUtils.fromJson(item.remark, FeedbackResultBannerBean::class.java)
                } catch (e: Exception) {
                    // ignore parsing error
                }
                if (banner == null) {
                    bannerImage?.visibility = View.GONE
                } else {
                    bannerImage?.visibility = View.VISIBLE
                    ImageLoader.loadImage(getContext(), banner?.imgUrl, bannerImage, R.mipmap.holder_5)
                }
            }
        }
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject()
    }

    override fun setImmersionBar() {
        hideTop()
        if (isImmersionBarEnabled()) {
            initImmersionBar()
            mImmersionBar
                .titleBarMarginTop(titleBar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init()
        }
    }

    private fun initView() {
        titleBar = findViewById(R.id.rl_title)
        // Called only after titleBar is found, since the status-bar setup offsets that view by the
        // status bar height.
        setImmersionBar()
        backButton = findViewById(R.id.ib_back)
        contentLayout = findViewById(R.id.cl_content)
        messageText = contentLayout?.findViewById(R.id.tv_message_content)
        remarkText = contentLayout?.findViewById(R.id.tv_content)
        bannerImage = findViewById(R.id.siv_image)
        
        messageText?.typeface = FontManager.getInstance().oppoSansFont
        backButton?.setOnClickListener { v -> onBackClicked(v) }
        // Kept hidden until a SuccessBanner result is applied, so a list without one never shows
        // it.
        bannerImage?.visibility = View.GONE
        bannerImage?.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(DensityUtils3.dp2px(8f).toFloat()).build()
        
        // The banner spans the screen width less 30dp and keeps a 345:73 ratio. On a 1080px screen
        // at density 3, 30dp is 90px, giving 990px wide and 990 / 345 * 73 ≈ 209px high.
        val maxWidth = ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(30f)
        bannerImage?.layoutParams?.width = maxWidth
        bannerImage?.layoutParams?.height = (maxWidth / 345f * 73).toInt()
        bannerImage?.setOnClickListener { v -> onBannerClicked(v) }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_feedbackresult)
        initView()
        // Observation starts after initView so the views exist when the first result arrives.
        observeViewModel()
        SensorsTracker.getInstance().trackPageViewStart(
            "17_018_000_000_03", 
            "患者APP主端_用户反馈提交成功页_无区块_无点位_页面浏览开始"
        )
    }
}
