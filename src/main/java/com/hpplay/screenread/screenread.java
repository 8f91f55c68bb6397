package com.hpplay.screenread;

/**
 * Stand-in for the native screen reader used to mirror on API 19/20 without screen capture (a native
 * H.264 engine, not part of this build): open answers -1, so the caller ends that mirror path.
 */
public class screenread {
    private static screenread instance;

    public static synchronized screenread getInstance() {
        if (instance == null) {
            instance = new screenread();
        }
        return instance;
    }

    public int open(int frameRate, int width, int height, int bitRate, int iFrameInterval) {
        return -1;
    }

    public int read(byte[] buffer, int size) {
        return -1;
    }

    public void close() {
    }
}
