/*
 * Shows one product's detail page inside a GoodsDetailActivity: a list whose header holds an image
 * and video pager, prices, promotions and service rows, whose rows are evaluations and whose
 * footer holds recommendations, with an HTML description below in a slide layout. Product data
 * arrives as a GoodsDetailEvent on the event bus, is kept in goodsDetailBean, and refreshAll
 * rebinds images, header, description and recommendations in that order. Countdowns use a
 * server-time and elapsed-clock pair. Scrolling fades the host's title bar and shrinks a playing
 * video to a tiny window. A logged-out group-buy tap waits in pendingCollage until
 * resumePendingCollage runs.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.dratezo.model_network.http.NetworkClient;
import com.geetest.onelogin.OneLoginHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.ViewPagerAdapter;
import com.velnovel.fengyouhui.activity.model.CloseVideoEvent;
import com.velnovel.fengyouhui.activity.model.ControlsVisibilityEvent;
import com.velnovel.fengyouhui.activity.model.GoodsDetailEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.activity.shop.activity.view.SelectAddressDialog;
import com.velnovel.fengyouhui.activity.shop.activity.view.myinterface.SelectAddressInterface;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.mallbean.DeliveryAddressBean;
import com.velnovel.fengyouhui.bean.mallbean.EvaluateBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsDetailBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsEvaluateListBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsInfoBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsReceiveCouponBean;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupBean;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.views.SlideDetailLayout;
import com.velnovel.fengyouhui.views.TagTextView;
import com.velnovel.fengyouhui.views.TaxDetailDialog;
import com.velnovel.fengyouhui.views.dialog.CurrentSpellDialog;
import com.velnovel.fengyouhui.views.dialog.DeliveryAddressListDialog;
import com.velnovel.fengyouhui.views.dialog.GoodsEfficacyTextDialog;
import com.velnovel.fengyouhui.views.dialog.GoodsReceiveCouponDialog;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;
import com.velnovel.fengyouhui.views.floatutil.FloatWindow;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.video.GoodsDetailVideoPlayer;

import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.adapter.mall.EvaluateAdapter;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.callback.SpellGroupClickListener;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements several listener roles so the list, the slide layout, the host activity and the
 * address picker all call back into this one object. The host must be a GoodsDetailActivity,
 * because onAttach casts its context to that type and many methods reach into its views and
 * loaders.
 */
public class GoodsDetailFragment
extends ImmersiveLazyFragment
implements SlideDetailLayout.OnSlideDetailsListener,
View.OnClickListener,
GoodsDetailActivity.EvaluateCallback,
AbsListView.OnScrollListener,
XListView.IXListViewListener,
SelectAddressInterface {
    /**
     * Rows of the header group-buy list. bindCollage fills it with at most the first two teams of
     * the server list. CollageAdapter reads rows from this list by position, so it must stay the
     * same list object the adapter was built with; it is cleared and refilled in place, never
     * replaced.
     */
    private List<SpellGroupBean> collageItems = new ArrayList<SpellGroupBean>();
    /**
     * Built once on the first bindCollage that has teams. Later calls only notify it, which works
     * because collageItems is mutated in place.
     */
    private BaseAdapter2<SpellGroupBean> collageAdapter;
    /**
     * The single header countdown, shared by the timed-task branch and the time-limited group-buy
     * branch. startCountdown overwrites this field, so callers cancel the old timer first;
     * otherwise it would keep ticking with no reference left to stop it. onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Row countdowns from CollageAdapter, keyed by the hash of a row view so a rebound row
     * overwrites its own entry. cancelAllTimers walks this map in onDestroy; entries are never
     * removed.
     */
    private SparseArray<CountDownTimer> collageTimers = new SparseArray<CountDownTimer>();
    /**
     * Server clock in milliseconds, paired with latestLocalTime below. Both are also handed to
     * CurrentSpellDialog when its list is opened, so the dialog's countdowns agree with the header
     * rows.
     */
    private long latestServerTime;
    private long latestLocalTime;
    /**
     * Data list of drugAdapter. bindDetail clears and refills this same list, which is why
     * notifyDataSetChanged alone is enough to show new rows.
     */
    private List<GoodsInfoBean.DrugInfoBean> drugInfoList = new ArrayList<GoodsInfoBean.DrugInfoBean>();
    /**
     * Page count of the pager, set to the number of image beans; it is the denominator of the
     * "position/count" indicator text.
     */
    private int imageCount;
    /**
     * Only the value 1 shows the tab group that switches between the HTML description and the drug
     * info list.
     */
    private int drugInfoShow;
    /**
     * Pager pages, one per image bean in server order. The list object is reused across refreshes
     * and cleared first so pages never accumulate.
     */
    private List<View> imageViews;
    private ViewPagerAdapter imagePagerAdapter;
    private GoodsEfficacyTextDialog efficacyDialog;
    private GoodsDetailBean goodsDetailBean;
    /**
     * Index of the selected pager page. It is passed to ShowImageDialog as the starting image;
     * imageUrls holds one entry per bean in the same order as imageViews, video beans included, so
     * the page index is also a valid index into imageUrls.
     */
    private int currentPageIndex;
    /**
     * True when any image bean is a video. Reset at the start of every fillImages, so a refresh
     * without a video turns the video badge handling off.
     */
    private boolean hasVideo = false;
    /**
     * Set when the user swipes from page 0 to page 1 while the video is already paused, so coming
     * back to page 0 does not start it again. It is cleared only when the user leaves page 0 while
     * the video plays, in which case the pager pauses it and resumes it on return.
     */
    private boolean videoResumePending = false;
    private TextView videoDurationText;
    private GoodsDetailVideoPlayer videoPlayer;
    private GoodsReceiveCouponDialog couponDialog;
    private String goodsId;
    private CurrentSpellDialog currentSpellDialog;
    private EvaluateAdapter evaluateAdapter;
    private GoodsEvaluateListBean evaluateListBean;
    private BaseAdapter2<GoodsInfoBean.DrugInfoBean> drugAdapter;
    private BaseAdapter2<GoodsDetailBean.RecommendGoodsListItemBean> recommendAdapter;
    /**
     * Horizontal manager for the footer recommendations; showRecommend creates a new one on every
     * call.
     */
    LinearLayoutManager recommendLayoutManager;
    final int startIndex = 0;
    final int endIndex = 1;
    private XListView listView;
    private WebView webView;
    private SlideDetailLayout slideLayout;
    private ImageView backToTopIcon;
    private RadioGroup tabGroup;
    private RadioButton detailTabButton;
    private RadioButton evaluateTabButton;
    private RecyclerView drugRecycler;
    private GoodsDetailActivity goodsDetailActivity;
    /**
     * Group-buy team the user tapped while logged out. Both the row button and the team dialog set
     * it before starting login, and resumePendingCollage replays and clears it.
     */
    public SpellGroupBean pendingCollage = null;
    private ShareHelper shareHelper;
    private Context context;
    private View headerView;
    private LinearLayout crossBorderLayout;
    private LinearLayout taxLayout;
    private TextView crossBorderTaxText;
    private TextView taxText;
    private ViewPager viewPager;
    private TextView pageIndicatorText;
    private LinearLayout taskLayout;
    private RelativeLayout taskRelative;
    private TagTextView titleTagText;
    private TextView descriptionText;
    private TextView priceText;
    private TextView newUserLabel;
    private TextView salesText;
    private LinearLayout couponLayout;
    private RelativeLayout couponRelative;
    private LinearLayout couponContainer;
    private RelativeLayout activityRelative;
    private RelativeLayout efficacyRelative;
    private RelativeLayout addressRelative;
    private TextView text1Text;
    private TextView text2Text;
    private TextView text3Text;
    private TextView commentCountText;
    private LinearLayout evaluateEmptyLayout;
    private TextView praiseRateText;
    private RelativeLayout evaluateLayout;
    private TextView activityText;
    private TextView efficacyText;
    private TextView addressText;
    private TextView stockStatusText;
    private TextView ybtTypeText;
    private LinearLayout taskTypeLayout;
    private TextView priceStrikeText;
    private LinearLayout timeLayout;
    private TextView taskStartText;
    private TextView taskPriceText;
    private TextView taskOriginalPriceText;
    private TextView taskDayText;
    private TextView taskHourText;
    private TextView taskMinText;
    private TextView taskSecText;
    private TextView couponTitleText;
    private TextView originalPriceText;
    private TextView taskRemarkText;
    private TextView taskStoreText;
    private LinearLayout collageContainer;
    private TextView collagePriceText;
    private TextView collageOriginalPriceText;
    private TextView collageTitleText;
    private TextView collageMoreText;
    private TextView collageCountText;
    private LinearLayout collageLimitLayout;
    private TextView collageTimeLabel;
    private LinearLayout collageTimeLayout;
    private TextView collageDayText;
    private TextView collageHourText;
    private TextView collageMinText;
    private TextView collageSecText;
    private TextView collageTickText;
    private LinearLayout collageLayout;
    private CircleImageView nationalFlagImage;
    private CircleImageView taxFlagImage;
    private CircleImageView crossBorderFlagImage;
    private CircleImageView crossBorderFlagImage2;
    private View footerView;
    private TextView footerTitleText;
    private RelativeLayout collageRelative;
    private View collageDivider;
    private RecyclerView collageRecycler;
    private RecyclerView recommendRecycler;
    LinearLayout recommendLayout;
    String[] imageUrls;
    private RelativeLayout collageHeaderLayout;
    private View rootView;
    /**
     * Header opacity on a 0 to 255 scale, written by onScroll and read by the host through
     * getAlpha.
     */
    private float headerAlpha = 0.0f;
    /**
     * List position of the first visible row, recorded by onScroll and used as the end of the
     * summing loop in computeScrollOffset.
     */
    private int currentScrollPosition;
    /**
     * Height of the pager in pixels, measured once after the first layout by listenLayout. It is
     * the scroll distance over which the title bar fades in and past which a playing video moves
     * to a tiny window. It stays 0 until that layout pass.
     */
    private int scrollHeight;
    /**
     * Height and top of each list row as last seen when it was the first visible row, keyed by
     * list position. computeScrollOffset sums these to estimate how far the list has scrolled.
     */
    private SparseArray<ScrollInfo> scrollInfos = new SparseArray<ScrollInfo>(0);
    /**
     * Promotion text and link of the first spec, kept so the activity row click can open
     * activityUrl later.
     */
    private String activityTextValue;
    /**
     * Efficacy text kept for GoodsEfficacyTextDialog; it is only assigned when the server text is
     * non-empty, so an empty refresh keeps the previous value.
     */
    private String efficacyTextValue;
    private String activityUrl;
    /**
     * Saved-address picker, created on the first successful address request and reused.
     */
    DeliveryAddressListDialog addressListDialog;
    /**
     * A picked saved address goes straight to the host; choosing another address opens the region
     * picker instead.
     */
    DeliveryAddressListDialog.AddressDialogClickListener addressClickListener = new DeliveryAddressListDialog.AddressDialogClickListener(){

        @Override
        public void onAddressItemClick(DeliveryAddressBean.DataBean dataBean) {
            GoodsDetailFragment.this.goodsDetailActivity.setDeliveryAddress(dataBean);
        }

        @Override
        public void onSelectedOtherAddressClick() {
            GoodsDetailFragment.this.showAddressDialog();
        }
    };
    /**
     * Created on the first tax flag tap with that bean's tax text, then reused for every later
     * tap.
     */
    TaxDetailDialog taxDetailDialog;
    private String goodsName;
    SelectAddressDialog selectAddressDialog;
    /**
     * Last state reported by the slide layout; null until the first change. While it is OPEN the
     * detail page covers the list, so onScroll and handleVideoScroll skip their title bar and
     * video work.
     */
    private SlideDetailLayout.Status slideStatus;

    /**
     * Looks up the player inside the given page view and stores it in videoPlayer. Each call
     * overwrites the field, so with several video beans it refers to the player bound last. The
     * player is set up with the bean's video URL and its image URL becomes the thumbnail.
     */
    private void bindVideoPlayer(View root, GoodsInfoBean.ImagesBean imagesBean) {
        this.videoPlayer = root.findViewById(R.id.title_video_play);
        String videoUrl = imagesBean.getVideo_url();
        String imageUrl = imagesBean.getImage_url();
        this.videoPlayer.setUp(videoUrl, "", 0);
        Glide.with(this.getActivity()).load(imageUrl).into(this.videoPlayer.thumbImageView);
    }

    /**
     * Shares a group-buy team: image, title and text come from the product-level collage fields,
     * while the link is the team's own collage URL, so every team shares the same card pointing to
     * a different page.
     */
    private void shareCollage(SpellGroupBean collage) {
        String imageUrl = this.goodsDetailBean.getCollageImgUrl();
        String title = this.goodsDetailBean.getCollageTitle();
        String description = this.goodsDetailBean.getCollageContent();
        String url = collage.getCollageUrl();
        ShareInfoList shareInfoList = new ShareInfoList();
        shareInfoList.setImageUrl(imageUrl);
        shareInfoList.setTitle(title);
        shareInfoList.setDescription(description);
        shareInfoList.setUrl(url);
        this.shareHelper.shareWebpage(0, shareInfoList, "");
    }

    /**
     * Binds a tap on the given flag image to the tax detail dialog. Both the normal tax row and
     * the cross-border row call this with their own flag view.
     */
    private void bindTaxClick(View imageView, final GoodsInfoBean infoBean) {
        imageView.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (GoodsDetailFragment.this.taxDetailDialog == null) {
                    GoodsDetailFragment.this.taxDetailDialog = new TaxDetailDialog(GoodsDetailFragment.this.getActivity(), infoBean.getTax_rate_text());
                }
                GoodsDetailFragment.this.taxDetailDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills the footer recommendation strip. A missing bean or a recommendation count of zero or
     * less hides the whole strip; otherwise a new horizontal layout manager and adapter are built
     * on each refresh.
     */
    private void showRecommend() {
        if (this.goodsDetailBean == null || this.goodsDetailBean != null && this.goodsDetailBean.getRecommendGoodsListCount() <= 0) {
            this.recommendLayout.setVisibility(View.GONE);
            return;
        }
        this.recommendLayout.setVisibility(View.VISIBLE);
        this.recommendLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.recommendAdapter = new BaseAdapter2<GoodsDetailBean.RecommendGoodsListItemBean>(R.layout.item_detail_recommend, this.goodsDetailBean.getRecommendGoodsListItemBeans()){

            @Override
            protected void bindItem(BaseViewHolder2 viewHolder2, int position) {
                ImageView pictureImage = viewHolder2.getView(R.id.iv_picture);
                RelativeLayout tagLayout = viewHolder2.getView(R.id.rl_tag);
                TextView titleText = viewHolder2.getView(R.id.tv_title);
                TextView priceNormalText = viewHolder2.getView(R.id.tv_price_normal);
                TextView priceStrikeText = viewHolder2.getView(R.id.tv_price_strike);
                // Default-locale formatter with grouping turned off and the library's default
                // fraction digits, so 12.5 formats as "12.5", 12.0 as "12" and 1234.5 as "1234.5"
                // rather than with a thousands separator.
                NumberFormat df = NumberFormat.getInstance();
                df.setGroupingUsed(false);
                final GoodsDetailBean.RecommendGoodsListItemBean item = GoodsDetailFragment.this.goodsDetailBean.getRecommendGoodsListItemBeans().get(position);
                Glide.with(GoodsDetailFragment.this.context).load(item.getDefault_image()).into(pictureImage);
                titleText.setText(item.getGoods_name());
                SpanUtils spanUtils = new SpanUtils();
                String priceString = "0.00";
                // Label types 2 and 4 show the member price with the regular price struck through;
                // 1 and 3 show the regular price alone. Any other value keeps the "0.00" default
                // and leaves the strike view's visibility as the recycled row had it.
                switch (item.getShow_label_type()) {
                    case 1: {
                        priceString = df.format(item.getPrice());
                        priceStrikeText.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        priceString = df.format(item.getMember_price());
                        priceStrikeText.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3: {
                        priceString = df.format(item.getPrice());
                        priceStrikeText.setVisibility(View.GONE);
                        break;
                    }
                    case 4: {
                        priceString = df.format(item.getMember_price());
                        priceStrikeText.setVisibility(View.VISIBLE);
                    }
                }
                // Splits the formatted price at the decimal point. "12.5" gives "12" and "5",
                // shown with the fraction part; "12" gives one part and only the integer is shown;
                // the default "0.00" gives "0" and "00".
                String[] priceArray = priceString.split("\\.");
                if (priceArray.length >= 2) {
                    // Each style call applies to the text appended just before it, so the currency
                    // sign and the fraction are drawn at size 11 while the integer keeps the
                    // view's size and is bold.
                    spanUtils.append("\u00a5").setFontSize(11, true).append(priceArray[0]).setBold().append("." + priceArray[1]).setFontSize(11, true).setBold();
                } else {
                    spanUtils.append("\u00a5").setFontSize(11, true).append(priceArray[0]).setBold();
                }
                priceNormalText.setText(spanUtils.create());
                if (priceStrikeText.getVisibility() == View.VISIBLE) {
                    priceStrikeText.setText("\u00a5" + df.format(item.getPrice()));
                    // OR-ing 16 into the paint flags sets Android's strike-through flag while
                    // keeping the flags already present.
                    priceStrikeText.getPaint().setFlags(priceStrikeText.getPaint().getFlags() | 16);
                }
                viewHolder2.itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Opens another detail screen for the tapped recommendation, passing its
                        // goods and task ids and a fixed store id.
                        GoodsDetailFragment.this.startActivity(new Intent(GoodsDetailFragment.this.getContext(), GoodsDetailActivity.class).putExtra("goodsId", item.getGoods_id()).putExtra("taskId", item.getTask_id()).putExtra("storeId", "2972"));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        this.recommendRecycler.setLayoutManager(this.recommendLayoutManager);
        this.recommendRecycler.setAdapter(this.recommendAdapter);
    }

    /**
     * Builds one pager page per image bean: a video page for video beans, an ImageView for the
     * rest. With no image list the pager, indicator and imageUrls stay as they were.
     */
    private void fillImages() {
        this.hasVideo = false;
        if (this.imageViews == null) {
            this.imageViews = new ArrayList<View>();
        } else {
            this.imageViews.clear();
        }
        List<GoodsInfoBean.ImagesBean> images = this.goodsDetailBean.getGoods_info().get_images();
        if (images != null) {
            this.imageUrls = new String[images.size()];
            for (int i = 0; i < images.size(); ++i) {
                GoodsInfoBean.ImagesBean imagesBean = images.get(i);
                this.imageUrls[i] = imagesBean.getImage_url();
                imagesBean.getVideo_url();
                long videoDuration = imagesBean.getVideo_duration();
                if (imagesBean.getIs_video() == 1) {
                    this.hasVideo = true;
                    // Shows the length of the video on the badge in the pager; with more than one
                    // video bean the last one's length remains.
                    this.showVideoDuration(videoDuration);
                    View videoView = LayoutInflater.from(this.context).inflate(R.layout.main_flying_record_videoplay_view, null);
                    this.bindVideoPlayer(videoView, imagesBean);
                    // Tapping the video thumbnail opens the image viewer at the current page
                    // instead of playing; playback is started from the duration badge, handled in
                    // onClick.
                    this.videoPlayer.thumbImageView.setOnClickListener(new View.OnClickListener(){

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if (GoodsDetailFragment.this.imageUrls != null) {
                                new ShowImageDialog(GoodsDetailFragment.this.getContext(), GoodsDetailFragment.this.imageUrls, GoodsDetailFragment.this.currentPageIndex).show();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    this.imageViews.add(videoView);
                    // Skips the ImageView code below so a video bean gets exactly one page.
                    continue;
                }
                ImageView image = new ImageView(this.context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadImage(this.context, imagesBean.getImage_url(), image);
                image.setOnClickListener(new View.OnClickListener(){

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (GoodsDetailFragment.this.imageUrls != null) {
                            new ShowImageDialog(GoodsDetailFragment.this.getContext(), GoodsDetailFragment.this.imageUrls, GoodsDetailFragment.this.currentPageIndex).show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                this.imageViews.add(image);
            }
            // Equals the number of beans, so 5 beans give 5 pages and the indicator starts at
            // "1/5".
            this.imageCount = this.imageViews.size();
            this.pageIndicatorText.setVisibility(View.VISIBLE);
            this.pageIndicatorText.setText("1/" + this.imageCount);
            // A new adapter per refresh drops the pages of the previous product.
            this.imagePagerAdapter = new ViewPagerAdapter(this.imageViews);
            this.viewPager.setAdapter(this.imagePagerAdapter);
        }
    }

    /**
     * Fills the service rows: address with stock state, coupons, promotion and efficacy. The spec
     * list must be non-empty, because the first spec is read before any check.
     */
    private void fillSpecs(GoodsInfoBean infoBean, List<GoodsInfoBean.SpecsBean> spec) {
        int couponShow = infoBean.getCoupon_status();
        GoodsInfoBean.SpecsBean firstSpec = spec.get(0);
        int activityStatus = firstSpec.getActivity_status();
        this.activityTextValue = firstSpec.getActivity_text();
        List<GoodsInfoBean.CouponInfosBean> couponInfos = infoBean.getCoupon_infos();
        this.activityUrl = firstSpec.getActivity_url();
        // With a delivery address the coupon block and address row are always shown, and the stock
        // label reflects whether any spec has stock.
        if (!TextUtils.isEmpty(infoBean.getAddress())) {
            this.couponLayout.setVisibility(View.VISIBLE);
            this.addressRelative.setVisibility(View.VISIBLE);
            this.addressText.setText(infoBean.getAddress());
            boolean stockStatus = false;
            Iterator<GoodsInfoBean.SpecsBean> iterator = spec.iterator();
            while (iterator.hasNext()) {
                GoodsInfoBean.SpecsBean specsBean;
                String stock;
                // A spec counts as in stock when its stock string is non-empty and not exactly
                // "0". Stocks "0", "" and "3" give in stock on the third spec, where the loop
                // stops; "0" and "" alone give out of stock.
                if (!TextUtils.isEmpty(stock = (specsBean = iterator.next()).getStock()) && !"0".equals(stock)) {
                    stockStatus = true;
                    break;
                }
                // Reset on each miss so only a spec that breaks the loop leaves the flag true.
                stockStatus = false;
            }
            if (stockStatus) {
                this.stockStatusText.setTextColor(this.context.getResources().getColor(R.color.colorTheme));
                this.stockStatusText.setText("\u73b0\u8d27");
            } else {
                this.stockStatusText.setTextColor(this.context.getResources().getColor(R.color.color_666666));
                this.stockStatusText.setText("\u7f3a\u8d27");
            }
        } else {
            // Without an address the block shows when coupon or promotion status adds up above
            // zero; for example coupon 0 and promotion 1 shows it. The efficacy check below can
            // still force it visible.
            this.couponLayout.setVisibility(couponShow + activityStatus > 0 ? View.VISIBLE : View.GONE);
        }
        // Each row needs its status to be exactly 1, independently of the block's visibility.
        this.couponRelative.setVisibility(couponShow == 1 ? View.VISIBLE : View.GONE);
        this.activityRelative.setVisibility(activityStatus == 1 ? View.VISIBLE : View.GONE);
        // A non-empty efficacy text shows the whole block even when no coupon or promotion
        // applies.
        if (infoBean.getEfficacy_text() != null && !infoBean.getEfficacy_text().equals("")) {
            this.couponLayout.setVisibility(View.VISIBLE);
            this.efficacyRelative.setVisibility(View.VISIBLE);
            this.efficacyText.setText(infoBean.getEfficacy_text());
            this.efficacyTextValue = infoBean.getEfficacy_text();
        } else {
            this.efficacyRelative.setVisibility(View.GONE);
        }
        this.activityText.setText(this.activityTextValue);
        // Clears chips from an earlier refresh before adding the new ones.
        this.couponContainer.removeAllViews();
        if (couponInfos != null) {
            // At most two coupon chips are shown: with five coupons the loop stops when i reaches
            // 2, after chips 0 and 1.
            for (int i = 0; i < couponInfos.size() && i != 2; ++i) {
                String couponText = couponInfos.get(i).getOrder_price_text2();
                TextView coupon = new TextView(this.context);
                coupon.setBackgroundResource(R.drawable.shape_red_round_stroke_rect);
                coupon.setText(couponText);
                coupon.setTextSize(13.0f);
                coupon.setSingleLine(true);
                coupon.setGravity(Gravity.CENTER);
                coupon.setTextColor(this.getResources().getColor(R.color.colorTheme));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Adds a 7 dp left gap between chips, converted to pixels.
                layoutParams.setMargins(DensityUtils3.dp2px(7.0f), 0, 0, 0);
                coupon.setLayoutParams(layoutParams);
                this.couponContainer.addView(coupon);
            }
        }
    }

    /**
     * Confirms before playing here while a floating video window is open. Confirming destroys the
     * floating window, hides the duration badge and toggles the local player; cancelling only
     * records the click.
     */
    private void showVideoExitDialog() {
        DialogFactory.showImageDialog(this.context, "\u5f53\u524d\u5df2\u6709\u89c6\u9891\u64ad\u653e\uff0c\u662f\u5426\u9000\u51fa\u5f53\u524d\u89c6\u9891\uff1f", "\u786e\u5b9a", new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FloatWindow.destroy();
                if (GoodsDetailFragment.this.videoPlayer != null) {
                    GoodsDetailFragment.this.videoDurationText.setVisibility(View.INVISIBLE);
                    GoodsDetailFragment.this.videoPlayer.playToggle();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, "\u53d6\u6d88", new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, false, 0.75f);
    }

    /**
     * Binds the header information for the current bean. Every promotion section is hidden first,
     * then exactly one is chosen: task type "1" timed task, "2" limited stock task, "3" upcoming
     * task, otherwise the group-buy block when collage_status is 1 and the tax row when it is not.
     */
    private void bindGoodsInfo() {
        this.collageDivider.setVisibility(View.GONE);
        this.collageHeaderLayout.setVisibility(View.GONE);
        this.collageTitleText.setVisibility(View.GONE);
        this.collageMoreText.setVisibility(View.GONE);
        this.collageRelative.setVisibility(View.GONE);
        GoodsInfoBean info = this.goodsDetailBean.getGoods_info();
        if (info != null) {
            this.taskTypeLayout.setVisibility(View.GONE);
            this.taskRelative.setVisibility(View.GONE);
            this.taskLayout.setVisibility(View.GONE);
            this.timeLayout.setVisibility(View.GONE);
            // Shown again here because task type "2" hides it on an earlier refresh; the text
            // check below may still hide it.
            this.text3Text.setVisibility(View.VISIBLE);
            this.collageContainer.setVisibility(View.GONE);
            this.goodsName = info.getGoods_name();
            // Cross-border goods get the cross-border tag drawn in front of the title.
            if (info.getIsCrossBorder() == 1) {
                String crossBorderType = this.context.getResources().getString(R.string.cross_border_type);
                this.titleTagText.setContentAndTag(info.getGoods_name(), crossBorderType);
            } else {
                this.titleTagText.setText(info.getGoods_name());
            }
            this.descriptionText.setText(info.getGoods_description());
            this.descriptionText.setVisibility(TextUtils.isEmpty(info.getGoods_description()) ? View.GONE : View.VISIBLE);
            List<GoodsInfoBean.SpecsBean> spec = info.get_specs();
            // Also updates the shared new-user label, which every bindPrice call rewrites from the
            // first spec.
            this.bindPrice(spec, info, this.priceText, this.priceStrikeText);
            this.ybtTypeText.setVisibility(info.getYbt_type() == 1 ? View.VISIBLE : View.GONE);
            this.salesText.setText(info.getSales_text());
            this.collageLayout.setVisibility(View.VISIBLE);
            String text1 = info.getText1();
            String text2 = info.getText2();
            String text3 = info.getText3();
            this.text1Text.setText(text1);
            this.text2Text.setText(text2);
            this.text3Text.setText(text3);
            this.text1Text.setVisibility(TextUtils.isEmpty(text1) ? View.GONE : View.VISIBLE);
            this.text2Text.setVisibility(TextUtils.isEmpty(text2) ? View.GONE : View.VISIBLE);
            this.text3Text.setVisibility(TextUtils.isEmpty(text3) ? View.GONE : View.VISIBLE);
            // Needs a non-empty spec list, unlike bindPrice, which skips null or empty lists.
            this.fillSpecs(info, spec);
            String taskType = info.getTask_type();
            if ("1".equals(taskType)) {
                this.taskLayout.setVisibility(View.VISIBLE);
                this.bindPrice(spec, info, this.taskPriceText, this.taskOriginalPriceText);
                // Timed tasks count down against the device clock; the group-buy branch below uses
                // the server-corrected clock instead. Example: an end time two minutes and thirty
                // seconds ahead gives 150,000 ms, shown as 0 days 00:02:30.
                long taskEndTime = DateUtils.parseDateTime(info.getTask_end_time());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(taskEndTime);
                Calendar currentCalendar = Calendar.getInstance();
                long leftTime = calendar.getTimeInMillis() - currentCalendar.getTimeInMillis();
                // An expired task shows zeros and tells the host to show its buy buttons as
                // unavailable. The return skips bindCrossBorder, so the cross-border row stays
                // hidden for an expired task.
                if (leftTime <= 0L) {
                    this.taskDayText.setText("0\u5929");
                    this.taskHourText.setText("00");
                    this.taskMinText.setText("00");
                    this.taskSecText.setText("00");
                    this.goodsDetailActivity.updateBuyTextColors(false);
                    return;
                }
                // startCountdown overwrites the field, so the old header timer must be stopped
                // first or it would keep writing to the same views.
                if (this.countDownTimer != null) {
                    this.countDownTimer.cancel();
                }
                this.startCountdown(leftTime, this.taskDayText, this.taskHourText, this.taskMinText, this.taskSecText, null);
                // startCountdown only builds the timer; it runs from here.
                this.countDownTimer.start();
                this.bindCrossBorder(info);
            } else if ("2".equals(taskType)) {
                this.taskRelative.setVisibility(View.VISIBLE);
                this.text3Text.setVisibility(View.GONE);
                if (spec != null && spec.size() > 0) {
                    this.originalPriceText.setText("\u00a5" + spec.get(0).getPrice());
                    this.originalPriceText.getPaint().setFlags(this.originalPriceText.getPaint().getFlags() | 16);
                }
                this.taskStoreText.setText("\u8fd8\u5269" + info.getTask_store_count() + "\u4ef6");
                this.taskRemarkText.setText(info.getTask_remark());
                this.bindCrossBorder(info);
            } else if ("3".equals(taskType)) {
                this.taskTypeLayout.setVisibility(View.VISIBLE);
                this.timeLayout.setVisibility(View.VISIBLE);
                String taskStartTime = info.getTask_start_time();
                String taskTimeFormat = this.getResources().getString(R.string.goods_detail_task_time);
                this.taskStartText.setText(String.format(taskTimeFormat, taskStartTime));
            } else {
                // Not a task: collage_status 1 shows the group-buy block, any other value the
                // plain tax row.
                int collageStatus = info.getCollage_status();
                if (collageStatus == 1) {
                    String sysTime = info.getCollage_sys_time();
                    // The server time and the local elapsed-clock reading are taken together, and
                    // they must be set before bindCollage. Both the header countdown and each
                    // CollageAdapter row compute time left from this pair through
                    // DateUtils.correctedTime. When the response has no server time, the device
                    // wall clock stands in for it.
                    this.latestServerTime = TextUtils.isEmpty(sysTime) ? System.currentTimeMillis() : DateUtils.parseDateTime(sysTime);
                    this.latestLocalTime = SystemClock.elapsedRealtime();
                    this.collageContainer.setVisibility(View.VISIBLE);
                    // Runs after the time pair above is set, because the row countdowns read it
                    // while binding.
                    this.bindCollage();
                    // collage_status is 1 here, so bindPrice shows the group-buy price with the
                    // regular price struck through.
                    this.bindPrice(spec, info, this.collagePriceText, this.collageOriginalPriceText);
                    this.collageCountText.setText("\u5df2\u62fc" + info.getCollage_num() + "\u4ef6");
                    int collageType = info.getCollage_limit_type();
                    // Limit type 0 hides the limit row, 1 shows a countdown to the group-buy end,
                    // 2 shows how many more units sell at this price; other values leave the row
                    // as it was.
                    if (collageType == 0) {
                        this.collageLimitLayout.setVisibility(View.GONE);
                    } else if (collageType == 1) {
                        this.collageLimitLayout.setVisibility(View.VISIBLE);
                        this.collageTimeLabel.setVisibility(View.VISIBLE);
                        this.collageTimeLayout.setVisibility(View.VISIBLE);
                        this.collageTimeLabel.setText("\u8ddd\u79bb\u7ed3\u675f\u8fd8\u5269");
                        String endTime = info.getCollage_end_time();
                        long endTimeLong = DateUtils.parseDateTime(endTime);
                        // Time left uses the server-corrected clock, the same one the team rows
                        // use, so the header and row countdowns agree even when the device clock
                        // is off.
                        long leftTime = endTimeLong - DateUtils.correctedTime(this.latestLocalTime, this.latestServerTime);
                        // An ended group-buy shows zeros, tenths included, and returns before
                        // bindCrossBorder runs.
                        if (leftTime <= 0L) {
                            this.collageDayText.setText("0\u5929");
                            this.collageHourText.setText("00");
                            this.collageMinText.setText("00");
                            this.collageSecText.setText("00");
                            this.collageTickText.setText("0");
                            return;
                        }
                        if (this.countDownTimer != null) {
                            this.countDownTimer.cancel();
                        }
                        // Passes the tenths view, so this countdown also shows tenths of a second.
                        this.startCountdown(leftTime, this.collageDayText, this.collageHourText, this.collageMinText, this.collageSecText, this.collageTickText);
                        this.countDownTimer.start();
                    } else if (collageType == 2) {
                        this.collageLimitLayout.setVisibility(View.VISIBLE);
                        this.collageTimeLabel.setVisibility(View.VISIBLE);
                        this.collageTimeLayout.setVisibility(View.GONE);
                        // Shows the count from can_pay_num on two lines, with the countdown views
                        // hidden.
                        this.collageTimeLabel.setText("\u518d\u552e" + info.getCan_pay_num() + "\u4ef6\n\u6062\u590d\u539f\u4ef7 ");
                    }
                    this.bindCrossBorder(info);
                } else {
                    // Plain goods show the tax row inside taskTypeLayout, using the
                    // nationalFlagImage, taxText and taxFlagImage views; bindCrossBorder uses a
                    // separate set of views.
                    this.taskTypeLayout.setVisibility(View.VISIBLE);
                    if (info.getIsCrossBorder() == 1) {
                        this.taxLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(this.context, info.getNational_flag(), this.nationalFlagImage);
                        if (info.getBear_taxes_type() == 1) {
                            this.taxText.setText(info.getBrand() + " \u8fdb\u53e3\u7a0e\uff1a\u5546\u5bb6\u627f\u62c5");
                        } else {
                            // The estimated duty is taken from the first spec only.
                            String dues = info.get_specs().get(0).getTaxes_dues();
                            this.taxText.setText(info.getBrand() + " \u8fdb\u53e3\u7a0e\uff1a\u9884\u8ba1\u00a5" + dues);
                        }
                        this.bindTaxClick(this.taxFlagImage, info);
                    }
                }
            }
        }
    }

    /**
     * fillImages runs first because it sets hasVideo and videoPlayer, which pager and scroll
     * callbacks read. An early return inside bindGoodsInfo only leaves that method, so the
     * description and recommendations are still bound.
     */
    private void refreshAll() {
        this.fillImages();
        this.bindGoodsInfo();
        this.bindDetail();
        this.showRecommend();
    }

    /**
     * Binds the description tab and the drug info tab. Each refresh shows the web view and hides
     * the drug list, whatever tab was shown before.
     */
    private void bindDetail() {
        this.drugInfoList.clear();
        GoodsInfoBean info = this.goodsDetailBean.getGoods_info();
        List<GoodsInfoBean.DrugInfoBean> drugInfoBeans = info.getDrug_info();
        if (drugInfoBeans != null && drugInfoBeans.size() > 0) {
            this.drugInfoList.addAll(drugInfoBeans);
        }
        this.drugInfoShow = info.getIs_drug_info_show();
        this.tabGroup.setVisibility(this.drugInfoShow == 1 ? View.VISIBLE : View.GONE);
        this.webView.setVisibility(View.VISIBLE);
        this.drugRecycler.setVisibility(View.GONE);
        if (this.drugAdapter == null) {
            // Vertical manager for the drug list; it reports that it can always scroll vertically.
            LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false){

                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            this.drugRecycler.setLayoutManager(manager);
            this.drugAdapter = new BaseAdapter2<GoodsInfoBean.DrugInfoBean>(R.layout.item_drug_info, this.drugInfoList){

                @Override
                protected void bindItem(BaseViewHolder2 viewHolder2, int position) {
                    View lineView = viewHolder2.getView(R.id.view_line);
                    TextView titleText = viewHolder2.getView(R.id.tv_title);
                    TextView desText = viewHolder2.getView(R.id.tv_des);
                    GoodsInfoBean.DrugInfoBean item = this.getData(position);
                    // Only the first drug row shows its top divider line.
                    lineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    titleText.setText(item.getName());
                    desText.setText(item.getTitle());
                }
            };
            this.drugRecycler.setAdapter(this.drugAdapter);
        } else {
            this.drugAdapter.notifyDataSetChanged();
        }
        // Wraps the server HTML in a page whose style limits images to 100% width, so large
        // pictures fit the screen. The base URL is null.
        String data = "<html><head><style>img {max-width:100%;}</style></head><body>" + info.getDescription() + "</body></html>";
        this.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(this.webView, null, data, "text/html", "utf-8", null);
    }

    /**
     * Shows the price of the first spec in priceNormalText and the crossed-out price in
     * priceStrikeText. All three prices are parsed before any branch is chosen, so each must be a
     * numeric string even when it is not shown, except an empty member price, which counts as
     * zero. The "0.00" pattern always yields two fraction
     * digits, so the split gives an integer part and a fraction part. Example: 12.5 becomes
     * "12.50", which splits into "12" and "50".
     */
    private void bindPrice(List<GoodsInfoBean.SpecsBean> specsBeanList, GoodsInfoBean infoBean, TextView priceNormalText, TextView priceStrikeText) {
        // Nothing is touched when there is no spec, so the price views keep their previous text.
        if (specsBeanList != null && specsBeanList.size() > 0) {
            SpanUtils spanUtils = new SpanUtils();
            GoodsInfoBean.SpecsBean specsBean = specsBeanList.get(0);
            int newUserStatus = specsBean.getNewuser_status();
            String newUserText = specsBean.getNewuser_text();
            // Every call rewrites the shared new-user label from the first spec, whichever price
            // views are passed in.
            this.newUserLabel.setText(newUserText);
            this.newUserLabel.setVisibility(newUserStatus == 1 ? View.VISIBLE : View.GONE);
            DecimalFormat df = new DecimalFormat("0.00");
            String priceCollage = df.format(Double.parseDouble(specsBean.getCollage_price()));
            String priceMember = TextUtils.isEmpty(specsBean.getMember_price()) ? df.format(0.0) : df.format(Double.parseDouble(specsBean.getMember_price()));
            String priceNormal = df.format(Double.parseDouble(specsBean.getPrice()));
            List<String> priceArray = Arrays.asList("0", "0.0", "0.00");
            // Strings are compared exactly: free_goods "0" with member price "" or "0.00" takes
            // the first branch, while member price "19.9" or free_goods "0.000" takes the second.
            if (priceArray.contains(infoBean.getFree_goods()) && (priceArray.contains(specsBean.getMember_price()) || TextUtils.isEmpty(specsBean.getMember_price()))) {
                // In the first branch a group-buy shows the collage price large with the formatted
                // regular price struck through; plain goods show only the regular price and hide
                // the strike view.
                if (infoBean.getCollage_status() == 1) {
                    String[] stringArray = priceCollage.split("\\.");
                    spanUtils.append("\u00a5").setFontSize(13, true).append(stringArray[0] + ".").setBold().append(stringArray[1]).setFontSize(21, true).setBold();
                    priceNormalText.setText(spanUtils.create());
                    priceStrikeText.setText("\u00a5" + priceNormal);
                    priceStrikeText.getPaint().setFlags(priceStrikeText.getPaint().getFlags() | 16);
                } else {
                    String[] stringArray = priceNormal.split("\\.");
                    spanUtils.append("\u00a5").setFontSize(13, true).append(stringArray[0] + ".").setFontSize(24, true).setBold().append(stringArray[1]).setFontSize(19, true).setBold();
                    priceNormalText.setText(spanUtils.create());
                    priceStrikeText.setVisibility(View.GONE);
                }
            } else {
                // In the second branch the large price is the collage price for a group-buy and
                // the member price otherwise. The struck text uses the raw price string, so "25"
                // stays "25", while the first branch shows the formatted "25.00".
                if (infoBean.getCollage_status() == 1) {
                    String[] stringArray = priceCollage.split("\\.");
                    spanUtils.append("\u00a5").setFontSize(13, true).append(stringArray[0] + ".").setBold().append(stringArray[1]).setFontSize(21, true).setBold();
                    priceNormalText.setText(spanUtils.create());
                } else {
                    String[] stringArray = priceMember.split("\\.");
                    spanUtils.append("\u00a5").setFontSize(13, true).append(stringArray[0] + ".").setFontSize(24, true).setBold().append(stringArray[1]).setFontSize(19, true).setBold();
                    priceNormalText.setText(spanUtils.create());
                }
                priceStrikeText.setVisibility(View.VISIBLE);
                priceStrikeText.setText("\u00a5" + specsBean.getPrice());
                priceStrikeText.getPaint().setFlags(priceStrikeText.getPaint().getFlags() | 16);
            }
        }
    }

    /**
     * Opens the region picker, built once with setAreaString as its callback.
     */
    private void showAddressDialog() {
        if (this.selectAddressDialog == null) {
            this.selectAddressDialog = new SelectAddressDialog(this.goodsDetailActivity, this::setAreaString, 3, null, "");
        }
        this.selectAddressDialog.showDialog();
    }

    /**
     * Shows the cross-border row only when isCrossBorder is 1; otherwise its views are left as
     * they were.
     */
    private void bindCrossBorder(GoodsInfoBean infoBean) {
        if (infoBean.getIsCrossBorder() == 1) {
            this.crossBorderLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this.context, infoBean.getNational_flag(), this.crossBorderFlagImage);
            if (infoBean.getBear_taxes_type() == 1) {
                this.crossBorderTaxText.setText(infoBean.getBrand() + " \u8fdb\u53e3\u7a0e\uff1a\u5546\u5bb6\u627f\u62c5");
            } else {
                // Requires a non-empty spec list when the merchant does not bear the taxes, since
                // the estimate comes from the first spec.
                String dues = infoBean.get_specs().get(0).getTaxes_dues();
                this.crossBorderTaxText.setText(infoBean.getBrand() + " \u8fdb\u53e3\u7a0e\uff1a\u9884\u8ba1\u00a5" + dues);
            }
            // The tax tap goes on the second cross-border flag image, while crossBorderFlagImage
            // only displays the national flag.
            this.bindTaxClick(this.crossBorderFlagImage2, infoBean);
        }
    }

    /**
     * Formats milliseconds as minutes and seconds with no hours part. The cast truncates: 125,400
     * ms is 125 s, 2 min 5 s, giving 02'05"; 3,725,000 ms is 62 min 5 s, giving 62'05".
     */
    private static String formatDuration(long duration) {
        int seconds = (int)(0.0 + (double)duration / 1000.0);
        int remainingSeconds = seconds % 60;
        int minutes = seconds / 60;
        String result = "";
        result = minutes < 10 ? result + "0" + minutes + "'" : result + minutes + "'";
        result = remainingSeconds < 10 ? result + "0" + remainingSeconds + "\"" : result + remainingSeconds + "\"";
        return result;
    }

    /**
     * Inflates the footer holding the recommendation strip and adds it to the list. initViews adds
     * the header and footer before onEvaluateLoaded sets the adapter; older Android list views
     * reject header views added after an adapter.
     */
    private void addFooter() {
        this.footerView = LayoutInflater.from(this.context).inflate(R.layout.layout_com_list_footer_earning, null);
        this.listView.addFooterView(this.footerView);
        this.recommendLayout = this.footerView.findViewById(R.id.ll_recommend);
        this.recommendRecycler = this.footerView.findViewById(R.id.recycler_recommend);
        this.footerTitleText = this.footerView.findViewById(R.id.tv_footer_title);
    }

    /**
     * Inflates the header, keeps references to all its views, and wires clicks, pager size and
     * page changes. listenLayout and fillImages depend on viewPager being found here.
     */
    private void addHeader() {
        this.headerView = LayoutInflater.from(this.context).inflate(R.layout.layout_goods_detail_fragment_header, null);
        this.listView.addHeaderView(this.headerView);
        this.crossBorderLayout = this.headerView.findViewById(R.id.ll_cross_border);
        this.taxLayout = this.headerView.findViewById(R.id.ll_tax);
        this.crossBorderTaxText = this.headerView.findViewById(R.id.tv_cross_border_tax);
        this.taxText = this.headerView.findViewById(R.id.tv_tax);
        this.crossBorderFlagImage = this.headerView.findViewById(R.id.iv_cross_border_flag);
        this.nationalFlagImage = this.headerView.findViewById(R.id.iv_tax_flag_national);
        this.taxFlagImage = this.headerView.findViewById(R.id.iv_tax_flag_tax);
        this.crossBorderFlagImage2 = this.headerView.findViewById(R.id.iv_tax_flag2);
        this.viewPager = this.headerView.findViewById(R.id.vp_picture);
        this.pageIndicatorText = this.headerView.findViewById(R.id.tv_page_indicator);
        this.videoDurationText = this.headerView.findViewById(R.id.tv_video_duration);
        this.taskLayout = this.headerView.findViewById(R.id.ll_task);
        this.taskRelative = this.headerView.findViewById(R.id.rl_task);
        this.titleTagText = this.headerView.findViewById(R.id.tv_title_tag);
        this.descriptionText = this.headerView.findViewById(R.id.tv_description);
        this.priceText = this.headerView.findViewById(R.id.tv_price);
        this.newUserLabel = this.headerView.findViewById(R.id.tv_newuser_label);
        this.salesText = this.headerView.findViewById(R.id.tv_sales);
        this.couponLayout = this.headerView.findViewById(R.id.ll_coupon);
        this.couponRelative = this.headerView.findViewById(R.id.rl_coupon);
        this.couponContainer = this.headerView.findViewById(R.id.ll_coupon_container);
        this.activityRelative = this.headerView.findViewById(R.id.rl_activity);
        this.efficacyRelative = this.headerView.findViewById(R.id.rl_activity_efficacy);
        this.activityText = this.headerView.findViewById(R.id.tv_activity);
        this.efficacyText = this.headerView.findViewById(R.id.tv_activity_efficacy);
        this.addressRelative = this.headerView.findViewById(R.id.rl_address);
        this.addressText = this.headerView.findViewById(R.id.tv_address);
        this.stockStatusText = this.headerView.findViewById(R.id.tv_stock_status);
        this.text2Text = this.headerView.findViewById(R.id.tv_text2);
        this.ybtTypeText = this.headerView.findViewById(R.id.tv_ybt_type);
        this.collageLayout = this.headerView.findViewById(R.id.ll_collage);
        this.text1Text = this.headerView.findViewById(R.id.tv_text1);
        this.text3Text = this.headerView.findViewById(R.id.tv_text3);
        this.commentCountText = this.headerView.findViewById(R.id.tv_comment_count);
        this.evaluateEmptyLayout = this.headerView.findViewById(R.id.ll_empty);
        this.praiseRateText = this.headerView.findViewById(R.id.tv_evaluate_rate);
        this.evaluateLayout = this.headerView.findViewById(R.id.rl_evaluate);
        this.taskTypeLayout = this.headerView.findViewById(R.id.ll_task_special);
        this.priceStrikeText = this.headerView.findViewById(R.id.tv_goods_original_price);
        this.timeLayout = this.headerView.findViewById(R.id.ll_time);
        this.taskStartText = this.headerView.findViewById(R.id.tv_task_start);
        this.taskPriceText = this.headerView.findViewById(R.id.tv_price_task);
        this.taskOriginalPriceText = this.headerView.findViewById(R.id.tv_price_original_task);
        this.taskDayText = this.headerView.findViewById(R.id.tv_day);
        this.taskHourText = this.headerView.findViewById(R.id.tv_hour);
        this.taskMinText = this.headerView.findViewById(R.id.tv_min);
        this.taskSecText = this.headerView.findViewById(R.id.tv_sec);
        this.couponTitleText = this.headerView.findViewById(R.id.tv_coupon_title);
        this.originalPriceText = this.headerView.findViewById(R.id.tv_price_original);
        this.taskRemarkText = this.headerView.findViewById(R.id.tv_remark);
        this.taskStoreText = this.headerView.findViewById(R.id.tv_store);
        this.collageContainer = this.headerView.findViewById(R.id.ll_collage_container);
        this.collagePriceText = this.headerView.findViewById(R.id.tv_collage_price);
        this.collageOriginalPriceText = this.headerView.findViewById(R.id.tv_collage_original_price);
        this.collageCountText = this.headerView.findViewById(R.id.tv_collage_count);
        this.collageLimitLayout = this.headerView.findViewById(R.id.ll_time_limit);
        this.collageTimeLabel = this.headerView.findViewById(R.id.tv_collage_time_limit);
        this.collageTimeLayout = this.headerView.findViewById(R.id.ll_collage_time);
        this.collageDayText = this.headerView.findViewById(R.id.tv_collage_day);
        this.collageHourText = this.headerView.findViewById(R.id.tv_collage_hour);
        this.collageMinText = this.headerView.findViewById(R.id.tv_collage_min);
        this.collageSecText = this.headerView.findViewById(R.id.tv_collage_sec);
        this.collageTickText = this.headerView.findViewById(R.id.tv_collage_tick);
        this.collageDivider = this.headerView.findViewById(R.id.view_collage_divider);
        this.collageHeaderLayout = this.headerView.findViewById(R.id.rl_collage_title);
        this.collageTitleText = this.headerView.findViewById(R.id.tv_collage_title);
        this.collageMoreText = this.headerView.findViewById(R.id.tv_collage_more);
        this.collageRecycler = this.headerView.findViewById(R.id.recycler_collage);
        this.collageRelative = this.headerView.findViewById(R.id.rl_header_collage);
        // The team list sits inside the list header and shows at most two rows, so it does not
        // scroll itself; the outer list does all scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        this.collageRecycler.setLayoutManager(manager);
        this.evaluateLayout.setOnClickListener(this);
        this.couponRelative.setOnClickListener(this);
        this.activityRelative.setOnClickListener(this);
        this.efficacyRelative.setOnClickListener(this);
        this.addressRelative.setOnClickListener(this);
        // Makes the pager a square as wide as the screen, for example 1080 by 1080 pixels.
        // listenLayout later reads this height as scrollHeight.
        int width = this.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        this.viewPager.setLayoutParams(layoutParams);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            // Starts at -1 so the first selection never counts as leaving page 0.
            int oldPosition = -1;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                GoodsDetailFragment.this.currentPageIndex = position;
                // Converts the zero-based page to one-based text: page 2 of 5 reads "3/5".
                GoodsDetailFragment.this.pageIndicatorText.setText(position + 1 + "/" + GoodsDetailFragment.this.imageCount);
                // The listener treats page 0 as the video page. On any other page the video
                // controls are dismissed and the host's share and home buttons are shown.
                if (position != 0) {
                    if (GoodsDetailFragment.this.videoPlayer != null) {
                        GoodsDetailFragment.this.videoPlayer.dissmissControlView();
                    }
                    GoodsDetailFragment.this.goodsDetailActivity.setShareHomeVisible(true);
                    GoodsDetailFragment.this.pageIndicatorText.setVisibility(View.VISIBLE);
                }
                // Video handling: leaving page 0 hides the badge and pauses a playing video.
                // Returning to page 0 resumes a paused video unless videoResumePending was set,
                // and shows the badge again if the video has not started or has finished.
                if (GoodsDetailFragment.this.hasVideo) {
                    int previousPosition = this.oldPosition;
                    if (position != 0) {
                        GoodsDetailFragment.this.videoDurationText.setVisibility(View.INVISIBLE);
                        if (GoodsDetailFragment.this.videoPlayer != null && GoodsDetailFragment.this.videoPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING) {
                            GoodsDetailFragment.this.videoResumePending = false;
                            GoodsDetailFragment.this.videoPlayer.playToggle();
                        } else if (previousPosition == 0 && position == 1 && GoodsDetailFragment.this.videoPlayer != null && GoodsDetailFragment.this.videoPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE) {
                            GoodsDetailFragment.this.videoResumePending = true;
                        }
                    } else if (!GoodsDetailFragment.this.videoResumePending && GoodsDetailFragment.this.videoPlayer != null && GoodsDetailFragment.this.videoPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE) {
                        GoodsDetailFragment.this.videoPlayer.playToggle();
                    } else if (GoodsDetailFragment.this.videoPlayer != null && (GoodsDetailFragment.this.videoPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL || GoodsDetailFragment.this.videoPlayer.currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE)) {
                        GoodsDetailFragment.this.videoDurationText.setVisibility(View.VISIBLE);
                    }
                } else {
                    GoodsDetailFragment.this.videoDurationText.setVisibility(View.INVISIBLE);
                }
                this.oldPosition = position;
            }
        });
        // The duration badge doubles as the play button, handled in onClick.
        this.videoDurationText.setOnClickListener(this);
    }

    /**
     * Loads saved delivery addresses and picks the dialog: a list of saved addresses when the
     * status is "ok", addr_status is 1 and the list is not empty, the region picker when the
     * status is "ok" otherwise, and a toast with the server message for any other status.
     */
    private void requestDeliveryAddress() {
        NetworkClient.newRequest().url(ApiUrls.DELIVERY_ADDRESS_LIST).tag(this).build().execute(new ResultCallback<DeliveryAddressBean>(this.context, this.goodsDetailActivity.progressDialog){

            @Override
            public void onResponse(boolean isSuccess, DeliveryAddressBean response, Request request, @Nullable Response response2) {
                // A null body ends the callback without any dialog or message.
                if (response == null) {
                    return;
                }
                String status = response.getStatus();
                if (status.equals("ok")) {
                    int addressStatus = response.getAddr_status();
                    if (addressStatus == 1 && !response.getData().isEmpty()) {
                        if (GoodsDetailFragment.this.addressListDialog == null) {
                            GoodsDetailFragment.this.addressListDialog = new DeliveryAddressListDialog(GoodsDetailFragment.this.getActivity());
                        }
                        if (!GoodsDetailFragment.this.addressListDialog.isShowing()) {
                            GoodsDetailFragment.this.addressListDialog.showDialog(response.getData(), GoodsDetailFragment.this.addressClickListener);
                        }
                    } else {
                        GoodsDetailFragment.this.showAddressDialog();
                    }
                } else {
                    PromptUtils.showToast(GoodsDetailFragment.this.context, response.getMsg());
                }
            }
        });
    }

    /**
     * Stores goodsId directly on the new instance rather than in an arguments bundle.
     */
    public static GoodsDetailFragment newInstance(String goodsId) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.goodsId = goodsId;
        return fragment;
    }

    /**
     * Estimates how far the list has scrolled: the heights of every cached row above the first
     * visible row, minus the first visible row's top, which is zero or negative. Rows 0 and 1 of
     * 800 and 200 px with row 2 at top -50 give 1000 + 50 = 1050. A row never seen as first
     * visible adds nothing.
     */
    private int computeScrollOffset() {
        int offset = 0;
        for (int i = 0; i < this.currentScrollPosition; ++i) {
            ScrollInfo scrollInfo = this.scrollInfos.get(i);
            if (scrollInfo == null) continue;
            offset += scrollInfo.height;
        }
        ScrollInfo scrollInfo = this.scrollInfos.get(this.currentScrollPosition);
        if (scrollInfo == null) {
            scrollInfo = new ScrollInfo();
        }
        return offset - scrollInfo.top;
    }

    /**
     * Joins a team by asking the host to buy now with the team's index key, turned into a string,
     * and the team id.
     */
    private void startCollage(SpellGroupBean spellGroupBean) {
        GoodsInfoBean.SpecsBean specsBean = this.goodsDetailBean.getGoods_info().get_specs().get(0);
        specsBean.getMember_price();
        String examineIndexKey = "" + spellGroupBean.getIndexKey();
        String collageTeamId = spellGroupBean.getCollageTeamId();
        this.goodsDetailActivity.buyNow(1, examineIndexKey, collageTeamId);
    }

    /**
     * Shows the team section only when the server count is above zero. The title uses the server
     * count, which may exceed the two rows shown; the full list goes to the dialog behind the
     * "more" text.
     */
    private void bindCollage() {
        int collageListCount = this.goodsDetailBean.getCollageListCount();
        final List<SpellGroupBean> list = this.goodsDetailBean.getCollagingList();
        this.collageDivider.setVisibility(collageListCount > 0 ? View.VISIBLE : View.GONE);
        this.collageHeaderLayout.setVisibility(collageListCount > 0 ? View.VISIBLE : View.GONE);
        this.collageTitleText.setVisibility(collageListCount > 0 ? View.VISIBLE : View.GONE);
        this.collageMoreText.setVisibility(collageListCount > 0 ? View.VISIBLE : View.GONE);
        this.collageRelative.setVisibility(collageListCount > 0 ? View.VISIBLE : View.GONE);
        if (collageListCount > 0) {
            this.collageItems.clear();
            // Keeps only the first two teams in the header; shorter lists are copied whole.
            if (list.size() > 2) {
                this.collageItems.add(list.get(0));
                this.collageItems.add(list.get(1));
            } else {
                this.collageItems.addAll(list);
            }
            this.collageTitleText.setText("\u6b63\u5728\u62fc\u5355\uff08" + collageListCount + "\uff09");
            if (this.collageAdapter == null) {
                this.collageAdapter = new CollageAdapter(R.layout.item_joining_collage, this.collageItems);
                this.collageRecycler.setAdapter(this.collageAdapter);
            } else {
                this.collageAdapter.notifyDataSetChanged();
            }
            // A new click listener is set on each bind, so the dialog always receives the list and
            // count of the latest response.
            this.collageMoreText.setOnClickListener(new View.OnClickListener(){

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (GoodsDetailFragment.this.currentSpellDialog == null) {
                        GoodsDetailFragment.this.currentSpellDialog = new CurrentSpellDialog(GoodsDetailFragment.this.context);
                        GoodsDetailFragment.this.currentSpellDialog.setCancelable(false);
                        GoodsDetailFragment.this.currentSpellDialog.setDialogWidth(0.79f);
                        GoodsDetailFragment.this.currentSpellDialog.setOnSpellBtnClickListener(new SpellGroupClickListener(){

                            @Override
                            public void onBtnClick(SpellGroupBean bean) {
                                // Logged in: a team whose flag is 1 is joined, any other team is
                                // shared. Logged out: the team is remembered, then a one-tap login
                                // is tried if its pre-fetched token is valid, and the login screen
                                // is opened otherwise.
                                if (SpUtils.isLoggedIn(GoodsDetailFragment.this.getActivity())) {
                                    if (bean.getCollageFlag() == 1) {
                                        GoodsDetailFragment.this.startCollage(bean);
                                    } else {
                                        GoodsDetailFragment.this.shareCollage(bean);
                                    }
                                } else {
                                    GoodsDetailFragment.this.pendingCollage = bean;
                                    if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                                        LoginViewModel loginViewModel = GoodsDetailFragment.this.getViewModel(LoginViewModel.class);
                                        loginViewModel.startOneKeyLogin(GoodsDetailFragment.this.getContext());
                                    } else {
                                        GoodsDetailFragment.this.getActivity().startActivityForResult(new Intent(GoodsDetailFragment.this.getContext(), LoginNewActivity.class).putExtra("isShowBackButton", true), 1009);
                                    }
                                }
                            }
                        });
                    }
                    // The time pair is passed again on every tap, so the dialog counts down
                    // against the latest server time.
                    GoodsDetailFragment.this.currentSpellDialog.setData(list);
                    GoodsDetailFragment.this.currentSpellDialog.setCollageListCount(collageListCount);
                    GoodsDetailFragment.this.currentSpellDialog.setLatestLocalTime(GoodsDetailFragment.this.latestLocalTime);
                    GoodsDetailFragment.this.currentSpellDialog.setLatestServerTime(GoodsDetailFragment.this.latestServerTime);
                    if (!GoodsDetailFragment.this.currentSpellDialog.isShowing()) {
                        GoodsDetailFragment.this.currentSpellDialog.show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Moves a playing video into a tiny window once the list scrolls past the pager height, and
     * brings it back when the list scrolls above that height again. It checks both this fragment's
     * player and the library's current player. Nothing happens while the slide detail is open.
     */
    private void handleVideoScroll(int scrollDistance) {
        if (this.slideStatus == SlideDetailLayout.Status.OPEN) {
            return;
        }
        if (this.videoPlayer != null && this.videoPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING || JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentState == Jzvd.CURRENT_STATE_PLAYING) {
            if (scrollDistance >= this.scrollHeight) {
                // A video already in a tiny or full-screen window is left alone.
                if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_TINY && JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                    JzvdMgr.getCurrentJzvd().startWindowTiny();
                }
            } else if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentScreen == Jzvd.SCREEN_WINDOW_TINY) {
                // The restore is posted to the main loop, so it runs after the current scroll
                // callback instead of inside it.
                new Handler().post(new Runnable(){

                    @Override
                    public void run() {
                        Jzvd.backPress();
                    }
                });
            }
        }
    }

    private void showVideoDuration(long videoDuration) {
        this.videoDurationText.setText(GoodsDetailFragment.formatDuration(videoDuration));
        this.videoDurationText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds, but does not start, the shared header countdown. It ticks every 100 ms so the
     * optional tenths view can change.
     */
    private void startCountdown(long millisInFuture, final TextView dayText, final TextView hourText, final TextView minText, final TextView secText, final TextView tickText) {
        this.countDownTimer = new CountDownTimer(millisInFuture, 100L){

            @Override
            public void onFinish() {
                // At zero the views are set to zeros and the host reloads the product with its
                // progress dialog; the new data comes back as a GoodsDetailEvent and rebinds the
                // header.
                dayText.setText("0\u5929");
                hourText.setText("00");
                minText.setText("00");
                secText.setText("00");
                if (tickText != null) {
                    tickText.setText("0");
                }
                GoodsDetailFragment.this.goodsDetailActivity.loadGoodsDetail(GoodsDetailFragment.this.goodsDetailActivity.progressDialog);
            }

            @Override
            public void onTick(long millis) {
                // Example: 93,784,300 ms left gives 93,784 s, which is 26 hours, so 1 day and 2
                // hours; minutes are 1,563 mod 60 = 3, seconds 4, and tenths 300 / 100 = 3, shown
                // as 1 day, 02, 03, 04 and 3.
                long leftSeconds = millis / 1000L;
                long leftHours = leftSeconds / 3600L;
                long leftDays = leftHours / 24L;
                leftHours %= 24L;
                long leftMinutes = leftSeconds / 60L;
                leftMinutes %= 60L;
                leftSeconds %= 60L;
                long tickSecond = millis % 1000L;
                long tick = tickSecond / 100L;
                dayText.setText(leftDays + "\u5929");
                hourText.setText(leftHours < 10L ? "0" + leftHours : "" + leftHours);
                minText.setText(leftMinutes < 10L ? "0" + leftMinutes : "" + leftMinutes);
                secText.setText(leftSeconds < 10L ? "0" + leftSeconds : "" + leftSeconds);
                if (tickText != null) {
                    tickText.setText("" + tick);
                }
            }
        };
    }

    /**
     * Waits for the first layout pass, then records the pager height as scrollHeight. The listener
     * removes itself before reading, so it runs once. Until then scrollHeight is 0 and any scroll
     * past the top counts as past the pager.
     */
    private void listenLayout() {
        this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                GoodsDetailFragment.this.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                GoodsDetailFragment.this.scrollHeight = GoodsDetailFragment.this.viewPager.getHeight();
            }
        });
    }

    /**
     * Finds the views of the root layout and wires the tabs, web view, list and slide layout.
     * rootView must be inflated first, and addHeader must run before listenLayout, which reads the
     * pager it finds.
     */
    public void initViews() {
        this.listView = this.rootView.findViewById(R.id.lv_goods_detail);
        View barPlaceHolder = this.rootView.findViewById(R.id.view_bar_placeholder);
        this.webView = this.rootView.findViewById(R.id.wv_detail);
        this.slideLayout = this.rootView.findViewById(R.id.sv_content);
        this.backToTopIcon = this.rootView.findViewById(R.id.iv_top_goods_detail);
        this.tabGroup = this.rootView.findViewById(R.id.rg_tab);
        this.detailTabButton = this.rootView.findViewById(R.id.rb_detail);
        this.evaluateTabButton = this.rootView.findViewById(R.id.rb_evaluate);
        this.drugRecycler = this.rootView.findViewById(R.id.recycler_drug_info);
        this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The "detail" tab shows the HTML description; the other tab hides it and shows
                // the drug info list.
                switch (checkedId) {
                    case R.id.rb_detail: {
                        GoodsDetailFragment.this.drugRecycler.setVisibility(View.GONE);
                        GoodsDetailFragment.this.webView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case R.id.rb_evaluate: {
                        GoodsDetailFragment.this.webView.setVisibility(View.GONE);
                        GoodsDetailFragment.this.drugRecycler.setVisibility(View.VISIBLE);
                    }
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }

        });
        // The web view runs JavaScript with DOM storage, never zooms, ignores cached responses and
        // lays text out in a single column. The three named JavaScript interfaces are removed,
        // file access is off, and mixed content follows compatibility mode on Lollipop and later.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Returning false lets this web view load tapped links itself instead of handing them to
        // another app.
        this.webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        this.addHeader();
        this.addFooter();
        this.listView.setXListViewListener(this);
        // Pull-to-refresh is on and load-more is off, which is why onLoadMore has no body.
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(false);
        this.slideLayout.setOnSlideDetailsListener(this);
        this.backToTopIcon.setOnClickListener(this);
        this.listenLayout();
        this.listView.setOnScrollListener(this);
        // Moves the content down by the status bar height plus 48 dp; with a 72 px status bar and
        // 3 px per dp that is 72 + 144 = 216 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)barPlaceHolder.getLayoutParams();
        layoutParams.setMargins(0, ImmersionBar.getStatusBarHeight(this.getActivity()) + DensityUtils3.dp2px(48.0f), 0, 0);
        barPlaceHolder.setLayoutParams(layoutParams);
    }

    /**
     * Binds the evaluation summary and rows. The isAdded check drops a result that arrives after
     * the fragment left its activity, when resources and views are no longer usable.
     */
    @Override
    public void onEvaluateLoaded(GoodsEvaluateListBean evaluateListBean) {
        if (!this.isAdded()) {
            return;
        }
        this.evaluateListBean = evaluateListBean;
        // A count of "0" or an empty count shows the empty state and removes the click on the
        // summary row; otherwise the count and praise rate are formatted into string resources.
        if ("0".equals(evaluateListBean.getComments()) || TextUtils.isEmpty(this.evaluateListBean.getComments())) {
            this.commentCountText.setText("\u8bc4\u4ef7(0)");
            this.praiseRateText.setVisibility(View.GONE);
            this.evaluateLayout.setOnClickListener(null);
            this.evaluateEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            String commentCount = String.format(this.getResources().getString(R.string.goods_detail_comment), evaluateListBean.getComments());
            this.commentCountText.setText(commentCount);
            this.praiseRateText.setVisibility(View.VISIBLE);
            this.evaluateEmptyLayout.setVisibility(View.GONE);
            String praiseRate = String.format(this.getResources().getString(R.string.goods_detail_praise_rate), evaluateListBean.getPraise_rate());
            this.praiseRateText.setText(praiseRate);
        }
        ArrayList<EvaluateBean> list = new ArrayList<EvaluateBean>();
        list.addAll(evaluateListBean.getEvaluateList());
        // The evaluation adapter is the list view's adapter, so its rows are the list rows between
        // the header and footer.
        if (this.evaluateAdapter == null) {
            this.evaluateAdapter = new EvaluateAdapter(this.context, R.layout.item_evaluate_no_images, list);
            this.listView.setAdapter(this.evaluateAdapter);
        } else {
            this.evaluateAdapter.notifyDataSetChanged();
        }
        this.evaluateAdapter.setOnEvaluateClickListener(new EvaluateAdapter.OnEvaluateClickListener(){

            @Override
            public void onEvaluateClick() {
                // Tapping an evaluation switches the host to its tab at index 2, the same tab as
                // tapping the summary row.
                GoodsDetailFragment.this.goodsDetailActivity.tabLayout.setCurrentTab(2);
            }
        });
    }

    @Override
    protected void initData() {
        // The callback is registered before the request so the response reaches onEvaluateLoaded.
        this.goodsDetailActivity.setEvaluateCallback(this);
        this.goodsDetailActivity.loadEvaluates("1", "0", "3");
    }

    /**
     * Cancels every team row countdown still in the map; cancelled timers stay as entries.
     */
    public void cancelAllTimers() {
        if (this.collageTimers == null) {
            return;
        }
        int size = this.collageTimers.size();
        for (int i = 0; i < size; ++i) {
            CountDownTimer timer = this.collageTimers.get(this.collageTimers.keyAt(i));
            if (timer == null) continue;
            timer.cancel();
        }
    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        // Dark status bar icons suit the light title bar.
        this.immersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Loads the coupons for the given goods and shows the coupon dialog, built once and not shown
     * again while it is already open.
     */
    public void receiveCoupon(String goodsId) {
        NetworkClient.newRequest().url(ApiUrls.GOODS_COUPON_LIST).addParam("goods_id", goodsId).tag(this).build().execute(new ResultCallback<GoodsReceiveCouponBean>(this.context, this.goodsDetailActivity.progressDialog){

            @Override
            public void onResponse(boolean isSuccess, GoodsReceiveCouponBean response, Request request, @Nullable Response response2) {
                GoodsReceiveCouponBean.ShareInfoBean shareInfo = response.getShare_info();
                List<GoodsReceiveCouponBean.CouponInfosBean> couponInfos = response.getCoupon_infos();
                if (GoodsDetailFragment.this.couponDialog == null) {
                    GoodsDetailFragment.this.couponDialog = new GoodsReceiveCouponDialog(GoodsDetailFragment.this.goodsDetailActivity);
                }
                if (!GoodsDetailFragment.this.couponDialog.isShowing()) {
                    GoodsDetailFragment.this.couponDialog.showDialog(couponInfos, shareInfo);
                }
            }
        });
    }

    /**
     * Opacity of the header on a 0 to 255 scale as last set by onScroll.
     */
    public float getAlpha() {
        return this.headerAlpha;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails with a ClassCastException here. The share helper is also bound to
        // the host.
        this.goodsDetailActivity = (GoodsDetailActivity)context;
        this.shareHelper = new ShareHelper(this.goodsDetailActivity);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Back to top scrolls the list to its first row, closes the slide detail and resets
            // the web view's scroll.
            case R.id.iv_top_goods_detail: {
                this.listView.smoothScrollToPosition(0);
                this.slideLayout.smoothClose(true);
                this.webView.scrollTo(0, 0);
                break;
            }
            case R.id.rl_evaluate: {
                this.goodsDetailActivity.tabLayout.setCurrentTab(2);
                break;
            }
            case R.id.rl_address: {
                this.requestDeliveryAddress();
                break;
            }
            // Coupons need a login and a non-empty goods id from the host; a logged-out user is
            // sent to the login screen with request code 1006.
            case R.id.rl_coupon: {
                if (SpUtils.isLoggedIn(this.getActivity())) {
                    String goodsId = this.goodsDetailActivity.getGoodsId();
                    if (TextUtils.isEmpty(goodsId)) break;
                    this.receiveCoupon(goodsId);
                    break;
                }
                this.getActivity().startActivityForResult(new Intent(this.getContext(), LoginNewActivity.class).putExtra("isShowBackButton", true), 1006);
                break;
            }
            // Opens the promotion page stored by fillSpecs, with close and share turned off.
            case R.id.rl_activity: {
                Intent intent = new Intent(this.context, MovementActivity.class);
                intent.putExtra("url", this.activityUrl);
                intent.putExtra("urlFlag", true);
                intent.putExtra("isShowClose", false);
                intent.putExtra("isShare", false);
                intent.putExtra("from", "\u5546\u54c1\u8be6\u60c5");
                this.startActivity(intent);
                break;
            }
            // Shows the efficacy text last stored by fillSpecs in a dialog built once.
            case R.id.rl_activity_efficacy: {
                if (this.efficacyDialog == null) {
                    this.efficacyDialog = new GoodsEfficacyTextDialog(this.goodsDetailActivity);
                }
                if (!this.efficacyDialog.isShowing()) {
                    this.efficacyDialog.showDialog(this.efficacyTextValue);
                }
                if (this.goodsName == null || this.goodsName.equals("")) break;
                break;
            }
            // With a floating video window open the user must confirm first; otherwise the badge
            // is hidden and the local player toggles.
            case R.id.tv_video_duration: {
                if (FloatWindow.get() != null) {
                    this.showVideoExitDialog();
                    break;
                }
                if (this.videoPlayer == null) break;
                this.videoDurationText.setVisibility(View.INVISIBLE);
                this.videoPlayer.playToggle();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here for the fragment's life; createView registers again only if
        // onDestroyView has unregistered it.
        EventBus.getDefault().register(this);
        this.context = this.getContext();
    }

    /**
     * Releases every player of the video library, cancels network requests tagged with this
     * fragment and stops the header and row countdowns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        NetworkClient.getInstance().cancelTag(this);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.cancelAllTimers();
    }

    @Override
    public void onDestroyView() {
        // Unregisters with the view so no event touches destroyed views; a recreated view
        // registers again in createView.
        super.onDestroyView();
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onGoodsDetailEvent(GoodsDetailEvent event) {
        // Events posted by other detail screens carry another context and are ignored.
        if (event.getSourceContext() != this.getContext()) {
            return;
        }
        // A null detail keeps the previous bean, and stopRefresh still ends the pull-to-refresh
        // indicator.
        if (event.getGoodsDetail() != null) {
            this.goodsDetailBean = event.getGoodsDetail();
        }
        if (this.isAdded()) {
            if (this.goodsDetailBean != null) {
                this.refreshAll();
            }
            this.listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the video library's saved playback progress and pauses the current video;
        // onResume resumes it.
        Jzvd.clearSavedProgress(this.context, null);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onRefresh() {
        // Passes no progress dialog, so a pull refresh shows only the list's own indicator; the
        // result arrives through onGoodsDetailEvent, which stops it.
        this.goodsDetailActivity.loadGoodsDetail(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only while the host pager is idle on its first page, so swiping between the host's
        // pages does not recolor the title bar.
        if (this.goodsDetailActivity.viewPager.getCurrentItem() != 0 || this.goodsDetailActivity.pageScrollState != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        this.currentScrollPosition = firstVisibleItem;
        View firstView = view.getChildAt(0);
        float offsetAlpha = 0.0f;
        if (firstView == null) {
            return;
        }
        // Caches the first visible row's height and top under its position before computing the
        // scroll offset from the cache.
        ScrollInfo scrollInfo = this.scrollInfos.get(firstVisibleItem);
        if (scrollInfo == null) {
            scrollInfo = new ScrollInfo();
        }
        scrollInfo.height = firstView.getHeight();
        scrollInfo.top = firstView.getTop();
        this.scrollInfos.append(firstVisibleItem, scrollInfo);
        int scrollY = this.computeScrollOffset();
        this.handleVideoScroll(scrollY);
        // At the top the bars are transparent and the host tabs hidden; between the top and the
        // pager height they blend toward white; past it they are fully white. An open slide detail
        // blocks the first two cases only.
        if (scrollY <= 0) {
            if (this.slideStatus == SlideDetailLayout.Status.OPEN) {
                return;
            }
            this.headerAlpha = 0.0f;
            this.goodsDetailActivity.tabLayout.setVisibility(View.GONE);
            this.goodsDetailActivity.statusBarView.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor("#00ffffff"), ContextCompat.getColor(this.context, R.color.white), 0.0f));
            this.goodsDetailActivity.titleBar.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor("#00ffffff"), ContextCompat.getColor(this.context, R.color.white), 0.0f));
            this.goodsDetailActivity.setUpdateTabIconsPlaceholder(0);
        } else if (scrollY > 0 && scrollY <= this.scrollHeight) {
            if (this.slideStatus == SlideDetailLayout.Status.OPEN) {
                return;
            }
            this.goodsDetailActivity.setShareHomeVisible(true);
            // Example: a 1080 px pager scrolled 540 px gives 0.5, a header alpha of 127.5 and bars
            // halfway from transparent to white.
            offsetAlpha = (float)scrollY / (float)this.scrollHeight;
            this.headerAlpha = 255.0f * offsetAlpha;
            this.goodsDetailActivity.tabLayout.setVisibility(View.VISIBLE);
            this.goodsDetailActivity.statusBarView.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor("#00ffffff"), ContextCompat.getColor(this.context, R.color.white), offsetAlpha));
            this.goodsDetailActivity.titleBar.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor("#00ffffff"), ContextCompat.getColor(this.context, R.color.white), offsetAlpha));
        } else {
            this.headerAlpha = 255.0f;
            this.goodsDetailActivity.statusBarView.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor("#00ffffff"), ContextCompat.getColor(this.context, R.color.white), 1.0f));
            this.goodsDetailActivity.titleBar.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor("#00ffffff"), ContextCompat.getColor(this.context, R.color.white), 1.0f));
            this.goodsDetailActivity.setUpdateTabIconsPlaceholder(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Keeps the slide state that scroll handling checks. Opening the detail gives solid white
     * bars, a back-to-top button, a locked host pager, the title text in place of tabs, and moves
     * a playing video into a tiny window. Closing restores the pager, title and tabs; bar colors
     * wait for the next scroll.
     */
    @Override
    public void onStatucChanged(SlideDetailLayout.Status status) {
        this.slideStatus = status;
        if (status == SlideDetailLayout.Status.OPEN) {
            this.goodsDetailActivity.setShareHomeVisible(true);
            this.goodsDetailActivity.setUpdateTabIconsPlaceholder(1);
            this.backToTopIcon.setVisibility(View.VISIBLE);
            this.goodsDetailActivity.viewPager.setNoScroll(true);
            this.goodsDetailActivity.titleText.setVisibility(View.VISIBLE);
            this.goodsDetailActivity.tabLayout.setVisibility(View.GONE);
            this.goodsDetailActivity.statusBarView.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this.context, R.color.white), 1.0f));
            this.goodsDetailActivity.titleBar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this.context, R.color.white), 1.0f));
            if (this.videoPlayer != null && this.videoPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING || JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentState == Jzvd.CURRENT_STATE_PLAYING) {
                if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_TINY && JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                    JzvdMgr.getCurrentJzvd().startWindowTiny();
                }
            }
        } else {
            this.backToTopIcon.setVisibility(View.GONE);
            this.goodsDetailActivity.viewPager.setNoScroll(false);
            this.goodsDetailActivity.titleText.setVisibility(View.GONE);
            this.goodsDetailActivity.tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When this screen's video closes or completes, the duration badge returns so it can be tapped
     * to play again.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onVideoCompleteEvent(CloseVideoEvent event) {
        if (event.getContext() != this.getContext()) {
            return;
        }
        this.videoDurationText.setVisibility(View.VISIBLE);
    }

    /**
     * While the player's controls are visible, the page indicator and the host's share and home
     * buttons are hidden; they return when the controls hide.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onVideoControlVisibleEvent(ControlsVisibilityEvent event) {
        if (event.getContext() != this.getContext()) {
            return;
        }
        boolean isVisible = event.isEnabled();
        this.pageIndicatorText.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
        this.goodsDetailActivity.setShareHomeVisible(!isVisible);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews, which finds every view through it.
        this.rootView = inflater.inflate(R.layout.fragment_goods_detail, null);
        this.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return this.rootView;
    }

    /**
     * Null until a video bean is bound; with several videos it is the player bound last.
     */
    public GoodsDetailVideoPlayer getVideoPlayer() {
        return this.videoPlayer;
    }

    /**
     * Turns a region choice into an address bean carrying only the province name in its address
     * field, and hands it to the host.
     */
    @Override
    public void setAreaString(String provinceName, String provinceCode) {
        DeliveryAddressBean.DataBean dataBean = new DeliveryAddressBean.DataBean();
        dataBean.setAddr(provinceName);
        this.goodsDetailActivity.setDeliveryAddress(dataBean);
    }

    /**
     * Replays a group-buy tap made while logged out: a team flag of 1 joins, anything else shares.
     * The field is then cleared, so a second call does nothing.
     */
    public void resumePendingCollage() {
        if (this.pendingCollage != null) {
            if (this.pendingCollage.getCollageFlag() == 1) {
                this.startCollage(this.pendingCollage);
            } else {
                this.shareCollage(this.pendingCollage);
            }
            this.pendingCollage = null;
        }
    }

    /**
     * Row size and position recorded while a row was first visible; zero defaults make an
     * unrecorded row add nothing to the scroll offset.
     */
    private class ScrollInfo {
        int height = 0;
        int top = 0;

        private ScrollInfo() {
        }
    }

    /**
     * Binds one team row: avatar, name, a button that joins or shares, the missing member count
     * and a countdown to the team's end.
     */
    class CollageAdapter
    extends BaseAdapter2<SpellGroupBean> {
        public CollageAdapter(int layoutId, List<SpellGroupBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void bindItem(BaseViewHolder2 viewHolder2, final int position) {
            com.velnovel.fengyouhui.views.CircleImageView headerImage = viewHolder2.getView(R.id.iv_collage_tip);
            TextView userNameText = viewHolder2.getView(R.id.tv_username_collage);
            TextView joinText = viewHolder2.getView(R.id.tv_join_collage);
            TextView statusText = viewHolder2.getView(R.id.tv_collage_status);
            final TextView countdownText = viewHolder2.getView(R.id.tv_collage_time);
            // Rows are read from collageItems by position rather than from the adapter's own data.
            final SpellGroupBean spellGroupBean = GoodsDetailFragment.this.collageItems.get(position);
            joinText.setOnClickListener(v -> this.onJoinClick(spellGroupBean, v));
            if (ImageLoader.isContextValid(GoodsDetailFragment.this.context)) {
                Glide.with(GoodsDetailFragment.this.context).load(spellGroupBean.getPortrait()).dontAnimate().error(R.drawable.collage_default_avatar).placeholder(R.drawable.collage_default_avatar).into(headerImage);
            }
            userNameText.setText(spellGroupBean.getUser_name());
            // Flag 1 labels the button for joining; any other value labels it for inviting, which
            // onJoinClick turns into a share.
            joinText.setText(spellGroupBean.getCollageFlag() == 1 ? "\u53bb\u62fc\u5355" : "\u9080\u597d\u53cb");
            statusText.setText("\u8fd8\u5dee" + spellGroupBean.getCollageNoEnoughNum() + "\u4eba\u62fc\u6210");
            String endTimeString = spellGroupBean.getTeamEndTime();
            // Time left is computed at bind time against the server-corrected clock, so each
            // rebind restarts the countdown from a fresh value.
            long correctedTime = DateUtils.correctedTime(GoodsDetailFragment.this.latestLocalTime, GoodsDetailFragment.this.latestServerTime);
            long endTime = DateUtils.parseDateTime(endTimeString);
            long leftTime = endTime - correctedTime;
            // A recycled holder keeps its last timer; cancelling it stops two timers writing into
            // the same text view.
            if (viewHolder2.countDownTimer != null) {
                viewHolder2.countDownTimer.cancel();
            }
            // An ended team shows zero time and gets no new timer.
            if (leftTime <= 0L) {
                countdownText.setText("\u5269\u4e0b00:00:00.0");
            } else {
                viewHolder2.countDownTimer = new CountDownTimer(leftTime, 100L){

                    @Override
                    public void onFinish() {
                        countdownText.setText("\u5269\u4e0b00:00:00.0");
                    }

                    // The row has no day field: whole days count in the hours. Example: 93,784,300
                    // ms left gives 26:03:04.3. The last digit is tenths of a second, which is why
                    // the timer ticks every 100 ms.
                    @Override
                    public void onTick(long millis) {
                        long leftSeconds = millis / 1000L;
                        long leftHours = leftSeconds / 3600L;
                        long leftMinutes = leftSeconds / 60L % 60L;
                        long secondsInMinute = leftSeconds % 60L;
                        long tickSeconds = millis % 1000L / 100L;
                        String hourString = leftHours < 10L ? "0" + leftHours : "" + leftHours;
                        String minuteString = leftMinutes < 10L ? "0" + leftMinutes : "" + leftMinutes;
                        String secondsString = secondsInMinute < 10L ? "0" + secondsInMinute : "" + secondsInMinute;
                        countdownText.setText("\u5269\u4e0b" + hourString + ":" + minuteString + ":" + secondsString + "." + tickSeconds);
                    }
                };
                viewHolder2.countDownTimer.start();
                // keyed by the row view so a recycled row replaces its old timer entry
                GoodsDetailFragment.this.collageTimers.put(userNameText.hashCode(), viewHolder2.countDownTimer);
            }
        }

        /**
         * Joins or shares for a logged-in user. A logged-out user's team is remembered and the
         * login screen opens with request code 1009; unlike the dialog path, no one-tap login is
         * tried.
         */
        @SensorsDataInstrumented
        private void onJoinClick(SpellGroupBean spellGroupBean, View view) {
            if (SpUtils.isLoggedIn(GoodsDetailFragment.this.getActivity())) {
                if (spellGroupBean.getCollageFlag() == 1) {
                    GoodsDetailFragment.this.startCollage(spellGroupBean);
                } else {
                    GoodsDetailFragment.this.shareCollage(spellGroupBean);
                }
            } else {
                GoodsDetailFragment.this.pendingCollage = spellGroupBean;
                GoodsDetailFragment.this.getActivity().startActivityForResult(new Intent(GoodsDetailFragment.this.getContext(), LoginNewActivity.class).putExtra("isShowBackButton", true), 1009);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
