/*
 * First step of registration: the user enters a phone number, requests a verification code, then
 * submits the code to be checked; a correct code opens RegisterAC with the number and code as
 * extras. State is shared through fields: phone holds the number captured when the code was
 * requested, wvcode records that a request succeeded, and timerC drives a 60-second countdown on
 * the request button that blocks repeat requests. The next button is refused until wvcode is set.
 * The timer is cancelled on a successful check and in onDestroy. A separate link opens the user
 * agreement page.
 */
package com.velnovel.fengyouhui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.RegisterAC;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.ProDialoging;

import okhttp3.Request;
import okhttp3.Response;

public class FgmRegister extends Fragment implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_vcode;
    public ProDialoging progressDialog;
    private Context context;
    private Button btcode;
    private int detailsFragmentFlag;

    public void setProgressDialog(ProDialoging progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_zregis, null);
        context = getActivity();
        // The fragment must be created with an arguments Bundle, or this line fails.
        detailsFragmentFlag = getArguments().getInt("detailsFragmentFlag");
        init(view);
        return view;
    }

    private void init(View view) {
        View tvSubtmit = view.findViewById(R.id.bt_next);
        tvSubtmit.setOnClickListener(this);
        btcode = view.findViewById(R.id.bt_get_code);
        et_phone = view.findViewById(R.id.et_phone);
        et_vcode = view.findViewById(R.id.et_vcode);

        btcode.setOnClickListener(this);
        view.findViewById(R.id.tv_register_agreement).setOnClickListener(this);


        // Created here but started only by countTime after a successful request. 60000 ms in 1000
        // ms steps gives up to 60 ticks. The label shows whole seconds truncated, so 59400 ms left
        // shows 59.
        timerC = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                btcode.setTextColor(getResources().getColor(R.color.red));
                btcode.setText("剩余" + (int) (millisUntilFinished / 1000) + "秒");

            }

            public void onFinish() {
                // Re-enables the button that countTime disabled, so a new code can be requested.
                btcode.setClickable(true);
                btcode.setTextColor(getResources().getColor(R.color.red));
                btcode.setText("重新获取验证码");
            }
        };
    }

    /**
     * Set to true only by countTime after a code request succeeds, and never reset here. After one
     * success, the next button stays enabled for this fragment's lifetime.
     */
    boolean wvcode = false;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_code:
                if (Util.isNull(et_phone.getText().toString())) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The number is captured at request time. checkVerifyCode sends this stored
                    // value, so editing the field afterwards does not change which number is
                    // checked.
                    phone = et_phone.getText().toString();
                    getVerifyCode(phone);
                }
                break;
            case R.id.bt_next:
                // Two gates in order: a code must have been requested successfully, then the code
                // field must be non-empty.
                if (wvcode) {
                    if (!Util.isNull(et_vcode.getText().toString())) {
                        checkVerifyCode(et_vcode.getText().toString());
                    } else {
                        Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_register_agreement:
                App.getInstance().setActivity(getActivity());
                startActivity(new Intent(getActivity(), UseAgreementWebviewActivity.class).putExtra("titleName", "用户协议").putExtra("murl", AppStaticConfig.getInstance().getRegUrl(getActivity())));
                break;
        }
    }

    private void getVerifyCode(String tel) {
        OkHttpUtils.post(Urls.getVerifyCode).params("user_tel", tel)
                .params("vc_flag", "1").tag(context)
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> myData, Request request, Response response) {
                        if (Urls.success.equals(myData.getResult_status())) {
                            Toast.makeText(context, "验证码获取成功", Toast.LENGTH_SHORT).show();
                            // Only a success starts the countdown and sets wvcode. On failure the
                            // button stays clickable and its label is reset instead.
                            countTime();

                        } else {
                            Toast.makeText(context, myData.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            btcode.setText("重新获取验证码");
                        }
                    }

                });
    }

    CountDownTimer timerC;

    /**
     * Stays empty until the first code request, and keeps the last requested number after that.
     */
    String phone = "";

    private void checkVerifyCode(final String code) {
        OkHttpUtils.post(Urls.checkVerifyCode).params("user_tel", phone)
                .params("verify_code", code).tag(context)
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> myData, Request request, Response response) {
                        if (Urls.success.equals(myData.getResult_status())) {
                            // Stops the countdown and restores the button label and clickability
                            // before leaving, so the button is usable if this fragment is shown
                            // again.
                            if (timerC != null) {
                                timerC.cancel();
                                btcode.setClickable(true);
                                btcode.setText("获取验证码");
                            }
                            App.getInstance().setActivity(getActivity());
                            // Passes the number captured at request time together with the code
                            // that the server accepted.
                            startActivity(new Intent(getActivity(), RegisterAC.class).putExtra(LocalStr.loginAccount, phone)
                                    .putExtra(LocalStr.VerificationCode, code));
                        } else {
                            Toast.makeText(context, myData.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from calling getResources on a fragment that has been
        // destroyed.
        if (timerC != null) {
            timerC.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
    }


    /**
     * The button is disabled before the timer starts, so no second request can be sent during the
     * countdown; onFinish re-enables it.
     */
    private void countTime() {
        btcode.setClickable(false);
        wvcode = true;
        timerC.start();
    }
}
