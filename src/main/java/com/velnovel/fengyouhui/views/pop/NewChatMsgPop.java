/*
 * Shows a full-width banner at the top of the screen for an incoming chat message and hides it
 * after 3000 ms or on a swipe. setMessageContent reads a JSON extra from text, image or custom
 * messages, fills in the avatar and nickname, and keeps the parsed JSON. show only displays the
 * banner when that JSON and a usable nickname are present. Touches go through a GestureDetector: a
 * tap or a click on the content area hides the banner and passes the stored JSON to the listener,
 * and a scroll only hides it. The back key also dismisses it.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.rongcloud.CustomBaseMessage;
import com.velnovel.fengyouhui.views.CircleImageView;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.json.JSONObject;

public class NewChatMsgPop extends PopupWindow implements GestureDetector.OnGestureListener {
    private Context mContxet;
    private View mView;
    private GestureDetector mDetector;
    private CircleImageView mCircleImageView;
    private TextView mNickNameTextView;

    private OnChatMsgClickedListener mListener;
    /**
     * The parsed extra from the last message that had one. It is what the listener receives.
     * Messages without an extra leave it unchanged.
     */
    private JSONObject mJsonObject = null;
    private String mNickName;
    private Handler mHideHandler;

    public NewChatMsgPop(Context context, OnChatMsgClickedListener listener) {

        mContxet = context;
        mListener = listener;

        // Inflated with no parent. The popup's own width and height, set below, control its size.
        mView = LayoutInflater.from(context).inflate(R.layout.pop_new_chat_msg, null);
        mCircleImageView = mView.findViewById(R.id.iv_chat_msg_avatar);
        mCircleImageView.setBorderWidth(0);
        mCircleImageView.setBorderColor(R.color.white);
        mNickNameTextView = mView.findViewById(R.id.tv_chat_msg_nick_name);

        // Focus is needed so the back key reaches the key listener below.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dismiss();
                    return true;
                }
                return false;
            }
        });
        mView.findViewById(R.id.ll_chat_msg_content).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click on the content row both closes the banner and forwards the stored
                // JSON, which can be null if no extra has been parsed yet.
                hide();
                if (mListener != null)
                    mListener.newChatMsgPopClick(mJsonObject);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every touch on the root view is passed to the detector, and its result becomes the touch
        // result.
        mDetector = new GestureDetector(mContxet, this);
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
    }

    private void hide() {
        dismiss();
    }

    /**
     * Uses a Handler on the calling thread's looper. A pending hide from an earlier show is
     * cancelled, so each show restarts the 3000 ms timer.
     */
    private void hideWithDelay() {
        if (mHideHandler != null)
            mHideHandler.removeCallbacksAndMessages(null);
        mHideHandler = new Handler();
        mHideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 3000);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any drag counts as dismissal, and it does not notify the listener.
        hide();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        hide();
        if (mListener != null)
            mListener.newChatMsgPopClick(mJsonObject);
        return false;
    }

    /**
     * Returning true for the down event is what lets the detector go on to see the later scroll
     * and tap events.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 设置文本信息
     */
    public void setMessageContent(MessageContent content) {
        if (content == null) {
            return;
        }
        // Only these three message types supply an extra. For any other type the extra stays null,
        // and the previous nickname and JSON are kept.
        String extra = null;
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            extra = textMessage.getExtra();
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            extra = imageMessage.getExtra();
        } else if (content instanceof CustomBaseMessage) {
            CustomBaseMessage customBaseMessage = (CustomBaseMessage) content;
            extra = customBaseMessage.getExtra();
        }
        // mJsonObject is set before the keys are read. If either key is missing, getString throws,
        // and the catch clears mNickName so show() does not display the banner.
        if (extra != null && !extra.isEmpty()) {
            try {
                mJsonObject = new JSONObject(extra);
                String avatar = mJsonObject.getString("chatAnotherUserPortrait");
                mNickName = mJsonObject.getString("chatAnotherUserName");
                if (mNickName != null && mNickNameTextView != null) {
                    mNickNameTextView.setText(mNickName);
                }
                if (avatar != null && mCircleImageView != null)
                    Glide.with(mContxet)
                            .load(avatar)
                            .into(mCircleImageView);
            } catch (Exception e) {
                mNickName = null;
            }
        }
    }


    /**
     * The banner is skipped when the anchor is null, when nothing has been parsed, or when the
     * nickname is null, empty or the literal text "null".
     */
    public void show(View view) {

        if (view == null)
            return;

        if (mJsonObject == null)
            return;

        if (mNickName == null || mNickName.isEmpty() || mNickName.equals("null"))
            return;

        // Shown at the top with no offset, then the auto-hide timer is restarted.
        showAtLocation(view, Gravity.TOP, 0, 0);
        hideWithDelay();
    }

    /**
     * 消息item点击监听
     *
     */
    public interface OnChatMsgClickedListener {
        void newChatMsgPopClick(JSONObject jsonObject);
    }

}
