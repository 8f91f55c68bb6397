/*
 * Shows the replies under one comment as rows in a given LinearLayout, and lets the current user
 * reply to them or delete them. The constructor takes the comment's reply_list and builds the rows
 * at once. Each row reads "sender 回复 receiver: content". Clicking your own row opens a delete
 * confirmation; clicking someone else's opens a reply popup at the bottom of the screen. Posts and
 * deletes are NetworkClient requests sent with the stored token. On success the shared replies
 * list is changed in place, and notifyChanged rebuilds every row and reports +1 or -1 to the
 * listener. The post methods read the popup's EditText, so showReplyInput must run before them.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.spannable.CircleMovementMethod;
import com.velnovel.fengyouhui.views.spannable.SpannableClickable;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Not a View itself: it only fills the LinearLayout it is given, and it keeps the popup and dialog
 * logic for the rows it creates.
 */
public class ReplyListView {
    private Context context;
    /**
     * Same list object as comment.reply_list, so adding or removing here also changes the comment
     * bean.
     */
    private List<ReplyListBean> replies;
    private LinearLayout replyContainer;
    private LayoutInflater inflater;
    /**
     * One instance is shared by all rows; createReplyView asks its isPassToTv before a row click
     * does anything.
     */
    private CircleMovementMethod movementMethod;
    private String articleId;//文章id
    private String currentUserId;//当前用户id
    private String currentUserName;//当前用户名称
    private UgcComment comment;//评论
    /**
     * Replaced on every showReplyInput call and null until the first one; the post callbacks
     * dismiss whichever popup is current.
     */
    private PopupWindow replyPopup;
    private EditText replyInput;
    /**
     * Gets update(1) after a reply is posted and update(-1) after a delete.
     */
    private IntValueListener changeListener;

    public ReplyListView(LinearLayout container, Context context, UgcComment comment, String articleId,
                         String currentUserId, String currentUserName, IntValueListener changeListener) {
        this.context = context;
        this.replyContainer = container;
        this.comment = comment;
        this.currentUserId = currentUserId;
        this.articleId = articleId;
        this.currentUserName = currentUserName;
        this.changeListener = changeListener;
        this.replies = comment.reply_list;

        this.movementMethod = new CircleMovementMethod(Color.parseColor("#5b80bc"), Color.parseColor("#22adadad"));

        inflater = LayoutInflater.from(context);

        // Runs last because createReplyView needs the inflater and the list set above.
        refreshViews();
    }


    /**
     * 回复一条评论
     */
    private void postReply(final ReplyListBean reply) {
        // Reads the current popup's text. Trimming makes whitespace-only input count as empty,
        // which is rejected below.
        final String commentContent = replyInput.getText().toString().trim();
        // With no stored token the login flow starts and no request is sent.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            PromptUtils.showToast(context, context.getResources().getString(R.string.please_write_message));
            return;
        }
        // Sends only the comment id, so the server files this as a reply to the whole comment. The
        // local bean built on success still names the clicked row's sender as receiver.
        NetworkClient.newRequest()
                .url(ApiUrls.REPLY_COMMENT)
                .addParam("token", token)
                .addParam("article_id", articleId)
                .addParam("comment_id", comment.comment_id)
                .addParam("comment_content", commentContent + "")
                .tag(this)
                .build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<CommentResult> response, Request request, Response pResponse) {
                // Success is judged by the result_status string "200", not by the isSuccess flag.
                if ("200".equals(response.getResult_status())) {
                    PromptUtils.showToast(context, "回复成功");
                    KeyboardUtils2.hideSoftInput(replyInput, context);
                    // With no result_info the toast and keyboard hide have already happened, but
                    // the list is left as it was and the popup stays open.
                    if (response.getResult_info() == null) {
                        return;
                    }
                    ReplyListBean replyListBean = new ReplyListBean();
                    // The new row gets the server's id and the current user as sender. Both ids go
                    // through Integer.parseInt, which throws NumberFormatException on non-numeric
                    // text.
                    replyListBean.setReply_id(Integer.parseInt(response.getResult_info().id));
                    replyListBean.setSend_user_id(Integer.parseInt(currentUserId));
                    replyListBean.setSend_user_name(currentUserName);
                    replyListBean.setReply_content(commentContent);
                    replyListBean.setReceive_user_id(reply.getSend_user_id());
                    replyListBean.setReceive_user_name(reply.getSend_user_name());
                    // Caps the list at three entries: [a, b, c] becomes [b, c, new]. Any other
                    // size just appends.
                    if (replies.size() == 3) {
                        replies.remove(0);
                    }
                    replies.add(replyListBean);
                    notifyChanged(1);
                    replyPopup.dismiss();
                } else {
                    PromptUtils.showToast(context, response.getResult_info().error_msg + " ");
                    // Error code "WB0015" triggers a login state check.
                    if ("WB0015".equals(response.getResult_info().error_code)) {
                        SpUtils.checkLoginState(context);
                    }
                }

            }
        });
    }


    /**
     * 回复一条回复
     */
    private void postReplyToReply(final ReplyListBean reply) {
        final String commentContent = replyInput.getText().toString().trim();
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            PromptUtils.showToast(context, context.getResources().getString(R.string.please_write_message));
            return;
        }
        // Sends receive_user_id, reply_id and comment_id so the new reply is tied to the row that
        // was clicked.
        NetworkClient.newRequest()
                .url(ApiUrls.REPLY_TO_REPLY)
                .addParam("token", token)
                .addParam("receive_user_id", reply.getSend_user_id() + "")//回复该回复的用户id
                .addParam("comment_content", commentContent + "")
                .addParam("article_id", articleId)
                .addParam("reply_id", reply.getReply_id() + "")//该回复的id
                .addParam("comment_id", comment.comment_id + "")//评论id
                .tag(this)
                .build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<CommentResult> response, Request request, Response pResponse) {
                // A null response returns silently, with no toast and the popup left open.
                if (response == null) {
                    return;
                }
                if ("200".equals(response.getResult_status())) {
                    PromptUtils.showToast(context, "回复成功");
                    KeyboardUtils2.hideSoftInput(replyInput, context);
                    // The popup is dismissed before result_info is checked, so here it closes even
                    // when the server sends no info.
                    replyPopup.dismiss();
                    if (response.getResult_info() == null) {
                        return;
                    }
                    ReplyListBean replyListBean = new ReplyListBean();
                    replyListBean.setReply_id(Integer.parseInt(response.getResult_info().id));
                    replyListBean.setSend_user_id(Integer.parseInt(currentUserId));
                    replyListBean.setSend_user_name(currentUserName);
                    replyListBean.setReply_content(commentContent);
                    replyListBean.setReceive_user_id(reply.getSend_user_id());
                    replyListBean.setReceive_user_name(reply.getSend_user_name());
                    // Same three-entry cap as in postReply.
                    if (replies.size() == 3) {
                        replies.remove(0);
                    }
                    replies.add(replyListBean);
                    notifyChanged(1);


                } else {
                    // This failure branch shows no toast; it only checks for the login error code.
                    if (response.getResult_info() == null) {
                        return;
                    }
                    if ("WB0015".equals(response.getResult_info().error_code)) {
                        SpUtils.checkLoginState(context);
                    }
                }

            }
        });
    }

    /**
     * Builds a new popup on every call. Focusable with SOFT_INPUT_ADJUST_RESIZE so the keyboard
     * can reach the EditText and resize the window around it.
     */
    private void showReplyInput(final ReplyListBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_reply_input, null);
        replyPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        replyPopup.setAnimationStyle(R.style.circle_reply_popup_anim);
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ARGB 0xb0000000 gives a translucent black background behind the input area.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        replyPopup.setBackgroundDrawable(dw);
        replyPopup.setFocusable(true);
        replyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        replyInput = view.findViewById(R.id.reply_et);
        // Hint is the at_hint string followed by the clicked row's sender name.
        replyInput.setHint(context.getResources().getString(R.string.at_hint) + bean.getSend_user_name());
        TextView send = view.findViewById(R.id.send);
        KeyboardUtils2.showSoftInput(replyInput, context);
        replyInput.addTextChangedListener(new TextWatcher() {
            // Marked for API 16 because View.setBackground needs it.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the send button's look changes with non-empty text. The click stays active,
                // and empty text is caught by the post methods.
                send.setTextColor(s.length() > 0 ? context.getResources().getColor(R.color.white) : Color.parseColor("#adadad"));
                send.setBackground(s.length() > 0 ? context.getResources().getDrawable(R.drawable.shape_fgd_login_btn_clickable) : context.getResources().getDrawable(R.drawable.shape_fgd_login_btn_notclickable));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ViewUtils3.setClickListener(send, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils2.hideSoftInput(replyInput, context);
                //如果回复的是评论
                if (bean.getType() == 1) {
                    postReply(bean);
                }
                //回复的是回复
                if (bean.getType() == 2 || bean.getType() == 3) {
                    postReplyToReply(bean);
                }


            }
        });
        //在外部可以关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released above the top of ll_button_num counts as outside the input: for
                // example, with that top at 600 px, an ACTION_UP at y=300 dismisses.
                int top = view.findViewById(R.id.ll_button_num).getTop();
                int bottom = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && bottom < top) {
                    KeyboardUtils2.hideSoftInput(replyInput, context);
                    replyPopup.dismiss();
                }
                // Always returns true, so every touch on the root view is consumed, including
                // those that do not dismiss.
                return true;
            }
        });
    }

    /**
     * Deletes one reply by id; unlike the other requests it is tagged with the context instead of
     * this object.
     */
    private void deleteReply(final ReplyListBean reply) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        NetworkClient.newRequest()
                .url(ApiUrls.DELETE_REPLY)
                .addParam("token", token)
                .addParam("reply_id", reply.getReply_id() + "")
                .tag(context)
                .build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response pResponse) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        PromptUtils.showToast(context, " 删除评论回复成功");
                        // Removes by equality on the bean passed in, then rebuilds the rows and
                        // reports -1.
                        replies.remove(reply);
                        notifyChanged(-1);
                    } else {
                        PromptUtils.showToast(context, response.getResult_info().getError_msg() + " ");
                        if ("WB0015".equals(response.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(context);
                        }
                    }
                }
            }
        });
    }

    private void refreshViews() {
        // Clears first so repeated calls do not stack rows; a null or empty list leaves the
        // container empty.
        replyContainer.removeAllViews();
        if (replies == null || replies.isEmpty()) {
            return;
        }
        for (int i = 0; i < replies.size(); ++i) {
            View replyView = createReplyView(i);
            replyContainer.addView(replyView);
        }
    }

    /**
     * 生成TextView中显示的SpannableString，显示用户的名字，并设置点击效果
     *
     * @param text        要显示的用户名
     * @param userId      该用户的ID
     * @param otherUserId 对方用户的ID
     * @return 显示用户名字并带点击效果的SpannableString
     */
    private SpannableString makeUserNameSpan(String text, String userId, String otherUserId) {
        // Null text gives an empty span; other text is trimmed before the span is applied.
        SpannableString spannableString;
        if (text == null) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(text.trim());
        }
        // The span covers the whole name, and EXCLUSIVE_EXCLUSIVE keeps text appended later from
        // picking it up. Its click only records an analytics event.
        spannableString.setSpan(new SpannableClickable(Color.parseColor("#5b80bc")) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void showDeleteDialog(final ReplyListBean reply) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.delete_label));
        builder.setMessage(context.getResources().getString(R.string.confirm_delete_comment));
        // Null listener, so cancel just closes the dialog.
        builder.setNegativeButton(context.getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Type 1 goes to deleteComment; every other type goes to deleteReply.
                if (reply.getType() == 1) {
                    deleteComment(reply);
                } else {
                    deleteReply(reply);
                }
                // The analytics event is recorded after the delete request has been started.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * Rebuilds every row from the list, then passes the delta (+1 or -1) to the listener if there
     * is one.
     */
    private void notifyChanged(int themeReplyNum) {
        refreshViews();
        if (changeListener != null) {
            changeListener.update(themeReplyNum);
        }
    }

    /**
     * Uses the static login helper to start login with this view's context.
     */
    public void gotoLogin() {
        LoginViewModel.loginHelper.startLogin(context);
    }

    /**
     * Builds one row for replies[index]; index must be within the list.
     */
    public View createReplyView(final int index) {
        View convertView = inflater.inflate(R.layout.adapter_comment_show_all_page, null, false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a 20dp top margin and later rows 8dp, so three replies get 20dp, 8dp,
        // 8dp.
        if (index == 0) {
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dimen_20dp), 0, 0);
        } else {
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp), 0, 0);
        }

        convertView.setLayoutParams(params);
        TextView replyTv = convertView.findViewById(R.id.item_comment_show_all_content);

        final ReplyListBean reply = replies.get(index);
        final String fromUsername = reply.getSend_user_name();//消息的发送者的用户名
        final String fromUserId = "" + reply.getSend_user_id();//消息的发送者的ID
        // A null receiver name becomes "", which skips the "回复" part below. Only the sender name
        // can reach makeUserNameSpan as null.
        final String toUsername = reply.getReceive_user_name() != null ? reply.getReceive_user_name() : "";//消息的目标接收者的用户名
        final SpannableStringBuilder contentSpannable = new SpannableStringBuilder();
        final SpannableString fromUsernameSpannable = makeUserNameSpan(fromUsername, "" + fromUserId, "" + reply.getReceive_user_id());

        contentSpannable.append(fromUsernameSpannable);
        // 如果是回复别人
        if (!TextUtils.isEmpty(toUsername)) {
            // For sender A, receiver B and content "hi" the row reads "A 回复 B: hi"; with no
            // receiver it reads "A: hi".
            contentSpannable.append(" ").append("回复").append(" ");
            final SpannableString toUserNameSpannable = makeUserNameSpan(toUsername, "" + reply.getReceive_user_id(), "" + fromUserId);
            contentSpannable.append(toUserNameSpannable);
        }
        contentSpannable.append(": ");
        contentSpannable.append(reply.getReply_content());
        replyTv.setText(contentSpannable);
        replyTv.setMovementMethod(movementMethod);
        replyTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The row acts only when the movement method reports the click as passed to the
                // TextView.
                if (movementMethod.isPassToTv()) {
                    // Compares the current user id with the sender id as strings: your own reply
                    // opens the delete dialog, anyone else's opens the reply input.
                    if (TextUtils.equals(currentUserId, "" + reply.getSend_user_id())) {
                        showDeleteDialog(reply);
                    } else {
                        showReplyInput(reply);
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    //删除评论

    private void deleteComment(final ReplyListBean reply) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        NetworkClient.newRequest()
                .url(ApiUrls.DELETE_COMMENT)
                .addParam("token", token)
                .addParam("article_id", articleId)
                .addParam("comment_id", comment.comment_id + "")
                .tag(this)
                .build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response pResponse) {
                if ("200".equals(response.getResult_status())) {
                    PromptUtils.showToast(context, " 删除评论成功");
                    replies.remove(reply);
                    notifyChanged(-1);
                } else {
                    // A failure shows the server's error message and checks login state on
                    // "WB0015".
                    PromptUtils.showToast(context, response.getResult_info().getError_msg() + " ");
                    if ("WB0015".equals(response.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(context);
                    }
                }
            }
        });
    }
}
