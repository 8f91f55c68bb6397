/*
 * Shows an article in a web view that sits as the header of a paged comment list, with a bottom
 * bar for like, collect, share and commenting. onCreate takes the article id and URL from the
 * launching intent, or from a push bundle when one is present, then builds the header and calls
 * loadArticleDetail. That response fills in the comment count, the share info, the first page of
 * comments and the like and collect state, which are kept in the shared article field. Like,
 * collect and every comment send first need a stored token, and otherwise open login. On success
 * they either update article and redraw it with showArticle, or reset paging and reload the
 * comments. The comment popup keeps its input, forward checkbox and chosen circle in fields that
 * the send methods and onActivityResult read later.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.Tencent;
import com.velnovel.fengyouhui.activity.circle.ChoiceCircleActivity;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.adapter.CommentAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.Article;
import com.velnovel.fengyouhui.bean.ArticleComment;
import com.velnovel.fengyouhui.bean.ArticleCommentListResult;
import com.velnovel.fengyouhui.bean.ArticleInfo;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.velnovel.fengyouhui.views.dialog.ShareInfo;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.webview.X5WebView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ArticleInfoAct extends BaseActivity implements View.OnClickListener {

    /**
     * Zero-based page of comments. Zero makes showComments clear the list before adding to it,
     * load-more increments it, and loadComments sends 20 times this value as the offset.
     */
    private int pageIndex = 0;
    /**
     * Backing list handed to CommentAdapter. It is changed in place, so notifyDataSetChanged is
     * enough to refresh the adapter.
     */
    private List<ArticleComment> comments = new ArrayList<>();
    private XListView commentList;
    private TextView commentEntry;//评论输入框
    private ImageView zanIcon;
    private ImageView collectIcon;
    private ImageView shareIcon;
    private LinearLayout bottomLayout;
    private FrameLayout contentFrame;
    private String articleId;
    private String articleUrl;
    private X5WebView webView;
    private TextView commentCountView;
    /**
     * List position passed in by the caller, which exitWithResult hands back unchanged.
     */
    private int position;
    private ShareInfoList shareInfo;
    private String authorUserId;
    private CommentAdapter commentAdapter;
    /**
     * Stays null until the detail response arrives. toggleCollect, toggleZan and exitWithResult
     * all do nothing with it while it is null.
     */
    private Article article;
    private Badge zanBadge;
    private ShareDialog shareDialog;
    /**
     * When present, its values replace the intent's article id and URL.
     */
    private Bundle pushBundle;//第三方推送携带的数据


    /**
     * The popup and its views are recreated on every showCommentDialog call. The send methods,
     * onResume and onActivityResult use whichever popup was opened last.
     */
    private PopupWindow commentPopup;
    private EditText commentInput;
    private TextView sendButton;//文字输入窗口中使用
    private CheckBox forwardCheckBox;
    /**
     * Cleared each time the popup opens and set from the circle chooser's result. It is sent as
     * the circle id, or as "0" when it is null.
     */
    private RecommendList selectedCircle;
    private TextView circleNameView;

    /**
     * The title-bar back button goes through the same exit path as the hardware back key, so the
     * result is set in both cases.
     */
    @Override
    public void clickLeft() {
        exitWithResult();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject sensorsData = new JSONObject();
        sensorsData.put("$screen_name", "文章详情");
        sensorsData.put("belongTo", "首页");
        return sensorsData;
    }

    /**
     * Chooses which send method the popup's send button calls: One posts a new article comment,
     * Two replies to a comment, and Three replies to a user within a comment.
     */
    public enum CommentType {
        One,//评论文章
        Two,//回复评论
        Three;//回复用户
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_article_info);
        bindViews();
        ib_left.setImageResource(R.drawable.img_s_back_n);
        setTitleName("文章详情");
        // The progress dialog stays up until the detail response arrives. That callback dismisses
        // it whatever the result.
        this.progressDialog.show();
        Intent intent = this.getIntent();
        this.articleId = intent.getStringExtra("article_id");
        this.articleUrl = intent.getStringExtra("url");
        position = getIntent().getIntExtra("position", 0);
        pushBundle = getIntent().getBundleExtra("pushBundle");
        // The push bundle wins over the plain intent extras for both the id and the URL.
        if (pushBundle != null) {
            this.articleId = pushBundle.getString("article_id");
            this.articleUrl = pushBundle.getString("url");
        }
        // The like count appears as a badge on the like icon. showArticle sets its number.
        zanBadge = new QBadgeView(this).bindTarget(zanIcon).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(4, 5, true).setBadgeTextSize(9, true)
                .setBadgeBackgroundColor(0xffff7113).setBadgeTextColor(Color.WHITE);
        // The order matters. initWebView needs the list found by bindViews, and the detail
        // callback writes into commentCountView and webView, which initWebView creates.
        initWebView();
        setClickListeners();
        loadArticleDetail();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to exitWithResult so the collect state is returned. super is not
        // called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //表示按返回键
            exitWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the comment popup is still open when the activity comes back, for example after the
        // circle chooser hid the keyboard, the keyboard is shown again.
        if (commentPopup != null && commentPopup.isShowing()) {
            KeyboardUtils2.showKeyboard(commentInput, this);
        }
    }

    /**
     * 退出页面，并返回收藏状态
     */
    private void exitWithResult() {
        // A result is set only after the article has loaded. Otherwise the activity finishes
        // without one. collFlag is true for any nonzero is_collection, and the result code is
        // 5000.
        if (article != null) {
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            Bundle bd = new Bundle();
            bd.putBoolean("collFlag", article.is_collection != 0);
            bd.putInt("postion", position);
            intent.putExtras(bd);
            setResult(5000, intent);
        }
        ArticleInfoAct.this.finish();
    }

    /**
     * 加载文章详情
     */
    public void loadArticleDetail() {
        // The token defaults to an empty string and is sent as is, so guests can still load the
        // article.
        String token = (String) SpUtils.getPreference(this.getContext(), AppConstants.tokenKey, "");
        NetworkClient.getInstance()
                .newRequest(ApiUrls.ARTICLE_DETAIL)
                .addParam("token", token)
                .addParam("id", articleId)
                .tag(this.getContext())
                .build().execute(new ResultCallback<com.velnovel.fengyouhui.bean.RootBean<ArticleInfo>>() {
            @Override
            public void onResponse(boolean isSuccess, com.velnovel.fengyouhui.bean.RootBean<ArticleInfo> articleInfoResultStatus, Request request, @Nullable Response response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (articleInfoResultStatus != null) {
                    ArticleInfo articleInfo = articleInfoResultStatus.getResult_info();
                    // The UI is updated only for status "200" with a non-null result_info. Any
                    // other response just closes the dialog.
                    if (TextUtils.equals(articleInfoResultStatus.getResult_status(), "200") && articleInfo != null) {
                        commentCountView.setText("评论   " + articleInfo.comment_count);
                        // authorUserId must be set before showComments, because the adapter
                        // receives it when it is created.
                        authorUserId = articleInfo.user_id;
                        shareInfo = articleInfo.share_info;
                        // The URL is loaded again here although initWebView already loaded it.
                        // loadArticleDetail also runs again after a comment is posted, so that
                        // path reloads the page too.
                        webView.loadUrl(articleUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, articleUrl);
                        // pageIndex is 0 at this point on the first load and after a comment is
                        // posted. The embedded comment_list therefore replaces the list instead of
                        // being appended to it.
                        showComments(articleInfo.comment_list);
                        showArticle(articleInfo.article);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for these two request codes are passed to the Tencent SDK, with the share dialog
        // as the listener for the share outcome.
        if ((requestCode == 10103 || requestCode == 10104)
                && resultCode == RESULT_OK) {
            Tencent.handleResultData(data, shareDialog);
        }
        //发帖选择圈子后返回的
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                selectedCircle = (RecommendList) data.getSerializableExtra("circleBean");
                if (selectedCircle != null && circleNameView != null)
                    circleNameView.setText(selectedCircle.getCircle_name());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every branch reports the click to the analytics SDK once, including the early returns.
        switch (view.getId()) {
            case R.id.shareIcon:
                // Sharing does nothing until the detail response has supplied shareInfo.
                if (shareInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                ShareInfo info = new ShareInfo(
                        shareInfo.getTitle(),
                        shareInfo.getDescription(),
                        shareInfo.getUrl(),
                        shareInfo.getImageUrl()
                );
                shareDialog = new ShareDialog(this, info);
                shareDialog.setCancelable(true);
                shareDialog.show();
                break;
            case R.id.collectIcon:
                toggleCollect();
                break;
            case R.id.zanIcon:
                toggleZan();
                break;
            case R.id.commentEntry:
                // Guests are sent to login before the comment popup can open.
                String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
                if (AppUtils.isEmpty(token)) {
                    goToLogin();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showCommentDialog(CommentType.One, "", "", "");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showArticle(Article article) {
        if (article == null) return;
        this.article = article;
        // Each icon shows its selected drawable for any nonzero flag.
        zanIcon.setImageDrawable(article.is_zan == 0 ? getResources().getDrawable(R.drawable.img_attention_n) : getResources().getDrawable(R.drawable.img_attention_s));
        collectIcon.setImageDrawable(article.is_collection == 0 ? getResources().getDrawable(R.drawable.img_collect_n) : getResources().getDrawable(R.drawable.img_collect_s));
        int count = article.zan_num;
        // Negative counts are shown as 0.
        zanBadge.setBadgeNumber(count > 0 ? count : 0);
    }

    /**
     * Appends the given page to the shared list, after clearing it when pageIndex is 0. For
     * example, with pageIndex 2 the 20 new items go after the existing 40. A null page leaves the
     * list as it is. The adapter is created on the first call and only notified after that.
     */
    private void showComments(List<ArticleComment> comments) {
        if (pageIndex == 0) {
            this.comments.clear();
        }
        if (comments != null) {
            this.comments.addAll(comments);
        }
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this, this.comments, articleId, authorUserId);
            commentList.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void loadComments() {
        String token = (String) SpUtils.getPreference(this.getContext(), AppConstants.tokenKey, "");
        // The page offset is in items. For example, pageIndex 3 sends page_index "60" with
        // page_count "20".
        NetworkClient.getInstance()
                .newRequest(ApiUrls.ARTICLE_COMMENT_LIST)
                .addParam("token", token)
                .addParam("id", articleId)
                .addParam("page_index", String.valueOf(20 * pageIndex))
                .addParam("page_count", String.valueOf(20))
                .tag(this.getContext())
                .build().execute(new ProgressResultCallback() {

            @Override
            public void onResponse(boolean isSuccess, String body, Request request, @Nullable Response response) {
                // The body is parsed twice: first for the status, then, only if the status is
                // "200", as the comment list.
                ResultStatus rs = JsonUtils.fromJson(body, ResultStatus.class);//评论列表查询
                if (rs != null && TextUtils.equals(rs.result_status, "200")) {
                    ArticleCommentListResult commentList = JsonUtils.fromJson(body, ArticleCommentListResult.class);
                    if (commentList != null && commentList.result_info != null)
                        showComments(commentList.result_info);

                }
                // Refresh and load-more are stopped whatever the outcome, so the list footer
                // always resets. pageIndex is not changed back on failure.
                ArticleInfoAct.this.commentList.stopRefresh();
                ArticleInfoAct.this.commentList.stopLoadMore();
            }
        });
    }

    /**
     * 收藏
     */
    private void toggleCollect() {
        if (this.article == null) return;
        // state is the target value: 0 becomes 1 (collect) and nonzero becomes 0 (cancel). It is
        // sent as the request type and stored locally on success.
        final int state = this.article.is_collection == 0 ? 1 : 0;
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            goToLogin();
            return;
        }
        NetworkClient.getInstance()
                .newRequest(ApiUrls.ARTICLE_COLLECT)
                .addParam("id", this.article.article_id)
                .addParam("type", "" + state)
                .addParam("token", token)
                .tag(this).build()
                .execute(new ResultCallback<com.velnovel.fengyouhui.bean.RootBean<GetVerifyCodeBean>>(getContext(), this.progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, com.velnovel.fengyouhui.bean.RootBean<GetVerifyCodeBean> rootBean, Request request, @Nullable Response response) {
                // On success the local flag is flipped and the icons are redrawn without reloading
                // the article. On failure the server message is shown, and the error code "FAIL"
                // triggers a login-state check.
                if (TextUtils.equals(rootBean.getResult_status(), "200")) {
                    PromptUtils.showToast(getContext(), state == 0 ? "取消收藏" : "收藏成功");
                    article.is_collection = state;
                    showArticle(article);
                } else {
                    PromptUtils.showToast(getContext(), "" + rootBean.getResult_info().getError_msg());
                    if ("FAIL".equals(rootBean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(getContext());
                    }
                }
            }
        });
        // The shared progress dialog is closed right after the request is queued, if it is
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //点赞
    private void toggleZan() {
        if (this.article == null) return;
        // For example, with is_zan 0 and zan_num 5, state becomes 1. A successful response sets
        // is_zan to 1 and zan_num to 6, and the badge shows 6. Undoing the like takes it back to
        // 5.
        final int state = this.article.is_zan == 0 ? 1 : 0;
        String token = (String) SpUtils.getPreference(this.getContext(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            goToLogin();
            return;
        }
        NetworkClient.getInstance()
                .newRequest(ApiUrls.ARTICLE_ZAN)
                .addParam("token", token)
                .addParam("type", "" + state)
                .addParam("article_id", this.article.article_id)
                .tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(getContext(), this.progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, @Nullable Response response) {
                if ("200".equals(rootBean.getResult_status())) {
                    PromptUtils.showToast(getContext(), state == 0 ? "取消点赞" : "点赞成功");
                    article.is_zan = state;
                    if (article.is_zan == 0) {
                        article.zan_num--;
                    } else
                        article.zan_num++;
                    showArticle(article);
                } else {
                    PromptUtils.showToast(getContext(), rootBean.getResult_info().getError_msg() + " ");
                    // The error code "WB0015" triggers a login-state check and closes this page.
                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(getContext());
                        finish();
                    }
                }
            }
        });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initWebView() {
        // Comments only page forward. Pull-to-refresh is turned off and load-more is turned on.
        commentList.setPullRefreshEnable(false);
        commentList.setPullLoadEnable(true);
        View headerView = View.inflate(getContext(), R.layout.header_article_info, null);
        webView = headerView.findViewById(R.id.webView);
        // The web view starts at screen width and a height of 1 px. Its real height comes from the
        // page through the resize bridge method.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, 1);
        webView.setLayoutParams(lp);
        commentCountView = headerView.findViewById(R.id.comment_count);
        webView.loadUrl(articleUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, articleUrl);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // The page's JavaScript reaches these methods through the name "imagelistner". openImage
        // opens the image viewer with the given URL, and resize sets the web view's height.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openImage(String url) {
                Intent intent = new Intent(ArticleInfoAct.this, BrowserViewPagerActivity.class);
                intent.putExtra(AppConstants.pathFileKey, url);
                startActivity(intent);
            }

            @JavascriptInterface
            public void resize(final float height) {
                // JavascriptInterface methods run on a WebView background thread, so the layout
                // change is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = null;
                        // The height from the page is multiplied by the screen density. For
                        // example, 800 at density 3.0 gives 2400 px.
                        lp = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density));
                        webView.setLayoutParams(lp);
                    }
                });
            }
        }, "imagelistner");
        // The header is added here, before showComments sets the adapter for the first time.
        commentList.addHeaderView(headerView);
        commentList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more moves to the next page before fetching, so the first load-more
                // requests offset 20.
                pageIndex++;
                loadComments();
            }
        });
    }

    private void bindViews() {
        commentList = (XListView) findViewById(R.id.comment_list);
        commentEntry = findViewById(R.id.commentEntry);
        zanIcon = findViewById(R.id.zanIcon);
        collectIcon = findViewById(R.id.collectIcon);
        shareIcon = findViewById(R.id.shareIcon);
        bottomLayout = findViewById(R.id.bottomLayout);
        contentFrame = findViewById(R.id.contentFrame);
    }

    private void setClickListeners() {
        shareIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            int ok = getResources().getConfiguration().orientation;
            if (ok != Configuration.ORIENTATION_LANDSCAPE) {//横屏
                ok = getResources().getConfiguration().orientation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论弹出窗
     *
     * @param type          评论文章、回复评论或回复用户
     * @param commentId
     * @param userName      @某人的值
     * @param receiveUserId 被回复人的userId
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showCommentDialog(final CommentType type, final String commentId, String userName, final String receiveUserId) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_input_comment, null);
        // A new focusable popup is created on every call and replaces the previous field value. It
        // fills the width, wraps its height and sits at the bottom of the screen.
        commentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setAnimationStyle(R.style.bottom_dialog_popupwindow_style);
        // Adjust-resize keeps the input row above the soft keyboard.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        commentPopup.setBackgroundDrawable(dw);
        commentPopup.setFocusable(true);
        commentPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The circle choice is cleared so that a previous pick does not carry over into a new
        // comment.
        selectedCircle = null;
        circleNameView = contentView.findViewById(R.id.popupCircleName);
        ImageView circleIconView = contentView.findViewById(R.id.popupChoiceCircleView);
        forwardCheckBox = contentView.findViewById(R.id.popupForwardSelect);
        commentInput = contentView.findViewById(R.id.messageInput);
        //设置可以选择圈子
        {
            View.OnClickListener choiceListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The chooser is pre-selected with the current circle. The keyboard is hidden
                    // first, and onResume shows it again once the chooser returns. The chosen
                    // circle comes back under request 1000.
                    Intent intent = new Intent(getContext(), ChoiceCircleActivity.class);
                    if (selectedCircle != null) intent.putExtra("circleBean", selectedCircle);
                    KeyboardUtils2.hideKeyboard(commentInput, ArticleInfoAct.this);
                    startActivityForResult(intent, 1000);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            };
            circleNameView.setOnClickListener(choiceListener);
            circleIconView.setOnClickListener(choiceListener);
            // Replies get a hint that ends with the user's name. Only new article comments show
            // the circle and forward section.
            if (!type.equals(CommentType.One)) {
                commentInput.setHint(getResources().getString(R.string.reply_hint) + userName);
            } else {
                contentView.findViewById(R.id.myLayoutValue).setVisibility(View.VISIBLE);
            }
        }
        sendButton = contentView.findViewById(R.id.send);
        KeyboardUtils2.showKeyboard(commentInput, this);// 显示输入法
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's colors follow whether there is any text. Whitespace-only text
                // still enables the button, but the send methods trim the input and reject it with
                // a toast.
                sendButton.setTextColor(s.length() > 0 ? getResources().getColor(R.color.white) : Color.parseColor("#adadad"));
                sendButton.setBackground(s.length() > 0 ? getResources().getDrawable(R.drawable.button_blue_shape) : getResources().getDrawable(R.drawable.button_gray_shape));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                KeyboardUtils2.hideKeyboard(commentInput, ArticleInfoAct.this.getContext());
                // Only type One sends the forward checkbox and the circle id, which is "0" when no
                // circle is chosen. Replies send the comment id, and Three also sends the
                // receiving user's id.
                switch (type) {
                    case One:
                        postArticleComment(forwardCheckBox.isChecked(),selectedCircle== null?"0":""+selectedCircle.getCircle_id());
                        break;
                    case Two:
                        replyToComment(commentId);
                        break;
                    case Three:
                        replyToCommentUser(commentId,receiveUserId);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing a touch above the top of the ll_pop container closes the keyboard and
                // the popup. The listener returns true, so every touch on the backdrop is
                // consumed.
                int height = contentView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    KeyboardUtils2.hideKeyboard(commentInput, ArticleInfoAct.this.getContext());
                    commentPopup.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * 评论文章
     */
    private void postArticleComment(boolean forwardToCircle, String circleId) {
        // The forward flag is sent as 1 or 0. A missing token is checked before empty text, so
        // guests go to login even when the input is blank.
        int isForward = forwardToCircle ? 1 : 0;//是否转发到圈子里
        String token = (String) SpUtils.getPreference(this.getContext(), AppConstants.tokenKey, "");
        String comment = commentInput.getText().toString().trim();
        if (AppUtils.isEmpty(token)) {
            goToLogin();
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            PromptUtils.showToast(getContext(), getResources().getString(R.string.toast_comment_null));
            return;
        }
        NetworkClient.getInstance()
                .newRequest(ApiUrls.ARTICLE_COMMENT)
                .addParam("article_id", articleId)
                .addParam("comment_content", comment)
                .addParam("token", token)
                .addParam("from_circle",circleId)
                .addParam("is_forward", String.valueOf(isForward))
                .tag(this).build()
                .execute(new ResultCallback<com.velnovel.fengyouhui.bean.RootBean<GetVerifyCodeBean>>(getContext(), this.progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, com.velnovel.fengyouhui.bean.RootBean<GetVerifyCodeBean> rootBean, Request request, @Nullable Response response) {
                // On success paging is reset, and both the comment list and the article detail are
                // reloaded, the latter for the new comment count. On failure the popup stays open
                // with its text.
                if ("200".equals(rootBean.getResult_status())) {
                    PromptUtils.showToast(getContext(), "文章评论成功");
                    pageIndex = 0;
                    loadComments();
                    loadArticleDetail();
                    commentPopup.dismiss();
                } else {
                    PromptUtils.showToast(getContext(), rootBean.getResult_info().getError_msg() + "");
                    if ("FAIL".equals(rootBean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(getContext());
                    }
                }
            }
        });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 回复评论 接口
     */
    private void replyToComment(String commentId) {
        // Same token and empty-text checks as postArticleComment. A successful reply reloads only
        // the comments, not the article detail.
        String comment = commentInput.getText().toString().trim();
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            goToLogin();
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            PromptUtils.showToast(this, getResources().getString(R.string.toast_comment_null));
            return;
        }
        NetworkClient.getInstance()
                .newRequest(ApiUrls.ARTICLE_REPLY_COMMENT)
                .addParam("token", token)
                .addParam("article_id", "" + articleId)
                .addParam("comment_id", commentId)
                .addParam("comment_content", "" + comment)
                .tag(this).build()
                .execute(new ResultCallback<com.velnovel.fengyouhui.bean.RootBean<GetVerifyCodeBean>>(this, this.progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, com.velnovel.fengyouhui.bean.RootBean<GetVerifyCodeBean> rootBean, Request request, @Nullable Response response) {
                if ("200".equals(rootBean.getResult_status())) {
                    PromptUtils.showToast(getContext(), "回复成功");
                    KeyboardUtils2.hideKeyboard(commentInput, getContext());
                    pageIndex = 0;
                    loadComments();
                    commentPopup.dismiss();
                } else {
                    PromptUtils.showToast(getContext(), rootBean.getResult_info().getError_msg() + " ");
                    // The error code "WB0015" triggers a login-state check and closes this page.
                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(getContext());
                        finish();
                    }
                }
            }
        });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 回复用户 接口
     */
    private void replyToCommentUser(String commentId,String receiveUserId) {
        // Same token and empty-text checks as the other send methods. The reply names both the
        // comment and the receiving user.
        String comment = commentInput.getText().toString().trim();
        String token = (String) SpUtils.getPreference(this.getContext(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            goToLogin();
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            PromptUtils.showToast(getContext(), getResources().getString(R.string.toast_comment_null));
            return;
        }
        NetworkClient.getInstance()
                .newRequest(ApiUrls.ARTICLE_REPLY_USER)
                .addParam("token", token)
                .addParam("receive_user_id", ""+receiveUserId)
                .addParam("comment_content", "" + comment)
                .addParam("article_id", "" + articleId)
                .addParam("comment_id", "" + commentId)
                .tag(this).build()
                .execute(new ResultCallback<RootBean<Object>>(this, this.progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<Object> rootBean, Request request, @Nullable Response response) {
                if ("200".equals(rootBean.getResult_status())) {
                    PromptUtils.showToast(getContext(), "回复成功");
                    KeyboardUtils2.hideKeyboard(commentInput, getContext());
                    commentPopup.dismiss();
                    pageIndex = 0;
                    loadComments();
                } else {
                    // result_info is typed as Object here, so it is turned back into JSON and
                    // parsed as GetVerifyCodeBean to read the error fields. If that parse gives
                    // null, the toast reads "null ".
                    GetVerifyCodeBean getVerifyCodeBean = new Gson().fromJson(
                            new Gson().toJson(rootBean.getResult_info()), GetVerifyCodeBean.class);
                    PromptUtils.showToast(getContext(), (getVerifyCodeBean == null ? null : getVerifyCodeBean.getError_msg()) + " ");
                    if (getVerifyCodeBean != null && "WB0015".equals(getVerifyCodeBean.getError_code())) {
                        SpUtils.checkLoginState(getContext());
                        finish();
                    }
                }
            }
        });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the login screen. Every action that needs a token calls this when no token is stored.
     */
    public void goToLogin() {
        LoginViewModel.RegisterCallback.startLogin(
                getContext()
        );
    }
}
