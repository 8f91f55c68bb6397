package com.velnovel.fengyouhui.views.chart.record;

import android.os.Environment;

/**
 * Storage checks for recorded voice files.
 */
public class FileHelper {
    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
