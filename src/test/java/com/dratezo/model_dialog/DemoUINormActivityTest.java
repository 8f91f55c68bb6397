/*
 * Both tests build activities through the full Robolectric lifecycle and tap views by id.
 * Navigation is read from the next intent the activity started, and toasts from ShadowToast's
 * latest text.
 */
package com.dratezo.model_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dratezo.model_dialog.demo.searchbar.ModelSearchBarDemoActivity;
import com.dratezo.model_dialog.demo.tab.ModelTabDemoActivity;
import com.dratezo.model_dialog.dialog.ModelDialogActivity;
import com.dratezo.model_dialog.form.ModelFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The component demo menu as the environment screen opens it, and the dialog demo's entries without a dialog. */
@RunWith(RobolectricTestRunner.class)
public class DemoUINormActivityTest {

    /**
     * Taps the view and returns the class name of the intent that the tap started.
     * getNextStartedActivity also removes that intent from the queue, so each call sees only the
     * latest tap. If a tap starts nothing, the null intent makes this throw.
     */
    private String next(DemoUINormActivity menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsDemoAndTheThirdOnlyToasts() {
        DemoUINormActivity menu = Robolectric.buildActivity(DemoUINormActivity.class).setup().get();
        assertEquals(ModelDialogActivity.class.getName(), next(menu, R.id.tv1));
        assertEquals(ModelFormActivity.class.getName(), next(menu, R.id.tv2));
        assertEquals(ModelTabDemoActivity.class.getName(), next(menu, R.id.tv4));
        assertEquals(ModelSearchBarDemoActivity.class.getName(), next(menu, R.id.tv5));
        // Because next() already took every earlier intent, the null below shows that the tap on
        // tv3 started no activity of its own and only showed a toast.
        menu.findViewById(R.id.tv3).performClick();
        assertEquals("----", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void theDialogDemosEntriesWithoutADialogSaySo() {
        // tv7 is one of the dialog demo's entries without a dialog; it only shows a toast.
        ModelDialogActivity dialogs = Robolectric.buildActivity(ModelDialogActivity.class).setup().get();
        dialogs.findViewById(R.id.tv7).performClick();
        assertEquals("无UI", ShadowToast.getTextOfLatestToast());
    }
}
