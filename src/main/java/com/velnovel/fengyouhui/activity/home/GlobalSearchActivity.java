/*
 * Runs the app's global search screen: a default panel with search history, recommended words and
 * a hot list, and a result panel whose ViewPager2 holds four result fragments under tabs. Every
 * search path first passes the keyword to SearchRepository.fetchTopKeyword. A non-empty answer
 * opens that target through PageJumper instead of searching. An empty answer saves the keyword to
 * the "indexSearch" history, switches to the result panel and hands the keyword to the fragment of
 * the current tab. The selected tab, its name and a millisecond timestamp read back as search_id
 * are kept in SpUtils, and time on the page is summed across resume and pause and reported on
 * destroy.
 */
package com.velnovel.fengyouhui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.search.TextCallback;
import com.velnovel.fengyouhui.activity.model.ClearSearchEvent;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.search.HotSearchBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.search.DoctorResultFragment;
import com.velnovel.fengyouhui.fragment.search.SearchGoodsFragment;
import com.velnovel.fengyouhui.fragment.search.SearchRecommendFragment;
import com.velnovel.fengyouhui.fragment.search.SearchResultFragment;
import com.velnovel.fengyouhui.home.adapter.HotSearchAdapter;
import com.velnovel.fengyouhui.home.bean.RecommendSearchBean;
import com.velnovel.fengyouhui.home.model.SearchCallback;
import com.velnovel.fengyouhui.home.model.SearchModel;
import com.velnovel.fengyouhui.home.utils.PageJumpHelper;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.home.view.widget.HotSearchView;
import com.velnovel.fengyouhui.home.view.widget.SearchTipsPopWindow;
import com.velnovel.fengyouhui.jump.RouteHelper;
import com.velnovel.fengyouhui.api2.WechatManager;
import com.velnovel.fengyouhui.search.SearchRepository;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.SearchHistoryUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.velnovel.fengyouhui.views.search.SearchFoldLayout;
import com.velnovel.fengyouhui.views.search.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Handles its own view clicks through onClick; the same activity instance is also the key of
 * durationMap and the lifecycle owner for repository observers.
 */
public class GlobalSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the searchTip extra; shown as the field's hint, searched at once when needSearch
     * is set, used by doSearch when the field is empty, and overwritten by any tip picked from the
     * pop window.
     */
    private String searchHint;
    private ClearEditText searchET;
    private SearchFoldLayout hot_fold_layout;
    private CustomFlowLayout hotCustomFlowLayout;
    private NestedScrollView mScrollView;
    private LinearLayout mHotSearchContainer;

    private LinearLayout mSearchResultContainer;
    private LinearLayout ll_search_history;
    private String source;
    private SearchModel searchModel;
    private SearchHistoryAdapter historyAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels indexed by the tabAll to tabContent constants, so this order must match the
     * fragment order in initFragments, the casts in updateFragmentSearch and the names in
     * onPageSelected.
     */
    private final String[] titles = {"全部", "医生", "商品", "内容"};
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Final fields with literal values are constant expressions, which is what lets them serve as
     * case labels in the switches below.
     */
    private final int tabAll = 0;
    private final int tabDoctor = 1;
    private final int tabGoods = 2;
    private final int tabContent = 3;
    private HotSearchView hotSearchView;
    private final SearchRepository searchRepository = new SearchRepository();

    private SearchTipsPopWindow searchTipsPopWindow;
    /**
     * Index of the tab whose fragment receives new keywords; kept in step by both tab listeners
     * and set to tabContent when source is "knowledge".
     */
    int currentTab = tabAll;
    private TextView tv_hint;
    private TextView tv_hint_refresh;
    /**
     * Time on the page per screen, added up at each pause since the last resume.
     */
    private final Map<Object, Long> durationMap = new HashMap<>();
    /**
     * Wall-clock milliseconds of the last onResume; onPause adds the time since then to
     * durationMap.
     */
    private long resumedAt;

    /**
     * Fixed screen-name and module properties for this page's analytics events; a new object on
     * each call.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject extInfo = new JSONObject();
        extInfo.put("$screen_name", "搜索结果");
        extInfo.put("belongTo", "工具模块");
        return extInfo;
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search_content:
                //搜索框点击
                SensorsTracker.obtainInstance().trackClick("17_013_001_001_01", "患者APP主端_首页搜索结果页_顶部搜索_搜索框_点击", "pageName", "首页搜索结果页");
                break;
            case R.id.tv_cancel:
                SensorsTracker.obtainInstance().trackClick("17_013_001_002_01", "患者APP主端_首页搜索结果页_顶部搜索_取消_点击", "pageName", "首页搜索结果页");
                KeyboardUtils2.hideKeyboard(searchET, getContext());
                finish();
                break;
            // The history block's visibility stands for whether any history exists: when hidden,
            // only a toast is shown and no dialog opens.
            case R.id.iv_delete:
                KeyboardUtils2.hideKeyboard(searchET, getContext());
                if (hot_fold_layout.getVisibility() != View.VISIBLE) {
                    PromptUtils.showToast(getContext(), "搜索记录已清空");
                    break;
                }
                // The confirm action clears the "indexSearch" history and refreshes the block only
                // on success; the cancel side has no action.
                DialogFactory.showTypefaceDialog(this, "确定删除历史记录吗？", "删除", v1 -> {
                    if (SearchHistoryUtils.clearHistory(getApplicationContext(), "indexSearch")) {
                        SensorsTracker.obtainInstance().trackClick("17_013_002_002_01", "患者APP主端_首页搜索结果页_搜索记录_清除_点击");
                        PromptUtils.showToast(getContext(), "搜索记录已清空");
                        refreshSearchHistory();
                    } else {
                        PromptUtils.showToast(getContext(), "清空失败");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                }, "取消", null, false, 0.75f);
                break;
            // Reloads recommended words; after the first load an empty answer keeps the words
            // already shown.
            case R.id.iv_refresh:
                SensorsTracker.obtainInstance().trackClick("17_013_007_002_01", "患者APP主端_首页搜索结果页_搜索推荐_刷新_点击");
                loadRecommendSearch();
                break;
        }
        // Runs after the switch for every id, including the early break in the iv_delete branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * True until the first successful recommend response; while true, an empty or failed answer
     * may hide the recommend section.
     */
    private boolean firstLoad = true;
    /**
     * Set from the needSearch extra; when true, onCreate searches searchHint straight away.
     */
    private boolean needSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search_update);
        setImmersionBar();
        EventBus.getDefault().register(this);
        SensorsTracker.obtainInstance().trackPageViewStart("17_013_000_000_03", "患者APP主端_首页搜索结果页_无区块_无点位_页面浏览开始");

        // Extras are read inside a catch-all, so any failure leaves searchHint and source null and
        // needSearch false.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                searchHint = intent.getStringExtra("searchTip");
                source = intent.getStringExtra("source");
                needSearch = intent.getBooleanExtra("needSearch", false);
            }
        } catch (Exception ignored) {

        }
        // Order matters: initView finds the views and creates historyAdapter, which initData's
        // loaders then fill. The initial search starts before initFragments, and
        // updateFragmentSearch does nothing while the fragment list is still empty.
        searchModel = new SearchModel();
        initView();
        initData();
        if (needSearch) {
            startSearch(searchHint);
        }

        // Resets the search_id timestamp and stores tab 0 with the name "全部", matching the tab the
        // pager starts on.
        SpUtils.put(this, AppConstants.systemCurrentTimeMillisKey, String.valueOf(System.currentTimeMillis()));
        SpUtils.put(this,AppConstants.searchTabPositionKey,"0");
        SpUtils.put(this,AppConstants.searchTabNameKey,"全部");
        initFragments();
    }

    @Override
    protected void onDestroy() {
        // The stored total is in milliseconds, so a total of 50,000 ms is reported as
        // view_duration "50".
        if (durationMap != null && durationMap.size() > 0) {
            //计算时长
            long viewDuration = durationMap.get(this) / 1000;

            //上报页面浏览结束
            SensorsTracker.obtainInstance().trackPageViewStart("17_013_000_000_04", "患者APP主端_首页搜索结果页_无区块_无点位_页面浏览结束",  "view_duration", String.valueOf(viewDuration));
        }
        // After super, the EventBus subscription is removed and NetworkClient cancels the requests
        // it keeps under this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NetworkClient.getInstance().cancelRequests(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSearchEvent(ClearSearchEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
    }

    /**
     * Example: resumed at t=1,000 and paused at t=46,500 adds 45,500 ms; a later 4,500 ms visit
     * brings the total to 50,000.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Long viewed = durationMap.get(this);
        durationMap.put(this, (viewed == null ? 0 : viewed) + System.currentTimeMillis() - resumedAt);
        // Closes the keyboard whenever the page leaves the foreground.
        KeyboardUtils2.hideKeyboard(searchET, this);
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.toolbar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Three independent loads; each callback writes only to its own views.
     */
    private void initData() {
        refreshSearchHistory();
        loadRecommendSearch();
        initHotSearch();
    }

    private void initHotSearch() {
        // On error the view gets null, so HotSearchView alone decides how an empty list looks.
        searchModel.loadHotSearch(new SearchCallback<HotSearchBean>() {
            @Override
            public void onSuccess(HotSearchBean data) {
                hotSearchView.setDataList(data);
            }

            @Override
            public void onError(String err) {
                hotSearchView.setDataList(null);
            }
        });
    }

    private void loadRecommendSearch() {
        // A new search_id timestamp on each load, so a click on a recommended word reports the
        // latest one written, either this load's or a later search's.
        SpUtils.put(this, AppConstants.systemCurrentTimeMillisKey, String.valueOf(System.currentTimeMillis()));
        searchModel.loadRecommendSearch(new SearchCallback<RecommendSearchBean>() {
            @Override
            public void onSuccess(RecommendSearchBean data) {
                // The first response decides whether the section is shown at all; later ones only
                // swap the words.
                if (firstLoad) {
                    firstLoad = false;

                    if (data.getHotWords() != null && !data.getHotWords().isEmpty()) {
                        mHotSearchContainer.setVisibility(View.VISIBLE);
                        hotCustomFlowLayout.removeAllViews();
                        showRecommendWords(hotCustomFlowLayout, data.getHotWords());
                    } else {
                        hotCustomFlowLayout.setVisibility(View.GONE);
                    }

                } else {
                    // On a refresh, an empty or null list leaves the current words in place.
                    if (data.getHotWords() != null && !data.getHotWords().isEmpty()) {
                        hotCustomFlowLayout.setVisibility(View.VISIBLE);
                        hotCustomFlowLayout.removeAllViews();
                        showRecommendWords(hotCustomFlowLayout, data.getHotWords());
                    }
                }

            }

            @Override
            public void onError(String err) {
                // A failed first load hides the whole section; failed refreshes change nothing.
                if (firstLoad) {
                    mHotSearchContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the "indexSearch" history and shows or hides the history block and fold layout
     * together; an empty list hides both.
     */
    private void refreshSearchHistory() {
        List<String> searchRecords = SearchHistoryUtils.getHistory(getApplicationContext(), "indexSearch");

        if (searchRecords.size() > 0) {
            ll_search_history.setVisibility(View.VISIBLE);
            hot_fold_layout.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(searchRecords);
            hot_fold_layout.setAdapter(historyAdapter);
            // The adapter and its click callback are bound again on each refresh; taps go to
            // onHistoryItemClick.
            historyAdapter.clickTagCallback = this::onHistoryItemClick;
        } else {
            ll_search_history.setVisibility(View.GONE);
            hot_fold_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Hot list taps are tracked with the item position and jump type, then routed by jump type.
     */
    private void initHotSearchListener() {
        hotSearchView.setItemClickListener(new HotSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull HotSearchBean.HotListVOListBean bean, int position) {
                int jumpType = bean.getJumpType();
                //1搜索、2H5页面、3原生页面、4微信小程序页面
                switch (jumpType) {
                    case 4:
                        SensorsTracker.obtainInstance().trackClick("17_013_008_001_01", "患者APP主端_首页搜索结果页_热门榜单_榜单列表_点击",
                                "index", "" + position, "content_type", String.valueOf(bean.getJumpType()), "content_id", "", "content_url", String.valueOf(bean.getH5PageUrl()));
                        WechatManager.getInstance().launchMiniProgram(GlobalSearchActivity.this, String.valueOf(bean.getWechatAppid()), String.valueOf(bean.getWechatPageUrl()));
                        break;
                    case 3:
                        SensorsTracker.obtainInstance().trackClick("17_013_008_001_01", "患者APP主端_首页搜索结果页_热门榜单_榜单列表_点击",
                                "index", "" + position, "content_type", String.valueOf(bean.getJumpType()), "content_id", "", "content_url", String.valueOf(bean.getH5PageUrl()));
                        PageJumpHelper.jumpByType(GlobalSearchActivity.this, bean.getAppPageType(), bean.getAppPageParam());
                        break;
                    case 2:
                        SensorsTracker.obtainInstance().trackClick("17_013_008_001_01", "患者APP主端_首页搜索结果页_热门榜单_榜单列表_点击",
                                "index", "" + position, "content_type", String.valueOf(bean.getJumpType()), "content_id", "", "content_url", String.valueOf(bean.getH5PageUrl()));
                        RouteHelper.openUrl(GlobalSearchActivity.this, bean.getH5PageUrl());
                        break;
                    case 1:
                        SensorsTracker.obtainInstance().trackClick("17_013_008_001_01", "患者APP主端_首页搜索结果页_热门榜单_榜单列表_点击",
                                "index", "" + position, "content_type", String.valueOf(bean.getJumpType()), "content_id", "", "content_url", String.valueOf(bean.getH5PageUrl()));
                        startSearch(bean.getKeyword());
                        break;
                }
            }
        });
    }


    /**
     * Entry for keywords that come from history, recommended words, the hot list, the "All" tab
     * fragment and the initial hint. Empty keywords are dropped; others go through
     * fetchTopKeyword, and onSearchTipResult then chooses between a jump and a search. The keyword
     * is not taken from the field, so onSearchTipResult writes it there.
     */
    private void startSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The result is observed with this activity as lifecycle owner, and the keyword is
        // captured for the handler.
        searchRepository.fetchTopKeyword(keyword).observe(this, topKey -> this.onSearchTipResult(keyword, topKey));
    }

    /**
     * The "index" property holds the selected tab position, not the word's position in the list.
     */
    @SensorsDataInstrumented
    private void onRecommendWordClick(CustomFlowLayout flowLayout, TextView textView, View view) {
        String text = textView.getText().toString().trim();
        SensorsTracker.obtainInstance().trackClick("17_013_007_001_01", "患者APP主端_首页搜索结果页_搜索推荐_搜索词列表_点击",
                "index", String.valueOf(tabLayout.getSelectedTabPosition()), "search_word", String.valueOf(text), "search_id", String.valueOf(SpUtils.get(GlobalSearchActivity.this, AppConstants.systemCurrentTimeMillisKey, "")));
        startSearch(text);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Result of fetchTopKeyword for startSearch; a null or empty topKey means a plain search.
     */
    private void onSearchTipResult(String keyword, String topKey) {
        if (topKey == null || topKey.isEmpty()) {
            // The pop window is flagged before the field text is replaced below.
            searchTipsPopWindow.setClickSearchTip(true);
            KeyboardUtils2.hideKeyboard(searchET, getContext());
            SearchHistoryUtils.saveHistory(getApplicationContext(), "indexSearch", keyword, 20);
            refreshSearchHistory();
            // The field takes the keyword with the cursor at its end, so the field, history and
            // fragment show the same text.
            searchET.setText(keyword);
            searchET.setSelection(keyword.length());
            mScrollView.setVisibility(View.GONE);
            mSearchResultContainer.setVisibility(View.VISIBLE);
            updateFragmentSearch(keyword);
        } else {
            PageJumper.open(this, "", topKey);
            SearchHistoryUtils.saveHistory(getApplicationContext(), "indexSearch", keyword, 20);
            refreshSearchHistory();
        }
    }

    /**
     * Finds all views, wires clicks and the tip window, and starts on the default panel with the
     * result panel hidden.
     */
    private void initView() {
        searchET = findViewById(R.id.et_search_content);
        TextView cancleTV = findViewById(R.id.tv_cancel);
        ImageView ivDelete = findViewById(R.id.iv_delete);
        hot_fold_layout = findViewById(R.id.hot_fold_layout);
        hotCustomFlowLayout = findViewById(R.id.hot_customFlowLayout);
        mScrollView = findViewById(R.id.scrollview);
        mHotSearchContainer = findViewById(R.id.ll_search_recommend);
        mSearchResultContainer = findViewById(R.id.ll_search_result);
        ll_search_history = findViewById(R.id.ll_search_history);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp_search);
        ImageView iv_refresh = findViewById(R.id.iv_refresh);
        searchTipsPopWindow = findViewById(R.id.search_tips_popwindow);
        hotSearchView = findViewById(R.id.hot_search);
        tv_hint = findViewById(R.id.tv_hint);
        tv_hint_refresh = findViewById(R.id.tv_hint_refresh);
        if (!TextUtils.isEmpty(searchHint)) {
            searchET.setHint(searchHint);
        }
        // The keyboard opens and the field takes focus as soon as the screen is built.
        KeyboardUtils2.showKeyboard(searchET, getContext());
        searchET.requestFocus();

        cancleTV.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        searchET.setOnClickListener(this);
        mScrollView.setVisibility(View.VISIBLE);
        mSearchResultContainer.setVisibility(View.GONE);
        historyAdapter = new SearchHistoryAdapter();

        searchTipsPopWindow.bindEditText(searchET, new SearchTipsPopWindow.OnSearchTipListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, spaces included, brings back the default panel; non-empty
                // text leaves the panels as they are.
                if (TextUtils.isEmpty(searchET.getText().toString().trim())) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mSearchResultContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTipSelected(String content) {
                // The chosen tip replaces searchHint, so a later search with an empty field falls
                // back to this tip rather than the passed-in hint.
                searchHint = content;
                searchET.setText(searchHint);
                searchET.setSelection(searchHint.length());
                searchFromInput();
            }
        });
        searchET.setOnEditorActionListener(this::onEditorAction);
        LinearLayout layout_bg = findViewById(R.id.ll_footer);
        // Footer background fades from white at the top to light grey at the bottom.
        int bgColor = Color.parseColor("#FFFFFF");
        int endColor = Color.parseColor("#F6F6F6");
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{bgColor, endColor});
        layout_bg.setBackground(gd);

        initHotSearchListener();
        tv_hint.setTypeface(FontManager.getInstance().getTypeface());
        tv_hint_refresh.setTypeface(FontManager.getInstance().getTypeface());
        // ViewPager2 saves no state for itself or its adapter, so the pager always starts from the
        // fragments that initFragments builds fresh.
        viewPager.setSaveEnabled(false);
    }

    /**
     * Tracks the trimmed keyword with the current search_id, then searches it through startSearch.
     */
    private void onHistoryItemClick(String keyword) {
        String text = keyword.trim();
        SensorsTracker.obtainInstance().trackClick("17_013_002_001_01", "患者APP主端_首页搜索结果页_搜索记录_关键词_点击",
                "search_word", String.valueOf(text), "search_id", String.valueOf(SpUtils.get(GlobalSearchActivity.this,  AppConstants.systemCurrentTimeMillisKey, "")));
        startSearch(text);
    }


    /**
     * Consumes only the keyboard's search action; other actions return false and keep their
     * default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchFromInput();
            return true;
        }
        return false;
    }

    /**
     * Result of fetchTopKeyword for typed or tip input; with no target, doSearch reads the field
     * again instead of using keyword.
     */
    private void onResolvedForSearch(String keyword, String topKey) {
        if (topKey == null || topKey.isEmpty()) {
            doSearch();
        } else {
            PageJumper.open(this, "", topKey);
            SearchHistoryUtils.saveHistory(getApplicationContext(), "indexSearch", keyword, 20);
            refreshSearchHistory();
        }
    }

    /**
     * The trimmed field text may be empty; if the answer has no target, doSearch then falls back
     * to searchHint.
     */
    private void searchFromInput() {
        String keyword = searchET.getText().toString().trim();
        searchRepository.fetchTopKeyword(keyword).observe(this, topKey -> onResolvedForSearch(keyword, topKey));
    }

    /**
     * Builds one fragment per title in tab order, sets up the pager and tab strip, and keeps
     * currentTab and the stored tab data in step with the user's choice.
     */
    private void initFragments() {
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            // Each fragment gets the field text as it is at build time; later keywords arrive only
            // through updateFragmentSearch.
            bundle.putString("searchKey",searchET.getText().toString());
            switch (i) {
                case tabAll:
                    // Only the "All" fragment gets a callback, and it sends keywords back through
                    // startSearch.
                    SearchResultFragment resultFragment = SearchResultFragment.newInstance(11);
                    resultFragment.setArguments(bundle);
                    resultFragment.setSearchListener(new TextCallback() {
                        @Override
                        public void accept(String s) {
                            startSearch(s);
                        }
                    });
                    fragments.add(resultFragment);
                    break;
                case tabDoctor:
                    DoctorResultFragment doctorResultFragment = new DoctorResultFragment();
                    doctorResultFragment.setArguments(bundle);
                    fragments.add(doctorResultFragment);
                    break;
                case tabGoods:
                    SearchGoodsFragment goodsFragment = new SearchGoodsFragment();
                    goodsFragment.setArguments(bundle);
                    fragments.add(goodsFragment);
                    break;
                case tabContent:
                    SearchRecommendFragment recommendFragment = new SearchRecommendFragment();
                    recommendFragment.setArguments(bundle);
                    fragments.add(recommendFragment);
                    break;
            }
            // Sets currentTab to the content tab; the pager itself is not moved here.
            if ("knowledge".equals(source)) {
                currentTab = tabContent;
            }
        }
        // With four pages the limit is 3, so every page stays created once built.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The adapter hands out the instances stored in fragments, which lets updateFragmentSearch
        // reach the live fragment by index.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {

            @NonNull
            @Override
            public androidx.fragment.app.Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(fragmentStateAdapter);
        // Tab labels come from titles by position, so the tab strip and pager stay in step.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        });
        tabLayoutMediator.attach();

        // A tab tap also changes the pager page, so this listener and onPageSelected below both
        // write the stored position and name.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SensorsTracker.obtainInstance().trackClick("17_013_003_001_01", "患者APP主端_首页搜索结果页_tab_分类tab_点击",
                        "pageName", "首页搜索结果页",
                        "search_word", String.valueOf(searchET.getText().toString()),
                        "search_id", "" + DateUtils.getTimestamp(),
                        "position_num",tab.getPosition(),
                        "position_name",""+titles[tab.getPosition()]
                );
                // The stored name comes from the tab's own text.
                currentTab = tab.getPosition();
                SpUtils.put(GlobalSearchActivity.this,AppConstants.searchTabPositionKey,""+tab.getPosition());
                SpUtils.put(GlobalSearchActivity.this,AppConstants.searchTabNameKey,""+tab.getText());
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Also runs on swipes and on setCurrentTab, which don't pass through the tab tap tracking
        // above.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentTab = position;
                SpUtils.put(GlobalSearchActivity.this,AppConstants.searchTabPositionKey,""+position);
                // Position 0 and any unmatched position store "全部".
                String name = "全部";
                switch (position){
                    case 1:
                        name = "医生";
                        break;
                    case 2:
                        name = "商品";
                        break;
                    case 3:
                        name = "内容";
                        break;
                }
                SpUtils.put(GlobalSearchActivity.this,AppConstants.searchTabNameKey,""+name);
            }
        });
    }

    /**
     * Runs a search with the field's trimmed text, or with searchHint when the field is empty. An
     * empty result of both shows the default panel. Otherwise it saves the keyword to history,
     * shows the result panel and updates the current tab's fragment.
     */
    private void doSearch() {
        searchTipsPopWindow.hide();
        String keyword = searchET.getText().toString().trim();
        // The keyword is stored before tracking, and search_word is read back from that stored
        // value.
        SpUtils.put(this, AppConstants.searchContentKey, String.valueOf(keyword));
        SpUtils.put(this, AppConstants.systemCurrentTimeMillisKey, String.valueOf(System.currentTimeMillis()));

        SensorsTracker.obtainInstance().trackClick("17_013_001_003_01", "患者APP主端_首页搜索结果页_顶部搜索_搜索键_点击",
                "search_word", String.valueOf(SpUtils.get(GlobalSearchActivity.this, AppConstants.searchContentKey, "")),
                "search_id", String.valueOf(SpUtils.get(GlobalSearchActivity.this,  AppConstants.systemCurrentTimeMillisKey, "")),"pageName","首页搜索结果页");

        // With an empty field and a hint such as "X", the field is filled with "X" and keyword
        // becomes "X", so the search runs with the hint.
        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(searchHint)) {
                searchET.setText(searchHint);
                searchET.setSelection(searchHint.length());
                keyword = searchHint;
            }

        }
        // Still empty here only when searchHint was empty too; the search is then dropped and the
        // default panel shows.
        if (TextUtils.isEmpty(keyword)) {
            mScrollView.setVisibility(View.VISIBLE);
            mSearchResultContainer.setVisibility(View.GONE);
        } else {
            KeyboardUtils2.hideKeyboard(searchET, getApplicationContext());
            SearchHistoryUtils.saveHistory(getApplicationContext(), "indexSearch", keyword, 20);
            refreshSearchHistory();
            mScrollView.setVisibility(View.GONE);
            mSearchResultContainer.setVisibility(View.VISIBLE);
            updateFragmentSearch(keyword);

        }
    }

    /**
     * Pushes the keyword into the current tab's fragment only; other tabs keep their old keyword
     * until they become current and get a new search.
     */
    private void updateFragmentSearch(String keyword) {
        if (fragments.size() == 0) {
            return;
        }
        // The casts below depend on the order used in initFragments; for example, currentTab 2
        // casts to SearchGoodsFragment and calls setKeyword.
        Fragment fragment = fragments.get(currentTab);
        if (fragment == null) {
            return;
        }
        switch (currentTab) {
            case tabAll:
                SearchResultFragment resultFragment = (SearchResultFragment) fragment;
                // A fragment that is not loaded ignores the keyword, here and in every case below.
                if (resultFragment.isLoaded()) {
                    resultFragment.setSearchKey(keyword);
                }
                break;
            case tabDoctor:
                DoctorResultFragment doctorResultFragment = (DoctorResultFragment) fragment;
                if (doctorResultFragment.isLoaded()) {
                    doctorResultFragment.search(keyword);
                }
                break;
            case tabGoods:
                SearchGoodsFragment goodsFragment = (SearchGoodsFragment) fragment;
                if (goodsFragment.isLoaded()) {
                    goodsFragment.setKeyword(keyword);
                }
                break;
            case tabContent:
                SearchRecommendFragment recommendFragment = (SearchRecommendFragment) fragment;
                if (recommendFragment.isLoaded()) {
                    recommendFragment.setSearchKey(keyword);
                }
                break;
        }
    }


    /**
     * Clears the layout, then adds one grey tag per word in list order; each tag's click goes to
     * onRecommendWordClick with its own TextView.
     */
    public void showRecommendWords(CustomFlowLayout flowLayout, List<String> words) {
        flowLayout.removeAllViews();
        for (int i = 0; i < words.size(); i++) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_layout, flowLayout, false);

            TextView textView = inflate.findViewById(R.id.tv_text);


            textView.setTextColor(Color.parseColor("#666666"));

            textView.setText(words.get(i));

            flowLayout.addView(inflate);

            inflate.setOnClickListener(v -> {
                onRecommendWordClick(flowLayout,textView,v);
            });
        }
    }

    /**
     * Returns the field text untrimmed, or "" when it is empty.
     */
    public String getSearchText() {
        if (!TextUtils.isEmpty(searchET.getText().toString())) {
            return searchET.getText().toString();
        }
        return "";
    }

    /**
     * Sets the field and updates the current fragment without fetchTopKeyword, history or a panel
     * switch.
     */
    public void setSearchText(String text) {
        searchET.setText(text);
        updateFragmentSearch(text);
    }

    /**
     * Moves the pager; onPageSelected then updates currentTab and the stored tab data.
     */
    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }
}
