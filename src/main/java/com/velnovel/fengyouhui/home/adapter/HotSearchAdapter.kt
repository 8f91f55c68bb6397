/*
 * Lists hot search keywords in a RecyclerView. Each row shows a rank, the keyword and an optional
 * new or hot tag. A tap passes the item and its position to the one listener set through
 * setOnItemClickListener, then to the Sensors click tracker. The list is fixed at construction;
 * when no listener is set, taps are still tracked.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.search.HotSearchBean
import com.velnovel.fengyouhui.home.utils.FontManager

class HotSearchAdapter(private val mList: List<HotSearchBean.HotListVOListBean>):RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder>() {
    private var listener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotSearchViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hot_search, parent, false)
        return HotSearchViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: HotSearchViewHolder, position: Int) {
        holder.bind(mList[position], position,itemCount)
        // The click lambda captures the position at bind time and uses it to index mList when the
        // row is tapped.
        holder.itemView.setOnClickListener { onItemViewClick(position,it) }
    }
    @SensorsDataInstrumented
    private fun onItemViewClick(position:Int,v: View) {
        listener?.onItemClick(item = mList[position], position = position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    override fun getItemCount(): Int {
        return mList.size
    }
    interface OnItemClickListener {
        fun onItemClick(item: HotSearchBean.HotListVOListBean,position: Int)
    }
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
    class HotSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val numberView: TextView = itemView.findViewById(R.id.tv_num)
        private val contentView: TextView = itemView.findViewById(R.id.tv_content)
        private val tagView:ImageView = itemView.findViewById(R.id.iv_tag)
        fun bind(bean: HotSearchBean.HotListVOListBean,position: Int, totalCount: Int) {
            // The FontManager typeface is applied to the rank on every bind.
            numberView.typeface = FontManager.getInstance().typeface
            // Rank is one-based; positions 0 to 2 (ranks 1 to 3) get the highlight colour and all
            // later ones get grey.
            numberView.text = (position + 1).toString()
            if(position>2){
                numberView.setTextColor(ContextCompat.getColor(numberView.context, R.color.black_b9b9b9))
            }else{
                numberView.setTextColor(ContextCompat.getColor(numberView.context, R.color.color_ff5c1b))
            }
            contentView.text = bean.keyword
            var isShowTag= false
            if(bean.isIsNew){
                isShowTag=true
                tagView.setImageResource(R.drawable.hot_search_tag_new)
            }
            // Hot is checked after new, so an item flagged as both shows the hot image.
            if(bean.isIsHot){
                isShowTag=true
                tagView.setImageResource(R.drawable.hot_search_tag_hot)
            }
            // Visibility is set in both branches because a reused holder may still show an earlier
            // row's tag.
            if(isShowTag){
                tagView.visibility = View.VISIBLE
            }else{
                tagView.visibility = View.GONE
            }

        }
    }
}
