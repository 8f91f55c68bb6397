/*
 * Shows a voice-input panel whose wave animation, tip text, error icon and finish button change
 * with the status passed to setSoundStatus, and reports button taps to one OnSoundClickListener.
 * setSoundStatus stores the status in currentStatus. onClick later reads it to decide whether the
 * finish button means close or speak again. The overridden setVisibility keeps the Lottie wave in
 * step with the panel: showing starts it and hiding cancels it. The child view fields are assigned
 * only by the attribute-set constructor, which inflates the layout.
 */
package com.velnovel.fengyouhui.views.chatrecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description：语音转文字内容显示的layout
 */

public class AudioToWordLayout extends FrameLayout implements View.OnClickListener {

    public static final int SPEAKSTATUS_SPEAKING = 0;//正在说
    public static final int SPEAKSTATUS_DISTINGUISHING = 1;//识别
    public static final int SPEAKSTATUS_DISTINGUISH_FAILED = 2;//识别失败
    public static final int SPEAKSTATUS_SPEAK_OVER = 3;//语音输入结束
    /**
     * -1 matches none of the four status constants, so until setSoundStatus runs, a tap on the
     * finish button calls no listener method.
     */
    int currentStatus = -1;
    TextView tvSpeakTips, tvSpeakOver;
    ImageView ivClose, ivSoundError;
    LottieAnimationView lottieSoundWave;
    OnSoundClickListener onSoundClickListener;


    public AudioToWordLayout(@NonNull Context context) {
        super(context);
    }

    public AudioToWordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this FrameLayout, so
        // the findViewById calls below can find them; the click listeners can only be set after
        // this lookup.
        inflate(context, R.layout.layout_audio_to_word, this);
        ivClose = findViewById(R.id.iv_close);
        ivSoundError = findViewById(R.id.iv_sound_error);
        tvSpeakTips = findViewById(R.id.tv_speak_tips);
        tvSpeakOver = findViewById(R.id.tv_speak_over);
        lottieSoundWave = findViewById(R.id.lottie_sound_wave);
        ivClose.setOnClickListener(this);
        tvSpeakOver.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The finish button acts by status: while speaking it closes, and after a failed
        // recognition it asks to speak again. In DISTINGUISHING or any other status it calls
        // nothing. The close icon calls onCloseClick whenever a listener is set.
        switch (v.getId()) {
            case R.id.tv_speak_over:
                if (onSoundClickListener != null) {
                    switch (currentStatus) {
                        case SPEAKSTATUS_SPEAKING:
                            onSoundClickListener.onCloseClick();
                            break;
                        case SPEAKSTATUS_DISTINGUISH_FAILED:
                            onSoundClickListener.onReSpeakClick();
                            break;
                    }
                }
                break;
            case R.id.iv_close:
                if (onSoundClickListener != null) {
                    onSoundClickListener.onCloseClick();
                }
                break;
        }
        // Runs for every click, with or without a listener, so the analytics event is recorded
        // even when nothing else happens.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnSoundClickListener(OnSoundClickListener onSoundClickListener) {
        this.onSoundClickListener = onSoundClickListener;
    }

    /**
     * 设置当前的语音状态
     *
     * @param soundStatus 当前状态
     */
    public void setSoundStatus(int soundStatus) {
        // Stored before the switch, so onClick sees the new value even when it matches no case and
        // no view changes.
        currentStatus = soundStatus;
        switch (soundStatus) {
            case SPEAKSTATUS_SPEAKING://正在说
                // Showing the layout goes through the overridden setVisibility, which starts the
                // wave animation. If the layout is already visible, the animation is started here
                // when it is not running.
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                }
                lottieSoundWave.setVisibility(VISIBLE);
                if (!lottieSoundWave.isAnimating()) {
                    lottieSoundWave.playAnimation();
                }
                ivSoundError.setVisibility(GONE);
                tvSpeakTips.setText("请说话");
                tvSpeakOver.setTextColor(getResources().getColor(R.color.theme_blue));
                tvSpeakOver.setBackground(getResources().getDrawable(R.drawable.ic_speak_start_bg));
                break;
            // This case and DISTINGUISH_FAILED never call setVisibility, so on a hidden panel they
            // update the children without showing it.
            case SPEAKSTATUS_DISTINGUISHING://语音识别中
                lottieSoundWave.setVisibility(VISIBLE);
                if (!lottieSoundWave.isAnimating()) {
                    lottieSoundWave.playAnimation();
                }
                ivSoundError.setVisibility(GONE);
                tvSpeakTips.setText("说完了");
                tvSpeakOver.setTextColor(getResources().getColor(R.color.white));
                tvSpeakOver.setBackground(getResources().getDrawable(R.drawable.ic_speak_end_bg));
                break;
            case SPEAKSTATUS_DISTINGUISH_FAILED://语音识别失败
                tvSpeakTips.setText("识别失败");
                lottieSoundWave.cancelAnimation();
                lottieSoundWave.setVisibility(GONE);
                ivSoundError.setVisibility(VISIBLE);
                tvSpeakOver.setTextColor(getResources().getColor(R.color.theme_blue));
                tvSpeakOver.setBackground(getResources().getDrawable(R.drawable.ic_speak_start_bg));
                break;
            case SPEAKSTATUS_SPEAK_OVER:
                // Hiding goes through the override below, which cancels a running wave animation.
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The panel's own visibility is set first, then the animation is matched to it: VISIBLE
        // starts it if idle, while INVISIBLE and GONE both cancel it.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (!lottieSoundWave.isAnimating()) {
                lottieSoundWave.playAnimation();
            }
        } else {
            if (lottieSoundWave.isAnimating()) {
                lottieSoundWave.cancelAnimation();
            }
        }
    }

    /**
     * Callbacks for the panel's two buttons, chosen in onClick from the tapped view and
     * currentStatus.
     */
    public interface OnSoundClickListener {
        void onSpeakOverClick();//说完了

        void onCloseClick();//关闭

        void onReSpeakClick();//重新说
    }
}
