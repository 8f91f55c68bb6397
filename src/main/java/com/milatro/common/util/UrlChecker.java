package com.milatro.common.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Tells whether a scanned or typed text is a web address that can be opened.
 */
public class UrlChecker {

    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String value = text.trim();
        return Patterns.WEB_URL.matcher(value).matches();
    }
}
