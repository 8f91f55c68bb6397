/*
 * Shows a paged feed of items for one host id and channel, with pull-to-refresh, load-more and
 * like and share actions on each row. onViewCreated sets up the list and the SpringView, then
 * calls tryLoadData if the page is visible. tryLoadData either reattaches items already held or
 * starts a header refresh, which leads through onRefresh to loadData(true). loadData sends the
 * token, host id, item offset and channel; its response replaces or extends dataList, and onAfter
 * clears the loading flag and shows or hides the empty-list tips. The shared loading flag stops a
 * second request from starting while one is in flight.
 */
package com.velnovel.fengyouhui.activity.classroom

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dratezo.model_network.http.NetworkClient
import com.dratezo.model_network.http.builder.RequestBuilder
import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.base.LazyFragment
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean
import com.velnovel.fengyouhui.bean.OrganizationDetailBean
import com.velnovel.fengyouhui.bean.RootBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.organization.adapter.OrganizationDetailAdapter
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.views.DividerItemDecoration
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.velnovel.fengyouhui.views.NoContentRecyclerView
import com.velnovel.fengyouhui.views.dialog.ShareDialog
import com.velnovel.fengyouhui.views.dialog.ShareInfo
import okhttp3.Request
import okhttp3.Response

class OrganizationInfoFlowFragment : LazyFragment(), SpringView.OnFreshListener {


    private val tabNames = arrayListOf("文章", "帖子", "医说", "视频", "疾病百科", "广告", "直播")
    private var hostId: String? = null
    private var channel: String? = null
    /**
     * Set when loadData starts and cleared in onAfter; while it is true, loadData and tryLoadData
     * do nothing.
     */
    var loading: Boolean = false
    /**
     * The last page known to be loaded, counted in pages of 20; onRefresh sets it to 0.
     */
    private var pageIndex: Int? = 0
    private var pendingLoad = false
    /**
     * Stays true until the first request reaches onAfter, so a view created before then hides the
     * empty-list tips instead of judging dataList.
     */
    var emptyState = true
    var adapter: OrganizationDetailAdapter? = null
    private var arguments: Bundle? = null
    /**
     * The items the adapter is built over; a refresh swaps it for the list in the response, and a
     * load-more appends to it.
     */
    var dataList: MutableList<OrganizationDetailBean.ListBean>? = ArrayList<OrganizationDetailBean.ListBean>()
    private val cachedList: MutableList<OrganizationDetailBean.ListBean> = ArrayList<OrganizationDetailBean.ListBean>()
    private var shareDialog: ShareDialog? = null
    /**
     * Row callbacks passed to every adapter built in loadData; only share and like do any work.
     */
    var itemListener: OrganizationDetailAdapter.OnItemClickListener =
            object : OrganizationDetailAdapter.OnItemClickListener {
                override fun onShareClick(shareInfo: OrganizationDetailBean.ListBean) {
                    // The cast requires the host to be OrganizationDetailActivity; any other host
                    // throws a ClassCastException.
                    val activity: OrganizationDetailActivity = context as OrganizationDetailActivity
                    val info = shareInfo.fysShareInfo
                    val title = info.title
                    val desc = info.desc
                    val url = info.url
                    val img = info.img
                    val shareInfo = ShareInfo(title, desc, url, img)
                    // A new dialog is built on each share click from the item's share title,
                    // description, link and image, and the field keeps only the latest one.
                    shareDialog = ShareDialog(activity, shareInfo)
                    if (shareDialog != null) {
                        shareDialog!!.setCancelable(true)
                    }
                    if (shareDialog != null) {
                        shareDialog!!.show()
                    }
                    if (shareDialog != null) {
                        shareDialog!!.setOnShareClickListener { }
                    }
                }

                override fun onCommentClick(itemBean: OrganizationDetailBean.ListBean) {

                }

                override fun onFabulousClick(
                        flag: String,
                        itemBean: OrganizationDetailBean.ListBean,
                        ivFabulous: ImageView,
                        tvFabulous: TextView
                ) {
                    // An empty string is sent as the token when none is stored.
                    val currentToken: String =
                            SpUtils.getPreference(context, AppConstants.tokenKey, "") as String

                    // The item's dynamic_id goes out as article_id, and flag is sent as type: "1"
                    // to like, any other value to undo a like.
                    val requestBuilder: RequestBuilder =
                            NetworkClient.getInstance().newRequest(ApiUrls.ARTICLE_PRAISE).addParam("article_id", "${itemBean.dynamic_id}")
                                    .addParam("type", flag).addParam("token", currentToken)
                    requestBuilder.tag(context).build()
                            .execute(object : ResultCallback<RootBean<GetVerifyCodeBean>>() {
                                override fun onResponse(
                                        success: Boolean,
                                        result: RootBean<GetVerifyCodeBean>?,
                                        request: Request?,
                                        response: Response?
                                ) {
                                    if (result == null) {
                                        return
                                    }
                                    var success = false
                                    // Only a result_status of exactly "200" counts as success; any
                                    // other status, including a missing one, takes the error
                                    // branch.
                                    success = "200" == result.result_status
                                    if (success) {
                                        // The local counts change only after the server accepts
                                        // the request. For example, zan_num 5 with flag "1"
                                        // becomes 6 and is_zan becomes 1; any other flag subtracts
                                        // one.
                                        itemBean.is_zan = flag.toInt()
                                        if (TextUtils.equals(flag, "1")) {
                                            itemBean.zan_num++
                                        } else {
                                            itemBean.zan_num--
                                        }
                                        val index = dataList?.indexOf(itemBean)
                                        // The views are redrawn only if the item is still in
                                        // dataList. If a refresh has swapped the list in the
                                        // meantime, the item's fields change but the views passed
                                        // in stay as they were.
                                        if (index != null && index >= 0) {
                                            ivFabulous.setImageResource(
                                                    if (itemBean.is_zan == 1) R.mipmap.icon_favortie_cell_favort_self else R.mipmap.icon_favortie_cell_favort
                                            )
                                            tvFabulous.text = "${itemBean.zan_num}"
                                        }
                                    } else {
                                        PromptUtils.showToast(
                                                context,
                                                result.result_info?.error_msg + ""
                                        )
                                        // An error code of "FAIL" makes SpUtils re-check the login
                                        // state after the message is shown.
                                        if (TextUtils.equals("FAIL", result.result_info?.error_code)) {
                                            SpUtils.checkLoginState(context)
                                        }
                                    }
                                }
                            })
                    flag == "1"
                }

                override fun onItemClick(itemBean: OrganizationDetailBean.ListBean) {

                }
            }

    override fun initImmersionBar() {
        immersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardMode(3)?.init()
    }

    /**
     * The "channel" and "host_id" values become the type and id parameters of every feed request;
     * with a null bundle both stay null.
     */
    override fun readArguments(arguments: Bundle?) {
        super.readArguments(arguments)
        this.arguments = arguments
        this.arguments?.run {
            channel = getString("channel")
            hostId = getString("host_id")
        }
    }

    override fun createView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container; a null inflater gives a null view.
        return inflater?.inflate(R.layout.activity_organization_info_flow, container, false)
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After the first request, the tips show only when dataList is null. An empty but non-null
        // list keeps them hidden here, and onAfter shows them instead.
        if (emptyState) {
            requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE

        } else {
            if (dataList == null) {
                requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility =
                        View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility =
                        View.GONE
            }
        }
        // NoContentRecyclerView is given the NestedScrollView as the view to use when it has no
        // content.
        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
                .setEmptyView(
                        requireView().findViewById<NestedScrollView>(R.id.empty_layout)
                )
        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView)
                .header = AliHeader(context, true)
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).footer =
                AliFooter(context, false)
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).type =
                SpringView.Type.FOLLOW
        // The footer stays off until a load succeeds, so load-more can't fire on an empty feed.
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView)
                .setEnableFooter(false)
        // Pulls on the SpringView call this fragment's onRefresh and onLoadmore.
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).setListener(this)
        val itemAnimator: RecyclerView.ItemAnimator? =
                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).itemAnimator
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        if (userVisibleHint) {
            tryLoadData()
        }
    }

    override fun tryLoadData() {
        super.tryLoadData()
        if (loading) {
            return
        }
        // Acts only when both views exist and the list shows no rows, so returning to a page that
        // already shows items does nothing.
        if (view?.findViewById<SpringView>(R.id.infoFlowSpringView) != null
                && view?.findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList) != null
                && requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).childCount == 0) {
            pendingLoad = true
            // Items held from before, such as after the view was rebuilt, are reattached with a
            // 14dp divider and the same adapter, and no request is sent.
            if (dataList != null && !dataList!!.isEmpty()) {
                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
                        .addItemDecoration(
                                DividerItemDecoration(
                                        context, 1,
                                        resources.getDrawable(R.drawable.item_divide),
                                        DensityUtils.dp2px(14f)
                                )
                        )
                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter =
                        adapter
                requireView().findViewById<SpringView>(R.id.infoFlowSpringView)
                        .setEnableFooter(dataList != null && !dataList!!.isEmpty())
            } else {
                // 列表为空时触发下拉刷新
                requireView().findViewById<SpringView>(R.id.infoFlowSpringView).callFresh()
            }
        } else {
            pendingLoad = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 加载机构信息流数据
     */
    private fun loadData(refresh: Boolean) {
        if (loading) {
            return
        }
        loading = true
        val currentToken =
                SpUtils.getPreference(context, AppConstants.tokenKey, "") as String
        val requestBuilder: RequestBuilder = NetworkClient.getInstance().newRequest(ApiUrls.ORGANIZATION_INFO_FLOW).addParam("token", currentToken)
                .addParam("id", hostId)
        // page_index is an item offset, not a page number: with 20 items per page, page 0
        // sends "0", page 2 sends "40", and page_count is always "20". Load-more asks for the
        // page after pageIndex, and pageIndex moves to it only once that page has loaded.
        val page = if (refresh) pageIndex!! else pageIndex!! + 1
        requestBuilder.addParam("page_index", (20 * page).toString())
                .addParam("page_count", (20).toString()).addParam("type", channel).tag(this).build()
                .execute(object : ResultCallback<RootBean<OrganizationDetailBean>>() {
                    override fun onAfter(status: Int) {
                        super.onAfter(status)
                        // Both branches clear loading, mark the first load as done and stop the
                        // header or footer animation; they differ only in whether the empty-list
                        // tips are shown.
                        if (dataList == null || dataList.isNullOrEmpty()) {
                            view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.VISIBLE
                            loading = false
                            emptyState = false
                            endSpringRefresh()
                        } else {
                            view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
                            loading = false
                            emptyState = false
                            endSpringRefresh()
                        }
                    }

                    override fun onResponse(
                            success: Boolean,
                            organizationDetailBean: RootBean<OrganizationDetailBean>?,
                            request: Request?,
                            response: Response?
                    ) {
                        // The response is ignored once the view is gone.
                        if (view == null) {
                            return
                        }
                        // A missing body or a status other than "200" leaves the list and
                        // pageIndex unchanged.
                        if (organizationDetailBean == null || !TextUtils.equals(
                                        "200",
                                        organizationDetailBean.result_status
                                )
                        ) {
                            return
                        }
                        val mateBean: OrganizationDetailBean? = organizationDetailBean.result_info
                        if (mateBean == null) {
                            return
                        }
                        // Only a refresh passes the response's operateAccount to the host
                        // activity, which again must be OrganizationDetailActivity.
                        if (refresh) {
                            (context as OrganizationDetailActivity).showAccountInfo(mateBean.operateAccount)
                        }
                        val list: List<OrganizationDetailBean.ListBean>? = mateBean.list
                        // An empty page changes nothing. After a refresh the old items stay on
                        // screen, and after a load-more pageIndex does not move, so the next
                        // load-more asks for the same offset.
                        if (list == null || list.isEmpty()) {
                            return
                        }

                        if (refresh) {
                            // The old list is cleared before the reference is swapped for the
                            // response's list, which is cast to a mutable list so later load-mores
                            // can append to it.
                            dataList?.clear()
                            dataList = list as MutableList<OrganizationDetailBean.ListBean>?
                            if (adapter == null) {
                                adapter = OrganizationDetailAdapter(
                                        requireContext(),
                                        dataList!!,
                                        itemListener
                                )
                                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter = adapter
                            } else {
                                adapter = OrganizationDetailAdapter(requireContext(), dataList!!, itemListener)
                                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter = adapter
                            }
                        } else {
                            // Example: after a refresh pageIndex is 0; a load-more that returns
                            // items sets it to 1, and a failed one leaves it at 0.
                            pageIndex = page
                            dataList?.addAll(list)
                            // notifyDataSetChanged redraws the whole list after the appended page.
                            adapter?.notifyDataSetChanged()
                        }
                        // Any non-empty page turns the footer on, which enables load-more.
                        view?.findViewById<SpringView>(R.id.infoFlowSpringView)?.setEnableFooter(true)
                    }
                })
    }

    /**
     * 结束刷新
     */
    private fun endSpringRefresh() {
        // Stops both the header and footer animations, whichever one started the load.
        view?.findViewById<SpringView>(R.id.infoFlowSpringView)?.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        // pageIndex is reset even when loadData then drops the call because a request is already
        // running.
        pageIndex = 0
        loadData(true)
    }

    override fun onLoadmore() {
        // Each load-more requests the next page of 20; the offset moves forward only when that
        // page loads. onRefresh sets it back to 0.
        loadData(false)
    }
}
