// Stand-in for Tencent IM (com.tencent.imsdk.v2, served but resting on native libraries and Tencent's servers): members the app calls, no server.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String userID;

    public String getUserID() {
        return userID;
    }
}
