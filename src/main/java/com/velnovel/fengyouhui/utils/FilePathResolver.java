/*
 * Turns a list of picked or stored images into local file paths keyed by list index. run() walks
 * the items: local paths are compressed asynchronously through ImageCompressor, and http paths are
 * downloaded through Glide on the calling thread. Each result is written into a shared TreeMap
 * under a lock. Whichever write brings the map's size up to the item count calls onResolved, so
 * the callback sees the paths in item order. Only CheckPaperBean and ImageItem items yield a
 * source path.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.bean.ImageItem;
import com.velnovel.fengyouhui.bean.doctor.CheckPaperBean;

import image.cache.ImageCompressor;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FilePathResolver<T> implements Runnable {
    /**
     * Keyed by item index, and also the lock for every read and write. Compression results arrive
     * on the main thread while downloads write from run()'s thread. The same map object is handed
     * to onResolved.
     */
    private Map<Integer, String> pathMap = new TreeMap<>();
    private ImageCompressor fileResolver;
    private List<T> items;
    private final ResultCallback2 callback;
    private final Context context;

    /**
     * Called once the map holds one entry per item; it may run on the main thread or on run()'s
     * thread, depending on which result arrived last.
     */
    public interface ResultCallback2 {
        void onResolved(Map<Integer, String> pathMap);
    }

    public FilePathResolver(Context context, List<T> items, ResultCallback2 callback) {
        this.context = context;
        this.fileResolver = new ImageCompressor(context);
        this.items = items;
        this.callback = callback;
    }

    /**
     * The async result does not carry the index, so the compressed file is matched back to an item
     * by its file name. A failed compression keeps the item's own path at its index.
     */
    private void findLocalFile(final int index, final String sourcePath) {
        File file = new File(sourcePath);
        fileResolver.compress(file)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File compressedFile) {
                        synchronized (pathMap) {
                        String resolvedFileName = compressedFile.getName();
                        // Matching picks the first index whose source contains the file name and
                        // has no entry yet, so two items with the same name fill separate slots:
                        // the first result for "a.jpg" goes to the lower index, the next to the
                        // following one.
                        for (int i = 0; i < items.size(); i++) {
                            T item = items.get(i);
                            String source = "";
                            if (item instanceof CheckPaperBean) {
                                CheckPaperBean doctorImgEntity = (CheckPaperBean) item;
                                source = doctorImgEntity.getCheck_img();
                            } else if (item instanceof ImageItem) {
                                ImageItem imageItem = (ImageItem) item;
                                source = imageItem.name;
                            }
                            if (source.contains(resolvedFileName)) {
                                if (TextUtils.isEmpty(pathMap.get(i))) {
                                    pathMap.put(i, compressedFile.getAbsolutePath());
                                    break;
                                }
                            }
                        }
                        // Whichever path fills the last index fires the callback, here, in the
                        // error consumer or in run(). If a download in run() fails, the map never
                        // fills and onResolved is never called.
                        if (pathMap.size() == items.size()) {
                            if (callback != null) {
                                callback.onResolved(pathMap);
                            }
                        }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        synchronized (pathMap) {
                            pathMap.put(index, sourcePath);
                            if (pathMap.size() == items.size()) {
                                if (callback != null) {
                                    callback.onResolved(pathMap);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Callbacks read this field when results arrive, so replacing the list while compressions are
     * pending changes both the matching and the completion count.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void run() {
        // Clearing first lets the same instance be run again with a fresh map.
        synchronized (pathMap) {
            pathMap.clear();
        }
        // With an empty list the loop does nothing and no size check runs, so onResolved is not
        // called.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            String sourcePath = "";
            if (item instanceof CheckPaperBean) {
                CheckPaperBean doctorImgEntity = (CheckPaperBean) item;
                sourcePath = doctorImgEntity.getCheck_img();
            } else if (item instanceof ImageItem) {
                ImageItem imageItem = (ImageItem) item;
                sourcePath = imageItem.path;
            }
            if (!(sourcePath.startsWith("http") || sourcePath.startsWith("https"))) {
                findLocalFile(i, sourcePath);
            } else {
                try {
                    // get() waits for the download to finish, so run() blocks its thread once per
                    // remote item, in order.
                    File file = Glide.with(context)
                            .load(sourcePath)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    if (file != null) {
                        String path = file.getPath();
                        synchronized (pathMap) {
                            pathMap.put(i, path);
                            if (pathMap.size() == items.size()) {
                                if (callback != null) {
                                    callback.onResolved(pathMap);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
