/*
 * Shows a static network tip page: binds its views with ButterKnife, styles the status bar, closes
 * on back, and reports page properties to Sensors Data analytics.
 */
package com.velnovel.fengyouhui.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkTipActivity extends BaseActivity {


    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvNextstep)
    TextView tvNextstep;
    @BindView(R.id.rlTitleBar)
    RelativeLayout rlTitleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networktip);
        // Must follow setContentView, because the annotated views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        if (isImmersionBarEnabled())
            initImmersionBar();

        setImmersionBar();

        // The click is reported to analytics after the activity is finished.
        ibBack.setOnClickListener(v -> {
            NetWorkTipActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "网络提示页");
        properties.put("$title", "网络提示页");
        properties.put("belongTo", "网络提示");
        return properties;
    }

    /**
     * Fits the title bar below a white status bar with dark text and enables keyboard adjustment.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rlTitleBar)
                .statusBarColor(R.color.white).keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
