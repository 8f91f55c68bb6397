/*
 * Shows blood-sugar readings grouped by day: the RecyclerView adapter makes one row per
 * BloodSugarEveryday, and each row's nested list gets a new DailyRecordAdapter over that day's
 * readings. Each reading is coloured through the hosting BaseBloodSugarAct against the shared
 * target and labelled with its status and HH:mm time. Tapping a reading opens
 * AddOrUpdateBloodSugarAct with the target and that reading. The context must be a
 * BaseBloodSugarAct, because getView casts it to one.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.bloodsugar.AddOrUpdateBloodSugarAct;
import com.velnovel.fengyouhui.activity.bloodsugar.BaseBloodSugarAct;
import com.velnovel.fengyouhui.bean.BloodSugar;
import com.velnovel.fengyouhui.bean.BloodSugarEveryday;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.views.MyListView;

import java.text.SimpleDateFormat;
import java.util.List;

public class BloodSugarAdapter extends RecyclerView.Adapter<BloodSugarAdapter.DayHolder> {
    private Context context;
    private List<BloodSugarEveryday> days;
    /**
     * One target object serves every row: it is passed to colorizeRecord for each reading and put
     * into every edit intent.
     */
    private BloodSugarTarget target;

    public BloodSugarAdapter(Context context, List<BloodSugarEveryday> days, BloodSugarTarget target) {
        this.context = context;
        this.days = days;
        this.target = target;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View daily = LayoutInflater.from(context).inflate(R.layout.item_blood_sugar_daily, parent, false);
        DayHolder holder = new DayHolder(daily);
        return holder;
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        BloodSugarEveryday bloodSugarEveryday = days.get(position);
        holder.dateText.setText(bloodSugarEveryday.dailyDate);
        // A new inner adapter is built on every bind, so a recycled day row never keeps the
        // readings of the day it showed before.
        holder.recordList.setAdapter(new DailyRecordAdapter(bloodSugarEveryday.bloodSugarList));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    class DailyRecordAdapter extends BaseAdapter {
        private List<BloodSugar> records;

        public DailyRecordAdapter(List<BloodSugar> records) {
            this.records = records;
        }

        @Override
        public int getCount() {
            // A null reading list counts as zero rows, so a day without records shows an empty
            // nested list instead of failing.
            return records == null ? 0 : records.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BloodSugarItemHolder holder;
            // A recycled view carries the holder set as its tag when it was inflated, so the
            // findViewById lookups run only once per view.
            if (convertView != null) {
                holder = (BloodSugarItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_blood_sugar_record, parent, false);
                holder = new BloodSugarItemHolder();
                convertView.setTag(holder);
                holder.timeText = convertView.findViewById(R.id.tv_time);
                holder.valueText = convertView.findViewById(R.id.tv_value);
                holder.divider = convertView.findViewById(R.id.iv_line);
            }
            // The cast to BaseBloodSugarAct on the next line throws ClassCastException if the
            // adapter was built with any other kind of context.
            final BloodSugar record = records.get(position);
            ((BaseBloodSugarAct) context).colorizeRecord(holder.valueText, target, record);
            holder.valueText.setText(String.valueOf(record.glyx));
            // A new formatter is created per row and gives only hours and minutes, so readings on
            // the same day are told apart by time alone.
            String time = DateUtils.formatWith(record.measurementTime, new SimpleDateFormat("HH:mm"));
            holder.timeText.setText(record.getStringStatus() + "  " + time);
            // 最后一条数据不显示底部分割线
            holder.divider.setVisibility(position == records.size() - 1 ? View.GONE : View.VISIBLE);
            // The listener is replaced on every bind, so a recycled view opens the reading it
            // currently shows; record is final so the anonymous class can capture it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddOrUpdateBloodSugarAct.class);
                    intent.putExtra("blood_sugar_target_key", target);
                    intent.putExtra("blood_sugar_key", record);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    class BloodSugarItemHolder {
        TextView timeText;
        TextView valueText;
        ImageView divider;
    }

    class DayHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private MyListView recordList;

        public DayHolder(View itemView) {
            super(itemView);
            // The day header reads its date view through the id tv_time in the daily layout, which
            // is a separate layout from the record row's tv_time.
            dateText = itemView.findViewById(R.id.tv_time);
            recordList = itemView.findViewById(R.id.list);
        }
    }
}
