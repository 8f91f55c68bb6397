/*
 * Measures the width of text, counting each ideograph in U+4E00..U+9FA5 as 2 and every other char
 * as 1, and cuts text to such a width with "..." appended. getLength adds the ideograph count to
 * the string length, and ellipsize walks the text char by char with the same weights.
 */
package com.velnovel.fengyouhui.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLengthUtils {
    private static String chinesePattern = "[\u4e00-\u9fa5]";

    /**
     * 返回字符串中中文字符的个数
     */
    private static int countChinese(String string) {
        int count = 0;
        Pattern p = Pattern.compile(chinesePattern);
        Matcher m = p.matcher(string);
        while (m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 返回字符数
     * 中文字符按2个字符计算
     *
     * @param string 计算字符数的字符串
     */
    public static int getLength(String string) {
        if (string == null || string.length() == 0) {
            return 0;
        }
        // 中文字符的个数
        int chineseLength = countChinese(string);
        // 总长度
        int length = string.length() + chineseLength;

        return length;
    }

    /**
     * 判断是否为中文字符
     */
    private static boolean isChinese(String string) {
        if (string == null || string.length() == 0) {
            return false;
        }
        // Only a one-char string can count as an ideograph.
        int max = 1;
        if (string.length() > max) {
            return false;
        }
        return Pattern.matches(chinesePattern, string);
    }

    /**
     * 获取省略号字符串
     */
    public static String ellipsize(String text, int maxLength) {
        if (text == null || text.length() == 0) {
            return "";
        }
        if (getLength(text) > maxLength) {
            StringBuilder ellipsize = new StringBuilder();

            int counter = 0;
            // The loop stops before any char that would bring counter to maxLength or beyond. For
            // ("ab中文", 4): a gives 1, b gives 2, 中 reaches 4, and "ab..." is returned.
            for (int i = 0; counter <= maxLength && i < text.length(); i++) {
                char c = text.charAt(i);
                String s = String.valueOf(c);
                if (isChinese(s)) {
                    counter += 2;
                } else {
                    counter++;
                }
                if (counter >= maxLength) {
                    return ellipsize.toString() + "...";
                }
                ellipsize.append(c);
            }

            text = ellipsize.toString() + "...";
        }
        return text;
    }
}
