/*
 * Keeps one shared connection to the chosen cast device's Lelink port and turns it into a reverse
 * event channel. setCastDevice and setDeviceCallback store the device, session and callbacks, and
 * create a task while no live stream exists. initSocket opens the socket, sends POST /reverse and
 * reads its reply on the calling thread, then hands GET /app_scrub to a ReversedReadTask, which
 * writes it and keeps reading device messages on the same streams. closeSocket resets the state
 * and closes the streams; release also drops the callbacks and the singleton.
 */
package com.hpplay.link;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.TransportCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class ReversedControl {
    private static ReversedControl instance;

    /**
     * Shared with ReversedReadTask, which reads device messages from it; closeSocket sets it to
     * null.
     */
    InputStream inputStream;

    /**
     * A non-null outputStream is what initSocket and both setters take as an open connection.
     */
    OutputStream outputStream;
    private Socket socket;

    /**
     * 1 once ReversedReadTask has written its request and is reading; -1 after closeSocket or a
     * failure. The read loop runs only while the value is above 0.
     */
    int state = -1;
    String sessionId;
    private CastDeviceInfo deviceInfo;
    CastDeviceCallback deviceCallback;
    TransportCallBack transportCallback;
    ConnectStateCallback connectStateCallback;
    /**
     * Set true by the read task and false by closeSocket; the read task reports a disconnect only
     * while this is still true.
     */
    boolean connected;

    /**
     * Static so the read task can check urlID events against it; those events reach deviceCallback
     * only when their text contains this value.
     */
    static String playSession;

    /**
     * Synchronized so concurrent calls cannot open two sockets; it returns at once when no device
     * is set, the port is below 1 or a stream already exists.
     */
    final synchronized void initSocket() {
        CastLog.info("HpplayLinkReversedControl", "initSocket");

        try {
            if (this.deviceInfo == null || this.deviceInfo.getLelinkPort() < 1 || this.outputStream != null)
                return;
            CastLog.debug("HpplayLinkReversedControl", this.deviceInfo.getLelinkPort() + "~~~~~~initSocket~~~~~~~" + (this.outputStream == null));
            CastLog.debug("HpplayLinkReversedControl", "~~~~~~initSocket~~~~~~111~" + this.deviceInfo.getLelinkPort());
            this.socket = new Socket();
            this.socket.setReceiveBufferSize(16384);
            // Connect waits at most 5000 ms. The reverse request must come first, because it reads
            // its reply on this thread before the read task takes over the input stream.
            this.socket.connect(new InetSocketAddress(this.deviceInfo.getDeviceIp(), this.deviceInfo.getLelinkPort()), 5000);
            this.socket.setReuseAddress(true);
            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
            CastLog.debug("HpplayLinkReversedControl", "~~~~~~initSocket~~~~~~222~" + this.deviceInfo.getLelinkPort());
            sendReverseRequest();
            sendAppScrub();
            reportConnected();
        } catch (Exception e) {
            // The failed streams are closed first so the retry's new socket replaces them.
            closeSocket();
            // one retry without the receive buffer size
            try {
                CastLog.debug("HpplayLinkReversedControl", "~~~~~~initSocket~ IOException~~~~~~");
                if (this.deviceInfo == null || this.deviceInfo.getLelinkPort() < 1) {
                    return;
                }
                this.socket = new Socket();
                this.socket.connect(new InetSocketAddress(this.deviceInfo.getDeviceIp(), this.deviceInfo.getLelinkPort()), 5000);
                this.socket.setReuseAddress(true);
                this.inputStream = this.socket.getInputStream();
                this.outputStream = this.socket.getOutputStream();
                sendReverseRequest();
                sendAppScrub();
                reportConnected();
            } catch (Exception e1) {
                // A failed retry is reported as a connect error.
                if (this.connectStateCallback != null)
                    this.connectStateCallback.onConnectError();
                e1.printStackTrace();

            }
            e.printStackTrace();
        }
    }

    /**
     * The registered callback takes priority; without one, the connect broadcast is sent instead.
     */
    private void reportConnected() {
        if (this.connectStateCallback != null) {
            this.connectStateCallback.onConnected();
            CastLog.info("HpplayLinkReversedControl", "mConnetStateCallBack.onConnected");
        } else {
            CastState.sendBroadcast("com.hpplay.happycast.connect");
        }
    }

    /**
     * Writes the upgrade request with an empty body and blocks for one read of up to 2048 bytes;
     * initSocket does not use the returned reply.
     */
    private byte[] sendReverseRequest() {
        StringBuffer sb = new StringBuffer();
        sb.append("POST /reverse HTTP/1.1\r\n");
        sb.append("Upgrade: PTTH/1.0\r\n");
        sb.append("Connection: Upgrade\r\n");
        sb.append("X-LeLink-Purpose: event\r\n");
        sb.append("Content-Length: 0\r\n");
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: " + this.sessionId + "\r\n");
        sb.append("LeLink-ET: 0");
        sb.append("\r\n");
        String requestBodyText = sb.toString();
        return sendAndReceive(requestBodyText.getBytes());
    }


    /**
     * The body is the fixed ReturnCode JSON, and every character is ASCII, so its String length
     * equals its byte count: 69, giving Content-Length: 69.
     */
    private void sendAppScrub() {
        StringBuffer sb = new StringBuffer();
        String params = buildReturnCodeJson(null, null, null, null);
        sb.append("GET /app_scrub HTTP/1.1\r\n");
        sb.append("User-Agent: HappyCast3,1\r\n");
        sb.append("X-LeLink-Session-ID: " + this.sessionId + "\r\n");
        sb.append("Content-Length: " + params.length() + "\r\n");
        sb.append("\r\n");
        sb.append(params);
        CastLog.debug("HpplayLinkReversedControl", sb.toString());
        sendHttpRequest(sb);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Setting state -1 first ends the read loop at its next check. Each stream is set to null only
     * if its close succeeds.
     */
    public void closeSocket() {
        try {
            this.state = -1;
            this.connected = false;

            CastLog.debug("HpplayLinkReversedControl", "~~~~~~colseLeReversed~~~~~~~");
            if (this.outputStream != null) {
                CastLog.debug("HpplayLinkReversedControl", "~~~~~~colseLeReversed~~~111~~~~");
                try {
                    this.outputStream.close();
                    this.outputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                    this.inputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (this.socket != null) {
                try {
                    this.socket.close();
                    this.socket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        CastLog.debug("HpplayLinkReversedControl", "~~~~~~releaseLeReversed~~~~~~~");
        closeSocket();
        this.deviceCallback = null;
        this.connectStateCallback = null;
        instance = null;
    }

    /**
     * Creates the instance on first use; after release, the next call builds a fresh object.
     */
    public static synchronized ReversedControl getInstance() {
        if (instance == null) {
            instance = new ReversedControl();
        }
        return instance;
    }

    public void setPlaySession(String playSession) {
        ReversedControl.playSession = playSession;
        CastLog.warn("HpplayLinkReversedControl", "playSession----" + playSession);
    }

    /**
     * Stores the device, session and callback, then creates a CastDeviceTask unless a stream
     * exists and state is 1. When already connected, the new values are only stored.
     */
    public void setCastDevice(CastDeviceInfo deviceInfo, String sessionId, ConnectStateCallback callBack) {
        this.sessionId = sessionId;
        this.deviceInfo = deviceInfo;
        this.connectStateCallback = null;
        this.connectStateCallback = callBack;
        if (this.outputStream == null || this.state != 1) {
            CastLog.debug("HpplayLinkReversedControl~~~~~~~~setCastDevice~~~~~", "~~~~~~111111111~~~~~~~");
            new CastDeviceTask(this, null, 0);
            return;
        }
    }

    /**
     * Replaces the device callback; a DeviceCallbackTask is created under the same not-connected
     * condition as in setCastDevice.
     */
    public void setDeviceCallback(CastDeviceCallback callBack) {
        CastLog.debug("HpplayLinkReversedControl", (outputStream != null) + "~~~~~~initSocket~~~~~~~" + this.state);
        this.deviceCallback = callBack;
        if (this.outputStream == null || this.state != 1) {
            CastLog.debug("HpplayLinkReversedControl~~~~~~~~castDeviceCallback~~~~~", "~~~~~~111111111~~~~~~~");
            new DeviceCallbackTask(this, null, 0);
            return;
        }
    }

    public void setTransportCallback(TransportCallBack callBack) {
        this.transportCallback = callBack;
    }

    private void sendHttpRequest(StringBuffer sb) {
        new ReversedReadTask(this, null, 0, sb);
    }

    /**
     * The result depends on no argument: it is always the same ReturnCode object shown here.
     */
    private String buildReturnCodeJson(String controlParams, String controlKey, String screecDate, String urlId) {
        JSONObject object = new JSONObject();
        try {
            object.put("source", "7");
            object.put("para", "ReturnCode");
            object.put("para_type", "int");
            object.put("para_value", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Makes one write and at most one read into a new 2048-byte buffer, so any longer reply stays
     * in the stream. An IOException closes the socket and is rethrown unchecked.
     */
    private byte[] sendAndReceive(byte[] bodyData) {
        byte[] data = new byte[2048];
        try {
            if (this.outputStream != null) {
                this.outputStream.write(bodyData);
            }
            if (this.inputStream != null) {
                this.inputStream.read(data);
            }
        } catch (IOException e) {
            CastLog.warn("HpplayLinkReversedControl", "----sendData---IOException---");
            closeSocket();
            e.printStackTrace();
            // initSocket handles the failure and makes its single retry.
            throw new IllegalStateException(e);
        }
        return data;
    }
}
