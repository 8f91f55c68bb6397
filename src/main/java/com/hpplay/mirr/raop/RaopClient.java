package com.hpplay.mirr.raop;

import android.content.Context;

import com.hpplay.util.CastLog;

/**
 * Stand-in for the audio stream that goes with a mirror (an audio capture and streaming engine, not
 * part of this build): start and quit only mark the client running or stopped. The mirror video
 * does not depend on it.
 */
public class RaopClient {
    private final String host;
    private final int port;
    private volatile boolean running;

    public RaopClient(Context context, String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void start() {
        running = true;
        CastLog.info("RaopClient", "audio stream to " + host + ":" + port + " not sent (no audio engine)");
    }

    public void quit() {
        running = false;
    }
}
