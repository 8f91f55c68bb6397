/*
 * Each test builds StartAC, drains the main looper, and reads the next started intent through next
 * to see where the launcher went. Setting firstStartKey to false before the build skips the guide.
 * A stored ad, with its image file already on disk, makes StartAC show adContainer and start
 * nothing until skipView is clicked. A view link's params are expected to arrive at the main
 * screen as int extras.
 */
package com.velnovel.fengyouhui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.AdImageCache;
import com.velnovel.fengyouhui.bean.adv.AdvLocalModel;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The launcher as the manifest starts it: the guide on a first start, the main screen afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Idles first, so starts posted to the main looper have happened. Returns null when nothing
     * was started.
     */
    private Intent next(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideWhoseGuestEntryOpensTheMainScreen() {
        // No firstStartKey is stored here, so the launcher takes the first-start path.
        StartAC start = Robolectric.buildActivity(StartAC.class).setup().get();
        Intent guide = next(start);
        assertEquals(GuidedAC.class.getName(), guide.getComponent().getClassName());

        // The guide is built with the intent StartAC sent. Its sign-in and register entries are
        // only checked to exist.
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

    @Test
    public void linkWithNumberParamsHandsThemToTheMainScreen() {
        // The percent-encoded params value must come through as the int extras goMall 1 and
        // doctorId 7.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("dratezo://dalbevio/app/main?params=%7B%22goMall%22%3A1%2C%22doctorId%22%3A7%7D"));
        StartAC start = Robolectric.buildActivity(StartAC.class, link).setup().get();
        Intent main = next(start);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("goMall", 0));
        assertEquals(7, main.getIntExtra("doctorId", 0));
    }

    @Test
    public void laterStartWithAStoredAdShowsTheAdFirst() throws Exception {
        SpUtils.putPreference(context, AppConstants.firstStartKey, false);
        String url = "http://127.0.0.1/ad.png";
        AdvLocalModel ad = new AdvLocalModel();
        ad.setBgmUrl(url);
        // The window spans one minute on either side of the current time, so the ad is in date
        // while the test runs.
        ad.setStart_time(System.currentTimeMillis() - 60_000);
        ad.setStop_time(System.currentTimeMillis() + 60_000);
        // The ad model goes into MMKV under new_adv_data, and its image URL into preferences as
        // advOriginalImg. The test keeps both pointing at the same URL.
        MMKV.defaultMMKV().encode("new_adv_data", ad);
        SpUtils.putPreference(context, "advOriginalImg", url);
        // The controller is built without setup. This lets AdImageCache take the not-yet-created
        // activity to find the file path, and lets the PNG be written there before onCreate runs.
        ActivityController<StartAC> controller = Robolectric.buildActivity(StartAC.class);
        File picture = new AdImageCache(controller.get()).getAdFile();
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4x4 bitmap is enough to make a valid PNG file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StartAC start = controller.setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.adContainer).getVisibility());
        // While the ad shows, nothing has been started yet; the main screen comes only after skip.
        assertNull(next(start));
        start.findViewById(R.id.skipView).performClick();
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());
    }
}
