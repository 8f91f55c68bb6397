package com.velnovel.fengyouhui.views.whell1;

import android.app.Activity;

import java.util.List;

/**
 * Builds the one-wheel option picker; the chosen option goes to the listener.
 */
public class OneOptionsWindowHelper {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(String option);
    }

    public static CharacterPickerWindow builder(Activity activity, OnOptionsSelectListener listener, List<String> options) {
        return new CharacterPickerWindow(activity, options, option -> {
            if (listener != null) listener.onOptionsSelect(option);
        });
    }
}
