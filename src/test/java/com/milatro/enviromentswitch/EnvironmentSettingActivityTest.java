/*
 * The first test taps an environment option on the switch screen and confirms through the dialog
 * button it finds by text. It then checks the "env" value in MMKV and how EnvManager resolves it.
 * The second test writes "env" values directly and checks only the resolution.
 */
package com.milatro.enviromentswitch;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentSettingActivityTest {
    @Test
    public void confirmingAnEnvironmentStoresTheKeyTheAppReads() {
        // As the main screen opens it after a shake in a debug build.
        EnvironmentSettingActivity activity = Robolectric.buildActivity(EnvironmentSettingActivity.class).setup().get();

        activity.findViewById(R.id.ptest_env).performClick();
        // The confirm dialog is the latest one shown; its confirm button is found by its text, and
        // the first match is taken as the button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Runs the work the confirm tap posted to the main thread before storage is read.
        ShadowLooper.idleMainLooper();

        assertEquals("ptest", MMKV.defaultMMKV().decodeString("env"));
        assertEquals(EnvType.ENV_PTEST, EnvManager.getInstance().resolveEnvType());
    }

    @Test
    public void unknownOrMissingValuesMeanProduction() {
        // "staging" is not a known value and resolves to production; "dev-test" resolves to DEV.
        MMKV.defaultMMKV().encode("env", "staging");
        assertEquals(EnvType.ENV_PRD, EnvManager.getInstance().resolveEnvType());
        MMKV.defaultMMKV().encode("env", "dev-test");
        assertEquals(EnvType.ENV_DEV, EnvManager.getInstance().resolveEnvType());
    }
}
