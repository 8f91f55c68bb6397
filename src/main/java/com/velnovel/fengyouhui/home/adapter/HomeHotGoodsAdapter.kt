/*
 * Binds a hot-goods booth whose goods details arrive as a JSON string in the booth's binding
 * field, parsed into HomeHotGoodsBean on every bind. The price shows the coupon price with a
 * coupon tag when one applies, and the retail price otherwise. A prescription item, once
 * AppStaticConfig reports agreement, shows a blurred image and its common name. When parsing
 * yields no bean, price, name and image are reset to defaults. A click routes with the raw booth
 * item and then tracks the parsed goods name and sku id.
 */
package com.velnovel.fengyouhui.home.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.milatro.common.utils.ImageUrlUtils
import com.velnovel.fengyouhui.utils.NumberFormatUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.bean.HomeHotGoodsBean
import com.velnovel.fengyouhui.home.model.AppStaticConfig
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.SensorsTracker
import jp.wasabeef.glide.transformations.BlurTransformation

class HomeHotGoodsAdapter(data: MutableList<HomeBoothsResource>?) :
    BaseQuickAdapter<HomeBoothsResource, BaseViewHolder>(R.layout.item_home_goods, data) {

    override fun convert(viewHolder: BaseViewHolder, item: HomeBoothsResource?) {
        val goodsImage = viewHolder.getView<ShapeableImageView>(R.id.iv_image)
        val goodsNameText = viewHolder.getView<TextView>(R.id.tv_goods_name)
        val goodsTagText = viewHolder.getView<TextView>(R.id.tv_goods_tag)
        val priceText = viewHolder.getView<TextView>(R.id.tv_price)
        val couponTag = viewHolder.getView<TextView>(R.id.tv_coupon_tag)

        var goodsBean: HomeHotGoodsBean? = null

        // Any parsing exception is swallowed and goodsBean stays null. In that case price and name
        // are cleared and the default image is shown, but the click listener below is still installed.
        try {
            val jsonStr: String? = item?.binding
            goodsBean = GsonUtils.fromJson(jsonStr, HomeHotGoodsBean::class.java)
        } catch (e: Exception) {
        }

        // Both the tag and price texts use the DIN font from FontManager.
        goodsTagText?.apply { this.typeface = FontManager.getInstance().getDinFont() }
        priceText?.apply { this.typeface = FontManager.getInstance().getDinFont() }

        // The image gets 5dp rounded corners on each bind, whether or not a bean was parsed.
        goodsImage.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(DensityUtils3.dp2pxFloat(5f)).build()
        goodsBean?.apply {
            // A coupon price of 0 still counts: 0 >= 0, so 0 is formatted and the tag is shown; a
            // price of -1 falls to the retail branch.
            if (couponPrice != null && couponPrice!! >= 0) {//优惠券不为空且大于等于0，显示券后价
                priceText?.text = NumberFormatUtils.formatPrice(couponPrice!!.toDouble())
                couponTag?.visibility = View.VISIBLE
            } else {//优惠券为空或小于0，显示单价
                priceText?.text =
                    retailPrice?.let { NumberFormatUtils.formatPrice(it.toDouble()) }
                couponTag?.visibility = View.GONE
            }

            // Both conditions must hold for commonName and the BlurTransformation(28) image to be used; otherwise
            // goodsName is shown with the plain placeholder load.
            if (prescription == true && AppStaticConfig.getInstance().isAgreed) {
                Glide.with(viewHolder.itemView.context)
                    .load(
                        mainPic?.let { ImageUrlUtils.resizeUrl(it, DensityUtils3.dp2px(90f)) }
                    )
                    .placeholder(R.drawable.icon_logo_default)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(28)))
                    .into(goodsImage)
                goodsNameText?.text = commonName
            } else {
                goodsNameText?.text = goodsName

                ImageLoader.loadWithPlaceholder(
                    viewHolder.itemView.context,
                    mainPic?.let { ImageUrlUtils.resizeUrl(it, DensityUtils3.dp2px(90f)) },
                    goodsImage,
                    R.drawable.icon_logo_default
                )
            }
        } ?: run {
            priceText?.text = null
            couponTag?.visibility = View.GONE
            goodsNameText?.text = null
            // Clearing the Glide request first stops an in-flight load from an earlier bind from
            // replacing the default image set next.
            Glide.with(viewHolder.itemView.context).clear(goodsImage)
            goodsImage.setImageResource(R.drawable.icon_logo_default)
        }

        viewHolder.itemView.setOnClickListener {
            // Routing uses the booth item itself, not the parsed bean, so the click still routes
            // when parsing failed.
            RouteHelper.routeByBooth(it.context as? Activity, item)
            // layoutPosition is read when the click happens; a missing name or sku id is sent as
            // an empty string.
            SensorsTracker.getInstance().trackClick(
                "17_001_008_000_01",
                "患者APP主端_APP首页_热销商品_无点位_点击",
                "sku_name",
                goodsBean?.goodsName ?: "",
                "sku_id",
                goodsBean?.skuId ?: "",
                "position_num",
                viewHolder.layoutPosition
            )
        }

    }
}
