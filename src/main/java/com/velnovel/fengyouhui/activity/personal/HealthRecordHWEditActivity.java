/*
 * Lets the user create, edit or delete one height-and-weight record of a health archive. initData
 * prefills the measure time, height and weight from a PatientBodyBean passed under "hrHW" inside
 * the "pushBundle" extra, or uses the current time when no bundle arrives. The record's id, or "0"
 * when there is none, goes with every save or delete request. InputWatcher instances on the three
 * fields set the edited flag and recolor the save button on each change, and the back button asks
 * about saving only when that flag is set. A successful save or delete posts
 * HealthRecordRefreshEvent so subscribers can reload, then closes the page; requests are tagged
 * with the activity and cancelled in onDestroy.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.PatientBodyBean;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseMonthDayHourMinuteDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.text.SimpleDateFormat;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 健康档案身高体重编辑页面
 */
public class HealthRecordHWEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    private TextView saveButton;

    private TextView measureTimeView;

    private RelativeLayout timeLayout;

    private EditText heightEdit;

    private EditText weightEdit;

    private TextView deleteButton;

    /**
     * Server id of the record being edited; it stays null for a new record, and both requests then
     * send "0" in its place.
     */
    private String recordId;

    /**
     * Set by InputWatcher on any text change after initData attaches the watchers, so prefilled
     * values alone never count as edits; only the back button reads it.
     */
    private boolean edited;

    /**
     * Checks that time, height and weight are non-empty after trimming. With showToast, only the
     * first missing field in that order is reported, e.g. empty height and weight shows just the
     * height prompt. The return value is the same either way, which lets updateSaveButton call it
     * silently.
     */
    private boolean validateInput(boolean showToast) {
        String timeValue = measureTimeView.getText().toString().trim();
        String heightValue = heightEdit.getText().toString().trim();
        String weightValue = weightEdit.getText().toString().trim();
        boolean valid = !TextUtils.isEmpty(timeValue) && !TextUtils.isEmpty(heightValue) && !TextUtils.isEmpty(weightValue);
        if (showToast) {
            if (TextUtils.isEmpty(timeValue)) {
                Toast.makeText(this, "请选择测量时间", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(heightValue)) {
                Toast.makeText(this, "请输入身高", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(weightValue)) {
                Toast.makeText(this, "请输入体重", Toast.LENGTH_SHORT).show();
            }
        }
        return valid;
    }

    private void showMeasureTimeDialog() {
        ChooseMonthDayHourMinuteDialog timeDialog = new ChooseMonthDayHourMinuteDialog(getContext(), true);
        timeDialog.setOnChooseTimeListener(new OnChooseTimeListener() {
            @Override
            public void chooseTime(String time) {
                // The dialog's time string goes through DateUtils.parseDateTime and is rewritten
                // as "yyyy-MM-dd HH:mm", the same pattern initData uses for the default time and
                // that saveRecord sends as measure_time.
                String dateText = DateUtils.formatWith(DateUtils.parseDateTime(time), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                // This setText fires the InputWatcher on measureTimeView, marking the page edited
                // and refreshing the save button.
                measureTimeView.setText(dateText);
            }
        });
        timeDialog.show();
    }

    private void deleteRecord() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // Tagged with this activity so onDestroy can cancel it; the id falls back to "0" when
        // recordId is empty.
        NetworkClient.newRequest().url(ApiUrls.DELETE_HW_RECORD).addParam("token", token).addParam("id", TextUtils.isEmpty(recordId)?"0":recordId).tag(this).build().execute(new ResultCallback<SaveResultBean>() {
            @Override
            public void onResponse(boolean success, SaveResultBean result, Request request, Response response) {
                // Only result_status "200" is handled; any other result, or a null one, leaves the
                // page open with no message.
                if (result != null && "200".equals(result.getResult_status())) {
                    // The refresh event lets the list page reload from its first page before this
                    // page finishes.
                    HealthRecordRefreshEvent event = new HealthRecordRefreshEvent();
                    EventBus.getDefault().post(event);
                    Toast.makeText(HealthRecordHWEditActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    HealthRecordHWEditActivity.this.finish();
                }
            }
        });
    }

    private void saveRecord() {
        String timeValue = measureTimeView.getText().toString().trim();//yyyy-MM-dd HH:mm
        String heightValue = heightEdit.getText().toString().trim();
        String weightValue = weightEdit.getText().toString().trim();
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // Sends the trimmed field texts as they are; both save paths call validateInput(true)
        // first, so all three values are non-empty here.
        NetworkClient.newRequest().url(ApiUrls.SAVE_HW_RECORD).addParam("token", token).addParam("measure_time", timeValue).addParam("height", heightValue).addParam("weight", weightValue).addParam("id", TextUtils.isEmpty(recordId)?"0":recordId).tag(this).build().execute(new ResultCallback<SaveResultBean>() {
            @Override
            public void onResponse(boolean success, SaveResultBean result, Request request, Response response) {
                // Same success handling as deleteRecord: only status "200" posts the refresh
                // event, shows the toast and finishes.
                if (result != null && "200".equals(result.getResult_status())) {
                    HealthRecordRefreshEvent event = new HealthRecordRefreshEvent();
                    EventBus.getDefault().post(event);
                    Toast.makeText(HealthRecordHWEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    HealthRecordHWEditActivity.this.finish();
                }
            }
        });
    }

    private void confirmDelete() {
        // Only the confirm button deletes; the cancel button is given a null listener.
        DialogFactory.showImageDialog(this, "删除身高体重信息", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRecord();
            }
        }, "取消", null, false, 0.75f);
    }

    private void confirmExit() {
        // Reached only when edited is set. Choosing yes still validates with toasts, so a missing
        // field keeps the user on the page; choosing no finishes without saving.
        DialogFactory.showImageDialog(this, "内容发生变化，是否保存", "是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean valid = validateInput(true);
                if (valid) {
                    saveRecord();
                }
            }
        }, "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false, 0.75f);
    }

    private void updateSaveButton() {
        boolean valid = validateInput(false);
        // White text on hw_save_button_bkg when all three fields are filled, grey #909090 on the
        // _p background otherwise; the button stays clickable in both states, and onClick
        // revalidates.
        saveButton.setTextColor(Color.parseColor(valid ? "#ffffff" : "#909090"));
        saveButton.setBackgroundResource(valid ? R.drawable.hw_save_button_bkg : R.drawable.hw_save_button_bkg_p);
    }

    private void initData() {
        // Default measure time, in the same pattern the time dialog produces.
        String now = DateUtils.nowFormatted(new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        try {
            Intent intent = getIntent();
            // A missing "pushBundle" means a new record: current time and no delete button. A
            // bundle without a "hrHW" bean sets nothing at all.
            Bundle args = intent.getBundleExtra("pushBundle");
            if (args != null) {
                PatientBodyBean patientBean = (PatientBodyBean) args.getSerializable("hrHW");
                if (patientBean != null) {
                    recordId = patientBean.getId();

                    String measureTime = patientBean.getMeasure_time();
                    // An empty stored time falls back to now.
                    measureTimeView.setText(TextUtils.isEmpty(measureTime) ? now : measureTime);

                    String heightValue = String.valueOf(patientBean.getHeight());
                    String weightValue = String.valueOf(patientBean.getWeight());
                    heightEdit.setText(heightValue);
                    // Puts the cursor after the prefilled number.
                    heightEdit.setSelection(heightValue.length());
                    weightEdit.setText(weightValue);
                    weightEdit.setSelection(weightValue.length());
                    // Delete is offered only for an existing record.
                    deleteButton.setVisibility(View.VISIBLE);
                }
            } else {
                measureTimeView.setText(now);
                deleteButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // The save button state is set once for the prefilled values, and the watchers are
        // attached only afterwards, so the setText calls above leave edited false.
        updateSaveButton();
        heightEdit.addTextChangedListener(new InputWatcher(heightEdit));
        weightEdit.addTextChangedListener(new InputWatcher(weightEdit));
        measureTimeView.addTextChangedListener(new InputWatcher(measureTimeView));
    }

    private void initView() {
        backButton = findViewById(R.id.im_back);
        saveButton = findViewById(R.id.tv_health_hw_save);
        measureTimeView = findViewById(R.id.tv_measure_time);
        timeLayout = findViewById(R.id.rl_measure_time);
        heightEdit = findViewById(R.id.et_height_input);
        weightEdit = findViewById(R.id.et_weight_input);
        deleteButton = findViewById(R.id.tv_delete_button);

        backButton.setOnClickListener(this);
        // Save and delete go through DebouncedClickListener with 2000L around this activity's
        // onClick, while back and the time row call onClick directly; all four are dispatched by
        // view id there.
        saveButton.setOnClickListener(new DebouncedClickListener(this, 2000L, null));
        timeLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(new DebouncedClickListener(this, 2000L, null));
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "咨询-健康档案身高体重编辑");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // Each branch first hides the soft keyboard, passing heightEdit as the view.
                KeyboardUtils2.hideKeyboard(heightEdit,this);
                if (edited) {
                    confirmExit();
                } else {
                    finish();
                }
                break;
            case R.id.tv_health_hw_save://保存
                KeyboardUtils2.hideKeyboard(heightEdit,this);
                boolean valid = validateInput(true);
                if (valid) {
                    saveRecord();
                }
                break;
            case R.id.rl_measure_time: //测量时间
                KeyboardUtils2.hideKeyboard(heightEdit,this);
                showMeasureTimeDialog();
                break;
            case R.id.tv_delete_button: //删除
                KeyboardUtils2.hideKeyboard(heightEdit,this);
                confirmDelete();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_hw_edit);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save or delete request tagged with this activity if one is still pending.
        NetworkClient.getInstance().cancelTag(this);
    }

    protected void setImmersionBar() {
        mImmersionBar
                .titleBar(R.id.flImmersionBarHeaderView)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(16)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Attached to both EditTexts and to measureTimeView; the zero check applies only to the
     * EditTexts, while every instance marks the page edited and refreshes the save button.
     */
    class InputWatcher implements TextWatcher {

        private View targetView;
        InputWatcher(View view) {
            targetView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A zero value in the height or weight input is replaced by 1
            if (targetView instanceof EditText) {
                String sv = s.toString().trim();
                if (!TextUtils.isEmpty(sv)) {
                    // Any text that parses to zero, such as "0" or "00", is swapped for "1". That
                    // setText re-enters this callback with "1", which passes unchanged, whereas
                    // "05" parses to 5 and is kept as typed.
                    int value = Integer.parseInt(sv);
                    if (value == 0) {
                        ((EditText)targetView).setText("1");
                        ((EditText)targetView).setSelection(1);
                    }
                }
            }

            edited = true;
            updateSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
