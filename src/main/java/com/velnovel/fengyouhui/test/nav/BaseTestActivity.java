/*
 * Base activity for the navigation test screens. It pins the font scale to 1.0 whenever resources
 * are fetched. It registers a receiver that finishes the activity on an "exit_app" or "logout"
 * broadcast, and it sets up the status bar through ImmersionBar unless a subclass turns that off.
 * Subclasses call super.onCreate first, so the receiver and the first ImmersionBar exist before
 * they inflate their layout and reconfigure the bar, and onDestroy drops the receiver again.
 */
package com.velnovel.fengyouhui.test.nav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public abstract class BaseTestActivity extends AppCompatActivity {

    /**
     * Assigned by initImmersionBar and null until that runs, so subclasses call initImmersionBar
     * before chaining settings on it.
     */
    protected ImmersionBar immersionBar;
    public boolean isImmersiveEnabled=false;
    public boolean isStatusBarLight=false;

    //当前 Context
    private Context mContext;


    protected boolean mExitRequested;

    /**
     * Each live activity built on this class registers its own copy, so one "exit_app" or "logout"
     * broadcast finishes all of them; mExitRequested records that the finish came from a
     * broadcast.
     */
    public BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            mExitRequested = true;
            finish();
        }
    };


    //固定字体大小，不随系统设置变化
    @Override
    public Resources getResources() {
        // Runs on every resource lookup: if the system font scale is, say, 1.3, it is reset to 1.0
        // so sp sizes render as at the default; when it is already 1.0 nothing is updated.
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            //这里设置需要为默认
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        //保存 Context
        mContext = this;

        //退出监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_app");
        registerReceiver(exitReceiver, filter);
        registerReceiver(exitReceiver, new IntentFilter("logout"));


        // 设置沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }


    @Override
    protected void onDestroy() {
        // One call drops both registrations of the receiver made in onCreate.
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }


    /**
     * 是否启用沉浸式状态栏
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        // 在BaseActivity里初始化
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

    }



}
