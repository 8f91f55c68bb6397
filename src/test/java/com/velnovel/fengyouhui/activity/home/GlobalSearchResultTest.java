/*
 * Searches for a preset word as the home search bar does, then checks the rows that each result
 * tab shows. `searchFromTheHomeSearchBar` writes canned answers into a fresh folder, starts a
 * Backend on it and points the app at it with AppBackend.point. Only then does it build the
 * activity, whose needSearch extra makes it search at once. Tests can add or replace answers later
 * by writing another file before the request that reads it. `waitForRequests` and `shows` poll for
 * at most 100 tries of 50 ms, idling the main looper between tries.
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

import com.google.android.material.tabs.TabLayout;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;

import org.junit.After;
import org.junit.Before;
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

/** A search from the home search bar: the result tabs list the rows the server found. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchResultTest {
    /**
     * These two doctors appear in both the overall answer and the doctor list answer. Only the
     * second has serveNum 1250 and a serveSpeed.
     */
    private static final String DOCTORS = "[{\"id\":1,\"name\":\"张医生\",\"hospitalName\":\"一院\",\"hospitalLevel\":1},"
            + "{\"id\":2,\"name\":\"李医生\",\"hospitalName\":\"二院\",\"hospitalLevel\":4,\"serveNum\":1250,\"serveSpeed\":\"快\"}]";
    private static final String CONTENT = "/be/api/dratezo-doctor/open/search/searchIndexContent";
    private static final String OVERALL = "/be/api/search-platform/api/public/overall/search/list";
    private File folder;
    private Backend backend;
    private GlobalSearchActivity activity;

    @Before
    public void searchFromTheHomeSearchBar() throws Exception {
        folder = Files.createTempDirectory("answers").toFile();
        // Each file name is a request path with the leading slash dropped and the other slashes
        // turned into underscores, so this file answers OVERALL.
        write(folder, "be_api_search-platform_api_public_overall_search_list.json", "{\"status\":200,\"data\":{"
                + "\"illness\":[{\"id\":1,\"diseaseName\":\"普通感冒\"},{\"id\":2,\"diseaseName\":\"流行性感冒\"}],"
                + "\"doctor\":" + DOCTORS + ","
                + "\"goods\":[{\"goodId\":1,\"goodsName\":\"感冒灵\",\"retailPrice\":12.5},{\"goodId\":2,\"goodsName\":\"板蓝根\",\"retailPrice\":9}],"
                + "\"article\":[{\"id\":1,\"title\":\"感冒了怎么办\",\"author\":\"王编辑\",\"pageView\":30},{\"id\":2,\"title\":\"预防流感\",\"author\":\"赵编辑\",\"pageView\":8}]}}");
        // This file answers the doctor tab's list request with the same two doctors and a total of
        // 2.
        write(folder, "be_api_search-client-c_api_public_patient_es_list_doctors.json", "{\"status\":200,\"data\":{\"list\":" + DOCTORS + ",\"total\":2}}");
        backend = new Backend(folder);
        // This must run before the activity is built, so the search started by needSearch already
        // reaches this backend.
        AppBackend.point(backend.start());
        // As the home search bar's search button opens it for the rolling word.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class)
                .putExtra("searchTip", "感冒").putExtra("needSearch", true);
        activity = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void allTabListsIllnessesDoctorsGoodsAndArticles() throws Exception {
        // Goods names carry the tags TagTextView puts before them.
        assertTrue(shows(R.id.rvSearchSugguestionList, "普通感冒-疾病百科", "流行性感冒", "张医生", "三甲", "李医生", "二院",
                " 感冒灵", "¥12.5", " 板蓝根", "感冒了怎么办", "王编辑", "预防流感", "阅读 8"));
    }

    @Test
    public void doctorTabListsTheFoundDoctors() throws Exception {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab index 1 is the doctor list. A serveNum of 1250 is shown in thousands with one
        // decimal: 1.25 becomes 1.3K.
        assertTrue(shows(R.id.recycler, "张医生", "一院", "李医生", "二甲", "二院", "服务人次: 1.3K"));
    }

    @Test
    public void allTabOffersTheCorrectedWord() throws Exception {
        // This waits for the start-up search, so the correction file written next is read only by
        // the second search.
        waitForRequests(OVERALL, 1);
        write(folder, "be_api_search-engine_correction_spellingCorrection.json", "{\"status\":200,\"data\":[\"感冒药\"]}");
        search("感冒要");
        // The list names the typed word in its heading and offers the corrected word from the
        // answer.
        assertTrue(shows(R.id.rvSearchSugguestionList, "以下是\"感冒要\"的搜索结果", "感冒药"));
    }

    @Test
    public void contentTabWithNoArticleListShowsTheEmptyPage() throws Exception {
        // An empty data object means there is no article list. It is written before tab 3, the
        // content tab, sends its request.
        write(folder, "be_api_dratezo-doctor_open_search_searchIndexContent.json", "{\"status\":200,\"data\":{}}");
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitForRequests(CONTENT, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.r_v_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.liner_empty).getVisibility());
    }

    @Test
    public void contentTabSearchesAgainForAWordSearchedOnTheAllTab() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(3).select();
        waitForRequests(CONTENT, 1);
        tabs.getTabAt(0).select();
        search("发烧");
        waitForRequests(OVERALL, 2);
        tabs.getTabAt(3).select();
        // waitForRequests settles before counting, so a third content request would make the count
        // 3 and fail the test.
        assertEquals(2, waitForRequests(CONTENT, 2));
    }

    /** Types the word into the search field and presses the keyboard's search key. */
    private void search(String word) {
        EditText field = activity.findViewById(R.id.et_search_content);
        field.setText(word);
        // Passing IME_ACTION_SEARCH to onEditorAction runs the field's editor-action listener, as
        // the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Stops as soon as path has been requested count times, or after 100 tries. It then calls
     * TestServer.settle and returns the final count, which can be above count.
     */
    private long waitForRequests(String path, long count) throws InterruptedException {
        for (int i = 0; i < 100 && backend.paths().stream().filter(path::equals).count() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestServer.settle();
        return backend.paths().stream().filter(path::equals).count();
    }

    private static void write(File folder, String name, String answer) throws Exception {
        // Files.write with no options replaces any existing file of that name, so a later answer
        // overrides an earlier one.
        Files.write(new File(folder, name).toPath(), answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits until the laid-out rows of the list show the texts. */
    private boolean shows(int listId, String... expected) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Texts are gathered afresh on each try because rows are rebound as answers arrive. The
        // method returns false if some texts are still missing after 100 tries.
        for (int i = 0; i < 100 && !texts.containsAll(Arrays.asList(expected)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            TestServer.collect(activity.findViewById(listId), texts);
        }
        return texts.containsAll(Arrays.asList(expected));
    }
}
