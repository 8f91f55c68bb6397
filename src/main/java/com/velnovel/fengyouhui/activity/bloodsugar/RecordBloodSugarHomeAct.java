/*
 * Home screen for blood sugar records. Each time it resumes, it fetches summary data with the
 * stored token and shows a record count, a percentage, the target ranges and a chart of the
 * readings in the veryDay list. The loaded data is kept in homeData and the readings in
 * dailyRecords; chart point taps and the popup read them later. The editor and history screens
 * open only after homeData and its targets have arrived. Tapping a point shows a popup above it
 * with that reading, and tapping the popup opens the editor for that record.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BloodSugar;
import com.velnovel.fengyouhui.bean.BloodSugarHomeData;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.chat.BloodSugarChatView;
import com.velnovel.fengyouhui.views.chat.ChatData;
import com.velnovel.fengyouhui.views.chat.Point;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordBloodSugarHomeAct extends BaseBloodSugarAct implements View.OnClickListener {

    private TextView countView;

    private TextView rateView;

    private TextView standardText;

    private TextView addButton;

    private LinearLayout targetLayout;

    private BloodSugarChatView chartView;

    private PopupWindow popupWindow;

    private TextView popupText;

    /**
     * Measured once in initPopup and used to centre the popup horizontally on a point and to lift
     * it above the point.
     */
    private int popupWidth;

    private int popupHeight;

    /**
     * Null until a load succeeds. openEditor and openHistory return early while it or its
     * bloodGlucoseStandard is null.
     */
    private BloodSugarHomeData homeData;

    private List<BloodSugar> dailyRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.act_record_blood_sugar_home);
        initViews();
        setRightImg(R.drawable.record_blood_sugar_history);

        ib_left.setImageResource(R.drawable.ic_blood_sugar_back);
        setTitleName("记血糖");
        initPopup();
        setChartListeners();

    }

    /**
     * Reloading on every resume refreshes the counts and chart after returning from the editor or
     * targets screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadHomeData();
    }

    @Override
    public void clickRight() {
        openHistory();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "记血糖");
        properties.put("belongTo", "首页");
        return properties;
    }

    private void initViews() {
        countView = findViewById(R.id.tv_count_value);
        rateView = findViewById(R.id.tv_rate_value);
        chartView = findViewById(R.id.chat);
        targetLayout = findViewById(R.id.ll_target);
        standardText = findViewById(R.id.tv_value);
        addButton = findViewById(R.id.btn_add);
    }

    /**
     * Stores data even when it is null, so after a failed parse the open actions stop working
     * until a later load succeeds; the views keep their old text.
     */
    private void showHomeData(BloodSugarHomeData data) {
        homeData = data;
        if (data == null) {
            return;
        }
        countView.setText(data.bloodSugarCount + "次");
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Treated as a fraction: 0.8567 becomes 85.67, which the one-decimal format shows as
        // "85.7%".
        rateView.setText(decimalFormat.format(data.bloodSugarDouble * 100.0) + "%");

        // Both ranges start at the lower limit. The first ends at the fasting target and the
        // second at the post-meal target.
        standardText.setText("空腹/餐前  " + data.bloodGlucoseStandard.bloodSugar + "-" + data.bloodGlucoseStandard.fastingBloodSugar + "      餐后2小时  " + data.bloodGlucoseStandard.bloodSugar + "-" + data.bloodGlucoseStandard.postprandialBloodGlucose);

        // Clears the chart and closes any open popup before rebuilding, since the popup may show a
        // record from the previous list.
        chartView.clearValues();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        dailyRecords = data.veryDay;

        ChatData chatData = new ChatData();
        chatData.setBloodSugarTarget(data.bloodGlucoseStandard);

        float max = 0;

        if (dailyRecords != null && !dailyRecords.isEmpty()) {
            for (int i = 0; i < dailyRecords.size(); i++) {
                BloodSugar sugar = dailyRecords.get(i);
                // Takes the time part after the first space of the formatted date-time, then joins
                // hours and minutes with no separator; for example, a time of "08:30" gives the
                // label "0830". This relies on the format containing a space and a colon.
                String dateTime = DateUtils.formatDateTime(sugar.measurementTime);
                String[] dateArray = dateTime.split(" ");
                String time = dateArray[1];

                String[] hmArray = time.split(":");
                chatData.addX(hmArray[0] + hmArray[1]);
                // Only the first point gets true as its third Point argument; every later point
                // gets false.
                if (i == 0) {
                    chatData.addPoints(new Point(sugar.glyx, getGlucoseColor(data.bloodGlucoseStandard, sugar), true));
                } else {
                    chatData.addPoints(new Point(sugar.glyx, getGlucoseColor(data.bloodGlucoseStandard, sugar), false));
                }

                max = Math.max(max, sugar.glyx);

            }
        }

        // The top of the Y axis is 15 unless a reading exceeds 12. Otherwise it is the truncated
        // maximum plus 3, so 13.6 gives 16, while a maximum of exactly 12 still gives 15.
        if (max > 12) {
            chatData.setMax(((int) max) + 3);
        } else {
            chatData.setMax(15);
        }
        chartView.setChartData(chatData);
    }

    /**
     * A null response or any status other than "200" shows a failure toast and leaves the current
     * content as it is.
     */
    private void loadHomeData() {
        String token = (String) SpUtils.get(RecordBloodSugarHomeAct.this, AppConstants.tokenKey, "");
        NetworkClient
                .request()
                .url(ApiUrls.bloodSugarHome)
                .addParam("token", token)
                .tag(RecordBloodSugarHomeAct.this)
                .build()
                .execute(new ResultCallback<RootBean<BloodSugarHomeData>>() {

                    @Override
                    public void onResponse(RootBean<BloodSugarHomeData> response, int id) {
                        if (response != null && TextUtils.equals(response.getResult_status(), "200")) {
                            showHomeData(response.getResult_info());
                        } else {
                            toast("获取血糖首页数据失败");
                        }
                    }


                });
    }

    /**
     * A null sugar opens the editor for a new record; the targets are attached whenever the guard
     * passes.
     */
    private void openEditor(BloodSugar sugar) {
        if (homeData == null || homeData.bloodGlucoseStandard == null) {
            return;
        }
        Intent intent = new Intent(getContext(), AddOrUpdateBloodSugarAct.class);
        if (sugar != null) {
            intent.putExtra("blood_sugar_key", sugar);
        }
        intent.putExtra("blood_sugar_target_key", homeData.bloodGlucoseStandard);
        startActivity(intent);
    }

    private void openHistory() {
        if (homeData == null || homeData.bloodGlucoseStandard == null) {
            return;
        }
        Intent intent = new Intent(getContext(), HistoryBloodSugarAct.class);
        intent.putExtra("blood_sugar_target_key", homeData.bloodGlucoseStandard);
        startActivity(intent);
    }

    private void setChartListeners() {
        targetLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        chartView.setOnPointClickListener(new BloodSugarChatView.OnChatPointClickListener() {
            @Override
            public void onClick() {
                openHistory();
            }

            @Override
            public void onPointClick(Point point, int pos) {
                if (dailyRecords != null || !dailyRecords.isEmpty()) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    // pos indexes dailyRecords, which matches the order in which showHomeData
                    // added the points.
                    BloodSugar sugar = dailyRecords.get(pos);
                    colorizeRecord(popupText, homeData.bloodGlucoseStandard, sugar);
                    popupText.setText(String.valueOf(sugar.glyx));
                    int chartHeight = chartView.getHeight();
                    // Offsets are measured from the chart's bottom-left. x centres the popup on
                    // the point. y moves it up by the distance from the chart's bottom to the
                    // point, plus the popup height and a 35 px gap, so the popup sits above the
                    // point.
                    popupWindow.showAsDropDown(chartView, point.canvasX - popupWidth / 2, -(chartHeight - point.canvasY + popupHeight + 35));
                    // Stores the record on the content view so the popup's click handler can pass
                    // it to openEditor.
                    popupWindow.getContentView().setTag(sugar);

                }
            }
        });
    }

    private void initPopup() {

        View popupView = View.inflate(this, R.layout.pop_blood_sugar_text, null);
        popupText = popupView.findViewById(R.id.tv_text);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) uses unspecified size specs, so the popup's natural size is known before
        // it is first shown.
        popupWindow.getContentView().measure(0, 0);
        popupWidth = popupView.getMeasuredWidth();
        popupHeight = popupView.getMeasuredHeight();

        popupView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    BloodSugar sugar = (BloodSugar) v.getTag();
                    openEditor(sugar);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The targets row opens BloodSugarTargetAct with no extras, and the add button opens an empty
     * editor.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_target) {
            Intent intent = new Intent(getContext(), BloodSugarTargetAct.class);
            startActivity(intent);
        }
        if (id == R.id.btn_add) {
            openEditor(null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
