package com.hpplay.task;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.callback.ExecuteResultCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work done off the main thread. A task runs as soon as it is built (callers keep no reference):
 * the start is posted to the main looper, so the subclass constructor has finished first, then
 * execute() runs on a worker thread and its result goes to the callback on the main thread.
 */
public abstract class ExecuteTask {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final ExecuteResultCallBack callBack;
    protected final int id;

    public ExecuteTask(ExecuteResultCallBack callBack, int id) {
        this.callBack = callBack;
        this.id = id;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                WORKERS.execute(new Runnable() {
                    @Override
                    public void run() {
                        runTask();
                    }
                });
            }
        });
    }

    private void runTask() {
        Object result = null;
        try {
            result = execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Object answer = result;
        if (callBack != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResultDate(answer, id);
                }
            });
        }
    }

    public abstract Object execute();
}
