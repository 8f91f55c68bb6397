package com.velnovel.fengyouhui.pedometer.step.accelerometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Stand-in for the pedometer's step sensor fallback (its detector is not in this tree). It counts
 * steps from accelerometer readings, for devices without a step sensor: a step is a peak of the
 * acceleration magnitude above the threshold, at least minStepInterval after the last one.
 */
public class StepCounter {
    private static final float threshold = 11.5f;
    private static final long minStepInterval = 250;

    private int stepCount;
    private StepCallback stepCallback;
    private boolean aboveThreshold = false;
    private long lastStepTime = 0;

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            onAcceleration(event.values[0], event.values[1], event.values[2], event.timestamp / 1000000);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public SensorEventListener getSensorListener() {
        return sensorListener;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStepCallback(StepCallback stepCallback) {
        this.stepCallback = stepCallback;
    }

    /**
     * One reading in m/s² at timeMillis. Counts a step when the magnitude rises through the
     * threshold.
     */
    void onAcceleration(float x, float y, float z, long timeMillis) {
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        if (magnitude > threshold) {
            if (!aboveThreshold && timeMillis - lastStepTime >= minStepInterval) {
                lastStepTime = timeMillis;
                stepCount++;
                if (stepCallback != null) {
                    stepCallback.onStepChanged(stepCount);
                }
            }
            aboveThreshold = true;
        } else {
            aboveThreshold = false;
        }
    }
}
