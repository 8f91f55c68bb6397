/*
 * Confirms the user's wish to cancel a consultation order before they pick a reason. onCreate
 * reads the consultation order ID and video order ID from the intent extras. The OK button sends
 * both to ChooseReasonActivity with request code 1102. If that screen returns result code 1102,
 * this screen returns the same code to its own caller and closes, so a finished cancellation
 * passes back up the chain. The back button only closes the screen.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CancleConsumerOrderActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_doctor_detailed)
    LinearLayout llDoctorDetailed;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Both IDs start empty and stay empty if the extras lack them; they are forwarded as they are,
     * empty or not.
     */
    private String consultOrderId = "";
    private String consultOrderVideoId = "";

    /**
     * Supplies the screen name, title and module label recorded for this screen by analytics.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "申请取消订单");
        properties.put("$title", "申请取消订单");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1102; any other result, such as leaving the reason screen with back,
        // keeps this screen open.
        if (requestCode == 1102 && resultCode == 1102) {
            setResult(1102);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_consumer_order);
        ButterKnife.bind(this);
        // The bar is initialised only when enabled; setImmersionBar below then styles it.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // 设置导航栏颜色
        setImmersionBar();

        // Any exception while reading extras is caught and ignored, so the IDs keep whatever they
        // held at that point.
        try {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                if (bundle.containsKey("consultOrderId")) {
                    // If the key holds a value that is not a String, getString returns null and
                    // replaces the empty default.
                    consultOrderId = bundle.getString("consultOrderId");
                }
                if (bundle.containsKey("consultOrderVideoId")) {
                    consultOrderVideoId = bundle.getString("consultOrderVideoId");
                }
            }

        } catch (Exception e) {}
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ib_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_ok:
                // Request code 1102 must match the check in onActivityResult for the result to be
                // passed on.
                startActivityForResult(new Intent(this, ChooseReasonActivity.class).
                        putExtra("consultOrderId", consultOrderId).putExtra("consultOrderVideoId", consultOrderVideoId), 1102);
                break;
        }
    }

    /**
     * Uses the title bar layout for top spacing and sets a white status bar with dark icons, with
     * keyboard adjustment on.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_titleBar).
                statusBarColor(R.color.white).
                keyboardEnable(true).
                statusBarDarkFont(true).
                init();
    }
}
