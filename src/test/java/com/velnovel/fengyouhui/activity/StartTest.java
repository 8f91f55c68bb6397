package com.velnovel.fengyouhui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher as the manifest starts it: the guide on a first start, the main screen afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Intent next(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideWhoseGuestEntryOpensTheMainScreen() {
        StartAC start = Robolectric.buildActivity(StartAC.class).setup().get();
        Intent guide = next(start);
        assertEquals(GuidedAC.class.getName(), guide.getComponent().getClassName());

        GuidedAC guided = Robolectric.buildActivity(GuidedAC.class, guide).setup().get();
        assertNotNull(guided.findViewById(R.id.tv_login1));
        assertNotNull(guided.findViewById(R.id.tv_login2));
        assertNotNull(guided.findViewById(R.id.tv_register));
        guided.findViewById(R.id.tv_tour).performClick();
        assertEquals(MainActivity.class.getName(), next(guided).getComponent().getClassName());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        SpUtils.putPreference(context, AppConstants.firstStartKey, false);
        StartAC start = Robolectric.buildActivity(StartAC.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
    }
}
