/*
 * Shows a department's news items as rows with a title and a creation time. A tap calls the
 * NewsItemClickListener with the item and the row's current adapter position. Both the list and
 * the listener come from the constructor and are used as given.
 */
package com.velnovel.fengyouhui.adapter.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.department.DepartmentNewsItemBean;

import java.util.List;

/**
 * News of a department (the detail page's news tab): title and time; a tap on a row reports its news.
 */
public class DepartmentNewsAdapter extends RecyclerView.Adapter<DepartmentNewsAdapter.NewsHolder> {

    public interface NewsItemClickListener {
        void onItemClick(DepartmentNewsItemBean newsInfo, int position);
    }

    private final List<DepartmentNewsItemBean> news;
    private final Context context;
    private final NewsItemClickListener listener;

    public DepartmentNewsAdapter(List<DepartmentNewsItemBean> news, Context context, NewsItemClickListener listener) {
        this.news = news;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.item_department_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        final DepartmentNewsItemBean bean = news.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getCreateTime());
        // The position is read when the tap happens, not taken from the bind. A row shifted by
        // later inserts or removals therefore reports where it is now. A row already removed
        // reports NO_POSITION, which is -1.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Counts the shared list live, so items the caller adds appear after a notify.
        return news.size();
    }

    /**
     * Looks up the title and time views once per inflated row.
     */
    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        NewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
