/*
 * Shows one row per calendar day between a start and a stop date, by default the 30 days up to
 * today. Both dates are kept as "yyyy-MM-dd" strings. initData sets them, and onResume fetches
 * that range from the server. buildDailyList then expands the result into a full day-by-day list,
 * newest first, with a placeholder for each day that has no record, and updateAdapter displays it.
 * Tapping either date opens a picker. applyDateRange checks the new pair, stores it and fetches
 * again.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.BloodSugarDayAdapter;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.BloodSugarEveryday;
import com.velnovel.fengyouhui.bean.BloodSugarEverydayResult;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseTimeDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：tab历史血糖
 */
public class TabBloodSugarFragment extends BaseLazyFragment implements View.OnClickListener {


    private RecyclerView recyclerView;
    private BloodSugarDayAdapter adapter;
    private BloodSugarTarget target;

    private LinearLayout startTimeLayout, stopTimeLayout;
    private TextView startTimeView, stopTimeView;

    /**
     * Both dates must keep the "yyyy-MM-dd" form: onClick splits them on "-" into year, month and
     * day, and buildDailyList parses them with dateFormat.
     */
    private String stopTime;
    private String startTime;
    private List<BloodSugarEveryday> dailyList = new ArrayList<>();
    /**
     * Today's date as set in initData. It stays fixed when stopTime changes and sets the last year
     * offered by the picker.
     */
    private String initialStopTime;

    /**
     * Used for both formatting and parsing, so every stored date string has this pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_tab, null);
        recyclerView = view.findViewById(R.id.rv);
        startTimeLayout = view.findViewById(R.id.ll_start_time);
        startTimeView = view.findViewById(R.id.tv_start_time);
        stopTimeLayout = (LinearLayout) view.findViewById(R.id.ll_stop_time);
        stopTimeView = (TextView) view.findViewById(R.id.tv_stop_time);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Both date rows share the onClick switch, which tells them apart by view id.
        startTimeLayout.setOnClickListener(this);
        stopTimeLayout.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            target = arguments.getParcelable("blood_sugar_target_key");
        }
        long currentTimeMillis = System.currentTimeMillis();
        stopTime = TimeUtils.format(currentTimeMillis, dateFormat);
        initialStopTime = stopTime;
        stopTimeView.setText(stopTime);
        // 30L keeps the sum in long: 30 days is 2,592,000,000 ms, more than int's maximum of
        // 2,147,483,647.
        startTime = TimeUtils.format(currentTimeMillis - 30L * 24 * 3600 * 1000, dateFormat);
        startTimeView.setText(startTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, using whatever startTime and stopTime hold at that moment.
        fetchHistory();
    }

    private void fetchHistory() {
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.BLOOD_SUGAR_EVERYDAY_RANGE)
                .addParams("startTime", startTime)
                .addParams("stopTime", stopTime)
                .addParams("token", token)
                .tag(this)
                .build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean isSuccess, String response, okhttp3.Request request, okhttp3.Response errorResponse) {
                ResultStatus resultStatus = JsonUtils.fromJson(response, ResultStatus.class);
                // On a non-SUCCESS answer dailyList keeps its previous contents, but updateAdapter
                // still runs.
                if (resultStatus != null && TextUtils.equals("SUCCESS", resultStatus.result_status)) {
                    BloodSugarEverydayResult result = JsonUtils.fromJson(response, BloodSugarEverydayResult.class);
                    if (result != null && result.result_info != null) {
                        buildDailyList(result.result_info);
                    } else {
                        // A SUCCESS answer without a list still builds the day rows, all of them
                        // placeholders.
                        buildDailyList((List<BloodSugarEveryday>) null);
                    }
                }
                updateAdapter();
            }
        });

    }

    private void buildDailyList(List<BloodSugarEveryday> originList) {
        // Cleared in place because the adapter holds this very list.
        dailyList.clear();
        long startMillis = TimeUtils.parse(startTime, dateFormat);
        long stopMillis = TimeUtils.parse(stopTime, dateFormat);
        // Whole days between the two dates; rounding absorbs a daylight-saving hour in between.
        // The default 30-day range gives offset 30, which means 31 entries.
        long offset = Math.round((stopMillis - startMillis) / (24 * 3600 * 1000.0));
        BloodSugarEveryday everyday;
        // Counting down puts the newest day first: offset 2 yields start+2, start+1, start.
        for (long i = offset; i >= 0; i--) {
            String dateStr = TimeUtils.format(DateUtils.addDays(startMillis, (int) i), dateFormat);

            // The first record whose dailyDate equals the day's string is used; later duplicates
            // for that day are ignored.
            if ((everyday = findEverydayByDate(originList, dateStr)) != null) {
                dailyList.add(everyday);
            } else {
                // Placeholder row that carries only the date.
                dailyList.add(new BloodSugarEveryday(dateStr));
            }
        }
    }

    /**
     * Linear scan; returns null for a null list or when no record matches the date string exactly.
     */
    private BloodSugarEveryday findEverydayByDate(List<BloodSugarEveryday> originList, String dateStr) {
        if (originList == null)
            return null;
        for (BloodSugarEveryday everyday : originList) {
            if (TextUtils.equals(everyday.dailyDate, dateStr))
                return everyday;
        }
        return null;
    }

    /**
     * Creates the adapter on the first response and only notifies it on later ones.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new BloodSugarDayAdapter(getActivity(), dailyList, target);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_time:
                // Splits the stored date into year, month and day to open the picker on it; the
                // month is passed as the 1-based number from the string.
                String[] startDate = startTime.split("-");
                showDatePicker(Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]), Integer.parseInt(startDate[2]),
                        new OnChooseTimeListener() {
                            @Override
                            public void chooseTime(String date) {
                                // A new start date keeps the current stop date; applyDateRange
                                // decides whether the pair is accepted.
                                applyDateRange(date, stopTime);
                            }
                        });
                break;
            case R.id.ll_stop_time:
                String[] stopDate = stopTime.split("-");
                showDatePicker(Integer.parseInt(stopDate[0]), Integer.parseInt(stopDate[1]), Integer.parseInt(stopDate[2]),
                        new OnChooseTimeListener() {
                            @Override
                            public void chooseTime(String date) {
                                applyDateRange(startTime, date);
                            }
                        });
                break;
        }
    }

    /**
     * On rejection only a toast is shown: the stored dates, labels and list stay unchanged and no
     * request is sent.
     */
    private void applyDateRange(String startDate, String stopDate) {
        long selectedStartMillis = TimeUtils.parse(startDate, dateFormat);
        long selectedStopMillis = TimeUtils.parse(stopDate, dateFormat);
        // Difference in milliseconds; equal dates give 0, which is accepted and yields a single
        // row.
        long offset = selectedStopMillis - selectedStartMillis;
        if (offset < 0) {
            ToastUtils.show((Context) getActivity(), (CharSequence) "结束时间应该比起始时间大");
            return;
        } else if (offset > 90L * 24 * 3600 * 1000 + 3600 * 1000) { //MAX-90天 (plus a daylight-saving hour)
            ToastUtils.show((Context) getActivity(), (CharSequence) "选择范围不能超过90天");
            return;
        }
        // Stored only after both checks pass, so a rejected pick never leaves half a range.
        startTime = startDate;
        stopTime = stopDate;
        startTimeView.setText(startDate);
        stopTimeView.setText(stopDate);
        fetchHistory();
    }

    private void showDatePicker(int startYear, int startMonth, int startDay, OnChooseTimeListener listener) {
        ChooseTimeDialog dialog = new ChooseTimeDialog(getActivity(), startYear, startMonth, startDay);
        // The picker's years run from ten years before the initial stop year up to that year.
        int endYear = Integer.parseInt(initialStopTime.split("-")[0]);
        dialog.setStarEndYear(endYear - 10, endYear);
        dialog.setOnChooseTimeListener(listener);
        dialog.show();
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
