/*
 * Shows a paged, refreshable list of notices for one message type, read from the "type" intent
 * extra. For types other than 5, it also shows up to two promotional image buttons above the list.
 * onCreate binds the views, obtains the two view models and reads the type, then runs initView and
 * initData. loadNotices requests page pageNum, and onNoticesLoaded merges the result into the
 * shared records list that the adapter draws, advances pageNum and toggles load-more and the empty
 * view. The title-bar right button marks everything read and then reloads from page 1. onResume
 * re-enables or greys out that button from the unread count.
 */
package com.velnovel.fengyouhui.activity.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.ExpertMedicalOfficerActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.message.NewNoticeBean;
import com.velnovel.fengyouhui.bean.message.Records;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.messagecenter.MessageRepository;
import com.velnovel.fengyouhui.home.bean.DalbevioAdListBean;
import com.velnovel.fengyouhui.home.bean.DrateZoAdData;
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.BitmapUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as both the refresh and load-more listener of refreshLayout in initView, so
 * pull-down goes to onRefresh and pull-up goes to onLoadMore.
 */
public class ActivitysActivity extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnLoadMoreListener {
    /**
     * Filled by ButterKnife.bind in onCreate, which runs before initView sets its layout manager
     * and adapter.
     */
    @BindView(R.id.messageList)
    RecyclerView messageList;

    /**
     * The single list the adapter reads; onNoticesLoaded clears it only for page 1 and appends
     * every other page.
     */
    private List<Records> records = new ArrayList<Records>();

    private NestedScrollView emptyView;
    private LinearLayout adContainer;

    private ImageView leftAdImage;
    private ImageView rightAdImage;
    private TextView noMoreText;

    private NoticeAdapter adapter;

    /**
     * Next page to request: starts at 1, is reset to 1 by refresh and after mark-all-read, and
     * only grows when a full page arrives.
     */
    private int pageNum = 1;
    /**
     * Also the last-page test: a page with fewer than 20 items is treated as the final one.
     */
    private int pageSize = 20;
    /**
     * Set when any list item is tapped; both the back key and the top-left button then return
     * result code 1103 to the caller.
     */
    private boolean needResultOk = false;

    /**
     * Created in onCreate; loadAds does nothing while it is null.
     */
    private MessageRepository adViewModel = null;
    private DrateZoAdData leftAdData = null;
    private DrateZoAdData rightAdData = null;
    /**
     * Looked up in initView; onNoticesLoaded uses it without a null check, so notices must not
     * arrive before initView.
     */
    private DalbevioRefreshLayout refreshLayout = null;
    private NoticeViewModel noticeViewModel = null;

    /**
     * Written by loadAds and read when the last notice page arrives, to decide whether the no-more
     * text shows under the list.
     */
    private boolean hasAds=false;

    /**
     * Each call subscribes a new observer, bound to this activity's lifecycle, to what
     * fetchNotices returns; results go to onNoticesLoaded.
     */
    private void loadNotices() {
        if (noticeViewModel == null) {
            return;
        }
        // The type, page and size are read at call time, so callers set pageNum before calling.
        noticeViewModel.fetchNotices(message_type, pageNum, pageSize)
                .observe(this, newNoticeBean -> {
                    onNoticesLoaded(newNoticeBean);
                });
    }

    /**
     * Fetches the ad list for one fixed position key and maps its first two entries onto the left
     * and right images, with exposure and click tracking for each.
     */
    private void loadAds() {
        if (adViewModel != null) {
            adViewModel.fetchAds("msg_discount_activity_btn_app").observe(this, new Observer<DalbevioAdListBean>() {
                @Override
                public void onChanged(DalbevioAdListBean dalbevioAdListBean) {
                    // A null result changes nothing, so earlier ad state stays on screen.
                    if (dalbevioAdListBean != null) {
                        List<DrateZoAdData> promotionalActivityList = dalbevioAdListBean.getPromotionalActivity();
                        if (promotionalActivityList != null && promotionalActivityList.size() > 0) {
                            adContainer.setVisibility(View.VISIBLE);
                            hasAds=true;
                            // Entries past index 1 are ignored; the left button reports position 0
                            // and the right reports position 1.
                            if (promotionalActivityList.size() >= 2) {
                                leftAdData = promotionalActivityList.get(0);
                                rightAdData = promotionalActivityList.get(1);
                                if (leftAdData != null) {
                                    leftAdImage.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(ActivitysActivity.this, leftAdData.getBgmUrl(), leftAdImage);
                                    SensorsTracker.getInstance().trackExposure("17_025_003_000_02",
                                            "患者APP主端_优惠活动_资源入口按钮_无点位_曝光",
                                            "position_name", leftAdData.getName(), "position_num", 0);
                                }
                                if (rightAdData != null) {
                                    rightAdImage.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(ActivitysActivity.this, rightAdData.getBgmUrl(), rightAdImage);
                                    SensorsTracker.getInstance().trackExposure("17_025_003_000_02",
                                            "患者APP主端_优惠活动_资源入口按钮_无点位_曝光",
                                            "position_name", rightAdData.getName(), "position_num", 1);
                                }
                            } else if (promotionalActivityList.size() == 1) {
                                leftAdData = promotionalActivityList.get(0);
                                if (leftAdData != null) {
                                    leftAdImage.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(ActivitysActivity.this, leftAdData.getBgmUrl(), leftAdImage);
                                    SensorsTracker.getInstance().trackExposure("17_025_003_000_02",
                                            "患者APP主端_优惠活动_资源入口按钮_无点位_曝光",
                                            "position_name", leftAdData.getName(), "position_num", 0);
                                }
                                rightAdImage.setVisibility(View.GONE);
                            }

                            // The listeners read leftAdData and rightAdData when clicked, so after
                            // a reload they route to the newest entries.
                            if (leftAdData != null) {
                                leftAdImage.setOnClickListener(new View.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View v) {
                                        SensorsTracker.getInstance().trackClick("17_025_003_000_01",
                                                "患者APP主端_优惠活动_资源入口按钮_无点位_点击",
                                                "position_name",
                                                leftAdData.getName(), "position_num", 0);
                                        // RouteHelper picks the destination from the ad's jump
                                        // type, passing its URL, mini-program id and login and
                                        // header flags.
                                        RouteHelper.routeByJumpType(ActivitysActivity.this, leftAdData.getJumpType(),
                                                leftAdData.getJumpUrl(), leftAdData.getWxAppId(),
                                                leftAdData.getLoginRequired(), leftAdData.getNativeHeadRequired());


                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                            if (rightAdData != null) {
                                rightAdImage.setOnClickListener(new View.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View v) {
                                        SensorsTracker.getInstance().trackClick("17_025_003_000_01",
                                                "患者APP主端_优惠活动_资源入口按钮_无点位_点击",
                                                "position_name",
                                                rightAdData.getName(), "position_num", 1);
                                        RouteHelper.routeByJumpType(ActivitysActivity.this, rightAdData.getJumpType(),
                                                rightAdData.getJumpUrl(), rightAdData.getWxAppId(),
                                                rightAdData.getLoginRequired(), rightAdData.getNativeHeadRequired());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        } else {
                            hasAds=false;
                            adContainer.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }


    /**
     * Asks for the unread count of this message type, passing 2 as the first argument. A count
     * above zero enables the right button in the accent colour; zero or less greys it out and
     * disables it. A failed or null response, or a null count, leaves the button as it was.
     */
    private void updateReadButton() {
        ApiRequester.getInstance()
                .getUnreadCount(2, message_type + "", new ResultCallback<BaseDataResponseBean<Integer>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<Integer> response, int id) {
                        super.onResponse(response, id);
                        if ((null != response) && response.isSuccess()) {
                            Integer count = response.getData();
                            if (count != null) {
                                if (count > 0) {
                                    getTv_right().setTextColor(getResources().getColor(R.color.purple_month_card));
                                    getTv_right().setEnabled(true);
                                } else {
                                    getTv_right().setTextColor(getResources().getColor(R.color.gray_f8));
                                    getTv_right().setEnabled(false);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Set from the "type" extra in onCreate and stays 0 when the extra is absent. The value 5
     * selects the health-news title, the tracking ids and hiding the ads; every other value gets
     * the promotion variant.
     */
    private int message_type;

    /**
     * Both spinners are stopped first, so a null result or an empty page never leaves refresh or
     * load-more running.
     */
    private void onNoticesLoaded(NewNoticeBean noticeBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null bean shows the empty view and hides the list and the mark-read button, whatever
        // earlier pages had loaded.
        if (noticeBean == null) {
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
            getTv_right().setVisibility(View.GONE);
        } else {
            // Clearing only on page 1 makes a refresh replace the list instead of appending. For
            // example, after pages 1 and 2 (40 items), a refresh resets pageNum to 1 and its
            // result replaces all 40.
            if (pageNum == 1) {
                records.clear();
            }
            getTv_right().setVisibility(View.VISIBLE);
            List<Records> list=noticeBean.getList();
            // A null or empty page leaves pageNum and the load-more setting as they were.
            if (list != null && list.size() > 0) {
                records.addAll(list);
                // For example, 20 items with pageSize 20 move pageNum from 1 to 2 and keep
                // load-more on; 7 items mark the last page and turn load-more off.
                if (list.size() >= pageSize) {
                    pageNum++;
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    if(hasAds){
                        noMoreText.setVisibility(View.VISIBLE);
                    }else{
                        noMoreText.setVisibility(View.GONE);
                    }

                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setNoMoreData(false);
                }
            }
            // The whole list is redrawn because this call may have both cleared and appended.
            adapter.notifyDataSetChanged();

            // Emptiness is judged on all accumulated records, not only on this page.
            if (records.size() > 0) {
                emptyView.setVisibility(View.GONE);
                messageList.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                messageList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by onCreate and onRefresh; onRefresh resets pageNum before calling it.
     */
    private void initData() {
        loadNotices();
    }

    /**
     * Needs message_type already read, because the title depends on it. It connects the adapter to
     * records and registers the refresh listeners.
     */
    private void initView() {
        adContainer = findViewById(R.id.messageAdContainer);
        leftAdImage = findViewById(R.id.activityAdImageLeft);
        rightAdImage = findViewById(R.id.activityAdImageRight);
        noMoreText=findViewById(R.id.noMoreText);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Type 5 gets the health-news title; every other type gets the promotions title.
        setTitleName(message_type == 5 ? "健康资讯" : "优惠活动");
        getViewLine().setVisibility(View.GONE);
        getIbLeft().setVisibility(View.VISIBLE);
        ib_left.setImageResource(R.drawable.return_img_back_black);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's inflater is built from the application context.
        this.adapter = new NoticeAdapter(getApplicationContext(), records);
        messageList.setAdapter(adapter);
        // The right title button marks every message of this type as read.
        getTv_right().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (message_type == 5) {
                    SensorsTracker.getInstance().trackClick("17_008_001_002_01", "患者APP主端_消息中心_健康资讯_头部导航_一键已读_点击", "pageName", "消息中心-健康资讯");
                } else {
                    SensorsTracker.getInstance().trackClick("17_009_001_002_01", "患者APP主端_消息中心_优惠活动_头部导航_一键已读_点击", "pageName", "消息中心-优惠活动");
                }
                // The loading dialog is dismissed on both success and error, so it cannot stay up
                // after the call ends.
                showLoadingDialog();
                ApiRequester.getInstance()
                        .markAllRead(message_type+ "", new ResultCallback<BaseDataResponseBean>() {
                            @Override
                            public void onResponse(BaseDataResponseBean response, int id) {
                                super.onResponse(response, id);
                                dismissLoadingDialog();
                                if ((null != response) && response.isSuccess()) {
                                    // Posts event 23 so other subscribers can update. The button
                                    // state is then refreshed and the list reloaded from page 1,
                                    // so read marks show.
                                    EventBus.getDefault().post(new MessageEvent(23, null));
                                    updateReadButton();
                                    pageNum = 1;
                                    loadNotices();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                dismissLoadingDialog();
                            }
                        });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * White status bar with dark icons, with the navigationBar view padded below it.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.navigationBar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Binds each entry of the activity's records field to a card and routes taps by the entry's
     * jump type.
     */
    class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

        private LayoutInflater inflater = null;

        public NoticeAdapter(Context context, List<Records> recordsList) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Sizes the banner, fills the text, loads the banner asynchronously and sets a click
         * handler that navigates by jumpType.
         */
        @Override
        public void onBindViewHolder(@NonNull NoticeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // banner keeps a 345:138 ratio of the screen width minus the side margins
            int lineWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15 * 2.0f);
            // The multiplication happens first, so the ratio is kept. For example, a width of 1035 px
            // gives 1035 * 138 / 345 = 414 px.
            int lineHeight = lineWidth * 138 / 345;
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
            holder.bannerImage.setLayoutParams(cardParams);
            Records record = records.get(position);
            // The banner URL is stored as a tag so the async callback below can tell whether this
            // holder has since been bound to another record.
            holder.bannerImage.setTag(R.id.bannerImage, record.getBanner());
            holder.titleText.setText(record.getTitle());
            holder.subTitleText.setText(record.getSubTitle());

            if (!TextUtils.isEmpty(record.getBanner())) {
                holder.cardLayout.setBackgroundResource(R.drawable.shape_circle_corner_card_bg_radius8);
                holder.bannerImage.setVisibility(View.VISIBLE);
                // Two-step load: the raw bitmap is fetched first and scaled to exactly lineWidth
                // by lineHeight, then loaded again with the corner rounding applied.
                Glide.with(ActivitysActivity.this).asBitmap().load(record.getBanner()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // If the holder was recycled for another record while loading, the tags
                        // differ and this bitmap is dropped, so it never lands on the wrong card.
                        if (!record.getBanner().equals(holder.bannerImage.getTag(R.id.bannerImage))) {
                            return;
                        }
                        // Only the top corners are rounded, with an 8 dp radius.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtils3.dp2px(8.0F), 0, RoundedCornersTransformation.CornerType.TOP));

                        Bitmap bitmap = BitmapUtils.scaleBitmap(resource, lineWidth, lineHeight);

                        Glide.with(ActivitysActivity.this).asBitmap().apply(options).load(bitmap)
                                .into(holder.bannerImage);
                    }
                });
            } else {
                // Without a banner, the card uses the 12-radius background and the image is
                // hidden. A placeholder replaces any bitmap left from a recycled item.
                holder.cardLayout.setBackgroundResource(R.drawable.shape_circle_corner_card_bg_radius12);
                holder.bannerImage.setVisibility(View.GONE);
                holder.bannerImage.setImageResource(R.drawable.notice_image_placeholder);
            }
            // An empty or null push time clears the text, so a recycled view does not show an old
            // date.
            String dateString = record.getPushTime();
            if (!TextUtils.isEmpty(dateString)) {
                holder.timeText.setText(dateString);
            } else {
                holder.timeText.setText("");
            }

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (message_type == 5) {
                        SensorsTracker.getInstance().trackClick("17_024_002_000_01",
                                "患者APP主端_健康资讯_资讯列表_无点位_点击",
                                "position_name",
                                record.getTitle().trim(), "position_num", position);
                    } else {
                        SensorsTracker.getInstance().trackClick("17_025_002_000_01",
                                "患者APP主端_优惠活动_优惠活动列表_无点位_点击",
                                "position_name",
                                record.getTitle().trim(), "position_num", position);
                    }
                    // Set before any navigation, so the caller gets 1103 even when the jump below
                    // fails or shows a toast.
                    ActivitysActivity.this.needResultOk = true;
                    int jumpType = record.getJumpType();
                    // Jump type 1 opens a native page chosen by the jumpUrl key, 2 opens a web
                    // page and 3 opens a mini program; other values only record the click.
                    if (jumpType == 1) {
                        String jumpUrl = record.getJumpUrl();
                        String parameterJump = record.getParameterJump();
                        // Type 1 with an empty jumpUrl does nothing beyond tracking.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            if (jumpUrl.equals("expertConsultationPage")) {
                                Intent intent = new Intent(ActivitysActivity.this, FindDoctorActivity.class);
                                startActivity(intent);
                            } else if (jumpUrl.equals("doctorDetailPage")) {
                                // Early returns call trackViewOnClick themselves, because the
                                // usual call sits at the end of the method.
                                if (TextUtils.isEmpty(parameterJump)) {
                                    PromptUtils.showToast(ActivitysActivity.this, "医生id为空");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }

                                // A non-numeric id makes parseInt throw; the exception is
                                // swallowed and no page opens.
                                try {
                                    Intent intent = new Intent(ActivitysActivity.this, DoctorIndexActivity.class);
                                    int doctorId = Integer.parseInt(parameterJump);
                                    intent.putExtra(AppConstants.DOCTOR_ID, doctorId);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    //ignore
                                }
                            } else if (jumpUrl.equals("knowledgePage")) {
                                PromptUtils.showToast(ActivitysActivity.this, "knowledgePage原生页面暂不支持跳转");
                            } else if (jumpUrl.equals("famousDoctorsPage")) {
                                Intent intent = new Intent(ActivitysActivity.this, ExpertMedicalOfficerActivity.class);
                                startActivity(intent);
                            } else if (jumpUrl.equals("mallHomePage")) {
                                Intent intent = new Intent(ActivitysActivity.this, MainActivity.class);
                                // MainActivity is given message type 2 together with the page flag
                                // and type extras it reads.
                                intent.putExtra("messageType", 0x02);
                                intent.putExtra("pageFlag", "mallHomePage");
                                intent.putExtra("type", "native");
                                startActivity(intent);
                            } else {
                                PromptUtils.showToast(ActivitysActivity.this, "跳转类型不匹配" + jumpUrl);
                            }
                        }
                    } else if (jumpType == 2) {
                        String jumpUrl = record.getJumpUrl();
                        if (TextUtils.isEmpty(jumpUrl)) {
                            PromptUtils.showToast(ActivitysActivity.this, "H5地址为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        PageJumper.openWebPage(ActivitysActivity.this, "", jumpUrl);
                    } else if (jumpType == 3) {
                        // The record's jumpUrl is passed as the mini-program path, with the final
                        // flag false.
                        RouteHelper.openMiniProgram(ActivitysActivity.this, record.getWxAppId(), record.getJumpUrl(), false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @NonNull
        @Override
        public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView adds the item view itself.
            return new NoticeViewHolder(inflater.inflate(R.layout.activity_message_serve, parent, false));
        }

        @Override
        public int getItemCount() {
            // Counts the activity's records directly, so notifyDataSetChanged always reflects the
            // current list.
            return records.size();
        }

        /**
         * Holds the card's subviews, which are looked up once per inflated item.
         */
        public class NoticeViewHolder extends RecyclerView.ViewHolder {
            private TextView timeText;
            private TextView titleText;
            private TextView subTitleText;
            private ImageView bannerImage;
            private LinearLayout cardLayout;
            private LinearLayout itemLayout;

            public NoticeViewHolder(View itemView) {
                super(itemView);
                this.timeText = itemView.findViewById(R.id.time);
                this.titleText = itemView.findViewById(R.id.title);
                this.subTitleText = itemView.findViewById(R.id.subTitle);
                this.bannerImage = itemView.findViewById(R.id.bannerImage);
                this.cardLayout = itemView.findViewById(R.id.card_layout);
                this.itemLayout = itemView.findViewById(R.id.item_layout);
            }
        }
    }


    /**
     * The order matters: views are bound before initView, the view models exist before initData,
     * and the type is read before the title, the tracking and the ads decision.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fragment_message_activitys);
        ButterKnife.bind(this);
        adViewModel = new ViewModelProvider(this)
                .get(MessageRepository.class);
        noticeViewModel=new ViewModelProvider(this).get(NoticeViewModel.class);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        emptyView = findViewById(R.id.emptyView);
        // Any failure while reading the extras leaves message_type at 0, which gives the promotion
        // variant.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("type")) {
                message_type = extras.getInt("type");
            }
        } catch (Exception e) {
        }
        //神策参数添加
        if(message_type==5){
            SensorsTracker.getInstance().trackPageViewStart("17_024_000_000_03", "患者APP主端_健康资讯_无区块_无点位_页面浏览开始");

        }else{
            SensorsTracker.getInstance().trackPageViewStart("17_025_000_000_03", "患者APP主端_优惠活动_无区块_无点位_页面浏览开始");
        }

        initView();
        initData();
        // The top-left button behaves like the back key: it returns 1103 only after an item was
        // opened.
        getIbLeft().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (ActivitysActivity.this.needResultOk) {
                    setResult(1103);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Type 5 never loads ads, so hasAds stays false and the no-more text stays hidden.
        if (message_type == 5) {
            adContainer.setVisibility(View.GONE);
        } else {
            loadAds();
        }

    }

    /**
     * Refreshes the mark-read button every time the page comes back to the foreground, for example
     * after an opened item was read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateReadButton();
    }

    /**
     * Returns 1103 first, because once the activity finishes a result set later no longer reaches
     * the caller.
     */
    @Override
    public void onBackPressed() {
        if (needResultOk) {
            setResult(1103);
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Cancels requests tagged with this activity, then posts event 23 so listeners can update
     * after leaving.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);

        EventBus.getDefault().post(new MessageEvent(23, null));
    }

    /**
     * Relies on pageNum having already been advanced by the last full page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNotices();
    }

    /**
     * Restarts at page 1 so onNoticesLoaded replaces the records; ads are refetched too, except
     * for type 5.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        initData();
        if (message_type != 5) {
            loadAds();
        }
    }

    /**
     * Cancels requests tagged with the notice-list URL whenever the page leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NetworkClient.getInstance().cancelTag(ApiUrls.NOTICE_LIST_URL);
    }

    /**
     * Reports a fixed screen name and section for analytics, the same for every message type.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "消息");
        properties.put("belongTo", "消息");

        return properties;
    }
}
