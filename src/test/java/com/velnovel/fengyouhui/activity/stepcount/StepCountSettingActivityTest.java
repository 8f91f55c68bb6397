/*
 * Opens the step-count settings screen with a plain intent under Robolectric, and checks that the
 * title view shows the expected text once setup has run the lifecycle through resume.
 */
package com.velnovel.fengyouhui.activity.stepcount;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepCountSettingActivityTest {

    @Test
    public void opensWithItsTitle() {
        // An explicit intent with no extras is enough for this screen to build.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepCountSettingActivity.class);
        StepCountSettingActivity activity = Robolectric.buildActivity(StepCountSettingActivity.class, intent).setup().get();

        assertEquals("计步设置", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
