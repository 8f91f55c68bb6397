package com.velnovel.fengyouhui.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One section of a sectioned list: rows of one layout, one per item of the list it is given (one
 * row when it is given none), each taking spanSize of the grid's spans and filled by the binder.
 */
public class ItemHelper extends RecyclerView.Adapter<ItemHolder> {

    public interface Binder {
        void bind(ItemHolder holder, int position);
    }

    private final int layoutId;
    private final List<?> items;
    private final int spanSize;
    private final Binder binder;

    public ItemHelper(int layoutId, List<?> items, int spanSize, Binder binder) {
        this.layoutId = layoutId;
        this.items = items;
        this.spanSize = spanSize;
        this.binder = binder;
    }

    public int getSpanSize() {
        return spanSize;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        binder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 1 : items.size();
    }
}
