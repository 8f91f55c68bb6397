/*
 * Builds a rounded GradientDrawable with a fill and a stroke; both colors go through
 * Color.parseColor, which throws on a null or unparseable string.
 */
package com.velnovel.fengyouhui.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * Description:动态生成shape背景的工具类
 */
object ShapeFactory {
     fun createStrokedRoundRect(cornerRadius:Float,fillColor:String?,borderSize:Int,borderColorString:String?):GradientDrawable?{
        val shape = GradientDrawable()
        shape.cornerRadius = cornerRadius
        shape.setColor(Color.parseColor(fillColor))
        shape.setStroke(borderSize,Color.parseColor(borderColorString))
        return shape
    }

}
