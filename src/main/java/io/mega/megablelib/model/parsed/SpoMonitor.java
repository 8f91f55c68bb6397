/*
 * Result of an ongoing blood-oxygen monitoring session, holding a status code, SpO2, pulse rate
 * and elapsed measurement time, all fixed at construction. Getters cover duration, pr and spo,
 * while status appears only in toString.
 */
package io.mega.megablelib.model.parsed;

public class SpoMonitor {

    /**
     * 状态码
     */
    private int status;

    /**
     * 血氧
     */
    private int spo;

    /**
     * 脉率
     */
    private int pr;

    /**
     * 已测量时间
     */
    private int duration;


    /**
     * The argument order is status, spo, pr, duration.
     */
    public SpoMonitor(int status, int spo, int pr, int duration) {
        this.status   = status;
        this.spo      = spo;
        this.pr       = pr;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getPr() {
        return pr;
    }

    public int getSpo() {
        return spo;
    }

    @Override
    public String toString() {
        return "SpoMonitor{" +
                "spo=" + spo +
                ", pr=" + pr +
                ", status=" + status +
                ", duration=" + duration +
                '}';
    }
}
