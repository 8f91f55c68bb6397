/*
 * Shows a department's pictures, one image per cell, loaded through ImageLoader from the item's
 * url. A tapped cell reports its item and its current adapter position to the
 * ShowItemClickListener. It binds and reports in the same way as the news adapter in this package.
 */
package com.velnovel.fengyouhui.adapter.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.department.DepartmentShowItemBean;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.List;

/**
 * Pictures of a department (the detail page's show tab), one image a cell; a tap on a cell reports its picture.
 */
public class DepartmentShowAdapter extends RecyclerView.Adapter<DepartmentShowAdapter.ShowHolder> {

    public interface ShowItemClickListener {
        void onItemClick(DepartmentShowItemBean showInfo, int position);
    }

    private final List<DepartmentShowItemBean> shows;
    private final Context context;
    private final ShowItemClickListener listener;

    public DepartmentShowAdapter(List<DepartmentShowItemBean> shows, Context context, ShowItemClickListener listener) {
        this.shows = shows;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShowHolder(LayoutInflater.from(context).inflate(R.layout.item_department_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShowHolder holder, int position) {
        final DepartmentShowItemBean bean = shows.get(position);
        // Loads the picture into the reused ImageView on every bind, so a recycled cell is pointed
        // at this item's url.
        ImageLoader.loadImage(context, bean.getUrl(), holder.image);
        // The lambda captures the bean bound here. The position passed along is read only when the
        // cell is tapped, via getAdapterPosition.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bean, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Counts the shared list live; the caller's additions appear after a notify.
        return shows.size();
    }

    /**
     * Looks up the single image view once per inflated cell.
     */
    static class ShowHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ShowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
