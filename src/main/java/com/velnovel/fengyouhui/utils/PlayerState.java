/*
 * Process-wide player state kept in static fields, readable and writable from anywhere in the app
 * without an instance.
 */
package com.velnovel.fengyouhui.utils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayerState {
    public static String streamUrl;
    public static boolean isPlaying = false;
    public static boolean isMuted = false;
    public static int playPosition = 0;
    public static TXCloudVideoView videoView;
    public static int bufferSize = 0;
}
