/*
 * Lets the user edit their nickname, starting from the value passed in the "name" extra. As the
 * text changes, tv_right from BaseActivity switches between an active white style and a grey one.
 * Tapping tv_confirm runs saveName, which checks for a stored token and a non-empty trimmed
 * nickname, then asks ProfileViewModel to update only the nickname. When the ViewModel reports
 * success, the screen returns result code 2000 with a "nickname" extra and closes, which is the
 * pair PersonalDetailsActivity checks for; error messages appear as toasts.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_toast.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.profile.ProfileViewModel;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改名字
 *
 */

public class PersonalNameActivity extends BaseActivity {


    private ProfileViewModel model;
    private ClearEditText nameEditText;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_name);
        initImmersionBar();
        //输入框处理
        nameEditText = findViewById(R.id.text_name);
        backButton = findViewById(R.id.backButton);
        // With a name present, the cursor is placed after its last character; without one,
        // tv_right starts grey and the field empty.
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            nameEditText.setText(name);
            nameEditText.setSelection(name.length());
        } else {
            tv_right.setTextColor(Color.parseColor("#adadad"));
            nameEditText.setText("");
        }
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces only, gives tv_right the white text on the
                // title_update background.
                if (s.length() > 0) {
                    tv_right.setTextColor(getResources().getColor(R.color.white));
                    tv_right.setBackground(getResources().getDrawable(R.drawable.title_update));
                } else {
                    tv_right.setTextColor(Color.parseColor("#adadad"));
                    tv_right.setBackground(getResources().getDrawable(R.drawable.title_update_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One ViewModel instance serves both the observers and the updateProfile call in saveName.
        if (model == null) {
            model = getModel(ProfileViewModel.class);
        }
        model.getErrorMsg().observe(this, msg -> {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils2.showTipToast(msg);
            }
        });
        // onSaveResult runs whenever the ViewModel posts an update result for this screen.
        model.getUpdateSuccess().observe(this, this::onSaveResult);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                saveName();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                PersonalNameActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * On success the returned nickname is read from the field at that moment and trimmed; a false
     * result leaves the screen open.
     */
    private void onSaveResult(Boolean success) {
        if (success) {
            setResult(2000, new Intent()
                    .setPackage(getPackageName())
                    .putExtra("nickname", nameEditText.getText().toString().trim()));
            PersonalNameActivity.this.finish();
        }
    }

    /**
     * Any stored token is enough here; an empty token returns without feedback, and an empty
     * trimmed nickname stops with a prompt toast.
     */
    private void saveName() {
        if (nameEditText != null) {
            // The keyboard is closed first so the toast or the finishing screen is not covered.
            hideSoftInputMethod(nameEditText);
        }

        String token = (String) SpUtils.getPreference(PersonalNameActivity.this, AppConstants.tokenKey, "");
        String nickname = nameEditText.getText().toString().trim();

        if (AppUtils.isEmpty(token)) {
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils2.showTipToast("请输入1-24个字符作为昵称");
            return;
        }

        if (!TextUtils.isEmpty(nickname) && nickname.length() < 1) {
            ToastUtils2.showTipToast("请输入1-24个字符作为昵称");
            return;
        }

        if (nickname == null || nickname.equals("")) {
            ToastUtils2.showTipToast(getString(R.string.name_cannot_empt));
        } else {
            // Only the nickname is sent; the other four profile fields are passed as null.
            model.updateProfile(PersonalNameActivity.this, nickname, null, null, null, null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and the keyboard closed so neither outlives the screen.
        NetworkClient.getInstance().cancelRequests(this);
        if (nameEditText != null) {
            hideSoftInputMethod(nameEditText);
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();

        properties.put("$screen_name", "修改昵称");
        properties.put("belongTo", "我的");
        return properties;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is white with dark icons, and fitsSystemWindows keeps the content below
        // it.
        mImmersionBar.statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true);
        mImmersionBar.init();
    }

    /**
     * Saving is started from tv_confirm, so this override only defers to BaseActivity.
     */
    @Override
    public void clickRight() {
        super.clickRight();
    }
}
