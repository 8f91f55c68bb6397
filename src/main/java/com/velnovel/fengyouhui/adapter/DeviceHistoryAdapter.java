/*
 * Lists the continuous blood-sugar devices a user has used, one row per device with its monitoring
 * period. A device with an empty end time is still monitoring, and its row shows "(监测中)". It may
 * also warn that the newest results are visible only on the bound phone. Its row opens
 * DynamicBloodSugarBigChartActivity at the first connect time. Finished devices show start and end
 * dates and open the chart at the end time.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarBigChartActivity;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryAdapter extends RecyclerView.Adapter<DeviceHistoryAdapter.DeviceHistoryHolder> {

    private Context context;
    /**
     * The initial empty list is replaced by whatever the constructor receives, so a null argument
     * makes getItemCount throw.
     */
    private List<DynamicBloodSugarDeviceData> devices = new ArrayList<>();

    public DeviceHistoryAdapter(Context context, List<DynamicBloodSugarDeviceData> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public DeviceHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_device_history, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHistoryHolder holder, int position) {
        // Hidden first because holders are recycled; only an ongoing device bound to another phone
        // model makes it visible again.
        holder.statusView.setVisibility(View.GONE);
        final DynamicBloodSugarDeviceData deviceData = devices.get(position);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // Times are epoch milliseconds stored as strings and shown as yyyy.MM.dd; non-numeric text
        // makes Long.parseLong throw NumberFormatException.
        String dateStr = DateUtils.formatWith(Long.parseLong(deviceData.getFirstConnectTime()), format);
        if (TextUtils.isEmpty(deviceData.getEndTime())) {
            holder.dateView.setText(dateStr + "(监测中)");
            //如果监测中的设备手机型号不等于当前的手机型号，则提示手机型号
            if (!AppCheckUtils.getDeviceModel().equals(deviceData.getPhoneModel())) {
                // Reached when the current model from AppCheckUtils differs from the stored phone
                // model, which also happens when the stored model is null.
                holder.statusView.setText("只有在与设备绑定的手机(" + deviceData.getPhoneModel() + ")上才可以查看最新的测量结果");
                holder.statusView.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent(context, DynamicBloodSugarBigChartActivity.class);
                    // The raw millisecond string is passed unchanged, so the chart opens on the
                    // day monitoring began.
                    intent.putExtra("currentSelectDate", deviceData.getFirstConnectTime());
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            String endDateStr = DateUtils.formatWith(Long.parseLong(deviceData.getEndTime()), format);
            // A finished device shows both dates joined by a hyphen, each in the yyyy.MM.dd form.
            holder.dateView.setText(dateStr + "-" + endDateStr);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent(context, DynamicBloodSugarBigChartActivity.class);
                    //点击历史记录，默认跳转到结束时间的数据
                    intent.putExtra("currentSelectDate", deviceData.getEndTime());
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Holds one row's date line and status notice, looked up once when the holder is created.
     */
    class DeviceHistoryHolder extends RecyclerView.ViewHolder {

        private TextView dateView, statusView;
        private View divider;

        public DeviceHistoryHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            statusView = itemView.findViewById(R.id.tv_status);
            divider = itemView.findViewById(io.rong.imlib.R.id.divider);
        }
    }
}
