/*
 * Variant of the fourth demo screen that shows activity_test_nav_4_4 behind transparent system
 * bars. back_button and a left click on the title bar both finish the activity, while share_button
 * only shows a short "分享" toast. Each image click is reported to the analytics SDK after its
 * action.
 */
package com.velnovel.fengyouhui.test.nav;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalbevio.navbar.OnTitleBarListener;
import com.dalbevio.navbar.TitleBar;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class Show4_4Activity extends BaseTestActivity {

    private ImageView backButton;
    private ImageView shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_nav_4_4);

        setImmersionBar();
        //初始化titleBar
        TitleBar titleBarMain = this.findViewById(R.id.titleBarMain);
        titleBarMain.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(TitleBar tilteBar) {

            }

            @Override
            public void onLeftClick(TitleBar tilteBar) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar tilteBar) {

            }
        });

        // These ids come from activity_test_nav_4_4, so this lookup has to follow setContentView;
        // a missing id would leave a null view and the listener call would throw.
        backButton = findViewById(R.id.back_button);
        shareButton = findViewById(R.id.share_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The activity is only marked to finish here, so the tracking call after it still
                // runs.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Gives feedback with a short toast and starts no share action.
                Toast.makeText(Show4_4Activity.this, "分享", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * transparentBar replaces the white status bar color of the plain variant, and titleBarMain is
     * still offset below the status bar, with dark status icons.
     */
    public void setImmersionBar() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            immersionBar
                    .titleBar(R.id.titleBarMain)
                    .keyboardEnable(true)
                    .transparentBar()
                    .statusBarDarkFont(true)
                    .init();
        }
    }



}
