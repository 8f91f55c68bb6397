/*
 * Shows a home screen of five tappable items and sends every tap through one click handler that
 * opens a demo screen for each item, except tv3, which only shows a short toast. onCreate
 * registers the activity itself as the listener for all five views, so each tap lands in onClick.
 * There the view id picks the target class, and the click is then reported to an analytics helper.
 * onNewIntent passes re-delivered intents on to a push tracking helper.
 */
package com.dratezo.model_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dratezo.model_dialog.demo.searchbar.ModelSearchBarDemoActivity;
import com.dratezo.model_dialog.demo.tab.ModelTabDemoActivity;
import com.dratezo.model_dialog.dialog.ModelDialogActivity;
import com.dratezo.model_dialog.form.ModelFormActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class DemoUINormActivity extends Activity implements View.OnClickListener {
    Context context;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The intent starts with no component, and only the branches that call setClass give it
        // one, so tv3 or any other id leaves it empty and nothing is started.
        int id = v.getId();
        Intent intent = new Intent();
        if (id == R.id.tv1) {  //dialog封装
            intent.setClass(this, ModelDialogActivity.class);
        } else if (id == R.id.tv2) {    //表单封装
            intent.setClass(this, ModelFormActivity.class);
        } else if (id == R.id.tv3) {
            Toast.makeText(this, "----", Toast.LENGTH_SHORT).show();
        }  else if (id == R.id.tv4) {    //tab栏目
            intent.setClass(this, ModelTabDemoActivity.class);
        } else if (id == R.id.tv5) {    //搜索框
            intent.setClass(this, ModelSearchBarDemoActivity.class);
        }
        // only start when a target activity was chosen
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
        // Click tracking runs after the navigation step for every tapped view, including tv3,
        // where no screen opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activity);
        context = DemoUINormActivity.this;
        // All five ids must exist in activity_home_activity, or findViewById returns null and
        // registering the listener throws.
        findViewById(R.id.tv1).setOnClickListener(DemoUINormActivity.this);
        findViewById(R.id.tv2).setOnClickListener(DemoUINormActivity.this);
        findViewById(R.id.tv3).setOnClickListener(DemoUINormActivity.this);
        findViewById(R.id.tv4).setOnClickListener(DemoUINormActivity.this);
        findViewById(R.id.tv5).setOnClickListener(DemoUINormActivity.this);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is forwarded only after the superclass has handled it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
