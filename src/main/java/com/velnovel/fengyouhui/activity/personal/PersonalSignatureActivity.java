/*
 * Lets the user edit their personal signature in a screen built on BaseActivity's title bar, whose
 * right text view tv_right acts as the save button. The current signature comes in the "signature"
 * extra, and a text watcher restyles tv_right and shows how many of 30 characters remain. Tapping
 * save calls clickRight, which sends the token and trimmed signature through
 * ApiRequester.verifyToken. On a successful response the screen returns result code 3000 with a
 * "signature" extra and finishes, which PersonalDetailsActivity handles; a failed response shows
 * the server's message.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人签名
 *
 */

public class PersonalSignatureActivity extends BaseActivity {

    /**
     * Filled by ViewUtils.inject in onCreate, which must run before init uses these fields.
     */
    @ViewInject(R.id.signature_edit)
    private EditText signatureEditText;
    @ViewInject(R.id.tv_count_ps)
    private TextView countText;

    /**
     * Null when the caller passed no "signature" extra.
     */
    private String originalSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_personal_signature);

        ViewUtils.inject(this);

        // tv_right, the title bar's right text view, is set up as a visible save button; its taps
        // arrive in clickRight.
        ib_left.setImageResource(R.drawable.ic_person_back);
        tv_right.setText(getResources().getString(R.string.save));
        tv_right.setTextSize(13);
        tv_right.setPadding(15, 5, 15, 5);
        tv_right.setVisibility(View.VISIBLE);

        setTitleName(getResources().getString(R.string.person_signature));

        getIbLeft().setVisibility(View.VISIBLE);
        // init needs the injected views, so it runs after ViewUtils.inject.
        init();
        initImmersionBar();

    }

    private void init() {
        // A missing extra makes length() throw a NullPointerException, which is caught; tv_right
        // then keeps the styling set in onCreate.
        try {
            originalSignature = getIntent().getStringExtra("signature");

            if (originalSignature.length() > 0) {
                tv_right.setTextColor(getResources().getColor(R.color.white));
                tv_right.setBackground(getResources().getDrawable(R.drawable.title_update));
            } else {
                tv_right.setTextColor(Color.parseColor("#adadad"));
                tv_right.setBackground(getResources().getDrawable(R.drawable.title_update_shape));
            }
        } catch (Exception e) {

        }


        // A null signature becomes an empty field, and the cursor is moved to the end.
        signatureEditText.setText(originalSignature == null ? "" : originalSignature);
        signatureEditText.setSelection(signatureEditText.length());
        // The watcher is added after the initial setText, so the remaining-character text is not
        // shown until the first edit.
        signatureEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as in init: non-empty text makes tv_right white on title_update, and
                // empty text turns it grey.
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
                // Shows 30 minus the current length; for example, 12 characters give "可输入18字".
                countText.setText("可输入" + (30 - signatureEditText.length()) + "字");
            }
        });
    }

    /**
     * Closes the keyboard, then sends the trimmed signature only if a token is stored; otherwise
     * it returns silently.
     */
    private void saveSignature() {
        if (signatureEditText != null) {
            hideSoftInputMethod(signatureEditText);
        }

        String token = (String) SpUtils.getPreference(PersonalSignatureActivity.this, AppConstants.tokenKey, "");
        // Declared final because the response callback below puts it into the result intent.
        final String signature = signatureEditText.getText().toString().trim();

        if (AppUtils.isEmpty(token)) {
            return;
        }

        // The request is handed this screen's progressDialog through ResultCallback, and the
        // signature goes out with the stored token.
        ApiRequester.getInstance().verifyToken(PersonalSignatureActivity.this, token, signature, new ResultCallback<BaseDataResponseBean<Object>>(PersonalSignatureActivity.this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, BaseDataResponseBean<Object> t, Request request, Response response) {
                // A null body does nothing and the screen stays open; success shows a toast,
                // returns code 3000 with the signature and finishes.
                if (t != null) {
                    if (t.isSuccess()) {
                        PromptUtils.showToast(PersonalSignatureActivity.this, PersonalSignatureActivity.this.getString(R.string.change_success));
                        PersonalSignatureActivity.this.setResult(3000, new Intent()
                                .setPackage(PersonalSignatureActivity.this.getPackageName())
                                .putExtra("signature", "" + signature));
                        PersonalSignatureActivity.this.finish();
                    } else {
                        Toast.makeText(PersonalSignatureActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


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
        // Pending requests are cancelled so the callback cannot call setResult or finish on a
        // destroyed screen.
        NetworkClient.getInstance().cancelRequests(this);
        if (signatureEditText != null) {
            hideSoftInputMethod(signatureEditText);
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();

        properties.put("$screen_name", "个性签名");
        properties.put("belongTo", "我的");
        return properties;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true);
        mImmersionBar.init();
    }


    /**
     * The save request is started before the base handling runs; the screen closes only later,
     * from the success callback.
     */
    @Override
    public void clickRight() {
        saveSignature();
        super.clickRight();
    }
}
