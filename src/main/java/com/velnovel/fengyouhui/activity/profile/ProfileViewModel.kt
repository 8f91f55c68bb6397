/*
 * Backs the profile screen with three network calls: loading the personal-center info, submitting
 * profile edits, and uploading a new avatar. The avatar upload chains into updateProfile with the
 * stored file's location. Outcomes reach observers only through the three LiveData fields, written
 * with postValue so the callbacks may run off the main thread. Every subscription is handed to the
 * inherited addDisposable.
 */
package com.velnovel.fengyouhui.activity.profile

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.lormevan.yunjiankang.api.FYHInterface
import com.velnovel.fengyouhui.activity.loginnew.LoginNewModel
import com.velnovel.fengyouhui.api.UserInfoApi
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.bean.login.FileUploadDto
import com.velnovel.fengyouhui.bean.userInfo.CenterInfoDto
import com.velnovel.fengyouhui.utils.PromptUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.Date
import java.util.HashMap

class ProfileViewModel : LoginNewModel() {

    val centerInfo: MutableLiveData<CenterInfoDto> = MutableLiveData()
    /**
     * Shared by all three requests, so an observer cannot tell from this field alone which call
     * failed.
     */
    val errorMsg: MutableLiveData<String> = MutableLiveData()
    /**
     * Only ever posted true, after a modify call whose result is true.
     */
    val updateSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 提交信息
     */
    fun updateProfile(mContext: Context?, nickName: String?, headPic: String?, birthDate: Date?, gender: String?, loadHeadPic: Boolean?) {
        // Fixed identity fields are sent with every edit; only the caller's non-blank values are
        // added after them.
        val paramsMap = HashMap<String, Any?>()
        paramsMap["appType"] = "3"
        paramsMap["roleType"] = "USER"
        paramsMap["userType"] = "PERSON"
        //版本
        paramsMap["version"] = App.getAppVersionName(mContext)
        paramsMap["deviceId"] = FYHInterface.getUniqueId(App.getInstance())
        // The current epoch milliseconds, so each submission carries a different trace id.
        paramsMap["traceLogId"] = System.currentTimeMillis()
        // A null or empty string leaves the key out of the JSON, so the server gets only the
        // fields being changed. For example, the avatar flow sends just headPic and
        // loadHeadPic=false.
        nickName?.let { if (it.isNotEmpty()) paramsMap["nickName"] = it }
        headPic?.let { if (it.isNotEmpty()) paramsMap["headPic"] = it }
        birthDate?.let { paramsMap["birthDate"] = it }
        gender?.let { if (it.isNotEmpty()) paramsMap["gender"] = it }
        loadHeadPic?.let { paramsMap["loadHeadPic"] = it }

        val json = GsonUtils.toJson(paramsMap)
        // Uses the inherited jsonContentType as the media type for the serialized map.
        val body = json.toRequestBody(jsonContentType.toMediaTypeOrNull())

        val disposable =
            HttpEngine.getInstance()
                .subscribe(HttpEngine.getInstance().createService(UserInfoApi::class.java)?.modifyUserInfo(body), object : HttpCallback<BaseDto<Boolean>>() {
                    override fun onResponse(dto: BaseDto<Boolean>?) {
                        // Success requires result to be true; a false or missing result is
                        // reported as an error.
                        if (dto?.result == true) {
                            updateSuccess.postValue(true)
                            PromptUtils.showToastReplacing(mContext, "修改成功")
                        } else {
                            errorMsg.postValue(dto?.msg ?: "数据异常")
                        }
                    }

                    override fun onFailed(throwable: Throwable?) {
                        errorMsg.postValue("网络异常")
                    }

                })
        // A null disposable is skipped rather than registered.
        disposable?.let { addDisposable(it) }
    }

    /**
     * 获取个人信息
     */
    fun loadCenterInfo() {

        val disposable =
            HttpEngine.getInstance()
                .subscribe(HttpEngine.getInstance().createService(UserInfoApi::class.java)?.getPersonalCenterInfo(), object : HttpCallback<BaseDto<CenterInfoDto>>() {
                    override fun onResponse(dto: BaseDto<CenterInfoDto>?) {
                        // Only the presence of data counts as success. A null payload and a
                        // transport failure post the same message.
                        if (dto?.data != null) {
                            centerInfo.postValue(dto.data)
                        } else {
                            errorMsg.postValue("个人信息获取失败")
                        }
                    }

                    override fun onFailed(throwable: Throwable?) {
                        errorMsg.postValue("个人信息获取失败")
                    }

                })
        disposable?.let { addDisposable(it) }
    }

    /**
     * 上传头像
     */
    fun uploadHeadPic(mContext: Context?, path: String) {
        val file = File(path)
        // OkHttp reads the file when the request body is written, not here. A missing path
        // surfaces through onFailed rather than at this line.
        val requestBody =
            file.asRequestBody(multipartContentType.toMediaTypeOrNull())
        val requestBody1 =
            MultipartBody.Builder().addFormDataPart("file", "head.jpg", requestBody)
                .setType(MultipartBody.FORM).build()
        val disposable =
            HttpEngine.getInstance().subscribe(
                HttpEngine.getInstance()
                    .createService(UserInfoApi::class.java)?.uploadStream(requestBody1),
                object : HttpCallback<BaseDto<FileUploadDto>>() {
                    override fun onResponse(dto: BaseDto<FileUploadDto>?) {
                        if (dto?.result != null) {
                            // The stored location is path followed by fileName with no separator
                            // added, e.g. "/img/" and "a.jpg" give "/img/a.jpg".
                            val headPic = "${dto.result?.path}${dto.result?.fileName}"
                            if (headPic.isNotEmpty()) {
                                // A second request is made here, so a finished avatar change is
                                // signalled through updateSuccess or errorMsg from updateProfile,
                                // not by this callback.
                                updateProfile(
                                    mContext, null, headPic, null, null, false
                                )
                            }
                        } else {
                            // Prefers the server's message and falls back to a fixed text when it
                            // is absent.
                            errorMsg.postValue(dto?.msg ?: "修改头像失败")
                        }
                    }

                    override fun onFailed(throwable: Throwable?) {
                        errorMsg.postValue("修改头像失败")
                    }

                })

        disposable?.let { addDisposable(it) }
    }

}
