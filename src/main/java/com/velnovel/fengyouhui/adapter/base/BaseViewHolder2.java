/*
 * Wraps an inflated row view and caches its child views by id so that repeated bindings skip
 * findViewById.
 */
package com.velnovel.fengyouhui.adapter.base;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> views;
    public CountDownTimer countDownTimer;

    public BaseViewHolder2(View rootView) {
        super(rootView);
        this.rootView = rootView;
        views = new SparseArray();
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params apply while RecyclerView
     * attaches the view itself later.
     */
    public static BaseViewHolder2 create(ViewGroup parent, int layoutResId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent,
            false);
        BaseViewHolder2 holder = new BaseViewHolder2(itemView);
        return holder;
    }

    /**
     * The first lookup of an id searches the row and stores the result, and later calls return the
     * cached view. The cast is unchecked, so asking for the wrong view type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
