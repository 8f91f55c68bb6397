package com.velnovel.autoloadmoreadapter

import android.content.Context

/**
 * One item type. The manager uses its layout id as its identity, so no two delegates may share
 * one.
 */
interface ItemViewDelegate2<in T> {
    /**
     * 获取布局layoutId
     *
     * @return Int
     */
    fun getItemViewLayoutId(): Int

    /**
     * 是否属于该类型
     *
     * @param item T
     * @param position Int
     * @return Boolean
     */
    fun isForViewType(item: T, position: Int): Boolean

    /**
     * 数据绑定
     *
     * @param context Context
     * @param holder ItemViewHolder
     * @param item T
     * @param position Int
     */
    fun convert(context: Context, holder: ItemViewHolder, item: T, position: Int)
}
