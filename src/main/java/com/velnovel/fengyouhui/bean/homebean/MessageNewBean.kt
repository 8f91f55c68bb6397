/*
 * Wraps one page of message results with paging counters and totals.
 */
package com.velnovel.fengyouhui.bean.homebean

data class MessageNewBean(
    val currentPage: Int,
    val pageSize: Int,
    val results: List<MessageNewResultBean>,
    val totalPage: Int,
    val totalSize: Int
)
