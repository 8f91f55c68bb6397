/*
 * Runs the account settings screen. It shows the profile handed in through the launching Intent,
 * masks the phone number, reflects WeChat binding and password-expiry state, and sends every
 * settings row click through one onClick dispatcher to web pages, other activities or local
 * actions. Later data arrives through EventBus events, a sticky LiveDataBus key, and
 * Constants.code, which is read in onResume when WeChat authorization returns. Logout reports the
 * push ID and refetches user info, and the userInfoResult observer then opens the "setting" page
 * and finishes. checkUpdate writes AppConstants.latestVersionBean and refreshVersionHint reads it,
 * so the version label survives across screens.
 */
package com.velnovel.fengyouhui.activity.center

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalbevio.tflite.downtask.LiveDataBus
import com.dratezo.call.R as CallR
import com.meituan.android.walle.WalleChannelReader
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity
import com.velnovel.fengyouhui.activity.login.ChooseTopicInterestedActivity
import com.velnovel.fengyouhui.activity.loginnew.BindPhoneNewActivity
import com.velnovel.fengyouhui.activity.loginnew.LoginNewModel
import com.velnovel.fengyouhui.activity.model.AvatarChangedEvent
import com.velnovel.fengyouhui.activity.model.LoginStickyEvent
import com.velnovel.fengyouhui.activity.movement.MovementActivity
import com.velnovel.fengyouhui.activity.personal.PersonalDetailsActivity
import com.velnovel.fengyouhui.api2.WechatManager
import com.velnovel.fengyouhui.api3.UrlConfig
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean
import com.velnovel.fengyouhui.bean.wechat.WechatRegBean
import com.velnovel.fengyouhui.callback.ResultCallback2
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.model.AppStaticConfig
import com.velnovel.fengyouhui.home.model.HomeModel
import com.velnovel.fengyouhui.utils.CacheUtils
import com.velnovel.fengyouhui.utils.ClassroomUtils
import com.velnovel.fengyouhui.utils.DialogFactory
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.LoadingUtils
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper
import com.velnovel.fengyouhui.views.DialogPassWord
import com.velnovel.fengyouhui.views.dialog.AppUpdateDialog
import com.velnovel.fengyouhui.views.dialog.ConfirmCancelDialog
import com.velnovel.fengyouhui.wxapi.Constants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Serves as the click listener for every settings row, as the ResultCallback2 whose onResult
 * handles the cache-clear callback, and as the ConfirmCancelDialog listener whose doConfirm and
 * doCancel handle the contact-support choice.
 */
class SettingActivity : BaseActivity(), View.OnClickListener, ResultCallback2, ConfirmCancelDialog.ClickListenerInterface {
    private lateinit var loginModel: LoginNewModel
    /**
     * Obtained in onCreate, but only queried when the install channel is huawei or vivo.
     */
    private var settingViewModel: AppSettingRepository? = null
    /**
     * nickname, avatarUrl, phone, address and signature are first filled from Intent extras.
     * nickname and signature are later replaced by LoginStickyEvent, and avatarUrl by
     * AvatarChangedEvent.
     */
    private var nickname:String?=null
    private var  avatarUrl:String?=null
    private var phone:String?=null
    private var address:String?=null
    private var signature:String?=null
    /**
     * Holds the copy of Constants.code taken in onResume, just before it is passed to bindWechat.
     */
    private var wechatCode:String =""
    /**
     * Nullable, but always compared with == true, so null behaves the same as unbound.
     */
    private var wechatBound: Boolean? = false
    /**
     * lateinit, assigned near the end of initView; reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passwordDialog: DialogPassWord
    /**
     * Sent as both $screen_name and $title by getTrackProperties.
     */
    private var title = "设置页"
    /**
     * Created lazily, so no HomeModel exists until checkUpdate first runs.
     */
    private val homeModel by lazy { HomeModel() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        if (isImmersionBarEnabled) {
            initImmersionBar()
        }
        setImmersionBar()
        // Must stay paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this)
        // Extras are read before initView, which renders them. A missing is_wx_binded extra
        // defaults to false.
        intent?.apply {
            avatarUrl=getStringExtra(AppConstants.headImgUrlKey)
            nickname = getStringExtra(AppConstants.nicknameKey)
            phone=getStringExtra("user_tel")
            wechatBound = getBooleanExtra("is_wx_binded",false)
            address=getStringExtra("address")
            signature=getStringExtra("signature")
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("SettingActivity")
        // Registers the receiver held in logout for broadcasts whose action is the string
        // "SettingActivity".
        registerReceiver(logout, intentFilter)

        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        settingViewModel = ViewModelProvider(this)[AppSettingRepository::class.java]
        loginModel = getModel(LoginNewModel::class.java)
        // Fires after logoutAccount calls fetchUserInfo. Only a true result opens the "setting"
        // page and finishes; any other value just dismisses the loading dialog.
        loginModel.userInfoResult.observe(this) {
            dismissLoadingDialog()
            if (it==true){
                // The observer already runs on the main thread, so runOnUiThread runs openPage at
                // once, before finish().
                runOnUiThread { ClassroomUtils.openPage(this, "setting") }
                dismissLoadingDialog()
                finish()
            }
        }
        //隐藏顶部控件
        hideTop()
        SensorsTracker.getInstance().trackPageViewStart("17_020_000_000_03", "患者APP主端_APP设置_无区块_无点位_页面浏览开始")
        // Must run after the extras above are read, because it displays them.
        initView()
        //华为和vivo渠道根据配置显示广告及个性化推荐设置
        if (WalleChannelReader.getChannel(this)=="huawei" || WalleChannelReader.getChannel(this)=="vivo"){
            // The section is shown only when the response is non-null, successful and
            // personalization.status is exactly true; a null or false status, a failure or a null
            // response all hide it.
            settingViewModel?.fetchAppSetting()?.observe(this) {
                if (it != null && it.isSuccess) {
                    val data = it.data as AppSettingBean?
                    if (data?.personalization?.status == true) {
                        setPrivacySectionVisible(true)
                    } else {
                        setPrivacySectionVisible(false)
                    }
                } else {
                    setPrivacySectionVisible(false)
                }
            }
        }

    }

    private fun initView() {
        // Loads the avatar URL from the Intent; it may be null at this point.
        ImageLoader.load(this,avatarUrl,findViewById(R.id.civ_headimage))
        findViewById<TextView>(R.id.tv_nickname).text=nickname
        //手机号只显示前3后4位
        if (phone!=null&&phone!!.length==11){
            val frist=phone!!.substring(0,3)
            val last=phone!!.substring(phone!!.length-4,phone!!.length)
            phone=frist+"****"+last
        }
        findViewById<TextView>(R.id.tv_phone).text=phone
        if (wechatBound == true)
            findViewById<TextView>(R.id.tv_wechatstate).text="已绑定"
        else
            findViewById<TextView>(R.id.tv_wechatstate).text="未绑定"

        //判断密码是否过期
        val expireFlag = MMKV.defaultMMKV().decodeString("passwordExpireFlag", "")
        val expiredHit = MMKV.defaultMMKV().decodeString("passwordExpiredHit", "")
        if (expireFlag == "true" && !TextUtils.isEmpty(expiredHit)) {
            findViewById<LinearLayout>(R.id.rl_updatepw2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rl_updatepw3).text = expiredHit
        }

        // Uses any version already cached in AppConstants.latestVersionBean, so the red hint can
        // appear before the user taps check update.
        refreshVersionHint()

        // Every row below routes to this activity's onClick, which branches on the view id.
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_baseinfo).setOnClickListener(this)//基本信息
        findViewById<RelativeLayout>(R.id.rl_update_interest_topic).setOnClickListener(this)//修改感兴趣的话题
        findViewById<RelativeLayout>(R.id.rl_addressmanage).setOnClickListener(this)//收货地址
        findViewById<RelativeLayout>(R.id.rl_wechatmanage).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_updatepw).setOnClickListener(this)//修改密码
        findViewById<RelativeLayout>(R.id.rl_aboutfyh).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_logout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_clearcache).setOnClickListener(this)//清空缓存
        findViewById<RelativeLayout>(R.id.rl_make_money_plan).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_invited_friends).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_read_reward_tips).setOnClickListener(this)//阅读有奖
        findViewById<RelativeLayout>(R.id.rl_privacy_protocol).setOnClickListener(this)//隐私保护
        findViewById<RelativeLayout>(R.id.rl_cancellation).setOnClickListener(this)//注销账号
        findViewById<RelativeLayout>(R.id.rl_checkupdate).setOnClickListener(this)//检查更新
        findViewById<RelativeLayout>(R.id.rl_user_agreement).setOnClickListener(this)//用户协议
        findViewById<RelativeLayout>(R.id.rl_ad_setting).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_individuation_setting).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_complaint).setOnClickListener(this)//提交投诉
        findViewById<RelativeLayout>(R.id.rl_privacy_policy1).setOnClickListener(this)

        passwordDialog = DialogPassWord(this,this)

        // Only a true value marks the account bound and updates the label; other values leave the
        // current state alone.
        LiveDataBus.getInstance().getStickyData("wx_bind").observe(this){
            if(it==true){
                wechatBound=true
                findViewById<TextView>(R.id.tv_wechatstate).text="已绑定"
            }
        }

    }
    /**
     * 显示应用版本更新弹出框
     */
    private fun showUpdateDialog(bean: AppVersionUpdateBean.VersionBean) {
        // Both the dialog listener and the dismiss listener are empty, so closing the dialog
        // triggers no extra work here.
        val updateDialog = AppUpdateDialog(this, bean, 4)
        updateDialog.setListener {

        }
        updateDialog.setOnDismissListener {

        }
        updateDialog.show()

        // 上报版本弹窗曝光事件
        val tv_title = bean.updateType.let {
            when {
                it == 0 -> {
                    "普通更新" to "0"
                }
                bean.updateType == 1 -> {
                    "强制更新" to "1"
                }
                bean.updateType == 2 -> {
                    "弱更新" to "2"
                }
                else -> {
                    "" to ""
                }
            }
        }
        val popup_type = "新版本弹窗"
        SensorsTracker.getInstance().trackExposure("17_001_012_000_02", "患者APP主端_APP首页_弹窗_无点位_曝光", "popup_type", popup_type
                , "position_name", tv_title.first
                , "element_id", tv_title.second
        )
    }

    /**
     * 使用code绑定微信
     */
    private fun bindWechat(code:String) {
        // On success it shows the server message if non-empty, stores true under
        // AppConstants.booleanSetKey and marks the label bound. On failure it toasts the message,
        // and traceId "12016" additionally runs checkLoginState and closes this screen.
        progressDialog.show()
        WechatManager.getInstance().loginWithCode(this, code, object : WechatManager.LoginCallback {
            override fun success(`object`: Any) {
                progressDialog.dismiss()
                val bean = `object` as WechatRegBean
                var msg: String? = bean.message
                if (msg != null && "" != msg) {
                    PromptUtils.showToastReplacing(getApplicationContext(), "$msg")
                }
                // Keeps the bound state in shared preferences as well as in the in-memory
                // wechatBound field.
                SpUtils.putPreference(this@SettingActivity, AppConstants.booleanSetKey, true)
                wechatBound=true
                findViewById<TextView>(R.id.tv_wechatstate).text="已绑定"
            }

            override fun fail(`object`: Any) {
                progressDialog.dismiss()
                val bean = `object` as WechatRegBean
                toast(bean.message)
                if ("12016" == bean.traceId) {
                    SpUtils.checkLoginState(this@SettingActivity)
                    finish()
                }
            }
        })
    }

    /**
     * 是否显示广告设置、个性化推荐设置等入口
     */
    private fun setPrivacySectionVisible(isVisible: Boolean) {
        // Toggles six views together: two divider lines, the ad and personalization rows, and both
        // privacy-policy views. The safe calls skip any id missing from the layout.
        if(isVisible){
            findViewById<View>(R.id.view_line_ad)?.visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_ad_setting)?.visibility= View.VISIBLE
            findViewById<View>(R.id.view_line_id)?.visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_individuation_setting)?.visibility= View.VISIBLE
            findViewById<View>(R.id.rl_privacy_policy)?.visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_privacy_policy1)?.visibility= View.VISIBLE
        }else{
            findViewById<View>(R.id.view_line_ad)?.visibility=View.GONE
            findViewById<RelativeLayout>(R.id.rl_ad_setting)?.visibility= View.GONE
            findViewById<View>(R.id.view_line_id)?.visibility=View.GONE
            findViewById<RelativeLayout>(R.id.rl_individuation_setting)?.visibility= View.GONE
            findViewById<View>(R.id.rl_privacy_policy)?.visibility=View.GONE
            findViewById<RelativeLayout>(R.id.rl_privacy_policy1)?.visibility= View.GONE
        }
    }

    /**
     * Gives the status bar white colour with dark icons, applies it to the included title bar, and
     * fits system windows.
     */
    override fun setImmersionBar() {
        mImmersionBar
                .titleBar(R.id.include)
                .statusBarColor(CallR.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init()
    }
    /**
     * 拨打电话
     */
    fun dialPhone() {
        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE runtime permission,
        // which is why doConfirm requests that permission before calling this.
        val intent = Intent()
        intent.action = Intent.ACTION_CALL
        val data = Uri.parse("tel:4000000000")
        intent.data = data
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * avatarType 2 reloads the avatar when the image view exists. 3 opens the "loginOff" page and
     * closes this screen. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnModifyAvatarEvent(mModifyAvatarEvent: AvatarChangedEvent) {
        when (mModifyAvatarEvent.avatarType) {
            2 -> {//头像

                DrawableTransitionOptions().crossFade()

                if (findViewById<ImageView>(R.id.civ_headimage) != null) {
                    avatarUrl=mModifyAvatarEvent.avatarUrl
                    ImageLoader.load(this, avatarUrl, findViewById(R.id.civ_headimage))
                }
            }
            3 -> {//注销

                // The subscriber runs on the main thread, so navigateLoginOff runs at once, before
                // finish().
                runOnUiThread { navigateLoginOff() }
                finish()
            }
        }
    }
    private fun navigateLoginOff(){
        ClassroomUtils.openPage(this, "loginOff")
    }

    //退出登录
    fun logoutAccount() {
        // Reports the JPush registration ID, then fetchUserInfo, whose result reaches the
        // userInfoResult observer set up in onCreate.
        val pushId = JPushInterface.getRegistrationID(this)
        loginModel.reportPushId(this, pushId)
        loginModel.fetchUserInfo(this)
    }

    /**
     * The progress dialog shown here is dismissed in onResume when control returns from WeChat,
     * and the returned code is consumed there.
     */
    private fun requestWechatAuth() {
        progressDialog.show()
        WechatManager.getInstance().sendAuthRequest(this)
    }

    //检查更新
    private fun checkUpdate() {
        // The loader is dismissed on every response. Null data stops there. A version with a
        // non-empty versionPath is cached, refreshes the hint and opens the dialog; anything else
        // shows an up-to-date toast.
        LoadingUtils.getInstance().show("检查更新中")
        homeModel.loadAppVersion().observe(this) { bean ->
            LoadingUtils.getInstance().dismiss()
            val appVersionUpdateBean = bean.data as AppVersionUpdateBean? ?: return@observe
            if (appVersionUpdateBean.version != null && !TextUtils.isEmpty(
                    appVersionUpdateBean.version.versionPath
                )
            ) {
                AppConstants.latestVersionBean = appVersionUpdateBean.version
                refreshVersionHint()
                showUpdateDialog(appVersionUpdateBean.version)
            } else {
                PromptUtils.showTipToastById(context, "检查到当前已是最新版本")
            }
        }
    }

    /**
     * Clears the CacheUtils, disk and memory caches, then writes "0K" directly instead of
     * measuring again. onResume recomputes the real size next time.
     */
    private fun clearCache() {
        CacheUtils.clearCache(this)
        ClassroomUtils.clearDiskCache(this)
        ClassroomUtils.clearMemoryCache(this)

        PromptUtils.showTipToast(this,"清除缓存成功")
        findViewById<TextView>(R.id.tv_cachesize).text="0K"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_logout ->{

                SensorsTracker.getInstance().trackClick("17_020_007_000_01", "患者APP主端_APP设置_退出登录_无点位_点击")
                SensorsTracker.getInstance().trackExposure("17_020_009_000_02", "患者APP主端_APP设置_退出登录弹窗_无点位_曝光")
                showLogoutDialog()
            }

            R.id.ib_back -> finish()

            R.id.rl_aboutfyh -> {
                SensorsTracker.getInstance().trackClick("17_020_004_000_01", "患者APP主端_APP设置_关于示例医疗_无点位_点击")
                // Matches any channel whose name contains "huawei" and omits the type=1 parameter
                // for it. Every other channel gets type=1.
                PageJumper.openWebPage(
                    this, "",
                    if (WalleChannelReader.getChannel(context)
                            ?.contains("huawei") == true
                    ) UrlConfig.baseUrl + "commonh5/aboutExample?versionCode=5.9.20" else UrlConfig.baseUrl + "commonh5/aboutExample?versionCode=5.9.20&type=1"
                )
            }

            R.id.rl_ad_setting -> { //广告设置
                startActivity(Intent(this, AdvertisementSettingsAc::class.java))
            }

            R.id.rl_addressmanage -> {
                SensorsTracker.getInstance().trackClick("17_020_002_000_01", "患者APP主端_APP设置_收货地址管理_无点位_点击")
                // address comes from the launching Intent and is passed on as is, even when null.
                PageJumper.openWebPage(context, "收货地址", address)
            }

            R.id.rl_baseinfo -> {
                SensorsTracker.getInstance().trackClick("17_020_001_000_01", "患者APP主端_APP设置_头像名称_无点位_点击")
                val intent = Intent(this, PersonalDetailsActivity::class.java)
                // Sends the nickname as currently displayed, which may already reflect a
                // LoginStickyEvent update.
                intent.putExtra("name", findViewById<TextView>(R.id.tv_nickname).text.toString())
                intent.putExtra("signature", signature)
                intent.putExtra("portraitUrl", avatarUrl)
                startActivity(intent)
            }

            R.id.rl_cancellation -> { //注销账号
                // The page URL is UrlConfig.baseUrl followed by the kh5PathLogoff path from
                // AppStaticConfig.
                PageJumper.openWebPage(this, "", UrlConfig.baseUrl + AppStaticConfig.getInstance().kh5PathLogoff)
            }

            R.id.rl_checkupdate -> checkUpdate()

            R.id.rl_clearcache -> {
                SensorsTracker.getInstance().trackClick("17_020_005_000_01", "患者APP主端_APP设置_清空缓存_无点位_点击")
                clearCache()
            }

            R.id.rl_complaint -> { //提交投诉
                PageJumper.openWebPage(this, "", AppStaticConfig.getInstance().complaintUrl)
            }

            R.id.rl_individuation_setting -> { //个性化推荐设置
                startActivity(Intent(this, IndividuationSettingsAc::class.java))
            }

            R.id.rl_invited_friends -> { //邀请好友
                // An empty default means no page opens until an invitation path has been stored.
                val path = SpUtils.getPreference(context, "invitation_path", "") as String
                if (path != "") {
                    startActivity(
                        Intent(this, MovementActivity::class.java).putExtra("title", "邀请好友").putExtra("url", path)
                    )
                }
            }

            R.id.rl_make_money_plan -> { //赚钱攻略
                // As with the invitation row, nothing opens while the make_money preference is
                // empty.
                val pathMm = SpUtils.getPreference(context, "make_money", "") as String
                if (pathMm != ""){
                    startActivity(
                            Intent(this, UseAgreementWebviewActivity::class.java).putExtra("titleName", "赚钱攻略").putExtra("murl", pathMm)
                    )
                }
            }

            R.id.rl_privacy_policy1 -> {
                startActivity(Intent(this, MessagecConcealSafeActivity::class.java))
            }

            R.id.rl_privacy_protocol -> { //进入隐私页面
                var intent =  Intent(this, MovementActivity::class.java)
                intent.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false)
                    .putExtra("from", "登录页面")
                    .putExtra("url", AppStaticConfig.getInstance().getPrivacyUrl(context))
                startActivity(intent)
            }

            R.id.rl_read_reward_tips -> { //进入阅读有奖
                startActivity(Intent(this, ReadRewardTips::class.java))
            }

            R.id.rl_update_interest_topic -> { //修改感兴趣的话题
                val bundle =  Bundle()
                bundle.putInt("flag", 3)
                bundle.putInt("from",1)
                val intent = Intent(this, ChooseTopicInterestedActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.rl_updatepw -> {
                SensorsTracker.getInstance().trackClick("17_020_003_000_01", "患者APP主端_APP设置_修改密码_无点位_点击")
                // Opens BindPhoneNewActivity with flag 3 and closes settings, so returning from
                // that screen does not land back here.
                startActivity(Intent(this, BindPhoneNewActivity::class.java).putExtra("flag", 3))
                finish()
            }

            R.id.rl_user_agreement -> { //进入用户协议页面
                // Huawei channels, matched by substring, get HUAWEI_USER_AGREEMENT_URL; all others
                // get USER_AGREEMENT_URL. The other extras are identical in both branches.
                if (WalleChannelReader.getChannel(context)?.contains("huawei") == true) {
                    val intent = Intent(this, MovementActivity::class.java)
                    intent.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false)
                        .putExtra("from", "登录页面")
                        .putExtra("url", UrlConfig.HUAWEI_USER_AGREEMENT_URL)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MovementActivity::class.java)
                    intent.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false)
                        .putExtra("from", "登录页面")
                        .putExtra("url", UrlConfig.USER_AGREEMENT_URL)
                    startActivity(intent)
                }
            }

            R.id.rl_wechatmanage -> {
                // An already-bound account only gets a toast; otherwise WeChat authorization
                // starts and binding finishes later in onResume.
                if (wechatBound == true) {
                    PromptUtils.showToastReplacing(this, "已绑定")
                } else {
                    requestWechatAuth()
                }
            }

            else -> {}
        }
    }

    /**
     * For type 0 the last character, the size unit, is dropped from the cache label. "0K" gives
     * "0", which only toasts and resets the label; "12.5M" gives "12.5", which runs clearCache.
     * Other types do nothing.
     */
    override fun onResult(type: Int, data: Any?, msg: String) {
        //清除缓存的回调
        if (type == 0) {
            var s=findViewById<TextView>(R.id.tv_cachesize).text.toString().substring(0, findViewById<TextView>(
                R.id.tv_cachesize
            ).text.length-1)
            if ("0" == s)
            {
                PromptUtils.showTipToast(this,"清除缓存成功")
                findViewById<TextView>(R.id.tv_cachesize).text="0K"
            }
            else
            {
                clearCache()
            }

        }
    }
    /**
     * Page-level properties for tracking: screen name and title are both the title field, and
     * belongTo is fixed.
     */
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$screen_name", title)
        properties.put("\$title", title)
        properties.put("belongTo", "问诊模块")
        return properties
    }

    /**
     * Records the logout dialog's cancel click at position 0. As a nested class it holds no
     * reference to the activity.
     */
    class CancelClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            SensorsTracker.getInstance().trackClick("17_020_009_001_01", "患者APP主端_APP设置_退出登录弹窗_按钮_点击", "position_name", "取消", "position_num", 0)
        }
    }

    /**
     * The confirm button records the click at position 1, starts logoutAccount, then logs out of
     * the NIM AuthService. Any exception from that logout is caught and ignored, so the handler
     * keeps going.
     */
    private fun showLogoutDialog(){
        DialogFactory.showTwoButtonDialog(this, "确认退出吗？","退出",object : View.OnClickListener {
            override fun onClick(v: View?) {
                SensorsTracker.getInstance().trackClick("17_020_009_001_01", "患者APP主端_APP设置_退出登录弹窗_按钮_点击", "position_name", "确认退出", "position_num", 1)
                logoutAccount()
                try {
                    //注销当前账号
                    val service = NIMClient.getService(AuthService::class.java)
                    service.logout()
                }catch (e:Exception ){

                }
            }
        },"取消",CancelClickListener(),true, 0.75F)

    }
    /**
     * Only records the cancel click at position 0; nothing else happens.
     */
    override fun doCancel() {
        SensorsTracker.getInstance().trackClick("17_020_008_001_01", "患者APP主端_APP设置_注销账号弹窗_按钮_点击", "position_name", "取消", "position_num", 0)
    }


    /**
     * Request code that onRequestPermissionsResult compares against before reacting to a result.
     */
    private val callPermissionRequestCode: Int = 1001
    /**
     * Requests CALL_PHONE through PermissionHelper. Only when every permission is granted does it
     * record the contact click and call dialPhone; a denial does nothing here.
     */
    override fun doConfirm() {

        PermissionHelper.getInstance().requestPermissions(this,
                { isAllGranted ->
                    if (isAllGranted) {
                        SensorsTracker.getInstance().trackClick("17_020_008_001_01", "患者APP主端_APP设置_注销账号弹窗_按钮_点击","position_name", "联系客服", "position_num", 1)
                        dialPhone()
                    }
                },
                Manifest.permission.CALL_PHONE)
    }
    /**
     * Reacts only to request code 1001 with a non-empty result, and checks only the first entry:
     * denied shows a toast, granted dials.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == callPermissionRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                PromptUtils.showToastReplacing(this, "未授予拨打电话权限")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone()
            }
        }
    }
    /**
     * The binding label is refreshed on every resume because wechatBound can change while another
     * screen is in front.
     */
    override fun onResume() {
        super.onResume()
        if (wechatBound == true) {
            findViewById<TextView>(R.id.tv_wechatstate).text="已绑定"
        } else {
            findViewById<TextView>(R.id.tv_wechatstate).text="未绑定"
        }

        //计算缓存大小
        try {
            // Any exception while measuring is printed and the previous label is kept.
            val cachesize = CacheUtils.getTotalCacheSize(this).trim()
            findViewById<TextView>(R.id.tv_cachesize).text = cachesize
        }catch (e:Exception){
            e.printStackTrace()
        }

        // The WeChat auth flow returns to this screen through onResume. Whenever Constants.code is
        // non-empty at that point, a bind with that code is attempted; the code is cleared once
        // used, so a later resume does not bind again.
        progressDialog?.dismiss()
        // Consumed once: clearing Constants.code after bindWechat stops a later resume from
        // binding again with the same code.
        wechatCode=Constants.code
        if (!TextUtils.isEmpty(wechatCode)) {
            bindWechat(wechatCode);
            Constants.code = ""
        }
    }

    /**
     * A cached version with a non-empty versionPath shows the new-version text and red dot.
     * Otherwise it shows the installed version name and hides the dot.
     */
    private fun refreshVersionHint() {
        val latestVer = AppConstants.latestVersionBean
        if (latestVer != null && !TextUtils.isEmpty(latestVer.versionPath)) {
            findViewById<TextView>(R.id.tv_check_update).text = "发现新版本"
            findViewById<View>(R.id.v_hint_red).visibility = View.VISIBLE
        } else {
            val appVersionName = App.getVersionName(this)
            findViewById<TextView>(R.id.tv_check_update).text = "当前版本${appVersionName}"
            findViewById<View>(R.id.v_hint_red).visibility = View.GONE
        }
    }

    /**
     * Same method name as the avatar handler, but EventBus dispatches by parameter type, so this
     * receives LoginStickyEvent only. It updates nickname, signature and the label, and leaves the
     * avatar unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnModifyAvatarEvent(mModifyAvatarEvent: LoginStickyEvent) {

        nickname=mModifyAvatarEvent.nickname
        signature=mModifyAvatarEvent.signature
        findViewById<TextView>(R.id.tv_nickname).text=mModifyAvatarEvent.nickname
    }
}
