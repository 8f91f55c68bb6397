/*
 * Feeds StepCounter hand-made accelerometer samples whose last argument rises like a timestamp,
 * and collects each count it reports through the callback. Samples alternate a resting vector of
 * 9.8 with peaks of magnitude about 12.4 (sqrt(3² + 12²)), so the tests show how peaks, the
 * starting count and the minimum spacing decide what is reported.
 */
package com.velnovel.fengyouhui.pedometer.step.accelerometer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StepCounterTest {

    @Test
    public void eachPeakAboveTheThresholdIsOneStepFromTheGivenCount() {
        StepCounter counter = new StepCounter();
        List<Integer> counts = new ArrayList<>();
        counter.setStepCount(100);
        counter.setStepCallback(counts::add);

        counter.onAcceleration(0, 0, 9.8f, 0);
        // The first peak after rest counts from the set 100, so 101 is reported.
        counter.onAcceleration(0, 3f, 12f, 300);
        // Still above the threshold: the same peak.
        counter.onAcceleration(0, 4f, 12f, 350);
        counter.onAcceleration(0, 0, 9.8f, 400);
        // 400 after the first peak with a dip between, far enough apart to count as 102.
        counter.onAcceleration(0, 3f, 12f, 700);

        assertEquals(List.of(101, 102), counts);
    }

    @Test
    public void aPeakSoonerThanTheStepIntervalIsNotCounted() {
        StepCounter counter = new StepCounter();
        List<Integer> counts = new ArrayList<>();
        counter.setStepCallback(counts::add);

        // Without setStepCount the first step is reported as 1.
        counter.onAcceleration(0, 3f, 12f, 1000);
        counter.onAcceleration(0, 0, 9.8f, 1100);
        // Only 200 after the first peak, with a dip between, and still not counted; spacing, not
        // just a return to rest, gates a step.
        counter.onAcceleration(0, 3f, 12f, 1200);

        assertEquals(List.of(1), counts);
    }
}
