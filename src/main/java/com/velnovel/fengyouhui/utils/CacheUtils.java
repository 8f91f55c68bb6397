/*
 * Adds up the sizes of the internal and external cache folders into a readable string, and empties
 * both folders. Both walks recurse into subfolders and treat a null or missing folder as empty.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录）的大小统计与清理
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null when external storage is unavailable; folderSize then
        // counts it as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            // listFiles gives null for a plain file or an unreadable folder, so that entry's own
            // length is used.
            return dir.length();
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? folderSize(file) : file.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // Subfolders are emptied first because File.delete removes a folder only when it is
            // empty; the two top cache folders themselves stay.
            file.delete();
        }
    }

    /**
     * 例如 0 显示为 "0K"，1536 显示为 "1.50KB"，3 145 728 显示为 "3.00MB"
     */
    static String formatSize(long size) {
        double kb = size / 1024.0;
        // Anything under 1024 bytes, such as 1000, shows as "0K".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // From 1024 MB upward GB is used: 1610612736 bytes gives "1.50GB".
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
