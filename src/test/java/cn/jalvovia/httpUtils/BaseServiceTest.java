/*
 * Drives BaseService against a local MockWebServer under Robolectric and checks what it sends and
 * how it reports a reply. The first test posts two parameter maps in a row and keys each recorded
 * body by its path, so the check does not depend on which request arrives first. The second test
 * gives a reply with a status but no data field and records which callback fires. Because results
 * can come back through the main looper, that test idles the looper while it waits.
 */
package cn.jalvovia.httpUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    /**
     * Shared callback for the first test, which checks only the request bodies, so both methods do
     * nothing.
     */
    private static final ServiceResponseCallback IGNORED = new ServiceResponseCallback() {
        @Override
        public void error(String msg) {
        }

        @Override
        public void done(String msg, int what, String result) {
        }
    };

    @Test
    public void aSecondPostSendsOnlyItsOwnParameters() throws Exception {
        MockWebServer server = new MockWebServer();
        // One reply is queued for each post; MockWebServer hands queued replies out in order.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"data\":{}}"));
        server.start();
        try {
            BaseService service = new BaseService();
            LinkedHashMap<String, String> first = new LinkedHashMap<>();
            first.put("a", "1");
            service.postMap(server.url("/one").toString(), IGNORED, first);
            LinkedHashMap<String, String> second = new LinkedHashMap<>();
            second.put("b", "2");
            service.postMap(server.url("/two").toString(), IGNORED, second);

            // A TreeMap sorts by path, so the expected string holds whichever request arrives
            // first; if the first map's entries leaked into the second post, the /two body would
            // carry a=1 as well.
            Map<String, String> bodies = new TreeMap<>();
            for (int i = 0; i < 2; i++) {
                // With a timeout, takeRequest returns null instead of blocking forever when a
                // request never arrives.
                RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
                bodies.put(request.getPath(), request.getBody().readUtf8());
            }
            assertEquals("{/one=a=1, /two=b=2}", bodies.toString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anAnswerWithoutDataEndsInAnError() throws Exception {
        MockWebServer server = new MockWebServer();
        // The reply has status 1 and a msg, but no data key.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\"}"));
        server.start();
        try {
            final List<String> ends = new ArrayList<>();
            new BaseService().getMap(server.url("/one?").toString(), new ServiceResponseCallback() {
                @Override
                public void error(String msg) {
                    ends.add("error");
                }

                @Override
                public void done(String msg, int what, String result) {
                    ends.add("done");
                }
            }, null);
            // Polls at most 20 times, 50 ms apart, so about one second, idling the main looper
            // each round so that posted callbacks run; it stops as soon as either callback has
            // recorded something.
            for (int i = 0; i < 20 && ends.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The string "[error]" means error fired exactly once and done never fired.
            assertEquals("[error]", ends.toString());
        } finally {
            server.shutdown();
        }
    }
}
