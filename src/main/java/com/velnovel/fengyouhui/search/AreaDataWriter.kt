/*
 * Saves the given JSON text as areadatas.json through FileUtils2 with the application context; a
 * null text throws at json!! and is swallowed like any save error.
 */
package com.velnovel.fengyouhui.search

import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.utils.FileUtils2

class AreaDataWriter(private val json: String?) : Runnable {

    override fun run() {
        try {
            val inputStream = json!!.byteInputStream()
            FileUtils2.saveStreamToFile(
                App.getInstance().applicationContext,
                inputStream,
                "areadatas.json"
            )
        } catch (e: Exception) {
            // do nothing
        }
    }
}
