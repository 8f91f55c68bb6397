/*
 * Lists an article's comments with avatar, name, relative time, like count and nested replies, and
 * handles the taps on each row. Tapping the like icon or count runs toggleLike, which sends the
 * like request and, on status "200", flips zan_flag, adjusts zan_num and redraws. Tapping the row
 * opens a delete confirmation when the comment is the viewer's own, leading to deleteComment, and
 * otherwise asks the hosting ArticleInfoAct to open a reply dialog. Both network paths read the
 * saved token first and open the login screen instead when it is empty. Deletion removes the entry
 * from the comment list passed in by the caller.
 */
package com.velnovel.fengyouhui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dratezo.model_network.http.NetworkClient;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.activity.classroom.ArticleInfoAct;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.ArticleComment;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.MyListView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CommentAdapter extends BaseAdapter {
    private Activity activity;
    private List<ArticleComment> comments;
    private String articleId;
    /**
     * Compared with each comment's user_id to choose between delete and reply, and handed on to
     * every ReplyListAdapter.
     */
    private String userId;

    public CommentAdapter(Activity activity, List<ArticleComment> comments, String articleId, String userId) {
        this.activity = activity;
        this.comments = comments;
        this.articleId = articleId;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows; the list itself must not be null.
        return comments.size();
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
        CommentHolder holder;
        // A view without a tag is inflated again, so the cast in the else branch only ever runs on
        // a view that holds a CommentHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(activity, R.layout.item_article_comment, null);
            holder = new CommentHolder();
            convertView.setTag(holder);

            holder.avatar = convertView.findViewById(R.id.iv_portrait);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.likeCountText = convertView.findViewById(R.id.tv_like);
            holder.likeIcon = convertView.findViewById(R.id.iv_like);
            holder.timeText = convertView.findViewById(R.id.tv_comment_time);
            holder.contentText = convertView.findViewById(R.id.tv_content);
            holder.replyList = convertView.findViewById(R.id.list);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        final ArticleComment comment = comments.get(position);
        ImageLoader.loadImage(activity, comment.user_portrait, holder.avatar);
        holder.nameText.setText(comment.user_name);
        // comment_time must be a numeric string: Long.parseLong throws NumberFormatException for
        // null or any other text.
        String time = DateUtils.friendlyDate(Long.parseLong(comment.comment_time), 0L);
        holder.timeText.setText(time);
        holder.likeCountText.setText(String.valueOf(comment.zan_num));
        holder.contentText.setText(comment.comment_content);
        // The background is set in both branches so a recycled row never keeps the other like
        // state.
        if (comment.zan_flag) {
            holder.likeIcon.setBackgroundResource(R.drawable.icon_comment_like_red);
        } else {
            holder.likeIcon.setBackgroundResource(R.drawable.icon_comment_like);
        }
        List<ReplyListBean> reply_list = comment.reply_list;
        // Replies are hidden when null or empty; otherwise a new ReplyListAdapter is built on each
        // bind for this comment's id and replies.
        if (reply_list == null || reply_list.isEmpty()) {
            holder.replyList.setVisibility(View.GONE);
        } else {
            holder.replyList.setVisibility(View.VISIBLE);
            holder.replyList.setAdapter(new ReplyListAdapter(activity, comment.comment_id, userId, comment.reply_list));
        }
        // One listener serves both the icon and the count, so either tap toggles the like.
        View.OnClickListener likeClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleLike(comment);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        holder.likeIcon.setOnClickListener(likeClick);
        holder.likeCountText.setOnClickListener(likeClick);
        View.OnClickListener profileClick = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        holder.nameText.setOnClickListener(profileClick);
        holder.avatar.setOnClickListener(profileClick);
        // The row listener is reset on every bind so it acts on the comment now shown, not the one
        // the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 如果是自己，则弹出【删除】确认框
                if (TextUtils.equals(userId, comment.user_id)){
                    showDeleteConfirm(comment);
                }else {
                    //弹框 输入回复的内容
                    ((ArticleInfoAct) activity).showCommentDialog(ArticleInfoAct.CommentType.Two, comment.comment_id, comment.user_name, "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Cancel only dismisses the dialog; confirm calls deleteComment, so nothing is deleted without
     * a second tap.
     */
    private void showDeleteConfirm(final ArticleComment item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.delete_comment_hint));
        builder.setMessage(activity.getResources().getString(R.string.confirm_delete_comment_message));
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(activity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(item);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    private void toggleLike(final ArticleComment item) {
        String url = ApiUrls.likeCommentUrl;
        //type	String	yes	操作类型：1-点赞 0-取消
        int type = item.zan_flag ? 0 : 1;
        // The token is read from preferences with an empty default; an empty token sends the user
        // to login and no request is made.
        String token = (String) SpUtils.getPreference(activity, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        // This request is tagged with the adapter itself, while deleteComment tags its request
        // with the activity.
        NetworkClient.getInstance()
                .url(url)
                .addParam("token", token)
                .addParam("type", type + "")
                .addParam("comment_id", item.comment_id)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                        // A null result is ignored: no toast, and the like state stays unchanged.
                        if (result == null) {
                            return;
                        }
                        if ("200".equals(result.getResult_status())) {
                            // The toast text is chosen before the flag flips: with zan_flag true
                            // and zan_num 5, the toast reports the like as removed, then the flag
                            // becomes false and the count 4.
                            PromptUtils.showToast(activity, item.zan_flag ? "取消点赞" : "点赞成功");
                            item.zan_flag = !item.zan_flag;
                            // The step uses the already flipped flag, so false to true adds 1 and
                            // true to false subtracts 1.
                            item.zan_num += item.zan_flag ? 1 : -1;
                            notifyDataSetChanged();
                        } else {
                            PromptUtils.showToast(activity, result.getResult_info().getError_msg() + " ");
                            // Error code WB0015 calls SpUtils.checkLoginState and also finishes
                            // the activity.
                            if ("WB0015".equals(result.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(activity);
                                activity.finish();
                            }

                        }
                    }

                });
    }

    /**
     * Sends the article id given to the constructor along with the comment id, and needs the same
     * non-empty token as toggleLike.
     */
    private void deleteComment(final ArticleComment item) {
        String url = ApiUrls.deleteCommentUrl;
        String token = (String) SpUtils.getPreference(activity, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        NetworkClient.getInstance()
                .url(url)
                .addParam("token", token)
                .addParam("article_id", articleId)
                .addParam("comment_id", item.comment_id)
                .tag(activity)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                        if (result != null) {
                            if ("200".equals(result.getResult_status())) {
                                PromptUtils.showToast(activity, " 删除评论成功");
                                // On success the comment leaves the caller's list and the rows
                                // redraw before the article detail is reloaded.
                                comments.remove(item);
                                notifyDataSetChanged();
                                // 刷新文章详情页
                                if (activity instanceof ArticleInfoAct) {
                                    ((ArticleInfoAct) activity).loadArticleDetail();
                                }
                            } else {
                                PromptUtils.showToast(activity, result.getResult_info().getError_msg() + " ");
                                // On WB0015 this path calls checkLoginState but, unlike
                                // toggleLike, leaves the activity open.
                                if ("WB0015".equals(result.getResult_info().getError_code())) {
                                    SpUtils.checkLoginState(activity);
                                }
                            }

                        }
                    }

                });
    }

    /**
     * Opens LoginNewActivity without finishing the current screen.
     */
    public void gotoLogin() {
        Intent intent = new Intent(activity, LoginNewActivity.class);
        activity.startActivity(intent);
    }

    private class CommentHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private TextView likeCountText;
        private ImageView likeIcon;
        private TextView timeText;
        private TextView contentText;
        private MyListView replyList;
    }
}
