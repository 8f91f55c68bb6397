/*
 * Checks the my-doctors page and its list fragment. Three tests use the stub backend. With the
 * source extra skx, the first page of doctors is listed and a recreated page asks again; with no
 * extra, a login event while the list fragment is detached must log no EventBus error. The rest
 * use a TestServer whose answer for a path can be swapped mid-test, and drive the load-more
 * listener directly. They check that an empty page stops further loads, that a broken page is
 * asked for again, and that an empty answer after a new login clears the list.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.fragment.mydoctor.MyDoctorListFragment;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import backend.Backend;

/** "My doctors" as a web page opens it with its source: the doctors of that source are listed. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyDoctorActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theSourceSkxListsItsDoctors() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMyDoctorAct.class).putExtra("source", "skx");
        HomeMyDoctorAct activity = Robolectric.buildActivity(HomeMyDoctorAct.class, intent).setup().get();
        // Waits up to 40 passes for the list request to appear among the recorded paths.
        for (int i = 0; i < 40 && !backend.paths().contains("/api/query_page_list"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten more passes after the request, so its answer reaches the adapter.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView doctors = activity.findViewById(R.id.rv_my_doctor);
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_page_list"));
        // The stub answer for this source holds one doctor.
        assertEquals(1, doctors.getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedScreenListsTheDoctorsOfItsSourceAgain() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMyDoctorAct.class).putExtra("source", "skx");
        ActivityController<HomeMyDoctorAct> controller = Robolectric.buildActivity(HomeMyDoctorAct.class, intent).setup();
        for (int i = 0; i < 40 && !backend.paths().contains("/api/query_page_list"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // recreate destroys the activity and builds a new one from the same intent, so the source
        // extra is read again.
        controller.recreate();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Counts the list requests over both lives of the page; exactly two means one for each
        // creation and no extra requests.
        int asked = 0;
        for (String path : backend.paths()) {
            asked += path.equals("/api/query_page_list") ? 1 : 0;
        }
        assertEquals(backend.paths().toString(), 2, asked);
    }

    @Test
    public void aLoginWhileTheListHasNoViewIsTakenWithoutAnError() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // No source extra is given here.
        HomeMyDoctorAct activity = Robolectric.buildActivity(HomeMyDoctorAct.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Keeps the last MyDoctorListFragment the manager holds; the test expects one to be
        // present.
        Fragment list = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyDoctorListFragment) {
                list = page;
            }
        }
        // the list leaves the screen as a page out of a pager's reach does: its view goes, the list stays
        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        // The event reaches the fragment while it has no view.
        EventBus.getDefault().post(new LoginEvent(true));
        // Passes only if every EventBus log entry is below ERROR; the message and throwable of any
        // failing entry become the failure text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg + " " + item.throwable, item.type < Log.ERROR);
        }
    }

    @Test
    public void anEmptyNextPageEndsLoadMore() throws Exception {
        StringBuilder records = new StringBuilder();
        // Builds 20 records with a comma before each one after the first; for example, i = 1 gives
        // {"id":1,"name":"医生1"}.
        for (int i = 1; i <= 20; i++) {
            records.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"医生").append(i).append("\"}");
        }
        // Serves the 20 records for the first page; answer is called again later to change what
        // the path returns.
        TestServer server = new TestServer().answer("/api/query_page_list", "{\"status\":200,\"data\":{\"records\":[" + records + "]}}").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMyDoctorAct.class).putExtra("source", "skx");
            HomeMyDoctorAct activity = Robolectric.buildActivity(HomeMyDoctorAct.class, intent).setup().get();
            server.waitFor("/api/query_page_list");
            // the 20 doctors are all there are: the next page comes back empty
            server.answer("/api/query_page_list", "{\"status\":200,\"data\":{\"records\":[]}}");
            SpringView spring = activity.findViewById(R.id.my_doctor_list_springview);
            // Two load-more pulls, each followed by TestServer.settle.
            for (int i = 0; i < 2; i++) {
                // what the view calls when the list is pulled up past the footer
                spring.getListener().onLoadmore();
                TestServer.settle();
            }
            // Two requests in all: the first page and the first pull. The second pull must not
            // send a request, since the empty page ended loading.
            assertEquals(server.requests.toString(), 2, server.count("/api/query_page_list"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() throws Exception {
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            records.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"医生").append(i).append("\"}");
        }
        TestServer server = new TestServer().answer("/api/query_page_list", "{\"status\":200,\"data\":{\"records\":[" + records + "]}}").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMyDoctorAct.class).putExtra("source", "skx");
            HomeMyDoctorAct activity = Robolectric.buildActivity(HomeMyDoctorAct.class, intent).setup().get();
            server.waitFor("/api/query_page_list");
            SpringView spring = activity.findViewById(R.id.my_doctor_list_springview);
            // the connection breaks off in the middle of the next page
            server.answer("/api/query_page_list", "{\"status\":200,\"data\":{\"rec");
            // The first pull gets the broken answer.
            spring.getListener().onLoadmore();
            TestServer.settle();
            // The second pull gets a valid empty page.
            server.answer("/api/query_page_list", "{\"status\":200,\"data\":{\"records\":[]}}");
            spring.getListener().onLoadmore();
            TestServer.settle();
            // Three requests: the first page, the broken one and the retry.
            assertEquals(server.requests.toString(), 3, server.count("/api/query_page_list"));
            // The last request, the retry, must carry pageNum with the string value 1.
            assertTrue(server.requests.toString(), server.requests.get(server.requests.size() - 1).contains("\"pageNum\":\"1\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefreshAfterANewLoginWithNoDoctorsEmptiesTheList() throws Exception {
        // One doctor on the first load.
        TestServer server = new TestServer().answer("/api/query_page_list", "{\"status\":200,\"data\":{\"records\":[{\"id\":1,\"name\":\"医生1\"}]}}").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMyDoctorAct.class).putExtra("source", "skx");
            HomeMyDoctorAct activity = Robolectric.buildActivity(HomeMyDoctorAct.class, intent).setup().get();
            server.waitFor("/api/query_page_list");
            // the new account follows no doctors: its answer carries no records
            server.answer("/api/query_page_list", "{\"status\":200,\"data\":{}}");
            // The login event must lead to a new load, which now gets data with no records key.
            EventBus.getDefault().post(new LoginEvent(true));
            TestServer.settle();
            RecyclerView doctors = activity.findViewById(R.id.rv_my_doctor);
            // The list must drop the earlier doctor rather than keep it when records is missing.
            assertEquals(0, doctors.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
