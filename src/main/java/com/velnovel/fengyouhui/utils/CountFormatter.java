package com.velnovel.fengyouhui.utils;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Format number with a suffix (K,M,G,T,P,and so on)
 */

public class CountFormatter {

    /**
     * Each key is the lower bound of its suffix, and floorEntry picks the largest key not above
     * the value. "E" covers everything from 10^18 up to Long.MAX_VALUE.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Whole values print without ".0": 3.0 gives "3" and 3.5 gives "3.5". NaN and the infinities
     * fall through to String.valueOf.
     */
    public static String formatDouble(double value) {
        // a value equal to its rounded form is printed without decimals
        double halfN = Math.round(value);
        if (halfN - value == 0.0) {
            return String.valueOf((long) value);
        } else {
            return String.valueOf(value);
        }
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives get the same formatting behind a minus sign: -1500 gives "-1.5K".
        // Long.MIN_VALUE ends up as "-9.2E".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Never null: value is at least 1000 here, and 1000 is the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one digit after the suffix unit by truncating, not rounding: 1500 / 100 = 15, and
        // 1999 gives 19.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below ten units and when that digit is non-zero: 15 gives
        // "1.5K", 10 gives "1K", and 12345 gives 123, which prints as "12K".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
