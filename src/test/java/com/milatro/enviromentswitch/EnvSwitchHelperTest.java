/*
 * Feeds accelerometer readings straight into onSensorChanged, with real sleeps between them
 * because the helper times readings with the wall clock. The speed it computes from two readings
 * must reach its threshold to count as a shake, and a counted shake blocks another for two
 * seconds.
 */
package com.milatro.enviromentswitch;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class EnvSwitchHelperTest {
    /**
     * Counts calls to the dev-mode listener in the current test.
     */
    private int shakes;

    /**
     * Builds a SensorEvent for an accelerometer sensor with the given x, y and z values, without
     * any SensorManager registration.
     */
    private SensorEvent reading(float x, float y, float z) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z})
                .build();
    }

    @Test
    public void onlyAFastChangeCountsAsAShakeAndNotTwiceWithinTwoSeconds() throws InterruptedException {
        EnvSwitchHelper helper = new EnvSwitchHelper(RuntimeEnvironment.getApplication());
        // Each detected shake increments the counter.
        helper.setOnDevModeListener(() -> shakes++);

        helper.onSensorChanged(reading(0f, 0f, 9.8f));
        Thread.sleep(80);
        // The helper reads the wall clock. 0.5 m/s² in about 80 ms: about 62, far under the threshold.
        helper.onSensorChanged(reading(0.5f, 0f, 9.8f));
        assertEquals(0, shakes);

        Thread.sleep(80);
        // 60 m/s² in 80 to 200 ms: 7500 to 3000, at or over the threshold.
        helper.onSensorChanged(reading(60.5f, 0f, 9.8f));
        assertEquals(1, shakes);

        // The drop from 60.5 back to 0.5 is as large as the shake, yet it falls within two seconds
        // of the counted one, so the count stays at 1.
        Thread.sleep(80);
        helper.onSensorChanged(reading(0.5f, 0f, 9.8f));
        assertEquals(1, shakes);
    }

    @Test
    public void aShakeBeforeAListenerIsSetDoesNotCrash() throws InterruptedException {
        EnvSwitchHelper helper = new EnvSwitchHelper(RuntimeEnvironment.getApplication());
        // No listener was set; the test passes as long as neither reading throws.
        helper.onSensorChanged(reading(0f, 0f, 9.8f));
        Thread.sleep(80);
        // Over the threshold: the shake is detected with nobody to tell.
        helper.onSensorChanged(reading(60.5f, 0f, 9.8f));
    }
}
