/*
 * Shows family doctor packs as a horizontal strip of cards that snaps one page at a time, or a
 * single banner image when there are no packs. onRefresh requests data through ApiService; on
 * success an empty pack list switches to banner mode, and otherwise packListBeans is refilled with
 * the server packs plus one appended create-pack entry before the RecyclerView is shown.
 * setTitleData records the current page in recyclerViewPos, shows the upgrade button llItem0 only
 * for certain group states, and adjusts edge padding, while onClick opens the upgrade URL for that
 * recorded page. onHomeRefresh switches to banner mode for a given pack whose click sets the
 * FamilyLogin preference and starts login. A later empty-list refresh reads that flag and opens
 * the stored pack's sign URL.
 */
package com.velnovel.fengyouhui.views.family;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.adapter.family.FamilyPackAdapter;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.familys.HomeDoctorFamilyBean;
import com.velnovel.fengyouhui.common.font.FontManager;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback;
import com.velnovel.fengyouhui.net.ApiService;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.AnalyticsManager;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * description：首页服务
 */

public class FamilyDoctorView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout llItem1;
    private ImageView ivItem1;
    private LinearLayout llItem0;
    private ImageView ivItem0;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FamilyPackAdapter homeDoctorFamilyAdapter;
    /**
     * Set by onHomeRefresh; initData reads its sign URL for the jump that follows a login begun
     * from the banner.
     */
    private HomeDoctorFamilyBean.PackListBean homePackListBean;
    /**
     * Page index last passed to setTitleData after clamping; onClick uses it to choose which
     * pack's upgrade URL to open.
     */
    private int recyclerViewPos;
    /**
     * Cleared and refilled on every successful response and passed to the adapter both at
     * construction and after each reload.
     */
    private List<HomeDoctorFamilyBean.PackListBean> packListBeans = new ArrayList<>();
    private TextView tvItem;

    public FamilyDoctorView(Context context) {
        this(context, null);
    }

    public FamilyDoctorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyDoctorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with attachToRoot true returns this view itself, so the lookups below search
        // the inflated children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.pop_department_filter, this, true);
        llItem1 = itemView.findViewById(R.id.ll_item_1);
        ivItem1 = itemView.findViewById(R.id.iv_item_1);
        TextView tv_title = itemView.findViewById(R.id.tv_title);
        tv_title.setTypeface(FontManager.getInstance().getTypeface());

        ViewGroup.LayoutParams layoutParams = ivItem1.getLayoutParams();
        // Banner height is screen width divided by 2.6, for example a 1080 px wide screen gives
        // 415 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() / 2.6);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivItem1.setLayoutParams(layoutParams);


        llItem0 = itemView.findViewById(R.id.ll_item_0);
        tvItem = itemView.findViewById(R.id.tv_item);
        ivItem0 = itemView.findViewById(R.id.iv_item_0);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        llItem0.setOnClickListener(this);
        // Snapping settles each fling on one card, so the last fully visible item after scrolling
        // stops can be taken as the current page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        if (homeDoctorFamilyAdapter == null) {
            homeDoctorFamilyAdapter = new FamilyPackAdapter(context, packListBeans);
        }
        recyclerView.setAdapter(homeDoctorFamilyAdapter);
        //设置LayoutManager为LinearLayoutManager
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible, which setTitleData clamps to 0.
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    setTitleData(position);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Dragging clears the edge padding; setTitleData reapplies it for the first,
                    // last or single item once scrolling stops.
                    recyclerView.setPadding(0, 0, 0, 0);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    public void onRefresh() {
        initData();
    }

    private void initData() {
        ApiService.getInstance().getHomeDoctorFamily(this, new BaseDataResponseCallback<HomeDoctorFamilyBean>() {
            @Override
            public void onError(Call call, Exception e, int method) {
                // On failure only a toast is shown, and the current content stays as it was.
                ToastUtils2.show(context, "网络异常");
            }

            @Override
            public void onResponse(BaseDataResponseBean<HomeDoctorFamilyBean> response, int method) {
                // A response that fails this check is ignored with no message.
                if (response.isSuccessAndNotNull()) {
                    final HomeDoctorFamilyBean homeDoctorFamilyBean = response.getDataParse(HomeDoctorFamilyBean.class);
                    // The parsed bean is stored in the global AppConstants field before the null
                    // check, so that field can end up null.
                    AppConstants.homeDoctorFamilyBean = homeDoctorFamilyBean;
                    if (homeDoctorFamilyBean != null) {
                        // An empty pack list selects banner mode; any packs select card mode.
                        if (homeDoctorFamilyBean.getPackList().size() == 0) {
                            RequestBuilder requestBuilder = Glide.with(context).load(homeDoctorFamilyBean.getBannerImageUrl());
                            requestBuilder.error(R.drawable.image_load_error);
                            requestBuilder.into(ivItem1);
                            ivItem1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AnalyticsManager.getInstance().onEvent("familyDoctorBtnClick", "pageName", "晨光医疗首页");
                                    if (!TextUtils.isEmpty(homeDoctorFamilyBean.getBannerSkipUrl())) {
                                        PageJumper.jumpToUrl(context, "",
                                                homeDoctorFamilyBean.getBannerSkipUrl(), 1, null, false);
                                    } else {
                                        ToastUtils2.show(context, "数据为空");
                                    }
                                }
                            });
                            // Only after a login started from the onHomeRefresh banner: the flag
                            // is reset to false first so the jump to the stored pack's sign URL
                            // happens once.
                            if (SpUtils.isFamilyLogin(context)) {
                                if (homePackListBean != null) {
                                    SpUtils.put(context, "FamilyLogin", false);
                                    PageJumper.jumpToUrl(context, "",
                                            homePackListBean.getToSignDoctorUrl(), 1, null, false);
                                }
                            }
                            // With the list empty, setTitleData below finds no pack, leaves
                            // llItem0 unchanged and only sets the left padding for position 0.
                            packListBeans.clear();
                            llItem0.setVisibility(View.GONE);
                            llItem1.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            llItem1.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            packListBeans.clear();
                            packListBeans.addAll(homeDoctorFamilyBean.getPackList());
                            // A synthetic entry with group status 0 and the create-pack image and
                            // URL is appended, so two server packs become three cards, the last
                            // being the create card; status 0 keeps llItem0 hidden for it.
                            HomeDoctorFamilyBean.PackListBean createPackBean = new HomeDoctorFamilyBean.PackListBean();
                            createPackBean.setGroupStatus(0);
                            createPackBean.setDoctorImageUrl(homeDoctorFamilyBean.getCreateFamilyPackImageUrl());
                            createPackBean.setToSignDoctorUrl(homeDoctorFamilyBean.getCreateFamilySkipUrl());
                            packListBeans.add(createPackBean);
                        }
                        homeDoctorFamilyAdapter.setData(packListBeans);
                        // Every successful load resets the view to the first page.
                        setTitleData(0);
                    }
                }
            }
        });
    }

    /**
     * Negative input becomes 0. llItem0 is shown only when the pack's group status is 3, 4 or 6
     * and its group owner value is 1. Padding is in pixels: a single item gets 20 on both sides,
     * the first page 20 on the left, the last page 20 on the right, and middle pages keep the zero
     * padding left by dragging; for three items at position 2 only the right side gets 20.
     */
    private void setTitleData(int position) {
        if (position < 0) position = 0;
        recyclerViewPos = position;
        recyclerView.smoothScrollToPosition(position);
        if (packListBeans != null) {
            if (packListBeans.size() > 0) {
                HomeDoctorFamilyBean.PackListBean packListBean = packListBeans.get(position);
                // Hidden first so that a pack that does not meet the conditions below never leaves
                // a stale upgrade button showing.
                llItem0.setVisibility(View.GONE);
                if (packListBean != null) {
                    int groupStatus = packListBean.getGroupStatus();
                    if (groupStatus == 3 || groupStatus == 4 || groupStatus == 6) {
                        if (packListBean.getGroupOwner() == 1) {
                            llItem0.setVisibility(View.VISIBLE);
                            tvItem.setText("优惠升级");
                        }
                    } else {
                        llItem0.setVisibility(View.GONE);
                    }
                }
            }
            if (packListBeans.size() == 1) {
                recyclerView.setPadding(20, 0, 20, 0);
            } else if (position == 0) {
                recyclerView.setPadding(20, 0, 0, 0);
            } else if (packListBeans.size() - 1 == position) {
                recyclerView.setPadding(0, 0, 20, 0);
            }

        } else {
            ToastUtils2.show(context, "数据为空了");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_0:
                if (packListBeans != null) {
                    if (packListBeans.size() > 0) {
                        // Relies on recyclerViewPos matching the page shown, which holds because
                        // each settled scroll and each load passes through setTitleData.
                        HomeDoctorFamilyBean.PackListBean packListBean = packListBeans.get(recyclerViewPos);
                        if (packListBean != null && !TextUtils.isEmpty(packListBean.getUpgradUrl())) {
                            PageJumper.jumpToUrl(context, "", packListBean.getUpgradUrl(),
                                    1, null, false);
                        } else {
                            ToastUtils2.show(context, "数据为空");
                        }
                    }
                }
                break;
        }
    }

    /**
     * A null argument is ignored. Otherwise the view switches to banner mode showing the pack's
     * doctor image, and the pack is kept for the post-login jump in initData.
     */
    public void onHomeRefresh(HomeDoctorFamilyBean.PackListBean homePackListBean) {
        if (homePackListBean != null) {
            this.homePackListBean = homePackListBean;
            llItem0.setVisibility(View.GONE);
            llItem1.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            RequestBuilder requestBuilder = Glide.with(context).load(homePackListBean.getDoctorImageUrl());
            requestBuilder.error(R.drawable.image_load_error);
            requestBuilder.into(ivItem1);
            ivItem1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.getInstance().onEvent("familyDoctorBtnClick", "pageName", "晨光医疗首页");
                    // Setting the flag before starting login is what lets the next empty-list
                    // refresh in initData open this pack's sign URL.
                    SpUtils.put(context, "FamilyLogin", true);
                    LoginNewHelper.LoginPrompt.startLogin(context);
                }
            });

        }
    }

}
