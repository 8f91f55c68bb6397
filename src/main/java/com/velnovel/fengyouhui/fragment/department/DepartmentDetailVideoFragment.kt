/*
 * Shows one department's videos in a pull-to-refresh list and loads them from the server in pages.
 * The first lazy load builds the views and then starts a refresh. The spring listener turns a
 * refresh into loadVideos(0), and a load-more into loadVideos with the current list size. The
 * loading flag stops requests from overlapping, and onAfter clears it together with the refresh
 * indicator. A child-detach listener stops playback when the playing item scrolls away, and
 * onDestroy cancels the HTTP requests tagged with the host activity.
 */
package com.velnovel.fengyouhui.fragment.department

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.jzvd.JZMediaManager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdMgr

import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.movement.MovementActivity
import com.velnovel.fengyouhui.adapter.department.DepartmentNewsAdapter
import com.velnovel.fengyouhui.adapter.department.DepartmentVideoAdapter
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.department.DepartmentNewsItemBean
import com.velnovel.fengyouhui.bean.department.DepartmentVideoItemBean
import com.velnovel.fengyouhui.http.ApiClient
import com.velnovel.fengyouhui.http.ResponseCallback
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.velnovel.fengyouhui.views.customJiaoziPlayer.CustomJZVideoPlayerStandard
import com.zhy.http.okhttp.OkHttpUtils

import kotlinx.android.synthetic.main.fragment_department_video.*

import okhttp3.Call

class DepartmentDetailVideoFragment : BaseLazyPagerFragment() {

    private var savedArgs: Bundle? = null
    /**
     * Read from the "depDetailId" argument, and stays 0 when no arguments arrive.
     */
    private var depId = 0
    /**
     * Set while a request is in flight so that loadVideos ignores further calls, and reset only in
     * onAfter.
     */
    var loading = false
    lateinit var departmentDetailVideoAdapter: DepartmentVideoAdapter
    /**
     * The adapter gets this same list instance, so changes made in handleResponse appear once
     * notifyDataSetChanged runs.
     */
    val videoList = mutableListOf<DepartmentVideoItemBean>()

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        savedArgs = arguments
        arguments?.let {
            depId = it.getInt("depDetailId")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, bundle: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_department_video, container, false)
    }

    /**
     * setupViews must run first, because callFresh relies on the listener it installs; the refresh
     * then reaches loadVideos(0).
     */
    override fun lazyLoad() {
        setupViews()
        spring_view_department_detail_video.callFresh()
    }

    private fun setupViews() {
        rv_department_video.setEmptyView(scroll_no_content)
        spring_view_department_detail_video.setHeader(AliHeader(context, true))
        spring_view_department_detail_video.setFooter(AliFooter(context, true))
        spring_view_department_detail_video.setType(SpringView.Type.FOLLOW)
        spring_view_department_detail_video.setEnableFooter(true)
        spring_view_department_detail_video.setListener(springListener)
        rv_department_video.layoutManager = LinearLayoutManager(context)
        // context!! throws if the fragment is not attached when the lazy load runs.
        departmentDetailVideoAdapter = DepartmentVideoAdapter(videoList, context!!, videoClickListener)
        rv_department_video.adapter = departmentDetailVideoAdapter
        addChildAttachListener()

    }

    // Releases the playing video when its item scrolls out, unless it is shown full screen
    internal class ChildAttachListener : RecyclerView.OnChildAttachStateChangeListener {
        /**
         * The detached item's data source is checked against the URL the media manager is playing
         * now, so scrolling past other items does not stop playback. A player in full screen keeps
         * playing.
         */
        override fun onChildViewDetachedFromWindow(view: View) {
            if (view.findViewById<CustomJZVideoPlayerStandard>(R.id.videoPlayer) != null) {
                if (view.findViewById<CustomJZVideoPlayerStandard>(R.id.videoPlayer).jzDataSource != null) {
                    if (view.findViewById<CustomJZVideoPlayerStandard>(R.id.videoPlayer).jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        val jzvd = JzvdMgr.getCurrentJzvd()
                        if (jzvd != null && jzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                            Jzvd.releaseAllVideos()
                        }
                    }

                }
            }
        }

        override fun onChildViewAttachedToWindow(view: View) {

        }
    }

    private fun addChildAttachListener() {
        rv_department_video.addOnChildAttachStateChangeListener(ChildAttachListener())
    }

    /**
     * offset is the number of items already shown, so with 20 items loaded the next page is
     * requested at offset 20. A call made while loading is true returns at once without sending a
     * request.
     */
    fun loadVideos(offset: Int) {
        if (loading) {
            return
        }
        loading = true
        ApiClient.getInstance().getDepartmentVideos(activity, depId, offset, object : ResponseCallback() {
            override fun onResponse(response: Any?, id: Int) {
                handleResponse(response as BaseResponseBean<List<DepartmentVideoItemBean>>?, id)
            }

            fun handleResponse(response: BaseResponseBean<List<DepartmentVideoItemBean>>?, id: Int) {
                response?.let {
                    if (it.result_status == "SUCCESS") {
                        // An empty result leaves the list unchanged, so a refresh that returns
                        // nothing keeps the earlier items.
                        if (it.result_info.isNullOrEmpty()) {
                            return@let
                        }
                        // An offset of 0 means a refresh, so the old items are cleared before the
                        // new page is added instead of being appended to.
                        if (offset == 0) {
                            videoList.clear()
                        }
                        // result_info is parsed into item beans and appended after any items
                        // already in the list.
                        val list = it.jsonStringToList(DepartmentVideoItemBean::class.java)
                        videoList.addAll(list)
                        departmentDetailVideoAdapter.notifyDataSetChanged()
                    } else {
                        // A status other than SUCCESS and a null response both lead to the same
                        // busy toast.
                        showToast("服务器忙")
                    }
                } ?: showToast("服务器忙")

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                showToast(e.toString())
            }

            // Runs after both success and error. The safe calls cover a view that has already been
            // destroyed, and the empty notice is made visible here but never hidden.
            override fun onAfter(id: Int) {
                super.onAfter(id)
                spring_view_department_detail_video?.onFinishFreshAndLoad()
                loading = false
                if (videoList.isEmpty()) {
                    layout_empty_notice_content?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Cancels the requests tagged with the host activity before the fragment is torn down.
     */
    override fun onDestroy() {
        OkHttpUtils.getInstance().cancelTag(activity)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private val videoClickListener = object : DepartmentVideoAdapter.VideoItemClickListener {
        // Logs an articleClick event with the page name, the video's id and the play time reported
        // by the adapter.
        override fun onVideoClick(bean: DepartmentVideoItemBean, videoPlayTime: String?) {
            //标签 articleClick
            //参数 pageName" = ” 科室介绍页”、contentID=视频文章ID、playTime=视频播放时间
            logEvent("articleClick", "pageName", "科室介绍页", "contentID", bean.id, "playTime", videoPlayTime)
        }
    }

    private val newsClickListener = object : DepartmentNewsAdapter.NewsItemClickListener {
        override fun onItemClick(newsBean: DepartmentNewsItemBean, position: Int) {
            var intent = Intent(activity, MovementActivity::class.java)
            intent.putExtra("url", newsBean.jumpUrl.toString())
            intent.putExtra("urlFlag", true)
            intent.putExtra("isShare", false)
            intent.putExtra("isShowClose", false)
            startActivity(intent)
        }
    }

    //刷新加载更多的监听
    private val springListener = object : SpringView.OnFreshListener {
        // The current list size becomes the next offset, so pages are appended in order.
        override fun onLoadmore() {
            loadVideos(videoList.size)
        }

        // Reloads from the start; handleResponse clears the list when this call succeeds.
        override fun onRefresh() {
            loadVideos(0)
        }

    }
}
