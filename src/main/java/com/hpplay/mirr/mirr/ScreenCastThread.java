/*
 * Streams the phone screen to a network receiver as length-prefixed H.264 NAL units, each preceded
 * by a 128-byte little-endian header. run() first asks the receiver on its raop port for the
 * mirroring data port (openRtspStream), then opens the mirror socket and registers on it
 * (registerWithServer). Registration also fixes the video size, resets the AES cipher and decides
 * whether IDR slices are encrypted. Depending on the SDK level, frames then come from a
 * RootCastThread, from the native reader in VirtualDisplayKkThread, or from a MediaProjection
 * display feeding a surface-input MediaCodec that streamOutput drains. All these threads share the
 * socket streams, headerBuffer, nalLengthBuffer and cipher held here, and stopCasting tears them
 * all down.
 */
package com.hpplay.mirr.mirr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.ParcelFileDescriptor.AutoCloseInputStream;
import android.view.Surface;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.ClientInfo;
import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;
import com.hpplay.link.HpplayLinkControl;
import com.hpplay.mirr.capability.MirrorCapability;
import com.hpplay.mirr.plist.BinaryPlistParser;
import com.hpplay.mirr.plist.BinaryPlistWriter;
import com.hpplay.mirr.plist.PlistArray;
import com.hpplay.mirr.plist.PlistDict;
import com.hpplay.mirr.plist.PlistElement;
import com.hpplay.mirr.plist.PlistInteger;
import com.hpplay.mirr.raop.RaopClient;
import com.hpplay.screenread.screenread;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs one whole mirroring session on its own thread. Use a fresh instance for each session:
 * stopCasting nulls bufferInfo and the byte buffers that the streaming loops write through.
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class ScreenCastThread extends Thread {
    /**
     * Always true, so writeTimestamp never checks the header position and never throws
     * AssertionError.
     */
    private static final boolean ASSERTIONS_DISABLED = true;
    /**
     * Target bit rate in bits per second. It is passed unchanged to the MediaFormat bitrate key
     * and to the native reader.
     */
    private int bitrate;
    private CastDeviceInfo deviceInfo;
    private int dpi;
    /**
     * Defaults to 60. The constructor replaces it with the device refresh rate, with the fraction
     * dropped, whenever deviceInfo is non-null.
     */
    private int frameRate = 60;
    /**
     * Receiver display size. It starts from deviceInfo and registerWithServer overwrites it,
     * finally setting it equal to the video size.
     */
    private int displayWidth = 720;
    private int displayHeight = 1280;
    /**
     * Encoder output size, also written as floats into every header. registerWithServer chooses
     * it, and prepareEncoder resets it to the landscape phone size if its first attempt fails.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Physical phone screen size given to the constructor. It feeds the fallback and cap rules for
     * the video size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Shared stop flag checked by streamOutput through isStreamStopped. stopCasting sets it and
     * nothing clears it again.
     */
    private AtomicBoolean stopRequested = new AtomicBoolean(false);
    /**
     * Reused for every dequeueOutputBuffer call. Its offset and size bound the frame that is sent.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Connection to the receiver's mirror port. Its descriptor backs inputStream and outputStream,
     * so the output stream can hand out a FileChannel for gathering writes.
     */
    private Socket mirrorSocket = null;
    private ParcelFileDescriptor mirrorFd;
    private AutoCloseInputStream inputStream;
    private FileOutputStream outputStream;
    /**
     * 128-byte little-endian header that is sent whole before every packet. Each sender rewrites
     * only the leading bytes, so the layout values that writeFrameHeader puts at bytes 24 to 71
     * ride along with every later packet.
     */
    private ByteBuffer headerBuffer;
    /**
     * Holds the 4-byte big-endian NAL length that takes the place of each Annex B start code on
     * the wire.
     */
    private ByteBuffer nalLengthBuffer;
    private MediaCodec encoder;
    private Surface inputSurface;
    private ProjectionDisplayThread projectionThread;
    private DisplayManager displayManager;
    private EncoderThread encoderThread;
    private VirtualDisplayKkThread virtualDisplayThread;
    /**
     * Written by VirtualDisplayCallback and ProjectionCallback. startStreaming waits for it to
     * become true before draining the encoder.
     */
    private volatile boolean displayResumed = false;
    /**
     * openRtspStream sets this just before returning 0. run polls it before reading the mirror
     * port.
     */
    private volatile boolean portReady;
    private String deviceId = "";
    private String deviceName = "";
    /**
     * Set when the registration reply contains the text happycast anywhere. It turns on encryption
     * of IDR slices in both streaming paths.
     */
    private boolean happycastServer = false;
    /**
     * Set when the socket connect fails, when registration fails or throws, or when the receiver
     * refuses with 403 or 453. run ends the session after registration if it is true.
     */
    private boolean serverBusy = false;
    /**
     * Set at the end of registerWithServer. It stays false after a 401 or 453 reply, and run keeps
     * polling it.
     */
    private volatile boolean registerComplete = false;
    /**
     * Native frame source, used only below Lollipop. VirtualDisplayKkThread opens and closes it,
     * and stopCasting closes it as well.
     */
    private screenread screenReader = screenread.getInstance();
    /**
     * The virtual display and media projection callbacks are delivered on this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new MirrorHandler(this);
    /**
     * Scratch space for IDR encryption in streamOutput. Mode 2 allocates 3 MiB once and reuses it;
     * mode 1 allocates new arrays for each IDR frame.
     */
    private ByteBuffer encryptBuffer;
    private byte[] frameBuffer;
    /**
     * AES in CBC mode without padding, built by initCipher on every registration. Successive
     * update calls continue one CBC chain across all encrypted frames of the session.
     */
    private Cipher cipher;
    /**
     * Started in run when root, either CastState flag or MirrorCapability allows it. run quits any
     * earlier one before starting it, and stopCasting quits it too.
     */
    private RaopClient raopClient;
    Context context;

    /**
     * Only stores settings and allocates the two header buffers; no network or codec work happens
     * before run. With a null deviceInfo the sizes stay 0 and run ends the session at once.
     */
    public ScreenCastThread(int bitrate, int dpi, Context context, CastDeviceInfo deviceInfo, int screenWidth, int screenHeight) {
        super("ScreenCast");
        this.deviceInfo = deviceInfo;
        if (deviceInfo != null) {
            this.videoWidth = deviceInfo.getWidth();
            this.videoHeight = deviceInfo.getHeight();
            this.frameRate = (int) deviceInfo.getRefreshRate();
        }
        this.bitrate = bitrate;
        this.dpi = dpi;
        this.context = context;
        // The NAL length prefix is big-endian, while the 128-byte packet header is little-endian.
        this.nalLengthBuffer = ByteBuffer.allocateDirect(4).order(ByteOrder.BIG_ENDIAN);
        this.headerBuffer = ByteBuffer.allocateDirect(128).order(ByteOrder.LITTLE_ENDIAN);
        this.displayResumed = false;
        this.displayWidth = this.videoWidth;
        this.displayHeight = this.videoHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // deviceId and deviceName are read from CastState once, here. Later changes in CastState
        // do not reach the request headers of this session.
        this.deviceId = CastState.deviceId;
        this.deviceName = CastState.deviceName;
        CastLog.info("ScreenCast",screenWidth + "x" + screenHeight+"*"+dpi+"@"+bitrate);
        // displayManager stays null when CastState disables it or below KitKat. EncoderThread
        // needs it, so only start that thread when this branch has run.
        if (!CastState.isDisplayManagerDisabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            }
        }
    }

    /**
     * Only logs. All resources are released by stopCasting, not here.
     */
    @Override
    protected void finalize() throws Throwable {
        CastLog.warn("ScreenCast", "~~~~finalize~~~~~quitCast");
    }

    @Override
    public void run() {
        try {
            // With no device there is nothing to connect to, so the disconnect broadcast ends the
            // session before any socket is opened.
            if (this.deviceInfo == null) {
                CastLog.debug("ScreenCast", "----CastDevice  null----");
                CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                return;
            }
            // openRtspStream returns 0 on success, 1 on failure or refusal, and 2 when a screen
            // code was requested. Only 1 ends the session here; after 2 the loop below keeps
            // waiting for portReady.
            if (openRtspStream(null) == 1) {
                CastLog.debug("ScreenCast", "----mirrorport  error----");
                CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                return;
            }
            // Polls every 100 ms. openRtspStream sets portReady before returning 0, so after a
            // normal reply this wait ends at once.
            while (!this.portReady) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            CastLog.debug("ScreenCast", "------getMirrorPort----~~" + this.deviceInfo.getMirrorPort());
            // A port below 1 means no usable data port came back, and the session ends before any
            // connect attempt.
            if (this.deviceInfo.getMirrorPort() < 1) {
                CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                return;
            }
            // The connect must come first. registerWithServer writes to the streams that
            // connectMirrorSocket creates, and skips its request when outputStream is null.
            connectMirrorSocket();
            registerWithServer(null);
            // After a 401 reply, registration only completes when registerWithServer runs again,
            // for example through replayAuthorization.
            while (!this.registerComplete) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            CastLog.info("ScreenCast", "isBserverusing=" + this.serverBusy);
            // serverBusy covers a failed connect, a 403 or 453 reply, and any exception thrown
            // during registration.
            if (this.serverBusy) {
                CastLog.debug("ScreenCast", "------------DISCONNECT_DEVICE----------2-");
                CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                return;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Stops any client or reader thread still held by this object before new ones are
            // created.
            if (this.raopClient != null) {
                this.raopClient.quit();
            }
            if (this.virtualDisplayThread != null) {
                this.virtualDisplayThread.requestStop();
            }
            int sdk_version = Build.VERSION.SDK_INT;
            // Below KitKat nothing is captured. The finally block also skips stopCasting at this
            // level.
            if (sdk_version < Build.VERSION_CODES.KITKAT) {
                return;
            } else if (CastState.hasRoot(this.context) || CastState.raopEnabled || MirrorCapability.isSupported() || CastState.supportsRaop(this.context)) {
                this.raopClient = new RaopClient(this.context, this.deviceInfo.getDeviceIp(), this.deviceInfo.getRaopPort());
                this.raopClient.start();
            }
            // A registered mirror callback replaces the connected broadcast, so listeners get one
            // or the other, never both.
            if (CastState.mirrorCallback != null) {
                CastState.mirrorCallback.onMirrorConnected();
            } else {
                CastState.sendBroadcast("com.hpplaysdk.happycast.mirrorsconnected");
            }
            // KitKat and KitKat watch have no MediaProjection. Capture runs in RootCastThread or
            // VirtualDisplayKkThread, and run returns while those threads keep using the socket.
            if (sdk_version == Build.VERSION_CODES.KITKAT_WATCH || sdk_version == Build.VERSION_CODES.KITKAT) {
                if (CastState.hasRoot(this.context)) {
                    new RootCastThread(this).start();
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The native reader is opened at a fixed 60 fps with an I-frame interval of 5,
                    // not at frameRate.
                    this.virtualDisplayThread = new VirtualDisplayKkThread(60, this.displayWidth, this.displayHeight, this.bitrate, 5);
                    this.virtualDisplayThread.start();
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                CastLog.info("ScreenCast", "Lollipop has none root request,igore");
                // Lollipop and later: ProjectionDisplayThread prepares the encoder and the virtual
                // display, while this thread drains the encoder in startStreaming.
                this.projectionThread = new ProjectionDisplayThread();
                this.projectionThread.start();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Blocks until streaming ends; the finally block then tears the session down.
                startStreaming(this.deviceId);
            }
        } finally {
            // Teardown runs only above KitKat watch. On KitKat the threads started above still
            // need the socket after run returns, and nothing here stops them.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                stopCasting();
            }
        }
    }

    /**
     * Alternative capture path built on a DisplayManager virtual display. It owns its own encoder
     * sized to displayWidth by displayHeight, publishes that encoder's surface through the outer
     * inputSurface field, and drains the output with streamOutput in mode 1. startEncoderThread
     * and stopEncoderThread start and stop it.
     */
    public final class EncoderThread extends Thread {
        private final int height;
        private final int width;
        private final int dpi;
        /**
         * isStreamStopped reads this live while streamOutput runs on this thread.
         */
        private volatile boolean stopRequested;

        public EncoderThread(int width, int height, int dpi) {
            this.width = width;
            this.height = height;
            this.dpi = dpi;
        }

        public void requestStop() {
            this.stopRequested = true;
        }

        @Override
        public void run() {
            // Same settings as prepareEncoder: surface input, the outer bitrate and frameRate, and
            // a key frame every 5 seconds.
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger("bitrate", ScreenCastThread.this.bitrate);
            format.setInteger("frame-rate", ScreenCastThread.this.frameRate);
            format.setInteger("i-frame-interval", 5);
            MediaCodec encoder = null;
            try {
                encoder = MediaCodec.createEncoderByType("video/avc");
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // The surface is stored on the outer object and replaces whatever prepareEncoder
                // put there.
                ScreenCastThread.this.inputSurface = encoder.createInputSurface();
                encoder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

            VirtualDisplay display = null;
            try {
                // A public virtual display mirrors the screen onto the encoder surface. If the
                // platform refuses it with a SecurityException, the catch below takes over.
                display = ScreenCastThread.this.displayManager.createVirtualDisplay("Happyplay Display", this.width, this.height, this.dpi, ScreenCastThread.this.inputSurface, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC);
            } catch (SecurityException e) {
                e.printStackTrace();
                // Fallback: a presentation display is created and DisplayFallbackThread is started
                // with this thread. Then this thread's encoder and display are shut down and it
                // returns without streaming anything.
                display = ScreenCastThread.this.displayManager.createVirtualDisplay("Happyplay Display", this.width, this.height, this.dpi, ScreenCastThread.this.inputSurface, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
                DisplayFallbackThread p = new DisplayFallbackThread(this);
                p.start();
                encoder.signalEndOfInputStream();
                CastLog.info("mc44","signalEndOfInputStream");
                encoder.stop();
                CastLog.info("mc44","stop");
                encoder.release();
                if (display != null) {
                    display.release();
                }
                return;
            }
            if (display != null) {
                try {
                    // Passes its own flag by value. The loop still sees later requestStop calls,
                    // because isStreamStopped reads the field of the current EncoderThread.
                    ScreenCastThread.this.streamOutput(encoder, this.stopRequested, 1);
                } catch (Exception e) {
                    CastLog.warn("ScreenCast", "~~~~stream~~~~~" + e.toString());
                    CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                }
                display.release();
                CastLog.info("mc44","release");
            }
            if (encoder != null) {
                // End of stream is signalled before stop and release, including after streamOutput
                // has returned because of an error.
                encoder.signalEndOfInputStream();
                CastLog.info("mc44","signalEndOfInputStream");
                encoder.stop();
                CastLog.info("mc44","stop");
                encoder.release();
            }
        }
    }

    /**
     * Encrypts in place when input and output are the same array. It returns the number of bytes
     * produced, or -1 on any cipher error. Callers do not check the result, so the frame is sent
     * either way.
     */
    private int encryptFrame(byte[] input, int inputOffset, int length, byte[] output, int outputOffset) {
        try {
            return this.cipher.update(input, inputOffset, length, output, outputOffset);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Drops the buffers used by the streaming loops. Afterwards streamOutput cannot run on this
     * object, because bufferInfo is null. From KitKat watch up both header buffers are nulled;
     * below that they are only cleared and kept. VirtualDisplayKkThread recreates headerBuffer
     * when it finds it null.
     */
    private void clearBuffers() {
        try {
            this.frameBuffer = null;
            this.bufferInfo = null;
            if (this.encryptBuffer != null) {
                this.encryptBuffer.clear();
                this.encryptBuffer = null;
            }
            if (this.headerBuffer != null) {
                this.headerBuffer.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    this.headerBuffer = null;
                }
            }
            if (this.nalLengthBuffer != null) {
                this.nalLengthBuffer.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    this.nalLengthBuffer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any earlier encoder, then configures a surface-input H.264 encoder at videoWidth by
     * videoHeight. If any step fails, it retries once at the phone size. If that also fails, it
     * reports failure through the callback and a broadcast without throwing.
     */
    private void prepareEncoder() throws IOException {
        releaseEncoder();
        boolean fail = false;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.videoWidth, this.videoHeight);
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger("bitrate", this.bitrate);
        format.setInteger("frame-rate", this.frameRate);
        format.setInteger("i-frame-interval", 5);
        CastLog.debug("ScreenCast","created video format: " + format);
        try {
            this.encoder = MediaCodec.createEncoderByType("video/avc");
            this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.inputSurface = this.encoder.createInputSurface();
            CastLog.debug("ScreenCast","created input surface: " + this.inputSurface);
            this.encoder.start();
        } catch (Exception e) {
            fail = true;
            CastLog.info("ScreenCast","prepareEncoder error:" + e.toString());
        }
        if (fail) {
            // retry with the screen size
            try {
                // Landscape order: the larger side becomes the width. A 1080x2340 screen gives a
                // 2340x1080 video, and that size also goes into every later header.
                if (this.screenHeight > this.screenWidth) {
                    this.videoWidth = this.screenHeight;
                    this.videoHeight = this.screenWidth;
                } else {
                    this.videoWidth = this.screenWidth;
                    this.videoHeight = this.screenHeight;
                }
                format = MediaFormat.createVideoFormat("video/avc", this.videoWidth, this.videoHeight);
                format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger("bitrate", this.bitrate);
                format.setInteger("frame-rate", this.frameRate);
                format.setInteger("i-frame-interval", 5);
                CastLog.debug("ScreenCast","created video format: " + format);
                this.encoder = MediaCodec.createEncoderByType("video/avc");
                this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                this.inputSurface = this.encoder.createInputSurface();
                CastLog.debug("ScreenCast","created input surface: " + this.inputSurface);
                this.encoder.start();
                fail = false;
            } catch (Exception e) {
                fail = true;
                CastLog.info("ScreenCast","prepareEncoder error2:" + e.toString());
            }
        }
        // Failure is reported rather than thrown, so ProjectionDisplayThread still goes on to
        // create its virtual display.
        if (fail) {
            if (CastState.mirrorCallback != null) {
                CastState.mirrorCallback.onMirrorFailed();
            }
            CastState.sendBroadcast("com.hpplaysdk.happycast.connectfail");
        }
    }

    /**
     * Synchronized, so the null check and the final null assignment cannot interleave between
     * stopCasting and prepareEncoder. flush, stop and release each have their own try, so a
     * failure in one still lets the later ones run.
     */
    private synchronized void releaseEncoder() {
        CastLog.debug("ScreenCast","~~~~~~~Encoder~~~~~~~release~~~~~~~~");
        if (this.encoder != null) {
            try {
                this.encoder.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.encoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.encoder = null;
        }
    }

    /**
     * Closes output, input and socket, in that order. A stream whose close throws keeps its field
     * non-null. stopCasting has usually closed the shared descriptor already, so errors here are
     * only logged.
     */
    private void closeStreams() {
        if (this.outputStream != null) {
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
        if (this.mirrorSocket != null) {
            try {
                this.mirrorSocket.close();
                this.mirrorSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the binary plist body of the POST /stream request sent before the first frame.
     * deviceId is the Wi-Fi MAC with its colons removed, read as a hex number, and the other
     * scalar values are fixed. fpsInfo and timestampInfo are arrays of dicts, each holding only a
     * name.
     */
    private PlistDict buildStreamInfo() {
        PlistDict rootDict = new PlistDict();
        WifiManager wifiMgr = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // Without colons a MAC is 12 hex digits, which fits in a long for parseLong with radix 16.
        String macAddress = wifiMgr.getConnectionInfo().getMacAddress().replace(":", "");
        rootDict.put("deviceId", Long.parseLong(macAddress, 16));
        rootDict.put("latencyMs", (long) 90);
        rootDict.put("sessionID", (long) 12345678);
        rootDict.put("version", "150.33");
        PlistArray fpsInfo = new PlistArray(new PlistElement[]{
                buildNamedDict("SubS"),
                buildNamedDict("B4En"),
                buildNamedDict("EnDp"),
                buildNamedDict("IdEn"),
                buildNamedDict("IdDp"),
                buildNamedDict("EQDp"),
                buildNamedDict("QueF"),
                buildNamedDict("Sent")
        });
        rootDict.put("fpsInfo", fpsInfo);
        PlistArray plistArray = new PlistArray(new PlistElement[]{
                buildNamedDict("SubSu"),
                buildNamedDict("BePxT"),
                buildNamedDict("AfPxT"),
                buildNamedDict("BefEn"),
                buildNamedDict("EmEnc"),
                buildNamedDict("QueFr"),
                buildNamedDict("SndFr")
        });
        rootDict.put("timestampInfo", plistArray);
        return rootDict;
    }

    private PlistDict buildNamedDict(String name) {
        PlistDict dict = new PlistDict();
        dict.put("name", name);
        return dict;
    }

    /**
     * Fits the video aspect ratio inside the display size, centres it, and writes a 72-byte layout
     * block into headerBuffer without sending it. Later packet writers rewrite only the first 24
     * bytes or fewer, so bytes 24 to 71 go out unchanged with every following header.
     */
    private void writeFrameHeader() {
        int height;
        int width;
        float screenProportion = ((float) this.displayWidth) / ((float) this.displayHeight);
        float videoProportion = ((float) this.videoWidth) / ((float) this.videoHeight);
        CastLog.info("ScreenCast","screenProportion=" + screenProportion + ",videoProportion=" + videoProportion);
        // Example: a 1280x720 display (1.78) with a 1440x720 video (2.0). The display is narrower,
        // so width stays 1280, height becomes 640, x is 0 and y is 40. After registerWithServer
        // both sizes are equal, which gives x = y = 0.
        if (screenProportion > videoProportion) {
            height = this.displayHeight;
            width = (int) (videoProportion * ((float) height));
        } else {
            width = this.displayWidth;
            height = (int) (((float) width) / videoProportion);
        }
        int x = (this.displayWidth - width) / 2;
        int y = (this.displayHeight - height) / 2;
        // Offsets: an int at 0, shorts at 4 and 6, longs at 8 and 16, four ints from 24, six
        // floats from 40, and two ints at 64 and 68, 72 bytes in all.
        this.headerBuffer.position(0);
        this.headerBuffer.putInt(0);
        this.headerBuffer.putShort((short) 0);
        this.headerBuffer.putShort((short) 4);
        this.headerBuffer.putLong(0);
        this.headerBuffer.putLong(0);
        this.headerBuffer.putInt(0);
        this.headerBuffer.putInt(0);
        this.headerBuffer.putInt(0);
        this.headerBuffer.putInt(0);
        this.headerBuffer.putFloat((float) this.videoWidth);
        this.headerBuffer.putFloat((float) this.videoHeight);
        this.headerBuffer.putFloat((float) x);
        this.headerBuffer.putFloat((float) y);
        this.headerBuffer.putFloat((float) width);
        this.headerBuffer.putFloat((float) height);
        this.headerBuffer.putInt(0);
        this.headerBuffer.putInt(0);
        CastLog.info("ScreenCast","addmHeaderBits:" + x + "," + y + "," + width + "," + height);
    }

    /**
     * Asks any running EncoderThread to stop before starting a new one. The old thread only exits
     * at its next loop check. The new thread is sized to the display, not the video.
     */
    final void startEncoderThread() {
        stopEncoderThread();
        this.encoderThread = new EncoderThread(this.displayWidth, this.displayHeight, this.dpi);
        this.encoderThread.start();
    }

    /**
     * Only sets the flag and drops the reference; it does not wait for the thread to end.
     */
    private void stopEncoderThread() {
        if (this.encoderThread != null) {
            this.encoderThread.requestStop();
            this.encoderThread = null;
        }
    }

    /**
     * Does nothing when there is no device, the mirror port is negative, or a socket already
     * exists. It connects with a 5 s timeout and ranks bandwidth over latency over connection
     * time. Wrapping the socket in a ParcelFileDescriptor makes the output a FileOutputStream,
     * whose FileChannel takes the gathering writes used for a header plus its payload. A failure
     * marks the server busy and calls onMirrorFailed.
     */
    public synchronized void connectMirrorSocket() {
        if (!(this.deviceInfo == null || this.deviceInfo.getMirrorPort() <= -1 || this.mirrorSocket != null)) {
            try {
                this.mirrorSocket = new Socket();
                CastLog.debug("ScreenCast","~~~~~connect~~~~~~~~~" + this.deviceInfo.getMirrorPort());
                this.mirrorSocket.connect(new InetSocketAddress(this.deviceInfo.getDeviceIp(), this.deviceInfo.getMirrorPort()), 5000);
                this.mirrorSocket.setPerformancePreferences(1, 2, 3);
                this.mirrorFd = ParcelFileDescriptor.fromSocket(this.mirrorSocket);
                this.inputStream = new AutoCloseInputStream(this.mirrorFd);
                this.outputStream = new FileOutputStream(this.mirrorFd.getFileDescriptor());
            } catch (IOException e) {
                this.serverBusy = true;
                if (CastState.mirrorCallback != null) {
                    CastState.mirrorCallback.onMirrorFailed();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies and clears the mirror callback first, so it gets onMirrorDisconnected at most once.
     * It then stops the client and capture threads and sets stopRequested so streamOutput leaves
     * its loop. Only after that does it close the descriptor, the streams and the encoder and drop
     * the buffers.
     */
    public synchronized void stopCasting() {
        this.registerComplete = false;
        if (CastState.mirrorCallback != null) {
            CastState.mirrorCallback.onMirrorDisconnected();
            CastState.mirrorCallback = null;
        }
        CastLog.debug("ScreenCast","~~~~quit~~~");
        if (this.raopClient != null) {
            this.raopClient.quit();
            this.raopClient = null;
        }
        stopEncoderThread();
        if (this.projectionThread != null) {
            this.projectionThread.cleanup();
            this.projectionThread.releaseProjection();
        }
        // The native reader is closed only below Lollipop, the only levels where
        // VirtualDisplayKkThread opens it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && this.screenReader != null) {
            this.screenReader.close();
        }
        if (this.virtualDisplayThread != null) {
            this.virtualDisplayThread.requestStop();
        }
        this.stopRequested.set(true);
        if (this.mirrorFd != null) {
            try {
                this.mirrorFd.close();
                this.mirrorFd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        closeStreams();
        releaseEncoder();
        clearBuffers();
    }

    /**
     * Waits in 100 ms steps until VirtualDisplayCallback reports the display as resumed. The
     * display only exists after ProjectionDisplayThread has run prepareEncoder, so this.encoder
     * has been assigned by then. It then streams in mode 2 on the calling thread.
     */
    private void startStreaming(String authorization) {
        CastLog.info("ScreenCast","recordVirtualDisplay mResume=" + this.displayResumed);
        while (!this.displayResumed) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // stopRequested is read once here; later stop requests reach the loop through
            // isStreamStopped.
            streamOutput(this.encoder, this.stopRequested.get(), 2);
        } catch (Exception e) {
            CastLog.warn("ScreenCast","~~~~stream~~~~~" + e.toString());
            CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
        }
    }

    /**
     * Opens a short-lived connection to the raop port and sends a GET /stream RTSP request with
     * device headers. When CastState.clientInfo is set, the request also carries an XML plist
     * describing the client. It reads one reply of at most 2048 bytes: 453 refuses, 401 requests a
     * screen code, and otherwise the binary plist body supplies the data port, stored as the
     * mirror port. The connection is closed in finally on every path.
     */
    final int openRtspStream(String authorization) {
        Socket socket = null;
        AutoCloseInputStream ais = null;
        FileOutputStream socketOutputStream = null;
        try {
            socket = new Socket();
            // A missing device or a port below 1 returns 1 before connecting, and the unconnected
            // socket is still closed in finally.
            if (this.deviceInfo == null || this.deviceInfo.getRaopPort() < 1) {
                return 1;
            }
            socket.connect(new InetSocketAddress(this.deviceInfo.getDeviceIp(), this.deviceInfo.getRaopPort()), 5000);
            ParcelFileDescriptor pfd = ParcelFileDescriptor.fromSocket(socket);
            ais = new AutoCloseInputStream(pfd);
            socketOutputStream = new FileOutputStream(pfd.getFileDescriptor());
            // The Authorization line is empty unless a value is passed; run passes null.
            String auth = authorization != null ? "Authorization: " + authorization + "\r\n" : "";
            ClientInfo clientInfo = CastState.clientInfo;
            String xml = "";
            if (clientInfo != null) {
                xml = buildClientInfoPlist(clientInfo);
            }
            if (xml == null) {
                xml = "";
            }
            byte[] buf = new byte[2048];
            // Content-Length is the character count of the XML string.
            String request = "GET /stream RTSP/1.0\r\n" + "X-LeLink-Device-ID: " + this.deviceId + "\r\n" + "X-LeLink-Device-Name: " + this.deviceName + "\r\n" + "X-LeLink-ProtocolVersion: 0\r\n" + "X-LeLink-Client-Name: " + this.deviceInfo.getHpplayLinkName() + "\r\n" + auth + "Content-Length: " + xml.length() + "\r\n" + "Hpplay:happyplay\r\n" + "\r\n";
            if (xml.length() > 0) {
                request = request + xml;
            }
            socketOutputStream.write(request.getBytes());
            // A single read is taken as the whole reply. If the peer closes first, read returns -1
            // and the String constructor throws, which the catch turns into result 1.
            int len = ais.read(buf);
            String res = new String(buf, 0, len);
            CastLog.debug("ScreenCast","----" + res);
            // contains is applied to the whole reply text, headers and body alike.
            if (res.contains("453")) {
                this.serverBusy = true;
                if (this.mirrorSocket != null) {
                    try {
                        this.mirrorSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                CastState.sendBroadcast("com.hpplaysdk.happycast.connectoccupy");
                CastLog.debug("ScreenCast","--connectRefuse--");
                HpplayLinkControl.getInstance().connectRefuse(3);
                this.registerComplete = false;
                return 1;
            }
            // Returns 2 after handing a ReconnectOnCodeCallback to HpplayLinkControl; portReady
            // stays false.
            if (res.contains("401")) {
                HpplayLinkControl.getInstance().sendScreenCode(new ReconnectOnCodeCallback(this));
                return 2;
            }
            int dataPort;
            // The body starts after the first blank line. Example: len 300 with the blank line at
            // index 120 gives a 176-byte body (300 - 120 - 4). With no blank line the body is
            // empty and no port is read.
            int index = res.indexOf("\r\n\r\n");
            int bodyLength = index < 0 ? 0 : Math.max(len - index - 4, 0);
            byte[] msg = new byte[bodyLength];
            if (bodyLength > 0) {
                System.arraycopy(buf, index + 4, msg, 0, msg.length);
            }
            PlistDict plistDict = msg.length > 0 ? (PlistDict) BinaryPlistParser.parse(msg) : null;
            if (plistDict != null) {
                // Only streams[0] is read. A first stream without dataPort falls back to 7100. A
                // missing streams array or first entry gives 0, which leaves the mirror port
                // unchanged.
                PlistArray plistArray = (PlistArray) plistDict.get("streams");
                if (plistArray != null) {
                    PlistDict stream0 = (PlistDict) plistArray.get(0);
                    if (stream0 != null) {
                        PlistInteger dataPortValue = (PlistInteger) stream0.get("dataPort");
                        if (dataPortValue != null) {
                            dataPort = dataPortValue.intValue();
                        } else {
                            dataPort = 7100;
                        }
                    } else {
                        dataPort = 0;
                    }
                } else {
                    dataPort = 0;
                }
                if (dataPort != 0) {
                    this.deviceInfo.setMirrorPort(dataPort);
                    this.portReady = true;
                }
            }
            // portReady is set even when no port was found, so run goes on to check getMirrorPort
            // itself.
            this.portReady = true;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        } finally {
            if (ais != null) {
                try {
                    ais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socketOutputStream != null) {
                try {
                    socketOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Repeats registration with an Authorization header that CastState builds from the given
     * value. This is one way registration can complete after a 401.
     */
    final void replayAuthorization(String authorization) {
        CastLog.warn("---replayAuthorization---", "----------");
        registerWithServer(CastState.buildAuthorization(authorization));
    }

    /**
     * Sends GET /stream.xml on the mirror socket and reads one reply of at most 2048 bytes. Before
     * sending, it re-creates the cipher from the same text sent as User-Agent and the same
     * timestamp sent as Stream-Time, so every registration starts a fresh CBC chain.
     */
    @SuppressLint("SimpleDateFormat")
    private void registerWithServer(String authorization) {
        // A 14-digit local timestamp, from year down to second.
        String dateString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        initCipher(CastState.toKeyBytes("Happycast/1.0"), CastState.toKeyBytes(dateString));
        String authentic = "Content-Length: 0";
        if (authorization != null) {
            authentic = "Content-Length: 0" + "\r\n" + "Authorization: " + authorization;
        }
        try {
            byte[] buf = new byte[2048];
            String request = "GET /stream.xml HTTP/1.1\r\n" + "X-LeLink-Device-ID: " + this.deviceId + "\r\n" + "X-LeLink-Device-Name: " + this.deviceName + "\r\n" + "X-LeLink-ProtocolVersion: 0\r\n" + "X-LeLink-Client-Name: " + this.deviceInfo.getHpplayLinkName() + "\r\n" + "Stream-Time: " + dateString + "\r\n" + "User-Agent: Happycast/1.0\r\n" + "DeviceType: Android\r\n" + authentic + "\r\n" + "Hpplay:happyplay\r\n" + "\r\n";
            // When connecting failed, outputStream is null: the request is skipped and
            // registration completes, with serverBusy already set by connectMirrorSocket.
            if (this.outputStream != null) {
                this.outputStream.write(request.getBytes());
                this.outputStream.flush();
                int len = this.inputStream.read(buf);
                CastLog.info("ScreenCast","len=" + len + "\r\n");
                String res = new String(buf, 0, len);
                CastLog.info("ScreenCast","len=" + len + "\r\n" + res);
                String[] hpplayStatus = res.split("\r\n");
                if (hpplayStatus.length > 0) {
                    // Only the first line is checked for the status code, unlike openRtspStream.
                    if (hpplayStatus[0].contains("200")) {
                        this.serverBusy = false;
                        // The text happycast anywhere in the reply, header or body, turns on IDR
                        // encryption.
                        if (res.contains("happycast")) {
                            this.happycastServer = true;
                        }
                        int index = res.indexOf("\r\n\r\n");
                        int bodyLength = index < 0 ? 0 : Math.max(len - index - 4, 0);
                        byte[] msg = new byte[bodyLength];
                        if (bodyLength > 0) {
                            System.arraycopy(buf, index + 4, msg, 0, msg.length);
                        }
                        try {
                            PlistDict plistDict = msg.length > 0 ? (PlistDict) BinaryPlistParser.parse(msg) : null;
                            if (plistDict != null) {
                                // A missing width or height key throws inside this try. The error
                                // is only logged, and any size already assigned stays.
                                this.displayWidth = ((PlistInteger) plistDict.get("width")).intValue();
                                this.displayHeight = ((PlistInteger) plistDict.get("height")).intValue();
                                this.videoWidth = this.displayWidth;
                                this.videoHeight = this.displayHeight;
                                // Sizes are compared by their larger sides. A receiver bigger than
                                // the phone gets the phone size in landscape order. Otherwise a
                                // phone whose larger side is 1280 or 1920 gets 1280x720 or
                                // 1920x1080, and any other phone gets its own size. Example: a
                                // 1920x1080 receiver with a 720x1280 phone gives 1280x720; a
                                // 1280x720 receiver with a 1080x1920 phone gives 1920x1080.
                                int maxWH = this.displayHeight > this.displayWidth ? this.displayHeight : this.displayWidth;
                                int maxScreen = this.screenWidth > this.screenHeight ? this.screenWidth : this.screenHeight;
                                if (maxWH > maxScreen) {
                                    if (this.screenHeight > this.screenWidth) {
                                        this.videoWidth = this.screenHeight;
                                        this.videoHeight = this.screenWidth;
                                    } else {
                                        this.videoWidth = this.screenWidth;
                                        this.videoHeight = this.screenHeight;
                                    }
                                } else if (maxScreen != 1280) {
                                    if (maxScreen != 1920) {
                                        if (this.screenHeight > this.screenWidth) {
                                            this.videoWidth = this.screenHeight;
                                            this.videoHeight = this.screenWidth;
                                        } else {
                                            this.videoWidth = this.screenWidth;
                                            this.videoHeight = this.screenHeight;
                                        }
                                    } else {
                                        this.videoWidth = 1920;
                                        this.videoHeight = 1080;
                                    }
                                } else {
                                    this.videoWidth = 1280;
                                    this.videoHeight = 720;
                                }
                                // The cap applies only when both sides exceed 1920x1080. A
                                // 1080x2340 phone with a 1920x1080 receiver keeps 2340x1080,
                                // because its height is exactly 1080.
                                if (this.videoWidth > 1920 && this.videoHeight > 1080) {
                                    this.videoWidth = 1920;
                                    this.videoHeight = 1080;
                                }
                                // The display size is made equal to the video size, so
                                // writeFrameHeader later computes no borders.
                                this.displayWidth = this.videoWidth;
                                this.displayHeight = this.videoHeight;
                            }
                        } catch (Exception e) {
                            CastLog.warn("ScreenCast","Error during register" + e);
                        }
                    } else if (hpplayStatus[0].contains("401")) {
                        HpplayLinkControl.getInstance().sendScreenCode(new RegisterOnCodeCallback(this));
                        return;
                    } else if (hpplayStatus[0].contains("403")) {
                        this.serverBusy = true;
                        if (this.mirrorSocket != null) {
                            try {
                                this.mirrorSocket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        CastState.sendBroadcast("com.hpplaysdk.happycast.forbidden");
                    } else if (hpplayStatus[0].contains("453")) {
                        this.serverBusy = true;
                        if (this.mirrorSocket != null) {
                            try {
                                this.mirrorSocket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        CastState.sendBroadcast("com.hpplaysdk.happycast.connectoccupy");
                        CastLog.debug("ScreenCast","--connectRefuse--");
                        HpplayLinkControl.getInstance().connectRefuse(3);
                        this.registerComplete = false;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any error outside the inner try marks the server busy; registration still completes
            // below.
            this.serverBusy = true;
            e.printStackTrace();
        }
        this.registerComplete = true;
    }

    // writes the timestamp as seconds plus a 32-bit fraction
    private void writeTimestamp(long sinceBootMicroSeconds) {
        // Multiplying the microsecond remainder by 4294.967296 (2^32 / 10^6) scales it to a 32-bit
        // fraction. Example: 3,500,000 µs gives 3 whole seconds and a fraction of 2147483648.
        long stuffDoubleParts = (sinceBootMicroSeconds / 1000) / 1000;
        double moveSecondsIntoDecimalPlaceAndMaskLower16Bits = ((double) (sinceBootMicroSeconds % 1000000)) * 4294.967296d;
        long split1High = ((long) moveSecondsIntoDecimalPlaceAndMaskLower16Bits) & -1;
        // Callers leave the header at offset 8. The int cast keeps only the low 32 bits, so the
        // first int is the fraction and the second is the whole seconds. In the example the eight
        // little-endian bytes are 00 00 00 80 03 00 00 00.
        if (ASSERTIONS_DISABLED || this.headerBuffer.position() == 8) {
            this.headerBuffer.putInt((int) ((stuffDoubleParts << 32) | split1High));
            this.headerBuffer.putInt((int) stuffDoubleParts);
            return;
        }
        throw new AssertionError();
    }

    /**
     * Lets streamOutput serve both callers. On an EncoderThread that thread's own flag counts, and
     * every caller also stops on the shared stopRequested.
     */
    private boolean isStreamStopped() {
        Thread current = Thread.currentThread();
        if (current instanceof EncoderThread && ((EncoderThread) current).stopRequested) {
            return true;
        }
        return this.stopRequested.get();
    }

    /**
     * Drains encoder output until stopped or until a write fails. Mode 1 (EncoderThread) and mode
     * 2 (startStreaming) differ only in how IDR encryption buffers are allocated. On a format
     * change it sends the stream info, the layout block and a codec configuration record. After
     * that, each frame goes out as one gathering write of header, length and payload, with extra
     * short headers sent every one and every two seconds.
     */
    private void streamOutput(MediaCodec encoder, boolean stopRequested, int mode) {
        long beatTimer = System.currentTimeMillis();
        long streamTimer = beatTimer;
        // Legacy buffer-array API; the array is fetched again on INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        // Reused arrays for the gathering writes: header, length and payload for frames; header
        // and body for session packets.
        ByteBuffer[] frameByteBuffers = new ByteBuffer[3];
        ByteBuffer[] sessionByteBuffers = new ByteBuffer[2];
        while (!stopRequested && !isStreamStopped()) {
            // 33333 µs is about one frame period at 30 fps, so the timers below are checked at
            // least that often even when no frame arrives.
            int bufferIndex = encoder.dequeueOutputBuffer(this.bufferInfo, 33333);
            if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = encoder.getOutputFormat();
                CastLog.info("ScreenCast","output format changed.\n new format: " + newFormat.toString());
                try {
                    // Order on the wire: the stream info POST, a 100 ms pause, the layout block,
                    // then the codec configuration, all before the first frame.
                    byte[] sessionBytes = BinaryPlistWriter.toByteArray(buildStreamInfo());
                    String sessionHeader = "POST /stream HTTP/1.1\r\n" + "Content-Type: " + "application/octet-stream" + "\r\n" + "X-LeLink-Device-ID: " + this.deviceId + "\r\n" + "User-Agent: " + "AirPlay/150.33" + "\r\n" + "Content-Length: " + sessionBytes.length + "\r\n" + "\r\n";
                    // Sized with String.length, which equals the byte count only while the header
                    // text stays ASCII.
                    sessionByteBuffers[0] = ByteBuffer.allocate(sessionHeader.length());
                    sessionByteBuffers[0].put(sessionHeader.getBytes());
                    sessionByteBuffers[0].position(0);
                    sessionByteBuffers[1] = ByteBuffer.allocate(sessionBytes.length);
                    sessionByteBuffers[1].put(sessionBytes);
                    sessionByteBuffers[1].position(0);
                    if (this.outputStream != null && this.outputStream.getChannel().isOpen()) {
                        this.outputStream.getChannel().write(sessionByteBuffers);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Writes the layout block at bytes 24 to 71, which the configuration and frame
                    // headers below carry along.
                    writeFrameHeader();
                    try {
                        // avcC configuration record built from SPS and PPS
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(baos);
                        // csd-0 holds the SPS and csd-1 the PPS, each led by a 4-byte start code.
                        // duplicate leaves the positions of the format's own buffers untouched.
                        ByteBuffer csd0 = newFormat.getByteBuffer("csd-0");
                        int csd0Size = csd0.remaining();
                        byte[] csdArray0 = new byte[csd0Size];
                        csd0.duplicate().get(csdArray0);
                        ByteBuffer csd1 = newFormat.getByteBuffer("csd-1");
                        int csd1Size = csd1.remaining();
                        byte[] csdArray1 = new byte[csd1Size];
                        csd1.duplicate().get(csdArray1);
                        // Record layout per the H.264 file format: version 1, then profile,
                        // compatibility and level copied from SPS bytes 5 to 7. Next come 255 for
                        // 4-byte NAL lengths and 225 for one SPS, then the SPS length and bytes, a
                        // PPS count of 1, and the PPS length and bytes, with start codes dropped.
                        dos.write(1);
                        dos.write(csdArray0[5]);
                        dos.write(csdArray0[6]);
                        dos.write(csdArray0[7]);
                        dos.write(255);
                        dos.write(225);
                        int p0size = csd0Size - 4;
                        dos.writeShort(p0size);
                        dos.write(csdArray0, 4, p0size);
                        dos.write(1);
                        int p1size = csd1Size - 4;
                        dos.writeShort(p1size);
                        dos.write(csdArray1, 4, p1size);
                        dos.flush();
                        byte[] record = baos.toByteArray();
                        // Configuration header: record length at 0, 1 in the short at 4, 262 at 6,
                        // the timestamp at 8, and the video size as floats at 16 and 20. The full
                        // 128 bytes are sent ahead of the record.
                        this.headerBuffer.position(0);
                        this.headerBuffer.putInt(record.length);
                        this.headerBuffer.putShort((short) 1);
                        this.headerBuffer.putShort((short) 262);
                        writeTimestamp(System.nanoTime() / 1000);
                        this.headerBuffer.putFloat((float) this.videoWidth);
                        this.headerBuffer.putFloat((float) this.videoHeight);
                        this.headerBuffer.position(0);
                        // The limit is reset to capacity so all 128 bytes go out, whatever
                        // position the puts reached.
                        this.headerBuffer.limit(this.headerBuffer.capacity());
                        sessionByteBuffers[0] = this.headerBuffer;
                        sessionByteBuffers[1] = ByteBuffer.allocate(record.length);
                        sessionByteBuffers[1].put(record);
                        sessionByteBuffers[1].position(0);
                        if (this.outputStream != null && this.outputStream.getChannel().isOpen()) {
                            this.outputStream.getChannel().write(sessionByteBuffers);
                        }
                    } catch (IOException e) {
                        CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                        e.printStackTrace();
                        return;
                    }
                } catch (IOException e) {
                    CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                    e.printStackTrace();
                    return;
                }
            } else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (bufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (bufferIndex >= 0) {
                    ByteBuffer encoderOutputBuffer = encoderOutputBuffers[bufferIndex];
                    // Low bits of the byte after the 4-byte start code. 7 marks the SPS buffer
                    // that the encoder emits as codec config; the record above already carries it,
                    // so it is dropped.
                    byte nalByte = (byte) (encoderOutputBuffer.get(4) & 15);
                    if (nalByte == 7) {
                        CastLog.info("ScreenCast","sps pps len = " + this.bufferInfo.size);
                        encoderOutputBuffer.clear();
                        encoder.releaseOutputBuffer(bufferIndex, false);
                        continue;
                    } else {
                        // Frame header: bufferInfo.size at 0, 0 in the short at 4, 262 at 6, then
                        // the timestamp and the video size. The size counts exactly the 4-byte
                        // length plus the NAL payload that follow the header.
                        this.headerBuffer.position(0);
                        this.headerBuffer.putInt(this.bufferInfo.size);
                        this.headerBuffer.putShort((short) 0);
                        this.headerBuffer.putShort((short) 262);
                        writeTimestamp(System.nanoTime() / 1000);
                        this.headerBuffer.putFloat((float) this.videoWidth);
                        this.headerBuffer.putFloat((float) this.videoHeight);
                        this.headerBuffer.position(0);
                        this.headerBuffer.limit(this.headerBuffer.capacity());
                        ByteOrder originalByteOrder = encoderOutputBuffer.order();
                        encoderOutputBuffer.order(ByteOrder.BIG_ENDIAN);
                        // Reading the first int big-endian checks for the 00 00 00 01 start code
                        // and moves past it. Any other start ends the whole stream after releasing
                        // the buffer.
                        if (encoderOutputBuffer.getInt() != 1) {
                            CastLog.warn("ScreenCast","did not receive expected annex b mHeader");
                            encoderOutputBuffer.clear();
                            encoder.releaseOutputBuffer(bufferIndex, false);
                            return;
                        }
                        // The payload runs from just after the start code to offset + size.
                        encoderOutputBuffer.limit(this.bufferInfo.offset + this.bufferInfo.size);
                        encoderOutputBuffer.order(originalByteOrder);
                        // clear after putInt rewinds the 4-byte buffer so that the whole length is
                        // written.
                        this.nalLengthBuffer.clear();
                        this.nalLengthBuffer.putInt(this.bufferInfo.size - 4);
                        this.nalLengthBuffer.clear();
                        frameByteBuffers[0] = this.headerBuffer;
                        frameByteBuffers[1] = this.nalLengthBuffer;
                        // Only IDR slices (type 5) are encrypted, and only when happycastServer is
                        // set; every other unit is sent as it is.
                        if (!this.happycastServer) {
                            frameByteBuffers[2] = encoderOutputBuffer;
                        } else if (nalByte != 5) {
                            frameByteBuffers[2] = encoderOutputBuffer;
                        } else {
                            // IDR slices are encrypted for happycast receivers
                            int encLength;
                            // Mode 2 reuses 3 MiB buffers allocated at the first IDR; mode 1 sizes
                            // a new array to each frame.
                            if (mode == 2 && this.encryptBuffer == null) {
                                this.encryptBuffer = ByteBuffer.allocate(3145728);
                                this.frameBuffer = new byte[3145728];
                            }
                            int length = this.bufferInfo.size;
                            if (mode == 1) {
                                this.frameBuffer = new byte[(length - 4)];
                            }
                            encoderOutputBuffer.position(4);
                            encoderOutputBuffer.get(this.frameBuffer, 0, length - 4);
                            // Encrypts whole 16-byte blocks starting after the NAL header byte,
                            // about half the slice. Example: size 1005 gives (1000 / 32) * 16 =
                            // 496 bytes, at offsets 1 to 496 of the 1001-byte NAL unit.
                            int encryptedLength = ((length - 5) / 32) * 16;
                            encryptFrame(this.frameBuffer, 1, encryptedLength, this.frameBuffer, 1);
                            if (mode == 1) {
                                this.encryptBuffer = ByteBuffer.allocate(length);
                                encLength = length;
                            } else {
                                encLength = length;
                            }
                            // The encrypted copy, size - 4 bytes long, replaces the encoder buffer
                            // as the payload.
                            this.encryptBuffer.clear();
                            if (mode == 1) {
                                this.encryptBuffer.put(this.frameBuffer);
                            } else if (mode == 2) {
                                this.encryptBuffer.put(this.frameBuffer, 0, encLength - 4);
                            }
                            this.encryptBuffer.flip();
                            frameByteBuffers[2] = this.encryptBuffer;
                        }
                        try {
                            if (this.outputStream != null && this.outputStream.getChannel().isOpen()) {
                                this.outputStream.getChannel().write(frameByteBuffers);
                            }
                        } catch (IOException e) {
                            // Even on failure the buffer goes back to the codec before the method
                            // returns.
                            encoderOutputBuffer.clear();
                            encoder.releaseOutputBuffer(bufferIndex, false);
                            CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                            e.printStackTrace();
                            return;
                        }
                        encoderOutputBuffer.clear();
                        encoder.releaseOutputBuffer(bufferIndex, false);
                    }
                }
            }
            // Roughly once a second bytes 0 to 5 become a size of 0 and 5 in the short at 4. The
            // rest of the 128 bytes keep whatever the last header left there.
            if (System.currentTimeMillis() > beatTimer + 1000) {
                this.headerBuffer.position(0);
                this.headerBuffer.putInt(0);
                this.headerBuffer.putShort((short) 5);
                this.headerBuffer.position(0);
                this.headerBuffer.limit(this.headerBuffer.capacity());
                try {
                    if (this.outputStream != null && this.outputStream.getChannel().isOpen()) {
                        this.outputStream.getChannel().write(this.headerBuffer);
                    }
                    beatTimer = System.currentTimeMillis();
                } catch (IOException e) {
                    CastLog.info("ScreenCast","recordVirtualDisplay error");
                    CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                    e.printStackTrace();
                    return;
                }
            }
            // Every two seconds: a size of 0, 2 and 30 in the two shorts, and a fresh timestamp at
            // 8. Bytes from 16 on are left over from earlier packets.
            if (System.currentTimeMillis() > streamTimer + 2000) {
                this.headerBuffer.position(0);
                this.headerBuffer.putInt(0);
                this.headerBuffer.putShort((short) 2);
                this.headerBuffer.putShort((short) 30);
                writeTimestamp(System.nanoTime() / 1000);
                this.headerBuffer.position(0);
                this.headerBuffer.limit(this.headerBuffer.capacity());
                try {
                    if (this.outputStream != null && this.outputStream.getChannel().isOpen()) {
                        this.outputStream.getChannel().write(this.headerBuffer);
                    }
                    streamTimer = System.currentTimeMillis();
                } catch (IOException e) {
                    CastLog.info("ScreenCast","recordVirtualDisplay error");
                    CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * AES in CBC mode without padding, so every update must cover whole 16-byte blocks. Any setup
     * error is only logged.
     */
    public void initCipher(byte[] key, byte[] ivblock) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
            this.cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(ivblock));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an XML plist with a clientinfo array holding one dict of the ClientInfo fields. The
     * values are concatenated straight into the string elements.
     */
    private String buildClientInfoPlist(ClientInfo clientInfo) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\r\n<plist version=\"1.0\">\r\n<dict>\r\n<key>clientinfo</key>\r\n<array>\r\n<dict>\r\n<key>name</key>\r\n<string>" + clientInfo.getName() + "</string>\r\n<key>mac</key>\r\n<string>" + clientInfo.getMac() + "</string>\r\n<key>model</key>\r\n<string>" + clientInfo.getModel() + "</string>\r\n<key>ver</key>\r\n<string>" + clientInfo.getVersion() + "</string>\r\n" + "<key>imei</key>\r\n<string>" + clientInfo.getImei() + "</string>\r\n<key>idfa</key>\r\n<string>" + clientInfo.getIdfa() + "</string>\r\n<key>ip</key>\r\n<string>" + clientInfo.getIp() + "</string>\r\n<key>cpu</key>\r\n<string>" + clientInfo.getCpu() + "</string>\r\n<key>mem</key>\r\n<string>" + clientInfo.getMem() + "</string>\r\n<key>router</key>\r\n<string>" + clientInfo.getRouter() + "</string>\r\n" + "</dict>\r\n</array>\r\n</dict>\r\n</plist>\r\n";
    }

    /**
     * Capture path for levels below Lollipop. It pulls ready H.264 units from the native screen
     * reader and sends them in the same framing as streamOutput, using its own width and height in
     * the headers. On Lollipop and later, run does nothing.
     */
    private final class VirtualDisplayKkThread extends Thread {
        private final int bitRate;
        private final int height;
        private final int iFrameInterval;
        private final int width;
        private final int frameRate;
        private volatile boolean stopRequested;

        public VirtualDisplayKkThread(int frameRate, int width, int height, int bitRate, int iFrameInterval) {
            CastLog.debug("ScreenCast","~~~~~~VirtualDisplayKKThread~~~~~~~");
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;
            this.frameRate = frameRate;
            this.iFrameInterval = iFrameInterval;
            this.stopRequested = false;
        }

        public void requestStop() {
            this.stopRequested = true;
        }

        @Override
        @SuppressLint("HandlerLeak")
        public void run() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // A non-zero result from open ends the thread after a disconnect broadcast.
                int ret = ScreenCastThread.this.screenReader.open(this.frameRate, this.width, this.height, this.bitRate, this.iFrameInterval);
                CastLog.debug("ScreenCast",ret+" ----------------");
                if (ret != 0) {
                    CastLog.debug("~~~~~~~~~~~~~~~", "~~~~~~~~DISCONNECT_DEVICE~~~~~~~3");
                    CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                    return;
                }
                // Each read is handled as one unit that starts with a start code, and nRead is its
                // length. An SPS read also carries the PPS.
                byte[] buffer = new byte[3145728];
                ByteBuffer[] frameByteBuffers = new ByteBuffer[3];
                ByteBuffer[] sessionByteBuffers = new ByteBuffer[2];
                try {
                    // The stream info goes out once before the loop. If sending fails, the failure
                    // is broadcast, but the loop still starts.
                    byte[] sessionBytes = BinaryPlistWriter.toByteArray(ScreenCastThread.this.buildStreamInfo());
                    String sessionHeader = "POST /stream HTTP/1.1\r\n" + "Content-Type: " + "application/octet-stream" + "\r\n" + "X-LeLink-Device-ID: " + ScreenCastThread.this.deviceId + "\r\n" + "User-Agent: " + "AirPlay/150.33" + "\r\n" + "Content-Length: " + sessionBytes.length + "\r\n" + "\r\n";
                    sessionByteBuffers[0] = ByteBuffer.allocate(sessionHeader.length());
                    sessionByteBuffers[0].put(sessionHeader.getBytes());
                    sessionByteBuffers[0].position(0);
                    sessionByteBuffers[1] = ByteBuffer.allocate(sessionBytes.length);
                    sessionByteBuffers[1].put(sessionBytes);
                    sessionByteBuffers[1].position(0);
                    if (ScreenCastThread.this.outputStream != null && ScreenCastThread.this.outputStream.getChannel().isOpen()) {
                        ScreenCastThread.this.outputStream.getChannel().write(sessionByteBuffers);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    CastLog.debug("~~~~~~~~~~~~~~~", "~~~~~~~~DISCONNECT_DEVICE~~~~~~~13");
                    CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                    e.printStackTrace();
                }
                // clearBuffers nulls headerBuffer from KitKat watch up, so a missing one is
                // recreated here.
                if (ScreenCastThread.this.headerBuffer == null) {
                    ScreenCastThread.this.headerBuffer = ByteBuffer.allocateDirect(128).order(ByteOrder.LITTLE_ENDIAN);
                }
                while (!this.stopRequested) {
                    int nRead = ScreenCastThread.this.screenReader.read(buffer, 3145728);
                    // A negative count ends the loop; zero waits 10 ms and reads again.
                    if (nRead < 0) {
                        CastLog.info("ScreenCast", "read size = " + nRead);
                        break;
                    }
                    if (nRead == 0) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    ByteBuffer inputBuffer = ByteBuffer.wrap(buffer);
                    // Masking with 31 gives the NAL type: 7 is an SPS, 6 is SEI and is dropped,
                    // and anything else is sent as a frame.
                    byte nalByte = (byte) (inputBuffer.get(4) & 31);
                    if (nalByte == 7) {
                        byte[] spsFrameBuffer = new byte[nRead];
                        inputBuffer.get(spsFrameBuffer, 0, nRead);
                        // locate the start code of the PPS that follows the SPS
                        int ppsPos = 0;
                        // Scans from index 1, which skips the leading start code, for three zeros
                        // followed by a 1; ppsPos is the first of those zeros. Example: SPS in
                        // bytes 0 to 14 and a PPS start code in 15 to 18 give zeros at 15, 16 and
                        // 17 and a 1 at 18, so ppsPos = 17 - 2 = 15.
                        int zeroCount = 0;
                        for (int i = 1; i < nRead; i++) {
                            if (spsFrameBuffer[i] == (byte) 0) {
                                zeroCount++;
                                if (zeroCount >= 3 && i + 1 < nRead && spsFrameBuffer[i + 1] == (byte) 1) {
                                    ppsPos = i - 2;
                                    break;
                                }
                            } else {
                                zeroCount = 0;
                            }
                        }
                        // If no PPS is found, the read is dropped without sending anything.
                        if (ppsPos == 0) {
                            inputBuffer.clear();
                            continue;
                        }
                        int ppsLength = nRead - ppsPos;
                        byte[] spsBuffer = new byte[ppsPos];
                        System.arraycopy(spsFrameBuffer, 0, spsBuffer, 0, ppsPos);
                        byte[] ppsBuffer = new byte[ppsLength];
                        System.arraycopy(spsFrameBuffer, ppsPos, ppsBuffer, 0, ppsLength);
                        // Layout block first, then a configuration record built as in streamOutput
                        // from the split SPS and PPS, with this thread's size in the header.
                        ScreenCastThread.this.writeFrameHeader();
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            DataOutputStream dos = new DataOutputStream(baos);
                            dos.write(1);
                            dos.write(spsBuffer[5]);
                            dos.write(spsBuffer[6]);
                            dos.write(spsBuffer[7]);
                            dos.write(255);
                            dos.write(225);
                            int p0size = spsBuffer.length - 4;
                            dos.writeShort((short) p0size);
                            dos.write(spsBuffer, 4, p0size);
                            dos.write(1);
                            int p1size = ppsBuffer.length - 4;
                            dos.writeShort((short) p1size);
                            dos.write(ppsBuffer, 4, p1size);
                            dos.flush();
                            byte[] record = baos.toByteArray();
                            ScreenCastThread.this.headerBuffer.position(0);
                            ScreenCastThread.this.headerBuffer.putInt(record.length);
                            ScreenCastThread.this.headerBuffer.putShort((short) 1);
                            ScreenCastThread.this.headerBuffer.putShort((short) 262);
                            ScreenCastThread.this.writeTimestamp(System.nanoTime() / 1000);
                            ScreenCastThread.this.headerBuffer.putFloat((float) this.width);
                            ScreenCastThread.this.headerBuffer.putFloat((float) this.height);
                            ScreenCastThread.this.headerBuffer.position(0);
                            ScreenCastThread.this.headerBuffer.limit(ScreenCastThread.this.headerBuffer.capacity());
                            sessionByteBuffers[0] = ScreenCastThread.this.headerBuffer;
                            sessionByteBuffers[1] = ByteBuffer.allocate(record.length);
                            sessionByteBuffers[1].put(record);
                            sessionByteBuffers[1].position(0);
                            if (ScreenCastThread.this.outputStream != null && ScreenCastThread.this.outputStream.getChannel().isOpen()) {
                                ScreenCastThread.this.outputStream.getChannel().write(sessionByteBuffers);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed configuration write ends the loop without a disconnect
                            // broadcast, unlike a failed frame write.
                            break;
                        }
                        inputBuffer.clear();
                    } else if (nalByte == 6) {
                        CastLog.info("ScreenCast","sei len = " + nRead);
                        inputBuffer.clear();
                    } else {
                        ScreenCastThread.this.headerBuffer.position(0);
                        // The header size is nRead, because the start code's 4 bytes are replaced
                        // by the 4-byte length.
                        ScreenCastThread.this.headerBuffer.putInt(nRead);
                        ScreenCastThread.this.headerBuffer.putShort((short) 0);
                        ScreenCastThread.this.headerBuffer.putShort((short) 262);
                        ScreenCastThread.this.writeTimestamp(System.nanoTime() / 1000);
                        ScreenCastThread.this.headerBuffer.putFloat((float) this.width);
                        ScreenCastThread.this.headerBuffer.putFloat((float) this.height);
                        ScreenCastThread.this.headerBuffer.position(0);
                        ScreenCastThread.this.headerBuffer.limit(ScreenCastThread.this.headerBuffer.capacity());
                        ByteOrder originalByteOrder = inputBuffer.order();
                        inputBuffer.order(ByteOrder.BIG_ENDIAN);
                        // Same start-code check as in streamOutput. Here a mismatch broadcasts
                        // disconnect and ends the loop.
                        if (inputBuffer.getInt() == 1) {
                            inputBuffer.limit(nRead);
                            inputBuffer.order(originalByteOrder);
                            ScreenCastThread.this.nalLengthBuffer.clear();
                            ScreenCastThread.this.nalLengthBuffer.putInt(nRead - 4);
                            ScreenCastThread.this.nalLengthBuffer.clear();
                            frameByteBuffers[0] = ScreenCastThread.this.headerBuffer;
                            frameByteBuffers[1] = ScreenCastThread.this.nalLengthBuffer;
                            if (!ScreenCastThread.this.happycastServer) {
                                frameByteBuffers[2] = inputBuffer;
                            } else if (nalByte != 5) {
                                frameByteBuffers[2] = inputBuffer;
                            } else {
                                // Same partial encryption as streamOutput mode 1, into a fresh
                                // array for each IDR frame.
                                try {
                                    byte[] encBytes = new byte[(nRead - 4)];
                                    inputBuffer.position(4);
                                    inputBuffer.get(encBytes, 0, nRead - 4);
                                    ScreenCastThread.this.encryptFrame(encBytes, 1, ((nRead - 5) / 32) * 16, encBytes, 1);
                                    ByteBuffer encDefBuffer = ByteBuffer.allocate(nRead);
                                    encDefBuffer.clear();
                                    encDefBuffer.put(encBytes);
                                    encDefBuffer.flip();
                                    frameByteBuffers[2] = encDefBuffer;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                if (ScreenCastThread.this.outputStream != null && ScreenCastThread.this.outputStream.getChannel().isOpen()) {
                                    ScreenCastThread.this.outputStream.getChannel().write(frameByteBuffers);
                                }
                            } catch (IOException e) {
                                inputBuffer.clear();
                                CastLog.debug("~~~~~~~~~~~~~~~", "~~~~~~~~DISCONNECT_DEVICE~~~~~~~44");
                                CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                                e.printStackTrace();
                                break;
                            } finally {
                                // finally also runs when the catch breaks out, so the buffer is
                                // cleared on every path.
                                inputBuffer.clear();
                            }
                            try {
                                // Pauses 10 ms after each frame write.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            CastLog.warn("ScreenCast", "did not receive expected annex b mHeader " + inputBuffer.getInt());
                            inputBuffer.clear();
                            CastState.sendBroadcast("com.hpplaysdk.happycast.disconnectdevice");
                            break;
                        }
                    }
                }
                CastLog.info("ScreenCast","screen cast stopped------");
                // Closes the reader once the loop ends, whatever the reason.
                ScreenCastThread.this.screenReader.close();
            }
        }
    }

    /**
     * Lollipop and later: prepares the shared encoder, then mirrors the screen into its input
     * surface through CastState.mediaProjection, while the outer thread does the draining. With no
     * projection set it creates no display.
     */
    public class ProjectionDisplayThread extends Thread {
        private ProjectionCallback projectionCallback;
        private VirtualDisplay virtualDisplay;

        public void cleanup() {
        }

        /**
         * Releases the display and stops the projection. onStop is called directly, and the
         * callback is unregistered. The shared projection is cleared only when a callback had been
         * registered.
         */
        public void releaseProjection() {
            if (this.virtualDisplay != null) {
                this.virtualDisplay.release();
                CastLog.debug("ScreenCast","~~~~~release~~~~~~~~~");
            }
            if (CastState.mediaProjection != null) {
                CastState.mediaProjection.stop();
                CastLog.debug("ScreenCast","~~~~~MediaProjection.stop~~~~~~~~~");
                if (this.projectionCallback != null) {
                    this.projectionCallback.onStop();
                    CastState.mediaProjection.unregisterCallback(this.projectionCallback);
                    CastState.mediaProjection = null;
                }
            }
        }

        @Override
        public void run() {
            try {
                // prepareEncoder reports its own failures; only an IOException ends this thread
                // here.
                ScreenCastThread.this.prepareEncoder();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (CastState.mediaProjection != null) {
                try {
                    // The display uses the video size chosen during registration and the encoder's
                    // input surface. Its callbacks update displayResumed on the handler.
                    this.virtualDisplay = CastState.mediaProjection.createVirtualDisplay("ScreenCast-display", ScreenCastThread.this.videoWidth, ScreenCastThread.this.videoHeight, ScreenCastThread.this.dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, ScreenCastThread.this.inputSurface, new VirtualDisplayCallback(), ScreenCastThread.this.handler);
                    this.projectionCallback = new ProjectionCallback();
                    CastState.mediaProjection.registerCallback(this.projectionCallback, ScreenCastThread.this.handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears displayResumed when the projection stops. A streaming loop that is already running
     * does not check the flag and keeps going.
     */
    private class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            CastLog.info("ScreenCast","MediaProjectionCallback onStop");
            ScreenCastThread.this.displayResumed = false;
        }
    }

    /**
     * Tracks whether the display is producing frames. Only the initial wait in startStreaming
     * reads the flag.
     */
    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        @Override
        public void onPaused() {
            CastLog.info("ScreenCast","VirtualDisplayCallback onPaused");
            ScreenCastThread.this.displayResumed = false;
        }

        @Override
        public void onResumed() {
            CastLog.info("ScreenCast","VirtualDisplayCallback onResumed");
            ScreenCastThread.this.displayResumed = true;
        }

        @Override
        public void onStopped() {
            CastLog.info("ScreenCast","VirtualDisplayCallback onStop");
            ScreenCastThread.this.displayResumed = false;
        }
    }
}
