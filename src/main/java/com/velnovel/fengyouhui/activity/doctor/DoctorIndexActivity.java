/*
 * Shows one doctor's profile page, with the whole profile built as a header inside a single
 * XRecyclerView and filled from several network calls. onCreate reads the doctor id and caller
 * extras, builds the views, then calls loadDoctorDetail; that response fills the header and then
 * chains into loadServerPackages. loadServerPackages fills the group cards and, through
 * loadPackagesByType or loadDoctorPackages, either the inline inquiry list or an open
 * ServerPackageDialog. showPackageInfo decides which of the two a selected package updates by
 * checking whether packageDialog is set. The consult, buy and use buttons read back the button
 * text, consultType, isFree and selectedPackage that these loaders leave behind.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dratezo.model_network.http.NetworkClient;
import com.geetest.onelogin.OneLoginHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.adapter3.CommentListAdapter;
import com.velnovel.fengyouhui.adapter3.ServerPackageAdapter;
import com.velnovel.fengyouhui.adapter3.ServerPackageGroupAdapter;
import com.velnovel.fengyouhui.activity.model.ConcernDoctorEvent;
import com.velnovel.fengyouhui.activity.model.CouponRefreshEvent;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.coupon.CouponBean;
import com.velnovel.fengyouhui.bean.coupon.CouponListBean;
import com.velnovel.fengyouhui.bean.doctor.BannerVOBean;
import com.velnovel.fengyouhui.bean.doctor.CheckServerPackageStateBean;
import com.velnovel.fengyouhui.bean.doctor.CommentList;
import com.velnovel.fengyouhui.bean.doctor.DoctorBannerBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorIndexBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorPackagesBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorStatusBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorVO;
import com.velnovel.fengyouhui.bean.doctor.IntroductionsBean;
import com.velnovel.fengyouhui.bean.doctor.NewDoctorTalkBean;
import com.velnovel.fengyouhui.bean.doctor.PatientInquiryVoBean;
import com.velnovel.fengyouhui.bean.doctor.ServerPackageBean;
import com.velnovel.fengyouhui.bean.doctor.ServerPackageGroupBean;
import com.velnovel.fengyouhui.bean.doctor.ServerPackageReturnBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.home.view.widget.RoundCornerRelativeLayout;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.DimenUtils;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ViewUtils2;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.ItemDecorationPowerful;
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.dialog.DoctorCouponListDialog;
import com.velnovel.fengyouhui.views.dialog.ServerPackageDialog;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生首页
 */
public class DoctorIndexActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout stickyHeader;
    private RelativeLayout altTitleBar;
    private RelativeLayout lightTitleBar;
    private RelativeLayout expandedTitleBar;
    private RelativeLayout collapsedTitleBar;
    private TextView titleText;

    private CircleImageView smallAvatar;
    private TextView nameText;
    private TextView professionalSmallText;
    private TextView titleSmallText;
    private LinearLayout followContainer;
    /**
     * Bar that onScrolled shows while the visit-time divider is not fully visible, but only once
     * hasPackages has turned false.
     */
    private LinearLayout stickyLayout;
    /**
     * The only scrolling container on the page; everything from the banner down to the comments
     * lives in the header view that initHeaderView adds to it, and scroll offsets are measured on
     * its rows.
     */
    private XRecyclerView talkRecycler;
    /**
     * Inline consult button. showPackageInfo sets its text and enabled state when no dialog is
     * open, and onClick passes that text to handleConsultAction to choose what a tap does.
     */
    private TextView consultButton;
    private RelativeLayout packageRelative;

    private TextView couponCountText;
    private ImageView bannerBackground;
    private LinearLayout couponLayout;
    private FrameLayout headerContainer;
    private RoundCornerRelativeLayout bannerCard;
    private Banner banner;
    private CircleImageView avatarImage;
    private TextView doctorNameText;
    private TextView professionalText;
    private TextView hospitalText;
    private TextView hospitalLevelText;
    private TextView departmentText;
    private TextView scoreText;
    private TextView serveNumText;
    private TextView serveSpeedText;
    private TextView consultTitleText;
    private TextView evaluateCountText;
    private TextView goodAtText;
    private ImageView expandArrow;
    private RelativeLayout goodAtLayout;
    private RelativeLayout expandRelative;
    private View visitTimeDivider;
    private TextView visitTimeText;
    private LinearLayout visitTimeLayout;
    private View secondDivider;
    private LinearLayout expandLayout;
    private TextView expandTitle;
    private ImageView expandIcon;
    private TextView evaluateLabel;
    private TextView noEvaluateText;
    private TextView priceTagText;
    private TextView consultTitleSmall;
    private TextView introText;
    private TextView introTitleText;
    private MyListView introList;
    private LinearLayout packageContentLayout;
    private View bottomDivider;
    private LinearLayout consultLayout;
    private TextView consultPriceText;
    private LinearLayout serverBakeLayout;

    private TextView talkMoreText;
    private MyListView commentListView;

    // 服务包弹窗中的控件
    private TextView goLeftText;
    private TextView goRightText;
    private TextView packageDoctorText;
    private LinearLayout packageIntroLayout;
    private TextView packageDetailText;
    private ImageView packageImage;
    private ListView packageDescList;

    // 头部关注按钮
    private TextView followButton;
    // 券
    private TextView couponEntryText;
    private LinearLayout bottomBar;
    private LinearLayout tabLayout;
    private LinearLayout tabBar;

    /**
     * Null until a detail response carries a DoctorVO. startConsult and handleConsultAction stop
     * while it is null, and the evaluation screen receives it as "doctorBean".
     */
    private DoctorVO doctorInfo;
    /**
     * Set by loadFollowStatus and by a successful followDoctor. onClick uses it to choose between
     * the unfollow confirmation and a direct follow.
     */
    private boolean isFollowed;

    // CKD绑定型患者会话界面
    private String fromPage;
    private PatientItemBean patientItem;
    /**
     * Derived in showPackageInfo from the package's type text: "1" gives 0, "2" gives 1, "3" gives
     * 2. Any other text keeps the previous value, which starts at 0. It is forwarded to the
     * consult screens.
     */
    private int consultType = 0;
    private String serverPackId = "";
    /**
     * Set only by the inline branch of showPackageInfo (true when the package price is 0) and
     * passed to PatientSelectorActivity.
     */
    private boolean isFree = false;

    /**
     * Height of tabBar, measured once after the first layout. onScrolled treats a scroll offset at
     * or beyond it as past the header. While it is still 0, any positive offset counts as past.
     */
    private int headerHeight;
    private int tabBarHeight;

    private BaseAdapter2 talkAdapter;
    /**
     * Backing list for talkAdapter. initTalkList seeds it with one empty bean, so the recycler has
     * a row after its header.
     */
    private List<NewDoctorTalkBean> talkList = new ArrayList<>();

    /**
     * Shared with commentAdapter. Each detail load clears it and refills it from the response,
     * notifying the adapter after each step.
     */
    private List<CommentList> commentList = new ArrayList<>();
    private int evaluateCount;//评价数量
    private CommentListAdapter commentAdapter;

    //服务包
    private ArrayList<ServerPackageBean> packageList = new ArrayList<>();
    /**
     * Items of the inline horizontal list in groupRecycler. Only loadPackagesByType(1) fills it,
     * though every loadPackagesByType call clears it.
     */
    private ArrayList<ServerPackageBean> inquiryList = new ArrayList<>();
    /**
     * Cards in packageRecycler. When the server sends inquiry info, the first entry is a synthetic
     * group of type 1 built in loadServerPackages, followed by the server's package groups.
     */
    private List<ServerPackageGroupBean> packageGroupList = new ArrayList<>();
    private ServerPackageGroupAdapter packageGroupAdapter = null;

    LinearLayoutManager talkLayoutManager = null;
    /**
     * Adapter position of the first visible row and, per position, the last height and top seen
     * for it. onScrolled records them and computeTalkScrollOffset sums them into a scroll
     * distance.
     */
    private int firstVisiblePosition;
    private SparseArray<ScrollOffset> offsetArray = new SparseArray<>(0);
    /**
     * Per-row measurement. Height is the row's pixel height and top is its offset from the list
     * top, which is negative once the row scrolls partly off screen.
     */
    private class ScrollOffset {
        int height = 0;
        int top = 0;
    }

    /**
     * Pair of pixel heights read back from expandTitle's tag when the intro toggle is tapped;
     * onClick passes expandedHeight as the start and collapsedHeight as the end to animateExpand.
     */
    class ExpandRange {
        public float collapsedHeight;
        public float expandedHeight;
    }

    private Bundle mExtras;

    /**
     * Parsed from the extras; it stays 0 when the extra is missing or not numeric.
     * loadDoctorDetail, loadCoupons, loadServerPackages, loadFollowStatus and followDoctor all
     * return at once on 0.
     */
    private int doctorId;
    /**
     * The more-talks click opens AllDoctorTalkActivity only when this count is above 2.
     */
    private int doctorTalkCount;
    /**
     * startConsult goes on to a consult screen only while this is 1.
     */
    private int consultMode = 1;

    /**
     * Remembers which title bar is showing, so onScrolled swaps bars and re-inits ImmersionBar
     * only when the state actually changes. It starts true, so the first scroll back to the top
     * makes the swap.
     */
    private boolean titleDark = true;

    /**
     * Non-null while a package dialog is open. showPackageInfo routes its output by this field;
     * the dismiss listener and the dialog's two action buttons set it back to null.
     */
    private ServerPackageDialog packageDialog = null;
    private DoctorCouponListDialog couponDialog = null;

    /**
     * Last body from loadDoctorPackages. handleConsultAction reads its use URL for the "去使用"
     * action.
     */
    private DoctorPackagesBean doctorPackages = null;
    /**
     * The package the user acts on: the first item after each load, or the item just tapped when
     * it was not already selected. The buy action reads its order URL, and the intro click reads
     * its creator type and detail URL.
     */
    private ServerPackageBean selectedPackage;
    private ServerPackageAdapter inquiryAdapter = null;
    private List<CouponBean> coupons;
    /**
     * Turned false when loadDoctorPackages returns no packages, and nothing in this class sets it
     * true again. onScrolled shows stickyLayout only while it is false.
     */
    private boolean hasPackages = true;
    /**
     * groupRecycler shows inquiryList through inquiryAdapter, and packageRecycler shows
     * packageGroupList through packageGroupAdapter; both are set up in initPackageAdapters.
     */
    private RecyclerView groupRecycler;
    private RecyclerView packageRecycler;
    /**
     * Page address from the detail response, opened in a web view when serverBakeLayout is tapped.
     */
    private String serverBakeHtml;
    /**
     * Holds the image of a package whose creator type is 2, set in showPackageInfo. The intro
     * click opens the detail URL only while this is non-empty, and each item tap clears it before
     * showPackageInfo runs.
     */
    private String customPackageImage = "";

    private AreaDataLoader eventHelper;
    /**
     * Parallel lists filled in the same loop and in the same order: only entries with a non-empty
     * image URL go into both. A banner position therefore indexes the matching bean for click
     * handling.
     */
    private List<String> bannerUrls = new ArrayList<>();//存储图片的集合
    private List<DoctorBannerBean> bannerBeans = new ArrayList<>();//存储网址的集合

    /**
     * 分享
     */
    ShareDialog.OnShareClickListener shareListener = new ShareDialog.OnShareClickListener() {
        @Override
        public void onShareClick(String sharePlat) {

        }
    };

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject sa = new JSONObject();
        sa.put("$screen_name", "医生首页");
        sa.put("belongTo", "问诊模块");

        return sa;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();


        // Transparent status bar with dark icons. onScrolled applies the same settings again
        // whenever the list returns to the top.
        mImmersionBar.statusBarColor(com.dratezo.call.R.color.transparent).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((Boolean) SpUtils.getPreference(DoctorIndexActivity.this, AppConstants.loginStateKey, Boolean.FALSE) && requestCode == 1007) {
            startConsult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_index_new);
        EventBus.getDefault().register(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Any exception while reading extras is swallowed, leaving doctorId at 0 so every loader
        // returns early. As an example, an int extra 120 becomes "120" and then 120; a missing key
        // becomes "null", which NumberUtils.toInt turns into 0.
        try {
            mExtras = getIntent().getExtras();
            if (mExtras != null) {
                // Callers put the id as an int or as its text.
                doctorId = NumberUtils.toInt(String.valueOf(mExtras.get(AppConstants.doctorIdKey)));
                if (mExtras.containsKey("serverPackId")) {
                    serverPackId = mExtras.getString("serverPackId");
                }
                fromPage = mExtras.getString("fromPage");
                patientItem = (PatientItemBean) mExtras.getSerializable("PatientItemBean");
            }
        } catch (Exception e) {

        }

        initView();
        initTalkList();
        initHeaderView();
        eventHelper = new AreaDataLoader();
        loadDoctorDetail();

        // Follow state and coupons need a stored token, but the doctor detail loads either way.
        if (!AppUtils.isEmpty((String) SpUtils.getPreference(DoctorIndexActivity.this, AppConstants.tokenKey, ""))) {
            loadFollowStatus(false);
            loadCoupons();
        }
        //医生首页页面型被动浏览开始
        SensorsTracker.obtainInstance().trackPageViewStart("01_016_000_000_03", "互联网医院_医生详情页_无区块_无点位_页面浏览开始", "pageName", "医生详情页");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NetworkClient.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ((event.getType() == 7 || event.getType() == 10)
                && !AppUtils.isEmpty((String) SpUtils.getPreference(DoctorIndexActivity.this, AppConstants.tokenKey, ""))) {
            loadFollowStatus(true);
            loadCoupons();
            loadDoctorDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCouponEvent(CouponRefreshEvent couponRefreshEvent) {
        loadDoctorDetail();
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 返回键(透白色)
            case R.id.iv_back_new: // 返回键(透黑色)
                try {
                    new JSONObject().put("pageName", "医生首页"
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;

            case R.id.ll_doctor_say_count:
            case R.id.tv_doctor_tag_see_more_new://更多

                // Below three talks the click does nothing.
                if (doctorTalkCount > 2) {
                    Intent intent = new Intent(this, AllDoctorTalkActivity.class);
                    intent.putExtra(AppConstants.doctorIdKey, "" + doctorInfo.getId());
                    intent.putExtra("doctorTalkCount", "" + doctorTalkCount);
                    startActivity(intent);
                }

                break;

            case R.id.llExpandPersonalIntro:
                //点击展开全部或收起
                try {
                    new JSONObject().put("pageName", "医生首页"
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The heights come from the ExpandRange kept in expandTitle's tag, and the open or
                // closed state comes from the Boolean in expandLayout's tag.
                animateExpand(expandLayout, expandTitle, expandIcon, (int) ((ExpandRange) expandTitle.getTag()).expandedHeight, (int) ((ExpandRange) expandTitle.getTag()).collapsedHeight);

                break;

            case R.id.tvEvaluate:
                // Opens the evaluation list only when the last detail load reported at least one
                // evaluation; otherwise a "暂无评价" toast is shown.
                SensorsTracker.obtainInstance().trackClick("01_016_000_004_01", "互联网医院_医生详情页_无区块_患者评价按钮_点击", "pageName", "医生详情页");
                //查看评价

                if (evaluateCount >= 1) {
                    Intent evaluateIntent = new Intent(DoctorIndexActivity.this, AllEvaluateActivity.class);
                    evaluateIntent.putExtra("doctorBean", doctorInfo);
                    evaluateIntent.putExtra("evaluate_count", "" + evaluateCount);
                    startActivity(evaluateIntent);
                    break;
                }

                PromptUtils.showToast(this, "暂无评价");
                break;

            case R.id.llDoctorLikeButton://关注
            case R.id.tvDoctorLikeButton:

                SensorsTracker.obtainInstance().trackClick("01_016_000_001_01", "互联网医院_医生详情页_无区块_关注按钮_点击", "pageName", "医生详情页");

                // A visitor who is not logged in is sent to login and nothing is toggled.
                if (!SpUtils.isLoggedIn(this)) {
                    LoginViewModel.RegisterCallback.startLogin(getContext());
                    break;
                }
                try {

                    new JSONObject().put("followStatus", isFollowed ? "已关注" : "未关注");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (ViewUtils2.checkLoggedIn(this)) {
                    // Unfollowing asks for confirmation first and calls followDoctor(2) from the
                    // dialog callback; following calls followDoctor(1) straight away.
                    if (isFollowed) {

                        PromptUtils.showTwoButtonDialog(this, new ResultCallback2() {
                            @Override
                            public void onResult(int resultCode, Object o, String message) {
                                followDoctor(2);
                            }
                        }, "确定要取消关注？", "确定");
                    } else {
                        followDoctor(1);
                    }
                }
                break;

            case R.id.tvConsultTitleSmall://图文咨询
            case R.id.tvConsultTitle:

                // For a visitor who is not logged in: without network only a toast is shown; with
                // a valid pre-fetched one-click token, one-click login starts; otherwise
                // LoginNewActivity opens for result 1007, which onActivityResult turns back into
                // startConsult.
                if (!SpUtils.isLoggedIn(this)) {
                    if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                        PromptUtils.showToastReplacing(getContext(), "网络异常,请重试");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    AppConstants.loginFrom = "pickConsult";
                    if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                        getModel(LoginViewModel.class).oneClickLogin(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent loginIntent = new Intent(getContext(), LoginNewActivity.class);
                    loginIntent.putExtra("isShowBackButton", true);
                    startActivityForResult(loginIntent, 1007);
                    break;
                }
                startConsult();
                break;

            case R.id.tvNewConsultSmall:
                // The button's current text, set by showPackageInfo, decides whether this tap
                // consults, buys or uses a package.
                handleConsultAction(consultButton.getText().toString().trim());
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Action 1 marks the doctor as followed and 2 as not followed. On success it posts
     * ConcernDoctorEvent and restyles followButton. A failed response shows the server message,
     * and a network error shows the exception text. Without a token it opens login; with doctorId
     * 0 it does nothing.
     */
    private void followDoctor(final int action) {
        if (AppUtils.isEmpty((String) SpUtils.getPreference(this, AppConstants.tokenKey, ""))) {
            LoginViewModel.RegisterCallback.startLogin(this);
            return;
        }

        if (doctorId == 0) {
            return;
        }
        String primaryUserId = (String) SpUtils.getPreference(this, "primaryUserId", "");
        ApiRequester.getInstance().updateFollow(doctorId, 1, primaryUserId, new ResultCallback<BaseDataResponseBean<DoctorIndexBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<DoctorIndexBean> response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new ConcernDoctorEvent());

                        if (action == 1) {
                            isFollowed = true;
                            PromptUtils.showToastReplacing(DoctorIndexActivity.this, "关注成功");
                            followButton.setText("已关注");
                            followButton.setTextColor(getResources().getColor(R.color.app_main_color));
                            followButton.setBackgroundResource(R.drawable.bg_14px_solid_d4f0e1);
                        } else {
                            isFollowed = false;
                            PromptUtils.showToastReplacing(DoctorIndexActivity.this, "取消关注成功");
                            followButton.setText("关注");
                            followButton.setTextColor(getResources().getColor(com.dratezo.call.R.color.white));
                            followButton.setBackgroundResource(R.drawable.bg_14px_solid_00c85c);
                        }


                    } else {
                        PromptUtils.showToast(DoctorIndexActivity.this, "" + response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                PromptUtils.showToast(DoctorIndexActivity.this, "" + e.toString());
            }
        }, action);


    }

    /**
     * Stores the coupon list in coupons, which the coupon entry click reads. The count line and
     * coupon row show only when the list is non-empty, and the row is hidden when it is null or
     * empty.
     */
    private void loadCoupons() {
        if (doctorId == 0) {
            return;
        }
        ApiRequester.getInstance().queryRestrictions(doctorId, new ResultCallback<BaseDataResponseBean<CouponListBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<CouponListBean> response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    return;
                }
                if (!response.isSuccess()) {
                    return;
                }
                CouponListBean couponListBean = response.getData();
                if (couponListBean == null) {
                    return;
                }
                coupons = couponListBean.getList();
                if (coupons != null && coupons.size() > 0) {
                    couponCountText.setText(coupons.size() + "张可使用优惠券");
                    couponLayout.setVisibility(View.VISIBLE);
                } else {
                    couponCountText.setText("0张可使用优惠券");
                    couponLayout.setVisibility(View.GONE);
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }
        });


    }

    /**
     * Fills the whole header from one schedule request (page 0, size 20): doctor fields, avatars,
     * price labels, comments, banner and the package-ad row. After a success, a failure message or
     * a null response it always calls loadServerPackages. Errors go to the base callback instead
     * and do not chain.
     */
    private void loadDoctorDetail() {
        if (doctorId == 0) {
            return;
        }
        ApiRequester.getInstance().queryDoctorSchedule(doctorId, 0, 20, new ResultCallback<BaseDataResponseBean<DoctorIndexBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DoctorIndexBean> response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    if (response.isSuccess()) {
                        DoctorIndexBean doctorIndexBean = response.getData();
                        if (doctorIndexBean != null) {
                            //评价数量
                            int evaluate_count = doctorIndexBean.getEvaluate_count();
                            // Kept in a field so the evaluation click can check it later.
                            evaluateCount = evaluate_count;

                            //医生
                            DoctorVO doctorVO = doctorIndexBean.getDoctorVO();
                            if (doctorVO != null) {
                                doctorInfo = doctorVO;
                                String name = doctorVO.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    doctorNameText.setText(name);
                                    nameText.setText(name);
                                } else {
                                    doctorNameText.setText("");
                                    nameText.setText("");
                                }
                                // An empty hospital name leaves the previous text in place rather
                                // than clearing it.
                                String hospitalName = doctorVO.getHospitalName();
                                if (!TextUtils.isEmpty(hospitalName)) {
                                    hospitalText.setText(hospitalName + "");
                                }
                                String professionalName = doctorVO.getProfessionalName();
                                if (!TextUtils.isEmpty(professionalName + "")) {
                                    professionalText.setText(professionalName);
                                    professionalSmallText.setText(professionalName);
                                } else {
                                    professionalText.setText("");
                                    professionalSmallText.setText("");
                                }
                                String deparmentName = doctorVO.getDeparmentName();
                                if (!TextUtils.isEmpty(deparmentName)) {
                                    departmentText.setText(deparmentName);
                                } else {
                                    departmentText.setText("");
                                }
                                // hospitalLevelName turns the numeric level into a label.
                                int level = doctorVO.getHospitalLevel();
                                String levelName = hospitalLevelName(level);
                                hospitalLevelText.setText(levelName + "");

                                // Empty score and speed values show "--".
                                String score = doctorVO.getDoctorScore();
                                if (!TextUtils.isEmpty(score)) {
                                    scoreText.setText(score);
                                } else {
                                    scoreText.setText("--");
                                }

                                int serveNum = doctorVO.getServeNum();
                                serveNumText.setText(serveNum + "");

                                String serveSpeed = doctorVO.getServeSpeed();
                                if (!TextUtils.isEmpty(serveSpeed)) {
                                    serveSpeedText.setText(serveSpeed);
                                } else {
                                    serveSpeedText.setText("--");
                                }

                                String goodAt = doctorVO.getGoodAt();
                                if (!TextUtils.isEmpty(goodAt)) {
                                    goodAtText.setText("　　　" + goodAt);
                                } else {
                                    goodAtText.setText("");
                                }

                                String intro = doctorVO.getIntro();
                                if (!TextUtils.isEmpty(intro)) {
                                    introText.setText("　　　" + intro);
                                }

                                // Without a visit time, both the row and the divider above it are
                                // hidden. A hidden divider also counts as covered in onScrolled,
                                // because isViewCovered returns true for it.
                                String visitTime = doctorVO.getVisitTime();
                                if (!TextUtils.isEmpty(visitTime)) {
                                    visitTimeText.setText(visitTime);
                                    visitTimeLayout.setVisibility(View.VISIBLE);
                                    visitTimeDivider.setVisibility(View.VISIBLE);
                                } else {
                                    visitTimeText.setText("--");
                                    visitTimeLayout.setVisibility(View.GONE);
                                    visitTimeDivider.setVisibility(View.GONE);
                                }

                                // Both avatars load from the same portrait URL, with the default
                                // avatar on error, and only while ImageLoader accepts this
                                // activity as a usable context.
                                if (ImageLoader.isValidContext(DoctorIndexActivity.this)) {
                                    Glide.with(DoctorIndexActivity.this).load(doctorVO.getHeadPortrait()).error(R.drawable.ic_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarImage);
                                    Glide.with(DoctorIndexActivity.this).load(doctorVO.getHeadPortrait()).error(R.drawable.ic_default_avatar).diskCacheStrategy(DiskCacheStrategy.ALL).into(smallAvatar);
                                }

                                //咨询按钮文字
                                double price = doctorVO.getPrice();
                                // A price of 0 gives the free label. Any other price is formatted
                                // by NumberFormatUtils.formatPrice into "per consult" text,
                                // written to both the header tag and the bottom price.
                                if (price == 0.0d) {
                                    priceTagText.setText("图文咨询(免费)");
                                    consultPriceText.setText("图文咨询(免费)");
                                } else {
                                    priceTagText.setText("图文咨询(" + NumberFormatUtils.formatPrice(price) + "元/次)");
                                    consultPriceText.setText("图文咨询(" + NumberFormatUtils.formatPrice(price) + "元/次)");
                                }
                                String priceText = priceTagText.getText().toString();

                                if (!TextUtils.isEmpty(priceText)) {
                                    // Colors everything from the first "(" to the end. For
                                    // "图文咨询(免费)" the index is 4, so only "(免费)" is colored; a
                                    // label without "(" stays plain.
                                    int index = priceText.indexOf("(");
                                    if (index > -1) {

                                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceText);
                                        ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#ff7049"));
                                        spannableStringBuilder.setSpan(purpleSpan, index, priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        priceTagText.setText(spannableStringBuilder);
                                    }
                                }

                            }

                            //评论

                            if (commentList != null && commentList.size() > 0) {
                                // The old comments are cleared even when the new response has
                                // none. The count text is updated only when new comments arrive,
                                // but its visibility follows evaluate_count below.
                                commentList.clear();
                                commentAdapter.notifyDataSetChanged();
                            }

                            //设置评论条目内容
                            List<CommentList> commentListNew = doctorIndexBean.getCommentList();
                            if (commentListNew != null && commentListNew.size() > 0) {
                                evaluateCountText.setText("(" + evaluate_count + ")");
                                commentList.addAll(commentListNew);
                                commentAdapter.notifyDataSetChanged();
                            }
                            if (evaluate_count > 0) {
                                evaluateLabel.setVisibility(View.VISIBLE);
                                noEvaluateText.setVisibility(View.GONE);
                                evaluateCountText.setVisibility(View.VISIBLE);
                            } else {
                                evaluateLabel.setVisibility(View.INVISIBLE);
                                noEvaluateText.setVisibility(View.VISIBLE);
                                evaluateCountText.setVisibility(View.INVISIBLE);
                            }

                            TextUtils.isEmpty(doctorIndexBean.getFavorableRating());


                            String evaluateLabelText = evaluateLabel.getText().toString();

                            if (!TextUtils.isEmpty(evaluateLabelText)) {
                                // Colors only the part after the first ":" in the layout's label
                                // text. For a label "A:B" the index is 1, so the span starts at 2
                                // and covers "B".
                                int index = evaluateLabelText.indexOf(":");
                                if (index > -1) {

                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(evaluateLabelText);
                                    ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#ff7049"));
                                    spannableStringBuilder.setSpan(purpleSpan, index + 1, evaluateLabelText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    evaluateLabel.setText(spannableStringBuilder);
                                }
                            }

                            BannerVOBean bannerVOBean = doctorIndexBean.getBannerVO();

                            if (bannerVOBean != null) {
                                // The banner and its card show or hide together according to the
                                // server's display flag.
                                boolean is_open_banner = bannerVOBean.isDisplay();
                                if (is_open_banner) {
                                    banner.setVisibility(View.VISIBLE);
                                    bannerCard.setVisibility(View.VISIBLE);
                                } else {
                                    banner.setVisibility(View.GONE);
                                    bannerCard.setVisibility(View.GONE);
                                }

                                //广告数组
                                List<DoctorBannerBean> bannerList = bannerVOBean.getBanners();
                                //清空集合
                                bannerUrls.clear();
                                bannerBeans.clear();
                                // Entries that are null or have an empty image URL are skipped in
                                // both lists, so the two stay index-aligned.
                                if (bannerList != null && bannerList.size() > 0) {
                                    for (DoctorBannerBean entity : bannerList) {
                                        if (entity != null) {
                                            String url = entity.getImgUrl();
                                            if (!TextUtils.isEmpty(url)) {
                                                bannerUrls.add(url);
                                                bannerBeans.add(entity);
                                            }
                                        }
                                    }
                                }

                                //设置广告集合
                                banner.addBannerLifecycleObserver(DoctorIndexActivity.this).setIndicator(new CircleIndicator(DoctorIndexActivity.this)).setAdapter(new BannerImageAdapter<String>(bannerUrls) {
                                    @Override
                                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                        Glide.with(holder.itemView).load(data).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(holder.imageView);
                                    }
                                }).setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        //广告点击跳转
                                        if (!SpUtils.isLoggedIn(DoctorIndexActivity.this)) {
                                            LoginViewModel.RegisterCallback.startLogin(DoctorIndexActivity.this);
                                            return;
                                        }

                                        if (bannerBeans != null && bannerBeans.size() > 0 && position > -1 && position < bannerBeans.size()) {
                                            DoctorBannerBean bean = bannerBeans.get(position);
                                            if (bean != null) {
                                                String url = bean.getUrl();
                                                if (!TextUtils.isEmpty(url)) {
                                                    // Appends the doctor id as a query parameter. For
                                                    // example "page?a=1" becomes
                                                    // "page?a=1&doctorId=120", and "page" becomes
                                                    // "page?doctorId=120".
                                                    if (url.contains("?")) {
                                                        url = url + "&doctorId=" + doctorId;
                                                    } else {
                                                        url = url + "?doctorId=" + doctorId;
                                                    }

                                                    // Banners without a param open through
                                                    // PageJumper.openUrl; banners with one open in the
                                                    // web view with mode 5.
                                                    if (TextUtils.isEmpty(bean.getParam())) {
                                                        PageJumper.openUrl(DoctorIndexActivity.this, null, url);
                                                    } else {
                                                        PageJumper.openWebView(DoctorIndexActivity.this, "", url, 5, null, false);
                                                    }
                                                } else {
                                                    PromptUtils.showToast(DoctorIndexActivity.this, "orderUrl为空");
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                // A missing banner object hides only the background image; the
                                // banner and card keep their previous visibility.
                                bannerBackground.setVisibility(View.GONE);
                            }


                            //服务包广告数据设置
                            boolean is_show_server_bake = doctorIndexBean.isIs_show_server_bake();
                            // Row for the package ad; its page address is saved for the click
                            // handler in bindHeaderListeners.
                            if (is_show_server_bake) {
                                serverBakeLayout.setVisibility(View.VISIBLE);
                            } else {
                                serverBakeLayout.setVisibility(View.GONE);
                            }
                            serverBakeHtml = doctorIndexBean.getShow_server_bake_html();
                        }

                    } else {
                        PromptUtils.showToast(DoctorIndexActivity.this, response.getMessage());
                    }
                } else {
                    PromptUtils.showToast(DoctorIndexActivity.this, "数据获取失败");
                }

                loadServerPackages();
            }
        });
    }


    /**
     * Maps levels 1 to 8 to fixed labels. Any other value is shown as its number, so 0 becomes
     * "0".
     */
    private String hospitalLevelName(int level) {
        String hospitalLevelName = "" + level;
        switch (level) {
            case 1:
                hospitalLevelName = "三级甲等";
                break;
            case 2:
                hospitalLevelName = "三级乙等";
                break;
            case 3:
                hospitalLevelName = "三级丙等";
                break;
            case 4:
                hospitalLevelName = "二级甲等";
                break;
            case 5:
                hospitalLevelName = "二级乙等";
                break;
            case 6:
                hospitalLevelName = "二级丙等";
                break;
            case 7:
                hospitalLevelName = "一级医院";
                break;
            case 8:
                hospitalLevelName = "专科医院";
                break;
            default:
                break;
        }
        return hospitalLevelName;
    }

    /**
     * Distance the list has scrolled, in pixels: the recorded heights of all rows above the first
     * visible one, minus that row's top. For example, heights 400 and 300 for rows 0 and 1, with
     * row 2 first at top -50, give 700 + 50 = 750. Rows never recorded count as 0.
     */
    private int computeTalkScrollOffset() {
        int talkScrollOffset = 0;
        int i = 0;
        while (i < firstVisiblePosition) {
            ScrollOffset offset = offsetArray.get(i);
            if (offset != null) talkScrollOffset += offset.height;
            i++;
        }
        ScrollOffset offset = offsetArray.get(firstVisiblePosition);
        if (offset == null) offset = new ScrollOffset();
        talkScrollOffset -= offset.top;
        return talkScrollOffset;
    }

    /**
     * 加载医生对应的服务包组
     */
    private void loadServerPackages() {
        if (doctorId == 0) {
            return;
        }
        ApiRequester.getInstance().queryDoctorSchedules(doctorId + "", new ResultCallback<BaseDataResponseBean<ServerPackageReturnBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<ServerPackageReturnBean> response, int id) {
                super.onResponse(response, id);
                // The old groups are cleared before the response is checked, so a failed call
                // leaves the card list empty.
                if (packageGroupList != null && packageGroupList.size() > 0) {
                    packageGroupList.clear();
                    packageGroupAdapter.notifyDataSetChanged();
                }
                if (response == null) {
                    return;
                }
                if (!response.isSuccess()) {
                    return;
                }
                ServerPackageReturnBean returnBean = response.getData();
                if (returnBean == null) {
                    return;
                }
                List<ServerPackageGroupBean> groupList = returnBean.getPackGroupVos();

                //问诊信息作为一个服务包组加入列表
                PatientInquiryVoBean patientInquiryVoBean = returnBean.getPatientInquiryVo();
                if (patientInquiryVoBean != null) {
                    ServerPackageGroupBean fakeGroupBean = new ServerPackageGroupBean();
                    fakeGroupBean.setType(1);
                    fakeGroupBean.setDoctorId(patientInquiryVoBean.getDoctorId());
                    fakeGroupBean.setInquiryIcon(patientInquiryVoBean.getInquiryIcon() + "");
                    fakeGroupBean.setInquiryTitle(patientInquiryVoBean.getInquiryTitle() + "");
                    fakeGroupBean.setInquiryNum(patientInquiryVoBean.getInquiryNum());
                    packageGroupList.add(fakeGroupBean);
                }

                if (groupList != null && groupList.size() > 0) {
                    packageGroupList.addAll(groupList);
                }
                // With exactly one group of type 1, groupRecycler is shown and
                // loadPackagesByType(1) fills inquiryList; the method then returns before
                // notifying packageGroupAdapter.
                if (packageGroupList != null && packageGroupList.size() == 1) {
                    ServerPackageGroupBean servPackEntity = packageGroupList.get(0);
                    if (servPackEntity != null) {
                        int type = servPackEntity.getType();
                        if (type == 1) {
                            groupRecycler.setVisibility(View.VISIBLE);
                            loadPackagesByType(1);
                            return;
                        }
                    }
                }

                packageGroupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 加载医生服务包
     */
    private void loadDoctorPackages(String packagesIds) {
        ApiRequester.getInstance().queryPackGroup(doctorId + "", packagesIds, new ResultCallback<BaseDataResponseBean<DoctorPackagesBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<DoctorPackagesBean> response, int id) {
                super.onResponse(response, id);

                if (response == null) {
                    return;
                }
                if (!response.isSuccessAndNotNull()) {
                    return;
                }

                doctorPackages = response.getData();
                if (doctorPackages == null) {
                    return;
                }

                // packageList is cleared only once a non-null body has arrived, so a failed call
                // leaves the dialog's previous items in place.
                if (packageList != null && packageList.size() > 0) {
                    packageList.clear();
                }

                List<ServerPackageBean> packages = doctorPackages.getPackages();
                if (packages != null && packages.size() > 0) {
                    packageList.addAll(packages);
                } else {
                    hasPackages = false;
                }
                if (packageDialog != null) {
                    packageDialog.getmAdapter().notifyDataSetChanged();
                }

                if (packageList == null || packageList.size() == 0) {
                    return;
                }
                ServerPackageBean servPackBean = packageList.get(0);
                if (servPackBean == null) {
                    return;
                }
                selectedPackage = servPackBean;
                // Marks the first package selected so the dialog highlights it before any tap.
                servPackBean.setIsSelected(1);
                packageList.set(0, servPackBean);
                showPackageInfo(servPackBean);
            }
        });
    }

    /**
     * Reads the follow state through ApiRequester.deleteFollow. A userFollowId of 0 means not
     * followed and any positive id means followed; a negative id leaves isFollowed and the button
     * untouched. The loading dialog appears only when showLoading is set, and it is dismissed on
     * both response and error.
     */
    private void loadFollowStatus(final boolean showLoading) {
        if (doctorId == 0) {
            return;
        }
        if (showLoading) {
            showLoadingDialog();
        }
        String primaryUserId = (String) SpUtils.getPreference(this, "primaryUserId", "");
        ApiRequester.getInstance().deleteFollow(doctorId, 1, primaryUserId, new ResultCallback<BaseDataResponseBean<DoctorStatusBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<DoctorStatusBean> response, int id) {
                if (showLoading) {
                    dismissLoadingDialog();
                }
                if (response == null || response.getData() == null || !response.isSuccessAndNotNull()) {
                    return;
                }
                DoctorStatusBean doctorStatusBean = response.getData();
                if (doctorStatusBean == null) {
                    return;
                }
                //用户关注信息，0：未关注；>0：已关注
                int userFollowId = doctorStatusBean.getUserFollowId();
                if (userFollowId == 0) {
                    isFollowed = false;
                    followButton.setText("关注");
                    followButton.setTextColor(getResources().getColor(com.dratezo.call.R.color.white));
                    followButton.setBackgroundResource(R.drawable.bg_14px_solid_00c85c);
                } else if (userFollowId > 0) {
                    isFollowed = true;
                    followButton.setText("已关注");
                    followButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    followButton.setBackgroundResource(R.drawable.bg_14px_solid_d4f0e1);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (showLoading) {
                    dismissLoadingDialog();
                }
            }
        });


    }


    /**
     * Needs doctorInfo from a finished detail load. A doctorId of 33 opens ChatDetailActivity with
     * consulting type 1. Otherwise, with consultMode 1 and a logged-in user, it opens
     * PictureConsultActivity for CKD-bound callers or PatientSelectorActivity for everyone else,
     * passing consultType and isFree as showPackageInfo last set them.
     */
    private void startConsult() {
        if (doctorInfo == null) {
            PromptUtils.showToast(DoctorIndexActivity.this, "医生消息为空");
            return;
        }
        if (doctorId == 33) {
            Intent chatIntent = new Intent(DoctorIndexActivity.this, ChatDetailActivity.class);
            chatIntent.putExtra("consultingType", 1);
            startActivity(chatIntent);
            return;
        }

        if (consultMode == 1 && ViewUtils2.checkLoggedIn(this) && doctorInfo != null) {
            if ("CKDBindedPatient".equals(fromPage)) {
                Intent newIntent = new Intent(this, PictureConsultActivity.class);
                newIntent.putExtra(AppConstants.doctorIdKey, doctorInfo.getId() + "");
                newIntent.putExtra("consultType", consultType);
                newIntent.putExtra("fromPage", "医生首页");
                newIntent.putExtra("PatientItemBean", patientItem);
                startActivity(newIntent);
            } else {
                DoctorBean doctorBean = new DoctorBean();
                doctorBean.setDoctor_id(doctorInfo.getId() + "");
                Intent multiIntent = new Intent(this, PatientSelectorActivity.class);
                multiIntent.putExtra(AppConstants.doctorIdKey, doctorInfo.getId());
                multiIntent.putExtra("consultType", consultType);
                multiIntent.putExtra("fromPage", "医生首页");
                multiIntent.putExtra("isFree", isFree);
                multiIntent.putExtra("doctorBean", doctorBean);
                startActivity(multiIntent);
            }
        }
    }


    /**
     * Returns the child's index in parent, or the child count when the child is not found. A
     * parent with 3 children that does not hold the view returns 3, so isViewCovered's sibling
     * loop then starts past the end and checks nothing.
     */
    private int indexOfChildView(View child, ViewGroup parent) {
        int index = 0;
        for (; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == child) {
                break;
            }
        }
        return index;
    }

    /**
     * Finds the title-bar views and wires the back and right buttons. The outer title bars get a
     * height of 48dp plus the status bar; the inner bars stay 48dp with a top margin of the status
     * bar height. At density 3 with a 72px status bar, that is 144 + 72 = 216px.
     */
    private void initView() {
        stickyHeader = findViewById(R.id.rl_title_bar);
        expandedTitleBar = findViewById(R.id.rl_doctor_title_expanded);
        altTitleBar = findViewById(R.id.rl_doctor_title_alt);
        lightTitleBar = findViewById(R.id.rl_doctor_title_light);
        collapsedTitleBar = findViewById(R.id.rl_doctor_title_collapsed);
        ImageView backButton = findViewById(R.id.iv_back);
        ImageView backButtonNew = findViewById(R.id.iv_back_new);
        ImageView rightButton = findViewById(R.id.iv_doctor_title_right);
        ImageView rightButtonNew = findViewById(R.id.iv_doctor_title_right_new);
        titleText = findViewById(com.dratezo.call.R.id.tv_title);
        smallAvatar = findViewById(R.id.iv_doctor_small_avatar);
        nameText = findViewById(R.id.tv_doctor_title_name);
        professionalSmallText = findViewById(R.id.tv_doctor_small_professional);
        titleSmallText = findViewById(R.id.tv_doctor_small_title);
        followContainer = findViewById(R.id.llDoctorLikeButton);
        stickyLayout = findViewById(R.id.ll_bottom_zx);
        talkRecycler = findViewById(R.id.rv_doctor_talk);
        consultButton = findViewById(R.id.tvNewConsultSmall);
        packageRelative = findViewById(R.id.rl_doctor_package);
        // Pull-to-refresh is off and load-more is on; initHeaderView then marks the list as having
        // no more items, so the footer shows its end text.
        talkRecycler.setPullRefreshEnabled(false);
        talkRecycler.setLoadingMoreEnabled(true);
        talkRecycler.setArrowImageView(R.drawable.xrecycler_arrow);
        talkRecycler.setRefreshProgressStyle(22);
        talkRecycler.setLoadingMoreProgressStyle(22);
        talkLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        talkRecycler.setLayoutManager(talkLayoutManager);
        backButton.setOnClickListener(this);
        backButtonNew.setOnClickListener(this);
        rightButtonNew.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // 标题栏高度包含状态栏
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(this, 48.0F) + getStatusBarHeight());
        expandedTitleBar.setLayoutParams(titleBarParams);
        collapsedTitleBar.setLayoutParams(titleBarParams);
        RelativeLayout.LayoutParams titleContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this, 48.0F));
        titleContentParams.topMargin = getStatusBarHeight();
        altTitleBar.setLayoutParams(titleContentParams);
        lightTitleBar.setLayoutParams(titleContentParams);
    }

    /**
     * The talk adapter binds nothing to its rows; the list exists mainly to scroll the header, and
     * its scroll listener drives the title bar and the sticky bar.
     */
    private void initTalkList() {

        talkList.add(new NewDoctorTalkBean());

        talkAdapter = new BaseAdapter2<NewDoctorTalkBean>(R.layout.item_doc_talk_nomal, talkList) {
            @Override
            protected void bindItem(BaseViewHolder2 holder, int position) {

            }
        };
        talkRecycler.setAdapter(talkAdapter);
        talkRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Records the first visible row's height and top on every scroll, then decides the
                // sticky bar and title bar from the updated data. getChildAt(0) can be null when
                // nothing is laid out, and then nothing is updated.
                firstVisiblePosition = talkLayoutManager.findFirstVisibleItemPosition();
                View child = talkLayoutManager.getChildAt(0);
                if (child != null) {
                    ScrollOffset offset = offsetArray.get(firstVisiblePosition);
                    if (offset == null) offset = new ScrollOffset();
                    offset.height = child.getHeight();
                    offset.top = child.getTop();
                    // SparseArray.append replaces the entry when the key already exists, so each
                    // position keeps only its latest measurement.
                    offsetArray.append(firstVisiblePosition, offset);

                    // While the divider is covered, the sticky bar is shown only once hasPackages
                    // is false, and is otherwise left as it was. As soon as the divider is fully
                    // visible, the bar is hidden.
                    if (isViewCovered(visitTimeDivider)) {
                        if (!hasPackages)
                            stickyLayout.setVisibility(View.VISIBLE);
                    } else {
                        stickyLayout.setVisibility(View.GONE);
                    }

                    int talkScrollOffset = computeTalkScrollOffset();

                    // At or above the top, the collapsed bar and title text show over a
                    // transparent status bar. Once the offset reaches headerHeight, the expanded
                    // bar shows over a white status bar. Offsets in between change nothing, and
                    // titleDark keeps each swap to one per crossing.
                    if (talkScrollOffset <= 0) {
                        if (titleDark) {
                            titleDark = false;
                            collapsedTitleBar.setVisibility(View.VISIBLE);
                            expandedTitleBar.setVisibility(View.GONE);
                            titleText.setVisibility(View.VISIBLE);
                            mImmersionBar.statusBarColor(com.dratezo.call.R.color.transparent).keyboardEnable(true).statusBarDarkFont(true).init();
                        }
                    } else if (talkScrollOffset >= headerHeight) {
                        if (!titleDark) {
                            titleDark = true;
                            collapsedTitleBar.setVisibility(View.GONE);
                            expandedTitleBar.setVisibility(View.VISIBLE);
                            mImmersionBar.statusBarColor(com.dratezo.call.R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
                        }
                    }
                }
            }
        });
        talkRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    /**
     * Inflates the profile header into talkRecycler and finds its views. It sizes the banner and
     * places the header container below the title bar, creates the comment adapter, then calls
     * initPackageAdapters and bindHeaderListeners. consultTitleText and consultPriceText come from
     * the activity layout, not the header.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_progressbar_header3, talkRecycler, false);
        talkRecycler.addHeaderView(headerView);
        talkRecycler.setFootViewText("加载中", "--到底线了--");
        talkRecycler.setNoMore(true);
        bannerBackground = headerView.findViewById(R.id.iv_header_image);
        bannerCard = headerView.findViewById(R.id.rl_banner);
        banner = headerView.findViewById(R.id.banner);
        headerContainer = headerView.findViewById(R.id.fl_header_container);
        packageContentLayout = headerView.findViewById(R.id.ll_service_package);
        int bannerWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        bannerWidth = bannerWidth - DensityUtils3.dp2px(30.0F);
        bannerParams.width = bannerWidth;
        // The banner width is the screen width less 30dp, and its height keeps a 208:690 ratio.
        // For a 1080px screen at density 3, the width is 1080 - 90 = 990 and the height is 990 *
        // 208 / 690 = 298 after integer division.
        bannerParams.height = bannerWidth * 208 / 690;
        banner.setLayoutParams(bannerParams);
        visitTimeDivider = headerView.findViewById(R.id.view_divider_group_two);
        couponLayout = headerView.findViewById(R.id.ll_doctor_index_tag_my_coupon_new);
        bottomBar = (LinearLayout) headerView
                .findViewById(R.id.ll_activity_doctor_index_bottom_new);
        serverBakeLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_server_bake); //服务包广告

        tabLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_doctor_index_tag_new);
        tabBar = (LinearLayout) headerView
                .findViewById(R.id.ll_doctor_index_tag_back_new);

        //头部控件
        avatarImage = (CircleImageView) headerView
                .findViewById(R.id.iv_doctor_index_avatar);//头像
        doctorNameText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_name);//名字
        professionalText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_professional);//职称
        hospitalText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_hospital);//医院
        hospitalLevelText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_hospital_level);//医院等级
        departmentText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_department);//科室

        scoreText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_score);//分数
        serveNumText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_serve_number);//服务人数
        serveSpeedText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_serve_speed);//接诊速度
        evaluateCountText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_evaluate_count);//评价
        consultTitleSmall = (TextView) headerView
                .findViewById(R.id.tvConsultTitleSmall);
        consultTitleText = findViewById(R.id.tvConsultTitle);
        visitTimeDivider = headerView.findViewById(R.id.view_divider_group_two);
        goodAtText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_good_at_paragraph_two);

        couponCountText = headerView.findViewById(R.id.tv_doctor_index_tag_coupon_count_new); //优惠券件数条目
        visitTimeText = headerView
                .findViewById(R.id.tvWaitingDescription);
        visitTimeLayout = (LinearLayout) headerView
                .findViewById(R.id.llWaitingTimeDescroption);
        secondDivider = headerView.findViewById(R.id.view_divider_group_three);
        expandTitle = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_intro_title);//医生简介
        expandIcon = (ImageView) headerView
                .findViewById(R.id.iv_doctor_index_intro_expand);//点击展开全部
        expandLayout = (LinearLayout) headerView
                .findViewById(R.id.llExpandPersonalIntro);
        bottomDivider = headerView.findViewById(R.id.view_divider_group_four);
        consultLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_doctor_index_private_chat_new);
        evaluateLabel =  (TextView) headerView
                .findViewById(R.id.tvEvaluate);
        noEvaluateText = (TextView) headerView
                .findViewById(R.id.tvNoContent);
        priceTagText = (TextView) headerView
                .findViewById(R.id.tv_doctor_index_price_new);
        consultPriceText = findViewById(R.id.tvConsultPrice);
        couponEntryText = headerView.findViewById(R.id.tv_doctor_coupon_entry);
        commentListView = headerView.findViewById(R.id.lv_doctor_tag_item_description_new);
        expandArrow = headerView.findViewById(R.id.iv_expand);
        talkMoreText = headerView.findViewById(R.id.tv_doctor_tag_see_more_new);
        followButton = headerView.findViewById(R.id.tvDoctorLikeButton);
        introText = headerView.findViewById(R.id.tv_doctor_index_intro_paragraph_two);
        goodAtLayout = headerView.findViewById(R.id.rlDoctorGoodAt);
        expandRelative = headerView.findViewById(R.id.rlExpandGoodAt);
        packageRecycler = headerView.findViewById(R.id.rvDoctorPackages);
        groupRecycler = headerView.findViewById(R.id.rvDoctorPackagesTab);

        evaluateLabel.setOnClickListener(this);
        followButton.setOnClickListener(this);
        RelativeLayout.LayoutParams headerContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // The top margin clears the status bar and the 48dp title bar, so the header content
        // starts below it, with 15dp on each side.
        headerContainerParams.topMargin = statusBarHeight + DimenUtils.dip2px(this, 48.0F);
        headerContainerParams.leftMargin = DimenUtils.dip2px(this, 15.0F);
        headerContainerParams.rightMargin = DimenUtils.dip2px(this, 15.0F);
        headerContainer.setLayoutParams(headerContainerParams);
        consultTitleSmall.setOnClickListener(this);
        consultTitleText.setOnClickListener(this);
        commentAdapter = new CommentListAdapter(DoctorIndexActivity.this, R.layout.item_doctor_evaluate, commentList, 1);
        commentListView.setAdapter(commentAdapter);//评论数据

        introTitleText = headerView.findViewById(R.id.tv_doctor_intro_title);
        introList = headerView.findViewById(R.id.ly_people_follow);

        // Applies the same "(" coloring as loadDoctorDetail to whatever placeholder text the
        // layout gives the price tag, before any data arrives.
        String priceText = priceTagText.getText().toString();

        if (!TextUtils.isEmpty(priceText)) {
            int index = priceText.indexOf("(");
            if (index > -1) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceText);
                ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#ff7049"));
                spannableStringBuilder.setSpan(purpleSpan, index, priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                priceTagText.setText(spannableStringBuilder);
            }
        }
        // 设置字体
        doctorNameText.setTypeface(FontManager.getInstance().getTypeface());


        //服务包列表
        initPackageAdapters();

        //设置点击事件
        bindHeaderListeners();

    }

    /**
     * Wires the header's remaining clicks and measures tabBar and tabLayout after their first
     * layout.
     */
    private void bindHeaderListeners() {
        //立即咨询
        consultButton.setOnClickListener(this);
        // Each layout listener removes itself before reading the height, so the height is taken
        // once, from the first completed layout, and later relayouts do not change it.
        tabBar
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabBar
                                .getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        headerHeight = tabBar.getHeight();
                    }
                });
        tabLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabLayout
                                .getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        tabBarHeight = tabLayout.getHeight();
                    }
                });
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The good-at text starts at two lines ending in an ellipsis. The arrow toggles
        // goodAtLayout and switches between that limit and 100 lines.
        goodAtText
                .setSingleLine(false);
        goodAtText
                .setMaxLines(2);
        goodAtText
                .setEllipsize(TextUtils.TruncateAt.END);
        expandArrow.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           @SensorsDataInstrumented
                                           public void onClick(View v) {
                                               if (goodAtLayout.getVisibility() == View.VISIBLE) {
                                                   goodAtLayout.setVisibility(View.GONE);
                                                   expandArrow.setImageResource(R.drawable.user_order_arrow_down);
                                                   goodAtText.setSingleLine(false);
                                                   goodAtText.setMaxLines(2);
                                                   goodAtText.setEllipsize(TextUtils.TruncateAt.END);

                                               } else {
                                                   goodAtLayout.setVisibility(View.VISIBLE);
                                                   expandArrow.setImageResource(R.drawable.user_order_arrow_up);
                                                   goodAtText.setMaxLines(100);
                                               }
                                               SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                           }
                                       }
        );

        // Opens a new coupon dialog on each tap, but only when the last coupon load returned at
        // least one coupon.
        couponEntryText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (coupons != null && coupons.size() > 0) {
                    couponDialog = new DoctorCouponListDialog(DoctorIndexActivity.this);
                    couponDialog.showDialog(coupons);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        serverBakeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //服务包广告弹窗
                if (TextUtils.isEmpty(serverBakeHtml)) {
                    PromptUtils.showToast(DoctorIndexActivity.this, "接口返回的H5地址为空 show_server_bake_html = " + serverBakeHtml);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                PageJumper.openWebView(DoctorIndexActivity.this, "服务包", serverBakeHtml, 5, "", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Sets up both horizontal package lists with the same 30px decoration. Group cards are sized
     * to the screen width less 50dp, and inquiry items get the full screen width. The click
     * handlers here open the package dialog and keep single selection.
     */
    private void initPackageAdapters() {

        int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        packageRecycler.setLayoutManager(layoutManager);
        ItemDecorationPowerful packageDecoration = new ItemDecorationPowerful(0, getResources().getColor(R.color.color_f5f5f5), 30);
        packageRecycler.addItemDecoration(packageDecoration);
        packageGroupAdapter = new ServerPackageGroupAdapter(DoctorIndexActivity.this, R.layout.item_server_package_group, packageGroupList, screenWidth - DimenUtils.dip2px(this, 50.0F));
        packageRecycler.setAdapter(packageGroupAdapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        groupRecycler.setLayoutManager(layoutManager2);
        ItemDecorationPowerful packageDecoration2 = new ItemDecorationPowerful(0, getResources().getColor(R.color.color_f5f5f5), 30);
        groupRecycler.addItemDecoration(packageDecoration2);
        inquiryAdapter = new ServerPackageAdapter(this, R.layout.item_server_package, inquiryList, ScreenUtils.getScreenWidth());
        groupRecycler.setAdapter(inquiryAdapter);
        packageGroupAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, View v) {
                if (packageGroupList == null) {
                    return;
                }
                if (packageGroupList.size() == 0) {
                    return;
                }
                // Builds a fresh dialog for the tapped card: type 1 for the synthetic inquiry
                // group and type 2 for real package groups. It wires the dialog's buttons and then
                // loads the dialog's items asynchronously.
                ServerPackageGroupBean servPackItem = packageGroupList.get(position);

                int dialogType = servPackItem.getType() == 1 ? 1 : 2;
                packageDialog = new ServerPackageDialog(DoctorIndexActivity.this, dialogType);
                // Closed by back, an outside touch or its close icon, the dialog no longer takes
                // showPackageInfo's updates; they go to the inline button again.
                packageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        packageDialog = null;
                    }
                });
                // The dialog is shown with packageList, which is cleared right after; the later
                // async load refills it and notifies the dialog's adapter.
                packageDialog.showDialog(packageList);
                goLeftText = packageDialog.getTvGotoLeft();
                goRightText = packageDialog.getTvGotoRight();
                packageDoctorText = packageDialog.getTvTitle();
                packageIntroLayout = packageDialog.getLlServicePackageIntroduce();
                packageDetailText = packageDialog.getTvServerPackageDetailed();
                packageImage = packageDialog.getIvServerPackageDetailed();
                packageDescList = packageDialog.getLvShowList();
                // Both action buttons act on their current label, which showPackageInfo or
                // checkPackageState set, and then close the dialog and drop the reference.
                goLeftText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String actionText = goLeftText.getText().toString().trim();
                        handleConsultAction(actionText);
                        if (packageDialog != null) {
                            packageDialog.dismiss();
                            packageDialog = null;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                goRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String actionText = goRightText.getText().toString().trim();
                        handleConsultAction(actionText);
                        if (packageDialog != null) {
                            packageDialog.dismiss();
                            packageDialog = null;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The intro area opens the package detail page only for a selected package with
                // creator type 2 whose image showPackageInfo stored in customPackageImage.
                packageIntroLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        if (selectedPackage == null) {
                            PromptUtils.showToast(DoctorIndexActivity.this, "选择的服务包为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (selectedPackage.getCreatorType() == 2) {
                            if (!TextUtils.isEmpty(customPackageImage)) {
                                String customPackageUrl = selectedPackage.getDetailUrl();
                                if (!TextUtils.isEmpty(customPackageUrl)) {
                                    PageJumper.openUrl(DoctorIndexActivity.this, "", customPackageUrl);
                                } else {
                                    PromptUtils.showToast(DoctorIndexActivity.this, "orderUrl为空");
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                packageList.clear();
                if (packageDialog != null) {
                    packageDialog.getmAdapter().notifyDataSetChanged();
                }

                // The adapter's horizontal flag marks inquiry mode; showPackageInfo reads it back
                // through isHorizontal to pick which fields to fill.
                if (servPackItem.getType() == 1) {
                    //问诊弹窗
                    if (packageDialog != null) {
                        packageDialog.getmAdapter().setHorizontal(true);
                    }
                    packageDialog.getTvServerTitle().setText("医生在线问诊");
                    //加载问诊信息
                    loadPackagesByType(2);
                } else {
                    //服务包弹窗
                    if (packageDialog != null) {
                        packageDialog.getmAdapter().setHorizontal(false);
                        packageDialog.getTvServerTitle().setText(servPackItem.getGroupDesc() + "");
                    }
                    //加载对应服务包
                    String servPackIds = servPackItem.getId() + "";
                    // Real groups load their packages by the group id; inquiry groups load through
                    // loadPackagesByType(2) instead.
                    loadDoctorPackages(servPackIds);
                }


                packageDialog.getmAdapter().setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, View v) {
                        // Keeps single selection: all other items are set to 0, and the tapped
                        // item is set to 1 and becomes selectedPackage only if it was not already
                        // selected. Tapping a selected item still refreshes the adapter and runs
                        // showPackageInfo for it.
                        if (position > -1 && position < packageList.size()) {

                            for (int i = 0; i < packageList.size(); i++) {
                                if (i != position) {
                                    ServerPackageBean servPackBean = packageList.get(i);
                                    if (servPackBean != null) {
                                        servPackBean.setIsSelected(0);
                                        packageList.set(i, servPackBean);
                                    }
                                }
                            }

                            ServerPackageBean servPackBean = packageList.get(position);
                            if (servPackBean != null) {
                                Integer isOpened = servPackBean.getIsSelected();
                                if (isOpened == null || isOpened == 0) {
                                    servPackBean.setIsSelected(1);
                                    selectedPackage = servPackBean;
                                }
                            }
                            // Cleared before showPackageInfo so that the stored image belongs only
                            // to the newly shown package; showPackageInfo sets it again for
                            // creator type 2.
                            customPackageImage = "";
                            if (packageDialog != null) {
                                packageDialog.getmAdapter().notifyDataSetChanged();
                            }
                            showPackageInfo(servPackBean);
                        }
                    }
                });
            }
        });

        // Same single-selection rule for the inline inquiry list. With no dialog open,
        // showPackageInfo then updates the inline consult button.
        inquiryAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, View v) {
                if (position > -1 && position < inquiryList.size()) {
                    for (int i = 0; i < inquiryList.size(); i++) {
                        if (i != position) {
                            ServerPackageBean servPackBean = inquiryList.get(i);
                            if (servPackBean != null) {
                                servPackBean.setIsSelected(0);
                                inquiryList.set(i, servPackBean);
                            }
                        }
                    }

                    ServerPackageBean servPackBean = inquiryList.get(position);
                    if (servPackBean != null) {
                        Integer isOpened = servPackBean.getIsSelected();
                        if (isOpened == null || isOpened == 0) {
                            servPackBean.setIsSelected(1);
                            selectedPackage = servPackBean;
                        }
                    }
                    customPackageImage = "";
                    inquiryAdapter.notifyDataSetChanged();
                    showPackageInfo(servPackBean);
                }
            }
        });
    }

    /**
     * Animates expandTitle's height between the two values. When the Boolean tag on expandLayout
     * says expanded, it runs from animStartValue to animEndValue with a two-line limit; otherwise
     * it runs the other way with no line limit. Any frame equal to animEndValue cuts the title to
     * one line.
     */
    private void animateExpand(final LinearLayout expandLayout, final TextView expandTitle, final ImageView expandIcon, final int animStartValue, final int animEndValue) {
        ValueAnimator valueAnim = new ValueAnimator();
        // expandLayout's tag must already hold a Boolean; it is flipped right after the animation
        // starts, so the next tap goes the other way.
        boolean isExpanded = (boolean) expandLayout.getTag();
        if (isExpanded) {
            valueAnim.setIntValues(animStartValue, animEndValue);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_doctor_intro_collapse);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            expandIcon.setImageDrawable(drawable);
            expandTitle.setMaxLines(2);
            expandTitle.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            valueAnim.setIntValues(animEndValue, animStartValue);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_doctor_intro_expand);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            expandIcon.setImageDrawable(drawable);
            expandTitle.setSingleLine(false);
            expandTitle.setEllipsize(null);
        }

        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                expandTitle.setHeight(value);

                if (value == animEndValue) {
                    expandTitle.setMaxLines(1);
                    expandTitle.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
        // The layout is disabled for the 500ms run, so taps during the animation cannot start a
        // second one.
        valueAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                expandLayout.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandLayout.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnim.setDuration(500);
        valueAnim.start();
        expandLayout.setTag(!isExpanded);
    }

    /**
     * Minimal list adapter showing one string per row in the tag description layout. A null or
     * empty list gives a count of 0, and recycled rows are reused.
     */
    class StringListAdapter extends BaseAdapter {
        private List<String> mStrings;

        public StringListAdapter(List<String> strings) {
            mStrings = strings;
        }

        @Override
        public int getCount() {
            if (mStrings != null && mStrings.size() > 0) {
                return mStrings.size();
            }
            return 0;
        }

        @Override
        public String getItem(int position) {
            return mStrings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(DoctorIndexActivity.this).inflate(R.layout.item_doctor_tag_description, null);
            }
            TextView introText = view.findViewById(R.id.tv_doc_tag_item_intro_paragraph_one_new);

            introText.setText(getItem(position));

            return view;
        }
    }


    /**
     * Asks whether the package is already bought and relabels the dialog buttons. true puts "去购买"
     * on the left and "去使用" on the right; false swaps them. Earlier checks are cancelled by their
     * URL tag first, so only the latest tap's answer arrives.
     */
    private void checkPackageState(String packId) {
        NetworkClient.getInstance().cancelTag(ApiUrls.CHECK_SERVER_PACKAGE_STATE_URL);
        showLoadingDialog();
        ApiRequester.getInstance().queryPackageDetail(packId, new ResultCallback<BaseDataResponseBean<CheckServerPackageStateBean>>() {

            @Override
            public void onResponse(BaseDataResponseBean<CheckServerPackageStateBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                if (response == null) {
                    PromptUtils.showToast(DoctorIndexActivity.this, "获取服务包消息失败");
                    return;
                }
                if (!response.isSuccessAndNotNull()) {
                    PromptUtils.showToast(DoctorIndexActivity.this, "获取服务包消息失败");
                    return;
                }
                CheckServerPackageStateBean servPackState = response.getData();

                if (servPackState != null) {
                    boolean stateFlag = servPackState.isStatus();
                    goRightText.setVisibility(View.VISIBLE);
                    goRightText.setText("去使用");
                    if (stateFlag) {
                        goLeftText.setText("去购买");
                        goRightText.setText("去使用");
                    } else {
                        goLeftText.setText("去使用");
                        goRightText.setText("去购买");
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 加载问诊服务包列表，type 1 显示在页面列表中，type 2 显示在弹窗中
     */
    private void loadPackagesByType(final int type) {
        ApiRequester.getInstance().queryDoctorStatus(doctorId + "", new ResultCallback<BaseDataResponseBean<List<ServerPackageBean>>>() {

            @Override
            public void onResponse(BaseDataResponseBean<List<ServerPackageBean>> response, int id) {
                super.onResponse(response, id);

                if (response == null) {
                    return;
                }
                if (!response.isSuccessAndNotNull()) {
                    return;
                }
                if (packageList != null && packageList.size() > 0) {
                    packageList.clear();
                }
                if (inquiryList != null && inquiryList.size() > 0) {
                    inquiryList.clear();
                }

                List<ServerPackageBean> packages = response.getData();
                if (packages == null || packages.size() == 0) {
                    return;
                }
                if (type == 1) {
                    inquiryList.addAll(packages);
                    inquiryAdapter.notifyDataSetChanged();
                } else if (type == 2) {
                    packageList.addAll(packages);
                    if (packageDialog != null) {
                        packageDialog.getmAdapter().notifyDataSetChanged();
                    }
                }

                // An empty result returns before this point, leaving the previous selectedPackage
                // and button text unchanged.
                ServerPackageBean servPack = packages.get(0);
                if (servPack == null) {
                    return;
                }
                selectedPackage = servPack;
                servPack.setIsSelected(1);
                packages.set(0, servPack);
                showPackageInfo(servPack);
            }
        });
    }


    /**
     * 对应服务包信息显示
     */
    private void showPackageInfo(final ServerPackageBean servPack) {
        if (servPack == null) {
            return;
        }
        //弹窗分问诊和服务包两种展示
        if (packageDialog != null) {
            boolean isInquiry = packageDialog.getmAdapter().isHorizontal();
            if (isInquiry) {
                //问诊模式
                goLeftText.setVisibility(View.GONE);
                goRightText.setVisibility(View.VISIBLE);
                // An isSupport of 0 disables the button with the "暂未开通" label; handleConsultAction
                // ignores that text.
                if (servPack.getIsSupport() == 0) {
                    goRightText.setText("暂未开通");
                    goRightText.setEnabled(false);
                } else {
                    goRightText.setEnabled(true);
                    // Free options show only their title; paid ones show "title ￥price/次", with
                    // the price formatted by NumberFormatUtils.formatPrice.
                    if (servPack.getPrice() == 0) {
                        goRightText.setText(servPack.getTitle() + "");
                    } else {
                        goRightText.setText(String.format("%s ￥%s/次", servPack.getTitle(), NumberFormatUtils.formatPrice(servPack.getPrice())));
                    }
                }
                String consultTypeTextTemp = servPack.getType();
                if ("1".equals(consultTypeTextTemp)) {
                    consultType = 0;
                } else if ("2".equals(consultTypeTextTemp)) {
                    consultType = 1;
                } else if ("3".equals(consultTypeTextTemp)) {
                    consultType = 2;
                }

                // The dialog's intro views exist only after a group tap has fetched them, so this
                // block is skipped until then.
                if (packageDoctorText != null) {
                    packageIntroLayout.setVisibility(View.VISIBLE);
                    packageDoctorText.setVisibility(View.VISIBLE);
                    packageDescList.setVisibility(View.VISIBLE);
                    packageDetailText.setVisibility(View.GONE);
                    packageImage.setVisibility(View.INVISIBLE);
                    List<IntroductionsBean> servPackIntroList = servPack.getIntroductions();
                    if (servPackIntroList != null && !servPackIntroList.isEmpty()) {
                        IntroductionsBean servPackIntroEntity = servPackIntroList.get(0);
                        if (servPackIntroEntity != null) {
                            String servPackDoctor = servPackIntroEntity.getTitle() + "";
                            packageDoctorText.setText(servPackDoctor);
                            List<String> listData = servPackIntroEntity.getDescItem();
                            if (listData != null && listData.size() > 0) {
                                packageDescList.setAdapter(new StringListAdapter(listData));
                            }
                        }
                    }
                }
            } else {
                //服务包模式
                checkPackageState(servPack.getId() + "");//判断服务包是否已购买
                packageIntroLayout.setVisibility(View.VISIBLE);
                goLeftText.setVisibility(View.VISIBLE);
                String servPackImg = servPack.getPackageImage();
                if (servPack.getCreatorType() == 2) {
                    customPackageImage = servPackImg;
                }
                // A package image takes the place of the text description; without one, the
                // description, or an empty string, is shown instead.
                if (!TextUtils.isEmpty(servPackImg)) {
                    packageImage.setVisibility(View.VISIBLE);
                    packageDetailText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(servPackImg)) {
                        // URLs containing ".gif" or ".GIF" load as animated GIFs; if that request
                        // throws, the same URL loads as a plain image with the default background
                        // on error.
                        if (servPackImg.contains(".gif") || servPackImg.contains(".GIF")) {
                            try {
                                Glide.with(DoctorIndexActivity.this).asGif().load(servPackImg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(packageImage);
                            } catch (Exception ex) {
                                Glide.with(DoctorIndexActivity.this).load(servPackImg).error(R.drawable.ic_doctor_default_bg).into(packageImage);
                            }
                        } else {
                            Glide.with(DoctorIndexActivity.this).load(servPackImg).error(R.drawable.ic_doctor_default_bg).into(packageImage);
                        }
                    }
                } else {
                    packageImage.setBackground(null);
                    packageImage.setVisibility(View.INVISIBLE);
                    packageDetailText.setVisibility(View.VISIBLE);
                    String servPackDescText = servPack.getPackageDesc();
                    if (!TextUtils.isEmpty(servPackDescText)) {
                        packageDetailText.setText(servPackDescText);
                    } else {
                        packageDetailText.setText("");
                    }
                }
            }
        } else {
            // Inline mode also decides isFree for the patient selector and reveals the intro
            // title, list, package area and consult button.
            if (servPack.getIsSupport() == 0) {
                consultButton.setText("暂未开通");
                consultButton.setEnabled(false);
            } else {
                consultButton.setEnabled(true);
                if (servPack.getPrice() == 0) {
                    isFree = true;
                    consultButton.setText(servPack.getTitle() + "");
                } else {
                    isFree = false;
                    consultButton.setText(String.format("%s ￥%s/次", servPack.getTitle(), NumberFormatUtils.formatPrice(servPack.getPrice())));
                }
            }
            String consultTypeTextTemp = servPack.getType();
            if ("1".equals(consultTypeTextTemp)) {
                consultType = 0;
            } else if ("2".equals(consultTypeTextTemp)) {
                consultType = 1;
            } else if ("3".equals(consultTypeTextTemp)) {
                consultType = 2;
            }

            introTitleText.setVisibility(View.VISIBLE);
            introList.setVisibility(View.VISIBLE);
            packageContentLayout.setVisibility(View.VISIBLE);
            consultButton.setVisibility(View.VISIBLE);
            packageRelative.setVisibility(View.VISIBLE);
            List<IntroductionsBean> servPackIntroList = servPack.getIntroductions();
            if (servPackIntroList != null && !servPackIntroList.isEmpty()) {
                IntroductionsBean servPackIntroEntity = servPackIntroList.get(0);
                if (servPackIntroEntity != null) {
                    introTitleText.setText(servPackIntroEntity.getTitle() + "");
                    List<String> listData = servPackIntroEntity.getDescItem();
                    if (listData != null && listData.size() > 0) {
                        introList.setAdapter(new StringListAdapter(listData));
                    }
                }
            }
        }
    }


    /**
     * Dispatches on a button's label. A label containing "图文" or any other label is tracked as one
     * of two click events. "去咨询" or any label containing "问诊" starts a consult; a label contained
     * in "去使用" opens the package use page; "去购买" opens the order page. Empty text does nothing.
     */
    private void handleConsultAction(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //图文问诊按钮点击
        if (text.contains("图文")) {
            SensorsTracker.obtainInstance().trackClick("01_016_000_002_01", "互联网医院_医生详情页_无区块_图文问诊_点击", "pageName", "医生详情页");
        } else {
            //视频问诊按钮点击
            SensorsTracker.obtainInstance().trackClick("01_016_000_003_01", "互联网医院_医生详情页_无区块_视频问诊_点击", "pageName", "医生详情页");
        }

        if ("去咨询".equals(text) || (text).contains("问诊")) {
            //立即咨询
            if (ViewUtils2.checkLoggedIn(this)) {
                if (doctorInfo == null) {
                    return;
                }
                if (doctorId == 33) {
                    Intent chatIntent = new Intent(this, ChatDetailActivity.class);
                    chatIntent.putExtra("consultingType", 1);
                    startActivity(chatIntent);
                    return;
                } else if ("CKDBindedPatient".equals(fromPage)) {
                    //CKD绑定型患者
                    String buttonType = followButton.getText().toString().trim();
                    boolean isAbondPatient = "已关注".equals(buttonType);
                    Intent newIntent = new Intent(this, PictureConsultActivity.class);
                    newIntent.putExtra(AppConstants.doctorIdKey, doctorInfo.getId() + "");
                    newIntent.putExtra("consultType", consultType);
                    newIntent.putExtra("fromPage", "医生首页");
                    newIntent.putExtra("PatientItemBean", patientItem);
                    newIntent.putExtra("consultType", consultType);
                    startActivity(newIntent);

                } else {

                    //选择就诊人
                    DoctorBean doctorBean = new DoctorBean();
                    doctorBean.setDoctor_id(doctorInfo.getId() + "");
                    Intent multiIntent = new Intent(this, PatientSelectorActivity.class);
                    multiIntent.putExtra(AppConstants.doctorIdKey, doctorInfo.getId());
                    multiIntent.putExtra("consultType", consultType);
                    multiIntent.putExtra("fromPage", "医生首页");
                    multiIntent.putExtra("isFree", isFree);
                    multiIntent.putExtra("doctorBean", doctorBean);
                    startActivity(multiIntent);
                }
            }
        } else if ("去使用".contains(text)) {
            // The use page comes from the last loadDoctorPackages response, not from
            // selectedPackage.
            String toUseUrl = doctorPackages.getUseUrl();
            if (!TextUtils.isEmpty(toUseUrl)) {
                PageJumper.openWebView(DoctorIndexActivity.this, "", toUseUrl, 5, null, false);
            } else {
                PromptUtils.showToast(DoctorIndexActivity.this, "orderUrl为空");
            }
        } else if ("去购买".equals(text)) {
            //去购买
            if (ViewUtils2.checkLoggedIn(this)) {
                if (doctorInfo == null) {
                    PromptUtils.showToast(DoctorIndexActivity.this, "医生信息为空");
                    return;
                }

                if (selectedPackage != null) {
                    String buyUrl = selectedPackage.getOrderUrl();
                    if (!TextUtils.isEmpty(buyUrl)) {
                        // The order URL gets the doctor's portrait appended with "&": for example
                        // "page?id=5" becomes "page?id=5&mainPic=" followed by the portrait value.
                        PageJumper.openUrl(DoctorIndexActivity.this, "", buyUrl + "&mainPic=" + doctorInfo.getHeadPortrait());
                    } else {
                        PromptUtils.showToast(DoctorIndexActivity.this, "orderUrl为空");
                    }
                }
            }

        }
    }

    /**
     * 判断view是否未完全显示或被遮挡
     *
     * @param view 需要判断的view
     * @return true表示view未完全显示或被遮挡，false表示完全可见
     */
    public boolean isViewCovered(View view) {
        // 获取控件在屏幕中的可见区域
        Rect viewLocation = new Rect();
        boolean globalVisibility = view.getGlobalVisibleRect(viewLocation);
        boolean heightVisible = viewLocation.bottom - viewLocation.top >= view.getMeasuredHeight();
        boolean widthVisible = viewLocation.right - viewLocation.left >= view.getMeasuredWidth();
        if (!(globalVisibility && heightVisible && widthVisible)) {
            return true;
        }
        View current = view;
        // 遍历所有父view
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) current.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                // 父view不可见
                return true;
            }
            int start = indexOfChildView(current, currentParent) + 1;
            // 检查位于其上方的兄弟view是否与之重叠
            for (int i = start; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);

                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true;
                }
            }
            current = currentParent;
        }
        return false;
    }

}
