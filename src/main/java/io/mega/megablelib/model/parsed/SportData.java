/*
 * Sport-mode sample holding a status code, pulse rate and elapsed time, all fixed by the
 * constructor. Only status has a getter, so pr and duration show up only in toString.
 */
package io.mega.megablelib.model.parsed;

public class SportData {

    /**
     * 状态码
     */
    private int status;
    /**
     * 脉率
     */
    private int pr;
    /**
     * 已测量时间
     */
    private int duration;

    public SportData(int status, int pr, int duration) {
        this.status = status;
        this.pr = pr;
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Sport{" +
                "pr=" + pr +
                ", status=" + status +
                ", duration=" + duration +
                '}';
    }
}
