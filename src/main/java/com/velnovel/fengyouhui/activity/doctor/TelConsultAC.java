/*
 * Fills a phone consultation form from the pre-submit bean in the intent, checks that name, phone
 * and description are filled, then posts the consult. On success it opens the consulting history
 * for that doctor and closes. A server error is shown as a toast, and error code WB0015 also logs
 * the user out and closes the screen. The bean must be present: without it the form still shows,
 * but a valid submit sends nothing and gives no message.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lzy.okhttputils.OkHttpUtils;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BefoVisitBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 电话咨询：the phone form of PicConsultAC. The patient fields start from the pre-submit bean;
 * the consult goes to the same submitVisit with visit_type 1 and the phone number to call back.
 */
public class TelConsultAC extends BaseActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_age;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private EditText et_phone;
    private EditText et_describe;
    private Button bt_next;

    BefoVisitBean bean = null;//提交咨询前判断返回的bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_telcon);
        setTitleName("电话咨询");
        et_name = findViewById(R.id.et_name);
        et_age = findViewById(R.id.et_age);
        rb_male = findViewById(R.id.rb_male);
        rb_female = findViewById(R.id.rb_female);
        et_phone = findViewById(R.id.et_phone);
        et_describe = findViewById(R.id.et_describe);
        bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        bean = (BefoVisitBean) getIntent().getSerializableExtra(LocalStr.BEANCLASS);
        if (bean != null) {
            et_name.setText(bean.getUser_name());
            // An age of 0 leaves the field empty rather than showing "0".
            et_age.setText(bean.getUser_age() == 0 ? "" : bean.getUser_age() + "");
            // As in PicConsultAC, anything but 1 is shown as 女.
            if (bean.getUser_sex() == 1)
                rb_male.setChecked(true);
            else
                rb_female.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_next) {
            // Fields are checked in order and only the first empty one is reported; text of only
            // spaces counts as empty. Age is not checked and may be sent empty.
            if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                toast("请填写姓名");
            } else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                toast("请填写联系电话");
            } else if (TextUtils.isEmpty(et_describe.getText().toString().trim())) {
                toast("请填写病情描述");
            } else {
                // With neither button checked, sex is sent as 2.
                submitVisit(rb_male.isChecked() ? 1 : 2);
            }
        }
    }

    /**
     * @param sex 性别，1为男、2为女
     */
    private void submitVisit(int sex) {
        // Returns silently, after validation has passed, when no bean came with the intent.
        if (bean == null) {
            return;
        }
        showLoadingDialog();
        // Name, age and description are sent as typed, trimmed only for the checks, while the
        // phone is sent trimmed; the token is an empty string when none is stored, and visit_time
        // is sent empty.
        OkHttpUtils.post(Urls.submitVisit)
                .params("doctor_id", "" + bean.getDoctor_id())
                .params("token", (String) SpUtils.get(this, LocalStr.token, ""))
                .params("user_name", et_name.getText().toString())
                .params("user_age", et_age.getText().toString())
                .params("user_sex", "" + sex)
                .params("visit_question_describe", et_describe.getText().toString())
                .params("visit_type", "1")
                .params("visit_telnum", et_phone.getText().toString().trim())
                .params("visit_time", "")
                .tag(this)
                .execute(new ResultCallback<RootBean<BefoVisitBean>>(TelConsultAC.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<BefoVisitBean> result, Request request, Response response) {
                        // The dialog is hidden before the result is read, on both outcomes.
                        hideProgressDialog();
                        if (Urls.success.equals(result.getResult_status())) {
                            toast("咨询成功");
                            // The doctor id and the nickname this screen received are passed on to
                            // the history screen.
                            startActivity(new Intent(TelConsultAC.this, ConsultingHistoryAC.class)
                                    .putExtra(LocalStr.DOCTORID, bean.getDoctor_id())
                                    .putExtra(LocalStr.NICKNAME, getIntent().getStringExtra(LocalStr.NICKNAME)));
                            finish();
                        } else {
                            toast(result.getResult_info().getError_msg());
                            // After the error toast, WB0015 also clears the stored login and
                            // closes this screen.
                            if ("WB0015".equals(result.getResult_info().getError_code())) {
                                SpUtils.setOutLogin(TelConsultAC.this);
                                finish();
                            }
                        }
                    }
                });
    }
}
