// Plain stand-in for GeeTest OneLogin's OneLoginHelper (com.geetest.onelogin), a carrier one-tap
// sign-in service that is not rebuilt: no token is ever pre-fetched and no auth page is shown, so
// callers take their ordinary login path.
package com.geetest.onelogin;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** Whether a pre-fetched carrier token is ready for one-tap sign-in: never here. */
    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    /** Whether the privacy box of the auth page is ticked: there is no auth page here. */
    public boolean isPrivacyChecked() {
        return false;
    }
}
