package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.content.Intent;

import com.velnovel.fengyouhui.activity.login.LoginAC;

/**
 * Checks the older doctor screens make before an action that needs a logged-in user.
 */
public class Utils {

    /** True when a user is logged in; otherwise opens the login screen and answers false. */
    public static boolean JudgmentLanding(Context context) {
        if (SpUtils.isLogin(context)) {
            return true;
        }
        context.startActivity(new Intent(context, LoginAC.class));
        return false;
    }
}
