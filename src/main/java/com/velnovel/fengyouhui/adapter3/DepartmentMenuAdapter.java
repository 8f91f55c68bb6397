/*
 * Lists departments as a RecyclerView menu in which the row at selectedPosition has a white
 * background and the rest are grey. A tap stores the row's position and passes it to the
 * ItemClickListener. The adapter does not redraw itself, so the new highlight appears only when
 * rows are next bound, such as after the listener notifies a change.
 */
package com.velnovel.fengyouhui.adapter3;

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

public class DepartmentMenuAdapter extends RecyclerView.Adapter<DepartmentMenuAdapter.ViewHolder2> {
    private List<StandardDepartmentOrIllnessBean> departments;
    /**
     * Starts at 0, so the first department is highlighted before any tap.
     */
    private int selectedPosition;
    private ItemClickListener itemClickListener;
    private Context context;

    public DepartmentMenuAdapter(Context context, List<StandardDepartmentOrIllnessBean> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        holder.textView.setText(departments.get(position).getName());
        holder.textView.setBackgroundColor(Color.parseColor(position == selectedPosition ? "#ffffff" : "#f5f5f5"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (itemClickListener != null) itemClickListener.onItemClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching to it, so the row gets the parent's layout
        // params.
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
     * Receives the tapped position after selectedPosition has already been updated.
     */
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
