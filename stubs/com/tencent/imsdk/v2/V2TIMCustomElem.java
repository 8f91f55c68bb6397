// Stand-in for Tencent IM (com.tencent.imsdk.v2, served but resting on native libraries and Tencent's servers): members the app calls, no server.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
