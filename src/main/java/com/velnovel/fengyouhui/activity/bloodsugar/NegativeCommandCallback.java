/*
 * Write callback for the continue command; it ignores both outcomes, so a failed write is not
 * retried.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import com.velnovel.fengyouhui.api2.BloodSugarApi;

class NegativeCommandCallback implements BloodSugarApi.WriteCallback {
    final NegativeClickListener negativeClickListener;

    NegativeCommandCallback(NegativeClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public void success() {

    }

    public void fail() {

    }
}
