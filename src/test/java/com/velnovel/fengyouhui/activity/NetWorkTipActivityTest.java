/*
 * One test builds NetWorkTipActivity with an explicit intent that has no extras, clicks ibBack,
 * and expects the activity to be finishing.
 */
package com.velnovel.fengyouhui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetWorkTipActivityTest {
    @Test
    public void backButtonClosesTheTip() {
        // As the chat screen opens it when there is no network.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetWorkTipActivity.class);
        NetWorkTipActivity activity = Robolectric.buildActivity(NetWorkTipActivity.class, intent).setup().get();

        // performClick runs the click listener directly, without touch dispatch.
        activity.findViewById(R.id.ibBack).performClick();

        assertTrue(activity.isFinishing());
    }
}
