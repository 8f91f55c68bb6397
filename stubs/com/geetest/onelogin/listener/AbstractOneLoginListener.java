// Plain stand-in for GeeTest OneLogin's AbstractOneLoginListener (com.geetest.onelogin.listener): the
// events of the one-tap auth page, which the stand-in never shows.
package com.geetest.onelogin.listener;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {

    public abstract void onResult(JSONObject jsonObject);

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onBackButtonClick() {
    }

    public void onLoginButtonClick() {
    }

    public void onPrivacyCheckBoxClick(boolean isChecked) {
    }
}
