/*
 * Lists departments in a RecyclerView and colours each name by its bean's select flag: blue when
 * set, dark grey otherwise. The adapter never changes those flags itself. A tap only passes the
 * position to the ItemClickListener, which is left to update the beans and refresh the list.
 * setData swaps the list reference without notifying, so callers refresh after calling it.
 */
package com.velnovel.fengyouhui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;

import java.util.List;

public class DepartmentSelectAdapter extends RecyclerView.Adapter<DepartmentSelectAdapter.ViewHolder2> {
    private List<StandardDepartmentOrIllnessBean> departments;
    private ItemClickListener itemClickListener;
    private Context context;

    public DepartmentSelectAdapter(Context context, List<StandardDepartmentOrIllnessBean> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, @SuppressLint("RecyclerView") int position) {
        holder.textView.setText(departments.get(position).getName());
        holder.textView.setTextColor(Color.parseColor(departments.get(position).isSelect() ? "#3F54D4" : "#303030"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes nothing on screen, since the colour depends
                // only on the beans.
                if (itemClickListener != null) itemClickListener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_venue_map_location, parent, false);
        return new ViewHolder2(view);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    /**
     * Replaces only the list reference; getItemCount reads the new list from then on, but rows
     * already on screen change only after the caller notifies.
     */
    public void setData(List<StandardDepartmentOrIllnessBean> standardDepartments) {
        this.departments = standardDepartments;
    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ViewHolder2(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_location);
        }
    }
}
