/*
 * Lets the user pick a gift amount to send within a consultation and pay for it with WeChat.
 * loadHeartInfo fills two lists from the server. The fixed prices back a four-column grid. The
 * amount ranges let the custom-amount popup turn a typed amount into a level name. Tapping a grid
 * cell, or confirming in the popup, calls sendHeart, which creates an order and hands the returned
 * payment parameters to PaymentHelper. The activity is registered on EventBus between onCreate and
 * onDestroy, and it closes itself when a WeChatPayEvent arrives.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dratezo.call.R;
import com.dratezo.model_network.http.callback.StringResponseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.api2.PaymentHelper;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.WechatPayParamBean;
import com.velnovel.fengyouhui.bean.doctor.FindHeartBean;
import com.velnovel.fengyouhui.bean.doctor.HeartPriceBean;
import com.velnovel.fengyouhui.bean.doctor.HeartPriceCustomizesBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：选择心意
 */
public class SelectMindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    private RecyclerView recyclerView;
    private TextView chooseButton;

    private String chatId;//会话id
    private MindPriceAdapter adapter;
    /**
     * Amount ranges with a level name each, filled once by loadHeartInfo. The popup's text watcher
     * reads them to label the typed amount; if the list stays empty, the label keeps its default.
     */
    private List<HeartPriceCustomizesBean> customizePrices = new ArrayList<>();//金额区间的数据
    /**
     * Fixed price options; this list is the adapter's only data source, so the grid stays empty
     * until loadHeartInfo appends to it.
     */
    private List<HeartPriceBean> heartPrices = new ArrayList<>();//固定价格的数据

    /**
     * 问诊id
     */
    private String consultOrderId = "";

    /**
     * Description：获取数据
     */
    private void loadHeartInfo() {
        // Results are appended with addAll rather than replacing the lists, so a second call would
        // duplicate every entry; initData calls it once. A null response, an unsuccessful one and
        // a missing data payload all give the same toast and leave both lists untouched.
        ApiRequester.getInstance().fetchTermsList(new ResultCallback<BaseDataResponseBean<FindHeartBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<FindHeartBean> response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    PromptUtils.showToast(SelectMindActivity.this, "信息获取失败");
                    return;
                }

                if (!response.isSuccess()) {
                    PromptUtils.showToast(SelectMindActivity.this, "信息获取失败");
                    return;
                }

                FindHeartBean data = response.getData();
                if (data == null) {
                    PromptUtils.showToast(SelectMindActivity.this, "信息获取失败");
                    return;
                }
                List<HeartPriceCustomizesBean> heartPriceCustomizes = data.getHeartPriceCustomizes();
                List<HeartPriceBean> heartPrice = data.getHeartPrice();
                // A null or empty list from the server is skipped, so either list can stay empty
                // while the other is filled.
                if (heartPriceCustomizes != null && heartPriceCustomizes.size() > 0) {
                    customizePrices.addAll(heartPriceCustomizes);
                }
                if (heartPrice != null && heartPrice.size() > 0) {
                    heartPrices.addAll(heartPrice);
                }
                // The adapter exists by now because initData creates it before starting this
                // request.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Description：选择价格发送心意
     */
    private void sendHeart(String level, String money) {
        // The user id comes from preferences with "" as default, so a missing preference falls
        // into the empty check below; the consultation id is checked first.
        String primaryUserId = (String) SpUtils.getPreference(this, "primaryUserId", "");
        if (TextUtils.isEmpty(consultOrderId)) {
            PromptUtils.showToast(this, "咨询id为空");
            return;
        }
        if (TextUtils.isEmpty(primaryUserId)) {
            PromptUtils.showToast(this, "用户id为空");
            return;
        }
        // The loading dialog is dismissed on both the error and the response path, before any
        // other handling.
        showLoadingDialog();
        // Arguments go in the order amount, level name, user id, the constant 1, then consultation
        // id.
        ApiRequester.getInstance().createHeatOrder(money, level, primaryUserId, 1, consultOrderId, new StringResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                PromptUtils.showToast(SelectMindActivity.this, "发送心意失败 错误消息 = " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (response == null) {
                    PromptUtils.showToast(SelectMindActivity.this, "发送心意失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared as a string, and Android's getString coerces a
                    // numeric 200 to "200", so either form passes.
                    String status = jsonObject.getString("status");
                    if (!"200".equals(status)) {
                        PromptUtils.showToast(SelectMindActivity.this, "发送心意失败");
                        return;
                    }
                    // A JSON null under "data" comes back from getString as the text "null", so
                    // that text is rejected along with an empty string.
                    String data = jsonObject.getString("data");
                    if (TextUtils.isEmpty(data) || "null".equals(data)) {
                        PromptUtils.showToast(SelectMindActivity.this, "发送心意失败 data数据为空");
                        return;
                    }
                    JSONObject dataObject = new JSONObject(data);
                    // If the key is absent, getString throws a JSONException. The catch below
                    // prints it and shows a toast.
                    String wxAppPayResultVO = dataObject.getString("wxAppPayResultVO");
                    if (TextUtils.isEmpty(wxAppPayResultVO)) {
                        PromptUtils.showToast(SelectMindActivity.this, "发送心意失败：接口返回不包含wxAppPayResultVO字段");
                        return;
                    }
                    // The nested payment object is parsed with fastjson into the bean that
                    // PaymentHelper consumes.
                    WechatPayParamBean wechatPayParamBean = JSON.parseObject(wxAppPayResultVO, new TypeReference<WechatPayParamBean>() {
                    });
                    if (wechatPayParamBean == null) {
                        PromptUtils.showToast(SelectMindActivity.this, "解析微信支付bean失败");
                        return;
                    }
                    // The five payment fields are checked in a fixed order; the first empty one
                    // gives its own toast and stops before any payment is started.
                    if (TextUtils.isEmpty(wechatPayParamBean.getAppId())) {
                        PromptUtils.showToast(SelectMindActivity.this, "接口返回数据：appId为空");
                        return;
                    }
                    if (TextUtils.isEmpty(wechatPayParamBean.getTimeStamp())) {
                        PromptUtils.showToast(SelectMindActivity.this, "接口返回数据：timestamp为空");
                        return;
                    }
                    if (TextUtils.isEmpty(wechatPayParamBean.getNonceStr())) {
                        PromptUtils.showToast(SelectMindActivity.this, "接口返回数据：noncestr为空");
                        return;
                    }
                    if (TextUtils.isEmpty(wechatPayParamBean.getPackages())) {
                        PromptUtils.showToast(SelectMindActivity.this, "接口返回数据：package为空");
                        return;
                    }
                    if (TextUtils.isEmpty(wechatPayParamBean.getPaySign())) {
                        PromptUtils.showToast(SelectMindActivity.this, "接口返回数据：sign为空");
                        return;
                    }
                    // When a WeChatPayEvent is later posted, onMindWeChatPayEvent closes this
                    // screen.
                    PaymentHelper paymentHelper = new PaymentHelper();
                    paymentHelper.payWechat(SelectMindActivity.this, wechatPayParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    PromptUtils.showToast(SelectMindActivity.this, "发送心意失败");
                }
            }
        });
    }

    /**
     * Description：展示付款界面
     */
    private void showPaymentPopup() {
        // Builds a full-screen popup for a custom amount, inflated without a parent because a
        // PopupWindow supplies its own container.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_activity_reward_view, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle_10);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xaa000000));
        popupWindow.setFocusable(true);
        // Touches outside the content do not dismiss it, so the close icon and a valid confirm are
        // the ways to leave it.
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        EditText editText = contentView.findViewById(R.id.activity_reward_value_et);
        TextView heartLevel = contentView.findViewById(R.id.popup_activity_reward_user_value_tv);
        // The keyboard is opened at once so the user can type straight into the amount field.
        KeyboardUtils2.showKeyboard(editText, this);
        // Hides the keyboard before dismissing so it does not stay up over the activity.
        contentView.findViewById(R.id.popup_activity_reward_user_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                KeyboardUtils2.hideKeyboard(editText, SelectMindActivity.this);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.popup_activity_reward_user_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The trimmed text is read again here, after the watcher has already cut it to two
                // decimals and at most 99999.99.
                String text = editText.getText().toString().trim();
                try {
                    JSONObject object = new JSONObject();
                    object.put("moneyNumber", TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty amount or one under 1 shows a toast and keeps the popup open; the click
                // is still reported to the tracker before returning.
                if (TextUtils.isEmpty(text) || Float.parseFloat(text) < 1) {
                    Toast.makeText(SelectMindActivity.this, "金额不能小于1元", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                KeyboardUtils2.hideKeyboard(editText, SelectMindActivity.this);
                popupWindow.dismiss();
                // The level sent is whatever label the watcher last set. The amount is normalized
                // through Float, so "5" is sent as "5.0".
                sendHeart(heartLevel.getText().toString(), String.valueOf(Float.parseFloat(text)));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The empty field uses 15sp with a hint; a typed amount switches to 32sp with no
                // hint.
                if (s.length() == 0) {
                    editText.setHint("输入金额  ");
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    //hint设置为空
                    editText.setHint("");
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                }

                // Keeps at most two decimals. For "12.345", the dot is at index 2 and the length
                // is 6, so 6-1-2=3 > 2 and the text becomes "12.34". Calling setText runs this
                // watcher again on the new text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it (position 2).
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // Drops a leading zero that is not followed by a dot. For example, "05" becomes
                // "5", while "0.5" is left alone.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(1, 2));
                        editText.setSelection(1);
                    }
                }

                // Clearing the field resets the label to the default level name and skips parsing.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    heartLevel.setText("大医精诚");
                    return;
                }
                float money = Float.parseFloat(s.toString());
                // Amounts over 99999.99 are replaced by that cap. The resulting setText runs the
                // watcher again on the capped value.
                if (money > 99999.99F) {
                    String amout = "99999.99";
                    editText.setText(amout);
                    editText.setSelection(editText.getText().toString().trim().length());
                }
                // The first range with min <= amount < max wins, so the upper bound is exclusive.
                // With ranges [1,10) and [10,100), 10 maps to the second. If no range matches, the
                // label keeps its previous text.
                if (customizePrices != null && customizePrices.size() > 0) {
                    for (HeartPriceCustomizesBean heartPriceCustomizesBean : customizePrices) {
                        int heartMaxPrice = heartPriceCustomizesBean.getHeartMaxPrice();
                        int heartMinPrice = heartPriceCustomizesBean.getHeartMinPrice();
                        String heartLevelName = heartPriceCustomizesBean.getHeartLevelName();
                        if (heartMinPrice <= money && money < heartMaxPrice) {
                            heartLevel.setText(heartLevelName);
                            break;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * initView must run before initData, because initData binds the RecyclerView that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mind);
        EventBus.getDefault().register(this);
        if (isImmersionBarEnabled()) {
            setImmersionBar();
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate so that EventBus stops delivering
        // events to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        chatId = getIntent().getStringExtra("chatId");
        // A missing extra leaves this null, which sendHeart's isEmpty check treats the same as
        // empty.
        consultOrderId = getIntent().getStringExtra("consultOrderId");
        // Four columns scrolling vertically; each cell is one fixed price.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MindPriceAdapter();
        recyclerView.setAdapter(adapter);
        loadHeartInfo();
    }

    private void initView() {
        backButton = findViewById(R.id.back_button);
        recyclerView = findViewById(R.id.mind_price_rv);
        chooseButton = findViewById(R.id.mind_select_tv);
        backButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
    }

    /**
     * Screen name and module attached to analytics events for this page.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "发送心意页");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    /**
     * Routes the back button and the button that opens the custom-amount popup, then reports the
     * click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.mind_select_tv) {
            showPaymentPopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Description：发送心意recyclerview的adapter类
     */
    private class MindPriceAdapter extends RecyclerView.Adapter<IconViewHolder> {

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the item's layout params come from the
            // RecyclerView.
            return new IconViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_mind_price_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Each cell shows its level name over its amount, e.g. "大医精诚" and "6.6元".
            HeartPriceBean priceBean = heartPrices.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(priceBean.getHeartName() + "\n" + NumberFormatUtils.formatPrice(priceBean.getHeartPrice()) + "元");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    HeartPriceBean heartPriceBean = heartPrices.get(position);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("moneyNumber", heartPriceBean.getHeartPrice());
                        object.put("moneyPosition", position + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //发送心意
                    sendHeart(heartPriceBean.getHeartName(), heartPriceBean.getHeartPrice() + "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is created at declaration, so in practice this returns its size.
            return heartPrices == null ? 0 : heartPrices.size();
        }
    }

    /**
     * Description：发送心意recyclerview的viewholder类
     */
    class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Runs on the main thread; it closes the screen and then marks the event handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMindWeChatPayEvent(WeChatPayEvent event) {
        finish();
        event.markHandled();
    }

    /**
     * Uses the back_ll view as the title bar under a white status bar with dark icons;
     * keyboardEnable lets the layout adjust for the soft keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.back_ll)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
