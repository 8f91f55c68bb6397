/*
 * Checks that the personalisation switches are saved to MMKV's default store and read back by a
 * new instance of the activity. Toggling the second switch must write "iv_state2" at once. A
 * second activity built later in the same test must then show only that switch on.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each personalisation switch keeps its own state; toggling one leaves the others off. */
@RunWith(RobolectricTestRunner.class)
public class IndividuationSettingsAcTest {

    @Test
    public void onlyTheToggledSwitchIsTurnedOnForTheNextVisit() {
        Activity first = Robolectric.buildActivity(IndividuationSettingsAc.class).setup().get();
        ((ToggleButton) first.findViewById(R.id.togglebutton2)).toggle();
        // Read with no looper idling, so the toggle has to write the value synchronously.
        assertTrue(MMKV.defaultMMKV().decodeBool("iv_state2"));

        Activity again = Robolectric.buildActivity(IndividuationSettingsAc.class).setup().get();
        assertFalse(((ToggleButton) again.findViewById(R.id.togglebutton)).isToggleOn());
        assertTrue(((ToggleButton) again.findViewById(R.id.togglebutton2)).isToggleOn());
        assertFalse(((ToggleButton) again.findViewById(R.id.togglebutton3)).isToggleOn());
    }
}
