// Stand-in for lzy OkServer 2.x DownloadTask (com.lzy.okserver.download): downloads one url into
// folder/fileName through OkHttp, resuming from the bytes already on disk, and tells its listeners.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    /**
     * A plain list: the same listener can be added twice and is then told twice, where the library
     * keys listeners by their tag and replaces the older one.
     */
    private final List<DownloadListener> listeners = new ArrayList<>();
    private volatile Call call;

    public DownloadTask(String tag, GetRequest<?> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.date = System.currentTimeMillis();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        if (progress.folder != null && progress.fileName != null) {
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        // A finished task downloads again here, from the file's length onward, where the library
        // reports finish or error without a new request.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.WAITING;
        post(listener -> listener.onStart(progress));
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    @Override
    public void run() {
        File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long start = file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(progress.url).get();
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("server error, code " + response.code());
                }
                boolean append = start > 0 && response.code() == 206;
                long length = response.body().contentLength();
                progress.currentSize = append ? start : 0;
                progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
                progress.status = Progress.LOADING;
                File folder = file.getParentFile();
                if (folder != null && !folder.exists()) {
                    folder.mkdirs();
                }
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file, append)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        progress.currentSize += read;
                        if (progress.totalSize > 0) {
                            progress.fraction = progress.currentSize * 1.0f / progress.totalSize;
                        }
                        post(listener -> listener.onProgress(progress));
                    }
                }
            }
            progress.fraction = 1.0f;
            progress.status = Progress.FINISH;
            // Only a finished download is saved again here; a pause or an error leaves the
            // DownloadManager entry as last saved, unlike the library.
            DownloadManager.getInstance().replace(progress);
            post(listener -> listener.onFinish(file, progress));
        } catch (IOException e) {
            if (progress.status == Progress.PAUSE) {
                return;
            }
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(listener -> listener.onError(progress));
        }
    }

    private interface Step {
        void run(DownloadListener listener);
    }

    private void post(Step step) {
        MAIN.post(() -> {
            for (DownloadListener listener : new ArrayList<>(listeners)) {
                step.run(listener);
            }
        });
    }
}
