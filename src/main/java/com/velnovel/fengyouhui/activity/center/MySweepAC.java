/*
 * Shows the user's QR code image. onCreate sets the layout through the base class, injects the
 * image view by annotation, and sets the title bar. Each onResume reloads the code from the QR
 * endpoint when a token is stored, and the callback loads the returned image URL with Glide. On an
 * error status it toasts the server message; for error code WB0015 it also runs the login-state
 * check and closes the screen.
 */
package com.velnovel.fengyouhui.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.model_network.http.NetworkClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.MyQRCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的二维码
 */
public class MySweepAC extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ViewUtils.inject in onCreate, so it is only usable after that call.
     */
    @ViewInject(R.id.ll_qrCIde_view)
    private ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.my_sweep_view);
        // Must follow contentView so the annotated view already exists when it is injected.
        ViewUtils.inject(this);
        init();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // No case does any work, so a click here is only reported to analytics.
        switch (v.getId()) {
            case R.id.ib_left:
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void init() {
        // ib_left and setTitleName come from the base class: the left button gets the back icon
        // and the title the string resource.
        ib_left.setImageResource(R.drawable.button_back);
        setTitleName(getResources().getString(R.string.mysweep));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is fetched again each time the screen returns to the foreground, not only on
        // creation.
        loadQrCode();
    }

    private void loadQrCode(){
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // With no stored token no request is made and the image stays empty.
        if (AppUtils.isEmpty(token)) {
            return;
        }
        NetworkClient.get()
                .url(ApiUrls.MY_QR_CODE)
                .addParams("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<MyQRCodeBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(RootBean<MyQRCodeBean> response, int id) {
                        // On success the image URL is read from result_info; otherwise result_info
                        // carries the error message and code.
                        if ("200".equals(response.getResult_status())) {
                            showQrCode(response.getResult_info().getUser_twodcode());
                        } else {
                            toast(response.getResult_info().getError_msg());
                            // Only this error code leads to the login-state check and closing the
                            // screen; other errors just show the toast.
                            if ("WB0015".equals(response.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(MySweepAC.this);
                                finish();
                            }
                        }
                    }
                });
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    private void showQrCode(String url) {
        // Loads the URL into the injected view, shows default_b if loading fails, and caches both
        // the original and the transformed image on disk.
        Glide.with(this)
                .load(url)
                .error(R.drawable.default_b)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(qrCodeImage);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Sets the screen name and the section it belongs to for analytics page tracking.
        JSONObject object = new JSONObject();
        object.put("$screen_name", "我的二维码");
        object.put("belongTo", "我的");
        return object;
    }

}
