/*
 * Shows health news articles as a paged vertical list inside a home pager, with an image banner as
 * the list header and an error footer when the first page comes back empty. Paging state lives in
 * page: the adapter's load-more callback bumps it and asks the host through OnRequestDataListener.
 * The host hands results back to onDataLoaded, which replaces the list on page 1 and appends on
 * later pages. refreshBanner reattaches the banner header, which stays hidden until bindBanner
 * supplies an image and a click target. Scroll deltas are forwarded unchanged to
 * OnRecyclerViewScrollListener.
 */
package com.velnovel.fengyouhui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.adapter.HealthNewsAdapter
import com.velnovel.fengyouhui.home.bean.HealthNewsListBean
import com.velnovel.fengyouhui.home.bean.HealthRecommendBean
import com.velnovel.fengyouhui.home.view.widget.DefaultLoadMoreView
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.ClassroomUtils
import com.velnovel.fengyouhui.utils.SpUtils

/**
 * 健康资讯
 */
class HealthNewsView : BaseHomePager {

    private val newsAdapter: HealthNewsAdapter by lazy { HealthNewsAdapter(null) }
    /**
     * Built on first use with an 80dp height, and only attached as a footer when the first page
     * comes back empty.
     */
    private val homeItemErrorView: HomeItemErrorView by lazy {
        val homeItemErrorView = HomeItemErrorView(context)
        homeItemErrorView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(80f))
        homeItemErrorView
    }

    private var scrollListener: OnRecyclerViewScrollListener? = null
    private var loadMoreListener: OnRequestDataListener? = null
    private var headerView: View? = null
    private var bannerImage: ShapeableImageView? = null
    /**
     * Page number the next onDataLoaded result belongs to; 1 means the result replaces the list,
     * and higher values append to it.
     */
    private var page = 1      // 分页，默认第一页
    /**
     * Only stored and reported through isShowBanner; nothing here uses it to change the header's
     * visibility.
     */
    private var showBanner: Boolean = false

    constructor(context: Context) : super(context) {
        val recyclerView = RecyclerView(context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = newsAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollListener?.onScroll(dy)
            }
        })
        newsAdapter.setLoadMoreView(DefaultLoadMoreView())
        // The page is incremented before the host is asked, so the request for the second page
        // carries 2; the counter still advances when no listener is set.
        newsAdapter.setOnLoadMoreListener({
            page++
            loadMoreListener?.onLoadMore(page)
        }, recyclerView)
        addView(recyclerView, params)

        // 头部banner
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, and not shown until refreshBanner adds it to the adapter as a
        // header.
        headerView = inflater.inflate(R.layout.home_health_news_banner_layout, null)
        // The banner width is ScreenUtils.getAppScreenWidth() minus 60dp. The height keeps a 316:80 ratio, so a width of
        // 948px gives a height of 240px.
        val bannerWidth = ScreenUtils.getAppScreenWidth() - DensityUtils.dp2px(60f)
        val height = (bannerWidth / 316f * 80).toInt()
        bannerImage = headerView?.findViewById(R.id.shapeable_image_view)
        bannerImage?.layoutParams?.width = bannerWidth
        bannerImage?.layoutParams?.height = height
        // 8dp rounding is applied to all four corners of the banner image.
        val radius = DensityUtils.dp2px(8f)
        bannerImage?.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(radius.toFloat()).build()

    }

    /**
     * Performs the same list, paging and banner setup as the one-argument constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val recyclerView = RecyclerView(context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = newsAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollListener?.onScroll(dy)
            }
        })
        newsAdapter.setLoadMoreView(DefaultLoadMoreView())
        newsAdapter.setOnLoadMoreListener({
            page++
            loadMoreListener?.onLoadMore(page)
        }, recyclerView)
        addView(recyclerView, params)

        // 头部banner
        val inflater = LayoutInflater.from(context)
        headerView = inflater.inflate(R.layout.home_health_news_banner_layout, null)
        val bannerWidth = ScreenUtils.getAppScreenWidth() - DensityUtils.dp2px(60f)
        val height = (bannerWidth / 316f * 80).toInt()
        bannerImage = headerView?.findViewById(R.id.shapeable_image_view)
        bannerImage?.layoutParams?.width = bannerWidth
        bannerImage?.layoutParams?.height = height
        val radius = DensityUtils.dp2px(8f)
        bannerImage?.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(radius.toFloat()).build()

    }


    /**
     * 刷新banner
     */
    fun refreshBanner() {
        // Removing before adding keeps a single copy of the header. It stays GONE until bindBanner
        // makes it visible, so call this before bindBanner.
        headerView?.visibility = View.GONE
        newsAdapter.removeHeaderView(headerView)
        newsAdapter.addHeaderView(headerView)
    }

    fun hideBanner() {
        // Only hides the header; it stays attached to the adapter.
        headerView?.visibility = View.GONE
    }

    fun isShowBanner() = showBanner


    /**
     * 资讯是否已经登录
     */
    private fun isLogin(context: Context): Boolean {
        // Reads the stored login flag, defaulting to false when nothing is saved.
        return SpUtils.get(context, AppConstants.IS_LOGIN, false) as Boolean
    }

    fun setDisease(diseaseId: Int, diseaseName: String?) {
        newsAdapter.setDisease(diseaseId, diseaseName)
    }

    /**
     * 加载完成
     */
    fun onDataLoaded(newsList: List<HealthNewsListBean.NewsListBean>?,hasMore:Boolean) {
        // Null and empty lists take the same path.
        if (newsList.isNullOrEmpty()) {
            if (page == 1) {
                // 无数据时填充占位条目
                val newList = mutableListOf<HealthNewsListBean.NewsListBean>()
                // 0..2 is inclusive, so three placeholder items are made. Only author and
                // viewCount are set, so title, cover and url stay null.
                for (i in 0..2) {
                    val newsListBean = HealthNewsListBean.NewsListBean()
                    newsListBean.author = "示例机构"
                    newsListBean.viewCount = "156浏览"
                    newList.add(newsListBean)
                }
                newsAdapter.replaceData(newList)
                // Ends load-more for the placeholder list so no page request follows it.
                newsAdapter.loadMoreEnd(true)
                homeItemErrorView.setOnErrorRefreshListener(object : HomeItemErrorView.OnErrorRefreshListener {
                    override fun onRefresh() {
                        // Retry asks the host for page 1 again, passing this call's hasMore value
                        // as isFromFresh.
                        loadMoreListener?.requestData(1,hasMore)
                    }
                })
                homeItemErrorView.show()
                // Removing first keeps the error view from being attached twice when empty first
                // pages repeat.
                newsAdapter.removeFooterView(homeItemErrorView)
                newsAdapter.addFooterView(homeItemErrorView)
            } else {
                // An empty later page ends paging, and the items already shown stay.
                newsAdapter.loadMoreEnd()
            }
        } else {
            // Real data clears any error footer left by an earlier empty first page.
            newsAdapter.removeFooterView(homeItemErrorView)

            if (page == 1) {
                // On page 1, replaceData drops placeholders or older items; later pages append and
                // then mark the load-more step complete.
                newsAdapter.replaceData(newsList)
            } else {
                newsAdapter.addData(newsList)
                newsAdapter.loadMoreComplete()
            }
        }
    }

    /**
     * 绑定banner
     */
    fun bindBanner(bean: HealthRecommendBean?) {
        headerView?.visibility = View.VISIBLE
        bannerImage?.let {
            // A null bean passes a null picture to ImageLoader, and the click handler is still
            // set.
            ImageLoader.loadImage(context, bean?.picture, it)
        }
        bannerImage?.setOnClickListener { view ->
            onBannerClick(bean, view)
        }
    }

    fun setOnLoadMoreListener(onRequestDataListener: OnRequestDataListener) {
        this.loadMoreListener = onRequestDataListener
    }

    fun setOnRecyclerViewScrollListener(onRecyclerViewScrollListener: OnRecyclerViewScrollListener) {
        this.scrollListener = onRecyclerViewScrollListener
    }

    /**
     * 点击事件
     */
    private fun onBannerClick(bean: HealthRecommendBean?, view: View) {
        // Login is checked at click time, so logging in after binding lets the same banner open
        // its jumpUrl; otherwise the login screen opens with "normal".
        if (isLogin(view.context)) {
            PageJumper.jumpByUrl(view.context, null, bean?.jumpUrl)
        } else {
            ClassroomUtils.toLogin(view.context, "normal")
        }
    }

    /**
     * onLoadMore carries the already-incremented page; in this view requestData is only called
     * from the error footer's retry, with page 1.
     */
    interface OnRequestDataListener {
        fun onLoadMore(pageNum: Int)

        fun requestData(pageNum: Int, isFromFresh: Boolean)
    }

    /**
     * Receives each vertical scroll delta from the list.
     */
    interface OnRecyclerViewScrollListener {
        fun onScroll(dy: Int)
    }

    fun setShowBanner(showBanner: Boolean) {
        this.showBanner = showBanner
    }
}
