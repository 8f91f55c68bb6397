/*
 * Shows a list whose rows can use different layouts. Each registered delegate supplies a layout id
 * and a binding. The shared delegate manager maps each item and position to a view type, builds
 * the holder for that type's layout and binds it. Delegates must be added before the list is
 * shown.
 */
package com.velnovel.autoloadmoreadapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 多布局类型的列表适配器：每种类型由一个 ItemViewDelegate2 提供布局并绑定数据
 */
open class MultiItemAdapter<T>(
    protected val mContext: Context,
    protected val mDatas: List<T>
) : RecyclerView.Adapter<ItemViewHolder>() {

    private val delegateManager = ItemDelegateManager<T>()

    /**
     * 添加item类型
     */
    fun addItemViewDelegate(delegate: ItemViewDelegate2<T>): MultiItemAdapter<T> {
        delegateManager.addDelegate(delegate)
        return this
    }

    override fun getItemViewType(position: Int): Int {
        return delegateManager.getItemViewType(mDatas[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(mContext, parent, delegateManager.getDelegate(viewType)?.getItemViewLayoutId())
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        delegateManager.convert(mContext, holder, mDatas[position], position)
    }

    override fun getItemCount(): Int = mDatas.size
}
