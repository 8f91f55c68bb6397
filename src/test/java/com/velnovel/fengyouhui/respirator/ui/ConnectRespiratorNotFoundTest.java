/*
 * Checks what a scan with no device attached leaves on screen: the list hidden and the empty panel
 * with its hint, rescan button and status text.
 */
package com.velnovel.fengyouhui.respirator.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scan that finds no ventilator (none in reach of the BLE stand-in): the screen offers a new scan. */
@RunWith(RobolectricTestRunner.class)
public class ConnectRespiratorNotFoundTest {

    @Test
    public void anEmptyScanShowsNotFoundWithARescanButton() {
        ConnectRespiratorActivity activity = Robolectric.buildActivity(ConnectRespiratorActivity.class).setup().get();
        // No device is attached in this class, so the scan this starts lists nothing.
        activity.onBluetoothReady();

        assertEquals(View.GONE, activity.findViewById(R.id.layout_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        // The hint reads "no device found", the button "rescan" and the status "scan devices".
        assertEquals("未搜索到设备", ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());
        assertEquals("重新扫描", ((TextView) activity.findViewById(R.id.btn_retry)).getText().toString());
        assertEquals("扫描设备", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }
}
