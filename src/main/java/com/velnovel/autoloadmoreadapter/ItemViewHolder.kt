/*
 * Wraps an inflated item view for a RecyclerView; create inflates the given layout into parent
 * without attaching it, and throws if the layout id is null.
 */
package com.velnovel.autoloadmoreadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(context: Context, parent: ViewGroup, resourceId: Int?): ItemViewHolder {
            //布局加载器
            val inflater = LayoutInflater.from(context)
            //通过布局加载器获取视图
            val view = inflater.inflate(resourceId!!, parent, false)
            //返回对象
            return ItemViewHolder(view)
        }
    }

}
