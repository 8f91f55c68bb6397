/*
 * Shows one department's pictures in a two-column pull-to-refresh grid, loaded page by page with
 * the id taken from the fragment arguments. lazyLoad sets up the grid and starts a refresh, and
 * the SpringView listener turns the refresh and load-more gestures into loadShows calls. Results
 * are added to showList, which the adapter shares, and tapping a picture opens a dialog over all
 * loaded images. A loading flag, reset after each request, lets only one request run at a time.
 */
package com.velnovel.fengyouhui.fragment.department

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.liaoinstan.springview.widget.SpringView
import com.lzy.imagepicker.view.GridSpacingItemDecoration
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.department.DepartmentShowAdapter
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.department.DepartmentShowItemBean
import com.velnovel.fengyouhui.http.ApiClient
import com.velnovel.fengyouhui.http.ResponseCallback
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog
import com.zhy.http.okhttp.OkHttpUtils

import kotlinx.android.synthetic.main.fragment_department_show.*

import okhttp3.Call

class DepartmentDetailShowFragment : BaseLazyPagerFragment() {
    private var savedArgs: Bundle? = null
    /**
     * Bundle.getInt yields 0 when the key is missing.
     */
    private var depDetailId: Int = 0

    /**
     * Guards loadShows against overlapping requests; only onAfter resets it.
     */
    var loading: Boolean = false
    /**
     * Passed by reference to the adapter and also read by the click handler to build the image
     * list.
     */
    var showList: MutableList<DepartmentShowItemBean> = ArrayList()
    /**
     * Initialised in setupViews, which must run before any response reaches loadShows.
     */
    lateinit var departmentDetailShowAdapter: DepartmentShowAdapter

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
        return inflater?.inflate(R.layout.fragment_department_show, container, false)!!
    }

    override fun lazyLoad() {
        setupViews()

        // Triggers the refresh listener, which loads from offset 0.
        department_detail_show.callFresh()
    }

    private fun setupViews() {
        rv_department_show.setEmptyView(scroll_no_content)

        department_detail_show.setHeader(AliHeader(context, true))
        department_detail_show.setFooter(AliFooter(context, true))
        department_detail_show.setType(SpringView.Type.FOLLOW)
        department_detail_show.setEnableFooter(true)
        department_detail_show.setListener(refreshListener)

        // Two items per row, matching the span count given to the spacing decoration below.
        rv_department_show.setLayoutManager(GridLayoutManager(context, 2))
        departmentDetailShowAdapter = DepartmentShowAdapter(showList, context!!, itemClickListener)
        // 10 dp spacing, converted to pixels, between the two columns; true also pads the outer
        // edges.
        rv_department_show.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dpToPx(10f), true))
        rv_department_show.setAdapter(departmentDetailShowAdapter)
    }

    private val itemClickListener = object : DepartmentShowAdapter.ShowItemClickListener {
        override fun onItemClick(showInfo: DepartmentShowItemBean, position: Int) {
            logEvent("pictureClick", "pageName", "科室介绍页")

            // Collects the url of every loaded picture in list order, so the tapped position
            // indexes the same picture; tapping the third of five opens the dialog at index 2.
            val size = showList.size
            val sizeArray = arrayOfNulls<String>(size)
            for (i in 0 until size) {
                sizeArray[i] = showList[i].url.toString()
            }
            ShowImageDialog(activity, sizeArray, position).show()
        }
    }

    /**
     * page is the number of items already loaded: 0 on refresh, and the current showList size on
     * load-more.
     */
    fun loadShows(page: Int) {
        if (loading) {
            return
        }

        loading = true
        ApiClient.getInstance().getDepartmentShows(activity, depDetailId, page, object : ResponseCallback() {
            override fun onResponse(response: Any?, id: Int) {
                // A null response is treated like a failed status and only shows a toast.
                val beanResponse = response as BaseResponseBean<List<DepartmentShowItemBean>>?
                if (beanResponse == null) {
                    showToast("服务器忙")
                    return
                }

                if (beanResponse.result_status == "SUCCESS") {
                    val beans = beanResponse.result_info
                    // An empty or null batch returns before the list is cleared, so whatever is
                    // already displayed stays.
                    if (beans == null || beans.isEmpty()) {
                        return
                    }

                    // Offset 0 means a fresh load, so the old pictures are dropped before the new
                    // ones are added.
                    if (page == 0) {
                        showList.clear()
                    }

                    // The pictures added come from jsonStringToList, not from the result_info
                    // checked above.
                    val shows = beanResponse.jsonStringToList(DepartmentShowItemBean::class.java)
                    showList.addAll(shows)
                    departmentDetailShowAdapter.notifyDataSetChanged()
                } else {
                    showToast("服务器忙")
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                showToast(e.toString())
            }

            override fun onAfter(id: Int) {
                super.onAfter(id)

                // The safe call avoids a crash when the callback arrives after the view is gone.
                department_detail_show?.onFinishFreshAndLoad()

                // Reset here so that every path through onResponse frees the guard for the next
                // gesture.
                loading = false

                if (showList.isEmpty()) {
                    // Made visible only while no pictures are held; this code never hides it.
                    layout_empty_notice_content?.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onDestroy() {
        // Drops OkHttpUtils requests tagged with the hosting activity when the fragment is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(activity)
        super.onDestroy()
    }

    private val refreshListener = object : SpringView.OnFreshListener {
        // load the next page, offset by the items already shown
        override fun onLoadmore() {
            loadShows(showList.size)
        }

        // reload from the first item
        override fun onRefresh() {
            loadShows(0)
        }
    }
}
