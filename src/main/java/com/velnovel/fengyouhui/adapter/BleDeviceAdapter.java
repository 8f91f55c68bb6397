/*
 * Shows a list of BleDevice entries in a RecyclerView, marks one row as selected and reports taps
 * on rows. onBindViewHolder tags each row view with its position. The adapter is the click
 * listener of every row, so onClick reads that tag back, stores it as the selection and passes it
 * to the optional OnItemClickListener. It then rebinds all rows so that only the selected row's
 * icon is enabled. The list is kept by reference, so a caller that changes it must notify the
 * adapter.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

import java.util.List;

public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.BleViewHolder> implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private Context context;
    private List<BleDevice> devices;
    /**
     * Index of the selected row. It starts at 0, so the first device shows as selected before any
     * tap.
     */
    private int selectedPosition = 0;

    public BleDeviceAdapter(Context context, List<BleDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public void onBindViewHolder(BleDeviceAdapter.BleViewHolder holder, int position) {
        // 绑定position到每一个view上
        holder.itemView.setTag(position);
        // The text returned by d() on the device becomes the row label.
        final String text = devices.get(position).d();
        holder.nameView.setText(text);
        // Only the row whose position equals selectedPosition is bound with an enabled icon; with
        // selectedPosition 2, rows 0, 1 and 3 are bound disabled.
        holder.iconView.setEnabled(position == selectedPosition);
    }

    @Override
    public BleDeviceAdapter.BleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 载入布局资源
        View view = LayoutInflater.from(context).inflate(R.layout.item_ble_name, parent, false);
        BleViewHolder viewHolder = new BleViewHolder(view);
        // One listener, this adapter, serves every row and tells rows apart only by the position
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    public class BleViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public BleViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_device_name);
            iconView = itemView.findViewById(R.id.iv_device_select);
        }
    }

    /**
     * Optional; while it is null, taps still move the selection but no one is told.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return devices == null ? 0 : devices.size();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 被点击后会触发Adapter的onClick()，然后Adapter会去调用onItemClickListener的onItemClick()
        selectedPosition = (Integer) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }

        // Rebinds every row so the old selection's icon is switched off and the new one on;
        // without it the previously selected row would stay enabled.
        notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
