/*
 * Shows an article's comments in one RecyclerView, with hot comments first and latest comments
 * after them, and a section title at the start of each group. Tapping a row opens a delete
 * confirmation for the viewer's own comment, or a bottom popup for typing a reply to anyone
 * else's. The like icon and the like count both toggle a like. Each action first reads the saved
 * token and opens the login screen if it is empty. It then calls the server, and on a "200" status
 * it edits the in-memory comment or list and redraws every row with notifyDataSetChanged. Reply
 * and delete also report +1 or -1 to the count listener, and sendReply depends on the popup and
 * input fields that showReplyPopup sets.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Replaced every time showReplyPopup runs, so sendReply always reads the input box of the most
     * recently opened popup.
     */
    private EditText commentInput;
    private Context context;
    private String articleId;
    /**
     * Both lists are stored as passed in, not copied, so deleteComment's removal also changes the
     * caller's latest list.
     */
    private List<UgcComment> hotComments;
    private List<UgcComment> latestComments;
    private String currentUserId;
    private String currentUserName;
    /**
     * Receives count changes: +1 per reply posted here, -1 per delete, plus whatever ReplyListView
     * reports. It may be null and is checked before each call.
     */
    private IntValueListener countListener;
    /**
     * Set by showReplyPopup and dismissed in sendReply after a successful reply, so sendReply must
     * not run before a popup has been shown.
     */
    private PopupWindow popupWindow;

    public CommentAdapter(Context context, String articleId, String userId, String userName, List<UgcComment> hot, List<UgcComment> all, IntValueListener countListener) {
        this.context = context;
        currentUserId = userId;
        this.articleId = articleId;
        currentUserName = userName;
        hotComments = hot;
        latestComments = all;
        this.countListener = countListener;
    }

    /**
     * Checks for a login token before checking the text, so a logged-out user is sent to login
     * even when the box is empty. The text is trimmed, so input made only of spaces is rejected
     * with a toast.
     */
    private void sendReply(final UgcComment comment) {
        final String content = commentInput.getText().toString().trim();
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            PromptUtils.showToast(context, context.getResources().getString(R.string.reply_content_empty));
            return;
        }
        NetworkClient.request().url(ApiUrls.COMMENT_REPLY).addParam("token", token).addParam("article_id", articleId).addParam("comment_id", comment.comment_id + "").addParam("comment_content", content + "").tag(this).build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<CommentResult> bean, Request request, Response response) {
                // On success the reply is appended to the comment locally rather than reloaded. If
                // result_info is null, the method returns after hiding the keyboard, so no reply
                // is added, no count is sent and the popup stays open.
                if ("200".equals(bean.getResult_status())) {
                    PromptUtils.showToast(context, "回复成功");
                    KeyboardUtils2.hideSoftInput(commentInput, context);
                    if (bean.getResult_info() == null) return;
                    ReplyListBean item = new ReplyListBean();
                    // Both the server id and currentUserId go through Integer.parseInt, so each
                    // must be a decimal integer string, or a NumberFormatException is thrown
                    // inside the callback.
                    item.setReply_id(Integer.parseInt(bean.getResult_info().id));
                    item.setSend_user_id(Integer.parseInt(currentUserId));
                    item.setSend_user_name(currentUserName);
                    item.setReply_content(content);
                    // Creates the reply list on first use and stores it back on the comment, so
                    // the next bind finds it and shows the reply container.
                    List<ReplyListBean> list = comment.reply_list;
                    if (null == list) {
                        list = new ArrayList();
                        comment.reply_list = list;
                    }
                    list.add(item);
                    if (null != countListener) {
                        countListener.update(1);
                    }
                    // The count update and the full redraw happen before the popup is dismissed.
                    notifyDataSetChanged();
                    popupWindow.dismiss();
                } else {
                    PromptUtils.showToast(context, bean.getResult_info().error_msg + " ");
                    // A WB0015 error code also passes control to SpUtils.checkLoginState, after
                    // the error message has been shown.
                    if ("WB0015".equals(bean.getResult_info().error_code))
                        SpUtils.checkLoginState(context);
                }
            }
        });
    }

    /**
     * Builds a new focusable popup on each call, anchored to the bottom of the window, and shows
     * the keyboard at once. The send button's look follows the text, sending is done through
     * sendReply, and an up-touch above the input area closes the popup.
     */
    private void showReplyPopup(final UgcComment comment) {
        final View inflate = LayoutInflater.from(context).inflate(R.layout.pop_comment_input, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopupShowAnimation);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        commentInput = inflate.findViewById(R.id.comment_content);
        final TextView sendButton = inflate.findViewById(R.id.send_btn);
        KeyboardUtils2.showSoftInput(commentInput, context);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            @RequiresApi(api = 16)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's look changes, and it uses the untrimmed length. For example, "
                // " turns the button white on the enabled background, but sendReply still rejects
                // it after trimming. The button stays clickable while the box is empty.
                sendButton.setTextColor(s.length() > 0 ? context.getResources().getColor(R.color.white) : Color.parseColor("#adadad"));
                sendButton.setBackground(s.length() > 0 ? context.getResources().getDrawable(R.drawable.comment_send_bg_enabled) : context.getResources().getDrawable(R.drawable.comment_send_bg_disabled));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Hides the keyboard and sends. The popup stays open until the server reports success.
        ViewUtils3.setClickListener(sendButton, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils2.hideSoftInput(commentInput, context);
                sendReply(comment);
            }
        });
        // Tapping above the input area closes the popup
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch y with the top edge of ll_layout. For example, if that top is
                // 900 and the finger lifts at y 400, the keyboard is hidden and the popup closes,
                // while lifting at 1000 does nothing.
                final View view = inflate.findViewById(R.id.ll_layout);
                final int h = view.getTop();
                final int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < h) {
                        KeyboardUtils2.hideSoftInput(commentInput, context);
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the popup's root view,
                // including down and move events.
                return true;
            }
        });
    }

    /**
     * Sends the opposite of the current like state: zan_flag 1 sends type 0 (unlike), and any
     * other value sends type 1 (like).
     */
    private void toggleZan(final UgcComment ugcComment) {
        int flag = ugcComment.zan_flag == 1 ? 0 : 1;
        final int finalflag = flag;
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        NetworkClient.request().url(ApiUrls.COMMENT_ZAN).addParam("token", token).addParam("type", flag + "").addParam("comment_id", ugcComment.comment_id).tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                if (bean == null) return;
                if ("200".equals(bean.getResult_status())) {
                    // The toast is chosen from the old flag, so this must run before the flag is
                    // overwritten on the next line.
                    PromptUtils.showToast(context, ugcComment.zan_flag == 1 ? "取消点赞" : "点赞成功");
                    ugcComment.zan_flag = finalflag;
                    // Adjusts the count to match the new state. For example, zan_flag 0 and
                    // zan_num 5 become flag 1 and count 6 after the server confirms.
                    ugcComment.zan_num += finalflag == 1 ? 1 : -1;
                    notifyDataSetChanged();
                } else {
                    PromptUtils.showToast(context, bean.getResult_info().getError_msg() + " ");
                    if ("WB0015".equals(bean.getResult_info().getError_code()))
                        SpUtils.checkLoginState(context);
                }
            }
        });
    }

    /**
     * Removes the comment on the server, then drops it locally and reports -1. This request is
     * tagged with the context, while the reply and like requests are tagged with the adapter.
     */
    private void deleteComment(final UgcComment comment) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        NetworkClient.request().url(ApiUrls.COMMENT_DELETE).addParam("token", token).addParam("article_id", articleId).addParam("comment_id", comment.comment_id).tag(context).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        PromptUtils.showToast(context, " 删除评论成功");
                        // Only latestComments is edited. If the same comment object is also in
                        // hotComments, that row stays, yet -1 is still reported.
                        latestComments.remove(comment);
                        notifyDataSetChanged();
                        if (null != countListener) {
                            countListener.update(-1);
                        }
                    } else {
                        PromptUtils.showToast(context, bean.getResult_info().getError_msg() + " ");
                        if ("WB0015".equals(bean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(context);
                        }
                    }
                }
            }
        });
    }

    /**
     * The delete request is sent only from the positive button. The negative button has no
     * listener, so it just closes the dialog.
     */
    private void confirmDelete(final UgcComment comment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.tishi));
        builder.setMessage(context.getResources().getString(R.string.comment_delete_confirm_message));
        builder.setNegativeButton(context.getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(comment);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    @Override
    public int getItemCount() {
        // Both groups are counted as one flat list, with hot comments at the front.
        return hotComments.size() + latestComments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // With 2 hot and 3 latest comments, position 0 gets "热门评论" and position 2 gets "最新评论".
        // With no hot comments, position 0 equals hotComments.size(), so it gets the latest title.
        if (position == 0 && !hotComments.isEmpty()) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText("热门评论");
        } else if (position == hotComments.size()) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText("最新评论");
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        final UgcComment current;
        // Positions below the hot count map straight into hotComments. Later positions are shifted
        // down by that count, so with 2 hot comments, position 4 reads latestComments index 2.
        if (position <= hotComments.size() - 1) {
            current = hotComments.get(position);
        } else {
            current = latestComments.get(position - hotComments.size());
        }
        ImageLoader.loadImage(context, current.user_headimgurl, holder.avatar);
        holder.nicknameText.setText(current.user_nickname);
        holder.darenBadge.setVisibility(current.is_daren == 1 ? View.VISIBLE : View.GONE);
        // comment_time must be a numeric string, because Long.parseLong throws otherwise.
        String commentTime = DateUtils.friendlyDate(Long.parseLong(current.comment_time), 0L);
        holder.timeText.setText(commentTime);
        holder.zanCountText.setText(String.valueOf(current.zan_num));
        holder.contentText.setText(current.comment_content);
        if (current.zan_flag == 1) holder.zanIcon.setBackgroundResource(R.drawable.circle_comment_zan_on);
        else holder.zanIcon.setBackgroundResource(R.drawable.circle_comment_zan_off);
        if (null != current.reply_list && !current.reply_list.isEmpty()) {
            holder.replyContainer.setVisibility(View.VISIBLE);
            // A new ReplyListView is built on every bind for this row's container. Its listener
            // redraws the whole adapter and forwards the count change.
            new ReplyListView(holder.replyContainer, context, current, articleId, currentUserId, currentUserName, new IntValueListener() {
                @Override
                public void update(int i) {
                    notifyDataSetChanged();
                    if (null != countListener) {
                        countListener.update(i);
                    }
                }
            });
        } else {
            holder.replyContainer.setVisibility(View.GONE);
        }
        // The icon and the count text both start the same like toggle for this row's comment.
        holder.zanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleZan(current);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.zanCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleZan(current);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // The nickname and avatar clicks only report the tap to analytics.
        holder.nicknameText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);


            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Own comments can be deleted, others get a reply popup
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // TextUtils.equals also returns true when both ids are null, so a null current
                // user would then get the delete dialog for a comment with a null user_id.
                if (TextUtils.equals(currentUserId, current.user_id))
                    confirmDelete(current);
                else showReplyPopup(current);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * All rows use the same layout and viewType is ignored. The section title is shown or hidden
     * in onBindViewHolder.
     */
    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ugc_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Opens the login screen from the adapter's context. Nothing is retried after the user logs
     * in.
     */
    public void gotoLogin() {
        Intent loginIntent = new Intent(context, LoginNewActivity.class);
        context.startActivity(loginIntent);
    }

    /**
     * Finds each row's child views once, when the row is created, so binding can reuse them.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private CircleImageView avatar;
        private TextView nicknameText;
        private TextView timeText;
        private TextView contentText;
        private TextView zanCountText;
        private ImageView darenBadge;
        private ImageView zanIcon;
        private LinearLayout replyContainer;

        public CommentViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_hot);
            avatar = itemView.findViewById(R.id.iv_discuss_icon);
            darenBadge = itemView.findViewById(R.id.iv_classic_icon);
            nicknameText = itemView.findViewById(R.id.user_nick_name);
            zanCountText = itemView.findViewById(R.id.zan_count);
            zanIcon = itemView.findViewById(R.id.iv_zan);
            timeText = itemView.findViewById(R.id.item_time);
            contentText = itemView.findViewById(R.id.item_content);
            replyContainer = itemView.findViewById(R.id.ll_replaylistview);
        }
    }
}
