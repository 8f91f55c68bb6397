package com.velnovel.fengyouhui.utils.jsinteract.bean

import java.net.URI

/**
 * schemeUrl 解析器
 */
class SchemeUrlParser {
    fun parse(url: String?): SchemeUrlBean? {
        if (url == null || url.isEmpty()) {
            return null
        }
        val urlBean = SchemeUrlBean()
        val uri = URI(url)
        urlBean.schemeName = uri.scheme
        urlBean.hostName = uri.host ?: ""
        urlBean.path = uri.path ?: ""
        val query = uri.query ?: ""
        urlBean.query = query
        // Text after a single "params=" becomes params, e.g. "a=1&params=x" gives "x"; zero or
        // repeated matches leave it unset.
        val paramArr = query.split("params=")
        if (paramArr.size == 2) {
            urlBean.params = paramArr[1]
        }
        return urlBean
    }
}
