package com.velnovel.fengyouhui.webscript

import com.model_middle.provider.StorageProvider
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.utils.SpUtils

class KeyValueStore : StorageProvider {
    override fun getString(key: String): String? {
        // A missing key reads as the "" default. Because of toString(), this never returns null
        // even though the type is nullable.
        return SpUtils.getPreference(App.getInstance(), key, "").toString()
    }

    override fun putValue(key: String, value: Any) {
        SpUtils.putPreference(App.getInstance(), key, value)
    }
}
