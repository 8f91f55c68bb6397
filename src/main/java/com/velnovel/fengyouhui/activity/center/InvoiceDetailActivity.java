/*
 * Shows one invoice's details. onCreate reads the "invoiceId" extra, binds the views, and then
 * requests that invoice from the invoice-detail endpoint using the stored token. The response
 * callback fills the text views and shows the social-code row only for head type 1. On a non-"200"
 * status it shows the error message carried in the result body as a toast. The request is tagged
 * with this activity, and the back button just finishes it.
 */
package com.velnovel.fengyouhui.activity.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.personal.InvoiceDetailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：发票详情
 */

public class InvoiceDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These views are bound once in initView and written by the network callback, so initView must
     * run before loadInvoiceDetail.
     */
    private ImageView backButton;
    private TextView amountText;
    private TextView userNameText;
    private TextView feeNoText;
    private LinearLayout headTypeLayout;
    private TextView receiverText;
    private TextView phoneText;
    private TextView areaText;
    private TextView addressText;
    private TextView invoiceTypeText;

    /**
     * Null when the launching intent has no "invoiceId" extra; the value is passed unchanged as
     * the request's "id" parameter.
     */
    private String invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        invoiceId = getIntent().getStringExtra("invoiceId");
        // initView comes first so that every view field is set before the request can answer.
        initView();
        initData();
    }

    private void initView(){
        backButton = findViewById(R.id.ImageView_Back);
        amountText = findViewById(R.id.textView_money);
        userNameText = findViewById(R.id.textView_user);
        feeNoText = findViewById(R.id.textView_social_code);
        headTypeLayout = findViewById(R.id.linearLayout_social_code);
        receiverText = findViewById(R.id.textView_receiver_name);
        phoneText = findViewById(R.id.textView_receiver_phone);
        areaText = findViewById(R.id.textView_area);
        addressText = findViewById(R.id.textView_address);
        invoiceTypeText = findViewById(R.id.textView_invoice_type);

        backButton.setOnClickListener(this);
    }

    private void initData(){
        loadInvoiceDetail();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_Back) {
            finish();
        }
        // Each click is reported to the analytics helper after it is handled, including the click
        // that finishes the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadInvoiceDetail(){
        // Falls back to an empty string when no token is stored; the request is sent either way.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.get()
                .url(ApiUrls.INVOICE_DETAIL)
                .addParams("token", token)
                .addParams("id", invoiceId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<InvoiceDetailBean>>() {
                    @Override
                    public void onResponse(RootBean<InvoiceDetailBean> response, int id) {
                        // A null response is ignored, so the screen keeps its layout defaults.
                        if (null != response) {
                            // result_info is read before the status check because both branches
                            // use it: the detail fields on success, and error_msg on failure.
                            InvoiceDetailBean invoiceDetail = response.getResult_info();
                            if ("200".equals(response.getResult_status())) {
                                if (null != invoiceDetail) {
                                    // Head type 1 shows the social-code row; any other value sets
                                    // it to GONE, so it takes no space.
                                    headTypeLayout.setVisibility(invoiceDetail.getHead_type() == 1 ? View.VISIBLE : View.GONE);
                                    // The amount is shown with the 元 suffix appended.
                                    amountText.setText(invoiceDetail.getInvoice_amount() + "元");
                                    userNameText.setText(invoiceDetail.getUser_name());
                                    // A null or empty fee number is shown as an empty string.
                                    feeNoText.setText(TextUtils.isEmpty(invoiceDetail.getFee_no()) ? "" : invoiceDetail.getFee_no());
                                    receiverText.setText(invoiceDetail.getReceiver());
                                    phoneText.setText(invoiceDetail.getContact_phone());
                                    invoiceTypeText.setText(invoiceDetail.getInvoice_type_name());
                                    // The area comes as comma-separated parts, which are joined
                                    // with two spaces; trim drops the trailing pair, so "A,B,C"
                                    // becomes "A  B  C". With no area, the view keeps its layout
                                    // text.
                                    if (!TextUtils.isEmpty(invoiceDetail.getArea())) {
                                        String[] array = invoiceDetail.getArea().split(",");
                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < array.length; i++) {
                                            sb.append(array[i]);
                                            sb.append("  ");
                                        }
                                        areaText.setText(sb.toString().trim());
                                    }
                                    addressText.setText(invoiceDetail.getAddress());
                                }
                            } else {
                                // On failure without a result body, no message is shown.
                                if (null != invoiceDetail) {
                                    PromptUtils.showToastReplacing(InvoiceDetailActivity.this, invoiceDetail.getError_msg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Sets the screen name and the section it belongs to for analytics page tracking.
        JSONObject object = new JSONObject();
        object.put("$screen_name", "发票详情");
        object.put("belongTo", "我的");
        return object;
    }
}
