package com.dratezo.model_toast;

/**
 * Short toast of a message through the application context.
 */
public class ToastUtil {

    public static void show(String message) {
        ToastUtils2.show(message);
    }
}
