/*
 * Holds the LoginNewActivity it was created with and implements BaseLoginActivity.LoginListener
 * for the login screen.
 */
package com.velnovel.fengyouhui.activity.loginnew;

import com.velnovel.fengyouhui.base.BaseLoginActivity;

public final class LoginNewCallback
 implements BaseLoginActivity.LoginListener
{
    public final LoginNewActivity loginActivity;
    public LoginNewCallback(LoginNewActivity loginnewactivity)
    {
        loginActivity = loginnewactivity;
    }
}
