/*
 * Shows tags as wrapping rows. The constructor creates a RecyclerView with a FlexboxLayoutManager,
 * a spacing decoration, a touch listener and a TagAdapter2 given the tags list. setTags replaces
 * that list's contents and notifies the adapter. A tap travels from GestureTouchListener through
 * TagItemClickListener to the OnTagClickListener as an adapter position, and long presses are
 * ignored.
 */
package com.milatro.tabs.view.tagview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.milatro.tabs.R.color
import com.milatro.tabs.R.dimen
import com.milatro.tabs.view.tagview.GestureTouchListener.GestureItemListener
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * @Description: 标签控件, 基于RecyclerView和FlexboxLayoutManager
 */
class TagView : LinearLayout {

    /**
     * setTags changes this instance in place instead of handing the adapter a new list; the
     * adapter received this same instance in the constructor.
     */
    private val tags: ArrayList<String> =
        ArrayList()

    private var listener: OnTagClickListener? = null
    var tagRecyclerView: RecyclerView? = null
    var adapter: TagAdapter2? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        tagRecyclerView = RecyclerView(context)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(tagRecyclerView, params)
        if (tagRecyclerView != null) {
            @SuppressLint("WrongConstant") val layoutManager =
                FlexboxLayoutManager(context)
            layoutManager.flexWrap = 1
            layoutManager.flexDirection = 0
            layoutManager.alignItems = 4
            layoutManager.justifyContent = 0
            tagRecyclerView?.setLayoutManager(layoutManager)
            // Spacing between tags in a row comes from dimen.dp12 and spacing between rows from
            // dimen.dp13, both truncated to whole pixels.
            tagRecyclerView?.addItemDecoration(
                DividerItemDecoration2.newBuilder()
                    .color(
                        resources.getColor(
                            color.color_FFFFFF
                        )
                    ).columnSpacing(resources.getDimension(dimen.dp12).toInt()).rowSpacing(
                        resources.getDimension(
                            dimen.dp13
                        ).toInt()
                    ).build()
            )
            // The click listener reads the listener field at tap time, so setListener may be
            // called after construction.
            tagRecyclerView?.addOnItemTouchListener(
                TagItemTouchListener(
                    context,
                    tagRecyclerView!!,
                    TagItemClickListener()
                )
            )
        }
        if (adapter == null) {
            adapter = TagAdapter2(context)
            adapter?.setTags(tags)
            tagRecyclerView?.setAdapter(adapter)
        } else {
            adapter?.setTags(tags)
        }
    }

    /**
     * An empty list clears the view, and notifyDataSetChanged rebinds every item since no finer
     * change is reported.
     */
    fun setTags(temps: List<String>) {
        tags.clear()
        tags.addAll(temps)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The index is passed to the adapter unchanged, with no range check here.
     */
    fun selectTag(i: Int) {
        adapter?.setSelectedPosition(i)
    }

    /**
     * Adds nothing to GestureTouchListener except requiring a non-null listener.
     */
    class TagItemTouchListener
    /**
     * Creates a Simple OnItemTouchListener for all items in this RecyclerView.
     * @param context the Context
     * @param recyclerView The RecyclerView from which to get touch events
     * @param listener The GestureItemListener that will be called when a
     * RecyclerView item is clicked.
     */(
        context: Context?,
        recyclerView: RecyclerView,
        listener: GestureItemListener
    ) : GestureTouchListener(context, recyclerView, listener)

    fun setListener(listener: OnTagClickListener?) {
        this.listener = listener
    }

    inner class TagItemClickListener : GestureItemListener {
        override fun onItemClick(view: View?, position: Int) {
            listener?.onTagClick(position)
        }

        override fun onItemLongClick(view: View?, position: Int) {}
    }

    interface OnTagClickListener {
        fun onTagClick(position: Int)
    }
}
