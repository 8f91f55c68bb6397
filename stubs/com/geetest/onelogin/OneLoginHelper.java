// Plain stand-in for GeeTest OneLogin's OneLoginHelper (com.geetest.onelogin), a carrier one-tap
// sign-in service that is not rebuilt: no token is ever pre-fetched and no auth page is shown, so
// callers take their ordinary login path.
package com.geetest.onelogin;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Asks for the auth page. With no carrier here the listener is answered at once with a failed
     * result (status other than 200), which sends callers to their ordinary login screen.
     */
    public void requestToken(AbstractOneLoginListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", "-1");
            result.put("msg", "one-tap sign-in is not available");
        } catch (JSONException ignored) {
        }
        listener.onResult(result);
    }

    /** Closes the auth page: none is ever shown here. */
    public void dismissAuthActivity() {
    }
}
