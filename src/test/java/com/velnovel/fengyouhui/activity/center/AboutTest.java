/*
 * Opens the two about pages. The older one shows the title and the app name with its version. The
 * newer one shows the company name, and its fifth item opens a web page screen with the document's
 * address.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two "about" pages: the older shows the installed version, the newer the company and opens its documents. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void theOlderPageShowsTheInstalledVersion() {
        AboutAC activity = Robolectric.buildActivity(AboutAC.class).setup().get();
        assertEquals("关于", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The app name and version are joined with two spaces.
        assertEquals("康途助手  V1.0", ((TextView) activity.findViewById(R.id.textView5)).getText().toString());
    }

    @Test
    public void theNewerPageShowsTheCompanyAndOpensItsDocument() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("样例乙企业", ((TextView) activity.findViewById(R.id.textView9)).getText().toString());
        // The fifth row starts MovementActivity with the address under "url".
        activity.findViewById(R.id.rl_item5).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovementActivity.class.getName(), next.getComponent().getClassName());
        // The address is the shared constant ApiUrls.aboutItem5Url, so this test follows any
        // change made there.
        assertEquals(ApiUrls.aboutItem5Url, next.getStringExtra("url"));
    }
}
