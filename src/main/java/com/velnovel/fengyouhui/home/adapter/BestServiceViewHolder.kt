/*
 * Binds one home-page "best service" booth to a fixed grid of rounded images, choosing between a
 * two-slot layout and a three-slot layout. The choice depends on whether the booth has a pack list
 * and which family-doctor images it has. The constructor sizes all five images from the holder's
 * content width. bind stores the Booth, sets visibility, loads images and wires click routing plus
 * click tracking. reportExposure later reads that stored Booth, uses the same layout rule to
 * decide which on-screen images to report, and then clears the booth's exposure flag so each booth
 * is reported once.
 */
package com.velnovel.fengyouhui.home.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SensorsTracker

class BestServiceViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {
    /**
     * Set only by a successful bind; reportExposure returns at once while this is still null.
     */
    private var booth: Booth? = null
    private val titleView: TextView = itemView.findViewById(R.id.tv_best_service_title)
    private val serviceOneImage: ShapeableImageView = itemView.findViewById(R.id.iv_special_service_one)   //医生图
    private val serviceTwoImage: ShapeableImageView = itemView.findViewById(R.id.iv_special_service_two)
    private val serviceThreeImage: ShapeableImageView = itemView.findViewById(R.id.iv_special_service_three)
    private val allServiceView: TextView = itemView.findViewById(R.id.tv_all_home_best_service)
    private val twoLinearLayout: LinearLayout = itemView.findViewById(R.id.ll_two_best_service)
    private val serviceFourImage: ShapeableImageView = twoLinearLayout.findViewById(R.id.iv_special_service_four)
    private val serviceFiveImage: ShapeableImageView = twoLinearLayout.findViewById(R.id.iv_special_service_five)

    private val iconImage: ShapeableImageView = itemView.findViewById(R.id.iv_best_service_icon)

    /**
     * Pixel radius shared by every image's shape model, so all five slots get the same rounded
     * corners.
     */
    private var cornerRadius = DensityUtils3.dp2px(8f)
    private var imageWidth: Int = 0

    init {
        titleView.typeface = FontManager.getInstance().getTypeface()

        // Two columns fill the content width minus 32dp of spacing. For example, contentWidth 1000
        // with dp2px(32f) returning 96 gives (1000 - 96) / 2 = 452 px per column.
        imageWidth = (contentWidth - DensityUtils3.dp2px(32f)) / 2
        with(serviceOneImage) {
            shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius.toFloat()).build()
            layoutParams?.width = imageWidth
            // The large slot keeps a 159.5:158 ratio, so a 452 px width gives 452 / 159.5 * 158 ≈
            // 447.7, truncated to 447 px.
            layoutParams?.height = (imageWidth / 159.5f * 158).toInt()
        }
        with(serviceTwoImage) {
            shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius.toFloat()).build()
            layoutParams?.width = imageWidth
            // The small slots use 159.5:75, so a 452 px width gives about 212 px, roughly half the
            // large slot's height. When a view has no layout params, the safe-call skips sizing
            // and the inflated size stays.
            layoutParams?.height = (imageWidth / 159.5f * 75).toInt()
        }
        with(serviceThreeImage) {
            shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius.toFloat()).build()
            layoutParams?.width = imageWidth
            layoutParams?.height = (imageWidth / 159.5f * 75).toInt()
        }

        with(serviceFourImage) {
            shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius.toFloat()).build()
            layoutParams?.width = imageWidth
            layoutParams?.height = (imageWidth / 159.5f * 75).toInt()
        }

        with(serviceFiveImage) {
            shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius.toFloat()).build()
            layoutParams?.width = imageWidth
            layoutParams?.height = (imageWidth / 159.5f * 75).toInt()
        }
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        val mData = dataBean.wrapBean
        // Any other wrapBean type leaves the views and the stored booth exactly as the previous
        // bind left them.
        if (mData !is Booth) {
            return
        }
        booth = mData

        val resourceModule = mData.resourceModule
        if (resourceModule != null) {
            // Only an explicit true shows the "all services" link; false or null hides it.
            if (resourceModule.showMore == true) {
                allServiceView.visibility = View.VISIBLE
            } else {
                allServiceView.visibility = View.GONE
            }
            // The route target is built only at click time, from the "more" fields of the
            // resourceModule captured in this bind.
            allServiceView.setOnClickListener {
                val resource = HomeBoothsResource()
                resource.jumpType = resourceModule.moreJumpType
                resource.jumpUrl = resourceModule.moreUrl
                resource.wxAppId = resourceModule.wxAppId
                resource.loginRequired = resourceModule.moreLoginRequired
                resource.nativeHeadRequired = resourceModule.moreNativeHeadRequired
                RouteHelper.routeByBooth(itemView.context as? Activity, resource)

            }
        } else {
            allServiceView.visibility = View.GONE
            // Clearing the listener stops a recycled holder from routing with an older booth's
            // module.
            allServiceView.setOnClickListener(null)
        }

        // Hidden first, so a label from a previously bound booth never stays visible when this one
        // has none.
        iconImage.visibility = View.GONE
        val resModule = booth?.resourceModule
        if (resModule != null){
            val imgUrl = resModule.label
            if (imgUrl.isNullOrEmpty().not()){
                iconImage.visibility = View.VISIBLE
                loadImage(itemView.context, imgUrl, iconImage)
            }
        }

        titleView.text = dataBean.boothsName
        // This returns early only when there is no pack and the cache flag is exactly false. A
        // null flag falls through. The title is already set at this point.
        if (booth?.packBean == null && booth?.cacheBestServiceBooth == false) {
            return
        }

        //精选服务
        val packListBeans = booth?.packBean?.packList
        val resourceList = booth?.bestServiceDataBean?.resourceList
        val familyService = booth?.bestServiceDataBean?.familyDoctorResource //家医服务图片
        val familyExtService = booth?.bestServiceDataBean?.familyDoctorExtResource //家医问诊图片


        //无可展示的家医图片时只显示两个资源位
        val serviceNull = if (packListBeans?.isEmpty() != false) {
            familyExtService == null && familyService == null
        } else {
            familyService == null
        }

        if (serviceNull) {
            // In the two-slot layout, resourceList entries 0 and 1 fill slots four and five, and
            // are tracked as positions 0 and 1.
            twoLinearLayout.visibility = View.VISIBLE
            serviceOneImage.visibility = View.GONE
            serviceTwoImage.visibility = View.GONE
            serviceThreeImage.visibility = View.GONE

            val fourResource = resourceList?.getOrNull(0)
            if (fourResource != null) {
                loadImage(itemView.context, fourResource.bgmUrl, serviceFourImage)
            }
            // The listener is set whether or not an entry exists, and captures whatever getOrNull
            // returned.
            serviceFourImage.setOnClickListener {
                RouteHelper.routeByBooth(itemView.context as? Activity, fourResource)
                SensorsTracker.instance.trackClick("17_001_006_002_01", "患者APP主端_APP首页_精选服务_资源位_点击",
                    "position_name", fourResource?.name ?: "",
                    "position_num", 0)
            }

            val fiveResource = resourceList?.getOrNull(1)
            if (fiveResource != null) {
                loadImage(itemView.context, fiveResource.bgmUrl, serviceFiveImage)
            }
            serviceFiveImage.setOnClickListener {
                RouteHelper.routeByBooth(itemView.context as? Activity, fiveResource)
                SensorsTracker.instance.trackClick("17_001_006_002_01", "患者APP主端_APP首页_精选服务_资源位_点击",
                    "position_name", fiveResource?.name ?: "",
                    "position_num", 1)
            }
        } else {
            // In the three-slot layout, the large slot shows a family-doctor image and the two
            // small slots show resourceList entries 0 and 1.
            twoLinearLayout.visibility = View.GONE
            serviceOneImage.visibility = View.VISIBLE
            serviceTwoImage.visibility = View.VISIBLE
            serviceThreeImage.visibility = View.VISIBLE

            // This tracks which image the large slot shows. The ext image is used when the
            // family-service image is missing. Here that can only happen with an empty pack list
            // and a non-null ext image. The ext image is also used when the pack list is non-empty
            // and an ext image exists. Otherwise the family-service image is shown and this stays
            // true.
            var isFamilyDoctorInquiry = true
            loadImage(itemView.context, if (familyService == null){
                isFamilyDoctorInquiry = false
                familyExtService?.bgmUrl
            }else {
                if (!packListBeans.isNullOrEmpty() && familyExtService != null){
                    isFamilyDoctorInquiry = false
                    familyExtService.bgmUrl
                }else {
                    familyService.bgmUrl
                }
            }, serviceOneImage)

            // The lambda reads the flag when clicked. By then it has its final value from the
            // expression above. Its value picks both the route target and which tracking event is
            // sent.
            serviceOneImage.setOnClickListener {
                if (isFamilyDoctorInquiry) {
                    RouteHelper.routeByBooth(itemView.context as? Activity, familyService)
                    SensorsTracker.instance.trackClick("17_001_006_001_01", "患者APP主端_APP首页_精选服务_功能位_点击",
                        "position_name", familyService?.name?:"",
                        "position_num", 0)
                } else {
                    RouteHelper.routeByBooth(itemView.context as? Activity, familyExtService)
                    SensorsTracker.instance.trackClick("17_001_006_002_01", "患者APP主端_APP首页_精选服务_资源位_点击",
                        "position_name", familyExtService?.name?:"",
                        "position_num", 0)
                }
            }
            val twoResource = resourceList?.getOrNull(0)
            if (twoResource != null) {
                loadImage(itemView.context, twoResource.bgmUrl, serviceTwoImage)
            }
            serviceTwoImage.setOnClickListener {
                RouteHelper.routeByBooth(itemView.context as? Activity, twoResource)
                SensorsTracker.instance.trackClick("17_001_006_002_01", "患者APP主端_APP首页_精选服务_资源位_点击",
                    "position_name", twoResource?.name ?: "",
                    "position_num", if (packListBeans.isNullOrEmpty()) 0 else 1)
            }
            val threeResource = resourceList?.getOrNull(1)
            if (threeResource != null) {
                loadImage(itemView.context, threeResource.bgmUrl, serviceThreeImage)
            }
            serviceThreeImage.setOnClickListener {
                RouteHelper.routeByBooth(itemView.context as? Activity, threeResource)
                SensorsTracker.instance.trackClick("17_001_006_002_01", "患者APP主端_APP首页_精选服务_资源位_点击",
                    "position_name", threeResource?.name ?: "",
                    "position_num", if (packListBeans.isNullOrEmpty()) 1 else 2)
            }
        }
    }

    override fun reportExposure() {
        val booth = booth ?: return
        // needExposureBury must be exactly false to skip; null still reports.
        if (booth.needExposureBury == false) {
            return
        }
        val packListBeans = booth?.packBean?.packList
        val noFamilyService = packListBeans?.isEmpty() != false

        val resourceList = booth?.bestServiceDataBean?.resourceList
        val familyService = booth?.bestServiceDataBean?.familyDoctorResource //家医服务图片
        val familyExtService = booth?.bestServiceDataBean?.familyDoctorExtResource //家医问诊图片

        // The pack list and the two family images decide which set of slots is checked for exposure.
        val resourceNull = if (noFamilyService) familyExtService == null && familyService == null else familyService == null  //是否显示资源位

        if (resourceNull) {
            val rect = Rect()
            // getGlobalVisibleRect returns whether any part of the view is on screen. The shared
            // Rect is overwritten and only the booleans are used.
            val twoTotal = serviceFourImage.getGlobalVisibleRect(rect)
            val threeTotal = serviceFiveImage.getGlobalVisibleRect(rect)
            if (twoTotal) {

                val any = resourceList?.getOrNull(0)
                SensorsTracker.instance.trackExposure("17_001_006_002_02", "患者APP主端_APP首页_精选服务_资源位_曝光",
                    "position_name", any?.name ?: "",
                    "position_num", 0)
            }
            if (threeTotal) {
                val any = resourceList?.getOrNull(1)
                SensorsTracker.instance.trackExposure("17_001_006_002_02", "患者APP主端_APP首页_精选服务_资源位_曝光",
                    "position_name", any?.name ?: "",
                    "position_num", 1)
            }
        } else {

            val rect = Rect()
            val oneTotal = serviceOneImage.getGlobalVisibleRect(rect)
            val twoTotal = serviceTwoImage.getGlobalVisibleRect(rect)
            val threeTotal = serviceThreeImage.getGlobalVisibleRect(rect)

            if (oneTotal) {
                // The argument is true exactly when bind would set isFamilyDoctorInquiry. That
                // happens when the family-service image exists and either there is no pack list or
                // no ext image.
                trackExposure(familyService != null && (noFamilyService || familyExtService == null))
            }
            if (twoTotal) {
                // Names for the small slots come from resourceModule.resources at indexes 1 and 2,
                // not from resourceList. The position numbers follow the same shift as bind.
                val any = booth?.resourceModule?.resources?.getOrNull(1)
                SensorsTracker.instance.trackExposure("17_001_006_002_02", "患者APP主端_APP首页_精选服务_资源位_曝光",
                    "position_name", any?.name ?: "",
                    "position_num", if (noFamilyService) 0 else 1)
            }
            if (threeTotal) {
                val any = booth?.resourceModule?.resources?.getOrNull(2)
                SensorsTracker.instance.trackExposure("17_001_006_002_02", "患者APP主端_APP首页_精选服务_资源位_曝光",
                    "position_name", any?.name ?: "",
                    "position_num", if (noFamilyService) 1 else 2)
            }
        }

        // This marks the booth as reported. Later calls then return early until something sets the
        // flag again.
        booth?.needExposureBury = false
    }

    /**
     * The event id and name depend on haveDoctor, but both use the name from
     * resourceModule.resources index 0 and report position 0. An empty string is used when that
     * entry or its name is missing.
     */
    private fun trackExposure(haveDoctor: Boolean) {
        val resourceName: String = booth?.resourceModule?.resources?.getOrNull(0)?.name ?: ""
        if (haveDoctor) {
            SensorsTracker.instance.trackExposure("17_001_006_001_02", "患者APP主端_APP首页_精选服务_功能位_曝光",
                "position_name", resourceName,
                "position_num", 0)
        } else {
            SensorsTracker.instance.trackExposure("17_001_006_002_02", "患者APP主端_APP首页_精选服务_资源位_曝光",
                "position_name", resourceName,
                "position_num", 0)
        }
    }

    companion object Factory {
        fun createViewHolder(viewGroup: ViewGroup): HomeBaseViewHolder {
            // This inflates with the parent's layout params but does not attach (attachToRoot
            // false). The constructor's layoutParams sizing therefore has params to change.
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_home_best_service, viewGroup, false)
            return BestServiceViewHolder(view)
        }
    }
}
