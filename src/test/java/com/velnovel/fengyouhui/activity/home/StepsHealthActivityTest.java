/*
 * Tests that the step screen starts the step service and shows that service's count with the step
 * suffix. Before the activity is built, each test registers, for the service's component name, the
 * binder of a service instance it built itself. Binding therefore hands the screen that instance.
 * The second test sends step-counter readings to a first instance and destroys it. It then expects
 * the screen, bound to a second instance, to show the steps counted between the readings.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.stepcount.step.service.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The step screen binds the step service and shows the count the service holds. */
@RunWith(RobolectricTestRunner.class)
public class StepsHealthActivityTest {

    @Test
    public void showsTheStepCountOfTheBoundStepService() {
        // Built but not created; only its binder is used.
        StepService service = Robolectric.buildService(StepService.class).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StepService.class),
                service.onBind(new Intent()));

        StepsHealthActivity activity = Robolectric.buildActivity(StepsHealthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Besides binding, the screen must have started the service.
        assertEquals(StepService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        TextView count = activity.findViewById(R.id.tv_today_step_count);
        // The expected text is built from the service's own count plus the step suffix, so the
        // test holds whatever count the service starts with.
        assertEquals(service.getStepCount() + "步", count.getText().toString());
    }

    @Test
    public void stepsCountedBeforeTheServiceStopsAreShownWhenItRunsAgain() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A step counter is added so the service has a sensor to register with.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        ServiceController<StepService> first = Robolectric.buildService(StepService.class).create();
        // Waits up to about 2 seconds for the service to register as a listener, since events sent
        // before that reach no one.
        for (int i = 0; i < 100 && !shadowOf(sensors).hasListener(first.get()); i++) {
            Thread.sleep(20);
        }
        // Readings of 100 and then 130 are expected to count as 130 - 100 = 30 steps, not as the
        // raw total.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{100}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{130}).build());
        // The 30 steps must outlast this instance and show through the next one.
        first.destroy();

        StepService second = Robolectric.buildService(StepService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StepService.class), second.onBind(new Intent()));
        StepsHealthActivity activity = Robolectric.buildActivity(StepsHealthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30步", ((TextView) activity.findViewById(R.id.tv_today_step_count)).getText().toString());
    }
}
