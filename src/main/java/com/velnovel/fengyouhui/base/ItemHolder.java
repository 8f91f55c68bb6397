/*
 * Caches each looked-up view in a SparseArray, so repeated getView calls for a recycled row skip
 * findViewById; setText builds on getView.
 */
package com.velnovel.fengyouhui.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of an ItemHelper: looks up and caches the row's views by id.
 */
public class ItemHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A view that is not in the row stores null, so it is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; asking for the wrong type fails where the caller uses the result.
        return (T) view;
    }

    public ItemHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView in this row.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
