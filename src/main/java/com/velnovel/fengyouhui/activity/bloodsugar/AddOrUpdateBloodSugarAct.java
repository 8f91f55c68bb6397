/*
 * Screen for adding a new blood glucose reading, or editing one passed in through the intent, with
 * a slider and a text field kept in step, a row of meal-status tabs and a measurement time.
 * initData decides between add and edit and fills the value, time and status. selectedStatus,
 * measureTime and the target from the intent are shared state that colouring and saving read.
 * Slider moves rewrite the text, text edits move the slider, and both recolour the number against
 * the target for the current status. Saving and deleting go to the server with the stored token,
 * and a successful save shows a dialog that can lead on to posting in a community circle.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.google.android.material.tabs.TabLayout;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.EditDynamicActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.AddAndModifyBloodSugarResult;
import com.velnovel.fengyouhui.bean.BloodSugar;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.TabLayoutUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DialogUtils3;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.views.RingGradientSeekBar;
import com.velnovel.fengyouhui.views.dialog.ChooseCurrentTimeDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * *描述：血糖记录
 */
public class AddOrUpdateBloodSugarAct extends BaseBloodSugarAct implements View.OnClickListener {
    private RingGradientSeekBar seekBar;
    private EditText valueEdit;
    private TabLayout tabLayout;
    private LinearLayout timeLayout;
    private TextView timeText;
    private TextView saveButton;

    /**
     * Record being edited; null means the screen is adding, which also decides the request type,
     * the id sent and the failure text.
     */
    private BloodSugar bloodSugarRecord;
    private TextView deleteButton;
    /**
     * Glucose target from the intent; its lower bound and per-status values set the slider marks
     * and the text colour.
     */
    private BloodSugarTarget target;
    /**
     * Measurement time in milliseconds as last shown on screen; saving sends this value.
     */
    private long measureTime;
    /**
     * Status numbered from 1, equal to tab position plus one; it is also sent as the record's
     * status when saving.
     */
    private int selectedStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.act_add_or_update_blood_sugar);
        ib_left.setImageResource(R.drawable.ic_blood_sugar_list);
        setTitleName("记血糖");

        bindViews();

        // One tab per entry in BloodSugar.STATUS, in order, so tab index i stands for status i +
        // 1.
        for (int i = 0; i < BloodSugar.STATUS.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(BloodSugar.STATUS[i]));
        }
        TabLayoutUtils.setTabMargin(tabLayout, 0);

        // initData needs the tabs to exist because it schedules a tab selection; listeners are
        // bound afterwards, so the text set there does not run the TextWatcher.
        initData();

        bindListeners();
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.addOrModifyBloodSugarTabLayout);
        seekBar = findViewById(R.id.addOrModifyBloodSugarActSeekBar);
        valueEdit = findViewById(R.id.addOrModifyBloodSugarActValueEdit);
        timeLayout = findViewById(R.id.addOrModifyBloodSugarActTimeLayout);
        timeText = findViewById(R.id.addOrModifyBloodSugarActTimeText);
        saveButton = findViewById(R.id.saveBloodSugarRecordButton);
        deleteButton = findViewById(R.id.deleteBloodSugarRecordButton);
    }

    private void bindListeners() {
        timeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        seekBar.setOnValueChangeListener(new RingGradientSeekBar.OnValueChangeListener() {
            @Override
            public void onChange(float value) {
                // Rounds to one decimal before showing, e.g. 6.47 becomes "6.5"; setting the text
                // also fires the TextWatcher below, which moves the slider to the rounded value.
                String s = String.valueOf(roundToOneDecimal(value));
                valueEdit.setText(s);
                valueEdit.setSelection(s.length());

                colorizeValue(valueEdit, target, Float.parseFloat(s), selectedStatus);
            }
        });
        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared text puts the slider at zero and leaves the colour as it was.
                if (TextUtils.isEmpty(s)) {
                    seekBar.setValue(0f);
                } else {
                    float value;
                    try {
                        value = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        // Text such as a lone "." cannot be parsed yet, so the slider and colour
                        // stay unchanged until it can.
                        return;
                    }

                    // Values over 33.3 only warn here and the slider is still moved; the check in
                    // onClick is what stops them being saved.
                    if (value > 33.3) {
                        PromptUtils.showToastReplacing(getContext(), "超出血糖录入范围");
                    }
                    seekBar.setValue(value);
                    colorizeValue(valueEdit, target, Float.parseFloat(valueEdit.getText().toString()), selectedStatus);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //小数点后只保留一位
                String temp = s.toString();
                // Keeps one decimal digit by deleting the second digit after the dot, e.g. "5.67"
                // has its dot at 1 and two digits after it, so index 3 goes and "5.6" remains;
                // each delete reruns the watcher, so a longer tail shrinks one character per pass.
                // No dot, or a dot at index 0, returns early.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 1) {
                    s.delete(posDot + 2, posDot + 3);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions start at 0 while statuses start at 1.
                selectStatus(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        bloodSugarRecord = intent.getParcelableExtra("blood_sugar_key");
        target = intent.getParcelableExtra("blood_sugar_target_key");

        // An edit fills the field, slider and time from the record and shows the delete button,
        // which stays hidden when adding.
        if (bloodSugarRecord != null) {
            //是修改记录
            valueEdit.setText(String.valueOf(bloodSugarRecord.glyx));
            valueEdit.setSelection(String.valueOf(bloodSugarRecord.glyx).length());
            seekBar.setValue(bloodSugarRecord.glyx);
            deleteButton.setVisibility(View.VISIBLE);


            long measurementTime = bloodSugarRecord.measurementTime;
            // A record without a time shows, and will save, the current time.
            if (measurementTime == 0) {
                measurementTime = System.currentTimeMillis();
                updateTimeDisplay(measurementTime);
            } else {
                updateTimeDisplay(measurementTime);
            }

            selectStatus(bloodSugarRecord.status);
        } else {
            //添加记录
            valueEdit.setText(String.valueOf(0.0));
            valueEdit.setSelection(String.valueOf(0.0).length());

            //血糖记录时间，未传入时使用当前时间
            long addTime = intent.getLongExtra("blood_sugar_add_time_key", 0);
            long showTime;
            if (addTime != 0) {
                showTime = addTime;
            } else {
                showTime = System.currentTimeMillis();
            }

            updateTimeDisplay(showTime);

            // Status is guessed from the clock time of the shown measurement, see
            // resolveStatusByTime.
            int status = resolveStatusByTime(showTime);
            selectStatus(status);
        }

        // Tab index for the status chosen above, held in a final local for the runnable.
        final int index = selectedStatus - 1;

        // Selecting the tab fires onTabSelected, which calls selectStatus again with the same
        // status; if that tab is already selected, onTabReselected does nothing and no second call
        // happens.
        new Handler().postDelayed(new Runnable() {
            // 延迟500毫秒选中当前状态对应的标签
            @Override
            public void run() {
                tabLayout.getTabAt(index).select();
            }
        }, 500);
    }


    /**
     * Stores the time for saving and shows it as year, month, day, hour and minute, with the
     * date's dashes turned into dots.
     */
    private void updateTimeDisplay(long time) {
        measureTime = time;
        String fmt = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        String s = DateUtils.formatWith(time, sdf);
        timeText.setText(s.replace("-", "."));
    }

    /**
     * Stores the status, moves the seek bar's target marks and recolours the current text. Text
     * that does not parse as a float, such as a lone ".", is left uncoloured.
     */
    private void selectStatus(int status) {
        selectedStatus = status;

        float targetValue = getTargetGlucose(target, status);
        // The slider gets the target's lower bound and the status-specific upper value as its
        // marks.
        seekBar.setTarget(target.bloodSugar, targetValue);

        try {
            colorizeValue(valueEdit, target, Float.parseFloat(valueEdit.getText().toString()), status);
        } catch (NumberFormatException e) {
            // nothing to colour until the text is a number
        }
    }

    /**
     * Maps clock time to a status by reading HH:mm as a number, e.g. 07:45 gives 745 and status 1,
     * 03:00 gives 300 and status 8; each window is two hours wide, and a time outside all of them,
     * such as 10:45 giving 1045, keeps the default 9.
     */
    private int resolveStatusByTime(long time) {
        String hourAndMinute = DateUtils.formatWith(time, new SimpleDateFormat("HH:mm"));
        int trueValue = Integer.parseInt(hourAndMinute.replace(":", ""));
        int status = 9;

        if (trueValue >= 630 && trueValue <= 830) {
            status = 1;
        } else if (trueValue > 830 && trueValue <= 1030) {
            status = 2;
        } else if (trueValue >= 1100 && trueValue <= 1300) {
            status = 3;
        } else if (trueValue > 1300 && trueValue <= 1500) {
            status = 4;
        } else if (trueValue >= 1700 && trueValue <= 1900) {
            status = 5;
        } else if (trueValue > 1900 && trueValue <= 2100) {
            status = 6;
        } else if (trueValue > 2100 && trueValue <= 2300) {
            status = 7;
        } else if (trueValue >= 200 && trueValue <= 400) {
            status = 8;
        }

        return status;
    }

    /**
     * One request serves both cases: type "1" with id "0" adds, type "2" with the record's id
     * updates; time is measureTime in milliseconds as text.
     */
    private void saveRecord(String value, String time, String status) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        NetworkClient.newRequest()
                .url(ApiUrls.ADD_OR_UPDATE_BLOOD_SUGAR)
                .addParam("token", token)
                .addParam("glyx", value)
                .addParam("measurementTime3", time)
                .addParam("status", status)
                .addParam("type", bloodSugarRecord == null ? "1" : "2")
                .addParam("id", bloodSugarRecord == null ? "0" : bloodSugarRecord.id)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<AddAndModifyBloodSugarResult>>() {
                    @Override
                    public void onResponse(RootBean<AddAndModifyBloodSugarResult> response, int id) {
                        // Success is judged only by result_status "200"; the returned info then
                        // fills the result dialog.
                        if (response != null && TextUtils.equals(response.getResult_status(), "200")) {
                            showResultDialog(response.getResult_info());
                        } else {
                            toast(bloodSugarRecord == null ? "添加失败" : "修改失败");
                        }
                    }
                });
    }

    /**
     * Reached only from the confirm dialog, after onClick has checked that a record is being
     * edited.
     */
    private void deleteRecord() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        NetworkClient.newRequest()
                .url(ApiUrls.DELETE_BLOOD_SUGAR)
                .addParam("token", token)
                .addParam("id", bloodSugarRecord.id)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(RootBean<GetVerifyCodeBean> response, int id) {

                        // On success the screen closes; on failure the server's error message is
                        // shown when present, otherwise nothing is shown.
                        if (response != null && TextUtils.equals(response.getResult_status(), "200")) {
                            PromptUtils.showToastReplacing(getContext(), "删除成功");
                            finish();
                        } else {
                            if (response != null) {
                                if (response.getResult_info() != null) {
                                    PromptUtils.showToastReplacing(getContext(), response.getResult_info().getError_msg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * A null result shows no dialog and leaves the screen open. The first button leads to sharing
     * and the second closes the screen.
     */
    private void showResultDialog(AddAndModifyBloodSugarResult result) {
        if (result == null) {
            return;
        }

        DialogUtils3.showTwoButtonDialog(getContext(),
                result.tiltle,
                result.copywriter,
                result.botton,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToCommunity(result);
                    }
                },
                "关闭",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                false);
    }

    private void shareToCommunity(AddAndModifyBloodSugarResult result) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        // Fetches the id of the circle to post into; result_info carries it as text, and an empty
        // value stops here.
        NetworkClient.newRequest()
                .url(ApiUrls.GET_SUGAR_CIRCLE_ID)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<String>>() {
                    @Override
                    public void onResponse(RootBean<String> response, int id) {
                        if (response != null && TextUtils.equals(response.getResult_status(), "200")) {
                            if (TextUtils.isEmpty(response.getResult_info())) {
                                return;
                            }

                            // Builds a preselected circle and a topic with id "0" so the editor
                            // opens with both already chosen, and passes result.veryDay and the
                            // target along; this screen stays open behind the editor.
                            RecommendList circleBean = new RecommendList();
                            circleBean.setCircle_id(Integer.parseInt(response.getResult_info()));
                            circleBean.setCircle_name("糖尿病");
                            circleBean.setChecked(true);

                            TopicBean topicBean = new TopicBean();
                            topicBean.setId("0");
                            topicBean.setName("求助糖友");
                            Intent intent = new Intent(getContext(), EditDynamicActivity.class);
                            intent.putParcelableArrayListExtra("share_data_key", result.veryDay);
                            intent.putExtra("blood_sugar_target_key", target);
                            intent.putExtra("topicBean", topicBean);
                            intent.putExtra("circleBean", circleBean);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Screen name and section reported for tracking.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "记血糖");
        properties.put("belongTo", "首页");
        return properties;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addOrModifyBloodSugarActTimeLayout) {
            // Hides the keyboard before the time picker opens; the picked text is parsed back to
            // milliseconds and becomes measureTime.
            KeyboardUtils2.hideSoftInput(valueEdit, getContext());

            //请选择日期
            ChooseCurrentTimeDialog dialog = new ChooseCurrentTimeDialog(getContext(), true);
            dialog.setOnChooseTimeListener(new OnChooseTimeListener() {
                @Override
                public void chooseTime(String time) {
                    long now = DateUtils.parseDateTime(time);
                    updateTimeDisplay(now);
                }
            });
            dialog.show();
        } else if (id == R.id.saveBloodSugarRecordButton) {
            // Checks run in order: empty, zero or unparsable, then over 33.3; only a value passing
            // all three is sent, as the trimmed text rather than the parsed float.
            String value = valueEdit.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                PromptUtils.showToastReplacing(getContext(), "请输入血糖值");
                return;
            }
            float value1;
            try {
                value1 = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                value1 = 0;
            }
            // Zero, or a lone ".", gets the same prompt as an empty field.
            if (value1 == 0) {
                PromptUtils.showToastReplacing(getContext(), "请输入血糖值");
                return;
            }

            if (value1 > 33.3) {
                PromptUtils.showToastReplacing(getContext(), "超出血糖录入范围");
                return;
            }
            String time = String.valueOf(measureTime);
            // The status comes from selectedStatus, which the tab listener keeps in step.
            String status = String.valueOf(selectedStatus);
            saveRecord(value, time, status);
        } else if (id == R.id.deleteBloodSugarRecordButton) {
            // Guards the button, which is hidden when adding; deletion runs only after the user
            // confirms.
            if (bloodSugarRecord == null) {
                return;
            }
            DialogUtils3.showConfirmDialog(getContext(), "确定删除当前记录吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRecord();
                }
            });
        }
    }
}
