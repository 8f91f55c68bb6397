/*
 * Renders the replies under an article as ListView rows of rich text in the form "sender 回复
 * receiver: content" and handles taps on them. getView builds each line from name spans and
 * attaches the shared CircleMovementMethod. A tap on the line outside a name offers deletion when
 * the current user sent the reply; otherwise it opens the host ArticleInfoAct's comment dialog to
 * answer the sender. Deletion goes from showDeleteDialog to deleteReply, which posts the reply id
 * together with the stored token. On a 200 status it removes the reply from the shared list and
 * refreshes.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.classroom.ArticleInfoAct;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.spannable.CircleMovementMethod;
import com.velnovel.fengyouhui.views.spannable.SpannableClickable;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ReplyListAdapter extends BaseAdapter {

    /**
     * Shared with the caller; deleteReply removes entries from this same list.
     */
    private List<ReplyListBean> replies;
    private Context context;
    private LayoutInflater inflater;
    private String articleId;
    private String currentUserId;
    /**
     * One instance serves every row; the row click listener reads its isPassToTv flag to tell a
     * tap on a name span from a tap elsewhere on the line.
     */
    private CircleMovementMethod movementMethod;

    public ReplyListAdapter(Context context, String articleId, String currentUserId, List<ReplyListBean> replies) {
        this.context = context;
        this.articleId = articleId;
        this.currentUserId = currentUserId;
        this.replies = replies;

        movementMethod = new CircleMovementMethod(Color.parseColor("#5b80bc"), Color.parseColor("#22adadad"));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh spans and listeners.
        View view = inflater.inflate(R.layout.reply_item, null, false);
        TextView textView = view.findViewById(R.id.content);
        final ReplyListBean reply = replies.get(position);
        final String sendUserName = reply.getSend_user_name();
        // Concatenated into a string so it can be compared with currentUserId and handed to the
        // comment dialog as text.
        final String sendUserId = "" + reply.getSend_user_id();
        String receiveUserName;
        // A missing receiver name becomes an empty string, which drops the " 回复 receiver" part; a
        // reply with no receiver renders as "Alice: text".
        if (reply.getReceive_user_name() != null) {
            receiveUserName = reply.getReceive_user_name();
        } else {
            receiveUserName = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(makeClickableName(sendUserName, "" + reply.getSend_user_id(), "" + reply.getReceive_user_id()));
        if (!TextUtils.isEmpty(receiveUserName)) {
            builder.append(" 回复 ");
            builder.append(makeClickableName(receiveUserName, "" + reply.getReceive_user_id(), "" + reply.getSend_user_id()));
        }
        builder.append(": ");
        builder.append(reply.getReply_content());
        textView.setText(builder);

        // Without a movement method, the ClickableSpans in a TextView do not receive touches.
        textView.setMovementMethod(movementMethod);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Acts only when the movement method reports that the tap belongs to the TextView
                // itself, that is, not to a name span.
                if (movementMethod.isPassToTv()) {
                    // 点击空白的地方
                    if (TextUtils.equals(currentUserId, "" + reply.getSend_user_id())) {
                        showDeleteDialog(reply);
                    } else {
                        ((ArticleInfoAct) context).showCommentDialog(ArticleInfoAct.CommentType.Three, articleId, sendUserName, sendUserId);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    public void openLogin() {
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
    }

    private SpannableString makeClickableName(final String text, final String sendUserId, final String receiveUserId) {
        // The name is trimmed before the span is laid over its whole length; " Bob " becomes
        // "Bob", with a span covering 3 characters.
        SpannableString spannableString = new SpannableString(text.trim());
        spannableString.setSpan(new SpannableClickable(Color.parseColor("#5b80bc")) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Tapping a name only records the click for analytics and opens nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showDeleteDialog(final ReplyListBean reply) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.reminder));
        builder.setMessage(context.getResources().getString(R.string.Confirm_to_delete_the_current_comment));
        // A cancel button with a null listener just closes the dialog.
        builder.setNegativeButton(context.getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_delete), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent only after the positive button is pressed.
                deleteReply(reply);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    private void deleteReply(final ReplyListBean reply) {
        // An empty or missing token sends the user to the login screen instead of making the
        // request.
        final String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            openLogin();
            return;
        }

        String url = ApiUrls.DELETE_REPLY;
        NetworkClient.requestBuilder()
                .url(url)
                .addParam("token", token)
                .addParam("reply_id", "" + reply.getReply_id())
                .tag(context)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response response1) {
                        // A null parsed response leaves the list as it is and shows nothing.
                        if (response != null) {
                            if ("200".equals(response.getResult_status())) {
                                PromptUtils.showToast(context, " 删除评论回复成功");
                                // List.remove(Object) finds the reply by equals;
                                // notifyDataSetChanged then drops its row.
                                replies.remove(reply);
                                notifyDataSetChanged();
                            } else {
                                // On any non-200 status the list is left unchanged and the
                                // server's error message is shown; the error code WB0015 also
                                // leads to SpUtils.checkLoginState.
                                PromptUtils.showToast(context, response.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.checkLoginState(context);
                                }
                            }
                        }
                    }
                });
    }
}
