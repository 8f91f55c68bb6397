package com.velnovel.fengyouhui.activity.shop.activity.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface MyWheelViewAdapter {
    int getItemsCount();

    /**
     * Returns the view for the item at index, reusing convertView when it can.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns the view used for a slot with no item, reusing convertView when it can.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
