/*
 * Holds a begin and an end time as longs with plain getters and setters; nothing checks their
 * order.
 */
package com.velnovel.fengyouhui.utils;

public class TimeRange {

    private long end;

    public long getEnd() {

        return end;
    }

    public long getBegin() {

        return begin;
    }

    public void setEnd(long end) {

        this.end = end;
    }

    public void setBegin(long begin) {

        this.begin = begin;
    }

    private long begin;

}
