package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Checks the installed package's signing certificate against a given digest. The digest of each
 * certificate is taken with the named algorithm (e.g. "MD5") and written as hex; colons and case
 * in the given value do not matter. A missing value, a missing certificate or any failure is a
 * refusal.
 */
public class SignatureVerifier {
    private final Context context;
    private final String algorithm;

    public SignatureVerifier(Context context, String algorithm) {
        this.context = context;
        this.algorithm = algorithm;
    }

    public boolean verify(String expected) {
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        String wanted = expected.replace(":", "").trim().toLowerCase(Locale.ROOT);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                if (MessageDigest.isEqual(digest(signature.toByteArray()).getBytes(), wanted.getBytes())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private String digest(byte[] certificate) throws Exception {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(certificate);
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return hex.toString();
    }
}
