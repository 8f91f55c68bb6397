/*
 * Robolectric tests of the QR scanner screen. The first test points the app at a stub backend and
 * swaps in a callback on the shared bridge. It then feeds a scan result straight into the screen's
 * capture helper and expects a lookup request, a JSON answer on the bridge and a finishing screen.
 * The other two tests only grant permissions and click buttons: the rules button, and a picked
 * picture that has a name but no file path must each leave the scanner running. The After hook
 * calls stop on the backend after every test, whether or not that test started it.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.king.zxing.CaptureHelper;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import backend.Backend;

/** The scanner as a web page opens it (source H5): the scanned code's link goes back to the waiting page. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own backend over the
     * stubs/backend/json folder and no recorded paths carry over between tests.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void scannedCodeIsLookedUpAndItsLinkAnsweredToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppBackend.point(backend.start());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A one-slot array lets the lambda below store the answer, since a lambda can only capture
        // effectively final locals.
        String[] answer = new String[1];
        // Replacing the static bridge with this lambda captures whatever the screen answers to the
        // page; the poll below waits on this slot.
        AppConstants.shareBridge = data -> answer[0] = data;
        Intent intent = new Intent(app, ScanQRCodeActivity.class).putExtra("source", "H5");
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();

        // The capture helper is read from the private captureManager field, so a scan result can
        // be handed in without a camera.
        CaptureHelper camera = ReflectionHelpers.getField(activity, "captureManager");
        camera.onResult("DRUG-0001");
        // Polls up to 40 times at 50 ms, about 2 seconds, idling the main looper each round so the
        // lookup's callback posted there can run, and stops as soon as an answer lands.
        for (int i = 0; i < 40 && answer[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last path the backend recorded must be the code-to-link lookup.
        assertEquals("/be/api/octopus-service/platform/appcodeurl", backend.paths().get(backend.paths().size() - 1));
        // The page must get a JSON object whose result field is the link from the lookup.
        assertEquals("{\"result\":\"https://h5.example.com/drug/1\"}", answer[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRulesButtonWithoutRulesLeavesTheScannerOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        activity.findViewById(R.id.rules_button).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickedPictureWhoseProviderHasNoFilePathLeavesTheScannerOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under the authority that the content URI below uses, so the
        // screen's query of the picked picture reaches it.
        Robolectric.buildContentProvider(NamesOnlyProvider.class).create("com.example.pictures");
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        activity.findViewById(R.id.album_button).performClick();
        // The album click starts a picking activity, and that same intent is answered with
        // RESULT_OK and the provider's picture URI.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.pictures/1")));
        assertFalse(activity.isFinishing());
    }

    /** A provider that names its pictures but gives no file path, as a downloads or cloud provider does. */
    public static class NamesOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only a DISPLAY_NAME column exists, so a lookup of any path column finds nothing;
            // every query returns this one row, whatever the URI or projection.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"code.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
