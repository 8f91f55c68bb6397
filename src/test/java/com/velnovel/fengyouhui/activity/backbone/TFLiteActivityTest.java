package com.velnovel.fengyouhui.activity.backbone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnovel.fengyouhui.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TFLiteActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"data\":{}}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void lessonPageAsksForTheActionsOfItsLesson() throws Exception {
        // As OpenPageJsInterface opens it for the web page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TFLiteActivity.class)
                .putExtra("lessonId", 7).putExtra("webId", 42);
        Robolectric.buildActivity(TFLiteActivity.class, intent).setup();

        boolean asked = false;
        for (RecordedRequest request; (request = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            assertNotNull(request.getPath());
            if (request.getPath().contains("getActionList?lessonId=7")) {
                asked = true;
                break;
            }
        }
        assertTrue(asked);
    }
}
