package com.velnovel.fengyouhui.wxapi;

/**
 * Values handed over from WeChat's callback screen to the screen that asked for them.
 */
public class Constants {
    /** Auth code of the last WeChat login; the screen that uses it clears it. */
    public static String code = "";
    /** Set to 1 by the share screens before they send to WeChat. */
    public static int state;
}
