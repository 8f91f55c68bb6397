/*
 * Robolectric tests of the sort-search screen for several search types. Each test builds the
 * screen from an intent carrying searchType and sometimes keyWord, lets a stub server answer, and
 * reads the texts of the laid-out result rows. Two stubs are used. The first is Backend, either on
 * the default folder or, through start, on a temp folder holding one answer file. The second is
 * TestServer, which counts and records requests and can change an answer mid-test. The rows helper
 * polls the main looper until all expected texts show, so the assertions do not race the network
 * callbacks.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Search results as the search input opens them for the find-doctor screen: searchType 7 and the keyword. */
@RunWith(RobolectricTestRunner.class)
public class SortSearchActivityTest {
    /**
     * Not final because start replaces it with a Backend over its own answer folder; the After
     * hook stops whichever one is current.
     */
    private Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void doctorSearchShowsTheKeywordAndTheDoctorFilters() throws Exception {
        AppBackend.point(backend.start());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortSearchActivity.class)
                .putExtra("searchType", 7).putExtra("keyWord", "头痛");
        SortSearchActivity activity = Robolectric.buildActivity(SortSearchActivity.class, intent).setup().get();

        EditText field = activity.findViewById(R.id.et_search);
        assertEquals("头痛", field.getText().toString());
        assertEquals("搜医生/搜药品/查疾病", field.getHint().toString());
        // The doctor filter bar must be visible for searchType 7.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_doctor).getVisibility());
    }

    @Test
    public void illnessSearchListsTheFoundIllnesses() throws Exception {
        // As the global search's "查看更多相关疾病" opens it.
        SortSearchActivity activity = start(new Intent().putExtra("searchType", 1).putExtra("keyWord", "感冒"), "api_search_keyword.json",
                "{\"status\":200,\"data\":{\"illnessList\":[{\"diseaseId\":1,\"diseaseName\":\"普通感冒\"},{\"diseaseId\":2,\"diseaseName\":\"流行性感冒\"}]}}");
        // Each illness row shows the disease name followed by the '-疾病百科' suffix.
        assertTrue(rows(activity, "普通感冒-疾病百科", "流行性感冒-疾病百科"));
    }

    @Test
    public void doctorSearchListsTheFoundDoctors() throws Exception {
        // As the find-doctor screens open it; the search key's search action runs the search.
        SortSearchActivity activity = start(new Intent().putExtra("searchType", 2), "api_search_doctor.json", "{\"result_status\":\"200\",\"result_info\":["
                + "{\"doctorId\":\"1\",\"doctorName\":\"王医生\",\"doctorHospital\":\"一院\",\"doctorPositional\":\"主任医师\"},"
                + "{\"doctorId\":\"2\",\"doctorName\":\"刘医生\",\"doctorHospital\":\"二院\",\"doctorOffice\":\"儿科\"}]}");
        EditText field = activity.findViewById(R.id.et_search);
        field.setText("医生");
        // The search runs through the editor action, the same path the keyboard's search key
        // takes.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both doctors' names and hospitals must show, plus the positional that only the first has
        // and the office that only the second has.
        assertTrue(rows(activity, "王医生", "主任医师", "一院", "刘医生", "二院", "儿科"));
    }

    @Test
    public void doctorSearchSendsTheTypedKeyword() throws Exception {
        // As the find-doctor screens open it (searchType 2); the search key runs the search.
        TestServer server = new TestServer().start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortSearchActivity.class).putExtra("searchType", 2);
            EditText field = Robolectric.buildActivity(SortSearchActivity.class, intent).setup().get().findViewById(R.id.et_search);
            field.setText("医生");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The request that waitFor returns for the doctor search path must carry the typed
            // keyword URL-encoded as the keyword parameter.
            assertTrue(server.waitFor("/api/search_doctor").contains("keyword=%E5%8C%BB%E7%94%9F"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLiveRowBoundAgainForAReservedLiveDropsTheLiveNowLabel() throws Exception {
        // The %d is filled with liveStatus: 2 for the first answer and 1 for the second, reserved
        // one.
        String live = "{\"result_status\":\"200\",\"result_info\":[{\"contentType\":6,\"title\":\"痛风直播\",\"liveStatus\":%d}]}";
        TestServer server = new TestServer().answer("/api/search_content", String.format(live, 2)).start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortSearchActivity.class)
                    .putExtra("searchType", 4).putExtra("keyWord", "痛风");
            SortSearchActivity activity = Robolectric.buildActivity(SortSearchActivity.class, intent).setup().get();
            // With liveStatus 2 the row shows the live-now label next to the title.
            assertTrue(rows(activity, "痛风直播", "直播中"));
            // the live is searched again once it has become a reserved one
            server.answer("/api/search_content", String.format(live, 1));
            ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Settles until the server has counted a second search_content request, for at most
            // 100 rounds.
            for (int i = 0; i < 100 && server.count("/api/search_content") < 2; i++) {
                TestServer.settle();
            }
            // One more settle after the count, so the second answer's rows are bound before they
            // are read.
            TestServer.settle();
            List<String> texts = new ArrayList<>();
            TestServer.collect(activity.findViewById(R.id.rv), texts);
            // The title must remain while the label is gone, so a row bound again must clear the
            // old label; the collected texts serve as the failure message.
            assertTrue(texts.toString(), texts.contains("痛风直播") && !texts.contains("直播中"));
        } finally {
            server.stop();
        }
    }

    /**
     * Writes the answer into a fresh temp folder under answerFile, swaps in a Backend over that
     * folder, points the app at it and builds the screen. The intent's class is set here, so
     * callers pass only extras.
     */
    private SortSearchActivity start(Intent intent, String answerFile, String answer) throws Exception {
        File folder = Files.createTempDirectory("answers").toFile();
        Files.write(new File(folder, answerFile).toPath(), answer.getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder);
        AppBackend.point(backend.start());
        intent.setClass(RuntimeEnvironment.getApplication(), SortSearchActivity.class);
        return Robolectric.buildActivity(SortSearchActivity.class, intent).setup().get();
    }

    /** Waits until the result list's laid-out rows show the texts. */
    private static boolean rows(SortSearchActivity activity, String... expected) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Runs up to 100 rounds of 50 ms, about 5 seconds. The list is cleared and collected again
        // each round, so text from rows that were bound again does not linger.
        for (int i = 0; i < 100 && !texts.containsAll(Arrays.asList(expected)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            TestServer.collect(activity.findViewById(R.id.rv), texts);
        }
        // Returns false rather than throwing when the texts never show, so the caller's assertTrue
        // reports the failure.
        return texts.containsAll(Arrays.asList(expected));
    }
}
