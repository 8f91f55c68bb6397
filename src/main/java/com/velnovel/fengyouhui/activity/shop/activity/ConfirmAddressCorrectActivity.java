/*
 * Shows one address picked on the list screen and, when confirmed, posts it with the order id to
 * the common API to change the order's shipping address. All values come from intent extras set by
 * ChooseAddressCorrectActivity and are sent unchanged. The outcome goes back through the static
 * AppConstants.unreadMessageCount, which the list screen reads in onResume: "2" after success, "1"
 * when tv_back is pressed and "0" after an error dialog is closed.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.shop.activity.bean.ConfirmAddressBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAddressCorrectActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.tel)
    TextView phoneTel;
    @BindView(R.id.address)
    TextView addressName;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_ConfirmCorrect)
    TextView tvConfirmCorrect;
    @BindView(R.id.ll_confirmAddress)
    LinearLayout llConfirmAddress;
    /**
     * Filled from intent extras in onCreate; any missing extra stays null and is sent as is.
     */
    private String name;
    private String phone;
    private String address;
    private String is_default_addr;
    private String orderid;
    private String addr_id;
    private String region_id;
    private boolean isChoose;
    private String address_id;

    private ImageView img_null;


    @Override
    public void clickLeft() {
        finish();
    }

    //确认订单信息
    private void confirmCorrectAddress() {
        // The app and act parameters select the server action on the shared COMMON_API endpoint;
        // the remaining parameters carry the address from the list screen.
        NetworkClient.getInstance().url(ApiUrls.COMMON_API)
                .addParams("app", "zsaveaddr")
                .addParams("act", "index")
                .addParams("order_id", orderid)
                .addParams("addr_id", addr_id)
                .addParams("is_default_addr", is_default_addr)
                .addParams("consignee", name)
                .addParams("address", address)
                .addParams("phone_tel", phone)
                .addParams("region_id", region_id)
                .tag(ConfirmAddressCorrectActivity.this).build()
                .execute(new ResultCallback<ConfirmAddressBean>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean success, ConfirmAddressBean confirmAddressBean, Request request, Response response) {
                dismissLoadingDialog();
                // On success the flag becomes "2", so the list screen finishes as well when it
                // resumes.
                if ("ok".equals(confirmAddressBean.getStatus())) {
                    PromptUtils.showToast(ConfirmAddressCorrectActivity.this, confirmAddressBean.getMsg());
                    AppConstants.unreadMessageCount = "2";
                    finish();
                }

                // For STATUS_ERROR, is_pop 1 shows a dialog whose button sets the flag to "0" and
                // closes, so the list reloads. is_pop 0 shows a toast and closes without touching
                // the flag. Any other is_pop value keeps the screen open.
                if (ApiUrls.STATUS_ERROR.equals(confirmAddressBean.getStatus())) {
                    if (confirmAddressBean.getIs_pop() == 1) {
                        DialogFactory.showFallbackTitleDialog(ConfirmAddressCorrectActivity.this, "提示", confirmAddressBean.getMsg(), "确定", new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                AppConstants.unreadMessageCount = "0";
                                ConfirmAddressCorrectActivity.this.finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, false, 0.75f);
                    } else if (confirmAddressBean.getIs_pop() == 0) {
                        PromptUtils.showToast(ConfirmAddressCorrectActivity.this, confirmAddressBean.getMsg());
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void clickRight() {
        // The label is set from R.string.customerservice in onCreate and is compared as text here.
        String rightStr = tv_right.getText() + "";
        if ("客服".equals(rightStr)) {
            PromptUtils.showToast(this, "联系客服");
        }
        super.clickRight();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject object = new JSONObject();
        object.put("$screen_name", "地址修改页");
        object.put("$title", "地址修改页");
        object.put("belongTo", "商城模块");
        return object;

    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.toolbar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_confirm_address_correct);
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        Intent intent = getIntent();
        // These extras match the keys put by the list screen's row click.
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        address = intent.getStringExtra("address");
        orderid = intent.getStringExtra("orderid");
        region_id = intent.getStringExtra("region_id");
        is_default_addr = intent.getStringExtra("is_default_addr");
        addr_id = intent.getStringExtra("addr_id");

        tvName.setText(name);
        phoneTel.setText(phone);
        addressName.setText(address);

        ib_left.setImageResource(R.mipmap.backarrow);
        setTitleName("地址修改");

        tv_right.setText(getResources().getString(R.string.customerservice));
        tv_right.setTextSize(16);
        tv_right.setTextColor(Color.parseColor("#606060"));
        tv_right.setPadding(15, 5, 1, 5);
        tv_right.setVisibility(View.VISIBLE);

        img_null = findViewById(R.id.img_null);

        // Closes without changing the flag, so the list screen acts on whatever value the flag
        // already holds.
        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting "1" makes the list screen close itself in onResume, so this button
                // leaves both screens.
                AppConstants.unreadMessageCount = "1";
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirmCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                confirmCorrectAddress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the address block also closes the screen without changing the flag.
        llConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
