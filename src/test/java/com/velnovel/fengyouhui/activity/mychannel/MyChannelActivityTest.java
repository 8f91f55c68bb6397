/*
 * Opens the channel editor against a local Backend that answers from a directory of JSON files and
 * records the paths it serves. The tests then check what the editor shows and which requests
 * closing it sends. The backend address is written under the domain-name key in MMKV and reloaded
 * into AppStaticConfig before the activity is built, so the app's requests reach it. settle()
 * waits for the asynchronous responses by polling the main looper on a fixed schedule.
 */
package com.velnovel.fengyouhui.activity.mychannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cheng.channel.ChannelView;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** My channels, opened from the home feed with the current tab: it shows my channels, and closing saves them. */
@RunWith(RobolectricTestRunner.class)
public class MyChannelActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Gives background work about one second (20 rounds of 50 ms), idling the main looper after
     * each sleep so posted callbacks run.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsMyChannelsAndClosingSavesThem() throws Exception {
        // start() returns the address that is stored as the domain name; loadDomainNames must
        // follow so the config picks it up.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // currentTabID 3 is the home tab the editor is opened from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class).putExtra("currentTabID", 3);
        MyChannelActivity activity = Robolectric.buildActivity(MyChannelActivity.class, intent).setup().get();
        settle();
        ChannelView channels = activity.findViewById(R.id.myChannelView);
        // The two channels come from the get_my_channels answer; index 1 is the second one.
        assertEquals(2, channels.getMyChannel().size());
        assertEquals("痛风", channels.getMyChannel().get(1).getChannelName());

        activity.findViewById(R.id.closeButton).performClick();
        settle();
        // The recorded paths show one load and then exactly one save, in that order.
        assertEquals("[/api/get_my_channels, /api/save_my_channels]", backend.paths().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingAfterTheChannelsFailedToLoadSavesNothing() throws Exception {
        // This directory holds only the save answer, so get_my_channels has no file to answer with
        // and the load fails.
        File answers = Files.createTempDirectory("channels").toFile();
        Files.copy(new File("stubs/backend/json/api_save_my_channels.json").toPath(), new File(answers, "api_save_my_channels.json").toPath());
        // A separate backend is stopped in finally, because @After only stops the shared one.
        Backend failing = new Backend(answers);
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", failing.start());
            AppStaticConfig.getInstance().loadDomainNames();
            MyChannelActivity activity = Robolectric.buildActivity(MyChannelActivity.class).setup().get();
            settle();
            activity.findViewById(R.id.closeButton).performClick();
            settle();
            // Only the failed load is recorded: closing after it sends no save, yet the activity
            // still finishes.
            assertEquals("[/api/get_my_channels]", failing.paths().toString());
            assertTrue(activity.isFinishing());
        } finally {
            failing.stop();
        }
    }
}
