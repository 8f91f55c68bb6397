/*
 * Shows a live-video home screen built from three requests: a tag list that becomes tabs, a strip
 * of current live streams, and a paged list of videos for the chosen tag. onCreate lays out the
 * views, then initData starts the tag request and the live-strip request. Once tags arrive,
 * buildTabs fills two TabLayouts and loads the first page for the "all" tag. The header TabLayout
 * scrolls with the list and the top one stays fixed. Each tab listener mirrors its selection onto
 * the other, and both share pageIndex, selectedTagId and the videos list with loadVideos.
 * Load-more raises pageIndex, and loadVideos steps it back when a page fails.
 */
package com.velnovel.fengyouhui.activity.live;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.Callback;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter2.LiveVideoAdapter;
import com.velnovel.fengyouhui.adapter2.VideoAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.live.LiveIndexBean;
import com.velnovel.fengyouhui.bean.live.LiveIndexNewBean;
import com.velnovel.fengyouhui.bean.live.TagBean;
import com.velnovel.fengyouhui.bean.live.VideoBean;
import com.velnovel.fengyouhui.bean.live.VideoListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TabLayoutUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveIndexNewActivity extends BaseLiveAct implements View.OnClickListener {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private XListView listView;
    private TabLayout headerTabLayout;
    private TabLayout topTabLayout;
    //视频标签，作为两个TabLayout的标题
    private List<TagBean> tags = new ArrayList<>();
    private View backToTopView;
    private List<VideoBean> videos = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Zero-based page counter; loadVideos sends pageIndex * 20 as an item offset, so page 2
     * requests items from offset 40.
     */
    private int pageIndex = 0;
    private LiveIndexBean liveIndexBean;
    private View headerView;
    private RecyclerView headerRecycler;
    private List<LiveIndexNewBean.DataBean.VideoListBean> headerLives = new ArrayList<>();
    private LiveVideoAdapter headerAdapter;
    /**
     * selectedTabIndex and selectedTagId hold the current tab. Both tab listeners compare against
     * selectedTagId, so selecting a tab whose tag is already loaded sends no new request.
     */
    private int selectedTabIndex = 0;
    private String selectedTagId;
    private LiveIndexNewBean liveIndexNewBean;
    /**
     * Set while parsing the new live-index reply and passed to headerAdapter through setUrl; it is
     * still null when initHeaderLives builds the adapter.
     */
    private String liveUrl;
    private TextView moreLiveTv;
    private View headerTitleView;
    private View headerBottomView;
    private TextView emptyTv;
    private ImageView backButton;

    /**
     * Adds the tag tabs as a list header so they scroll with the videos. This runs after
     * initHeaderLives, and headers keep the order they were added in, so the tabs sit below the
     * live strip.
     */
    private void initHeaderTabs() {
        View headerTab = LayoutInflater.from(getContext()).inflate(R.layout.header_video, listView, false);
        listView.addHeaderView(headerTab);

        headerTabLayout = headerTab.findViewById(R.id.tab_layout);

        headerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab selection restarts from the first page; pageIndex is reset even when the
                // tag is unchanged.
                pageIndex = 0;
                selectedTabIndex = tab.getPosition();
                String tagId = tags.get(tab.getPosition()).getId();
                if (tags != null && tags.size() > 0) {
                    if (!TextUtils.equals(selectedTagId, tagId)) {
                        loadVideos(tagId);
                    }
                }
                // selectedTagId is stored before the top tab is selected, so the top listener sees
                // the same tag and requests nothing. Selecting a tab that is already selected
                // there goes to onTabReselected, which is empty, so the two listeners do not keep
                // triggering each other.
                selectedTagId = tagId;
                TabLayout.Tab tabAt = topTabLayout.getTabAt(selectedTabIndex);
                if (tabAt != null){
                    tabAt.select();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates the horizontal strip of live streams as the first list header. It keeps references
     * to the title, the "more" text, the bottom view and the empty text so that updateHeaderLives
     * can hide them.
     */
    private void initHeaderLives() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_index_lives, listView, false);
        listView.addHeaderView(headerView);

        headerRecycler = headerView.findViewById(R.id.recycler_header_lives);
        headerTitleView = headerView.findViewById(R.id.tv_header_live_title);
        moreLiveTv = headerView.findViewById(R.id.more_live_tv);
        headerBottomView = headerView.findViewById(R.id.header_live_bottom_view);
        emptyTv = headerView.findViewById(R.id.empty_header_live_tv);
        moreLiveTv.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        headerRecycler.setLayoutManager(manager);
        // The adapter shares the headerLives list, so updateHeaderLives changes its data by
        // editing that list and notifying.
        headerAdapter = new LiveVideoAdapter(getContext(), R.layout.item_live_video, headerLives, liveUrl);
        headerRecycler.setAdapter(headerAdapter);
    }

    /**
     * 加载直播视频首页信息，其中tags为要加载的视频标签
     */
    private void loadLiveIndex() {
        // The token comes from preferences, with an empty string when none is stored. Only a reply
        // whose result_status is "200" and whose result_info is present builds the tabs. Any other
        // reply leaves both tab layouts empty and requests no first page.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.LIVE_INDEX).addParam("token", token).tag(this).build().execute(new ResultCallback<RootBean<LiveIndexBean>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<LiveIndexBean> response, Request request, Response requestResponse) {
                if (response != null) {
                    if ("200".equals(response.getResult_status())) {
                        liveIndexBean = response.getResult_info();
                        if (liveIndexBean != null) {
                            onLiveInfoLoaded();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取新的直播首页视频
     */
    private void loadNewLiveIndex() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // parseNetworkResponse stores liveIndexNewBean and liveUrl as it parses, and it returns
        // the bean only when code is 1. A failed parse or any other code returns null, and
        // onResponse then leaves the header as inflated; errors are ignored the same way.
        NetworkClient.newRequest().url(ApiUrls.NEW_LIVE_INDEX).addParam("veidoPlatfromType", "2").tag(this).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                try {
                    // Any exception while reading or parsing the body is swallowed and falls
                    // through to return null.
                    String result = response.body().string();
                    Gson gson = new Gson();
                    liveIndexNewBean = gson.fromJson(result, LiveIndexNewBean.class);
                    if (liveIndexNewBean != null && liveIndexNewBean.getCode() == 1) {
                        liveUrl = liveIndexNewBean.getData().getLiveUrl();
                        return liveIndexNewBean;
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                // Views are filled here, on the main thread, for a reply that parsed as a success.
                if (response != null) {
                    updateHeaderLives();
                }
            }
        });
    }

    /**
     * 加载直播视频
     */
    private void loadVideos(String tagId) {
        // Requests one page of 20 videos for tagId at offset pageIndex * 20. For example, page 1
        // of tag -1 sends page_index 20 and page_size 20. The reply replaces videos when pageIndex
        // is 0 and is appended otherwise.
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.LIVE_TAG_VIDEOS).addParam("token", token).addParam("tag_id", tagId)
                .addParam("page_index", String.valueOf(pageIndex * 20)).addParam("page_size", String.valueOf(20))
                .tag(getContext()).build().execute(new ProgressResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, String res, Request request, @Nullable Response response) {
                //重置上拉下拉状态
                listView.stopRefresh();
                listView.stopLoadMore();
                if (res != null) {
                    //设置刷新列表时间戳
                    listView.setRefreshTime(DateUtils.getCurrentTimeString());
                    try {
                        JSONObject jb = new JSONObject(res);
                        // getString throws JSONException when result_status is missing, which
                        // takes the catch path and undoes the page step.
                        String result_status = jb.getString("result_status");
                        if ("200".equals(result_status)) {
                            VideoListBean videoListBean = JsonUtils.fromJson3(res, VideoListBean.class);
                            //加载第一页，清空数据集合
                            if (pageIndex == 0) {
                                videos.clear();
                            }
                            List<VideoBean> lives = videoListBean.getResult_info();
                            if (lives != null) {
                                videos.addAll(lives);
                            }
                            // The adapter is attached the first time a page succeeds and holds the
                            // videos list itself; later pages only notify it.
                            if (videoAdapter == null) {
                                videoAdapter = new VideoAdapter(getContext(), R.layout.item_fragment_video, videos, 0);
                                listView.setAdapter(videoAdapter);
                            } else {
                                videoAdapter.notifyDataSetChanged();
                            }
                            // updateNoMoreFooter ends the list when the count is not a multiple of
                            // 20. The next line also ends it when this page came back short or
                            // empty: for example, after 40 rows an empty page leaves 40, which the
                            // modulo check alone would not catch.
                            updateNoMoreFooter();
                            if (lives == null || lives.size() < 20) listView.setNoMoreData(true);
                        } else {
                            //加载失败，页数减一
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure also rolls pageIndex back so the next load-more asks for
                        // the same offset again, as does a null body in the branch below.
                        if (pageIndex > 0) pageIndex--;
                    }
                } else if (pageIndex > 0) pageIndex--;
            }
        });
    }

    /**
     * Rebuilds headerLives from the parsed reply; clearing first leaves no stale streams. When
     * there is no data, or the video list is empty, every part of the live header is hidden,
     * including the empty text, so the header collapses instead of showing a placeholder.
     */
    private void updateHeaderLives() {
        headerLives.clear();
        if (liveIndexNewBean != null && liveIndexNewBean.getData() != null) {
            List<LiveIndexNewBean.DataBean.VideoListBean> videoList = liveIndexNewBean.getData().getVideoList();
            if (videoList != null && videoList.size() > 0) {
                headerLives.addAll(videoList);
            } else {
                headerRecycler.setVisibility(View.GONE);
                headerTitleView.setVisibility(View.GONE);
                moreLiveTv.setVisibility(View.GONE);
                headerBottomView.setVisibility(View.GONE);
                emptyTv.setVisibility(View.GONE);
            }
            // liveUrl is pushed to the adapter here because it was null when the adapter was
            // built.
            headerAdapter.setUrl(liveUrl);
            headerAdapter.notifyDataSetChanged();
        } else {
            headerRecycler.setVisibility(View.GONE);
            headerTitleView.setVisibility(View.GONE);
            moreLiveTv.setVisibility(View.GONE);
            headerBottomView.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
        }
    }

    private void onLiveInfoLoaded() {
        buildTabs();
    }

    /**
     * Uses mImmersionBar from the base class: top_view is treated as the title bar under a white
     * status bar with dark icons, and keyboardEnable lets the layout adjust for the soft keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.top_view).statusBarColor(com.dratezo.call.R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView must finish before
        // initData, because the network callbacks write into listView, the tab layouts and the
        // header views.
        setContentView(R.layout.activity_live_index_new);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Replaces tags with the server list plus a leading "全部" tag whose id is "-1". It then adds
     * one tab per tag to both layouts in the same order, so a position means the same tag in each.
     * An empty or missing server list leaves tags empty and adds no tabs. The first tag becomes
     * selectedTagId and its first page is loaded.
     */
    private void buildTabs() {
        List<TagBean> sTags = liveIndexBean.getTags();

        tags.clear();

        if (sTags != null && sTags.size() > 0) {
            tags.addAll(sTags);

            //tabLayout中添加全部项
            TagBean allTag = new TagBean();
            allTag.setId("-1");
            allTag.setTag_content("全部");
            tags.add(0,allTag);

            for (int i = 0; i < tags.size(); i++) {
                headerTabLayout.addTab(headerTabLayout.newTab().setText(tags.get(i).getTag_content()));
                topTabLayout.addTab(topTabLayout.newTab().setText(tags.get(i).getTag_content()));
                // 默认请求全部视频
                if (i == 0) {
                    selectedTagId = tags.get(i).getId();
                    loadVideos(selectedTagId);
                }
            }
        }
        TabLayoutUtils.setTabMargin(headerTabLayout,0);
        TabLayoutUtils.setTabMargin(topTabLayout,0);
    }

    /**
     * Both requests start together, so the tabs and the live strip fill in independently, in
     * whichever order the replies arrive.
     */
    private void initData() {
        loadLiveIndex();
        loadNewLiveIndex();
    }

    private void initView() {
        backButton = findViewById(R.id.ivBack);
        listView = findViewById(R.id.lv_live);
        backToTopView = findViewById(R.id.to_top_view);
        // This lookup runs before the list header with the same id is inflated, so it finds the
        // fixed TabLayout in the activity layout.
        topTabLayout = findViewById(R.id.tab_layout);

        backButton.setOnClickListener(this);

        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Same logic as the header listener with the layouts swapped; a change to one
                // listener needs the same change in the other.
                pageIndex = 0;
                selectedTabIndex = tab.getPosition();
                String tagId = tags.get(tab.getPosition()).getId();
                if (tags != null && tags.size() > 0) {
                    if (!TextUtils.equals(selectedTagId, tagId)) {
                        loadVideos(tagId);
                    }
                }
                selectedTagId = tagId;
                TabLayout.Tab tabAt = headerTabLayout.getTabAt(selectedTabIndex);
                if (tabAt != null){
                    tabAt.select();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Pull-to-refresh is off; only load-more is wired, through onLoadMore below.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request, and loadVideos lowers it again if the
                // page fails.
                pageIndex++;
                loadVideos(selectedTagId);
            }
        });

        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ListView positions count header views, so the back-to-top view shows once the
                // first visible position is 2 or more and hides nearer the top.
                if (firstVisibleItem >= 2) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
            }
        });
        initHeaderLives();
        initHeaderTabs();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back closes the screen, and the "more" text in the live header opens MoreLiveActivity.
        // Every click, whatever the view, is reported to the analytics helper.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.more_live_tv:
                Intent intent = new Intent(this, MoreLiveActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The list ends when the item count is not a multiple of the page size of 20. For example, 45
     * items means the last page was short. Exactly 40 items keeps load-more until loadVideos gets a
     * page of fewer than 20 (or none), which ends it.
     */
    public void updateNoMoreFooter() {
        TextView noMoreTv = listView.getNoMoreTv();
        Drawable drawable = getResources().getDrawable(R.drawable.no_more_data_icon);
        noMoreTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        noMoreTv.setCompoundDrawablePadding(DensityUtils3.dp2px(3.0F));
        listView.setNoMoreData(videos.size() % 20 != 0, "到底咯~");
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","直播视频");
        properties.put("preseat1","首页");
        properties.put("preseat2","直播");
        properties.put("belongTo","首页");
        return properties;
    }
}
