/*
 * Extends the standard player with an overlay that appears when a video finishes on its own and
 * hides again when the player returns to normal or starts playing. Tapping the continue view
 * inside the overlay hides it and starts the video again. Three public methods react to network
 * changes. One restarts a video that failed once Wi-Fi is back. One pauses and shows the Wi-Fi
 * dialog on a switch to mobile data. One puts a playing or preparing video into the error state
 * when the connection drops, and goOnWifiConnected then picks that state up.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnovel.fengyouhui.R;

/**
 * The standard player with a share overlay (moments, WeChat, QQ, QZone and continue play) shown when a video ends,
 * and the network reactions the app's network receiver calls on the current player.
 */
public class CustomJzvdStd extends JzvdStd {
    public ViewGroup videoLayoutShare;
    public ImageView ivShareMovement;
    public ImageView ivShareWechat;
    public ImageView ivShareQQ;
    public ImageView ivShareQZone;
    public View continuePlay;
    public String videoSize;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that init looks up. If one is missing, findViewById
        // returns null and the later setVisibility calls throw.
        return R.layout.jz_layout_custom_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        videoLayoutShare = findViewById(R.id.video_layout_share);
        ivShareMovement = findViewById(R.id.share_friend);
        ivShareWechat = findViewById(R.id.share_wechat);
        ivShareQQ = findViewById(R.id.share_sina);
        ivShareQZone = findViewById(R.id.share_qzone);
        continuePlay = findViewById(R.id.continue_play);
        // Only the continue view is wired here; its taps arrive at the onClick below.
        continuePlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This view is handled entirely here and returns early, so the base onClick never receives
        // it.
        if (v.getId() == R.id.continue_play) {
            videoLayoutShare.setVisibility(GONE);
            startVideo();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        videoLayoutShare.setVisibility(VISIBLE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        videoLayoutShare.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        videoLayoutShare.setVisibility(GONE);
    }

    public void goOnWifiConnected() {
        // Only a video in the error state is restarted; a paused or playing video is left alone.
        if (currentState == CURRENT_STATE_ERROR) {
            startVideo();
        }
    }

    public void goOnErrorWifiTo4G() {
        // The pause and dialog are skipped while WIFI_TIP_DIALOG_SHOWED is true.
        if ((currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPARING)
                && !WIFI_TIP_DIALOG_SHOWED) {
            onStatePause();
            // Both the view state and the shared media manager are paused before the dialog asks
            // the user what to do.
            JZMediaManager.pause();
            showWifiDialog();
        }
    }

    public void goOnErrorNetDisconnected() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPARING) {
            // The same value is passed as both codes. Only a playing or preparing video is moved
            // to the error state, which goOnWifiConnected later restarts.
            onError(-9002, -9002);
        }
    }
}
