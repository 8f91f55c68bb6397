/*
 * Shows an on-demand video page with a JiaoZi-based player on top and a list below; the list
 * header holds the title, the host card and an HTML intro, and paged comments follow it. onCreate
 * reads the video id (a push bundle overrides the intent), builds the views and posts the detail
 * request. That response fills the header and uses price, login and purchase state to choose full
 * playback or a preview, then starts the comment request whose callback refreshes the list.
 * Follow, share, comment and coupon actions run through onClick and the player listener, and login
 * is checked against the stored token. Playback flags drive a handler-based coin progress timer,
 * and the lifecycle callbacks pause, resume and release the shared player and report analytics.
 */
package com.velnovel.fengyouhui.activity.live;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.ReadRewardTips;
import com.velnovel.fengyouhui.activity.event.LivePayEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.adapter.circle.CommentAdapter;
import com.velnovel.fengyouhui.adapter.circle.IntValueListener;
import com.velnovel.fengyouhui.base.DoctorInfo;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.FYSCommentResult;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.bean.VideoInfo;
import com.velnovel.fengyouhui.bean.VideoInfoResult;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.media.proxy.PullUrlProxy;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.ActivityUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.LogUtil;
import com.velnovel.fengyouhui.utils.CountFormatter;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.RoundProgressBar;
import com.velnovel.fengyouhui.views.customJiaoziPlayer.CustomJZVideoPlayerStandard;
import com.velnovel.fengyouhui.views.customJiaoziPlayer.VideoStateListenerAdapter;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.velnovel.fengyouhui.views.floatutil.FloatWindow;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 发现--点播视频
 */
public class PlayVideoAct extends BaseLiveAct implements View.OnClickListener {

    /**
     * setVideoUrl sets videoUrl at most once, and only while it is empty, so a URL passed in the
     * intent wins over the one fetched later. videoSizeHint is the traffic notice handed to the
     * player. articleId keys both the comment list request and new comments.
     */
    private String videoId, videoUrl, coverUrl, videoSizeHint, articleId;
    private XRecyclerView recyclerView;
    private View commentHeaderView;
    private TextView titleView, viewCountView, hostNameView, followerCountView, hostTitleView, followButton, commentCountView, commentEntry, buyButton, headerBuyButton;
    private WebView introWebView;
    private CircleImageView hostAvatarView;
    private EditText commentInput;
    private ImageView shareIcon;
    private CustomJZVideoPlayerStandard videoPlayer;
    private LinearLayout ownedBar, purchaseBar;
    /**
     * Filled first from the detail response and then overwritten by each comment response; the
     * adapter receives whatever values exist when it is first created.
     */
    private String currentUserId, currentUserName;
    /**
     * Replaced on every showCommentPopup call; submitComment dismisses whichever popup is current.
     */
    private PopupWindow commentPopup;
    private List<ShareInfoList> shareInfos;
    private VideoInfo videoInfo;
    private CommentAdapter commentAdapter;
    /**
     * Comment list owned by the page: a page 0 response clears it, later pages append, and its
     * size drives the "more" hint.
     */
    private List<UgcComment> comments = new ArrayList<>();
    /**
     * Zero-based page number. The request sends 20 * pageIndex as page_index with page_count 20,
     * so pageIndex 1 asks for items starting at offset 20.
     */
    private int pageIndex = 0;
    private FYSCommentResult commentResult;
    private VideoInfoResult videoInfoResult;
    private String dynamicId;
    /**
     * Present when the page is opened from a push; its video_id and flag take precedence over the
     * plain intent extras.
     */
    private Bundle pushBundle;
    private TextView moreCommentHint, noCommentHint;
    /**
     * Read from the intent and never cleared, so the comment popup opens after every successful
     * detail load, including reloads after login or payment.
     */
    private boolean showCommentBox = false;

    /**记录页面启动起始时间**/
    long startTimeSec = 0;

    /****************************激励**********************************/
    // 金币
    private RelativeLayout rewardLayout, rewardContainer;
    private ImageView coinIcon;
    private TextView coinTipView;
    private RoundProgressBar rewardProgress;
    /**
     * Stored "rewardcount" value, defaulting to "1"; coinHandler shows the tip text only when it
     * equals "1".
     */
    private String rewardCount;
    Animation coinAnimation;
    private ObjectAnimator floatAnimator;
    private int userTotalFyb;
    /**
     * Set true only by the player's onPlaying callback and false on pause, error and completion;
     * the reward timer advances only while it is true.
     */
    private boolean isPlaying=false;
    /****************************激励**********************************/

    private void bindHeaderViews() {
        // Inflated against recyclerView without attaching, so layout params come from the list.
        // recyclerView must already be found, which is why initRecyclerView calls this method
        // last.
        commentHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_playvideo,recyclerView, false);
        titleView = commentHeaderView.findViewById(R.id.tv_video_title);
        viewCountView = (TextView) commentHeaderView.findViewById(R.id.tv_play_num);
        hostAvatarView = commentHeaderView.findViewById(R.id.image_originator);
        hostNameView = (TextView) commentHeaderView.findViewById(R.id.tv_host_name);
        followerCountView = (TextView) commentHeaderView.findViewById(R.id.tv_fans_num);
        hostTitleView = (TextView) commentHeaderView.findViewById(R.id.tv_host_title);
        followButton = (TextView) commentHeaderView.findViewById(R.id.tv_follow);
        introWebView = commentHeaderView.findViewById(R.id.web_video_intro);
        commentCountView = (TextView) commentHeaderView.findViewById(R.id.tv_comment_count_summary);

        hostAvatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        // Added as the XRecyclerView header row, so it scrolls together with the comments.
        recyclerView.addHeaderView(commentHeaderView);
    }

    /**
     * Looks up the activity-level views. It must run before initRecyclerView, bindListeners and
     * any network callback that writes into these fields.
     */
    private void findViews() {
        purchaseBar = findViewById(R.id.linear_buy_item_video);
        headerBuyButton = (TextView) findViewById(R.id.tv_buy_bottom_head);
        recyclerView = findViewById(R.id.rv_recyclerview);
        buyButton = (TextView) findViewById(R.id.tv_buy_bottom);
        ownedBar = findViewById(R.id.linear_join_item_video);
        commentEntry = (TextView) findViewById(R.id.tv_comment_content);
        shareIcon = findViewById(R.id.img_share);
        videoPlayer = findViewById(R.id.jzvd);
        coinTipView = findViewById(R.id.tv_start_header);
        rewardProgress = findViewById(R.id.rp_custom_progressBar);
        rewardLayout = findViewById(R.id.rl_reward_view);
        rewardContainer = findViewById(R.id.rl_reward_container);
        coinIcon = findViewById(R.id.iv_icon_reward);
        noCommentHint = (TextView) findViewById(R.id.tv_comment_default);
        moreCommentHint = findViewById(R.id.tv_comment_more);
    }

    private void exitPage(){
        this.finish();
    }

    /**
     * Every exit passes through here: back, the missing-content status and a rejected comment. The
     * flag comes from the intent, or from the push bundle when one is present (a missing key reads
     * as 0). Flag 1 starts LiveIndexActivity before the page closes.
     */
    @Override
    public void finish() {
        int flag=getIntent().getIntExtra("flag",0);
        if (pushBundle!=null){
            flag=pushBundle.getInt("flag");
        }

        if (flag==1){
            startActivity(new Intent(getContext(), LiveIndexActivity.class));
        }
        super.finish();
    }

    /**
     * Binds the detail into the header and chooses playback mode. A null video only stores null. A
     * price of exactly 0, or a token plus is_buyed 1, shows the owned bar and the full URL;
     * everyone else, including logged-out users, gets the buy button and the short preview URL.
     * Example: price 9.9, token present, is_buyed 0 leads to showBuyState and
     * setupVideoSource(false).
     */
    private void bindVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo == null) {
            return;
        }

        titleView.setText(videoInfo.video_title);
        viewCountView.setText(this.videoInfo.view_num);

        if (ImageLoader.isContextValid(getContext())) {
            ImageLoader.loadImage(getContext(), this.videoInfo.host_icon, hostAvatarView);
        }
        hostNameView.setText(this.videoInfo.host_name);
        followerCountView.setText("关注："+ CountFormatter.format(this.videoInfo.host_fans_num));

        /**如果是医生，则直接显示医生的医院，如果是普通自媒体账号，则显示简介*/
        if (this.videoInfo.user_type == 1) {
            hostTitleView.setText(this.videoInfo.doctor_hospital);
        } else {
            hostTitleView.setText(TextUtils.isEmpty(this.videoInfo.signature) ? "这人很懒，什么都没留下" : this.videoInfo.signature);
        }

        loadIntroHtml(this.videoInfo.video_intro);
        updateFollowState(this.videoInfo.is_attented);
        // articleId must be set before loadComments, which sends it as the thread id.
        articleId = videoInfo.article_id;

        loadComments();

        // 拥有免费领取优惠券机会并且领取了分享者的分享
        if (this.videoInfo.could_get_coupon == 1 && this.videoInfo.is_shared == 1) {
        }

        buyButton.setText("立即购买 ¥ " + this.videoInfo.video_price);
        headerBuyButton.setText("立即购买 ¥ " + this.videoInfo.video_price);
        if (this.videoInfo.video_price == 0d) {
            showOwnedState();
            setupVideoSource(true);
        } else {
            // Here login is judged only by a non-empty stored token, while several onClick
            // branches use SpUtils.isLogin.
            boolean logged = !TextUtils.isEmpty((String) SpUtils.get(getContext(), AppConstants.TOKEN, ""));
            if (logged) {
                if (this.videoInfo.is_buyed == 1) {
                    showOwnedState();
                    setupVideoSource(true);
                } else {
                    showBuyState();
                    setupVideoSource(false);
                }
            } else {
                showBuyState();
                setupVideoSource(false);
            }
        }
    }

    /**
     * Posts for one 20-item page. The callback calls initData every time, even on a non-200 status
     * or a null body, so the list's refresh and load-more states are always completed.
     */
    private void loadComments() {
        String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN, "");
        OkHttpUtils.post().url(ApiUrls.COMMENT_LIST).addParams("token", token)
                .addParams("id", articleId).addParams("page_index", String.valueOf(20 * pageIndex))
                .addParams("page_count", String.valueOf(20)).tag(this).build().execute(new ResultCallback<RootBean<FYSCommentResult>>() {
            @Override
            public void onResponse(RootBean<FYSCommentResult> response, int id) {
                if (response != null) {
                    String resultStatus = response.getResult_status();
                    if (TextUtils.equals("200", resultStatus)) {
                        FYSCommentResult result = response.getResult_info();
                        PlayVideoAct.this.commentResult = result;
                        if (result != null) {

                            // The header shows the server's total, not the list size, so it also
                            // counts pages that are not loaded yet.
                            updateCommentCount(result.comment_count);
                            if (pageIndex == 0) {
                                comments.clear();
                            }
                            // A null comment_list appends nothing, but a page 0 response has still
                            // cleared the old list.
                            if (result.comment_list != null) {
                                comments.addAll(result.comment_list);
                            }
                            currentUserId = result.current_user_id;
                            currentUserName = result.current_user_name;
                        }
                    }
                }
                initData();
            }
        });
    }

    /**
     * Fetches details with the stored token, which is empty when logged out. On status 200 with a
     * body it may open the comment popup, caches share entries and user values, then binds the
     * video, which starts the comment load. Status WB0217 shows a toast and finishes the page.
     * Other non-200 codes produce nothing, and a null response shows a failure toast.
     */
    private void loadVideoInfo() {
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        OkHttpUtils.post().url(ApiUrls.VIDEO_DETAIL).addParams("token", token)
                .addParams("video_id", videoId).tag(this).build().execute(new ResultCallback<RootBean<VideoInfoResult>>() {
            @Override
            public void onResponse(RootBean<VideoInfoResult> response, int id) {
                if (response != null) {
                    if (TextUtils.equals(response.getResult_status(), "200")) {
                        if (response.getResult_info() != null) {
                            if (showCommentBox){
                                showCommentPopup();
                            }

                            videoInfoResult=response.getResult_info();
                            if (videoInfoResult!=null){
                                shareInfos=videoInfoResult.shareInfos;
                            }

                            currentUserId=response.getResult_info().user_id;
                            currentUserName=response.getResult_info().user_name;
                            userTotalFyb=response.getResult_info().user_total_fyb;

                            shareInfos = response.getResult_info().shareInfos;
                            bindVideoInfo(response.getResult_info().video);
                        }
                    } else {
                        if (TextUtils.equals(response.getResult_status(),"WB0217")){
                            toast("内容不见了");
                            finish();
                        }
                    }
                } else {
                    toast("获取点播视频详情失败");
                }
            }
        });
    }

    /**
     * Doctors (user_type 3) are toggled through a direct FOLLOW_USER request. Other hosts use the
     * inherited followHost or unfollowHost calls keyed by host_id. The local is_attented flag and
     * the button change only in success callbacks, so a failed request leaves the UI as it was.
     */
    private void toggleFollow() {
        if (videoInfo != null) {
            if (videoInfo.user_type == 3) {
                toggleDoctorFollow();
            } else {
                if (videoInfo.is_attented == 1) {
                    unfollowHost(videoInfo.host_id, new OperationCallback() {
                        @Override
                        public void success(Object object) {
                            videoInfo.is_attented = 0;
                            updateFollowState(videoInfo.is_attented);
                        }

                        @Override
                        public void fail(Object object) {

                        }
                    });
                } else {
                    followHost(videoInfo.host_id, new OperationCallback() {
                        @Override
                        public void success(Object object) {
                            videoInfo.is_attented = 1;
                            updateFollowState(videoInfo.is_attented);
                        }

                        @Override
                        public void fail(Object object) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Puts the player back to its idle state and applies this page's control visibility. It binds
     * videoUrl with an empty title and sets the traffic hint only when it is non-empty. Autostart
     * is optional so later resumes can rebuild the player without playing.
     */
    private void setUpVideo(boolean autoStart) {
        videoPlayer.onStateNormal();
        videoPlayer.setAllControlsVisiblity(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        if (!TextUtils.isEmpty(videoSizeHint)) {
            videoPlayer.setVideoSize(videoSizeHint);
        }
        videoPlayer.setUp(videoUrl, "", 0);
        if (autoStart) {
            videoPlayer.startVideo();
        }
    }

    /**
     * Loads the cover into the player thumbnail when it is known. With no URL yet it binds an
     * empty source so the controls still appear; setVideoUrl sets up the real source once the
     * details arrive.
     */
    private void prepareVideo(boolean autoStart) {
        if (!TextUtils.isEmpty(coverUrl)){
            ImageLoader.loadImage(this,coverUrl,videoPlayer.thumbImageView);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            setUpVideo(autoStart);
        } else {
            videoPlayer.setUp("", "", 0);
            videoPlayer.setAllControlsVisiblity(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }
    }

    /**
     * Receives player callbacks. The same instance is registered on the page player and, through
     * onFullScreen, on the fullscreen player, so share and state events keep arriving in
     * fullscreen.
     */
    VideoStateListenerAdapter videoStateListener = new VideoStateListenerAdapter() {
        @Override
        public void onFullScreen(CustomJZVideoPlayerStandard player) {
            player.setVideoStateListener(videoStateListener);
        }

        // Codes 1 to 4 share directly to WeChat moments, WeChat friend, QQ friend and Qzone, each
        // using the server share entry with the matching key. Code 5 needs a token and a non-empty
        // shareInfos and opens the share dialog instead.
        @Override
        public void onShare(int v) {
            String channelName=null;
            switch (v) {
                case 1: {
                    shareToWeChat(1,getShareInfoBean("weixin_friend_circle"));
                    channelName="朋友圈";
                    break;
                }
                case 2: {
                    shareToWeChat(0,getShareInfoBean("weixin_friend"));
                    channelName="微信好友";
                    break;
                }
                case 3:
                    {
                    shareToQq(getShareInfoBean("qq_friend"));
                    channelName="qq好友";
                    break;
                }
                case 4: {
                    shareToQzone(getShareInfoBean("qq_zone"));
                    channelName="qq空间";
                    break;
                }
                case 5: {
                    if (StringUtils.isEmpty((String)SpUtils.get(getContext(),AppConstants.TOKEN,""))){
                        toLogin();
                        return;
                    }
                    if (shareInfos==null || shareInfos.isEmpty()){
                        return;
                    }
                    showShareDialog(shareInfos);
                    break;
                }
            }

            // Only the direct channels report here; the dialog path reports through
            // shareClickListener, which onCreate hands to the base class.
            if (v<5){
                sendSensorsData("shareClick","pageName","视频详情",
                        "contentID",dynamicId,"contentTitle",titleView.getText().toString()
                        ,"shareChannel",channelName);
            }
        }

        // Starts playback only once a URL has been bound; before the details arrive a tap does no
        // more than the adapter's default handling.
        @Override
        public void onStartClick() {
            super.onStartClick();
            if (!TextUtils.isEmpty(videoUrl)) {
                videoPlayer.startVideo();
            }
        }

        @Override
        public void onVideoStop(String playTime) {
            super.onVideoStop(playTime);
            sendSensorsData("videoPlay","pageName","视频详情",
                    "contentID",dynamicId,"contentTitle",titleView.getText().toString(),
                    "playTime",playTime);
        }

        // isPlaying is the gate the reward timer checks on every tick.
        @Override
        public void onPlaying() {
            super.onPlaying();
            isPlaying=true;
        }

        @Override
        public void onPause() {
            super.onPause();
            isPlaying=false;
        }

        @Override
        public void onError() {
            super.onError();
            isPlaying=false;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            isPlaying=false;
        }
    };

    /**
     * Creates the adapter on the first comment response, with the user ids known at that moment
     * and the page's comments list; later responses only notify it. Its update callback shows
     * commentResult.comment_count - 1 and recomputes the empty state. Both loading states are
     * closed here because either a refresh or a load-more may have triggered the request.
     */
    private void initData() {
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this, articleId, currentUserId, currentUserName, new ArrayList<UgcComment>(), comments, new IntValueListener() {
                @Override
                public void update(int data) {
                    if (commentResult != null) {
                        updateCommentCount(commentResult.comment_count - 1);
                        updateCommentEmptyState();
                    }
                }
            });
            recyclerView.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        updateCommentEmptyState();
    }

    /**
     * Sets up a vertical list with pull-to-refresh and load-more both switched off. The listener
     * still resets to page 0 on refresh and advances pageIndex on load-more. bindHeaderViews runs
     * last because it needs the configured recyclerView.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                PlayVideoAct.this.pageIndex = 0;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                PlayVideoAct.this.pageIndex++;
                loadComments();
            }
        });

        bindHeaderViews();
    }

    /**
     * An empty list shows both the no-comment hint and the more hint. Otherwise the more hint
     * shows only when the size is not a multiple of 20: 25 comments show it, 40 hide it. The count
     * header is visible in every case.
     */
    private void updateCommentEmptyState() {
        if (comments.isEmpty()) {
            noCommentHint.setVisibility(View.VISIBLE);
            moreCommentHint.setVisibility(View.VISIBLE);
            commentCountView.setVisibility(View.VISIBLE);
        } else {
            noCommentHint.setVisibility(View.GONE);
            commentCountView.setVisibility(View.VISIBLE);
            if (comments.size() % 20 != 0) {
                moreCommentHint.setVisibility(View.VISIBLE);
            } else {
                moreCommentHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Share and coupon check the stored token. Follow, the comment entry and the avatar use
     * SpUtils.isLogin, and any of these sends a logged-out user to the login flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share: {
                if (StringUtils.isEmpty((String)SpUtils.get(getContext(),AppConstants.TOKEN,""))){
                    toLogin();
                    return;
                }
                if (shareInfos==null || shareInfos.isEmpty()){
                    return;
                }
                showShareDialog(shareInfos);
                break;
            }
            // 领取优惠券
            case R.id.video_claim_coupon: {
                if (StringUtils.isEmpty((String)SpUtils.get(getContext(),AppConstants.TOKEN,""))){
                    toLogin();
                    return;
                }
                // Claiming a coupon needs both loaded details and share entries; without them the
                // click is dropped.
                if (videoInfo != null && shareInfos != null) {
                    claimCoupon();
                    break;
                }
                return;
            }
            case R.id.tv_buy_bottom:
            case R.id.tv_buy_bottom_head: {
                if (videoInfo == null) {
                    return;
                }
                break;
            }

            case R.id.tv_follow: {
                if(SpUtils.isLogin(this)){
                    toggleFollow();
                }else{
                    LoginNewHelper.Companion.toLogin(this);
                }
                break;
            }

            case R.id.tv_comment_content: {
                if (SpUtils.isLogin(this)){
                    sendSensorsData("commentClick","pageName","视频详情",
                            "contentID",dynamicId,"contentTitle",titleView.getText().toString());
                    showCommentPopup();
                }else{
                    LoginNewHelper.Companion.toLogin(this);
                }
                break;
            }

            case R.id.image_originator:{
                if (SpUtils.isLogin(this)){
                    if (videoInfo==null){
                        return;
                    }
                    // The host card's success callback reuses toggleFollow, so following from the
                    // card takes the same branches as the follow button.
                    showHostPopup(videoInfo.user_type,videoInfo.user_id_str,videoInfo.host_icon,videoInfo.host_name,
                            videoInfo.doctor_positional,videoInfo.doctor_hospital,videoInfo.signature,videoInfo.host_fans_num,
                            videoInfo.detail_info,videoInfo.is_attented,new OperationCallback() {
                                @Override
                                public void success(Object object) {
                                    toggleFollow();
                                }

                                @Override
                                public void fail(Object object) {

                                }
                            });
                }else{
                    LoginNewHelper.Companion.toLogin(this);
                }
                break;
            }
        }
    }

    /**
     * Requires a token first, then a non-blank trimmed comment. On 200 it hides the keyboard,
     * reloads from page 0 so the new comment appears, dismisses the current popup and reports
     * success. Otherwise it shows the server message, and for error code WB0015 it clears stored
     * user data and finishes. A null response does nothing.
     */
    private void submitComment() {
        String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN, "");
        String comment = commentInput.getText().toString().trim();
        if (StringUtils.isEmpty(token)){
            toLogin();
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.warm_20));
            return;
        }
        OkHttpUtils.post().url(ApiUrls.ADD_COMMENT)
                .addParams("article_id", articleId)
                .addParams("token", token)
                .addParams("comment_content", comment)
                .tag(this).build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(RootBean<CommentResult> response, int id) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        ToastUtils2.show(getContext(), "评论成功");
                        KeyboardUtils.hideKeyboard(commentInput, getContext());
                        pageIndex = 0;
                        loadComments();
                        commentPopup.dismiss();
                        sendSensorsData("commentPublish","pageName"
                                ,"视频详情","success",true);
                    } else {
                        ToastUtils2.show(getContext(), response.getResult_info().error_msg);
                        if ("WB0015".equals(response.getResult_info().error_code)) {
                            SpUtils.clearUserInfo(getContext());
                            finish();
                        }
                        sendSensorsData("commentPublish","pageName"
                                ,"视频详情","success",false);
                    }
                }

            }
        });
    }

    /**
     * 1 means followed and gets the outlined style with blue text; any other value shows the
     * filled follow button.
     */
    private void updateFollowState(int followed) {
        followButton.setText(followed == 1 ? "已关注" : "关注");
        followButton.setBackgroundResource(followed == 1 ? R.drawable.shape_strike_icon_bg : R.drawable.shape_helth_icon_bg);
        followButton.setTextColor(followed == 1 ? Color.parseColor("#3f54d4") : Color.WHITE);
    }

    /**
     * The followed state is captured before the request: toggle 2 is sent when already followed
     * and 1 otherwise, and success flips is_attented from that captured value. Error code FAIL
     * clears stored user data. The token check runs after mark is computed but before any request
     * is sent.
     */
    private void toggleDoctorFollow() {
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        boolean followed = videoInfo.is_attented == 1;
        int mark = followed ? 2 : 1;
        if (StringUtils.isEmpty(token)){
            toLogin();
            return;
        }
        OkHttpUtils.post().url(ApiUrls.FOLLOW_USER)
                .addParams("id", videoInfo.user_id_str)
                .addParams("token", token)
                .addParams("toggle", mark + "")
                .tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @Override
            public void onResponse(RootBean<GetVerifyCodeBean> response, int id) {
                if ("200".equals(response.getResult_status())) {
                    videoInfo.is_attented = followed ? 0 : 1;
                    updateFollowState(videoInfo.is_attented);
                } else {
                    ToastUtils2.show(PlayVideoAct.this, response.getResult_info().getError_msg() + " ");
                    if ("FAIL".equals(response.getResult_info().getError_code())) {
                        SpUtils.clearUserInfo(PlayVideoAct.this);
                    }
                }
            }
        });
    }

    /**
     * Builds a new focusable bottom popup on every call and reassigns commentPopup and
     * commentInput, which submitComment and onPause read. The keyboard opens at once. While the
     * input is non-empty the send button uses the primary colour and the active background.
     */
    private void showCommentPopup() {
        View popupWindow_view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_infomation_comment, null);

        //设置popupWindow
        commentPopup = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setAnimationStyle(R.style.AnimationFade);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体背景
        commentPopup.setBackgroundDrawable(dw);
        //设置弹出窗体可获取焦点
        commentPopup.setFocusable(true);
        //显示popupWindow
        commentPopup.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);

        //发送按钮的事件
        commentInput = popupWindow_view.findViewById(R.id.et_comment_input);
        final TextView send_tv = popupWindow_view.findViewById(R.id.tv_comment_send);
        KeyboardUtils.showKeyboard(commentInput, getContext());
        commentInput.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                send_tv.setTextColor(s.length() > 0 ? getContext().getResources().getColor(R.color.colorPrimary_app) : Color.parseColor("#adadad"));
                send_tv.setBackground(s.length() > 0 ? getContext().getResources().getDrawable(R.drawable.bg_btn_helth) : getContext().getResources().getDrawable(R.drawable.bg_getverify_btn));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(commentInput, getContext());
                submitComment();
            }
        });

        // Every touch is consumed. An ACTION_UP whose y lies above the top of pop_layout, in the
        // dimmed area, hides the keyboard and dismisses the popup.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = popupWindow_view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        KeyboardUtils.hideKeyboard(commentInput, getContext());
                        commentPopup.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Configures the intro WebView and loads the given HTML fragment. JavaScript and DOM storage
     * are on, zoom and file access are off, and three legacy JavaScript bridge names are removed.
     */
    private void loadIntroHtml(String html) {
        // 获取WebSettings
        WebSettings webSettings = introWebView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);  //不支持缩放
        webSettings.setBuiltInZoomControls(false);    //不显示缩放控件
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);  //禁止访问文件
        webSettings.setDefaultTextEncodingName("utf-8");    //设置默认的字符编码集

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        introWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        introWebView.removeJavascriptInterface("accessibility");
        introWebView.removeJavascriptInterface("accessibilityTraversal");

        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // After each page load it calls android.resize with the body scroll height and binds every
        // img click to android.openImage with that image's src. Link clicks load inside the same
        // view.
        introWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 回传页面高度
                introWebView.loadUrl("javascript:android.resize(document.body.scrollHeight)");

                //为图片添加点击事件
                introWebView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.android.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView内打开链接
                view.loadUrl(url);
                return true;
            }
        });
        introWebView.setWebChromeClient(new WebChromeClient());
        // Wraps the fragment in a page that forces images to full width and removes body margin,
        // then loads it with a null base URL. A null html is concatenated as the text "null".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String htmlTemp = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0'>"+html+"</body></html>";
                introWebView.loadDataWithBaseURL(null,htmlTemp,"text/html","utf-8",null);
            }
        });
    }

    /**
     * Builds the traffic hint from video_size, using generic wording when it is empty, and stores
     * the cover URL. It then picks the source: full access uses the URL PullUrlProxy returns for
     * video_url, and the preview uses short_video_url. An empty result leaves the current source
     * unchanged.
     */
    private void setupVideoSource(boolean allowFull) {
        if (videoInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(videoInfo.video_size)) {
            videoSizeHint = "此视频播放将消耗流量";
        } else {
            videoSizeHint = "此视频播放将消耗" + videoInfo.video_size + "流量";
        }

        coverUrl = videoInfo.cover_img;

        if (allowFull){
            String localVideoUrl= PullUrlProxy.getInstance(getContext()).getProxyUrl(videoInfo.video_url);
            if (TextUtils.isEmpty(localVideoUrl)){
                return;
            }
            setVideoUrl(localVideoUrl);
        }else{
            if (TextUtils.isEmpty(videoInfo.short_video_url)){
                return;
            }

            setVideoUrl(videoInfo.short_video_url);
        }
    }

    private void updateCommentCount(int commentCount) {
        if (commentCount == 0) {
            commentCountView.setText("评论（0）");
        } else {
            commentCountView.setText("评论（" + commentCount + "）");
        }
    }

    /**
     * Share, comment entry and the buy buttons route to onClick; the follow button and avatar are
     * wired in bindHeaderViews. Registering videoStateListener here is what feeds isPlaying and
     * the play analytics.
     */
    private void bindListeners() {
        buyButton.setOnClickListener(this);
        headerBuyButton.setOnClickListener(this);
        commentEntry.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        videoPlayer.setVideoStateListener(videoStateListener);
    }

    /**
     * The owned and buy states are mirror images: only one of ownedBar and the bottom buy button
     * is visible at a time.
     */
    private void showOwnedState() {
        ownedBar.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.GONE);
    }

    /**
     * Passes type "2", the video id and the cached share entries to the inherited coupon request;
     * only a success produces feedback.
     */
    private void claimCoupon() {
        requestShareCoupons("2", videoId, shareInfos, new OperationCallback() {
            @Override
            public void success(Object object) {
                ToastUtils2.showNotice(PlayVideoAct.this, "优惠券领取成功");
            }

            @Override
            public void fail(Object object) {

            }
        });
    }

    private void showBuyState() {
        ownedBar.setVisibility(View.GONE);
        buyButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first non-empty URL is kept, and it is set up with autoplay at once. Any later
     * call, including one after a payment reload, leaves the existing source in place.
     */
    private void setVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(this.videoUrl)) {
            this.videoUrl = videoUrl;
            setUpVideo(true);
        }
    }


    /**
     * True until the first onResume. That resume autoplays; later resumes rebuild the player
     * without starting it.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();

        // When the player returned by JzvdMgr.getCurrentJzvd() is this page's player, playback simply resumes.
        // Otherwise the player is set up again, and it auto-starts only on the first resume.
        if (JzvdMgr.getCurrentJzvd() == videoPlayer) {
            Jzvd.goOnPlayOnResume();
        } else {
            // If videoUrl is still empty at the first resume, prepareVideo only shows an empty
            // player, and autoplay then comes from setVideoUrl once the details arrive.
            if (firstResume) {
                prepareVideo(true);
                firstResume = false;
            } else {
                prepareVideo(false);
            }
        }
    }

    /**
     * Hides any open comment keyboard, then pauses the current player so onResume can continue it.
     */
    @Override
    protected void onPause() {
        if (commentInput!=null){
            KeyboardUtils.hideKeyboard(commentInput,getContext());
        }
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Releases all players, then reports viewing time in whole seconds. For example, opened at
     * 1000 s and destroyed at 1095 s reports 95. Pending messages on the three reward handlers are
     * then dropped.
     */
    @Override
    protected void onDestroy() {
        Jzvd.releaseAllVideos();

        sendSensorsData("contentScan","pageName","视频详情",
                "contentID",dynamicId,"contentTitle",titleView.getText().toString(),
                "scanDuration",System.currentTimeMillis()/1000-startTimeSec);

        super.onDestroy();
        coinHandler.removeMessages(0);
        rewardResetHandler.removeMessages(0);
        rewardTimerHandler.removeMessages(0);
    }

    /**
     * A successful payment hides the purchase bar and reloads details, so bindVideoInfo recomputes
     * the owned state from the new is_buyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveReserveWeChatPayEvent(LivePayEvent event) {
        if (event.getStatus() == 1) {
            purchaseBar.setVisibility(View.GONE);
            toast("购买成功");
            loadVideoInfo();
        }
    }

    /**
     * Reloads after login so the token-dependent purchase, follow and user fields are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loadVideoInfo();
    }


    /**
     * Order matters here. Views are found before the list and listeners are set up, and the detail
     * request is posted last because its callback writes into header views. A push bundle's
     * video_id replaces the intent's value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_play_video);
        startTimeSec=System.currentTimeMillis()/1000;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(22);
        ActivityUtils.setStatusBarTransparent(this, null);

        findViews();
        FloatWindow.destroy();

        videoId = getIntent().getStringExtra("video_id");
        videoUrl = getIntent().getStringExtra("video_url");
        videoSizeHint = getIntent().getStringExtra("video_size");
        coverUrl = getIntent().getStringExtra("video_thum");
        dynamicId=getIntent().getStringExtra("dynamic_id");
        showCommentBox=getIntent().getBooleanExtra("show_comment_box",false);
        pushBundle=getIntent().getBundleExtra("pushBundle");
        if (pushBundle!=null){
            videoId=pushBundle.getString("video_id");
        }

        initRecyclerView();
        bindListeners();
        loadVideoInfo();

        //监听手机的方向变化
        OrientationEventListener orientationEventListener=new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            // Angles strictly between 250 and 290 degrees count as landscape and report a
            // fullScreen event using the static DoctorInfo fields.
            @Override
            public void onOrientationChanged(int orientation) {
                LogUtil.log("test", "Orientation changed to " + orientation);

                if (orientation>250 && orientation<290){
                    sendSensorsData("fullScreen","doctorName",
                            DoctorInfo.doctorName,"doctorClass",
                            DoctorInfo.doctorClass,"doctorHospital",
                            DoctorInfo.doctorHospital,"usageMode","手机横屏");
                }
            }
        };

        // 初始化金币动画
        coinAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_reward_view);
        coinTipView.setVisibility(View.INVISIBLE);

        // Lifts the tip 23 px over 2.5 s while fading it, with alpha = y / 23 + 1. So y = 0 gives
        // alpha 1, -11.5 gives 0.5, and -23 gives 0.
        floatAnimator = ObjectAnimator.ofFloat(coinTipView, "translationY", 0f, -23f);
        floatAnimator.setDuration(2500);
        floatAnimator.addUpdateListener(animation -> {
            float currentY = (Float) animation.getAnimatedValue();
            coinTipView.setAlpha(currentY / 23f + 1);
        });

        coinIcon.setOnClickListener(v -> {
            startActivity(new Intent(PlayVideoAct.this, ReadRewardTips.class));
            sendSensorsData("coinClick","pageName","视频详情");
        });

        // Both reward settings default to "1" when nothing is stored.
        String rewardTime = (String) SpUtils.get(PlayVideoAct.this, "rewardtime", "1");
        rewardCount = (String) SpUtils.get(PlayVideoAct.this, "rewardcount", "1");
        coinTipView.setVisibility(View.INVISIBLE);
        rewardContainer.setVisibility(View.GONE);

        // Handing this listener to the base class lets share-dialog choices report their channel
        // together with this page's content id and title.
        super.shareClickListener=shareClickListener;

    }

    ShareDialog.OnShareClickListener shareClickListener=new ShareDialog.OnShareClickListener() {
        @Override
        public void onShareClick(String channelName) {
            sendSensorsData("shareClick","pageName","视频详情",
                    "contentID",dynamicId,"contentTitle",titleView.getText().toString()
                    ,"shareChannel",channelName);
        }
    };


    /*****激励开始*****/
    /**
     * 当监听到倒计时时间到之后，就会让金币图标闪烁，红色的小数字闪烁提示用户进行点击
     */
    Handler coinHandler=new Handler(){
        // Runs when the timer reaches its end. The tip shows only when rewardCount is "1", and the
        // coin icon animation restarts.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (rewardCount.equals("1")) {
                coinTipView.setVisibility(View.VISIBLE);
            } else {
                coinTipView.setVisibility(View.INVISIBLE);
            }
            coinIcon.startAnimation(coinAnimation);
        }
    };

    /**
     * 初始化倒计时设置
     */
    Handler rewardResetHandler=new Handler(){
        // Resets the progress ring and the shared AppConstants counters to a 0 to 30 window, stops
        // the coin animation and begins a new cycle. The counters are static fields, so anything
        // else reading them sees the reset too.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rewardProgress.setAnimationDuration(1);
            rewardProgress.setCurrentProgress(0);
            // 重置计时器
            AppConstants.rewardProgressStart = 0;
            AppConstants.rewardProgressEnd = 30;
            coinIcon.clearAnimation();
            startRewardTimer();
        }
    };

    Handler rewardTimerHandler=new Handler(){
        // Handles one tick per message. While playing, both window edges move 30 forward. From a
        // fresh reset (end 30) it takes 999 playing ticks for end to reach 30000 and trigger
        // coinHandler, about 30 seconds at the 30 ms tick. While not playing it re-checks every
        // 100 ms without advancing, so paused time never counts.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isPlaying) {
                AppConstants.rewardProgressStart += 30;
                AppConstants.rewardProgressEnd += 30 ;
                if (AppConstants.rewardProgressEnd >= 30000) {
                    coinHandler.sendEmptyMessage(0);
                } else {
                    startRewardTimer();
                }
            } else {
                rewardTimerHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    /**
     * Animates the ring across the current window only while playing, and always schedules the
     * next tick 30 ms later.
     */
    private void startRewardTimer() {
        if (isPlaying){
            rewardProgress.setAnimationDuration(1);
            rewardProgress.setAnimation(AppConstants.rewardProgressStart, AppConstants.rewardProgressEnd );
        }
        rewardTimerHandler.sendEmptyMessageDelayed(0, 30);
    }

    /*****激励结束*****/

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Fixed properties attached to this screen's analytics events.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("$screen_name","视频详情");
        jsonObject.put("preseat1","首页");
        jsonObject.put("preseat2","直播");
        jsonObject.put("belongTo","首页模块");
        return jsonObject;
    }

    /**
     * Sends the user to the login flow; share, coupon, comment and doctor-follow paths call it
     * when no token is stored.
     */
    @Override
    public void toLogin() {
        LoginNewHelper.Companion.toLogin(getContext());
    }

    /**
     * The player handles the back press first, for example to leave fullscreen. Only when it
     * declines does the page close through finish and its flag handling.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }

        exitPage();
    }

}
