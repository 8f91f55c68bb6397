/*
 * init must run first: it fixes the "megable" directory, and write does nothing while that
 * directory is null. Record file names join a kind prefix with a timestamp to the second.
 * saveDataAsync writes on one background thread, so queued writes run one at a time in submit
 * order. writeLog appends to a single log file on the caller's thread instead. Write errors are
 * only logged and never reach the caller.
 */
package io.mega.megablelib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Files of the ring SDK: the received records (heart rate, daily, glucose, HRV) and the log, in
 * the app's files directory under "megable".
 */
class FileStorage {

    private static final String TAG = "FileStorage";
    /**
     * One thread shared by every saveDataAsync call, so two appends to the same file never
     * interleave.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static File directory;

    private FileStorage() {
    }

    static void init(Context context) {
        directory = new File(context.getApplicationContext().getFilesDir(), "megable");
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "cannot create " + directory);
        }
    }

    /**
     * Second precision: two names of the same kind made within one second are equal, so a second
     * write with append false replaces the first file.
     */
    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    static String binFileName() {
        return "hr_" + stamp() + ".bin";
    }

    static String dailyBinFileName() {
        return "daily_" + stamp() + ".bin";
    }

    static String gluFileName() {
        return "glu_" + stamp() + ".bin";
    }

    static String hrvFileName() {
        return "hrv_" + stamp() + ".bin";
    }

    static void saveDataAsync(final byte[] data, final String fileName, final boolean append) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                write(fileName, data, append);
            }
        });
    }

    /**
     * Runs on the calling thread, unlike saveDataAsync, and adds no line break; the caller
     * supplies line ends.
     */
    static void writeLog(String line) {
        write("megable.log", line.getBytes(StandardCharsets.UTF_8), true);
    }

    private static void write(String fileName, byte[] data, boolean append) {
        if (directory == null) {
            return;
        }
        // With append false, an existing file of that name is truncated.
        try (FileOutputStream out = new FileOutputStream(new File(directory, fileName), append)) {
            out.write(data);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + fileName, e);
        }
    }
}
