/*
 * Shows a floating live-video panel: it inflates the float_window layout into itself, creates a
 * player with buffer strategy 0 and software decoding, and plays the stream at path on the
 * NEVideoView surface. Playback waits for the surface: surfaceCreated stores the holder and calls
 * setVideoPath, which binds the display, sets the source, prepares asynchronously and starts once
 * prepared. The close button and surface destruction both reset, release and null the player, then
 * call FloatWindow.destroy. The voice button switches the volume between 0 and 1.0 and swaps its
 * icon, with hasV holding the current state.
 */
package com.velnovel.fengyouhui.views.floatutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.netease.neliveplayer.sdk.NELivePlayer;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.media.NEVideoView;

import java.io.IOException;

/**
 * 视频悬浮类
 */
@SuppressWarnings("All")
public class FloatContentView extends FrameLayout {

    private SurfaceHolder mHolder;
    /**
     * True while sound is on; each voice tap applies the opposite volume and then flips it.
     */
    private boolean hasV = true;
    private View view;
    private ImageView ivClose;
    private ImageView ivVoice;
    private String path;
    private String live_id;
    private NEVideoView videoView;

    private NELivePlayer neMediaPlayer;

    public FloatContentView(@NonNull Context context, String path, String live_id) {
        super(context);
        this.path = path;
        this.live_id = live_id;
        // The player exists from construction, but nothing plays until the surface callback
        // supplies a holder.
        neMediaPlayer = NELivePlayer.create();
        neMediaPlayer.setBufferStrategy(0);
        neMediaPlayer.setHardwareDecoder(false);
        view = LayoutInflater.from(context).inflate(R.layout.float_window, this);
        videoView = view.findViewById(R.id.nevv_video);

        ivClose = findViewById(R.id.close_float);
        ivVoice = findViewById(R.id.iv_livemsg);

        setListener();

    }

    private void setListener() {

        ivClose.setOnClickListener(v -> {
            // The null check matters because surfaceDestroyed runs the same teardown; whichever
            // runs first nulls the player, so the other skips reset and release.
            if (neMediaPlayer != null) {
                neMediaPlayer.reset();
                neMediaPlayer.release();
                neMediaPlayer = null;
            }

            FloatWindow.destroy();
        });


        ivVoice.setOnClickListener(v -> {
            // After either teardown the player is null, so voice taps do nothing.
            if (neMediaPlayer == null)
                return;
            if (hasV) {
                neMediaPlayer.setVolume(0);
                ivVoice.setImageResource(R.drawable.icon_anchor_close_voic);
            } else {
                neMediaPlayer.setVolume(1.0f);
                ivVoice.setImageResource(R.drawable.icon_anchor_open_voice);
            }
            hasV = !hasV;
        });

        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mHolder = holder;
                setVideoPath();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mHolder = holder;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // This is the same release path as the close button, so losing the surface also
                // closes the floating window.
                if (neMediaPlayer != null) {
                    neMediaPlayer.reset();
                    neMediaPlayer.release();
                    neMediaPlayer = null;
                }
                FloatWindow.destroy();
            }
        });

    }

    private void setVideoPath() {
        try {
            // Called only from surfaceCreated, so mHolder is already the live surface here.
            neMediaPlayer.setDisplay(mHolder);
            neMediaPlayer.setDataSource(path);
            neMediaPlayer.prepareAsync();
            neMediaPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(NELivePlayer p) {
                    p.start();
                    videoView.setVideoScalingMode(1);
                }
            });
        } catch (IOException e) {
            // If setDataSource throws, the player is never prepared and the panel stays blank;
            // only the stack trace is printed.
            e.printStackTrace();
        }
    }


}
