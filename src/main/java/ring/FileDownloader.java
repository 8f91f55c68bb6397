/*
 * Runs one file download at a time. Each download call first releases the previous callback and
 * cancels its request, then registers the new callback for progress events. The response is
 * fetched on an I/O thread and written to disk by the callback's saveToFile on a computation
 * thread. The resulting File or error is delivered on the main thread, and the subscription is
 * kept so that release can cancel it.
 */
package ring;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

class FileDownloader {

    private DownloadCallback<File> downloadCallback;
    private Disposable disposable;

    public static FileDownloader getInstance() {
        return InstanceHolder.instance;
    }

    public void download(String url, String directory, String fileName, final DownloadCallback<File> callback) {
        release();

        downloadCallback = callback;
        callback.register();

        // The API client is rebuilt for every download, with a fresh OkHttp client.
        ApiClient.getInstance().initDefault();
        ApiClient.getInstance().getService()
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        return callback.saveToFile(responseBody.byteStream(), directory, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<File>() {
                    @Override
                    protected void onResult(File file) {
                        callback.onSuccess(file);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        callback.onError(e);
                    }

                    // Keeps the subscription handle so that a later release or download can
                    // dispose it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    public void release() {
        //unregister callback
        if (downloadCallback != null) {
            // Unregistering stops progress events from reaching the old callback, and clearing the
            // field makes a second release skip this step.
            downloadCallback.unregister();
            downloadCallback = null;
        }

        //cancel network request
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static class InstanceHolder {
        private static final FileDownloader instance = new FileDownloader();
    }
}
