package com.velnovel.fengyouhui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import backend.Backend;

/** Each of the five tabs, tapped on the main screen the start reaches, shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = new Backend(new File("stubs/backend/json"));
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppBackend.point(backend.start());
        SpUtils.putPreference(context, ConstantKeys.IS_LOGIN, true);
        com.velnovel.fengyouhui.base.AppConstants.bottomUrlBeans = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private void idle() throws InterruptedException {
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
}
