/*
 * Shows one department's news as a pull-to-refresh list, fetched page by page with the id passed
 * in the fragment arguments. handleArguments stores the id, and lazyLoad builds the views and then
 * starts a refresh. The SpringView listener turns the refresh and load-more gestures into loadNews
 * calls. loadNews adds the server items to newsList, which is the same list instance the adapter
 * draws, and then notifies the adapter. A loading flag, cleared when each request finishes, keeps
 * a second request from starting while one is in progress.
 */
package com.velnovel.fengyouhui.fragment.department

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.movement.MovementActivity
import com.velnovel.fengyouhui.adapter.department.DepartmentNewsAdapter
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.department.DepartmentNewsItemBean
import com.velnovel.fengyouhui.http.ApiClient
import com.velnovel.fengyouhui.http.ResponseCallback
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.zhy.http.okhttp.OkHttpUtils

import kotlinx.android.synthetic.main.fragment_department_news.*

import okhttp3.Call

class DepartmentDetailNewsFragment : BaseLazyPagerFragment() {
    private var savedArgs: Bundle? = null
    /**
     * Stays 0 when no arguments arrive or the key is absent, because Bundle.getInt defaults to 0.
     */
    private var depDetailId: Int = 0

    /**
     * Set when a request starts and cleared in onAfter; while it is true, any further loadNews
     * call returns at once.
     */
    var loading: Boolean = false
    /**
     * The adapter holds this same list, so changes here appear once notifyDataSetChanged is
     * called.
     */
    var newsList: MutableList<DepartmentNewsItemBean> = ArrayList()
    /**
     * Assigned only in setupViews, so the loadNews callbacks depend on lazyLoad having run first.
     */
    lateinit var departmentDetailNewsAdapter: DepartmentNewsAdapter

    override fun handleArguments(args: Bundle?) {
        super.handleArguments(args)
        savedArgs = args

        if (args != null) {
            depDetailId = args.getInt("depDetailId")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if no inflater is passed in.
        return inflater?.inflate(R.layout.fragment_department_news, container, false)!!
    }

    override fun lazyLoad() {
        setupViews()

        // Starting the header refresh makes the listener's onRefresh request the first page.
        spring_view_department_detail_news.callFresh()
    }

    private fun setupViews() {
        rv_department_news.setEmptyView(scroll_no_content)

        spring_view_department_detail_news.setHeader(AliHeader(context, true))
        spring_view_department_detail_news.setFooter(AliFooter(context, true))
        spring_view_department_detail_news.setType(SpringView.Type.FOLLOW)
        spring_view_department_detail_news.setEnableFooter(true)
        spring_view_department_detail_news.setListener(refreshListener)

        rv_department_news.setLayoutManager(LinearLayoutManager(context))
        departmentDetailNewsAdapter = DepartmentNewsAdapter(newsList, context!!, itemClickListener)
        rv_department_news.setAdapter(departmentDetailNewsAdapter)
    }

    private val itemClickListener = object : DepartmentNewsAdapter.NewsItemClickListener {
        override fun onItemClick(newsInfo: DepartmentNewsItemBean, position: Int) {
            logEvent("articleClick", "pageName", "科室介绍页", "articleTitle", newsInfo.title, "contentID", newsInfo.id)

            val intent = Intent(activity, MovementActivity::class.java)
            intent.putExtra("url", newsInfo.jumpUrl.toString())
            intent.putExtra("urlFlag", true)
            intent.putExtra("isShare", false)
            intent.putExtra("isShowClose", false)
            startActivity(intent)
        }
    }

    /**
     * page is an item offset, not a page number: 0 reloads from the start, and with 10 items
     * shown, load-more calls loadNews(10).
     */
    fun loadNews(page: Int) {
        if (loading) {
            return
        }

        loading = true
        ApiClient.getInstance().getDepartmentNews(activity, depDetailId, page, object : ResponseCallback() {
            override fun onResponse(response: Any?, id: Int) {
                // Unchecked cast of the untyped response; a null response only shows the busy
                // toast.
                val beanResponse = response as BaseResponseBean<List<DepartmentNewsItemBean>>?

                if (beanResponse == null) {
                    showToast("服务器忙")
                    return
                }

                if (beanResponse.result_status == "SUCCESS") {
                    val newsList = beanResponse.result_info
                    // A missing or empty result returns without touching the list, so the items
                    // already shown stay as they are and only onAfter's cleanup follows.
                    if (newsList == null || newsList.isEmpty()) {
                        return
                    }

                    // Only a load from offset 0 replaces the list; every other offset appends.
                    if (page == 0) {
                        this@DepartmentDetailNewsFragment.newsList.clear()
                    }

                    // The added items come from jsonStringToList; result_info is used only for the
                    // emptiness check above.
                    val newsString = beanResponse.jsonStringToList(DepartmentNewsItemBean::class.java)
                    this@DepartmentDetailNewsFragment.newsList.addAll(newsString)
                    departmentDetailNewsAdapter.notifyDataSetChanged()
                } else {
                    showToast("服务器忙")
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                showToast(e.toString())
            }

            override fun onAfter(id: Int) {
                super.onAfter(id)

                // The safe call keeps this from throwing when the view is no longer available by
                // the time the callback runs.
                spring_view_department_detail_news?.onFinishFreshAndLoad()

                // Done here, not in onResponse, so that the early returns above also release the
                // guard.
                loading = false

                // Shown when the list is still empty after a request; nothing here hides it again
                // once items load.
                if (newsList.isEmpty()) {
                    layout_empty_notice_content?.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onDestroy() {
        // Cancels pending OkHttpUtils requests tagged with the hosting activity before the
        // fragment goes away.
        OkHttpUtils.getInstance().cancelTag(activity)
        super.onDestroy()
    }

    private val refreshListener = object : SpringView.OnFreshListener {
        // load the next page, offset by the items already shown
        override fun onLoadmore() {
            loadNews(newsList.size)
        }

        // reload from the first item
        override fun onRefresh() {
            loadNews(0)
        }
    }
}
