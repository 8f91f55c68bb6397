/*
 * Mutable result of parsing one blood-pressure data block, holding frame metadata, SBP and DBP,
 * pulse rate, status, flags and an ECG sample array. The fields are public with no checks, so
 * callers fill and read them directly.
 */
package io.mega.megableparse;

/**
 * 定义了每条数据解析后的结构体
 */
public class ParsedBPBean {

    public int      dataType;
    public int      protocol;
    public int      frameCount;
    public int      dataBlockSize;
    public double   SBP;                // 血压SBP
    public double   DBP;                // 血压DBP
    public int      pr;                 // 脉率
    public int      status;             // 状态
    public float[]  chEcg;              // 数据
    public int      flag;
    public int      dataNum;

    @Override
    public String toString() {
        // The chEcg array is left out of the text, so log lines stay short however many samples it
        // holds.
        return "ParsedBPBean{" +
                "dataType="       + dataType +
                ", protocol="      + protocol +
                ", frameCount="    + frameCount +
                ", dataBlockSize=" + dataBlockSize +
                ", SBP="           + SBP +
                ", DBP="           + DBP +
                ", pr="            + pr +
                ", status="        + status +
                ", flag="          + flag +
                ", dataNum="       + dataNum +
                '}';
    }
}
