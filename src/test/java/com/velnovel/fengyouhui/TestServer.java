package com.velnovel.fengyouhui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The backend stand-in with some paths answered by a test's own JSON, pointed at as the app's domain setting; it
 * keeps each request as "path body".
 */
public final class TestServer extends Dispatcher {
    private final Backend backend = new Backend(new File("stubs/backend/json"));
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TestServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public TestServer start() throws IOException {
        server.setDispatcher(this);
        server.start();
        AppBackend.point(server.url("/").toString());
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        requests.add(path + " " + request.getBody().readUtf8());
        String json = answers.get(path);
        return json != null ? new MockResponse().setBody(json) : backend.dispatch(request);
    }

    /** The first request to the path ("path body"), waiting at most ~5 s for it to be answered. */
    public String waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String request : requests) {
                if (request.startsWith(path + " ")) {
                    settle();
                    return request;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(path + " not asked for; asked: " + requests);
    }

    public long count(String path) {
        return requests.stream().filter(request -> request.startsWith(path + " ")).count();
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lays the list out at a phone's width and up to 6000 px high and gives the texts of its rows' views with the
     * id, in order.
     */
    public static List<String> rowTexts(ViewGroup list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, list instanceof AbsListView ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** Adds the text of every TextView under the view, in order. */
    public static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
