package com.dratezo.call.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Chronometer

/**
 * The call timer; the caller sets the text on each tick.
 */
class MyChronometer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chronometer(context, attrs)
