/*
 * Starts both schedules in the constructor on a two-thread pool: onPoll first after 7 seconds and
 * then every 15, onSync after 3 and then every 9. Callbacks run on pool threads. Once stop shuts
 * the pool down, this instance schedules nothing more.
 */
package io.mega.megablelib;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Calls the two listener callbacks at fixed intervals.
 */
class PollScheduler {
    private PollListener listener;
    private ScheduledExecutorService executor;
    /**
     * Static, so one value applies to every instance.
     */
    private static int intervalSeconds = 15;

    PollScheduler(PollListener listener) {
        this.listener = listener;
        this.executor = Executors.newScheduledThreadPool(2);

        startTasks();
    }

    private void startTasks() {
        Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                listener.onPoll();
            }
        };

        Runnable syncTask = new Runnable() {
            @Override
            public void run() {
                listener.onSync();
            }
        };

        // If a listener callback throws, the executor cancels later runs of that task only.
        executor.scheduleAtFixedRate(pollTask, 7, intervalSeconds, TimeUnit.SECONDS);
        executor.scheduleAtFixedRate(syncTask, 3, 9, TimeUnit.SECONDS);
    }

    void stop() {
        if (executor != null && !executor.isShutdown()) {
            // Shutdown lets a running callback finish but drops future periodic runs. Nulling the
            // field makes a second stop call do nothing.
            executor.shutdown();
            executor = null;
        }
    }

    public interface PollListener {
        void onPoll();
        void onSync();
    }
}
