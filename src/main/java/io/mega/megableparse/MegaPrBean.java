package io.mega.megableparse;

/**
 * Pulse-rate record handed to the app.
 */
public class MegaPrBean {

    public int startAt;
    public int endAt;
    public int duration;
    public short[] prArr;
    public int avgPr;
    public int maxPr;
    public int minPr;
    public int[] handOffArr;
}
