/*
 * Opens the privacy settings screen twice through one helper and checks that the switch starts
 * off, writes "conceal_safe" when toggled, and shows on in a fresh instance.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy switch starts off, and a toggle is kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MessagecConcealSafeActivityTest {

    /**
     * Builds a new activity on every call, so a second call reads the saved state rather than
     * reusing the first view.
     */
    private ToggleButton openSwitch() {
        return Robolectric.buildActivity(MessagecConcealSafeActivity.class).setup().get()
                .findViewById(R.id.togglebutton);
    }

    @Test
    public void aToggledSwitchIsSavedAndShownOnTheNextVisit() {
        ToggleButton toggle = openSwitch();
        assertFalse(toggle.isToggleOn());
        toggle.toggle();
        assertTrue(MMKV.defaultMMKV().decodeBool("conceal_safe"));
        // A fresh instance built after the write shows the switch on.
        assertTrue(openSwitch().isToggleOn());
    }
}
