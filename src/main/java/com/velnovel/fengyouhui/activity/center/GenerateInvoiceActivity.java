/*
 * A screen where the user requests a paid invoice. On create it registers with EventBus, binds the
 * views and loads from the server the amount the user may invoice, plus any saved receiver
 * details. The pay button checks the form, asks the server for the fee and shows a pay dialog. The
 * pay type chosen there is posted with the form to the submit endpoint, whose WeChat pay
 * parameters go to PaymentHelper. The payment result comes back as a WeChatPayEvent. On success it
 * lowers the available amount, resets the form and opens the detail screen for the stored invoice
 * id.
 */
package com.velnovel.fengyouhui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.activity.shop.activity.view.SelectAddressDialog;
import com.velnovel.fengyouhui.activity.shop.activity.view.myinterface.SelectAddressInterface;
import com.velnovel.fengyouhui.api2.PaymentHelper;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.bean.WeixinPayParamsBean;
import com.velnovel.fengyouhui.bean.personal.CheckUserInvoiceBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.dialog.InvoicePayDialog;
import com.velnovel.fengyouhui.views.dialog.InvoiceRuleAlertDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the SelectAddressInterface handed to SelectAddressDialog, so the region the user
 * picks comes back through setAreaString.
 */
public class GenerateInvoiceActivity extends BaseActivity implements View.OnClickListener, SelectAddressInterface {

    private ImageView backButton;
    private TextView invoiceListText;
    private EditText amountInput;
    private TextView maxAmountText;//最大可开票金额
    private TextView companyTab;//公司tab
    private TextView personalTab;//个人tab
    private EditText titleInput;//发票抬头
    private EditText taxNumberInput;//税号
    private RelativeLayout taxLayout;//默认公司时显示，个人隐藏
    private TextView invoiceTypeText;//发票类型
    private EditText receiverInput;
    private EditText phoneInput;
    private TextView areaText;//所在地区
    private EditText addressInput;//详细地址
    private TextView ruleText;
    private TextView payButton;//开始开票按钮

    private SelectAddressDialog addressDialog;//选择地区对话框
    private InvoiceRuleAlertDialog ruleDialog;//发票说明对话框

    /**
     * Shown by toast when the amount field or pay button is tapped while invoicing is blocked.
     * loadInvoiceInfo replaces it with the server's error_msg when the status is not "200".
     */
    private String errorMessage = "消费金额不足200，不可申请发票喔";

    /**
     * Gate for the whole form. It is set only by the load response and the payment-success event,
     * and both the amount-field tap and the pay button check it first.
     */
    private boolean canInvoice = false;

    /**
     * Company (1) shows the tax-number row and makes title and tax number required. Personal (2)
     * hides that row and sends an empty fee_no.
     */
    private int headType = 1;//抬头类型   1：公司  2：个人
    /**
     * Stays 0 until the load response supplies the first server-listed type. The submit request
     * sends whatever value it holds.
     */
    private int invoiceType;//发票类型

    /**
     * Shared by every money display. Once an entry of 200 or more is typed, its rounding mode is
     * switched to FLOOR and stays FLOOR for all later formatting on this screen.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Starts at the server's amount and drops by each invoiced amount after a successful payment.
     * Compared against 200 to decide whether invoicing stays open.
     */
    private double maxMoney = 0;//最大可发票  可选框金额

    private String receiverName = "";
    private String contactPhone = "";
    private String address = "";
    /**
     * Comma-separated region names, either from the server or rebuilt from the dialog's selection.
     * The submit request sends this and areaId, not the text shown in areaText.
     */
    private String area = "";
    private String areaId = "";

    /**
     * Saved from the submit response so the later payment event can open the matching invoice
     * detail.
     */
    private String invoiceId;//发票id

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "开发票");
        properties.put("belongTo", "我的");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_invoice);
        // Registered here so onReserveWeChatPayEvent receives payment results, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    private void initData() {
        loadInvoiceInfo();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        invoiceListText = findViewById(R.id.tv_invoice_list);
        amountInput = findViewById(R.id.et_money);
        maxAmountText = findViewById(R.id.tv_max_money);
        companyTab = findViewById(R.id.tv_tab_company);
        personalTab = findViewById(R.id.tv_tab_personal);
        titleInput = findViewById(R.id.et_title);
        taxNumberInput = findViewById(R.id.et_tax_number);
        taxLayout = findViewById(R.id.rl_tax_number_view);
        invoiceTypeText = findViewById(R.id.tv_invoice_type);
        receiverInput = findViewById(R.id.et_receiver);
        phoneInput = findViewById(R.id.et_phone);
        areaText = findViewById(R.id.tv_area);
        addressInput = findViewById(R.id.et_address);
        ruleText = findViewById(R.id.tv_rule_desc);
        payButton = findViewById(R.id.tv_pay_button);

        // The button starts grey. Nothing in this class changes the colour later.
        payButton.setBackgroundColor(getResources().getColor(R.color.colorC2C2C2));

        backButton.setOnClickListener(this);
        invoiceListText.setOnClickListener(this);
        maxAmountText.setOnClickListener(this);
        companyTab.setOnClickListener(this);
        personalTab.setOnClickListener(this);
        areaText.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        amountInput.setOnClickListener(this);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps at most two decimals. For "12.345" the dot is at index 2 and 6-1-2=3
                // digits follow, so the text becomes "12.34" with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0.", and the cursor is put after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }

                // Stops leading zeros on whole numbers. "05" has '5' after the zero, so it is cut
                // back to "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);
                    }
                }

                if (TextUtils.isEmpty(s.toString().trim())) {
                    return;
                }

                // Previews a fee of 4% of the amount, rounded down. 333.33 * 0.04 = 13.3332 shows
                // "13.33". The final figure comes from the server in requestInvoiceFee.
                if (Double.parseDouble(s.toString()) >= 200) {
                    moneyFormat.setRoundingMode(RoundingMode.FLOOR);
                    payButton.setText("开票  ¥ " + moneyFormat.format(Double.parseDouble(s.toString()) * 0.04));
                }

                // Only warns; the text is not clamped. The pay button checks the limit again.
                if (Double.parseDouble(s.toString()) > maxMoney) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "超过最大可开票金额");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only validates and shows a toast. Returning true consumes the
                // action, and no request is sent from here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String money = amountInput.getText().toString().trim();

                    if (TextUtils.isEmpty(money)) {
                        PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "请输入开票金额");
                    } else if (Double.parseDouble(money) > maxMoney) {
                        PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "不能超过最大金额");
                    } else if (Double.parseDouble(money) < 200) {
                        PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "金额不能少于200");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 查询金额和发票信息
     */
    private void loadInvoiceInfo() {
        // The saved login token, or "" if none is stored, goes with each request on this screen.
        String userToken = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        // Tagged with this activity through with(this), so cancelAll in onDestroy can drop it.
        NetworkClient.getInstance().post(ApiUrls.CHECK_USER_INVOICE).params("token", userToken)
                .with(this).build().executeAsync(new ResultCallback<RootBean<CheckUserInvoiceBean>>() {

            @Override
            public void onResponse(RootBean<CheckUserInvoiceBean> response, int id) {

                // A null response changes nothing, so the form stays blocked and the default error
                // message stays.
                if (response != null) {
                    CheckUserInvoiceBean invoiceInfo = response.getResult_info();
                    String statusCode = response.getResult_status();//200可以开发票  其他不能开发票
                    // Only status "200" opens the form. Any other status blocks it and takes the
                    // server's message.
                    if ("200".equals(statusCode)) {
                        canInvoice = true;
                        // Focusability is how the amount field is blocked. When it is not
                        // focusable, a tap runs the et_money click case instead, which shows
                        // errorMessage.
                        amountInput.setFocusable(true);
                        maxAmountText.setEnabled(true);
                        if (invoiceInfo != null) {
                            CheckUserInvoiceBean.ReceiverInfoBean receiverInfo = invoiceInfo.getReceiver_info();
                            List<CheckUserInvoiceBean.InvoiceTypeBean> invoiceType = invoiceInfo.getInvoice_type();
                            maxMoney = invoiceInfo.getMoney();
                            // The hint shows the limit with two decimals, for example 512.5
                            // becomes "可开512.50元".
                            amountInput.setHint("可开" + moneyFormat.format(maxMoney) + "元");
                            //默认显示第一个发票类型
                            if (invoiceType != null && invoiceType.size() > 0) {
                                // Only the first listed type is ever used. This screen offers no
                                // way to pick another.
                                GenerateInvoiceActivity.this.invoiceType = invoiceType.get(0).getInvoice_type();
                                invoiceTypeText.setText(invoiceType.get(0).getInvoice_type_name());
                            }
                            //收件人信息
                            if (receiverInfo != null) {
                                receiverName = receiverInfo.getReceiver();
                                // Each saved receiver field fills its input only when non-empty,
                                // with the cursor placed at the end.
                                if (!TextUtils.isEmpty(receiverName)) {
                                    receiverInput.setText(receiverName);
                                    receiverInput.setSelection(receiverName.length());
                                }
                                contactPhone = receiverInfo.getContact_phone();
                                if (!TextUtils.isEmpty(contactPhone)) {
                                    phoneInput.setText(contactPhone);
                                    phoneInput.setSelection(contactPhone.length());
                                }

                                address = receiverInfo.getAddress();
                                if (!TextUtils.isEmpty(address)) {
                                    addressInput.setText(address);
                                    addressInput.setSelection(address.length());
                                }

                                area = receiverInfo.getArea();
                                areaId = receiverInfo.getArea_id();
                                if (!TextUtils.isEmpty(area)) {
                                    // The server's comma list becomes space-separated text.
                                    // "A,B,C" is shown as "A  B  C  ". The compound drawables are
                                    // cleared so no icon shows once a region is set.
                                    String[] areas = area.split(",");
                                    areaText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    areaText.setCompoundDrawablePadding(0);
                                    StringBuilder areaBuilder = new StringBuilder();
                                    for (int i = 0; i < areas.length; i++) {
                                        areaBuilder.append(areas[i]).append("  ");
                                    }
                                    areaText.setText(areaBuilder.toString());
                                }
                            }
                        }
                    } else {
                        canInvoice = false;
                        amountInput.setFocusable(false);
                        maxAmountText.setEnabled(false);
                        if (invoiceInfo != null) {
                            errorMessage = invoiceInfo.getError_msg();
                        }
                        // The limit is left at its earlier value (0 at first), so the max-amount
                        // case in onClick does nothing.
                        amountInput.setHint("未满200元");
                    }
                }
            }
        });
    }

    /**
     * 获取开发票费用
     */
    private void requestInvoiceFee() {

        // Sends the typed amount as price. The response's result_info is read as the fee, updates
        // the button and is passed to the pay dialog.
        String userToken = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        NetworkClient.getInstance().post(ApiUrls.INVOICE_FEE).params("token", userToken)
                .params("price", amountInput.getText().toString().trim())
                .with(this).build().executeAsync(new ResultCallback<SimpleResultBean>() {

            @Override
            public void onResponse(SimpleResultBean response, int id) {

                if (response != null) {
                    if ("200".equals(response.result_status)) {
                        // The server fee replaces the local 4% preview. Both money strings are
                        // formatted through moneyFormat before they reach the dialog.
                        payButton.setText("开票  ¥ " + moneyFormat.format(Double.parseDouble(String.valueOf(response.result_info))));
                        //弹窗
                            showPayDialog(moneyFormat.format(Double.parseDouble(amountInput.getText().toString().trim())),moneyFormat.format(Double.parseDouble(String.valueOf(response.result_info))));
                    }
                }
            }
        });
    }

    /**
     * 提交开发票信息
     */
    private void submitInvoice(int payType) {
        // Sends the whole form along with the pay type chosen in the dialog. Only area and areaId
        // come from fields rather than views.
        String userToken = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.getInstance().post(ApiUrls.SUBMIT_INVOICE).params("token", userToken)
                .params("user_name", TextUtils.isEmpty(titleInput.getText().toString().trim()) ? "个人" : titleInput.getText().toString().trim())
                .params("fee_no", headType == 1 ? taxNumberInput.getText().toString().trim() : "")
                .params("invoice_amount", amountInput.getText().toString().trim())
                .params("receiver", receiverInput.getText().toString().trim())
                .params("contact_phone", phoneInput.getText().toString().trim())
                .params("address", addressInput.getText().toString().trim())
                .params("invoice_type", invoiceType + "")
                .params("head_type", headType + "")
                .params("area", area)
                .params("area_id", areaId)
                .params("pay_type", payType + "")
                .with(this).build().executeAsync(new ResultCallback<RootBean<WeixinPayParamsBean>>() {

            @Override
            public void onResponse(RootBean<WeixinPayParamsBean> response, int id) {

                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        // The id is kept before payment starts, because the success event arrives
                        // later and needs it to open the detail screen.
                        invoiceId = response.getResult_info().getId();
                        new PaymentHelper().payWeixin(GenerateInvoiceActivity.this, response.getResult_info());
                    } else {
                        PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, response.getResult_info().getError_msg());
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh dialog on each call. Its pay callback hands the chosen pay type to
     * submitInvoice, which is the only route to submission.
     */
    protected void showPayDialog(String invoiceMoney, String payMoney) {
        InvoicePayDialog dialog = new InvoicePayDialog(this);
        dialog.setInvoiceMoney(invoiceMoney);
        dialog.setPayMoney(payMoney);
        dialog.setOnPayClickListener(new InvoicePayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(int payType) {
                submitInvoice(payType);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Each path, including every early return below, calls trackViewOnClick once so the analytics
     * SDK logs the click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invoice_list:
                //进入开票记录
                startActivity(new Intent(GenerateInvoiceActivity.this, InvoiceListActivity.class));
                break;
            case R.id.et_money:
                //提示文字
                if (!canInvoice) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, errorMessage);
                }
                break;
            case R.id.tv_max_money:
                //获取最大金额
                if (maxMoney >= 200) {
                    amountInput.setText(moneyFormat.format(maxMoney));
                    amountInput.setSelection(moneyFormat.format(maxMoney).length());
                }
                break;
            case R.id.tv_tab_company:
                //公司
                companyTab.setEnabled(false);
                personalTab.setEnabled(true);
                taxLayout.setVisibility(View.VISIBLE);
                headType = 1;
                break;
            case R.id.tv_tab_personal:
                //个人
                companyTab.setEnabled(true);
                personalTab.setEnabled(false);
                taxLayout.setVisibility(View.GONE);
                headType = 2;
                break;
            case R.id.tv_area:
                //所在地区
                if (addressDialog == null) {
                    addressDialog = new SelectAddressDialog(this, this, 3, null, "");
                }
                addressDialog.showDialog();
                break;
            case R.id.tv_rule_desc:
                //说明
                if (ruleDialog == null) {
                    ruleDialog = new InvoiceRuleAlertDialog(this).builder();
                    ruleDialog.setCancelable(false);
                    ruleDialog.setPositiveButton(null);
                }
                ruleDialog.show();
                break;
            case R.id.tv_pay_button:
                //支付按钮
                if (!canInvoice) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, errorMessage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                String money = amountInput.getText().toString().trim();

                if (TextUtils.isEmpty(money)) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "开票金额不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This checks the 200 minimum and the maximum. The fee request below is what
                // opens the pay dialog.
                if (Double.parseDouble(money) < 200) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "金额不能少于200");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (Double.parseDouble(money) > maxMoney) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "不能超过最大金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Title and tax number are required only for company heads. Personal heads skip
                // both checks.
                if (headType == 1 && TextUtils.isEmpty(titleInput.getText().toString().trim())) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "发票抬头不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (headType == 1 && TextUtils.isEmpty(taxNumberInput.getText().toString().trim())) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "税号不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(receiverInput.getText().toString().trim())) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "收件人不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "联系电话不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "详细地址不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Checks the shown region text, which stays empty until the server or the dialog
                // fills it.
                if (TextUtils.isEmpty(areaText.getText().toString().trim())) {
                    PromptUtils.showToastReplacing(GenerateInvoiceActivity.this, "所在地区不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passing every check only starts the fee request. Nothing is submitted until the
                // user picks a pay type in the dialog.
                requestInvoiceFee();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending requests tagged with this activity so their callbacks don't run after the
        // screen is gone.
        NetworkClient.getClient().cancelAll(this);
    }

    /**
     * Runs on the main thread, since it updates views. Only status 1 is handled; any other status
     * leaves the form as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReserveWeChatPayEvent(WeChatPayEvent payEvent) {
        if (payEvent.getStatus() == 1) {
            amountInput.requestFocus();
            // Subtracts the amount just paid for, which is still in the field because it is
            // cleared only after this. For example, 500 - 350 = 150 is below 200, so the form is
            // blocked.
            maxMoney -= Double.parseDouble(amountInput.getText().toString().trim());
            if (maxMoney < 200) {
                canInvoice = false;
                amountInput.setFocusable(false);
                maxAmountText.setEnabled(false);
                amountInput.setHint("未满200元");
            } else {
                canInvoice = true;
                amountInput.setFocusable(true);
                maxAmountText.setEnabled(true);
                amountInput.setHint("可开" + moneyFormat.format(maxMoney) + "元");
            }

            // Resets the amount, title and tax number, and restores the company tab and its tax
            // row to match headType 1. Receiver, phone, address and region are kept.
            amountInput.setText("");
            taxNumberInput.setText("");
            titleInput.setText("");
            companyTab.setEnabled(false);
            personalTab.setEnabled(true);
            taxLayout.setVisibility(View.VISIBLE);
            headType = 1;
            payButton.setText("开票  ¥ 0.00");
            PromptUtils.showToastReplacing(this, "提交成功");
            // Opens the detail screen for the id saved from the submit response.
            startActivity(new Intent(this, InvoiceDetailActivity.class).putExtra("invoiceId", invoiceId));
        }
    }

    @Override
    public void setAreaString(String area, String areaId) {
        if (!TextUtils.isEmpty(area)) {
            // Turns the dialog's whitespace-separated text into the same comma form the server
            // uses. "A B  C" becomes "A,B,C" and is then shown as "A  B  C  ".
            this.area = area.replaceAll("\\s+", ",");
            String[] areas = this.area.split(",");
            areaText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            areaText.setCompoundDrawablePadding(0);
            StringBuilder areaBuilder = new StringBuilder();
            for (int i = 0; i < areas.length; i++) {
                areaBuilder.append(areas[i]).append("  ");
            }
            areaText.setText(areaBuilder.toString());
        }
        // Set even when area is empty, so the id can change while the shown region and area stay
        // as they were.
        this.areaId = areaId;
    }
}
