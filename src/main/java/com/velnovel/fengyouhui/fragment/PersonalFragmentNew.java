/*
 * Shows the personal-center screen and keeps it in step with login state, server data and app-wide
 * events. ProfileViewModel's LiveData feeds onCenterInfoLoaded, which stores the payload in
 * centerInfo and redraws the header, the counters, the order badges and the tools and
 * medical-service lists. The click handler and the list item listeners then read centerInfo and
 * the order URLs captured during that redraw. Marketing LiveData drives the waist banner, the
 * booth-based floating view and the share dialog, while the logistics carousel and the new-user
 * strip are fetched through ApiRequester callbacks. Pull-to-refresh and message type 7 rerun every
 * load, while onResume and login events reload only the profile data.
 */
package com.velnovel.fengyouhui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.widget.MsgView;
import com.dratezo.call.R;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.tauth.Tencent;
import com.velnovel.fengyouhui.adapter.MedicalServiceAdapter;
import com.velnovel.fengyouhui.adapter.LogisticsBannerAdapter;
import com.velnovel.fengyouhui.adapter.ToolsAdapter;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.center.MyCollectionActivity;
import com.velnovel.fengyouhui.activity.center.SettingActivity;
import com.velnovel.fengyouhui.activity.model.AvatarChangedEvent;
import com.velnovel.fengyouhui.activity.model.LoginStickyEvent;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.profile.MarketingViewModel;
import com.velnovel.fengyouhui.activity.profile.ProfileViewModel;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.personal.PersonalDetailsActivity;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.ShareMessageCenterBean;
import com.velnovel.fengyouhui.bean.homebean.Booth;
import com.velnovel.fengyouhui.bean.homebean.HealthHelperBean;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource;
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResourceModule;
import com.velnovel.fengyouhui.bean.personal.PersonalLogisticsBean;
import com.velnovel.fengyouhui.bean.personal.PersonalNewBean;
import com.velnovel.fengyouhui.bean.personal.PersonalNewQueryBean;
import com.velnovel.fengyouhui.bean.userInfo.CenterInfoDto;
import com.velnovel.fengyouhui.bean.userInfo.IconItemBean;
import com.velnovel.fengyouhui.bean.userInfo.OrderDetail;
import com.velnovel.fengyouhui.bean.userInfo.TopBanner;
import com.velnovel.fengyouhui.bean.userInfo.UserInfo;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.bean.DalbevioAdListBean;
import com.velnovel.fengyouhui.home.bean.DrateZoAdData;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.home.view.MeFloatView;
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout;
import com.velnovel.fengyouhui.home.view.widget.HomeNestedScrollView;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.ActivityUtils;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.MsgViewUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.views.dialog.PersionalShareDialog;
import com.velnovel.fengyouhui.views.dialog.PersionalStarWishCoinDialog;
import com.velnovel.fengyouhui.views.dialog.ShareInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragmentNew extends ImmersiveLazyFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Vertical layout manager for the tools list. It is attached only once, when bindRecyclerViews
     * first creates the tools adapter.
     */
    private final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    /**
     * Four-column grid for the medical-service list, attached together with its divider on the
     * first bind only.
     */
    private final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);

    private Activity activity;
    /**
     * Latest profile payload, set in onCenterInfoLoaded and null until the first load. The click
     * cases, the list item jumps, the avatar event and the delayed star-wish check all read it, so
     * each of them checks it for null before use.
     */
    public CenterInfoDto centerInfo;
    private ProfileViewModel centerViewModel;
    private LoginViewModel loginViewModel;
    private MarketingViewModel marketingViewModel;

    /**
     * First resource of the booth module kept from the last non-empty booth response. It is handed
     * to the floating view together with the health-helper data.
     */
    private HomeBoothsResource boothResource = null;
    /**
     * First resource of the new-user module, kept so the iv_new_people click and its tracking can
     * use its jump URL, name and id.
     */
    private PersonalNewBean.ResourceModuleBean.ResourcesBean newPeopleResource;

    /**
     * Jump targets for the four order-status entries, copied from the matching order details in
     * updateUserInfoViews. Until a load has filled them, the order clicks show the retry toast
     * instead of navigating.
     */
    private String pendingPaySkipUrl;
    private String pendingShipSkipUrl;
    private String pendingReceiveSkipUrl;
    private String pendingReviewSkipUrl;

    /**
     * The list fields start empty and are replaced by the lists from centerInfo on the first bind.
     * Later loads copy new entries into those same list objects, so the adapters keep seeing them.
     */
    private ToolsAdapter toolsAdapter;
    private List<IconItemBean> toolList = new ArrayList<>();
    private MedicalServiceAdapter medicalServiceAdapter;
    private List<IconItemBean> medicalServiceList = new ArrayList<>();

    /**
     * Kept so that onDestroy can dismiss the last share dialog and onActivityResult can hand it to
     * the share result handler.
     */
    private PersionalShareDialog shareDialog;
    /**
     * Set the first time the star-wish popup is shown. Profile reloads run on every resume, so
     * this flag limits the popup to once per fragment instance.
     */
    private boolean starWishShown = false;

    @BindView(R.id.get_ll_relogin0)
    LinearLayout getLlRelogin0; //登录后的布局

    @BindView(R.id.ll_relogin)
    LinearLayout llRelogin; //未登录后的布局

    @BindView(R.id.tv_title_me)
    TextView tvTitleMe;

    @BindView(R.id.banner_view)
    Banner mBannerView;
    @BindView(R.id.home_logistics_banner)
    Banner mLogisticsBanner;
    @BindView(R.id.refresh_layout)
    DalbevioRefreshLayout mRefreshLayout;
    @BindView(R.id.personal_portrait)
    CircleImageView personalPortrait;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.iv_psersonRight)
    ImageView ivPsersonRight;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.personal_currency)
    TextView personalCurrency;
    @BindView(R.id.iv_personal_currency_label)
    ImageView ivPersonalCurrencyLabel;
    @BindView(R.id.personal_currency_layout)
    RelativeLayout personalCurrencyLayout;
    @BindView(R.id.personal_coupon)
    TextView personalCoupon;
    @BindView(R.id.personalCouponLayout)
    RelativeLayout personalCouponLayout;
    @BindView(R.id.personal_rights)
    TextView personalRights;
    @BindView(R.id.personal_rightsLayout)
    LinearLayout personalRightsLayout;
    @BindView(R.id.personal_kaBao)
    TextView personalKaBao;

    @BindView(R.id.personal_kaBaoLayout)
    LinearLayout personalKaBaoLayout;
    @BindView(R.id.ll_all_oder)
    RelativeLayout llAllOder;
    @BindView(R.id.personal_order)
    TextView personalOrder;
    @BindView(R.id.ll_wait_pay)
    RelativeLayout ll_wait_pay;
    @BindView(R.id.iv_wait_pay)
    ImageView iv_wait_pay;
    /**
     * Order-status badges. setBadgeNumber hides a badge for a count of zero, and the logged-out
     * branch of updateUserInfoViews hides all four.
     */
    @BindView(R.id.tv_wait_number)
    MsgView tvWaitNumber;
    @BindView(R.id.tv_post_number)
    MsgView tvPostNumber;
    @BindView(R.id.tv_get_number)
    MsgView tvGetNumber;
    @BindView(R.id.tv_evaluate_number)
    MsgView tvEvaluateNumber;
    @BindView(R.id.ll_wait_get_good)
    RelativeLayout ll_wait_get_good;
    @BindView(R.id.iv_wait_get_good)
    ImageView iv_wait_get_good;
    @BindView(R.id.ll_wait_post_good)
    RelativeLayout ll_wait_post_good;
    @BindView(R.id.iv_wait_post_good)
    ImageView iv_wait_post_good;
    @BindView(R.id.ll_wait_evaluate)
    RelativeLayout ll_wait_evaluate;
    @BindView(R.id.iv_wait_get_evaluate)
    ImageView iv_wait_get_evaluate;
    @BindView(R.id.rv_personal_tools)
    RecyclerView rvPersonalTools;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.ll_medical_service)
    LinearLayout llMedicalService;
    @BindView(R.id.rv_personal_medical_service)
    RecyclerView rvPersonalMedicalService;

    @BindView(R.id.tv_medical_service)
    TextView tvMedicalService;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.statusBar_view)
    View statusBarView;
    @BindView(R.id.navigationView)
    LinearLayout navigationView;
    /**
     * Its scroll listener, set in initData, fades the title bar in and out and makes the floating
     * view slide away while the page moves.
     */
    @BindView(R.id.personal_scrollview)
    HomeNestedScrollView personalScrollview;
    @BindView(R.id.tv_tools)
    TextView mTvTools;

    /**
     * Hidden until the new-user response carries a background URL. It is then sized to the screen
     * width and filled with that image.
     */
    @BindView(R.id.iv_new_people)
    ImageView llNewPeople;

    /**
     * Slides out while scrolling and back in once scrolling stops. It is bound in showHealthHelper
     * with the booth resource and the health-helper data.
     */
    @BindView(R.id.home_personal_meFloatView)
    MeFloatView meFloatView;

    @BindView(R.id.login)
    TextView mTvLogin;

    @BindView(R.id.tv_login)
    TextView tvLogin1;


    @Override
    protected void onVisible() {
        // Records a page-view start each time the base class reports the page as visible, not only
        // on creation.
        super.onVisible();
        SensorsTracker.getInstance().trackPageViewStart("17_019_000_000_03", "患者APP主端_我的_无区块_无点位_页面浏览开始");
    }

    /**
     * Also starts a pull-to-refresh reload.
     */
    public void scrollToTop() {
        // Jumping to scroll position 0 puts scrollY under the 44dp threshold in onScrollChange, so
        // the title bar turns transparent again.
        personalScrollview.smoothScrollTo(0, 0);
        // stopRefreshing calls autoRefresh on the layout. That starts the refresh animation, and
        // the layout then calls onRefresh, which reloads every section.
        stopRefreshing();
    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        // Creates the bar helper only when the base class has not already made one for this
        // activity.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(getActivity());
        }

        // Makes the status bar transparent with dark icons and does not fit system windows, so the
        // content draws under the status bar. createView sizes statusBarView to the status bar
        // height to fill that gap.
        immersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .keyboardMode(3)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach this fragment for
        // its whole life, even while its view is gone. Because the login subscriber is sticky, the
        // latest login event is also delivered at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the fields to whichever view the base class returns, so they are usable in
        // onViewCreated.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v); // 绑定控件
        return v;
    }

    private void applyTypefaces() {
        // Typefaces are applied from onViewCreated, after binding, because the text views are null
        // before that.
        mTvLogin.setTypeface(FontManager.getInstance().getOppoSansFont()); //登录和未登录字体
        personalName.setTypeface(FontManager.getInstance().getOppoSansFont()); //个人名字字体
        personalCurrency.setTypeface(FontManager.getInstance().getDinFont()); // 星愿币的个数
        personalCoupon.setTypeface(FontManager.getInstance().getDinFont());// 优惠券个数
        personalRights.setTypeface(FontManager.getInstance().getDinFont()); //权益个数
        personalKaBao.setTypeface(FontManager.getInstance().getDinFont());// 卡包
        tvMedicalService.setTypeface(FontManager.getInstance().getOppoSansFont()); // 医疗服务
        mTvTools.setTypeface(FontManager.getInstance().getOppoSansFont()); //常用工具
    }

    public static PersonalFragmentNew newInstance() {
        // Takes no arguments; all state is loaded from view models and requests once the view
        // exists.
        return new PersonalFragmentNew();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        applyTypefaces();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the page layout and binds the annotated fields to it before they are used
        // below.
        View statusView = inflater.inflate(R.layout.fragment_personal_new, container, false);
        ButterKnife.bind(this, statusView);
        activity = getActivity();
        // Uses the height MainActivity reports. Under any other host activity it falls back to a
        // fixed 50 pixels.
        int statusBarHeight1 = activity instanceof MainActivity ? ((MainActivity) activity).getStatusBarHeight() : 50;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight1);
        //给statusBarView设置状态栏高度
        statusBarView.setLayoutParams(lp);
        // Each view model is created only once, so recreating the view keeps the same instances
        // and their LiveData.
        if (centerViewModel == null) {
            centerViewModel = getViewModel(ProfileViewModel.class);
        }
        if (loginViewModel == null) {
            loginViewModel = getViewModel(LoginViewModel.class);
        }
        if (marketingViewModel == null) {
            // Scoped to the host activity rather than this fragment, so other fragments of the
            // same activity share this marketing state.
            marketingViewModel = new ViewModelProvider(requireActivity()).get(MarketingViewModel.class);
        }

        return statusView;
    }

    @Override
    protected void initData() {
        // The loading indicator is dismissed 300 ms after either the profile data or an error
        // message arrives.
        showLoading();
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again with the next view.
        centerViewModel.getCenterInfo().observe(getViewLifecycleOwner(), this::onCenterInfoLoaded);
        centerViewModel.getErrorMsg().observe(getViewLifecycleOwner(), this::onCenterInfoError);

        // With nested scrolling off, the two lists scroll as part of the outer scroll view instead
        // of separately.
        rvPersonalTools.setNestedScrollingEnabled(false);
        rvPersonalMedicalService.setNestedScrollingEnabled(false);

        //滑动监听
        personalScrollview.setOnScrollListener(new HomeNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(HomeNestedScrollView.ScrollState scrollState) {
                // IDLE schedules the floating view to slide back in. Any moving state asks it to
                // slide out at once.
                if (scrollState == HomeNestedScrollView.ScrollState.IDLE) {
                    meFloatView.scheduleSlideIn();
                } else {
                    meFloatView.requestSlideOut();
                }

            }

            // With a density of 3, the 44dp limit is 132 pixels. At scrollY 100 both bars stay
            // transparent and the title is hidden; at scrollY 200 both turn white and the title
            // shows.
            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑动距离未超过44dp时标题栏透明，超过后显示白色背景和标题
                if (scrollY <= DensityUtils.dip2px(getContext(), 44)) {
                    //设置状态栏背景透明
                    navigationView.setBackgroundResource(R.color.transparent);
                    statusBarView.setBackgroundResource(R.color.transparent);
                    //设置不可见
                    tvTitleMe.setVisibility(View.INVISIBLE);
                } else {
                    // 设置状态栏的背景色为白色
                    statusBarView.setBackgroundResource(R.color.white);
                    navigationView.setBackgroundResource(R.color.white);
                    // 开启可见
                    tvTitleMe.setVisibility(View.VISIBLE);
                }

            }

        });
        //请求接口
        refreshCenterInfo();
        //单独的请求组件数据接口
        observeBooths();
        //加载广告位的图片
        loadBanner();
        //加载我的物流信息
        loadLogisticsBanner();

        //新人满减
        loadNewPeopleResource();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile data is reloaded on every resume, including a return from pages this fragment
        // opened, so changed names, counts and order badges show up.
        refreshCenterInfo();
    }

    private void refreshCenterInfo() {
        // The result is not returned here. It arrives later through the getCenterInfo or
        // getErrorMsg LiveData observed in initData.
        centerViewModel.loadCenterInfo();
    }

    private void loadBanner() {
        // The banner is hidden when its view model is missing or the user is not logged in.
        // Otherwise bindBanner runs for each ad list the view model emits.
        if (mBannerView == null) {
            return;
        }
        if (marketingViewModel == null) {
            mBannerView.setVisibility(View.GONE);
            return;
        }

        // Logged-out users never see the banner, so no ad list is observed for them.
        boolean isLogin = SpUtils.isLoginForced(activity);
        if (!isLogin) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        // Observed with the fragment as owner, so the observer stays active for the fragment's
        // whole life rather than its view's.
        marketingViewModel.getAdList().observe(this, this::bindBanner);
    }

    private void loadLogisticsBanner() {
        // A new list is made on each call and captured by the click listener, so click positions
        // refer to the items of this load.
        final List<PersonalLogisticsBean.EXPRESSBean> logisticsList = new ArrayList<>();
        boolean isLogin = SpUtils.isLoginForced(activity);
        // For logged-out users the carousel is hidden and no request is sent.
        if (!isLogin) {
            mLogisticsBanner.setVisibility(View.GONE);
            return;
        }
        // Asks the server for the user's express entries; the callback decides whether the
        // carousel shows.
        ApiRequester.getInstance().queryExpress(this, new ResultCallback<BaseDataResponseBean<PersonalLogisticsBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<PersonalLogisticsBean> responses, int id) {
                super.onResponse(responses, id);
                // A null response changes nothing, so the carousel keeps whatever it showed
                // before.
                if (responses == null) {
                    return;
                }
                // A failed response shows its message as a toast, but the data below is still
                // examined.
                if (!responses.isSuccess()) {
                    PromptUtils.showToast(activity, String.valueOf(responses.getMessage()));
                }
                final PersonalLogisticsBean personalLogisticsBean = responses.getData();
                // No data, a null list or an empty list hides the carousel.
                if (personalLogisticsBean == null || personalLogisticsBean.getEXPRESS() == null || personalLogisticsBean.getEXPRESS().size() <= 0) {
                    mLogisticsBanner.setVisibility(View.GONE);
                    return;
                }
                logisticsList.addAll(personalLogisticsBean.getEXPRESS());
                mLogisticsBanner.setVisibility(View.VISIBLE);
                // The carousel follows the activity's lifecycle, shows the fetched entries and
                // gets a rectangle indicator after the adapter is set.
                mLogisticsBanner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                        .setAdapter(new LogisticsBannerAdapter(getActivity(), logisticsList))
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object item, int position) {
                                PersonalLogisticsBean.EXPRESSBean data = logisticsList.get(position);
                                if (data == null) {
                                    return;
                                }
                                // Type 1 entries are tracked as a click in the review area with
                                // order number and status, and all other types as a logistics
                                // click. Both then open the entry's jump URL.
                                if (data.getType() == 1) {
                                    SensorsTracker.getInstance().trackClick("17_019_012_001_01", "患者APP主端_我的_评价区_去评价_点击",
                                            "pageName", "我的",
                                            "order_no", data.getOrderNo(),
                                            "order_status", data.getStatusDesc());
                                } else {
                                    SensorsTracker.getInstance().trackClick("17_019_009_000_01", "患者APP主端_我的_物流信息_无点位_点击",
                                            "pageName", "我的");
                                }
                                PageJumper.openUrl(activity, "", String.valueOf(data.getJumpUrl()));
                            }

                        });
                mLogisticsBanner.setIndicator(new RectangleIndicator(getActivity()));
            }
        });

    }

    /**
     * 新人满减福利
     */
    private void loadNewPeopleResource() {
        // 传入组件的参数
        PersonalNewQueryBean.QueryBean queryBean = new PersonalNewQueryBean.QueryBean();
        // Sends one query for the new-user module code, wrapped in a queryList array as the
        // request body.
        queryBean.setCode("mcenter-new-user-app"); //组件编号
        List<PersonalNewQueryBean.QueryBean> mQueryBeans = new ArrayList<>();
        mQueryBeans.add(queryBean);
        Map<String, Object> mRoot = new HashMap<>();
        mRoot.put("queryList", mQueryBeans);
        // Only a successful response changes anything. A failed one leaves the strip and
        // newPeopleResource as they were.
        ApiRequester.getInstance().postPayload(mRoot, new ResultCallback<BaseDataResponseBean<List<PersonalNewBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<PersonalNewBean>> response, int id) {
                super.onResponse(response, id);
                // An answer that comes after the page has left its activity is dropped.
                if (response == null || !isAdded()) {
                    return;
                }
                if (response.isSuccess()) {

                    List<PersonalNewBean> personalNewBeans = response.getData();
                    if (personalNewBeans == null || personalNewBeans.size() <= 0) {
                        return;
                    }
                    // Only the first bean and its module's first resource are used. Any missing
                    // level along that chain ends the callback with no change.
                    PersonalNewBean.ResourceModuleBean resourceModuleBean = personalNewBeans.get(0).getResourceModule();
                    if (resourceModuleBean == null) {
                        return;
                    }
                    List<PersonalNewBean.ResourceModuleBean.ResourcesBean> resources = resourceModuleBean.getResources();
                    if (resources == null || resources.size() <= 0) {
                        return;
                    }
                    PersonalNewBean.ResourceModuleBean.ResourcesBean resourcesBean = resources.get(0);

                    if (resourcesBean != null) {
                        // Stored before the image check, so the click case can use it even when no
                        // background URL arrived.
                        newPeopleResource = resourcesBean;
                    } else {
                        return;
                    }
                    if (!TextUtils.isEmpty(resourcesBean.getBgmUrl())) {
                        //获取屏幕宽度，距离两边各为20
                        int width = activity.getResources().getDisplayMetrics().widthPixels;
                        ViewGroup.LayoutParams layoutParams = llNewPeople.getLayoutParams();
                        // The height keeps a 6.7:1 ratio to the screen width minus 40dp. On a
                        // 1080-pixel screen where 40dp is 120 pixels, that is 960 / 6.7 ≈ 143.3,
                        // cut to 143 pixels.
                        layoutParams.height = (int) ((width - DensityUtils.dp2px(20 + 20)) / 6.7);
                        llNewPeople.setLayoutParams(layoutParams);
                        llNewPeople.setVisibility(View.VISIBLE);
                        //加载 背景图
                        Glide.with(activity).load(resourcesBean.getBgmUrl()).into(llNewPeople);

                        // 埋点曝光 我的、新人福利
                        SensorsTracker.getInstance().trackExposure("17_019_010_000_02", "患者APP主端_我的_新人福利_无点位_曝光",
                                "position_name", String.valueOf(newPeopleResource.getName()),
                                "element_id", String.valueOf(newPeopleResource.getId()),
                                "pageName", "我的");
                    } else {
                        // Without a background image the strip is hidden and no exposure is
                        // tracked.
                        llNewPeople.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void observeBooths() {
        if (marketingViewModel != null) {
            // Each booth emission goes to onBoothResponse. Without the marketing view model,
            // booths are not observed at all.
            marketingViewModel.getBooth().observe(getViewLifecycleOwner(), this::onBoothResponse);
        }
    }

    public void observeShareMessage() {
        if (marketingViewModel == null) {
            return;
        }
        // Each share message the view model emits opens a new share dialog. A null message is
        // ignored in showShareDialog.
        marketingViewModel.getShareMessage().observe(this, this::showShareDialog);
    }

    private void showShareDialog(ShareMessageCenterBean.FriendsBean e) {
        if (e == null) {
            return;
        }
        // A fresh dialog is built from the message's title, description, link and logo, and it
        // replaces the stored reference.
        shareDialog = new PersionalShareDialog(getActivity(), new ShareInfo(e.getTitle(), e.getDesc(), e.getHref(), e.getLogoPic()));
        shareDialog.setCancelable(true);
        shareDialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainMessageEvent(MessageEvent event) {
        // Type 7 reloads the whole page like a pull-to-refresh, and type 19 starts observing the
        // share message. Type 13 and every other type are ignored.
        if (event.getType() == 7) {
            onRefresh(mRefreshLayout);
        } else if (event.getType() == 13) {
            // 此类型无需处理
        } else if (event.getType() == 19) {
            observeShareMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event delivery to a fragment that is going away. The stored
        // share dialog is dismissed if one was created.
        EventBus.getDefault().unregister(this);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStickyEvent event) {
        // Any non-null login event, including a sticky one delivered at registration, reloads the
        // profile data.
        if (event != null) {
            refreshCenterInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnModifyAvatarEvent(AvatarChangedEvent event) {
        if (event == null) {
            return;
        }
        // Only type-2 avatar events are handled, and only once the portrait view is bound.
        if (event.getType() != 2 || personalPortrait == null) {
            return;
        }
        // The new URL is written into the cached profile, so a missing profile or user info leaves
        // nothing to update.
        if (centerInfo == null || centerInfo.getUserInfo() == null) {
            return;
        }

        // The portrait is then loaded from the updated profile, so the new head URL also reaches
        // later clicks that pass it to other pages.
        centerInfo.updateHeadUrl(event.getHeadUrl());

        // Glide is skipped for a destroyed activity. A failed load shows the default header image.
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            Glide.with(getActivity())
                    .load(centerInfo.getUserInfo().getHeadImgUrl())
                    .error(R.drawable.default_header_img)
                    .into(personalPortrait);

        }
    }

    //我的星愿币弹窗
    public void showStarWishCoinDialog(String popUpMsg, String starConAmount) {
        // Later calls return at once once the flag is set, even if the first dialog was dismissed.
        if (starWishShown) {
            return;
        }
        starWishShown = true;
        Dialog starWishCoinDialog = new PersionalStarWishCoinDialog(getActivity(), starConAmount, popUpMsg);
        starWishCoinDialog.setCancelable(true);
        starWishCoinDialog.show();
    }

    @OnClick({
            R.id.ll_all_oder, R.id.iv_new_people,
            R.id.personalCouponLayout, R.id.personal_currency_layout, R.id.ll_wait_pay, R.id.ll_wait_post_good, R.id.ll_wait_get_good,
            R.id.ll_wait_evaluate,
            R.id.personal_rightsLayout,
            R.id.personal_kaBaoLayout, R.id.ll_relogin, R.id.iv_setting, R.id.ll_personal_name, R.id.tv_login, R.id.personal_portrait
    })
    @Override
    public void onClick(View v) {
        // Every case except ll_relogin and the tool lists first checks the login state and sends
        // logged-out users to the login flow.
        switch (v.getId()) {
            // This case has no break, so a tap on the portrait runs the same code as a tap on the
            // name.
            case R.id.personal_portrait: {
                //头像
            }
            case R.id.ll_personal_name: {
                //账号信息
                SensorsTracker.getInstance().trackClick("17_019_001_000_01", "患者APP主端_我的_头像_无点位_点击");

                boolean login = SpUtils.isLoginForced(activity);
                if (login) {
                    Intent intent = new Intent(activity, PersonalDetailsActivity.class);
                    // The name and portrait URL are passed only when the profile has loaded. The
                    // signature extra is always empty.
                    if (centerInfo != null && centerInfo.getUserInfo() != null) {
                        UserInfo userInfo = centerInfo.getUserInfo();
                        intent.putExtra("name", userInfo.getNickName());
                        intent.putExtra("signature", "");
                        intent.putExtra("portraitUrl", userInfo.getHeadImgUrl());
                    }
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.iv_new_people: {
                //新人红包
                boolean login = SpUtils.isLoginForced(activity);
                if (login) {
                    // Without a loaded resource or with an empty jump URL, the tap does nothing,
                    // not even tracking.
                    if (newPeopleResource == null || TextUtils.isEmpty(newPeopleResource.getJumpUrl())) {
                        return;
                    }
                    SensorsTracker.getInstance().trackClick("17_019_010_000_01", "患者APP主端_我的_新人福利_无点位_点击",
                            "position_name", String.valueOf(newPeopleResource.getName()),
                            "element_id", String.valueOf(newPeopleResource.getId()),
                            "pageName", "我的");
                    PageJumper.openUrl(activity, "", newPeopleResource.getJumpUrl());
                } else {
                    navigateToLogin();
                }

            }
            break;
            case R.id.iv_setting: {
                //设置
                SensorsTracker.getInstance().trackClick("17_019_007_000_01", "患者APP主端_我的_设置_无点位_点击");
                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // A logged-in user whose profile has not loaded gets no feedback; the settings
                    // page opens only with user info to pass.
                    if (centerInfo != null && centerInfo.getUserInfo() != null) {
                        UserInfo userInfo = centerInfo.getUserInfo();
                        Intent intent = new Intent(activity, SettingActivity.class);
                        intent.putExtra(AppConstants.headImgUrlKey, userInfo.getHeadImgUrl());
                        intent.putExtra(AppConstants.nicknameKey, userInfo.getNickName());
                        intent.putExtra("user_tel", userInfo.getUserTel());
                        intent.putExtra("address", centerInfo.getAddressUrl());
                        intent.putExtra("is_wx_binded", userInfo.getBindWxBoolean());//是否绑定微信
                        intent.putExtra("signature", "");
                        activity.startActivity(intent);
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.ll_all_oder: {
                //全部订单
                SensorsTracker.getInstance().trackClick("17_019_003_000_01", "患者APP主端_我的_订单区_无点位_点击",
                        "position_name", "全部订单",
                        "position_num", 4);

                boolean login = SpUtils.isLoginForced(activity);
                if (login) {
                    // Only null is treated as missing here, so an empty order-list URL is still
                    // passed to openUrl.
                    if (centerInfo == null || centerInfo.getOrderListUrl() == null) {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                        return;
                    } else {
                        PageJumper.openUrl(activity, "", centerInfo.getOrderListUrl());
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.personalCouponLayout: {
                //优惠券
                SensorsTracker.getInstance().trackClick("17_019_002_000_01", "患者APP主端_我的_权益列表区_无点位_点击",
                        "position_name", "优惠券",
                        "position_num", 0);

                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // Here an empty coupon URL counts as missing as well as null; either case
                    // shows the retry toast.
                    if (centerInfo == null || TextUtils.isEmpty(centerInfo.getCouponNumUrl())) {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                        return;
                    } else {

                        PageJumper.openUrl(getActivity(), "优惠券", centerInfo.getCouponNumUrl());
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.personal_currency_layout: {
                //星愿币
                SensorsTracker.getInstance().trackClick("17_019_002_000_01", "患者APP主端_我的_权益列表区_无点位_点击",
                        "position_name", "星愿币",
                        "position_num", 2);

                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    if (centerInfo == null || TextUtils.isEmpty(centerInfo.getYybUrl())) {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                        return;
                    } else {
                        // Opened through openUrlWithType with type 1, unlike the rights and
                        // card-bag pages, which use type 5.
                        PageJumper.openUrlWithType(getActivity(), "", centerInfo.getYybUrl(), 1, null, false);
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.personal_rightsLayout: {
                //权益
                SensorsTracker.getInstance().trackClick("17_019_002_000_01", "患者APP主端_我的_权益列表区_无点位_点击",
                        "position_name", "权益",
                        "position_num", 1);

                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // A missing profile or an empty rights URL shows the retry toast.
                    if (centerInfo != null && !TextUtils.isEmpty(centerInfo.getEquitiesSkipUrl())) {
                        PageJumper.openUrlWithType(activity, "", centerInfo.getEquitiesSkipUrl(), 5, null, false);
                    } else {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.personal_kaBaoLayout: {
                //卡包
                SensorsTracker.getInstance().trackClick("17_019_002_000_01", "患者APP主端_我的_权益列表区_无点位_点击",
                        "position_name", "卡包",
                        "position_num", 3);

                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // Opens the card-bag page the same way as the rights page, with type 5.
                    if (centerInfo != null && !TextUtils.isEmpty(centerInfo.getCardBagSkipUrl())) {
                        PageJumper.openUrlWithType(activity, "", centerInfo.getCardBagSkipUrl(), 5, null, false);
                    } else {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.ll_wait_pay: {
                //待付款
                SensorsTracker.getInstance().trackClick("17_019_003_000_01", "患者APP主端_我的_订单区_无点位_点击",
                        "position_name", "待付款",
                        "position_num", 0);

                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // The URL comes from the order detail named for this status in the last load;
                    // an empty value shows the retry toast.
                    if (TextUtils.isEmpty(pendingPaySkipUrl)) {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                    } else {
                        PageJumper.openUrl(activity, "", pendingPaySkipUrl);
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.ll_wait_post_good: {
                //待发货
                SensorsTracker.getInstance().trackClick("17_019_003_000_01", "患者APP主端_我的_订单区_无点位_点击",
                        "position_name", "待发货",
                        "position_num", 1);

                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // Same rule as pending payment, using the URL of the matching order detail.
                    if (TextUtils.isEmpty(pendingShipSkipUrl)) {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                    } else {
                        PageJumper.openUrl(activity, "", pendingShipSkipUrl);
                    }
                } else {
                    navigateToLogin();
                }

            }
            break;
            case R.id.ll_wait_get_good: {
                //待收货
                SensorsTracker.getInstance().trackClick("17_019_003_000_01", "患者APP主端_我的_订单区_无点位_点击",
                        "position_name", "待收货",
                        "position_num", 2);


                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // Same rule, for the detail whose name matched the pending-receipt status.
                    if (TextUtils.isEmpty(pendingReceiveSkipUrl)) {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                    } else {
                        PageJumper.openUrl(activity, "", pendingReceiveSkipUrl);
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.ll_wait_evaluate: {
                //待评价
                SensorsTracker.getInstance().trackClick("17_019_003_000_01", "患者APP主端_我的_订单区_无点位_点击",
                        "position_name", "待评价",
                        "position_num", 3);

                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    // Same rule, for the pending-review order detail.
                    if (TextUtils.isEmpty(pendingReviewSkipUrl)) {
                        PromptUtils.showToast(activity, "数据获取失败,请刷新重试");
                    } else {
                        PageJumper.openUrl(activity, "", pendingReviewSkipUrl);
                    }
                } else {
                    navigateToLogin();
                }
            }
            break;
            case R.id.ll_relogin: {
                //跳到登录
                navigateToLogin(); //去登录
            }
            break;
            case R.id.tv_login: {
                //我的收藏
                boolean isLoginForced = SpUtils.isLoginForced(activity);
                if (isLoginForced) {
                    activity.startActivity(new Intent(activity, MyCollectionActivity.class));
                } else {
                    navigateToLogin();
                }
            }
            break;
            default:
                break;
        }
    }

    private void navigateToLogin() {
        // Every login redirect in this page goes through here with the same first argument.
        ClassroomUtils.toLogin(4, getActivity());
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The spinner is stopped only by finishRefreshing in the profile callbacks, so it ends
        // when profile data or an error arrives.
        refreshCenterInfo();
        loadNewPeopleResource();
        // Each refresh observes the booth, ad list and health-helper LiveData again.
        observeBooths();
        loadBanner();
        loadLogisticsBanner();
    }

    private void stopRefreshing() {
        if (mRefreshLayout != null) {
            // autoRefresh starts a refresh, so calling this makes the layout run onRefresh.
            mRefreshLayout.autoRefresh();
        }
    }

    private void bindBanner(DalbevioAdListBean bean) {
        // A null bean, a null image list or an empty image list hides the banner.
        if (bean == null
                || bean.getCenterImageList() == null
                || bean.getCenterImageList().size() == 0) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        mBannerView.setVisibility(View.VISIBLE);
        // banner的宽度和高度
        int screenWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2pxInt(30);
        mBannerView.getLayoutParams().width = screenWidth;
        ViewGroup.LayoutParams lp = mBannerView.getLayoutParams();
        // The height keeps a 345:86.5 ratio: 990 / 345 × 86.5 ≈ 248.2, cut to 248 pixels.
        lp.height = (int) ((screenWidth / 345f) * 86.5);
        SensorsTracker.getInstance().trackExposure("17_019_008_000_02", "患者APP主端_我的_腰封Banner_无点位_曝光");
        // Ad data is stored separately from the image URLs, and a click at position n reads the
        // nth ad.
        adBeans = bean.getCenterAdList();
        // With the fragment as the lifecycle observer, the banner follows the fragment's
        // lifecycle.
        mBannerView.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new RectangleIndicator(getContext()))
                .setAdapter(new BannerImageAdapter<String>(bean.getCenterImageList()) {
                    // Each image is loaded with Glide and given 30-pixel rounded corners.
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        //图片加载自己实现
                        Glide.with(holder.itemView)
                                .load(data)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                .into(holder.imageView);
                    }
                }).setOnBannerListener(new OnBannerListener() {
            /**
             *
             * @param position 从 0 开始计算
             */
            @Override
            public void OnBannerClick(Object data, int position) {
                // Positions outside the ad list are ignored, which covers an image list longer
                // than the ad list.
                if (position < 0) {
                    return;
                }
                if (position >= adBeans.size()) {
                    return;
                }
                DrateZoAdData bean = adBeans.get(position);
                //广告位点击埋点
                SensorsTracker.getInstance().trackClick("17_019_008_000_01", "患者APP主端_我的_腰封Banner_无点位_点击",
                        "position_name", bean.getName(),
                        "position_num", position);
                // The ad's jump type, URL, app id and its login and native-header flags decide
                // where routing goes.
                RouteHelper.routeByJumpType(activity, bean.getJumpType(), bean.getJumpUrl(), bean.getWxAppId(), bean.getLoginRequired(), bean.getNativeHeadRequired());
            }
        });
    }

    /**
     * Ad data of the last banner bind, read by the banner's click listener.
     */
    List<DrateZoAdData> adBeans;

    private void showHealthHelper(AtomicReference<HealthHelperBean> reference, HealthHelperBean healthHelperBean) {
        // Null helper data is ignored, so the floating view keeps its last binding.
        if (healthHelperBean != null) {
            reference.set(healthHelperBean);
            // Binds the floating view with the current booth resource, which may still be null if
            // no booth has arrived yet.
            meFloatView.bind(getActivity(), boothResource, reference.get());
        }
    }

    private void onBoothResponse(BaseDataResponseBean bean) {
        if (bean != null && bean.getData() != null) {
            // getData is cast to Booth. The data must be a Booth or this cast throws.
            Booth booth = (Booth) bean.getData();
            if (booth != null) {
                HomeBoothsResourceModule resourceModule = booth.getResourceModule();
                if (resourceModule != null) {
                    List<HomeBoothsResource> resources = resourceModule.getResources();
                    // Only the first resource is kept. An empty or missing list leaves the
                    // previous boothResource in place.
                    if (resources != null && resources.size() > 0) {
                        boothResource = resources.get(0);
                    }
                }
            }

        }
        // Holds the latest helper data for this one observer.
        AtomicReference<HealthHelperBean> reference = new AtomicReference<>();
        // Every booth response adds an observer of the health-helper LiveData, tied to the view
        // lifecycle.
        marketingViewModel.getHealthHelper().observe(getViewLifecycleOwner(), healthHelperBean -> showHealthHelper(reference, healthHelperBean));
    }


    private void onCenterInfoLoaded(CenterInfoDto dto) {
        // The Handler uses the looper of the current thread. LiveData delivers on the main thread,
        // so the dismissal runs there 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 300);
        // Stops the pull-to-refresh spinner at once, while the loading view stays up for the 300
        // ms delay.
        finishRefreshing();
        this.centerInfo = dto;
        // The new profile must be stored before the views are redrawn, because updateUserInfoViews
        // reads it from centerInfo.
        updateUserInfoViews();

    }

    /**
     * An error ends loading and refreshing the same way as a success, but keeps the old
     * centerInfo.
     */
    private void onCenterInfoError(String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 300);
        finishRefreshing();
        // Empty messages end loading silently. Others go to showToastReplacing.
        if (!TextUtils.isEmpty(message)) {
            PromptUtils.showToastReplacing(activity, message);
        }
    }

    private void finishRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    private void updateUserInfoViews() {
        // The login flag, not the payload, picks which header shows, so a logged-out user sees the
        // logged-out layout whatever data arrived.
        boolean isLoginForced = SpUtils.isLoginForced(activity);
        if (isLoginForced) {
            getLlRelogin0.setVisibility(View.VISIBLE);//显示登录后面的布局
            llRelogin.setVisibility(View.GONE);
            // Without user info, only the header visibility changes; the counters and badges keep
            // their earlier values and the popup check is not scheduled.
            if (centerInfo.getUserInfo() != null) {
                String headImgUrl = centerInfo.getUserInfo().getHeadImgUrl();
                if (!ActivityUtils.isActivityDestroyed(activity)) {
                    Glide.with(activity)
                            .asDrawable().load(String.valueOf(headImgUrl))
                            .error(R.drawable.default_header_img)
                            .into(personalPortrait);
                }
                String nickname = centerInfo.getUserInfo().getNickName();
                personalName.setText(nickname);

                // A null coupon, rights or card-bag count shows "0", while the logged-out branch
                // shows "-".
                if (centerInfo.getCouponNum() == null) {
                    personalCoupon.setText("0");
                } else {
                    personalCoupon.setText(String.valueOf(centerInfo.getCouponNum()));
                }

                if (centerInfo.getTotalYybAmount() == null) {
                    personalCurrency.setText("0");
                } else {
                    personalCurrency.setText(centerInfo.getTotalYybAmount());
                }

                //最大宽度计算
                int maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50.0F);
                // The currency text gets at most a third of the screen minus 50dp. On a 1080-pixel
                // screen where 50dp is 150 pixels, that is 930 / 3 = 310 pixels.
                personalCurrency.setMaxWidth(maxWidth / 3);

                // Without a mark image the label is cleared, so no image from an earlier load
                // stays.
                String yybMarkPic = centerInfo.getYybMarkPic();
                if (!TextUtils.isEmpty(yybMarkPic)) {
                    ImageLoader.loadImage(getActivity(), yybMarkPic, ivPersonalCurrencyLabel);
                } else {
                    ivPersonalCurrencyLabel.setImageDrawable(null);
                }

                if (centerInfo.getPersonalEquities() == null) {
                    personalRights.setText("0");
                } else {
                    personalRights.setText(String.valueOf(centerInfo.getPersonalEquities()));
                }

                if (centerInfo.getCouponKaBaoNum() == null) {
                    personalKaBao.setText("0");
                } else {
                    personalKaBao.setText(String.valueOf(centerInfo.getCouponKaBaoNum()));
                }

                // Order details are matched by exact name to one of four status entries. Unknown
                // names, and entries with a null name or count, are skipped; if a name appears
                // twice, the later entry wins.
                if (centerInfo.getOrderDetailList() != null && centerInfo.getOrderDetailList().size() > 0) {

                    for (int i = 0; i < centerInfo.getOrderDetailList().size(); i++) {
                        OrderDetail orderDetail = centerInfo.getOrderDetailList().get(i);
                        if (orderDetail != null && orderDetail.getName() != null && orderDetail.getCount() != null) {
                            if (orderDetail.getName().equals("待付款")) {
                                // Each match updates both the badge and the jump URL that the
                                // matching click case reads.
                                setBadgeNumber(tvWaitNumber, orderDetail.getCount());
                                pendingPaySkipUrl = orderDetail.getSkipUrl();
                            } else if (orderDetail.getName().equals("待发货")) {
                                setBadgeNumber(tvPostNumber, orderDetail.getCount());
                                pendingShipSkipUrl = orderDetail.getSkipUrl();
                            } else if (orderDetail.getName().equals("待收货")) {
                                setBadgeNumber(tvGetNumber, orderDetail.getCount());
                                pendingReceiveSkipUrl = orderDetail.getSkipUrl();
                            } else if (orderDetail.getName().equals("待评价")) {
                                setBadgeNumber(tvEvaluateNumber, orderDetail.getCount());
                                pendingReviewSkipUrl = orderDetail.getSkipUrl();
                            }
                        }
                    }
                }

                // 延迟320ms后检查是否弹出星愿币弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A page left within the delay has no activity to show the dialog in.
                        if (!isAdded()) {
                            return;
                        }
                        // centerInfo is read when the delayed task runs, not when it was posted,
                        // so a newer load in the meantime decides the popup.
                        TopBanner topBanner = centerInfo.getTopBannerYybBean();
                        if (topBanner == null) {
                            return;
                        }
                        // The popup shows only when the top banner asks for it, and
                        // showStarWishCoinDialog then allows it once per fragment instance.
                        boolean popUp = topBanner.getPopUp();
                        String popUpMsg = topBanner.getPopUpMsg();
                        if (popUp) {
                            //显示星愿币弹窗
                            showStarWishCoinDialog(popUpMsg, centerInfo.getTotalYybAmount());
                        }
                    }
                }, 320);
            }
        } else {
            // Logged out, the portrait falls back to the default image, unless the activity is
            // already destroyed.
            if (!ActivityUtils.isActivityDestroyed(activity)) {
                Glide.with(activity)
                        .load(R.drawable.default_header_img)
                        .into(personalPortrait);
            }
            getLlRelogin0.setVisibility(View.GONE);
            llRelogin.setVisibility(View.VISIBLE);
            // Dashes stand in for all four counters while logged out.
            personalCoupon.setText("-");
            personalRights.setText("-");
            personalCurrency.setText("-");
            personalKaBao.setText("-");
            // After the first bind these are the lists the adapters hold, so clearing them empties
            // both lists on screen until bindRecyclerViews below refills them.
            toolList.clear();
            medicalServiceList.clear();
            if (toolsAdapter != null) {
                toolsAdapter.notifyDataSetChanged();
            }
            if (medicalServiceAdapter != null) {
                medicalServiceAdapter.notifyDataSetChanged();
            }
            ivPersonalCurrencyLabel.setImageDrawable(null);
            // INVISIBLE rather than GONE keeps the order icons in place while the badges are
            // hidden.
            tvWaitNumber.setVisibility(View.INVISIBLE);
            tvPostNumber.setVisibility(View.INVISIBLE);
            tvGetNumber.setVisibility(View.INVISIBLE);
            tvEvaluateNumber.setVisibility(View.INVISIBLE);
        }
        // Runs in both branches. If the current centerInfo still has tools or services, the lists
        // cleared above are refilled.
        bindRecyclerViews();
    }

    /**
     * 常用工具，医疗服务的各种区块
     */
    private void bindRecyclerViews() {
        // The tools section is rebuilt only when the profile has a non-empty tool list; an empty
        // list leaves the last content in place.
        if (centerInfo != null && centerInfo.getToolList().size() > 0) {
            if (rvPersonalTools.getAdapter() == null) {
                rvPersonalTools.setLayoutManager(linearLayoutManager);
                // On the first bind the adapter is given the profile's own list object. Later
                // loads go to the else branch below.
                toolList = centerInfo.getToolList();
                toolsAdapter = new ToolsAdapter(toolList, getContext());
                toolsAdapter.setOnToolsClickListener(new ToolsAdapter.OnToolsClickListener() {
                    @Override
                    public void onItemClick(@NonNull IconItemBean data, int position) {
                        // Items that need login send logged-out users to the login flow. All
                        // others jump through JumpDispatcher with the current centerInfo.
                        if (data.getLoginRequired()) {
                            if (SpUtils.isLoginForced(activity)) {
                                new JumpDispatcher().openCenterEntry(getContext(), centerInfo, data, position);
                            } else {
                                navigateToLogin();
                            }
                        } else {
                            new JumpDispatcher().openCenterEntry(getContext(), centerInfo, data, position);
                        }
                    }
                });
                rvPersonalTools.setAdapter(toolsAdapter);
            } else {
                // Later loads copy the new entries into the list the adapter already holds, then
                // redraw it.
                toolList.clear();
                toolList.addAll(centerInfo.getToolList());
                toolsAdapter.notifyDataSetChanged();
            }
        }

        // Same pattern for medical services, shown in the four-column grid.
        if (centerInfo != null && centerInfo.getMedicalService().size() > 0) {
            if (rvPersonalMedicalService.getAdapter() == null) {
                //每行分割线
                DividerItemDecoration dividerItem = new
                        DividerItemDecoration(getActivity(),
                        DividerItemDecoration.VERTICAL);
                // The divider is added only on the first bind, so refreshes never stack extra
                // dividers.
                dividerItem.setDrawable(getResources().getDrawable(R.drawable.linedrawable));
                rvPersonalMedicalService.addItemDecoration(dividerItem);
                rvPersonalMedicalService.setLayoutManager(gridLayoutManager);
                // The adapter is given the profile's own service list; later loads copy into it
                // instead of replacing it.
                medicalServiceList = centerInfo.getMedicalService();
                medicalServiceAdapter = new MedicalServiceAdapter(medicalServiceList, getContext());
                medicalServiceAdapter.setOnToolsClickListener(new MedicalServiceAdapter.OnToolsClickListener() {
                    @Override
                    public void onItemClick(@NonNull IconItemBean data, int position) {
                        if (data.getLoginRequired()) {
                            if (SpUtils.isLoginForced(activity)) {
                                new JumpDispatcher().openCenterEntry(getContext(), centerInfo, data, position);
                            } else {
                                navigateToLogin();
                            }
                        } else {
                            new JumpDispatcher().openCenterEntry(getContext(), centerInfo, data, position);
                        }
                    }
                });
                rvPersonalMedicalService.setAdapter(medicalServiceAdapter);
            } else {
                // Copies the latest services into the adapter's list and redraws it.
                medicalServiceList.clear();
                medicalServiceList.addAll(centerInfo.getMedicalService());
                medicalServiceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The badge count is set first. A count of 0 hides the badge and a positive count shows it,
     * while a negative count leaves its visibility as it was.
     */
    private void setBadgeNumber(MsgView msgView, int number) {
        MsgViewUtils.setBadgeCount(msgView, number);
        if (msgView != null) {
            if (number == 0) {
                msgView.setVisibility(View.INVISIBLE);
            } else if (number > 0) {
                msgView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ / QQ空间分享回调
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, shareDialog);
            }
        }
    }
}
