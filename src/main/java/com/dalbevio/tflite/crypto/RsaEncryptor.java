/*
 * Encrypts a string with an RSA public key supplied as Base64 text and returns the ciphertext as
 * Base64. parsePublicKey decodes X.509 key bytes, and encryptRsa applies PKCS#1 v1.5 padding in
 * one doFinal.
 */
package com.dalbevio.tflite.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static String encryptRsa(String content, String publicKeyStr) throws Exception {
        PublicKey publicKey = parsePublicKey(publicKeyStr);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The text uses the default charset, and it must fit in one RSA block, which is the key
        // size in bytes minus 11.
        byte[] enStr = cipher.doFinal(content.getBytes());
        String base64 = new String(Base64Codec.encode(enStr), "UTF-8");
        return base64;
    }


    public static PublicKey parsePublicKey(String pubKeyStr) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Codec.decode(pubKeyStr.getBytes()));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }
}
