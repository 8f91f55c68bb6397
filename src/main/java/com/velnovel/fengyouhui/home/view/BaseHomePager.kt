/*
 * Provides a FrameLayout base with code and XML constructors for the home page views.
 */
package com.velnovel.fengyouhui.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BaseHomePager: FrameLayout {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}
}
