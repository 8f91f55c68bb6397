package com.velnovel.fengyouhui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks an 18-character resident ID number and reads the birth date and gender from it.
 * The result of validate() is 0 for a valid number; otherwise 1 wrong length, 2 a character
 * other than 17 digits plus a digit or X at the end, 3 no real birth date, 4 wrong check
 * character (weighted sum of the first 17 digits mod 11 into "10X98765432").
 */
public class IdCardChecker {

    public static final int VALID = 0;
    public static final int ERROR_LENGTH = 1;
    public static final int ERROR_FORMAT = 2;
    public static final int ERROR_BIRTHDAY = 3;
    public static final int ERROR_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private final String id;

    public IdCardChecker(String id) {
        this.id = id == null ? "" : id.trim().toUpperCase();
    }

    public int validate() {
        if (id.length() != 18) {
            return ERROR_LENGTH;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return ERROR_FORMAT;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return ERROR_BIRTHDAY;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17) ? VALID : ERROR_CHECK_CODE;
    }

    public int verify() {
        return validate();
    }

    public int check() {
        return validate();
    }

    /**
     * The number with a lowercase x made uppercase.
     */
    public String correctedId() {
        return id;
    }

    public String year() {
        return id.substring(6, 10);
    }

    public String month() {
        return id.substring(10, 12);
    }

    public String day() {
        return id.substring(12, 14);
    }

    /**
     * "1" for a man (odd 17th digit), "2" for a woman (even).
     */
    public String genderCode() {
        return (id.charAt(16) - '0') % 2 == 1 ? "1" : "2";
    }
}
