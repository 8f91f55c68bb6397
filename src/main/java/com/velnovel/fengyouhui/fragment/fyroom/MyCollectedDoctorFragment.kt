/*
 * Shows the user's collected doctors in a pull-to-refresh list. onViewCreated wires the SpringView
 * and a DoctorAdapter over collectedDoctors, then scrolls to the top and starts a refresh;
 * onRefresh loads page 0, and load-more works out the next page from how many doctors are held.
 * loadPage sends the stored token and an offset through ApiClient, then replaces the list on page
 * 0 or appends to it on later pages. Its onAfter ends the refresh animation, turns on the footer
 * only when doctors are held, shows the empty notice, and clears isLoading, which blocks
 * overlapping requests.
 */
package com.velnovel.fengyouhui.fragment.fyroom

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.doctor.DoctorAdapter
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.BaseLazyFragment
import com.velnovel.fengyouhui.bean.CollectedDoctorListBean
import com.velnovel.fengyouhui.bean.ResultStatus
import com.velnovel.fengyouhui.bean.doctor.DoctorBean
import com.velnovel.fengyouhui.entities.PrefKeys
import com.velnovel.fengyouhui.http.ApiClient
import com.velnovel.fengyouhui.utils.JsonCallback
import com.velnovel.fengyouhui.utils.json.JsonUtils
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.velnovel.fengyouhui.views.NoContentRecyclerView

class MyCollectedDoctorFragment() : BaseLazyFragment(), View.OnClickListener {

    private var adapter: DoctorAdapter? = null
    /**
     * While true, further loadPage calls return at once; onAfter clears it.
     */
    var isLoading: Boolean = false

    private val refreshListener: SpringView.OnFreshListener = object : SpringView.OnFreshListener {
        override fun onLoadmore() {

            // A full last page means the next page index is size / 10: with 20 held it asks for
            // page 2, and with 23 held it asks for 23 / 10 + 1 = 3.
            if (collectedDoctors.size % 10 == 0) {
                loadPage(collectedDoctors.size / 10)
            } else {
                loadPage(collectedDoctors.size / 10 + 1)
            }

        }

        override fun onRefresh() {
            // Page 0 makes a successful response clear the list before adding the new doctors.
            loadPage(0)
        }
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_my_collected_doctor, container, false)
    }

    private fun initViews() {

        requireView().findViewById<NoContentRecyclerView>(R.id.rv_my_doctor).setEmptyView(view!!.findViewById<NestedScrollView>(R.id.scroll_no_content))

        val springView = view!!.findViewById<SpringView>(R.id.my_doctor_list_springview)
        springView.setHeader(AliHeader(context, true)) //参数为：上下文，是否显示文字
        springView.setFooter(AliFooter(context, true)) //参数为：上下文，是否显示文字
        springView.setType(SpringView.Type.FOLLOW) //setType(Type type)，有三种：Type.OVERLAP(重叠),Type.FOLLOW（跟随,默认）,Type.SCROLL(平移);
        // The footer starts disabled so load-more can't fire before the first response; onAfter
        // enables it once doctors are held.
        springView.setEnableFooter(false)
        springView.setListener(refreshListener)

        val collectDoctorList = view!!.findViewById<NoContentRecyclerView>(R.id.rv_my_doctor)
        collectDoctorList.layoutManager = LinearLayoutManager(context)
        // The adapter reads collectedDoctors directly, so loadPage only changes that list and
        // notifies.
        adapter = DoctorAdapter(activity!!, collectedDoctors, itemClickListener)
        (collectDoctorList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        collectDoctorList.adapter = adapter

    }

    /**
     * Declared below initViews but initialised when the fragment is constructed, so it is set
     * before onViewCreated calls initViews; collectedDoctors below works the same way.
     */
    private val itemClickListener: DoctorAdapter.DoctorItemListener = CollectedDoctorItemClickListener()


    val collectedDoctors: MutableList<DoctorBean> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        // 再次刷新
        scrollToTopAndRefresh()
    }

    fun scrollToTopAndRefresh() {
        // The scroll to the top comes before the refresh so that the header is in view when it
        // starts.
        requireView().findViewById<NoContentRecyclerView>(R.id.rv_my_doctor).smoothScrollToPosition(0)
        requireView().findViewById<SpringView>(R.id.my_doctor_list_springview).callFresh()
    }

    override fun lazyLoad() {

    }

    fun loadPage(page: Int) {

        // A call made while a request is in flight is dropped, not queued.
        if (isLoading) {
            return
        }
        isLoading = true

        // The token stored under PrefKeys.TOKEN goes with every page request, and the cast
        // requires that a String be stored there.
        val token: String = SpUtils.get(activity, PrefKeys.TOKEN, "") as String
        // The offset sent is page * App.pageSize, so page 2 with a page size of 10 sends "20";
        // App.pageLimit is passed alongside it.
        ApiClient.getInstance().getCollectedDoctors(this, token, "4", (page * App.pageSize).toString(), App.pageLimit, object : JsonCallback() {

            // Runs once the request ends, and does the view updates and the isLoading reset here
            // instead of in onResponse.
            override fun onAfter(id: Int) {
                super.onAfter(id)

                // Load-more is offered only when at least one doctor is held.
                view?.findViewById<SpringView>(R.id.my_doctor_list_springview)?.setEnableFooter(collectedDoctors.isNotEmpty())
                view?.findViewById<SpringView>(R.id.my_doctor_list_springview)?.onFinishFreshAndLoad()

                isLoading = false

                // An empty list swaps in the "no followed doctors" text and makes the notice
                // layout visible.
                if (collectedDoctors.isEmpty()) {
                    view?.findViewById<TextView>(R.id.tv_empty)?.setText("暂无关注医生")
                    view?.findViewById<LinearLayout>(R.id.layout_empty_notice_content)?.visibility = View.VISIBLE
                }

            }

            override fun onResponse(response: String?, id: Int) {

                val resultStatus: ResultStatus? = JsonUtils.fromJson(response, ResultStatus::class.java)
                if (resultStatus != null) {
                    // Only a SUCCESS status is parsed as a doctor list; any other status leaves
                    // collectedDoctors as it was, even on a refresh.
                    if (TextUtils.equals(resultStatus.result_status, "SUCCESS")) {
                        val bean = JsonUtils.fromJson(response, CollectedDoctorListBean::class.java)
                        // The list is cleared only after a successful response, so a refresh that
                        // fails keeps the old list on screen.
                        if (page == 0) {
                            collectedDoctors.clear()
                        }
                        if (bean.result_info != null) {
                            collectedDoctors.addAll(bean.result_info.doctor_list)
                            // Notifies through whatever adapter the RecyclerView holds, and only
                            // after doctors were appended.
                            view?.findViewById<NoContentRecyclerView>(R.id.rv_my_doctor)?.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

        })

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Asks for dark status-bar text and keeps the soft keyboard hidden on this screen.
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {


    }

    class CollectedDoctorItemClickListener : DoctorAdapter.DoctorItemListener {
        override fun onItemClick(itemBean: DoctorBean) {
        }
    }
}
