/*
 * Maps each BaseHomeDataBean's typeHolder to a view holder class and hands the bean to that
 * holder's bind. getItemViewType reads typeHolder from the list, and onCreateViewHolder turns that
 * number into a holder. Types 11 and 16 share HealthServiceHolder, and numbers without a case fall
 * back to EmptyViewHolder. onBindViewHolder forwards the bean at each position. setDataList only
 * replaces the list reference and issues no notify call.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean

class HomeDataAdapter : RecyclerView.Adapter<HomeBaseViewHolder> {
    /**
     * The list is held by reference and indexed directly by position in both getItemViewType and
     * onBindViewHolder, so it must not change size between those calls.
     */
    private var dataList: List<BaseHomeDataBean>
    private var expertDoctorHolder: ExpertDoctorViewHolder? = null

    private var tabClickListener: ExpertDoctorViewHolder.DepartmentSelectListener? = null
    constructor(mList: List<BaseHomeDataBean>) {
        dataList = mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBaseViewHolder {
        var viewHolder: HomeBaseViewHolder?
        when (viewType) {
            // 10000 is a separate type value, outside the 1 to 17 range the other cases use.
            10000 -> {
                viewHolder = MoreViewHolder.createViewHolder(parent)
            }
            1 -> {
                viewHolder = CoreItemsViewHolder.create(parent)
            }
            2 -> {
                viewHolder = SmallCoreViewHolder.createViewHolder(parent)
            }
            3 -> {
                viewHolder = OperationImageViewHolder.createViewHolder(parent)
            }
            4 -> {
                viewHolder = BannerViewHolder.create(parent)
            }
            5 -> {//明星展位
                viewHolder = StaffBoothViewHolder.create(parent)
            }
            6 -> {//爆款好物
                viewHolder = BestServiceViewHolder.createViewHolder(parent)
            }
            7 -> {//主题展位
                viewHolder = BoothViewHolder.create(parent)
            }
            8 -> {//热销好物
                viewHolder = HotGoodsHolder.create(parent)
            }
            9 -> {//专家好医
                // Only one ExpertDoctorViewHolder is created per adapter, and every later type-9
                // request gets that same instance. The listener is attached only at creation, so
                // setTabClickListener must come before the first type-9 holder is created.
                if (null == expertDoctorHolder) {
                    expertDoctorHolder = ExpertDoctorViewHolder.create(parent)
                    expertDoctorHolder?.setDepartmentListener(tabClickListener)
                }
                viewHolder = expertDoctorHolder as ExpertDoctorViewHolder
            }
            10 -> {//服务网格
                viewHolder = ServiceGridViewHolder.create(parent)
            }
            11 -> {//养生保健的 健康服务 热销好物
                viewHolder = HealthServiceHolder.create(parent)
            }
            // Type 16 shares HealthServiceHolder with type 11; that holder tells them apart by
            // booth.template only when tracking.
            16 -> {//星家健造
                viewHolder = HealthServiceHolder.create(parent)
            }
            15 -> {//医院卡包
                viewHolder = HospitalMemberViewHolder.createViewHolder(parent)
            }
            17 -> {//居家服务
                viewHolder = HomeServiceViewHolder.create(parent)
            }
            else -> {
                // Any typeHolder without a case, such as 0 or 12 to 14, gets an EmptyViewHolder,
                // so every type returns some holder.
                viewHolder = EmptyViewHolder.create(parent)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: HomeBaseViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
    }

    fun setTabClickListener(onTabClickListener: ExpertDoctorViewHolder.DepartmentSelectListener) {
        this.tabClickListener = onTabClickListener
    }

    fun setDataList(b: List<BaseHomeDataBean>) {
        this.dataList = b
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each bean chooses its own view type. The value must match a case in onCreateViewHolder
        // to get a holder other than EmptyViewHolder.
        return dataList[position].typeHolder
    }

    fun reload() {
    }

    fun clear() {
    }

    companion object Factory {


    }
}
