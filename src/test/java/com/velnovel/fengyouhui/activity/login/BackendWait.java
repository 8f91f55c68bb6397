package com.velnovel.fengyouhui.activity.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

/** Waits until the backend stand-in has been asked for a path, then lets the main thread take the answer. */
final class BackendWait {
    private BackendWait() {
    }

    static void answered(Backend backend, String path) throws InterruptedException {
        for (int i = 0; i < 60 && !backend.paths().contains(path); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
