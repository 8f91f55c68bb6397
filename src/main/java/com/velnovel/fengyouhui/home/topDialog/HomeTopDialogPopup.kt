/*
 * Shows a full-width drop-down popup that lists a booth's resources in a vertical list under an
 * anchor view. The constructor inflates the layout, makes the popup focusable and closable by
 * outside touches, and wires the close button. bindBooth must then supply the data and size the
 * list before toggleShow opens or closes the popup. The transparent background lets the layout's
 * own drawing show through.
 */
package com.velnovel.fengyouhui.home.topDialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.views.SmoothScrollLayoutManager

class HomeTopDialogPopup(private val context: Context) : PopupWindow(context) {

    private var recyclerView: RecyclerView? = null
    private var closeButton: ImageView? = null
    private var adapter: HomeTopUniversalItemAdapter? = null

    init {

        val inflater = LayoutInflater.from(context)

         contentView = inflater.inflate(R.layout.popwindow_home_top, null)
         recyclerView = contentView.findViewById(R.id.recyclerView)
         closeButton = contentView.findViewById(R.id.closeButton)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        isFocusable = true
        isOutsideTouchable = true

      // Sets the close button to the screen height less 44dp by writing into its current params
      // object.
      val  params = closeButton?.getLayoutParams() //取关闭按钮当前的布局参数
        params?.height = ScreenUtils.getScreenHeight()-DensityUtils3.dp(44F)


        closeButton?.setOnClickListener {
            dismissPopup()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.layoutManager = SmoothScrollLayoutManager(context)


    }


    fun dismissPopup(){
        dismiss()

    }
    fun bindBooth(booth: Booth?) {
        // A null booth, module or resource list returns early, so any earlier adapter and list
        // height stay unchanged.
        if (booth == null) return
        val resourceModule = booth.resourceModule ?: return
        val resources = resourceModule.resources ?: return
        adapter = HomeTopUniversalItemAdapter(resources)
        recyclerView?.adapter = adapter

        val params = recyclerView?.getLayoutParams() //取列表当前的布局参数
        // Each row counts as 67dp plus 13dp of padding, capped at 415dp. Three resources give
        // 3*67+13 = 214dp, and six give exactly 415dp, so any longer list scrolls inside that
        // height.
        params?.height = if (resources.size >= 6)DensityUtils3.dp(415F)else DensityUtils3.dp(resources.size *67F+13F)
    }

    fun toggleShow(anchorView: View) {
        if (isShowing) {
            dismissPopup()
        } else {
            showAsDropDown(anchorView,0,0)
        }
    }
}
