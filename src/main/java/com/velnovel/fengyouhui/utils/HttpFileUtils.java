/*
 * Downloads a URL into a file in two steps. openUrlStream gives the response body only for status
 * 200 and returns null otherwise. copyStreamToFile then writes that stream into the file and
 * returns it.
 */
package com.velnovel.fengyouhui.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFileUtils {

    public static InputStream openUrlStream(String url) throws Exception {
        URL o_url = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) o_url.openConnection();
        // Only a 5000 ms connect timeout is set; reading the body has no timeout here.
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    /**
     * Copy errors are printed and thrown, as is a failure in close(), so a partly written file is
     * never returned. ins is left open for the caller.
     */
    public static File copyStreamToFile(InputStream ins, File file) throws IOException {
        FileOutputStream os = null;
        try {
            byte[] buffer = new byte[2048];
            // Opening the file this way truncates any existing content, so the file holds only
            // what this copy writes.
            os = new FileOutputStream(file);
            while (true) {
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
            throw ex;
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return file;
    }
}
