/*
 * Checks that ProgressResponseBody, when a body of unknown length (-1) is read through it, posts a
 * DownloadProgress event whose percent is -1. The test subscribes itself to the default EventBus
 * only for the read and collects each event in a list.
 */
package ring;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressResponseBodyTest {

    private final List<DownloadProgress> events = new ArrayList<>();

    @Subscribe
    public void onProgress(DownloadProgress event) {
        events.add(event);
    }

    @Test
    public void aBodyOfUnknownLengthReportsPercentMinusOne() throws Exception {
        ResponseBody body = ResponseBody.create(null, -1, new Buffer().writeUtf8("firmware"));
        // The subscription is limited to the read, and the unregister in finally keeps this
        // instance off the process-wide default bus even when string() throws.
        EventBus.getDefault().register(this);
        try {
            new ProgressResponseBody(body).string();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // events.get(0) throws if no event was posted, so a missing event also fails the test.
        assertEquals(-1, events.get(0).percent);
    }
}
