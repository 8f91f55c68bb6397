/*
 * Shows a menu of four entries that each open ModelFromDemo1Activity with a different "type"
 * extra, "1" through "4", which that screen uses to pick its layout; clicks and intents delivered
 * to a running instance are also reported to the Sensors Data analytics helpers.
 */
package com.dratezo.model_dialog.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratezo.model_dialog.R;
import com.dratezo.model_dialog.form.ui.ModelFromDemo1Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ModelFormActivity extends Activity implements View.OnClickListener {
    /**
     * Holds this activity once onCreate has run.
     */
    Context activityContext;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // Only the four views registered in onCreate use this listener, so one branch always sets
        // the target class before startActivity.
        int vid = view.getId();
        Intent intent = new Intent();
        if (vid == R.id.tv1) {
            intent.setClass(ModelFormActivity.this, ModelFromDemo1Activity.class).
                    putExtra("type", "1");
        } else if (vid == R.id.tv2) {
            intent.setClass(ModelFormActivity.this, ModelFromDemo1Activity.class).
                    putExtra("type", "2");
        } else if (vid == R.id.tv3) {
            intent.setClass(ModelFormActivity.this, ModelFromDemo1Activity.class).
                    putExtra("type", "3");
        } else if (vid == R.id.tv4) {
            intent.setClass(ModelFormActivity.this, ModelFromDemo1Activity.class).
                    putExtra("type", "4");
        }
        startActivity(intent);
        // Tracking runs after the screen is started, on every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_form);
        activityContext = this;
        findViewById(R.id.tv1).setOnClickListener(this);
        findViewById(R.id.tv2).setOnClickListener(this);
        findViewById(R.id.tv3).setOnClickListener(this);
        findViewById(R.id.tv4).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes each intent delivered to an existing instance to the push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
