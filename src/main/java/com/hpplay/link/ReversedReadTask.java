/*
 * Sends one request on ReversedControl's open streams, then stays on the connection as its reader.
 * After writing, it marks the control connected and loops, reading up to 16384 bytes at a time and
 * dispatching on the text. Heartbeats get a fixed 200 OK reply and /event messages are parsed as
 * plist dicts for deviceCallback. An occupy message reports the device busy and closes;
 * TransportData bodies go to transportCallback, decrypted first when CastState marks transport as
 * encrypted. When the loop ends or fails, the finally block reports any pending disconnect and
 * closes the socket.
 */
package com.hpplay.link;

import com.hpplay.auth.KeyVerifier;
import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;
import com.hpplay.util.CryptoUtil;
import com.hpplay.util.PlistParser;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.ExecuteTask;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.json.JSONObject;

class ReversedReadTask extends ExecuteTask {
    final ReversedControl control;
    final StringBuffer requestBuffer;

    ReversedReadTask(ReversedControl reversedControl, ExecuteResultCallBack callBack, int index, StringBuffer sb) {
        super(callBack, index);
        this.control = reversedControl;
        this.requestBuffer = sb;
    }

    @Override
    public Object execute() {
        CastLog.debug("HpplayLinkReversedControl", (this.control.inputStream == null) + "-------~~~");
        // The buffer is zeroed before each read, so trim() on the decoded text drops the unused
        // tail of zero bytes left by a shorter message.
        byte[] data = new byte[16384];
        try {
            if (this.control.outputStream != null) {
                this.control.outputStream.write(this.requestBuffer.toString().getBytes());
            }
            // State 1 and connected are set even when outputStream was null and nothing was
            // written.
            this.control.state = 1;
            this.control.connected = true;
            // reply sent back for every heartbeat message
            StringBuffer sb = new StringBuffer();
            sb.append("HTTP/1.1 200 OK\r\n");
            sb.append("Upgrade: PTTH/1.0\r\n");
            sb.append("Connection: Upgrade\r\n");
            sb.append("X-LeLink-Purpose: event\r\n");
            sb.append("Content-Length: 0\r\n");
            sb.append("User-Agent: HappyCast3,1\r\n");
            sb.append("X-LeLink-Session-ID: " + this.control.sessionId + "\r\n");
            try {
                // If reading KeyVerifier.channel throws, the header is left out and the heartbeat
                // reply is still built.
                sb.append("Mobile-Devices-Channel: " + KeyVerifier.channel + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append("\r\n");
            while (this.control.state > 0) {
                Arrays.fill(data, (byte) 0);
                if (this.control.inputStream != null) {
                    // The byte count is not used: a message is whatever one read returned. At end
                    // of stream, read returns -1 and the buffer stays zeroed, so content is empty
                    // and state becomes -1, ending the loop after this pass.
                    this.control.inputStream.read(data);
                    String content = new String(data).trim();
                    if (content == null || "".equals(content)) {
                        this.control.state = -1;
                    }
                    // The checks are ordered, so a chunk that contains both heartbat and /event is
                    // answered only as a heartbeat.
                    if (content.contains("heartbat")) {
                        if (this.control.outputStream != null) {
                            this.control.outputStream.write(sb.toString().getBytes());
                            this.control.outputStream.flush();
                        }
                    } else if (content.contains("/event")) {
                        // Events with urlID are forwarded only when playSession is set and appears
                        // in the text; events without urlID are forwarded whenever a callback
                        // exists.
                        if (content.contains("urlID")) {
                            if (ReversedControl.playSession != null && content.contains(ReversedControl.playSession) && this.control.deviceCallback != null) {
                                String[] eventString = content.split("<dict>\r\n")[1].split("</dict>\r\n");
                                // The flag passed to PlistParser.parse is true only when the dict
                                // text contains media_completion.
                                if (eventString[0] != null && eventString[0].contains("media_completion")) {
                                    this.control.deviceCallback.onDeviceCallback(PlistParser.parse(new ByteArrayInputStream(eventString[0].getBytes()), true));
                                } else {
                                    this.control.deviceCallback.onDeviceCallback(PlistParser.parse(new ByteArrayInputStream(eventString[0].getBytes()), false));
                                }
                            }
                        } else if (this.control.deviceCallback != null) {
                            String[] eventString = content.split("<dict>\r\n")[1].split("</dict>\r\n");
                            if (eventString[0] != null && eventString[0].contains("media_completion")) {
                                this.control.deviceCallback.onDeviceCallback(PlistParser.parse(new ByteArrayInputStream(eventString[0].getBytes()), true));
                            } else {
                                this.control.deviceCallback.onDeviceCallback(PlistParser.parse(new ByteArrayInputStream(eventString[0].getBytes()), false));
                            }
                        }
                    } else if (content.contains("occupy")) {
                        // Busy is reported to the callback, or broadcast with code 3 when there is
                        // none. closeSocket then clears connected, so the finally block does not
                        // also report a disconnect.
                        this.control.state = -1;
                        CastLog.debug("HpplayLinkReversedControl", "~~~~~~HPPLAY_LINK_DISCONNECT~~~~~~~3");
                        try {
                            if (this.control.connectStateCallback != null) {
                                this.control.connectStateCallback.onConnectionBusy();
                            } else {
                                CastState.sendBroadcastWithCode("com.hpplay.revers.link.close", 3);
                            }
                        } catch (Exception e) {
                            CastLog.warn("~~~~~~", e.toString());
                        }
                        this.control.closeSocket();
                    } else if (content.contains("TransportData")) {
                        if (this.control.transportCallback != null) {
                            String message;
                            if (CastState.transportEncrypted) {
                                // Encrypted data comes as a JSON body whose data field is
                                // decrypted with CastState's key and IV. A failure skips the
                                // callback, and the log shows message as far as it got.
                                message = bodyOf(content);
                                try {
                                    JSONObject jSONObject = new JSONObject(message);
                                    message = jSONObject.optString("data");
                                    message = CryptoUtil.decrypt(CastState.cipherKey, message, CastState.cipherIv);
                                    this.control.transportCallback.onTransportData(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CastLog.info("HpplayLinkReversedControl", message);
                            } else {
                                // Plain mode forwards the text after the first blank line, or an
                                // empty string if there is none.
                                this.control.transportCallback.onTransportData(bodyOf(content));
                                CastLog.info("HpplayLinkReversedControl", bodyOf(content));
                            }
                        }
                    } else if (content.contains("453")) {
                    }
                }
            }
        } catch (Exception e) {
            this.control.state = -1;
            e.printStackTrace();
        } finally {
            CastLog.debug("HpplayLinkReversedControl", "~~~~~~HPPLAY_LINK_DISCONNECT~~~~~~~");
            // A disconnect is reported at most once, and only if the connection was still marked
            // connected; the callback takes priority over the broadcast.
            if (this.control.state == -1 && this.control.connected) {
                if (this.control.connectStateCallback == null) {
                    CastState.sendBroadcast("com.hpplay.happycast.disconnect");
                } else {
                    this.control.connectStateCallback.onDisConnect();
                }
            }
            this.control.closeSocket();
        }
        return null;
    }

    /**
     * Returns only the part between the first and second blank lines; for example,
     * A\r\n\r\nB\r\n\r\nC gives B.
     */
    private static String bodyOf(String content) {
        String[] parts = content.split("\r\n\r\n");
        return parts.length > 1 ? parts[1] : "";
    }

}
