/*
 * Writes messages to logcat under the given tag plus "MLog". Info and error lines also get a
 * timestamp and go to FileStorage.writeLog on a single background thread. A static logLevel gates
 * each method: setDebugEnabled(true) sets 2, where every method logs, and false sets 5, where only
 * error does.
 */
package io.mega.megablelib;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logger2 {
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static ExecutorService logExecutor;
    private static int logLevel = 5;

    private static void writeLogLine(String level, String message) {
        String line = String.format("%s [%s] %s\n", timestampFormat.format(new Date()), level, message);
        // The executor exists only after debug has been enabled once, and nothing here shuts it
        // down. Error lines therefore keep reaching the file after debug is turned off.
        if (logExecutor != null) {
            logExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    FileStorage.writeLog(line);
                }
            });
        }
    }

    public static void info(String tag, String text) {
        if (logLevel > 2) { return; }
        Log.d(tag + "MLog", text);
        writeLogLine("INFO", text);
    }

    static void error(String tag, String text) {
        if (logLevel > 5) { return; }
        Log.e(tag + "MLog", text);
        writeLogLine("ERROR", text);
    }

    /**
     * Warnings reach logcat only, never the file.
     */
    static void warn(String tag, String text) {
        if (logLevel > 3) { return; }
        Log.w(tag + "MLog", text);
    }

    static boolean isDebugLevel() {
        return logLevel == 2;
    }

    static void setDebugEnabled(boolean enabled) {
        logLevel = enabled ? 2 : 5;
        if (enabled && logExecutor == null) {
            logExecutor = Executors.newSingleThreadExecutor();
        }
    }

    static void warnVerbose(String tag, String text) {
        if (logLevel > 4) { return; }
        Log.w(tag + "MLog", text);
    }
}
