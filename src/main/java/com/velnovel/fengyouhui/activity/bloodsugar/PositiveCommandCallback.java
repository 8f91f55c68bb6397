/*
 * Write callback for the new-monitoring command; it ignores both outcomes, so a failed write is
 * not followed up.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import com.velnovel.fengyouhui.api2.BloodSugarApi;

class PositiveCommandCallback implements BloodSugarApi.WriteCallback {
    final PositiveClickListener positiveClickListener;

    PositiveCommandCallback(PositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public void success() {

    }

    public void fail() {

    }
}
