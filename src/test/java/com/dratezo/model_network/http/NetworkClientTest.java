/*
 * Sends NetworkClient requests to a local MockWebServer. setUp writes the server's base URL into
 * MMKV under the domain key and reloads AppStaticConfig, so the ApiUrls paths resolve to that
 * server. Recorder collects what the client's callbacks report, and await() pumps the main looper
 * until onAfter fires. Each test then checks the request the server received and what reached the
 * callbacks. The setUp steps depend on order: MMKV must be initialized before defaultMMKV, and the
 * key must be written before loadDomainNames reads it.
 */
package com.dratezo.model_network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dratezo.model_network.http.callback.HeartSendCallback;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkClientTest {
    /**
     * A new server for each test: started in setUp, shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // MMKV needs initialize with a Context before defaultMMKV can be used.
        MMKV.initialize(context);
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        // Rereads the domain key just written; reading it before the encode would keep whatever
        // domain was stored before.
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void successAnswerReachesOnResponse() throws Exception {
        // newRequest() sends a form-encoded POST by default, so the one parameter arrives as the
        // body token=abc.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\"}"));
        Recorder recorder = new Recorder();

        NetworkClient.newRequest().url(ApiUrls.ADDRESS_LIST).addParam("token", "abc").tag(this).build().execute(recorder);
        recorder.await();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/" + ApiUrls.ADDRESS_LIST, request.getPath());
        assertEquals("token=abc", request.getBody().readUtf8());
        assertEquals("{\"result_status\":\"200\"}", recorder.response);
        assertNull(recorder.error);
        assertTrue(recorder.after);
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        // A 500 answer goes to onError with a message containing the code, never to onResponse,
        // and onAfter still runs.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        Recorder recorder = new Recorder();

        // get() puts the parameters in the query string, giving path /ADDRESS_LIST?token=abc.
        NetworkClient.get().url(ApiUrls.ADDRESS_LIST).addParam("token", "abc").build().execute(recorder);
        recorder.await();

        assertEquals("/" + ApiUrls.ADDRESS_LIST + "?token=abc", server.takeRequest().getPath());
        assertNull(recorder.response);
        assertTrue(recorder.error.getMessage().contains("500"));
        assertTrue(recorder.after);
    }

    /**
     * Each callback only stores its argument; await() tests the after flag, which onAfter sets
     * last.
     */
    private static class Recorder extends HeartSendCallback {
        String response;
        Exception error;
        boolean after;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
        }

        @Override
        public void onResponse(String response, int id) {
            this.response = response;
        }

        @Override
        public void onAfter(int id) {
            after = true;
        }

        /**
         * Waits up to 10 s. Each pass idles the main looper so that callbacks the client posts to
         * the main thread run on this thread, then sleeps 10 ms to let the network thread
         * progress. On timeout it returns quietly, and the test's assertTrue(after) then fails.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!after && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
