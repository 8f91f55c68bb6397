package com.velnovel.fengyouhui.webscript

import android.content.Context
import com.model_middle.provider.StorageProvider
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.utils.SpUtils

class KeyValueStore : StorageProvider {
    override fun getString(key: String): String? {
        // A missing key reads as "". Numbers and booleans are kept as their own types, so the
        // stored value is read whatever its type and given as text; this never returns null.
        return App.getInstance().getSharedPreferences("share_data", Context.MODE_PRIVATE).all[key]?.toString() ?: ""
    }

    override fun putValue(key: String, value: Any) {
        SpUtils.putPreference(App.getInstance(), key, value)
    }
}
