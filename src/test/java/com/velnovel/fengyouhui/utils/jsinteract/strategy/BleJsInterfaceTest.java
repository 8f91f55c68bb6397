/*
 * Drives the Bluetooth bridge functions of the web page screen and checks what they cause: page
 * callbacks evaluated as window scripts, connections to a respirator attached under a fixed MAC,
 * bytes written to its characteristic, dialogs and started screens. Tests that need runtime
 * permissions grant them through pageWithBlePermissions. Without them, permission-gated calls are
 * expected to connect nothing or to offer the app settings. Writes land in the per-instance
 * written list, which JUnit renews for each test method, and the @After step detaches what a test
 * attached.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

import com.inuker.bluetooth.newlibrary.a;
import com.inuker.bluetooth.newlibrary.model.BleGattCharacter;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.model.BleGattService;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.ecg.ConnectedBlueActivity;
import com.velnovel.fengyouhui.activity.ecg.EcgClient;
import com.velnovel.fengyouhui.activity.ecg.EcgDataUpLoad;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The Bluetooth functions (dispatcher #9) sent by an H5 page; devices are the BLE client stand-in's. */
@RunWith(RobolectricTestRunner.class)
public class BleJsInterfaceTest {
    /**
     * The same MAC is used to attach the device and in the connect, check and reconnect payloads,
     * so those calls all refer to the attached device.
     */
    private static final String MAC = "C0:FF:EE:00:00:01";
    /**
     * Filled by the attached device's onWrite with one entry per value written; a fresh list
     * exists for each test because JUnit creates a new instance per test method.
     */
    private final List<byte[]> written = new ArrayList<>();

    @After
    public void detach() {
        // Undoes the attach done by respiratorInReach, so a test such as
        // webViewGetBleStatusAnswersWhetherBluetoothIsOn, which expects state 0 before attaching,
        // does not inherit a device from an earlier test.
        a.n().detachAll();
    }

    /** A respirator in reach: one writable characteristic; it records what it is sent. */
    private void respiratorInReach() {
        // The profile the attached device reports: one service holding one characteristic with
        // property flags 0x08, the only UUIDs present on this device.
        BleGattProfile profile = new BleGattProfile(Collections.singletonList(new BleGattService(
                UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB"),
                Collections.singletonList(new BleGattCharacter(UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB"), 0x08)))));
        a.n().attach(MAC, new a.Device() {
            public String name() { return "BR-1"; }
            public BleGattProfile profile() { return profile; }
            // Only the value is kept; mac, service and characteristic are ignored, so the tests
            // check bytes, not where they went.
            public void onWrite(String mac, UUID service, UUID character, byte[] value, a client) { written.add(value); }
        });
    }

    private static JsPage pageWithBlePermissions() {
        JsPage page = JsPage.open();
        // Grants both the newer split Bluetooth permissions and the older ones plus location,
        // after the page is open; tests that use JsPage.open directly run with all of them denied.
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return page;
    }

    @Test
    public void webViewInitRingSdkAnswersOnInit() {
        // A null data argument leaves the data field out of the queued message entirely.
        String answer = JsPage.open().call("webViewInitRingSdk", null);
        assertTrue(answer, answer.contains("onInit"));
    }

    @Test
    public void webViewGetBleStatusAnswersWhetherBluetoothIsOn() {
        JsPage page = JsPage.open();
        // Before respiratorInReach the state is 0; after attaching it is 1, so the answer follows
        // the attached devices rather than a fixed value.
        assertTrue(page.call("webViewGetBleStatus", null).contains("\"state\":0"));
        respiratorInReach();
        assertTrue(page.call("webViewGetBleStatus", null).contains("\"state\":1"));
    }

    @Test
    public void checkBlueToothOpenCallsThePageFunction() {
        JsPage page = JsPage.open();
        page.call("checkBlueToothOpen", "{\"callback\":\"onBt\"}");
        // The callback name from the data becomes window.onBt, and the result is passed as the
        // quoted string "false", not a boolean.
        assertEquals("javascript:window.onBt(\"false\")", page.lastEvaluatedJavascript());
    }

    @Test
    public void connectRespiratorThenCheckAndDisconnect() {
        // Permissions are granted before connecting; the denied variant below sends the same calls
        // and expects the respirator to stay unconnected.
        JsPage page = pageWithBlePermissions();
        respiratorInReach();
        page.call("connectRespirator", "{\"mac\":\"" + MAC + "\"}");
        page.call("checkRespiratorConnect", "{\"mac\":\"" + MAC + "\",\"callback\":\"onRc\"}");
        // The check answers by evaluating window.<callback>, not through the bridge's response id.
        assertEquals("javascript:window.onRc(\"true\")", page.lastEvaluatedJavascript());
        page.call("disConnectRespirator", "{\"mac\":\"" + MAC + "\"}");
        page.call("checkRespiratorConnect", "{\"mac\":\"" + MAC + "\",\"callback\":\"onRc\"}");
        assertEquals("javascript:window.onRc(\"false\")", page.lastEvaluatedJavascript());
    }

    @Test
    public void connectRespiratorWithBluetoothPermissionsDeniedConnectsNothing() {
        JsPage page = JsPage.open();
        respiratorInReach();
        page.call("connectRespirator", "{\"mac\":\"" + MAC + "\"}");
        page.call("checkRespiratorConnect", "{\"mac\":\"" + MAC + "\",\"callback\":\"onRc\"}");
        assertEquals("javascript:window.onRc(\"false\")", page.lastEvaluatedJavascript());
    }

    @Test
    public void getBreasDeviceTimerQueriesTheConnectedRespirator() {
        JsPage page = pageWithBlePermissions();
        respiratorInReach();
        // initRespiratorSdk is sent before connecting, ahead of the timer query.
        page.call("initRespiratorSdk", null);
        page.call("connectRespirator", "{\"mac\":\"" + MAC + "\"}");
        page.call("getBreasDeviceTimer", null);
        assertFalse(written.isEmpty());
        // written.size() - 1 picks the latest write, so any bytes written while connecting do not
        // affect the check.
        assertEquals(0x3F, written.get(written.size() - 1)[0]);
    }

    @Test
    public void webViewScanRingListWithBluetoothOffAsksToTurnItOn() {
        // Bluetooth is off in the simulated adapter, so even with permissions granted the scan
        // stops at a dialog.
        pageWithBlePermissions().call("webViewScanRingList", "{}");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webViewCreateBleConnectionOpensTheConnectPage() {
        JsPage page = JsPage.open();
        page.call("webViewCreateBleConnection", "{\"type\":\"ecg\"}");
        Intent next = page.nextStartedActivity();
        assertEquals(ConnectedBlueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ecg", next.getStringExtra("type"));
        // webId carries the hash code of the screen that sent the call, as a decimal string.
        assertEquals(String.valueOf(page.activity.hashCode()), next.getStringExtra("webId"));
    }

    @Test
    public void webViewOpenECGDevicePageOpensTheConnectPage() {
        JsPage page = JsPage.open();
        page.call("webViewOpenECGDevicePage", null);
        Intent next = page.nextStartedActivity();
        assertEquals(ConnectedBlueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(page.activity.hashCode()), next.getStringExtra("webId"));
    }

    @Test
    public void webViewGetECGMacAddressCallsThePageWithTheDevice() {
        JsPage page = JsPage.open();
        // The MAC is set on the shared EcgClient device info before the call; note that the script
        // calls onMac without the window prefix used by the other callbacks.
        EcgClient.INSTANCE.getOrCreateDeviceInfo().extraUuid = MAC;
        page.call("webViewGetECGMacAddress", "{\"callback\":\"onMac\"}");
        assertEquals("javascript:onMac(\"" + MAC + "\")", page.lastEvaluatedJavascript());
    }

    @Test
    public void webViewReconnectBleTellsThePageItIsConnected() {
        JsPage page = JsPage.open();
        respiratorInReach();
        page.call("webViewReconnectBle", "{\"deviceId\":\"" + MAC + "\"}");
        // Reconnect answers through the fixed page function createBluetoothConnection, with code 1
        // and the device id echoed back, not through a callback named in the data.
        assertEquals("javascript:window.createBluetoothConnection({code:1,deviceId:'" + MAC + "'})", page.lastEvaluatedJavascript());
    }

    @Test
    public void webViewPreventScreenLockKeepsTheScreenOn() {
        JsPage page = JsPage.open();
        page.call("webViewPreventScreenLock", "{\"isPrevent\":true}");
        // Masking the window flags with FLAG_KEEP_SCREEN_ON gives nonzero only when that flag is
        // set.
        assertNotEquals(0, page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void ecgUploadStopsAndDoesNotStartWithoutADevice() {
        JsPage page = JsPage.open();
        // Stop first, then start: with no ECG device known, the upload switch must stay false
        // after both calls.
        page.call("webViewStopUploadECGData", null);
        assertFalse(EcgDataUpLoad.INSTANCE.getUploadSWKDataSwitch());
        page.call("webViewStartUploadECGData", null);
        assertFalse(EcgDataUpLoad.INSTANCE.getUploadSWKDataSwitch());
    }

    @Test
    public void webViewScanRingListWithPermissionsDeniedOffersTheAppSettings() {
        JsPage page = JsPage.open();
        page.call("webViewScanRingList", "{}");
        // Without permissions the scan shows a message box; clicking its cancel button is what
        // opens the app's details settings, with package:<name> as data.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_main_msgbox_cancel).performClick();
        Intent next = page.nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + page.activity.getPackageName(), next.getDataString());
    }
}
