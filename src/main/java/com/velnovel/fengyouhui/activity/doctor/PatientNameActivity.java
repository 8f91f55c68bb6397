/*
 * Edits one patient name and hands it back to the calling screen. initView preloads the "name"
 * extra, caps input with MaxLengthInputFilter(8, this) and styles the save button by whether the
 * trimmed text is empty. Every text change restyles the button. Saving a non-blank name returns
 * result code 11 with the trimmed name under "name"; a blank name only shows a toast.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.utils.MaxLengthInputFilter;
import com.velnovel.fengyouhui.utils.PromptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientNameActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Bound through the ButterKnife binding class and also looked up again with findViewById in
     * initView.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.cet_name)
    EditText cetName;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "病人姓名");
        properties.put("belongTo", "找医生");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_patient_name);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        initView();
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.status_bar_view_top)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(5)
                .statusBarDarkFont(true).
                init();
    }

    private void initView() {
        hideTop();
        ivBack = findViewById(R.id.iv_back);
        tvSave = findViewById(R.id.tv_save);
        cetName = findViewById(R.id.cet_name);
        //获取姓名
        try {
            // A missing extra gives null, and the field then starts empty.
            String string = getIntent().getStringExtra("name");
            cetName.setText(string);
        } catch (Exception e) {
        }
        //设置光标
        cetName.setSelection(cetName.getText().length());
        //刷新保存按钮
        refreshSaveButton();
        //设置长度8
        cetName.setFilters(new InputFilter[]{new MaxLengthInputFilter(8, this)});
        //设置监听长度
        cetName.addTextChangedListener(this);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    /**
     * Text made only of spaces counts as empty: the button turns grey with grey text, and it only
     * turns white on blue once a trimmed character exists.
     */
    private void refreshSaveButton() {
        if (!TextUtils.isEmpty(cetName.getText().toString().trim())) {
            tvSave.setTextColor(Color.parseColor("#ffffff"));
            tvSave.setBackgroundResource(R.drawable.shape_conner_blue_save);
        } else {
            tvSave.setTextColor(Color.parseColor("#909090"));
            tvSave.setBackgroundResource(R.drawable.shape_conner_gray_edit);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.tv_save://保存按钮
                saveName();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The name is trimmed both for the check and for the result. The intent names
     * HealthRecordActivity but is only used to carry data back through setResult.
     */
    private void saveName() {
        if (TextUtils.isEmpty(cetName.getText().toString().trim())) {
            PromptUtils.showToastReplacing(this, "姓名不能为空");
        } else {
            Intent intent = new Intent(this, HealthRecordActivity.class);
            intent.putExtra("name", cetName.getText().toString().trim());
            setResult(11, intent);
            finish();
        }
    }

    /**
     * Hides the keyboard for the name field before the base pause runs.
     */
    @Override
    protected void onPause() {
        hideSoftInputMethod(cetName);
        super.onPause();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Restyles the save button on every edit, so its look always matches the current text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshSaveButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
