/*
 * Shows the user's specialist consultation orders in a pull-to-refresh list and opens either the
 * order detail or the payment screen. Views are wired only when the lazy pager base calls
 * lazyLoad, which also registers for pay events and then calls d() on the refresh container.
 * Pull-down and load-more both go through loadConsultations, which shares consultationList and
 * isLoading with the adapter and the request callbacks. A pay click first asks the server for the
 * consultation's state and opens payment only when that state is 2.
 */
package com.velnovel.fengyouhui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.AliPayEvent
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent
import com.velnovel.fengyouhui.activity.consultation.ConsultationOrderActivity
import com.velnovel.fengyouhui.activity.mall.ConsultationPaymentActivity
import com.velnovel.fengyouhui.adapter.consultation.ConsultationAdapter
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.consultation.ConsultationItemBean
import com.velnovel.fengyouhui.bean.consultation.ConsultationStateBean
import com.velnovel.fengyouhui.network.ApiClient
import com.velnovel.fengyouhui.network.ResponseCallback
import com.velnovel.fengyouhui.utils.ToastUtils
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.velnovel.fengyouhui.views.NoContentRecyclerView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpecialistConsultationFragment : BaseLazyPagerFragment() {

    /**
     * Backing list handed to the adapter by reference, so changes here show after
     * notifyDataSetChanged.
     */
    private val consultationList = mutableListOf<ConsultationItemBean>()
    private var adapter: ConsultationAdapter? = null
    /**
     * Guards against overlapping list requests; set in loadConsultations and cleared in onAfter.
     */
    private var isLoading: Boolean = false

    private val refreshListener = object : SpringView.OnFreshListener {
        // Passes the number of items already loaded as the page argument, so with 10 rows loaded
        // the request asks for 10.
        override fun onLoadmore() {
            loadConsultations(consultationList.size)
        }

        // Page 0 makes onResponse clear the list before adding, so a refresh replaces rows instead
        // of appending.
        override fun onRefresh() {
            loadConsultations(0)
        }
    }

    private val itemListener = object : ConsultationAdapter.OnItemClickListener {
        override fun onItemClick(consultationItemBean: ConsultationItemBean, position: Int) {
            val intent = Intent(context, ConsultationOrderActivity::class.java)
            // The id goes as a String extra, so a Long id of 42 arrives as "42".
            intent.putExtra("id", "${consultationItemBean.consultationId}")

            startIntent(intent)
        }

        override fun onPayClick(consultationItemBean: ConsultationItemBean, position: Int) {
            // consultationId must be non-null or this throws, and the host activity must be a
            // BaseActivity for the progress dialog cast.
            ApiClient.getInstance().queryConsultationState(context, consultationItemBean.consultationId!!, object : ResponseCallback<BaseResponseBean<ConsultationStateBean>>((activity as BaseActivity).progressDialog) {
                override fun onResponse(response: BaseResponseBean<ConsultationStateBean>, id: Int) {
                    if (response.isSuccessAndNotNull()) {
                        val consultationItemBen = response.getDataParse(ConsultationStateBean::class.java)
                        if (consultationItemBen != null) {
//                            我的-列表页-会诊付费点击
                            trackEvent("consultPayClick",
                                    "pageName", "会诊订单页",
                                    "primaryDoctorName", "",
                                    "primaryDoctorTitle", "",
                                    "primaryDoctorHospital", "",
                                    "expertDoctorName", consultationItemBean?.expertsName.toString(),
                                    "expertDoctorTitle", consultationItemBean?.positional.toString(),
                                    "expertDoctorHospital", "")

                            // Any state other than 2, including null, stops here and shows the
                            // server's message instead of opening payment.
                            if (consultationItemBen.state == null || consultationItemBen.state != 2) {
                                view?.findViewById<SpringView>(R.id.spring_view_consultation)?.d()
                                ToastUtils.show(context, consultationItemBen.msg.toString())
                                return
                            }
                            val intent = Intent(context, ConsultationPaymentActivity::class.java)
                                    .putExtra("isFromSpecialistConsultation", true)
                                    .putExtra("order_id", consultationItemBen.id.toString())
                                    .putExtra("order_amount", String.format("%.2f", consultationItemBean.consultationPrice!!))
                            startIntent(intent)
                        } else {
                            showToast("服务器忙")
                        }
                    } else {
                        showToast("服务器繁忙")
                    }
                }

                override fun onError(call: Call?, e: Exception?, ids: Int) {
                    showToast(e.toString())
                }

            })
        }
    }

    /**
     * The layout must contain the refresh container, recycler and empty views that the methods
     * below look up by id.
     */
    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_sepcialist_consultation, container, false)
    }

    override fun lazyLoad() {
        // Registration happens here rather than at creation, so events arrive only after the first
        // lazy load.
        EventBus.getDefault().register(this)
        initViews()
        // Called only after initViews, which has installed the listener and adapter on this
        // container.
        requireView().findViewById<SpringView>(R.id.spring_view_consultation).d()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun getAdapter(): ConsultationAdapter? {
        return adapter
    }

    /**
     * Must run before any load, because the adapter is created here and loadConsultations only
     * notifies it if it exists.
     */
    private fun initViews() {
        // The recycler shows the scroll view as its placeholder when it has no rows.
        requireView().findViewById<NoContentRecyclerView>(R.id.rv_consultation)!!
                .setEmptyView(requireView().findViewById<NestedScrollView>(R.id.scroll_no_content))

        requireView().findViewById<SpringView>(R.id.spring_view_consultation)!!.let {
            it.setHeader(AliHeader(context, true))
            it.setFooter(AliFooter(context, true))
            it.setType(SpringView.Type.FOLLOW)
            it.setEnableFooter(true)
            it.setListener(refreshListener)
        }

        requireView().findViewById<NoContentRecyclerView>(R.id.rv_consultation)!!.let {
            it.layoutManager = LinearLayoutManager(context)
            // Uses the same consultationList instance that loadConsultations fills.
            adapter = ConsultationAdapter(consultationList, context!!, itemListener)
            it.adapter = adapter
        }
    }

    fun getConsultationList(): MutableList<ConsultationItemBean> {
        return consultationList
    }

    /**
     * Exposed so callers can clear the guard, since loadConsultations ignores calls while it is
     * set.
     */
    fun setLoading(loading: Boolean) {
        this.isLoading = loading
    }

    fun loadConsultations(page: Int) {
        // A second refresh or load-more during a request is dropped, not queued.
        if (isLoading) {
            return
        }

        isLoading = true

        ApiClient.getInstance().queryConsultationList(this, page, object : ResponseCallback<BaseResponseBean<MutableList<ConsultationItemBean>>>() {

            override fun onError(call: Call, e: Exception, ids: Int) {
                showToast(e.toString())
            }

            override fun onResponse(response: BaseResponseBean<MutableList<ConsultationItemBean>>, id: Int) {
                if (response.isSuccessAndNotNull()) {
                    // A null result leaves the list unchanged, even on a refresh.
                    val consultations = response.jsonStringToList(ConsultationItemBean::class.java)
                    consultations?.let {
                        if (page == 0) {
                            consultationList.clear()
                        }
                        // Appends the new rows after any existing ones when page is not 0.
                        consultationList.addAll(consultations)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    showToast("服务器繁忙")
                }
            }

            // Ends the request in both success and error paths, so the guard is reset and the
            // container's b() is called either way.
            override fun onAfter(i: Int) {
                super.onAfter(i)
                view?.findViewById<SpringView>(R.id.spring_view_consultation)?.b()

                setLoading(false)
                // After a request with no rows, the empty notice text is set and its layout made
                // visible.
                if (consultationList == null || consultationList.isNullOrEmpty()) {
                    view?.findViewById<TextView>(R.id.tv_empty)?.setText("您还没有订单")
                    view?.findViewById<LinearLayout>(R.id.layout_empty_notice_content)?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * A result code of 1 calls d() on the refresh container; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatPayEvent(weChatPayEvent: WeChatPayEvent) {
        if (weChatPayEvent.getResultCode() == 1) {
            view?.findViewById<SpringView>(R.id.spring_view_consultation)?.d()
        }
    }


    /**
     * Same handling as the other pay event: code 1 calls d() on the refresh container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAliPayEvent(aliPayEvent: AliPayEvent) {
        if (aliPayEvent.getResultCode() == 1) {
            view?.findViewById<SpringView>(R.id.spring_view_consultation)?.d()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left empty, so this fragment applies no bar styling of its own.
     */
    override fun initImmersionBar() {

    }

}
