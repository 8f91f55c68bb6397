/*
 * Implements the wheel adapter contract with TextViews. getItem fills either a recycled TextView
 * or a new centered one with the subclass's text, and returns null for an index outside 0 to
 * getItemsCount()-1. Observers that wheels register are kept in a list and are told about changes
 * when a subclass calls notifyDataChangedEvent.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are plain text rows; subclasses give the text of each item.
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {

    protected Context context;
    /**
     * A plain ArrayList: an observer registered twice is notified twice, and one remove drops only
     * one of the entries.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices give null rather than throwing; MyWheelView treats a non-TextView
        // result as an empty text.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // The given view is reused only when it is a TextView; any other view is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty rows carry no text, only a reused or new centered TextView.
        return convertView instanceof TextView ? convertView : newTextView();
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** Tells the registered wheels that the items changed. */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
