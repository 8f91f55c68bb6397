/*
 * Shows one row per calendar day over a chosen date range, newest first, and fills days with no
 * server record with empty entries. initData sets the default range to the 30 days ending today.
 * onResume and every accepted range change call loadData, which posts the range and the stored
 * token; on a "200" status, fillDayList rebuilds dayList and updateAdapter then shows it. The
 * start and end rows open a year-limited picker whose choice goes through setDateRange, which
 * rejects reversed ranges and spans over 90 days with a toast. dayList is the list the adapter
 * holds, so it is cleared and refilled in place.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.BloodSugarDayAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.BloodSugarEveryday;
import com.velnovel.fengyouhui.bean.BloodSugarEverydayResult;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseTimeDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BloodSugarCalendarFragment extends ImmersiveLazyFragment implements View.OnClickListener {

    /**
     * Created on the first updateAdapter call, which happens after the first response; it captures
     * dayList and target at that moment.
     */
    private BloodSugarDayAdapter adapter;
    private BloodSugarTarget target;
    /**
     * The adapter keeps this same instance, so it must only be mutated, never reassigned.
     */
    private List<BloodSugarEveryday> dayList = new ArrayList<>();

    //recyclerview
    private RecyclerView recyclerView;
    private LinearLayout startDateLayout;
    private TextView startDateText;
    private LinearLayout endDateLayout;
    private TextView endDateText;

    /**
     * All three hold yyyy-MM-dd strings; onClick splits them on "-" into year, month and day for
     * the picker.
     */
    private String today;
    private String startDate;
    private String endDate;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Only the first call builds and attaches the adapter; later calls just refresh it, so a later
     * change to target is not seen.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new BloodSugarDayAdapter(getActivity(), dayList, target);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first entry whose dailyDate matches, so with duplicate dates
     * the first one wins; a null list or no match gives null.
     */
    private BloodSugarEveryday findEveryday(List<BloodSugarEveryday> mList, String dailyDate) {
        if (mList == null) {
            return null;
        }
        for (BloodSugarEveryday everyday : mList) {
            if (TextUtils.equals(everyday.dailyDate, dailyDate)) {
                return everyday;
            }
        }
        return null;
    }

    private void loadData() {

        String token = (String) SpUtils.getPreference(getActivity(), AppConstants.tokenKey, "");
        NetworkClient.request().url(ApiUrls.BLOOD_SUGAR_EVERYDAY_RANGE)
                .addParam("startTime", startDate)
                .addParam("stopTime", endDate)
                .addParam("token", token)
                .tag(this)
                .build().execute(new ProgressResultCallback() {

            @Override
            public void onResponse(String response, int id) {
                ResultStatus resultStatus = JsonUtils.fromJson3(response, ResultStatus.class);
                if (resultStatus != null) {
                    // On a non-200 status or an unparsable body, dayList is left as it was, but
                    // updateAdapter below still runs.
                    if (TextUtils.equals("200", resultStatus.result_status)) {
                        BloodSugarEverydayResult result = JsonUtils.fromJson3(response, BloodSugarEverydayResult.class);
                        if (result != null && result.result_info != null) {
                            fillDayList(result.result_info);
                        } else {
                            // A 200 with no result_info still produces a full range of empty day
                            // entries.
                            fillDayList(null);
                        }
                    }

                }
                updateAdapter();
            }
        });

    }

    private void fillDayList(List<BloodSugarEveryday> mList) {
        dayList.clear();
        // Both ends are midnight-parsed dates; rounding absorbs a daylight-saving hour in between.
        long start = DateUtils.parseWithFormat(startDate, dateFormat);
        long end = DateUtils.parseWithFormat(endDate, dateFormat);
        // Range 30 days wide: distance is 30, and the loop runs i from 30 down to 0, giving 31
        // rows.
        long distance = Math.round((end - start) / (24 * 3600 * 1000.0));
        // Counting down puts the end date in the first row and the start date in the last.
        for (long i = distance; i >= 0; i--) {
            // Day i is found by adding i days to start and formatting it, so each row key matches
            // the dailyDate form the server data is compared with.
            String dailyDate = DateUtils.formatWith(DateUtils.addDays(start, (int) i), dateFormat);
            BloodSugarEveryday everyday = findEveryday(mList, dailyDate);
            if (everyday != null) {
                dayList.add(everyday);
            } else {
                dayList.add(new BloodSugarEveryday(dailyDate));
            }
        }

    }

    /**
     * Works on its parameters, not the fields, so a rejected choice leaves the previous range and
     * the labels untouched.
     */
    private void setDateRange(String startDate, String endDate) {
        long start = DateUtils.parseWithFormat(startDate, dateFormat);
        long end = DateUtils.parseWithFormat(endDate, dateFormat);

        long distance = end - start;
        // Equal dates give 0 and are accepted, which shows a single row.
        if (distance < 0) {
            PromptUtils.showToastReplacing(getActivity(), "结束时间应该比起始时间大");
            return;
        }
        // The long literal keeps the product from overflowing int: 90 days is 7,776,000,000 ms. A
        // 90-day span passes and shows 91 rows, also with a daylight-saving hour in between.
        long max = 90L * 24 * 3600 * 1000 + 3600 * 1000;
        if (distance > max) {
            PromptUtils.showToastReplacing(getActivity(), "选择范围不能超过90天");
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;

        this.startDateText.setText(startDate);
        this.endDateText.setText(endDate);

        // A range is stored and shown only once both checks pass.
        loadData();

    }

    private void showDatePicker(int year, int starMonth, int day, OnChooseTimeListener listener) {
        ChooseTimeDialog dialog = new ChooseTimeDialog(getActivity(), year, starMonth, day);
        // The year comes from the first part of today, so the picker offers ten years back up to
        // the current year.
        int curYear = Integer.parseInt(today.split("-")[0]);
        dialog.setStarEndYear(curYear - 10, curYear);
        dialog.setOnChooseTimeListener(listener);
        dialog.show();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds the views and sets the layout manager; the adapter is attached later by
        // updateAdapter.
        View view = inflater.inflate(R.layout.fragment_blood_sugar_calendar, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        startDateLayout = view.findViewById(R.id.ll_start_date);
        startDateText = view.findViewById(R.id.tv_start_date);
        endDateLayout = view.findViewById(R.id.ll_end_date);
        endDateText = view.findViewById(R.id.tv_end_date);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);

        return view;
    }

    @Override
    protected void initData() {

        //获取 参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            target = arguments.getParcelable("blood_sugar_target_key");
        }

        long currentTime = System.currentTimeMillis();
        today = DateUtils.formatWith(currentTime, dateFormat);

        endDate = today;
        endDateText.setText(endDate);

        // The 24L literal keeps the product in long: 30 days is 2,592,000,000 ms, which is more
        // than an int can hold.
        startDate = DateUtils.formatWith(currentTime - 24L * 3600 * 1000 * 30, dateFormat);
        startDateText.setText(startDate);
    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_date:
                // The picker opens on the current start date, and the chosen date is checked
                // together with the unchanged end date.
                String[] strings = startDate.split("-");
                showDatePicker(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]), new OnChooseTimeListener() {
                    @Override
                    public void chooseTime(String time) {
                        setDateRange(time, endDate);
                    }
                });
                break;
            case R.id.ll_end_date:
                // Same for the end date, checked against the unchanged start date.
                String[] strings2 = endDate.split("-");
                showDatePicker(Integer.parseInt(strings2[0]), Integer.parseInt(strings2[1]), Integer.parseInt(strings2[2]), new OnChooseTimeListener() {
                    @Override
                    public void chooseTime(String time) {
                        setDateRange(startDate, time);
                    }
                });
                break;
        }
        // Runs for every clicked view, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current range each time the fragment resumes.
        loadData();
    }
}
