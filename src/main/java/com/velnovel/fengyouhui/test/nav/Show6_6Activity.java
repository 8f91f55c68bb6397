/*
 * Shows a test screen with a title bar and two header views, an image and a text. Tapping either
 * view shows a short toast and then reports the click to the analytics helper. The title bar's
 * left button closes the screen, and its title and right callbacks do nothing. onCreate must set
 * the layout before setImmersionBar runs, because the status bar setup points at the title bar by
 * id.
 */
package com.velnovel.fengyouhui.test.nav;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevio.navbar.OnTitleBarListener;
import com.dalbevio.navbar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

public final class Show6_6Activity extends BaseTestActivity {
    private ImageView shareButton;
    private TextView clickText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show6_6_activity);

        // 设置状态栏高度
        setImmersionBar();

        TitleBar titleBar = findViewById(R.id.tb_title);
        // Only the left-button callback acts; the empty title and right callbacks are there
        // because the listener interface requires all three.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {

            }

            @Override
            public void onRightClick(TitleBar titleBar) {

            }
        });

        shareButton = findViewById(R.id.ic_right_one);
        clickText = findViewById(R.id.tv_right_text);


        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Toast.makeText(Show6_6Activity.this, "点击了分享", Toast.LENGTH_SHORT).show();
                // The analytics call comes after the toast, so the tap is recorded once the
                // feedback is already queued.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        clickText.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Toast.makeText(Show6_6Activity.this, "点击了文字", Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setImmersionBar() {
        // The status bar is configured only when the base class reports immersion enabled;
        // otherwise the screen keeps the default status bar.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            // titleBar(R.id.tb_title) offsets the title bar below the transparent status bar, and
            // init() applies the chained settings, so it must come last.
            immersionBar.titleBar(R.id.tb_title).keyboardEnable(true).transparentBar().statusBarDarkFont(true).init();
        }
    }
}
