/*
 * Shows a single user post and its comments. The post id comes from the launching intent, or from
 * an optional push bundle, and loadDetail fetches the post. setUgcInfo then draws the header:
 * author, topic title, and the body as plain text with images or as HTML in a WebView. About 900
 * ms later it reveals the pull-to-refresh list and pages in comments, 20 at a time. The like,
 * collect, follow, delete and comment actions read the stored token, post to the server, and on a
 * "200" status flip the matching flag on the shared ugc field and redraw their control. Three
 * Handlers and the global AppConstants animation bounds drive a reading-reward progress ring.
 * onDestroy reports how long the page was open and cancels requests tagged with the activity.
 */
package com.velnovel.fengyouhui.activity.circle;

import com.velnovel.fengyouhui.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.geetest.onelogin.OneLoginHelper;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.tauth.Tencent;
import com.velnovel.fengyouhui.activity.center.ReadRewardTips;
import com.velnovel.fengyouhui.activity.classroom.ArticleDetailNewActivity;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.event.FollowEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.activity.mall.ClassificationMallActivity;
import com.velnovel.fengyouhui.activity.mall.ProductDetailsActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.adapter.comment.CommentActionListener;
import com.velnovel.fengyouhui.adapter.comment.CommentAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.FYSCommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.bean.dynamicbean.UgcInfoResult;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.sensors.SensorsTracker;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.ClickCountOverlay;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.RoundProgressBar;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.velnovel.fengyouhui.views.dialog.ShareInfo;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener, SpringView.OnFreshListener {
    private ImageView forwardImage;
    private TextView forwardTitle;
    private TextView viewCount;
    private TextView extraText;
    /**
     * Id of the post being shown. It is sent with every request on this page, and a pushBundle
     * "article_id" overrides the plain intent extra.
     */
    private String articleId;
    private PopupWindow commentPopup;
    private EditText commentInput;
    /**
     * Refreshed from preferences by loadDetail and onLoginEvent. Most actions read the token from
     * preferences again instead of using this copy.
     */
    private String token;
    /**
     * Filled in from the comment list response, not from the detail response. Compared with
     * ugc.user_id to turn the follow button into a delete button on the viewer's own post.
     */
    private String currentUserId;
    private String currentUserName;
    private UgcInfoResult.ShareInfoBean shareInfo;
    /**
     * Stays null until a detail response with dynamic_detail arrives. Click handlers that need the
     * post return early while it is null.
     */
    private Ugc ugc;
    private CommentAdapter commentAdapter;
    private RoundProgressBar progressBar;
    private RelativeLayout progressContainer;
    private TextView rewardText;
    private RelativeLayout rewardContainer;
    private RelativeLayout userLayout;
    private ImageView coinImage;
    /**
     * Read from preferences in onCreate with default "1". animHandler shows the reward text only
     * when this equals "1", so it must be set before that handler runs.
     */
    private String rewardCount;
    Animation rewardAnimation;
    private ObjectAnimator floatAnimator;
    /**
     * Snapshot of the global AppConstants.SAVED_REWARD taken in onCreate and written back in
     * onDestroy, so changes made to the global while this page is open are undone when it closes.
     */
    private int savedRewardValue;
    private ImageView backButton;
    private TextView circleName;
    private ImageView shareButton;
    private MyListView commentList;
    private View footerView;
    private TextView commentButton;
    private ImageView likeButton;
    private TextView emptyText;
    private ImageView collectButton;
    private TextView moreText;
    private ImageView moreButton;
    private TextView emptyHintText;
    /**
     * Extras delivered by a push notification. When present, its "article_id" wins over the
     * intent's own extra.
     */
    private Bundle pushBundle;
    private SpringView springView;
    /**
     * Self reference handed to CommentAdapter as its context.
     */
    private DynamicDetailActivity activity;
    ClickCountOverlay thumbHelper;
    private ShareDialog shareDialog;
    private TextView titleText;
    private CircleImageView avatarImage;
    private ImageView badgeImage;
    private TextView userName;
    private TextView timeText;
    private TextView followButton;
    private FrameLayout headerFrame;
    private LinearLayout textContainer;
    private TextView contentText;
    private LinearLayout imageContainer;
    private WebView contentWebView;
    private LinearLayout forwardLayout;
    private LinearLayout userInfoLayout;
    /**
     * Open time in whole seconds. onDestroy subtracts it from the current time to report the
     * viewing duration.
     */
    long startTime = 0L;
    /**
     * Zero-based page number. loadComments sends pageIndex * 20 as the offset, so page 2 requests
     * items starting at 40.
     */
    private int pageIndex = 0;
    private List<UgcComment> comments = new ArrayList<>();
    private List<UgcComment> hotComments = new ArrayList<>();
    /**
     * Reading time left in milliseconds. Each timer tick spends 30, so 6000 allows 200 ticks. A
     * scroll on the comment list sets it back to 6000.
     */
    private int remainingMillis = 6000;
    /**
     * Set from the "show_comment_box" intent extra. It opens the comment popup once the detail has
     * loaded, and showCommentInput clears it so it fires only once.
     */
    private boolean showCommentBox = false;
    /**
     * Runs when the ring window reaches its end. It shows the reward label if rewardCount is "1"
     * and plays the coin scale-in animation.
     */
    Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (DynamicDetailActivity.this.rewardCount.equals("1")) {
                DynamicDetailActivity.this.rewardText.setVisibility(View.VISIBLE);
            } else {
                DynamicDetailActivity.this.rewardText.setVisibility(View.INVISIBLE);
            }
            DynamicDetailActivity.this.coinImage.startAnimation(DynamicDetailActivity.this.rewardAnimation);
        }
    };
    /**
     * Starts a new ring cycle. It empties the bar, sets the global window to 0..30, stops the coin
     * animation and calls animateReward to resume ticking.
     */
    Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            DynamicDetailActivity.this.progressBar.setAnimationDuration(1L);
            DynamicDetailActivity.this.progressBar.setCurrentProgress(0.0);
            AppConstants.ANIM_FROM = 0;
            AppConstants.ANIM_TO = 30;
            DynamicDetailActivity.this.coinImage.clearAnimation();
            DynamicDetailActivity.this.animateReward();
        }
    };
    // Advances the reading-reward ring while reading time remains; waits otherwise.
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Each tick uses 30 ms of reading time and slides both ends of the global window
            // forward by 30.
            if (DynamicDetailActivity.this.remainingMillis > 0) {
                DynamicDetailActivity activity = DynamicDetailActivity.this;
                activity.remainingMillis = activity.remainingMillis - 30;
                AppConstants.ANIM_FROM += 30;
                // The cycle ends once the upper bound reaches 30000. Starting from 30 that takes
                // 999 ticks. At that point animHandler takes over, and animateReward is not called
                // again, so ticking stops.
                if ((AppConstants.ANIM_TO += 30) >= 30000) {
                    DynamicDetailActivity.this.animHandler.sendEmptyMessage(0);
                } else {
                    DynamicDetailActivity.this.animateReward();
                }
            } else {
                // With no reading time left it re-checks every 100 ms without moving the ring,
                // until a scroll resets remainingMillis.
                DynamicDetailActivity.this.timerHandler.sendEmptyMessageDelayed(0, 100L);
            }
        }
    };
    /**
     * Reports the chosen share channel to analytics. The title falls back to "" while shareInfo is
     * null.
     */
    ShareDialog.OnShareClickListener shareClickListener = new ShareDialog.OnShareClickListener() {
        @Override
        public void onShareClick(String channel) {
            DynamicDetailActivity activity = DynamicDetailActivity.this;
            activity.sendSensorsData("shareClick", "pageName", "帖子详情", "contentTitle",
                    activity.shareInfo != null ? DynamicDetailActivity.this.shareInfo.title : "", "shareChannel", channel, "contentID",
                    "" + DynamicDetailActivity.this.articleId);
        }
    };

    /**
     * Toggles whether the current user has saved this post, after checking that a token is stored.
     */
    private void sendCollect(Ugc item) {
        String userToken = (String) SpUtils.get(this, AppConstants.TOKEN_KEY, "");
        if (StringUtils.isEmpty(userToken)) {
            showLoginPrompt();
            return;
        }
        int collected;
        if (item.is_collection == 1) {
            collected = 1;
        } else {
            collected = 0;
        }
        // Effectively final copy of the state at send time, for use inside the response callback.
        int collectedState = collected;
        // "type" is the flipped state: 0 (not saved) sends 1 to save, and 1 (saved) sends 0 to
        // unsave.
        OkHttpUtils.post().url(ApiUrls.COLLECT_URL).addParams("id", articleId)
                .addParams("type", "" + (collected ^ 1)).addParams("token", userToken).tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                if ("200".equals(bean.getResult_status())) {
                    ToastUtils2.show(DynamicDetailActivity.this,
                            collectedState != 0 ? "取消收藏" : "收藏成功");
                    // The new flag is derived from the state captured at send time, not from
                    // whatever item.is_collection holds when the response arrives.
                    item.is_collection = collectedState == 0 ? 1 : 0;
                    DynamicDetailActivity.this.collectButton.setImageDrawable(item.is_collection == 1
                            ? DynamicDetailActivity.this.getResources().getDrawable(R.drawable.dynamic_collect_on)
                            : DynamicDetailActivity.this.getResources().getDrawable(R.drawable.dynamic_collect_off));
                } else {
                    ToastUtils2.show(DynamicDetailActivity.this, "" + bean.getResult_info().getError_msg());
                    // An error code of "FAIL" clears the stored login as well as showing the
                    // server's message.
                    if ("FAIL".equals(bean.getResult_info().getError_code())) {
                        SpUtils.clearLogin(DynamicDetailActivity.this);
                    }
                }
            }
        });
        // This runs right after the request is queued, before any response. success is TRUE for a
        // save and FALSE for an unsave, reflecting the direction rather than the server result.
        if (item != null) {
            if (collected != 0) {
                sendSensorsData("collectClick", "pageName", "帖子详情", "success", Boolean.FALSE,
                        "contentID", "" + articleId, "contentTitle", item.dynamic_title);
            } else {
                sendSensorsData("collectClick", "pageName", "帖子详情", "success", Boolean.TRUE,
                        "contentID", "" + articleId, "contentTitle", item.dynamic_title);
            }
        }
    }

    /**
     * Toggles the like on the post. It mirrors sendCollect, but also keeps the like count in step
     * and passes the activity's progress dialog to the callback.
     */
    private void sendLike(Ugc item) {
        int liked;
        if (item.is_zan == 1) {
            liked = 1;
        } else {
            liked = 0;
        }
        String userToken = (String) SpUtils.get(this, AppConstants.TOKEN_KEY, "");
        if (StringUtils.isEmpty(userToken)) {
            showLoginPrompt();
            return;
        }
        int likedState = liked;
        // "type" is liked ^ 1: 0 sends 1 to like, and 1 sends 0 to unlike.
        OkHttpUtils.post().url(ApiUrls.LIKE_URL).addParams("article_id", articleId)
                .addParams("type", "" + (liked ^ 1)).addParams("token", userToken).tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, this.progressDialog) {
            @Override
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                if ("200".equals(result.getResult_status())) {
                    ToastUtils2.show(DynamicDetailActivity.this,
                            likedState != 0 ? "取消点赞" : "点赞成功");
                    Ugc current = item;
                    int wasLiked = likedState != 0 ? 1 : 0;
                    current.is_zan = wasLiked ^ 1;
                    // The count moves with the flag. Unliking subtracts 1, and liking adds 1 (for
                    // example 12 becomes 13).
                    current.zan_num += wasLiked != 0 ? -1 : 1;
                    DynamicDetailActivity.this.likeButton.setImageDrawable(item.is_zan == 1
                            ? DynamicDetailActivity.this.getResources().getDrawable(R.drawable.dynamic_like_on)
                            : DynamicDetailActivity.this.getResources().getDrawable(R.drawable.dynamic_like_off));
                } else {
                    ToastUtils2.show(DynamicDetailActivity.this, "" + result.getResult_info().getError_msg());
                    if ("FAIL".equals(result.getResult_info().getError_code())) {
                        SpUtils.clearLogin(DynamicDetailActivity.this);
                    }
                }
            }
        });
        // Runs synchronously once the request is queued, so any progress dialog still showing at
        // that moment is closed before the response.
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Only a like is reported as thumbClick. Unlikes send no analytics event.
        if (liked == 0) {
            Object[] properties = new Object[6];
            properties[0] = "pageName";
            properties[1] = "帖子详情";
            properties[2] = "contentTitle";
            UgcInfoResult.ShareInfoBean bean = shareInfo;
            properties[3] = bean != null ? bean.title : "";
            properties[4] = "contentID";
            properties[5] = "" + articleId;
            sendSensorsData("thumbClick", properties);
        }
    }

    /**
     * Fetches one page of 20 comments at offset pageIndex * 20. Both the regular and the hot
     * comment lists are filled from the same response.
     */
    private void loadComments() {
        String userToken = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");
        OkHttpUtils.post().url(ApiUrls.COMMENT_LIST_URL).addParams("token", userToken).addParams("id", articleId)
                .addParams("page_index", String.valueOf(pageIndex * 20)).addParams("page_count", String.valueOf(20)).tag(this)
                .build().execute(new ResultCallback<RootBean<FYSCommentResult>>() {
            @Override
            public void onResponse(boolean success, RootBean<FYSCommentResult> bean, Request request,
                    @Nullable Response response) {
                if (bean != null && TextUtils.equals("200", bean.getResult_status())) {
                    FYSCommentResult result_info = bean.getResult_info();
                    if (result_info != null) {
                        // The first page replaces both lists, so a refresh or a freshly published
                        // comment does not duplicate earlier entries.
                        if (DynamicDetailActivity.this.pageIndex == 0) {
                            DynamicDetailActivity.this.comments.clear();
                            DynamicDetailActivity.this.hotComments.clear();
                        }
                        if (result_info.comment_list != null) {
                            DynamicDetailActivity.this.comments.addAll(result_info.comment_list);
                        }
                        // Load-more stays enabled only after a full page. For example, 20 returned
                        // items keep the footer and 13 disable it.
                        DynamicDetailActivity.this.springView.setEnableFooter(result_info.comment_list != null && result_info.comment_list.size() >= 20);
                        if (result_info.hot_comment != null) {
                            DynamicDetailActivity.this.hotComments.addAll(result_info.hot_comment);
                        }
                        // The viewer's id and name arrive with the comment list. updateFollowState
                        // is rerun so the author sees "删除" instead of a follow button.
                        DynamicDetailActivity.this.currentUserId = result_info.current_user_id;
                        DynamicDetailActivity.this.currentUserName = result_info.current_user_name;
                        DynamicDetailActivity activity = DynamicDetailActivity.this;
                        activity.updateFollowState(activity.ugc);
                    }
                }
                // Runs for any response, including an error status, so the list redraws and the
                // spring header or footer stops.
                DynamicDetailActivity.this.refreshCommentList();
                DynamicDetailActivity.this.finishRefresh();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure only stops the refresh animation. The lists keep their previous
                // contents.
                super.onError(call, e, id);
                DynamicDetailActivity.this.finishRefresh();
            }
        });
    }

    /**
     * Requests the post detail for articleId and passes the result to setUgcInfo.
     */
    private void loadDetail() {
        token = (String) SpUtils.get(this, AppConstants.TOKEN_KEY, "");
        OkHttpUtils.post().url(ApiUrls.ARTICLE_DETAIL_URL).addParams("token", token).addParams("id", "" + articleId)
                .tag(this).build().execute(new ResultCallback<RootBean<UgcInfoResult>>(this, this.progressDialog) {
            @Override
            public void onResponse(boolean success, RootBean<UgcInfoResult> bean, Request request, Response response) {
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        DynamicDetailActivity.this.setUgcInfo(bean.getResult_info());
                        // A pending "show_comment_box" request is honoured only after the detail
                        // has rendered.
                        if (DynamicDetailActivity.this.showCommentBox) {
                            DynamicDetailActivity.this.showCommentInput();
                        }
                    } else {
                        ToastUtils2.show(DynamicDetailActivity.this, bean.getResult_info().error_msg);
                        // For this one error code the page closes after the toast. For other
                        // errors it stays open and empty.
                        if (bean.getResult_info().error_code != null
                                && bean.getResult_info().error_code.equals("WB0217")) {
                            DynamicDetailActivity.this.finish();
                        }
                    }
                }
            }
        });
        // Runs synchronously right after queuing, not after the response arrives.
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Builds the adapter on the first call with the two comment lists. Later calls change those
     * lists in place and only call notifyDataSetChanged.
     */
    private void refreshCommentList() {
        BaseAdapter adapter = commentAdapter;
        if (adapter == null) {
            CommentAdapter newAdapter = commentAdapter = new CommentAdapter(activity, this, articleId, currentUserId,
                    currentUserName, hotComments, comments, new CommentActionListener() {
                @Override
                public void onAction(int position) {
                    if (DynamicDetailActivity.this.hotComments.isEmpty()) {
                        DynamicDetailActivity.this.comments.isEmpty();
                    }
                    DynamicDetailActivity.this.updateEmptyState();
                }
            });
            commentList.setAdapter(newAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs on both paths so the hints match the lists after every load.
        updateEmptyState();
    }

    /**
     * Shows the empty-state views when both lists are empty. Otherwise it shows the "more" text
     * depending on page fullness.
     */
    private void updateEmptyState() {
        if (hotComments.isEmpty() && comments.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            emptyHintText.setVisibility(View.GONE);
            // A size that is not a multiple of 20 means the last page came back short. For
            // example, 45 comments gives 45 % 20 = 5, so the text shows, while 40 hides it.
            if (comments.size() % 20 != 0) {
                moreText.setVisibility(View.VISIBLE);
            } else {
                moreText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Publishes the text typed in the popup. Login is checked before emptiness, so a logged-out
     * user sees the login prompt even with a blank input.
     */
    private void submitComment() {
        String userToken = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");
        // Trimmed, so whitespace-only input counts as empty.
        String content = commentInput.getText().toString().trim();
        if (StringUtils.isEmpty(userToken)) {
            showLoginPrompt();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.comment_content_empty));
            return;
        }
        OkHttpUtils.post().url(ApiUrls.COMMENT_PUBLISH_URL).addParams("article_id", articleId)
                .addParams("token", userToken).addParams("comment_content", content).tag(this).build()
                .execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean success, RootBean<CommentResult> bean, Request request, Response response) {
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        ToastUtils2.show(DynamicDetailActivity.this.getContext(), "评论成功");
                        DynamicDetailActivity.this.trackCommentPublish(true);
                        KeyboardUtils.hide(DynamicDetailActivity.this.commentInput,
                                DynamicDetailActivity.this.getContext());
                        // A successful post reloads from page 0, which clears both lists before
                        // adding, so the new comment appears without duplicates.
                        DynamicDetailActivity.this.pageIndex = 0;
                        DynamicDetailActivity.this.loadComments();
                        DynamicDetailActivity.this.commentPopup.dismiss();
                    } else {
                        ToastUtils2.show(DynamicDetailActivity.this.getContext(), bean.getResult_info().error_msg);
                        // Error code "WB0015" clears the stored login and closes the page.
                        if ("WB0015".equals(bean.getResult_info().error_code)) {
                            SpUtils.clearLogin(DynamicDetailActivity.this.getContext());
                            DynamicDetailActivity.this.finish();
                        }
                        DynamicDetailActivity.this.trackCommentPublish(false);
                    }
                }
            }
        });
    }

    /**
     * Deletes the post on the server and closes the page on success.
     */
    private void deleteArticle(Ugc item) {
        String userToken = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN_KEY, "");
        if (StringUtils.isEmpty(userToken)) {
            showLoginPrompt();
            return;
        }
        // The request is tagged with the application context rather than the activity, so
        // cancelTag(this) in onDestroy does not target it.
        OkHttpUtils.post().url(ApiUrls.DELETE_ARTICLE_URL).addParams("token", userToken)
                .addParams("article_id", item.dynamic_id).addParams("publisher_id", item.user_id)
                .tag(getApplicationContext()).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                DynamicDetailActivity.this.hideProgressDialog();
                if (bean != null) {
                    if ("200".equals(bean.getResult_status())) {
                        ToastUtils2.show(DynamicDetailActivity.this.getApplicationContext(),
                                " 删除文章成功");
                        DynamicDetailActivity.this.finish();
                    } else {
                        ToastUtils2.show(DynamicDetailActivity.this.getApplicationContext(),
                                bean.getResult_info().getError_msg() + " ");
                        if ("WB0015".equals(bean.getResult_info().getError_code())) {
                            SpUtils.clearLogin(DynamicDetailActivity.this.getApplicationContext());
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops the SpringView header and footer animations. It is guarded because it can run from
     * callbacks.
     */
    private void finishRefresh() {
        SpringView view = springView;
        if (view != null) {
            view.onFinishFreshAndLoad();
        }
    }

    /**
     * Follows or unfollows the post's author through the doctor endpoint. toggle is 1 to follow
     * and 2 to unfollow.
     */
    private void followDoctor(Ugc item) {
        String userToken = (String) SpUtils.get(this, AppConstants.TOKEN_KEY, "");
        int is_attention_user = item.is_attention_user;
        int toggle = 1;
        boolean followed;
        if (is_attention_user == 1) {
            followed = true;
        } else {
            followed = false;
        }
        if (followed) {
            toggle = 2;
        }
        // The login check comes after the toggle is computed. Nothing is sent without a token.
        if (StringUtils.isEmpty(userToken)) {
            showLoginPrompt();
            return;
        }
        boolean wasFollowed = followed;
        OkHttpUtils.post().url(ApiUrls.FOLLOW_DOCTOR_URL).addParams("doctor_id", item.user_id)
                .addParams("token", userToken).addParams("toggle", "" + toggle).tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                // A FollowEvent is posted on the EventBus so other subscribers can react to the
                // changed follow state.
                if ("200".equals(bean.getResult_status())) {
                    EventBus.getDefault().post(new FollowEvent());
                    item.is_attention_user = !wasFollowed ? 1 : 0;
                    // Shows the new state. After an unfollow the button returns to "+关注" in the
                    // primary color, and after a follow it reads "已关注" in gray.
                    DynamicDetailActivity.this.followButton.setTextColor(wasFollowed
                            ? DynamicDetailActivity.this.getResources().getColor(R.color.colorPrimary)
                            : Color.parseColor("#555555"));
                    DynamicDetailActivity.this.followButton.setText(wasFollowed ? "+关注" : "已关注");
                } else {
                    ToastUtils2.show(DynamicDetailActivity.this, bean.getResult_info().getError_msg() + " ");
                    if ("FAIL".equals(bean.getResult_info().getError_code())) {
                        SpUtils.clearLogin(DynamicDetailActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation before deleteArticle. The null negative listener only closes the
     * dialog.
     */
    private void confirmDelete(Ugc item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.more_operation));
        builder.setMessage(getResources().getString(R.string.dynamic_delete_confirm_message));
        builder.setNegativeButton(getResources().getString(R.string.dynamic_delete_cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.dynamic_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DynamicDetailActivity.this.deleteArticle(item);
            }
        });
        builder.show();
    }

    /**
     * Fills the title line. With no topic it shows the plain title, or hides the view when the
     * title is also empty.
     */
    private void setTopic() {
        Ugc current = ugc;
        String dynamic_title = current.dynamic_title;
        String topic_name = current.topic_name;
        if (TextUtils.isEmpty(topic_name)) {
            if (!TextUtils.isEmpty(dynamic_title)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(dynamic_title);
            } else {
                titleText.setVisibility(View.GONE);
            }
            return;
        }
        // With a topic, the formatted label comes first and the title follows. For example, a
        // 6-character label gives spans over 0..6 and 6..end.
        String topicLabel = String.format(getResources().getString(R.string.label_topic), topic_name);
        SpannableString string = new SpannableString(new StringBuilder().append(topicLabel)
                .append(TextUtils.isEmpty(dynamic_title) ? "" : dynamic_title).toString());
        // The clickable part covers only the label and opens the topic page with ugc.topic_id.
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DynamicDetailActivity.this, TopicDetailActivity.class);
                intent.putExtra("topicId", DynamicDetailActivity.this.ugc.topic_id);
                DynamicDetailActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Removes the default link underline so the label is only colored.
                paint.setUnderlineText(false);
            }
        }, 0, topicLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FC5420)), 0, topicLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), topicLabel.length(),
                string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(string);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the bottom comment-input popup with the keyboard, and wires the send button and a
     * tap-to-close area.
     */
    private void showCommentInput() {
        // Cleared first so a later detail reload does not reopen the popup.
        showCommentBox = false;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_comment_input, null);
        (commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)).setAnimationStyle(R.style.PopupBottomAnimation);
        // The window resizes for the soft keyboard so the input stays visible above it.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable drawable = new ColorDrawable(-1342177280);
        commentPopup.setBackgroundDrawable(drawable);
        commentPopup.setFocusable(true);
        commentPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Rebound on every open. submitComment and the keyboard calls read this field, so they use
        // the most recent popup's input.
        commentInput = view.findViewById(R.id.et_comment_input);
        TextView sendButton = view.findViewById(R.id.tv_send);
        KeyboardUtils.show(commentInput, getContext());
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The send button looks enabled as soon as there is at least one character, even
                // whitespace. submitComment still rejects trimmed-empty text.
                sendButton.setTextColor(sequence.length() > 0
                        ? DynamicDetailActivity.this.getContext().getResources().getColor(R.color.red)
                        : Color.parseColor("#adadad"));
                sendButton.setBackground(sequence.length() > 0
                        ? DynamicDetailActivity.this.getContext().getResources().getDrawable(R.drawable.dynamic_send_bg_enabled)
                        : DynamicDetailActivity.this.getContext().getResources().getDrawable(R.drawable.dynamic_send_bg_disabled));
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // Hides the keyboard first, then submits. The popup closes only on a successful publish.
        ViewUtils3.bindClick(sendButton, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hide(DynamicDetailActivity.this.commentInput,
                        DynamicDetailActivity.this.getContext());
                DynamicDetailActivity.this.submitComment();
            }
        });
        // Touching above the input panel closes the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                // The cutoff is the top of the cancel view in the popup's own coordinates. A touch
                // released above it counts as outside the panel.
                int top = view.findViewById(R.id.tv_pop_cancel).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                    KeyboardUtils.hide(DynamicDetailActivity.this.commentInput,
                            DynamicDetailActivity.this.getContext());
                    DynamicDetailActivity.this.commentPopup.dismiss();
                }
                // Returning true consumes every touch that reaches the popup's root view.
                return true;
            }
        });
        trackCommentClick();
    }

    /**
     * Sets the follow button from the author's follow flag. It does nothing while the post is
     * null.
     */
    private void updateFollowState(Ugc item) {
        if (item == null) {
            return;
        }
        // Flag 0 shows "+关注". Any other value hides the button.
        if (item.is_attention_user == 0) {
            followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            followButton.setText("+关注");
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
        // On the viewer's own post this overrides the above with a gray "删除". onClick uses the
        // same comparison to choose confirmDelete.
        if (TextUtils.equals(item.user_id, currentUserId)) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setText("删除");
            followButton.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Follows or unfollows a regular user. Unlike followDoctor it checks login before reading the
     * flag, sends an empty "qrcode", and shows a success toast.
     */
    private void followUser(Ugc item) {
        String userToken = (String) SpUtils.get(this, AppConstants.TOKEN_KEY, "");
        if (StringUtils.isEmpty(userToken)) {
            showLoginPrompt();
            return;
        }
        int is_attention_user = item.is_attention_user;
        int unfollowToggle = 1;
        boolean followed;
        if (is_attention_user == 1) {
            followed = true;
        } else {
            followed = false;
        }
        // Sends 2 to unfollow when already following, and 1 otherwise.
        int toggle = followed ? 2 : unfollowToggle;
        boolean wasFollowed = followed;
        OkHttpUtils.post().url(ApiUrls.FOLLOW_USER_URL).addParams("user_id", item.user_id)
                .addParams("qrcode", "").addParams("toggle", "" + toggle).addParams("token", userToken).tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, this.progressDialog) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                if ("200".equals(bean.getResult_status())) {
                    BaseActivity activity = DynamicDetailActivity.this;
                    Resources resources;
                    int messageId;
                    if (wasFollowed) {
                        resources = activity.getResources();
                        messageId = R.string.space_unfollow_success;
                    } else {
                        resources = activity.getResources();
                        messageId = R.string.space_follow_success;
                    }
                    ToastUtils2.show(activity, resources.getString(messageId));
                    // The flag is set from the state captured at send time.
                    item.is_attention_user = !wasFollowed ? 1 : 0;
                    DynamicDetailActivity.this.followButton.setTextColor(wasFollowed
                            ? DynamicDetailActivity.this.getResources().getColor(R.color.colorPrimary)
                            : Color.parseColor("#555555"));
                    DynamicDetailActivity.this.followButton.setText(wasFollowed ? "+关注" : "已关注");
                } else {
                    ToastUtils2.show(DynamicDetailActivity.this, bean.getResult_info().getError_msg() + " ");
                    // "WB0015" clears the stored login and closes the page.
                    if ("WB0015".equals(bean.getResult_info().getError_code())) {
                        SpUtils.clearLogin(DynamicDetailActivity.this);
                        DynamicDetailActivity.this.finish();
                    }
                }
            }
        });
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Draws one ring step from the current global window and schedules the next timer tick 30 ms
     * later. Together with timerHandler it forms the tick loop.
     */
    private void animateReward() {
        progressBar.setAnimationDuration(1L);
        progressBar.setAnimation(AppConstants.ANIM_FROM, AppConstants.ANIM_TO);
        timerHandler.sendEmptyMessageDelayed(0, 30L);
    }

    private void initData() {
        loadDetail();
    }

    /**
     * findTopViews must run before findHeaderViews, because the header is added to the comment
     * list found there.
     */
    private void initView() {
        findTopViews();
        initPlaceholder();
        findHeaderViews();
        // The list stays hidden until setUgcInfo reveals it 900 ms after the detail arrives.
        springView.setVisibility(View.INVISIBLE);
        springView.setHeader(new AliHeader(this, true));
        springView.setFooter(new AliFooter(this, true));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(this);
        // Attaches a badge to the like button. No count is set on it here.
        new QBadgeView(this).bindTarget(likeButton).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(4.0F, 5.0F, true)
                .setBadgeTextSize(9.0F, true).setBadgeBackgroundColor(-36589).setBadgeTextColor(Color.WHITE);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        circleName.setOnClickListener(this);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    private void setUgcInfo(UgcInfoResult result) {
        if (result == null) {
            return;
        }
        shareInfo = result.share_info;
        if ((ugc = result.dynamic_detail) == null) {
            return;
        }
        Activity context1 = this;
        Ugc detail = ugc;
        // Records a content-view analytics event with the post id, title, topic and author name.
        SensorsTracker.trackContentView(context1, "", "", detail.dynamic_id, detail.dynamic_title, "", "",
                detail.topic_name, "", detail.user_name);
        if (!TextUtils.isEmpty(ugc.circle_name)) {
            this.circleName.setText(ugc.circle_name);
        }
        setTopic();
        com.bumptech.glide.RequestBuilder avatarRequest = Glide.with(getApplicationContext()).load(ugc.user_portrait);
        avatarRequest.centerCrop();
        avatarRequest.error(R.drawable.image_load_error);
        avatarRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        avatarRequest.into(avatarImage);
        userName.setText(ugc.user_name);
        // create_time is compared against the current time in seconds to produce a relative label.
        timeText.setText("" + TimeUtils.formatTime(ugc.create_time, System.currentTimeMillis() / 1000L));
        Ugc author = ugc;
        // The daren badge takes priority. A user_role of 1 gets the role badge only when is_daren
        // is not 1.
        if (author.is_daren == 1) {
            badgeImage.setVisibility(View.VISIBLE);
            badgeImage.setBackgroundResource(R.drawable.badge_daren);
        } else if (author.user_role == 1) {
            badgeImage.setVisibility(View.VISIBLE);
            badgeImage.setBackgroundResource(R.drawable.badge_user_role);
        } else {
            badgeImage.setVisibility(View.GONE);
        }
        viewCount.setText("浏览" + ugc.view_num);
        Ugc body = ugc;
        String content = body.dynamic_content;
        // An is_html value of 1 renders the body in the WebView and hides the text and image
        // container.
        if (body.is_html == 1) {
            textContainer.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
            contentWebView.getSettings().setJavaScriptEnabled(true);
            contentWebView.getSettings().setSupportZoom(false);
            contentWebView.getSettings().setBuiltInZoomControls(false);
            contentWebView.getSettings().setDomStorageEnabled(true);
            contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
            contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Removes these named JavaScript interfaces before the page bridge is added.
            contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            contentWebView.removeJavascriptInterface("accessibility");
            contentWebView.removeJavascriptInterface("accessibilityTraversal");
            contentWebView.getSettings().setAllowFileAccess(false);
            contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            contentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Mixed-content mode exists only from Lollipop, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // After load it asks the page to report its height to the bridge, then gives
                    // every img an onclick that calls the bridge's openImage with the image
                    // source.
                    DynamicDetailActivity.this.contentWebView.loadUrl("javascript:android.resize(document.body.scrollHeight)");
                    DynamicDetailActivity.this.contentWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.android.openImage(this.src);      }  }})()");
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DynamicDetailActivity.this.openExternalLink(url);
                    return true;
                }
            });
            contentWebView.setWebChromeClient(new WebChromeClient());
            // The bridge name "android" must match the window.android calls injected in
            // onPageFinished.
            contentWebView.addJavascriptInterface(new JsBridge(this), "android");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The body is wrapped in a minimal document whose style caps image width at
                    // 100%. The base URL is null.
                    DynamicDetailActivity.this.contentWebView.loadDataWithBaseURL(null,
                            "<html><head><style>img {max-width:100%;}</style></head><body>" + content + "</body></html>",
                            "text/html", "utf-8", null);
                }
            });
        } else {
            textContainer.setVisibility(View.VISIBLE);
            contentWebView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(content);
            } else {
                contentText.setVisibility(View.GONE);
            }
            String dynamic_img = ugc.dynamic_img;
            if (TextUtils.isEmpty(dynamic_img)) {
                imageContainer.setVisibility(View.GONE);
            } else {
                imageContainer.setVisibility(View.VISIBLE);
                // Image URLs are separated by semicolons. For example, "a.jpg;b.jpg" adds two
                // views, and only the second gets the top spacing margin.
                String[] images = dynamic_img.split(";");
                for (int i = 0; i < images.length; i++) {
                    View view = View.inflate(getContext(), R.layout.item_dynamic_image, null);
                    ImageView imageView = view.findViewById(R.id.hs);
                    ImageLoader.load(getContext(), images[i], imageView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, i == 0 ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_image_spacing), 0,
                            0);
                    view.setLayoutParams(params);
                    // The loop index is captured so the image viewer opens at the tapped picture.
                    int index = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            new ShowImageDialog(DynamicDetailActivity.this.getContext(), images, index).show();
                        }
                    });
                    // Views are appended to the container. Nothing here removes views added
                    // before.
                    imageContainer.addView(view);
                }
            }
        }
        // The forward card shows only when forward_url is set. Tapping it is handled in onClick.
        if (TextUtils.isEmpty(ugc.forward_url)) {
            forwardLayout.setVisibility(View.GONE);
        } else {
            forwardLayout.setVisibility(View.VISIBLE);
            forwardTitle.setText(ugc.forward_title);
            ImageLoader.load(getContext(), ugc.forward_img, forwardImage);
        }
        updateFollowState(ugc);
        likeButton.setImageDrawable(ugc.is_zan == 1 ? getResources().getDrawable(R.drawable.dynamic_like_on)
                : getResources().getDrawable(R.drawable.dynamic_like_off));
        collectButton.setImageDrawable(ugc.is_collection == 1 ? getResources().getDrawable(R.drawable.dynamic_collect_on)
                : getResources().getDrawable(R.drawable.dynamic_collect_off));
        ImageView likeView;
        (thumbHelper = new ClickCountOverlay(likeView = likeButton, likeView, this, DensityUtils.dp2px(36.0F))).setListener(() -> {
            if (isLoggedIn()) {
                Ugc current = ugc;
                if (current.is_zan == 0) {
                    sendLike(current);
                }
            }
        });
        // is_zan changes only in sendLike's response callback, so a 0 here still means this tap is
        // a like, and only then do particles play.
        likeButton.setOnClickListener(v -> {
            if (isLoggedIn()) {
                sendLike(ugc);
                if (ugc.is_zan == 0) {
                    thumbHelper.showParticles();
                }
            }
        });
        collectButton.setOnClickListener(v -> {
            if (isLoggedIn()) {
                sendCollect(ugc);
            }
        });
        // Delays showing the list and loading comments by 900 ms after the header has been filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DynamicDetailActivity.this.springView.setVisibility(View.VISIBLE);
                DynamicDetailActivity.this.loadComments();
            }
        }, 900L);
    }

    /**
     * Inflates the post header and registers click targets. The header is added to the list before
     * refreshCommentList sets the adapter.
     */
    private void findHeaderViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_dynamic_detail, null);
        titleText = view.findViewById(R.id.tv_dynamic_title);
        avatarImage = view.findViewById(R.id.chip);
        badgeImage = view.findViewById(R.id.iv_dynamic_badge);
        userName = view.findViewById(R.id.startHorizontal);
        timeText = view.findViewById(R.id.tv_dynamic_time);
        followButton = view.findViewById(R.id.tv_dynamic_follow);
        headerFrame = view.findViewById(R.id.et_input_username);
        textContainer = view.findViewById(R.id.ll_forward);
        contentText = view.findViewById(R.id.tv_dynamic_content);
        imageContainer = view.findViewById(R.id.ll_bottom);
        contentWebView = view.findViewById(R.id.wv_dynamic_content);
        forwardLayout = view.findViewById(R.id.ll_bottom_zan);
        forwardImage = view.findViewById(R.id.iv_dynamic_forward);
        forwardTitle = view.findViewById(R.id.tv_dynamic_forward_title);
        viewCount = view.findViewById(R.id.tv_dynamic_view_count);
        extraText = view.findViewById(R.id.tv_dynamic_extra);
        userLayout = view.findViewById(R.id.rl_dynamic_user);
        userInfoLayout = view.findViewById(R.id.ll_dynamic_user_info);
        followButton.setOnClickListener(this);
        forwardLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        commentList.addHeaderView(view);
    }

    /**
     * Binds the fixed page views from the activity layout. The empty-text view also opens the
     * comment popup.
     */
    private void findTopViews() {
        backButton = findViewById(R.id.iv_dynamic_back);
        circleName = findViewById(R.id.id_7f090b33);
        shareButton = findViewById(R.id.iv_dynamic_share);
        commentList = findViewById(R.id.tv_spell_user_tip);
        footerView = findViewById(R.id.view_dynamic_footer);
        commentButton = findViewById(R.id.tv_dynamic_comment);
        likeButton = findViewById(R.id.iv_dynamic_like);
        collectButton = findViewById(R.id.iv_dynamic_collect);
        moreButton = findViewById(R.id.iv_dynamic_more);
        rewardText = findViewById(R.id.tv_dynamic_reward);
        progressBar = findViewById(R.id.pb_dynamic_reward);
        progressContainer = findViewById(R.id.rl_dynamic_progress);
        rewardContainer = findViewById(R.id.rl_dynamic_reward);
        coinImage = findViewById(R.id.iv_dynamic_coin);
        (emptyText = findViewById(R.id.tv_dynamic_empty)).setOnClickListener(this);
        moreText = findViewById(R.id.tv_dynamic_more);
        emptyHintText = findViewById(R.id.tv_dynamic_empty_hint);
        springView = findViewById(R.id.hpplay_cusre_view_back);
    }

    /**
     * Checks the login flag rather than the token. When logged out it opens the login UI and
     * returns false.
     */
    private boolean isLoggedIn() {
        if (!SpUtils.isLogin(this)) {
            LoginNewHelper.Companion.showLogin(this);
            return false;
        }
        return true;
    }

    /**
     * Moves to the next page. A refresh sets pageIndex back to 0.
     */
    @Override
    public void onLoadmore() {
        pageIndex++;
        loadComments();
    }

    /**
     * Shows a long toast, then after 1 s uses one-tap login if its pre-fetched token is valid, or
     * else starts LoginNewActivity for a result.
     */
    public void showLoginPrompt() {
        ToastUtils2.showLong(this, getString(R.string.space_login_prompt));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    DynamicDetailActivity.this.getModel(LoginNewHelper.class)
                            .oneLogin(DynamicDetailActivity.this);
                    return;
                }
                Intent intent = new Intent(DynamicDetailActivity.this, LoginNewActivity.class);
                intent.putExtra("DetailsFragmentFlag", 14);
                DynamicDetailActivity.this.startActivityForResult(intent, 2919);
            }
        }, 1000L);
    }

    /**
     * Static page properties: the screen name and its module.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "帖子详情");
        object.put("belongTo", "内容模块");
        return object;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards share results to the Tencent SDK with the current share dialog, only for the
        // two request codes checked here and RESULT_OK (-1).
        if ((requestCode == 10103 || requestCode == 10104) && resultCode == -1) {
            Tencent.handleResultData(intent, shareDialog);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dynamic_back:
                finish();
                break;
            // The more and share buttons both open the share dialog. Nothing happens until the
            // detail has supplied shareInfo.
            case R.id.iv_dynamic_more:
            case R.id.iv_dynamic_share:
                {
                    if (shareInfo == null) {
                        return;
                    }
                    UgcInfoResult.ShareInfoBean bean;
                    (shareDialog = new ShareDialog(this, new ShareInfo((bean = shareInfo).title, bean.desc, bean.url, bean.img)))
                            .setOnShareClickListener(shareClickListener);
                    shareDialog.setCancelable(true);
                    shareDialog.show();
                    break;
                }
            case R.id.ll_bottom_zan:
                {
                    Ugc current = ugc;
                    if (current == null) {
                        return;
                    }
                    // forward_url opens the article detail page. Otherwise article_url, if set,
                    // opens the web page activity. With neither set nothing opens.
                    if (!TextUtils.isEmpty(current.forward_url)) {
                        Intent intent = new Intent(getContext(), ArticleDetailNewActivity.class);
                        intent.putExtra("url", ugc.forward_url);
                        intent.putExtra("article_id", ugc.forward_id);
                        startActivity(intent);
                        break;
                    }
                    if (!TextUtils.isEmpty(ugc.article_url)) {
                        startActivity(new Intent(getContext(), MovementActivity.class).putExtra("url", ugc.article_url)
                                .putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false)
                                .putExtra("from", "医说详情"));
                    }
                    break;
                }
            case R.id.ll_dynamic_user_info:
            case R.id.rl_dynamic_user:
                if (isLoggedIn()) {
                    Ugc current = ugc;
                    if (current == null) {
                        return;
                    }
                    // A user_role of 2 opens the personal space and 1 opens the doctor page. Other
                    // roles do nothing.
                    int user_role = current.user_role;
                    if (user_role == 2) {
                        startActivity(new Intent(this, PersonalSpaceActivity.class).putExtra("userId", ugc.user_id));
                        break;
                    }
                    if (user_role == 1) {
                        startActivity(new Intent(this, DoctorIndexActivity.class)
                                .putExtra(AppConstants.DOCTOR_ID_KEY, ugc.user_id));
                    }
                }
                break;
            case R.id.id_7f090b33:
                {
                    Ugc current = ugc;
                    if (current == null) {
                        return;
                    }
                    // The circle page opens only when the post has a circle_id and its author does
                    // not have user_role 1.
                    if (TextUtils.isEmpty(current.circle_id)) {
                        return;
                    }
                    if (ugc.user_role == 1) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), CircleDetailActivity.class);
                    intent.putExtra("circle_id", ugc.circle_id);
                    startActivity(intent);
                    break;
                }
            case R.id.tv_dynamic_follow:
                if (isLoggedIn()) {
                    Ugc current = ugc;
                    if (current == null) {
                        return;
                    }
                    // On the viewer's own post the button deletes. Otherwise role 2 authors go
                    // through followUser, and all other roles through followDoctor.
                    if (TextUtils.equals(current.user_id, currentUserId)) {
                        confirmDelete(ugc);
                        break;
                    }
                    Ugc author = ugc;
                    if (author.user_role == 2) {
                        followUser(author);
                        break;
                    }
                    followDoctor(author);
                }
                break;
            case R.id.tv_dynamic_empty:
            case R.id.tv_dynamic_comment:
                if (isLoggedIn()) {
                    // Besides the login flag, a non-empty token is required before the popup
                    // opens.
                    if (StringUtils.isEmpty((String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN_KEY, ""))) {
                        showLoginPrompt();
                        return;
                    }
                    showCommentInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the layout and status bar, subscribes to EventBus, reads the intent, loads the
     * detail, and prepares the reward animations and list touch tracking.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dynamic_detail);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Registration is paired with unregister in onDestroy. The activity receives LoginEvent
        // through onLoginEvent.
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis() / 1000L;
        articleId = getIntent().getStringExtra("article_id");
        Bundle bundleExtra = getIntent().getBundleExtra("pushBundle");
        pushBundle = bundleExtra;
        if (bundleExtra != null) {
            articleId = bundleExtra.getString("article_id");
        }
        activity = this;
        // Read before initData so loadDetail's callback sees it.
        showCommentBox = getIntent().getBooleanExtra("show_comment_box", false);
        initView();
        initData();
        savedRewardValue = AppConstants.SAVED_REWARD;
        rewardAnimation = AnimationUtils.loadAnimation(this, R.anim.reward_scale_in);
        rewardText.setVisibility(View.INVISIBLE);
        (floatAnimator = ObjectAnimator.ofFloat(rewardText, "translationY", new float[]{0.0F, -23.0F})).setDuration(2300L);
        floatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float floatValue = (Float) animator.getAnimatedValue();
                // Fades the label with the movement. A value of 0 gives alpha 1, -11.5 gives 0.5,
                // and -23 gives 0.
                DynamicDetailActivity.this.rewardText.setAlpha(floatValue / 23.0F + 1.0F);
            }
        });
        floatAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Once the float finishes, the label text becomes "+1".
                DynamicDetailActivity.this.rewardText.setText("+1");
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        // Scrolling the list resets the remaining reading time.
        commentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    DynamicDetailActivity.this.remainingMillis = 6000;
                }
                // Returning false lets the list keep handling the touch, so scrolling still works.
                return false;
            }
        });
        String rewardTime = (String) SpUtils.get(this, "rewardtime", "1");
        rewardCount = (String) SpUtils.get(this, "rewardcount", "1");
        rewardText.setVisibility(View.INVISIBLE);
        // The reward container starts hidden.
        rewardContainer.setVisibility(View.GONE);
        coinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DynamicDetailActivity.this.sendSensorsData("coinClick", "pageName", "帖子详情");
                DynamicDetailActivity.this.startActivity(new Intent(DynamicDetailActivity.this, ReadRewardTips.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Reports the viewing duration in seconds, for example 95 for a page open 95 s. It then
        // tears down subscriptions, pending requests and queued handler messages.
        super.onDestroy();
        Object[] properties = new Object[8];
        properties[0] = "pageName";
        properties[1] = "帖子详情";
        properties[2] = "contentTitle";
        UgcInfoResult.ShareInfoBean bean = shareInfo;
        properties[3] = bean != null ? bean.title : "";
        properties[4] = "scanDuration";
        properties[5] = System.currentTimeMillis() / 1000L - startTime;
        properties[6] = "contentID";
        properties[7] = "" + articleId;
        sendSensorsData("contentScan", properties);
        EventBus.getDefault().unregister(this);
        // Cancels requests tagged with this activity so their callbacks do not touch destroyed
        // views.
        OkHttpUtils.getInstance().cancelTag(this);
        animHandler.removeMessages(0);
        resetHandler.removeMessages(0);
        // Removing queued messages stops the reward tick loop from running after destroy.
        timerHandler.removeMessages(0);
        // Restores the global reward value captured in onCreate.
        AppConstants.SAVED_REWARD = savedRewardValue;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        token = (String) SpUtils.get(this, AppConstants.TOKEN_KEY, "");
        Log.d("Async", Thread.currentThread().getName() + event.getData());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pauses the WebView through reflection. Any exception is printed and ignored.
            contentWebView.getClass().getMethod("onPause").invoke(contentWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        springView.setEnableFooter(true);
        pageIndex = 0;
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Dialog progressDialog = this.progressDialog;
        // Closes any progress dialog still showing when the page returns to the foreground.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        try {
            contentWebView.getClass().getMethod("onResume").invoke(contentWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setImmersionBar() {
        // Uses the ImmersionBar instance from BaseActivity to set the title bar, a red status bar,
        // dark status-bar text and keyboard handling.
        com.gyf.immersionbar.ImmersionBar mImmersionBar = this.mImmersionBar;
        mImmersionBar.titleBar(R.id.dynamic_title_bar);
        mImmersionBar.statusBarColor(R.color.red);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    /**
     * Records that the comment popup was opened, with the title or "" and the post id.
     */
    public void trackCommentClick() {
        Object[] properties = new Object[6];
        properties[0] = "pageName";
        properties[1] = "帖子详情";
        properties[2] = "contentTitle";
        UgcInfoResult.ShareInfoBean bean = shareInfo;
        properties[3] = bean != null ? bean.title : "";
        properties[4] = "contentID";
        properties[5] = "" + articleId;
        sendSensorsData("commentClick", properties);
    }

    /**
     * Records whether a comment publish succeeded.
     */
    public void trackCommentPublish(boolean success) {
        sendSensorsData("commentPublish", "pageName", "帖子详情", "success", success);
    }

    private void initPlaceholder() {}

    /**
     * Opens the URL in an external app only for the http or https schemes. Null or other schemes
     * are ignored, and a launch failure is printed.
     */
    private void openExternalLink(String url) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods the HTML body can call through window.android. Each one starts a page of the app
     * with the ids it receives.
     */
    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void CircleDetails(int circleId) {
            DynamicDetailActivity.this.startActivity(new Intent(context, CircleDetailActivity.class)
                    .putExtra("circle_id", "" + circleId));
        }

        @JavascriptInterface
        public void GoodDetails(String goodsId, String storeId) {
            DynamicDetailActivity.this.startActivity(new Intent(context, ProductDetailsActivity.class)
                    .putExtra("store_id", "" + storeId).putExtra("goods_id", goodsId));
        }

        @JavascriptInterface
        public void GoodZooms(String cateId, String storeId) {
            // The extra keys here are "Store_id" and "Cate_id", with capitals, unlike "store_id"
            // in GoodDetails.
            DynamicDetailActivity.this.startActivity(new Intent(context, ClassificationMallActivity.class)
                    .putExtra("Store_id", "" + storeId).putExtra("Cate_id", cateId));
        }

        @JavascriptInterface
        public void PersonalDetails(String userId) {
            DynamicDetailActivity.this.startActivity(new Intent(context, PersonalSpaceActivity.class)
                    .putExtra("userId", "" + userId));
        }

        @JavascriptInterface
        public void openImage(String imageUrl) {
            Intent intent = new Intent(DynamicDetailActivity.this, BrowserViewPagerActivity.class);
            intent.putExtra(AppConstants.IMAGE_URL_KEY, imageUrl);
            DynamicDetailActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void resize(float height) {}
    }
}
