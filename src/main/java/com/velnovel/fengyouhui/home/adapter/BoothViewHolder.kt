/*
 * Renders one home-page booth section. bind takes a Booth from the data bean, loads its title
 * image and rebuilds the image views in ll_container: one horizontal row for one to three
 * resources, or two stacked rows for four or five. addResourceViews creates one rounded, cropped
 * image per resource, records each resource's index in the full list and wires a click that tracks
 * and routes. The booth kept in the field is what reportExposure walks later, using boothChildAt
 * to find the view for each flat index in either layout, so bind must run before exposure is
 * reported.
 */
package com.velnovel.fengyouhui.home.adapter

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker

/**
 * 展位
 */
class BoothViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    /**
     * The title image height follows a fixed ratio of contentWidth, height = contentWidth / 175.5
     * * 23, so a contentWidth of 351 px gives 351 / 175.5 * 23 = 46 px.
     */
    private val titleImage =
        itemView.findViewById<ImageView>(R.id.iv_offices_title).also {
            it.layoutParams.width = contentWidth
            it.layoutParams.height = (contentWidth / 175.5F * 23).toInt()
        }
    private val container = itemView.findViewById<LinearLayout>(R.id.ll_container)
    /**
     * Last bound booth, read by reportExposure; stays null until a Booth has been bound.
     */
    private var booth: Booth? = null
    /**
     * Corner radius in pixels, applied to all four corners of every child image.
     */
    private val cornerRadius = DensityUtils3.dpToPx(8f)

    override fun bind(dataBean: BaseHomeDataBean) {
        bindBooth(dataBean)
    }

    private fun bindBooth(dataBean: BaseHomeDataBean) {
        // The safe cast yields null for any wrapBean that is not a Booth, and the method then
        // returns without touching the views.
        booth = dataBean.wrapBean as? Booth
        if (booth == null) return
        //标题
        loadImage(activity, booth?.resourceModule?.tips, titleImage)
        //展位
        if (booth?.resourceModule?.resources?.isNotEmpty() == true) {
            // Visibility is set back explicitly because a reused holder may have been hidden by an
            // earlier empty booth.
            itemView.visibility = View.VISIBLE
            // Clears the previous bind's children; without this each rebind would append another
            // set of images.
            container.removeAllViews()
            val size = booth?.resourceModule?.resources?.size ?: 0
            // Counts of one to three use a single row; every other non-empty count goes to
            // bindGrid.
            if (size == 1 || size == 2 || size == 3) {
                bindRow(booth!!, size)
            } else {
                bindGrid(booth!!, size)
            }
        } else {
            itemView.visibility = View.GONE
        }
    }

    /**
     * 一行展示多个展位 1、2、3
     */
    private fun bindRow(booth: Booth, size: Int) {
        val resources = mutableListOf<HomeBoothsResource>()
        container.orientation = LinearLayout.HORIZONTAL
        val child2Width: Int
        val child2Height: Int
        // One and two items share the half-width size. For example, with a 1080 px screen and 168
        // px from dpToPx(56f), the width is (1080 - 168) / 2 = 456 px and the height is 456 / 319
        // * 140 ≈ 200 px.
        if (size == 1 || size == 2) {
            //1、2个展位时
            child2Width = (ScreenUtils.getScreenWidth() - DensityUtils3.dpToPx(56f)) / 2
            child2Height = (child2Width / 319f * 140).toInt()
        } else {
            //3个展位
            child2Width = (ScreenUtils.getScreenWidth() - DensityUtils3.dpToPx(64f)) / 3
            child2Height = (child2Width / 207f * 150).toInt()
        }
        resources.addAll(booth.resourceModule?.resources!!)
        addResourceViews(container, child2Width, child2Height, booth, resources)
    }

    /**
     * 多行展示 4、5
     */
    private fun bindGrid(booth: Booth, size: Int) {
        // Guard so the grid is never built for fewer than four resources.
        if (size < 4) return
        container.orientation = LinearLayout.VERTICAL
        // Both row containers are created fresh on each bind; the second row gets an 8 dp top
        // margin to space it from the first.
        val line = LinearLayout(activity).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        val line2 = LinearLayout(activity).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { its ->
                its.topMargin = DensityUtils3.dpToPx(8f)
            }
        }
        val topResource: MutableList<HomeBoothsResource> = ArrayList()
        val bottomResource: MutableList<HomeBoothsResource> = ArrayList()
        // The first two resources always go to the top row and the rest fill the bottom row, so
        // five resources split as 2 + 3.
        when (size) {
            4 -> {
                topResource.add(booth.resourceModule?.resources!![0])
                topResource.add(booth.resourceModule?.resources!![1])
                bottomResource.add(booth.resourceModule?.resources!![2])
                bottomResource.add(booth.resourceModule?.resources!![3])
            }

            5 -> {
                topResource.add(booth.resourceModule?.resources!![0])
                topResource.add(booth.resourceModule?.resources!![1])
                bottomResource.add(booth.resourceModule?.resources!![2])
                bottomResource.add(booth.resourceModule?.resources!![3])
                bottomResource.add(booth.resourceModule?.resources!![4])
            }

            else -> {}
        }
        val child4Width = (ScreenUtils.getScreenWidth() - DensityUtils3.dpToPx(56f)) / 2
        val child4Height = (child4Width / 319f * 140).toInt()
        val child5Width = (ScreenUtils.getScreenWidth() - DensityUtils3.dpToPx(64f)) / 3
        val child5Height = (child5Width / 207f * 150).toInt()
        // With five resources the bottom row uses the three-across size, while the top row keeps
        // the two-across size.
        when (size) {
            4 -> {
                addResourceViews(line, child4Width, child4Height, booth, topResource)
                addResourceViews(line2, child4Width, child4Height, booth, bottomResource)
            }

            5 -> {
                addResourceViews(line, child4Width, child4Height, booth, topResource)
                addResourceViews(line2, child5Width, child5Height, booth, bottomResource)
            }
        }
        // The top row must be added first, because boothChildAt treats child 0 as the top row and
        // child 1 as the bottom row.
        container.addView(line)
        container.addView(line2)
    }

    private fun addResourceViews(
        container: LinearLayout,
        childWidth: Int,
        childHeight: Int,
        booth: Booth,
        resources: List<HomeBoothsResource>
    ) {
        // i counts positions within this row only; it controls the start margin and serves as the
        // fallback index.
        var i = 0
        for (resource in resources) {
            val child = ShapeableImageView(activity)
            child.shapeAppearanceModel =
                ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius.toFloat()).build()
            val lp = LinearLayout.LayoutParams(childWidth, childHeight).also {
                it.gravity = Gravity.CENTER
                // Weight 1 on top of the fixed width lets the LinearLayout share any leftover row
                // width evenly among the children.
                it.weight = 1f
                if (i > 0) {
                    // Only children after the first get the 8 dp start gap, so each row starts
                    // flush with its container.
                    it.marginStart = DensityUtils3.dpToPx(8f)
                }
            }
            child.layoutParams = lp
            child.scaleType = ImageView.ScaleType.CENTER_CROP
            loadImage(activity, resource.bgmUrl, child)
            // The index counts within the booth's whole resource list, so in the five layout the
            // bottom row numbers 2 to 4.
            resource.currentIndex = booth.resourceModule?.resources?.indexOfFirst { it === resource }
                ?.takeIf { it >= 0 } ?: i //用于点击埋点
            // A click reports the resource name (empty when null) and its list index, then routes
            // using the resource.
            child.setOnClickListener {
                reportClick(resource.name ?: "", resource.currentIndex)
                RouteHelper.routeByBooth(activity, resource)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            container.addView(child)
            i++
        }
    }

    /**
     * Sends one click event with a fixed event id and name, plus the position name and position
     * number as properties.
     */
    fun reportClick(positionName: String?, positionNum: Int?) {
        SensorsTracker.getInstance().trackClick(
            "17_001_007_000_01",
            "患者APP主端_APP首页_专科中心_无点位_点击",
            "position_name",
            positionName,
            "position_num",
            positionNum
        )
    }

    override fun reportExposure() {
        booth?.apply {
            // Only an explicit false skips reporting; null or true lets it run. The flag is then
            // set to false, so each booth object reports once.
            if (this.needExposureBury == false) return
            // 展示曝光埋点
            this.resourceModule?.resources?.let {
                var index = 0
                for (bean in it) {
                    // index is the flat position in the resource list, which boothChildAt turns
                    // into a row and column.
                    val view = boothChildAt(index)
                    // Only children with some part on screen at this moment are reported.
                    if (view?.getGlobalVisibleRect(Rect()) == true) {
                        SensorsTracker.getInstance().trackExposure(
                            "17_001_007_000_02",
                            "患者APP主端_APP首页_专科中心_无点位_曝光",
                            "position_name",
                            bean.name ?: "",
                            "position_num",
                            index
                        )
                    }
                    index++
                }
            }
            // Set after the loop no matter how many children were visible, so every later call
            // returns early.
            this.needExposureBury = false
        }
    }

    /**
     * In the horizontal layout the flat index maps straight to a child. In the grid, indices below
     * the top row's child count come from row 0 and the rest from row 1, so with five resources
     * index 3 maps to row 1, child 1. Returns null when a row is missing or is not a LinearLayout.
     */
    private fun boothChildAt(index: Int): View? {
        if (container.orientation == LinearLayout.HORIZONTAL) return container.getChildAt(index)
        val top = container.getChildAt(0) as? LinearLayout ?: return null
        if (index < top.childCount) return top.getChildAt(index)
        return (container.getChildAt(1) as? LinearLayout)?.getChildAt(index - top.childCount)
    }

    companion object BoothViewHolderFactory {
        /**
         * The view is inflated with attachToRoot set to false because the RecyclerView attaches it
         * itself.
         */
        fun create(viewGroup: ViewGroup): HomeBaseViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.home_holder_booth, viewGroup, false)
            return BoothViewHolder(view)
        }
    }
}
