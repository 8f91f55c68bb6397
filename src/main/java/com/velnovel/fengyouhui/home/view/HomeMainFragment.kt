/*
 * Shows a home feed as a RecyclerView of booth rows under a search bar, an optional top banner and
 * a pull-to-refresh header, filled first from per-user MMKV cache and then from HomeDataRepository
 * LiveData. createView binds the views and ends in restoreCachedData, which renders any cache and
 * calls fetchHomeConfig, whose callback runs loadData. When booths arrive, loadData rebuilds
 * homeDataList and starts the video-live, department and expert, health helper and family-pack
 * loads, each of which patches one row found by a repository index. EventBus events, resume and
 * visibility changes re-enter this path through refreshPage or resumeFragment. The static flags
 * AppConstants.isReady, isEnabled and defaultText are written from here.
 */
package com.velnovel.fengyouhui.home.view

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.dalbevio.tflite.LessonActionRepository
import com.dalbevio.tflite.download.TFLiteResourceModel
import com.dalbevio.tflite.download.VideoDownloadManager
import com.dalbevio.tflite.network.GsonResponseCallback
import com.dalbevio.tflite.network.ModelUrl
import com.dratezo.call.R
import com.dratezo.model_toast.ToastUtils2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.activity.MainActivity
import com.velnovel.fengyouhui.activity.model.LoginEvent
import com.velnovel.fengyouhui.activity.model.MessageEvent
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.AppConstants
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment
import com.velnovel.fengyouhui.bean.eventsBean.FamilyRefreshEvent
import com.velnovel.fengyouhui.bean.homeSearch.SearchRollingShardingBean
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsDataBean
import com.velnovel.fengyouhui.entities.AppConstants as Constants
import com.velnovel.fengyouhui.home.adapter.ExpertDoctorViewHolder
import com.velnovel.fengyouhui.home.adapter.HomeDataAdapter
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean
import com.velnovel.fengyouhui.home.bean.HomeDepartmentInfoBean
import com.velnovel.fengyouhui.home.bean.HomeDepartmentListBean
import com.velnovel.fengyouhui.home.bean.HomeFamilyServicePackBean
import com.velnovel.fengyouhui.home.bean.HomeTopBannerBean
import com.velnovel.fengyouhui.home.bean.HomeVideoLiveBean
import com.velnovel.fengyouhui.home.model.HomeDataRepository
import com.velnovel.fengyouhui.home.model.HomePageModel
import com.velnovel.fengyouhui.home.utils.DoctorListHelper
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout
import com.velnovel.fengyouhui.home.view.widget.HomeLoadingView
import com.velnovel.fengyouhui.home.view.widget.HomeNestedScrollView
import com.velnovel.fengyouhui.home.view.widget.HomeSearchView
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.search.SearchRepository
import com.velnovel.fengyouhui.utils.ActivityUtils
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.NetworkUtils2
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.ViewUtils2
import com.velnovel.fengyouhui.utils.json.JsonUtils
import com.velnovel.fengyouhui.views.SmoothScrollLayoutManager
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with EventBus from onCreate to onDestroy, and set as the refresh layout's
 * OnRefreshListener, so a pull-down ends in fetchHomeConfig.
 */
open class HomeMainFragment : ImmersiveLazyFragment(), OnRefreshListener {
    /**
     * Created on first use; supplies the rolling search words and the MMKV key under which they
     * are cached.
     */
    private val searchViewModel by lazy { SearchRepository() }
    /**
     * Holds the loaded flag and retryCount; fetchHomeConfig resets both, and onUserVisibleChanged
     * reads them to decide whether to retry loadData.
     */
    private val homeConfigViewModel by lazy { HomePageModel() }

    /**
     * Obtained in createView from ViewModelProvider(this), so it is scoped to the fragment rather
     * than its view; it also hands out the row indexes (expert broadcast, expert doctor, family
     * doctor, best services) that the partial loads use to find their rows.
     */
    private var homeDataModel: HomeDataRepository? = null
    private var loadingView: HomeLoadingView? = null
    /**
     * Unread message count; each image or text message event raises it by one, and setTotalNumber
     * writes it to the "totalNumber" preference.
     */
    private var totalNumber = 0
    private var topBannerBean: HomeTopBannerBean? = null
    private var topImage: ImageView? = null
    private var adapter: HomeDataAdapter? = null
    private var topBgView: View? = null
    private var searchView: HomeSearchView? = null
    private var recyclerView: ShimmerRecyclerView? = null
    private var refreshLayout: DalbevioRefreshLayout? = null
    private var loadingController: DoctorListHelper? = null
    private var floatView: HomeFloatView? = null
    private var nestedScrollView: HomeNestedScrollView? = null
    private var statusBarView: View? = null
    private var placeHolderView: View? = null
    /**
     * Last department list from the network or cache; loadDepartmentData reads it when the doctors
     * arrive, so tabs and doctors reach the booth together.
     */
    private var departmentList: List<HomeDepartmentInfoBean>? = null
    /**
     * Becomes true once rows have been shown from cache or from a network load that produced rows;
     * while it is false, loadData shows the shimmer and onUserVisibleChanged may retry loadData.
     */
    private var dataLoaded = false
    /**
     * The same list object is handed to HomeDataAdapter and passed to fillHomeBooths and
     * fillVideoLive, so row changes are followed by notify calls instead of building a new
     * adapter.
     */
    private var homeDataList = mutableListOf<BaseHomeDataBean>()
    /**
     * Makes the first resumeFragment only turn on isReady; later calls also do the exposure check
     * and the login refresh.
     */
    private var firstResume = true
    /**
     * Guards the one-time booth exposure report, which runs only after the first network load that
     * returns booths.
     */
    private var firstLoad2 = true
    /**
     * Colour for the top area, the status bar block and the search bar when there is no top banner
     * or the banner sets no bgColor.
     */
    private val defaultBgColor = "#2173F9"

    /**
     * Runs only for a logged-in user. Each value of the switch-user LiveData posts
     * MessageEvent(22) unless isFirst is true. loadData passes true through observeCacheState, so
     * its subscriptions post nothing, while resumeAfterLogin passes false, so user switches seen
     * after a resume are broadcast.
     */
    private fun observePrimaryUser(isFirst: Boolean) {
        val isLogin = SpUtils.getPreference(App.getInstance(), Constants.loginStateKey, false) as Boolean

        if (!isLogin) {
            return
        }

        val currentPid = SpUtils.getPreference(App.getInstance(), "primaryUserId", "")?.toString()

        if (currentPid == null) return

        // 拿到 livedata 对象，监听到数据变化时会回调 block
        homeDataModel?.getSwitchUserFlag(currentPid)?.apply {
            observe(viewLifecycleOwner) {
                if (isFirst == false)
                    EventBus.getDefault().post(MessageEvent(22, null))
            }
        }
    }

    /**
     * Starts a network load; it is reached from fetchHomeConfig's callback and from retries in
     * onUserVisibleChanged. With no network it only shows the error state. Otherwise it subscribes
     * again to the user and consult-URL observers, the rolling search words and the booth
     * LiveData. When booths arrive it binds the rows, loads video live and departments only for
     * rows this load found, then loads the health helper and the family pack.
     */
    private fun loadData() {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            showNetWorkError()
            return
        }

        observeCacheState(true)
        observeSearchRolling()
        if (!dataLoaded) {
            // The shimmer covers only the first load; once cached or loaded rows exist, the
            // refresh header is the only sign of progress.
            recyclerView?.showShimmerAdapter()
        }

        // These indices are reset before every load, so the ">= 0" checks below pass only if this
        // load sets them again.
        homeDataModel?.setExpertBroadcastIndex(-1)
        homeDataModel?.setExpertDoctorIndex(-1)

        homeDataModel?.getHomeBooths(context)?.apply {
            observe(viewLifecycleOwner
            ) { it ->
                val boothsData = it?.data as HomeBoothsDataBean?
                if ((boothsData?.booths?.size ?: 0) > 0) {
                    val booth = homeDataModel?.fillHomeBooths(homeDataList, boothsData!!)
                    refreshLayout?.finishRefresh()
                    // If fillHomeBooths leaves homeDataList empty, dataLoaded stays false, so the
                    // next loadData shows the shimmer again and onUserVisibleChanged may retry.
                    if (!dataLoaded) {
                        recyclerView?.hideShimmerAdapter()
                        if (homeDataList.size > 0) {
                            dataLoaded = true
                        }
                    }

                    if (firstLoad2) {
                        homeDataModel?.setBoothExposed(homeDataList)
                        // checkExposure runs two seconds later on the main thread, after
                        // bindBoothData below has already given the rows to the adapter.
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadingController?.checkExposure()
                        }, 2000)
                        firstLoad2 = false
                    }

                    bindBoothData(booth)
                    if (homeDataModel?.getExpertBroadcastIndex()!! >= 0) {
                        loadVideoLive()
                    }
                    if (homeDataModel?.getExpertDoctorIndex()!! >= 0) {
                        loadDepartmentList()
                    }
                    loadHealthHelper(booth)
                    // 刷新家庭医生服务包入口
                    loadFamilyPack()
                    return@observe
                }

                showNetWorkError()

            }
        }

        // The model resource request is made only for logged-in users, after the booth observer
        // has been registered.
        val isLoginState: Boolean? = SpUtils.getPreference(context, Constants.loginStateKey, false) as? Boolean
        if (isLoginState == true) {
            getTfliteModelUrl()
        }
    }

    /**
     * Called only from loadData for a logged-in user, so every network load checks the model
     * download again.
     */
    private fun getTfliteModelUrl() {
        // 调用模型获取地址资源接口
        LessonActionRepository().queryResources(object : GsonResponseCallback<TFLiteResourceModel>() {
            override fun onResponse(response: TFLiteResourceModel?, id: Int) {
                super.onResponse(response, id)

                // The stored model URL comes from ModelUrl, with or without data in the response.
                // The download only starts if both storage permissions are granted, the file isn't
                // already downloaded, and the activity is still alive.
                val modelUrl = ModelUrl.getModelUrl()
                SpUtils.putPreference(
                    App.getInstance(),
                    "TFLiteFileUrl",
                    modelUrl
                )
                val isDownload =
                    PermissionUtils.isGranted(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                if (!isDownload) {
                    return
                }

                if (VideoDownloadManager.sharedInstance.isDownloaded(modelUrl)) {
                    return
                }

                //如果Activity已经销毁，则直接不让下载
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return
                }

                VideoDownloadManager.sharedInstance.downloadFile(modelUrl)
            }

            // On failure nothing is stored, so the preference keeps any URL saved by an earlier
            // response.
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                super.onError(call, e, id)
            }
        })
    }

    /**
     * Receives the pack bean after loadFamilyPack has stored it on the booth. Once the family
     * doctor status preference is 1, which MessageEvent 26 sets, it returns before touching the
     * shared flags, so isEnabled and defaultText keep their earlier values.
     */
    private fun handlePackList(tempPackBean: HomeFamilyServicePackBean?) {
        val isFamilyDoctorActivate = SpUtils.getPreference(
            App.getInstance(), AppConstants.familyDoctorActivateStatusKey, 0
        ) as Int
        if (isFamilyDoctorActivate == 1) {
            return
        }

        //先把默认的显示状态置为false
        AppConstants.isEnabled = false
        AppConstants.defaultText = ""

        // Example: packs with groupStatus values 3, 2 and 1 stop at the second item, so
        // defaultText takes that item's toSignDoctorUrl. With no status 1 or 2, the flags stay
        // false and empty.
        var isGotTurn = false

        if (tempPackBean != null && tempPackBean.packList != null) {
            //团队状态为 1 或 2 时显示“签家庭医生”入口
            for (packageItemBean in tempPackBean.packList!!) {
                val groupStatus = packageItemBean.groupStatus
                if (groupStatus != null && groupStatus == 1) {
                    isGotTurn = true
                    AppConstants.isEnabled = true
                    AppConstants.defaultText = packageItemBean.toSignDoctorUrl
                    break
                } else if (groupStatus != null && groupStatus == 2) {
                    isGotTurn = true
                    AppConstants.isEnabled = true
                    AppConstants.defaultText = packageItemBean.toSignDoctorUrl
                    break
                }
            }
        }

        // Both outcomes end in notifyBoothChanged, which redraws the row at getFamilyDoctorIndex.
        if (isGotTurn && homeDataModel?.getFamilyDoctorIndex()!! >= 0 && homeDataModel?.getFamilyDoctorData() != null) {
            notifyBoothChanged()
            return
        }

        notifyBoothChanged()
    }

    /**
     * Stops the refresh header and the shimmer. The full-screen loading view, whose click calls
     * refreshPage, appears only when there are no rows, so cached content stays visible when the
     * network fails.
     */
    private fun showNetWorkError() {
        refreshLayout?.finishRefresh()
        recyclerView?.hideShimmerAdapter()
        if (homeDataList.size == 0) {
            loadingView?.visibility = View.VISIBLE
        }
        ToastUtils2.show("网络开小差了，请稍后再试～")
    }

    /**
     * The observer's owner is the fragment, not its view, so it stays subscribed until the
     * fragment is destroyed. A non-empty list loads the first department's doctors as an initial
     * load, using id 0 when the id is missing. A null or empty list clears the expert row's tabs
     * and doctors through updateBoothTabs(null, null).
     */
    private fun loadDepartmentList() {

        homeDataModel?.getDepartments(context)?.apply {
            observe(this@HomeMainFragment) {
                val data = it?.data
                if (data != null) {
                    val list = data as List<HomeDepartmentInfoBean>?
                    departmentList = list
                    if (list != null && list.size > 0) {
                        val firstDepartment = departmentList?.getOrNull(0)
                        if (firstDepartment != null) {
                            loadDepartmentData(firstDepartment.departmentId ?: 0, true)
                        }
                        return@observe
                    }
                }
                updateBoothTabs(null, null)

            }
        }
    }

    /**
     * Acts on the window decor view. While AppConstants.isReady is true it applies grayscale
     * through applyGrayWithConfig, and otherwise it turns grayscale off, so onInvisible clears it
     * and resumeFragment or resumeAfterLogin restore it.
     */
    private fun updateStatusBar() {
        //添加灰色模式代码
        val decorView = activity?.window?.decorView
        if (AppConstants.isReady) {
            ViewUtils2.applyGrayWithConfig(null, decorView)
        } else {
            ViewUtils2.setViewGrayscale(false, decorView)
        }
    }

    /**
     * Runs on a later resume when the home tab is selected. It restores grayscale, reports booth
     * exposure again, subscribes with user-switch posting enabled and refreshes the family-pack
     * row; it does not reload the booths.
     */
    private fun resumeAfterLogin() {
        AppConstants.isReady = true

        updateStatusBar()

        //刷新首页Tabs曝光事件
        homeDataModel?.setBoothExposed(homeDataList)

        observeCacheState(false)

        loadFamilyPack()
    }

    /**
     * shouldSilent goes straight into observePrimaryUser as isFirst, so true suppresses
     * MessageEvent(22).
     */
    private fun observeCacheState(shouldSilent: Boolean) {
        observePrimaryUser(shouldSilent)
        observeAndPost(false, -1)
    }

    /**
     * Subscribes to the consult URL for the view's lifetime and posts MessageEvent(param2) on each
     * value only when param1 is true. observeCacheState passes false, so that subscription posts
     * nothing; MessageEvent 24 passes true with 25.
     */
    private fun observeAndPost(param1: Boolean, param2: Int) {
        homeDataModel?.getConsultUrl()?.observe(viewLifecycleOwner) {
            if (param1) {
                EventBus.getDefault().post(MessageEvent(param2, null))
            }
        }
    }

    /**
     * isInitialLoad is true for the first department chosen by loadDepartmentList and false for
     * tab clicks. The tabs written to the booth are whatever departmentList holds when the doctors
     * arrive, not when the request was made.
     */
    private fun loadDepartmentData(departmentId: Int, isInitialLoad: Boolean) {
        homeDataModel?.getExpertDoctors(context, departmentId, isInitialLoad)?.apply {
            observe(this@HomeMainFragment) {
                val tabList = departmentList
                val doctorList = (it?.data as ExpertDoctorBean?)?.doctorList
                updateBoothTabs(tabList, doctorList)
            }
        }
    }

    /**
     * Redraws the single row at getFamilyDoctorIndex; it is called after the pack flags change and
     * on the logged-out path of loadFamilyPack.
     */
    private fun notifyBoothChanged() {
        val model = homeDataModel ?: return
        val boothNode: Int = model.getFamilyDoctorIndex()
        adapter?.notifyItemChanged(boothNode)
    }

    private fun loadFamilyPack() {
        // The best-services index is read once, before any request, and is used again when the
        // response arrives.
        val position = homeDataModel?.getBestServicesIndex()!!
        val context = context
        val isLogin = SpUtils.getPreference(context, Constants.loginStateKey, false) as Boolean

        // Logged out: the entry flags are cleared and the booth at once gets an empty pack bean,
        // without any request.
        if (!isLogin) {
            AppConstants.isEnabled = false
            AppConstants.defaultText = ""

            val item = homeDataList.getOrNull(position)
            item?.let {
                val item2 = it.wrapBean as Booth?
                item2?.packBean = HomeFamilyServicePackBean()
                item2?.cacheBestServiceBooth = false
                adapter?.notifyItemRangeChanged(position, 1)
            }

            notifyBoothChanged()
            return
        }

        homeDataModel?.getFamilyServicePack()?.apply {
            // A null response becomes an empty pack bean. Clearing cacheBestServiceBooth undoes
            // the mark set by restoreCachedData. If the row is not a Booth, handlePackList gets
            // null, skips its loop and leaves the flags cleared.
            observe(this@HomeMainFragment) { response ->
                val item = homeDataList.getOrNull(position)
                item?.let {
                    val item2 = it.wrapBean as? Booth
                    item2?.let { booth ->
                        val data: HomeFamilyServicePackBean =
                            response?.data as HomeFamilyServicePackBean? ?: HomeFamilyServicePackBean()
                        booth.packBean = data
                    }
                    item2?.cacheBestServiceBooth = false
                    adapter?.notifyItemRangeChanged(position, 1)
                    handlePackList(item2?.packBean)
                }
            }
        }
    }

    /**
     * booth is the one from the load that made this call. Each health helper value is bound to the
     * floating list together with that booth's first resource, or with null when the booth has no
     * resources.
     */
    private fun loadHealthHelper(booth: Booth?) {
        val context = context
        homeDataModel?.getHealthHelper()?.apply {
            observe(this@HomeMainFragment) {
                val booths = booth?.resourceModule?.resources
                val healthHelperData = booths?.getOrNull(0)
                floatView?.bindData(context, healthHelperData, it)
            }
        }
    }

    /**
     * Cache keys are the repository's base keys plus primaryUserId, so each user has separate
     * entries; the rolling search key has no user part. With no cached booths it goes straight to
     * fetchHomeConfig. Otherwise it rebuilds the rows, expert tabs, doctors and search words from
     * cache, sets dataLoaded so no shimmer appears, and still calls fetchHomeConfig to load fresh
     * data over the cached rows.
     */
    private fun restoreCachedData() {
        homeDataModel?.let { repository ->
            // 获取 primaryUserId
            val primaryUserId = SpUtils.getPreference(context, "primaryUserId", "") as? String

            // 设置 primaryUserId 默认值为空字符串，如果为 null
            val primaryUserIdStr = primaryUserId ?: ""

            // 尝试从 MMKV 中获取缓存的首页数据
            val homeBooksStr: String? = MMKV.defaultMMKV().decodeString(repository.getBoothDataKey() + primaryUserIdStr)

            // 如果缓存的数据为空，则直接请求
            if (homeBooksStr.isNullOrEmpty()) {
                fetchHomeConfig()
                return
            }

            // 将缓存的首页的 JSON 字符串反序列化为 HomeBoothsDataBean 对象
            val homeBoothsBean = JsonUtils.fromJson3(homeBooksStr, HomeBoothsDataBean::class.java)

            val booth = repository.fillHomeBooths(homeDataList, homeBoothsBean)

            // 标记家庭医生服务点位为缓存数据
            val currentBooth = homeDataList.getOrNull(repository.getBestServicesIndex())?.wrapBean as? Booth
            // Set to true only here; loadFamilyPack sets it back to false when a pack response or
            // a logout reaches the row.
            currentBooth?.cacheBestServiceBooth = true

            // 获取首页科室列表的缓存数据
            val departmentListStr = MMKV.defaultMMKV().decodeString(repository.getExpertDoctorLabelKey() + primaryUserIdStr)
            if (!departmentListStr.isNullOrEmpty()) {
                departmentList = JsonUtils.fromJson3(departmentListStr, HomeDepartmentListBean::class.java).departList
            }

            // 获取首页专家列表的缓存数据
            val expertBeanStr = MMKV.defaultMMKV().decodeString(repository.getExpertDoctorInfoKey() + primaryUserIdStr)
            val expertBean = if (!expertBeanStr.isNullOrEmpty()) {
                JsonUtils.fromJson3(expertBeanStr, ExpertDoctorBean::class.java)
            } else null

            // 首页动态搜索词
            val searchCache = MMKV.defaultMMKV().decodeString(searchViewModel.rollingShardingKey)
            var searchRollingBean: SearchRollingShardingBean? = null
            if (!searchCache.isNullOrEmpty()) {
                searchRollingBean = JsonUtils.fromJson3(searchCache, SearchRollingShardingBean::class.java)
            }

            bindBoothData(booth)

            // 刷新专家团内容
            updateBoothTabs(departmentList, expertBean?.doctorList)

            // 刷新搜索框的滚动搜索词
            searchRollingBean?.let { searchView?.setSearchRollingBean(it) }
            dataLoaded = true
            fetchHomeConfig()
        }
    }

    /**
     * Shared by pull-to-refresh, refreshPage and the cache restore. It resets loaded and gives
     * onUserVisibleChanged three retries. loadData then runs on every value from
     * checkDailyHomeVisit, whatever the value is; the value only becomes loaded, which decides
     * whether retries may run. Without a context nothing is requested.
     */
    private fun fetchHomeConfig() {
        homeConfigViewModel.loaded = false
        homeConfigViewModel.retryCount = 3
        context?.let {
            homeConfigViewModel.checkDailyHomeVisit(it).observe(this) { needSys ->
                homeConfigViewModel.loaded = needSys
                loadData()
            }
        }
    }

    /**
     * Passing null for either list clears it on the booth. If the expert row index is -1 or past
     * the end, getOrNull returns null and nothing changes. A row that is not a Booth is left as it
     * is but still redrawn.
     */
    private fun updateBoothTabs(
        departmentList: List<HomeDepartmentInfoBean>?,
        doctorList: List<ExpertDoctorBean.DoctorDetailBean>?,
    ) {
        val model = homeDataModel ?: return
        val doctorEntityIndex: Int = model.getExpertDoctorIndex()
        val doctorItem = homeDataList.getOrNull(doctorEntityIndex) ?: return
        val doctorEntity = doctorItem.wrapBean as? Booth

        // 更新 Booth 的专家列表
        doctorEntity?.doctorList = doctorList
        doctorEntity?.tabList = departmentList

        // 通知适配器更新数据
        adapter?.notifyItemRangeChanged(doctorEntityIndex, 1)
    }


    /**
     * Subscribed with the fragment as owner on every loadData; each value replaces the search
     * bar's rolling words.
     */
    private fun observeSearchRolling() {
        searchViewModel.fetchRollingSharding().observe(this) { searchRollingShardingBean ->
            searchView?.setSearchRollingBean(searchRollingShardingBean)
        }
    }

    /**
     * A null payload leaves the row as it is. Otherwise fillVideoLive receives homeDataList and
     * only the broadcast row is redrawn.
     */
    private fun loadVideoLive() {
        homeDataModel?.getVideoLive()?.apply {
            observe(this@HomeMainFragment) {
                val data = it?.data as HomeVideoLiveBean? ?: return@observe
                homeDataModel?.fillVideoLive(homeDataList, data)
                adapter?.notifyItemRangeChanged(homeDataModel?.getExpertBroadcastIndex()!!, 1)
            }
        }
    }

    /**
     * Called from both the cache path and the network path. The first call creates the adapter on
     * homeDataList; later calls hand over the same list and redraw every row. The tab listener is
     * set again on each call. The layout params are cast to fixed types, so the recycler must sit
     * in a ConstraintLayout and the refresh layout and status block in a RelativeLayout.
     */
    private fun bindBoothData(booth: Booth?) {
        loadingView?.visibility = View.GONE
        if (adapter == null) {
            val newAdapter = HomeDataAdapter(homeDataList)
            adapter = newAdapter
            recyclerView?.adapter = newAdapter
        } else {
            adapter?.setDataList(homeDataList)
            adapter?.notifyDataSetChanged()
        }
        searchView?.setHomeUniveralData(homeDataModel?.getUniversalBooth())
        adapter?.setTabClickListener(object : ExpertDoctorViewHolder.DepartmentSelectListener {
            override fun onDepartmentSelected(tabBean: HomeDepartmentInfoBean) {
                // A tab already marked as clicked does not start a new request.
                if (tabBean.isClicked) {
                    return
                }
                loadDepartmentData(tabBean.departmentId ?: 0, false)
            }
        })

        val recyclerParams = recyclerView?.layoutParams as ConstraintLayout.LayoutParams
        val refreshParams = refreshLayout?.layoutParams as RelativeLayout.LayoutParams
        val statusBarParams = statusBarView?.layoutParams as RelativeLayout.LayoutParams

        if (homeDataModel?.getTopBannerResource() != null) {
            topBgView?.visibility = View.VISIBLE
            // If parsing the banner binding throws, topBannerBean keeps the value from an earlier
            // bind.
            try {
                topBannerBean = GsonUtils.fromJson(
                    homeDataModel?.getTopBannerResource()?.binding,
                    HomeTopBannerBean::class.java
                )
            } catch (e: Exception) {
            }

            // 未配置背景色时使用默认背景色
            if (topBannerBean?.bgColor.isNullOrEmpty()) {
                topBgView?.setBackgroundColor(Color.parseColor(defaultBgColor))
                searchView?.setCurrentBgColorString(defaultBgColor)
                statusBarView?.setBackgroundColor(Color.parseColor(defaultBgColor))
            }

            // A non-empty but malformed bgColor such as "#12345" makes parseColor throw, which is
            // caught. Because the default branch above was skipped, the views keep their previous
            // colours.
            val bgColor = topBannerBean?.bgColor
            if (bgColor != null && bgColor.isNotEmpty()) {
                try {
                    topBgView?.setBackgroundColor(Color.parseColor(bgColor))
                    searchView?.setCurrentBgColorString(bgColor)
                    statusBarView?.setBackgroundColor(Color.parseColor(bgColor))
                } catch (e: Exception) {
                }
            }

            activity?.let { hostActivity ->
                topImage?.let { image ->
                    Glide.with(hostActivity)
                        .load(homeDataModel?.getTopBannerResource()?.bgmUrl)
                        .into(image)
                }
            }

            // Banner layout: header inset 53, refresh layout and status block below top_bg_view,
            // list pushed down 158dp, placeholder hidden. addRule(BELOW) replaces any earlier
            // BELOW anchor on the same params, so switching between the two layouts needs no
            // removeRule.
            refreshLayout?.setHeaderInsetStart(53f)
            topImage?.visibility = View.VISIBLE
            refreshParams.addRule(RelativeLayout.BELOW, R.id.top_bg_view)
            statusBarParams.addRule(RelativeLayout.BELOW, R.id.top_bg_view)
            recyclerParams.topMargin = DensityUtils3.dp2px(158f)
            placeHolderView?.visibility = View.GONE
        } else {
            refreshLayout?.setHeaderInsetStart(0f)
            refreshParams.addRule(RelativeLayout.BELOW, R.id.view_search)
            statusBarParams.addRule(RelativeLayout.BELOW, R.id.view_search)
            recyclerParams.topMargin = 0
            searchView?.setCurrentBgColorString(defaultBgColor)
            searchView?.applyBgColor()
            topBgView?.setBackgroundColor(Color.parseColor(defaultBgColor))
            statusBarView?.setBackgroundColor(Color.parseColor(defaultBgColor))
            topImage?.visibility = View.GONE
            placeHolderView?.visibility = View.VISIBLE
        }

        // Setting the params again makes each view request a new layout with the changed rules and
        // margin.
        recyclerView?.layoutParams = recyclerParams
        refreshLayout?.layoutParams = refreshParams
        statusBarView?.layoutParams = statusBarParams
    }

    /**
     * msg is not read. Each call adds one and stores the result; for example, a count of 4 becomes
     * 5, and 5 is written to the preference.
     */
    fun increaseUnread(msg: Any) {
        val number: Int = ++totalNumber
        setTotalNumber(number)
    }

    /**
     * A pull-down does not call loadData directly. The header is stopped later by loadData's booth
     * observer or by showNetWorkError.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fetchHomeConfig()
    }

    /**
     * Works in pairs with adapter.reload in resumeFragment: onPause and becoming hidden clear the
     * adapter, and resume or becoming visible reload it.
     */
    fun pauseAdapter() {
        adapter?.clear()
    }

    /**
     * Called from onResume and when the fragment becomes visible to the user, so both can run for
     * one return to the page. A host other than MainActivity makes the cast throw; the catch then
     * skips resumeAfterLogin.
     */
    fun resumeFragment() {
        try {
            adapter?.reload()
            if (firstResume) {
                firstResume = false
                AppConstants.isReady = true
                updateStatusBar()
            } else {
                // 刷新首页Tabs曝光事件
                loadingController?.scheduleExposureCheck()
                val mainActivity = activity as MainActivity
                if (mainActivity.isHomeTabSelected()) {
                    resumeAfterLogin()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Goes through fetchHomeConfig, so the loaded flag and the retry count are reset too.
     */
    fun refreshPage() {
        fetchHomeConfig()
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Assigned before the inflater check, so the repository exists even when no view is
        // returned.
        homeDataModel = ViewModelProvider(this).get(HomeDataRepository::class.java)
        inflater ?: return null
        val view = inflater.inflate(R.layout.home_main_fragment_layout, container, false)
        loadingView = view.findViewById(R.id.load_view)
        topImage = view.findViewById(R.id.top_image)
        topBgView = view.findViewById(R.id.top_bg_view)
        recyclerView = view.findViewById(R.id.rv_home_list)
        searchView = view.findViewById(R.id.view_search)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        floatView = view.findViewById(R.id.home_float_list)
        nestedScrollView = view.findViewById(R.id.nested_scroll_view)
        statusBarView = view.findViewById(R.id.status_bar_block_view)
        placeHolderView = view.findViewById(R.id.placeHolderView9)
        // Built after recyclerView is found, since it takes that view. It runs exposure checks
        // when scrolling stops and after the first load.
        loadingController = DoctorListHelper(recyclerView)


        // Nested scrolling is off on the list; scroll position comes from HomeNestedScrollView's
        // listener below.
        recyclerView?.isNestedScrollingEnabled = false
        nestedScrollView?.setScrollListener(object : HomeNestedScrollView.ScrollListener {
            override fun onScrollStateChanged(stateScroll: HomeNestedScrollView.ScrollState?) {
                searchView?.setScrollState(stateScroll)
                if (stateScroll == HomeNestedScrollView.ScrollState.IDLE) {
                    // 滚动停止，显示悬浮列表
                    floatView?.scheduleShow()

                    //曝光事件的部分也在这里触发
                    loadingController?.checkExposure()
                } else {
                    // 用户正在滚动，隐藏悬浮列表
                    floatView?.scheduleHide()
                }
            }

            override fun onScrollChange(
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int,
            ) {
                try {
                    searchView?.setScrollOffsetY(scrollY)
                } catch (e: Exception) {
                }

                // With no banner, the placeholder shows only at the very top (scrollY 0). With a
                // banner, the search bar background is cleared below dp2px(45F) of scroll and
                // applied from there on; for example, if that is 135, scrollY 134 clears it and
                // 135 applies it.
                if (topImage?.visibility == View.GONE) {
                    placeHolderView?.visibility = if (scrollY > 0) View.GONE else View.VISIBLE
                } else {
                    if (scrollY < DensityUtils3.dp2px(45F)) {
                        searchView?.clearBgColor()
                    } else {
                        searchView?.applyBgColor()
                    }
                }
            }
        })

        //refreshLayout
        refreshLayout?.apply {
            setNoMoreData(false)
            setOnRefreshListener(this@HomeMainFragment)
            // The header animation starts without calling onRefresh; the actual load is started by
            // restoreCachedData at the end of createView.
            autoRefreshAnimationOnly()
            // Follows the scroll rule for the pull distance: with a banner, pulling more than 45dp
            // applies the search bar colour. The status block shows only while the header is
            // pulled down and rows exist.
            setOffsetListener { isDragging, percent, offset, headerHeight, maxDragHeight ->
                if (topImage?.visibility == View.VISIBLE) {
                    if (offset > DensityUtils3.dp2px(45F)) {
                        searchView?.applyBgColor()
                    } else {
                        searchView?.clearBgColor()
                    }
                }

                if (homeDataList.size == 0) { //列表数据为空，必然不展示
                    statusBarView?.visibility = View.GONE
                } else {
                    statusBarView?.visibility = if (offset > 0) View.VISIBLE else View.GONE
                }
            }
        }

        //background
        topBgView?.apply {
            // The top background is exactly as tall as the status bar.
            val params = this.layoutParams
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            params.height = statusBarHeight
        }

        //topImage
        topImage?.apply {
            val fixWidth = ScreenUtils.getScreenWidth()
            // Keeps a 375:322 width-to-height ratio; for example, a width of 1080 gives 1080 / 375
            // * 322 = 927.36, which is truncated to 927.
            val height = (fixWidth / 375f * 322).toInt()
            layoutParams.width = fixWidth
            layoutParams.height = height
            // Tracks the click and routes by the top banner booth. When there is no banner
            // resource, bindBoothData hides the image.
            setOnClickListener { v ->
                SensorsTracker.getInstance().trackClick(
                    "17_001_014_000_01",
                    "患者APP主端_APP首页_顶部大促_无点位_点击"
                )
                RouteHelper.routeByBooth(activity, homeDataModel?.getTopBannerResource())

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        //recyclerView
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = SmoothScrollLayoutManager(this@HomeMainFragment.context)
        }

        //loadView
        loadingView?.setOnClickListener { v ->
            //网络异常下的点击重新加载逻辑
            refreshPage()

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Runs last, so all views, listeners and the layout manager exist before bindBoothData
        // reads and changes the layout params.
        restoreCachedData()
        return view
    }

    /**
     * Each image or text message object posted on EventBus raises the unread count by one, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun refreshUnreadCount(customBaseMessage: ImageMessage) {
        increaseUnread(customBaseMessage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun refreshUnreadCount(customBaseMessage: TextMessage) {
        increaseUnread(customBaseMessage)
    }

    override fun initData() {
    }

    fun setTotalNumber(totalNumber: Int) {
        this.totalNumber = totalNumber
        SpUtils.putPreference(context, "totalNumber", this.totalNumber)
    }

    /**
     * After a login the whole page reloads, and the host's homeActionHelper is reset when the host
     * is MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginRefresh(loginEvent: LoginEvent) {
        refreshPage()
        if (activity != null && activity is MainActivity) {
            val mainActivity = activity as MainActivity
            mainActivity.homeActionHelper?.reset()
        }
    }

    /**
     * Type 7 reloads the page, 20 reapplies grayscale, and 24 subscribes to the consult URL and
     * posts 25 for each value. Type 26 stores family doctor status 1 and redraws that row, which
     * also makes later handlePackList calls return early. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(baseEventBean: MessageEvent) {
        if (baseEventBean.type == 7) {
            refreshPage()
        } else if (baseEventBean.type == 20) {
            updateStatusBar()
        } else if (baseEventBean.type == 24) {
            observeAndPost(true, 25)
        } else if (baseEventBean.type == 26) {
            //家庭医生服务套餐状态更新进行刷新
            SpUtils.putPreference(App.getInstance(), AppConstants.familyDoctorActivateStatusKey, 1)
            val model = homeDataModel
            if (model != null) {
                val position = model.getFamilyDoctorIndex()
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Works in pairs with the registration in onCreate; the subscriptions last for the fragment's
     * whole lifetime, not only its view's.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Transparent status bar with light icons and no fitsSystemWindows, so content draws under the
     * status bar, where topBgView and statusBarView fill the area.
     */
    override fun initImmersionBar2() {
        super.initImmersionBar2()
        immersionBar?.statusBarDarkFont(false)?.statusBarColor(R.color.transparent)?.fitsSystemWindows(false)?.init()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // The page view start event is tracked once per fragment creation.
        SensorsTracker.getInstance().trackPageViewStart("17_001_000_000_03", "患者APP主端_APP首页_无区块_无点位_页面浏览开始")
    }

    /**
     * Clearing isReady makes updateStatusBar turn grayscale off while the page is hidden.
     */
    override fun onInvisible() {
        super.onInvisible()

        AppConstants.isReady = false
        updateStatusBar()
    }

    override fun onResume() {
        super.onResume()
        resumeFragment()
    }

    override fun onPause() {
        super.onPause()
        pauseAdapter()
    }

    /**
     * Retries are allowed only when the daily visit check returned true and no rows are shown yet.
     * Example: after fetchHomeConfig the count is 3, so three visible events each call loadData (3
     * to 2, 2 to 1, 1 to 0), and the fourth returns. Becoming hidden clears the adapter.
     */
    open fun onUserVisibleChanged(isUserVisible: Boolean) {
        if (isUserVisible) {
            resumeFragment()

            if (homeConfigViewModel.loaded && (homeDataModel != null && !dataLoaded)) {
                if (homeConfigViewModel.retryCount <= 0) {
                    return
                }
                loadData()
                //修改次数
                homeConfigViewModel.retryCount--
            }
        } else {
            pauseAdapter()
        }
    }

    /**
     * A family refresh event reloads the whole page through fetchHomeConfig.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMainEvent(baseEventBean: FamilyRefreshEvent) {
        refreshPage()
    }
}
