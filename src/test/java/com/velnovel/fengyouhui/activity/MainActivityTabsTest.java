/*
 * Each test builds a signed-in MainActivity against a Backend that reads a per-test copy of the
 * JSON answer files. tap clicks the tab_group child at a given position, idles, and returns the
 * single non-hidden fragment in R.id.container, asserting there is at most one. The two Me-page
 * tests first rewrite one answer file in the copy and call onRefresh, so the refresh gets the new
 * answer. They then remove the page or destroy the activity, and check that no coin dialog appears
 * or that the banner stays gone.
 */
package com.velnovel.fengyouhui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseWebViewFragment;
import com.velnovel.fengyouhui.entities.ConstantKeys;
import com.velnovel.fengyouhui.fragment.PersonalFragmentNew;
import com.velnovel.fengyouhui.fragment.messagecenter.MessageCenterFragment;
import com.velnovel.fengyouhui.home.view.HomeMainFragment;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.dialog.PersionalStarWishCoinDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/**
 * Each of the five tabs, tapped on the main screen the start reaches, shows its page. The Me page left before its
 * coin dialog is due, or closed before its new-user banner is answered, drops them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** A copy of the stub answers, so a case can change one. */
    @Rule
    public final TemporaryFolder answers = new TemporaryFolder();
    private Backend backend;
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        // Copies every answer file into the rule's folder, which is new for each test, so one
        // case's rewrite of a file is never seen by another test.
        for (File stub : new File("stubs/backend/json").listFiles()) {
            Files.copy(stub.toPath(), new File(answers.getRoot(), stub.getName()).toPath());
        }
        backend = new Backend(answers.getRoot());
        AppBackend.point(backend.start());
        // Stored before setup, so the main screen starts out signed in.
        SpUtils.putPreference(context, ConstantKeys.IS_LOGIN, true);
        // bottomUrlBeans is static, so building a new activity does not reset it; setting it to
        // null keeps one test's value out of the next.
        com.velnovel.fengyouhui.base.AppConstants.bottomUrlBeans = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Idles so that requests made during setup are answered and posted back before any tab is
        // tapped.
        idle();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private void idle() throws InterruptedException {
        // Twenty rounds of 50 ms, about 1 s, then a main-looper idle each time, so that answers
        // from the backend's own thread get handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Fragment tap(int position) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.tab_group)).getChildAt(position).performClick();
        idle();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        Fragment shown = null;
        for (Fragment fragment : tabs) {
            // Only fragments placed in R.id.container count. The result is null if every such page
            // is hidden.
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                assertTrue("one tab page at a time", shown == null);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void homeTabIsShownFirstAndAgainOnATap() throws Exception {
        assertTrue(tap(4) instanceof PersonalFragmentNew);
        assertTrue(tap(0) instanceof HomeMainFragment);
    }

    @Test
    public void mallTabShowsTheMallPage() throws Exception {
        // The bottom_icon request must already have been made by the end of setup. On failure the
        // message lists every path the backend was asked for.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/app/bottom_icon"));
        Fragment mall = tap(1);
        assertTrue(mall instanceof BaseWebViewFragment);
    }

    @Test
    public void familyDoctorTabShowsItsPage() throws Exception {
        Fragment doctor = tap(2);
        assertTrue(doctor instanceof BaseWebViewFragment);
    }

    @Test
    public void messageTabShowsTheMessageCentre() throws Exception {
        assertTrue(tap(3) instanceof MessageCenterFragment);
    }

    @Test
    public void meTabShowsThePersonalCentre() throws Exception {
        assertTrue(tap(4) instanceof PersonalFragmentNew);
        assertFalse(main.isFinishing());
    }

    @Test
    public void theCoinDialogDueAfterTheMePageIsGoneIsDropped() throws Exception {
        PersonalFragmentNew me = (PersonalFragmentNew) tap(4);
        // The answer is rewritten after the page first loaded, so only the refresh below gets the
        // banner with popUp set to true.
        Files.write(new File(answers.getRoot(), "be_api_octopus-service_api_mypage_queryPersonalCenterInfo.json").toPath(),
                ("{\"code\":200,\"data\":{\"userInfo\":{\"nickName\":\"健康用户\",\"userTel\":\"138****5678\"},"
                        + "\"topBannerList\":[{\"type\":3,\"count\":12,\"popUp\":true,\"popUpMsg\":\"星愿币到账\"}]}}").getBytes(StandardCharsets.UTF_8));
        me.onRefresh(me.getView().findViewById(R.id.refresh_layout));
        // Polls up to 100 times at 50 ms each, about 5 s, until the refresh's answer has filled
        // the banner bean. The dialog is then due but has not been shown yet.
        for (int i = 0; i < 100 && me.centerInfo.getTopBannerYybBean() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // commitNow removes the page at once, before the following second of looper time runs any
        // delayed task.
        main.getSupportFragmentManager().beginTransaction().remove(me).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PersionalStarWishCoinDialog);
    }

    @Test
    public void aNewUserBannerAnsweredAfterTheMainScreenIsClosedIsDropped() throws Exception {
        PersonalFragmentNew me = (PersonalFragmentNew) tap(4);
        // The rewritten answer carries one resource with a bgmUrl, a jumpUrl and a name.
        Files.write(new File(answers.getRoot(), "api_post_payload.json").toPath(), ("{\"status\":200,\"data\":[{\"resourceModule\":{\"resources\":"
                + "[{\"bgmUrl\":\"http://127.0.0.1/new.png\",\"jumpUrl\":\"http://127.0.0.1/new\",\"name\":\"新人福利\"}]}}]}").getBytes(StandardCharsets.UTF_8));
        // The view is kept before destroy, so its state can still be read once the activity is
        // gone.
        View banner = me.getView().findViewById(R.id.iv_new_people);
        me.onRefresh(me.getView().findViewById(R.id.refresh_layout));
        // The activity is destroyed right after onRefresh and before idle lets the answer arrive.
        // The banner view must then be GONE.
        controller.pause().stop().destroy();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
