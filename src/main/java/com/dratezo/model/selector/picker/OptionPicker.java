/*
 * Shows the options held in an OptionWheelView as a plain AlertDialog list, built from their text
 * at the moment show is called. Tapping a row closes the list and reports that row's index
 * together with the original object.
 */
package com.dratezo.model.selector.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.dratezo.model.selector.wheelpicker.widget.OptionWheelView;

import java.util.List;

/**
 * A dialog listing the options; choosing one hands its index and item to the listener.
 */
public class OptionPicker {
    private final Activity activity;
    private final OptionWheelView wheelView = new OptionWheelView();
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
    }

    public OptionWheelView getWheelView() {
        return wheelView;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener onOptionPickedListener) {
        this.onOptionPickedListener = onOptionPickedListener;
    }

    public void show() {
        // Rows come from formatItem, so a null item appears as an empty row but keeps its index.
        String[] items = new String[wheelView.getData().size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = wheelView.formatItem(i);
        }
        // Style 0 means the activity's own theme; any other value is used as a theme resource that
        // wraps the activity.
        android.content.Context context = wheelView.getStyle() == 0 ? activity : new ContextThemeWrapper(activity, wheelView.getStyle());
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    if (onOptionPickedListener != null) {
                        onOptionPickedListener.onOptionPicked(which, wheelView.getData().get(which));
                    }
                })
                .show();
    }

    public interface OnOptionPickedListener {
        void onOptionPicked(int position, Object item);
    }
}
