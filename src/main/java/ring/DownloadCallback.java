/*
 * Receives a download's outcome and progress, and writes the response stream to disk.
 * FileDownloader calls saveToFile off the main thread. Progress events posted on EventBus arrive
 * through progress on the main thread and are forwarded to onProgress.
 */
package ring;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets progress over EventBus only while registered. register and unregister must be paired, and
 * FileDownloader calls both.
 */
abstract class DownloadCallback<T> {

    public void register() {
        EventBus.getDefault().register(this);
    }

    public File saveToFile(InputStream inputStream, String destFileDir, String destFileName) throws IOException {
        // Copies in 2048-byte chunks until read returns -1; a 5000-byte stream takes three writes
        // of 2048, 2048 and 904 bytes.
        byte[] buf = new byte[2048];
        FileOutputStream fos = null;

        try {
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // An existing file of that name is removed before the new one is written.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            while (true) {
                int len = inputStream.read(buf);
                if (len != -1) {
                    fos.write(buf, 0, len);
                } else {
                    break;
                }
            }
            fos.flush();
            return file;

        } finally {
            // Both streams are closed even when copying fails. A failure to close is printed and
            // not rethrown, so it cannot replace the copy's own exception or the returned file.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void progress(DownloadProgress progressEvent) {
        onProgress(progressEvent.percent, progressEvent.total);
    }

    public abstract void onError(Throwable throwable);

    public abstract void onProgress(int percent, int total);

    public abstract void onSuccess(T t);
}
