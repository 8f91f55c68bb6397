/*
 * Drives the older home tab: one HTTP request fetches the home payload, and handleHomeData spreads
 * it over a pull-to-refresh list. The list's header holds the banner, tool strip, classroom entry
 * and a two-slot activity block, its rows are gout articles, and its footer holds live/video
 * cards, hot circles, recommended doctors and a selected-posts list. createView binds the layout,
 * and lazyLoad then calls initViews before the first loadHomeData, unread-count fetch and popup
 * check, so the widget fields exist before any callback uses them. Later refreshes come from
 * pull-down, from EventBus events relayed through the handler, and from returning from the sign
 * page. Scrolling fades the top bar from transparent to opaque, and flags in shared preferences
 * decide whether MainActivity starts, stops or unbinds its step-count and dynamic blood sugar
 * services.
 */
package com.velnovel.fengyouhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.event.InterestTopicEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.event.StepUserRegisterEvent;
import com.velnovel.fengyouhui.activity.event.UnreadCountEvent;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarDetectingActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarFirstDetectActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.RecordBloodSugarHomeAct;
import com.velnovel.fengyouhui.activity.circle.AddCircleActivity;
import com.velnovel.fengyouhui.activity.circle.CircleDetailActivity;
import com.velnovel.fengyouhui.activity.circle.DynamicDetailActivity;
import com.velnovel.fengyouhui.activity.classroom.ArticleInfoAct;
import com.velnovel.fengyouhui.activity.classroom.ClassroomTodayActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.home.CheckPurineActivity;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.home.QueryAC;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.live.LiveIndexActivity;
import com.velnovel.fengyouhui.activity.live.LiveReserveDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveVideoAct;
import com.velnovel.fengyouhui.activity.live.PlayVideoAct;
import com.velnovel.fengyouhui.activity.login.ChooseTopicInterestedActivity;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.activity.message.MessageActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.views.dialog.AppUpdateDialog;
import com.velnovel.fengyouhui.helper.BannerJumpHelper;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.FYHTool;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.VerifyCodeResultBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.homebean.ActivityInfoBean;
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean;
import com.velnovel.fengyouhui.bean.homebean.BannerBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.bean.homebean.OldHomeBean;
import com.velnovel.fengyouhui.bean.message.UnreadMessageBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.transform.CircleCropTransformation;
import com.velnovel.fengyouhui.transform.RoundedCornersTransformation;
import com.velnovel.fengyouhui.fragment.shopmall.GlideImageLoader;
import com.velnovel.fengyouhui.stepcount.step.db.StepCountManager;
import com.velnovel.fengyouhui.stepcount.step.service.StepService;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.AppInstallUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.FormatUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.NetworkStateUtils;
import com.velnovel.fengyouhui.utils.NetworkUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.Marquee.MarqueeTextView;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 首页的第一个fragment
 */
public class OldHomeFragment extends BaseLazyFragment implements View.OnClickListener,
        OnBannerListener {
    private Unbinder unbinder;

    //微信首页变色相关(顶部)
    @BindView(R.id.head_home_layout)
    LinearLayout headHomeLayout;
    @BindView(R.id.message)        //消息中心
    ImageView message;
    @BindView(R.id.query)        //搜索
    TextView query;
    @BindView(R.id.scan)        //扫一扫
    ImageView scan;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.topicList)
    XListView topicList;//自定义滑动展开的

    /**
     * Passed to every DialogCallback in this class, and dismissed right after each request is
     * queued if it is showing; it is never dismissed from the response.
     */
    public ProDialoging loadingDialog;

    /**
     * Taken from the inflated root view in createView; requests, preference reads and intents all
     * use it, so none of them may run before createView.
     */
    private Context context;
    /**
     * Built at the end of initViews, which is why the unread-count paths check it for null before
     * setting a number.
     */
    private Badge messageBadge;
    private boolean firstLoad = true;

    /**
     * Set to true by the first renderDoctors call that adds rows; later refreshes leave
     * doctorLayout as first drawn instead of appending the same doctors again.
     */
    private boolean doctorsRendered = false;//是否已经展示了医生，避免重复展示

    /**
     * Shared by the coupon and activity popups; each show replaces the field, so a close handler
     * dismisses whichever popup was created last.
     */
    private PopupWindow popupWindow;//弹窗
    /**
     * Read from preferences in checkPopupWindow and reused by the activity popup's click reports,
     * so it holds the value from the latest popup check.
     */
    private String deviceFlag;

    /*****************微工开始************************/
    private List<BannerBean> bannerList;
    /**
     * Replaced on every handleHomeData call; the circle cells in onClick read indexes 0 to 2 of
     * whatever list is current at click time.
     */
    private List<OldHomeBean.CircleListBean> circleList;
    /**
     * Backing list for DynamicAdapter; onActivityResult and toggleLike change entries in place by
     * position and then call notifyDataSetChanged.
     */
    private List<OldHomeBean.RecommendListBean> recommendList;
    private List<OldHomeBean.RecommendDoctorListBean> recommendDoctors;
    /**
     * Rebuilt by setupBanner from bannerList; refresh paths clear it before reloading.
     */
    private List<String> bannerUrls = new ArrayList<>();

    private ActivityInfoBean activityInfo;
    private String stepUrl;
    private AppVersionUpdateBean appVersionUpdate;
    private String token;
    private boolean signedToday;
    private List<OldHomeBean.ActivityListBean> activityList;
    private List<BannerBean> activityEntranceList;
    /**
     * Assigned only when activity_list has two or more entries; the activity block that shows them
     * is hidden otherwise, so its click cases read these after that branch has run.
     */
    private OldHomeBean.ActivityListBean leftActivity, rightActivity;

    /**
     * The same list instance goes to GoutArticleAdapter once, and refreshes clear and refill it in
     * place, so notifyDataSetChanged is enough to redraw the rows.
     */
    private List<OldHomeBean.GoutArticlesBean> goutArticles = new ArrayList<>();//痛风专栏合集

    private ExtraListView dynamicList;
    private HorizontalScrollView horizontalScroll;
    private LinearLayout doctorLayout;
    private Banner banner;
    private LinearLayout hotCircleLayout;
    private LinearLayout toolLayout;//小工具条
    private LinearLayout liveLayout, liveTagLayout;//直播模块
    private View liveDivider;

    private LinearLayout classroomTodayLayout;// 今日课堂
    private View classroomDivider;

    private GoutArticleAdapter goutAdapter;// 文章适配器
    private DynamicAdapter dynamicAdapter;//动态适配器
    private ImageView activityEntranceImage;//活动入口

    //是否注册活动信息
    private LinearLayout activityLeftLayout, activityRightLayout, activityBlockLayout;
    private MarqueeTextView activityLeftText, activityRightText;
    private ImageView activityLeftImage, activityRightImage;

    //热门圈子组合
    private LinearLayout hotCircleContentLayout, medicalLayout, selectDynamicLayout;
    private RelativeLayout circleLayoutLeft, circleLayoutMiddle, circleLayoutRight;
    private ImageView circleImageLeft, circleImageMiddle, circleImageRight;
    private TextView circleTitleLeft, circleMemberLeft, circleDynamicLeft, circleTitleMiddle, circleMemberMiddle, circleDynamicMiddle,
            circleTitleRight, circleMemberRight, circleDynamicRight;

    /**
     * Twice the top bar's height, recomputed on each scroll event; it is the scroll distance at
     * which the bar becomes fully opaque.
     */
    private int scrollThreshold;
    /**
     * Index of the first visible row from the latest onScroll, used by computeScrollOffset to know
     * how many rows lie above.
     */
    private int firstVisibleItem;//ListView第一个可见条目
    /**
     * Holds ChildMetrics values keyed by list position, as last measured when that row was the
     * first visible one; the raw type means every read needs a cast.
     */
    private SparseArray childMetrics = new SparseArray(0);

    public OldHomeFragment() {
        // Required empty public constructor
    }

    /**
     * 加载网络数据
     */
    private Handler handler = new Handler() {
        // Any message triggers the same work, because handleMessage never reads msg.what: 0 from
        // the interest-topic event and 22 or 28 from the login event all reload the unread count
        // and the home data. The EventBus subscribers run on a background thread and post here so
        // the reload runs on this handler's looper.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateUnreadCount();
            // Emptied before reloading so setupBanner starts from no URLs.
            bannerUrls.clear();
            loadHomeData();
        }
    };

    /**
     * 自定义段落距离类
     */
    private class ChildMetrics {
        /**
         * Height and top offset of one list row, both in pixels, as seen when that row was first
         * visible; rows never recorded count as zero.
         */
        int height = 0;
        int top = 0;
    }

    /**
     * 计算滑动距离
     * @return 滑动的距离
     */
    private int computeScrollOffset() {
        // Estimates how far the list has scrolled by adding the stored heights of all rows above
        // the first visible one, then subtracting that row's top. For example, with rows 0 and 1
        // stored as 300 and 200 px and row 2 first visible at top -50, the result is 500 - (-50) =
        // 550. At the very top, row 0 has top 0, so the result is 0.
        int returnValue = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            ChildMetrics tempMetrics = (ChildMetrics) childMetrics.get(i);
            if (tempMetrics != null)
                returnValue += tempMetrics.height;
        }

        ChildMetrics tempMetrics = (ChildMetrics) childMetrics.get(firstVisibleItem);
        if (null == tempMetrics)
            tempMetrics = new ChildMetrics();
        // A row scrolled partly off screen has a negative top, so subtracting it adds the hidden
        // part to the offset.
        returnValue -= tempMetrics.top;

        return returnValue;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The banner passes the real position, an index into bannerList; it also goes into the
        // source label.
        BannerBean bannerBean = bannerList.get(position);
        // The source label gets the slide index appended, so taps on different slides are reported
        // separately; for example, the third slide's label ends in 2.
        BannerJumpHelper helper = new BannerJumpHelper();
        helper.jump(getActivity(), bannerBean, "首页banner" + position);
    }

    /**
     * Also receives the event that updateUnreadCount posts itself, so the badge and other
     * subscribers get the same total; negative counts are shown as 0, which hides the number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(UnreadCountEvent bean) {
        int totalUnread = bean.getCount();
        if (messageBadge != null) {
            messageBadge.setBadgeNumber(totalUnread > 0 ? totalUnread : 0);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_old, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        return rootView;
    }

    /**
     * Runs initViews first because the three loads that follow finish in callbacks that write into
     * the views it creates.
     */
    @Override
    protected void lazyLoad() {
        initViews();
        updateUnreadCount();
        loadHomeData();
        checkPopupWindow();
    }

    /**
     * 提示登录
     */
    public void promptLogin() {
        // Shows the not-logged-in toast, then opens the login screen for result 2600 after a
        // one-second delay so the toast can be read first.
        ToastUtils.show(context, getString(R.string.unlogin));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, 2600);
            }
        }, 1000);
    }

    /**
     * Handles three results: request 123 (the sign page from handleToolClick) reloads the home
     * data; request 5099 with result 6000 copies like and comment counts back into one post;
     * request 3333 (first visit from openDynamicBloodSugar) opens the first-detect screen with
     * status 0 when data came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            loadHomeData();
        }
        switch (resultCode) {
            case 6000:
                if (data != null && requestCode == 5099) {
                    Bundle b = data.getExtras(); //data为B中回传的Intent
                    // The extras keys, including the "postion" spelling, must match what the
                    // detail screen puts in; a missing key falls back to 0 or false.
                    int position = b.getInt("postion", 0);
                    int plNum = b.getInt("plNum", 0);
                    int zanNum = b.getInt("zanNum", 0);
                    boolean whetherAttention = b.getBoolean("whetherAttention", false);
                    boolean isDelete = b.getBoolean("isDelete", false);
                    boolean zanFalg = b.getBoolean("zanFalg", false);
                    // Counts are written onto the entry before a possible removal, so a deleted
                    // post drops out of the list and a kept one shows the updated numbers after
                    // the refresh below.
                    OldHomeBean.RecommendListBean recommendListBean = recommendList.get(position);
                    recommendListBean.setZan(zanFalg);
                    recommendListBean.setComment_num(plNum);
                    recommendListBean.setZan_num(zanNum);
                    if (isDelete) {
                        recommendList.remove(position);
                    }
                    dynamicAdapter.notifyDataSetChanged();
                }
                break;
        }

        //动态血糖跳转
        if (requestCode == 3333 && data != null) {
            startActivity(new Intent(context, DynamicBloodSugarFirstDetectActivity.class).putExtra("status", 0));
        }
    }

    /**
     * Delivered on a background thread, so it only posts to the handler; the isAdded check skips
     * the reload once the fragment has left its activity.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onChoiceInterestTopicEvent(InterestTopicEvent event) {
        if (isAdded()) {
            handler.sendEmptyMessage(0);//刷新数据
        }
    }

    /**
     * One listener serves the top bar, the header's activity and classroom views, and the footer's
     * circle, live and section links; views are told apart by id, and an id not listed does
     * nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //搜索
            case R.id.query:
                startActivity(new Intent(getActivity(), QueryAC.class));
                break;
            //消息中心
            case R.id.message:
                if (NetworkUtils.isConnected(getActivity())) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;

            case R.id.ll_live_or_video_tag://更多直播或视频
                startActivity(new Intent(getContext(), LiveIndexActivity.class));
                break;

            case R.id.ll_activity_left: //第一个公共活动
                // Pushes the current step count to the server through the bound step service, if
                // one is bound, before opening the activity page.
                MainActivity activity = ((MainActivity) getActivity());
                StepService.LocalBinder localBinder = activity.getStepBinder();
                if (localBinder != null) {
                    activity.syncSteps(localBinder);
                }

                // 活动跳转,未登录时无token=
                token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
                // The token is read again at click time so a login or logout since the last load
                // is picked up; when logged out it is empty and the URL ends in "?token=".
                if (NetworkUtils.isConnected(getActivity())) {
                    // Only the string "1" turns sharing on; any other value, including null,
                    // leaves it off.
                    boolean isShare = "1".equals(leftActivity.getIs_share());
                    startActivity(new Intent(getActivity(), MovementActivity.class)
                            .putExtra("url", leftActivity.getUrl() + "?token=" + token)
                            .putExtra("urlFlag", true)
                            .putExtra("isShare", isShare)
                            .putExtra("from", "首页活动左按钮"));
                }
                break;
            case R.id.ll_activity_right: //第2个公共活动
                MainActivity activityR = ((MainActivity) getActivity());
                StepService.LocalBinder localBinderR = activityR.getStepBinder();
                if (localBinderR != null) {
                    activityR.syncSteps(localBinderR);
                }
                // 活动跳转
                token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
                if (NetworkUtils.isConnected(getActivity())) {
                    boolean isShowShare = "1".equals(rightActivity.getIs_share());
                    startActivity(new Intent(getActivity(), MovementActivity.class)
                            .putExtra("url", rightActivity.getUrl() + "?token=" + token)
                            .putExtra("urlFlag", true)
                            .putExtra("isShare", isShowShare)
                            .putExtra("from", "首页活动右按钮"));
                }
                break;
            // 痛风课堂--Today
            case R.id.classroom_today:
                startActivity(new Intent(getActivity(), ClassroomTodayActivity.class));
                break;
            //扫一扫
            case R.id.scan:
                if (NetworkUtils.isConnected(getActivity())) {
                    startActivity(new Intent(getActivity(), ScanQRCodeActivity.class));
                }
                break;
            //去添加圈子
            case R.id.hot_circle://热门圈子
                startActivity(new Intent(context, AddCircleActivity.class));
                break;
            // The circle cells read fixed indexes 0, 1 and 2; renderCircles hides the cells beyond
            // the list size, so a hidden cell gets no taps.
            case R.id.circle_layout_left:
                startActivity(new Intent(getActivity(), CircleDetailActivity.class).
                        putExtra("circle_id", "" + circleList.get(0).getCircle_id()));
                break;
            case R.id.circle_layout_middle:
                startActivity(new Intent(getActivity(), CircleDetailActivity.class).
                        putExtra("circle_id", "" + circleList.get(1).getCircle_id()));
                break;
            case R.id.circle_layout_right:
                startActivity(new Intent(getActivity(), CircleDetailActivity.class).
                        putExtra("circle_id", "" + circleList.get(2).getCircle_id()));
                break;
            // switchTab takes a tab index: this case uses 2, the doctor case uses 1, and
            // handleToolClick also uses 1 and 3.
            case R.id.select_dynamic://精选动态
                ((MainActivity) getActivity()).switchTab(2);
                break;
            case R.id.medical_recommendation://医生推荐
                ((MainActivity) getActivity()).switchTab(1);
                break;
        }
    }


    /**
     * Registers with EventBus here and unregisters in onDestroy, so events keep arriving while the
     * view is torn down; the subscribers guard with isAdded or a null badge check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unbinds the ButterKnife fields; the header and footer views found in initViews are plain
     * fields and are not cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Unregisters before super.onDestroy so no event reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent event) {
        if (isAdded()) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                if (!event.isLogin() && activity.isStepServiceBound()) {
                    activity.setStepServiceBound(false);
                    activity.unbindService(activity.getStepServiceConnection());
                }
            }
            handler.sendEmptyMessage(event.isLogin() ? 22 : 28);
        }
    }

    /**
     * Pairs with onPageStart in onResume, so the analytics page time covers only the resumed
     * period.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页");
    }

    /**
     * Fetches the unread count each time the fragment becomes visible, before calling super; the
     * fetch is skipped when no token is stored.
     */
    @Override
    public void onStart() {
        updateUnreadCount();
        super.onStart();
    }

    /**
     * Status 1 asks MainActivity to register the user for step counting; other statuses are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepUserRegisterEvent(StepUserRegisterEvent event) {
        int status = event.getStatus();
        if (status == 1){
            ((MainActivity) getActivity()).registerStepUser();
        }
    }

    /*********************************initialization******************************************************/

    //初始化各个模块
    private void initViews() {
        // Wires the top bar, sets up pull-to-refresh and the scroll fade, then inflates one header
        // and one footer and keeps references to all their child views for later rendering. It
        // must run once before handleHomeData, which writes into every one of these fields.
        scan.setOnClickListener(this);
        query.setOnClickListener(this);
        message.setOnClickListener(this);
        //处理topicList
        topicList.setPullRefreshEnable(true);
        topicList.setPullLoadEnable(false);
        //监听下拉刷新
        topicList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                bannerUrls.clear();
                loadHomeData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Fades the top bar and status bar with scroll distance: fully transparent at the top,
        // linear between 0 and scrollThreshold, opaque beyond it. At the two ends it also swaps
        // the search box background and hint colour.
        topicList.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputed on each event because the bar's height is 0 until it has been laid
                // out.
                scrollThreshold = headHomeLayout.getHeight() * 2;
                OldHomeFragment.this.firstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    // Records the first visible row's current height and top under its position;
                    // append replaces any earlier value for that key, so computeScrollOffset
                    // always sees the latest measurement.
                    ChildMetrics childMetrics = (ChildMetrics) OldHomeFragment.this.childMetrics.get(firstVisibleItem);
                    if (null == childMetrics)
                        childMetrics = new ChildMetrics();
                    childMetrics.height = firstView.getHeight();
                    childMetrics.top = firstView.getTop();
                    OldHomeFragment.this.childMetrics.append(firstVisibleItem, childMetrics);
                    int scrollValue = computeScrollOffset();

                    // Between the two ends the search box styling is left alone, keeping whichever
                    // style the last end case set.
                    if (scrollValue <= 0) {
                        //头部
                        headHomeLayout.getBackground().setAlpha(0);
                        statusBar.getBackground().setAlpha(0);
                        query.setBackgroundResource(R.drawable.scan_home_shape);
                        query.setHintTextColor(Color.parseColor("#909090"));
                    } else if (scrollValue > 0 && scrollValue <= scrollThreshold) {
                        // For example, with a 120 px bar the threshold is 240, and a scroll of 60
                        // gives 60 / 240 * 255 = 63.75, cast down to alpha 63.
                        float alpha = ((float) scrollValue / scrollThreshold) * 255;
                        headHomeLayout.getBackground().setAlpha((int) alpha);
                        statusBar.getBackground().setAlpha((int) alpha);
                    } else {
                        headHomeLayout.getBackground().setAlpha(255);
                        statusBar.getBackground().setAlpha(255);
                        query.setBackgroundResource(R.drawable.scan_home_shape_transparent);
                        query.setHintTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

            @Override
            public void onXScrolling(View view) {

            }
        });
        // Gives the status bar its colour; from then on the scroll listener only changes the alpha
        // of this background.
        statusBar.setBackgroundColor(Color.parseColor("#3f54d4"));

        //添加头部布局
        View headView = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_head, null);
        // The header is inflated with no parent and then added as a list header, so the list's row
        // positions include header rows; the article click handler in handleHomeData has to allow
        // for them.
        banner = (Banner) headView.findViewById(R.id.banner);
        toolLayout = (LinearLayout) headView.findViewById(R.id.ll_tool); // 小工具

        // 今日课堂
        classroomTodayLayout = (LinearLayout) headView.findViewById(R.id.classroom_today);
        classroomDivider = headView.findViewById(R.id.view_classroom_today_divider);

        activityLeftLayout = (LinearLayout) headView.findViewById(R.id.ll_activity_left);
        activityLeftImage = (ImageView) headView.findViewById(R.id.iv_activity_left);
        activityLeftText = (MarqueeTextView) headView.findViewById(R.id.tv_activity_left);

        activityRightLayout = (LinearLayout) headView.findViewById(R.id.ll_activity_right);
        activityRightImage = (ImageView) headView.findViewById(R.id.iv_activity_right);
        activityRightText = (MarqueeTextView) headView.findViewById(R.id.tv_activity_right);

        activityBlockLayout = (LinearLayout) headView.findViewById(R.id.ll_activity_block);

        activityEntranceImage = (ImageView) headView.findViewById(R.id.iv_activity_entrance);

        activityLeftLayout.setOnClickListener(this);
        activityRightLayout.setOnClickListener(this);
        classroomTodayLayout.setOnClickListener(this);

        // The header and footer are added here, before handleHomeData first calls setAdapter on
        // the list.
        topicList.addHeaderView(headView);

        //添加尾部布局
        View TailView = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_tail, null);
        // The footer holds the live/video strip, the hot circles, the doctor strip and the
        // selected-posts list, each hidden or filled per response in handleHomeData.
        hotCircleContentLayout = (LinearLayout) TailView.findViewById(R.id.hot_circle_content);
        hotCircleLayout = (LinearLayout) TailView.findViewById(R.id.hot_circle);
        medicalLayout = (LinearLayout) TailView.findViewById(R.id.medical_recommendation);
        selectDynamicLayout = (LinearLayout) TailView.findViewById(R.id.select_dynamic);
        circleLayoutLeft = (RelativeLayout) TailView.findViewById(R.id.circle_layout_left);
        circleLayoutMiddle = (RelativeLayout) TailView.findViewById(R.id.circle_layout_middle);
        circleLayoutRight = (RelativeLayout) TailView.findViewById(R.id.circle_layout_right);

        //直播
        liveDivider = TailView.findViewById(R.id.view_live_or_video_divider);
        liveTagLayout = (LinearLayout) TailView.findViewById(R.id.ll_live_or_video_tag);
        liveLayout = (LinearLayout) TailView.findViewById(R.id.ll_live_or_video);

        circleLayoutLeft.setOnClickListener(this);
        circleLayoutMiddle.setOnClickListener(this);
        circleLayoutRight.setOnClickListener(this);
        hotCircleLayout.setOnClickListener(this);
        medicalLayout.setOnClickListener(this);
        selectDynamicLayout.setOnClickListener(this);
        liveTagLayout.setOnClickListener(this); // 直播

        //处理热门圈子
        //第一个item
        circleTitleLeft = (TextView) TailView.findViewById(R.id.circle_title_left);
        circleImageLeft = (ImageView) TailView.findViewById(R.id.circle_image_left);
        circleMemberLeft = (TextView) TailView.findViewById(R.id.circle_member_left);
        circleDynamicLeft = (TextView) TailView.findViewById(R.id.circle_dynamic_left);

        //第2个item
        circleTitleMiddle = (TextView) TailView.findViewById(R.id.circle_title_middle);
        circleImageMiddle = (ImageView) TailView.findViewById(R.id.circle_image_middle);
        circleMemberMiddle = (TextView) TailView.findViewById(R.id.circle_member_middle);
        circleDynamicMiddle = (TextView) TailView.findViewById(R.id.circle_dynamic_middle);

        //第3个item
        circleTitleRight = (TextView) TailView.findViewById(R.id.circle_title_right);
        circleImageRight = (ImageView) TailView.findViewById(R.id.circle_image_right);
        circleMemberRight = (TextView) TailView.findViewById(R.id.circle_member_right);
        circleDynamicRight = (TextView) TailView.findViewById(R.id.circle_dynamic_right);

        //精选动态
        dynamicList = (ExtraListView) TailView.findViewById(R.id.dynamicList);
        //医生信息列表滚动条
        horizontalScroll = (HorizontalScrollView) TailView.findViewById(R.id.horizaotalscrollview);
        doctorLayout = (LinearLayout) TailView.findViewById(R.id.linearlayout);

        // The footer is a single list footer, so its contents scroll after the last article row.
        topicList.addFooterView(TailView);

        // Pins a count badge to the top-right of the message icon, with white text on a red-orange
        // circle; setBadgeNumber(0) hides it.
        messageBadge = new QBadgeView(getActivity())
                .bindTarget(message)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(2, 2, true)
                .setBadgeTextSize(10, true)
                .setBadgeBackgroundColor(0xFFF74C31)
                .setBadgeTextColor(0xFFFFFFFF);
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        // Sent even when no token is stored (an empty string), so the home data loads for visitors
        // as well; flag is sent as "3".
        String token = (String) SpUtils.get(getActivity(), IntentKeys.TOKEN, "");
        // The request is tagged with the context, and the callback is the only place the response
        // is used: handleHomeData runs only when the status equals SUCCESS_STATUS.
        OkHttpUtils.post(ApiConstants.HOME_DATA_URL).params("token", token).params("flag", "3").tag(context)
                .execute(new DialogCallback<RootBean<OldHomeBean>>(context, loadingDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, RootBean<OldHomeBean> response, Request request, Response response1) {
                        // The pull-to-refresh spinner is stopped before the null check, so a
                        // failed or empty response still ends the refresh.
                        if (topicList != null) {resetListState(topicList);}
                        if (response == null){return;}
                        if (response != null && ApiConstants.SUCCESS_STATUS.equals(response.getResult_status())) {
                            handleHomeData(response);
                        }
                    }
                });
        // This runs right after the request is queued, not when the response arrives.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /*****************************Data handle**********************************************/

    /**
     * 更新消息未读数量
     */
    private void updateUnreadCount() {
        // Logged-out users have no messages to count, so no request is made and the badge keeps
        // its last value.
        String token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
        if (token.equals("")) {
            return;
        }
        OkHttpUtils.post(ApiConstants.UNREAD_COUNT_URL)
                .params("token", token)
                .tag(context)
                .execute(new DialogCallback<RootBean<UnreadMessageBean>>(context, loadingDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, RootBean<UnreadMessageBean> response, Request request, Response response1) {
                        // The total is the server's unread message count plus the larger of two
                        // stored push counters: one keyed by the stored openid and one global.
                        if (ApiConstants.SUCCESS_STATUS.equals(response.getResult_status())) {
                            //判断极光哪个推送数量大
                            String openid = (String) SpUtils.get(context, "openid", "");
                            int userPush = (int) SpUtils.get(context, "pushNumber" + openid, 0);
                            int pushNumber = (int) SpUtils.get(context, "pushNumber", 0);
                            // For example, with 3 unread messages on the server, a user counter of
                            // 2 and a global counter of 5, the total is 3 + 5 = 8.
                            int maxPush = userPush > pushNumber ? userPush : pushNumber;

                            int total = response.getResult_info().getUnread_message_count() + maxPush;
                            if (messageBadge != null) {
                                messageBadge.setBadgeNumber(total > 0 ? total : 0);
                            }

                            // Broadcast so other screens can show the same total; this fragment's
                            // own OnMessageEvent also receives it and sets the badge again. The
                            // total is also stored under "totalNumber".
                            EventBus.getDefault().post(new UnreadCountEvent(total));
                            SpUtils.put(context, "totalNumber", total);
                        }
                    }
                });
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 处理首页数据
     * @param result 整合数据
     */
    private void handleHomeData(RootBean<OldHomeBean> result) {
        // Redraws every home block from one payload, in order: sign state and step URL, tools,
        // lives, then the lists, activity block, banner, articles, circles, posts and doctors, and
        // finally the article and post click listeners and the blood sugar service toggle. Blocks
        // with an empty list are hidden, except the banner, which keeps its earlier slides.
        OldHomeBean resultData = result.getResult_info();

        //签到状态
        signedToday = resultData.isSign();
        // The step URL is also stored under "stepUrl" in preferences, next to the sign state kept
        // in signedToday.
        stepUrl = resultData.getStep_url();
        SpUtils.put(context, "stepUrl", stepUrl);


        //小工具
        renderTools(resultData.tools);
        //直播模块
        renderLives(resultData.getLive_list());

        //Banner数据
        bannerList = resultData.getBanner_list();

        //推荐医生
        recommendDoctors = resultData.getRecommend_doctor_list();

        // 接收痛风专栏list
        goutArticles.clear();
        // A null article list leaves goutArticles empty, which hides the classroom entry below.
        if (resultData.getGout_articles() != null) {
            goutArticles.addAll(resultData.getGout_articles());
        }
        // The classroom header entry and its divider are shown only when at least one article
        // arrived.
        if (goutArticles != null && goutArticles.size() > 0) {
            classroomTodayLayout.setVisibility(View.VISIBLE);// 显示
            classroomDivider.setVisibility(View.VISIBLE);
        } else {
            classroomTodayLayout.setVisibility(View.GONE); // 隐藏
            classroomDivider.setVisibility(View.GONE);
        }

        circleList = resultData.getCircleList();
        recommendList = resultData.getRecommendList();


        //活动
        activityList = resultData.getActivity_list();
        //首页活动入口
        activityEntranceList = resultData.getActivity_entrance();
        // Only the first activity-entrance entry is shown and opened; any further entries are
        // ignored.
        if (activityEntranceList != null && activityEntranceList.size() > 0) {
            activityEntranceImage.setVisibility(View.VISIBLE);//显示
            Glide.with(context)
                    .load(activityEntranceList.get(0).getImg())
                    .centerCrop()
                    .placeholder(new ColorDrawable(Color.parseColor("#f5f5f5")))
                    .transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.slide_in_left))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(activityEntranceImage);

            //点击事件
            activityEntranceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the field at tap time, so after a refresh it opens the
                    // newest entrance, not the one from when the listener was set.
                    BannerBean bannerBean = activityEntranceList.get(0);
                    BannerJumpHelper helper = new BannerJumpHelper();
                    helper.jump(getActivity(), bannerBean, "首页活动");
                }
            });
        } else {
            activityEntranceImage.setVisibility(View.GONE);
        }

        // Any non-empty activity list turns step counting on, if the service flag in preferences
        // allows it, even when there is only one activity and the block below stays hidden.
        if (activityList != null && activityList.size() > 0) {
            //注册计步
            boolean mServiceFlag = (boolean) SpUtils.get(getActivity(), IntentKeys.SERVICE_ENABLED_FLAG, false);
            // The same SERVICE_ENABLED_FLAG key also decides, further down, whether the dynamic
            // blood sugar service is started.
            if (mServiceFlag == true) {
                ((MainActivity) getActivity()).startStepCountService();
                //向后台注册计步
                ((MainActivity) getActivity()).registerStepUser();
            }

            // The block has exactly two slots, so it needs at least two activities; any beyond the
            // second are not shown.
            if (activityList.size() > 1) {
                activityBlockLayout.setVisibility(View.VISIBLE);

                leftActivity = activityList.get(0);

                Glide.with(getContext()).load(leftActivity.getImg()).transform(new RoundedCornersTransformation(getContext(), 3)).transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.slide_in_left)).diskCacheStrategy(DiskCacheStrategy.ALL).into(activityLeftImage);
                // A slot with no message keeps its text view INVISIBLE rather than GONE, so both
                // slots keep the same layout height.
                activityLeftText.setVisibility(TextUtils.isEmpty(leftActivity.getMsg()) ? View.INVISIBLE : View.VISIBLE);
                activityLeftText.setText(leftActivity.getMsg());

                rightActivity = activityList.get(1);
                Glide.with(getContext()).load(rightActivity.getImg()).transform(new RoundedCornersTransformation(getContext(), 3)).transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.slide_in_left)).diskCacheStrategy(DiskCacheStrategy.ALL).into(activityRightImage);
                activityRightText.setVisibility(TextUtils.isEmpty(rightActivity.getMsg()) ? View.INVISIBLE : View.VISIBLE);
                activityRightText.setText(rightActivity.getMsg());
            } else {
                activityBlockLayout.setVisibility(View.GONE);
            }
        } else {
            // With no activities, step counting is wound down: the service is stopped if its
            // toggle flag is set, and unbound if MainActivity reports it bound.
            activityBlockLayout.setVisibility(View.GONE);
            boolean stepCounter = (boolean) SpUtils.get(context, "stepServiceToggleFlag", false);
            if (stepCounter) {
                ((MainActivity) getActivity()).stopStepCountService();
            }
            // The bound flag is cleared before unbindService so a later pass through here or
            // onLoginEvent does not unbind again.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.isStepServiceBound()) {
                mainActivity.setStepServiceBound(false);
                mainActivity.unbindService(mainActivity.getStepServiceConnection());
            }
        }

        //轮播图
        if (bannerList != null && bannerList.size() > 0) {
            // With an empty banner list this is skipped and the banner keeps the slides it already
            // had.
            setupBanner(bannerList);
        }

        // 加载痛风专栏热门、原创、营养
        if (goutAdapter == null) {
            // The adapter is created once over goutArticles; later refreshes only notify it,
            // because the list object itself is reused.
            goutAdapter = new GoutArticleAdapter(getActivity(), R.layout.item_f_y_room_recommend, goutArticles);
            topicList.setAdapter(goutAdapter);
        } else {
            goutAdapter.notifyDataSetChanged();
        }


        // Circle cells are filled only when circles arrived; otherwise the whole circle section
        // and its title are hidden.
        if (circleList != null && circleList.size() > 0) {
            renderCircles(circleList);
            hotCircleContentLayout.setVisibility(View.VISIBLE);
            hotCircleLayout.setVisibility(View.VISIBLE);
        } else {
            hotCircleContentLayout.setVisibility(View.GONE);
            hotCircleLayout.setVisibility(View.GONE);
        }


        //精选动态
        if (recommendList != null && recommendList.size() > 0) {
            // A new adapter is built on each refresh that has posts, bound to the current
            // recommendList.
            dynamicAdapter = new DynamicAdapter(getActivity(), R.layout.item_home_dynamic, recommendList);
            dynamicList.setAdapter(dynamicAdapter);
        }

        // renderDoctors also checks doctorsRendered, so only the first non-empty doctor list is
        // drawn.
        if (recommendDoctors != null && recommendDoctors.size() > 0) {
            renderDoctors(recommendDoctors);
        }

        //精选动态事件处理
        dynamicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Reads recommendList at tap time, so the index refers to the list current when the
            // post is tapped.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("article_id", "" + recommendList.get(position).getArticle_id());
                startActivity(intent);
            }
        });

        // 痛风课堂条目点击
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Positions count the list's header rows as well, and getItem on the list's own
            // adapter resolves a position across them.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 2 and 3 open an article; taps on any other position do nothing.
                if (position > 1 && position < 4) {
                    int positionTitle = position;
                    // The cast assumes the item at these positions is an article row, not a header
                    // or footer.
                    OldHomeBean.GoutArticlesBean articlesBean = (OldHomeBean.GoutArticlesBean) parent.getAdapter().getItem(positionTitle);
                    Intent intent = new Intent(getActivity(), ArticleInfoAct.class);
                    intent.putExtra("article_id", articlesBean.getArticle_id() + "");
                    intent.putExtra("url", articlesBean.getUrl() + "");
                    startActivity(intent);
                    return;
                }
            }
        });

        //动态血糖处理
        boolean dynamicFlag = (boolean) SpUtils.get(getActivity(), IntentKeys.SERVICE_ENABLED_FLAG, false);
        // The dynamic blood sugar service uses the same enable flag as step counting: when it is
        // on, the service is started and the user registered; when it is off, the service is
        // stopped if its toggle flag is set and unbound if bound.
        if (dynamicFlag == true) {
            ((MainActivity) getActivity()).startDynamicBloodSugarService();
            ((MainActivity) getActivity()).registerDynamicBloodSugarUser();
        } else {
            // The bound flag is cleared before unbinding, as on the step service path above.
            boolean dynamicCounter = (boolean) SpUtils.get(context, "dynamicBloodSugarServiceToggleFlag", false);
            if (dynamicCounter) {
                ((MainActivity) getActivity()).stopDynamicBloodSugarService();
            }
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.isDynamicBloodSugarServiceBound()) {
                mainActivity.setDynamicBloodSugarServiceBound(false);
                mainActivity.unbindService(mainActivity.getDynamicBloodSugarServiceConnection());
            }
        }
    }

    /**
     * 设置首页banner
     * @param bannerList 封装好的banner数据
     */
    private void setupBanner(List<BannerBean> bannerList) {
        // Collects the image URL of each banner in order, so slide index i matches
        // bannerList.get(i) in OnBannerClick.
        bannerUrls.clear();
        for (BannerBean banner : bannerList) {
            bannerUrls.add(banner.getImg());
        }

        // The banner is started only with at least one image; the click listener is set either
        // way.
        if (bannerUrls.size() > 0) {
            banner.setAdapter(new GlideImageLoader(bannerUrls)).start();
        }

        banner.setOnBannerListener(this);
    }


    /**
     * 检查复合型弹窗，返回bean为一个时，内容为该项内容；返回bean为list集合时，内容为多个优惠券
     */
    private void checkPopupWindow() {
        // Asks the server which single popup to show, sending the token, a stored device flag, the
        // app version code and fixed flag and client type values; the response names the popup
        // kind and carries its content.
        String token = (String) SpUtils.get(getActivity(), IntentKeys.TOKEN, "");
        deviceFlag = (String) SpUtils.get(context, "device_flag", "");
        // The response is parsed by hand because its content is an object for some popup kinds and
        // an array for coupons; a malformed body throws JSONException, which is only printed.
        OkHttpUtils.post(ApiConstants.POPUP_URL)
                .params("token", token)
                .params("device_flag", deviceFlag)
                .params("flag", "1")
                .params("version_code", AppInstallUtils.getVersionCode(getActivity()))
                .params("client_type", "1")
                .tag(context)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String response, Request request, @Nullable Response response1) {
                        try {


                            if (response == null) {
                                return;
                            }
                            JSONObject result = new JSONObject(response);
                            // A non-success status, or a popup_window_name other than the four
                            // below, shows nothing.
                            if (ApiConstants.SUCCESS_STATUS.equals(result.getString("result_status"))) {

                                JSONObject jsonObject = result.getJSONObject("result_info");

                                //区分bean类型
                                if ("activity".equals(jsonObject.getString("popup_window_name"))) {
                                    //活动弹窗
                                    String activityJson = jsonObject.getString("popup_window_content");
                                    activityInfo = JsonUtils.fromJson(activityJson, ActivityInfoBean.class);
                                    showActivityPopup(activityInfo);
                                } else if ("coupon".equals(jsonObject.getString("popup_window_name"))) {
                                    //优惠券信息
                                    JSONArray couponJson = jsonObject.getJSONArray("popup_window_content");
                                    // Each array element is read as a string and mapped to a
                                    // coupon; an empty array returns before any popup is built.
                                    List<CouponListBean> couponListBeans = new ArrayList<CouponListBean>();
                                    for (int i = 0; i < couponJson.length(); i++) {
                                        CouponListBean couponListBean = JsonUtils.fromJson(couponJson.getString(i), CouponListBean.class);
                                        couponListBeans.add(couponListBean);
                                    }
                                    if (couponListBeans == null || couponListBeans.size() <= 0) {
                                        return;
                                    }
                                    showCoupons(couponListBeans);
                                } else if ("interest_topic".equals(jsonObject.getString("popup_window_name"))) {
                                    //兴趣选择
                                    Bundle bundle = new Bundle();
                                    // flag 0 is passed in the extras to the topic selection
                                    // screen.
                                    bundle.putInt("flag", 0);
                                    Intent intent = new Intent(context, ChooseTopicInterestedActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if ("version".equals((jsonObject.getString("popup_window_name")))) {//版本更新
                                    String app_version = jsonObject.getString("popup_window_content");
                                    appVersionUpdate = JsonUtils.fromJson(app_version, AppVersionUpdateBean.class);
                                    AppUpdateDialog appUpdateDialog = new AppUpdateDialog(getActivity());
                                    boolean isflora;
                                    // The last argument is true for every update_type except
                                    // "choice", including a missing one.
                                    isflora = !"choice".equals(appVersionUpdate.getUpdate_type());
                                    appUpdateDialog.showUpdate(appVersionUpdate.getVersion_name(), appVersionUpdate.getVersion_desc(), appVersionUpdate.getVersion_path(), isflora);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // As in the other request methods, this runs right after queuing, not on the response.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 优惠券弹窗
     * @param list -> 优惠券的集合
     */
    private void showCoupons(List<CouponListBean> list) {
        // Adds up the integer offset_price of every coupon for the analytics event; for example,
        // prices "10" and "20" give 30.0, sent as the string "30.0". A price that is not an
        // integer string makes parseInt throw NumberFormatException.
        float totalPrice = 0;
        for (CouponListBean couponListBean : list) {
            int price = Integer.parseInt(couponListBean.getOffset_price());
            totalPrice += price;
        }

        // The summed amount is sent with the coupon analytics event before the popup is shown.
        Map<String, String> map = new HashMap<>();
        map.put("amount", "" + totalPrice);
        MobclickAgent.onEvent(context, "__receive_coupon", map);

        View currentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_show_coupon, null);
        // A full-screen, focusable popup with a translucent dark background; it is shown before
        // its list is filled, and the list appears once the adapter is set below.
        popupWindow = new PopupWindow(currentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        ColorDrawable colorDrawable = new ColorDrawable(0x90000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setFocusable(true);

        //绘制优惠券列表
        popupWindow.showAtLocation(currentView, Gravity.CENTER, 0, 0);
        currentView.findViewById(R.id.coupon_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // ExtraListView holds all coupons of this response through CouponAdapter.
        ExtraListView couponList = (ExtraListView) currentView.findViewById(R.id.coupon_list);

        CouponAdapter couponAdapter = new CouponAdapter(getActivity(), R.layout.item_mall_coupon, list);
        couponList.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
    }

    //活动弹窗
    private void showActivityPopup(final ActivityInfoBean activityInfo) {
        //展示活动
        View currentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_show_movement, null);
        // Same full-screen popup setup as the coupon popup, with a darker background; the image
        // comes from the activity's image URL.
        popupWindow = new PopupWindow(currentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        ColorDrawable colorDrawable = new ColorDrawable(0xaa000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(currentView, Gravity.CENTER, 0, 0);

        // Closing reports a close click with the activity id and device flag before dismissing.
        currentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportActivityClick(activityInfo.getId(), "activity_popup_close_click", deviceFlag);
                popupWindow.dismiss();
            }
        });

        ImageView activityContent = (ImageView) currentView.findViewById(R.id.iv_activitycontent);
        Glide.with(context).load(activityInfo.getActivity_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(activityContent);
        // Tapping the image reports a see click, then opens the activity page if the network is
        // available, or shows the network toast if not; the popup is dismissed either way.
        activityContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportActivityClick(activityInfo.getId(), "activity_popup_see_click", deviceFlag);
                // The activity bean itself is put in the intent, so MovementActivity gets the
                // whole object rather than a URL.
                if (NetworkStateUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, MovementActivity.class);
                    intent.putExtra("activitybean", activityInfo);
                    intent.putExtra("isShare", 1).putExtra("from", "首页活动弹窗");
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, context.getResources().getString(R.string.network));
                }
                popupWindow.dismiss();
            }
        });
    }

    //恢复ListView的状态
    private void resetListState(XListView list) {
        // Returns the list to idle after a load: the refresh header and load-more footer stop,
        // pull-to-refresh stays on, load-more stays off, and the shown refresh time is set to now.
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(true);
        list.stopRefresh();
        list.stopLoadMore();
        list.setRefreshTime(TimeUtils.getCurrentTime());
    }

    //小工具渲染
    private void renderTools(List<FYHTool> tools) {
        // Rebuilds the tool strip from scratch each load, so old tool views never pile up; an
        // empty or null list hides the strip.
        if (tools != null && !tools.isEmpty()) {
            toolLayout.setVisibility(View.VISIBLE);
            toolLayout.removeAllViews();

            // With exactly four tools, each one takes a quarter of the screen width, for example
            // 1080 / 4 = 270 px; any other count uses fixed 80 dp cells.
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < tools.size(); i++) {
                View currentView =LayoutInflater.from(getActivity()).inflate(R.layout.item_home_tool, toolLayout, false);
                TextView name = (TextView) currentView.findViewById(R.id.tv);
                final FYHTool tool = tools.get(i);
                name.setText(tool.name);
                ImageView icon = (ImageView) currentView.findViewById(R.id.iv);
                Glide.with(context)
                        .load(tool.img)
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.parseColor("#f5f5f5")))
                        .transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.slide_in_left))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(icon);

                LinearLayout.LayoutParams params;
                if (tools.size() == 4) {
                    params = new LinearLayout.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new LinearLayout.LayoutParams(DensityUtils.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);

                    // With fixed cells the first gets a start margin and the last an end margin;
                    // with a single tool both conditions hold and the later setMargins call wins,
                    // leaving only the end margin.
                    if (i == 0) {
                        params.setMargins(getActivity().getResources().getDimensionPixelSize(R.dimen.padding_six), 0, 0, 0);
                    }

                    if (i == tools.size() - 1) {
                        params.setMargins(0, 0, getActivity().getResources().getDimensionPixelSize(R.dimen.padding_six), 0);
                    }
                }
                currentView.setLayoutParams(params);
                toolLayout.addView(currentView);
                // Each listener captures its own tool, so a tap sends that tool's skip_page and
                // url to handleToolClick.
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 首页小工具点击处理
                        handleToolClick(tool);
                    }
                });
            }
        } else {
            toolLayout.setVisibility(View.GONE);
        }
    }

    //渲染首页预约直播
    private void renderLives(List<OldHomeBean.LiveListBean> live) {
        // Rebuilds the live/video strip each load; a null or empty list hides the strip, its title
        // row and its divider together.
        if (live != null && !live.isEmpty()) {
            liveDivider.setVisibility(View.VISIBLE);
            liveTagLayout.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
            // Old cards are removed before adding the new ones, so repeated loads do not duplicate
            // them.
            liveLayout.removeAllViews();
            for (int i = 0; i < live.size(); i++) {

                View currentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_home_live_or_video, liveLayout, false);

                //封面
                ImageView cover = (ImageView) currentView.findViewById(R.id.iv_img);

                // 直播状态
                ImageView statusIcon = (ImageView) currentView.findViewById(R.id.iv_status_tag);// 直播状态标签
                TextView status = (TextView) currentView.findViewById(R.id.tv_status);// 直播、视频标签

                // 观看人数
                TextView viewPerson = (TextView) currentView.findViewById(R.id.tv_view_count);

                TextView titleTv = (TextView) currentView.findViewById(R.id.tv_title);

                final OldHomeBean.LiveListBean liveBean = live.get(i);

                // 封面
                Glide.with(context)
                        .load(liveBean.getCover_img())
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.parseColor("#f5f5f5")))
                        .transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.slide_in_left))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(cover);

                // 如果是直播
                if (liveBean.getType() == 1) {
                    // Type 1 is a live stream; any other type is shown as a video with no status
                    // icon. For a live stream, status 1 hides the status icon and any other status
                    // shows the animated GIF.
                    status.setText("直播");

                    // 观看人数
                    viewPerson.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_view_live_person), null, null, null);


                    if (liveBean.getStatus() == 1) {//如果是预约中
                        statusIcon.setVisibility(View.GONE);
                    } else {
                        Glide.with(context).asGif().load(R.drawable.icon_live_ing_tag).into(statusIcon);
                        statusIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    statusIcon.setVisibility(View.GONE);// 视频没有状态标签
                    status.setText("视频");

                    // 观看人数
                    viewPerson.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_view_video_person), null, null, null);
                }
                // The view count is formatted by FormatUtils.formatCount before display.
                viewPerson.setText(FormatUtils.formatCount(liveBean.getNum()));
                titleTv.setText(liveBean.getTitle());

                // Every card after the first gets a start margin so the cards are spaced apart.
                if (i == 0) {
                    liveLayout.addView(currentView);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(getResources().getDimensionPixelSize(R.dimen.medical_details), 0, 0, 0);
                    currentView.setLayoutParams(params);

                    liveLayout.addView(currentView);
                }

                //点击跳转直播详情
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target screen uses the same type and status rules as the labels: a
                        // type 1 with status 1 opens the reservation page, another type 1 opens
                        // the live room, and any other type opens the video player; each gets the
                        // item id and flag 1.
                        if (liveBean.getType() == 1) {
                            if (liveBean.getStatus() == 1) {//如果当前是预约直播，跳转直播预约界面
                                startActivity(new Intent(getContext(), LiveReserveDetailActivity.class)
                                        .putExtra("liveId", liveBean.getItem_id())
                                        .putExtra("flag", 1));//标记为首页跳转的
                            } else {//直播间
                                startActivity(new Intent(getContext(), LiveVideoAct.class)
                                        .putExtra("live_id", liveBean.getItem_id())
                                        .putExtra("flag", 1));
                            }
                        } else {
                            startActivity(new Intent(getContext(), PlayVideoAct.class)
                                    .putExtra("video_id", liveBean.getItem_id())
                                    .putExtra("flag", 1));
                        }
                    }
                });
            }
        } else {
            liveDivider.setVisibility(View.GONE);
            liveTagLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.GONE);
        }
    }

    //热门圈子条目数据
    private void bindCircle(List<OldHomeBean.CircleListBean> circles, TextView title, TextView dynamic, TextView member,
            ImageView image, int position) {
        // Fills one circle cell from circles[position]: name, dynamic count and member count, each
        // after its string-resource prefix, plus an image with corners rounded by 3.
        title.setText("" + circles.get(position).getCircle_name());
        dynamic.setText(getResources().getString(R.string.article_dynamic) + circles.get(position).getArticle_num());
        member.setText(getResources().getString(R.string.article_member) + circles.get(position).getCircle_person_num());
        Glide.with(getActivity()).load(circles.get(position).getCircle_image())
                .transform(new RoundedCornersTransformation(getActivity(), 3))
                .into(image);
    }

    //热门圈子渲染，最多三个
    private void renderCircles(List<OldHomeBean.CircleListBean> circles) {
        // Binds one cell per circle, up to three, filling left, middle, then right; circles past
        // the third are not shown.
        if (circles.size() == 1) {
            bindCircle(circles, circleTitleLeft, circleDynamicLeft, circleMemberLeft, circleImageLeft, 0);
        } else if (circles.size() == 2) {
            bindCircle(circles, circleTitleLeft, circleDynamicLeft, circleMemberLeft, circleImageLeft, 0);
            bindCircle(circles, circleTitleMiddle, circleDynamicMiddle, circleMemberMiddle, circleImageMiddle, 1);
        } else if (circles.size() >= 3) {
            bindCircle(circles, circleTitleLeft, circleDynamicLeft, circleMemberLeft, circleImageLeft, 0);
            bindCircle(circles, circleTitleMiddle, circleDynamicMiddle, circleMemberMiddle, circleImageMiddle, 1);
            bindCircle(circles, circleTitleRight, circleDynamicRight, circleMemberRight, circleImageRight, 2);
        }
        // Visibility is set from the same size, so a response with fewer circles hides the cells
        // left over from an earlier, larger one.
        int size = circles.size();
        circleLayoutLeft.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        circleLayoutMiddle.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        circleLayoutRight.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
    }

    //推荐医生渲染，只展示一次
    private void renderDoctors(final List<OldHomeBean.RecommendDoctorListBean> doctors) {
        // Draws the doctor strip only the first time a non-empty list arrives; the flag stays set
        // for the fragment's lifetime, so later responses do not change the strip.
        if (doctors != null && doctors.size() > 0 && !doctorsRendered) {
            doctorsRendered = true;
            for (int i = 0; i < doctors.size(); i++) {
                View currentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_medical, null);
                TextView name = (TextView) currentView.findViewById(R.id.tv_name);
                TextView title = (TextView) currentView.findViewById(R.id.tv_title);
                TextView hospital = (TextView) currentView.findViewById(R.id.tv_hospital);
                ImageView head = (ImageView) currentView.findViewById(R.id.civ_head);
                OldHomeBean.RecommendDoctorListBean doctor = doctors.get(i);
                Glide.with(getActivity()).load(doctor.getDoctor_headimgurl()).dontAnimate()
                        .placeholder(R.drawable.default_doctor_head)
                        .error(R.drawable.default_doctor_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCropTransformation(getContext()))
                        .into(head);
                name.setText("" + doctor.getDoctor_name());
                title.setText("" + doctor.getDoctor_positional());
                hospital.setText("" + doctor.getDoctor_hospital());
                // The doctor id is stored as a string tag, and the click handler reads it back to
                // find the doctor.
                currentView.setTag("" + doctors.get(i).getDoctor_id());

                if (i == 0) {
                    doctorLayout.addView(currentView);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(getResources().getDimensionPixelSize(R.dimen.medical_details), 0, 0, 0);
                    currentView.setLayoutParams(params);
                    doctorLayout.addView(currentView);
                }

                //点击跳转医生主页
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scans the captured doctor list for an id equal to the tag and opens that
                        // doctor's page; if several entries share the id, the page is opened once
                        // for each.
                        String tag = (String) v.getTag();
                        for (OldHomeBean.RecommendDoctorListBean bean : doctors) {
                            if (tag.equals(bean.getDoctor_id())) {
                                startActivity(new Intent(getActivity(), DoctorIndexActivity.class)
                                        .putExtra(IntentKeys.DOCTOR_ID, tag));
                            }
                        }
                    }
                });
            }
        }
    }

    //处理小工具点击事件
    private void handleToolClick(FYHTool tool) {
        // Dispatches on the tool's skip_page string; each match returns at once, and an unknown or
        // null value does nothing. The uric acid, sign and blood sugar entries ask the user to log
        // in when no token is stored.
        String pageFlag = tool.skip_page;

        // 嘌呤检测 queryPurine
        if (TextUtils.equals(pageFlag, "queryPurine")) {
            startActivity(new Intent(context, CheckPurineActivity.class));
            return;
        }

        // 添加尿酸addUric
        if (TextUtils.equals(pageFlag, "addUric")) {
            // The token is read at tap time so a login since the last load counts.
            token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
            if ("".equals(token)) {
                promptLogin();
            } else {
                startActivity(new Intent(context, CurveValueAC.class));
            }
            return;
        }

        // 痛风课堂sickClass
        if (TextUtils.equals(pageFlag, "sickClass")) {
            startActivity(new Intent(getActivity(), ClassroomTodayActivity.class));
            return;
        }

        // 签到sign
        if (TextUtils.equals(pageFlag, "sign")) {
            // The sign page gets the tool's URL with "?token=" and the token appended.
            token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
            if ("".equals(token)) {
                promptLogin();
            } else {
                Intent intent = new Intent(getActivity(), MovementActivity.class);
                intent.putExtra("url", tool.url + "?token=" + token);
                intent.putExtra("urlFlag", true);
                intent.putExtra("isShowShareDialog", false).putExtra("from", "首页签到");
                // Opened for result 123, so returning from it reloads the home data in
                // onActivityResult and the sign state is refreshed.
                startActivityForResult(intent, 123);
            }
            return;
        }

        // 添加血糖addBloodSugar
        if (TextUtils.equals(pageFlag, "addBloodSugar")) {
            token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
            if ("".equals(token)) {
                promptLogin();
            } else {
                startActivity(new Intent(context, RecordBloodSugarHomeAct.class));
            }
            return;
        }

        // 动态血糖dynamicBloodSugar
        if (TextUtils.equals(pageFlag, "dynamicBloodSugar")) {
            // Dynamic blood sugar needs API level 18 (JELLY_BEAN_MR2) or higher; older systems get
            // a toast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                openDynamicBloodSugar(tool);
            } else {
                ToastUtils.show(context, "您的手机系统版本过低,暂不支持动态血糖监测");
            }
            return;
        }

        // 找专家findDoctor
        if (TextUtils.equals(pageFlag, "findDoctor")) {
            ((MainActivity) getActivity()).switchTab(1);
            // Tab index 1 here and tab index 3 in the shopping branch below.
            return;
        }

        // 营养商城shopping
        if (TextUtils.equals(pageFlag, "shopping")) {
            ((MainActivity) getActivity()).switchTab(3);
            return;
        }
    }
    /**
     * 动态血糖跳转
     */
    private void openDynamicBloodSugar(FYHTool tool) {
        //初始化计步
        StepCountManager.init(context, "FYHDynamicBloodSugar");
        // The store initialised just above under that name is the one queryByWhere reads in the
        // returning-user branch; its debug output is turned off.
        StepCountManager.getOrm().setDebugged(false);

        //第一次进入，跳转到动态血糖监测页面
        boolean firstClickDycBloodSugar = (boolean) SpUtils.get(context, "firstClickDycBloodSugar", true);
        // On the first tap, whose preference default is true, the flag is cleared and the tool's
        // web page opens for result 3333, with no login check. Every later tap needs a token and
        // then picks a screen from the device records stored for this user.
        if (firstClickDycBloodSugar) {
            SpUtils.put(context, "firstClickDycBloodSugar", false);
            Intent intent = new Intent(context, MovementActivity.class);
            intent.putExtra("url", "" + tool.url);
            intent.putExtra("urlFlag", true);
            intent.putExtra("fromFlag", 9);
            intent.putExtra("isShare", false);
            intent.putExtra("isShowClose", false);
            intent.putExtra("from", "首页动态血糖");
            // Request code 3333 makes onActivityResult open the first-detect screen with status 0
            // when the page returns data.
            startActivityForResult(intent, 3333);
        } else {//不是第一次点击
            token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
            if ("".equals(token)) {
                promptLogin();
            } else {
                // Records are matched on the userid column against the stored step-count user id,
                // which is an empty string if none is stored.
                List<DynamicBloodSugarDeviceData> listDatas = StepCountManager.queryByWhere(DynamicBloodSugarDeviceData.class, "userid", new String[] {(String) SpUtils.get(context, "stepCountUserFlag", "")});
                // No record yet means the user starts from the first-detect screen with status 0.
                if (listDatas == null || listDatas.size() == 0) {
                    startActivity(new Intent(context, DynamicBloodSugarFirstDetectActivity.class).putExtra("status", 0));
                } else{
                    // A single record whose fasting value is empty reopens first-detect with
                    // status 1, its first-connect time and its record id; if the fasting value is
                    // set, the detecting screen opens instead.
                    if (listDatas.size() == 1) {//只有一条记录
                        Collections.sort(listDatas);
                        //说明无空腹测试结果，跳转到DynamicBloodSugarFirstDetectActivity
                        if (TextUtils.isEmpty(listDatas.get(0).getEmptyBloodSugarValue())) {
                            startActivity(new Intent(context, DynamicBloodSugarFirstDetectActivity.class)
                                    .putExtra("status", 1)
                                    .putExtra("firstConnectTime", listDatas.get(0).getFirstConnectTime())
                                    .putExtra("currentRecordId", listDatas.get(0).getRecordId()));
                        } else {//空腹血糖值不为空，跳转到检测页面
                            startActivity(new Intent(context,DynamicBloodSugarDetectingActivity.class));
                        }
                    } else{//2条以上记录
                        // With two or more records the detecting screen always opens; the list is
                        // sorted first but not passed on.
                        Collections.sort(listDatas);
                        startActivity(new Intent(context, DynamicBloodSugarDetectingActivity.class));
                    }
                }
            }
        }
    }

    /**
     * 向服务器发送活动点击数据
     * @param activityId 活动id
     * @param name 点击类型
     * @param device_flag 设备号
     */
    private void reportActivityClick(int activityId, String name, String device_flag) {
        // Reports a popup click (close or see) with the activity id and device flag; the response
        // is only checked for status and has no visible effect.
        OkHttpUtils.post(ApiConstants.ACTIVITY_CLICK_URL)
                .params("activity_id", activityId + "")
                .params("name", name)
                .params("device_flag", device_flag)
                .tag(context)
                .execute(new DialogCallback<VerifyCodeResultBean>(context, loadingDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, VerifyCodeResultBean response, Request request, Response response1) {
                        if (ApiConstants.SUCCESS_STATUS.equals(response.getResult_status())) {

                        }
                    }
                });
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //优惠券列表适配器
    private class CouponAdapter extends CommonAdapter {

        /**
         * Raw CommonAdapter, so each item comes in as Object and is cast to CouponListBean in
         * convert.
         */
        public CouponAdapter(Context context, int layoutId, List<CouponListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(final ViewHolder holder, Object item, int i) {
            bindCoupon(holder, (CouponListBean) item, i);
        }

        /**
         * Fills one coupon row: amount, name and a validity range, with the name view's colour and
         * the row background set on every bind.
         */
        protected void bindCoupon(final ViewHolder holder, CouponListBean item, int i) {
            RelativeLayout ll_bg = (RelativeLayout) holder.getView(R.id.layout_bg);
            TextView offsetPrice = (TextView) holder.getView(R.id.coupon_dection);
            offsetPrice.setTextColor(getResources().getColor(R.color.default_blue));
            ll_bg.setBackground(getResources().getDrawable(R.drawable.icon_coupon));
            // A new formatter per row; its pattern gives year-month-day in the device's default
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            holder.setText(R.id.coupon_account, "" + item.getOffset_price());
            holder.setText(R.id.coupon_dection, "" + item.getCoupon_name());
            // Start and stop times are in seconds and are multiplied into milliseconds as long
            // values; the long cast keeps a value near two billion seconds from overflowing int
            // before formatting.
            holder.setText(R.id.coupon_time, sdf.format(Long.valueOf(item.getStart_time() * (long) 1000)) + "至" + sdf.format(Long.valueOf(item.getStop_time() * (long) 1000)));
        }
    }

    // 热门、原创、营养适配器
    private class GoutArticleAdapter extends CommonAdapter<OldHomeBean.GoutArticlesBean> {

        /**
         * Typed over goutArticles, the list handleHomeData refills in place, so each notify
         * redraws from the latest articles.
         */
        public GoutArticleAdapter(Context context, int layoutId, List<OldHomeBean.GoutArticlesBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void convert(ViewHolder holder, OldHomeBean.GoutArticlesBean item, int i) {
            bindGoutArticle(holder, item, i);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void bindGoutArticle(ViewHolder holder, OldHomeBean.GoutArticlesBean item, int position) {
            // 压缩图片
            ImageView img = (ImageView) holder.getView(R.id.iv_image);
            ImageView isVideo = (ImageView) holder.getView(R.id.iv_is_video);
            // The video marker shows only when is_video is exactly "1".
            isVideo.setVisibility(TextUtils.equals(item.getIs_video(), "1") ? View.VISIBLE : View.GONE);
            ImageLoader.loadImage(getActivity(), item.getArticle_imgurl(),img);

            holder.setText(R.id.tv_title, item.getArticle_title());
            // Builds the description as the tag name and four spaces, when there is a tag,
            // followed by the read count.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.getTag_name())) {
                sb.append(item.getTag_name()).append("    ");
            }
            sb.append("阅读").append(item.getApply_count_deceive());
            holder.setText(R.id.tv_des, sb.toString());

            // The divider is hidden on the last row only, so it separates rows without a line
            // under the final one.
            holder.getView(R.id.iv_divider).setVisibility(position == mDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    //微工广场——精选动态列表适配器
    private class DynamicAdapter extends CommonAdapter {

        /**
         * Raw CommonAdapter over recommendList; convert casts each item and passes it, with its
         * position, to bindDynamic.
         */
        public DynamicAdapter(Context context, int layoutId, List<OldHomeBean.RecommendListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void convert(final ViewHolder holder, Object item, final int position) {
            //设置标题
            bindDynamic(holder, (OldHomeBean.RecommendListBean) item, position);
        }

        /**
         * Fills one post row and sets its click targets; every click listener is a new
         * NoDoubleClickListener, so each bound view ignores repeat taps for three seconds.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void bindDynamic(final ViewHolder holder, final OldHomeBean.RecommendListBean item, final int position) {

            //各个view控件
            holder.setText(R.id.dynamic_title, "" + item.getArticle_content());
            // Name, like count and comment count are prefixed with "" so null values show as the
            // text "null" instead of failing.
            holder.setText(R.id.dynamic_name, "" + item.getUsername());
            holder.setText(R.id.dynamic_fabulous, "" + item.getZan_num());
            holder.setText(R.id.dynamic_comment, "" + item.getComment_num());

            //image
            ImageView dynamicImage = (ImageView) holder.getView(R.id.dynamic_image);
            //name
            TextView dynamicName = (TextView) holder.getView(R.id.dynamic_name);
            // 赞、评论
            TextView fabTxt = (TextView) holder.getView(R.id.dynamic_fabulous);
            TextView comTxt = (TextView) holder.getView(R.id.dynamic_comment);
            ImageView fabIconCover = (ImageView) holder.getView(R.id.iv_zan);
            ImageView comIconCover = (ImageView) holder.getView(R.id.iv_comment);

            // 分割线
            View segmentView = holder.getView(R.id.mView);
            // The separator is hidden above the first row only.
            segmentView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            //加载圆形头像
            Glide.with(getActivity()).load("" + item.getUserportrait())
                    .transform(new CircleCropTransformation(getActivity()))
                    .into(dynamicImage);

            //设置点赞图标
            fabIconCover.setImageResource((item.isZan()) ? R.drawable.dianzan1 : R.drawable.dianzan2);

            // 跳转到个人空间
            dynamicImage.setOnClickListener(new NoDoubleClickListener() {
                // Avatar and name both open the author's personal space, keyed by
                // belong_person_id.
                @Override
                protected void onSafeClick(View v) {
                    startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("userId", "" + item.getBelong_person_id()));
                }
            });
            // 跳转到个人空间
            dynamicName.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("userId", "" + item.getBelong_person_id()));
                }
            });

            // 给赞图标注册监听器
            fabIconCover.setOnClickListener(new NoDoubleClickListener() {
                // The item and position are captured at bind time; isZan is read at tap time, so
                // after toggleLike flips it the next tap sends the opposite action.
                @Override
                protected void onSafeClick(View v) {
                    // 文章id、状态、position
                    toggleLike(item.getArticle_id(), item.isZan(), position);
                }
            });

            // 评论列表跳转
            comIconCover.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // Logged-out users are sent to login; otherwise the post's detail page opens,
                    // just as a tap on the row does.
                    String token = (String) SpUtils.get(context, IntentKeys.TOKEN, "");
                    if ("".equals(token)) {
                        promptLogin();
                    } else {
                        Intent intent = new Intent(context, DynamicDetailActivity.class);
                        intent.putExtra("article_id", "" + item.getArticle_id());
                        startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * 点赞评论
     * @param articleId 文章id
     * @param zan 点赞状态
     * @param position 当前位置
     */
    private void toggleLike(int articleId, final boolean zan, final int position) {
        // Likes or unlikes a post: type "1" when it is not liked and "0" when it is. On success it
        // flips the local flag, moves the count by one (for example 5 to 6 on a like) and redraws;
        // on failure it shows the server message and clears the stored login when the error code
        // marks the token invalid.
        String token = (String) SpUtils.get(getActivity(), IntentKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            promptLogin();
        } else {
            // No request is made without a token; the user is prompted to log in instead.
            OkHttpUtils.post(ApiConstants.TOGGLE_LIKE_URL)
                    .params("article_id", "" + articleId)
                    .params("type", !zan ? "1" + "" : "0" + "")
                    .params("token", token)
                    .tag(context)
                    .execute(new DialogCallback<RootBean<GetVerifyCodeBean>>(context, loadingDialog) {
                        @Override
                        public void onResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> response, Request request, Response response1) {

                            if (ApiConstants.SUCCESS_STATUS.equals(response.getResult_status())) {
                                ToastUtils.showShort(getActivity(), getResources().getString(zan ? R.string.cancel_like : R.string.confirm_like));
                                // The local state is changed only after the server confirms, so a
                                // failed request leaves the icon and count as they were.
                                recommendList.get(position).setZan(!zan);
                                recommendList.get(position).setZan_num(recommendList.get(position).getZan_num() + (zan ? -1 : 1));
                                dynamicAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(getActivity(), response.getResult_info().getError_msg() + "");
                                // Clearing the login info makes later token reads return empty, so
                                // gated actions prompt for login again.
                                if (ApiConstants.ERROR_CODE_TOKEN_INVALID.equals(response.getResult_info().getError_code())) {
                                    SpUtils.clearLoginInfo(getActivity());
                                }
                            }
                        }
                    });
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    //防止点击过快
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        /**
         * Per-instance time of the last accepted click; starting at 0 means the first click is
         * always accepted.
         */
        private long lastClickTime = 0;

        /**
         * Called only for clicks that pass the time check in onClick.
         */
        protected abstract void onSafeClick(View v);

        @Override
        public void onClick(View v) {
            // Uses wall-clock milliseconds, so changing the device clock shifts the window.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A click must come more than 3000 ms after the last accepted one: with a click
            // accepted at time t, a click at t+2000 is dropped and one at t+3500 is accepted and
            // becomes the new reference.
            if (currentTime - lastClickTime > 3000L) {
                lastClickTime = currentTime;
                onSafeClick(v);
            }
        }
    }
}
