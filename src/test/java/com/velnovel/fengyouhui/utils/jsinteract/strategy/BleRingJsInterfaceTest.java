/*
 * Checks the ring and respirator bridge functions against a device attached under its own MAC and,
 * for the firmware download, against a local backend serving files from stubs/backend/json. The
 * respirator tests connect first and then inspect either the bytes written to the characteristic
 * or the connection-state script. The firmware test points the app's domain setting at the backend
 * before opening the page, then polls the backend's request log. After each test, devices are
 * detached and the backend is stopped.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.inuker.bluetooth.newlibrary.a;
import com.inuker.bluetooth.newlibrary.model.BleGattCharacter;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.model.BleGattService;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import backend.Backend;

/** Ring firmware, ring binding and the respirator's state and clock (dispatcher #9), sent by an H5 page. */
@RunWith(RobolectricTestRunner.class)
public class BleRingJsInterfaceTest {
    private static final String MAC = "C0:FF:EE:00:00:02";
    /**
     * Created for each test instance; only the firmware test starts it, while stop runs after
     * every test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));
    private final List<byte[]> written = new ArrayList<>();

    @After
    public void stop() throws Exception {
        a.n().detachAll();
        backend.stop();
    }

    private static JsPage pageWithBlePermissions() {
        JsPage page = JsPage.open();
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return page;
    }

    private void respiratorInReach() {
        BleGattProfile profile = new BleGattProfile(Collections.singletonList(new BleGattService(
                UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB"),
                Collections.singletonList(new BleGattCharacter(UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB"), 0x08)))));
        a.n().attach(MAC, new a.Device() {
            public String name() { return "BR-2"; }
            public BleGattProfile profile() { return profile; }
            public void onWrite(String mac, UUID service, UUID character, byte[] value, a client) { written.add(value); }
        });
    }

    @Test
    public void syncResDataSetsTheClockOfTheConnectedRespirator() {
        JsPage page = pageWithBlePermissions();
        respiratorInReach();
        page.call("connectRespirator", "{\"mac\":\"" + MAC + "\"}");
        // Drops whatever connecting wrote, so the size check below counts only the writes caused
        // by syncResData.
        written.clear();
        page.call("syncResData", "{\"lastSyncTime\":\"2026-12-16 08:30:00\"}");
        assertEquals(1, written.size());
        assertEquals((byte) 0x98, written.get(0)[0]);
        assertEquals(26, written.get(0)[2]);
    }

    @Test
    public void initRespiratorSdkTellsThePageTheConnectionState() {
        JsPage page = pageWithBlePermissions();
        respiratorInReach();
        // initRespiratorSdk goes first; afterwards connect and disconnect report through
        // window.onSysConnectState, with "0" after connecting and "2" after disconnecting, each
        // with the MAC.
        page.call("initRespiratorSdk", null);
        page.call("connectRespirator", "{\"mac\":\"" + MAC + "\"}");
        assertEquals("javascript:window.onSysConnectState(\"0\",\"" + MAC + "\")", page.lastEvaluatedJavascript());
        page.call("disConnectRespirator", "{\"mac\":\"" + MAC + "\"}");
        assertEquals("javascript:window.onSysConnectState(\"2\",\"" + MAC + "\")", page.lastEvaluatedJavascript());
    }

    @Test
    public void webViewConnectingRingWithBluetoothOffAsksToTurnItOn() {
        // Bluetooth is off in the simulated adapter, so even with permissions granted the ring
        // connection stops at a dialog.
        pageWithBlePermissions().call("webViewConnectingRing", "{\"ringName\":\"R1\",\"mac\":\"" + MAC + "\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webViewUpgradeRingSdkFetchesTheFirmware() throws Exception {
        String base = backend.start();
        // Stores the backend's base URL under DrateZo_DomainNameKey and reloads AppStaticConfig's
        // domain names, both before the page opens.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", base);
        AppStaticConfig.getInstance().loadDomainNames();
        JsPage page = JsPage.open();
        page.call("webViewUpgradeRingSdk", "{\"downUrl\":\"" + base + "ring/fw.zip\"}");
        // The download does not finish within one idle, so the test polls up to 40 rounds 50 ms
        // apart (about 2 seconds), idling the main looper each round so posted work can run.
        for (int i = 0; i < 40 && !backend.paths().contains("/ring/fw.zip"); i++) {
            Thread.sleep(50);
            JsPage.idle();
        }
        // On failure the message lists every path the backend received.
        assertTrue(backend.paths().toString(), backend.paths().contains("/ring/fw.zip"));
    }
}
