/*
 * Shows a dialog-style screen whose panel is sized from the current display: the display size is
 * reduced by fixed pixel margins that differ between portrait and landscape. The layout is then
 * set as content, and its two buttons get click listeners built with this activity. onNewIntent
 * passes each new intent to the analytics push helper.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.happly.link.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HpplayCusreActivty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the panel's size can be set before setContentView attaches
        // the layout.
        View layout = View.inflate(this,R.layout.hpplay_cuser_dialog_layout, null);

        LinearLayout cusreLayout = layout.findViewById(R.id.hpplay_cusre_view);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width =  dm.widthPixels;
        int height =  dm.heightPixels;
        // Example: portrait 1080x2340 gives a panel of 870x1890; landscape 2340x1080 gives
        // 1540x920.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            width = width - 210;
            height = height - 450;
        }else{
            width = width - 800;
            height = height - 160;
        }
        // The cast requires the panel's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException here.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cusreLayout.getLayoutParams();
        param.width = width;
        param.height = height;
        cusreLayout.setLayoutParams(param);

        setContentView(layout);
        layout.findViewById(R.id.hpplay_cusre_cal).setOnClickListener(new ActivityFinishListener(this));
        layout.findViewById(R.id.hpplay_cusre_view_back).setOnClickListener(new ActivityCancelListener(this));
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the analytics helper see intents delivered to this already running instance.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
