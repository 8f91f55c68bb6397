/*
 * Draws a four-bar signal indicator by giving each bar either an active or an inactive background
 * colour according to a signal-strength reading. setSignalData is the only public method and can
 * be called again whenever a new reading arrives.
 */
package com.velnovel.fengyouhui.views.ecg

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.velnovel.fengyouhui.R

class SignalStrengthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var mContext: Context? = null

    init {
        var mInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.signal_strength_view, this)
        initView()
        mContext = context
    }

    private fun initView() {
    }

    /**
     * The Int ranges are contiguous, so each value lights exactly one bar count. Values below -90
     * light 0 bars, -90..-80 light 1, -79..-70 light 2, -69..-60 light 3, and anything from -59
     * upward lights all 4.
     */
    fun setSignalData(data: Int) {

        // Values below -90, for example -95, set all four bars to the inactive colour.
        if (data < -90) {
            findViewById<TextView>(R.id.signalStrengthOne).setBackgroundColor(Color.parseColor("#CCCCCC"))
            findViewById<TextView>(R.id.signalStrengthTwo).setBackgroundColor(Color.parseColor("#CCCCCC"))
            findViewById<TextView>(R.id.signalStrengthThree).setBackgroundColor(Color.parseColor("#CCCCCC"))
            findViewById<TextView>(R.id.signalStrengthFour).setBackgroundColor(Color.parseColor("#CCCCCC"))
        } else if (data in -90..-80) {
            findViewById<TextView>(R.id.signalStrengthOne).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthTwo).setBackgroundColor(Color.parseColor("#CCCCCC"))
            findViewById<TextView>(R.id.signalStrengthThree).setBackgroundColor(Color.parseColor("#CCCCCC"))
            findViewById<TextView>(R.id.signalStrengthFour).setBackgroundColor(Color.parseColor("#CCCCCC"))
        } else if (data in (-79..-70)) {
            findViewById<TextView>(R.id.signalStrengthOne).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthTwo).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthThree).setBackgroundColor(Color.parseColor("#CCCCCC"))
            findViewById<TextView>(R.id.signalStrengthFour).setBackgroundColor(Color.parseColor("#CCCCCC"))
        } else if (data in -69..-60) {
            findViewById<TextView>(R.id.signalStrengthOne).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthTwo).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthThree).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthFour).setBackgroundColor(Color.parseColor("#CCCCCC"))
        } else {
            findViewById<TextView>(R.id.signalStrengthOne).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthTwo).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthThree).setBackgroundColor(Color.parseColor("#4C7FFF"))
            findViewById<TextView>(R.id.signalStrengthFour).setBackgroundColor(Color.parseColor("#4C7FFF"))
        }
    }

}
