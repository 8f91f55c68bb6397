/*
 * Calls the activity page's jump functions through a fresh Bridge page and reads the intent each
 * one starts. For the dynamic detail, it takes the device offline and reads the toast instead.
 * Banner payloads are JSON strings whose fields pick the target screen and its extras.
 */
package com.velnovel.fengyouhui.activity.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** window.majsi of the activity page: banner jumps and the dynamic detail. */
@RunWith(RobolectricTestRunner.class)
public class MovementSkipJSInterfaceTest {
    @Test
    public void commonBannerSkipOpensTheDoctor() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // Type doctorDeatails picks the doctor screen, and arg_1 becomes its doctor id extra,
        // "31".
        page.call("commonBannerSkip", "{\"type\":\"doctorDeatails\",\"arg_1\":\"31\"}");
        Intent next = page.nextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra(AppConstants.doctorIdKey));
    }

    @Test
    public void mallBannerSkipOpensTheLinkedPage() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // redirectType 3, with a url inside redirectDirection, opens another activity page on that
        // url. The new page gets a from label and its close button is turned off.
        page.call("mallBannerSkip", "{\"redirectType\":3,\"redirectDirection\":{\"url\":\"https://h5.example.com/m.html\"}}");
        Intent next = page.nextStartedActivity();
        assertEquals(MovementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example.com/m.html", next.getStringExtra("url"));
        assertEquals("h5活动页", next.getStringExtra("from"));
        // The default is true, so this passes only if the extra is present and set to false.
        assertFalse(next.getBooleanExtra("isShowClose", true));
    }

    @Test
    public void goDynamicDetailOfflineSaysTheNetworkFailed() {
        Bridge page = MovementAndroidJSInterfaceTest.movement();
        // Setting the active network to null makes the device look offline to the connectivity
        // manager.
        shadowOf((ConnectivityManager) page.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The id is passed as a number, 12, not as a JSON string.
        page.call("goDynamicDetail", 12);
        assertEquals(page.activity.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
    }
}
