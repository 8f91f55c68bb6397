/*
 * Installs a fixed certificate as the package's only signature, then checks that an MD5
 * SignatureVerifier accepts that certificate's digest and rejects other values. The test builds
 * the expected digest itself in the form the verifier is given.
 */
package com.velnovel.fengyouhui.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignatureVerifierTest {
    private static final byte[] CERTIFICATE = {0x30, 0x1f, 0x0a, 0x42, 0x17, 0x7e};
    private Context context;

    @Before
    public void installCertificate() {
        context = RuntimeEnvironment.getApplication();
        // The shadow package info is changed in place before each test, so the verifier reads this
        // signature from the package manager.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature(CERTIFICATE)};
    }

    @Test
    public void onlyTheInstalledCertificateDigestPasses() throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(CERTIFICATE)) {
            // Each byte is masked to 0 to 255 and written as two uppercase hex digits and a colon,
            // so a byte of 0x0a gives "0A:".
            md5.append(String.format("%02X:", b & 0xff));
        }
        SignatureVerifier verifier = new SignatureVerifier(context, "MD5");

        // The trailing colon is cut off, so the 16-byte digest becomes 47 characters.
        assertTrue(verifier.verify(md5.substring(0, md5.length() - 1)));
        // A lowercase string without colons fails, as do the empty string and null.
        assertFalse(verifier.verify("00112233445566778899aabbccddeeff"));
        assertFalse(verifier.verify(""));
        assertFalse(verifier.verify(null));
    }
}
