/*
 * Does nothing if context or content is null; web explicitly false opens content through
 * openWithOptions, while null or true uses PageJumper.open.
 */
package com.velnovel.fengyouhui.webscript

import android.content.Context
import com.model_middle.provider.MessageProvider
import com.velnovel.fengyouhui.utils.PageJumper

class MessageDisplay : MessageProvider {
    override fun show(context: Context?, content: String?, web: Boolean?) {
        if (context == null || content == null) return
        if (web != null && !web) {
            PageJumper.openWithOptions(context, null, content, 5, null, false)
        } else {
            PageJumper.open(context, "", content)
        }
    }
}
