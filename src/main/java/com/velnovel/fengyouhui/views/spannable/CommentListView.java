/*
 * Rebuilds one TextView per reply each time setDatas is called, and hides itself when the list is
 * null or empty. Each line gets clickable name spans from nameSpan plus the shared
 * CircleMovementMethod. The line's click listener checks that method's isPassToTv flag, so a tap
 * on a name reaches only the reply listener. Both listeners are read at click time, so they may be
 * set before or after setDatas.
 */
package com.velnovel.fengyouhui.views.spannable;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;

import java.util.List;

/**
 * The replies under a comment, one line each: "sender 回复 receiver: content" ("sender: content"
 * with no receiver). A tap on a name goes to the reply-click listener with that user; a tap
 * elsewhere on a line goes to the item-click listener with the line's sender.
 */
public class CommentListView extends LinearLayout {

    private final int nameColor = Color.parseColor("#5b80bc");
    /**
     * One movement method serves every line, so its pressed state reflects the line touched last.
     */
    private final CircleMovementMethod movementMethod = new CircleMovementMethod(Color.parseColor("#22adadad"), Color.parseColor("#22adadad"));
    /**
     * The list is kept as given rather than copied; getDatas returns the same object.
     */
    private List<ReplyListBean> datas;
    private OnReplyClickListener onReplyClickListener;
    private OnItemClickListener onItemClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<ReplyListBean> datas) {
        this.datas = datas;
        removeAllViews();
        // Visibility is set before the null check so that both a null list and an empty list hide
        // the view.
        setVisibility(datas == null || datas.isEmpty() ? GONE : VISIBLE);
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            addView(createLine(i, datas.get(i)));
        }
    }

    public List<ReplyListBean> getDatas() {
        return datas;
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.onReplyClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private View createLine(final int position, final ReplyListBean reply) {
        TextView line = new TextView(getContext());
        // The ids are kept as strings, which the click handlers below capture.
        final String senderId = "" + reply.getSend_user_id();
        final String receiverId = "" + reply.getReceive_user_id();
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(nameSpan(reply.getSend_user_name(), senderId, receiverId));
        if (!TextUtils.isEmpty(reply.getReceive_user_name())) {
            // For the receiver span the two ids are swapped, so onReplyClick always gets the
            // clicked user's id first and the other user's id second.
            text.append(" 回复 ").append(nameSpan(reply.getReceive_user_name(), receiverId, senderId));
        }
        // A null content is replaced, so only the separator shows after the names.
        text.append(": ").append(reply.getReply_content() == null ? "" : reply.getReply_content());
        line.setText(text);
        line.setMovementMethod(movementMethod);
        line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that landed on a name span set isPassToTv to false on its down, so it is
                // skipped here.
                if (movementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, senderId, reply.getSend_user_name(), senderId);
                }
            }
        });
        return line;
    }

    private SpannableString nameSpan(final String name, final String userId, final String otherUserId) {
        // A null name is shown as a zero-length span, but the listener still receives the original
        // name value.
        String shown = name == null ? "" : name;
        SpannableString span = new SpannableString(shown);
        span.setSpan(new SpannableClickable(nameColor) {
            @Override
            public void onClick(View widget) {
                if (onReplyClickListener != null) {
                    onReplyClickListener.onReplyClick(name, userId, otherUserId);
                }
            }
        }, 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface OnReplyClickListener {
        void onReplyClick(String userName, String userId, String replyUserId);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String userId, String userName, String replyUserId);
    }
}
