package com.velnovel.fengyouhui.entities;

import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;

/**
 * Values a web page hands to the native pages it opens: the intent keys those pages read, the
 * source/activity/channel/entrance of the visit, and the callback waiting for a QR scan result.
 */
public class GlobalConfig {
    /** Key of the doctor id in the intents, the same key the doctor pages read. */
    public static final String KEY_DOCTOR_ID = AppConstants.doctorIdKey;
    /** Key of the page type in the intents, the same key the doctor list page reads. */
    public static final String KEY_PAGE_TYPE = AppConstants.typeKey;

    public static String source;
    public static String globalActivityId;
    public static String globalChannelId;
    public static String entranceCode;

    /** The web callback that answers once the scan page has a result. */
    public static JsCallback scanQRCodeCallback;
}
