package io.mega.megableparse;

/**
 * Pulse-rate record as the native parser (megaparse, on the device side) hands it back.
 */
public class ParsedPrBean {

    public int timeStart;
    public int binStopSec;
    public int duration;
    public short[] prArr;
    public int prAvg;
    public int prMax;
    public int prMin;
    public int[] handOffArr;
}
