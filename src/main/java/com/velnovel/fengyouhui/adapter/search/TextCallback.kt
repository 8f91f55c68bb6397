/*
 * Declares a one-method callback that is handed a text value which may be null.
 */
package com.velnovel.fengyouhui.adapter.search

interface TextCallback {
    fun accept(text: String?)
}
