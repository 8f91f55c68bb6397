/*
 * Listens to the one-click login authorization page and drives the view model from its events.
 * When the page is created, its activity is kept as a weak reference in the view model, and the
 * login-button handler reads it back to show a loading dialog, so onAuthActivityCreate has to run
 * first. A result with status 200 is turned into a parameter map for loginWithThirdParty. The
 * back-close codes only dismiss the page, and every other outcome dismisses it and opens
 * LoginNewActivity.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dratezo.model_toast.ToastUtils2
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.listener.AbstractOneLoginListener
import com.lormevan.yunjiankang.api.FYHInterface
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.LoadingDialogManager
import com.velnovel.fengyouhui.home.model.AppStaticConfig
import com.velnovel.fengyouhui.utils.SensorsTracker
import app.logging.Logger2
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class OneLoginAuthListener(
    private val context: Context,
    private val viewModel: LoginViewModel
) : AbstractOneLoginListener() {

    override fun onAuthActivityCreate(context: Activity?) {
        // A weak reference keeps the view model from holding the page activity alive after the
        // page closes.
        viewModel.activityRef = WeakReference(context)
    }
    override fun onBackButtonClick() {
        super.onBackButtonClick()
        LoginViewModel.loginHelper.handleBackClick()
    }
    override fun onLoginButtonClick() {
        super.onLoginButtonClick()

        //神策埋点 一键登录页登录按钮点击埋点
        SensorsTracker.obtainInstance().trackClick("17_003_000_001_01", "患者APP主端_一键登录页_无区块_一键登录_点击")
        // Without the privacy checkbox ticked, the click only shows a toast and no loading dialog,
        // though the click has already been tracked.
        if (!OneLoginHelper.with().isPrivacyChecked) {
            ToastUtils2.show("请阅读并同意相关协议")
            return
        }
        val activityRef = viewModel.activityRef
        val activity = activityRef?.get()
        // If the reference was never set or the activity has been collected, the elvis returns
        // leave the handler without showing a dialog.
        val loadingDialog = LoadingDialogManager.ofPlatformManager(viewModel.activityRef?.get() ?: return, activity?.fragmentManager ?: return)
        loadingDialog.showLoginLoading()
    }
    override fun onPrivacyCheckBoxClick(isPrivacyCheck: Boolean) {
        super.onPrivacyCheckBoxClick(isPrivacyCheck)
        if (isPrivacyCheck) {
            SensorsTracker.obtainInstance().trackClick("17_003_000_003_01", "患者APP主端_一键登录页_无区块_同意协议_点击")
        }
    }
    override fun onResult(jsonObject: JSONObject?) {
        try {
            if (jsonObject?.optInt("status") == 200) {
                val reportParams = HashMap<String, Any?>()
                reportParams["appType"] = "3"
                reportParams["roleType"] = "USER"
                reportParams["userType"] = "PERSON"
                reportParams["version"] = App.getVersionName(context)
                reportParams["deviceId"] = FYHInterface.getUniqueId(App.getInstance())
                reportParams["traceLogId"] = System.currentTimeMillis()
                reportParams["processId"] = jsonObject.optString("process_id")
                reportParams["token"] = jsonObject.optString("token")
                reportParams["authcode"] = jsonObject.optString("authcode")
                reportParams["agreementChannel"] = AppStaticConfig.getInstance().getChannelCode(context)
                reportParams["signSource"] = "Android"
                // The agreement list is added only when present, so a null is never put into the
                // map.
                if (AppStaticConfig.getInstance().getAgreementRequests() != null) {
                    reportParams["signAgreementInfoReqDTOS"] = AppStaticConfig.getInstance().getAgreementRequests()
                }
                viewModel.loginWithThirdParty(
                    context,
                    reportParams
                    ,""
                )
                // Returning here skips the dismissal and the switch to LoginNewActivity at the end
                // of the method.
                return
            } else {
                val errorCode = jsonObject?.optString("errorCode")
                if (errorCode == "-20301" || errorCode == "-20302") { //用户点击返回键关闭了授权页面
                    Logger2.debug("用户点击返回键关闭了授权页面")
                    viewModel.dismissOneLogin()
                    return
                } else if (errorCode == "-20303") { //用户点击切换账号

                    // The switch-account code falls through to the shared tail below, which
                    // dismisses the page and opens LoginNewActivity; a JSONException does the same
                    // after its toast.
                    Logger2.debug("用户点击切换账号")
                }
            }
        } catch (e: JSONException) {
            ToastUtils2.show("登录异常")
        }
        viewModel.dismissOneLogin()
        val intent1 = Intent(context, LoginNewActivity::class.java)
        context.startActivity(intent1)
    }
}
