package com.dratezo.call.utils;

import android.os.CountDownTimer;

/**
 * Count-down with onTick every countDownInterval ms and onFinish at the end; cancel() stops it
 * (the API 26 behaviour: no callback after cancel).
 */
public abstract class CountDownTimerCopyFromAPI26 extends CountDownTimer {

    public CountDownTimerCopyFromAPI26(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
