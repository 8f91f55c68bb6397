/*
 * Shows one tab of an organization's dynamic feed as a pull-to-refresh list, loading 20 entries
 * per request by offset and adding them to a shared items list that the adapter displays.
 * handleArguments must run first, since it supplies the organization ID and tab type that every
 * request sends. onViewCreated configures the SpringView and list, then dispatchLazyLoad either
 * starts a refresh or reattaches the existing adapter. Refresh and load-more both go through
 * loadPage, which the loaded flag limits to one request at a time until onAfter clears it. Item
 * callbacks log analytics events, open a share dialog and send like requests that update the
 * tapped row in place.
 */
package com.velnovel.fengyouhui.activity.classroom

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.organization.adapter.OrganizationDetailAdapter
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean
import com.velnovel.fengyouhui.bean.OrganizationDetailBean
import com.velnovel.fengyouhui.bean.RootBean
import com.velnovel.fengyouhui.entities.PrefKeys
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ToastUtils
import com.velnovel.fengyouhui.views.DividerItemDecoration
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.velnovel.fengyouhui.views.NoContentRecyclerView
import com.velnovel.fengyouhui.views.dialog.ShareDialog
import com.velnovel.fengyouhui.views.dialog.ShareInfo
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Request
import okhttp3.Response

class OrganizationDetailFlowListFragment : BaseLazyPagerFragment(), SpringView.OnFreshListener {
    /**
     * Sent as the request's "type" parameter, so each tab fetches only its own content.
     */
    private var channel: String? = null //tabID，每个tab都有属于自己的ID
    /**
     * Sent as the request's "id" parameter.
     */
    private var hostId: String? = null //机构ID
    private var arguments: Bundle? = null
    private var needsRefresh = false
    var adapter: OrganizationDetailAdapter? = null
    /**
     * Set while a loadPage request is in flight and cleared in onAfter, so overlapping refresh or
     * load-more calls return early instead of sending a second request.
     */
    var loaded = false
    private var shareDialog: ShareDialog? = null
    /**
     * Indexed by content_type - 1 for analytics, so content_type is expected to run from 1 to 7;
     * for example, content_type 4 picks index 3.
     */
    val tabTitles =
        arrayListOf(
            "文章",
            "帖子",
            "医说",
            "视频",
            "疾病百科",
            "广告",
            "直播"
        )
    /**
     * Stays true until the first request finishes, so onViewCreated keeps the empty-list tip
     * hidden before any data has arrived.
     */
    var firstLoad = true

    /**
     * Replaced by the response list on refresh and appended to on load-more; the adapter is built
     * over this list, and the like callback uses it to confirm an item is still shown.
     */
    var items: MutableList<OrganizationDetailBean.ListBean>? = ArrayList()
    private val itemCache: MutableList<OrganizationDetailBean.ListBean> = ArrayList()

    /**
     * Counts the load-more pages appended since the last refresh; it is 0 right after a refresh
     * page arrives.
     */
    private var pageIndex: Int? = 0

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        this.arguments = arguments
        if (arguments != null) {
            channel = arguments.getString("channel")
            hostId = arguments.getString("host_id")
        }
    }

    override fun createContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(
            R.layout.fragment_organization_info_flow_list,
            container,
            false
        )
    }

    /**
     * Returns while a request is in flight. It acts only when the list view exists but has no
     * children, such as a first display or a recreated view: with no items it starts a refresh,
     * otherwise it puts the kept adapter back on the new RecyclerView.
     */
    override fun dispatchLazyLoad() {
        super.dispatchLazyLoad()
        if (loaded) {
            return
        }
        if (view?.findViewById<SpringView>(R.id.infoFlowSpringView) != null
            && view?.findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList) != null
            && requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).childCount == 0
        ) {
            needsRefresh = true
            if (items == null || items!!.isEmpty()) {
                // Triggers the SpringView refresh, which reaches onRefresh through the listener
                // set in onViewCreated and so loads the first page.
                requireView().findViewById<SpringView>(R.id.infoFlowSpringView).callFresh()
            } else {
                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
                    .addItemDecoration(
                        DividerItemDecoration(
                            context,
                            LinearLayoutManager.VERTICAL,
                            resources.getDrawable(R.drawable.shape_eeeeee_fill),
                            DensityUtils.dp2px(14f)
                        )
                    )
                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter = adapter
                requireView().findViewById<SpringView>(R.id.infoFlowSpringView)
                    .setEnableFooter(!(items == null || items!!.isEmpty()))
            }
        } else {
            needsRefresh = false
        }
    }

    override fun lazyLoad() {

    }

    /**
     * Builds the list, the refresh header and the footer on each new view. The footer starts
     * disabled and is enabled only after a page with entries arrives, so load-more cannot be
     * triggered on an empty list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a recreated view, the tip is shown only when items is null. An empty but non-null
        // list keeps it hidden until onAfter decides.
        if (firstLoad) {
            requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
        } else {
            if (items != null) {
                requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.VISIBLE
            }
        }
        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
            .setEmptyView( requireView().findViewById<NestedScrollView>(R.id.empty_layout))
        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).setHeader(
            AliHeader(
                context,
                true
            )
        )
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).setFooter(
            AliFooter(
                context,
                false
            )
        )
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView)
            .setType(SpringView.Type.FOLLOW)
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).setEnableFooter(false)
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).setListener(this)
        (requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
            .itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Only the tab the user can see starts loading when its view is created. Other tabs wait
        // for their own dispatchLazyLoad.
        if (userVisibleHint) {
            dispatchLazyLoad()
        }
    }

    override fun initImmersionBar() {
        immersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)?.init()
    }

    /**
     * isRefresh picks the offset. For example, a refresh sends page_index 0, and a load-more with
     * pageIndex 1 sends (1 + 1) * 20 = 40. The shared state (items, pageIndex, adapter) changes
     * only when the response carries a non-empty list.
     */
    private fun loadPage(isRefresh: Boolean) {
        if (loaded) {
            return
        }
        loaded = true
        // Reads the saved token, with an empty string when none is stored, and casts it to String.
        val token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
        OkHttpUtils.post().url(ApiUrls.ORGANIZATION_DYNAMIC_LIST)
            .addParams("token", token)
            .addParams("id", hostId)
            //按条数偏移分页，每页20条
            .addParams("page_index", "" + ((if (isRefresh) 0 else pageIndex!! + 1) * 20))
            .addParams("page_count", "20")
            .addParams("type", channel)
            .tag(this)
            .build()
            .execute(object : ResultCallback<RootBean<OrganizationDetailBean>?>() {
                override fun onResponse(
                    isSuccess: Boolean,
                    bean: RootBean<OrganizationDetailBean>?,
                    request: Request?,
                    response: Response?
                ) {
                    // The response is ignored once the view is gone.
                    if (view == null) {
                        return
                    }
                    if (bean != null && TextUtils.equals("SUCCESS", bean.result_status)) {
                        val result_info: OrganizationDetailBean? = bean.result_info
                        if (result_info != null) {
                            // Only a refresh hands the account info to the host screen. The cast
                            // requires the fragment to be hosted by OrganizationDetailActivity.
                            if (isRefresh) {
                                (context as OrganizationDetailActivity).showAccountInfo(result_info.operateAccount)
                            }
                            // An empty or missing list leaves items, pageIndex and the footer
                            // unchanged, so a final empty load-more page simply adds nothing.
                            if (result_info.list != null && !result_info.list.isEmpty()) {
                                if (isRefresh) {
                                    // The old list is cleared, then replaced by the response list.
                                    // Either branch builds a new adapter over that list and
                                    // attaches it, because the old adapter still refers to the
                                    // previous list.
                                    items?.clear()
                                    items = (result_info.list)
                                    pageIndex = 0
                                    if (adapter == null) {
                                        adapter = OrganizationDetailAdapter(context!!, items!!, itemListener)
                                        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter =
                                            adapter
                                    } else {
                                        adapter = OrganizationDetailAdapter(context!!, items!!, itemListener)
                                        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter =
                                            adapter
                                    }
                                } else {
                                    items?.addAll((result_info.list))
                                    // Advances the page only after the page's entries have been
                                    // appended, which keeps the next offset in line with what is
                                    // shown.
                                    pageIndex = if (pageIndex != null) pageIndex!! + 1 else null
                                    if (adapter != null) {
                                        adapter!!.notifyDataSetChanged()
                                    }
                                }
                                if (view?.findViewById<SpringView>(R.id.infoFlowSpringView) != null) {
                                    requireView().findViewById<SpringView>(R.id.infoFlowSpringView)
                                        .setEnableFooter(true)
                                }
                            }
                        }
                    }
                }

                // Updates the empty-list tip from the current items, clears the in-flight flag,
                // ends the first-load state and stops the header and footer animations.
                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    if (items?.size ?: 0 > 0) {
                        view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
                    } else {
                        view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility =
                            View.VISIBLE
                    }
                    loaded = false
                    firstLoad = false
                    stopSpringRefresh()
                }
            })
    }

    override fun onLoadmore() {
        // pageIndex is advanced only when a load-more page arrives, so a dropped or failed request
        // asks for the same offset again.
        loadPage(false)
    }

    override fun onRefresh() {
        // A refresh requests offset 0, and pageIndex is reset once its page arrives.
        loadPage(true)
    }

    /**
     * Ends both the refresh and load-more animations. The view check is needed because this runs
     * from a network callback that may come after the view is gone.
     */
    private fun stopSpringRefresh() {
        if (view?.findViewById<SpringView>(R.id.infoFlowSpringView) != null) {
            requireView().findViewById<SpringView>(R.id.infoFlowSpringView).onFinishFreshAndLoad()
        }
    }

    val itemListener: OrganizationDetailAdapter.OnItemClickListener = object :
        OrganizationDetailAdapter.OnItemClickListener {
        // Logs a comment tap with the page name, content type title, content title and ID.
        override fun onCommentClick(itemBean: OrganizationDetailBean.ListBean) {
            logEvent(
                "commentClick", "pageName", "机构号详情",
                "contentType", tabTitles[itemBean.content_type - 1],
                "contentTitle", "" + itemBean.dynamic_title,
                "contentID", itemBean.dynamic_id.toString()
            )
        }

        // Builds a new share dialog from the item's share data each time, using the host activity
        // as its context. Choosing a channel logs the channel and passes the item's ID to
        // requestArticle.
        override fun onShareClick(shareInfo: OrganizationDetailBean.ListBean) {
            shareDialog = ShareDialog(
                context as OrganizationDetailActivity,
                ShareInfo(
                    shareInfo.fysShareInfo.title, shareInfo.fysShareInfo.desc,
                    shareInfo.fysShareInfo.url, shareInfo.fysShareInfo.img
                )
            )
            shareDialog?.setCancelable(true)
            shareDialog?.show()
            shareDialog?.setOnShareClickListener(object : ShareDialog.OnShareClickListener {
                override fun onShareClick(s: String?) {
                    logEvent(
                        "shareClick",
                        "pageName",
                        "机构号详情",
                        "contentType",
                        tabTitles[shareInfo.content_type - 1],
                        "shareChannel",
                        s,
                        "contentTitle",
                        "" + shareInfo.dynamic_title,
                        "contentID",
                        shareInfo.dynamic_id.toString()
                    )
                    requestArticle(shareInfo.dynamic_id.toString())
                }
            })
        }

        override fun onItemClick(itemBean: OrganizationDetailBean.ListBean) {
            logEvent(
                "contentClick", "pageName", "机构号详情",
                "contentType", tabTitles[itemBean.content_type - 1],
                "contentTitle", "" + itemBean.dynamic_title,
                "contentID", itemBean.dynamic_id.toString()
            )
        }

        // flag "1" likes the item and any other value unlikes it. The thumbClick event is logged
        // as soon as a like is sent, whatever the server answers.
        override fun onFabulousClick(
            flag: String,
            itemBean: OrganizationDetailBean.ListBean,
            ivFabulous: ImageView,
            tvFabulous: TextView
        ) {
            val token = SpUtils.get(context, PrefKeys.TOKEN, "") as String

            // The request is tagged with the context rather than the fragment.
            OkHttpUtils.post().url(ApiUrls.ARTICLE_ZAN)
                .addParams("article_id", itemBean.dynamic_id.toString())
                .addParams("type", flag)
                .addParams("token", token)
                .tag(context)
                .build()
                .execute(object : ResultCallback<RootBean<GetVerifyCodeBean>?>() {
                    override fun onResponse(
                        isSuccess: Boolean,
                        bean: RootBean<GetVerifyCodeBean>?,
                        request: Request?,
                        response: Response?
                    ) {
                        if (bean == null) {
                            return
                        }
                        if ("SUCCESS" == bean.result_status) {
                            // On success, is_zan takes the flag's numeric value and zan_num moves
                            // by one. For example, 5 becomes 6 for flag "1" and 4 for flag "0".
                            itemBean.is_zan = flag.toInt()
                            itemBean.zan_num = if (flag == "1") itemBean.zan_num + 1 else itemBean.zan_num - 1
                            // The passed icon and count views are updated only while the item is
                            // still in items. After a refresh has replaced the list, indexOf
                            // returns -1 and the views are left alone.
                            val index = items?.indexOf(itemBean)
                            if (index != null && index >= 0) {
                                ivFabulous.setImageResource(
                                    if (itemBean.is_zan == 1) R.drawable.ic_fabulous_selected
                                    else R.drawable.ic_fabulous
                                )
                                tvFabulous.text = itemBean.zan_num.toString()
                            }
                        } else {
                            // Shows the server's error message, and an error_code of "FAIL" clears
                            // all saved preferences, including the token read above.
                            ToastUtils.show(context, bean.result_info?.error_msg + "")
                            if ("FAIL" == bean.result_info?.error_code) {
                                SpUtils.clear(context)
                            }
                        }
                    }
                })
            if (flag == "1") {
                logEvent(
                    "thumbClick", "pageName", "机构号详情",
                    "contentType", tabTitles[itemBean.content_type - 1],
                    "contentTitle", "" + itemBean.dynamic_title,
                    "contentID", itemBean.dynamic_id.toString()
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
