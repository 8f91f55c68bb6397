/*
 * Second demo screen showing activity_test_nav_2 under a white status bar with dark icons. A left
 * click on its title bar finishes the activity, and the other title bar clicks are ignored.
 */
package com.velnovel.fengyouhui.test.nav;

import android.os.Bundle;

import com.dalbevio.navbar.OnTitleBarListener;
import com.dalbevio.navbar.TitleBar;
import com.dratezo.call.R;

public final class Show2Activity extends BaseTestActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_nav_2);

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
     * Only runs when isImmersionBarEnabled is true. It fetches the bar again and offsets
     * titleBarMain so the title sits below the white status bar, with keyboard adjustment on.
     */
    public void setImmersionBar() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            immersionBar.titleBar(R.id.titleBarMain).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
        }
    }
}
