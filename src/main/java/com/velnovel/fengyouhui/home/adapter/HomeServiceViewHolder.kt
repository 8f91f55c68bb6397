/*
 * Shows a closable service card on the home list. Whether it shows depends on stored login and
 * activation state and a global enable flag. bind checks those preferences first and hides the
 * container when the user is logged out or activated. Otherwise it takes the booth's first
 * resource and copies logo, colors and texts from that resource's JSON binding string into the
 * views. The button handler picks the page call from that stored resource, the close handler posts
 * an EventBus message, and both record click events.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.MessageEvent
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.AppConstants
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.entities.AppConstants as Constants
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.ShapeFactory
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 医生服务
 */
class HomeServiceViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {

    /**
     * All view lookups may return null, so every later use goes through a safe call.
     */
    private val titleView = itemView.findViewById<TextView>(com.dratezo.call.R.id.tv_title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.tv_subtitle_begin)
    private val buttonView = itemView.findViewById<TextView>(R.id.tv_purchase)
    private val logoView = itemView.findViewById<ImageView>(R.id.iv_logo)
    private val closeView = itemView.findViewById<ImageView>(R.id.iv_close)

    private val container = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)

    /**
     * Set on each full bind from the booth's first resource, and read later by onButtonClick; null
     * when the booth has none.
     */
    private var resource: HomeBoothsResource? = null

    override fun bind(dataBean: BaseHomeDataBean) {
        //未登录时不展示业务区
        val isLogin = SpUtils.getPreference(App.getInstance(), Constants.loginStateKey, false) as Boolean
        // Returning here skips filling the views and setting the click listeners, so a hidden card
        // keeps its earlier content.
        if (!isLogin) {
            container?.visibility = View.GONE
            return
        }
        // A missing preference counts as 0, meaning not activated.
        val activeStatus = SpUtils.getPreference(App.getInstance(), AppConstants.familyDoctorActivateStatusKey, 0) as Int
        if (activeStatus == 1) {
            //已激活，不展示
            container?.visibility = View.GONE
            return
        } else {
            // With the flag off, the card is hidden but bind still fills the views and sets the
            // listeners below.
            if (AppConstants.isEnabled) {
                container?.visibility = View.VISIBLE
            } else {
                container?.visibility = View.GONE
            }
        }
        dataBean.wrapBean?.also {
            // Any wrapBean that is not a Booth fails this cast with a ClassCastException.
            val booth = it as Booth
            val resource = booth.resourceModule?.resources?.getOrNull(0)
            this.resource = resource
            resource?.also {
                val binding = it.binding
                if (binding != null) {
                    // The org.json constructor throws JSONException on malformed text. Each key
                    // below is optional, and a missing key leaves that view's previous content in
                    // place.
                    val bindingObject = JSONObject(binding)
                    if (bindingObject.has("logo")) {
                        val logo = bindingObject["logo"]
                        // Values are cast to String, so a non-string JSON value for any of these
                        // keys throws.
                        ImageLoader.loadIcon(activity, logo as String, logoView)
                    }
                    if (bindingObject.has("iconBackColor")) {
                        val backColor = bindingObject["iconBackColor"]
                        logoView?.run {
                            // The same color string fills both color arguments, with the dp_8
                            // dimension as the first argument.
                            background = ShapeFactory.createStrokedRoundRect(
                                activity.resources.getDimension(R.dimen.dp_8),
                                backColor as String,
                                0,
                                backColor
                            )
                        }
                    }
                    if (bindingObject.has("title")) {
                        val title = bindingObject["title"]
                        titleView?.setText(title as String)
                    }
                    if (bindingObject.has("subTitle")) {
                        val subtitle = bindingObject["subTitle"]
                        subtitleView?.setText(subtitle as String)
                    }
                    if (bindingObject.has("buttonName")) {
                        val buttonName = bindingObject["buttonName"]
                        buttonView?.setText(buttonName as String)
                    }
                    if (bindingObject.has("buttonColor")) {
                        val buttonColor = bindingObject["buttonColor"]
                        buttonView?.run {
                            // The button background is built the same way as the logo's, but with
                            // the dp_20 dimension.
                            background = ShapeFactory.createStrokedRoundRect(
                                activity.resources.getDimension(R.dimen.dp_20),
                                buttonColor as String,
                                0,
                                buttonColor
                            )
                        }
                    }
                }
            }
        }

        // The listeners read the holder at click time, so a click uses the most recently bound
        // resource.
        buttonView?.setOnClickListener { onButtonClick(this) }
        closeView?.setOnClickListener { onCloseClick(it) }
    }

    override fun reportExposure() {
        // No flag guards this call, so each invocation sends another exposure event.
        super.reportExposure()
        SensorsTracker.getInstance().trackExposure(
            "17_001_016_000_02",
            "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u5bb6\u533b\u670d\u52a1_\u65e0\u70b9\u4f4d_\u66dd\u5149"
        )
    }

    companion object {
        fun create(viewGroup: ViewGroup): HomeBaseViewHolder {
            return HomeServiceViewHolder.let {
                val inflater = LayoutInflater.from(viewGroup.context)
                val view = inflater.inflate(R.layout.layout_viewholder_doctor_activate, viewGroup, false)
                HomeServiceViewHolder(view)
            }
        }

        @JvmStatic
        private fun onButtonClick(holder: HomeServiceViewHolder) {
            // A true nativeHeadRequired uses open. A false or null value uses openWithMode with
            // mode 5. A null resource falls back to open.
            holder.resource?.run {
                if (this.nativeHeadRequired == true) {
                    PageJumper.open(holder.activity, "", AppConstants.defaultText)
                } else {
                    PageJumper.openWithMode(holder.activity, "", AppConstants.defaultText, 5, null, false)
                }
            } ?: kotlin.run {
                //没有资源位时走默认逻辑
                PageJumper.open(holder.activity, "", AppConstants.defaultText)
            }
            SensorsTracker.getInstance().trackClick(
                "17_001_016_001_01",
                "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u5bb6\u533b\u670d\u52a1_\u6309\u94ae\u4e3b\u4f53_\u70b9\u51fb"
            )
        }

        @JvmStatic
        private fun onCloseClick(view: View) {
            // The card is not hidden here; the handler only posts event code 26 on the default
            // EventBus and records the click.
            val messageEvent = MessageEvent(26, null)
            EventBus.getDefault().post(messageEvent)
            SensorsTracker.getInstance().trackClick(
                "17_001_016_002_01",
                "\u60a3\u8005APP\u4e3b\u7aef_APP\u9996\u9875_\u5bb6\u533b\u670d\u52a1_\u6309\u94ae\u53c9\u53f7_\u70b9\u51fb"
            )
        }
    }
}
