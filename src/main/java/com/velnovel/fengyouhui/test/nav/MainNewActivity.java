/*
 * Launcher screen for the navigation demos. Each showN handler opens one demo activity through
 * openActivity with a plain explicit Intent: show1 to show6 open Show1 to Show6Activity, and show7
 * to show12 open the variants Show1_1 to Show6_6Activity.
 */
package com.velnovel.fengyouhui.test.nav;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dratezo.call.R;

public class MainNewActivity extends BaseTestActivity {



    /**
     * Starts cls with an explicit Intent that carries no extras or flags, so cls has to be an
     * activity this app declares.
     */
    public void openActivity(Class cls) {
        Intent in = new Intent(this,cls);
        startActivity(in);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        setImmersionBar();
    }

    /**
     * Calls initImmersionBar unconditionally, unlike the demo screens, so immersionBar is non-null
     * here. It then offsets titleBarMain under a white status bar with dark icons, which needs
     * setContentView to have run first so that view exists.
     */
    public void setImmersionBar() {
        initImmersionBar();
        immersionBar.titleBar(R.id.titleBarMain).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    /**
     * Takes a View and is public, so a layout onClick attribute can bind to it; the same holds for
     * every other showN method.
     */
    public void show1(View view) {
        openActivity(Show1Activity.class);
    }

    public void show2(View view) {
        openActivity(Show2Activity.class);
    }

    public void show3(View view) {
        openActivity(Show3Activity.class);
    }

    public void show4(View view) {
        openActivity(Show4Activity.class);
    }

    public void show5(View view) {
        openActivity(Show5Activity.class);
    }

    public void show6(View view) {
        openActivity(Show6Activity.class);
    }

    public void show7(View view) {
        openActivity(Show1_1Activity.class);
    }

    public void show8(View view) {
        openActivity(Show2_2Activity.class);
    }

    public void show9(View view) {
        openActivity(Show3_3Activity.class);
    }

    public void show10(View view) {
        openActivity(Show4_4Activity.class);
    }

    public void show11(View view) {
        openActivity(Show5_5Activity.class);
    }

    public void show12(View view) {
        openActivity(Show6_6Activity.class);
    }
}
