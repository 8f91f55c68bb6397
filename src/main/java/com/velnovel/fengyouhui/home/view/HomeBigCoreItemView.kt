/*
 * Inflates a core item card and fills its image, title and subtitle from a booth resource.
 */
package com.velnovel.fengyouhui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.utils.ImageLoader

class HomeBigCoreItemView(context:Context, attrs: AttributeSet?):ConstraintLayout(context,attrs) {

    //顶部图片
    var itemImageView : ImageView?=null
    //第一行标题
    var itemTitleTextView : TextView?=null
    //第二行标题
    var itemSubTitleTextView : TextView?=null

    init {
        // Attaching to this ConstraintLayout makes the inflated views its children, so
        // findViewById below can locate them.
        LayoutInflater.from(context).inflate(R.layout.item_home_big_core_pager,this,true)
        itemImageView = findViewById(R.id.itemImageView)
        itemTitleTextView = findViewById(R.id.itemTitleTextView)
        itemSubTitleTextView = findViewById(R.id.itemSubTitleTextView)
        // Only the first-line title gets the shared FontManager typeface.
        itemTitleTextView?.typeface = FontManager.getInstance().typeface
    }

    fun setResourceMoudle(boothsResouce: HomeBoothsResource?) {
        // A null resource returns early and leaves the previously shown content in place.
        boothsResouce ?: return
        ImageLoader.load(context, boothsResouce?.bgmUrl, itemImageView, R.color.whole_bg_color)
        // A null name or subName sets the TextView text to null, which displays as empty.
        itemTitleTextView?.text = boothsResouce?.name
        itemSubTitleTextView?.text = boothsResouce?.subName
    }
}
