/*
 * Starts the install-permission activity with the permission already granted. It then checks that
 * the activity reports success to its static callback and finishes during setup. The callback is a
 * static field, so `clear` nulls it after each test to keep one test's listener out of the next.
 * `heard` collects the name of each listener method that ran.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.velnovel.fengyouhui.app.download.AppUpdateDownloader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidOPermissionActivityTest {

    private final StringBuilder heard = new StringBuilder();

    @After
    public void clear() {
        AndroidOPermissionActivity.permissionCallback = null;
    }

    @Test
    public void anAlreadyGrantedInstallPermissionReportsSuccessAndCloses() {
        // The permission is granted before the activity is built, so the activity's check during
        // setup already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        AndroidOPermissionActivity.permissionCallback = new AppUpdateDownloader.UpdateListener() {
            @Override public void onFailed() { heard.append("failed"); }
            @Override public void onSuccess() { heard.append("success"); }
        };

        AndroidOPermissionActivity activity = Robolectric.buildActivity(AndroidOPermissionActivity.class).setup().get();

        // Only the success text was appended; if onFailed had also run, the text would differ.
        assertEquals("success", heard.toString());
        assertTrue(activity.isFinishing());
    }
}
