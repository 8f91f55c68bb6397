/*
 * Binds one doctor entry of the search "recommended for you" list to a card view. createHolder
 * inflates the layout and builds the holder, the constructor looks up the child views once, and
 * bind fills them from a RecommendForYou bean each time the item is bound. bind turns praise,
 * service count and reply speed into a label followed by a value, with only the value coloured
 * orange. It also installs a click handler that logs a click event and opens DoctorIndexActivity,
 * then logs an exposure event. Search word, search id, tab position and tab name for both events
 * are read from shared preferences, so they must be stored there before binding.
 */
package com.velnovel.fengyouhui.fragment.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.SensorsTracker

import java.math.BigDecimal
import java.math.RoundingMode

class DoctorRecommendHolder : RecommendViewHolder {
    companion object DoctorRecommendCreator {
        /**
         * attachToRoot is false so the list, not the inflater, adds the view to the parent;
         * passing the parent still lets the layout's root parameters resolve against it.
         */
        fun createHolder(viewGroup: ViewGroup, activity: Activity): RecommendViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            return DoctorRecommendHolder(inflater.inflate(R.layout.doctor_index_recommend, viewGroup, false), activity)
        }
    }

    private val itemView: View
    /**
     * Each child view is found once in the constructor and stays nullable, so bind reaches every
     * one through a safe call and skips any id the layout lacks.
     */
    private var nameView: TextView? = null
    private var rankView: TextView? = null
    private var hospitalView: TextView? = null
    private var departmentView: TextView? = null
    private var cardLayout: ConstraintLayout? = null
    private var dividerView: View? = null
    private var introduceView: TextView? = null
    private var coverImage: ImageView? = null
    private var hospitalRankView: TextView? = null
    /**
     * Host activity that loads the cover image and starts the doctor page.
     */
    private val activity3: Activity

    private var praiseView: TextView? = null
    private var serviceNumView: TextView? = null
    private var replySpeedView: TextView? = null
    private var clickLayout: ConstraintLayout? = null

    constructor(itemView: View, activity: Activity) : super(itemView) {
        this.itemView = itemView
        this.activity3 = activity
        nameView = itemView.findViewById(R.id.tv_name)
        rankView = itemView.findViewById(R.id.tv_rank)
        hospitalView = itemView.findViewById(R.id.tv_hospital)
        departmentView = itemView.findViewById(R.id.tv_department)
        cardLayout = itemView.findViewById(R.id.rl_recommend_item)
        dividerView = itemView.findViewById(R.id.divider_recommend)
        introduceView = itemView.findViewById(R.id.tv_doctor_info)
        coverImage = itemView.findViewById(R.id.iv_doctor_pic)
        hospitalRankView = itemView.findViewById(R.id.tv_doctor_hospital_rank)
        praiseView = itemView.findViewById(R.id.praise)
        serviceNumView = itemView.findViewById(R.id.service_num)
        replySpeedView = itemView.findViewById(R.id.reply_speed)
        clickLayout = itemView.findViewById(R.id.clicklayout)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(dataBean: RecommendForYou, index: Int) {
        nameView?.typeface = FontManager.getInstance().getTypeface()
        nameView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        rankView?.typeface = FontManager.getInstance().getTypeface()
        rankView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        introduceView?.typeface = FontManager.getInstance().getTypeface()
        introduceView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        hospitalView?.typeface = FontManager.getInstance().getTypeface()
        departmentView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        // Both an empty name and the literal text "null" clear the title. Any other name is parsed
        // as HTML, so its markup shows as styling rather than as raw tags.
        if (TextUtils.isEmpty(dataBean.materialName) || "null" == dataBean.materialName) {
            nameView?.text = ""
        } else {
            nameView?.text = Html.fromHtml(dataBean.materialName.toString())
        }
        ImageLoader.loadRoundedImage(activity3, dataBean.materialThumbnailUrl, coverImage, 100)
        rankView?.text = dataBean.doctorRank
        departmentView?.text = dataBean.doctorDepartment
        hospitalRankView?.text = dataBean.doctorHospitalRank
        hospitalView?.text = dataBean.doctorHospital
        introduceView?.text = "擅长：${dataBean.doctorIntroduce}"

        // A null or empty praise value shows the "--" placeholder, which has no orange span.
        if (dataBean.doctorPraise == null || dataBean.doctorPraise == "") {
            praiseView?.setText("好评: " + "--")
        } else {
            var praiseStr = "好评: " + dataBean.doctorPraise
            val praiseSpanStr = SpannableString(praiseStr)
            //设置高亮样式
            val praiseStrColor = Color.parseColor("#ff6232")
            // Start offset 4 is the length of the "好评: " prefix (two characters, a colon and a
            // space), so only the value is coloured; for example "好评: 98%" colours just "98%". The
            // exclusive-exclusive flag keeps text inserted at either edge of the value uncoloured.
            praiseSpanStr.setSpan(ForegroundColorSpan(praiseStrColor), 4, praiseSpanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            praiseView?.setText(praiseSpanStr)
        }
        // Only zero gets the placeholder, and the branch below requires doctorServiceNum to be
        // non-null because it unwraps it with !!.
        if (dataBean.doctorServiceNum == 0) {
            serviceNumView?.setText("服务人次: " + "--")
        } else {
            var serviceStr = "服务人次: "
            var value: String
            if (dataBean.doctorServiceNum!! < 1000){
                value = "${dataBean.doctorServiceNum}"
            }else{
                val count: Int = dataBean.doctorServiceNum!!
                val thousands: Double = count / 1000.0
                // Building the BigDecimal from the Double's string form makes HALF_UP act on the
                // printed decimal digits, so "1.25" rounds to 1.3.
                var decimal = BigDecimal(thousands.toString())
                var num = decimal.setScale(1, RoundingMode.HALF_UP).toDouble().toString()
                value ="${num}K"
            }
            serviceStr += value
            val serviceSpanStr = SpannableString(serviceStr)
            //设置高亮样式
            val serviceStrColor = Color.parseColor("#ff6232")
            // Offset 6 is the length of "服务人次: ", so the colour covers only the number, for
            // example "1.2K".
            serviceSpanStr.setSpan(ForegroundColorSpan(serviceStrColor), 6, serviceSpanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            serviceNumView?.setText(serviceSpanStr)
        }

        // Only the empty string gets the placeholder. In the other branch, offset 6 is the length
        // of "回复速度: ", so only the speed text is coloured.
        if (dataBean.doctorReplySpeed == "") {
            replySpeedView?.setText("回复速度: " + "--")
        } else {
            var replySpeedStr = "回复速度: " + dataBean.doctorReplySpeed
            val replySpeedSpanStr = SpannableString(replySpeedStr)
            //设置高亮样式
            val priserColor = Color.parseColor("#ff6232")
            replySpeedSpanStr.setSpan(ForegroundColorSpan(priserColor), 6, replySpeedSpanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            replySpeedView?.setText(replySpeedSpanStr)
        }

        // The listener is replaced on every bind, so it always captures the current bean and
        // index. It logs the click with content type 5 before starting the doctor page with
        // materialId under doctorIdKey. The exposure event that follows is sent on every bind,
        // whether or not the card is clicked. It carries the same properties under a different
        // event id, and its position_num defaults to "0" instead of "".
        clickLayout?.setOnClickListener(View.OnClickListener {
            SensorsTracker.getInstance().trackClick("17_013_009_001_01", "患者APP主端_首页搜索结果页_为你推荐_推荐列表_点击", "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "")?.toString(),
                    "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
                    "index", index, "content_type", "5", "content_id", dataBean.materialId.toString(),
                    "content_url", dataBean.materialContentUrl.toString(), "position_num", SpUtils.getPreference(activity, AppConstants.searchTabPositionKey, "")?.toString(),
                    "position_name", SpUtils.getPreference(activity, AppConstants.searchTabNameKey, "")?.toString())
            var intent = Intent(activity3, DoctorIndexActivity::class.java)
            intent.putExtra(AppConstants.doctorIdKey, dataBean.materialId)
            activity3.startActivity(intent)
        })

        //曝光事件埋点
        SensorsTracker.getInstance().trackClick("17_013_009_001_02", "患者APP主端_首页搜索结果页_为你推荐_推荐列表_曝光",
                "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "")?.toString(),
                "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "")?.toString(),
                "index", index, "content_type", "5", "content_id", dataBean.materialId.toString(),
                "content_url", dataBean.materialContentUrl.toString(), "position_num", SpUtils.getPreference(activity, AppConstants.searchTabPositionKey, "0"),
                "position_name", SpUtils.getPreference(activity, AppConstants.searchTabNameKey, "")?.toString())
    }
}
