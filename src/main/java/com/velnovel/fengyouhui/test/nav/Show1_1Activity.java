/*
 * Variant of the first demo screen that uses activity_test_nav_1 with transparent system bars
 * instead of a white status bar. The layout draws behind the bars while titleBarMain is pushed
 * below the status bar, and a left click on the title bar finishes the activity.
 */
package com.velnovel.fengyouhui.test.nav;

import android.os.Bundle;

import com.dalbevio.navbar.OnTitleBarListener;
import com.dalbevio.navbar.TitleBar;
import com.dratezo.call.R;

public final class Show1_1Activity extends BaseTestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_nav_1);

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

    }

    /**
     * transparentBar makes both the status and navigation bars transparent, and statusBarDarkFont
     * keeps the status icons dark. It runs after setContentView so titleBarMain can be found.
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
