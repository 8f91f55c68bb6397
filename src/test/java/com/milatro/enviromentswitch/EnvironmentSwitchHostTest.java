/*
 * Reads UrlConfig's mapi base URL before and after switching to dev and compares the two. Each
 * reading follows a reload of the domain names. RequestBuilder.resolveUrl is then shown to put the
 * new base in front of a relative path.
 */
package com.milatro.enviromentswitch;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.api3.UrlConfig;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The environment the switch screen stores is the one the app's requests then go to. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchHostTest {

    @Test
    public void choosingDevSendsTheRequestsToTheDevHost() {
        // Loads the domain names first so the starting base URL is the production host, before
        // anything is switched.
        AppStaticConfig.getInstance().loadDomainNames();
        assertEquals("https://mapi.medcloud.example/", UrlConfig.getMapiBaseUrl());
        EnvironmentSettingActivity activity = Robolectric.buildActivity(EnvironmentSettingActivity.class).setup().get();

        // Taps the dev option and confirms it as the other switch test does, then idles so the
        // stored change is written.
        activity.findViewById(R.id.dev_env).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // the switch wipes the stored settings, the domain override among them, as a restart would read them
        AppStaticConfig.getInstance().loadDomainNames();

        assertEquals("https://mapi.dev.medcloud.example/", UrlConfig.getMapiBaseUrl());
        // resolveUrl joins the base URL, which ends in a slash, with the relative path
        // "api/uric_info".
        assertEquals("https://mapi.dev.medcloud.example/api/uric_info", RequestBuilder.resolveUrl("api/uric_info"));
    }
}
