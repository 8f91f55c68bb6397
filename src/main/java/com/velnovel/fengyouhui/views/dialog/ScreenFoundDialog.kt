/*
 * Lists CastDeviceInfo entries in a centered dialog and reports the user's choice through callback
 * interfaces. The caller sets datas and the listeners, then calls show(). convertView wires a
 * vertical RecyclerView with Adapter and ItemDecoration, plus cancel and disconnect buttons.
 * Tapping a row passes its device to listener without closing the dialog. Cancel and disconnect
 * dismiss first, then call dismissListener, or disconnectListener with null. The divider shows
 * only when disconnectListener is set.
 */
package com.velnovel.fengyouhui.views.dialog

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.dratezo.call.R
import com.hpplay.bean.CastDeviceInfo

class ScreenFoundDialog(context: FragmentActivity? = null) : BaseDialogFragment() {

    private var mContext: FragmentActivity? = context
    private var mFragmentManager: FragmentManager? = context?.supportFragmentManager

    companion object {
        fun newInstance(context: FragmentActivity): ScreenFoundDialog {
            val fragment = ScreenFoundDialog(context)
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Gets the tapped row's device. The dialog stays open, so closing it is left to the listener.
     */
    var listener: OnItemClickListener? = null//点击监听器
    var dismissListener: OnDismissListener? = null//点击监听器
    /**
     * The disconnect button calls this with null. Whether this field is null also decides the
     * divider's visibility in convertView.
     */
    var disconnectListener: OnItemClickListener? = null//点击监听器
    /**
     * Read once when convertView builds the adapter, so assigning a new list afterwards does not
     * reach the rows.
     */
    var datas: List<CastDeviceInfo>? = null//数据

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brought back by the system (rotation, restored process), the dialog has no devices and no
        // listeners, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun convertView(holder: DialogViewHolder?, dialog: BaseDialogFragment?) {
        holder?.getView<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context).apply {
                orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
            }
            // Adapter captures datas and listener as they are at this moment. Both must be set
            // before the view is built, or rows report to a stale or null listener.
            it.adapter = Adapter(datas, listener)
            it.addItemDecoration(ItemDecoration())
        }
        //关闭按钮点击事件
        holder?.getView<View>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
            // dismiss() runs before the callback, so the listener receives a dialog that is
            // already closing.
            dismissListener?.dismiss(this)
        }
        //断开连接按钮点击事件
        holder?.getView<View>(R.id.tv_disconnect)?.setOnClickListener {
            dismiss()
            disconnectListener?.onItemClick(null)
        }
        // Only the divider follows disconnectListener here; the tv_disconnect button keeps
        // whatever visibility the layout gives it.
        holder?.getView<View>(R.id.v_divider)?.visibility = if (disconnectListener == null) {
            android.view.View.GONE
        } else {
            android.view.View.VISIBLE
        }

    }

    fun show() {
        setGravity(Gravity.CENTER).show(mFragmentManager)
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_screen_found
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 适配器
     */
    class Adapter(var datas: List<CastDeviceInfo>?, var listener: OnItemClickListener?) :
        androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
        /**
         * A null list counts as empty, so no rows are bound.
         */
        override fun getItemCount(): Int = datas?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val textView = TextView(parent.context)
            textView.layoutParams =
                androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(48f))
            // This is only an initial color; onBindViewHolder replaces it with black_30 on every
            // bind.
            textView.setTextColor(parent.context.resources.getColor(R.color.black))
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(R.drawable.bg_tv_bt_08)
            return VH(textView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val data = datas?.get(position)
            // Used when the list entry or its name is null.
            holder.textView.text = data?.hpplayLinkName ?: "未找到设备"
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            holder.textView.setTextColor(holder.textView.context.resources.getColor(R.color.black_30))
            // The click listener is set again on each bind, so a recycled row reports the device
            // it currently shows.
            holder.textView.setOnClickListener {
                listener?.onItemClick(data)
            }
        }
    }

    /**
     * 条目点击
     */
    interface OnItemClickListener {
        fun onItemClick(data: CastDeviceInfo?)
    }

    /**
     * 点击消失
     */
    interface OnDismissListener {
        fun dismiss(dialog: ScreenFoundDialog)
    }

    class VH(var textView: TextView) : androidx.recyclerview.widget.RecyclerView.ViewHolder(textView)

    /**
     * 分割线
     */
    class ItemDecoration : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

        val paint = Paint()

        init {
            paint.color = Color.parseColor("#EEEEEE")
        }

        /**
         * Drawn over the children, so the lines stay visible above the rows' backgrounds.
         */
        override fun onDrawOver(c: Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
            for (index in 0 until parent.childCount) {
                val view = parent.getChildAt(index)
                // Each visible child gets a line starting at its top edge on the left and ending
                // one pixel lower at the parent's right edge. This includes the first row, so a
                // line also sits above it.
                val y = view.top.toFloat()
                c.drawLine(0f, y, parent.width - 0f, y + 1, paint)
            }
        }
    }
}
