package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

/**
 * Whether the doctor sees patients in the morning (M), afternoon (A) and night (N) of one week day.
 */
public class WeekDayBean implements Serializable {
    private int M;
    private int A;
    private int N;

    public int getM() {
        return M;
    }

    public void setM(int M) {
        this.M = M;
    }

    public int getA() {
        return A;
    }

    public void setA(int A) {
        this.A = A;
    }

    public int getN() {
        return N;
    }

    public void setN(int N) {
        this.N = N;
    }
}
