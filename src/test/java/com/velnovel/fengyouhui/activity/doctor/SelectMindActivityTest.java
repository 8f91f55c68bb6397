/*
 * Opens the thanks screen with a chat id and an order id against the stub backend, then checks the
 * price options it receives. The first test counts the adapter's items. The second lays the list
 * out at a fixed size so its cells are created, then checks each cell's text, which puts a level
 * name and an amount on two lines. Each test starts the backend and waits on its own.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import backend.Backend;

/** Sending the doctor a token of thanks (nothing in the app starts it; started with the chat and order ids). */
@RunWith(RobolectricTestRunner.class)
public class SelectMindActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void offersTheServersAmounts() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // Both ids are passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMindActivity.class)
                .putExtra("chatId", "31").putExtra("consultOrderId", "55");
        SelectMindActivity activity = Robolectric.buildActivity(SelectMindActivity.class, intent).setup().get();
        // Gives the price request about a second, in 50 ms steps, to answer and reach the list.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView prices = activity.findViewById(R.id.mind_price_rv);
        // The stub's answer is expected to hold exactly two price entries.
        assertEquals(2, prices.getAdapter().getItemCount());
    }

    @Test
    public void eachPriceCellShowsItsLevelAndAmount() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMindActivity.class)
                .putExtra("chatId", "31").putExtra("consultOrderId", "55");
        SelectMindActivity activity = Robolectric.buildActivity(SelectMindActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView prices = activity.findViewById(R.id.mind_price_rv);
        // RecyclerView binds cell views only during layout, so without this measure and layout,
        // getChildAt(0) would be null.
        prices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        prices.layout(0, 0, 720, 1000);
        // Each cell shows its level name, a line break, then the amount with the yuan suffix; for
        // example 6.6 becomes "6.6元".
        assertEquals("大医精诚\n6.6元", ((TextView) prices.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("妙手仁心\n8.8元", ((TextView) prices.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
    }
}
