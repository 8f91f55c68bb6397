/*
 * Shows the step-count settings screen: on creation it hands its layout to the base activity's
 * contentView, then sets the title bar text to 计步设置.
 */
package com.velnovel.fengyouhui.activity.stepcount;

import android.os.Bundle;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;

/**
 * 计步设置页面, opened from the step page (MovementAndroidJSInterface.goStepCountSetting).
 */
public class StepCountSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_step_count_setting);
        setTitleName("计步设置");
    }
}
