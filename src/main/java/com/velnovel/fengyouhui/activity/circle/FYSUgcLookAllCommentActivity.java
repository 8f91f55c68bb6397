/*
 * Shows one comment on a user post together with its paged replies, and lets the viewer reply,
 * like the comment, follow its author and share the post. onCreate reads the ids and the count
 * from the Intent, wires the views, adds a header for the comment to the pull-to-refresh list, and
 * then calls loadComments. Each loadComments response fills the header, adds replies to
 * replyItems, and ends in initData, which builds or refreshes the ReplyAdapter and sets the
 * load-more state. The reply, like and follow actions post to the server and then update shared
 * fields such as commentCount, commentLiked and followState; a reply that succeeds reloads from
 * page 0.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.Tencent;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.adapter.circle.IntValueListener;
import com.velnovel.fengyouhui.adapter.circle.ReplyAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.FYSLookAllCommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.bean.dynamicbean.UgcInfoResult;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.velnovel.fengyouhui.views.dialog.ShareInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FYSUgcLookAllCommentActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Starts from the comment_num extra and changes only through updateCommentCount, so the shown
     * total is the passed-in count plus local deltas, never a server value.
     */
    private int commentCount;
    private ImageView backButton;

    private ReplyAdapter commentAdapter;

    private XRecyclerView commentListView;

    private TextView followButton;
    /**
     * Zero-based page number; loadComments turns it into a row offset of pageIndex * 20, so page 2
     * asks from offset 40.
     */
    private int pageIndex = 0;
    private ImageView vipIcon;
    private TextView emptyView;
    private EditText replyInput;
    private boolean commentLiked;
    private String articleId;
    private CircleImageView authorAvatar;
    /**
     * Starts as the comment_id extra and is replaced by the server's comment id after each
     * successful load; reply, like and the adapter all use it.
     */
    private String commentId;
    private TextView commentContentText;
    private LinearLayout likeLayout;
    private LinearLayout zanLayout;
    private CircleImageView zanAvatar2;
    private CircleImageView zanAvatar3;
    private CircleImageView zanAvatar4;
    private CircleImageView zanAvatar5;
    private CircleImageView zanAvatar6;
    private TextView zanCountText;
    private TextView commentCountText;
    /**
     * The comment author's user id from the last load; toggleFollow sends it as the user to follow
     * or unfollow.
     */
    private String replyToUserId;
    /**
     * The server's is_attention_user value; toggleFollow treats 1 as already following and any
     * other value as not following, and flips it to 0 or 1 after a successful toggle.
     */
    private int followState;
    private TextView commentTimeText;
    private TextView authorNameText;
    private ImageView likeIcon;
    private String currentUserId;
    private String authorHeadImageUrl;
    private String loginUserId;
    private TextView replyButton;
    private ImageView shareButton;
    private ShareDialog shareDialog;
    private List<FYSLookAllCommentResult.ReplyBean> replyList;
    /**
     * Replies from every page loaded so far; it is cleared only when a page-0 response arrives,
     * and initData passes it to the adapter.
     */
    private List<FYSLookAllCommentResult.ReplyBean> replyItems = new ArrayList<>();
    private List<UgcComment> commentItems = new ArrayList<>();

    /**
     * Same object as this, set in onCreate so that callbacks can use it as the Context for toasts
     * and image loading.
     */
    private FYSUgcLookAllCommentActivity activity;
    /**
     * A new window is built on each showReplyPopup call; sendReply dismisses this field when a
     * reply succeeds, so it must be set before a reply can be sent.
     */
    private PopupWindow replyPopup;
    private UgcInfoResult.ShareInfoBean shareInfo;
    /**
     * Set only while the server's follow flag is being applied, to choose the follow button's text
     * and colour.
     */
    private boolean notFollowed = false;

    /**
     * Keeps the status bar white with dark icons, uses the title bar view for padding, and lets
     * the keyboard resize the layout.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_fys_ugc_look_all_comment);
        if (isImmersionBarEnabled()){
            initImmersionBar();
        }
        setImmersionBar();
        activity = this;
        // If reading the extras throws, the catch leaves the fields at their defaults: null ids, a
        // count of 0 and no share info.
        try {
            Intent mIntent = getIntent();
            commentCount = mIntent.getIntExtra("comment_num", 0);
            commentId = mIntent.getStringExtra("comment_id");
            // Null when the extra is absent; the share button then does nothing except record the
            // click.
            shareInfo = (UgcInfoResult.ShareInfoBean) getIntent().getSerializableExtra("share_info");
            articleId = mIntent.getStringExtra("ugc_id");
        } catch (Exception e) {
            // Fail to get UGC
        }
        // Order matters: initViews finds commentCountText and the list before updateCommentCount
        // and initCommentList use them, and initHeaderView must fill the header fields before
        // loadComments' callback writes to them.
        initViews();
        // Adding 0 just shows the count from the Intent; for example, an extra of 12 shows
        // "12条评论".
        updateCommentCount(0);
        initCommentList();
        initHeaderView();

        hideTopBar();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadComments();
    }




    /**
     * Fetches one page of up to 20 replies for the comment, along with the comment itself and its
     * likers, and applies the response to the header and list state. Refresh, load-more and a
     * successful reply all call it, and every response ends in initData.
     */
    private void loadComments() {
        String token = (String) SpUtils.get(getContext(), AppConstants.tokenKey, "");
        // The token comes from shared preferences and is empty when no one is logged in; the
        // request is still sent.
        NetworkClient.getInstance().newRequest(ApiUrls.COMMENT_DETAIL)
                .addParam("token", token)
                .addParam("article_id", articleId)
                .addParam("comment_id", "" + commentId)
                .addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_count", String.valueOf(20))
                .tag(this)
                .build().execute(new ResultCallback<RootBean<FYSLookAllCommentResult>>() {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FYSLookAllCommentResult> apiResultRootBean, Request request, @Nullable Response response) {
                        boolean lastPage = false;
                        // Only a non-null body whose status string is "200" updates any state;
                        // otherwise the method goes straight to initData with lastPage left false.
                        if (apiResultRootBean != null && TextUtils.equals("200", apiResultRootBean.getResult_status())) {
                            FYSLookAllCommentResult bean = apiResultRootBean.getResult_info();

                            if (bean != null) {
                                //评论方信息
                                FYSLookAllCommentResult.CommentBean commentBean = bean.comment;
                                if(commentBean!=null){
                                    replyToUserId = commentBean.user_id;
                                    // Each load overwrites the id from the Intent with the
                                    // server's value.
                                    commentId = "" +bean.comment.comment_id;
                                    authorHeadImageUrl = bean.comment.user_headimgurl;
                                    //评论内容
                                    commentContentText.setText(bean.comment.comment_content);

                                    // toggleFollow reads this value later to decide between follow
                                    // and unfollow.
                                    followState = bean.comment.is_attention_user;

                                    // comment_time is parsed as a long and formatted by DateUtils
                                    // with a second argument of 0.
                                    String s0 = DateUtils.formatTime(Long.parseLong(bean.comment.comment_time), 0L);
                                    commentTimeText.setText(s0);
                                    String zanNum = bean.comment.zan_num;
                                    // The like row is hidden only when the count string is exactly
                                    // "0"; any other string, such as "3", shows "3人赞过".
                                    if (zanNum.equals("0")) {
                                        zanLayout.setVisibility(View.GONE);
                                    } else {
                                        zanLayout.setVisibility(View.VISIBLE);
                                        zanCountText.setText(bean.comment.zan_num + "人赞过");
                                    }
                                    authorNameText.setText(bean.comment.user_nickname);
                                    // Flag 0 shows "+关注" in the theme colour and 1 shows "已关注" in
                                    // grey; any other value leaves the button as it was, hidden or
                                    // not.
                                    if (bean.comment.is_attention_user == 0) {
                                        notFollowed = true;
                                        followButton.setTextColor(notFollowed ? getResources().getColor(R.color.themecolor):Color.parseColor("#909090"));
                                        followButton.setText(notFollowed ? "+关注":"已关注");
                                        followButton.setVisibility(View.VISIBLE);
                                    }else if (bean.comment.is_attention_user == 1){
                                        followButton.setVisibility(View.VISIBLE);
                                        notFollowed = false;
                                        followButton.setTextColor(notFollowed ? getResources().getColor(R.color.themecolor):Color.parseColor("#909090"));
                                        followButton.setText(notFollowed ? "+关注":"已关注");
                                    }

                                    // Loaded after the avatar URL is stored, so the field and the
                                    // picture match; initData also passes the same URL to the
                                    // adapter.
                                    ImageLoader.loadImage(activity,authorHeadImageUrl,authorAvatar);
                                    if (bean.comment.is_vip == 0) {
                                        vipIcon.setVisibility(View.GONE);
                                    } else {
                                        vipIcon.setVisibility(View.VISIBLE);
                                    }
                                }



                                // Up to five liker portraits fill zanAvatar2 to zanAvatar6 in
                                // order; for example, 3 likers fill 2 to 4, 7 likers fill all
                                // five, and 0 likers change none.
                                List<FYSLookAllCommentResult.ZanUserListBean> zanUserList = bean.zan_user_list;
                                if(zanUserList!=null){

                                    if (zanUserList.size() == 1) {
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(0).portrait, zanAvatar2);
                                        zanAvatar2.setVisibility(View.VISIBLE);
                                    } else if (zanUserList.size() == 2) {
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(0).portrait, zanAvatar2);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(1).portrait, zanAvatar3);
                                        zanAvatar2.setVisibility(View.VISIBLE);
                                        zanAvatar3.setVisibility(View.VISIBLE);
                                    } else if (zanUserList.size() == 3) {
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(0).portrait, zanAvatar2);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(1).portrait, zanAvatar3);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(2).portrait, zanAvatar4);
                                        zanAvatar2.setVisibility(View.VISIBLE);
                                        zanAvatar3.setVisibility(View.VISIBLE);
                                        zanAvatar4.setVisibility(View.VISIBLE);
                                    } else if (zanUserList.size() == 4) {
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(0).portrait, zanAvatar2);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(1).portrait, zanAvatar3);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(2).portrait, zanAvatar4);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(3).portrait, zanAvatar5);
                                        zanAvatar2.setVisibility(View.VISIBLE);
                                        zanAvatar3.setVisibility(View.VISIBLE);
                                        zanAvatar4.setVisibility(View.VISIBLE);
                                        zanAvatar5.setVisibility(View.VISIBLE);
                                    } else if (zanUserList.size() >= 5) {
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(0).portrait, zanAvatar2);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(1).portrait, zanAvatar3);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(2).portrait, zanAvatar4);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(3).portrait, zanAvatar5);
                                        ImageLoader.loadImage(FYSUgcLookAllCommentActivity.this, bean.zan_user_list.get(4).portrait, zanAvatar6);
                                        zanAvatar2.setVisibility(View.VISIBLE);
                                        zanAvatar3.setVisibility(View.VISIBLE);
                                        zanAvatar4.setVisibility(View.VISIBLE);
                                        zanAvatar5.setVisibility(View.VISIBLE);
                                        zanAvatar6.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Clearing only on page 0 means a refresh or a post-reply reload
                                // replaces the list, while load-more pages are appended.
                                if (pageIndex == 0) {
                                    replyItems.clear();
                                    commentItems.clear();
                                }

                                // The page also stays in replyList, but replyItems is what the
                                // adapter and the paging checks use.
                                replyList = bean.reply;
                                if (replyList != null) {
                                    replyItems.addAll(replyList);
                                }
                                // A null reply list counts as a last page as well.
                                lastPage = replyList == null || replyList.size() < 20;

                                // The server tells whether the current viewer has liked this
                                // comment; toggleLike uses this to choose between like and unlike.
                                commentLiked = bean.comment_zan_flag;
                                likeIcon.setImageDrawable(commentLiked ? getResources().getDrawable(R.drawable.comment_like_on):getResources().getDrawable(R.drawable.comment_like_off));
                                currentUserId = "" + bean.user_id;
                                // loginUserId is filled from the stored nickname entry, not from a
                                // user-id entry, and the adapter receives that value.
                                loginUserId = (String) SpUtils.get(FYSUgcLookAllCommentActivity.this, AppConstants.userNicknameKey, "");
                            }
                        }

                        // Runs even for a failed or non-200 response, so that the list's refresh
                        // and load-more indicators always stop.
                        initData();
                        // A page shorter than 20, also an empty one, ends load-more.
                        if (lastPage) commentListView.setLoadingMoreEnabled(false);
                    }
                });
    }

    /**
     * Sets up the vertical list with pull-to-refresh and load-more, both driving loadComments
     * through pageIndex.
     */
    private void initCommentList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commentListView.setArrowImageView(R.drawable.xrecycler_arrow);
        commentListView.setLayoutManager(manager);
        commentListView.setPullRefreshEnabled(true);
        commentListView.setLoadingMoreEnabled(true);
        commentListView.setRefreshProgressStyle(22);
        commentListView.setLoadingMoreProgressStyle(22);
        commentListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 0, so loadComments' callback will clear the
                // reply list before adding to it.
                pageIndex = 0;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, so the offset sent is the next
                // block of 20.
                pageIndex++;
                loadComments();
            }
        });
    }

    /**
     * The empty view lives in the header, so it is only toggled and the header stays in the list.
     */
    private void updateEmptyView() {
        if (commentItems.isEmpty() && replyItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    //发送回复
    private void sendReply(){
        // Reads the text from replyInput, so showReplyPopup must have created the input first.
        String token = (String) SpUtils.get(getContext(), AppConstants.tokenKey, "");
        String content = replyInput.getText().toString().trim();

        // The login check comes before the content check, so a logged-out user is sent to login
        // even with empty text.
        if (AppUtils.isEmpty(token)) {
            navigateToLogin();
            return;
        }

        // Content is trimmed first, so text made only of spaces counts as empty even though the
        // send button looked enabled.
        if (TextUtils.isEmpty(content)) {
            PromptUtils.showToast(getContext(), getContext().getResources().getString(R.string.reply_content_empty));
            return;
        }

        NetworkClient.getInstance().newRequest(ApiUrls.REPLY_COMMENT)
                .addParam("token", token)
                .addParam("article_id", articleId)
                .addParam("comment_id", "" + commentId)
                .addParam("comment_content", content)
                .tag(this)
                .build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<CommentResult> result, Request request, Response response) {
                // On success, the reply count goes up by 1 locally, and paging resets to 0 before
                // the reload so that the new reply appears in a fresh list.
                if ("200".equals(result.getResult_status())) {
                    onReplyResult(true);
                    PromptUtils.showToast(FYSUgcLookAllCommentActivity.this, "回复成功");
                    KeyboardUtils2.hideKeyboard(replyInput, getContext());
                    pageIndex = 0;
                    updateCommentCount(1);
                    loadComments();
                    replyPopup.dismiss();
                } else {
                    onReplyResult(false);
                    PromptUtils.showToast(FYSUgcLookAllCommentActivity.this, result.getResult_info().error_msg + " ");
                    // On error code WB0015 the stored login is cleared, after the error message
                    // has been shown.
                    if ("WB0015".equals(result.getResult_info().error_code)) {
                        SpUtils.clearLogin(FYSUgcLookAllCommentActivity.this);
                    }
                }
            }
        });
    }

    //点击释放回复
    private void showReplyPopup() {
        // Builds a new bottom input popup on each call, with a focusable window so that the
        // EditText can take the keyboard.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_comment_input, null);

        replyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        replyPopup.setAnimationStyle(R.style.PopupShowAnimation);
        // Resize mode lets the input area move above the keyboard instead of being covered by it.
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ColorDrawable cd = new ColorDrawable(0xb0000000);
        // A non-null background drawable is set along with focusable, so the window handles
        // touches and back presses as a popup.
        replyPopup.setBackgroundDrawable(cd);
        replyPopup.setFocusable(true);
        replyPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // Rebinds the field to this popup's EditText; sendReply and the keyboard helpers use
        // whichever popup was opened last.
        replyInput = popupView.findViewById(R.id.reply_input);
        TextView sendText = popupView.findViewById(R.id.send_text);

        KeyboardUtils2.showKeyboard(replyInput, getContext());

        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Styles the send button as active on any non-empty text; this is only visual, and
                // sendReply still checks the trimmed content.
                sendText.setTextColor(s.length() > 0 ? getContext().getResources().getColor(R.color.white) : Color.parseColor("#adadad"));
                sendText.setBackground(s.length() > 0 ? getContext().getResources().getDrawable(R.drawable.comment_send_bg_enabled) : getContext().getResources().getDrawable(R.drawable.comment_send_bg_disabled));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Goes through ViewUtils3.setOnSingleClick rather than a plain listener, and the keyboard
        // is hidden before sendReply runs.
        ViewUtils3.setOnSingleClick(sendText, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils2.hideKeyboard(replyInput, getContext());
                sendReply();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //点击输入区域上方的空白处时关闭popupwindow
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in the popup view's own coordinates, so a touch above the input
                // row's top edge is a touch on the dimmed area.
                int replyInputY = popupView.findViewById(R.id.linearlayout).getTop(); //都是相对控件左上角的坐标
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < replyInputY) { //点击隐藏popupwindow
                        KeyboardUtils2.hideKeyboard(replyInput, getContext());
                        replyPopup.dismiss();
                    }
                }
                // Returning true consumes every touch on the popup's root view, including ones
                // inside the input row area.
                return true;
            }
        });
    }

    //点击关注或取消关注
    private void toggleFollow() {
        // Needs a stored token; without one it opens login and sends no request.
        String token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) { // 没有登录
            navigateToLogin();
            return;
        }
        // A state of 1 sends toggle 2, which is unfollow; any other state sends toggle 1, which is
        // follow.
        final boolean follow = followState == 1;
        int toggle = follow ? 2 : 1;

        NetworkClient.getInstance().newRequest(ApiUrls.TOGGLE_FOLLOW)
                .addParam("user_id", "" + replyToUserId)
                .addParam("qrcode", "")
                .addParam("toggle", "" + toggle)
                .addParam("token", token)
                .tag(this)
                .build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,this.progressDialog) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> apiResultRootBean, Request request, Response response) {
                if ("200".equals(apiResultRootBean.getResult_status())) {
                    PromptUtils.showToast(activity, follow ? activity.getResources().getString(R.string.unfollow_success):activity.getResources().getString(R.string.follow_success));
                    // The state flips from the value captured at call time, so the success toast
                    // and the new label match the action that was sent.
                    followState = follow ? 0 : 1;
                    followButton.setTextColor(follow ? getResources().getColor(R.color.themecolor):Color.parseColor("#555555"));
                    followButton.setText(follow ? "+关注":"已关注");
                } else {
                    PromptUtils.showToast(activity, apiResultRootBean.getResult_info().getError_msg() + " ");
                    if ("WB0015".equals(apiResultRootBean.getResult_info().getError_code())) {
                        SpUtils.clearLogin(activity);
                        finish();
                    }
                }
            }
        });

        // This runs right after the request is queued, not when its response arrives.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    //执行点赞或取消点赞
    private void toggleLike() {
        // The type is chosen from the current like state: a liked comment sends 0 to unlike and an
        // unliked one sends 1 to like.
        final int type = commentLiked ? 0 : 1;
        String token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            navigateToLogin();
            return;
        }

        NetworkClient.getInstance().newRequest(ApiUrls.LIKE_COMMENT)
                .addParam("token", token)
                .addParam("type", "" + type)
                .addParam("comment_id", "" + commentId)
                .tag(this)
                .build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                if ("200".equals(result.getResult_status())) {
                    // The toast reads commentLiked before it changes, so "取消点赞" shows when an
                    // existing like is removed.
                    PromptUtils.showToast(activity, commentLiked ? "取消点赞":"点赞成功");
                    if(type == 0){
                        commentLiked = false;
                    }else {
                        commentLiked = true;
                    }
                    likeIcon.setImageDrawable(commentLiked ? getResources().getDrawable(R.drawable.comment_like_on):getResources().getDrawable(R.drawable.comment_like_off));
                } else {
                    PromptUtils.showToast(FYSUgcLookAllCommentActivity.this, result.getResult_info().getError_msg() + " ");
                    if ("WB0015".equals(result.getResult_info().getError_code())) {
                        SpUtils.clearLogin(FYSUgcLookAllCommentActivity.this);
                    }
                }
            }
        });}
    /**
     * Hands off to the shared login helper; callers return at once and do not retry the action
     * after login.
     */
    public void navigateToLogin() {
        LoginViewModel.loginHelper.startLogin(getContext());
    }

    /**
     * Adds a delta to the local total and redraws the label; both sendReply and the adapter's
     * IntValueListener use it, for example 12 plus 1 gives "13条评论".
     */
    public void updateCommentCount(int increment) {
        commentCount += increment;
        commentCountText.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d条评论", commentCount));
    }
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "评论详情");
        jsonObject.put("belongTo", "内容模块");
        return jsonObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request codes 10103 or 10104 and RESULT_OK go to
        // Tencent.handleResultData, with the share dialog as the listener.
        if ((requestCode == 10103 || requestCode == 10104) && resultCode == Activity.RESULT_OK)
            Tencent.handleResultData(data, shareDialog);
    }

    //分享的监听
    ShareDialog.OnShareClickListener shareClickListener = new ShareDialog.OnShareClickListener() {
        @Override
        public void onShareClick(String platform) {

        }
    };

    /**
     * Finds the bottom bar views and routes reply, like and share taps to this activity's onClick.
     */
    private void initViews() {
        commentListView = findViewById(R.id.comment_list_view);
        replyButton = findViewById(R.id.tv_ugc_comment_input);
        commentCountText = findViewById(R.id.tv_ugc_comment_count);
        backButton = findViewById(R.id.btn_ugc_back);
        shareButton = findViewById(R.id.iv_ugc_share);
        likeIcon = findViewById(R.id.iv_ugc_like);
        likeLayout = findViewById(R.id.ugc_like_layout);
        replyButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    //添加头部
    private void initHeaderView() {
        // The header is inflated without a parent and added with addHeaderView, so the comment,
        // likers, follow button and empty view scroll with the replies.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_fys_ugc_look_all_comment, null);
        authorAvatar = headerView.findViewById(R.id.author_avatar);
        zanAvatar2 = headerView.findViewById(R.id.zan_avatar_2);
        zanAvatar3 = headerView.findViewById(R.id.zan_avatar_3);
        zanAvatar4 = headerView.findViewById(R.id.zan_avatar_4);
        zanAvatar5 = headerView.findViewById(R.id.zan_avatar_5);
        zanAvatar6 = headerView.findViewById(R.id.zan_avatar_6);

        vipIcon = headerView.findViewById(R.id.ugc_author_v);
        authorNameText = headerView.findViewById(R.id.ugc_author_name);
        commentTimeText = headerView.findViewById(R.id.comment_time_text);
        zanCountText = headerView.findViewById(R.id.tv_zan_count);
        followButton = headerView.findViewById(R.id.btn_ugc_follow);
        commentContentText = headerView.findViewById(R.id.tv_ac_l_comment_content);
        zanLayout = headerView.findViewById(R.id.zan_layout);
        emptyView = headerView.findViewById(R.id.follow_empty);

        authorAvatar.setOnClickListener(this);
        followButton.setOnClickListener(this);
        authorNameText.setOnClickListener(this);
        commentListView.addHeaderView(headerView);
    }

    //评论列表
    private void initData() {
        // The adapter is built once, on the first response, with the ids, avatar URL and user
        // values as they are then; later loads only call notifyDataSetChanged on the same list
        // fields.
        if (commentAdapter == null) {
            commentAdapter = new ReplyAdapter(activity, this, "" + commentId, authorHeadImageUrl, articleId, currentUserId, loginUserId,
                    commentItems, replyItems, new IntValueListener() {
                @Override
                public void update(int delta) {
                    updateCommentCount(delta);
                }
            });
            commentListView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        // Both indicators are stopped on every call, since the method cannot tell whether a
        // refresh or a load-more began it.
        commentListView.loadMoreComplete();
        commentListView.refreshComplete();

        // A full page leaves the size a multiple of 20, so load-more stays on; any other size
        // means the last page came back short. For example, 40 replies keep load-more on and 37
        // turn it off. With no replies at all, 0 % 20 is 0, so load-more also stays on here;
        // loadComments then turns it off when the page itself was short or empty.
        if (replyItems.size() % 20 == 0) {
            commentListView.setLoadingMoreEnabled(true);
            commentListView.setNoMore(false);
        } else {
            commentListView.setLoadingMoreEnabled(false);
            commentAdapter.notifyDataSetChanged();
        }

        updateEmptyView();
    }


    public void prepareReply() {

    }

    /**
     * sendReply calls this with true or false before showing its own toast.
     */
    public void onReplyResult(boolean success) {
    }



    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Every path ends in exactly one trackViewOnClick call: the early returns call it
        // themselves, and the rest reach the call at the end.
        switch (view.getId()) {
            case R.id.btn_ugc_follow:
                toggleFollow();
                break;

            case R.id.tv_ugc_comment_input:
                // Opening the input needs a stored token; without one the user is sent to login
                // and no popup appears.
                String token = (String) SpUtils.get(getApplicationContext(), AppConstants.tokenKey, "");
                if (AppUtils.isEmpty(token)) {
                    navigateToLogin();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                prepareReply();
                showReplyPopup();
                break;

            case R.id.ugc_like_layout:
                toggleLike();
                break;

            case R.id.iv_ugc_share:
                // Without the share_info extra there is nothing to share, so the tap is only
                // recorded.
                if (shareInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The dialog is kept in shareDialog so that onActivityResult can pass Tencent
                // results back to it.
                shareDialog = new ShareDialog(this, new ShareInfo(shareInfo.title, shareInfo.desc, shareInfo.url, shareInfo.img));
                shareDialog.setOnShareClickListener(shareClickListener);
                shareDialog.setCancelable(true);
                shareDialog.show();
                break;

        }


        // Records the click for analytics after the action itself has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
