/*
 * Turns Base64 text from the cast module back into the plain string with AES.
 */
package com.hpplay.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Decrypts Base64 text encrypted with AES/CBC/PKCS5Padding under the given key and IV.
     */
    public static String decrypt(String key, String data, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV are the UTF-8 bytes of their text, so the key must come to 16, 24 or 32
        // bytes and the IV to 16, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // A wrong key or damaged text makes doFinal throw, and the exception reaches the caller.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
