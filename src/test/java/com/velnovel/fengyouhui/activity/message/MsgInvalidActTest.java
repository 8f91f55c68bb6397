/*
 * Builds MsgInvalidAct with no intent extras and checks that its title view reads 系统消息.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An expired pushed consult message opens this page, titled as system messages. */
@RunWith(RobolectricTestRunner.class)
public class MsgInvalidActTest {

    @Test
    public void theExpiredMessagePageShowsUnderTheSystemMessagesTitle() {
        // setup() runs create, start and resume, so the title is read from the fully bound layout.
        MsgInvalidAct activity = Robolectric.buildActivity(MsgInvalidAct.class).setup().get();
        assertEquals("系统消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
