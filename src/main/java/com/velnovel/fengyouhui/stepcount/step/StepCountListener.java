package com.velnovel.fengyouhui.stepcount.step;

/**
 * Told of every change of today's step count by the step service.
 */
public interface StepCountListener {
    void onStepCountChanged(int count);
}
