/*
 * Shows common illness names as clickable text rows in a RecyclerView. The click listener comes
 * from the constructor. onBindViewHolder sets each name and attaches a handler to the text, which
 * forwards the bound position to the listener and records the tap for analytics.
 */
package com.velnovel.fengyouhui.illness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.common.CommonIllnessBean;

import java.util.List;

public class IllnessNameAdapter extends RecyclerView.Adapter<IllnessNameAdapter.NameViewHolder> {

    private Context context;
    /**
     * Must not be null, because both getItemCount and onBindViewHolder use it directly.
     */
    List<CommonIllnessBean> list;
    private OnItemClickListener listener;

    public IllnessNameAdapter(List<CommonIllnessBean> list, OnItemClickListener listener, Context context) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, final int position) {
        holder.nameText.setText(list.get(position).getName());
        // Only the name text receives clicks, so taps elsewhere in the row are not reported; each
        // bind of a recycled row replaces the old handler with a new one.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(position,v);
            }
        });
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_illness_name, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class NameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;


        public NameViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * The callback runs only when a listener was given, while tracking runs for every tap.
     */
    @SensorsDataInstrumented
    private void onItemClicked(int pos, View v) {
        if (listener != null) listener.onItemClick(pos);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
