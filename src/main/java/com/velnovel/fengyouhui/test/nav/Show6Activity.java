/*
 * Demo screen with a white status bar where a share image and a text label sit beside the title
 * bar. Clicking share_button shows the toast "点击了分享", and clicking label_view shows "点击了文字";
 * neither one closes the screen. Only the title bar left click finishes the activity, and each
 * image or label click is reported through SensorsDataAutoTrackHelper.
 */
package com.velnovel.fengyouhui.test.nav;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevio.navbar.OnTitleBarListener;
import com.dalbevio.navbar.TitleBar;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class Show6Activity extends BaseTestActivity {
    private ImageView shareButton;

    private TextView labelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_nav_6);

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

        // Both ids must exist in activity_test_nav_6, which setContentView has already inflated; a
        // null result would make the listener calls throw.
        shareButton = findViewById(R.id.share_button);
        labelView = findViewById(R.id.label_view);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Toast.makeText(Show6Activity.this, "点击了分享", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A TextView takes a click listener like any view, so the label acts as a button that only
        // shows a toast.
        labelView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Toast.makeText(Show6Activity.this, "点击了文字", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Only when isImmersionBarEnabled is true does it offset titleBarMain below a white status bar
     * with dark icons and turn on keyboard adjustment.
     */
    public void setImmersionBar() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            immersionBar
                    .titleBar(R.id.titleBarMain)
                    .statusBarColor(R.color.white)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true)
                    .init();
        }
    }




}
