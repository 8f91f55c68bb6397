/*
 * Shows a paged list of doctors for one department inside a pager page. handleArguments takes the
 * department from the "channel" argument. When the page is visible as its view is created,
 * dispatchLazyLoad builds a non-scrolling layout manager and then either starts the first fetch or
 * reattaches the adapter it already holds. loadDoctors asks AreaDataLoader for more doctors using
 * the count already held, appends them to doctorList and creates or notifies the DoctorAdapter
 * that shares that list. isLoading covers each request so that neither dispatchLazyLoad nor the
 * load-more listener starts a second one.
 */
package com.velnovel.fengyouhui.fragment.doctorhomepage

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velnovel.autoloadmoreadapter.LoadMoreAdapter
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.doctor.DoctorAdapter
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.doctor.DepartmentBean
import com.velnovel.fengyouhui.bean.doctor.DoctorBean
import com.velnovel.fengyouhui.bean.doctor.FindDoctorByConditionBean
import com.velnovel.fengyouhui.api2.AreaDataLoader
import com.velnovel.fengyouhui.views.NoContentRecyclerView

class OptimizationDoctorListFragment : BaseLazyPagerFragment() {

    private val itemClickListener: DoctorAdapter.DoctorItemListener = OptimizationDoctorItemClickListener()
    var adapter: DoctorAdapter? = null
        private set
    /**
     * Accumulates every fetched page in order; the adapter reads this list directly and its size
     * is sent with the next request.
     */
    val doctorList: MutableList<DoctorBean> = mutableListOf()
    var department: DepartmentBean? = null
        private set
    /**
     * Set at the start of loadDoctors and cleared in its fail or success callback.
     */
    var isLoading: Boolean = false
    private var doctorApi: AreaDataLoader? = null
    private var pageArguments: Bundle? = null
    var layoutManager: LinearLayoutManager? = null
        private set

    /**
     * Fetches another page when the load-more adapter asks, but only if a department is known and
     * no request is in flight.
     */
    private val loadMoreListener: LoadMoreAdapter.OnLoadMoreListener = object : LoadMoreAdapter.OnLoadMoreListener {

        override fun onLoadMore() {
            if (department != null && !isLoading) {
                loadDoctors()
            }
        }

        override fun onScrolled(first: Int, last: Int) {

        }

    }

    override fun lazyLoad() {
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        this.pageArguments = arguments
        // The cast is to a non-null type, so the arguments must carry a DepartmentBean under
        // "channel" or this line throws.
        department = arguments?.getSerializable("channel") as DepartmentBean
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads at once only if the page is already visible when its view exists.
        if (userVisibleHint) {
            dispatchLazyLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_optimization_doctor_list, container, false)
    }

    override fun dispatchLazyLoad() {
        super.dispatchLazyLoad()
        // A request in flight will fill the list, so a repeat dispatch returns before replacing
        // the layout manager or fetching again.
        if (isLoading) {
            return
        }
        // Vertical scrolling is switched off on this manager, and each dispatch that gets this far
        // builds a new one.
        layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        if (doctorApi == null) {
            doctorApi = AreaDataLoader()
        }
        // Nothing is set up unless both the department and the RecyclerView are present.
        if (department != null && view?.findViewById<NoContentRecyclerView>(R.id.rv_optimization_doctor_list) != null) {
            val rvOptimizationDoctorList = requireView().findViewById<NoContentRecyclerView>(R.id.rv_optimization_doctor_list)
            // An empty RecyclerView with doctors already held means the view was recreated:
            // attach a layout manager and the existing adapter instead of fetching again.
            if (rvOptimizationDoctorList.childCount == 0) {
                if (doctorList.isEmpty()) {
                    loadDoctors()
                } else {
                    rvOptimizationDoctorList.layoutManager = layoutManager
                    requireView().findViewById<NoContentRecyclerView>(R.id.rv_optimization_doctor_list).adapter = adapter
                }
            }
        }
    }

    fun loadDoctors() {
        isLoading = true
        // Sends the department id, doctorList.size and 10, so each call is relative to what is
        // already held: with 20 doctors held it sends 20 and 10. The id must be present and
        // numeric, or id!!.toInt() throws.
        doctorApi?.findDoctorByCondition(activity, null, 4, 0, 0, department!!.id!!.toInt(),
                0, "", 0, 0, "", "",
                0, doctorList.size, 10, object : AreaDataLoader.ConsultCallback {
            // A failure only clears isLoading and leaves the list unchanged, so the next trigger
            // sends the same count again.
            override fun fail(e: Any?) {
                isLoading = false
            }

            override fun success(consultBean: Any?) {
                val result: FindDoctorByConditionBean? = consultBean as FindDoctorByConditionBean
                if (result != null) {
                    // Results are appended even when the view is gone, so a later dispatchLazyLoad
                    // finds a non-empty list and reattaches instead of refetching.
                    doctorList.addAll(result.doctor_list)
                    if (view?.findViewById<NoContentRecyclerView>(R.id.rv_optimization_doctor_list) != null) {
                        // The first page that arrives while the view exists attaches the layout
                        // manager and the adapter; later pages notify only when they brought
                        // doctors.
                        if (adapter == null) {
                            requireView().findViewById<NoContentRecyclerView>(R.id.rv_optimization_doctor_list).layoutManager = layoutManager
                            // The adapter holds doctorList itself, so later pages only notify it.
                            adapter = DoctorAdapter(activity!!, doctorList, itemClickListener)
                            requireView().findViewById<NoContentRecyclerView>(R.id.rv_optimization_doctor_list).adapter = adapter
                        } else {
                            if (!result.doctor_list.isNullOrEmpty()) {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
                // Reset after the list and adapter are updated, whether or not the result held
                // doctors.
                isLoading = false
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class OptimizationDoctorItemClickListener : DoctorAdapter.DoctorItemListener {
        override fun onItemClick(itemBean: DoctorBean) {
        }
    }

}
