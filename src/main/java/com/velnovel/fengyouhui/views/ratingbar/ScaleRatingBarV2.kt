/*
 * A ScaleRatingBar variant that changes how each star view is sized and created.
 * generatePartialViewLayoutParams uses mStarWidth and mStarHeight, and falls back to WRAP_CONTENT
 * when either is 0. It gives every star a right margin of mPadding except the one whose id equals
 * mNumStars. getPartialView builds a plain PartialView, tags it with its id and sets its filled
 * and empty drawables.
 */
package com.velnovel.fengyouhui.views.ratingbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

class ScaleRatingBarV2 : ScaleRatingBar {
    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun generatePartialViewLayoutParams(ratingViewId: Int): ViewGroup.LayoutParams {
        val tempWidth = if (mStarWidth == 0) ViewGroup.LayoutParams.WRAP_CONTENT else mStarWidth
        val tempHeight = if (mStarHeight == 0) ViewGroup.LayoutParams.WRAP_CONTENT else mStarHeight
        val layoutParams = RelativeLayout.LayoutParams(tempWidth, tempHeight)

        if (ratingViewId != mNumStars) {
            layoutParams.rightMargin = mPadding
        }

        return layoutParams
    }

    override fun getPartialView(
        ratingViewId: Int,
        filledDrawable: Drawable?,
        emptyDrawable: Drawable?
    ): PartialView? {
        val partialView = PartialView(context)

        partialView.setTag(ratingViewId)
        partialView.setFilledDrawable(filledDrawable)
        partialView.setEmptyDrawable(emptyDrawable)

        return partialView
    }
}
