/*
 * Downloads a URL into a named file in a given directory on an OkHttp background call. It reports
 * progress in percent, completion with a caller tag, or failure to an optional listener. One
 * lazily created instance shares a single OkHttpClient across all downloads.
 */
package com.velnovel.fengyouhui.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc：OKHTTP下载文件封装
 */
public class FileDownloader {
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * 下载
     *
     * @param url            下载链接
     * @param dirPath        下载到本地目录
     * @param loaclFileName  下载后文件名
     * @param tag            下载完成时回传的标记
     * @param listener       下载进度监听
     */
    public void download(final String url, final String dirPath, final String loaclFileName, final String tag, final DownloadListener2 listener) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, on the caller's
        // thread, before anything is queued.
        Request request = new Request.Builder().url(url).build();
        //异步请求
        this.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout arrive here, and the
                // target file is never created.
                if (listener != null) {
                    listener.onFailed(e);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fileOutputStream = null;
                // The directory is created before the status is checked, and the result of mkdirs
                // is ignored. A directory that could not be created surfaces later as a
                // FileNotFoundException, which is reported through onFailed.
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                final File file = new File(dir, loaclFileName);
                try {
                    inputStream = response.body().byteStream();
                    // A non-2xx status is turned into an IOException before the output file is
                    // opened, so the error body is never written to disk.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength() is -1 when the server sends no length; progress is then -1.
                    final long total = response.body().contentLength();//文件大小占用多少byte
                    long sum = 0;
                    fileOutputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        //将下载进度转化成百分比
                        sum += len;
                        // Progress is cumulative bytes over total, truncated to an int: 3072 of
                        // 10240 bytes gives 30.0, reported as 30. It is reported after every read
                        // of up to 2048 bytes, so the same percentage repeats many times.
                        float fp = total > 0 ? (float) sum * 1.0f / total * 100 : -1;
                        int progress = (int) fp;
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }
                    fileOutputStream.flush();
                    //下载完毕
                    if (listener != null) {
                        // The caller's tag arrives in the listener's parameter named number.
                        listener.onDownloaded(file, tag);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailed(e);
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {

                    }
                }
            }
        });
    }

    /**
     * Every callback runs on OkHttp's worker thread, so UI work in these methods must be posted to
     * the main thread.
     */
    public interface DownloadListener2 {
        void onDownloaded(File file, String number);

        void onProgress(int progress);

        void onFailed(Exception e);
    }
}
