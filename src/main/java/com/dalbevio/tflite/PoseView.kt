/*
 * Draws a detected pose as a skeleton over a view. updateData stores a Person and invalidates the
 * view. onDraw then connects twelve body-part pairs with lines and marks each keypoint outside
 * positions 0..4 with a filled circle. Both axes are scaled by showWidth / resultWidth and x is
 * shifted left by offset, so a caller must set showWidth and resultWidth before drawing for the
 * points to line up. Nothing is drawn when data is null or its score is below 0.3.
 */
package com.dalbevio.tflite

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.dalbevio.tflite.data.BodyPart
import com.dalbevio.tflite.data.KeyPoint
import com.dalbevio.tflite.data.Person

class PoseView @JvmOverloads constructor(
        context: Context, attr: AttributeSet, defStyle: Int = 0
) : View(context, attr, defStyle) {
    /**
     * Assigning this directly does not redraw; updateData also calls invalidate.
     */
    var data: Person? = null
    private var startKeypoint: KeyPoint? = null
    private var endKeypoint: KeyPoint? = null
    
    /**
     * Each pair becomes one line, and keyPoints is read by BodyPart.position, so its order must
     * follow those positions.
     */
    private val bodyPartPairs = listOf(
            BodyPart.LEFT_SHOULDER to BodyPart.LEFT_ELBOW,
            BodyPart.LEFT_ELBOW to BodyPart.LEFT_WRIST,
            BodyPart.RIGHT_SHOULDER to BodyPart.RIGHT_ELBOW,
            BodyPart.RIGHT_ELBOW to BodyPart.RIGHT_WRIST,
            BodyPart.LEFT_SHOULDER to BodyPart.RIGHT_SHOULDER,
            BodyPart.LEFT_SHOULDER to BodyPart.LEFT_HIP,
            BodyPart.RIGHT_SHOULDER to BodyPart.RIGHT_HIP,
            BodyPart.LEFT_HIP to BodyPart.RIGHT_HIP,
            BodyPart.LEFT_HIP to BodyPart.LEFT_KNEE,
            BodyPart.LEFT_KNEE to BodyPart.LEFT_ANKLE,
            BodyPart.RIGHT_HIP to BodyPart.RIGHT_KNEE,
            BodyPart.RIGHT_KNEE to BodyPart.RIGHT_ANKLE
    )
    
    val paintCircle: Paint = Paint().apply {
        strokeWidth = SizeUtils.dp2px(5f) * 1f
        color = Color.BLUE
        style = Paint.Style.FILL
    }
    val paintLine: Paint = Paint().apply {
        strokeWidth = SizeUtils.dp2px(4f) * 1f
        color = Color.BLUE
        style = Paint.Style.FILL
    }
    
    /**
     * showWidth / resultWidth is the scale factor, and the defaults of 1 leave coordinates
     * unscaled.
     */
    var showWidth = 1
    var resultWidth = 1
    var offset = 1f

    fun updateData(data: Person?) {
        this.data = data
        invalidate()
    }
    
    override fun onDraw(canvas: Canvas?) {
        data?.let {
            if (it.score < 0.3) return
        } ?: return
        // This is half the width excess. For example, showWidth 1080 and view width 720 give 180,
        // so model x 128 with resultWidth 256 lands at 128 * 1080 / 256 - 180 = 360, the view's
        // centre.
        offset = (showWidth - measuredWidth) / 2f
        // Scale model coordinates to the shown width and shift by the horizontal offset
        bodyPartPairs.forEach {
            startKeypoint = data?.keyPoints?.get(it.first.position)
            endKeypoint = data?.keyPoints?.get(it.second.position)
            canvas?.drawLine(
                    -offset + (startKeypoint?.coordinate?.x ?: 0f) * showWidth / resultWidth,
                    (startKeypoint?.coordinate?.y ?: 0f) * showWidth / resultWidth,
                    -offset + (endKeypoint?.coordinate?.x ?: 0f) * showWidth / resultWidth,
                    (endKeypoint?.coordinate?.y ?: 0f) * showWidth / resultWidth,
                    paintLine
            )
        }
        
        data?.keyPoints?.forEach {
            // Keypoints 0..4 get no circle
            if (it.bodyPart.position in (0..4)) {
                return@forEach
            }
            // The radius reuses paintCircle's 5dp stroke width in pixels.
            canvas?.drawCircle(
                    -offset + it.coordinate.x * showWidth / resultWidth,
                    it.coordinate.y * showWidth / resultWidth,
                    paintCircle.strokeWidth, paintCircle
            )
        }
        
        
    }
    
}
