// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
// The client: a plain stand-in with no radio. A device is reachable only when one is attached with attach(mac, device);
// it answers the commands written to it by pushing notifications, so the callers parse real bytes.
// Codes as the callers read them: 0 success, -1 failure; status 2 connected, 0 disconnected; listener 16/32.
package com.inuker.bluetooth.newlibrary;

import com.inuker.bluetooth.newlibrary.connect.options.BleConnectOptions;
import com.inuker.bluetooth.newlibrary.connect.response.BleMtuResponse;
import com.inuker.bluetooth.newlibrary.connect.response.BleReadResponse;
import com.inuker.bluetooth.newlibrary.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.newlibrary.connect.response.BleWriteResponse;
import com.inuker.bluetooth.newlibrary.j.h.b_2;
import com.inuker.bluetooth.newlibrary.j.j.d_2;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.search.SearchRequest;
import com.inuker.bluetooth.newlibrary.search.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class a {

    /** A device the stand-in can reach. */
    public interface Device {
        String name();

        BleGattProfile profile();

        /** Called for each write; the device answers through client.push(...). */
        void onWrite(String mac, UUID service, UUID character, byte[] value, a client);
    }

    private static final a instance = new a();

    public static a n() {
        return instance;
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final Set<String> connected = new HashSet<>();
    private final Map<String, d_2> notifies = new HashMap<>();
    private final Map<String, List<com.inuker.bluetooth.newlibrary.j.h.a>> statusListeners = new HashMap<>();
    private final List<b_2> stateListeners = new ArrayList<>();

    public void attach(String mac, Device device) {
        devices.put(mac, device);
    }

    public void detachAll() {
        devices.clear();
        connected.clear();
        notifies.clear();
        statusListeners.clear();
        stateListeners.clear();
    }

    /** The device sends a notification on service/character. */
    public void push(String mac, UUID service, UUID character, byte[] value) {
        d_2 response = notifies.get(key(mac, service, character));
        if (response != null) {
            response.b(service, character, value);
        }
    }

    private static String key(String mac, UUID service, UUID character) {
        return mac + "/" + service + "/" + character;
    }

    /** Whether Bluetooth is on: true when a device is attached. */
    public boolean p() {
        return !devices.isEmpty();
    }

    /** Turns Bluetooth on: the stand-in's radio is on exactly while a device is attached, so this reports that. */
    public boolean openBluetooth() {
        return p();
    }

    /** Connection status of mac: 2 connected, 0 disconnected. */
    public int o(String mac) {
        return connected.contains(mac) ? 2 : 0;
    }

    /** Search: reports every attached device. */
    public void e(SearchRequest request, com.inuker.bluetooth.newlibrary.search.i.b_2 response) {
        response.k();
        for (Map.Entry<String, Device> entry : devices.entrySet()) {
            response.j(new SearchResult(entry.getValue().name(), entry.getKey(), -50, new byte[0]));
        }
        response.h();
    }

    /** Stop search. */
    public void q() {
    }

    /** Stop search. */
    public void m() {
    }

    /** Connect. */
    public void l(String mac, BleConnectOptions options, com.inuker.bluetooth.newlibrary.j.j.a response) {
        Device device = mac == null ? null : devices.get(mac);
        if (device == null) {
            response.a(-1, null);
            return;
        }
        boolean newlyConnected = connected.add(mac);
        response.a(0, device.profile());
        if (newlyConnected) {
            fireStatus(mac, 16);
        }
    }

    /** Disconnect. */
    public void b(String mac) {
        if (mac != null && connected.remove(mac)) {
            fireStatus(mac, 32);
        }
    }

    private void fireStatus(String mac, int status) {
        List<com.inuker.bluetooth.newlibrary.j.h.a> listeners = statusListeners.get(mac);
        if (listeners != null) {
            for (com.inuker.bluetooth.newlibrary.j.h.a listener : new ArrayList<>(listeners)) {
                listener.e(mac, status);
            }
        }
    }

    /** Write. */
    public void i(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Device device = mac == null ? null : devices.get(mac);
        if (device == null || !connected.contains(mac)) {
            response.onResponse(-1);
            return;
        }
        response.onResponse(0);
        device.onWrite(mac, service, character, value, this);
    }

    /** Open notifications. */
    public void c(String mac, UUID service, UUID character, d_2 response) {
        if (mac == null || !connected.contains(mac)) {
            response.a(-1);
            return;
        }
        notifies.put(key(mac, service, character), response);
        response.a(0);
    }

    /** Close notifications. */
    public void f(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        boolean removed = notifies.remove(key(mac, service, character)) != null;
        response.onResponse(removed ? 0 : -1);
    }

    /** Read: no readable value without a radio. */
    public void d(String mac, UUID service, UUID character, BleReadResponse response) {
        response.onResponse(-1, null);
    }

    /** Request an MTU. */
    public void k(String mac, int mtu, BleMtuResponse response) {
        boolean ok = mac != null && connected.contains(mac);
        response.onResponse(ok ? 0 : -1, ok ? mtu : null);
    }

    /** Register a connection status listener for mac. */
    public void j(String mac, com.inuker.bluetooth.newlibrary.j.h.a listener) {
        List<com.inuker.bluetooth.newlibrary.j.h.a> listeners = statusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            statusListeners.put(mac, listeners);
        }
        listeners.add(listener);
    }

    /** Register an adapter state listener. */
    public void g(b_2 listener) {
        stateListeners.add(listener);
    }
}
