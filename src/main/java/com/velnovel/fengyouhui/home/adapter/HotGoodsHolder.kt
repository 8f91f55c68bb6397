/*
 * Shows a Booth as a title, an optional icon from the module label, an optional "more" link, and a
 * horizontal list of its resources rendered by HomeHotGoodsAdapter. The constructor builds the
 * list, its adapter and a DoctorListHelper over the RecyclerView once per holder. bind stores the
 * booth and feeds its resources to the adapter. reportExposure hands the same resources to the
 * helper. Exposure is sent once per Booth, because reportExposure clears the needExposureBury flag
 * after its first report.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.utils.DoctorListHelper
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper

class HotGoodsHolder(itemView: View) : HomeBaseViewHolder(itemView) {

    private var booth: Booth? = null

    private val titleView: TextView
    private val recyclerView: RecyclerView
    private val iconView: ShapeableImageView
    private val showMoreView: TextView

    /**
     * The adapter is created once per holder with no data, and bind replaces its contents through
     * setNewData.
     */
    private var goodsAdapter: HomeHotGoodsAdapter? = null
    /**
     * Wraps this holder's RecyclerView so exposure can be reported for the resources the list
     * shows.
     */
    private var exposureHelper: DoctorListHelper? = null

    init {
        titleView = itemView.findViewById(R.id.tv_hot_goods_title)
        recyclerView = itemView.findViewById(R.id.recycler_view_hot_goods)
        iconView = itemView.findViewById(R.id.iv_hot_goods_icon)
        showMoreView = itemView.findViewById(R.id.tv_all_home_hot_goods)


        titleView.typeface = FontManager.getInstance().typeface
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        goodsAdapter = HomeHotGoodsAdapter(null)
        recyclerView.adapter = goodsAdapter
        exposureHelper = DoctorListHelper(recyclerView)
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        val mBooth = dataBean.wrapBean
        // A bean whose wrapBean is not a Booth is ignored, and the holder keeps its previous booth
        // and list.
        if (mBooth !is Booth) return

        this.booth = mBooth
        if (booth == null) return

        //更多按钮
        booth?.resourceModule?.apply {
            // showMore is nullable, so null hides the link the same way false does.
            if (showMore == true) {
                showMoreView.visibility = View.VISIBLE
            } else {
                showMoreView.visibility = View.GONE
            }
            showMoreView.setOnClickListener {

                val resource = HomeBoothsResource()
                resource.jumpType = moreJumpType
                resource.jumpUrl = moreUrl
                resource.wxAppId = wxAppId
                resource.loginRequired = moreLoginRequired
                resource.nativeHeadRequired = moreNativeHeadRequired

                RouteHelper.routeByJumpType(
                    itemView.context,
                    moreJumpType,
                    moreUrl,
                    wxAppId,
                    moreLoginRequired,
                    moreNativeHeadRequired
                )
            }
        }
        //icon
        iconView.visibility = View.GONE
        // The icon is hidden first, so a recycled holder stays hidden when the new booth has a
        // null or empty label. Only a non-empty label shows the icon and loads it.
        booth?.resourceModule?.run {
            label?.let {
                if (it.isNotEmpty()) {
                    iconView.visibility = View.VISIBLE
                    loadImage(itemView.context, it, iconView)
                }
            }
        }

        titleView.text = dataBean.boothsName
        booth?.resourceModule?.run {
            // Only a non-null resources list reaches the adapter; with null, setNewData is not
            // called.
            resources?.let {
                goodsAdapter?.setNewData(it)
            }
        }
    }

    override fun reportExposure() {
        super.reportExposure()

        // Returns while no Booth is bound or after the flag was set to false; a null flag still
        // allows reporting.
        if (booth == null || booth?.needExposureBury == false) {
            return
        }
        // Passes the literal 1 and the module's resources list, which may be null, straight to the
        // helper.
        exposureHelper?.reportExposure(
            1,
            booth?.resourceModule?.resources
        )
        // The flag is cleared whether or not anything was on screen, unlike HealthServiceHolder,
        // which clears it only when its left image is visible.
        booth?.needExposureBury = false
    }

    companion object Factory {

        /**
         * The view is inflated with attachToRoot false, leaving the RecyclerView to attach it.
         */
        fun create(viewGroup: ViewGroup): HomeBaseViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_booth_hot_goods, viewGroup, false)
            return HotGoodsHolder(itemView)
        }

    }
}
