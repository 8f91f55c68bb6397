/*
 * Live blood-oxygen reading with SpO2, pulse rate, a status code and optional three-axis
 * acceleration. Values are set only through the constructors, and status has no getter.
 */
package io.mega.megablelib.model.parsed;

public class LiveSpoData {

    /**
     * 血氧
     */
    private int spo;
    /**
     * 脉率
     */
    private int pr;
    /**
     * 状态码
     */
    private int status;

    /**
     * 3轴加速度
     */
    private int accX;
    private int accY;
    private int accZ;

    /**
     * Three-value form for readings without acceleration, where accX, accY and accZ stay at Java's
     * default of 0, so a getter that returns 0 cannot tell missing data from a real zero.
     */
    public LiveSpoData(int status, int spo, int pr) {
        this.status = status;
        this.spo    = spo;
        this.pr     = pr;
    }

    public int getAccX() {
        return accX;
    }

    public int getAccY() {
        return accY;
    }

    public int getAccZ() {
        return accZ;
    }

    public int getPr() {
        return pr;
    }

    public int getSpo() {
        return spo;
    }

    @Override
    public String toString() {
        return "MegaV2LiveSpoLive{" +
                "spo="      + spo    +
                ", pr="     + pr     +
                ", status=" + status +
                ", accX="   + accX   +
                ", accY="   + accY   +
                ", accZ="   + accZ   +
                '}';
    }

    /**
     * Takes status first, then spo and pr, in the same order as the short constructor.
     */
    public LiveSpoData(int status, int spo, int pr, int accX, int accY, int accZ) {
        this.spo    = spo;
        this.pr     = pr;
        this.status = status;
        this.accX   = accX;
        this.accY   = accY;
        this.accZ   = accZ;
    }
}
