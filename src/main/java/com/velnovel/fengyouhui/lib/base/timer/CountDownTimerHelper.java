/*
 * Wraps an Android CountDownTimer so that subclasses implement onTick and onFinish, which the
 * inner timer forwards to.
 */
package com.velnovel.fengyouhui.lib.base.timer;

import android.os.CountDownTimer;

/**
 * A count-down of millisInFuture, ticking every countDownInterval; start() restarts it, cancel() stops it.
 */
public abstract class CountDownTimerHelper {
    private final CountDownTimer timer;

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerHelper.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimerHelper.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void start() {
        // Cancelling first drops any pending tick, so start always begins again from the full
        // duration.
        timer.cancel();
        timer.start();
    }

    public final void cancel() {
        timer.cancel();
    }
}
