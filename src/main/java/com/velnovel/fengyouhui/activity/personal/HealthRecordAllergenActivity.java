/*
 * Lets the user edit the allergy-history text of a health record. onCreate reads the current text
 * from the "hrAllergy" intent extra and puts it into an EditText capped at 50 characters. Each
 * later edit sets contentChanged and recolours the save button. Save, or "yes" in the leave
 * dialog, checks that the trimmed text is non-empty and then posts it with the stored token. A
 * "200" status broadcasts HealthRecordRefreshEvent and closes the screen. The request is tagged
 * with the activity so onDestroy can cancel it.
 */
package com.velnovel.fengyouhui.activity.personal;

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
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.MaxLengthInputFilter;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案-过敏史编辑界面
 */
public class HealthRecordAllergenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView saveButton;
    private EditText allergenInput;

    /*****************************   incoming parameters   *****************************/
    private String allergyText;

    /**
     * Set only by ContentChangeWatcher, which is attached after the prefilled text is in place, so
     * it means the user has typed since the screen opened.
     */
    private boolean contentChanged; // 标记内容是否改变过


    /**
     * Analytics properties for this screen: a screen name and the module it belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "咨询-健康档案过敏史编辑");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }


    @Override
    public void onClick(View v) {
        // Both branches hide the soft keyboard before a dialog or save can appear over it.
        switch (v.getId()) {
            case R.id.iv_back:
                hideSoftInputMethod(saveButton);
                // Leaving with edits asks whether to save first; leaving without edits closes at
                // once.
                if (contentChanged) {
                    confirmLeave();
                } else {
                    finish();
                }
                break;

            case R.id.tv_save:
                hideSoftInputMethod(saveButton);

                if (checkInput(true)) {
                    saveAllergy();
                }
                break;
        }
    }

    /**
     * Text made of spaces only trims to empty and counts as missing. hint=true shows a toast for
     * user actions, and refreshSaveButton passes false so typing never toasts.
     */
    private boolean checkInput(boolean hint) {
        boolean canSave = false;
        String allergy = allergenInput.getText().toString().trim();
        if (!TextUtils.isEmpty(allergy)) {
            canSave = true;
        } else {
            if (hint) {
                Toast.makeText(this, "请输入过敏史", Toast.LENGTH_SHORT).show();
            }
        }

        return canSave;
    }

    private void saveAllergy() {
        // The session token is read from shared preferences and sent with every save.
        String token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
        String allergy = allergenInput.getText().toString().trim();

        // tag(this) links the request to cancelTag in onDestroy, so a reply cannot arrive after
        // the screen is gone.
        NetworkClient.post().url(ApiUrls.saveAllergyUrl)
                .addParam("token", token)
                .addParam("allergy", allergy)
                .tag(this)
                .build()
                .execute(new ResultCallback<SaveResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SaveResultBean o, Request request, Response response) {
                        // A null bean is ignored. A non-200 status shows the server's error text
                        // and keeps the screen open so the user can retry.
                        if (o != null) {
                            if ("200".equals(o.getResult_status())) {
                                // The refresh event is posted before finish() so the record screen
                                // reloads and shows the saved allergy.
                                EventBus.getDefault().post(new HealthRecordRefreshEvent());

                                Toast.makeText(HealthRecordAllergenActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(HealthRecordAllergenActivity.this, o.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    // 内容修改过， 提示是否保存
    private void confirmLeave() {
        // "Yes" runs the same check and save as the save button, so empty text only toasts and
        // does not close. "No" closes and drops the edits.
        DialogFactory.showImageDialog(this, "内容发生变化，是否保存", "是", v -> {
            if (checkInput(true)) {
                saveAllergy();
            }
        }, "否", v -> finish(), false, 0.75f);
    }

    private void refreshSaveButton() {
        boolean change = checkInput(false);
        // The button turns white on green when the text is non-empty, and grey otherwise.
        saveButton.setTextColor(Color.parseColor(change ? "#ffffff" : "#909090"));
        saveButton.setBackgroundResource(change ? R.drawable.bg_btn_fill_green_radius_3 : R.drawable.bg_btn_fill_g9_radius_4);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra becomes "", so setSelection gets position 0 rather than reading a null
        // length.
        String allergy = TextUtils.isEmpty(allergyText) ? "" : allergyText;
        allergenInput.setText(allergy);
        allergenInput.requestFocus();
        allergenInput.setSelection(allergy.length());

        refreshSaveButton();
        // The watcher is added after setText, so the prefilled text does not set contentChanged.
        allergenInput.addTextChangedListener(new ContentChangeWatcher());
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        saveButton = findViewById(R.id.tv_save);
        allergenInput = findViewById(R.id.et_allergen);

        // Input is limited to 50 characters by the custom filter.
        allergenInput.setFilters(new InputFilter[]{new MaxLengthInputFilter(50, this)});

        backButton.setOnClickListener(this);
        // The save click goes through DebouncedClickListener with the activity as its target,
        // configured with 2000.
        saveButton.setOnClickListener(new DebouncedClickListener(this, 2000, null));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_activity_allergen);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // If the extra cannot be read, allergyText stays null and initData treats it as empty.
        try {
            Intent intent = getIntent();
            allergyText = intent.getStringExtra("hrAllergy");
        } catch (Exception e) {
        }
        // initView must run first because initData writes into the views it finds.
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);
    }

    /*****************************************************************************************************
     * 编辑框内容改变监听
     *****************************************************************************************************/
    class ContentChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit sets the flag, even one that restores the original text.
            contentChanged = true;
            refreshSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.parent_container).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(16).statusBarDarkFont(true).init();
    }
}
