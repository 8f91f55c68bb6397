/*
 * Shows a screen with a horizontal strip of live streams above a paged video list that can be
 * filtered by tag, all inside one XListView. onCreate builds the views and then starts two
 * separate requests. The index request supplies the tags, which fill two mirrored TabLayouts (one
 * scrolls with the list as a header, the other is fixed at the top), and then loads the first page
 * of videos. The live request fills the live strip header. Tab selection, load-more and the video
 * response share pageIndex, currentTagId and videos, so a change to any one of them affects the
 * others.
 */
package com.velnovel.fengyouhui.activity.live;

import android.content.Intent;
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

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.ResponseCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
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
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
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

public class LiveIndexActivity extends BaseLiveAct implements View.OnClickListener {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set on the network thread by loadLiveData's parser. The adapter is built while this is still
     * unset, and updateLiveList later passes it in with setUrl.
     */
    private String liveUrl;
    private LiveIndexNewBean liveIndexNewBean;
    /**
     * Backing list that liveAdapter holds. updateLiveList clears and refills it, and adds one
     * extra trailing entry whose liveStatus is -1.
     */
    private List<LiveIndexNewBean.DataBean.VideoListBean> liveList = new ArrayList<>();
    private RecyclerView liveRecyclerView;
    private LiveVideoAdapter liveAdapter;
    private View liveListLayout;
    private TextView moreLiveTextView;
    private View liveTitleLayout;
    private TextView liveTitleTextView;

    private int selectedIndex = 0;

    /**
     * Index 0 is a made-up "全部" entry with id "-1". Tab positions in both TabLayouts map straight
     * onto indices in this list, because setupTags adds tabs in list order.
     */
    private List<TagBean> tags = new ArrayList<>();
    private int selectedTabPosition = 0;
    private List<VideoBean> videos = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Zero-based page number. loadVideoList sends pageIndex * 20 as an item offset, so pageIndex 2
     * requests items from offset 40.
     */
    private int pageIndex = 0;

    private ImageView backButton;
    private XListView listView;

    private View backToTopView;
    private TabLayout topTabLayout;

    /**
     * Tag whose videos are shown now. Load-more reuses it, and tab listeners compare against it to
     * skip reloading the same tag.
     */
    private String currentTagId;

    private LiveIndexBean liveIndexBean;
    private View liveHeaderView;
    private TabLayout headerTabLayout;

    /**
     * Inflates a second tab strip as a list header so it scrolls away with the list. It needs
     * listView set, and it is added after the live header, so it sits below the live strip.
     */
    private void initHeaderTabs() {
        View headerTab = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, listView, false);
        listView.addHeaderView(headerTab);
        headerTabLayout = headerTab.findViewById(R.id.tab_layout);
        headerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reset before any load, so that the response replaces the videos instead of
                // appending to them.
                pageIndex = 0;
                selectedTabPosition = tab.getPosition();
                // Tabs exist only after setupTags has filled tags, so the tab position always
                // indexes a valid tag.
                String tagId = tags.get(tab.getPosition()).getId();
                if (tags != null && tags.size() > 0){
                    // Skips the request when the tag is already shown, as happens when the other
                    // layout mirrors this selection.
                    if(!TextUtils.equals(currentTagId,tagId)){
                        loadVideoList(tagId);
                    }
                }
                currentTagId = tagId;
                // Keeps the top strip on the same position. Its listener then sees an unchanged
                // currentTagId and does not load again; selecting this already-selected tab back
                // goes to onTabReselected, which does nothing.
                TabLayout.Tab headerTab = topTabLayout.getTabAt(selectedTabPosition);
                if(headerTab!=null)headerTab.select();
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
     * Builds the live strip header with a horizontal RecyclerView. The adapter shares liveList, so
     * updateLiveList only has to refill that list and notify.
     */
    private void initLiveHeader() {
        liveHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_video, listView, false);
        listView.addHeaderView(liveHeaderView);
        liveRecyclerView = liveHeaderView.findViewById(R.id.live_recyclerView);
        liveListLayout = liveHeaderView.findViewById(R.id.live_list_layout);
        moreLiveTextView = liveHeaderView.findViewById(R.id.more_tv);
        liveTitleLayout = liveHeaderView.findViewById(R.id.live_title_layout);
        liveTitleTextView = liveHeaderView.findViewById(R.id.live_title_tv);
        moreLiveTextView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        liveRecyclerView.setLayoutManager(layoutManager);
        liveAdapter = new LiveVideoAdapter(getContext(), R.layout.item_live_avatar, liveList, liveUrl);
        liveRecyclerView.setAdapter(liveAdapter);
    }

    /**
     * Requests the tag list using the stored token, which defaults to "". Tabs and the first video
     * load happen only when the reply has result_status "200" and a non-null result_info;
     * otherwise the screen has no tabs and no videos.
     */
    private void loadIndexInfo() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest()
                .url(ApiUrls.LIVE_INDEX)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<LiveIndexBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<LiveIndexBean> result, Request request, @Nullable Response response) {
                        if (result != null && "200".equals(result.getResult_status())) {
                            liveIndexBean = result.getResult_info();
                            if (liveIndexBean != null) {
                                onIndexInfoLoaded();
                            }
                        }
                    }
                });
    }

    /**
     * Requests the live strip data for platform type "2". Its reply is independent of
     * loadIndexInfo and may arrive before or after it.
     */
    private void loadLiveData() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest()
                .url(ApiUrls.LIVE_INDEX_NEW)
                .addParam("veidoPlatfromType","2")
                .tag(this)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int arg1) throws Exception {
                        // Parsing happens here, on the network thread. A successful reply is
                        // handed to onResponse, on the main thread, which fills the live header.
                        // Otherwise the callback returns null, and any exception is dropped, so
                        // the live header keeps its current state.
                        try {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            liveIndexNewBean = gson.fromJson(json, LiveIndexNewBean.class);
                            // Only code 1 counts as success. If getData() is null here, the
                            // exception is swallowed and the parser returns null.
                            if (liveIndexNewBean != null && liveIndexNewBean.getCode() == 1) {
                                liveUrl = liveIndexNewBean.getData().getLiveUrl();
                                return liveIndexNewBean;
                            }
                        } catch (Exception e) {
                        }

                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int arg2) {
                    }

                    @Override
                    public void onResponse(Object response, int arg1) {
                        if (response != null) {
                            // Runs on the main thread and reads the liveIndexNewBean field that
                            // the parser stored.
                            updateLiveList();
                        }
                    }
                });
    }

    /**
     * Fetches one page of 20 videos for tagId at offset pageIndex * 20; the "全部" tab sends "-1".
     * The request is tagged with the context.
     */
    private void loadVideoList(String tagId) {
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        NetworkClient.newRequest()
                .url(ApiUrls.LIVE_VIDEO_LIST)
                .addParam("token", token)
                .addParam("tag_id", tagId)
                .addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_size", String.valueOf(20))
                .tag(getContext())
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String result, Request request, @Nullable Response response) {
                        // A null result leaves the refresh and load-more indicators as they are;
                        // any non-null reply stops them first.
                        if (result != null) {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            listView.setRefreshTime(DateUtils.currentDateTimeString());
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("200".equals(jsonObject.getString("result_status"))) {
                                    VideoListBean requestBean = JsonUtils.fromJson3(result, VideoListBean.class);
                                    // Page 0 replaces the list and later pages append, which is
                                    // why tab changes reset pageIndex before loading.
                                    if (pageIndex == 0) {
                                        videos.clear();
                                    }
                                    if (requestBean.getResult_info() != null) {
                                        videos.addAll(requestBean.getResult_info());
                                    }
                                    // The adapter is created on the first successful reply and
                                    // bound to the list. Later replies only notify, because the
                                    // adapter holds the same videos list.
                                    if (videoAdapter == null) {
                                        videoAdapter = new VideoAdapter(getContext(), R.layout.item_video, videos, 0);
                                        listView.setAdapter(videoAdapter);
                                    } else {
                                        videoAdapter.notifyDataSetChanged();
                                    }
                                    updateLoadMoreState();
                                    // Runs after updateLoadMoreState so that a short or empty page
                                    // always ends load-more, even when the total happens to be a
                                    // multiple of 20.
                                    if (requestBean.getResult_info() == null || requestBean.getResult_info().size() < 20)
                                        listView.setNoMoreData(true);
                                } else {
                                    // Undoes the increment from onLoadMore, so the next load-more
                                    // asks for the same page again.
                                    if (pageIndex > 0) {
                                        --pageIndex;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the live strip from liveIndexNewBean. The strip shows when there is at least one
     * live video and is hidden when the bean, its data or its list is missing or empty.
     */
    private void updateLiveList() {
        liveList.clear();
        if (liveIndexNewBean != null && liveIndexNewBean.getData() != null) {
            List<LiveIndexNewBean.DataBean.VideoListBean> videoList = liveIndexNewBean.getData().getVideoList();
            if (videoList != null && videoList.size() > 0) {
                liveTitleLayout.setVisibility(View.VISIBLE);
                liveTitleTextView.setVisibility(View.VISIBLE);
                liveRecyclerView.setVisibility(View.VISIBLE);
                // Adds a trailing entry with liveStatus -1 that reuses the last item's image, so
                // three live videos give the adapter four entries. The entry goes into the bean's
                // own list, so each further call on the same bean adds one more.
                LiveIndexNewBean.DataBean.VideoListBean videoListBean1 = new LiveIndexNewBean.DataBean.VideoListBean();
                videoListBean1.setLiveStatus(-1);
                videoListBean1.setImgOfList(videoList.get(videoList.size() - 1).getImgOfList());
                videoList.add(videoListBean1);
                liveList.addAll(videoList);
                liveAdapter.setUrl(liveUrl);
                liveAdapter.notifyDataSetChanged();
            } else{
                liveRecyclerView.setVisibility(View.GONE);
                liveListLayout.setVisibility(View.GONE);
                moreLiveTextView.setVisibility(View.GONE);
                liveTitleLayout.setVisibility(View.GONE);
                liveTitleTextView.setVisibility(View.GONE);
            }
        } else{
            liveRecyclerView.setVisibility(View.GONE);
            liveListLayout.setVisibility(View.GONE);
            moreLiveTextView.setVisibility(View.GONE);
            liveTitleLayout.setVisibility(View.GONE);
            liveTitleTextView.setVisibility(View.GONE);
        }
    }

    private void onIndexInfoLoaded() {
        setupTags();
    }

    /**
     * Needs liveIndexBean to be non-null, which loadIndexInfo checks. For server tags [A, B], both
     * layouts get the tabs 全部, A, B, in that order.
     */
    private void setupTags() {
        List<TagBean> tagList = liveIndexBean.getTags();
        tags.clear();
        if (tagList != null && tagList.size() != 0) {
            tags.addAll(tagList);
            TagBean tagBean = new TagBean();
            tagBean.setId("-1");
            tagBean.setTag_content("全部");
            tags.add(0,tagBean);
            for (int i = 0; i < tags.size(); ++i) {
                headerTabLayout.addTab(headerTabLayout.newTab().setText(tags.get(i).getTag_content()));
                topTabLayout.addTab(topTabLayout.newTab().setText(tags.get(i).getTag_content()));
                // Only the first tag, "全部", starts the initial load. currentTagId is set to it, so
                // a later selection of that tab does not reload.
                if (i == 0) {
                    currentTagId = tags.get(i).getId();
                    loadVideoList(currentTagId);
                }
            }
        }
        // Tab margins are set even when there are no tags and no tabs were added.
        TabLayoutUtils.setTabMargin(headerTabLayout, 0);
        TabLayoutUtils.setTabMargin(topTabLayout, 0);
    }

    /**
     * Must run after initView, because both callbacks write into views and adapters that it
     * creates.
     */
    private void initData() {
        loadIndexInfo();
        loadLiveData();
    }

    /**
     * Finds the views, wires the top tab strip as the mirror of the header strip, sets up
     * load-more and the back-to-top toggle, and then adds the two list headers.
     */
    private void initView() {
        backButton = findViewById(R.id.back_btn);
        listView = findViewById(R.id.video_list_lv);
        backToTopView = findViewById(R.id.back_to_top);
        topTabLayout = findViewById(R.id.tab_layout);
        backButton.setOnClickListener(this);
        topTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = 0;
                selectedTabPosition = tab.getPosition();
                String tagId = tags.get(tab.getPosition()).getId();
                if (tags != null && tags.size() > 0){
                    if(!TextUtils.equals(currentTagId,tagId)){
                        loadVideoList(tagId);
                    }
                }
                currentTagId = tagId;
                TabLayout.Tab headerTab = headerTabLayout.getTabAt(selectedTabPosition);
                if(headerTab!=null)headerTab.select();
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Pull-to-refresh is off, so the empty onRefresh is never needed; the list only pages
        // forward.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before loading; loadVideoList rolls it back if the server
                // does not return "200".
                ++pageIndex;
                loadVideoList(currentTagId);
            }
        });

        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ListView positions count the header views above the videos, so the button shows
                // only once the list has scrolled past the top rows.
                if (firstVisibleItem >= 2) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        // Header order matters: the live strip is added first, so it sits above the tab strip.
        initLiveHeader();
        initHeaderTabs();
    }

    public void updateLoadMoreState() {
        // load_more_tv 是否全部加载完
        TextView load_more_tv = listView.getNoMoreTv();
        // Puts an icon to the left of the end-of-list label, with 3dp between icon and text.
        load_more_tv.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_baisekaishi),
                null, null, null);
        load_more_tv.setCompoundDrawablePadding(DensityUtils3.dp2px(3.0F));
        // A short last page means the end was reached. 45 videos gives 45 % 20 = 5, which means no
        // more data. 40 videos still allows one more load; loadVideoList ends load-more when that
        // page comes back short or empty.
        listView.setNoMoreData(videos.size() % 20 != 0,"到底咯~");
    }

    /**
     * Content view and status bar come first, then views, then data, so that the network callbacks
     * always find initialised views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_index);
        if (isImmersionBarEnabled()) initImmersionBar();
        setImmersionBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Turns the R.id.immersion_bar_ll view into the title bar area under a white status bar with
     * dark icons, and lets layouts adjust to the keyboard.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.immersion_bar_ll)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Analytics properties for this screen: its title, the two previous pages and the section it
     * belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "直播视频");//页面标题
        object.put("preseat1", "首页");//上一页1
        object.put("preseat2", "直播");//上一页2
        object.put("belongTo", "首页");//位置
        return object;
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen, and the live strip's "more" link opens
        // MoreLiveActivity.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.more_tv:
                startActivity(new Intent(this,MoreLiveActivity.class));
                break;
        }
    }
}
