package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.stepcount.step.service.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The step screen binds the step service and shows the count the service holds. */
@RunWith(RobolectricTestRunner.class)
public class StepsHealthActivityTest {

    @Test
    public void showsTheStepCountOfTheBoundStepService() {
        StepService service = Robolectric.buildService(StepService.class).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StepService.class),
                service.onBind(new Intent()));

        StepsHealthActivity activity = Robolectric.buildActivity(StepsHealthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(StepService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        TextView count = activity.findViewById(R.id.tv_today_step_count);
        assertEquals(service.getStepCount() + "步", count.getText().toString());
    }
}
