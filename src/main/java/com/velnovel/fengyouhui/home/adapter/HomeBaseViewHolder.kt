package com.velnovel.fengyouhui.home.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ScreenUtils

/**
 * Base ViewHolder for home cards.
 */
abstract class HomeBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast throws unless the item view's context is itself an Activity, so holders must be
     * inflated from a parent hosted in an Activity.
     */
    protected val activity: Activity = itemView.context as Activity

    /**
     * Maximum width available for card content (full screen width minus horizontal padding).
     */
    protected val contentWidth: Int =
        ScreenUtils.getScreenWidth() - DensityUtils3.dpToPx(24f)

    /**
     * Bind data bean to view holder.
     */
    abstract fun bind(dataBean: BaseHomeDataBean)

    /**
     * Report exposure tracking event (per-module sensorsdata).
     */
    open fun reportExposure() {}

    /**
     * Load image into ImageView using Glide.
     */
    protected fun loadImage(context: Context?, url: String?, view: ImageView?) {
        // A null or empty url skips the load entirely, so the view keeps whatever drawable it
        // already had.
        if (!url.isNullOrEmpty() && view != null && context != null) {
            Glide.with(context)
                .load(url)
                .into(view)
        }
    }
}
