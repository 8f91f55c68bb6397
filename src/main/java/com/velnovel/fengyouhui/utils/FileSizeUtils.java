/*
 * Measures a file in bytes, or a directory by summing every file below it, then converts that
 * total to B, KB, MB or GB rounded to two decimals. getFileSize picks the directory or single-file
 * path, and an exception in either is logged.
 */
package com.velnovel.fengyouhui.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Function :获取文件大小
 **/


public class FileSizeUtils {

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     *
     * @param filePath 文件路径
     * @param flag     单位：1=B 2=KB 3=MB 4=GB
     * @return 按指定单位换算后的大小
     */
    public static double getFileSize(String filePath, int flag) {

        long blockSize = 0;

        /**
         * 新建一个文件类
         */
        File file = new File(filePath);

        try {
            if (file.isDirectory()) {
                blockSize = getDirectoryLength(file);
            } else {
                blockSize = getSingleFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }

        // When measuring throws, blockSize keeps its initial 0, so the result is 0.0 in any unit.
        return formatSize(blockSize, flag);
    }

    /**
     * @param file 这是一个文件
     * @return 返回文件的大小
     */
    private static long getSingleFileLength(File file) throws Exception {

        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                // The file length in bytes is read from the File. The stream is closed in
                // finally even if the call throws.
                size = file.length();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is created as an empty file and counted as size 0.
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * @param file 这是一个文件夹
     * @return 返回文件的大小
     */
    private static long getDirectoryLength(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                // Subdirectories recurse, so files nested at any depth add to the same total.
                size = size + getDirectoryLength(fileList[i]);
            } else {
                size = size + getSingleFileLength(fileList[i]);
            }
        }
        return size;
    }


    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    private static double formatSize(long size, int flag) {
        double s = 0;
        // Locale.ROOT fixes '.' as the decimal separator so Double.valueOf can parse the formatted
        // text; for example 1536 bytes with flag 2 gives 1.5, formatted as "1.50" and returned as
        // 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // A flag outside 1 to 4 matches no case, so the method returns 0.
        switch (flag) {
            case 1:
                s = Double.valueOf(df.format((double) size));
                break;
            case 2:
                //2^10 kb
                s = Double.valueOf(df.format(size / 1024.0));
                break;
            case 3:
                //MB
                s = Double.valueOf(df.format(size / 1024.0 / 1024.0));
                break;
            case 4:
                //GB
                s = Double.valueOf(df.format(size / 1024.0 / 1024.0 / 1024.0));
                break;
        }
        return s;
    }
}
