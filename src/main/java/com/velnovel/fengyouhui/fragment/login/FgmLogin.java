/*
 * Shows a phone-and-password login form, checks that neither field is empty, and posts both values
 * to the login endpoint. On a success status the callback stores the login state and the returned
 * token in shared preferences, registers the device's stored registration ID against that token,
 * and broadcasts a LoginEvent on EventBus. It then either opens MainActivity or finishes the
 * hosting activity with a result code, depending on a flag read from the fragment's arguments. The
 * progress dialog given through setProgressDialog is handed to both network callbacks, so the host
 * should set it before the user can tap login.
 */
package com.velnovel.fengyouhui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.login.BackPsdPhoneAC;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.Result_info;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.ProDialoging;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FgmLogin extends Fragment implements View.OnClickListener {
    private EditText phone;
    private EditText etpsd;
    private ProDialoging progressDialog;
    private Context context;
    /**
     * Read from the arguments in onCreateView. A value of 9 makes a successful login start
     * MainActivity; any other value finishes the host, which must then be a LoginAC.
     */
    private int detailsFragmentFlag;


    public void setProgressDialog(ProDialoging progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_zlogin, null);
        context = getActivity();
        // The fragment must be created with an arguments Bundle; if the key is absent, getInt
        // returns 0, which takes the finish-the-host path after login.
        detailsFragmentFlag = getArguments().getInt("detailsFragmentFlag");
        init(view);
        return view;
    }

    private void init(View view) {
        View tvSubtmit = view.findViewById(R.id.bt_login);
        tvSubtmit.setOnClickListener(this);
        view.findViewById(R.id.tv_forget_pass).setOnClickListener(this);
        phone = view.findViewById(R.id.et_phone);
        etpsd = view.findViewById(R.id.et_password);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pass:
                // The current activity is recorded in the App singleton before the password
                // recovery screen is opened with the VC_FLAG extra set to "2".
                App.getInstance().setActivity(getActivity());
                startActivity(new Intent(getActivity(), BackPsdPhoneAC.class).putExtra(IntentKeys.VC_FLAG, "2"));
                break;
            case R.id.bt_login:
                // The analytics event and sign-in are recorded on every tap, before validation, so
                // attempts with empty fields are counted too.
                MobclickAgent.onEvent(context, "FengYouHui_Login", "button");
                MobclickAgent.onProfileSignIn("MM", "Login");
                if (verification()) {
                    responseJson(phone.getText().toString(), etpsd.getText().toString());
                }
                break;
        }
    }

    /**
     * Returns true only when both fields pass Util.isNull. The account check runs first, so with
     * both fields empty only the account prompt is shown. No format check is made here.
     */
    private boolean verification() {
        boolean valid = false;
        if (Util.isNull(phone.getText().toString())) {
            Toast.makeText(context, "请输入正确的账号", Toast.LENGTH_SHORT).show();
        } else if (Util.isNull(etpsd.getText().toString())) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The request is tagged with the hosting context and reports through ResultCallback, which
     * receives the shared progress dialog.
     */
    private void responseJson(String tel, String pasd) {
        OkHttpUtils.post(Urls.verifyLogin).params("user_tel", tel)
                .params("user_pwd", pasd).tag(context)
                .execute(new ResultCallback<RootBean<Result_info>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<Result_info> myData, Request request, Response response) {
                        // Any status other than Urls.success shows the server's error_msg instead.
                        if (Urls.success.equals(myData.getResult_status())) {
                            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                            Log.d("----", "" + myData.getResult_info().toString());
                            SpUtils.put(getActivity(), LocalStr.LOGINSTATE, true);
                            SpUtils.put(getActivity(), LocalStr.token, myData.getResult_info().getToken());
                            SpUtils.put(getActivity(), "isswipefys", true);
                            // The "" + prefix turns a null token into the text "null" rather than
                            // throwing.
                            uploadDeviceToken("" + myData.getResult_info().getToken());
                            // Posted before either navigation branch, so subscribers are notified
                            // whichever path follows.
                            EventBus.getDefault().post(new LoginEvent(true));
                            if (detailsFragmentFlag == 9) {
                                startActivity(new Intent(getActivity(), MainActivity.class));
                            } else {
                                // This cast requires the host to be LoginAC; any other host throws
                                // ClassCastException here.
                                LoginAC ac = (LoginAC) context;
                                ac.setResult(2856);
                                getActivity().finish();
                            }


                        } else {
                            Toast.makeText(context, myData.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void uploadDeviceToken(String Token) {
        // Reads a registration ID stored elsewhere, defaulting to the empty string when none was
        // saved.
        String RegistrationID = (String) SpUtils.get(getActivity(), "RegistrationID", "");
        // The upload happens only when a non-empty ID is stored; device_token is always sent as an
        // empty value.
        if (!"".equals(RegistrationID) && RegistrationID != null) {
            OkHttpUtils.post(Urls.deviceTokenUrls).params("token", "" + Token)
                    .params("device_token", "")
                    .params("registration_id", "" + RegistrationID)
                    .tag(context)
                    .execute(new ResultCallback<RootBean<Object>>(context, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<Object> myData, Request request, Response response) {
                            if (Urls.success.equals(myData.getResult_status())) {
                                // Marks the upload as done in preferences; a failed status leaves
                                // this flag untouched.
                                SpUtils.put(getActivity(), "uploadToken", true);

                                Log.d("---", "上传Tokeny成功");

                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("登陆");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登陆");
    }


}
