/*
 * Builds and feeds the home screen. It turns the server's booth list into an ordered list of
 * display items, then fetches the data that single items show. fillHomeBooths is the hub: it
 * resets all per-layout state, walks the booths, and records list positions (broadcast, expert
 * doctor, best services, family doctor) and side values (top banner, float booth, universal
 * booth), which the getters read afterwards. fillVideoLive relies on the broadcast position
 * recorded there, so it must run after fillHomeBooths. Each network method returns a new LiveData
 * that its callback fills later, and several also write results to MMKV or shared preferences
 * under the primary user id.
 */
package com.velnovel.fengyouhui.home.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.api.HomeApi
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.AppConstants
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.EntranceDetailBean
import com.velnovel.fengyouhui.bean.homebean.HealthHelperBean
import com.velnovel.fengyouhui.bean.homebean.HealthHelperData
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsDataBean
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.bean.homebean.SwitchUser
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean
import com.velnovel.fengyouhui.home.bean.HomeDepartmentInfoBean
import com.velnovel.fengyouhui.home.bean.HomeDepartmentListBean
import com.velnovel.fengyouhui.home.bean.HomeFamilyServicePackBean
import com.velnovel.fengyouhui.home.bean.HomeVideoLiveBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.utils.NetworkUtils2
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.json.JsonUtils
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.HashMap

class HomeDataRepository : BaseViewModel() {

    /**
     * Maps each accepted booth template to the view type written into typeHolder; fillHomeBooths
     * drops any booth whose template is not one of these keys.
     */
    private val templateCodeMap = HashMap<String, Int>()
    /**
     * Key prefixes only; each cache write appends the primary user id, so every user gets a
     * separate MMKV entry.
     */
    private val boothDataKey = "KHomeBoothDataKey"
    private val expertDoctorLabelKey = "KHomeExpertDoctorLabelKey"
    private val expertDoctorInfoKey = "KHomeExpertDoctorInfoKey"
    /**
     * Position in homeBoothList from the last fillHomeBooths, or -1 when that layout is not shown;
     * the other index fields below follow the same rule.
     */
    private var expertDoctorIndex = -1
    private var expertBroadcastIndex = -1
    private var bestServicesIndex = -1
    private var hasStaffSpace = false
    private var familyDoctorIndex = -1
    /**
     * Same object that was added to the list for the family-doctor booth, so changes made through
     * it show up in that list entry.
     */
    private var familyDoctorData: BaseHomeDataBean? = null

    /**
     * Set from the last top-banner booth seen; null when there is none or its resource list is
     * null or empty.
     */
    private var topBannerResource: HomeBoothsResource? = null
    /**
     * Booth with the universal template, kept here and never given a list position.
     */
    private var universalBooth: Booth? = null

    /**
     * The template map must be filled before fillHomeBooths runs, because every booth is checked
     * against its keys.
     */
    init {
        initTemplateCodes()
    }

    /**
     * 初始化默认 template code
     */
    private fun initTemplateCodes() {
        templateCodeMap["tresource-top-banner"] = 14
        templateCodeMap["tresource-big-service-icon"] = 1
        templateCodeMap["tresource-small-service-icon"] = 2
        templateCodeMap["tresource-family-doctors"] = 15
        templateCodeMap["tresource-new-user"] = 3
        templateCodeMap["tresource-slide-banners"] = 4
        templateCodeMap["tresource-staff-space"] = 5
        templateCodeMap["tresource-best-services"] = 6
        templateCodeMap["tresource-specialist-centre"] = 7
        templateCodeMap["tresource-top-items"] = 8
        templateCodeMap["tresource-health-service"] = 11
        templateCodeMap["tresource-expert-broadcast"] = 10
        templateCodeMap["tresource-expert-doctor"] = 9
        templateCodeMap["tresource-float-ball"] = 12
        templateCodeMap["tresource-search-default"] = 13
        templateCodeMap["tresource-health-build"] = 16
        templateCodeMap["tresource-member-hospital"] = 17
        //专享服务包布局
        templateCodeMap["tresource-home-universal"] = 18
    }

    /**
     * 处理首页布局排版数据
     */
    fun fillHomeBooths(
        homeBoothList: MutableList<BaseHomeDataBean>,
        homeBooths: HomeBoothsDataBean?
    ): Booth? {
        // All per-layout state is reset first so values from an earlier call never leak into this
        // one; the getters are only meaningful after this returns.
        homeBoothList.clear()
        topBannerResource = null
        universalBooth = null
        expertBroadcastIndex = -1
        expertDoctorIndex = -1
        bestServicesIndex = -1
        hasStaffSpace = false     // 是否有员工专区布局的标识
        familyDoctorIndex = -1
        familyDoctorData = null
        // boothIndex is increased right after each add, so inside the loop it always equals
        // homeBoothList.size and every recorded index is a real list position.
        var boothIndex = 0
        var floatBooth: Booth? = null
        // 获取一级布局位置信息，通过template检验是否合法
        homeBooths?.booths?.forEach { booth ->
            if (booth.template != null && templateCodeMap.keys.contains(booth.template)) {
                // 存储获取顶部热区数据
                if (booth.template == "tresource-top-banner") {
                    // Runs before any skip check, so the banner resource is recorded even if a
                    // later check drops the booth.
                    topBannerResource = booth.resourceModule?.resources?.getOrNull(0)
                }
                var homeBooth: BaseHomeDataBean?
                when (booth.template) {
                    //小C直播模块数据需要单独处理
                    "tresource-expert-broadcast" -> {
                        //当前只需要一个小C直播数据
                        if (expertBroadcastIndex >= 0) return@forEach
                        // Only the first broadcast booth is kept, and it skips the empty-resource
                        // check because its bean is filled later by fillVideoLive. Example: booths
                        // [top-banner, expert-broadcast, expert-broadcast] give two list items
                        // with expertBroadcastIndex 1.
                        val bean = HomeVideoLiveBean()
                        bean.boothsName = booth.name ?: ""
                        bean.typeHolder = 10
                        expertBroadcastIndex = boothIndex
                        homeBoothList.add(bean)
                        boothIndex++
                        return@forEach
                    }
                    "tresource-float-ball" -> { // 悬浮球布局不加入列表，单独存入变量
                        // The last float-ball booth wins and becomes the return value; it never
                        // takes a list position.
                        floatBooth = booth
                        return@forEach
                    }
                    "tresource-home-universal" -> {
                        universalBooth = booth
                        return@forEach
                    }
                    else -> {
                        homeBooth = BaseHomeDataBean()
                        // boothsIndex is assigned now but kept only if the booth passes the checks
                        // below; a skipped booth does not increase boothIndex, so the next booth
                        // reuses the same value.
                        homeBooth.boothsIndex = boothIndex
                        homeBooth.boothsName =
                            booth.resourceModule?.name ?: booth.name ?: ""
                        // The template was already checked against the map keys, so this lookup
                        // finds its view type.
                        homeBooth.typeHolder = templateCodeMap[booth.template] ?: 10001
                        homeBooth.wrapBean = booth
                    }
                }
                // 专家坐诊模块只需要一个
                if (booth.template == "tresource-expert-doctor") {
                    // 如果已经不为 -1，说明已经赋过值了
                    if (expertDoctorIndex >= 0) return@forEach
                    // Expert-doctor booths bypass the empty-resource check, and only the first is
                    // added. Every other template is dropped only when its resource list exists
                    // and is empty; a null resource list still passes.
                    expertDoctorIndex = boothIndex
                } else {
                    // 资源列表为空的布局全部跳过，不进行展示
                    if (booth.resourceModule?.resources?.isEmpty() == true) return@forEach

                }

                //提前把家庭医生相关资源拿出来
                if (booth.template == "tresource-best-services") {
                    // Resources whose bizKey contains "FAMILY-DOCTOR-PERMANENT" go to
                    // familyDoctorExtResource, other "FAMILY-DOCTOR" ones are pulled out of the
                    // displayed list into familyDoctorResource, and a later match overwrites an
                    // earlier one. All others are appended to resourceList.
                    booth.resourceModule?.resources?.forEach { item ->
                        if (item.bizKey?.contains("FAMILY-DOCTOR-PERMANENT", false) == true) {
                            booth.bestServiceDataBean.familyDoctorExtResource = item
                        } else if (item.bizKey?.contains("FAMILY-DOCTOR", false) == true) {
                            booth.bestServiceDataBean.familyDoctorResource = item
                        } else {
                            booth.bestServiceDataBean.resourceList.add(item)
                        }
                    }
                    // The split above runs before this check and stays on the booth even when the
                    // booth is dropped. At least two ordinary resources are needed, so one plain
                    // item plus a family-doctor item is not shown.
                    if (booth.bestServiceDataBean.resourceList.size < 2) return@forEach
                    bestServicesIndex = boothIndex
                }
                if (booth.template == "tresource-family-doctors") {
                    // Recorded after the empty-resource check, so a family-doctor booth with an
                    // empty list leaves the index at -1 and the data null.
                    familyDoctorIndex = boothIndex
                    familyDoctorData = homeBooth
                }

                // 如果都没有进入，说明都可以布局则添加普通布局
                if (booth.template == "tresource-staff-space") {
                    hasStaffSpace = true
                }
                // homeBooth is left unassigned only in branches that have already returned, so
                // here it is always the bean built in the else branch.
                homeBoothList.add(homeBooth)
                boothIndex++
            }
        }
        // The footer item (view type 10000) is added only when at least one booth survived, so a
        // null or empty response gives an empty list. Example: three shown booths get indices 0 to
        // 2, and the footer gets 3.
        if (homeBoothList.size > 0) {
            //添加一个首页底部布局
            val homeBottomData = BaseHomeDataBean()
            homeBottomData.boothsIndex = boothIndex
            homeBottomData.typeHolder = 10000
            homeBoothList.add(homeBottomData)
        }
        return floatBooth
    }

    /**
     * 填充直播数据
     */
    fun fillVideoLive(
        homeBoothList: MutableList<BaseHomeDataBean>,
        videoLiveBean: HomeVideoLiveBean
    ) {
        val liveList = videoLiveBean.liveList
        if (liveList != null && liveList.isNotEmpty()) {
            // At most ten live items are shown, taken as a subList view of the response list.
            // Nothing changes when the list is null or empty, or when the recorded index is -1 or
            // points at an item of another type.
            val showLiveList = if (liveList.size > 10) liveList.subList(0, 10) else liveList
            (homeBoothList.getOrNull(expertBroadcastIndex) as? HomeVideoLiveBean)?.let { videoLive ->
                videoLive.liveList = showLiveList
                videoLive.liveMoreJumpUrl = videoLiveBean.liveMoreJumpUrl
            }
        }
    }

    /**
     * 远程请求
     */
    fun getHomeBooths(context: Context?): LiveData<BaseDataResponseBean<HomeBoothsDataBean>> {
        val liveData = MutableLiveData<BaseDataResponseBean<HomeBoothsDataBean>>()
        val codeJson = JSONObject()
        try {
            // The request body is the fixed layout code as a JSON object.
            codeJson.put("code", "pplatform-app-home")
        } catch (e: Exception) {
        }

        val body =
            RequestBody.create(getJsonContentType().toMediaTypeOrNull(), codeJson.toString())
        // The response is posted before caching. Only non-null data is cached, written as JSON
        // that keeps null fields, under the booth key plus the primary user id, or an empty id
        // when none is stored.
        HttpEngine.getInstance()
            .subscribe(HttpEngine.getInstance().createService(HomeApi::class.java)?.queryHomeBooths(body),
                object : HttpCallback<BaseDataResponseBean<HomeBoothsDataBean>>() {
                    override fun onResponse(responseBean: BaseDataResponseBean<HomeBoothsDataBean>?) {
                        liveData.value = responseBean
                        // 本地存储一份首页数据
                        if (responseBean?.data != null) {
                            val primaryUserId =
                                SpUtils.getPreference(context, "primaryUserId", "") as? String ?: ""
                            MMKV.defaultMMKV().encode(
                                getBoothDataKey() + primaryUserId,
                                JsonUtils.toJsonWithNulls(responseBean.data)
                            )
                        }
                    }

                    override fun onFailed(t: Throwable?) {
                        val responseBean = BaseDataResponseBean<HomeBoothsDataBean>()
                        // Offline failures carry the marker message net_error so observers can
                        // tell them apart from other failures, which pass on the throwable's
                        // message or a default text; no data is set here.
                        if (!NetworkUtils2.isNetworkAvailable(App.getInstance().applicationContext)) {
                            responseBean.message = "net_error"
                        } else {
                            responseBean.message = t?.message ?: "网络异常，请稍后再试～"
                        }
                        liveData.value = responseBean
                    }
                })
            ?.let { addDisposable(it) }
        // Returned at once with no value; the callback fills it later.
        return liveData
    }

    /**
     * 获取一级科室列表
     */
    fun getDepartments(context: Context?): LiveData<BaseDataResponseBean<List<HomeDepartmentInfoBean>>> {
        val liveData = MutableLiveData<BaseDataResponseBean<List<HomeDepartmentInfoBean>>>()
        HttpEngine.getInstance()
            .subscribe(HttpEngine.getInstance().createService(HomeApi::class.java)
                ?.searchStandardDepartments(1), object :
                HttpCallback<BaseDataResponseBean<List<HomeDepartmentInfoBean>>>() {
                override fun onResponse(responseBean: BaseDataResponseBean<List<HomeDepartmentInfoBean>>?) {
                    liveData.value = responseBean

                    // The department list is written to the cache even when the response or its
                    // data is null, in which case departList is null in the stored JSON.
                    val departmentListBean = HomeDepartmentListBean()
                    if (departmentListBean.departList == null) {
                        departmentListBean.departList = java.util.ArrayList<HomeDepartmentInfoBean>()
                    }
                    departmentListBean.departList = responseBean?.data?.toMutableList()
                    val primaryUserId = SpUtils.getPreference(context, "primaryUserId", "") as? String ?: ""
                    MMKV.defaultMMKV().encode(getExpertDoctorLabelKey()+primaryUserId, JsonUtils.toJsonWithNulls(departmentListBean))
                }

                // A failure posts an empty response and leaves the cached list as it was.
                override fun onFailed(t: Throwable?) {
                    val bean = BaseDataResponseBean<List<HomeDepartmentInfoBean>>()
                    liveData.value = bean
                }
            })
            ?.let { addDisposable(it) }
        return liveData
    }

    /**
     * 获取专家坐诊数据，needCache 为 true 时本地缓存一份
     */
    fun getExpertDoctors(
        context: Context?,
        departmentId: Int,
        needCache: Boolean
    ): LiveData<BaseDataResponseBean<ExpertDoctorBean>> {
        val liveData = MutableLiveData<BaseDataResponseBean<ExpertDoctorBean>>()
        HttpEngine.getInstance()
            .subscribe(HttpEngine.getInstance().createService(HomeApi::class.java)
                ?.getFamousList(departmentId.toString(), 3), object :
                HttpCallback<BaseDataResponseBean<ExpertDoctorBean>>() {
                override fun onResponse(responseBean: BaseDataResponseBean<ExpertDoctorBean>?) {
                    liveData.value = responseBean
                    // Caching needs both non-null data and needCache, so calls with needCache
                    // false never touch the stored expert-doctor entry.
                    if (responseBean?.data != null && needCache) {
                        val primaryUserId = SpUtils.getPreference(context, "primaryUserId", "") as? String ?: ""
                        MMKV.defaultMMKV().encode(getExpertDoctorInfoKey() + primaryUserId, JsonUtils.toJsonWithNulls(responseBean.data))
                    }
                }

                override fun onFailed(t: Throwable?) {
                    // A failure posts an empty response, not null, so observers can read it
                    // without a null check.
                    liveData.value = BaseDataResponseBean<ExpertDoctorBean>()
                }
            })
            ?.let { addDisposable(it) }
        return liveData
    }

    /**
     * 获取家庭服务包数据
     */
    fun getFamilyServicePack(): LiveData<BaseDataResponseBean<HomeFamilyServicePackBean>> {
        val liveData = MutableLiveData<BaseDataResponseBean<HomeFamilyServicePackBean>>()
        HttpEngine.getInstance()
            .subscribe(HttpEngine.getInstance().createService(HomeApi::class.java)
                ?.getFamilyPackList(), object :
                HttpCallback<BaseDataResponseBean<HomeFamilyServicePackBean>>() {
                override fun onResponse(responseBean: BaseDataResponseBean<HomeFamilyServicePackBean>?) {
                    liveData.value = responseBean
                }

                override fun onFailed(t: Throwable?) {
                    // Unlike the other failure paths, this one posts null, so observers must
                    // handle a null value.
                    liveData.value = null
                }
            })
            ?.let { addDisposable(it) }
        return liveData
    }

    /**
     * 获取健康助手配置，解析失败时返回默认数据
     */
    fun getHealthHelper(): LiveData<HealthHelperBean> {
        val liveData = MutableLiveData<HealthHelperBean>()
        val codeJson = JSONObject()
        try {
            // noBase64 is sent as the string true, not as a JSON boolean.
            codeJson.put("code", "tcommon-floatball-assistant")
            codeJson.put("noBase64", "true")
        } catch (e: Exception) {
        }

        val body =
            RequestBody.create(getJsonContentType().toMediaTypeOrNull(), codeJson.toString())
        HttpEngine.getInstance()
            .subscribe(HttpEngine.getInstance().createService(HomeApi::class.java)?.queryHealthHelper(body),
                object : HttpCallback<BaseDataResponseBean<HealthHelperData>>() {
                    override fun onResponse(responseBean: BaseDataResponseBean<HealthHelperData>?) {
                        // Starts from a default bean, which is posted when data or paramBinding is
                        // missing or empty, or when paramBinding fails to parse as JSON.
                        var helperBean = HealthHelperBean()
                        responseBean?.data?.paramBinding?.let { paramBinding ->
                            try {
                                if (paramBinding.isNotEmpty()) {
                                    helperBean = GsonUtils.fromJson(paramBinding, HealthHelperBean::class.java)
                                }
                            } catch (e: Exception) {
                            }
                        }
                        liveData.value = helperBean
                    }

                    override fun onFailed(t: Throwable?) {
                        liveData.value = HealthHelperBean()
                    }
                })
            ?.let { addDisposable(it) }
        return liveData
    }

    /**
     * 获取视频直播数据
     */
    fun getVideoLive(): LiveData<BaseDataResponseBean<HomeVideoLiveBean>> {
        val params = HashMap<String, String>()
        params["source"] = "1"
        val liveData = MutableLiveData<BaseDataResponseBean<HomeVideoLiveBean>>()

        HttpEngine.getInstance()
            .subscribe(HttpEngine.getInstance().createService(HomeApi::class.java)
                ?.getHomepageVideoLive(1), object :
                HttpCallback<BaseDataResponseBean<HomeVideoLiveBean>>() {
                override fun onResponse(responseBean: BaseDataResponseBean<HomeVideoLiveBean>?) {
                    // The response is passed through as is, and fillVideoLive copies its list into
                    // the broadcast item.
                    liveData.value = responseBean
                }

                override fun onFailed(t: Throwable?) {
                    liveData.value = BaseDataResponseBean<HomeVideoLiveBean>()
                }
            })
            ?.let { addDisposable(it) }
        return liveData
    }


    fun getConsultUrl(): LiveData<String?> {
        val liveData = MutableLiveData<String?>()
        val params = HashMap<String, Any>()
        params["consultSource"] = "20220102002"
        params["configType"] = "APP_JUMP_H5_CONSULT_URL"
        // This call uses ApiRequester instead of HttpEngine, so it is not registered with
        // addDisposable.
        ApiRequester.getInstance()
            .submitForm(params, object : ResultCallback<BaseDto<EntranceDetailBean>>() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    SpUtils.putPreference(App.getInstance(), AppConstants.entranceDetailKey, "")
                    SpUtils.putPreference(App.getInstance(),AppConstants.appJumpFamilyConsultUrlKey,"")
                    liveData.value = ""
                }

                override fun onResponse(response: BaseDto<EntranceDetailBean>?, id: Int) {
                    // Only a successful response fills the preferences; any other outcome clears
                    // both stored URLs.
                    if (response != null && response.isSuccess) {
                        val bean = response.result
                        val json = bean?.configValue
                        if (bean != null && json != null) {
                            // Each URL is stored only when its key is present in the config JSON.
                            // A missing key leaves any earlier stored value in place, unlike the
                            // error paths, which clear both.
                            val jsonObject = JSONObject(json)
                            //家庭专属管家的入口url
                            if (jsonObject.has("APP_JUMP_H5_FAMILY_CONSULT_URL")){
                                val guide = jsonObject.getString("APP_JUMP_H5_FAMILY_CONSULT_URL")
                                SpUtils.putPreference(App.getInstance(),AppConstants.appJumpFamilyConsultUrlKey,guide)
                            }
                            if (jsonObject.has("APP_JUMP_H5_GUIDE_URL")) {
                                val guide = jsonObject.getString("APP_JUMP_H5_GUIDE_URL")
                                SpUtils.putPreference(
                                    App.getInstance(),
                                    AppConstants.entranceDetailKey,
                                    guide
                                )
                            }
                        }

                        // Posts the raw config JSON, which is null when the result or its
                        // configValue is missing even though the call succeeded.
                        liveData.value = json
                    } else {
                        // Failure clears both stored URLs and posts an empty string, so observers
                        // see empty and not null.
                        SpUtils.putPreference(App.getInstance(), AppConstants.entranceDetailKey, "")
                        SpUtils.putPreference(App.getInstance(),AppConstants.appJumpFamilyConsultUrlKey,"")
                        liveData.value = ""
                    }
                }

            })
        return liveData
    }

    fun getSwitchUserFlag(userId: String): LiveData<String?> {
        val liveData = MutableLiveData<String?>()
        ApiRequester.getInstance()
            .queryUserProfile(userId, object : ResultCallback<BaseDto<SwitchUser>>() {
                override fun onResponse(response: BaseDto<SwitchUser>?, id: Int) {
                    if (response != null && response.isSuccess) {
                        val bean = response.result?.flag
                        // Only the exact string ON turns the whitelist preference on; null or any
                        // other flag stores false, while the raw flag, possibly null, is posted.
                        val flag = "ON" == bean
                        SpUtils.putPreference(App.getInstance(), AppConstants.whiteListKey, flag)
                        liveData.value = bean
                    } else {
                        // Both the unsuccessful and the error path store false and post an empty
                        // string.
                        SpUtils.putPreference(App.getInstance(), AppConstants.whiteListKey, false)
                        liveData.value = ""
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    SpUtils.putPreference(App.getInstance(), AppConstants.whiteListKey, false)
                    liveData.value = ""
                }

            })
        return liveData
    }

    fun setBoothExposed(homeBoothList: MutableList<BaseHomeDataBean>) {
        // Entries whose wrapBean is not a Booth, such as the broadcast bean and the footer, are
        // skipped.
        homeBoothList.forEach {
            (it.wrapBean as? Booth)?.needExposureBury = true
        }
    }

    fun setExpertDoctorIndex(expertDoctorIndex: Int) {
        // Overrides the index from fillHomeBooths until the next fill resets it to -1 or a new
        // position.
        this.expertDoctorIndex = expertDoctorIndex
    }

    fun setExpertBroadcastIndex(expertBroadcastIndex: Int) {
        // fillVideoLive looks up its target item with this index, so a wrong value leaves the live
        // data unfilled.
        this.expertBroadcastIndex = expertBroadcastIndex
    }

    fun getTopBannerResource(): HomeBoothsResource? {
        return topBannerResource
    }

    fun getBestServicesIndex(): Int {
        // -1 unless a best-services booth had at least two ordinary resources in the last fill.
        return bestServicesIndex
    }

    fun getExpertDoctorIndex(): Int {
        return expertDoctorIndex
    }

    fun getExpertBroadcastIndex(): Int {
        return expertBroadcastIndex
    }

    fun hasStaffSpace(): Boolean {
        // True when any staff-space booth was added in the last fill; a staff-space booth dropped
        // for an empty resource list does not set it.
        return hasStaffSpace
    }

    fun getFamilyDoctorIndex(): Int {
        // Together with getFamilyDoctorData, this gives the family-doctor item's position and the
        // bean at that position.
        return familyDoctorIndex
    }

    fun getFamilyDoctorData(): BaseHomeDataBean? {
        return familyDoctorData
    }

    /**
     * 用于缓存请求结果
     */
    fun getBoothDataKey(): String {
        // Returns only the prefix; stored entries use this plus the primary user id, so readers
        // must append the same id.
        return boothDataKey
    }

    /**
     * 专家坐诊的科室列表
     */
    fun getExpertDoctorLabelKey(): String {
        // Prefix for the cached department list written by getDepartments.
        return expertDoctorLabelKey
    }

    /**
     * 专家坐诊存储key
     */
    fun getExpertDoctorInfoKey(): String {
        // Prefix for the cached expert-doctor data written by getExpertDoctors when needCache is
        // true.
        return expertDoctorInfoKey
    }

    fun getUniversalBooth(): Booth? {
        // Null when the last fill found no universal booth.
        return universalBooth
    }
}
