/*
 * Reports whether primary external storage is currently mounted with read and write access.
 */
package com.lormevan.yunjiankang.util;

import android.os.Environment;

public class ExternalStorageUtils {

    public static boolean isExternalStorageMounted () {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }
}
