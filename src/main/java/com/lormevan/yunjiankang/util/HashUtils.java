/*
 * Turns a string into its MD5 digest as 32 lowercase hex characters, or returns "" when MD5 is
 * unavailable.
 */
package com.lormevan.yunjiankang.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String md5(String data){
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(data.getBytes());
            StringBuffer result = new StringBuffer();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                // toHexString drops leading zeros, so byte 0x0a gives "a", which is padded to "0a"
                // to keep exactly two digits per byte.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
