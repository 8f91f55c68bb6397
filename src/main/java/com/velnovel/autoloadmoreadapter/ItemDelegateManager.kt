/*
 * Picks, for each list item, one of several registered delegates, giving the item a view type and
 * binding its data. Delegates are added first with addDelegate and keyed 0, 1, 2 in registration
 * order. getItemViewType and convert both test them in that same order and take the first that
 * accepts the item, so the type and the binding stay in step.
 */
package com.velnovel.autoloadmoreadapter

import android.content.Context
import androidx.collection.SparseArrayCompat

class ItemDelegateManager<T> {
    private val delegates = SparseArrayCompat<ItemViewDelegate2<T>>()

    /**
     * 添加item类型
     *
     * @param delegate ItemViewDelegate2<T>
     * @return ItemDelegateManager<T>
     */
    fun addDelegate(delegate: ItemViewDelegate2<T>): ItemDelegateManager<T> {
        delegate.let {
            // Layout ids must be unique; adding a delegate whose layout id is already registered
            // throws before anything is stored.
            repeat(getItemCount()) { index ->
                if (delegates.valueAt(index).getItemViewLayoutId() == it.getItemViewLayoutId()) {
                    throw IllegalArgumentException("An ItemViewDelegate is already registered for the delegate = $delegate.")
                }
            }
            //使属性映射Type
            delegates.put(delegates.size(), it)
        }
        return this
    }

    /**
     * 数据绑定
     *
     * @param context Context
     * @param holder ItemViewHolder
     * @param item T
     * @param position Int
     */
    fun convert(context: Context, holder: ItemViewHolder, item: T, position: Int) {
        repeat(getItemCount()) { index ->
            val delegate = delegates.valueAt(index)
            // The first matching delegate wins, as in getItemViewType, and later delegates are not
            // asked.
            if (delegate.isForViewType(item, position)) {
                delegate.convert(context, holder, item, position)
                return
            }
        }
        throw IllegalArgumentException("No ItemViewDelegateManager added that matches position= $position in data = $item source")
    }

    /**
     * 布局类型数量
     *
     * @return Int
     */
    fun getItemCount(): Int = delegates.size()

    /**
     * 指定位置的布局类
     *
     * @param position Int
     * @return ItemViewDelegate2<T>?
     */
    fun getDelegate(position: Int): ItemViewDelegate2<T>? {
        // Takes a key as returned by getItemViewType, not an adapter position; an unknown key
        // gives null.
        return delegates.get(position)
    }

    /**
     * 获取对应类型的type
     *
     * @param item T
     * @param position Int
     * @return Int
     */
    fun getItemViewType(item: T, position: Int): Int {
        val matched = (0 until getItemCount()).filter { i ->
            delegates.valueAt(i).isForViewType(item, position)
        }
        if (matched.isEmpty()) {
            throw IllegalArgumentException("No ItemViewDelegate added that matches position = $position in data = $item source")
        }
        // For example, if the delegates at keys 0 and 1 both accept an item, matched is [0, 1] and
        // view type 0 is returned.
        return delegates.keyAt(matched.first())
    }
}
