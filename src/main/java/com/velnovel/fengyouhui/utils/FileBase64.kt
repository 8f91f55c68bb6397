/*
 * Reads a whole file into memory and returns its bytes as a Base64 string with Android's
 * Base64.DEFAULT flags, or null when reading fails.
 */
package com.velnovel.fengyouhui.utils

import android.util.Base64
import java.io.File
import java.io.FileInputStream

object FileBase64 {


    /**
     *  输入File对象进行二进制读取，得到Base64字符串
     * @param file
     */
    @JvmStatic
    fun encodeFile(file: File?): String? {
        // A null file returns null, and any exception while reading is swallowed, which also ends
        // at the final null.
        if (file != null) {
            try {
                val buffer = ByteArray(file.length().toInt())
                FileInputStream(file).use { `is` -> `is`.read(buffer) }
                return Base64.encodeToString(buffer, Base64.DEFAULT)
            } catch (er: Exception) {

            }
        }
        return null
    }

    /**
     *  输入路径，得到Base64字符串
     * @param path
     */
    @JvmStatic
    fun encodePath(path: String?): String? {
        // A null path makes the File constructor throw, and the catch turns that into null.
        try {
            val file = File(path)
            val buffer = ByteArray(file.length().toInt())
            FileInputStream(file).use { `is` -> `is`.read(buffer) }
            return Base64.encodeToString(buffer, Base64.DEFAULT)
        } catch (er: Exception) {
            return null
        }
    }
}
