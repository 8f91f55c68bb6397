/*
 * Full-size chart of one day's continuous glucose readings, with previous-day and next-day buttons
 * and a date picker. onCreate looks up the views, and then initData reads the selected day from
 * the intent and loads targets and readings. Each result replaces bloodSugarList and redraws
 * through setupChartAxes, whose call to updateChartData turns readings into minute-of-day points.
 * Changing the day from any control updates currentSelectDate, the date text and the readings, in
 * that order.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api2.BloodSugarApi;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindBloodSugarTargetBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.FindDynamicBloodSugarByDayBean;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseTimeDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicBloodSugarBigChartActivity extends BaseDynamicBloodSugarActivity implements View.OnClickListener {


    private TextView tv_yesterday;
    private TextView tv_date;
    private TextView tv_tomorrow;
    private ImageView tv_back;
    private TextView tv_blood_sugar;
    private LineChart dyn_blood_sugar_chart;

    /**
     * Milliseconds within the selected day; any time of that day works, since updateChartData and
     * refreshDateText reduce it to a calendar day.
     */
    private long currentSelectDate;

    /**
     * Null or empty means no readings for the day; each fetch replaces the whole list.
     */
    private List<FindDynamicBloodSugarByDayBean.ResultInfoBean> bloodSugarList;
    /**
     * Set by updateChartData; while it is true, taps on the placeholder point show nothing.
     */
    private boolean noData = false;


    /**
     * 获取某一天的动态血糖
     */
    private void getBloodSuagrList() {

        // Replaces the list and redraws through setupChartAxes, which calls updateChartData. A
        // failure clears the list so the chart no longer shows another day's readings.
        BloodSugarApi bloodSugarApi = new BloodSugarApi();
        // The day is sent as its millisecond value in decimal text.
        bloodSugarApi.fetchBloodSugarByDay(this, currentSelectDate + "", new BloodSugarApi.ApiCallback() {
            @Override
            public void success(Object response) {
                FindDynamicBloodSugarByDayBean findDynamicBloodSugarByDayBean = (FindDynamicBloodSugarByDayBean) response;

                if (findDynamicBloodSugarByDayBean != null) {

                    bloodSugarList = findDynamicBloodSugarByDayBean.getResult_info();
                    setupChartAxes(dyn_blood_sugar_chart, 40f, 1f, 30f, 40f);
                }
            }

            @Override
            public void fail(Object error) {
                bloodSugarList = null;
                setupChartAxes(dyn_blood_sugar_chart, 40f, 1f, 30f, 40f);
            }
        });
    }


    /**
     * Compares formatted strings, so the time of day does not matter; the next-day button is
     * hidden only on today, which stops paging past it.
     */
    private void refreshDateText() {

        SimpleDateFormat dateFormat = DateUtils.dateFormat;


        String currentDay = DateUtils.formatWith(currentSelectDate, dateFormat);

        String today = DateUtils.formatWith(System.currentTimeMillis(), dateFormat);

        tv_date.setText(currentDay);


        if (today.equals(currentDay)) {
            tv_tomorrow.setVisibility(View.INVISIBLE);
        } else {
            tv_tomorrow.setVisibility(View.VISIBLE);
        }

    }

    private void showDatePicker(int year, int yearIndex, int currentDay, OnChooseTimeListener listener) {

        ChooseTimeDialog chooseTimeDialog = new ChooseTimeDialog(this, year, yearIndex, currentDay);

        String date = DateUtils.formatWith(currentSelectDate, DateUtils.dateFormat);
        // Assumes the format puts the year first, split by "-", as the parsing in onClick also
        // does.
        String[] split = date.split("-");

        int currentYear = Integer.parseInt(split[0]);
        // Picker years run from ten years before the selected year up to it, so year Y offers Y-10
        // to Y.
        int frontYear = currentYear - 10;

        chooseTimeDialog.setStarEndYear(frontYear, currentYear);
        chooseTimeDialog.setOnChooseTimeListener(listener);

        chooseTimeDialog.show();
    }

    private void initData() {

        // The extra must be a millisecond count in decimal text; if it is missing or not numeric,
        // parseLong throws.
        currentSelectDate = Long.parseLong(getIntent().getStringExtra("currentSelectDate"));
        refreshDateText();

        BloodSugarApi bloodSugarApi = new BloodSugarApi();
        // Targets load first and the day's readings are fetched after they finish. This way
        // the limit lines and axis top are ready before the data arrives.
        bloodSugarApi.fetchBloodSugarTarget(this, new BloodSugarApi.ApiCallback() {
            @Override
            public void success(Object response) {
                FindBloodSugarTargetBean findBloodSugarTargetBean = (FindBloodSugarTargetBean) response;

                if (findBloodSugarTargetBean != null) {
                    FindBloodSugarTargetBean.ResultInfoBean resultInfoBean = findBloodSugarTargetBean.getResult_info();

                    // Locale.US fixes the decimal separator as a dot, so Float.parseFloat can read
                    // the text in any device locale; 6.66 is rounded to "6.7" and parsed to 6.7.
                    DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    bloodSugar = Float.parseFloat(decimalFormat.format(resultInfoBean.getBloodSugar()));
                    fastingBloodSugar = Float.parseFloat(decimalFormat.format(resultInfoBean.getFastingBloodSugar()));
                    postprandialBloodSugar = Float.parseFloat(decimalFormat.format(resultInfoBean.getPostprandialBloodGlucose()));

                    float max = bloodSugar > fastingBloodSugar ? bloodSugar : fastingBloodSugar;
                    max = max > postprandialBloodSugar ? max : postprandialBloodSugar;

                    // The axis top only grows: targets 4.4, 7 and 25 raise it to 25, while targets
                    // all below it leave it unchanged.
                    if (max > chartMaxValue) {
                        chartMaxValue = max;
                    }

                    dyn_blood_sugar_chart.setVisibility(View.VISIBLE);
                    setupChartAxes(dyn_blood_sugar_chart, 40f, 1f, 30f, 40f);

                    getBloodSuagrList();
                }

            }

            @Override
            public void fail(Object error) {
                // On failure the base class's target values stay in use, and the readings are
                // still fetched.
                dyn_blood_sugar_chart.setVisibility(View.VISIBLE);
                getBloodSuagrList();
            }
        });


    }

    private void initView() {

        tv_yesterday = findViewById(R.id.tv_yesterday);
        tv_date = findViewById(R.id.tv_date);
        tv_tomorrow = findViewById(R.id.tv_tomorrow);
        tv_back = findViewById(R.id.tv_back);
        tv_blood_sugar = findViewById(R.id.tv_blood_sugar);

        dyn_blood_sugar_chart = findViewById(R.id.dyn_blood_sugar_chart);

        tv_yesterday.setOnClickListener(this);
        tv_tomorrow.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_back.setOnClickListener(this);

        setupChartListeners(dyn_blood_sugar_chart);
    }


    @Override
    protected void updateChartData() {
        // Clears the shown reading and the highlight so they do not stay pointing at the previous
        // data.
        tv_blood_sugar.setText("");

        dyn_blood_sugar_chart.highlightValue(null);

        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(currentSelectDate);
        // Midnight of the selected day in the device's time zone; x values count minutes from
        // here.
        calender.set(Calendar.HOUR_OF_DAY, 0);
        calender.set(Calendar.SECOND, 0);
        calender.set(Calendar.MINUTE, 0);
        calender.set(Calendar.MILLISECOND, 0);
        long startTimeStamp = calender.getTimeInMillis();

        ArrayList<Entry> values = new ArrayList<>();

        // An empty day still gets one point at (0,0) so the chart has a data set to draw the axes
        // and limit lines over; it is made invisible below.
        if (bloodSugarList == null || bloodSugarList.size() == 0) {
            noData = true;

            float xCoordinate = 0;
            float value = 0;
            values.add(new Entry(xCoordinate, value));
        } else {
            noData = false;

            // Walks the list from its end, so points are added in the reverse of the list order.
            for (int i = this.bloodSugarList.size() - 1; i >= 0; i--) {

                FindDynamicBloodSugarByDayBean.ResultInfoBean resultInfoBean = this.bloodSugarList.get(i);

                // Value and measure time must be numeric strings; any other text throws here.
                float value = Float.parseFloat(resultInfoBean.getValue());

                Long systemTime = Long.parseLong(resultInfoBean.getMeasure_time());
                long millisecond = systemTime - startTimeStamp;
                // 当天的第几分钟
                float xCoordinate = millisecond / (60 * 1000L);

                values.add(new Entry(xCoordinate, value));
            }
        }


        LineDataSet set1;

        set1 = new LineDataSet(values, "DataSet 1");


        if (bloodSugarList == null || bloodSugarList.size() == 0) {
            // The placeholder's line and highlight are transparent, so nothing is seen.
            set1.setColor(Color.TRANSPARENT);
            set1.setHighLightColor(Color.TRANSPARENT);
            set1.setDrawFilled(false);
        } else {

            set1.setColor(Color.parseColor("#3f54d4"));
            set1.setDrawFilled(true);
            set1.setFillColor(Color.parseColor("#eff1fb"));
            set1.setHighLightColor(Color.parseColor("#000000"));
        }
        set1.setCircleColor(Color.TRANSPARENT);
        set1.setLineWidth(0.5f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);
        set1.setFormSize(15f);

        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.enableDashedLine(10f, 5f, 0f);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.disableDashedLine();

        set1.setDrawValues(false);
        set1.disableDashedHighlightLine();
        set1.setHighlightLineWidth(0.6f);
        set1.setDrawIcons(false);


        LineData data = new LineData(set1);
        dyn_blood_sugar_chart.setData(data);
        data.notifyDataChanged();

        dyn_blood_sugar_chart.invalidate();
    }


    @Override
    protected void showValue(String time, float bloodSugar) {
        // Ignored for the placeholder point; otherwise it shows text such as "08:30  6.5mmol/L".
        if (!noData) {
            tv_blood_sugar.setText(time + "  " + bloodSugar + "mmol/L");
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","动态葡萄糖");
        properties.put("belongTo","首页");
        return properties;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yesterday:
                // Moves by one calendar day, so a daylight-saving change does not skip or repeat a
                // date.
                currentSelectDate = DateUtils.addDays(currentSelectDate, -1);
                refreshDateText();
                getBloodSuagrList();

                break;
            case R.id.tv_date:
                // Splits the shown date into its three dash-separated parts to seed the picker.
                String[] date = tv_date.getText().toString().trim().split("-");

                showDatePicker(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), new OnChooseTimeListener() {
                    @Override
                    public void chooseTime(String time) {

                        long currentSelectDateTemp = DateUtils.parseWith(time, DateUtils.dateFormat);

                        // Only a time after now is rejected; the selection stays as it was, and a
                        // toast explains why.
                        if (currentSelectDateTemp > System.currentTimeMillis()) {
                            PromptUtils.showToast(DynamicBloodSugarBigChartActivity.this, "不能选择将来的日期");
                        } else {
                            currentSelectDate = currentSelectDateTemp;
                            refreshDateText();
                            getBloodSuagrList();
                        }
                    }
                });

                break;
            case R.id.tv_tomorrow:
                // Reachable only before today, since refreshDateText hides this button on today.
                currentSelectDate = DateUtils.addDays(currentSelectDate, 1);
                refreshDateText();
                getBloodSuagrList();

                break;
            case R.id.tv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_blood_sugar_big_chart);
        ButterKnife.bind(this);

        // initView must come first, because the callbacks started by initData use the chart and
        // the date text it looks up.
        initView();
        initData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBleReady() {


    }
}
