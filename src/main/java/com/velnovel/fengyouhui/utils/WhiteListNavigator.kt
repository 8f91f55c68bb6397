/*
 * Opens doctor-related web pages for two WhiteListType values through one lazily created shared
 * instance. navigate first reads the stored token and starts login when it is empty. Otherwise it
 * builds a URL from kh5DoctorTransferUrl plus the stored user code and patient id, and passes it
 * to PageJumper.jumpToWeb.
 */
package com.velnovel.fengyouhui.utils

import android.content.Context
import android.text.TextUtils
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.model.AppStaticConfig
import java.lang.ref.WeakReference

/**
 * 白名单拉起
 */
class WhiteListNavigator {

    companion object {
        private var instance: WhiteListNavigator? = null


        /**
         * Creates the instance on first use and returns the same one afterwards.
         */
        private fun createInstance(): WhiteListNavigator? {
            if (null == instance) {
                instance = WhiteListNavigator()
            }
            return instance
        }


        @JvmStatic
        fun getInstance(): WhiteListNavigator {
            return createInstance()!!
        }
    }

    /**
     * size is sent as the doctorId query value for DOCTORINFO and ignored for EXPERTFAMOUSDOCTOR.
     */
    fun navigate(type: WhiteListType, context: Context, size: Int) {
        val weakContext = WeakReference(context)
        if (weakContext.get() != null) {

            val token = SpUtils.getPreference(context, AppConstants.tokenKey, "") as String
            // An empty token means no login has been stored, so neither page opens and the login
            // flow starts instead.
            if (TextUtils.isEmpty(token)) {
                //未登录
                LoginViewModel.loginHelper.startLogin(context)
                return
            }

            when (type) {
                WhiteListType.EXPERTFAMOUSDOCTOR -> {
                    //跳转专家团列表
                    openExpertHome(weakContext.get()!!)
                }
                WhiteListType.DOCTORINFO -> {
                    // 跳转医生详情
                    openDoctorDetail(weakContext.get()!!, size)
                }
            }
        }
    }

    // 跳转医生详情
    private fun openDoctorDetail(context: Context, size:Int) {
        // Missing values default to an empty string, so the URL keeps the key with no value, as in
        // userCode=&patientUserId=.
        val globalUserCode: String? = SpUtils.getPreference(context, "globalUserCode", "") as String
        val primaryUserId: String? = SpUtils.getPreference(context, "primaryUserId", "") as String
        // For doctor id 42 the query ends with doctorId=42&pageName=doctorDetail; values are
        // concatenated without encoding.
        PageJumper.jumpToWeb(context,"",
                     AppStaticConfig.getInstance().kh5DoctorTransferUrl + "?userCode=" + globalUserCode + "&patientUserId=" + primaryUserId + "&doctorId=" + size + "&pageName=doctorDetail",
                     1, null, false)
    }

    //跳转专家团列表
    private fun openExpertHome(context: Context) {
        val globalUserCode: String? = SpUtils.getPreference(context, "globalUserCode", "") as String
        val primaryUserId: String? = SpUtils.getPreference(context, "primaryUserId", "") as String
        // Same as the doctor page but with no doctorId and pageName=expert_home.
        PageJumper.jumpToWeb(context,"",
                     AppStaticConfig.getInstance().kh5DoctorTransferUrl + "?userCode=" + globalUserCode + "&patientUserId=" + primaryUserId + "&pageName=expert_home",
                     1, null, false)
    }


}
