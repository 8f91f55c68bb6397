package com.velnovel.fengyouhui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the digit images of ClickCountOverlay's count side by side, one 18dp wide image per digit.
 */
class DigitsRollerAdapter(private val context: Context?, private val drawables: List<Drawable>) :
    RecyclerView.Adapter<DigitsRollerAdapter.DigitHolder>() {

    class DigitHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitHolder {
        val imageView = ImageView(context ?: parent.context)
        val width = (18 * parent.resources.displayMetrics.density + 0.5f).toInt()
        imageView.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.adjustViewBounds = true
        return DigitHolder(imageView)
    }

    override fun onBindViewHolder(holder: DigitHolder, position: Int) {
        holder.imageView.setImageDrawable(drawables[position])
    }

    override fun getItemCount(): Int = drawables.size
}
