/*
 * Wraps the system Vibrator to give a single 100 ms buzz or to cancel vibration, through an
 * instance created on the first getInstance call from the context given then.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.io.Serializable;

/**
 * @Description: 设备震动管理
 */
public class VibratorUtil implements Serializable {
    private static VibratorUtil instance;
    private Vibrator vibrator;
    private Context contex;

    /**
     * Durations are in milliseconds. These are public mutable statics, so a change affects every
     * later vibrateOnce.
     */
    public static long VIBRATOR_SHORT = 100;//短震动时间
    public static long VIBRATOR_LONG = 500;//长震动时间

    public VibratorUtil(Context context) {
        contex = contex;
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static VibratorUtil getInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = new VibratorUtil(context);
        }

        return instance;
    }

    /**
     * 取消震动服务
     */
    public void cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /*
    *
    * 振动一次
    * amplitude: 震动幅度
    */

    public void vibrateOnce(int amplitude) {
        // Devices without a vibrator do nothing. From Android O, amplitude (1 to 255) is used only
        // with amplitude control; otherwise -1, VibrationEffect.DEFAULT_AMPLITUDE, is used. An
        // amplitude outside that range makes createOneShot throw IllegalArgumentException.
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (vibrator.hasAmplitudeControl()) {//判断是否有震幅调节
                    vibrator.vibrate(VibrationEffect.createOneShot(VIBRATOR_SHORT, amplitude));
                } else {
                    vibrator.vibrate(VibrationEffect.createOneShot(VIBRATOR_SHORT, -1));

                }
            } else {
                vibrator.vibrate(VIBRATOR_SHORT);
            }
        }
    }
}
