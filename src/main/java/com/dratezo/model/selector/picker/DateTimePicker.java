/*
 * Wraps one DatimeWheelLayout, kept for the picker's whole lifetime, in a new AlertDialog on each
 * show. The OK button reads the wheels' current value and passes its fields to the listener, while
 * cancel only closes the dialog.
 */
package com.dratezo.model.selector.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.dratezo.model.selector.wheelpicker.entity.DatimeEntity;
import com.dratezo.model.selector.wheelpicker.widget.DatimeWheelLayout;

/**
 * A dialog of date and time wheels; confirming hands the chosen value to the listener.
 */
public class DateTimePicker {
    private final Activity activity;
    private final DatimeWheelLayout wheelLayout;
    private OnDatimePickedListener onDateTimePickedListener;

    public DateTimePicker(Activity activity) {
        this.activity = activity;
        this.wheelLayout = new DatimeWheelLayout(activity);
    }

    public DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDateTimePickedListener(OnDatimePickedListener onDateTimePickedListener) {
        this.onDateTimePickedListener = onDateTimePickedListener;
    }

    public void show() {
        // A view can have only one parent, so the layout is detached from the previous show's
        // dialog before it joins a new one; otherwise a second show would throw.
        if (wheelLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) wheelLayout.getParent()).removeView(wheelLayout);
        }
        new AlertDialog.Builder(activity)
                .setView(wheelLayout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The listener is read at click time, so one set after show still receives the
                    // value; without a listener, OK just closes the dialog.
                    if (onDateTimePickedListener != null) {
                        DatimeEntity value = wheelLayout.getSelectedValue();
                        onDateTimePickedListener.onDatimePicked(value.getYear(), value.getMonth(), value.getDay(),
                                value.getHour(), value.getMinute(), value.getSecond());
                    }
                })
                .show();
    }

    public interface OnDatimePickedListener {
        void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
    }
}
