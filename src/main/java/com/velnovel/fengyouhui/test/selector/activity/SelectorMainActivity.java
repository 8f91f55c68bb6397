/*
 * Menu screen that opens three picker demos: address, calendar and date-time. Each opens with an
 * explicit intent from a handler taking a View, and a back view finishes the screen. Two of the
 * handlers build their intent directly while the calendar one goes through the launch helper, so
 * all three behave the same way.
 */
package com.velnovel.fengyouhui.test.selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.test.selector.news.test.AddressPicker2Activity;
import com.velnovel.fengyouhui.test.selector.news.test.DateTimePicker2Activity;

public class SelectorMainActivity extends FragmentActivity {
    /**
     * 封装
     */
    private void launch(Class<?> activity) {
        // Starts the given activity class within this app, with no extras.
        startActivity(new Intent(this, activity));
    }

    public void onAddressPicker(View v) {
        // Builds the intent directly; this is the same as calling launch with the address picker
        // class.
        startActivity(new Intent(this, AddressPicker2Activity.class));

    }

    public void onCalendarPicker(View v) {
        launch(CalendarPickerActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The back view's listener is set in code rather than by an XML attribute, so it can
        // report the tap to analytics after finishing.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void onDateTimePicker(View v) {
        startActivity(new Intent(this, DateTimePicker2Activity.class));
    }
}
