/*
 * Stand-in for the app's backend server, which cannot be had here: okhttp's MockWebServer on loopback that
 * answers each request with the JSON file named after its path under stubs/backend/json (the path without its
 * leading slash, each further '/' written '_', plus ".json"), and 404 when there is none. The start run and the
 * tests point the app at it through the app's own domain setting (MMKV key DrateZo_DomainNameKey).
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class Backend extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    private final File folder;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    public Backend(File folder) {
        this.folder = folder;
        server.setDispatcher(this);
    }

    /** Starts on loopback and returns the base url ("http://127.0.0.1:port/") for the domain setting. */
    public String start() throws IOException {
        server.start();
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The paths asked for so far, in order. */
    public List<String> paths() {
        return paths;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl() == null ? "" : request.getRequestUrl().encodedPath();
        paths.add(path);
        File file = new File(folder, path.replaceFirst("^/", "").replace('/', '_') + ".json");
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
