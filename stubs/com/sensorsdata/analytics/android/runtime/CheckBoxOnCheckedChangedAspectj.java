// Stand-in for the SensorsData AspectJ runtime's CheckBoxOnCheckedChangedAspectj
// (com.sensorsdata.analytics.android.runtime), which the served SDK no longer carries: the woven
// onCheckedChanged code hands it the join point, and the button (first argument) is tracked as a
// click through the SDK's SensorsDataAutoTrackHelper.
package com.sensorsdata.analytics.android.runtime;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class CheckBoxOnCheckedChangedAspectj {
    private static final CheckBoxOnCheckedChangedAspectj INSTANCE = new CheckBoxOnCheckedChangedAspectj();

    public static CheckBoxOnCheckedChangedAspectj aspectOf() {
        return INSTANCE;
    }

    public void onCheckedChangedAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof CompoundButton) {
            SensorsDataAutoTrackHelper.trackViewOnClick((CompoundButton) args[0]);
        }
    }
}
