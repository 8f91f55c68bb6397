/*
 * Binds the replies under one comment into RecyclerView rows and lets the signed-in user like,
 * delete or answer them. onBindViewHolder fills each row and wires its clicks: the like area calls
 * toggleZan, and a row tap opens showDeleteDialog for the user's own reply or showReplyPopup for
 * anyone else's, whose send button calls sendReply. Each network action first reads the stored
 * token and sends the user to login when it is empty. The replies list is edited in place after a
 * successful response, and notifyReplyChanged redraws the list and reports the count change to the
 * listener.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.circle.FYSUgcLookAllCommentActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.FYSLookAllCommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.spannable.CircleMovementMethod;
import com.velnovel.fengyouhui.views.spannable.SpannableClickable;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is told when a reply is about to start and how sending ended; context is used for
 * inflating, resources, toasts and the login screen.
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {

    private Context context;
    private String userHeadUrl;
    private String commentId;
    private String articleId;
    /**
     * The current user's id, compared with each reply's sender to choose between delete and reply,
     * and stamped as the sender on replies created here.
     */
    private String userId;
    private String userName;
    /**
     * Hold the most recently opened reply popup and its input box; sendReply and the popup's
     * listeners read these fields, so each new popup replaces both.
     */
    private PopupWindow popupWindow;
    private EditText commentInput;
    /**
     * One movement method shared by the content text of every row.
     */
    private CircleMovementMethod movementMethod;
    private IntValueListener updateListener;
    /**
     * The same list object the caller passed in, not a copy, so removals and insertions made here
     * also change the caller's list.
     */
    private List<FYSLookAllCommentResult.ReplyBean> replies;
    private FYSUgcLookAllCommentActivity activity;

    public ReplyAdapter(FYSUgcLookAllCommentActivity activity, Context context, String commentId,
                        String userHeadUrl, String articleId, String userId, String userName,
                        List<UgcComment> comments, List<FYSLookAllCommentResult.ReplyBean> replies,
                        IntValueListener listener) {
        this.context = context;
        this.userHeadUrl = userHeadUrl;
        this.commentId = commentId;
        this.userId = userId;
        this.articleId = articleId;
        this.userName = userName;
        movementMethod = new CircleMovementMethod(Color.parseColor("#5b80bc"),
                Color.parseColor("#22adadad"));
        this.replies = replies;
        this.updateListener = listener;
        this.activity = activity;
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply, viewGroup, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReplyViewHolder viewHolder, int i) {
        //隐藏分割线
        viewHolder.dividerView.setVisibility(View.GONE);

        final FYSLookAllCommentResult.ReplyBean reply = replies.get(i);
        ImageLoader.loadImage(context, reply.user_headimgurl, viewHolder.avatarView);
        viewHolder.nameView.setText(reply.send_user_name);
        int isVip = reply.is_vip;
        viewHolder.vipIcon.setVisibility(isVip == 1 ? View.VISIBLE : View.GONE);
        // comment_time must be a numeric string for Long.parseLong; replies created in sendReply
        // store whole seconds in this form.
        String time = DateUtils.formatTime(Long.parseLong(reply.comment_time), 0L);
        viewHolder.timeView.setText(time);
        viewHolder.zanCountView.setText(String.valueOf(reply.zan_num));

        if (reply.zan_flag) {
            //本人已赞
            viewHolder.zanIcon.setBackgroundResource(R.drawable.btn_ugc_comment_zan_press);
        } else {
            viewHolder.zanIcon.setBackgroundResource(R.drawable.btn_ugc_comment_zan_nor);
        }

        // Only when the count is not a multiple of 20 does the last row show loadMoreView, e.g. 37
        // replies show it on row 36, while 40 replies hide it on every row.
        if (replies.size() % 20 != 0) {
            if (i == replies.size() - 1) {
                //已经请求了所有的评论
                viewHolder.loadMoreView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.loadMoreView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.loadMoreView.setVisibility(View.GONE);
        }

        // Each bind captures the current reply, so a recycled holder's listeners are replaced and
        // always act on the reply now in that row.
        viewHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleZan(reply);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Taps on the name and the avatar are only reported to analytics.
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // send_user_id is turned into a string so it can be compared with userId; a match
                // means the reply belongs to the current user.
                if (TextUtils.equals(userId, "" + reply.send_user_id)) {
                    showDeleteDialog(reply);
                } else {
                    // The activity is told before the popup opens.
                    activity.prepareReply();
                    showReplyPopup(reply);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The text is the reply, then "//", a tappable "@name:" and the quoted parent text; e.g.
        // "ok" answering Ann's "hi" shows ok//@Ann:hi. With no parent name, only the reply text is
        // shown.
        String sendUserId = "" + reply.send_user_id;
        String parentUserName = reply.parent_user_name == null ? "" : reply.parent_user_name;
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append("" + reply.reply_content);
        if (!TextUtils.isEmpty(parentUserName)) {
            contentBuilder.append("//");
            contentBuilder.append(buildClickableText("@" + parentUserName + ":    ", "" + reply.parent_user_id, "" + sendUserId));
            contentBuilder.append("" + reply.parent_content);
        }

        viewHolder.contentView.setText(contentBuilder);
        viewHolder.contentView.setMovementMethod(movementMethod);
    }

    /**
     * zanType 1 asks for a like and 0 removes one, chosen from the flag the row currently shows.
     */
    private void toggleZan(final FYSLookAllCommentResult.ReplyBean reply) {
        final int zanType = !reply.zan_flag ? 1 : 0;
        String token = (String) SpUtils.get(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }

        RequestBuilder builder = NetworkClient.getInstance().request(ApiUrls.commentZanUrl)
                .addParam("token", token)
                .addParam("type", zanType + "")
                .addParam("comment_id", reply.reply_id + "")
                .tag(this);
        // On status "200" the local bean is changed to match before the whole list is redrawn; any
        // other status shows the server's message, and error code WB0015 is handed to
        // SpUtils.onTokenInvalid.
        builder.build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                if (rootBean == null) return;
                if ("200".equals(rootBean.getResult_status())) {
                    // The toast reads zan_flag before it is flipped below, so a reply that was
                    // liked shows the unlike message; moving this after the flip would swap the
                    // texts.
                    PromptUtils.showToast(context, reply.zan_flag ? "取消点赞" : "点赞成功");
                    reply.zan_flag = zanType == 0 ? false : true;
                    // The count moves with the request: liking at 5 gives 6, unliking at 5 gives
                    // 4.
                    reply.zan_num += zanType == 1 ? 1 : -1;
                    ReplyAdapter.this.notifyDataSetChanged();
                } else {
                    PromptUtils.showToast(context, rootBean.getResult_info().getError_msg() + " ");
                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                        SpUtils.onTokenInvalid(context);
                    }
                }
            }
        });


    }

    /**
     * Deletes a reply on the server; only after a "200" status is the same object taken out of the
     * local list.
     */
    private void deleteReply(final FYSLookAllCommentResult.ReplyBean reply) {
        String token = (String) SpUtils.get(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }

        RequestBuilder builder = NetworkClient.getInstance().request(ApiUrls.deleteReplyUrl)
                .addParam("token", token)
                .addParam("reply_id", reply.reply_id + "")
                .tag(context);
        builder.build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                if (rootBean == null) return;
                if ("200".equals(rootBean.getResult_status())) {
                    PromptUtils.showToast(context, " 删除评论回复成功");
                    //开始更新回复列表
                    replies.remove(reply);
                    ReplyAdapter.this.notifyDataSetChanged();
                    notifyReplyChanged(-1);
                } else {
                    PromptUtils.showToast(context, rootBean.getResult_info().getError_msg() + " ");
                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                        SpUtils.onTokenInvalid(context);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    /**
     * 创建一个可以点击的文本
     *
     * @param content       文本内容
     */
    private SpannableString buildClickableText(String content, String clickableText, String sendUserId) {

        // trim drops the trailing spaces the caller appends, so "@Ann:    " becomes "@Ann:".
        SpannableString spannableString = new SpannableString(content.trim());

        // The span colours the whole text, and a tap on it is only reported to analytics.
        SpannableClickable mySpan = new SpannableClickable(Color.parseColor("#3F54D4")) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        spannableString.setSpan(mySpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Opens a bottom input popup for answering bean; the popup and its EditText are stored in the
     * fields that sendReply and the listeners below read.
     */
    private void showReplyPopup(final FYSLookAllCommentResult.ReplyBean bean) {

        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_input_comment,
                null);
        // Passing focusable true lets the EditText take focus and receive the keyboard inside the
        // popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.pop_up_down_animator);
        // ADJUST_RESIZE resizes the popup window when the soft keyboard appears, so the input
        // stays visible above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A translucent black backdrop fills the popup area outside the input panel.
        ColorDrawable drawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        commentInput = popupView.findViewById(R.id.comment_input);
        final TextView sendButton = popupView.findViewById(R.id.publish);
        //显示键盘
        KeyboardUtils2.showKeyboard(commentInput, context);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While text is present the send button shows white text on the filled background,
                // otherwise grey; it is never disabled, so sendReply still checks for empty text.
                sendButton.setTextColor(s.length() > 0 ? context.getResources().getColor(R.color.white) :
                        Color.parseColor("#adadad"));

                sendButton.setBackground(s.length() > 0 ? context.getResources().getDrawable(R.drawable.bk_ugc_add_manage) :
                        context.getResources().getDrawable(R.drawable.bg_ea_corner));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ViewUtils3.setClickListener(sendButton, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils2.hideKeyboard(commentInput, context);
                sendReply(bean);
            }
        });

        //当点击弹窗外空白区域时,自动关闭键盘
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch that lifts above the top of ll_content_parent falls in the dimmed area,
                // so it hides the keyboard and closes the popup; returning true consumes every
                // touch on the popup root.
                int height = popupView.findViewById(R.id.ll_content_parent).getTop();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        KeyboardUtils2.hideKeyboard(commentInput, context);
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * The token is checked before the text, so a signed-out user with an empty box is sent to
     * login rather than shown the empty-content hint.
     */
    private void sendReply(FYSLookAllCommentResult.ReplyBean reply) {
        String replyText = commentInput.getText().toString().trim();
        String token = (String) SpUtils.get(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }

        if (TextUtils.isEmpty(replyText)) {
            PromptUtils.showToast(context, context.getResources().getString(R.string.circle_comment_content_null_hint));
            return;
        }

        // The answered reply's author is sent as the receiver, and the new reply is tied to that
        // reply, its parent comment and the article.
        RequestBuilder builder = NetworkClient.getInstance().request(ApiUrls.replyCommentUrl)
                .addParam("token", token)
                .addParam("receive_user_id", reply.send_user_id + "")
                .addParam("comment_content", replyText + "")
                .addParam("article_id", articleId)
                .addParam("reply_id", reply.reply_id + "")
                .addParam("comment_id", "" + commentId)
                .tag(this);
        builder.build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<CommentResult> rootBean, Request request, Response response) {
                if (rootBean == null) return;
                // On success the popup closes before the local entry is built, so it still closes
                // when result_info is null and nothing is inserted.
                if ("200".equals(rootBean.getResult_status())) {
                    PromptUtils.showToast(context, "回复成功");
                    activity.onReplyResult(true);
                    KeyboardUtils2.hideKeyboard(commentInput, context);
                    popupWindow.dismiss();
                    CommentResult commentResult = rootBean.getResult_info();
                    if (commentResult == null) return;
                    //直接插入列表的第一个位置

                    FYSLookAllCommentResult.ReplyBean replyBean = new FYSLookAllCommentResult.ReplyBean();
                    // The id is the server's id string parsed as an int; the other fields come
                    // from the current user and the reply being answered, so the row renders with
                    // the parent quote like a fetched reply.
                    replyBean.reply_id = Integer.parseInt(commentResult.id);
                    replyBean.send_user_id = userId;
                    replyBean.send_user_name = userName;
                    replyBean.parent_content = reply.reply_content;
                    replyBean.reply_content = replyText;
                    replyBean.parent_user_id = reply.send_user_id;
                    replyBean.parent_user_name = reply.send_user_name;
                    replyBean.user_headimgurl = userHeadUrl;
                    // Stored as whole seconds in a string, matching the parse done when binding.
                    replyBean.comment_time = System.currentTimeMillis() / 1000 + "";

                    // Inserted at index 0 so the newest reply comes first; notifyReplyChanged
                    // redraws and reports +1.
                    replies.add(0, replyBean);
                    notifyReplyChanged(+1);
                } else {
                    // On failure the activity is told first; result_info is null-checked before
                    // error_code is read.
                    activity.onReplyResult(false);
                    if (rootBean.getResult_info() == null) return;
                    if ("WB0015".equals(rootBean.getResult_info().error_code)) {
                        SpUtils.onTokenInvalid(context);
                    }
                }
            }
        });
    }

    public void gotoLogin() {
        LoginViewModel.RegisterCallback.startLogin(context);
    }

    /**
     * Asks for confirmation before deleting; the cancel button has no listener and just closes the
     * dialog, while confirm calls deleteReply.
     */
    private void showDeleteDialog(final FYSLookAllCommentResult.ReplyBean reply) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.circle_ugc_prompt));
        builder.setMessage(context.getResources().getString(R.string.circle_ugc_ensure_delete_comment));
        builder.setNegativeButton(context.getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
        builder.setPositiveButton(context.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                deleteReply(reply);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * 通知评论数变了
     *
     * @param delta
     */
    private void notifyReplyChanged(int delta) {
        // Redrawing every row also updates the load-more row, which depends on the list size; the
        // listener is optional and skipped when null.
        ReplyAdapter.this.notifyDataSetChanged();
        if (updateListener != null) {
            updateListener.update(delta);
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not search the view
     * tree again.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {

        private TextView loadMoreView;
        private CircleImageView avatarView;
        private ImageView vipIcon;
        private TextView contentView;
        private TextView zanCountView;
        private TextView nameView, timeView;
        private TextView dividerView;
        private ImageView zanIcon;
        private LinearLayout zanLayout;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            //分割线
            dividerView = itemView.findViewById(R.id.view_reply_divider);
            loadMoreView = itemView.findViewById(R.id.reply_loadmore);
            avatarView = itemView.findViewById(R.id.civ_user);
            vipIcon = itemView.findViewById(R.id.iv_vip_big);
            nameView = itemView.findViewById(R.id.tv_user);
            zanCountView = itemView.findViewById(R.id.reply_zan);
            zanIcon = itemView.findViewById(R.id.iv_zan);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.reply_content);
            zanLayout = itemView.findViewById(R.id.ll_zan);
        }
    }
}
