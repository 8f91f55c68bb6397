/*
 * Formats an amount to two decimals and then drops trailing zeros: 12 gives "12", 12.5 gives
 * "12.5", and 12.34 stays "12.34".
 */
package com.velnovel.fengyouhui.utils;

import java.text.DecimalFormat;

/**
 *@describe 数字格式化
 */
public class NumberFormatUtils {

    /**
     * 金额格式化
     */
    public static String formatPrice(double price){

        // DecimalFormat rounds half-even by default, so 0.125 formats as "0.12".
        DecimalFormat decimalFormat=new DecimalFormat("##0.00");
        String p=decimalFormat.format(price);
        String mon=p.substring(p.length()-2);
        if(mon.equals("00")){
            p=p.substring(0,p.length()-3);
        }else if(mon.substring(1).equals("0")){
            p=p.substring(0,p.length()-1);
        }
        return p;
    }

}
