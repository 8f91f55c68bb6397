/*
 * Lists department or illness names in a RecyclerView and reports taps through an optional
 * callback. onCreateViewHolder inflates each row and registers the adapter itself as its click
 * listener once. onBindViewHolder stores the current position in the row's tag, so onClick reads
 * the position the recycled row is showing at tap time.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.mall.NameViewHolder;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<NameViewHolder> implements View.OnClickListener {
    private Context                          context;
    private List<StandardDepartmentOrIllnessBean> departments;

    public DepartmentAdapter(Context context, List<StandardDepartmentOrIllnessBean> heathRecords) {
        this.context = context;
        this.departments = heathRecords;
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        // The tag must be refreshed on every bind because the same row view is reused for other
        // positions; onClick casts it back to Integer.
        holder.itemView.setTag(position);
        holder.nameText.setText(departments.get(position).getName());
        // The first row hides its divider with INVISIBLE, which keeps the divider's layout space,
        // while every other row shows it.
        if (position == 0) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_department_standard, parent, false);
        NameViewHolder holder = new NameViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    private OnDepartmentClickListener listener = null;

    /**
     * 为RecyclerView设置点击事件
     */
    public void setOnDepartmentClickListener(OnDepartmentClickListener listener) {
        this.listener = listener;
    }

    public interface OnDepartmentClickListener {
        void onItemClick(View itemView, int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs against it.
        return departments == null ? 0 : departments.size();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            // Without a registered listener the tap is only tracked.
            listener.onItemClick(v, (Integer) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
