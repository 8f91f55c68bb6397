/*
 * Shows one circle's details and its paged post list. onCreate reads the circle id, builds the
 * views, then loadCircleDetail and loadDynamics fetch data that bindCircleDetail and bindDynamics
 * put into two list header views and the list adapter. pageIndex and sortType are shared by
 * refresh, load-more and the two tab groups. Every refresh or tab change sets pageIndex back to 0,
 * so the next bind replaces the list instead of appending to it. A successful join or quit flips
 * the joined flag and adjusts the member count locally, and a login event re-reads the stored
 * token.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.geetest.onelogin.OneLoginHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.circle.CircleFeedAdapter;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.circledetail.CircleDetailBean;
import com.velnovel.fengyouhui.bean.dynamicbean.CircleDynamicBean;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read from preferences in onCreate and read again after a login event. It is sent with the
     * detail, list and quit requests, while joinCircle and the publish branch read preferences at
     * call time instead.
     */
    private String token;
    /**
     * sortType is the list type sent as the type parameter: 2 for hot, 1 for latest and 3 for
     * essence, as both tab listeners set it. It starts at 2 to match the hot tabs checked during
     * setup.
     */
    private String circleId, sortType = "2", circleName;
    /**
     * Zero-based page number. The request offset is pageIndex times 20, so page 3 asks from item
     * 60. A value of 0 also makes bindDynamics clear the list before adding.
     */
    private int pageIndex = 0;//列表索引
    /**
     * joined starts from the detail response and flips on each successful join or quit. It decides
     * whether the join button asks to quit or joins, and whether publishing is allowed.
     */
    private boolean headerScrolled = false, joined;//列表是否已滚过头部，刷新时据此滚回tab位置
    /**
     * Seeded from the detail response, then raised or lowered by one on join or quit without
     * fetching the detail again.
     */
    private int personNum;//圈子人数
    //圈子项
    private List<CircleDetailBean.ItemsBean> itemList;
    //帖子列表
    private XListView listView;
    /**
     * The same list instance is handed to the adapter, so bindDynamics changes it in place and
     * never replaces it.
     */
    private List<Ugc> dynamicList = new ArrayList<>();
    /**
     * Created on the first successful list response. Later responses only pass the current user's
     * id and name to it.
     */
    private CircleFeedAdapter dynamicAdapter;
    /**
     * Present when the screen is opened from a push; its circle_id takes the place of the plain
     * extra.
     */
    private Bundle pushBundle;
    /**
     * The last detail received. It is null until a detail request succeeds, which the publish and
     * join-analytics branches check.
     */
    private CircleDetailBean circleDetail;
    //Header
    private ImageView circleImage, backButton, publishButton;
    private TextView articleCountText, personCountText, circleNameText, joinButton, titleText;
    private LinearLayout itemContainer, itemsLayout, stickyTabLayout;
    private RadioGroup sortTabGroup, headerTabGroup;
    /**
     * tab* belong to the sticky bar in the activity layout and headerTab* to the tab header inside
     * the list. Each group's listener checks the matching button in the other group so both show
     * the same choice.
     */
    private RadioButton tabHot, tabLatest, tabEssence, headerTabHot, headerTabLatest, headerTabEssence;
    private RelativeLayout titleLayout;
    /**
     * headerView and stickyHeaderView are added to the list as header views in that order, ahead
     * of the posts.
     */
    private View headerView, headerSpacer, stickyHeaderView;

    /**
     * Handles back, join and publish clicks. A member's join button asks for confirmation and then
     * quits. Publishing opens the editor only for members; others are sent to login if no token is
     * stored, or else get a toast. Every click is reported to the tracking helper after the
     * switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_join:{
                if (joined) {
                    AlertDialog.Builder outGroupAC = new AlertDialog.Builder(this);
                    outGroupAC.setTitle(getResources().getString(R.string.tips));
                    // The prompt uses the circle name as currently shown in the header.
                    outGroupAC.setMessage("退出" + circleNameText.getText().toString() + "圈子？");
                    outGroupAC.setNegativeButton(getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
                    outGroupAC.setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            quitCircle();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    outGroupAC.show();
                } else {
                    // The analytics event needs the loaded detail, but the join request is still
                    // sent if the detail has not arrived.
                    if(circleDetail!=null){
                        //行为采集
                        AnalyticsEvents.trackCommunityClick(getContext(), circleDetail.getCircle_id() + "", circleDetail.getCircle_name(), "");
                    }
                    joinCircle();
                }
                break;
            }
            case R.id.iv_publish:{
                if (joined) {
                    // The editor gets a preselected circle built from the loaded detail, or a null
                    // extra if no detail has loaded.
                    RecommendList recommendList = new RecommendList();
                    if(circleDetail!=null){
                        recommendList.setChecked(true);
                        recommendList.setCircle_id(circleDetail.getCircle_id());
                        recommendList.setCircle_name(circleDetail.getCircle_name());
                        recommendList.setCircle_image(circleDetail.getCircle_image());
                    }
                    startActivity(new Intent(this, EditDynamicActivity.class)
                            .putExtra("circleBean", circleDetail != null ? recommendList : null));
                } else {
                    // The token is read again here so a login made since onCreate counts.
                    String token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
                    /*判断是否登录*/
                    if (AppUtils.isEmpty(token)) {
                        goToLogin();
                    } else {
                        PromptUtils.showToast(CircleDetailActivity.this, "您还没有加入这个圈子");
                    }
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 加载圈子详情
     */
    private void loadCircleDetail() {
        String getCircleDetailUrl = ApiUrls.CIRCLE_DETAIL;

        // Tagged with this activity so onDestroy can cancel the request. On status 200 the detail
        // is bound. Otherwise the server message is shown, and error code WB0015 clears all stored
        // preferences and closes the screen. A null response changes nothing.
        NetworkClient.request().url(getCircleDetailUrl)
                .addParam("token", token).addParam("circle_id", "" + circleId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<CircleDetailBean>>(this, progressDialog) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CircleDetailBean> response, Request request, Response body) {
                        if (response != null) {
                            if ("200".equals(response.getResult_status())) {
                                bindCircleDetail(response.getResult_info());
                            } else {
                                PromptUtils.showToast(CircleDetailActivity.this, response.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.clear(CircleDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载帖子列表
     *
     * @param sort 排序方式
     */
    private void loadDynamics(String sort) {
        // Fetches one page of 20 posts of the given type. page_index is an item offset, not a page
        // number: pageIndex 2 sends 40.
        String getDynamicsUrl = ApiUrls.CIRCLE_DYNAMIC_LIST;

        NetworkClient.request().url(getDynamicsUrl)
                .addParam("token", token).addParam("circle_id", "" + circleId)
                .addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_count", "20").addParam("type",sort)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<CircleDynamicBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CircleDynamicBean> response, Request request, Response body) {
                        // The refresh and load-more indicators stop before the null check, so they
                        // stop even when the response is null.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        listView.setRefreshTime(DateUtils.getCurrentTime());

                        if (response != null) {

                            if ("200".equals(response.getResult_status())) {
                                bindDynamics(response.getResult_info());
                            } else {
                                PromptUtils.showToast(CircleDetailActivity.this, response.getResult_info().getError_msg() + " ");
                                // The error handling matches the detail request: show the message,
                                // and on WB0015 clear preferences and finish.
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.clear(CircleDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加入圈子
     */
    private void joinCircle() {
        // Reads the stored token at call time rather than the field. An empty token sends the user
        // to login and no request is made.
        String token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
        /*判断是否登录*/
        if (AppUtils.isEmpty(token)) {
            goToLogin();
        } else {
            String joinUrl = ApiUrls.JOIN_CIRCLE;

            NetworkClient.request().url(joinUrl)
                    .addParam("token", token).addParam("circle_id", "" + circleId)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(CircleDetailActivity.this, progressDialog) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response body) {
                            // Like loadCircleDetail, a null response is ignored.
                            if (response == null) return;
                            if ("200".equals(response.getResult_status())) {
                                PromptUtils.showTipToast(CircleDetailActivity.this, getResources().getString(R.string.join_tip));
                                // On success the flag flips and the button switches to the joined
                                // look without reloading the detail. The count goes up by one, for
                                // example from 120 to 121, and is shown again.
                                joined = !joined;
                                joinButton.setBackground(getResources().getDrawable(R.drawable.community_joined_shape));
                                joinButton.setTextColor(getResources().getColor(R.color.red_text));
                                joinButton.setText(getResources().getString(R.string.community_joined_string));
                                personNum++;
                                personCountText.setText(getResources().getString(R.string.community_detail_person_number) + personNum);
                            } else {
                                PromptUtils.showToast(CircleDetailActivity.this, response.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.clear(CircleDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 退出圈子
     */
    private void quitCircle() {
        // Uses the token field, which is set in onCreate and refreshed after a login event.
        if (AppUtils.isEmpty(token)) {
            goToLogin();
        } else {
            String quitUrl = ApiUrls.QUIT_CIRCLE;
            NetworkClient.request().url(quitUrl)
                    .addParam("token", token).addParam("circle_id", "" + circleId)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(CircleDetailActivity.this, progressDialog) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response body) {
                            if (response == null) return;
                            if ("200".equals(response.getResult_status())) {
                                PromptUtils.showTipToast(CircleDetailActivity.this, getResources().getString(R.string.quit_tip));
                                // Mirrors the join callback: the flag flips back, the button
                                // returns to the join look and the count drops by one, for example
                                // from 121 to 120.
                                joined = !joined;
                                joinButton.setBackground(getResources().getDrawable(R.drawable.community_join_shape));
                                joinButton.setTextColor(getResources().getColor(R.color.white));
                                joinButton.setText(getResources().getString(R.string.community_join_string));
                                personNum--;
                                personCountText.setText(getResources().getString(R.string.community_detail_person_number) + personNum);
                            } else {
                                PromptUtils.showToast(CircleDetailActivity.this, response.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.clear(CircleDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 绑定圈子详情数据
     *
     * @param detail
     */
    private void bindCircleDetail(CircleDetailBean detail) {
        // A null detail leaves the header unchanged. Otherwise the detail is stored, and
        // membership, name, counts and the item row are taken from it.
        if(detail==null){
            return;
        }
        circleDetail = detail;
        joined = detail.isWhetherJoin();
        circleName = detail.getCircle_name();
        titleText.setText("" + circleName);
        circleNameText.setText("" + circleName);

        //头像
        if (ImageLoader.canLoad(this)) {
            Glide.with(this)
                    .load(detail.getCircle_image())
                    .into(circleImage);
        }

        // The button look follows the server's membership flag each time the detail is bound,
        // including after a pull refresh.
        joinButton.setBackground(joined ? getResources().getDrawable(R.drawable.community_joined_shape) : getResources().getDrawable(R.drawable.community_join_shape));
        joinButton.setTextColor(joined ? getResources().getColor(R.color.red_text) : getResources().getColor(R.color.white));
        joinButton.setText(joined ? "已加入" : "加入");
        personNum = detail.getCircle_person_num();
        personCountText.setText(getResources().getString(R.string.community_detail_person_number) + personNum);
        articleCountText.setText(getResources().getString(R.string.community_detail_dynamic_number) + detail.getArticle_num());

        //圈子项
        itemList = detail.getItems();
        // A null or empty item list hides the whole items section. Otherwise the old item views
        // are removed first, so a refresh does not stack duplicate items.
        if (itemList != null && itemList.size() > 0) {
            itemsLayout.setVisibility(View.VISIBLE);
            itemContainer.removeAllViews();
            for (final CircleDetailBean.ItemsBean item : itemList) {
                // Inflated with a null parent, the view has no LayoutParams until addView gives it
                // default LinearLayout ones. That is why getLayoutParams is read only after
                // adding.
                View myItemView = LayoutInflater.from(this).inflate(R.layout.item_of_item, null);
                TextView itemName = myItemView.findViewById(R.id.tv_item_name);
                itemName.setText(item.getItem_name());
                itemContainer.addView(myItemView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myItemView.getLayoutParams();
                myItemView.setLayoutParams(params);
                myItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Each item opens the item detail screen with its own id and name. The
                        // loop variable is final so each listener keeps its own item.
                        startActivity(new Intent(getApplicationContext(), CircleItemDetailsActivty.class)
                                .putExtra("item_id", item.getItem_id())
                                .putExtra("item_name", item.getItem_name()));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            itemsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定帖子列表数据
     */
    private void bindDynamics(CircleDynamicBean dynamicBean) {
        // Page 0 replaces the list; later pages append to it.
        if (pageIndex == 0) {
            dynamicList.clear();
        }
        if (dynamicBean.getList() != null)
            dynamicList.addAll(dynamicBean.getList());
        if (dynamicAdapter == null) {
            // The adapter is built once, with the current user's id and name and the shared list.
            dynamicAdapter = new CircleFeedAdapter(this, dynamicBean.getCurrent_user_id(), dynamicBean.getCurrent_user_name(), dynamicList, null, null);
            listView.setAdapter(dynamicAdapter);
        } else {
            dynamicAdapter.updateTabKeys(dynamicBean.getCurrent_user_id(), dynamicBean.getCurrent_user_name());
        }
        // After a refresh or tab switch made while scrolled past the headers, the list jumps to
        // position 2. That is the first position at which the scroll listener shows the sticky
        // bar, so the tabs stay in view.
        if (pageIndex == 0 && headerScrolled) {
            listView.setSelection(2);
        }
        // A page shorter than 20, also an empty one, means no more pages. For example, a page of 7
        // items, or of none, ends paging; a page of 20 leaves load-more on.
        listView.setNoMoreData(dynamicBean.getList() == null || dynamicBean.getList().size() < 20);
    }

    /**
     * 初始化View
     */
    private void initView() {

        // Finds the title bar and sticky tab views, wires refresh and load-more, adds the list
        // headers through initHeader, then sets the listeners and the starting tab.
        titleLayout = findViewById(R.id.rl_title_container);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        listView = findViewById(R.id.lv_dynamic_list);
        publishButton = (ImageView) findViewById(R.id.iv_publish);
        stickyTabLayout = findViewById(R.id.ll_sticky_tab);
        sortTabGroup = findViewById(R.id.rg_radioGroup);
        tabHot = findViewById(R.id.btn_hot);
        tabLatest = (RadioButton) findViewById(R.id.btn_latest);
        tabEssence = (RadioButton) findViewById(R.id.btn_essence);


        //ListView
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Refresh reloads both the detail and page 0. Load-more raises pageIndex before
        // requesting, so the first load-more asks from offset 20.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadCircleDetail();
                loadDynamics(sortType);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadDynamics(sortType);
            }
        });

        // Must run before the tab setup below: checking tabHot runs onTabChanged, which uses the
        // header tab buttons created in initHeader.
        initHeader();
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Below position 2 the tabs inside the list are visible, so the sticky copy is
                // hidden. From position 2 on, the sticky bar shows and headerScrolled is set for
                // bindDynamics.
                if (firstVisibleItem < 2) {
                    headerScrolled = false;
                    stickyTabLayout.setVisibility(View.GONE);
                } else {
                    headerScrolled = true;
                    stickyTabLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });

        // The listener is set before tabHot is checked so that onTabChanged can style the sticky
        // tabs and keep the header tabs in step.
        sortTabGroup.setOnCheckedChangeListener( (group,  checkedId) -> onTabChanged(group, checkedId));

        tabHot.setChecked(true);

        // Clicking the title bar scrolls the list back to the top.
        ViewUtils3.bindClick(titleLayout, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });

    }

    /**
     * 初始化圈子详情Header
     */
    private void initHeader() {
        // Inflates the detail header and the in-list tab header, adds both to the list and finds
        // their views.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_of_circle_detail, null);

        stickyHeaderView = LayoutInflater.from(this).inflate(R.layout.header_of_circle_sticky, null);

        listView.addHeaderView(headerView);
        listView.addHeaderView(stickyHeaderView);

        //TopBar
        circleImage = (ImageView) headerView.findViewById(R.id.civ_circleImage);
        circleNameText = (TextView) headerView.findViewById(R.id.tv_circleName);
        personCountText = (TextView) headerView.findViewById(R.id.tv_personNumber);
        articleCountText = headerView.findViewById(R.id.tv_article_number);
        joinButton = (TextView) headerView.findViewById(R.id.tv_join);
        //圈子项
        itemContainer = headerView.findViewById(R.id.ll_item_container);
        itemsLayout = (LinearLayout) headerView.findViewById(R.id.ll_items);
        //占位View
        headerSpacer = headerView.findViewById(R.id.view_headerSpacer);
        //StickyTab
        headerTabGroup = stickyHeaderView.findViewById(R.id.rg_radioGroup);
        headerTabHot = stickyHeaderView.findViewById(R.id.btn_hot);
        headerTabLatest = stickyHeaderView.findViewById(R.id.btn_latest);
        headerTabEssence = stickyHeaderView.findViewById(R.id.btn_essence);

        //Click
        joinButton.setOnClickListener(this);

        // Checked before the listener is attached, so this first check loads nothing; the first
        // page comes from initData.
        headerTabHot.setChecked(true);
        // A header tab change sets sortType, checks the same tab on the sticky bar and goes back
        // to page 0. It then shows the checked button bold at 17sp and the others normal at 15sp,
        // and loads the list. Of the two tab listeners, only this one loads.
        headerTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(id == headerTabHot.getId()){
                    sortType = "2";
                    // Checking the sticky tab runs onTabChanged, which checks this group's button
                    // again. That button is already checked, so no further change event fires and
                    // the two listeners do not loop.
                    tabHot.setChecked(true);
                }else if(id == headerTabLatest.getId()){
                    sortType = "1";
                    tabLatest.setChecked(true);
                }else if(id == headerTabEssence.getId()){
                    sortType = "3";
                    tabEssence.setChecked(true);
                }
                pageIndex = 0;
                for (int i = 0; i < headerTabGroup.getChildCount(); i++) {
                    if (((RadioButton) headerTabGroup.getChildAt(i)).isChecked()) {
                        ((RadioButton) headerTabGroup.getChildAt(i)).setTextSize(17);
                        ((RadioButton) headerTabGroup.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        ((RadioButton) headerTabGroup.getChildAt(i)).setTextSize(15);
                        ((RadioButton) headerTabGroup.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                loadDynamics(sortType);
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            }
        });
    }

    /**
     * Sets sortType and pageIndex, checks the matching header tab, and restyles the sticky buttons
     * in the same 17sp and 15sp pattern as the header group.
     */
    @SensorsDataInstrumented
    private void onTabChanged(RadioGroup group, int checkedId) {
        //与圈子详情头部的tab联动，列表由头部tab的监听加载
        if(checkedId == tabHot.getId()){
            sortType = "2";
            headerTabHot.setChecked(true);
        }else if(checkedId == tabLatest.getId()){
            sortType = "1";
            headerTabLatest.setChecked(true);
        }else if(checkedId == tabEssence.getId()){
            sortType = "3";
            headerTabEssence.setChecked(true);
        }
        pageIndex = 0;
        for (int i = 0; i < sortTabGroup.getChildCount(); i++) {
            if (((RadioButton) sortTabGroup.getChildAt(i)).isChecked()) {
                ((RadioButton) sortTabGroup.getChildAt(i)).setTextSize(17);
                ((RadioButton) sortTabGroup.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                ((RadioButton) sortTabGroup.getChildAt(i)).setTextSize(15);
                ((RadioButton) sortTabGroup.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The detail and the first page are requested separately, and their callbacks may arrive
        // in either order.
        loadCircleDetail();
        loadDynamics(sortType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for events, finds circleId, reads the token, then builds the views before
        // requesting data, because the callbacks write into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        EventBus.getDefault().register(this);

        //从推送进入时，圈子id在pushBundle中
        try {
            // Any exception while reading the extras is ignored, leaving circleId as read so far,
            // which may be null.
            circleId = getIntent().getStringExtra("circle_id");
            pushBundle = getIntent().getBundleExtra("pushBundle");
            if (pushBundle != null) {
                circleId = pushBundle.getString("circle_id");
            }
        } catch (Exception ignored) {

        }

        token = (String) SpUtils.get(this, AppConstants.tokenKey, "");
        /*初始化*/
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus and cancels the pending requests tagged with this
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NetworkClient.getInstance().cancelTag(this);
    }

    /**
     * Delivered on the main thread and passed on to tokenHandler with what 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        //收到登录事件后重新读取token
        tokenHandler.sendEmptyMessage(5);
    }

    /**
     * Handles only what 5: it resets pageIndex and re-reads the stored token. It does not reload
     * any data.
     */
    private Handler tokenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    pageIndex = 0;
                    token = (String) SpUtils.get(CircleDetailActivity.this, AppConstants.tokenKey, "");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a wait tip, then after one second chooses how to log in. If the pre-fetched login
     * result is valid it starts one-tap login through LoginViewModel; otherwise it opens the login
     * screen for a result with request code 2115.
     */
    public void goToLogin() {
        //提示后延迟跳转登录
        PromptUtils.showTipToast(this, getString(R.string.wait_for_res));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    getModel(LoginViewModel.class).startOneKeyLogin(CircleDetailActivity.this);
                } else {
                    Intent loginIntent = new Intent(CircleDetailActivity.this, LoginNewActivity.class);
                    startActivityForResult(loginIntent, 2115);
                }
            }
        }, 1000);
    }

    /**
     * Returns fixed screen properties for page tracking: the screen name, preseat2 set to the
     * circle section, and empty preseat1 and belongTo.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject itemObj = new JSONObject();
        itemObj.put("$screen_name","圈子详情");
        itemObj.put("preseat1","");
        itemObj.put("preseat2","圈子");
        itemObj.put("belongTo","");
        return itemObj;
    }
}
