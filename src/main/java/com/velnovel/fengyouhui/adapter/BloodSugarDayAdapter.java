/*
 * Builds the daily blood-sugar list: each RecyclerView row shows one day's date and an eight-cell
 * grid of readings, one per time slot keyed by record status. Tapping a cell opens
 * AddOrUpdateBloodSugarAct to edit that reading, or to add one with a default time for the slot.
 * Tapping a row marked as grouped requests that day's readings from BLOOD_SUGAR_DETAIL. On a "200"
 * status with data, it shows them in a dialog with a header row. The context must be a
 * BaseBloodSugarAct, because both inner adapters cast it to colour values against the shared
 * target.
 */
package com.velnovel.fengyouhui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.bloodsugar.AddOrUpdateBloodSugarAct;
import com.velnovel.fengyouhui.activity.bloodsugar.BaseBloodSugarAct;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BloodSugar;
import com.velnovel.fengyouhui.bean.BloodSugarEveryday;
import com.velnovel.fengyouhui.bean.BloodSugarResult;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.MyGridView;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 血糖日列表页面
 */

public class BloodSugarDayAdapter extends RecyclerView.Adapter<BloodSugarDayAdapter.DayViewHolder> {

    /**
     * Used to inflate layouts, build dialogs, start activities and read the token; the inner
     * adapters also cast it to BaseBloodSugarAct for colouring.
     */
    private Context context;

    private List<BloodSugarEveryday> days;
    /**
     * Target ranges handed to colorizeRecord and forwarded to the edit screen; shared by every
     * row, grid cell and dialog.
     */
    private BloodSugarTarget target;

    public BloodSugarDayAdapter(Context context, List<BloodSugarEveryday> days, BloodSugarTarget target) {
        this.context = context;
        this.days = days;
        this.target = target;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_blood_sugar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        final BloodSugarEveryday everyday = days.get(position);
        // dailyDate is expected as year-month-day joined by hyphens: the third part becomes the
        // day label and the second the month label with 月 appended; fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] dayInfos = everyday.dailyDate.split("-");
        holder.dayView.setText(dayInfos[2]);
        holder.monthView.setText(dayInfos[1] + "月");
        // The mark shows only when grpoupconcat parses as true (Boolean.parseBoolean accepts
        // "true" in any letter case); null, empty or other text hides it. Both branches set
        // visibility because holders are recycled.
        if (!TextUtils.isEmpty(everyday.grpoupconcat) && Boolean.parseBoolean(everyday.grpoupconcat)) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }
        // A new grid adapter is made on every bind, so each row reads its own day's readings and
        // date.
        holder.gridView.setAdapter(new DayGridAdapter(everyday.bloodSugarList, everyday.dailyDate));
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only grouped days fetch details; on other rows the tap only reaches analytics
                // tracking.
                if (!TextUtils.isEmpty(everyday.grpoupconcat) && Boolean.parseBoolean(everyday.grpoupconcat)) {
                    fetchBloodSugarList(everyday);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * 点击血糖值，弹出详情dialog
     */
    private void fetchBloodSugarList(BloodSugarEveryday everyday) {
        // Record ids are joined with commas in list order, e.g. ids a, b and c give "a,b,c"; a
        // null or empty list sends an empty id string.
        String ids = "";
        if (everyday.bloodSugarList != null && !everyday.bloodSugarList.isEmpty()) {
            for (int i = 0; i < everyday.bloodSugarList.size(); i++) {
                BloodSugar bloodSugar = everyday.bloodSugarList.get(i);
                if (i == 0) {
                    ids = bloodSugar.id;
                } else {
                    ids = ids + "," + bloodSugar.id;
                }
            }
        }
        // The saved token goes with the request; when none is stored the default empty string is
        // sent.
        String token = (String) SpUtils.getParam(context, AppConstants.tokenKey, "");
        NetworkClient.getInstance().url(ApiUrls.BLOOD_SUGAR_DETAIL).addParam("id", ids)
                .addParam("measurementTime", everyday.dailyDate)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response response) {
                        // The body is parsed twice: first only for result_status, then, if that
                        // equals "200", as BloodSugarResult for the list. A failed parse or an
                        // empty list shows no dialog.
                        ResultStatus resultStatus = JsonUtils.fromJson3(json, ResultStatus.class);
                        if (resultStatus != null && TextUtils.equals("200", resultStatus.result_status)) {
                            BloodSugarResult result = JsonUtils.fromJson3(json, BloodSugarResult.class);
                            if (result != null) {
                                List<BloodSugar> bloodSugars = result.result_info;
                                if (bloodSugars != null && !bloodSugars.isEmpty()) {
                                    showDetailDialog(result.result_info);
                                }
                            }
                        }
                    }
                });
    }

    private void showDetailDialog(List<BloodSugar> list) {
        // The dialog is created before its view is attached so the close listener can capture it
        // and dismiss it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        View detailView = View.inflate(context, R.layout.dialog_blood_sugar_list, null);
        ListView listView = detailView.findViewById(R.id.list_blood_sugar_detail);
        listView.setAdapter(new BloodSugarDialogAdapter(list));
        detailView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setView(detailView);
        dialog.show();
    }

    /**
     * 血糖详情Adapter
     */
    class BloodSugarDialogAdapter extends BaseAdapter {

        List<BloodSugar> items;

        public BloodSugarDialogAdapter(List<BloodSugar> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // One extra row holds the header at position 0; row i shows items.get(i - 1), so a
            // list of 3 readings gives 4 rows.
            return items.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DialogItemHolder holder;
            if (view != null) {
                holder = (DialogItemHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_dialog_blood_sugar, viewGroup, false);
                holder = new DialogItemHolder();
                view.setTag(holder);
                holder.valueView = view.findViewById(R.id.value);
                holder.timeView = view.findViewById(R.id.time);
            }
            // Header and data rows share recycled views, so each branch sets its own text and
            // colours.
            if (i == 0) {
                holder.timeView.setText("时间");
                holder.valueView.setText("血糖值");
                holder.timeView.setTextColor(Color.parseColor("#606060"));
                holder.valueView.setTextColor(Color.parseColor("#606060"));
            } else {
                BloodSugar bloodSugar = items.get(i - 1);
                // Only hours and minutes of measurementTime are shown, because the day is already
                // in the list row.
                String formatDate = DateUtils.formatWith(bloodSugar.measurementTime, new SimpleDateFormat("HH:mm"));
                holder.timeView.setText(formatDate);
                holder.timeView.setTextColor(Color.parseColor("#303030"));
                ((BaseBloodSugarAct) context).colorizeRecord(holder.valueView, target, bloodSugar);
                // The value is coloured just before by the activity's colorizeRecord against the
                // shared target; the text is the reading followed by its status text in
                // parentheses.
                holder.valueView.setText(bloodSugar.glyx + "(" + bloodSugar.getStringStatus() + ")");
            }
            return view;
        }
    }

    class DialogItemHolder {
        TextView valueView;
        TextView timeView;
    }

    /**
     * 单日各时段血糖网格
     */
    class DayGridAdapter extends BaseAdapter {

        private List<BloodSugar> sugars;
        private String date;

        public DayGridAdapter(List<BloodSugar> sugars, String date) {
            this.sugars = sugars;
            this.date = date;
        }


        /**
         * Returns the first record whose status equals the argument, or null for a null list, an
         * empty list or no match; later records with the same status are never shown.
         */
        private BloodSugar findSugarByStatus(int status) {
            if (sugars != null && !sugars.isEmpty()) {
                for (BloodSugar bloodSugar : sugars) {
                    if (bloodSugar.status == status) {
                        return bloodSugar;
                    }
                }
            }
            return null;
        }

        // 各时段新增记录时的默认测量时间
        private long timeMillisForSlot(int status) {
            // Maps a slot status to a default clock time and joins it to the row's date. For
            // example, status 3 parses the date followed by " 12:00:00". Any status outside 1–8
            // falls back to 00:00. The result is whatever milliseconds DateUtils.parseDateTime
            // returns.
            String timeStr = "00:00";
            if (status == 8) timeStr = "03:00";
            if (status == 1) timeStr = "07:30";
            if (status == 2) timeStr = "09:30";
            if (status == 3) timeStr = "12:00";
            if (status == 4) timeStr = "14:00";
            if (status == 5) timeStr = "18:00";
            if (status == 6) timeStr = "20:00";
            if (status == 7) timeStr = "22:00";
            return DateUtils.parseDateTime(date + " " + timeStr + ":00");
        }

        @Override
        public int getCount() {
            // The grid always has eight cells, however many records the day holds.
            return 8;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            DayValueHolder holder;
            if (view != null) {
                holder = (DayValueHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_day, viewGroup, false);
                holder = new DayValueHolder();
                view.setTag(holder);
                holder.valueView = view.findViewById(R.id.value);
            }
            final BloodSugar recordSugar;
            // Cell 0 holds status 8 and cells 1 to 7 hold the status equal to their position, so a
            // position-to-status lookup is needed here and again on click.
            if (position == 0) {
                recordSugar = findSugarByStatus(8);
            } else {
                recordSugar = findSugarByStatus(position);
            }
            if (recordSugar != null) {
                ((BaseBloodSugarAct) context).colorizeRecord(holder.valueView, target, recordSugar);
                holder.valueView.setText(String.valueOf(recordSugar.glyx));
            }
            // Cells 0, 3, 4 and 7 get a white background and the rest #fafafa.
            if (position == 0 || position == 3 || position == 4 || position == 7) {
                holder.valueView.setBackgroundColor(Color.WHITE);
            } else {
                holder.valueView.setBackgroundColor(Color.parseColor("#fafafa"));
            }
            holder.valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The target and the record are always passed, the record being null for an
                    // empty slot; only empty slots also get a default add time, using the same
                    // position-to-status rule (cell 0 becomes status 8).
                    Intent intent = new Intent(context, AddOrUpdateBloodSugarAct.class);
                    intent.putExtra("blood_sugar_target_key", target);
                    intent.putExtra("blood_sugar_key", recordSugar);
                    if (recordSugar == null) {
                        int status = position;
                        if (position == 0) {
                            status = 8;
                        }
                        intent.putExtra("blood_sugar_add_time_key", timeMillisForSlot(status));
                    }
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return view;
        }
    }

    class DayValueHolder {
        TextView valueView;
    }

    /**
     * 血糖日列表布局
     */
    class DayViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rowLayout;
        private TextView monthView;
        private TextView dayView;
        private MyGridView gridView;
        private ImageView markView;

        /**
         * Finds the row's views once when the holder is created; rowLayout takes the tap that may
         * open the detail dialog.
         */
        public DayViewHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.day);
            monthView = itemView.findViewById(R.id.month);
            gridView = itemView.findViewById(R.id.grid_blood_sugar);
            markView = itemView.findViewById(R.id.mark_grouped);
            rowLayout = itemView.findViewById(R.id.rl_row_view);
        }
    }
}
