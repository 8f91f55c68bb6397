/*
 * Activates a gift card from a typed password. The activate button requires a non-blank field and
 * an available network, then posts the stored token and the trimmed password to the activation
 * endpoint. A "200" status shows a dialog with the credited amount; any other status toasts the
 * server's error message, and code "WB0015" also runs the login-state check. The back button hides
 * the keyboard and closes the screen, and the scan entry opens the QR scanner. onCreate registers
 * with EventBus; onDestroy clears every sticky event, unregisters, and cancels requests tagged
 * with this activity.
 */
package com.velnovel.fengyouhui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.model.GiftCardScanEvent;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.personal.PresentActiveBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*礼品卡激活*/
public class PresentActiveActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * Gift card password field, read and trimmed both for the empty check and for the request
     * parameter, so both see the same text.
     */
    private EditText cardPasswordInput;
    private TextView activateButton;
    private LinearLayout scanEntry;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_active);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        initView();
        // The subscriber is sticky, so registering here also delivers a GiftCardScanEvent that was
        // posted before this screen existed.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        backButton = findViewById(R.id.ib_left);
        cardPasswordInput = findViewById(R.id.et_CardPassword);
        activateButton = findViewById(R.id.tv_doActivate);
        scanEntry = findViewById(R.id.layout_ScanGiftCard);
        // Listeners are attached only after all four views are looked up, so no setOnClickListener
        // call runs on a null field.
        setListener();
    }

    /*添加监听*/
    private void setListener() {
        backButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        scanEntry.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                KeyboardUtils2.hideKeyboard(cardPasswordInput, getContext());
                finish();
                break;
            case R.id.tv_doActivate:

                // Trimming makes whitespace-only input count as empty; "   " shows the prompt
                // toast and no request is sent.
                if (TextUtils.isEmpty(cardPasswordInput.getText().toString().trim())) {
                    PromptUtils.showToast(getContext(), "请输入礼品卡密码");
                } else {
                    // The network is checked before any request is built; when offline, the
                    // not_net string is shown in a toast that replaces any showing one.
                    if (NetworkUtils2.isNetworkAvailable(getContext())) {
                        activateCard();
                    } else {
                        PromptUtils.showToastReplacing(getContext(), getResources().getString(R.string.not_net));
                    }
                }
                break;
            case R.id.layout_ScanGiftCard:
                Intent intent = new Intent(getContext(), ScanQRCodeActivity.class);
                startActivity(intent);
                break;
        }
        // Tracking runs after the switch, so every click is reported, including ids that match no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //激活礼品卡
    private void activateCard() {
        // Defaults to "" when no token is stored, and that empty value is still sent as the token
        // parameter.
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        // Tagging with this activity lets onDestroy cancel the request through cancelTag.
        NetworkClient.request()
                .url(ApiUrls.ACTIVATE_GIFT_CARD)
                .addParam("token", token)
                .addParam("cardPwd", cardPasswordInput.getText().toString().trim())
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<PresentActiveBean>>() {

                    @Override
                    public void onResponse(RootBean<PresentActiveBean> response, int id) {
                        // A null response is ignored, with no toast and no dialog.
                        if (response != null) {
                            // The payload is taken before the status check because both branches
                            // read from it.
                            PresentActiveBean data = response.getResult_info();
                            if ("200".equals(response.getResult_status())) {
                                // The amount is concatenated onto the message; a num of 50 gives
                                // "激活成功 优医币 +50". Clicking the dialog's action only shows a toast.
                                DialogFactory.showSpannableDialog(getContext(), "激活成功 优医币 +" + data.getNum(), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        PromptUtils.showToast(getContext(), "我的优医币");
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                }, null, false, .75f);
                            } else {
                                PromptUtils.showToast(getContext(), data.getError_msg());
                                // Only error code "WB0015" also hands the activity to
                                // SpUtils.checkLoginState; every other code just shows its
                                // message.
                                if ("WB0015".equals(data.getError_code()))
                                    SpUtils.checkLoginState(PresentActiveActivity.this);
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void scanGiftCardResult(GiftCardScanEvent evnet) {
        throw null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all sticky events on the default bus, not only scan results, so a later
        // subscriber does not receive a stale one.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        // Cancels any activation still in flight, so its callback does not open a dialog for a
        // closed screen.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "礼品卡激活页");
        jsonObject.put("belongTo", "商城模块");
        return jsonObject;
    }
}
