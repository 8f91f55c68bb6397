/*
 * Reads a test result from a device plugged into the headset jack by recording its audio signal.
 * At startup a dialog that cannot be cancelled makes the user pick a test-strip code, which
 * creates the FskDecoder. When the headset-plug broadcast reports state 1, the activity asks for
 * record permission, starts a high-priority thread that reads 44100 Hz mono 16-bit microphone
 * buffers into the decoder, and plays a short tone. Decoded info returns through onDecoded and is
 * handled on the UI thread. That handling moves between the insert-device, insert-strip,
 * apply-blood, expired, countdown and final-value views, and it saves the final value with an id
 * that the delete link uses. onStart registers the receiver, onStop unregisters it and releases
 * the recorder, and onDestroy frees any audio objects still held.
 */
package com.velnovel.fengyouhui.activity.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.base.BasePermissionAct;
import com.velnovel.fengyouhui.fsk.DecoderException;
import com.velnovel.fengyouhui.fsk.DecoderInfo;
import com.velnovel.fengyouhui.fsk.FskDecoder;
import com.velnovel.fengyouhui.fsk.TestPaperCodes;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.views.dialog.ChooseSingleDataDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseSingleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartTestAct extends BaseUricAct implements View.OnClickListener, FskDecoder.DecoderListener {

    private LinearLayout statusLayout; // 状态指示
    private ImageView statusIcon;
    private TextView statusText;
    private LinearLayout expireLayout; // 失效
    private LinearLayout waitOrValueLayout; // 等待/结果
    private ImageView waitIcon;
    private TextView valueText;
    private TextView unitText;
    private TextView waitResultText;
    private TextView typeNameText;
    private LinearLayout testRecordLayout; // 测量记录
    private TextView resultText;
    private TextView deleteText;

    /**
     * Id returned by saveResult for the latest result. It is non-null only after a save and
     * enables the delete link; showState and a successful delete clear it.
     */
    private String savedResultId;

    /**
     * Must run before showState in onCreate, which uses these fields.
     */
    private void initViews() {
        statusLayout = findViewById(R.id.ll_status);
        statusIcon = findViewById(R.id.iv_status);
        statusText = findViewById(R.id.tv_status);
        expireLayout = findViewById(R.id.ll_expire);

        waitOrValueLayout = findViewById(R.id.ll_wait_or_value);
        waitIcon = findViewById(R.id.iv_wait);
        valueText = findViewById(R.id.tv_value);
        unitText = findViewById(R.id.tv_unit);
        waitResultText = findViewById(R.id.tv_wait_result);

        typeNameText = findViewById(R.id.tv_type_name);

        testRecordLayout = findViewById(R.id.ll_test_record);
        resultText = findViewById(R.id.tv_result);
        deleteText = findViewById(R.id.tv_delete);
    }

    /**
     * Set by startRecording; recordLoop allocates each read buffer with this length.
     */
    protected int bufferSize = 0;
    protected AudioRecord recorder;
    protected AudioTrack track;

    private void playTestTone() {
        // 882 个采样的正弦波，每 14 个采样一个周期
        short[] buf = new short[882];
        for (int i = 0; i < 882; i++) {
            double angle = i * 1.0 / 14 * 2.0 * Math.PI;
            // Sine values from -1 to 1 are scaled by 32767 to fill the 16-bit sample range.
            buf[i] = (short) (int) ((float) Math.sin(angle) * 32767.0F);
        }
        // The previous track is released before a new one is made, since every plug-in event calls
        // this.
        if (track != null) {
            track.release();
        }
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 882, AudioTrack.MODE_STREAM);
        // In stream mode the buffer is written once and then played, so the tone sounds a single
        // time per call.
        track.write(buf, 0, 882);
        track.play();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "智能记尿酸");
        properties.put("belongTo","首页");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.act_smart_test);
        setTitleName("智能测量");
        initViews();
        ib_left.setImageResource(R.drawable.left_arrow);

        // Copied into an ArrayList because the dialog takes one, and Arrays.asList returns a
        // fixed-size list backed by the array.
        List<String> list = Arrays.asList(TestPaperCodes.CODES);
        ArrayList<String> datas = new ArrayList<>();
        datas.addAll(list);

        ChooseSingleDataDialog dialog = new ChooseSingleDataDialog(getContext(), "试纸code", datas, false);
        dialog.setOnChooseSingleListener(new OnChooseSingleListener() {
            @Override
            public void chooseSingle(ArrayList<String> datas, int which) {
                try {
                    String code = datas.get(which);
                    // The decoder reports back to this activity. If the code is rejected, the
                    // exception message is shown and decoder keeps its previous value, which is
                    // null on the first pick.
                    decoder = new FskDecoder(SmartTestAct.this, code);
                } catch (DecoderException e) {
                    toast(e.getMessage());
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();

        // Starts at step 1, asking for the device to be plugged in.
        showState(1);
        // Loaded once and reused by the countdown view's spinner.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.smart_rotate);

        testRecordLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_test_record:
                startActivity(new Intent(getContext(), RecordUricListAct.class)
                        .putExtra("query_type", 2));
                break;

            case R.id.tv_delete:
                // Delete only runs while a saved id exists. On success the link turns grey and the
                // id is cleared, so a second tap does nothing; on failure nothing changes.
                if (!TextUtils.isEmpty(savedResultId)) {
                    deleteResult(savedResultId, new BaseActivity.ActionCallback() {

                        @Override
                        public void success() {
                            deleteText.setTextColor(Color.parseColor("#999999"));
                            savedResultId = null;
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
                break;

        }
    }

    private FskDecoder decoder;
    /**
     * Polls the recorder captured when the loop starts, so later changes to the field do not
     * switch which object it reads. It runs until that recorder leaves the recording state, and
     * each pass reads into a fresh buffer.
     */
    protected Runnable recordLoop = new Runnable() {
        @Override
        public void run() {
            final AudioRecord rec = recorder;
            while (rec.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                short[] buffer = new short[bufferSize];
                rec.read(buffer, 0, bufferSize);
                // Until a strip code is chosen, decoder is null and recorded buffers are
                // discarded. decode runs on this background thread, which is why onDecoded posts
                // its work to the UI thread.
                if (decoder != null) {
                    decoder.decode(buffer);
                }
            }
        }
    };

    private void startRecording() {
        // Smallest buffer the platform accepts for this rate, channel and encoding.
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Any earlier recorder is released first, because each plug event creates a new one.
        if (recorder != null) {
            recorder.release();
        }

        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // The read thread starts only when the recorder initialised; otherwise only a log line is
        // written and nothing is decoded.
        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recorder.startRecording();
            // 启动收听线程
            final Thread t = new Thread(recordLoop);
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
        } else {
            Log.i("FSKDecoder", "Please check the recorder settings, something is wrong!");
        }
    }

    private void showState(int type) {
        // Every state change clears the saved id, so delete applies only to the result shown last.
        savedResultId = null;
        /**
         * 1. 插入智能设备
         * 2. 插入试纸
         * 3. 吸入指尖血
         */
        statusLayout.setVisibility(View.VISIBLE);
        expireLayout.setVisibility(View.GONE);
        waitOrValueLayout.setVisibility(View.GONE);

        // Types 1 and 2 hide the strip type name; type 3 keeps the name the decoder last showed.
        if (type == 1) {
            statusIcon.setBackgroundResource(R.drawable.smart_insert_instrument);
            statusText.setText("将智能设备插入手机音频口");
            typeNameText.setVisibility(View.GONE);
        }

        if (type == 2) {
            statusIcon.setBackgroundResource(R.drawable.smart_insert_test_paper);
            statusText.setText("将试纸插入智能设备");
            typeNameText.setVisibility(View.GONE);
        }

        if (type == 3) {
            statusIcon.setBackgroundResource(R.drawable.smart_drop_blood);
            statusText.setText("将指尖血吸入试纸内");
        }

        // Each status drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable ad = (AnimationDrawable) statusIcon.getBackground();
        ad.start();
        waitResultText.setVisibility(View.GONE);
        waitResultText.setText("等待结果");
        deleteText.setTextColor(Color.parseColor("#999999"));
    }

    private Animation rotateAnimation;

    @Override
    public void onDecoded(final DecoderInfo info) {
        System.out.println();

        // Null results are ignored.
        if (info == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                handleDecoderInfo(info);

            }
        });
    }

    private void handleDecoderInfo(DecoderInfo info) {
        // Type 11 sends the screen back to the insert-strip step and skips the rest.
        if (info.type == 11) {
            showState(2);
            return;
        }

        typeNameText.setVisibility(View.VISIBLE);
        typeNameText.setText(info.typeName);

        // The expired check comes before the blood check, so an expired strip never shows the
        // apply-blood step.
        if (info.isExpire) {
            statusLayout.setVisibility(View.GONE);
            expireLayout.setVisibility(View.VISIBLE);

            waitOrValueLayout.setVisibility(View.GONE);

        } else if (!info.isHaveBlood) {
            showState(3);
        } else {
            // 255 is logged as "test not started yet"; the unit and waiting text stay hidden.
            if (info.test_remaining_time == 255) {
                Log.i("WBFSKDecoder", "还没开始测试");
                unitText.setVisibility(View.GONE);
                waitResultText.setVisibility(View.GONE);
            } else if (info.test_remaining_time == 0) {
                valueText.setText(String.valueOf(info.test_result));
                long now = System.currentTimeMillis();
                resultText.setText(TimeUtils.formatDateTime(now));
                unitText.setVisibility(View.VISIBLE);
                unitText.setText(info.unit);
                waitIcon.clearAnimation();
                deleteText.setTextColor(Color.parseColor("#555555"));
                Log.i("WBFSKDecoder", "测试结束");
                // The record type comes from the decoder type: 1 gives 28, 10 gives 26, 0 gives
                // 27, and any other type gives 0.
                int rt = 0;
                if (info.type == 1) {
                    rt = 28;
                } else if (info.type == 10) {
                    rt = 26;
                } else if (info.type == 0) {
                    rt = 27;
                }
                // The time is sent in whole seconds, for example 123456789 ms becomes "123456".
                saveResult(String.valueOf(info.test_result), String.valueOf(now / 1000), rt, new SaveCallback() {

                    @Override
                    public void onSaved(String smartResultId) {
                        // Stored so the delete link can remove this saved result.
                        savedResultId = smartResultId;
                        waitResultText.setText("已保存结果");
                    }
                });
            } else {
                Log.i("WBFSKDecoder", "测试中 t=" + info.test_remaining_time + " Y=" + info.Y + "  result=" + info.test_result);
                // 测试中
                valueText.setText(String.valueOf(info.test_remaining_time));
                deleteText.setTextColor(Color.parseColor("#999999"));
                waitOrValueLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.GONE);
                expireLayout.setVisibility(View.GONE);
                unitText.setVisibility(View.GONE);
                waitResultText.setText("等待结果");
                waitResultText.setVisibility(View.VISIBLE);
                // The spinner starts only when it is not already running, so repeated countdown
                // frames do not restart it.
                if (waitIcon.getAnimation() == null || !rotateAnimation.hasStarted()) {
                    waitIcon.startAnimation(rotateAnimation);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only initialised objects are stopped; onStop may already have released the recorder and
        // set it to null.
        if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recorder.stop();
            recorder.release();
        }
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.stop();
            track.release();
        }

        if (decoder != null) {
            decoder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each onStart registers a new receiver, so each onStop unregisters it. The recorder is
        // released and set to null, and the next plug event after onStart builds a new one.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private HeadsetReceiver headsetReceiver;

    @Override
    protected void onStart() {
        super.onStart();

        headsetReceiver = new HeadsetReceiver();
        IntentFilter h = new IntentFilter();
        h.addAction(Intent.ACTION_HEADSET_PLUG);
        // The headset-plug broadcast is sticky, so registering delivers the current jack state at
        // once, and a device that is already plugged in starts the flow.
        registerReceiver(headsetReceiver, h);
    }

    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                // State 1 means plugged in. Recording starts before the tone so the device's reply
                // is captured. If permission is denied, nothing further happens.
                if (intent.getIntExtra("state", 0) == 1) {
                    showState(2);
                    checkAndReqPermission(new BasePermissionAct.PermissionCallback() {
                        @Override
                        public void superPermission() {
                            startRecording();
                            playTestTone();
                        }

                        @Override
                        public void onPermisionDenfied() {
                        }
                    }, false, "请给与程序录音的权限，设置数据才能正常读取！", Manifest.permission.RECORD_AUDIO);
                } else {
                    // Unplugging returns to step 1 and stops the recorder, which ends recordLoop
                    // because its state is no longer recording.
                    showState(1);
                    if (recorder != null)
                        recorder.stop();
                }
            }
        }
    }
}
