/*
 * Clears the unread count on the launcher icon through ShortcutBadger.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面角标
 */
public class BadgeUtil {

    /**
     * 清除桌面图标上的未读数
     */
    public static void resetBadge(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
