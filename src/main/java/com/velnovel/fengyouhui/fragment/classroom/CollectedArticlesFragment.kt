/*
 * Shows the user's collected articles in a pull-to-refresh RecyclerView. initData and onRefresh
 * both call loadArticles, which requests the list through ApiRequester.fetchNotices. The callback
 * reads a JSON envelope, turns each MyCollectedEssayBean into a
 * HomeSerchWholeResultListBean.ArticleBean in the shared articles list, and binds a new
 * SearchArticleAdapter to it. The fields page and isRefreshing are shared between the refresh
 * listener and the callbacks: page 0 means the list is replaced rather than appended, and
 * isRefreshing decides whether the blocking loading indicator is used. Whenever articles ends up
 * empty, the no-content view is shown with a fixed message.
 */
package com.velnovel.fengyouhui.fragment.classroom

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.search.SearchArticleAdapter
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment
import com.velnovel.fengyouhui.bean.MyCollectedEssayBean
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.utils.ProgressResultCallback
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import kotlinx.android.synthetic.main.fragment_collected_articles.*
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/** 关注的文章 */
class CollectedArticlesFragment : ImmersiveLazyFragment(), View.OnClickListener {
    /** 页码 */
    var page = 0
    /** 是否正在刷新 */
    var isRefreshing = false
    /** 文章列表 */
    var articles: MutableList<HomeSerchWholeResultListBean.ArticleBean> = ArrayList()
    /** 适配器 */
    var adapter: SearchArticleAdapter? = null
    /** 刷新监听 */
    private val refreshListener = ArticleRefreshListener()

    /**
     * Inflates the layout without attaching it to container and returns null if no inflater is
     * supplied.
     */
    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_collected_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the synthetic view properties resolve against the view just
        // created.
        setupViews()
    }

    /**
     * The footer starts disabled and is enabled only by the callbacks once articles holds at least
     * one item.
     */
    private fun setupViews() {
        // The callbacks below also switch scroll_no_content directly, so its visibility is not
        // left to the RecyclerView alone.
        rv_my_doctor.setEmptyView(scroll_no_content)
        my_doctor_list_springview.header = AliHeader(context, true)
        my_doctor_list_springview.footer = AliFooter(context, true)
        my_doctor_list_springview.type = SpringView.Type.FOLLOW
        my_doctor_list_springview.setEnableFooter(false)
        my_doctor_list_springview.setListener(refreshListener)
    }

    /**
     * Loads the first page with page still 0, so the result replaces the list.
     */
    override fun initData() {
        loadArticles()
    }

    /** 加载文章列表 */
    fun loadArticles() {
        // During a pull refresh the SpringView header already shows progress, so the loading
        // indicator is shown only for other loads. Both callbacks test the same flag before
        // dismissLoading, so every show is paired with a dismiss.
        if (!isRefreshing) {
            showLoading()
        }
        ApiRequester.getInstance()
            .fetchNotices(this, object : ProgressResultCallback() {
                override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                    super.onError(call, e, id)
                    if (!isRefreshing) {
                        dismissLoading()
                    }
                    // On failure the already loaded articles are kept, and the footer stays usable
                    // only if there are any.
                    my_doctor_list_springview?.setEnableFooter(!articles.isEmpty())
                    my_doctor_list_springview?.onFinishFreshAndLoad()
                    if (articles.isEmpty()) {
                        tv_empty.text = "暂无关注文章"
                        scroll_no_content.visibility = View.VISIBLE
                    }
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    response: String?,
                    request: Request?,
                    reponse: Response?
                ) {
                    super.onResponse(isSuccess, response, request, reponse)
                    if (!isRefreshing) {
                        dismissLoading()
                    }
                    // Ends the header or footer animation before parsing, whatever the body turns
                    // out to be.
                    my_doctor_list_springview.onFinishFreshAndLoadDelay()
                    // A null or empty body skips parsing and goes straight to the empty-state
                    // check at the end.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            val jsonObject = JSONObject(response)
                            // The status is compared as the string "200". Any other status leaves
                            // articles unchanged.
                            if ("200" == jsonObject.getString("status")) {
                                val data: String = jsonObject.getString("data")
                                // The TypeToken carries the full generic type, because
                                // List<MyCollectedEssayBean>::class would lose the element type to
                                // erasure.
                                val articleItems: List<MyCollectedEssayBean> =
                                    Gson().fromJson<List<MyCollectedEssayBean>>(
                                        data,
                                        object : TypeToken<List<MyCollectedEssayBean>>() {}.type
                                    )
                                // An empty result on page 0 still clears the old list. A refresh
                                // that returns nothing therefore empties the screen instead of
                                // showing stale items.
                                if (articleItems.isEmpty()) {
                                    if (0 == page) {
                                        articles.clear()
                                        adapter?.notifyDataSetChanged()
                                    }
                                    my_doctor_list_springview?.setEnableFooter(!articles.isEmpty())
                                    my_doctor_list_springview?.onFinishFreshAndLoad()
                                    if (articles.isEmpty()) {
                                        tv_empty.text = "暂无关注文章"
                                        scroll_no_content.visibility = View.VISIBLE
                                    }
                                } else {
                                    // On page 0 the new items replace the old ones. For example,
                                    // 10 shown articles and a refresh returning 3 leave 3.
                                    if (0 == page) {
                                        articles.clear()
                                    }
                                    // The synthetic view is null once the fragment's view is gone.
                                    // In that case the parsed items are not added.
                                    if (null != my_doctor_list_springview && articleItems.size > 0) {
                                        // The layout manager is attached lazily, on the first
                                        // non-empty result.
                                        if (null == rv_my_doctor.getLayoutManager()) {
                                            val layoutManager =
                                                LinearLayoutManager(activity)
                                            rv_my_doctor.setLayoutManager(layoutManager)
                                        }
                                        for (i in articleItems.indices) {
                                            val article =
                                                HomeSerchWholeResultListBean.ArticleBean()
                                            article.title = articleItems[i].getTitle()
                                            article.author = articleItems[i].getAuthor()
                                            article.authorId = articleItems[i].getArticleId()
                                            article.masterImg = articleItems[i].getFirstThumbnailUrl()
                                            article.htmlUrl = articleItems[i].getJumpUrl()
                                            article.pageView = articleItems[i].getViewPv()
                                            article.imgList =
                                                articleItems[i].getTopThreeThumbnailUrlArr()
                                            articles.add(article)
                                        }
                                        // Each non-empty response builds a new adapter over the
                                        // same articles list and replaces the previous one on the
                                        // RecyclerView.
                                        adapter = SearchArticleAdapter(
                                            context!!, R.layout.item_search_article,
                                            articles
                                        )
                                        rv_my_doctor.setAdapter(adapter)
                                    }
                                }
                            }
                        } catch (ignored: java.lang.Exception) {
                        }
                    }
                    // Runs after every response, even when parsing threw or was skipped. It also
                    // hides the notice once articles exist, which the error path does not do.
                    if (articles.size == 0) {
                        tv_empty.text = "暂无关注文章"
                        scroll_no_content.visibility = View.VISIBLE
                    } else {
                        scroll_no_content.visibility = View.GONE
                    }
                }
            })
    }

    /** 文章下拉刷新监听 */
    private inner class ArticleRefreshListener : SpringView.OnFreshListener {
        override fun onRefresh() {
            // Setting isRefreshing suppresses the loading indicator, and page 0 makes the callback
            // replace the list.
            isRefreshing = true
            page = 0
            loadArticles()
        }

        override fun onLoadmore() {
        }
    }


    override fun initImmersionBar2() {
        super.initImmersionBar2()
        // Asks for dark status-bar text with 0.2 as the library's alpha argument. init() applies
        // the chained settings.
        immersionBar.statusBarDarkFont(
            true,
            0.2.toFloat()
        ).keyboardMode(3).init()
    }

    override fun onClick(v: View) {
    }
}
