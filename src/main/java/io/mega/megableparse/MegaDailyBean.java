/*
 * Parsed daily record with time, step and intensity deltas, AFE mode, and either heart rate or
 * temperature, depending on the record version.
 */
package io.mega.megableparse;

/**
 * 定义了每条数据解析后的结构体
 */
public class MegaDailyBean {

    public int   time;
    public int   stepsDiff;
    public short hr; //DAILY_VER1
    public short temp; //DAILY_VER2
    public short intensityDiff;
    public short afeMode;

    public static final short DAILY_VER1 = 0x01;
    public static final short DAILY_VER2 = 0x02;

    @Override
    public String toString() {
        return "MegaDailyBean{" +
                "time="         + time +
                ", stepsDiff="  + stepsDiff +
                ", hr="         + hr +
                ", Temp="       + temp +
                '}';
    }

    public MegaDailyBean() {
    }

    public MegaDailyBean(int dailyVer, int time, int stepsDiff, short hr, short intensityDiff, short afeMode) {
        this.time = time;
        this.stepsDiff = stepsDiff;
        this.intensityDiff = intensityDiff;
        this.afeMode = afeMode;
        // The hr argument goes into hr for version 1 and into temp for version 2, so dailyVer 2
        // with hr 365 gives temp 365 and hr 0; any other version stores neither.
        if (dailyVer == 1) {
            this.hr = hr;
        } else if (dailyVer == 2) {
            this.temp = hr;
        }
    }
}
