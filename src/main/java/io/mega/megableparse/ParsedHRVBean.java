/*
 * Mutable result of a heart-rate-variability analysis, holding summary statistics and several
 * series stored as arrays with separate count fields. The statistics include mean, minimum and
 * maximum rate with their timestamps, SDNN, RMSSD, NN50, and counts of fast and slow beats. All
 * fields are public and unchecked, so whoever fills the bean decides how the counts and arrays
 * relate.
 */
package io.mega.megableparse;

/**
 * 定义了每条数据解析后的结构体
 */
public class ParsedHRVBean {
    public int   version;
    public int   dataType;
    public int   timeStart;         // 起始时间
    public int   duration;          // 持续时间
    public int   cnt;
    public float meanBpm;           // 平均心率
    public float SDNN;              // 心率SDNN
    public float SDANN;             // 心率SDANN
    public float RMSSD;             // 心率RMSSD
    public int   NN50;              // 心率NN50
    public float pNN50;             // 心率pNN50
    public float triangleIdx;       // 心率三角指数
    public int   maxRR;             // 最大的RR间期
    public int   maxRRTimeStamp;    // 最大RR间期时间戳
    public int   minBpm;            // 最小心率值
    public int   minBpmTimeStamp;   // 最小心率时间戳
    public int   maxBpm;            // 最大心率值
    public int   maxBpmTimeStamp;   // 最大心率时间戳
    /**
     * fastBpmCnt and slowBpmCnt are counts, while fastBpmRate and slowBpmRate are floats for the
     * matching shares, and the class does not work out one from the other.
     */
    public int   fastBpmCnt;        // 心率过快次数
    public float fastBpmRate;       // 心率过快占比
    public int   slowBpmCnt;        // 心率过慢次数
    public float slowBpmRate;       // 心率过慢占比
    public float VLFP;
    public float LFP;
    public float HFP;
    public float LHFR;
    /**
     * SDNNCnt, HRcnt, histVCnt, freqVCnt and timeCnt are stored apart from the arrays they
     * describe, and nothing here keeps a count equal to its array's length, so rely on an array's
     * own length when the two may differ.
     */
    public int   SDNNCnt;           // SDNN函数长度
    public float[] SDNNVect;
    public int   HRcnt;             // Heart函数长度
    public float[] HRVect;
    public int   histVCnt;          // 直方图函数长度
    public int[] histVect;
    public int   freqVCnt;          // 频谱分析函数长度
    public float[] freqVect;
    public int[] timeT;             // 时间函数
    public int   timeCnt;
    public float SD1;
    public float SD2;
    public float SDRate;

    @Override
    public String toString() {
        // Arrays are summarised by their length rather than their contents, and "null" is printed
        // when an array is missing; for example, a 120-element HRVect shows as "HRVect.len=120".
        // The timeT entry is labelled without ".len" but also prints only the length.
        return "ParsedHRVBean{" +
                "version="          + version +
                ", dataType="       + dataType +
                ", timeStart="      + timeStart +
                ", duration="       + duration +
                ", cnt="            + cnt +
                ", meanBpm="        + meanBpm +
                ", SDNN="           + SDNN +
                ", SDANN="          + SDANN +
                ", RMSSD="          + RMSSD +
                ", NN50="           + NN50 +
                ", pNN50="          + pNN50 +
                ", triangleIdx="    + triangleIdx +
                ", maxRR="          + maxRR +
                ", maxRRTimeStamp=" + maxRRTimeStamp +
                ", minBpm="         + minBpm +
                ", minBpmTimeStamp=" + minBpmTimeStamp +
                ", maxBpm="         + maxBpm +
                ", maxBpmTimeStamp=" + maxBpmTimeStamp +
                ", fastBpmCnt="     + fastBpmCnt +
                ", fastBpmRate="    + fastBpmRate +
                ", slowBpmCnt="     + slowBpmCnt +
                ", slowBpmRate="    + slowBpmRate +
                ", VLFP="           + VLFP +
                ", LFP="            + LFP +
                ", HFP="            + HFP +
                ", LHFR="           + LHFR +
                ", SDNNCnt="        + SDNNCnt +
                ", SDNNVect.len="   + (SDNNVect == null ? null : SDNNVect.length) +
                ", HRcnt="          + HRcnt +
                ", HRVect.len="     + (HRVect == null ? null : HRVect.length) +
                ", histVCnt="       + histVCnt +
                ", histVect.len="   + (histVect == null ? null : histVect.length) +
                ", freqVCnt="       + freqVCnt +
                ", freqVect.len="   + (freqVect == null ? null : freqVect.length) +
                ", timeT="          + (timeT == null ? null : timeT.length) +
                ", timeCnt="        + timeCnt +
                ", SD1="            + SD1 +
                ", SD2="            + SD2 +
                ", SDRate="         + SDRate +
                '}';
    }
}
