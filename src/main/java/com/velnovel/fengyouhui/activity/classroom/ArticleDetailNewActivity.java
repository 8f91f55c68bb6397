/*
 * Shows one article in full. loadArticle fetches the detail, and setUgcInfo fills the header
 * views: author, doctor or goods card, HTML or plain-text body, images, forward link, and like and
 * collect state. About 900 ms after the article is shown, loadComments pages comments in twenty at
 * a time into a list that CommentAdapter reads. Like, collect and follow actions post to the
 * server and, on a "200" status, flip the matching flag on the shared Ugc object and redraw its
 * icon or text. A chain of three Handlers drives a reading-reward progress bar whose bounds live
 * in static AppConstants fields, and scrolling refills the time budget that keeps it advancing.
 * Sensors events for views, shares, clicks and comment publishing are keyed by pageName, which
 * setUgcInfo picks from the author's role.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.geetest.onelogin.OneLoginHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.tauth.Tencent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.ReadRewardTips;
import com.velnovel.fengyouhui.activity.circle.ChoiceCircleActivity;
import com.velnovel.fengyouhui.activity.circle.CircleDetailActivity;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.activity.mall.ClassificationMallActivity;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.mall.ProductDetailsActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.adapter.comment.CommentActionListener;
import com.velnovel.fengyouhui.adapter.comment.CommentAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.FYSArticleCommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;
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
import com.velnovel.fengyouhui.views.TagTextView;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.velnovel.fengyouhui.views.dialog.ShareInfo;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The activity is itself the click handler for the toolbar and most header views, and the
 * SpringView listener whose onRefresh reloads page zero and whose onLoadmore fetches the next page
 * of comments.
 */
public class ArticleDetailNewActivity extends BaseActivity implements View.OnClickListener, SpringView.OnFreshListener {
    private FrameLayout frameContainer;
    /**
     * Token read from SpUtils each time loadArticle runs, and again when a login event arrives.
     */
    private String userToken;
    private LinearLayout textContentLayout;
    private Badge commentBadge;
    private TextView contentText;
    private LinearLayout imageListLayout;
    /**
     * Set from user_id in every comment-list response; updateFollowAndBadge and the follow button
     * compare it with the article's user_id to switch the button into delete mode.
     */
    private String authorId;
    private LinearLayout userInfoLayout;
    /**
     * Raw comment count string from the comment-list response, shown in the comment title and
     * parsed into article.comment_num.
     */
    private String commentCount;
    private WebView contentWebView;
    private LinearLayout forwardLayout;
    private String currentUserId;
    private LinearLayout likeLayout;
    private View goodsDivider;
    /**
     * Stays null until an article response arrives; every tracking call that reads its title, and
     * the share buttons, check it first.
     */
    private UgcInfoResult.ShareInfoBean shareInfo;
    private CommentAdapter commentAdapter;
    private View recommendDivider;
    private TextView forwardTitle;
    private ImageView forwardImage;
    /**
     * Loaded from R.anim.coin_rotate in onCreate and started on coinIcon by coinAnimationHandler.
     */
    Animation coinAnimation;
    private TextView timeText;
    private ObjectAnimator rewardAnimator;
    private TextView doctorLabel;
    private TextView emptyCommentHint;
    private TextView noMoreCommentsText;
    /**
     * Created in setUgcInfo around likeLayout; its long-press listener can only like, never
     * unlike.
     */
    ClickCountOverlay likeHelper;
    private TextView commentTitle;
    private RelativeLayout goodsLayout;
    private ImageView goodsImage;
    private ShareDialog shareDialog;
    private ImageView coinIcon;
    private TagTextView goodsNameText;
    private TextView discountPriceText;
    private TextView originalPriceText;
    private TextView goodsEntry;
    private RelativeLayout doctorLayout;
    private ImageView backButton;
    private SpringView refreshLayout;
    private TextView moreButton;
    private ImageView shareButton;
    private ImageView searchButton;
    private RelativeLayout rewardBar;
    private MyListView commentListView;
    private RelativeLayout rewardHint;
    private MyListView recommendListView;
    private RelativeLayout authorLayout;
    private View topDivider;
    private View recommendSection;
    private TextView commentButton;
    private CircleImageView doctorAvatar;
    private ImageView likeIcon;
    private ImageView authorBadge;
    private ImageView scrollToggleButton;
    private TextView doctorNameText;
    private ImageView collectIcon;
    private TextView doctorTitleText;
    private ImageView shareSecondaryButton;
    private TextView doctorHospitalText;
    /**
     * Extras from a push notification; when present its article_id replaces the one from the plain
     * intent extra.
     */
    private Bundle pushBundle;
    private TextView doctorOfficeText;
    private RecommendAdapter recommendAdapter;
    private TextView likeCountText;
    /**
     * Value of "rewardcount" in SpUtils, default "1"; only the value "1" makes the reward coin
     * text visible when the coin animation plays.
     */
    private String rewardCount;
    private TextView rewardCoinText;
    private TextView articleUrlLabel;
    private TextView authorTagText;
    /**
     * Empty until setUgcInfo picks a page name from the author's role; coin-click tracking is
     * skipped and getTrackProperties returns an empty object while it is empty.
     */
    private String pageName = "";
    /**
     * Self reference handed to CommentAdapter as its activity argument.
     */
    public ArticleDetailNewActivity currentActivity;
    private MyScrollView detailScrollView;
    private RoundProgressBar rewardProgress;
    /**
     * Seconds since the epoch when onCreate ran; onDestroy subtracts it from the current time to
     * report the viewing duration.
     */
    long startTime = 0;
    private TextView titleText;
    private String articleId;
    private CircleImageView avatarImage;
    private PopupWindow commentPopup;
    private ImageView vipBadge;
    private EditText commentInput;
    private TextView selectedCircleText;
    private TextView nameText;
    private TextView timeTopText;
    /**
     * Circle chosen in ChoiceCircleActivity for forwarding a comment; cleared each time the
     * comment popup opens and filled by onActivityResult.
     */
    private RecommendList selectedCircle;
    private TextView followButton;
    private CheckBox forwardCheckBox;
    /**
     * Zero-based page of comments; the request offset is commentPage * 20, so page 2 asks for
     * items starting at 40.
     */
    private int commentPage = 0;
    /**
     * True once a page comes back with fewer than 20 comments, which tells updateCommentFooter to
     * show the end marker and disable load-more.
     */
    private boolean commentsEnded = false;
    /**
     * The same list instance is handed to CommentAdapter, so it is cleared and appended in place
     * rather than replaced, and notifyDataSetChanged then sees the new rows.
     */
    private List<FYSArticleCommentResult.CommentListBean> commentList = new ArrayList<>();
    /**
     * Also handed to CommentAdapter; both this list and commentList must be empty for the
     * empty-comment hint to show.
     */
    private List<UgcComment> ugcCommentList = new ArrayList<>();
    /**
     * Read from the "show_comment_box" extra; if true, the comment popup opens once the article
     * loads, and showCommentPopup sets it back to false so later reloads do not reopen it.
     */
    private boolean showCommentBox = false;
    /**
     * Reading budget consumed 30 per timer tick, so a full 6000 lasts 200 ticks; each scroll
     * refills it, so the reward bar only advances while the reader keeps scrolling.
     */
    private int readTimeLeft = 6000;
    /**
     * 播放金币旋转动画的Handler
     */
    Handler coinAnimationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The "+coin" text is shown only when the stored reward count is "1"; otherwise the
            // coin just spins.
            if (rewardCount.equals("1")) {
                rewardCoinText.setVisibility(View.VISIBLE);
            } else {
                rewardCoinText.setVisibility(View.INVISIBLE);
            }
            coinIcon.startAnimation(coinAnimation);
        }
    };
    /**
     * Restarts the reward cycle: it snaps the bar to zero, puts the shared bounds back to 0..30,
     * stops the coin spin and starts ticking again.
     */
    Handler progressResetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //重置进度条
            rewardProgress.setAnimationDuration(1);
            rewardProgress.setCurrentProgress(0);
            //重置奖励进度值
            AppConstants.rewardProgressStart = 0;
            AppConstants.rewardProgressEnd = 30;
            //清空动画
            coinIcon.clearAnimation();

            //重新开始计时
            startProgressAnimation();
        }
    };
    /**
     * One tick of the reading timer; it either advances the bar by 30, hands over to the coin
     * animation when the bar is full, or polls while the reading budget is spent.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (readTimeLeft > 0) {
                // Each tick takes 30 from the budget, so from 6000 the timer advances 200 times
                // before it stops and waits for a scroll.
                readTimeLeft = readTimeLeft - 30;

                //同时给AppConstant的奖励进行赋值
                AppConstants.rewardProgressStart = AppConstants.rewardProgressStart + 30;
                AppConstants.rewardProgressEnd = AppConstants.rewardProgressEnd + 30;

                // End starts at 30 after a reset and grows by 30 per tick, so it reaches 30000
                // after 999 advancing ticks; the loop then stops rescheduling itself and plays the
                // coin animation instead.
                if (AppConstants.rewardProgressEnd >= 30000) {
                    //进度已满，播放金币动画
                    coinAnimationHandler.sendEmptyMessage(0);
                } else {
                    // startProgressAnimation draws the new range and posts the next tick 30 ms
                    // later, which keeps the loop running.
                    startProgressAnimation();
                }
            } else {
                // With the budget spent, this re-checks every 100 ms without moving the bar until
                // a scroll sets readTimeLeft back to 6000.
                timerHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
    /**
     * Sends a shareClick event naming the chosen platform; ShareDialog calls it when a share
     * target is tapped.
     */
    ShareDialog.OnShareClickListener shareClickListener = new ShareDialog.OnShareClickListener() {
        @Override
        public void onShareClick(String platform) {
            if (shareInfo != null) {
                sendSensorsData("shareClick", "pageName", pageName,
                        "contentTitle", shareInfo.title.toString(),
                        "shareChannel", platform,
                        "contentID", (articleId + ""));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the immersion bar setup, because setImmersionBar looks up
        // R.id.rl_title_bar in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail_new);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        //记录初始的开始时间，用于计算浏览时长
        startTime = System.currentTimeMillis() / 1000;
        // Registered so onLoginEvent can reload the page after a login; onDestroy unregisters.
        EventBus.getDefault().register(this);
        currentActivity = this;
        articleId = getIntent().getStringExtra("article_id");
        showCommentBox = getIntent().getBooleanExtra("show_comment_box", false);
        pushBundle = getIntent().getBundleExtra("pushBundle");
        // A push launch carries its id inside the bundle, so this overrides any article_id extra
        // read above.
        if (pushBundle != null) {
            articleId = pushBundle.getString("article_id");
        }
        // Views must be bound before initData, because loadArticle's callback writes straight into
        // the header views.
        initView();
        initData();

        /**评论滑动跳转*/
        scrollToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float y = detailScrollView.getScrollY();
                boolean isOK = false;
                Rect rect = new Rect();
                detailScrollView.getHitRect(rect);
                // getLocalVisibleRect fills rect with the visible part of the text and returns
                // true if any of it is on screen, which is taken to mean the reader is at the
                // bottom of the comments.
                if (noMoreCommentsText.getLocalVisibleRect(rect))//判断是否可见
                {
                    detailScrollView.scrollTo(0, 0);
                    isOK = true;
                }
                if (!isOK) {
                    // The title's top is its offset inside the scroll content, so scrolling to it
                    // places the comment section at the top of the viewport.
                    if (y < commentTitle.getTop()) {
                        detailScrollView.scrollTo(0, commentTitle.getTop());
                    } else {
                        detailScrollView.scrollTo(0, 0);
                    }
                }

            }
        });
        //金币动画初始化
        coinAnimation = AnimationUtils.loadAnimation(this, R.anim.coin_rotate);
        rewardCoinText.setVisibility(View.INVISIBLE);
        //创建金币的上升动画
        rewardAnimator = ObjectAnimator.ofFloat(rewardCoinText, "translationY", 0, -23);
        rewardAnimator.setDuration(2500);
        /**
         * 透明度设置
         */
        rewardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Opacity follows the rise: the value moves from 0 to -23, so alpha goes from 1 to
                // 0, for example -11.5 gives 0.5.
                rewardCoinText.setAlpha(1 + value / 23);
            }
        });
        /**
         * 监听ScrollView滑动
         *
         */
        detailScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动时重置阅读计时
                readTimeLeft = 6000;


            }
        });
        //判断是否已进行阅读奖励。
        String reward_time = (String) SpUtils.get(ArticleDetailNewActivity.this, "rewardtime", "1");
        // Read once per screen; coinAnimationHandler consults it every time the coin plays.
        rewardCount = (String) SpUtils.get(ArticleDetailNewActivity.this, "rewardcount", "1");
        //未开始计时状态，文字不显示
        rewardCoinText.setVisibility(View.INVISIBLE);
        // The reward hint stays hidden here and nothing else in this class shows it.
        rewardHint.setVisibility(View.GONE);
        //金币点击跳转到阅读奖励详情。
        coinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //pageName为空时不统计
                if (!TextUtils.isEmpty(pageName)) {
                    sendSensorsData("coinClick", "pageName", pageName);
                }

                // The coin always opens the reading-reward tips screen, whether or not the click
                // was tracked.
                startActivity(new Intent(ArticleDetailNewActivity.this, ReadRewardTips.class));

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports how long the article was viewed, only if share info ever loaded; the duration is
        // whole seconds since onCreate.
        if (shareInfo != null) {
            sendSensorsData("contentScan", "pageName", pageName,
                    "contentTitle", shareInfo.title.toString(),
                    "scanDuration", (System.currentTimeMillis() / 1000 - startTime),
                    "contentID", (articleId + ""));
        }
        EventBus.getDefault().unregister(this);
        // Cancels the requests tagged with this activity; deleteArticle tags its request with the
        // application context, so it is not covered here.
        OkHttpUtils.getInstance().cancelTag(this);
        //清理Handler，防止内存泄露
        coinAnimationHandler.removeMessages(0);
        progressResetHandler.removeMessages(0);
        timerHandler.removeMessages(0);
        // The WebView is unhooked from its bridge and detached from its parent before destroy, so
        // no page script reaches the activity afterwards.
        if (contentWebView != null) {
            contentWebView.stopLoading();
            contentWebView.removeJavascriptInterface("android");
            if (contentWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentWebView.getParent()).removeView(contentWebView);
            }
            contentWebView.destroy();
        }

    }

    /**
     * Builds the article body as a header view of the recommend list, so the article and its
     * recommendations scroll as one list; it needs bindViews to have run, because it reads
     * emptyCommentHint and recommendListView from there.
     */
    private void addCommentHeader() {
        // Inflated without a parent because the ListView attaches it as a header itself.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_article_detail_head, null);
        titleText = header.findViewById(R.id.title_text);
        avatarImage = header.findViewById(R.id.avatar_img);
        authorLayout = header.findViewById(R.id.author_layout);
        vipBadge = header.findViewById(R.id.vip_badge);
        nameText = header.findViewById(R.id.name_text);
        timeTopText = header.findViewById(R.id.time_text);
        followButton = header.findViewById(R.id.follow_button);
        frameContainer = header.findViewById(R.id.fl_container);
        textContentLayout = header.findViewById(R.id.ll_text_content);
        contentText = header.findViewById(R.id.content_text);
        imageListLayout = header.findViewById(R.id.image_list);
        userInfoLayout = header.findViewById(R.id.user_info_layout);
        contentWebView = header.findViewById(R.id.content_webview);
        forwardLayout = header.findViewById(R.id.forward_layout);
        forwardImage = header.findViewById(R.id.forward_image);
        forwardTitle = header.findViewById(R.id.forward_title);
        timeText = header.findViewById(R.id.time_text_1);
        doctorLabel = header.findViewById(R.id.doctor_label);
        articleUrlLabel = header.findViewById(R.id.article_url_label);
        goodsLayout = header.findViewById(R.id.goods_layout);
        goodsImage = header.findViewById(R.id.goods_image);
        goodsNameText = header.findViewById(R.id.goods_name);
        discountPriceText = header.findViewById(R.id.discount_price);
        originalPriceText = header.findViewById(R.id.original_price);
        goodsEntry = header.findViewById(R.id.goods_entry);
        doctorLayout = header.findViewById(R.id.doctor_layout);
        doctorAvatar = header.findViewById(R.id.doctor_avatar);
        authorBadge = header.findViewById(R.id.author_badge);
        doctorNameText = header.findViewById(R.id.doctor_name);
        doctorTitleText = header.findViewById(R.id.doctor_title);
        doctorHospitalText = header.findViewById(R.id.doctor_hospital);
        doctorOfficeText = header.findViewById(R.id.doctor_office);
        likeCountText = header.findViewById(R.id.like_count);
        authorTagText = header.findViewById(R.id.author_tag);
        likeIcon = header.findViewById(R.id.like_icon);
        likeLayout = header.findViewById(R.id.like_layout);
        goodsDivider = header.findViewById(R.id.goodsDivider);
        recommendDivider = header.findViewById(R.id.recommendDivider);


        followButton.setOnClickListener(this);
        // emptyCommentHint belongs to the activity layout, not this header, and shares the
        // comment_button path in onClick to open the comment popup.
        emptyCommentHint.setOnClickListener(this);
        /**文章转发 **/
        forwardLayout.setOnClickListener(this);
        /**医说头像*/
        doctorLabel.setOnClickListener(this);
        /**点击商品信息*/
        goodsLayout.setOnClickListener(this);
        doctorLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        /**
         * 推荐文章HeaderView
         */
        recommendListView.addHeaderView(header);


    }

    //绑定控件
    private void bindViews() {
        // All lookups are in the activity layout; header views are bound in addCommentHeader.
        backButton = findViewById(R.id.back_button);
        refreshLayout = findViewById(R.id.refreshLayout);
        moreButton = findViewById(R.id.more_button);
        shareButton = findViewById(R.id.share_button);
        coinIcon = findViewById(R.id.coin_icon);
        searchButton = findViewById(R.id.search_button);
        commentListView = findViewById(R.id.comment_listview);
        topDivider = findViewById(R.id.topDivider);
        commentButton = findViewById(R.id.comment_button);
        collectIcon = findViewById(R.id.collect_icon);
        scrollToggleButton = findViewById(R.id.scroll_toggle_button);
        shareSecondaryButton = findViewById(R.id.share_button2);
        recommendListView = findViewById(R.id.recommend_listview);
        commentTitle = findViewById(R.id.comment_tips);
        detailScrollView = findViewById(R.id.scrollView);
        emptyCommentHint = findViewById(R.id.tv_order_empty_tip);
        noMoreCommentsText = findViewById(R.id.no_more_comments_text);
        rewardCoinText = findViewById(R.id.reward_coin_text);
        rewardProgress = findViewById(R.id.rewardProgress);
        rewardBar = findViewById(R.id.rewardBar);
        rewardHint = findViewById(R.id.rewardHint);
        recommendSection = findViewById(R.id.recommendSection);

    }

    private void initDefaults() {

    }

    /**
     * Uses SpUtils.isLogin and shows the login prompt when it fails, so callers can simply return
     * on false.
     */
    private boolean checkLogin() {
        if (!SpUtils.isLogin(this)) {
            LoginNewHelper.LoginPrompt.show(this);
            return false;
        }
        return true;
    }

    /**
     * Posts a comment, and when forward is true also forwards it into circleId; "0" stands for no
     * circle chosen, as showCommentPopup passes it.
     */
    private void sendComment(boolean forward, String circleId) {
        String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN, "");
        // Whitespace is trimmed, so a comment of only spaces counts as empty and is rejected
        // below.
        String commentContent = commentInput.getText().toString().trim();
        if (StringUtils.isEmpty(token)) {
            showLoginTip();
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.comment_cannot_be_null));
            return;
        }
        // Forwarding needs a real circle; commenting without forwarding is allowed with the "0"
        // placeholder.
        if (forward && circleId != null && circleId.equals("0")) {
            ToastUtils2.show(getContext(), "请选择圈子");
            return;
        }
        OkHttpUtils.post().url(ApiUrls.COMMENT_ARTICLE)
                .addParams("article_id", articleId)
                .addParams("token", token)
                .addParams("comment_content", commentContent)
                .addParams("from_circle", circleId)
                .addParams("is_forward", String.valueOf(forward ? 1 : 0))
                .tag(this).build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<CommentResult> response, Request request, Response secondResponse) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        ToastUtils2.show(getContext(), "评论成功");
                        trackCommentPublish(true);
                        KeyboardUtils.hide(commentInput, getContext());
                        // After a successful post the list restarts at page zero, so the new
                        // comment appears with a fresh first page.
                        commentPage = 0;
                        loadComments();
                        commentPopup.dismiss();

                    } else {
                        trackCommentPublish(false);
                        ToastUtils2.show(getContext(), response.getResult_info().error_msg);
                        // This error code makes the screen clear all stored preferences and close.
                        if ("WB0015".equals(response.getResult_info().error_code)) {
                            SpUtils.clear(getContext());
                            finish();
                        }
                    }
                }

            }

        });

    }

    /**
     * Deletes the article; it is only reached through the confirm dialog, and a successful delete
     * closes this screen.
     */
    private void deleteArticle(Ugc ugc) {
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            showLoginTip();
            return;
        }

        OkHttpUtils.post().url(ApiUrls.DELETE_ARTICLE)
                .addParams("token", token)
                .addParams("article_id", ugc.dynamic_id)
                .addParams("publisher_id", ugc.user_id)
                .tag(getApplicationContext()).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response secondResponse) {
                hideProgressDialog();
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        ToastUtils2.show(getApplicationContext(), " 删除文章成功");
                        finish();
                    } else {
                        ToastUtils2.show(getApplicationContext(), response.getResult_info().getError_msg() + " ");
                        if ("WB0015".equals(response.getResult_info().getError_code())) {
                            // Here this error code clears preferences but keeps the screen open,
                            // unlike sendComment.
                            SpUtils.clear(getApplicationContext());
                        }
                    }
                }
            }
        });
    }

    /**
     * Follows or unfollows an organization account (user_role 3) through FOLLOW_ORGANIZATION;
     * ordinary authors go through toggleFollow.
     */
    private void toggleAttention(Ugc ugc) {
        //toggle=1 关注作者，toggle=2 取消关注作者
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        boolean isAttention = (ugc.is_attention_user == 1);
        // The request asks for the opposite of the current state: followed (1) sends toggle 2, not
        // followed sends toggle 1.
        int toggle = isAttention ? 2 : 1;
        if (StringUtils.isEmpty(token)) {
            showLoginTip();
            return;
        }
        // Captures the state before the request, so the callback knows which way it toggled even
        // after is_attention_user changes.
        boolean followed = isAttention;
        OkHttpUtils.post().url(ApiUrls.FOLLOW_ORGANIZATION)
                .addParams("id", ugc.user_id)
                .addParams("token", token)
                .addParams("toggle", "" + toggle)
                .tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response secondResponse) {
                if ("200".equals(response.getResult_status())) {
                    ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, followed ? getResources().getString(R.string.user_disattention_author) : getResources().getString(R.string.user_attention_author));
                    // The local flag flips only after a "200" reply, so a failed request leaves
                    // the button as it was.
                    ugc.is_attention_user = followed ? 0 : 1;
                    if (followed) {
                        followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        followButton.setText("+关注");
                    } else {
                        followButton.setTextColor(Color.parseColor("#909090"));
                        followButton.setText("已关注");
                    }
                } else {
                    ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, response.getResult_info().getError_msg() + " ");
                    // For this endpoint the error code "FAIL" is what clears stored preferences.
                    if ("FAIL".equals(response.getResult_info().getError_code())) {
                        SpUtils.clear((BaseActivity) ArticleDetailNewActivity.this);
                    }
                }
            }


        });
    }


    /**
     * Collects or uncollects the article, with type 1 to collect and 0 to uncollect, and redraws
     * collectIcon on success.
     */
    private void toggleCollect(final Ugc ugc) {
        //type=1 收藏；type=0 取消收藏
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            showLoginTip();
            return;
        }
        final boolean temp = (ugc.is_collection == 1);
        // isFollowing is true when this request asks to collect, the opposite of the current
        // is_collection flag.
        final boolean isFollowing = !temp;
        OkHttpUtils.post().url(ApiUrls.COLLECT_ARTICLE)
                .addParams("id", articleId)
                .addParams("type", "" + (isFollowing ? 1 : 0))
                .addParams("token", token)
                .tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response secondResponse) {
                if ("200".equals(response.getResult_status())) {
                    ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, temp ? "取消收藏" : "收藏成功");
                    // Updated only after success, so the icon always mirrors the last state the
                    // server accepted.
                    ugc.is_collection = isFollowing ? 1 : 0;
                    collectIcon.setImageDrawable(ugc.is_collection == 1 ? getResources().getDrawable(R.drawable.icon_collect_active) : getResources().getDrawable(R.drawable.icon_collect));

                } else {
                    ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, "" + response.getResult_info().getError_msg());
                    if ("FAIL".equals(response.getResult_info().getError_code())) {
                        SpUtils.clear((BaseActivity) ArticleDetailNewActivity.this);
                    }
                }
            }


        });
        //收藏点击统计分析
        if (ugc != null) {
            if (temp) {
                sendSensorsData("collectClick", "pageName", pageName,
                        "success", false,
                        "contentID", (articleId + ""),
                        "contentTitle", ugc.dynamic_title);
            } else {
                sendSensorsData("collectClick", "pageName", pageName,
                        "success", true,"contentID", (articleId + ""),
                        "contentTitle", ugc.dynamic_title);

            }
        }

    }

    /**
     * 删除文章-> 弹出删除文章对话框
     */
    private void showDeleteDialog(Ugc ugc) {
        // The negative button has no listener and only closes the dialog; only the positive button
        // calls deleteArticle.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.more_operation));
        builder.setMessage(getResources().getString(R.string.delete_artile_tips));
        builder.setNegativeButton(getResources().getString(R.string.give_up), null);
        builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteArticle(ugc);
            }
        });
        builder.show();

    }

    /**
     * Likes or unlikes the article, with type 1 to like and 0 to unlike, and on success updates
     * the count and icon in place.
     */
    private void toggleLike(final Ugc ugc) {
        //type=1 点赞；type=0 取消点赞
        final boolean temp = (ugc.is_zan == 1);
        final boolean isLike = !temp;
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            showLoginTip();
            return;
        }
        OkHttpUtils.post().url(ApiUrls.LIKE_ARTICLE)
                .addParams("article_id", articleId)
                .addParams("type", "" + (isLike ? 1 : 0))
                .addParams("token", token)
                .tag(this).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response secondResponse) {
                        if ("200".equals(response.getResult_status())) {
                            ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, temp ? "取消点赞" : "点赞成功");
                            ugc.is_zan = isLike ? 1 : 0;
                            // The count moves by one each way, for example 10 with no like becomes
                            // 11 and the icon turns active.
                            ugc.zan_num += temp ? -1 : 1;
                            likeCountText.setText(ugc.zan_num + "");
                            likeIcon.setImageDrawable(ugc.is_zan == 1 ? getResources().getDrawable(R.drawable.icon_like_active) : getResources().getDrawable(R.drawable.icon_like_inactive));
                        } else {
                            ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, response.getResult_info().getError_msg() + "");
                            if ("FAIL".equals(response.getResult_info().getError_code())) {
                                SpUtils.clear((BaseActivity) ArticleDetailNewActivity.this);
                            }
                        }
                    }


                });
        // The progress dialog is closed right after the request is queued, not when the reply
        // arrives.
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        // Only a like is tracked; an unlike sends no event.
        if (!temp) {
            if (shareInfo != null) {
                sendSensorsData("thumbClick", "pageName", pageName,
                        "contentTitle", shareInfo.title.toString(),
                        "contentID", (articleId + ""));
            }
        }

    }

    /**
     * Opens the bottom comment box with a circle picker and a send button; the popup is rebuilt
     * each time, and commentInput and forwardCheckBox are rebound to the new views.
     */
    private void showCommentPopup() {
        // Cleared so that a later article reload does not open the box again.
        showCommentBox = false;
        @SuppressLint("InflateParams")
        final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_article_comment, null);

        // The final true makes the popup focusable, which lets the EditText take keyboard input.
        commentPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setAnimationStyle(R.style.popup_in_and_out_style);

        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Semi-transparent black behind the popup, which dims the page underneath.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        commentPopup.setBackgroundDrawable(dw);
        commentPopup.setFocusable(true);
        commentPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // Each popup starts with no circle, so a new comment never reuses the last one's forward
        // target.
        selectedCircle = null;
        selectedCircleText = popupView.findViewById(R.id.circle_name_text);
        ImageView arrowIcon = popupView.findViewById(R.id.arrow_icon);
        forwardCheckBox = popupView.findViewById(R.id.cb_forward);
        popupView.findViewById(R.id.choice_circle_layout).setVisibility(View.VISIBLE);
        // Opens the circle picker with request code 1000, passing the current choice so it can be
        // preselected; onActivityResult writes the result back into selectedCircleText.
        View.OnClickListener choiceCircleActivity = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChoiceCircleActivity.class);
                if (selectedCircle != null) {
                    intent.putExtra("circleBean", selectedCircle);
                }
                // The keyboard is hidden first so it does not stay over the picker screen.
                KeyboardUtils.hide(commentInput, ArticleDetailNewActivity.this);
                startActivityForResult(intent, 1000);
            }
        };
        selectedCircleText.setOnClickListener(choiceCircleActivity);
        arrowIcon.setOnClickListener(choiceCircleActivity);
        commentInput = popupView.findViewById(R.id.comment_input);
        TextView sendButton = popupView.findViewById(R.id.send_button);
        KeyboardUtils.show(commentInput, getContext());
        commentInput.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The send button looks active as soon as any character is typed; sendComment
                // still rejects text that is only spaces.
                sendButton.setTextColor(charSequence.length() > 0 ? getContext().getResources().getColor(R.color.bg_blue_normal) : Color.parseColor("#adadad"));
                sendButton.setBackground(charSequence.length() > 0 ? getContext().getResources().getDrawable(R.drawable.unmber_login_yes) : getContext().getResources().getDrawable(R.drawable.unmber_login_no));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ViewUtils3.setClickListener(sendButton, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hide(commentInput, getContext());
                // Without a chosen circle "0" is sent, which sendComment refuses only when
                // forwarding is checked.
                sendComment(forwardCheckBox.isChecked(), selectedCircle == null ? "0" : "" + selectedCircle.getCircle_id());
            }
        });

        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The top of the comment bar inside the popup view marks the boundary between the
                // dimmed area and the input area.
                int commentBoxHeight = popupView.findViewById(R.id.ll_comment_bar).getTop();
                int touchHeight = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lifted above the bar counts as a tap outside, so it hides the
                    // keyboard and closes the popup.
                    if (touchHeight < commentBoxHeight) {

                        KeyboardUtils.hide(commentInput, getContext());
                        commentPopup.dismiss();
                    }
                }
                // Returning true consumes every touch, so taps in the dimmed area never reach the
                // page below.
                return true;
            }
        });
        trackCommentClick();
    }


    /**
     * Fetches one page of comments for the current commentPage, then refreshes the title, badge
     * and adapter; commentPage must be set before calling.
     */
    private void loadComments() {
        String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN, "");
        OkHttpUtils.post().url(ApiUrls.ARTICLE_COMMENT_LIST)
                .addParams("token", token)
                .addParams("article_id", articleId)
                .addParams("page_index", String.valueOf(commentPage * 20))
                .addParams("page_count", String.valueOf(20))
                .tag(this).build().execute(new ResultCallback<RootBean<FYSArticleCommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, final RootBean<FYSArticleCommentResult> response,
                                   Request request, @Nullable Response secondResponse) {
                if (response != null && TextUtils.equals("200", response.getResult_status())) {
                    FYSArticleCommentResult resultInfo = response.getResult_info();
                    if (resultInfo != null) {
                        // Page zero replaces the list, and later pages append to it.
                        if (commentPage == 0) {
                            commentList.clear();
                        }
                        List<FYSArticleCommentResult.CommentListBean> commentLists = resultInfo.comment_list;
                        if (commentLists != null) {
                            commentList.addAll(commentLists);
                        }
                        // A short page ends the list: 13 comments back means no more pages, while
                        // exactly 20 keeps load-more on.
                        commentsEnded = commentLists == null || commentLists.size() < 20;
                        authorId = resultInfo.user_id;
                        commentCount = resultInfo.comment_count;
                        currentUserId = (String) SpUtils.get(ArticleDetailNewActivity.this, AppConstants.USER_ID, "");

                        commentTitle.setText("评论（" + commentCount + "）");

                        // The count is parsed into the article so updateFollowAndBadge can size
                        // the badge.
                        if (!TextUtils.isEmpty(commentCount) && article != null) {

                            article.comment_num = Integer.parseInt(commentCount);
                        }
                        updateFollowAndBadge(article);
                    }
                }
                // Runs even when the request fails, so the adapter and footer still get created
                // and the empty hint can show.
                updateCommentAdapter();
            }
        });
        // The refresh spinner is stopped right after the request is queued, not when it completes.
        finishRefresh();

    }

    /**
     * Follows or unfollows an ordinary user through FOLLOW_USER, sending an empty qrcode;
     * organization accounts go through toggleAttention.
     */
    private void toggleFollow(final Ugc ugc) {
        //toggle=1 关注作者，toggle=2 取消关注作者
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");

        boolean isFollowing = (ugc.is_attention_user == 1);
        // As in toggleAttention, 1 asks to follow and 2 asks to unfollow, chosen from the current
        // state.
        int type = isFollowing ? 2 : 1;
        if (StringUtils.isEmpty(token)) {
            showLoginTip();
            return;
        }
        boolean followed = isFollowing;
        OkHttpUtils.post().url(ApiUrls.FOLLOW_USER)
                .addParams("user_id", ugc.user_id)
                .addParams("qrcode", "")
                .addParams("toggle", "" + type)
                .addParams("token", token)
                .tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response secondResponse) {
                if ("200".equals(response.getResult_status())) {
                    ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, followed ? getResources().getString(R.string.user_disattention_author) : getResources().getString(R.string.user_attention_author));
                    ugc.is_attention_user = followed ? 0 : 1;
                    if (followed) {
                        followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        followButton.setText("+关注");
                    } else {
                        // The followed colour here is #555555, while updateFollowAndBadge and
                        // toggleAttention use #909090.
                        followButton.setTextColor(Color.parseColor("#555555"));
                        followButton.setText("已关注");
                    }
                } else {
                    ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, response.getResult_info().getError_msg() + " ");
                    // This endpoint's session error both clears preferences and closes the screen.
                    if ("WB0015".equals(response.getResult_info().getError_code())) {
                        SpUtils.clear((BaseActivity) ArticleDetailNewActivity.this);
                        finish();
                    }
                }
            }


        });

        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }


    /**
     * Fetches the article detail and, on success, fills the page through setUgcInfo; it is called
     * on create, on refresh and after login.
     */
    private void loadArticle() {
        userToken = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.ARTICLE_DETAIL)
                .addParams("token", userToken)
                .addParams("id", articleId + "")
                .tag(this).build().execute(new ResultCallback<RootBean<UgcInfoResult>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<UgcInfoResult> response, Request request, Response secondResponse) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        try {
                            setUgcInfo(response.getResult_info());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The comment box is opened only after the article is on screen, so
                        // shareInfo and pageName are set for its tracking.
                        if (showCommentBox) {
                            showCommentPopup();
                        }
                    } else {
                        ToastUtils2.show((BaseActivity) ArticleDetailNewActivity.this, response.getResult_info().error_msg);
                        // error_code is null-checked before comparing; on "WB0217" the screen
                        // closes.
                        if (response.getResult_info().error_code != null) {
                            if (response.getResult_info().error_code.equals("WB0217")) {
                                //文章已删除，自动退出页面
                                finish();
                            }
                        }
                    }
                }
            }

        });

        // The dialog is dismissed as soon as the request is queued; the callback is still passed
        // progressDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finishRefresh();
    }

    /**
     * The adapter is created on the first call and only notified afterwards; since it holds the
     * same list instances, their in-place changes show up on notify.
     */
    private void updateCommentAdapter() {
        if (commentAdapter == null) {
            // articleId, authorId, currentUserId and shareInfo are passed once, at creation, so
            // later changes to these fields are not handed to the adapter again.
            commentAdapter = new CommentAdapter(currentActivity, this,
                    articleId, authorId, currentUserId, ugcCommentList, commentList, shareInfo, new CommentActionListener() {
                @Override
                public void onAction(int totalCount) {
                    if (ugcCommentList.isEmpty() && commentList.isEmpty()) {
                    }
                    // The adapter reports back through this listener after an action, so the
                    // footer can switch to the empty state when the last comment goes.
                    updateCommentFooter();
                }
            });
            commentListView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        updateCommentFooter();
    }

    /**
     * Chooses between the empty hint, the end marker and an enabled load-more footer.
     */
    private void updateCommentFooter() {
        if (ugcCommentList.isEmpty() && commentList.isEmpty()) {
            emptyCommentHint.setVisibility(View.VISIBLE);
            noMoreCommentsText.setVisibility(View.VISIBLE);
            commentTitle.setVisibility(View.VISIBLE);
            refreshLayout.setEnableFooter(false);
        } else {
            emptyCommentHint.setVisibility(View.GONE);
            commentTitle.setVisibility(View.VISIBLE);
            // Load-more stays on only when the last page was full and the count is a multiple of
            // 20; for example 45 comments gives 5 left over and shows the end marker.
            if (commentsEnded || commentList.size() % 20 != 0) {
                noMoreCommentsText.setVisibility(View.VISIBLE);
                refreshLayout.setEnableFooter(false);
            } else {
                noMoreCommentsText.setVisibility(View.GONE);
                refreshLayout.setEnableFooter(true);
            }

        }

    }

    /**
     * Null-guarded because load callbacks can fire after the view changes.
     */
    private void finishRefresh() {

        if (refreshLayout != null) {
            refreshLayout.onFinishFreshAndLoad();
        }
    }

    /**
     * Article loaded by setUgcInfo; null until the first successful response, which is why every
     * click path checks it.
     */
    Ugc article;

    private void initData() {
        loadArticle();
    }

    /**
     * bindViews must run before addCommentHeader, which reads views bound there.
     */
    private void initView() {
        bindViews();
        initDefaults();
        addCommentHeader();
        // The list stays hidden until 900 ms after the article is filled in, when setUgcInfo shows
        // it and loads comments.
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setHeader(new AliHeader(this, true));
        refreshLayout.setFooter(new AliFooter(this, true));
        refreshLayout.setType(SpringView.Type.FOLLOW);
        refreshLayout.setListener(this);
        // The badge rides on the scroll toggle button at its top end corner, with white text on
        // red; updateFollowAndBadge sets its number.
        commentBadge = new QBadgeView(this).bindTarget(scrollToggleButton)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(4, 5, true)
                .setBadgeTextSize(9, true)
                .setBadgeBackgroundColor(0xffda2c2c)
                .setBadgeTextColor(0xffffffff);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareSecondaryButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }


    /**
     * Fills every header view from one article response; returns early when the result or its
     * dynamic_detail is null, leaving the page as it was.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    private void setUgcInfo(UgcInfoResult resultInfo) throws JSONException {

        if (resultInfo == null) {
            return;
        }
        // shareInfo is stored before the null check on the article, so sharing can work even if
        // the detail is missing.
        shareInfo = resultInfo.share_info;
        article = resultInfo.dynamic_detail;
        if (article == null) {
            return;
        }
        SensorsTracker.trackContentView(getContext(), "", "",
                article.dynamic_id, article.dynamic_title, "",
                "", article.topic_name, "", article.user_name);
        if (!TextUtils.isEmpty(article.circle_name)) {
        }
        // setTitleWithTopic reads this.article, so it must run after the assignment above.
        setTitleWithTopic();
        // Uses the application context so the load is not tied to this activity's lifecycle; a
        // failed load shows the default avatar.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(getApplicationContext())
                .load(article.user_portrait);
        thumbnailRequest.centerCrop();
        thumbnailRequest
                .error(R.drawable.icon_avatar_default);
        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        thumbnailRequest.into(avatarImage);

        nameText.setText(article.user_name);
        // Both arguments are in seconds; the current time is divided by 1000 to match create_time.
        timeTopText.setText("" + TimeUtils.format(article.create_time, (System.currentTimeMillis() / 1000)));

        likeCountText.setText(article.zan_num + "");
        List<Ugc.RecommedListBean> recommedList = article.recommedList;
        // Without recommendations the section is hidden and an empty list is used, so the adapter
        // is still installed.
        if (recommedList == null) {
            recommendDivider.setVisibility(View.INVISIBLE);
            recommendSection.setVisibility(View.GONE);
            recommedList = new ArrayList<>();
        }
        if (recommedList != null) {
            recommendAdapter = new RecommendAdapter(this, R.layout.activity_recommend_article_detail, recommedList);
            recommendListView.setAdapter(recommendAdapter);
        }

        // Role 1 is the doctor layout with the doctor card and "医说详情" as page name; roles 2, 3 and
        // all others fall back to the plain article layout.
        if (article.user_role == 1) {
            vipBadge.setVisibility(View.GONE);
            doctorLabel.setVisibility(View.VISIBLE);
            if (article.doctor != null) {
                // For doctors the top line shows hospital and office in place of the relative
                // time.
                timeTopText.setText(article.doctor.doctorHospital + "  " + article.doctor.doctorOffice);
            }

            timeText.setVisibility(View.VISIBLE);
            pageName = "医说详情";

            goodsLayout.setVisibility(View.GONE);
            if (article.doctor != null) {

                doctorLayout.setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> avatarRequest = Glide.with(getApplicationContext())
                        .load(article.doctor.doctorPortrait);
                avatarRequest.centerCrop();
                avatarRequest
                        .error(R.drawable.icon_avatar_default);
                avatarRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                avatarRequest.into(doctorAvatar);

                doctorNameText.setText(article.doctor.doctorName);
                doctorTitleText.setText(article.doctor.doctorPositional);
                doctorHospitalText.setText(article.doctor.doctorHospital);
                doctorOfficeText.setText(article.doctor.doctorOffice);
                // This replaces the activity-wide listener set on doctorLayout in
                // addCommentHeader, adding tracking and passing the doctor id.
                doctorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendSensorsData("doctorClick", "pageName", pageName);
                        startActivity(new Intent(ArticleDetailNewActivity.this, DoctorIndexActivity.class)
                                .putExtra(AppConstants.DOCTOR_ID, article.doctor.doctorId));
                    }
                });
            }
        } else if (article.user_role == 2) {
            doctorLabel.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            pageName = "文章详情";
        } else if (article.user_role == 3) {
            doctorLabel.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            pageName = "文章详情";
        } else {
            vipBadge.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            pageName = "文章详情";
        }

        // Called after pageName is set, so the properties it builds carry the screen name.
        getTrackProperties();

        if (article.is_vip == 1) {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setBackgroundResource(R.drawable.mt_vip_icon);
        }

        // The doctor card and goods card never show together: non-doctors hide the doctor card and
        // may show goods.
        if (article.user_role != 1) {
            doctorLayout.setVisibility(View.GONE);

            if (article.goods != null) {
                goodsLayout.setVisibility(View.VISIBLE);
                RequestBuilder<Drawable> goodsImageRequest = Glide.with(getApplicationContext())
                        .load(article.goods.goodsImg);
                goodsImageRequest.centerCrop();
                goodsImageRequest
                        .error(R.drawable.icon_avatar_default);
                goodsImageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                goodsImageRequest.into(goodsImage);

                goodsNameText.setText(article.goods.goodsName);
                // Two decimals are forced so the split below always finds a fraction; for example
                // 12.5 formats to "12.50" and is drawn as "¥" at 13sp, "12" at 16sp bold and ".50"
                // at 11sp bold.
                double price = article.goods.price;
                DecimalFormat priceFormat = new DecimalFormat("0.00");
                SpanUtils spanUtils = new SpanUtils();
                // A positive list price also shows the struck-through original price; otherwise
                // only the discount price is drawn.
                if (price > 0) {
                    String discountStr = priceFormat.format(article.goods.discountPrice);
                    String[] priceArr = discountStr.split("\\.");
                    spanUtils.append("¥");
                    spanUtils.setFontSize(13, true);
                    spanUtils.append(priceArr[0]);
                    spanUtils.setFontSize(16, true);
                    spanUtils.setBold();
                    spanUtils.append("." + priceArr[1]);
                    spanUtils.setFontSize(11, true);
                    spanUtils.setBold();
                    discountPriceText.setText(spanUtils.create());
                    String originalPriceStr = priceFormat.format(article.goods.price);
                    originalPriceText.setVisibility(View.VISIBLE);
                    originalPriceText.setText("¥" + originalPriceStr);

                    // The strike-through flag is ORed in, so the text's other paint flags are
                    // kept.
                    originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPriceText.setVisibility(View.GONE);
                    String discountStr = priceFormat.format(article.goods.discountPrice);
                    String[] priceArr = discountStr.split("\\.");
                    spanUtils.append("¥");
                    spanUtils.setFontSize(13, true);
                    spanUtils.append(priceArr[0]);
                    spanUtils.setFontSize(16, true);
                    spanUtils.setBold();
                    spanUtils.append("." + priceArr[1]);
                    spanUtils.setFontSize(11, true);
                    spanUtils.setBold();
                    discountPriceText.setText(spanUtils.create());
                }
                // The goods entry opens the goods page with ids sent as strings and, when share
                // info exists, sends a recommendClick event.
                goodsEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ArticleDetailNewActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", article.goods.goodsId + "");
                        intent.putExtra("taskId", article.goods.taskId + "");
                        startActivity(intent);
                        if (shareInfo != null) {
                            sendSensorsData("recommendClick", "pageName", pageName,
                                    "contentTitle", shareInfo.title.toString(),
                                    "contentID", (articleId + ""));
                        }
                    }
                });
            }
        }

        // With neither goods nor a doctor there is nothing to separate, so the divider goes.
        if (article.goods == null && article.doctor == null) {
            goodsDivider.setVisibility(View.GONE);
        }
        // The recommend section is shown whenever that divider is hidden.
        if (goodsDivider.getVisibility() == View.GONE) {
            recommendSection.setVisibility(View.VISIBLE);
        }

        timeText.setText("" + TimeUtils.format(article.create_time, ((System.currentTimeMillis() / 1000))));
        final String content = article.dynamic_content;
        // HTML articles render in the WebView and plain ones in the TextView plus image list; each
        // branch hides the other's container.
        if (article.is_html == 1) {
            textContentLayout.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            contentWebView.getSettings().setBuiltInZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // No caching, so every visit renders the content freshly.
            contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            contentWebView.removeJavascriptInterface("accessibility");
            contentWebView.removeJavascriptInterface("accessibilityTraversal");

            contentWebView.getSettings().setAllowFileAccess(false);
            // Single-column layout makes wide content wrap to the screen width.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            contentWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    //通知网页内容高度
                    contentWebView.loadUrl("javascript:android.resize(document.body.scrollHeight)");
                    //为网页中的图片添加点击查看大图
                    contentWebView.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "for(var i=0;i<objs.length;i++)  " +
                            "{    " +
                            "objs[i].onclick=function()      {          window.android.openImage(this.src);      }  }" +
                            "})()");
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    startActivity(new Intent(ArticleDetailNewActivity.this, MovementActivity.class)
                            .putExtra("url", url)
                            .putExtra("urlFlag", true)
                            .putExtra("isShare", false)
                            .putExtra("isShowClose", false)
                            .putExtra("from", "医说详情"));
                    return true;
                }
            });
            contentWebView.setWebChromeClient(new WebChromeClient());
            // The name "android" must match the window.android calls in the injected scripts and
            // the removeJavascriptInterface call in onDestroy.
            contentWebView.addJavascriptInterface(new WebJsBridge(this), "android");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The body is wrapped in a minimal page whose style caps images at the screen
                    // width; a null base URL means relative links have no origin.
                    contentWebView.loadDataWithBaseURL(null, "<html><head><style>img {max-width:100%;}</style></head><body>" + content + "</body></html>", "text/html", "utf-8", null);
                }
            });
        } else {
            textContentLayout.setVisibility(View.VISIBLE);
            contentWebView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(content);
            } else {
                contentText.setVisibility(View.GONE);
            }

            // Images come as one string separated by ";", so "a.jpg;b.jpg" makes two image rows.
            String dynamic_img = article.dynamic_img;
            if (TextUtils.isEmpty(dynamic_img)) {
                imageListLayout.setVisibility(View.GONE);
            } else {
                imageListLayout.setVisibility(View.VISIBLE);
                imageListLayout.removeAllViews();
                final String[] imageList = dynamic_img.split(";");
                for (int i = 0; i < imageList.length; i++) {
                    View imageLayout = View.inflate(getContext(), R.layout.list_item_ugc_image, null);
                    ImageView imageView = imageLayout.findViewById(R.id.image);
                    ImageLoader.load(getContext(), imageList[i], imageView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only rows after the first get the dp_12 top gap.
                    params.setMargins(0, i == 0 ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0);
                    imageLayout.setLayoutParams(params);
                    // The index is copied into a final local so each click listener opens the
                    // viewer at its own image.
                    final int index = i;
                    imageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShowImageDialog dialog = new ShowImageDialog(getContext(),
                                    imageList, index);
                            dialog.show();
                        }
                    });
                    imageListLayout.addView(imageLayout);
                }
            }
        }

        // A forward link shows the forwarded title and image; the article_url branch below
        // overwrites them when that field is set.
        if (TextUtils.isEmpty(article.forward_url)) {
            forwardLayout.setVisibility(View.GONE);
        } else {
            forwardLayout.setVisibility(View.VISIBLE);
            forwardTitle.setText(article.forward_title);
            ImageLoader.load(getContext(), article.forward_img, forwardImage);
        }
        if (TextUtils.isEmpty(article.article_url)) {
            if (TextUtils.isEmpty(article.forward_url)) {
                forwardLayout.setVisibility(View.GONE);
            }
            articleUrlLabel.setVisibility(View.GONE);
        } else {
            forwardLayout.setVisibility(View.VISIBLE);
            articleUrlLabel.setVisibility(View.VISIBLE);
            // With an article URL the card shows its description and image, whatever forward
            // fields are present.
            forwardTitle.setText(article.article_url_describe);
            ImageLoader.load(getContext(), article.article_url_img, forwardImage);
        }
        // Sets the follow or delete button and the comment badge from the freshly loaded article.
        updateFollowAndBadge(article);
        likeIcon.setImageDrawable(article.is_zan == 1 ? getResources().getDrawable(R.drawable.icon_like_active) : getResources().getDrawable(R.drawable.icon_like_inactive));
        collectIcon.setImageDrawable(article.is_collection == 1 ? getResources().getDrawable(R.drawable.icon_collect_active) : getResources().getDrawable(R.drawable.icon_collect));

        likeHelper = new ClickCountOverlay(likeLayout, likeIcon, this, DensityUtils.dpToPx(89f));
        // Long-press only likes; an article already liked is left alone.
        likeHelper.setListener(() -> {
            //长按点赞
            if (!checkLogin())
                return;
            if (article.is_zan == 0) {
                toggleLike(article);
            }
        });
        // toggleLike is asynchronous, so is_zan below still holds the state before this tap, and
        // particles show only when the tap is a like.
        likeLayout.setOnClickListener(ocl -> {
            //点赞
            if (!checkLogin())
                return;
            toggleLike(article);
            if (article.is_zan == 0) {
                likeHelper.showParticles();
            }
        });
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收藏
                if (!checkLogin())
                    return;
                toggleCollect(article);

            }
        });
        //延迟显示刷新控件并加载评论
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                loadComments();
            }
        }, 900);
    }

    /**
     * Sets the follow button, or hides it for doctors, and the comment badge; loadComments calls
     * it again so the delete mode and count follow the latest comment response.
     */
    private void updateFollowAndBadge(Ugc article) {
        if (article == null) {
            return;
        }
        //认证医生不显示关注
        if (article.user_role != 1) {
            // Not followed shows "+关注" in the primary colour; followed shows "已关注" in grey.
            if (article.is_attention_user == 0) {
                followButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                followButton.setText("+关注");
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                followButton.setTextColor(Color.parseColor("#909090"));
                followButton.setText("已关注");
            }
            //作者本人，则显示删除文章
            if (TextUtils.equals(article.user_id, authorId)) {
                followButton.setVisibility(View.VISIBLE);
                followButton.setText("删除");
                followButton.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            followButton.setVisibility(View.GONE);
        }
        int cmt_num = article.comment_num;
        // The badge is capped in text only: 150 comments shows "99+", 42 shows 42.
        if (cmt_num > 99) {
            commentBadge.setBadgeText("99+");
        } else {
            commentBadge.setBadgeNumber(cmt_num);
        }
    }

    /**
     * Moves to the next page; loadComments appends because commentPage is then above zero.
     */
    @Override
    public void onLoadmore() {
        commentPage++;
        loadComments();
    }

    /**
     * Sent when the comment popup opens, only once share info is known.
     */
    public void trackCommentClick() {
        if (shareInfo != null) {
            sendSensorsData("commentClick", "pageName", pageName,
                    "contentTitle", shareInfo.title.toString(),
                    "contentID", (articleId + ""));
        }
    }

    /**
     * @param success 评论是否发布成功
     */
    public void trackCommentPublish(boolean success) {
        sendSensorsData("commentPublish", "pageName", pageName,
                "success", success ? true : false);
    }

    /**
     * Shows a not-logged-in tip, then after one second opens one-click login when OneLogin holds a
     * valid pre-fetched token, or the full login screen otherwise.
     */
    public void showLoginTip() {

        ToastUtils2.showTip(this, getString(R.string.your_have_no_logined_tips));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    LoginNewHelper loginNewHelper = getModel(LoginNewHelper.class);
                    loginNewHelper.showLogin(ArticleDetailNewActivity.this);
                } else {
                    Intent intent = new Intent(ArticleDetailNewActivity.this, LoginNewActivity.class);
                    intent.putExtra("DetailsFragmentFlag", 14);
                    // Started for a result with request code 2919, which onActivityResult here
                    // does not handle; the page refresh after login comes from onLoginEvent.
                    startActivityForResult(intent, 2919);
                }
            }
        }, 1000);
    }

    /**
     * Gives the tracking library the screen name and module for this page, or an empty object
     * while no article has set pageName.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        if (!pageName.equals("")) {
            JSONObject properties = new JSONObject();
            properties.put("$screen_name", pageName);
            properties.put("belongTo", "内容模块");
            return properties;
        } else {
            return new JSONObject();
        }

    }

    /**
     * 腾讯三方onActivityResult  SDK分享回调时需要接受返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 10103 and 10104 with a success result are handed to the Tencent SDK along
        // with the current share dialog.
        if ((requestCode == 10103 || requestCode == 10104) && resultCode == Activity.RESULT_OK) {
            Tencent.handleResultData(intent, shareDialog);
        }
        // Result of the circle picker launched by showCommentPopup; a chosen circle replaces
        // selectedCircle and its name is shown in the popup.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    RecommendList circle = (RecommendList) intent.getSerializableExtra("circleBean");
                    selectedCircle = circle;
                    if (selectedCircle != null) {
                        if (selectedCircleText != null)
                            selectedCircleText.setText(circle.getCircle_name());
                    }
                }
            }
        }


    }

    /**
     * 作者头像、名字
     * 医说专栏Tips
     * Logo 跳转个人中心
     * 搜索icon
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Avatar or name taps do nothing beyond the null check.
            case R.id.civ_avatar:
            case R.id.name_text:
                if (article == null) {
                    break;
                }

                break;
            case R.id.back_button:
                finish();
                break;

            case R.id.share_button:
            // A new ShareDialog is built from the loaded share info on each tap; without share
            // info the tap is ignored.
            case R.id.share_button2: {
                if (shareInfo == null)
                    return;
                shareDialog = new ShareDialog(this, new ShareInfo(
                        shareInfo.title, shareInfo.desc,
                        shareInfo.url, shareInfo.img)
                );
                shareDialog.setOnShareClickListener(shareClickListener);
                shareDialog.setCancelable(true);
                shareDialog.show();
                break;

            }
            case R.id.search_button:
                Intent intent = new Intent(this, GlobalSearchActivity.class);
                intent.putExtra("searchTip", "");
                startActivity(intent);
                break;
            case R.id.forward_layout:
                if (article == null) {
                    break;
                }
                // The forwarded article opens in another instance of this screen; otherwise an
                // external article URL opens in MovementActivity.
                if (!TextUtils.isEmpty(article.forward_url)) {
                    Intent ugcIntent = new Intent(getContext(), ArticleDetailNewActivity.class);
                    ugcIntent.putExtra("url", article.forward_url);
                    ugcIntent.putExtra("article_id", article.forward_id);
                    startActivity(ugcIntent);
                } else if (!TextUtils.isEmpty(article.article_url)) {
                    startActivity(new Intent(getContext(), MovementActivity.class)
                            .putExtra("url", article.article_url)
                            .putExtra("urlFlag", true)
                            .putExtra("isShare", false)
                            .putExtra("isShowClose", false)
                            .putExtra("from", "医说详情"));
                }
                break;
            // Author info needs a login and then routes by role: doctor home page, personal space,
            // or organization page.
            case R.id.user_info_layout:
                if (!checkLogin())
                    return;
                if (article == null) {
                    break;
                }

                if (article.user_role == 1) {
                    startActivity(new Intent(this, DoctorIndexActivity.class)
                            .putExtra(AppConstants.DOCTOR_ID, article.user_id));
                } else if (article.user_role == 2) {
                    startActivity(new Intent(this, PersonalSpaceActivity.class).putExtra("userId", article.user_id));
                } else if (article.user_role == 3) {
                    // Above API 20 the organization page opens with a shared-element transition of
                    // the avatar and name, plus the data needed to draw them at once.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                        Pair<View, String> pair1 = new Pair<>(authorLayout, "civ_image");
                        Pair<View, String> pair2 = new Pair<>(nameText, "tvName");
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair1, pair2);
                        startActivity(new Intent(this, OrganizationDetailActivity.class)
                                .putExtra("host_id", article.user_id)
                                .putExtra("civ_image", article.user_portrait + "")
                                .putExtra("tvName", article.user_name + "")
                                .putExtra("isVIP", article.is_vip == 1 ? true : false), compat.toBundle());
                    } else {
                        Intent intent1 = new Intent(this, OrganizationDetailActivity.class);
                        intent1.putExtra("host_id", article.user_id);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.rewardHint:
                if (article == null) {
                    return;
                }
                break;
            case R.id.doctor_label:
                if (article == null) {
                    break;
                }
                sendSensorsData("doctorClick", "pageName", pageName);
                startActivity(new Intent(this, DoctorIndexActivity.class).putExtra(AppConstants.DOCTOR_ID, article.user_id));
                break;
            // The author sees a delete dialog; others follow through the organization or user
            // endpoint, depending on role 3.
            case R.id.follow_button:
                if (!checkLogin())
                    return;
                if (article == null) {
                    break;
                }

                if (TextUtils.equals(article.user_id, authorId)) {
                    showDeleteDialog(article);
                } else if (article.user_role == 3) {
                    toggleAttention(article);
                } else {
                    toggleFollow(article);
                }
                break;
            case R.id.comment_button:
            case R.id.tv_order_empty_tip:

                if (!checkLogin())
                    return;
                // After checkLogin passes, an empty stored token still sends the user to login
                // instead of opening the box.
                String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");
                if (StringUtils.isEmpty(token)) {
                    showLoginTip();
                    return;
                }
                showCommentPopup();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus 的方案  处理登录成功刷新页面的问题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        userToken = (String) com.velnovel.fengyouhui.utils.SpUtils.get(this, AppConstants.TOKEN, "");
        Log.d("Async", Thread.currentThread().getName() + event.getData());
        loadArticle();
        loadComments();
    }


    @Override
    protected void onPause() {
        // Hides the keyboard if the comment popup was ever opened, before the activity pauses.
        if (commentInput != null)
            KeyboardUtils.hide(commentInput, getContext());
        super.onPause();
        try {
            // WebView.onPause is called by reflection; any failure, such as a missing WebView, is
            // caught and logged.
            Method m = contentWebView.getClass().getMethod("onPause");
            m.invoke(contentWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Pull-to-refresh resets to page zero, re-enables the footer, reloads the article now and the
     * comments 500 ms later.
     */
    @Override
    public void onRefresh() {
        commentPage = 0;
        refreshLayout.setEnableFooter(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadComments();
            }
        }, 500);
        loadArticle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog left over from a request started before the pause.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            // Resumes the WebView by reflection, matching onPause.
            Method m = contentWebView.getClass().getMethod("onResume");
            m.invoke(contentWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the title bar for status-bar padding, colours the status bar and lets the bar adjust
     * for the keyboard; mImmersionBar must already exist when onCreate calls this.
     */
    protected void setImmersionBar() {
        ImmersionBar immersionBar = this.mImmersionBar;
        immersionBar.titleBar(R.id.rl_title_bar);
        immersionBar.statusBarColor(R.color.bg_blue_normal);
        immersionBar.keyboardEnable(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    /**
     * 供网页调用的JS接口
     */
    public class WebJsBridge {
        /**
         * Context used for the intents built by the bridge methods.
         */
        Context context;

        public WebJsBridge(Context context) {
            this.context = context;
        }


        /**
         * 商品点击跳转
         */
        @JavascriptInterface
        public void GoodDetails(String goods_id, String store_id) {
            // store_id is turned into a string before it is put in the intent; goods_id is passed
            // as received.
            startActivity(new Intent(context, ProductDetailsActivity.class).putExtra("store_id", store_id + "").putExtra("goods_id", goods_id));

        }

        /**
         * 商品分类跳转
         */
        @JavascriptInterface
        public void GoodZooms(String cate_id, String store_id) {
            // Note the capitalised extra keys "Store_id" and "Cate_id" that the mall
            // classification screen receives.
            startActivity(new Intent(context, ClassificationMallActivity.class).putExtra("Store_id", store_id + "").putExtra("Cate_id", cate_id));

        }

        /**
         * 点击查看大图
         */
        @JavascriptInterface
        public void openImage(String url) {
            // Opens the full-screen image viewer for the tapped image's URL.
            Intent intent = new Intent(ArticleDetailNewActivity.this, BrowserViewPagerActivity.class);
            intent.putExtra(AppConstants.IMAGE_URL, url);
            startActivity(intent);


        }

        @JavascriptInterface
        public void resize(final float height) {
        }

        @JavascriptInterface
        public void CircleDetails(int circle_id) {
            // The numeric circle id is passed as a string.
            startActivity(new Intent(context, CircleDetailActivity.class).putExtra("circle_id", circle_id + ""));
        }

        @JavascriptInterface
        public void PersonalDetails(String user_id) {
            startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("userId", user_id + ""));
        }

    }

    /**
     * Shows the title, prefixed by a red, clickable topic label when the article has a topic; with
     * neither a topic nor a title the view is hidden.
     */
    private void setTitleWithTopic() {
        Ugc article = this.article;
        String dynamicTitle = article.dynamic_title;
        String topicName = article.topic_name;
        if (TextUtils.isEmpty(topicName)) {
            if (!TextUtils.isEmpty(dynamicTitle)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(dynamicTitle);
            } else {
                titleText.setVisibility(View.GONE);
            }
            return;
        }
        // The label comes from the label_topic format string filled with the topic name; its
        // length sets where the spans end.
        String topicTitle = String.format(getResources().getString(R.string.label_topic), topicName);
        // The label and the title are joined into one span string, and a missing title leaves only
        // the label.
        SpannableString finalTitleText = new SpannableString(topicTitle + (TextUtils.isEmpty(dynamicTitle) ? "" : dynamicTitle));
        finalTitleText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(ArticleDetailNewActivity.this, TopicDetailActivity.class);
                intent.putExtra("topicId", ArticleDetailNewActivity.this.article.topic_id);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, topicTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalTitleText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), 0, topicTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalTitleText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_normal)), topicTitle.length(), finalTitleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(finalTitleText);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the label would
        // not respond.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Renders recommended articles as rows in recommendListView below the article header.
     */
    private class RecommendAdapter extends CommonAdapter<Ugc.RecommedListBean> {

        public RecommendAdapter(Context context, int layoutId, List<Ugc.RecommedListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final Ugc.RecommedListBean bean, int position) {
            ImageView dynamic_img = holder.getView(R.id.imgArticle);
            TextView title_details = holder.getView(R.id.title_text);
            TextView tvCircleName = holder.getView(R.id.tv_Circle_name);
            TextView tvViewCount = holder.getView(R.id.tv_Circle_num);
            View view_title = holder.getView(R.id.view_title);
            RelativeLayout rl_circle_article = holder.getView(R.id.rl_circle_article);
            LinearLayout ll_right = holder.getView(R.id.ll_right);
            ImageLoader.load(ArticleDetailNewActivity.this, bean.dynamic_img, dynamic_img);
            title_details.setText(bean.dynamic_title + "");
            if (bean.circle_name == null) {
                tvCircleName.setText("");
            } else {
                tvCircleName.setText(bean.circle_name + "");
            }
            tvViewCount.setText(bean.view_num + "人浏览");
            // The divider under each row is hidden on the last row only.
            if (position == mDatas.size() - 1) {
                view_title.setVisibility(View.GONE);
            } else {
                view_title.setVisibility(View.VISIBLE);
            }

            ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A recommendation opens a new instance of this screen for that article.
                    Intent intent = new Intent(ArticleDetailNewActivity.this, ArticleDetailNewActivity.class);
                    intent.putExtra("article_id", bean.dynamic_id + "");
                    startActivity(intent);
                    if (shareInfo != null) {
                        // The event carries the current article's title and id, not the tapped
                        // recommendation's.
                        sendSensorsData("contentClick", "pageName", pageName,
                                "contentTitle", shareInfo.title,
                                "contentID", (articleId + ""), "contentType", "文章");
                    }
                }
            });

        }

    }

    /**
     * Draws the bar from the shared start to the shared end and posts the next timer tick 30 ms
     * later, which keeps the reward loop going with timerHandler.
     */
    private void startProgressAnimation() {
        rewardProgress.setAnimationDuration(1);
        rewardProgress.setAnimation(AppConstants.rewardProgressStart, AppConstants.rewardProgressEnd);
        timerHandler.sendEmptyMessageDelayed(0, 30);
    }

}
