package com.velnovel.fengyouhui.config;

import com.velnovel.fengyouhui.api3.ApiUrls;

/**
 * Whether the debug logs are written.
 */
public class LogConfig {
    public static boolean debugEnabled = ApiUrls.DEBUG;
}
