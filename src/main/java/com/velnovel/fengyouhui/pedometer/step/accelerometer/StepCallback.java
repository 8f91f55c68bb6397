package com.velnovel.fengyouhui.pedometer.step.accelerometer;

/**
 * Told by StepCounter of the new count after each detected step.
 */
public interface StepCallback {
    void onStepChanged(int stepCount);
}
