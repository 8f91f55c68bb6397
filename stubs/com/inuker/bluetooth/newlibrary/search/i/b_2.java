// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
// Search response: k() started, j(result) per device found, h() stopped, i() cancelled.
package com.inuker.bluetooth.newlibrary.search.i;

import com.inuker.bluetooth.newlibrary.search.SearchResult;

public interface b_2 {
    void k();

    void j(SearchResult result);

    void h();

    void i();
}
