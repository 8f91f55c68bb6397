package com.velnovel.fengyouhui.activity.login

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Uses a smaller text size while the field is empty and a larger one once text is entered.
 */
open class EditTextSizeWatcher(private val editText: EditText?) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val i = if (s == null || s.isEmpty()) 16 else 19
        // The setter calls setTextSize(float), which takes sp, so sizes are 16sp empty and 19sp
        // otherwise; a null editText does nothing.
        editText?.textSize = i.toFloat()
    }

    override fun afterTextChanged(s: Editable) {

    }
}
