// Stand-in for the SensorsData AspectJ runtime's ViewOnClickListenerAspectj
// (com.sensorsdata.analytics.android.runtime), which the served SDK no longer carries: the woven
// onClick code hands it the join point, and the clicked view (first argument) is tracked through the
// SDK's SensorsDataAutoTrackHelper.
package com.sensorsdata.analytics.android.runtime;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0 && args[0] instanceof View) {
            SensorsDataAutoTrackHelper.trackViewOnClick((View) args[0]);
        }
    }
}
