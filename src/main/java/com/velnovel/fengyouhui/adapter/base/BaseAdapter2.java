/*
 * Supplies a generic RecyclerView adapter that inflates one fixed layout for every row and passes
 * each binding to a subclass through bindItem. The adapter keeps the list object it is given
 * rather than a copy, so getItemCount, getData and removeItem all read and change that same list,
 * and datas must be non-null once the list is laid out.
 */
package com.velnovel.fengyouhui.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<BaseViewHolder2> {
    private int layoutId;
    protected List<T> datas;
    protected OnItemClickListener itemClickListener;

    public BaseAdapter2(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        bindItem(holder, position);
    }

    protected abstract void bindItem(BaseViewHolder2 holder, int position);

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return BaseViewHolder2.create(parent, layoutId);
    }

    /**
     * 删除 指定索引的数据
     */
    public void removeItem(int index) {
        // Removes only when the index is below the current size, and notifies just that slot so
        // the row animates out instead of every row being rebound.
        if (null != datas && datas.size() > index) {
            datas.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * The base class only stores the listener and never calls it; subclasses decide when. Returns
     * this so calls can be chained.
     */
    public BaseAdapter2 setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    protected T getData(int position) {
        return datas.get(position);
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, View view);
    }

    /**
     * Swaps in the new list and redraws every row, since no per-item change is known.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


}
