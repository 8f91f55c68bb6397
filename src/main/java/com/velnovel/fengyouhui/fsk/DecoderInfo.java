/*
 * Turns one FSK frame, a list of binary-digit strings, into a meter reading. The constructor works
 * in a fixed order: status flags and battery scale from the head, remaining time, temperature,
 * sensor voltage, and then the test type. The type's branch picks the factor table, the
 * calibration lookups and the formula for test_result. Temperature must come first because its
 * rounded value indexes the factor tables.
 */
package com.velnovel.fengyouhui.fsk;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 功能：将FSK解码器解析后的数据进行计算处理。
 */
public class DecoderInfo implements Serializable {

    public static final double BASEVOLTAGE = 0.3;
    public static final int NOTHING = 11;

    /**
     * 检测类型:
     * 0:"胆固醇"
     * 1:"血糖"
     * 10:"血尿酸"
     */
    public int type; //int
    public static final int URIC = 10;
    public static final int GLUCOSE = 1;
    public static final int CHOLESTEROL = 0;

    /**
     * 传入的数据流
     */
    public ArrayList<String> data;

    /**
     * 试纸是否过期:
     * true:过期
     * false:未过期
     */
    public boolean isExpire; //boolean

    /**
     * 是否滴血:
     * true:已滴血
     * false:未滴血
     */
    public boolean isHaveBlood; //boolean

    /**
     * 电池电压:V
     */
    public double battery_voltage; //double

    public int test_remaining_time; //int

    /**
     * 温度（1-40）
     */
    public int temperature_voltage;

    /**
     * 传感器电压:V
     */
    public double Y;

    /**
     * 检测值
     */
    public double test_result;

    /**
     * 校准因子:
     */
    public double K; //double

    /**
     * 曲线补偿值:
     */
    public double A; //double

    /**
     * 曲线陡度:
     */
    public double B;

    /**
     * 检测类型的中文显示
     */
    public String typeName;

    /**
     * 检测值的单位
     */
    public String unit;

    /**
     * 校验
     */
    public int check;

    public DecoderInfo(ArrayList<String> datas, String code)
    {
        this.data = datas;
        String _head = data.get(0);

        //1.获取（试纸是否过期、是否滴血）
        isExpire = TextUtils.equals(_head.substring(0, 1), "1");
        isHaveBlood = TextUtils.equals(_head.substring(1, 2), "1");

        //2.计算电池电压值
        double __power = 8388.608 / ((sToInt(_head) & 0x0F) * 256 + sToInt(data.get(1)));
        battery_voltage = __power;

        //3.获取试纸测试剩余时间
        test_remaining_time = sToInt(data.get(2));

        //4.获取温度（1-40）
        int temper = sToInt(data.get(3)) * 16 + (sToInt(data.get(4)) & 0xF0) / 16;
        double temper1 = TestPaperCodes.temperatureFromResistance(temper * 22000 / (4096 - temper));
        temperature_voltage = new BigDecimal(temper1).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        // The 1–40 range also keeps temperature_voltage - 1 between 0 and 39, the index used for
        // the factor tables below.
        if (temperature_voltage < 1 || temperature_voltage > 40) {
            throw new DecoderException("温度值超出范围！！！");
        }

        //5.获取传感电压值
        double vig = ((sToInt(data.get(4)) & 0x0f) * 256 + sToInt(data.get(5)));
        // For example, a sensor count of 2048 with battery value 4.096 gives Y = 2048*4.096/4096 =
        // 2.048.
        Y = vig * __power / 4096;

        //6.获取检测类型
        type = Integer.parseInt(_head.substring(2, 3)) * 10 + Integer.parseInt(_head.substring(3, 4));
        if (type == GLUCOSE)//血糖
        {
            typeName = "血糖";
            unit = "mmol/L";
            K = 1;
            // Code "01" keeps K at 1 instead of taking the factor for the rounded temperature.
            if (!TextUtils.equals("01", code)) {
                K = TestPaperCodes.glucoseFactors[temperature_voltage - 1];    //数组
            }

            A = TestPaperCodes.getOffset(code, TestPaperCodes.glucoseCodes);
            B = TestPaperCodes.getGain(code, TestPaperCodes.glucoseCodes);
            // Glucose subtracts the offset before applying the gain. For example, Y = 2.048, K =
            // 1, A = 0 and B = 1 give 1000*1.748/49.9 ≈ 35.03, which is formatted to 35.0.
            test_result = 1000 * ((Y - BASEVOLTAGE) / 49.9) * K;
            test_result = test_result - A;
            test_result = test_result * B;
            // Locale.US keeps a dot as the separator so parseDouble can read the text back;
            // DecimalFormat rounds half-even by default.
            DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));  // 设置保留几位小数
            test_result = Double.parseDouble(df.format(test_result));// 返回的是String类型
        } else if (type == URIC) {//血尿酸
            typeName = "血尿酸";
            unit = "\u03bcmol/L";
            K = 1;
            if (!TextUtils.equals("01", code)) {
                K = TestPaperCodes.uricFactors[temperature_voltage - 1];
            }

            A = TestPaperCodes.getOffset(code, TestPaperCodes.uricCodes);
            B = TestPaperCodes.getGain(code, TestPaperCodes.uricCodes);
            // The uric result is truncated to a whole number before the offset is subtracted, and
            // its gain sits inside the product.
            test_result = (int) (Y * K * B * 2000);
            test_result = test_result - A;
            DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));  // 设置保留几位小数
            test_result = Double.parseDouble(df.format(test_result));// 返回的是String类型
        } else if (type == CHOLESTEROL) //胆固醇
        {
            typeName = "胆固醇";
            unit = "mmol/L";
            K = 1;
            if (!TextUtils.equals("01", code)) {
                K = TestPaperCodes.cholesterolFactors[temperature_voltage - 1];
            }

            A = TestPaperCodes.getOffset(code, TestPaperCodes.cholesterolCodes);
            B = TestPaperCodes.getGain(code, TestPaperCodes.cholesterolCodes);
            // Cholesterol applies the gain before the offset and keeps two decimals instead of
            // one.
            test_result = (1000 * ((Y - BASEVOLTAGE) / 750) * K);
            test_result = test_result * B;
            test_result -= A;
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));  // 设置保留几位小数
            test_result = Double.parseDouble(df.format(test_result));// 返回的是String类型
        } else {
            // Type 11 lands here and leaves test_result, K, A and B at 0.
            typeName = "无试纸";
            unit = "";
        }

        //7.获取校验
        check = sToInt(data.get(6));
    }

    public int sToInt(String i)
    {
        // Reads a string of 0s and 1s as base 2; other text throws NumberFormatException.
        return Integer.parseInt(i, 2);
    }

}
