/*
 * Shows the mall home page as one scrolling RecyclerView. It fetches the index payload, and
 * applyIndexData turns it into an ordered list of ItemHelper sections that are joined in a
 * ConcatAdapter: banner, menu, service bar, activity image, new-user goods, seckill, collage,
 * recommend, special areas, special fields, tabs and tab goods. The fragment passes itself to
 * HelperFactory, and its IndexCallbacks.Listener methods bind section views and handle clicks. Tab
 * goods are paged 20 at a time from the scroll listener, and a generation counter drops responses
 * that belong to an earlier tab or load. Cart counts travel as CartChangeEvent over EventBus to
 * the Handler, which stores them and updates the badge; location is requested and uploaded at most
 * every five minutes while the page is visible.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ConcatAdapter;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.event.CartChangeEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.model.InterestChangedEvent;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.mall.ShopMallSearchActivity;
import com.velnovel.fengyouhui.activity.mall.ShoppingCartActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.adapter.mall.MallRecommendBannerLoader;
import com.velnovel.fengyouhui.base.BannerImageLoader;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.base.ItemHelper;
import com.velnovel.fengyouhui.base.ItemHolder;
import com.velnovel.fengyouhui.bean.mallbean.BaseMallArrayBean;
import com.velnovel.fengyouhui.bean.mallbean.BaseMallBean;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeBannerBean;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeGoodsBean;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeIndexBean;
import com.velnovel.fengyouhui.bean.mallbean.MallLocationEventBean;
import com.velnovel.fengyouhui.bean.mallbean.MallUploadLocationBean;
import com.velnovel.fengyouhui.bean.mallbean.ShoppingCartListBean;
import com.velnovel.fengyouhui.callback.IndexCallbacks;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.receiver.NetWorkReceiver;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.NetworkUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.dialog.ShopMallLocationTipDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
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
 * 商城首页
 */

public class ShopMallFragment extends BaseLazyFragment implements View.OnClickListener, IndexCallbacks.Listener, NetWorkReceiver.NetworkListener {

    /**
     * Status bar spacer view; onViewCreated hands it to ImmersionBar.setTitleBar so the header
     * starts below the system status bar.
     */
    private View statusBarView;
    private ImageView scanView;
    private LinearLayout searchLayout;
    private ImageView cartView;
    public ProDialoging loadingDialog;
    /**
     * The no-argument constructor ties this Handler to the Looper of the thread that builds the
     * fragment. The ASYNC EventBus subscribers post here so that reloading and badge updates run
     * on that thread: what 0 reloads the index after login, and what 1 stores and shows a cart
     * count.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://登录
                    loadIndexData();
                    break;
                case 1://加入购物车
                    CartChangeEvent cartChangeEvent = (CartChangeEvent) msg.obj;
                    // Stores the count so onResume can restore the badge after the fragment comes
                    // back to the front.
                    SpUtils.put(getActivity(), "cartCount", cartChangeEvent.getCount());
                    if (cartBadge != null) {
                        // Negative counts are shown as 0, so an event carrying -2 sets the badge
                        // number to 0.
                        cartBadge.setBadgeNumber(cartChangeEvent.getCount() > 0 ? cartChangeEvent.getCount() : 0);
                    }
                    break;
            }
        }
    };
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    /**
     * Zero-based page of tab goods. The request offset is pageIndex * 20. It is reset to 0 on
     * pull-to-refresh, on tab selection and on a successful index load. The scroll listener
     * increments it before requesting, and it is decremented again when that request fails.
     */
    private int pageIndex = 0;
    /**
     * True while a tab-goods request is in flight. It stops the scroll listener from sending the
     * same page again on every onScrolled callback.
     */
    private boolean loadingTabGoods;
    /**
     * Bumped whenever the tab goods list is reset (tab switch or index reload). Each loadTabGoods
     * call captures the current value, and its callbacks do nothing if the value has changed
     * since, so pages from an old tab are never appended.
     */
    private int tabGoodsGeneration;
    /**
     * Built fresh by applyIndexData from every helper in helperList. applyTabGoods notifies it
     * after new pages arrive, so a tab page must not be applied before an index load has created
     * it.
     */
    private ConcatAdapter delegateAdapter;
    /**
     * False once a tab page returns fewer than 20 goods or there is no tab id. It stops scroll
     * paging and switches the scroll listener to the end-of-list toast.
     */
    private boolean hasMore = true;
    /**
     * Sections in display order, rebuilt on every successful index load; its order becomes the
     * order of adapters in delegateAdapter.
     */
    private List<ItemHelper> helperList;
    private com.velnovel.fengyouhui.helper.HelperFactory viewFactory;
    /**
     * Holds the same list object across reloads; bindTopBanner's click listener indexes it by
     * banner position.
     */
    private List<MallHomeBannerBean> bannerList = new ArrayList<>();
    /**
     * Filled only when the server sends exactly 10 menu entries; otherwise it stays empty and no
     * menu section is added.
     */
    private List<MallHomeBannerBean> diamondList = new ArrayList<>();
    private Context appContext;
    // banner
    private ItemHelper bannerHelper;
    private Banner topBanner;
    private String serviceBarImg;
    private String serviceBarUrl;
    private MallHomeBannerBean activityBanner;
    private ItemHelper menuHelper;
    private ItemHelper serviceHelper;
    private ItemHelper activityHelper;
    private ItemHelper newUserHelper;
    private String newUserUrl;
    private List<MallHomeGoodsBean> newUserGoods = new ArrayList<>();

    // 秒杀
    private ItemHelper seckillTitleHelper;
    private ItemHelper seckillGoodsHelper;
    /**
     * Seckill payload from the last index load; bindCountdown reads its remaining time in seconds.
     */
    private MallHomeIndexBean.SecKillVoBean seckillVo;
    private String seckillUrl;
    private CountDownTimer seckillTimer;
    /**
     * Server seckill goods plus one trailing empty MallHomeGoodsBean appended by applyIndexData.
     */
    private List<MallHomeGoodsBean> seckillGoods = new ArrayList<>();

    // 拼团
    private ItemHelper collageTitleHelper;
    private ItemHelper collageGoodsHelper;
    private String collageUrl;
    private List<MallHomeGoodsBean> collageGoods = new ArrayList<>();
    private CountDownTimer collageTimer;

    // 热门推荐
    private ItemHelper recommendBannerHelper;
    private ItemHelper recommendTitleHelper;
    private Banner recommendBanner;
    private List<MallHomeGoodsBean> recommendGoods = new ArrayList<>();
    /**
     * recommendGoods split into consecutive groups of at most three, handed to
     * MallRecommendBannerLoader.
     */
    private List<ArrayList<MallHomeGoodsBean>> recommendGroups = new ArrayList<>();

    // 专题
    private ItemHelper specialAreaHelper;
    private ItemHelper specialFieldHelper;
    private List<MallHomeBannerBean> specialAreaList = new ArrayList<>();
    /**
     * Special field modules from the index; each module's goods list gets one extra empty bean
     * appended. Click codes from 100 upward index into this list.
     */
    private List<MallHomeIndexBean.SpecialFieldVoListBean> specialFieldList = new ArrayList<>();

    // 首页tab切换
    private TabLayout tabLayout;
    /**
     * Id of the tab whose goods are being paged. applyIndexData sets it to the first tab and tab
     * selection changes it; when it is empty, loadTabGoods ends paging instead of sending a
     * request.
     */
    private String tabId;
    private String tabName;
    private ItemHelper tabHelper;
    private ItemHelper tabGoodsHelper;
    /**
     * Tabs in server order; a selected tab's position indexes this list directly.
     */
    private List<MallHomeIndexBean.IndexTabVoListBean> tabList = new ArrayList<>();
    /**
     * All loaded pages for the current tab, appended in order. It is the list given to the tab
     * goods helper, so clearing it on a tab switch also empties the shown section.
     */
    private List<MallHomeGoodsBean> tabGoods = new ArrayList<>();
    private TextView searchText;
    private JumpDispatcher navigator;
    /**
     * Host activity captured in onCreate; used for Glide, navigation and toasts, while appContext
     * comes from the inflated view.
     */
    private Context context;
    private Badge cartBadge;
    private String from;
    /**
     * Last index payload; bindCountdown reads the collage countdown time from it.
     */
    MallHomeIndexBean indexData;

    public static ShopMallFragment newInstance(String from) {
        ShopMallFragment fragment = new ShopMallFragment();
        fragment.from = from;
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        appContext = view.getContext();
        statusBarView = view.findViewById(R.id.status_bar);
        scanView = view.findViewById(R.id.iv_scan);
        searchLayout = view.findViewById(R.id.ll_search);
        cartView = view.findViewById(R.id.iv_cart);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rv);
        searchText = view.findViewById(R.id.tv_shop_search);


        cartView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // The load-more gesture is off; further tab pages are fetched by the scroll listener below
        // instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {


            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Offline, no request is sent and the header is closed at once, the same handling
                // as onNetworkChanged uses when the connection drops mid-refresh.
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    pageIndex = 0;
                    loadIndexData();
                    loadCartCount();
                } else {
                    refreshLayout.closeHeaderOrFooter();
                    refreshLayout.resetNoMoreData();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checked on each onScrolled callback once paging has ended, using the
                // exact-bottom test in isScrolledToBottom rather than the 500 threshold below.
                if (!hasMore && isScrolledToBottom(ShopMallFragment.this.recyclerView)) {
                    Toast.makeText(appContext, "已经到底了", Toast.LENGTH_SHORT).show();
                }
                // Prefetches when the visible bottom is within 500 scroll units of the end.
                // Example: range 5000, extent 1800, offset 2700 gives 4500 >= 4500, so page
                // pageIndex + 1 is requested. The loadingTabGoods check keeps later callbacks from
                // repeating the request while it runs.
                if (hasMore && !loadingTabGoods && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() - 500) {
                    pageIndex++;
                    loadTabGoods();
                }
            }
        });

        loadingDialog = new ProDialoging(appContext);

        // 购物车角标初始化
        cartBadge = new QBadgeView(getActivity())
                .bindTarget(cartView)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(2, 2, true)
                .setBadgeTextSize(9, true)
                .setBadgeBackgroundColor(0xFFF74C31)
                .setBadgeTextColor(Color.WHITE);


        return view;
    }


    @Override
    protected void loadData() {
        loadIndexData();
        loadCartCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = getActivity();
        navigator = new JumpDispatcher();
        NetWorkReceiver.listeners.add(this);
    }

    @Override
    public void bindTopBanner(final Banner banner) {
        if (bannerList != null && bannerList.size() > 0) {
            topBanner = banner;
            banner.setOnBannerListener(new OnBannerListener() {

                @Override
                public void OnBannerClick(Object data, int position) {
                    MallHomeBannerBean bannerBean = bannerList.get(position);
                    if (bannerBean != null) {
                        MallHomeBannerBean.RedirectDirectionBean redirectDirection = bannerBean.getRedirectDirection();
                        trackEvent("mallBannerClick", "pageName", "商城首页", "bannerName", bannerBean.getActivityName(),
                                "bannerPosition", "banner" + (position + 1), "bannerAddress", redirectDirection == null ? "" : redirectDirection.getUrl());

                    }
                    navigator.openMallBanner(context, bannerBean, "商城首页");
                }
            });
            banner
                    .setAdapter(new BannerImageLoader(bannerList))
                    .start();
        }
    }

    @Override
    public void bindMenuItem(ItemHolder itemHolder, final int position) {
        if (diamondList != null && diamondList.size() == 10) {
            final MallHomeBannerBean bannerBean = diamondList.get(position);
            itemHolder.setText(R.id.tv_menu, bannerBean.getActivityName());
            Glide.with(context)
                    .load(bannerBean.getImgUrl())
                    .into((ImageView) itemHolder.getView(R.id.iv_menu));
            itemHolder.getView(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("channelClick", "pageName", "商城首页", "channelName", bannerBean.getActivityName(), "channelPosition", position + 1);

                    if (bannerBean.getTouristsState() == 1) {
                        if (checkLogin(0)) {
                            navigator.openMallBanner(context, bannerBean, "商城首页");
                        }
                    } else {
                        navigator.openMallBanner(context, bannerBean, "商城首页");
                    }

                }
            });
        }
    }

    @Override
    public void bindServiceItem(ItemHolder itemHolder) {
        ImageView imageView = (ImageView) itemHolder.getView(R.id.iv_service);
        Glide.with(context)
                .load(serviceBarImg)
                .into(imageView);
        itemHolder.getView(R.id.ll_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("serviceMdClick", "pageName", "商城首页");
                Intent intent = new Intent(appContext, MovementActivity.class);
                intent.putExtra("url", serviceBarUrl);
                intent.putExtra("urlFlag", true);
                intent.putExtra("isShowClose", false);
                intent.putExtra("isShare", false);
                intent.putExtra("from", "商城首页");
                appContext.startActivity(intent);
            }
        });
    }

    @Override
    public void bindActivityItem(ItemHolder itemHolder) {
        ImageView activityView = (ImageView) itemHolder.getView(R.id.iv_activity);
        if (activityBanner != null) {
            Glide.with(context)
                    .load(activityBanner.getImgUrl())
                    .into(activityView);
        }
        itemHolder.getView(R.id.iv_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityBanner != null) {
                    MallHomeBannerBean.RedirectDirectionBean redirectDirection = activityBanner.getRedirectDirection();
                    trackEvent("mallBannerClick", "pageName", "商城首页", "bannerName", activityBanner.getActivityName(),
                            "bannerPosition", "小banner", "bannerAddress", redirectDirection == null ? "" : redirectDirection.getUrl());
                    navigator.openMallBanner(context, activityBanner, "商城首页");
                }
            }
        });
    }

    @Override
    public void openNewUserPage() {
        if (checkLogin(0)) {
            trackEvent("nUserActClick", "pageName", "商城首页");
            Intent intent = new Intent(appContext, MovementActivity.class);
            intent.putExtra("url", newUserUrl)
                    .putExtra("urlFlag", true)
                    .putExtra("isShowClose", false)
                    .putExtra("from", "商城首页");
            appContext.startActivity(intent);
        }
    }

    @Override
    public void bindCountdown(ItemHolder itemHolder, int type) {
        LinearLayout layout = (LinearLayout) itemHolder.getView(R.id.ll_countdown);
        TextView dayView = (TextView) itemHolder.getView(R.id.tv_time_day);
        TextView hourView = (TextView) itemHolder.getView(R.id.tv_time_hour);
        TextView minuteView = (TextView) itemHolder.getView(R.id.tv_time_minute);
        TextView secondView = (TextView) itemHolder.getView(R.id.tv_time_second);
        if (type == 1) {
            if (seckillTimer != null) {
                seckillTimer.cancel();
            }
            if (seckillVo != null) {
                startCountdown(1, seckillVo.getTime() * 1000L, dayView, hourView, minuteView, secondView);
                seckillTimer.start();
            } else {
                // Without seckill data the countdown row is hidden instead of a timer being
                // created.
                layout.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            if (collageTimer != null) {
                collageTimer.cancel();
            }

            if (collageGoods != null && collageGoods.size() > 0) {
                // The collage time comes from indexData, which applyIndexData sets before any
                // section is bound.
                startCountdown(2, indexData.getCollageTime() * 1000L, dayView, hourView, minuteView, secondView);
                collageTimer.start();
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openMorePage(int type) {
        switch (type) {
            case 1:
                trackEvent("moreClick", "pageName", "商城首页", "activityName", "限时秒杀");
                Intent intent = new Intent(appContext, MovementActivity.class);
                intent.putExtra("url", seckillUrl)
                        .putExtra("urlFlag", true)
                        .putExtra("isShare", false)
                        .putExtra("isShowClose", false)
                        .putExtra("from", "商城首页");
                appContext.startActivity(intent);
                break;
            case 2:
                trackEvent("moreClick", "pageName", "商城首页", "activityName", "拼单抢购");
                Intent intent1 = new Intent(appContext, MovementActivity.class);
                intent1.putExtra("url", collageUrl)
                        .putExtra("urlFlag", true)
                        .putExtra("isShare", false)
                        .putExtra("isShowClose", false)
                        .putExtra("from", "商城首页");
                appContext.startActivity(intent1);
                break;
        }
    }

    @Override
    public void onGoodsClick(int type, int position) {
        int length = specialFieldList.size();
        MallHomeGoodsBean good = null;
        switch (type) {
            case 1:
                good = seckillGoods.get(position);
                trackEvent("goodClick", "pageName", "商城首页", "activityName", "限时秒杀", "goodName", good.getGoodsName(),
                        "isHaveAct", good.getRightPrice() > 0, "goodActPrice", good.getLeftPrice(),
                        "goodPrice", good.getRightPrice(), "goodPosition", position + 1);
                break;
            case 2:
                good = collageGoods.get(position);
                trackEvent("goodClick", "pageName", "商城首页", "activityName", "拼单抢购", "goodName", good.getGoodsName(),
                        "isHaveAct", good.getRightPrice() > 0, "goodActPrice", good.getLeftPrice(),
                        "goodPrice", good.getRightPrice(), "goodPosition", position + 1);
                break;
            default:
                // Offsets outside 0..length-1 leave good null, so the click is tracked and handled
                // only for real modules.
                int offset = type - 100;
                if (offset >= 0 && offset < length) {
                    MallHomeIndexBean.SpecialFieldVoListBean module = specialFieldList.get(offset);
                    good = module.getGoodsVoList().get(position);
                    trackEvent("goodClick", "pageName", "商城首页", "moduleName", module.getBannerVo().getActivityName(),
                            "goodName", good.getGoodsName(), "isHaveAct", good.getRightPrice() > 0, "goodActPrice", good.getLeftPrice(),
                            "goodPrice", good.getRightPrice(), "goodPosition", position + 1);
                }
                break;
        }
        if (good != null) {
            Intent intent = new Intent(appContext, GoodsDetailActivity.class);
            intent.putExtra("goodsId", good.getGoodsId()).putExtra("taskId", good.getActivityId());
            appContext.startActivity(intent);
        }
    }

    @Override
    public void onModuleMoreClick(int position) {
        int length = specialFieldList.size();
        switch (position) {
            case 1:
                trackEvent("moreClick", "pageName", "商城首页", "activityName", "限时秒杀");
                Intent intent = new Intent(appContext, MovementActivity.class);
                intent.putExtra("url", seckillUrl)
                        .putExtra("urlFlag", true)
                        .putExtra("isShare", false)
                        .putExtra("isShowClose", false)
                        .putExtra("from", "商城首页");
                appContext.startActivity(intent);
                break;
            case 2:
                trackEvent("moreClick", "pageName", "商城首页", "activityName", "拼单抢购");
                Intent intent1 = new Intent(appContext, MovementActivity.class);
                intent1.putExtra("url", collageUrl)
                        .putExtra("urlFlag", true)
                        .putExtra("isShare", false)
                        .putExtra("isShowClose", false)
                        .putExtra("from", "商城首页");
                appContext.startActivity(intent1);
                break;
            default:
                int offset = position - 100;
                if (offset >= 0 && offset < length) {
                    MallHomeIndexBean.SpecialFieldVoListBean module = specialFieldList.get(offset);
                    MallHomeBannerBean bannerVo = module.getBannerVo();
                    trackEvent("moreClick", "pageName", "商城首页", "moduleName", bannerVo.getActivityName(), "modulePosition", offset + 1);
                    navigator.openMallBanner(context, bannerVo, "商城首页");
                }
                break;
        }
    }

    @Override
    public void bindRecommendBanner(Banner banner) {
        recommendBanner = banner;
        if (recommendGoods.size() > 0) {
            banner.setAdapter(new MallRecommendBannerLoader(recommendGroups))
                    .start();
        }
    }

    @Override
    public void onModuleClick(int position) {
        MallHomeBannerBean bannerBean = specialAreaList.get(position);
        trackEvent("moduleClick", "pageName", "商城首页", "moduleName", bannerBean.getActivityName(), "modulePosition", position + 1);
        navigator.openMallBanner(context, bannerBean, "商城首页");
    }

    @Override
    public void onPictureClick(int type, int position) {
        MallHomeBannerBean bannerVo = specialFieldList.get(position).getBannerVo();
        trackEvent(type == 1 ? "moreClick" : "pictureClick", "pageName", "商城首页", "moduleName", bannerVo.getActivityName(), "modulePosition", position + 1);
        navigator.openMallBanner(context, bannerVo, "商城首页");

    }

    @Override
    public void bindTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (tabList != null && tabList.size() > 0) {
                    hasMore = true;
                    refreshLayout.resetNoMoreData();
                    MallHomeIndexBean.IndexTabVoListBean indexTabVoListBean = tabList.get(position);
                    pageIndex = 0;
                    tabGoodsGeneration++;
                    loadingTabGoods = false;
                    tabGoods.clear();
                    tabId = indexTabVoListBean.getId();
                    tabName = indexTabVoListBean.getName();
                    trackEvent("horizontalCnlClick", "pageName", "商城首页", "horizontalCnlName", tabName);
                    loadTabGoods();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onTabGoodsClick(int position) {
        MallHomeGoodsBean goodsBean = tabGoods.get(position);
        trackEvent("goodClick", "pageName", "商城首页", "horizontalCnlName", tabName, "goodName", goodsBean.getGoodsName(),
                "isHaveAct", goodsBean.getRightPrice() > 0, "goodActPrice", goodsBean.getLeftPrice(),
                "goodPrice", goodsBean.getRightPrice(), "goodPosition", position + 1,
                "isHaveLabel", !TextUtils.isEmpty(goodsBean.getLabel()), "labelName", goodsBean.getLabel());
        Intent intent = new Intent(appContext, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsBean.getGoodsId()).putExtra("taskId", goodsBean.getActivityId());
        appContext.startActivity(intent);
    }

    /**
     * 商城首页数据
     */
    private void loadIndexData() {
        // Tagged with the fragment so onDestroyView cancels it. The refresh header is closed for
        // every response. On error code "0", paging state is reset, the list scrolls to the top
        // and applyIndexData rebuilds every section. Any other code shows its message, and WB0015
        // also clears the stored login through SpUtils.logout.
        OkHttpUtils.post()
                .url(ApiUrls.MALL_INDEX_URL)
                .tag(this)
                .build()
                .execute(new ResultCallback<BaseMallBean<MallHomeIndexBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseMallBean<MallHomeIndexBean> result, Request request, @Nullable Response response) {
                        refreshLayout.closeHeaderOrFooter();
                        if (result != null) {
                            if ("0".equals(result.getErrorCode())) {
                                hasMore = true;
                                pageIndex = 0;
                                // Bumping the generation here drops tab pages requested before
                                // this reload, whose offsets no longer match the rebuilt list.
                                tabGoodsGeneration++;
                                loadingTabGoods = false;
                                recyclerView.scrollToPosition(0);
                                refreshLayout.closeHeaderOrFooter();
                                refreshLayout.resetNoMoreData();
                                applyIndexData(result);
                            } else {
                                ToastUtils.showToast(context, result.getErrorMsg());
                                if ("WB0015".equals(result.getErrorCode())) {
                                    SpUtils.logout(context);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 购物车数量
     */
    private void loadCartCount() {
        // The count is not applied directly. A CartChangeEvent is posted on EventBus, and this
        // fragment's own subscriber then updates the badge through the Handler, the same path cart
        // changes from elsewhere take. Both "ok" and "empty_cart" count as success; other statuses
        // leave the badge unchanged.
        OkHttpUtils.post()
                .url(ApiUrls.MALL_URL)
                .addParams("app", "zcart")
                .addParams("act", "index")
                .addParams("store_id", "2972")
                .tag(this)
                .build()
                .execute(new ResultCallback<ShoppingCartListBean>(getContext(), null) {
                    @Override
                    public void onResponse(boolean isSuccess, ShoppingCartListBean result, Request request, Response response) {
                        if (result != null) {
                            if ("ok".equals(result.getStatus()) || "empty_cart".equals(result.getStatus())) {
                                EventBus.getDefault().post(new CartChangeEvent(result.getSum()));
                            }
                        }
                    }
                });
    }

    /**
     * 切换Tab的数据
     */
    private void loadTabGoods() {
        // With no tab id there is nothing to page, so paging is marked finished instead of a
        // request being sent.
        if (TextUtils.isEmpty(tabId)) {
            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Captured so the callbacks can tell whether a tab switch or reload happened while this
        // request was in flight.
        final int generation = tabGoodsGeneration;
        loadingTabGoods = true;
        // Offset and limit are derived from pageIndex: pageIndex 2 asks for start 40 with limit
        // 20, that is items 41 to 60.
        OkHttpUtils.post()
                .url(ApiUrls.MALL_TAB_GOODS_URL)
                .addParams("activityId", tabId)
                .addParams("start", String.valueOf(pageIndex * 20))
                .addParams("limit", String.valueOf(20))
                .tag(this)
                .build()
                .execute(new ResultCallback<BaseMallArrayBean<MallHomeGoodsBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseMallArrayBean<MallHomeGoodsBean> result, Request request, @Nullable Response response) {
                        // A stale response changes nothing, not even loadingTabGoods, because the
                        // reset that bumped the generation already cleared it for the new request.
                        if (generation != tabGoodsGeneration) {
                            return;
                        }
                        loadingTabGoods = false;
                        if (result == null || !"0".equals(result.getErrorCode())) {
                            // A failed page steps pageIndex back, so the next scroll near the
                            // bottom asks for the same page again.
                            pageIndex--;
                        }
                        if (result != null) {
                            if ("0".equals(result.getErrorCode())) {
                                applyTabGoods(result);
                            } else {
                                ToastUtils.showToast(context, result.getErrorMsg());
                                if ("WB0015".equals(result.getErrorCode())) {
                                    SpUtils.logout(context);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The same rollback applies to transport errors, but only for the current
                        // generation; older requests leave the reset state alone.
                        if (generation == tabGoodsGeneration) {
                            loadingTabGoods = false;
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * Rebuilds every section from scratch in a fixed order, and adds each section only when its
     * data is complete. The shared field lists are cleared and refilled in place, so banner
     * adapters, click handlers and helpers see the same list objects. getActivity() is used for
     * the default hint, so this must run while the fragment is attached.
     */
    private void applyIndexData(BaseMallBean<MallHomeIndexBean> result) {
        this.indexData = result.getData();
        MallHomeIndexBean data = result.getData();
        if (data != null) {
            // Stored in a static field on MainActivity; the search click in onClick reads it back
            // for tracking.
            MainActivity.searchKeyword = data.getSearchKeyword();
            if (!TextUtils.isEmpty(data.getSearchKeyword())) {
                searchText.setText(data.getSearchKeyword());
            } else {
                searchText.setText(getActivity().getResources().getString(R.string.search_hint_default));
            }
            if (recyclerView.getChildCount() > 0) {
                recyclerView.removeAllViews();
            }

            // A new helper list and factory are used for each load, so no section from the
            // previous payload is carried over.
            helperList = new LinkedList<>();
            viewFactory = new com.velnovel.fengyouhui.helper.HelperFactory(this);

            // banner
            List<MallHomeBannerBean> dataBannerList = data.getBannerList();
            bannerList.clear();
            if (dataBannerList != null && dataBannerList.size() > 0) {
                bannerList.addAll(dataBannerList);
                bannerHelper = viewFactory.createBannerHelper();
                helperList.add(bannerHelper);
            } else {
                bannerList.clear();
            }

            // 菜单栏
            List<MallHomeBannerBean> diamondPosition = data.getDiamondPosition();
            diamondList.clear();
            // The menu section needs exactly 10 entries; 9 or 11 leave it out entirely.
            if (diamondPosition != null && diamondPosition.size() == 10) {
                diamondList.addAll(diamondPosition);
                menuHelper = viewFactory.createMenuHelper(diamondList);
                helperList.add(menuHelper);
            }

            // 服务图片栏
            serviceBarImg = data.getServiceBarImg();
            serviceBarUrl = data.getServiceBarUrl();
            // The service bar appears only when both the image and the target URL are present.
            if (!TextUtils.isEmpty(serviceBarImg) && !TextUtils.isEmpty(serviceBarUrl)) {
                serviceHelper = viewFactory.createServiceHelper(serviceBarImg);
                helperList.add(serviceHelper);
            }

            // 商城活动图
            activityBanner = data.getActivity();
            if (activityBanner != null) {
                activityHelper = viewFactory.createActivityHelper(activityBanner);
                helperList.add(activityHelper);
            }

            // 新手专区
            newUserUrl = data.getNewUserUrl();
            String newUserImg = data.getNewUserimg();
            String newUserText = data.getNewUserText();
            List<MallHomeGoodsBean> newUserGoodsList = data.getNewUserGoods();
            newUserGoods.clear();
            // A placeholder bean holding the section image and text is inserted at index 0 of the
            // server's list. Three server goods therefore become four cells, with the header bean
            // first.
            if (!TextUtils.isEmpty(newUserUrl) && newUserGoodsList != null && newUserGoodsList.size() > 0) {
                MallHomeGoodsBean newGood = new MallHomeGoodsBean();
                newGood.setDefaultImage(newUserImg);
                newGood.setGoodsName(newUserText);
                newUserGoodsList.add(0, newGood);
                newUserGoods.addAll(newUserGoodsList);
                newUserHelper = viewFactory.createNewUserHelper(newUserGoods);
                helperList.add(newUserHelper);
            }

            // 限时秒杀
            seckillUrl = data.getSeckillUrl();
            seckillVo = data.getSeckillVo();
            seckillGoods.clear();
            // The seckill section needs a URL, a payload and at least one good. An empty bean is
            // appended after the goods, so 5 goods give 6 cells. Section type 1 matches the type
            // codes used by bindCountdown, openMorePage and onGoodsClick.
            if (!TextUtils.isEmpty(seckillUrl) && seckillVo != null && seckillVo.getGoodsVoList() != null && seckillVo.getGoodsVoList().size() > 0) {
                List<MallHomeGoodsBean> goodsVoList = seckillVo.getGoodsVoList();
                seckillGoods.addAll(goodsVoList);
                seckillGoods.add(new MallHomeGoodsBean());
                seckillTitleHelper = viewFactory.createSectionHelper(1, true);
                helperList.add(seckillTitleHelper);
                seckillGoodsHelper = viewFactory.createGoodsHelper(1, seckillGoods);
                helperList.add(seckillGoodsHelper);
            }

            // 拼团抢购
            collageUrl = data.getCollageUrl();
            List<MallHomeGoodsBean> goodsList = data.getCollageGoodsList();
            collageGoods.clear();
            if (!TextUtils.isEmpty(collageUrl) && goodsList != null && goodsList.size() > 0) {
                collageGoods.addAll(goodsList);
                // The collage section is built the same way with type 2: the goods plus one
                // trailing empty bean.
                collageGoods.add(new MallHomeGoodsBean());
                collageTitleHelper = viewFactory.createSectionHelper(2, true);
                helperList.add(collageTitleHelper);
                collageGoodsHelper = viewFactory.createGoodsHelper(2, collageGoods);
                helperList.add(collageGoodsHelper);
            }

            // 热门推荐
            List<MallHomeGoodsBean> recommendGoodsList = data.getRecommendGoodsList();
            recommendGoods.clear();
            if (recommendGoodsList != null && recommendGoodsList.size() > 0) {
                recommendGoods.addAll(recommendGoodsList);
                recommendGroups.clear();
                // Groups of three for the recommend banner. Seven goods give ceil(7/3) = 3 groups
                // with lastLength 1, so the sizes are 3, 3, 1. Six goods give 2 groups and
                // lastLength 0, so both groups hold 3.
                int groupsLength = (int) Math.ceil(recommendGoods.size() * 1.0f / 3);
                int lastLength = recommendGoods.size() % 3;
                for (int i = 0; i < groupsLength; i++) {
                    ArrayList<MallHomeGoodsBean> mallHomeGoodsBeans = new ArrayList<>();
                    int length = i != groupsLength - 1 || lastLength == 0 ? 3 : lastLength;
                    for (int j = 0; j < length; j++) {
                        mallHomeGoodsBeans.add(recommendGoods.get(i * 3 + j));
                    }
                    recommendGroups.add(mallHomeGoodsBeans);
                }

                recommendBannerHelper = viewFactory.createSectionHelper(3, false);
                helperList.add(recommendBannerHelper);
                recommendTitleHelper = viewFactory.createRecommendTitleHelper();
                helperList.add(recommendTitleHelper);
            }

            // 专题专区
            List<MallHomeBannerBean> specialAreaList = data.getSpecialArea();
            this.specialAreaList.clear();
            if (specialAreaList != null && specialAreaList.size() > 0) {
                this.specialAreaList.addAll(specialAreaList);
                specialAreaHelper = viewFactory.createSpecialAreaHelper(this.specialAreaList);
                helperList.add(specialAreaHelper);
            }

            // 专题
            List<MallHomeIndexBean.SpecialFieldVoListBean> specialFieldVoList = data.getSpecialFieldVoList();
            specialFieldList.clear();
            if (specialFieldVoList != null && specialFieldVoList.size() > 0) {
                specialFieldList.addAll(specialFieldVoList);
                for (MallHomeIndexBean.SpecialFieldVoListBean specialFieldVoListBean : specialFieldList) {
                    List<MallHomeGoodsBean> goodsVoList = specialFieldVoListBean.getGoodsVoList();
                    // Each module's server goods list gets an empty bean appended in place; a
                    // module with 4 goods ends up with 5 entries.
                    goodsVoList.add(new MallHomeGoodsBean());
                    specialFieldVoListBean.setGoodsVoList(goodsVoList);
                }
                specialFieldHelper = viewFactory.createSpecialFieldHelper(specialFieldList);
                helperList.add(specialFieldHelper);
            }

            // Tab切换
            List<MallHomeIndexBean.IndexTabVoListBean> indexTabVoList = data.getIndexTabVoList();
            tabList.clear();
            if (indexTabVoList != null && indexTabVoList.size() > 0) {
                // The first tab becomes the paged tab, and the server's tabGoodsList is treated as
                // its page 0. The first scroll-triggered request therefore asks for pageIndex 1,
                // which is start 20.
                tabId = indexTabVoList.get(0).getId();
                tabList.addAll(indexTabVoList);
                tabHelper = viewFactory.createTabHelper(tabList);
                helperList.add(tabHelper);
            }

            // Tab商品
            List<MallHomeGoodsBean> tabGoodsList = data.getTabGoodsList();
            tabGoods.clear();
            if (tabGoodsList != null && tabGoodsList.size() > 0) {
                tabGoods.addAll(tabGoodsList);
            }
            // The tab goods section is added when either tabs or goods exist, giving applyTabGoods
            // a helper to notify once paging starts.
            if (tabGoods.size() > 0 || tabList.size() > 0) {
                tabGoodsHelper = viewFactory.createTabGoodsHelper(tabGoods);
                helperList.add(tabGoodsHelper);
            }
            if (delegateAdapter != null) {
                delegateAdapter = null;
            }
            // Adapters are added in helperList order, which fixes the on-screen order of the
            // sections.
            delegateAdapter = viewFactory.createAdapter(recyclerView);
            for (ItemHelper helper : helperList) {
                delegateAdapter.addAdapter(helper);
            }
            recyclerView.requestLayout();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (System.currentTimeMillis() - lastLocationTime > 5 * 60 * 1000) {
            requestLocation();
        }
    }

    long lastLocationTime;

    /**
     * Request code shared by the permission request and onRequestPermissionsResult.
     */
    private final int locationRequestCode = 333;

    /**
     * Location starts only when both coarse and fine permissions are granted. Otherwise permission
     * is requested again, unless the user already chose "no" in the tip dialog, which sets the
     * LOCATION_PERMISSION_DENIED preference.
     */
    private void requestLocation() {
        int coarseLocation = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarseLocation != PackageManager.PERMISSION_GRANTED || fineLocation != PackageManager.PERMISSION_GRANTED) {
            boolean alreadyDenyLocation = (boolean) SpUtils.get(getContext(), PrefKeys.LOCATION_PERMISSION_DENIED, false);
            if (!alreadyDenyLocation) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
            }
        } else {
            LocationUtils.startLocation(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == locationRequestCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.startLocation(getContext());
            } else {
                final ShopMallLocationTipDialog dialog = new ShopMallLocationTipDialog(context);
                dialog.setYesOnclickListener(new ShopMallLocationTipDialog.OnYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
                    }
                });
                dialog.setNoOnclickListener(new ShopMallLocationTipDialog.OnNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                        ToastUtils.show(getContext(), "需在手机设置中打开示例商城的位置信息权限");
                        SpUtils.put(getContext(), PrefKeys.LOCATION_PERMISSION_DENIED, true);
                    }
                });
                dialog.show();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getLocationSucc(MallLocationEventBean locationEventBean) throws JSONException {
        JSONObject jsonObject = locationEventBean.getLocationJson();
        String addr = "";
        if (locationEventBean != null) {
            addr = jsonObject.getString("country")
                    + jsonObject.getString("province")
                    + jsonObject.getString("city")
                    + jsonObject.getString("district");
        }
        OkHttpUtils.post()
                .url(ApiUrls.UPLOAD_ADDRESS_URL)
                .addParams("addr", "" + addr)
                .addParams("addr_type", "1")
                .addParams("addr_id", "0")
                .tag(this)
                .build()
                .execute(new ResultCallback<MallUploadLocationBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, MallUploadLocationBean result, Request request, @Nullable Response response) {
                        if (result != null && !TextUtils.isEmpty(result.getStatus()) && result.getStatus().equals("ok")) {
                            lastLocationTime = System.currentTimeMillis();
                        }
                    }
                });
    }


    /**
     * A full page of 20 means more may follow. Fewer ends paging: a page of 13 adds 13 goods, sets
     * hasMore to false and marks no more data. Both the tab goods helper and the concatenating
     * adapter are notified so the new rows are laid out.
     */
    private void applyTabGoods(BaseMallArrayBean<MallHomeGoodsBean> result) {
        List<MallHomeGoodsBean> goods = result.getData();
        if (goods != null && goods.size() >= 20) {
            refreshLayout.finishLoadMore();
        } else {
            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (goods != null && goods.size() > 0) {
            tabGoods.addAll(goods);
        }
        tabGoodsHelper.notifyDataSetChanged();
        delegateAdapter.notifyDataSetChanged();
    }


    /**
     * Public and null-checked, so callers can use it before createView has run.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 开始倒计时
     *
     * @param type 1、秒杀
     *             2、拼团
     */
    private void startCountdown(int type, long time, final TextView dayView, final TextView hourView, final TextView minuteView, final TextView secondView) {
        if (type == 1) {
            seckillTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    long hours = seconds / 3600;
                    long days = hours / 24;
                    long realHours = hours % 24;
                    long minutes = seconds / 60 % 60;
                    long realSeconds = seconds % 60;
                    dayView.setText(days > 0 ? days + "天" : "");
                    hourView.setText(realHours < 10 ? "0" + realHours : realHours + "");
                    minuteView.setText(minutes < 10 ? "0" + minutes : minutes + "");
                    secondView.setText(realSeconds < 10 ? "0" + realSeconds : realSeconds + "");
                }

                @Override
                public void onFinish() {
                    // At zero the display is set explicitly, because the last tick may have shown
                    // 1 second.
                    dayView.setText("");
                    hourView.setText("00");
                    minuteView.setText("00");
                    secondView.setText("00");
                }
            };
        } else if (type == 2) {
            // The collage timer formats time exactly like the seckill timer but is stored in
            // collageTimer, so the two sections can run at the same time.
            collageTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    long hours = seconds / 3600;
                    long days = hours / 24;
                    long realHours = hours % 24;
                    long minutes = seconds / 60 % 60;
                    long realSeconds = seconds % 60;
                    dayView.setText(days > 0 ? days + "天" : "");
                    hourView.setText(realHours < 10 ? "0" + realHours : realHours + "");
                    minuteView.setText(minutes < 10 ? "0" + minutes : minutes + "");
                    secondView.setText(realSeconds < 10 ? "0" + realSeconds : realSeconds + "");
                }

                @Override
                public void onFinish() {
                    dayView.setText("");
                    hourView.setText("00");
                    minuteView.setText("00");
                    secondView.setText("00");
                }
            };
        }
    }


    /**
     * 判断列表是否已滑到底部
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        // Returns false for a null list and true only at the exact bottom, unlike the 500-unit
        // prefetch threshold in the scroll listener.
        if (recyclerView == null) {
            return false;
        }

        int verticalScrollExtent = recyclerView.computeVerticalScrollExtent();
        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int verticalScrollRange = recyclerView.computeVerticalScrollRange();

        return verticalScrollExtent + verticalScrollOffset >= verticalScrollRange;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cart:
                if (checkLogin(1005)) {
                    trackEvent("cartClick", "pageName", "商城首页", "goodsNumber", cartBadge.getBadgeNumber());
                    getActivity()
                            .startActivity(new Intent(getActivity(), ShoppingCartActivity.class)
                                    .putExtra("store_id", "2972"));
                }
                break;
            case R.id.iv_scan:
                if (checkLogin(0)) {
                    trackEvent("scanClick", "pageName", "商城首页");
                    startActivity(new Intent(getActivity(), ScanQRCodeActivity.class));
                }
                break;
            case R.id.ll_search:
                trackEvent("searchClick", "pageName", "商城首页", "contentName", TextUtils.isEmpty(MainActivity.searchKeyword) ? "" : MainActivity.searchKeyword);
                Intent intent = new Intent(getActivity(), ShopMallSearchActivity.class);
                Bundle storeId = new Bundle();
                storeId.putString("storeId", "2972");
                intent.putExtra("pushBundle", storeId);
                startActivity(intent);
                break;
        }
    }


    /**
     * 检查用户是否登录，未登录时打开登录页
     */
    private boolean checkLogin(int loginRequestCode) {
        // Reads the IS_LOGIN preference, which is false when unset. The login page is started
        // through the host activity with the given request code. Returning false makes callers
        // drop the action; the page reloads later through onLoginEvent.
        boolean isLogin = (Boolean) SpUtils.get(getContext(), PrefKeys.IS_LOGIN, false);
        if (!isLogin) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("isShowBackButton", true);
            getActivity().startActivityForResult(intent, loginRequestCode);
            return false;
        }
        return true;
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent loginEvent) {
        handler.sendEmptyMessage(0);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCartChangeEvent(CartChangeEvent cartChangeEvent) {
        // Message.obtain takes a pooled message, and the event travels in obj for the Handler's
        // case 1.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = cartChangeEvent;
        handler.sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInterestEvent(InterestChangedEvent updateInterestEvent) {
        loadIndexData();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // mImmersionBar is prepared by the base class's initImmersionBar. Dark status bar icons
        // are requested, with 0.2 as the darkening value used when dark icons are unavailable.
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .keyboardMode(3)
                .init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), statusBarView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, and stops both timers so they no
        // longer write into released views.
        OkHttpUtils.getInstance().cancelTag(this);
        if (seckillTimer != null) {
            seckillTimer.cancel();
        }
        if (collageTimer != null) {
            collageTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetWorkReceiver.listeners.remove(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the badge from the count the Handler last stored; negative or missing values
        // show 0.
        int cartCount = (int) SpUtils.get(appContext, "cartCount", 0);
        cartBadge.setBadgeNumber(cartCount > 0 ? (int) SpUtils.get(appContext, "cartCount", 0) : 0);
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // Acts only while a pull-to-refresh is running. When the connection drops, the header is
        // closed the same way the offline branch of the refresh listener does it.
        if (!connected && refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.closeHeaderOrFooter();
            refreshLayout.resetNoMoreData();
        }
    }
}
