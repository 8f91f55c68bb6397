/*
 * Builds the wheel on NumberPicker: the adapter's item texts become the picker's displayed values,
 * indices start at 0, and the picker value is the current item. A DataSetObserver re-reads the
 * adapter whenever the adapter reports a change. Scrolling reaches the changing listeners through
 * the picker's value-change listener. setCurrentItem notifies them itself, because setting the
 * value in code does not fire that listener.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of the adapter's text rows, one of them current. Changing listeners hear the
 * old and new index whenever the current row changes, by scrolling or by setCurrentItem.
 */
public class MyWheelView extends NumberPicker {

    private MyWheelViewAdapter viewAdapter;
    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the picker's inner children so the value cannot be typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifyChangingListeners(oldVal, newVal));
    }

    public void setViewAdapter(MyWheelViewAdapter viewAdapter) {
        // Detaching from the old adapter stops its later changes from refreshing this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        refresh();
    }

    private void refresh() {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Holds at least one row, so the range is never empty. Example: with a count of 0 the
        // array has length 1 holding "", and the range becomes 0 to 0.
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            View item = viewAdapter.getItem(i, null, this);
            texts[i] = item instanceof TextView ? String.valueOf(((TextView) item).getText()) : "";
        }
        // Displayed values are cleared before the range changes, so an old, shorter array is never
        // paired with a wider range, such as 5 texts against 0 to 33.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // Resets to the first row without notifying the changing listeners, since setValue called
        // in code does not fire the value-change listener.
        setValue(0);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        // An index out of range or equal to the current row does nothing and notifies no one.
        if (index >= getMinValue() && index <= getMaxValue() && index != old) {
            setValue(index);
            notifyChangingListeners(old, index);
        }
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (MyOnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
