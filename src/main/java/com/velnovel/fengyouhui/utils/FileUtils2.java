/*
 * Moves bytes between the network, memory and the app's private files directory. A GET stream can
 * be opened from a URL, and a stream, bitmap or string is written to or read from a named private
 * file. The save methods write through openFileOutput and readFileAsString reads through
 * openFileInput, all keyed by the same bare file name. getFileInFilesDir builds a File in that
 * same directory.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils2 {

    public static InputStream openUrlStream(String url) throws Exception {
        URL o_url = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) o_url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // Only status 200 yields a stream; any other code, such as 304 or 404, disconnects and
        // returns null. Only the 5000 ms connect timeout is set.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    public static void saveStreamToFile(Context context, InputStream ins, String fileName) throws IOException {
        FileOutputStream os = null;
        try {
            byte[] buffer = new byte[2048];
            // MODE_PRIVATE replaces any existing file of that name. Read and write errors are
            // printed and swallowed, so a partial file may remain; only a failure in close()
            // reaches the caller. ins is not closed here.
            os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            while ((true)) {
                int len = ins.read(buffer);
                if (len > -1) {
                    os.write(buffer, 0, len);
                } else {
                    os.flush();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    public static void saveBitmapToFile(Context context, String fileName, Bitmap bmp) {
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFileAsString(Context context, String fileName) {
        FileInputStream is = null;
        try {
            is = context.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            // Decodes with the platform default charset. A missing or unreadable file gives "",
            // just as an empty file does.
            return new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static File getFileInFilesDir(Context context, String fileName) {
        String path = context.getFilesDir().getAbsolutePath();
        return new File(path, fileName);
    }
}
