/*
 * Tests a scan whose lookup answer carries a message but no link. The answer is written as the
 * only file in a temporary folder, and its file name is the lookup path with underscores in place
 * of slashes. A backend built on that folder serves it, and the test expects a dialog showing that
 * message while the scanner stays open.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.king.zxing.CaptureHelper;
import com.velnovel.fengyouhui.AppBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** A scanned code the server knows nothing about: its message is shown and the scanner stays open. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeRefusalTest {
    /**
     * Assigned inside the test once the answer folder exists; the After hook calls stop on it.
     */
    private Backend backend;

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void unknownCodeShowsTheServersMessage() throws Exception {
        File folder = Files.createTempDirectory("answers").toFile();
        // Status 200 with only a message and no result is the unknown-code answer.
        Files.write(new File(folder, "be_api_octopus-service_platform_appcodeurl.json").toPath(),
                "{\"status\":200,\"message\":\"二维码已失效\"}".getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder);
        Application app = RuntimeEnvironment.getApplication();
        AppBackend.point(backend.start());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();

        CaptureHelper camera = ReflectionHelpers.getField(activity, "captureManager");
        camera.onResult("UNKNOWN-1");
        // Waits up to about 2 seconds for any dialog to appear, idling the main looper between
        // sleeps.
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content view's id comes from the dialog module's resources, not from the app's R.
        assertEquals("二维码已失效", ((TextView) dialog.findViewById(com.dratezo.model_dialog.R.id.tv_content)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
