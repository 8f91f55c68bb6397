/*
 * Builds the home tab as one two-column grid RecyclerView whose leading rows are inflated header
 * views: a full-height interest-tag panel, the entrance/service/live/topic header and the
 * recommended-articles header. The grid items below them are paged goods. loadHomeData posts the
 * token to the home endpoint, and bindHomeData spreads the returned HomeBean over one bind method
 * per section; goods pages after the first come from loadMoreGoods when the list reaches its end.
 * Home data is reloaded when the fragment is shown again, when the sign-in page returns, and on
 * login, doctor-follow, health-service and interest events delivered through EventBus on the main
 * thread. The lazy first load only asks a popup endpoint whether to show an activity, coupon or
 * version-update popup.
 */
package com.velnovel.fengyouhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.lormevan.yunjiankang.api.FYHInterface;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.ConcernDoctorEvent;
import com.velnovel.fengyouhui.activity.event.FinishHealthServiceEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.model.InterestChangedEvent;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarDetectingActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarFirstDetectActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.RecordBloodSugarHomeAct;
import com.velnovel.fengyouhui.activity.circle.AllTopicAct;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByConditionActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorIndexActivity;
import com.velnovel.fengyouhui.activity.home.CheckPurineActivity;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.live.LiveIndexActivity;
import com.velnovel.fengyouhui.activity.live.LiveReserveDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveVideoAct;
import com.velnovel.fengyouhui.activity.live.PlayVideoAct;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.message.HealthServiceActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.adapter2.CouponAdapter;
import com.velnovel.fengyouhui.adapter.DoctorPagerAdapter;
import com.velnovel.fengyouhui.adapter.HealthServiceAdapter;
import com.velnovel.fengyouhui.adapter.RecommendArticleAdapter;
import com.velnovel.fengyouhui.adapter.base.BaseRecyclerAdapter;
import com.velnovel.fengyouhui.adapter.base.RecyclerViewHolder;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.common.DoctorBean;
import com.velnovel.fengyouhui.bean.common.GoodsBean;
import com.velnovel.fengyouhui.bean.doctor.VerifyCodeResultBean;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.homebean.ActivityInfoBean;
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.bean.homebean.FindGoodsList;
import com.velnovel.fengyouhui.bean.homebean.HealthServiceBean;
import com.velnovel.fengyouhui.bean.homebean.HomeBean;
import com.velnovel.fengyouhui.bean.homebean.RecommendArticleBean;
import com.velnovel.fengyouhui.bean.homebean.RecommendArticleListBean;
import com.velnovel.fengyouhui.bean.homebean.ToolListBean;
import com.velnovel.fengyouhui.app.AppUpdater;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.transform.RoundCornerTransform;
import com.velnovel.fengyouhui.net.ActivityRouter;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.stepcount.step.db.StepManager;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.NetworkUtils;
import com.velnovel.fengyouhui.utils.CountFormatter;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.image.ImageUtils;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.GoodsCoverImageView;
import com.velnovel.fengyouhui.views.HomeConfigEntranceView;
import com.velnovel.fengyouhui.views.TagTextView;
import com.velnovel.fengyouhui.views.dialog.AppUpdateAlertDialog;
import com.velnovel.fengyouhui.views.recyclerview.ExtendListHeaderNew;
import com.velnovel.fengyouhui.views.GridSpacingItemDecoration;
import com.velnovel.fengyouhui.views.recyclerview.HomeInterestRefreshHeader;
import com.velnovel.fengyouhui.views.recyclerview.HomeRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 *                  功能：首页
 */

public class HomeFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Host activity captured in onCreate. It is the Context used for inflating rows, loading some
     * images, showing toasts and starting a few activities, and it is the same object that
     * mainActivity holds.
     */
    private Context appContext;
    /**
     * The same host cast to MainActivity in onCreate, so hosting this fragment anywhere else
     * throws ClassCastException there. Its update handler is passed to AppUpdater when a version
     * popup is accepted.
     */
    private MainActivity mainActivity;
    /**
     * UI引用
     */
    private View rootView;
    /**
     * Status-bar spacer view handed to ImmersionBar in onViewCreated so the title bar sits below
     * the status bar.
     */
    private View titleBarView;
    private LinearLayout scanLayout;
    private LinearLayout signLayout;
    //源生
    private HomeRecyclerView homeRecycler;
    /**
     * Shared by the goods grid, the header snapping logic and every scrollToPositionWithOffset(2,
     * 0) call, so it must be the manager actually set on homeRecycler.
     */
    private GridLayoutManager gridLayoutManager;
    //header
    private TextView searchText;
    private ImageView scanImage;
    private ImageView goldCoinImage;
    private ImageView messageImage;
    //首页的header
    private FrameLayout doctorListContainer;
    private ViewPager doctorPager;
    private LinearLayout configEntranceLayout;
    private LinearLayout entranceLine1Layout;
    private HomeConfigEntranceView entrance1View;
    private HomeConfigEntranceView entrance2View;
    private View configDividerView;
    private LinearLayout entranceLine2Layout;
    private HomeConfigEntranceView entrance3View;
    private HomeConfigEntranceView entrance4View;
    private FrameLayout internetHospitalLayout;
    private ImageView internetHospitalImage;
    private HorizontalScrollView toolScrollView;
    private LinearLayout toolLayout;
    private LinearLayout activityEntranceLayout;
    private ImageView activityImageOne;
    private ImageView activityImageTwo;
    private TextView healthServiceTagText;
    private LinearLayout healthManagerBannerLayout;
    private LinearLayout healthServiceLayout;
    private LinearLayout healthServiceTagLayout;
    private FrameLayout healthServiceMoreLayout;
    private RecyclerView healthServiceRecycler;
    private TextView noHealthServiceTipText;
    private Banner homeBanner;
    private TextView healthBuyTagText;
    private TextView goMallText;
    private ImageView healthBuyImageOne;
    private ImageView healthBuyImageTwo;
    private ImageView healthBuyImageThree;
    private ImageView healthBuyImageFour;
    private ImageView healthBuyImageFive;
    private LinearLayout healthBuyLayout;
    private View bannerDividerView;
    private TextView liveTagText;
    private TextView goLiveIndexText;
    private LinearLayout liveVideoLayout;
    private TextView topicTagText;
    private TextView goAllTopicText;
    private LinearLayout topicDiscussLayout;
    private ImageView topicBackgroundImage;
    private TextView topicMemberText;
    private TextView topicDescText;
    private RelativeLayout topicItemLayout;
    private View recommendDividerView;
    private TextView recommendTagText;
    private RecyclerView recommendRecycler;
    private LinearLayout recommendRefreshLayout;
    private TextView betterSelectTagText;
    private TextView getMoreGoodsText;
    private LinearLayout betterSelectTagLayout;

    //数据引用
    private HomeBean homeBean;
    /**
     * Backing list handed by reference to RecommendArticleAdapter. It is cleared and refilled in
     * place and never reassigned, so the adapter only needs notifyDataSetChanged to show new
     * articles.
     */
    private List<RecommendArticleListBean> recommendArticles = new ArrayList<>();
    /**
     * Backing list of the goods grid adapter, also read by index inside convert. bindGoods
     * replaces its contents with page 0 from the home response, and loadMoreGoods appends later
     * pages.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * Backing list of HealthServiceAdapter, shared by reference. bindHealthService clears it on
     * every bind and refills it only when the home response has services.
     */
    private List<HealthServiceBean> healthServices = new ArrayList<>();

    //适配器
    private RecommendArticleAdapter recommendArticleAdapter;

    //页数
    private int goodsPageIndex;

    //Header
    private ExtendListHeaderNew extendListHeader;
    //埋点属性
    String homePageName = "APP首页";
    /**
     * Wraps the goods adapter, and every data change in this class is signalled through this
     * wrapper rather than the inner adapter.
     */
    private HeaderAndFooterWrapper goodsAdapterWrapper;
    //适配器
    private HealthServiceAdapter healthServiceAdapter;

    /**
     * Captures the host before any view exists, because createContentView and the header setup use
     * appContext for inflation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getActivity();
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. initViews must run right after, because every view field it
        // assigns is read later by the bind methods and onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initViews();
        return rootView;
    }

    /**
     * Wires the title bar, sets up the goods grid with its adapter, stacks three header views on
     * top of it and installs the listeners that size and snap the top interest panel.
     */
    private void initViews() {
        //title
        titleBarView = rootView.findViewById(R.id.view_title_bar);
        searchText = rootView.findViewById(R.id.tv_search);
        scanImage = rootView.findViewById(R.id.iv_scan);
        goldCoinImage = rootView.findViewById(R.id.iv_challenge);
        messageImage = rootView.findViewById(R.id.iv_msg);
        homeRecycler = rootView.findViewById(R.id.xrv);
        scanLayout = rootView.findViewById(R.id.ll_scan);
        signLayout = rootView.findViewById(R.id.ll_sign);

        // The sign, scan, search and message views all route to this fragment's onClick. The
        // message image has no case in onClick's switch, so tapping it does nothing there.
        signLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        // Glide is bound to the activity and only when one is attached, because Glide.with(null)
        // would throw.
        if (getActivity() != null)
            Glide.with(getActivity()).load(R.drawable.gold_coin).into(goldCoinImage);

        //recycler
        homeRecycler.setPullRefreshEnabled(false);//禁用下拉刷新
        // Pull-to-refresh is off, but load-more stays on. It drives goods paging through
        // onLoadMore, and setNoMore calls in bindGoods and loadMoreGoods decide when it stops.
        homeRecycler.setLoadingMoreEnabled(true);
        homeRecycler.setLoadingMoreProgressStyle(22);
        // Spacing decoration for a 2-column grid with a value of 20 and false for the edge flag,
        // matching the span count given to the GridLayoutManager below.
        homeRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        homeRecycler.setLoadingListener(new HomeRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page index is advanced before the request. loadMoreGoods decrements it again
                // on any failure, so the next load-more retries the same page.
                goodsPageIndex++;
                loadMoreGoods();
            }
        });
        // Captured by the anonymous adapter below and used to size every goods cover.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        //精选商品适配器
        BaseRecyclerAdapter goodsAdapter = new BaseRecyclerAdapter<GoodsBean>(R.layout.item_home_goods, goodsList) {
            @Override
            protected void convert(RecyclerViewHolder holder, int position) {
                // Reads straight from goodsList, so the position handed in must already be the
                // inner adapter's position, not counting the header rows.
                final GoodsBean goods = goodsList.get(position);
                GoodsCoverImageView goodsImage = holder.getView(R.id.iv_goods_image);
                TagTextView nameView = holder.getView(R.id.tv_goods_name);
                TextView nowPriceView = holder.getView(R.id.tv_now_price);
                TextView beforePriceView = holder.getView(R.id.tv_before_price);
                TextView insuranceTagView = holder.getView(R.id.tv_insurance_tag);
                // Covers are forced square at half of the screen minus a 38 dp gutter. For
                // example, with a 1080 px wide screen and dp2px(38) returning 114, each cover is
                // (1080 - 114) / 2 = 483 px wide and tall.
                ViewGroup.LayoutParams imageParams = goodsImage.getLayoutParams();
                imageParams.width = (screenWidth - DensityUtils.dp2px(38)) / 2;
                imageParams.height = (screenWidth - DensityUtils.dp2px(38)) / 2;
                goodsImage.setLayoutParams(imageParams);
                //设置数据
                if (getContext() != null) {
                    Glide.with(getContext()).load(goods.getGoodsImg())
                            .centerCrop()
                            .placeholder(R.drawable.ic_placeholder_nine)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(goodsImage);
                    // The center overlay on the cover is turned on only when stock is exactly 0.
                    goodsImage.setCenterImgShow(goods.getStock() == 0);
                }
                // A cross-border flag of 1 prefixes the name with the buy_global tag text. Any
                // other value shows the plain name.
                if (goods.getIsCrossBorder() == 1) {
                    nameView.setContentAndTag(goods.getGoodsName(), getResources().getString(R.string.buy_global));
                } else {
                    nameView.setText(goods.getGoodsName());
                }
                // The discount price is the large price. The list price below it is struck through
                // and hidden when it is 0.
                nowPriceView.setText("¥ " + goods.getDiscountPrice());
                beforePriceView.setText("¥" + goods.getPrice());
                //设置删除线
                beforePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Zero is compared exactly, so a price of 0.0 hides the old-price line while any
                // other value, even a tiny one, shows it.
                double price = goods.getPrice();
                beforePriceView.setVisibility(price == 0 ? View.GONE : View.VISIBLE);
                //医保标签
                insuranceTagView.setVisibility(goods.isShowMedicalInsurance() ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // contentPosition is reported as 1-based, so the first goods card is sent
                        // as 1.
                        trackEvent("selectedGoodsClick",
                                "pageName", homePageName,
                                "contentPosition", position + 1,
                                "goodsName", goods.getGoodsName(),
                                "goodsPrice", goods.getDiscountPrice());

                        Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                        intent.putExtra("goodsId", goods.getGoodsId());
                        intent.putExtra("taskId", goods.getTaskId());
                        // The store id is a fixed literal, not taken from the goods bean.
                        intent.putExtra("storeId", "2972");
                        startActivity(intent);
                    }
                });
            }
        };
        // The wrapper is the adapter handed to homeRecycler, so notifications must go to
        // goodsAdapterWrapper to reach the grid.
        goodsAdapterWrapper = new HeaderAndFooterWrapper(goodsAdapter);

        // Two spans, vertical, not reversed. The header views added below are placed by
        // HomeRecyclerView ahead of these grid items.
        gridLayoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);

        homeRecycler.setLayoutManager(gridLayoutManager);

        homeRecycler.setAdapter(goodsAdapterWrapper);

        //添加header
        final View topTopicView = LayoutInflater.from(appContext).inflate(R.layout.home_top_interest_topic, homeRecycler, false);
        //初始化默认refreshHeader
        initExtendHeader(topTopicView);
        // The interest panel is added first and the recommend header last, and that order fixes
        // the positions used elsewhere: position 2 is the entrance header that
        // scrollToPositionWithOffset(2, 0) brings to the top, and position 3 is where
        // refreshRecommendArticles scrolls.
        homeRecycler.addHeaderView(topTopicView);

        final View headerView = LayoutInflater.from(appContext).inflate(R.layout.fragment_home_header, homeRecycler, false);
        // All entrance, health-service, banner, live and topic views are looked up before this
        // header is added, so the bind methods can use them as soon as home data arrives.
        initEntranceViews(headerView);
        homeRecycler.addHeaderView(headerView);
        //推荐
        View recommendHeader = LayoutInflater.from(appContext).inflate(R.layout.fragment_home_header_recommend, homeRecycler, false);
        // Sets up the recommend article list and the goods section title, which live in this last
        // header.
        initRecommendViews(recommendHeader);
        homeRecycler.addHeaderView(recommendHeader);

        //recyclerView初始化完成后设置顶部刷新View的高度
        homeRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The interest panel is stretched to the whole height of the list, so it fills the
                // screen when pulled fully into view.
                ViewGroup.LayoutParams params = topTopicView.getLayoutParams();
                int height = homeRecycler.getHeight();
                params.height = height;
                topTopicView.setLayoutParams(params);
                // Scrolling position 2 to the top right after sizing starts the screen with the
                // full-height panel hidden above the viewport.
                gridLayoutManager.scrollToPositionWithOffset(2, 0);
                // The listener removes itself so the resize and initial scroll happen only on the
                // first layout pass, not on every later layout.
                homeRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //添加滑动监听 滑动时悬浮栏处理布局
        homeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last scroll state, recorded so onScrolled can tell a settling fling from a drag.
            protected int scrollState = 0;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stored before any other work, because onScrolled reads it to cancel upward
                // settling.
                scrollState = newState;
                int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

                // Snapping applies only while the interest panel, position 1, is the first visible
                // row, meaning it is partly pulled into view.
                if (firstItemPosition == 1) {
                    // If the first attached child is the refresh header view, the next child is
                    // used instead, so bottom is measured on the interest panel.
                    View child = gridLayoutManager.getChildAt(0);
                    if (child instanceof HomeInterestRefreshHeader) {
                        child = gridLayoutManager.getChildAt(1);
                    }
                    // bottom is how many pixels of the panel are still visible at the top of the
                    // list.
                    final int bottom = child.getBottom();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The snap happens only when the list comes to rest. Under 200 px the
                        // panel is scrolled fully away. Otherwise exactly the extend header's
                        // height is left visible. For example, bottom 150 scrolls by 150 and hides
                        // it; bottom 800 with a 500 px header scrolls by 300 and leaves 500 px
                        // shown.
                        if (bottom < 200) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted rather than called directly, so the smooth scroll
                                    // starts after the current state-change callback returns.
                                    recyclerView.smoothScrollBy(0, bottom);
                                }
                            });
                        } else {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollBy(0, bottom - extendListHeader.getHeaderHeight());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every scroll step to keep the extend header's pull state in step with
                // how far the panel is exposed.
                int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                // The child after the interest panel. Its top edge equals how many pixels of the
                // panel are visible.
                View secondChild = gridLayoutManager.getChildAt(1);

                // Once the panel row is no longer first visible, the header state is reset so the
                // next pull starts fresh.
                if (firstItemPosition != 1) {
                    //reset
                    extendListHeader.onReset();
                }

                if (firstItemPosition == 1 && secondChild != null) {
                    //解决如果停止在中间状态,重新上滑，recyclerView终止在中间状态的问题
                    if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && dy < 0) {
                        // Synthetic cancel event stamped with the current uptime for both down and
                        // event time, with zero coordinates and meta state.
                        homeRecycler.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    }

                    //顶部刷新布局变化
                    if (secondChild.getTop() >= 0) {
                        // Feeds the exposed height, in pixels, to the header so it can animate in
                        // proportion to the pull.
                        extendListHeader.onPull(secondChild.getTop());
                    }

                    // Fires every time the exposed height reaches or passes the header height, not
                    // once per pull.
                    if (secondChild.getTop() >= extendListHeader.getHeaderHeight()) {
                        extendListHeader.onArrivedListHeight();
                    }
                }
            }
        });
    }

    /**
     * 初始化默认ExtendHeader
     */
    private void initExtendHeader(View rootView) {
        // The extend header sits inside the interest panel layout and is also registered with
        // homeRecycler. Both the scroll listener and bindUserTags use this field.
        extendListHeader = rootView.findViewById(R.id.extend_header);

        homeRecycler.setExtendListHeader(extendListHeader);
    }

    /**
     * Looks up every view of the middle header, attaches click handlers and computes image sizes
     * from the screen width.
     */
    private void initEntranceViews(View rootView) {
        doctorListContainer = rootView.findViewById(R.id.fl_doctor_list);
        doctorPager = rootView.findViewById(R.id.vp_doctor);
        configEntranceLayout = rootView.findViewById(R.id.ll_config_entrance);
        entranceLine1Layout = rootView.findViewById(R.id.ll_entrance_line1);
        entrance1View = rootView.findViewById(R.id.entrance1);
        entrance2View = rootView.findViewById(R.id.entrance2);
        configDividerView = rootView.findViewById(R.id.view_config_divider);
        entranceLine2Layout = rootView.findViewById(R.id.ll_entrance_line2);
        entrance3View = rootView.findViewById(R.id.entrance3);
        entrance4View = rootView.findViewById(R.id.entrance4);
        internetHospitalLayout = rootView.findViewById(R.id.fl_internet_hospital);
        internetHospitalImage = rootView.findViewById(R.id.iv_internet_hospital);
        toolScrollView = rootView.findViewById(R.id.hsv_tool);
        toolLayout = rootView.findViewById(R.id.ll_tool_layout);
        activityEntranceLayout = rootView.findViewById(R.id.ll_activity_entrance);
        activityImageOne = rootView.findViewById(R.id.iv_activity1);
        activityImageTwo = rootView.findViewById(R.id.iv_activity2);

        healthServiceTagText = rootView.findViewById(R.id.tv_health_service_tag);
        healthManagerBannerLayout = rootView.findViewById(R.id.ll_health_manager_banner_layout);
        healthServiceLayout = rootView.findViewById(R.id.ll_health_service);
        healthServiceTagLayout = rootView.findViewById(R.id.ll_health_service_tag);
        healthServiceMoreLayout = rootView.findViewById(R.id.fl_go_health_service_list);
        healthServiceRecycler = rootView.findViewById(R.id.rv_health_service);
        noHealthServiceTipText = rootView.findViewById(R.id.tv_no_health_service_tip);
        homeBanner = rootView.findViewById(R.id.banner);
        healthBuyTagText = rootView.findViewById(R.id.tv_health_buy_tag);
        goMallText = rootView.findViewById(R.id.tv_go_mall);
        healthBuyImageOne = rootView.findViewById(R.id.iv_health_buy_entrance1);
        healthBuyImageTwo = rootView.findViewById(R.id.iv_health_buy_entrance2);
        healthBuyImageThree = rootView.findViewById(R.id.iv_health_buy_entrance3);
        healthBuyImageFour = rootView.findViewById(R.id.iv_health_buy_entrance4);
        healthBuyImageFive = rootView.findViewById(R.id.iv_health_buy_entrance5);
        healthBuyLayout = rootView.findViewById(R.id.ll_health_buy_layout);
        bannerDividerView = rootView.findViewById(R.id.view_divider_health_banner);
        liveTagText = rootView.findViewById(R.id.tv_live_tag);
        goLiveIndexText = rootView.findViewById(R.id.tv_go_live_index);
        liveVideoLayout = rootView.findViewById(R.id.ll_live_or_video);
        topicTagText = rootView.findViewById(R.id.tv_topic_tag);
        goAllTopicText = rootView.findViewById(R.id.tv_go_all_topic);
        topicDiscussLayout = rootView.findViewById(R.id.ll_topic_discuss);
        topicBackgroundImage = rootView.findViewById(R.id.iv_topic_bg);
        topicMemberText = rootView.findViewById(R.id.tv_topic_member);
        topicDescText = rootView.findViewById(R.id.tv_topic_desc);
        topicItemLayout = rootView.findViewById(R.id.rl_topic_item);

        // Each entrance and activity image goes through DebouncedClickListener with this fragment
        // and 2000 ms, and an empty callback for fast repeat taps.
        entrance1View.setOnClickListener(new DebouncedClickListener(this, 2 * 1000, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onFastClick() {
            }
        }));
        entrance2View.setOnClickListener(new DebouncedClickListener(this, 2 * 1000, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onFastClick() {
            }
        }));
        entrance3View.setOnClickListener(new DebouncedClickListener(this, 2 * 1000, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onFastClick() {
            }
        }));
        entrance4View.setOnClickListener(new DebouncedClickListener(this, 2 * 1000, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onFastClick() {
            }
        }));
        activityImageOne.setOnClickListener(new DebouncedClickListener(this, 2 * 1000, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onFastClick() {
            }
        }));
        activityImageTwo.setOnClickListener(new DebouncedClickListener(this, 2 * 1000, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onFastClick() {
            }
        }));
        // These fixed views go straight to onClick without debouncing.
        internetHospitalLayout.setOnClickListener(this);
        goMallText.setOnClickListener(this);
        goLiveIndexText.setOnClickListener(this);
        goAllTopicText.setOnClickListener(this);
        healthServiceMoreLayout.setOnClickListener(this);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        //banner设置图片的宽高
        ViewGroup.LayoutParams bannerParams = homeBanner.getLayoutParams();
        // The banner spans the screen minus a 28 dp gutter at a 3.3:1 ratio, with +0.5 for
        // rounding. For example, with 1080 px and dp2px(28) returning 84, width is 996 and height
        // is (996.5 / 3.3 + 0.5) truncated to 302.
        bannerParams.width = (int) (screenWidth - DensityUtils.dp2px(28) + 0.5f);
        bannerParams.height = (int) ((screenWidth - DensityUtils.dp2px(28) + 0.5f) / 3.3f + 0.5f);
        homeBanner.setLayoutParams(bannerParams);
        //底部互联网医院图片的宽高
        ViewGroup.LayoutParams hospitalParams = internetHospitalImage.getLayoutParams();
        // Height only, a 24.2:1 strip. For example, 1080 / 24.2 = 44.6, truncated to 44 px.
        hospitalParams.height = (int) (screenWidth / 24.2f);
        internetHospitalImage.setLayoutParams(hospitalParams);
        //底部活动图片的宽高
        LinearLayout.LayoutParams activityParamsOne = (LinearLayout.LayoutParams) activityImageOne.getLayoutParams();
        // Two activity images share the width minus 40 dp at a 1.95:1 ratio. For example, with
        // 1080 px and dp2px(40) returning 120, (960 / 2) / 1.95 = 246 px tall.
        activityParamsOne.height = (int) ((screenWidth - DensityUtils.dp2px(40)) / 2 / 1.95f);
        // The 5 dp right margin here and the 5 dp left margin on the second image make a 10 dp gap
        // between them.
        activityParamsOne.setMargins(0, 0, DensityUtils.dp2px(5), 0);
        activityImageOne.setLayoutParams(activityParamsOne);

        LinearLayout.LayoutParams activityParamsTwo = (LinearLayout.LayoutParams) activityImageTwo.getLayoutParams();
        activityParamsTwo.height = (int) ((screenWidth - DensityUtils.dp2px(40)) / 2 / 1.95f);
        activityParamsTwo.setMargins(DensityUtils.dp2px(5), 0, 0, 0);
        activityImageTwo.setLayoutParams(activityParamsTwo);
        //底部健康购设置图片的宽高
        ViewGroup.LayoutParams paramsLeft = healthBuyImageOne.getLayoutParams();
        ViewGroup.LayoutParams params = healthBuyImageTwo.getLayoutParams();
        // The large first image takes two thirds of the content width and the four small ones one
        // third, all at 114:107. For example, content 996 px gives small images 332 px wide and
        // 332 * 107 / 114 = 311 px tall, and a first image 664 px wide.
        paramsLeft.width = screenWidth - DensityUtils.dp2px(28) - ((screenWidth - DensityUtils.dp2px(28)) / 3);
        paramsLeft.height = ((screenWidth - DensityUtils.dp2px(28)) / 3) * 107 / 114;
        params.width = (screenWidth - DensityUtils.dp2px(28)) / 3;
        // One params object is shared by the four small images. Changing it later would change all
        // of them.
        params.height = ((screenWidth - DensityUtils.dp2px(28)) / 3) * 107 / 114;
        healthBuyImageOne.setLayoutParams(paramsLeft);
        healthBuyImageTwo.setLayoutParams(params);
        healthBuyImageThree.setLayoutParams(params);
        healthBuyImageFour.setLayoutParams(params);
        healthBuyImageFive.setLayoutParams(params);
    }

    /**
     * 初始化推荐view
     */
    private void initRecommendViews(View view) {
        // Sets up the recommend article list and the goods section title, which both live in the
        // last header.
        recommendDividerView = view.findViewById(R.id.recommend_divider);
        recommendTagText = view.findViewById(R.id.tv_recommend_tag);
        recommendRecycler = view.findViewById(R.id.rv_recommend);
        recommendRefreshLayout = view.findViewById(R.id.ll_recommend_refresh);
        betterSelectTagText = view.findViewById(R.id.tv_better_select_tag);
        getMoreGoodsText = view.findViewById(R.id.tv_get_more_goods);
        betterSelectTagLayout = view.findViewById(R.id.ll_better_select_tag);

        // The change button and the more-goods link are handled in onClick.
        recommendRefreshLayout.setOnClickListener(this);
        getMoreGoodsText.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recommendRecycler.setLayoutManager(manager);
        // The adapter holds recommendArticles by reference, so refreshes refill that list rather
        // than creating a new adapter.
        recommendArticleAdapter = new RecommendArticleAdapter(getContext(), 0, recommendArticles);
        recommendRecycler.setAdapter(recommendArticleAdapter);

        recommendArticleAdapter.setOnItemClickListener(new RecommendArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecommendArticleListBean bean, int position) {
                // Indexed directly by the article type: 1 video, 2 article, 3 post, 4 live. Index
                // 0 is an empty label.
                String[] dataType = {"", "视频", "文章", "帖子", "直播"};
                // Reports the title, or the content text when the title is empty, with a 1-based
                // position.
                trackEvent("recommendClick",
                        "contentType", dataType[bean.getType()],
                        "contentName", TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle(),
                        "scanNumber", bean.getViewNum(),
                        "priseNumber", bean.getZanNum(),
                        "commentNumber", bean.getCommentNum(),
                        "contentPosition", position + 1);
            }
        });
    }

    /**
     * The lazy first load only checks for a popup. Section data comes from loadHomeData, triggered
     * by visibility and events.
     */
    @Override
    protected void loadLazyData() {
        checkPopupWindow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every hide or show resets the list so the entrance header is at the top and the interest
        // panel is hidden.
        super.onHiddenChanged(hidden);
        gridLayoutManager.scrollToPositionWithOffset(2, 0);
        // Home data is requested each time the tab becomes visible again, not when it is hidden.
        if (!hidden) {
            loadHomeData();
        }
    }

    /**
     * After interests change, the list is reset to the entrance header and reloaded so the tag
     * panel shows the new interests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInterestEvent(InterestChangedEvent event) {
        gridLayoutManager.scrollToPositionWithOffset(2, 0);
        loadHomeData();
    }

    /**
     * 首页请求
     */
    private void loadHomeData() {
        // The token defaults to an empty string when not logged in, and the request is still sent
        // with it.
        String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
        // Tagged with this fragment so onDestroyView can cancel it.
        OkHttpUtils.post().
                url(ApiUrls.HOME_INDEX)
                .addParams("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<HomeBean>>() {
                    @Override
                    public void handleResponse(boolean success, RootBean<HomeBean> result, Request request, @Nullable Response response) {
                        // A null result, for example from a failed request, leaves the screen
                        // untouched.
                        if (result != null) {
                            // homeBean is replaced only on success. On failure the else
                            // branch reads error_msg and error_code from the error payload.
                            HomeBean info = result.getResult_info();
                            if ("SUCCESS".equals(result.getResult_status())) {
                                homeBean = info;
                                // The search box shows the server's default hint, or a fixed
                                // prompt when that is empty.
                                if (TextUtils.isEmpty(homeBean.getDefaultText())) {
                                    searchText.setText("输入关键字查询");
                                } else {
                                    searchText.setText(homeBean.getDefaultText());
                                }

                                // All sections bind from the new homeBean in one pass. bindGoods
                                // inside it already notifies the wrapper, so the next line
                                // notifies it a second time.
                                bindHomeData();
                                goodsAdapterWrapper.notifyDataSetChanged();
                            } else {
                                ToastUtils.showMessage(appContext, info.getError_msg());
                                // The error code WB0015 clears the stored user info. Any other
                                // error only shows the toast.
                                if ("WB0015".equals(info.getError_code())) {
                                    SpUtils.clearUserInfo(appContext);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载商品（上拉加载）
     */
    private void loadMoreGoods() {
        // page_index is an item offset, not a page number: page 1 sends 20, page 2 sends 40, with
        // a fixed page size of 20.
        OkHttpUtils.post()
                .url(ApiUrls.HOME_GOODS)
                .addParams("page_index", String.valueOf(goodsPageIndex * 20))
                .addParams("page_count", String.valueOf(20))
                .tag(this)
                .build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean success, String response, Request request, @Nullable Response error) {
                // The load-more footer is ended first, whatever the outcome, so it never stays
                // spinning.
                homeRecycler.loadMoreComplete();
                // An empty body counts as failure and rolls the page index back.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The raw JSON status is checked before the full bean is parsed. On
                        // failure the error message is read from result_info instead.
                        if ("SUCCESS".equals(object.getString("result_status"))) {
                            FindGoodsList goodsPage = (FindGoodsList) JsonUtils.fromJson(response, FindGoodsList.class);
                            List<GoodsBean> beans = goodsPage.getResult_info();
                            // Index 0 replaces the list rather than appending to it.
                            if (goodsPageIndex == 0) {
                                HomeFragment.this.goodsList.clear();
                            }
                            if (beans != null && beans.size() > 0) {
                                HomeFragment.this.goodsList.addAll(beans);
                                // A full page of 20, or any multiple of 20, means more may follow.
                                // For example, 20 items keeps loading on and 13 items stops it. An
                                // empty or null page also stops it.
                                if (beans.size() % 20 == 0) {
                                    homeRecycler.setNoMore(false);
                                } else {
                                    homeRecycler.setNoMore(true);
                                }
                            } else {
                                homeRecycler.setNoMore(true);
                            }
                            goodsAdapterWrapper.notifyDataSetChanged();
                        } else {
                            // Server-side failure: the error is shown and the index is rolled back
                            // so the same offset is asked for again.
                            JSONObject objectInfo = object.getJSONObject("result_info");
                            ToastUtils.show(getContext(), objectInfo.getString("error_msg"));
                            goodsPageIndex--;
                        }
                    } catch (JSONException CenterCrop) {
                        // Malformed JSON also rolls the index back, so a later load-more repeats
                        // the request.
                        goodsPageIndex--;
                        CenterCrop.printStackTrace();
                    }
                } else {
                    goodsPageIndex--;
                }
            }
        });
    }

    /**
     * 绑定首页数据
     */
    private void bindHomeData() {
        // The order here is fixed but each bind only touches its own views. Every bind
        // dereferences homeBean, so this runs only after a successful response.
        bindUserTags();// 绑定用户标签
        bindMyDoctors(); //绑定我的医生
        bindConsultMenu();//绑定入口栏
        bindInternetHospital();//绑定互联网医院
        bindTools();//绑定小工具
        bindNewUserActivity();//绑定首页底部banner层
        bindHealthService();//绑定健康服务
        bindRecommendGoods();//推荐商品
        bindLiveVideos();//绑定直播视频
        bindTopic();//绑定首页话题
        bindRecommendArticles();//绑定推荐
        bindGoods();//绑定精选商品
    }

    /**
     * 绑定用户标签
     */
    private void bindUserTags() {
        // The tags go into the extend header inside the interest panel.
        List<HomeBean.UserTagListBean> tagList = homeBean.getUserTagList();
        extendListHeader.addFlowLayoutChildView(tagList);
    }

    /**
     * 绑定我的医生数据
     */
    private void bindMyDoctors() {
        // The doctor row is rebuilt from scratch on each bind, with new views and a new pager
        // adapter.
        if (homeBean.isHaveMyDoctor()) {
            doctorListContainer.setVisibility(View.VISIBLE);
            List<View> doctorViewList = new ArrayList<>();
            for (final DoctorBean doctor : homeBean.getMyDoctorList()) {
                // Inflated with no parent, so the root's layout params are not applied. The pager
                // adapter places these views.
                View doctorView = LayoutInflater.from(appContext).inflate(R.layout.item_home_doctor, null);
                doctorViewList.add(doctorView);
                //获取控件
                CircleImageView avatarImage = doctorView.findViewById(R.id.iv_doctor_avatar);
                ImageView tagImage = doctorView.findViewById(R.id.iv_doctor_tag);
                TextView nameText = doctorView.findViewById(R.id.tv_doctor_name);
                TextView officeText = doctorView.findViewById(R.id.tv_department);
                TextView positionalText = doctorView.findViewById(R.id.tv_positional);
                TextView tagText = doctorView.findViewById(R.id.tv_tag);
                if (getContext() != null) {
                    Glide.with(getContext())
                            .load(doctor.getDoctorPortrait())
                            .placeholder(R.drawable.ic_placeholder_nine)
                            .error(R.drawable.ic_placeholder_nine)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(avatarImage);
                }
                nameText.setText(doctor.getDoctorName());
                // INVISIBLE rather than GONE keeps the tag image's space so names line up across
                // cards.
                tagImage.setVisibility(doctor.isOutpatientDoctor() ? View.VISIBLE : View.INVISIBLE);
                // Office, title and coupon tag each fall back to empty text and are hidden when
                // missing.
                officeText.setText(TextUtils.isEmpty(doctor.getDoctorOffice()) ? "" : doctor.getDoctorOffice());
                positionalText.setText(TextUtils.isEmpty(doctor.getDoctorPositional()) ? "" : doctor.getDoctorPositional());
                tagText.setText(TextUtils.isEmpty(doctor.getCouponTag()) ? "" : doctor.getCouponTag());
                officeText.setVisibility(TextUtils.isEmpty(doctor.getDoctorOffice()) ? View.GONE : View.VISIBLE);
                positionalText.setVisibility(TextUtils.isEmpty(doctor.getDoctorPositional()) ? View.GONE : View.VISIBLE);
                tagText.setVisibility(TextUtils.isEmpty(doctor.getCouponTag()) ? View.GONE : View.VISIBLE);
                //点击事件
                doctorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isDiscount is true whenever the coupon tag is non-null, even if it is an
                        // empty string.
                        trackEvent("chiefDoctorClick",
                                "pageName", homePageName,
                                "doctorName", doctor.getDoctorName(),
                                "doctorTitle", doctor.getDoctorPositional(),
                                "doctorHospital", doctor.getDoctorHospital(),
                                "doctorType", doctor.isOutpatientDoctor() ? "门诊医生" : "推荐医生",
                                "isDiscount", doctor.getCouponTag() == null ? false : true
                        );

                        // Opens the doctor page keyed by the doctor id under PrefKeys.DOCTOR_ID.
                        startActivity(new Intent(getContext(), DoctorIndexActivity.class).putExtra(PrefKeys.DOCTOR_ID, doctor.getDoctorId()));
                    }
                });
            }
            DoctorPagerAdapter doctorPagerAdapter = new DoctorPagerAdapter(getContext(), doctorViewList);
            // Turning off padding clipping lets neighbouring pages show in the padding, so with
            // several doctors the next card peeks in from the right.
            doctorPager.setClipToPadding(false);
            // More than one doctor gives uneven padding (14 dp left, 22 dp right) and a 14 dp page
            // gap so the next card peeks. A single doctor is centred with 18 dp on both sides.
            if (doctorViewList.size() > 1) {
                doctorPager.setPadding(DensityUtils.dp2px(14), 0, DensityUtils.dp2px(22), 0);
                doctorPager.setPageMargin(DensityUtils.dp2px(14));
            } else {
                doctorPager.setPadding(DensityUtils.dp2px(18), 0, DensityUtils.dp2px(18), 0);
            }
            doctorPager.setAdapter(doctorPagerAdapter);
        } else {
            doctorListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定首页入口栏
     */
    private void bindConsultMenu() {
        final List<HomeBean.ConsultMenuListBean> menuList = homeBean.getConsultMenuList();
        // A null or empty menu hides the whole entrance block.
        if (menuList == null || menuList.size() == 0) {
            configEntranceLayout.setVisibility(View.GONE);
        } else {
            configEntranceLayout.setVisibility(View.VISIBLE);
            // Two items show only the first row. Four items show both rows and the divider. The
            // other branches leave the rows as they were, and any other count binds no items.
            if (menuList.size() == 2) {
                entranceLine2Layout.setVisibility(View.GONE);
                configDividerView.setVisibility(View.GONE);
                //更新入口数据
                bindConsultMenuItem(menuList, 0);
                bindConsultMenuItem(menuList, 1);
            } else if (menuList.size() == 4) {
                // Row 1 is made visible here but never hidden in the two-item branch, so it relies
                // on its layout default there.
                entranceLine1Layout.setVisibility(View.VISIBLE);
                entranceLine2Layout.setVisibility(View.VISIBLE);
                configDividerView.setVisibility(View.VISIBLE);
                //更新入口数据
                bindConsultMenuItem(menuList, 0);
                bindConsultMenuItem(menuList, 1);
                bindConsultMenuItem(menuList, 2);
                bindConsultMenuItem(menuList, 3);
            }
        }
    }

    /**
     * 绑定首页入口子项
     */
    private void bindConsultMenuItem(List<HomeBean.ConsultMenuListBean> menuList, int position) {
        // Maps list index to entrance view 1 to 4, so position must be 0 to 3 and no larger than
        // the list allows.
        HomeConfigEntranceView[] entranceArray = {entrance1View, entrance2View, entrance3View,
                entrance4View};
        final HomeBean.ConsultMenuListBean bean = menuList.get(position);
        String itemIcon = bean.getIcon();
        String itemTitle = bean.getTitle();
        String itemDigest = bean.getDigest();
        // Icon, title and digest are passed as given. An empty value is left for the entrance view
        // to handle.
        entranceArray[position].setThumbImg(itemIcon);
        entranceArray[position].setName(itemTitle);
        entranceArray[position].setDesc(itemDigest);

    }

    /**
     * 绑定互联网医院
     */
    private void bindInternetHospital() {
        String internetHospitalUrl = homeBean.getInternetHospital();
        // The block shows only when there is an image URL. The click target URL is read
        // separately, from getInternetHospitalUrl, in onClick.
        if (TextUtils.isEmpty(internetHospitalUrl)) {
            internetHospitalLayout.setVisibility(View.GONE);
        } else {
            internetHospitalLayout.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                Glide.with(getContext())
                        .load(internetHospitalUrl)
                        .placeholder(R.drawable.ic_placeholder_nine)
                        .error(R.drawable.ic_placeholder_nine)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(internetHospitalImage);
            }
        }
    }

    /**
     * 绑定小工具
     */
    private void bindTools() {
        final List<ToolListBean> tools = homeBean.getToolList();
        // A null or empty list hides the tool strip.
        if (tools == null || tools.isEmpty()) {
            toolScrollView.setVisibility(View.GONE);
        } else {
            toolScrollView.setVisibility(View.VISIBLE);
            // Old tool views are removed first so a reload does not duplicate the strip.
            toolLayout.removeAllViews();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            for (int index = 0; index < tools.size(); index++) {
                View tool = LayoutInflater.from(appContext).inflate(R.layout.item_home_tool, toolLayout, false);
                //文字
                TextView toolText = (TextView) tool.findViewById(R.id.tv);
                final ToolListBean toolListBean = tools.get(index);
                toolText.setText(toolListBean.getToolName());
                //图片
                ImageView toolImage = tool.findViewById(R.id.iv);
                if (getContext() != null) {
                    Glide.with(getContext())
                            .load(toolListBean.getToolIcon())
                            .centerCrop()
                            .placeholder(R.drawable.ic_placeholder_nine)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(toolImage);
                }
                // Exactly four tools split the screen evenly, for example 1080 / 4 = 270 px each.
                // Any other count uses fixed 80 dp cells and scrolls horizontally.
                LinearLayout.LayoutParams toolParams = tools.size() == 4 ?
                        new LinearLayout.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT)
                        :
                        new LinearLayout.LayoutParams(DensityUtils.dp2px(80), ViewGroup.LayoutParams.MATCH_PARENT);
                // Set after inflation so it overrides whatever the item layout declared.
                tool.setLayoutParams(toolParams);

                toolLayout.addView(tool);
                //处理点击事件
                tool.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes to handleToolClick with the bean captured for this cell.
                        handleToolClick(toolListBean);
                    }
                });
            }
        }
    }

    /**
     * 绑定新人活动
     */
    private void bindNewUserActivity() {
        List<HomeBean.NewUserActivityBean> beanList = homeBean.getNewUserActivity();
        // A null or empty list hides the activity row. Images are bound only when exactly two
        // entries arrive. Other sizes show the row with its previous images.
        if (beanList == null || beanList.size() == 0) {
            activityEntranceLayout.setVisibility(View.GONE);
        } else {
            activityEntranceLayout.setVisibility(View.VISIBLE);
            //banner的数据
            if (beanList.size() == 2) {
                // Indexes 0 and 1 match activityImageOne and activityImageTwo, and
                // openNewUserActivity reads the same indexes on click.
                bindNewUserActivityItem(beanList, 0);
                bindNewUserActivityItem(beanList, 1);
            }
        }
    }

    /**
     * 绑定新人活动子项
     */
    private void bindNewUserActivityItem(final List<HomeBean.NewUserActivityBean> activityList, final int position) {
        // Position selects the image view, so it must be 0 or 1.
        ImageView[] activityViewArray = {activityImageOne, activityImageTwo};
        activityViewArray[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = activityList.get(position).getImg();
        // Loaded through the application context so the request is not tied to the fragment's
        // lifecycle.
        if (appContext != null && appContext.getApplicationContext() != null)
            Glide.with(appContext.getApplicationContext())
                    .load(imageUrl)
                    .transform(new BitmapTransformation[]{new CenterCrop(), new RoundCornerTransform(getContext(), 2)})
                    .placeholder(R.drawable.ic_placeholder_nine)
                    .error(R.drawable.ic_placeholder_nine)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(activityViewArray[position]);
    }

    /**
     * 绑定健康服务
     */
    private void bindHealthService() {
        // The next service time is in seconds. It is multiplied by 1000 below before formatting.
        long nextHealthServiceTime = homeBean.getNextHealthServiceTime();//下次健康服务时间
        boolean isHealthService = homeBean.isHealthServiceFlag(); //是否存在健康服务
        final List<HealthServiceBean> healthServiceList = homeBean.getHealthServiceVoList();//健康服务Vo
        // Cleared before any branch, so the adapter shows no stale services even when the new list
        // is empty.
        healthServices.clear();
        final List<CommonSkipBean> bannerList = homeBean.getBannerList();
        // Shown by default and hidden only in the early-return case below.
        healthManagerBannerLayout.setVisibility(View.VISIBLE);
        //健康服务
        if (!isHealthService){
            // No service flag and no banners hides the whole block and returns before the banner
            // code, so the banner keeps its previous state inside the hidden block.
            if (bannerList==null || bannerList.isEmpty()){
                healthManagerBannerLayout.setVisibility(View.GONE);
                return;
            }
            // No service flag but banners exist: the service list and its divider are hidden and
            // only the banner shows.
            healthServiceLayout.setVisibility(View.GONE);
            bannerDividerView.setVisibility(View.GONE);
        }else {
            // With the flag set, the service section and divider show even when the list is empty,
            // in which case a tip replaces the list.
            healthServiceLayout.setVisibility(View.VISIBLE);
            bannerDividerView.setVisibility(View.VISIBLE);
            if (healthServiceList != null && healthServiceList.size() > 0) {
                // healthServices is the adapter's own list, so filling it here is what the adapter
                // will render.
                healthServices.addAll(healthServiceList);
                //显示服务列表 隐藏无服务提示
                healthServiceRecycler.setVisibility(View.VISIBLE);
                noHealthServiceTipText.setVisibility(View.GONE);
                //更新适配器数据
                bindHealthServiceAdapter();
            } else {
                healthServiceRecycler.setVisibility(View.GONE);
                noHealthServiceTipText.setVisibility(View.VISIBLE);
                // A next time of 0 means there is no scheduled service, so only the no-schedule
                // text is shown.
                if (nextHealthServiceTime == 0) {
                    noHealthServiceTipText.setText("今日无日程安排");
                } else {
                    // For example, a value of 90 seconds becomes 90000 ms before being formatted
                    // as a date and weekday.
                    long millisTime = nextHealthServiceTime * 1000;
                    String dateString = TimeUtils.formatTime(millisTime, TimeUtils.DATE_PATTERN);
                    String weekString = TimeUtils.getWeekOfDate(new Date(millisTime));
                    noHealthServiceTipText.setText("今日无日程安排，\n下次服务时间：" + dateString + " " + weekString);
                }
            }
        }
        //首页banner
        if (bannerList != null && !bannerList.isEmpty()) {
            homeBanner.setVisibility(View.VISIBLE);
            // A new listener is set on every bind and captures this bind's bannerList, so a click
            // always indexes the current data.
            homeBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // The banner passes the real position, an index into bannerList.
                    int pos = position;
                    CommonSkipBean bean = bannerList.get(pos);
                    //-------------------------------------------埋点：点击banner----------------------------------------------------------
                    trackEvent("bannerClick",
                            "bannerName", bean.getName(),
                            "pageName", homePageName);
                    //-------------------------------------------埋点：点击banner----------------------------------------------------------
                    new ActivityRouter().jump(getActivity(), bean, "首页banner" + position);
                }
            });
            // Only the image URLs are handed to the banner adapter. Names and targets stay in
            // bannerList for the click handler.
            List<String> imageList = new ArrayList<>();
            for (CommonSkipBean bean : bannerList) {
                imageList.add(bean.getImg());
            }
            if (imageList.size() > 0) {
                homeBanner.setAdapter(new BannerImageAdapter<String>(imageList) {
                            // Plain helper. onBindView is the callback Banner calls, and it just
                            // forwards here.
                            public void loadImage(Context context, Object path, ImageView imageView) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                if (context != null && context.getApplicationContext() != null) {
                                    Glide.with(context.getApplicationContext())
                                            .load(path)
                                            .transform(new BitmapTransformation[]{new CenterCrop(), new RoundCornerTransform(getContext(), 3)})
                                            .placeholder(R.drawable.ic_placeholder_nine)
                                            .error(R.drawable.ic_placeholder_nine)
                                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                            .into(imageView);
                                }
                            }

                            @Override
                            public void onBindView(BannerImageHolder holder, String path, int position, int size) {
                                loadImage(holder.itemView.getContext(), path, holder.imageView);
                            }
                        }).start();
            }
        } else {
            // Without banners, the divider between services and banner is hidden too.
            homeBanner.setVisibility(View.GONE);
            bannerDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定健康服务适配器
     */
    private void bindHealthServiceAdapter() {
        // Indexed directly by the service type. Index 0 is an empty label and types 1 to 5 have
        // names.
        String[] messageKey = {"", "通知提醒", "文章", "记尿酸提醒", "完善档案", "复购提醒"};
        // The adapter is created once. Later binds only refresh the date and notify, because it
        // already holds healthServices by reference.
        if (healthServiceAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            healthServiceRecycler.setLayoutManager(manager);
            healthServiceAdapter = new HealthServiceAdapter(R.layout.item_health_service, healthServices);
            // Today's date is given to the adapter on creation and on every rebind, so a reload on
            // a later day uses the new date.
            healthServiceAdapter.setCurrentDate(TimeUtils.getCurrentTime(TimeUtils.DATE_PATTERN));
            healthServiceAdapter.setOnMessageClickListener(new HealthServiceAdapter.OnMessageClickListener() {
                @Override
                public void onMessageClick(HealthServiceBean bean) {
                    // A null bean is ignored, and tracking is the only work this listener does.
                    if (bean != null) {
                        int type = bean.getType();
                        // -------------------------------------------埋点：服务列表点击（消息点击）----------------------------------------------------------
                        trackEvent("serviceMessageClick",
                                "pageName", homePageName,
                                "messageType", messageKey[type]);
                        // -------------------------------------------埋点：服务列表点击（消息点击）----------------------------------------------------------
                    }
                }
            });
            healthServiceAdapter.setOnBuyClickListener(new HealthServiceAdapter.OnBuyClickListener() {
                @Override
                public void onBuyClick() {
                    // -------------------------------------------埋点：服务列表点击（购买点击）----------------------------------------------------------
                    trackEvent("buyEquipmentClick",
                            "pageName", homePageName);
                    // -------------------------------------------埋点：服务列表点击（购买点击）----------------------------------------------------------
                }
            });
            healthServiceRecycler.setAdapter(healthServiceAdapter);
        } else {
            healthServiceAdapter.setCurrentDate(TimeUtils.getCurrentTime(TimeUtils.DATE_PATTERN));
            healthServiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定推荐商品
     */
    private void bindRecommendGoods() {
        // The section title is set even when the images are hidden below.
        healthBuyTagText.setText(homeBean.getRecommendGoodsText());
        final List<CommonSkipBean> recommendGoods = homeBean.getRecommendGoodsList();
        //已知数量
        if (recommendGoods != null && recommendGoods.size() > 4) {
            healthBuyLayout.setVisibility(View.VISIBLE);
            // Slot index and list index are the same, and the index is passed on for the 1-based
            // tracking position.
            loadRecommendGoodsImage(recommendGoods.get(0), healthBuyImageOne, 0);
            loadRecommendGoodsImage(recommendGoods.get(1), healthBuyImageTwo, 1);
            loadRecommendGoodsImage(recommendGoods.get(2), healthBuyImageThree, 2);
            loadRecommendGoodsImage(recommendGoods.get(3), healthBuyImageFour, 3);
            loadRecommendGoodsImage(recommendGoods.get(4), healthBuyImageFive, 4);
        } else {
            healthBuyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定直播视频
     */
    private void bindLiveVideos() {
        liveTagText.setText(homeBean.getLiveText());
        final List<HomeBean.IndexLiveVideoItemListBean> liveList = homeBean.getIndexLiveVideoItemList();
        if (liveList != null && liveList.size() > 0) {
            // The row is rebuilt only when there are items. An empty or null list skips this block
            // entirely.
            liveVideoLayout.removeAllViews();
            for (int index = 0; index < liveList.size(); index++) {
                View liveVideoItem = LayoutInflater.from(appContext).inflate(R.layout.item_home_live_or_video, liveVideoLayout, false);
                //获取控件
                ImageView mImageHead = liveVideoItem.findViewById(R.id.iv_img);
                GifImageView giv_open_live = liveVideoItem.findViewById(R.id.iv_status_tag);
                TextView tvLiveVideoTag = liveVideoItem.findViewById(R.id.tv_status);
                TextView scanNumText = liveVideoItem.findViewById(R.id.tv_view_count);
                TextView titleText = liveVideoItem.findViewById(R.id.tv_title);

                // Captured for the click listener so each card opens its own item.
                final HomeBean.IndexLiveVideoItemListBean item = liveList.get(index);
                if (getContext() != null) {
                    Glide.with(getContext())
                            .load(item.getCover_img())
                            .transform(new BitmapTransformation[]{new RoundCornerTransform(getContext(), 2)})
                            .placeholder(R.drawable.ic_placeholder_nine)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mImageHead);
                }
                //处理视频和直播
                if (item.getType() == 1) {//1是直播  2是视频
                    scanNumText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.icon_home_view_live_person), null, null, null);//从左边开始 上下右
                    if (item.getStatus() == 1) {
                        tvLiveVideoTag.setText("直播");
                        giv_open_live.setVisibility(View.GONE);
                    } else {
                        tvLiveVideoTag.setText("直播中");
                        giv_open_live.setVisibility(View.VISIBLE);
                    }
                } else {
                    giv_open_live.setVisibility(View.GONE);
                    tvLiveVideoTag.setText("视频");
                    scanNumText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                            .getDrawable(R.drawable.icon_home_view_video_person), null, null, null);
                }
                //数量
                scanNumText.setText(CountFormatter.format(item.getNum()));
                //标题
                titleText.setText(item.getTitle());

                // The first card gets no margin. Each later one gets a 10 dp left margin, which
                // spaces the cards horizontally.
                if (index == 0) {
                    liveVideoLayout.addView(liveVideoItem);
                } else {
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemParams.setMargins(DensityUtils.dp2px(10), 0, 0, 0);
                    liveVideoItem.setLayoutParams(itemParams);
                    liveVideoLayout.addView(liveVideoItem);
                }

                liveVideoItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("videoAndLiveClick",
                                "pageName", homePageName,
                                "videoName", item.getTitle());

                        // The same type and status split as above picks the screen: live with
                        // status 1 goes to the reservation page, other live items to the live
                        // player, and videos to the video player. Each uses its own extra key for
                        // the id.
                        if (item.getType() == 1) {
                            if (item.getStatus() == 1) {
                                startActivity(new Intent(getContext(), LiveReserveDetailActivity.class).putExtra("liveId", item.getItem_id()));
                            } else {
                                startActivity(new Intent(getContext(), LiveVideoAct.class).putExtra("live_id", item.getItem_id()));
                            }
                        } else {
                            startActivity(new Intent(getContext(), PlayVideoAct.class).putExtra("video_id", item.getItem_id()));
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定话题
     */
    private void bindTopic() {
        final HomeBean.TopicBean topic = homeBean.getTopic();
        // A null topic hides both the section header and the card.
        if (topic != null) {
            topicTagText.setText(homeBean.getTopicText());
            topicDiscussLayout.setVisibility(View.VISIBLE);
            topicItemLayout.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(topic.getImg())
                        .transform(new BitmapTransformation[]{new RoundCornerTransform(getActivity(), 4)})
                        .placeholder(R.drawable.ic_placeholder_nine)
                        .error(R.drawable.ic_placeholder_nine)
                        .into(topicBackgroundImage);
            }
            // The member count is joined to a fixed suffix, and the topic name is wrapped in hash
            // marks.
            topicMemberText.setText(topic.getUserNum() + "人参与话题");
            topicDescText.setText("# " + topic.getName() + " #");
            topicItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("topicClick",
                            "topicName", topic.getName(),
                            "pageName", homePageName);

                    Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                    intent.putExtra("topicId", topic.getId());
                    startActivity(intent);
                }
            });
        } else {
            topicDiscussLayout.setVisibility(View.GONE);
            topicItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定推荐的文章
     */
    private void bindRecommendArticles() {
        final List<RecommendArticleListBean> beanList = homeBean.getRecommendArticleList();
        // A non-empty list shows all four recommend views. Otherwise they are hidden and
        // recommendArticles keeps its old contents.
        if (beanList != null && beanList.size() > 0) {
            recommendTagText.setVisibility(View.VISIBLE);
            recommendRecycler.setVisibility(View.VISIBLE);
            recommendDividerView.setVisibility(View.VISIBLE);
            recommendRefreshLayout.setVisibility(View.VISIBLE);
            // Replaced in place so the adapter, which holds this list, sees the new items.
            recommendArticles.clear();
            recommendArticles.addAll(beanList);
        } else {
            recommendTagText.setVisibility(View.GONE);
            recommendRecycler.setVisibility(View.GONE);
            recommendDividerView.setVisibility(View.GONE);
            recommendRefreshLayout.setVisibility(View.GONE);
        }
        // Notified on both paths so the adapter always matches the list.
        recommendArticleAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定商品
     */
    private void bindGoods() {
        // The title is set even when the goods section is hidden.
        betterSelectTagText.setText(homeBean.getGoodsText());
        final List<GoodsBean> beanList = homeBean.getGoodsList();
        if (beanList != null && beanList.size() > 0) {
            betterSelectTagLayout.setVisibility(View.VISIBLE);
            // The same paging rule as loadMoreGoods: a multiple of 20 leaves load-more open.
            if (beanList.size() % 20 == 0) {
                homeRecycler.setNoMore(false);
            } else {
                homeRecycler.setNoMore(true);
            }
            // The page index is reset with the list, so the next load-more asks for offset 20.
            goodsPageIndex = 0;
            goodsList.clear();

            goodsList.addAll(beanList);
        } else {
            betterSelectTagLayout.setVisibility(View.GONE);
            homeRecycler.setNoMore(true);
        }
        // Notifies through the wrapper, the adapter set on homeRecycler.
        goodsAdapterWrapper.notifyDataSetChanged();
    }

    /**
     * 显示推荐商品
     */
    private void loadRecommendGoodsImage(final CommonSkipBean bean, ImageView recommendImage, final int position) {
        // Image loading is skipped when detached, but the click listener below is still attached.
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(bean.getImg())
                    .placeholder(R.drawable.ic_placeholder_nine)
                    .error(R.drawable.ic_placeholder_nine)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(recommendImage);
        }
        recommendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("healthShoppingClick",
                        "contentPosition", position + 1,
                        "contentName", bean.getName(),
                        "pageName", homePageName
                );

                // The router label uses the 1-based slot, matching the tracking position.
                new ActivityRouter().jump(getActivity(), bean, "首页健康购" + (position + 1));
            }
        });
    }

    /**
     * 处理小工具点击事件
     */
    private void handleToolClick(ToolListBean tool) {
        trackEvent("toolClick",
                "toolName", tool.getToolName(),
                "pageName", homePageName);
        // skipPage picks the destination. An unknown value does nothing after the tracking call.
        String skipPage = tool.getSkipPage();
        if (TextUtils.equals(skipPage, "queryPurine")) {
            startActivity(new Intent(getContext(), CheckPurineActivity.class));
        } else if (TextUtils.equals(skipPage, "addUric")) {
            startActivity(new Intent(getContext(), CurveValueAC.class));
        } else if (TextUtils.equals(skipPage, "sickClass")) {
            startActivity(new Intent(getActivity(), IllnessCollectionActivity.class));
        } else if (TextUtils.equals(skipPage, "sign")) {
            // For sign, the token is appended as a query string to the tool's URL, so the URL is
            // assumed to have no query of its own.
            String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
            Intent intent = new Intent(getContext(), MovementActivity.class);
            intent.putExtra("url", tool.getSkipUrl() + "?token=" + token);
            intent.putExtra("urlFlag", true);
            intent.putExtra("isShowShareDialog", false).putExtra("from", "首页签到");
            startActivity(intent);
        } else if (TextUtils.equals(skipPage, "addBloodSugar")) {
            startActivity(new Intent(getContext(), RecordBloodSugarHomeAct.class));
        } else if (TextUtils.equals(skipPage, "dynamicBloodSugar")) {
            // Dynamic blood sugar needs API level 18 (JELLY_BEAN_MR2) or newer. Older systems only
            // get a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handleDynamicBloodSugar(tool);
            } else {
                ToastUtils.show(getContext(), "您的手机系统版本过低,暂不支持动态血糖监测");
            }
        } else if (TextUtils.equals(skipPage, "findDoctor")) {
            ((MainActivity) getActivity()).switchTab(3);
        } else if (TextUtils.equals(skipPage, "shopping")) {
            ((MainActivity) getActivity()).switchTab(2);
        } else if (TextUtils.equals(skipPage, "banner")) {
            // The tool's banner bean is handed to the router, which decides where to go.
            new ActivityRouter().jump(getActivity(), tool.getBanner(), "首页小工具");
        }
    }

    /**
     * 处理动态血糖的功能入口
     */
    private void handleDynamicBloodSugar(ToolListBean tool) {
        // Opens the local store named FYHDynamicBloodSugar before any query below, so queryByWhere
        // runs against it.
        StepManager.init(getContext(), "FYHDynamicBloodSugar");
        StepManager.getDatabase().setDebugged(false);
        // The first-use flag defaults to true and is cleared before the intro page opens, so later
        // taps go to the local-data branch even if that page is left early.
        boolean isFirstCheck = (boolean) SpUtils.get(getContext(), "firstClickDycBloodSugar", true);
        if (isFirstCheck) {
            SpUtils.put(getContext(), "firstClickDycBloodSugar", false);
            // The intro page is opened for a result with code 3333. onActivityResult here only
            // handles 123.
            startActivityForResult(
                    new Intent(getContext(), MovementActivity.class).putExtra("url", "" + tool.getSkipUrl())
                            .putExtra("urlFlag", true)
                            .putExtra("fromFlag", 9)
                            .putExtra("isShare", false)/*是否隐藏分享*/
                            .putExtra("isShowClose", false).putExtra("from", "首页动态血糖")
                    , 3333);
        } else {
            // The user key used to filter local device records, defaulting to an empty string.
            String currentUserId = (String) SpUtils.get(getContext(), "stepCountUserFlag", "");
            List<DynamicBloodSugarDeviceData> countList = StepManager.queryByWhere(DynamicBloodSugarDeviceData.class, "userid", new String[]{currentUserId});

            // No local records opens first detection with status 0.
            if (countList == null || countList.size() == 0) {
                //如果本地没有数据
                startActivity(new Intent(getContext(), DynamicBloodSugarFirstDetectActivity.class).putExtra("status", 0));

            } else if (countList.size() == 1) {
                //已经检测一次，但是没有输入空腹血糖
                Collections.sort(countList);
                // A single record without a fasting value reopens first detection with status 1,
                // its first connect time and its record id. With a fasting value it goes to the
                // detecting screen.
                if (TextUtils.isEmpty(countList.get(0).getEmptyBloodSugarValue())) {
                    startActivity(new Intent(getContext(), DynamicBloodSugarFirstDetectActivity.class).putExtra("status", 1)
                            .putExtra("firstConnectTime", countList.get(0).getFirstConnectTime())
                            .putExtra("currentRecordId", countList.get(0).getRecordId()));
                } else {
                    startActivity(new Intent(getContext(), DynamicBloodSugarDetectingActivity.class));
                }


            } else {
                //已经检测 两次 以及 以上的血糖数据
                Collections.sort(countList);
                // Two or more records always go to the detecting screen.
                startActivity(new Intent(getContext(), DynamicBloodSugarDetectingActivity.class));
            }

        }
    }

    /**
     * Handles the fixed views registered with this fragment, including the debounced entrance and
     * activity views that forward here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.entrance1:
                // The entrance views reach here through DebouncedClickListener. The index maps to the
                // same entry of the consult menu list.
                openConsultMenuItem(0);
                break;
            case R.id.entrance2:
                openConsultMenuItem(1);
                break;
            case R.id.entrance3:
                openConsultMenuItem(2);
                break;
            case R.id.entrance4:
                openConsultMenuItem(3);
                break;
            case R.id.fl_go_health_service_list:
                trackEvent("moreClick",
                        "pageName", homePageName,
                        "moduleName", "健康服务");

                // Started from the activity context stored in appContext.
                startActivity(new Intent(appContext, HealthServiceActivity.class));
                break;
            case R.id.fl_internet_hospital:
                //互联网医院
                if (homeBean != null) {
                    // The web page opens with the home data's hospital URL, without share or close
                    // buttons. It is skipped before home data exists.
                    Intent intent = new Intent(getActivity(), MovementActivity.class);
                    intent.putExtra("url", homeBean.getInternetHospitalUrl());
                    intent.putExtra("urlFlag", true);
                    intent.putExtra("isShare", false);
                    intent.putExtra("isShowClose", false);
                    intent.putExtra("from", "APP首页");
                    startActivity(intent);
                }
                break;
            case R.id.iv_activity1:
                //活动banner
                openNewUserActivity(0);
                //-------------------------------------------埋点：点击新人banner----------------------------------------------------------
                trackEvent("newUserClick",
                        "pageName", homePageName,
                        "entranceName", "新人问诊");
                //-------------------------------------------埋点：点击新人banner----------------------------------------------------------
                break;
            case R.id.iv_activity2:
                openNewUserActivity(1);
                //-------------------------------------------埋点：点击新人banner----------------------------------------------------------
                trackEvent("newUserClick",
                        "pageName", homePageName,
                        "entranceName", "新人福利");
                //-------------------------------------------埋点：点击新人banner----------------------------------------------------------
                break;
            case R.id.ll_recommend_refresh:
                trackEvent("changeClick", "pageName", homePageName);
                // Fetches a fresh batch of recommended articles and then scrolls to the recommend
                // header.
                refreshRecommendArticles();
                break;
            case R.id.tv_get_more_goods:
                trackEvent("moreClick",
                        "pageName", homePageName,
                        "moduleName", "精选商品"
                );
                ((MainActivity) getActivity()).switchTab(2);
                break;
            case R.id.tv_search:
                //搜索
                if (homeBean != null) {
                    trackEvent("searchClick",
                            "pageName", homePageName);
                    Intent intent = new Intent(getContext(), GlobalSearchActivity.class);
                    intent.putExtra("searchTip", homeBean.getDefaultText());
                    startActivity(intent);
                }
                break;
            case R.id.ll_scan:
                trackEvent("scanClick",
                        "pageName", homePageName);
                startActivity(new Intent(getContext(), ScanQRCodeActivity.class));
                break;
            // Requires home data for the sign URL. The token is appended as a query string.
            case R.id.ll_sign:
                if (homeBean != null) {
                    trackEvent("signClick",
                            "pageName", homePageName);
                    String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
                    Intent intent = new Intent(getActivity(), MovementActivity.class);
                    intent.putExtra("url", homeBean.getSignUrl() + "?token=" + token);
                    intent.putExtra("urlFlag", true);
                    intent.putExtra("isShowShareDialog", false).putExtra("from", "首页签到");
                    // Request code 123 makes onActivityResult reload home data when the sign page
                    // returns.
                    startActivityForResult(intent, 123);
                }
                break;
            case R.id.tv_go_mall:
                trackEvent("moreClick",
                        "pageName", homePageName,
                        "moduleName", "健康购");
                ((MainActivity) getActivity()).switchTab(2);
                break;
            case R.id.tv_go_live_index:
                trackEvent("moreClick",
                        "pageName", homePageName,
                        "moduleName", "视频&直播");
                startActivity(new Intent(getContext(), LiveIndexActivity.class));
                break;
            case R.id.tv_go_all_topic:
                trackEvent("moreClick",
                        "pageName", homePageName,
                        "moduleName", "话题讨论");
                startActivity(new Intent(getContext(), AllTopicAct.class));
                break;
        }
    }

    /**
     * 打开新人活动
     */
    private void openNewUserActivity(int position) {
        // Requires home data. The position must exist in the new-user list, which holds the two
        // entries bound by bindNewUserActivity.
        if (homeBean != null) {
            String url = homeBean.getNewUserActivity().get(position).getUrl();
            Intent intent = new Intent(getActivity(), MovementActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("urlFlag", true);
            intent.putExtra("isShare", false);
            intent.putExtra("isShowClose", false);
            intent.putExtra("from", "APP首页");
            startActivity(intent);
        }
    }

    /**
     * 打开问诊入口项
     */
    private void openConsultMenuItem(int position) {
        // Bounds-checked against the menu size, so taps on entrances that were never bound, such
        // as 3 and 4 with a two-item menu, do nothing.
        if (homeBean != null && homeBean.getConsultMenuList() != null && position < homeBean.getConsultMenuList().size()) {
            final HomeBean.ConsultMenuListBean bean = homeBean.getConsultMenuList().get(position);
            HomeBean.ConsultMenuListBean.JumpTypeBean jumpTypeBean = bean.getJump_type();
            if (jumpTypeBean != null) {
                int type = jumpTypeBean.getType();
                String url = jumpTypeBean.getUrl();
                // Types 1 to 3 open doctor search screens: 2 and 3 differ only in the condition
                // type, 1 versus 0. Type 4 opens the URL in the web page, and type 5 starts a
                // quick consult. Other types open nothing.
                switch (type) {
                    case 1:
                        startActivity(new Intent(appContext, FindDoctorIndexActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(appContext, FindDoctorByConditionActivity.class).putExtra(PrefKeys.CONDITION_TYPE, 1));
                        break;
                    case 3:
                        startActivity(new Intent(appContext, FindDoctorByConditionActivity.class).putExtra(PrefKeys.CONDITION_TYPE, 0));
                        break;
                    case 4:
                        Intent intent = new Intent(getActivity(), MovementActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("urlFlag", true);
                        intent.putExtra("isShare", false);
                        intent.putExtra("isShowClose", false);
                        startActivity(intent);
                        break;
                    case 5:
                        //快速咨询
                        new AreaDataLoader().startConsult(getContext(), "首页快速咨询", "");
                        break;
                }
                // Tracked whenever a jump type is present, even for types that open nothing.
                trackEvent("seekTypeClick", "pageName", homePageName, "seekType", bean.getTitle());
            }
        }
    }


    /**
     * 刷新精选文章
     */
    private void refreshRecommendArticles() {
        String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.RECOMMEND_ARTICLES)
                .addParams("token", token)
                .tag(this)
                .build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean success, String response, Request request, @Nullable Response error) {
                // An empty body is dropped silently, and the current articles stay.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("SUCCESS".equals(object.getString("result_status"))) {
                            // Cleared before parsing, so a success response with no items empties
                            // the list.
                            recommendArticles.clear();
                            RecommendArticleBean bean = (RecommendArticleBean) JsonUtils.fromJson(response, RecommendArticleBean.class);
                            List<RecommendArticleListBean> beanList = bean.getResult_info();
                            if (beanList != null && beanList.size() > 0) {
                                recommendArticles.addAll(beanList);
                            }
                            recommendArticleAdapter.notifyDataSetChanged();
                            //scroll to recommend
                            homeRecycler.smoothScrollToPosition(3);
                        } else {
                            JSONObject objectInfo = object.getJSONObject("result_info");
                            ToastUtils.show(getContext(), objectInfo.getString("error_msg"));
                        }

                    } catch (JSONException CenterCrop) {
                        CenterCrop.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 校验是否显示弹窗
     */
    private void checkPopupWindow() {
        // Called from loadLazyData. One response names at most one popup, in popup_window_name.
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        String deviceFlag = FYHInterface.getUniqueId(appContext);
        OkHttpUtils.post()
                .url(ApiUrls.HOME_POPUP)
                .addParams("token", token)
                .addParams("device_flag", deviceFlag)
                .addParams("flag", "1")
                .addParams("version_code", AppUtils.getVersionCode(getActivity()))
                .addParams("client_type", "1")
                .tag(this)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(boolean success, String response, Request request, @Nullable Response error) {
                        String key = "popup_window_name";
                        String content = "popup_window_content";
                        // Only a null body is skipped here. An empty body fails JSON parsing and
                        // is caught below.
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if ("SUCCESS".equals(object.getString("result_status"))) {
                                    JSONObject infoObj = object.getJSONObject("result_info");
                                    // The popup name picks how popup_window_content is read: a
                                    // JSON string parsed into a bean for activity and version, an
                                    // array for coupons. interest_topic does nothing.
                                    if ("activity".equals(infoObj.getString(key))) {
                                        ActivityInfoBean activityInfo = (ActivityInfoBean) JsonUtils.fromJson(infoObj.getString(content), ActivityInfoBean.class);
                                        showActivityPopup(activityInfo);
                                    } else if ("coupon".equals(infoObj.getString(key))) {
                                        JSONArray couponArray = infoObj.getJSONArray(content);
                                        List<CouponListBean> couponList = new ArrayList<>();
                                        // Each array element is parsed separately into a
                                        // CouponListBean.
                                        for (int i = 0; i < couponArray.length(); i++) {
                                            couponList.add((CouponListBean) JsonUtils.fromJson(couponArray.getString(i), CouponListBean.class));
                                        }
                                        // The popup is shown only when at least one coupon was
                                        // parsed.
                                        if (couponList != null && couponList.size() > 0) {
                                            showCouponPopup(couponList);
                                        }
                                    } else if ("interest_topic".equals(infoObj.getString(key))) {
                                        //关注话题
                                    } else if ("version".equals(infoObj.getString(key))) {
                                        final AppVersionUpdateBean updateInfo = (AppVersionUpdateBean) JsonUtils.fromJson(infoObj.getString(content), AppVersionUpdateBean.class);
                                        // Any update type other than choice, including a missing
                                        // one, makes the update forced.
                                        final boolean isForce = !"choice".equals(updateInfo.getUpdate_type());
                                        final AppUpdateAlertDialog updateDialog = new AppUpdateAlertDialog(getContext(), updateInfo.getVersion_code(), updateInfo.getVersion_desc(), isForce).builder();
                                        updateDialog.setPositiveButton(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                updateDialog.dismiss();
                                                // Dismisses first, then hands the download path,
                                                // version code, description and forced flag to
                                                // AppUpdater with the host's update handler.
                                                AppUpdater.getInstance().startUpdate(appContext, mainActivity.getUpdateHandler(), updateInfo.getVersion_path(), updateInfo.getVersion_code(), updateInfo.getVersion_desc(), isForce);
                                            }
                                        }).show();
                                    }

                                }
                            } catch (JSONException CenterCrop) {
                                CenterCrop.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 展示动态弹窗
     */
    private void showActivityPopup(final ActivityInfoBean activityInfo) {
        // The device id is read once and reused by both click handlers for statistics.
        final String deviceFlag = FYHInterface.getUniqueId(appContext);

        View popupView = LayoutInflater.from(appContext).inflate(R.layout.popup_show_movement, null);
        ImageView contentImage = (ImageView) popupView.findViewById(R.id.iv_activitycontent);
        ViewGroup.LayoutParams contentParams = contentImage.getLayoutParams();
        double screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The image is 72% of the screen width, for example 1080 * 0.72 = 777 px.
        contentParams.width = (int) (screenWidth * 0.72);
        contentImage.setLayoutParams(contentParams);
        String imageUrl = activityInfo.getActivity_image();
        ImageUtils.loadImage(getContext(), imageUrl, 0, contentImage);

        // A full-screen, focusable window whose translucent background dims the page behind the
        // image.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        // Close and view each send their own statistic name before dismissing.
        popupView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -----------------------------------------------埋点：关闭----------------------------------------------------------------
                recordPopupClick(activityInfo.getId(), "activity_popup_close_click", deviceFlag);
                // -----------------------------------------------埋点：关闭----------------------------------------------------------------
                popupWindow.dismiss();
            }
        });

        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordPopupClick(activityInfo.getId(), "activity_popup_see_click", deviceFlag);
                // -----------------------------------------------埋点：查看详情----------------------------------------------------------------
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getContext(), MovementActivity.class);
                    // The activity bean itself is passed to the web page rather than a URL.
                    // Without a network only a toast is shown, and the popup still closes.
                    intent.putExtra("activitybean", activityInfo);
                    intent.putExtra("isShare", 1).putExtra("from", "首页活动弹窗");
                    startActivity(intent);
                } else {
                    ToastUtils.show(getContext(), getResources().getString(R.string.network));
                }
                // -----------------------------------------------埋点：查看详情----------------------------------------------------------------
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 记录点击事件
     */
    private void recordPopupClick(int id, String type, String deviceFlag) {
        // Posts the activity id, click name and device id. The reply does not change any view.
        OkHttpUtils.post()
                .url(ApiUrls.ACTIVITY_POPUP_STATISTICS)
                .addParams("activity_id", id + "")
                .addParams("name", type)
                .addParams("device_flag", deviceFlag)
                .tag(this)
                .build().execute(new ResultCallback<VerifyCodeResultBean>() {
            @Override
            public void handleResponse(boolean success, VerifyCodeResultBean result, Request request, Response response) {
                if (result != null && "SUCCESS".equals(result.getResult_status())) {

                }
            }
        });
    }

    /**
     * 显示领取优惠券
     */
    private void showCouponPopup(List<CouponListBean> couponList) {
        View popupView = LayoutInflater.from(appContext).inflate(R.layout.pop_home_receive_coupon, null);
        ImageView closeView = (ImageView) popupView.findViewById(R.id.iv_close);
        TextView countTipView = (TextView) popupView.findViewById(R.id.tv_count_tip);
        final ListView couponListView = (ListView) popupView.findViewById(R.id.lv_coupon);
        TextView useView = (TextView) popupView.findViewById(R.id.tv_use);
        LinearLayout popContentLayout = (LinearLayout) popupView.findViewById(R.id.ll_pop_content);

        ViewGroup.LayoutParams contentParams = popContentLayout.getLayoutParams();
        double screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The content panel is 80% of the screen width, for example 864 px on a 1080 px screen.
        contentParams.width = (int) (screenWidth * 0.8);
        popContentLayout.setLayoutParams(contentParams);

        // The count text uses the number of parsed coupons.
        countTipView.setText("您获得" + couponList.size() + "张优惠券");
        CouponAdapter couponAdapter = new CouponAdapter(getContext(), R.layout.item_home_pop_coupon, couponList);
        couponListView.setAdapter(couponAdapter);
        //设置listView的显示高度
        if (couponList.size() > 3) {
            // With more than three coupons the list is capped at three rows and scrolls. Three or
            // fewer keep the layout's own height.
            adjustListViewHeight(couponListView);
        }

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        // Outside taps do not dismiss this popup; only the close and use buttons do.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).switchTab(2);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置listView固定展示三条
     */
    public void adjustListViewHeight(ListView listView) {
        // Returns with no change when the list has no adapter.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        //3 就是希望显示的条目数
        int itemCount = 3;
        // Measures the first three rows with unspecified width and height and adds their heights.
        // The adapter must have at least three items, which showCouponPopup ensures by calling
        // this only above three.
        for (int i = 0; i < itemCount; i++) {
            View view = adapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        //总的高度再加上分割的线分割出来的高度
        int dividerDHight = listView.getDividerHeight() * (itemCount - 1);
        // Two dividers separate three rows. For example, rows of 200 px with a 2 px divider give
        // 600 + 4 = 604 px.
        params.height = totalHeight + dividerDHight;

        listView.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment, so callbacks cannot touch views after
        // they are gone.
        super.onDestroyView();
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        //取消注册事件订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is handed to ImmersionBar after the view exists, since titleBarView is
        // assigned in initViews.
        ImmersionBar.setTitleBar(getActivity(), titleBarView);
        //注册事件订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 设置状态栏样式
     */
    @Override
    protected void initStatusBar() {
        // Adds dark status-bar text at 0.2 and keeps the soft keyboard hidden on top of the base
        // configuration.
        super.initStatusBar();
        immersionBar
                .statusBarDarkFont(true, 0.2f) //状态栏字体是深色，不写默认为亮色
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init();
    }

    /**
     * 处理从签到页返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign page's request code 123 triggers a reload. The dynamic blood sugar result
        // 3333 is passed to super only.
        if (requestCode == 123) {
            loadHomeData();
        }
    }

    /**
     * A successful login reloads home data so sections tied to the token are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        //监听登录成功
        loadHomeData();
    }

    /**
     * Following or unfollowing a doctor reloads home data, which rebuilds the doctor pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernDoctorEvent(ConcernDoctorEvent concernDoctorEvent) {
        loadHomeData();
    }

    /**
     * A finished health service reloads home data, so the service list and tip text are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishHealthServiceEvent(FinishHealthServiceEvent event) {
        loadHomeData();
    }
}
