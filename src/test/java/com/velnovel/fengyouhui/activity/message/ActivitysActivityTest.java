/*
 * Starts the stub backend, hands its URL to AppBackend.point, and opens the notice list with type
 * 5. After about a second of looper pumping, it checks that the by-type query path was called and
 * that the RecyclerView adapter holds two notices.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The health-information notices (type 5) the message center opens: the server's notices of that type are listed. */
@RunWith(RobolectricTestRunner.class)
public class ActivitysActivityTest {

    @Test
    public void listsTheNoticesOfItsType() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // AppBackend.point takes the started backend's base URL directly.
            AppBackend.point(backend.start());
            // The type is an int extra; 5 selects the notices this test expects.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitysActivity.class).putExtra("type", 5);
            ActivitysActivity activity = Robolectric.buildActivity(ActivitysActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The path must match the service route exactly as the backend records it.
            assertTrue(backend.paths().toString(), backend.paths().contains("/be/api/seahorse-service/api/msg/queryUserMsgByType"));
            // Two items means both notices from the stub response were bound.
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.messageList)).getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }
}
