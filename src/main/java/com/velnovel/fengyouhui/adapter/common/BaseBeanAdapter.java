package com.velnovel.fengyouhui.adapter.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Every row is inflated from the one layoutId and filled by convert. The list is the caller's own,
 * so changes to it show after a notify call.
 */
public abstract class BaseBeanAdapter<T> extends RecyclerView.Adapter<BeanViewHolder> {
    private final int layoutId;
    protected List<T> data;

    public BaseBeanAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(BeanViewHolder holder, int position);

    @NonNull
    @Override
    public BeanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BeanViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BeanViewHolder holder, int position) {
        convert(holder, position);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
