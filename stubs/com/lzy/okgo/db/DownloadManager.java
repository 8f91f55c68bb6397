// Stand-in for lzy OkGo 3.x DownloadManager (com.lzy.okgo.db): the saved downloads of this process,
// kept in memory (the library keeps them in a database).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> saved = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void replace(Progress progress) {
        saved.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        saved.remove(tag);
    }

    public synchronized Progress get(String tag) {
        return saved.get(tag);
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(saved.values());
    }

    /** Downloads that are neither finished nor failed. */
    public synchronized List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : saved.values()) {
            if (progress.status != Progress.FINISH) {
                list.add(progress);
            }
        }
        return list;
    }
}
