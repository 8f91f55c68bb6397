/*
 * Shows scan results in a RecyclerView, one item_device row per result. The adapter keeps the list
 * reference it is given and does not copy it, so the owner changes that list and calls
 * notifyDataSetChanged to refresh it. Row taps go through onItemClicked to the single registered
 * OnDeviceClickListener. Rows with an unusable name are hidden in place rather than removed.
 */
package com.velnovel.fengyouhui.respirator.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.inuker.bluetooth.newlibrary.search.SearchResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.home.utils.FontManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
        private final List<SearchResult> devices;
        private final LayoutInflater inflater;
        private OnDeviceClickListener listener;

        public DeviceListAdapter(Context context, List<SearchResult> devices) {
            this.devices = devices;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @NotNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_device, parent, false);
            return new DeviceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull DeviceListAdapter.DeviceViewHolder holder, int position) {
            SearchResult result = devices.get(position);
            holder.bind(result);
            // A new listener is set on each bind, so a recycled row reports the result it now
            // shows and not the one from its earlier position.
            holder.itemView.setOnClickListener(v -> {
                onItemClicked(result, v);
            });
        }

        @SensorsDataInstrumented
        private void onItemClicked(SearchResult result, View v) {
            // Taps made before a listener is registered are tracked but not forwarded.
            if (listener != null) {
                listener.onDeviceClick(result);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return devices == null ? 0 : devices.size();
        }

        public interface OnDeviceClickListener {
            void onDeviceClick(SearchResult device);
        }

        public void setOnDeviceClickListener(OnDeviceClickListener listener) {
            this.listener = listener;
        }

        static class DeviceViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvName;
            private final TextView tvAction;

            public DeviceViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_device_name);
                tvAction = itemView.findViewById(R.id.tv_action);
                tvAction.setTypeface(FontManager.getInstance().getTypeface());
            }

            @SuppressLint("SetTextI18n")
            public void bind(SearchResult result) {
                String name = result.b();
                // 只在设备名称有效时显示
                if (!TextUtils.isEmpty(name) && !TextUtils.equals("NULL", name)) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                }
                // The label is set even for hidden rows, so a recycled row never shows the
                // previous device's text.
                tvName.setText("Breas呼吸机" + name);
                tvAction.setText("连接");
            }
        }

    }
