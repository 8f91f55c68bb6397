/*
 * Renders the replies of one circle post as rows inside a given LinearLayout and handles taps on
 * them. A row posted by the current user opens a delete confirmation, and any other row opens a
 * bottom input popup to answer it. The reply list is the post's own reply_list object. After a
 * server success, the code adds or removes entries in that shared list, adjusts the post's
 * comment_num and calls notifyReplyChanged, which rebuilds every row and tells the listener.
 * showReplyPopup must run before replyToComment or replyToReply, because those read inputEditText
 * and dismiss popupWindow, and both fields are set there.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.spannable.CircleMovementMethod;
import com.velnovel.fengyouhui.views.spannable.SpannableClickable;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 圈子回复列表展示，用于在列表item下面显示回复列表，可以看作一个小的Recyclerview
 */
public class CircleReplyView {
    private Context context;
    /**
     * Holds only the most recent popup created by showReplyPopup; the reply callbacks dismiss
     * whichever popup this field points to when the response arrives.
     */
    private PopupWindow popupWindow;
    /**
     * Reassigned on every popup; both reply methods read the text to send from it and hide the
     * keyboard through it.
     */
    private EditText inputEditText;
    private LinearLayout container;
    private LayoutInflater inflater;
    /**
     * One instance is shared by every row. onReplyClicked asks it through isPassToTv whether the
     * last tap should count as a row tap.
     */
    private CircleMovementMethod movementMethod;
    /**
     * This is the same list object as ugc.reply_list, so every add or remove here also changes the
     * post bean that other screens hold.
     */
    private List<ReplyListBean> replyList;
    private OnRepliesChangedListener listener;
    private Ugc ugc;
    /**
     * currentUserId is compared as a string with a row's send_user_id to decide between delete and
     * reply. It is also parsed with Integer.parseInt when a local reply row is built.
     */
    private String currentUserId, currentUserName;

    /**
     * Stores the references and builds the rows at once, so ugc must not be null. If reply_list is
     * null, the container is simply left empty.
     */
    public CircleReplyView(LinearLayout container, Context context, Ugc ugc, String currentUserId, String currentUserName, OnRepliesChangedListener listener) {
        this.context = context;
        this.container = container;
        this.ugc = ugc;
        this.currentUserId = currentUserId;
        this.currentUserName = currentUserName;
        this.listener = listener;
        this.replyList = ugc.reply_list;

        movementMethod = new CircleMovementMethod(Color.parseColor("#3F54D4"), Color.parseColor("#F7F8FD"));
        inflater = LayoutInflater.from(context);
        // Runs last because createReplyView needs inflater and movementMethod to be set already.
        refreshReplies(); // 初始化刷新列表
    }

    // 评论
    private void replyToComment(ReplyListBean reply) {
        // The trimmed text is read when the request is made. It is sent to the server and reused
        // as the content of the local row, so what is shown matches what was sent.
        String commentContent = inputEditText.getText().toString().trim();
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // 登录判断
        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            PromptUtils.showToast(context, context.getResources().getString(R.string.circle_input_null_sentence));
            return;
        }
        // Answers a top-level comment: the tapped row's reply_id is sent as comment_id, because
        // rows of type 1 are comments.
        com.dratezo.model_network.http.NetworkClient.getInstance()
                .post(ApiUrls.REPLY_COMMENT)
                .addParam("token", token)
                .addParam("article_id", ugc.dynamic_id)
                .addParam("comment_id", "" + reply.getReply_id())
                .addParam("comment_content", "" + commentContent)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<CommentResult>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CommentResult> entity, Request request, Response response) {
                        // Success is decided only by the status string "200"; the isSuccess flag
                        // is not read.
                        if ("200".equals(entity.getResult_status())) {
                            PromptUtils.showToast(context, "回复成功");
                            KeyboardUtils2.hideKeyboard(inputEditText, context);
                            // Without result_info there is no new id for a local row, so the list
                            // stays unchanged and the popup stays open, even though the success
                            // toast was already shown.
                            if (entity.getResult_info() == null) {
                                return;
                            }
                            // Builds the new row locally from the server's id and the current
                            // user, so the list updates without reloading. The receiver is the
                            // sender of the tapped row.
                            ReplyListBean replyListBean = new ReplyListBean();
                            replyListBean.setReply_id(Integer.parseInt(entity.getResult_info().id));
                            replyListBean.setSend_user_id(Integer.parseInt(currentUserId));
                            replyListBean.setSend_user_name(currentUserName);
                            replyListBean.setReply_content(commentContent);
                            replyListBean.setReceive_user_id(reply.getSend_user_id());
                            replyListBean.setReceive_user_name(reply.getSend_user_name());
                            // Keeps at most three rows: when the list holds exactly three, the
                            // oldest at index 0 is dropped before the append. For example, [a,b,c]
                            // plus d gives [b,c,d].
                            if (replyList.size() == 3) {
                                replyList.remove(0);
                            }

                            replyList.add(replyListBean);
                            // comment_num counts every reply, so it goes up even when a row was
                            // dropped from the visible list.
                            ++ugc.comment_num;
                            notifyReplyChanged();

                            // Closes the popup only after the rows are rebuilt, and only on the
                            // success path that has result_info.
                            popupWindow.dismiss();
                        } else {
                            PromptUtils.showToast(context, entity.getResult_info().error_msg + " ");
                            // When error_code equals "WB0015", the login state is handed to
                            // SpUtils.checkLoginState after the error toast.
                            if ("WB0015".equals(entity.getResult_info().error_code)) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                });
    }

    // 回复
    private void replyToReply(ReplyListBean reply) {
        // Same flow as replyToComment, but the request targets a reply: it carries the receiver's
        // id, the parent comment id and the tapped reply's own id.
        String commentContent = inputEditText.getText().toString().trim();
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // 登录判断
        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            PromptUtils.showToast(context, context.getResources().getString(R.string.circle_input_null_sentence));
            return;
        }
        com.dratezo.model_network.http.NetworkClient.getInstance()
                .post(ApiUrls.REPLY_REPLY)
                .addParam("token", token)
                .addParam("receive_user_id", "" + reply.getSend_user_id())
                .addParam("comment_content", "" + commentContent)
                .addParam("article_id", ugc.dynamic_id)
                .addParam("comment_id", "" + reply.getParent_id())
                .addParam("reply_id", "" + reply.getReply_id())
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<CommentResult>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CommentResult> entity, Request request, Response response) {
                        // A null response is ignored, so the popup stays open and the list is
                        // unchanged.
                        if (entity == null) return;
                        if ("200".equals(entity.getResult_status())) {
                            PromptUtils.showToast(context, "回复成功");
                            KeyboardUtils2.hideKeyboard(inputEditText, context);
                            // Unlike replyToComment, the popup closes before the result_info
                            // check, so any "200" response closes it.
                            popupWindow.dismiss();

                            if (entity.getResult_info() == null) {
                                return;
                            }

                            ReplyListBean replyListBean = new ReplyListBean();
                            replyListBean.setReply_id(Integer.parseInt(entity.getResult_info().id));
                            replyListBean.setSend_user_id(Integer.parseInt(currentUserId));
                            replyListBean.setSend_user_name(currentUserName);
                            replyListBean.setReply_content(commentContent);
                            replyListBean.setReceive_user_id(reply.getSend_user_id());
                            replyListBean.setReceive_user_name(reply.getSend_user_name());
                            if (replyList.size() == 3) {
                                replyList.remove(0);
                            }
                            replyList.add(replyListBean);
                            ++ugc.comment_num;
                            notifyReplyChanged();
                        } else {
                            // A failure without result_info returns silently, and this method
                            // shows no error toast on any failure path.
                            if (entity.getResult_info() == null) {
                                return;
                            }
                            if ("WB0015".equals(entity.getResult_info().error_code)) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                });
    }

    /**
     * Each call inflates and shows a fresh bottom popup and replaces the popupWindow and
     * inputEditText fields. The hint is the "reply" string followed by the tapped row's sender
     * name.
     */
    private void showReplyPopup(ReplyListBean reply) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 加载 PopupWindow 的布局
        View popupView = inflater.inflate(R.layout.layout_input_dialog, null);

        // 创建 PopupWindow
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT, // 高度
                true
        );

        // 设置为 PopupWindow 定义的动画
        popupWindow.setAnimationStyle(R.style.popup_window_style);
        // 调整内容，防止键盘弹出时遮挡内容
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景颜色
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);

        // 设置可获取焦点
        popupWindow.setFocusable(true);

        // 在屏幕底部显示 PopupWindow
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // The input is looked up after the popup is shown and stored in the field, so the later
        // submit reads from this popup's EditText.
        inputEditText = popupView.findViewById(R.id.dialog_comment_editText);
        inputEditText.setHint(context.getResources().getString(R.string.reply) + reply.getSend_user_name());
        TextView commentButton = popupView.findViewById(R.id.dialog_comment_submit_TV);
        KeyboardUtils2.showKeyboard(inputEditText, context);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button style follows the raw text length, so spaces alone make it look
                // active. Submitting still rejects them, because the reply methods trim the text
                // first.
                commentButton.setTextColor(s.length() > 0 ? context.getResources().getColor(R.color.white) : Color.parseColor("#adadad"));
                commentButton.setBackground(s.length() > 0 ? context.getResources().getDrawable(R.drawable.selector_login_button) : context.getResources().getDrawable(R.drawable.shape_3c3bee_stoke));
            }
        });
        // Submit picks the request by row type: 1 answers a comment, 2 or 3 answer a reply. Any
        // other type sends nothing and leaves the popup open.
        ViewUtils3.setClickListener(commentButton, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils2.hideKeyboard(inputEditText, context);
                if (reply.getType() == 1) { // 评论
                    replyToComment(reply);
                }
                // 回复
                if (reply.getType() == 2 || reply.getType() == 3) {
                    replyToReply(reply);
                }
            }
        });
        // Closes the popup when a touch is released above the top edge of dialog_comment_layout,
        // which is the area outside the input bar. It returns true, so this handler consumes every
        // touch that reaches popupView.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bar's top is read on each touch rather than cached, so it stays correct
                // after the keyboard resizes the layout.
                View layoutView = popupView.findViewById(R.id.dialog_comment_layout);
                int height = layoutView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        KeyboardUtils2.hideKeyboard(inputEditText, context);
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(ReplyListBean reply) {
        // Deletes a top-level comment by post id and comment id. On a "200" response it removes
        // the same bean object from the shared list and lowers comment_num.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }

        com.dratezo.model_network.http.NetworkClient.getInstance()
                .post(ApiUrls.DELETE_COMMENT)
                .addParam("token", token)
                .addParam("article_id", ugc.dynamic_id)
                .addParam("comment_id", "" + reply.getReply_id())
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> entity, Request request, Response response) {
                        if ("200".equals(entity.getResult_status())) {
                            PromptUtils.showToast(context, " 删除评论成功");
                            // remove(Object) removes the first entry equal to the bean that was
                            // tapped, then the rows are rebuilt from the shorter list.
                            replyList.remove(reply);
                            --ugc.comment_num;
                            notifyReplyChanged();
                        } else {
                            PromptUtils.showToast(context, entity.getResult_info().getError_msg() + " ");
                            if ("WB0015".equals(entity.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                });
    }

    /**
     * 删除回复
     */
    private void deleteReply(ReplyListBean reply) {
        // Deletes a reply using only its reply_id, then updates the list and count the same way as
        // deleteComment.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }
        com.dratezo.model_network.http.NetworkClient.getInstance()
                .post(ApiUrls.DELETE_REPLY)
                .addParam("token", token)
                .addParam("reply_id", "" + reply.getReply_id())
                .tag(context)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> entity, Request request, Response response) {
                        if (entity == null) {
                            return;
                        }
                        if ("200".equals(entity.getResult_status())) {
                            PromptUtils.showToast(context, " 删除评论回复成功");
                            replyList.remove(reply);
                            --ugc.comment_num;
                            notifyReplyChanged();
                        } else {
                            PromptUtils.showToast(context, entity.getResult_info().getError_msg() + " ");
                            if ("WB0015".equals(entity.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                });
    }

    /**
     * 展示回复
     */
    private void refreshReplies() {
        // Rebuilds every row from scratch on each call, so rows always mirror replyList. A null or
        // empty list leaves the container empty.
        container.removeAllViews();
        if (replyList == null || replyList.isEmpty()) return;
        for (int i = 0; i < replyList.size(); i++) {
            // The index is passed on so the first row can get a larger top margin than the rest.
            container.addView(createReplyView(i));
        }
    }

    /**
     * 创建名字的可点击span，未登录时点击跳转登录
     */
    private SpannableString createClickableName(String content, String sendId, String receiveId) {
        // The trimmed text gets one clickable span across its whole length, drawn in the name
        // color.
        SpannableString spannableString = new SpannableString(content.trim());

        // 设置点击事件
        SpannableClickable clickableSpan = new SpannableClickable(Color.parseColor("#3F54D4")) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A name tap starts login only when SpUtils.isLoginForced returns false; otherwise
                // it does nothing beyond click tracking.
                if (!SpUtils.isLoginForced(context)) {
                    LoginViewModel.RegisterCallback.startLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        // 应用到整个文本
        spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 删除确定框
     */
    private void confirmDelete(ReplyListBean reply) {
        // Asks before deleting. Cancel only closes the dialog, and confirm sends type 1 rows to
        // deleteComment and every other type to deleteReply.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.str_reminder));
        builder.setMessage(context.getResources().getString(R.string.tip_is_confirm_cancel_this_comment));
        builder.setNegativeButton(context.getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
        builder.setPositiveButton(context.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (reply.getType() == 1) { // 删除评论
                    deleteComment(reply);
                } else { // 删除评论回复
                    deleteReply(reply);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * 通知回复列表改变
     */
    private void notifyReplyChanged() {
        // Rebuilds the rows first, so the listener sees the container already updated, and then
        // passes the same ugc, whose list and count have changed.
        refreshReplies(); // 更新列表数量
        // 回调函数通知
        if (listener != null) {
            listener.onRepliesChanged(ugc);
        }
    }

    public View createReplyView(final int index) {
        // Inflates without a parent, so the layout params are set explicitly on the next lines.
        View itemView = inflater.inflate(R.layout.item_child, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets a 12dp top gap, separating it from the post above, and later rows get
        // 8dp.
        if (index == 0) {
            layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0);
        } else {
            layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
        }
        itemView.setLayoutParams(layoutParams);
        TextView contentTextView = itemView.findViewById(R.id.my_course_child_tv);
        // Long replies are cut to two lines and end with an ellipsis.
        contentTextView.setMaxLines(2);
        contentTextView.setEllipsize(TextUtils.TruncateAt.END);
        ReplyListBean reply = replyList.get(index);

        // Missing names become empty strings, so no null text reaches the span builder.
        String sendUserName = TextUtils.isEmpty(reply.getSend_user_name()) ? "" : reply.getSend_user_name();
        String receiveUserName = reply.getReceive_user_name() != null ? reply.getReceive_user_name() : "";

        // 创建SpannableStringBuilder
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 添加第一个发送者
        SpannableString sendUserString = createClickableName(
                TextUtils.isEmpty(receiveUserName) ? sendUserName + ": " : sendUserName,
                "" + reply.getSend_user_id(),
                "" + reply.getReceive_user_id()
        );
        builder.append(sendUserString);

        // 如果有接收者，添加"回复"文字和接收者
        if (!TextUtils.isEmpty(receiveUserName)) {
            builder.append(" 回复 ");

            SpannableString receiveUserString = createClickableName(
                    receiveUserName + ": ",
                    "" + reply.getReceive_user_id(),
                    "" + reply.getSend_user_id()
            );
            builder.append(receiveUserString);
        }

        // 添加回复内容
        builder.append(" ");
        builder.append(reply.getReply_content());

        // 设置文本
        contentTextView.setText(builder);

        // 设置支持点击的 MovementMethod
        contentTextView.setMovementMethod(movementMethod);
        // 评论列表点击事件
        contentTextView.setOnClickListener(v -> onReplyClicked(reply, v));
        return itemView;
    }

    @SensorsDataInstrumented
    private void onReplyClicked(ReplyListBean reply, View view) {
        // Acts only when SpUtils.isLoginForced returns true and the movement method reports the
        // tap as a row tap. Otherwise a tap outside those conditions starts login.
        if (SpUtils.isLoginForced(context)) {
            // 未点到文字 不进行操作
            if (movementMethod.isPassToTv()) {
                // Despite its name, this variable holds the sender's id as a string. It is
                // compared with currentUserId: equal opens the delete confirmation, and different
                // opens the reply popup.
                String sendUserName = "" + reply.getSend_user_id();
                String currentId = currentUserId;
                if (TextUtils.equals(currentId, sendUserName)) { // 删除评论
                    confirmDelete(reply);
                } else { // 回复
                    showReplyPopup(reply);
                }
            }
        } else {
            LoginViewModel.RegisterCallback.startLogin(context);
        }
        // Click tracking runs on every path, including the login redirect.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 回调
     */
    public interface OnRepliesChangedListener {
        void onRepliesChanged(Ugc ugc);
    }

    /**
     * Used by all four request methods when no token is stored; it only opens the login flow and
     * does not retry the request.
     */
    public void showLoginPrompt() {
        LoginViewModel.RegisterCallback.startLogin(context);
    }
}
