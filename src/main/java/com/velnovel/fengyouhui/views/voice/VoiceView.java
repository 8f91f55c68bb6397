/*
 * Hosts a press-and-hold voice panel that records audio and runs speech-to-text at the same time.
 * Pressing the start button starts a speech recognizer session and, 100 ms later, asks
 * AudioManager to prepare a recording. Its wellPrepared callback goes through mHandler to start a
 * polling thread that counts mTime and a 60-second countdown. Dragging the finger onto the cancel
 * or to-text target changes CURRENT_OPERATE, and fingerUp then finishes the press according to
 * that mode and the recorded length. Recognizer results pile up in etVoiceText, and the send, back
 * and state buttons later hand the audio or text to the VoiceInputListener and hide the overlay
 * through VoiceOverlayListener.
 */
package com.velnovel.fengyouhui.views.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.callback.VoiceOverlayListener;
import com.velnovel.fengyouhui.callback.VoiceInputListener;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpeechResultParser;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.chatrecorder.AudioManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the back, send, result-state, edit-area and root views itself; the start button
 * uses a separate touch listener set up in init.
 */
public class VoiceView extends LinearLayout implements View.OnClickListener {

    private TextView tvStartDesc;

    private FrameLayout lltoWord;

    /**
     * Message codes for mHandler: audio ready, level tick, and the "too short" prompt that
     * fingerUp sends.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;

    /**
     * Delay in milliseconds before the overlay is hidden after a press that was too short, so the
     * toast can be seen first.
     */
    private static final int SHORT_DELAY = 1000;

    private Context context;

    private ImageView ivVoiceStart;
    private ImageView ivVoiceCancle;
    private ImageView ivVoiceToText;
    private ImageView ivVoiceAnim;

    private ImageView ivVoiceToTextState;

    private RelativeLayout llVoiceAnim;

    private LinearLayout rlVoiceRoot;

    private RelativeLayout rlRoot2;

    private EditText etVoiceText;

    private LinearLayout llVoiceToTextBottom;

    LinearLayout llVoiceVoiceToTextState;

    private boolean isRecording = false;

    private boolean isStartVoiceToWord = false;

    private LinearLayout rlVoiceToText;

    TextView tvVoiceToTextState;

    /**
     * Holds one of the four mode values below; touch moves, fingerUp, onError and the root click
     * all branch on it.
     */
    private int CURRENT_OPERATE = 0;

    private int NO_OPERATE = 0;
    private int RECORDING = 1;
    private int VOICE_TO_WORD = 2;
    private int CANCLE_OPERATE = 3;

    TextView tvHolder;

    LottieAnimationView ivLoading;

    RelativeLayout llVoiceToTextFailed;

    LinearLayout llVoiceBack, llVoiceSend;

    /**
     * mTime grows by 0.1 for each 100 ms tick of the level thread while recording; reset copies it
     * to mTempTime before zeroing it, and the send button later reads that copy.
     */
    private float mTime = 0;
    private float mTempTime = 0;

    private VoiceOverlayListener voiceOperateCallBack;

    private VoiceInputListener voiceStateCallBack;

    private RecordWaveView recordWaveView;

    TextView tvTip;

    /**
     * Keyed by the result's sn field in insertion order; onResult clears it after every
     * printResult call, so the loop there only sees the entry that was just put.
     */
    private HashMap<String, String> speechRecognizerResults = new LinkedHashMap<>();

    /**
     * Engine type passed to the recognizer in setParam.
     */
    private String mEngineType = "cloud";

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Field initializers such as mHandler and mInitListener run right after super(), before
        // this body, so the callback below and initVoiceToWord already have non-null values to
        // use.
        mAudioManager = AudioManager.getInstance(Environment.getExternalStorageDirectory() + "/fyh/VoiceRecorder");
        mAudioManager.setOnAudioStateListener(new AudioManager.AudioStateListener() {
            @Override
            public void wellPrepared() {
                mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
            }
        });

        // The recognizer is created and configured before the layout is inflated; setParam touches
        // no views, so this order is fine.
        initVoiceToWord();
        init();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the view,
     * so messages from the level thread and the audio callback are handled on that thread.
     */
    private VoiceHandler mHandler = new VoiceHandler();

    /**
     * Volatile so the polling loop sees a new value at once; when a new press starts another
     * thread, the old loop no longer matches and exits.
     */
    private volatile Thread mLevelThread;

    private Runnable mPrepareAudioRunnable;

    private class VoiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The level value read here is not kept; the wave view gets the amplitude on its
                // own through waveValueListener.
                case MSG_VOICE_CHANGED:
                    if (mInitListener != null) {
                        if (mAudioManager != null) {
                            mAudioManager.getMaxAmplitude();
                        }
                    }
                    break;
                // Runs once per successful prepareAudio, starting a new polling thread and a fresh
                // 60-second timer for this press.
                case MSG_AUDIO_PREPARED:
                    mLevelThread = new Thread(mGetVoiceLevelRunnable);
                    mLevelThread.start();

                    initConutTimer();
                    mCountDownTimer.start();
                    break;
                // Sent by fingerUp for presses under one second; the toast only appears if the
                // mode was still RECORDING when the message is handled, and then the mode is
                // cleared.
                case MSG_DIALOG_DIMISS:
                    if (CURRENT_OPERATE == RECORDING) {
                        PromptUtils.showTipToast(getContext(), "录音时间太短");
                        CURRENT_OPERATE = NO_OPERATE;
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private CountDownTimer mCountDownTimer;

    /**
     * 60-second limit with 1-second ticks. onTick shows the time left once it drops to 10 seconds
     * or less, for example 9,400 ms becomes 9 and the toast reads 9 seconds. onFinish ends the
     * press as if the finger had been lifted.
     */
    private void initConutTimer() {
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) { //毫秒
            @Override
            public void onTick(long millisUntilFinished) {
                if (isRecording) {
                    long counttime = millisUntilFinished / 1000;
                    if (counttime <= 10) {
                        PromptUtils.showToastReplacing(getContext(), "还可以说" + counttime + "秒");
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isRecording) {
                    Toast.makeText(getContext(), "最多录音60秒", Toast.LENGTH_SHORT).show();
                    fingerUp();
                }
            }
        };
    }

    public AudioManager mAudioManager;

    /**
     * Polls every 100 ms while recording, so about ten ticks make mTime reach roughly 1.0, the
     * threshold fingerUp uses for a too-short press.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording && Thread.currentThread() == mLevelThread) {
                try {
                    Thread.sleep(100);
                    // Checked again after sleeping so a press that ended, or a thread that was
                    // replaced, during the sleep adds no extra time.
                    if (!isRecording || Thread.currentThread() != mLevelThread) {
                        break;
                    }
                    mTime += 0.1f;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        //初始化view、
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_view, this, true);

        ivVoiceStart = view.findViewById(R.id.ivVoiceStart);
        ivVoiceCancle = view.findViewById(R.id.ivVoiceCancle);
        ivVoiceToText = view.findViewById(R.id.ivVoiceToText);
        llVoiceAnim = view.findViewById(R.id.llVoiceAnim);
        ivVoiceAnim = view.findViewById(R.id.ivVoiceAnim);
        rlVoiceRoot = view.findViewById(R.id.rlVoiceRoot);
        rlRoot2 = view.findViewById(R.id.rlRoot2);
        tvStartDesc = view.findViewById(R.id.tvStartDesc);
        etVoiceText = view.findViewById(R.id.etVoiceText);

        rlVoiceToText = view.findViewById(R.id.rlVoiceToText);

        llVoiceToTextBottom = view.findViewById(R.id.llVoiceToTextBottom);

        lltoWord = view.findViewById(R.id.lltoWord);

        tvHolder = view.findViewById(R.id.tvHolder);

        llVoiceBack = view.findViewById(R.id.llVoiceBack);

        llVoiceSend = view.findViewById(R.id.llVoiceSend);

        llVoiceVoiceToTextState = view.findViewById(R.id.llVoiceVoiceToTextState);

        ivVoiceToTextState = view.findViewById(R.id.ivVoiceToTextState);
        tvVoiceToTextState = view.findViewById(R.id.tvVoiceToTextState);

        recordWaveView = view.findViewById(R.id.recordWaveView);

        ivLoading = view.findViewById(R.id.ivLoading);

        llVoiceToTextFailed = view.findViewById(R.id.llVoiceToTextFailed);

        tvTip = view.findViewById(R.id.tvTip);

        llVoiceBack.setOnClickListener(this);
        llVoiceSend.setOnClickListener(this);
        llVoiceVoiceToTextState.setOnClickListener(this);

        rlVoiceRoot.setOnClickListener(this);

        lltoWord.setOnClickListener(this);

        ivVoiceStart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A second down event during a recording is ignored and not consumed.
                        if (isRecording) {
                            return false;
                        }
                        CURRENT_OPERATE = RECORDING;

                        if (voiceStateCallBack != null) {
                            voiceStateCallBack.startVoice();
                        }
                        //更新ui
                        if (ivVoiceCancle.getVisibility() == INVISIBLE) {
                            ivVoiceCancle.setVisibility(VISIBLE);
                        }
                        if (ivVoiceToText.getVisibility() == INVISIBLE) {
                            ivVoiceToText.setVisibility(VISIBLE);
                        }
                        if (llVoiceAnim.getVisibility() == INVISIBLE) {
                            llVoiceAnim.setVisibility(VISIBLE);
                        }
                        ivVoiceStart.setImageResource(R.mipmap.voice_start_check);

                        ivVoiceAnim.setImageResource(R.drawable.voice_anim_recording);
                        // Enlarges the pressed button to 75 dp with a 56 dp bottom margin;
                        // fingerUp restores 65.5 dp and 60 dp.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils3.dp2px(75), DensityUtils3.dp2px(75));
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.bottomMargin = DensityUtils3.dp2px(56);
                        ivVoiceStart.setLayoutParams(params);
                        tvStartDesc.setText("松开 发送");

                        llVoiceToTextFailed.setVisibility(GONE);

                        // Must be true before the prepare step and the polling thread run, because
                        // the polling loop exits at once when it is false.
                        isRecording = true;

                        if (speechRecognizer != null) {
                            //非空判断，防止因空指针使程序崩溃
                            speechRecognizer.startListening(mRecognizerListener);
                        }

                        // prepareAudio runs 100 ms after listening starts. mHandler posts it to the
                        // main looper, and fingerUp removes it if the press ends first.
                        mPrepareAudioRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (mAudioManager != null) {
                                    mAudioManager.prepareAudio();
                                } else {
                                    Log.e("==", "onTouch:   mAudioManager = " + mAudioManager);
                                }
                            }
                        };
                        mHandler.postDelayed(mPrepareAudioRunnable, 100);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Event coordinates are relative to ivVoiceStart, and pointInView shifts
                        // each target's bounds into that space. The three tests are independent,
                        // so if the regions overlapped, the later block would set the final mode.
                        boolean isCancleBtn = pointInView(ivVoiceStart, ivVoiceCancle, event.getX(), event.getY());
                        boolean isVoiceToTextBtn = pointInView(ivVoiceStart, ivVoiceToText, event.getX(), event.getY());
                        boolean isStartOperate = pointInView(ivVoiceStart, ivVoiceStart, event.getX(), event.getY());
                        if (isCancleBtn) {
                            // The mode check makes the icon swap and the cancleVoice callback run
                            // once on entering the region, not on every move event.
                            if (CURRENT_OPERATE != CANCLE_OPERATE) {
                                CURRENT_OPERATE = CANCLE_OPERATE;
                                ivVoiceCancle.setImageResource(R.mipmap.voice_cancle_check);
                                ivVoiceToText.setImageResource(R.drawable.voice_to_text_normal);
                                if (voiceOperateCallBack != null) {
                                    voiceOperateCallBack.cancleVoice();
                                }
                                rlVoiceToText.setVisibility(INVISIBLE);
                                llVoiceAnim.setVisibility(VISIBLE);
                                ivVoiceAnim.setImageResource(R.drawable.voice_anim_cancel);

                                recordWaveView.updateColor("#6E1717");
                            }
                        }
                        if (isVoiceToTextBtn) {
                            if (CURRENT_OPERATE != VOICE_TO_WORD) {
                                CURRENT_OPERATE = VOICE_TO_WORD;
                                ivVoiceToText.setImageResource(R.mipmap.voice_to_text_check);
                                ivVoiceCancle.setImageResource(R.drawable.voice_cancel_normal);
                                // Without a VoiceInputListener the mode still becomes
                                // VOICE_TO_WORD, but the result panel and loading animation are
                                // not shown.
                                if (voiceStateCallBack != null) {
                                    voiceStateCallBack.startVoiceToWord();
                                    isStartVoiceToWord = true;
                                    llVoiceAnim.setVisibility(INVISIBLE);
                                    rlVoiceToText.setVisibility(VISIBLE);
                                    lltoWord.setVisibility(VISIBLE);
                                    llVoiceToTextFailed.setVisibility(GONE);
                                    ivLoading.setVisibility(VISIBLE);
                                    ivLoading.playAnimation();
                                    recordWaveView.updateColor("#263445");
                                }
                            }
                        }
                        // Sliding back onto the start button returns to plain recording, but
                        // isStartVoiceToWord keeps its value.
                        if (isStartOperate) {
                            if (CURRENT_OPERATE != RECORDING) {
                                CURRENT_OPERATE = RECORDING;
                                rlVoiceToText.setVisibility(INVISIBLE);
                                ivVoiceCancle.setImageResource(R.drawable.voice_cancel_normal);
                                ivVoiceToText.setImageResource(R.drawable.voice_to_text_normal);
                                llVoiceAnim.setVisibility(VISIBLE);
                                ivVoiceAnim.setImageResource(R.drawable.voice_anim_recording);

                                recordWaveView.updateColor("#263445");
                            }
                        }
                        break;
                    // Only ACTION_UP ends the press here; every other action, ACTION_CANCEL
                    // included, reaches the default branch.
                    case MotionEvent.ACTION_UP:
                        fingerUp();
                        break;
                    default:
                        break;
                }
                // Returning true consumes the down event, so this listener receives the move and
                // up events of the same gesture.
                return true;
            }


        });

        recordWaveView.setAmpListener(waveValueListener);
    }

    /**
     * Supplies amplitude samples to the wave view; gives 0 when there is no AudioManager.
     */
    RecordWaveView.WaveValueListener waveValueListener = new RecordWaveView.WaveValueListener() {
        @Override
        public int getValue() {
            int value = 0;

            if (mAudioManager != null) {
                value = mAudioManager.getMaxAmplitude();
            }

            return value;
        }
    };

    private SpeechRecognizer speechRecognizer;

    /**
     * createRecognizer may return null, and then no parameters are set; the other recognizer uses
     * each handle that case in their own way.
     */
    public void initVoiceToWord() {
        speechRecognizer = SpeechRecognizer.createRecognizer(getContext(), mInitListener);
        if (speechRecognizer != null) {
            setParam();
        }
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {

            // A failed init is only logged; the recognizer reference is kept and used later
            // anyway.
            if (code != ErrorCode.SUCCESS) {
                Log.e("==", "初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // Errors only change the UI in to-text mode, where they replace the loading animation
            // with the failed state; in other modes they are ignored.
            if (CURRENT_OPERATE == VOICE_TO_WORD) {
                ivLoading.setVisibility(INVISIBLE);
                ivLoading.pauseAnimation();
                ivVoiceToTextState.setImageResource(R.mipmap.icon_voice_failed);
                tvVoiceToTextState.setText("生成失败");
                rlVoiceToText.setVisibility(VISIBLE);
                llVoiceToTextFailed.setVisibility(VISIBLE);
                lltoWord.setVisibility(INVISIBLE);
                tvTip.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);
            speechRecognizerResults.clear();
        }


        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Parses the readable text and the sn field from the same JSON result. If the JSON cannot be
     * read, sn stays null and the text is stored under a null key, which a LinkedHashMap allows.
     */
    private void printResult(RecognizerResult results, boolean isLast) {

        String text = SpeechResultParser.parse(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        speechRecognizerResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : speechRecognizerResults.keySet()) {
            resultBuffer.append(speechRecognizerResults.get(key));
        }

        // Appends to what the box already holds, so text from successive result callbacks builds
        // up, with the caret moved to the end.
        etVoiceText.setText(etVoiceText.getText().toString() + resultBuffer.toString());
        etVoiceText.setSelection(etVoiceText.length());

        if (isLast) {
            // The box already contains the buffer at this point, so this is empty only when no
            // text was recognized in the session at all.
            if (!TextUtils.isEmpty(etVoiceText.getText().toString() + resultBuffer.toString())) {
                ivVoiceToTextState.setImageResource(R.mipmap.icon_voice_success);
                tvVoiceToTextState.setText("生成成功");
                llVoiceToTextFailed.setVisibility(GONE);
                tvTip.setVisibility(VISIBLE);
            } else {
                ivVoiceToTextState.setImageResource(R.mipmap.icon_voice_failed);
                rlVoiceToText.setVisibility(VISIBLE);
                // With nothing recognized and the finger still down, listening starts again so
                // speech later in the press can still be caught.
                if (isRecording) {
                    llVoiceToTextFailed.setVisibility(GONE);
                    speechRecognizer.startListening(mRecognizerListener);
                    rlVoiceToText.setVisibility(VISIBLE);
                    lltoWord.setVisibility(VISIBLE);
                } else {
                    llVoiceToTextFailed.setVisibility(VISIBLE);
                    lltoWord.setVisibility(INVISIBLE);
                    tvTip.setVisibility(INVISIBLE);
                    tvVoiceToTextState.setText("生成失败");
                }

            }
            // After the press has ended, the final result closes the session and stops the loading
            // animation.
            if (!isRecording) {
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                }
                ivLoading.setVisibility(INVISIBLE);
                ivLoading.pauseAnimation();
            }
        } else {
            // A partial result shows the animated "generating" state until the last result
            // arrives.
            Glide.with(getContext()).asGif().load(R.drawable.voice_to_text_generating).into(ivVoiceToTextState);
            tvVoiceToTextState.setText("生成中");
        }

    }

    /**
     * Returns false in every path. Always removes the pending prepare step first, so a very quick
     * tap does not start recording after the press is over.
     */
    private boolean fingerUp() {
        if (!isRecording) {
            return false;
        }
        if (mPrepareAudioRunnable != null) {
            mHandler.removeCallbacks(mPrepareAudioRunnable);
        }
        ivVoiceCancle.setImageResource(R.drawable.voice_cancel_normal);
        ivVoiceToText.setImageResource(R.drawable.voice_to_text_normal);
        ivVoiceCancle.setVisibility(INVISIBLE);
        ivVoiceToText.setVisibility(INVISIBLE);
        llVoiceAnim.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils3.dp2px(65.5f), DensityUtils3.dp2px(65.5f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtils3.dp2px(60);
        ivVoiceStart.setLayoutParams(params);
        ivVoiceStart.setImageResource(R.mipmap.voice_start);
        tvStartDesc.setText("按住 说话");
        // A press under one second: the audio is released and the state reset, and the next step
        // depends on the mode. In to-text mode the recognizer is stopped but not cancelled, so its
        // last result can still fill the text box.
        if ((isRecording && mTime < 1)) {
            mAudioManager.release();
            isRecording = false;

            mHandler.sendEmptyMessage(MSG_DIALOG_DIMISS);
            reset();

            if (CURRENT_OPERATE == VOICE_TO_WORD) {
                speechRecognizer.stopListening();
                llVoiceToTextBottom.setVisibility(VISIBLE);
                ivVoiceStart.setVisibility(INVISIBLE);
            } else {
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.cancel();
                }
                if (voiceOperateCallBack != null) {
                    // The overlay is hidden after SHORT_DELAY, and the start controls are hidden
                    // right away until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voiceOperateCallBack.hideFloatView();
                        }
                    }, SHORT_DELAY);
                    ivVoiceStart.setVisibility(INVISIBLE);
                    tvStartDesc.setVisibility(INVISIBLE);
                }
            }
            return false;
        } else if (isRecording) {
            mAudioManager.release();
            //改状态
            if (voiceStateCallBack != null) {
                //如果是录音
                if (CURRENT_OPERATE == RECORDING) {
                    // Hands the recorded duration and file path to the listener, then throws away
                    // the recognizer session, since only the audio is sent.
                    voiceStateCallBack.endVoice(mTime, mAudioManager.getCurrentFilePath());
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                        speechRecognizer.cancel();
                    }
                    CURRENT_OPERATE = NO_OPERATE;
                    if (voiceOperateCallBack != null) {
                        voiceOperateCallBack.hideFloatView();
                    }
                } else if (CURRENT_OPERATE == VOICE_TO_WORD) { //如果是转文字
                    // stopListening, not cancel, lets the recognizer deliver its final result to
                    // printResult; the bottom bar then offers back and send.
                    speechRecognizer.stopListening();
                    llVoiceToTextBottom.setVisibility(VISIBLE);
                    ivVoiceStart.setVisibility(INVISIBLE);
                } else if (CURRENT_OPERATE == CANCLE_OPERATE) {
                    // The recognizer is only torn down if to-text mode was entered during this
                    // press.
                    if (isStartVoiceToWord) {
                        isStartVoiceToWord = false;
                        //语音转文字已经开始后，再取消做取消操作
                        speechRecognizer.stopListening();
                        speechRecognizer.cancel();
                    }
                    rlVoiceToText.setVisibility(INVISIBLE);
                    llVoiceToTextBottom.setVisibility(INVISIBLE);
                    ivVoiceStart.setVisibility(VISIBLE);
                    tvStartDesc.setVisibility(VISIBLE);

                    ivVoiceAnim.setImageResource(R.drawable.voice_anim_recording);
                    CURRENT_OPERATE = NO_OPERATE;
                    if (voiceOperateCallBack != null) {
                        voiceOperateCallBack.hideFloatView();
                    }
                }
            }
            // Stores the duration in mTempTime, which the send button later checks.
            reset();
            return false;
        }
        return false;
    }

    /**
     * Clears the recording state and stops the countdown so its onFinish does not call fingerUp
     * for a press that is already over.
     */
    private void reset() {
        mTempTime = mTime;
        mTime = 0;
        isRecording = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Tests whether a point in localView's coordinates lies inside targetView, using
     * parent-relative bounds, so both views must share a parent. For example, local left 100 and
     * target 200 to 260 give an x range of 100 to 160. All three branches on each axis test the
     * same range.
     */
    private boolean pointInView(View localView, View targetView, float x, float y) {
        boolean isX = false;
        boolean isY = false;
        if (targetView.getLeft() >= localView.getRight()) {//target在右边
            if (x >= targetView.getLeft() - localView.getLeft() && x <= targetView.getRight() - localView.getLeft()) {
                isX = true;
            }
        } else if (targetView.getRight() <= localView.getLeft()) {//target在左边
            if (x <= targetView.getRight() - localView.getLeft() && x >= targetView.getLeft() - localView.getLeft()) {
                isX = true;
            }
        } else {
            if (x >= targetView.getLeft() - localView.getLeft() && x <= targetView.getRight() - localView.getLeft()) {
                isX = true;
            }
        }
        if (targetView.getTop() >= localView.getBottom()) {//target在底部
            if (y >= targetView.getTop() - localView.getTop() && y <= targetView.getBottom() - localView.getTop()) {
                isY = true;
            }
        } else if (targetView.getBottom() <= localView.getTop()) {//target在顶部
            if (y <= targetView.getBottom() - localView.getTop() && y >= targetView.getTop() - localView.getTop()) {
                isY = true;
            }
        } else {
            if (y >= targetView.getTop() - localView.getTop() && y <= targetView.getBottom() - localView.getTop()) {
                isY = true;
            }
        }
        return isX && isY;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llVoiceBack: //全部按钮操作恢复默认状态
                buttonOperate();
                break;
            case R.id.llVoiceSend:
                if (voiceStateCallBack != null && mAudioManager != null) {
                    // Uses the duration saved by reset; for example 0.8 shows the too-short toast
                    // and sends nothing, while 3.2 sends the recording and clears the text.
                    if (mTempTime < 1) {
                        isRecording = false;
                        PromptUtils.showTipToast(getContext(), "录音时间太短");
                    } else {
                        voiceStateCallBack.endVoice(mTempTime, mAudioManager.getCurrentFilePath());
                        etVoiceText.setText("");
                    }
                    buttonOperate();
                }
                break;
            // Hands the recognized text to the listener, then returns the panel to idle.
            case R.id.llVoiceVoiceToTextState:
                if (voiceStateCallBack != null) {
                    voiceStateCallBack.voiceToWordResult(etVoiceText.getText().toString());
                }
                buttonOperate();
                break;
            case R.id.lltoWord:
                // Puts the caret at the end of the recognized text and opens the soft keyboard so
                // the user can edit it.
                etVoiceText.requestFocus();
                etVoiceText.setFocusable(true);
                etVoiceText.setSelection(etVoiceText.length());
                KeyboardUtils2.showSoftInput(etVoiceText, getContext());
                break;
            //没有进行中的操作时，点击空白处，关闭浮层
            case R.id.rlVoiceRoot:
                if (CURRENT_OPERATE == NO_OPERATE) {
                    if (voiceOperateCallBack != null) {
                        voiceOperateCallBack.hideFloatView();
                        etVoiceText.setText("");
                    }
                }
                break;
            default:
                break;
        }
        // Reports every click to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the panel to idle: hides the result area, shows the start button, clears the text,
     * cancels any recognizer session, resets the mode and hides the overlay.
     */
    private void buttonOperate() {
        llVoiceToTextBottom.setVisibility(View.INVISIBLE);
        rlVoiceToText.setVisibility(INVISIBLE);
        ivVoiceStart.setVisibility(VISIBLE);
        tvStartDesc.setVisibility(VISIBLE);
        etVoiceText.setText("");
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }

        CURRENT_OPERATE = NO_OPERATE;
        if (voiceOperateCallBack != null) {
            voiceOperateCallBack.hideFloatView();
        }
    }

    /**
     * 显示录音按钮View
     */
    public void showStartView() {
        if (ivVoiceStart != null) {
            ivVoiceStart.setVisibility(VISIBLE);
        }
        if (tvStartDesc != null) {
            tvStartDesc.setVisibility(VISIBLE);
        }
        if (llVoiceToTextFailed != null) {
            llVoiceToTextFailed.setVisibility(GONE);
        }
        rlVoiceToText.setVisibility(INVISIBLE);
        llVoiceToTextBottom.setVisibility(INVISIBLE);

        recordWaveView.updateColor("#263445");
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (mAudioManager != null) {
            mAudioManager.release();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 设置监听器
     *
     * @param voiceStateCallBack 监听器
     */
    public void setListener(VoiceInputListener voiceStateCallBack, VoiceOverlayListener voiceOperateCallBack) {
        this.voiceStateCallBack = voiceStateCallBack;
        this.voiceOperateCallBack = voiceOperateCallBack;
    }

    /**
     * These getters let the host change the panel's views directly.
     */
    public LinearLayout getLlVoiceToTextBottom() {
        return llVoiceToTextBottom;
    }

    public LinearLayout getRlVoiceToText() {
        return rlVoiceToText;
    }

    public TextView getTvHolder() {
        return tvHolder;
    }

    /**
     * 设置参数
     */
    public void setParam() {
        if (speechRecognizer != null) {
            // 清空参数
            speechRecognizer.setParameter(SpeechConstant.PARAMS, null);

            // 设置听写引擎
            speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
            // 设置返回结果格式
            speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

            // Accent setting for zh_cn dictation.
            String lag = "mandarin";

            // 设置语言
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter(SpeechConstant.ACCENT, lag);

            // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "5000");

            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "62000");

            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "1");

            // 设置音频保存格式与路径
            speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            // The recognizer writes its own copy of the audio here, apart from the file
            // AudioManager records.
            speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        }
    }

}
