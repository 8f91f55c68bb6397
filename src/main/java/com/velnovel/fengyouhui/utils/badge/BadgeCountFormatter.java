/*
 * Builds badge text from a count; zero or negative gives empty text, and larger counts are capped.
 */
package com.velnovel.fengyouhui.utils.badge;

public class BadgeCountFormatter {
    public static String formatCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count <= 99) {
            return String.valueOf(count);
        } else {
            // Counts above 99 show a bare 99 here, while formatCountWithPlus shows 99+.
            return "99";
        }
    }

    public static String formatCountWithPlus(int count) {
        if (count <= 0) {
            return "";
        } else {
            String countStr = String.valueOf(count);
            if (count > 99) {
                countStr = "99+";
            }

            return countStr;
        }
    }
}
