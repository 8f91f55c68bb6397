/*
 * Runs the mall search screen for one store. The screen switches between three views: a panel of
 * hot and history tags, a live list of name suggestions shown while the user types, and a
 * sortable, paged list of results. onCreate reads the store id and an optional category from the
 * intent's "pushBundle". It then calls initView to wire the views and listeners, and initData to
 * load the hot tags, the saved history and, when a category was given, its results at once. Typing
 * drives afterTextChanged, which fetches suggestions. Tapping a tag or a suggestion, or pressing
 * the keyboard search key, commits a keyword, saves it to the history table and loads results. The
 * fields keyword, cateId, sortType and pageIndex hold the query state that every result request
 * reads, and textWatchEnabled lets a text change made by code skip the suggestion fetch once.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.geetest.onelogin.OneLoginHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.adapter.mall.GoodsListAdapter;
import com.velnovel.fengyouhui.adapter.mall.GoodsNameAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.mallbean.GoodsListBean;
import com.velnovel.fengyouhui.bean.mallbean.HotSearchBean;
import com.velnovel.fengyouhui.bean.mallbean.MallCommonCateBean;
import com.velnovel.fengyouhui.bean.mallbean.SearchingBean;
import com.velnovel.fengyouhui.db.TableService;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.CustomFlowLayout;

import java.util.ArrayList;
import java.util.List;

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
 * Acts as the TextWatcher for the search field and as the click listener for the back, cancel,
 * cart and clear-history views and the field itself; onClick dispatches on the view id.
 */
public class ShopMallSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener {


    //返回键
    private ImageView backButton;

    //编辑框
    private ClearEditText searchEditText;

    //取消控件
    private TextView cancelText;

    //购物车图标
    private ImageView cartIcon;

    //热门搜索布局
    private CustomFlowLayout hotSearchLayout;

    //删除图标
    private ImageView deleteHistoryIcon;

    //历史搜索布局
    private CustomFlowLayout historyLayout;

    /**
     * Panel holding the hot and history tags, shown when the search field is empty; hideResults
     * hides it together with the other panels.
     */
    private ScrollView suggestScrollView;

    /**
     * Name suggestions fetched while typing; pull refresh and load-more are both off, so it only
     * shows what the text watcher requests.
     */
    private XRecyclerView suggestRecycler;

    //库存商品展示
    private XRecyclerView goodsRecycler;

    //搜索结果框
    private View resultView;

    //搜索商品为空
    private View emptyView;

    //排序控件
    private RadioGroup sortGroup;

    //默认排序
    private RadioButton defaultSortButton;

    //销量排序
    private RadioButton salesSortButton;

    //价格排序
    private RadioButton priceSortButton;

    //购物车角标
    private QBadgeView cartBadgeView;

    /**
     * Wraps the history title and tags; it is hidden together with historyLayout whenever the
     * history table has no entries.
     */
    private RelativeLayout historyContainer;

    /**
     * Buffer reused by takeRecentHistory and created in loadHistory; the list takeRecentHistory
     * returns is this same object.
     */
    private List<String> historyList;

    /**
     * Last committed search term; paging and sort changes re-query with it, while text that is
     * typed but not committed goes to inputKeyword instead.
     */
    private String keyword;


    //分页-page_index
    private int pageIndex = 0;

    //分页-page_count
    private int pageSize = 20;

    //是否监听输入
    private boolean textWatchEnabled = true;


    /**
     * Backing list of suggestAdapter; a first-page response replaces its contents and later pages
     * append to it.
     */
    private List<GoodsListBean> suggestions = new ArrayList<>();
    private GoodsNameAdapter suggestAdapter;


    /**
     * Created lazily by refreshGoodsList over goodsList, which it shares, so edits to goodsList
     * appear after notifyDataSetChanged.
     */
    private GoodsListAdapter goodsAdapter;
    private List<GoodsListBean> goodsList = new ArrayList<>();


    //热销商品列表
    private List<HotSearchBean.HotGoodsBean> hotGoods;


    //商品接口storeID
    private String storeId;
    //购物车数量
    private Badge cartBadge;
    //购物车数量
    private int cartCount;

    //共通入参
    private MallCommonCateBean cateBean;

    /**
     * "-1" means no category, and loadSearchResults then leaves cate_id out. Only a cateBean from
     * the intent sets a real id, and every typed, tapped or key-pressed search resets it to "-1".
     */
    private String cateId = "-1";
    /**
     * Sort code sent as the sort parameter: "1" for default, "2" for sales, and "3" and "4" for
     * the two price directions that the price button toggles between.
     */
    private String sortType = "1";

    /**
     * Text last seen by the watcher while it was enabled; only the suggestion request uses it.
     */
    private String inputKeyword;

    /**
     * Creates the adapter on the first call and only notifies it afterwards, then ends the
     * recycler's loading indicators. Its item click commits the chosen name as the keyword and
     * loads results through loadTopGoods, not loadSearchResults.
     */
    private void refreshSuggestionList() {
        if (suggestAdapter == null) {
            suggestAdapter = new GoodsNameAdapter(this, suggestions);
            suggestRecycler.setAdapter(suggestAdapter);
            suggestAdapter.setOnItemClickListener(new GoodsNameAdapter.OnNameClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    pageIndex = 0;
                    // Cleared so that the setText below makes afterTextChanged skip its suggestion
                    // fetch; the watcher sets the flag back to true during that same call.
                    textWatchEnabled = false;
                    String goodsName = suggestions.get(position).getGoods_name();
                    keyword = goodsName;
                    searchEditText.setText(goodsName);
                    searchEditText.setSelection(goodsName.length());
                    hideSoftInputMethod(searchEditText);
                    // Saves the term to the per-user history table before the tags are rebuilt, so
                    // the new term appears among them at once.
                    TableService.getInstance(ShopMallSearchActivity.this).addRecord(goodsName, TableService.getInstance(ShopMallSearchActivity.this).userhelper.getShopMallSearchTableName());
                    refreshHistoryTags();
                    hideResults();
                    cartIcon.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    cartBadgeView.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.GONE);

                    resultView.setVisibility(View.VISIBLE);

                    // A suggestion search ignores any category and starts from the default sort.
                    cateId = "-1";
                    sortType = "1";
                    loadTopGoods(keyword);
                }
            });

        } else {
            suggestAdapter.notifyDataSetChanged();
        }
        suggestRecycler.loadMoreComplete();
        suggestRecycler.refreshComplete();
        // A size that is a multiple of 20 is read as a full page, so more may exist: 20 items
        // leaves loading on, while 25 marks no more. An empty list (0) also leaves loading on.
        if (suggestions.size() % 20 == 0) {
            suggestRecycler.setNoMore(false);
        } else {
            suggestRecycler.setNoMore(true);
        }
    }

    /**
     * Suggestions come only from the text watcher, so both pull refresh and load-more stay off.
     */
    private void setupSuggestRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        suggestRecycler.setArrowImageView(R.drawable.iconfont_downgrey);
        suggestRecycler.setLayoutManager(layoutManager);
        suggestRecycler.setPullRefreshEnabled(false);
        suggestRecycler.setLoadingMoreEnabled(false);
        suggestRecycler.setRefreshProgressStyle(22);
        suggestRecycler.setLoadingMoreProgressStyle(22);
    }

    /**
     * Removes every old tag view before re-reading the table, so repeated calls do not stack
     * duplicates; at most five entries are shown.
     */
    private void refreshHistoryTags() {
        historyLayout.removeAllViews();
        ArrayList<String> allHistory = TableService.getInstance(this).QueryAll(TableService.getInstance(this).userhelper.getShopMallSearchTableName());
        if (allHistory != null && allHistory.size() > 0) {
            List<String> recentHistory = takeRecentHistory(allHistory);
            fillTagLayout(historyLayout, null, recentHistory);
            historyContainer.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取商品列表
     */
    private void loadSearchResults(final String keyword, final int mode) {
        // Mode 1 fetches name suggestions into suggestions and sends no sort; any other mode
        // fetches results into goodsList with sortType. page_index is an item offset, not a page
        // number: pageIndex 2 with pageSize 20 sends "40".
        RequestBuilder builder = NetworkClient.newRequest()
                .addParam("searchKey", keyword)
                .addParam("id", storeId)
                .addParam("page_index", "" + pageIndex * pageSize)
                .addParam("page_count", "" + pageSize);
        // cate_id is sent only for a real category, so the "-1" marker never reaches the server.
        if (!"-1".equals(cateId)) {
            builder.addParam("cate_id", cateId);
        }

        if (mode == 1) {
            builder.url(ApiUrls.MALL_GOODS_SEARCH)
                    .tag(this)
                    .build().execute(new ResultCallback<SearchingBean>() {
                @Override
                public void onResponse(boolean isSuccess, SearchingBean response, Request request, Response response2) {
                    // A null or non-"ok" response, or a null goods list, leaves the current list
                    // and views untouched.
                    if (response != null && "ok".equals(response.getStatus())) {
                        if (response.getGoodsList() != null) {
                            // Page 0 replaces the list; later pages append, for example after
                            // onLoadMore raises pageIndex to 1.
                            if (pageIndex == 0) {
                                suggestions.clear();
                            }
                            suggestions.addAll(response.getGoodsList());
                            refreshSuggestionList();
                        }
                    }
                }
            });
        } else {
            builder.addParam("sort", sortType)
                    .url(ApiUrls.MALL_GOODS_SEARCH)
                    .tag(this)
                    .build().execute(new ResultCallback<SearchingBean>() {
                @Override
                public void onResponse(boolean isSuccess, SearchingBean response, Request request, Response response2) {
                    if (response != null && "ok".equals(response.getStatus())) {
                        if (response.getGoodsList() != null) {
                            if (pageIndex == 0) {
                                goodsList.clear();
                            }

                            goodsList.addAll(response.getGoodsList());
                            refreshGoodsList();
                            // A page shorter than pageSize, also an empty one, is the last page.
                            if (response.getGoodsList().size() < pageSize) goodsRecycler.setNoMore(true);

                            // Only an empty first page switches to the empty view, and the toolbar
                            // stays in result mode with cart and back shown; an empty later page
                            // just ends paging through the check above.
                            if (pageIndex == 0 && response.getGoodsList().isEmpty()) {
                                hideResults();
                                cartIcon.setVisibility(View.VISIBLE);
                                backButton.setVisibility(View.VISIBLE);
                                cartBadgeView.setVisibility(View.VISIBLE);
                                cancelText.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

        }

    }

    /**
     * 获取商品列表
     */
    private void loadTopGoods(String keyword) {

        // Uses the separate top-search endpoint for the first page only, always with sort "1" and
        // no category, and replaces goodsList whatever pageIndex is. Because the caller reset
        // pageIndex to 0, any further load-more pages come from loadSearchResults.
        NetworkClient.newRequest().url(ApiUrls.MALL_GOODS_SEARCH_TOP)
                .addParam("searchKey", keyword)
                .addParam("id", storeId)
                .addParam("pageIndex", "0")
                .addParam("page_count", "" + pageSize)
                .addParam("sort", "1")
                .tag(this)
                .build().execute(new ResultCallback<SearchingBean>() {
            @Override
            public void onResponse(boolean isSuccess, SearchingBean response, Request request, Response response2) {
                if (response != null && "ok".equals(response.getStatus())) {
                    if (response.getGoodsList() != null) {
                        goodsList.clear();
                        goodsList.addAll(response.getGoodsList());
                        refreshGoodsList();
                        // An empty reply shows the empty view in result mode, the same way an
                        // empty first page does in loadSearchResults.
                        if (response.getGoodsList().isEmpty()) {
                            hideResults();
                            cartIcon.setVisibility(View.VISIBLE);
                            backButton.setVisibility(View.VISIBLE);
                            cartBadgeView.setVisibility(View.VISIBLE);
                            cancelText.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
    }

    /**
     * Must run after initView, since every step uses views found there. The two refresh calls
     * create the adapters over empty lists before any response arrives.
     */
    private void initData() {
        //请求商品接口
        loadHotSearch();

        //加载历史搜索
        loadHistory();

        //设置联想表单
        refreshSuggestionList();

        //设置列表
        refreshGoodsList();

        // A category from the intent skips the keyboard: its name becomes the keyword, its id
        // becomes the filter, and results load at once in result mode.
        if (cateBean != null) {
            keyword = cateBean.getCate_name();
            cateId = cateBean.getCate_id();
            hideResults();
            cartIcon.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            cartBadgeView.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            loadSearchResults(keyword, 2);
        } else {
            //自动弹出软键盘
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    KeyboardUtils2.showKeyboard(searchEditText, ShopMallSearchActivity.this);
                }

            }, 500);
        }
    }

    /**
     * 填充Tag布局
     */
    private void fillTagLayout(CustomFlowLayout tagLayout, List<HotSearchBean.HotGoodsBean> resultBean, List<String> historyBean) {
        // A non-null resultBean fills hot tags from its goods names; otherwise historyBean, which
        // must then be non-null, supplies the strings. The layout is not cleared here, so
        // refreshHistoryTags removes the old views before calling this.
        int arraySize = resultBean != null ? resultBean.size() : historyBean.size();
        for (int i = 0; i < arraySize; i++) {
            // 1.代码生成相应的组件(或者从xml生成)
            TextView tagView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.layout_progress_record_text, tagLayout, false);
            tagView.setText(resultBean != null ? resultBean.get(i).getGoods_name() : historyBean.get(i));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping any tag commits its text as a new search, the same way the keyboard
                    // search key does: the history is saved, the category and sort are reset, and
                    // the first page of results is loaded.
                    pageIndex = 0;
                    // Stops the following setText from triggering a suggestion fetch.
                    textWatchEnabled = false;
                    keyword = tagView.getText().toString().trim();
                    searchEditText.setText(tagView.getText().toString().trim());
                    searchEditText.setSelection(tagView.getText().toString().trim().length());
                    hideSoftInputMethod(searchEditText);
                    TableService.getInstance(ShopMallSearchActivity.this).addRecord(tagView.getText().toString().trim(), TableService.getInstance(ShopMallSearchActivity.this).userhelper.getShopMallSearchTableName());
                    refreshHistoryTags();
                    hideResults();
                    cartIcon.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    cartBadgeView.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.GONE);

                    resultView.setVisibility(View.VISIBLE);
                    cateId = "-1";
                    sortType = "1";
                    loadSearchResults(keyword, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 2.往流式布局里面添加子view,并为每个子View指定LayoutParams.
            tagLayout.addView(tagView);
            // Each tag gets a fixed height of 29 dp, converted to pixels, which overrides the
            // height from the inflated layout.
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            lp.height = DensityUtils3.dp2px(29.0F);
            tagView.setLayoutParams(lp);
        }
    }

    /**
     * 清空历史
     */
    private void clearHistory() {
        // Empties this user's history table, then redraws the history section from the table.
        TableService.getInstance(this).deleteAll(TableService.getInstance(this).userhelper.getShopMallSearchTableName());
        refreshHistoryTags();
    }

    /**
     * 获取部分历史搜索
     */
    private List<String> takeRecentHistory(ArrayList<String> allHistory) {
        // Refills the shared historyList with the first five entries in query order, or with all
        // of them when there are fewer: 8 stored entries give 5, and 3 give 3.
        historyList.clear();
        if (allHistory != null && allHistory.size() > 0) {
            if (allHistory.size() >= 5) {
                for (int i = 0; i < allHistory.size(); i++) {
                    if (i < 5) {
                        historyList.add(allHistory.get(i));
                    }
                }

            } else {
                historyList.addAll(allHistory);
            }
        }
        return historyList;

    }

    /**
     * Hides all four content panels; each caller then shows the one panel it needs, so transitions
     * start from a blank content area.
     */
    private void hideResults() {
        suggestScrollView.setVisibility(View.GONE);
        suggestRecycler.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 加载历史搜索
     */
    private void loadHistory() {
        // Creates the buffer that takeRecentHistory fills. This is where historyList is first
        // assigned, so this method has to run before refreshHistoryTags.
        historyList = new ArrayList<>();

        ArrayList<String> allHistory = TableService.getInstance(this).QueryAll(TableService.getInstance(this).userhelper.getShopMallSearchTableName());
        if (allHistory != null && allHistory.size() > 0) {
            List<String> recentHistory = takeRecentHistory(allHistory);
            fillTagLayout(historyLayout, null, recentHistory);
            historyContainer.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求商品接口，加载热销商品
     */
    private void loadHotSearch() {

        // Hot tags are drawn from a successful response only; a failed request leaves the hot
        // section empty.
        NetworkClient.newRequest().url(ApiUrls.MALL_HOT_SEARCH)
                .addParam("id", ""+storeId)
                .tag(this)
                .build().execute(new ResultCallback<HotSearchBean>() {
            @Override
            public void onResponse(boolean isSuccess, HotSearchBean response, Request request, Response response2) {
                if (response != null && "ok".equals(response.getStatus())) {
                    hotGoods = new ArrayList<>();
                    hotGoods.addAll(response.getHotGoods());
                    fillTagLayout(hotSearchLayout, hotGoods, null);
                }

            }
        });
    }

    /**
     * Follows the same lazy adapter pattern as refreshSuggestionList. A tapped result opens
     * GoodsDetailActivity with the goods id, the task id and this screen's store id.
     */
    private void refreshGoodsList() {
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsListAdapter(this, goodsList);
            goodsRecycler.setAdapter(goodsAdapter);
            goodsAdapter.setOnGoodsClickListener(new GoodsListAdapter.OnGoodsClickListener() {

                @Override
                public void onItemClick(View view, int position) {

                    {
                        GoodsListBean shopGoodBean = (goodsList.get(position));

                        double member_price = shopGoodBean.getMember_price();
                        Intent intent = new Intent(ShopMallSearchActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", shopGoodBean.getGoods_id());
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("taskId", shopGoodBean.getTask_id());
                        startActivity(intent);
                    }
                }
            });
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        goodsRecycler.loadMoreComplete();
        goodsRecycler.refreshComplete();

        // Same rule as the suggestion list: 40 items keep loading on, 45 turn it off, and an empty
        // list also counts as a full page here; loadSearchResults then ends loading when the page
        // itself was short or empty.
        if (goodsList.size() % 20 == 0) {
            goodsRecycler.setNoMore(false);
        } else {
            goodsRecycler.setNoMore(true);
        }
    }

    private void setupGoodsRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        goodsRecycler.setArrowImageView(R.drawable.iconfont_downgrey);
        goodsRecycler.setLayoutManager(layoutManager);
        //下拉刷新禁用
        goodsRecycler.setPullRefreshEnabled(false);
        goodsRecycler.setLoadingMoreEnabled(true);
        goodsRecycler.setRefreshProgressStyle(22);
        goodsRecycler.setLoadingMoreProgressStyle(22);

        // Load-more raises pageIndex and appends the next page through loadSearchResults in mode
        // 2, using the current keyword, category and sort; refresh restarts at page 0.
        goodsRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                pageIndex = 0;
                loadSearchResults(keyword, 2);
            }

            @Override
            public void onLoadMore() {
                pageIndex += 1;
                loadSearchResults(keyword, 2);

            }
        });

    }

    /**
     * Draws the given icon to the right of the price button. setBounds with the drawable's minimum
     * size is needed because setCompoundDrawables, unlike its WithIntrinsicBounds variant, does
     * not size the drawable.
     */
    public void setSortIcon(int resourcesId) {
        Drawable drawable = getResources().getDrawable(resourcesId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceSortButton.setCompoundDrawablePadding(DensityUtils3.dp2px(4.0F));
        priceSortButton.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit resets paging, even an edit made by code.
        pageIndex = 0;
        String searchKey = searchEditText.getText().toString().trim();
        // When the flag is off, the change came from setText after a commit: the suggestion fetch
        // is skipped and the flag is re-armed, so the next edit by the user is handled.
        if (textWatchEnabled) {
            inputKeyword = searchKey;
            // Empty text returns to the tag panel in typing mode, with cancel shown and back, cart
            // and badge hidden.
            if (TextUtils.isEmpty(searchKey)) {
                hideResults();
                cartIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                cartBadgeView.setVisibility(View.GONE);

                cancelText.setVisibility(View.VISIBLE);
                suggestScrollView.setVisibility(View.VISIBLE);
            } else {
                hideResults();
                cartIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                cartBadgeView.setVisibility(View.GONE);

                cancelText.setVisibility(View.VISIBLE);
                suggestRecycler.setVisibility(View.VISIBLE);

                // A typed query drops any category and sort, so suggestions cover the whole store.
                cateId = "-1";
                sortType = "1";
                loadSearchResults(inputKeyword, 1);
            }
        } else {
            textWatchEnabled = true;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "商城搜索页");
        properties.put("$title", "商城搜索页");
        properties.put("belongTo", "商城模块");//所属模块
        return properties;
    }

    /**
     * Finds every view and sets up the starting typing-mode layout. onCreate must already have
     * read cateBean and cartCount, since both are used here.
     */
    public void initView() {
        backButton = findViewById(R.id.iv_mall_search_back);
        searchEditText = findViewById(R.id.et_input_search);
        cancelText = findViewById(R.id.tv_mall_search_cancel);
        cartIcon = findViewById(R.id.iv_mall_search_car);
        hotSearchLayout = findViewById(R.id.AutoLineFeedLayout_hot_search);
        deleteHistoryIcon = findViewById(R.id.iv_delete_search_history);
        historyLayout = findViewById(R.id.AutoLineFeedLayout_history_search);
        suggestScrollView = findViewById(R.id.lv_result_search_suggestion);
        suggestRecycler = findViewById(R.id.xRecycler_search_suggestion);
        goodsRecycler = findViewById(R.id.xRecycler_search_result);
        resultView = findViewById(R.id.ll_result_search_layout);
        emptyView = findViewById(R.id.rl_result_search_empty);
        sortGroup = findViewById(R.id.RG_result_search_sort);
        defaultSortButton = findViewById(R.id.rb_result_search_sort_by_default);
        salesSortButton = findViewById(R.id.rb_result_search_sort_by_sales);
        priceSortButton = findViewById(R.id.rb_result_search_sort_by_price);
        historyContainer = findViewById(R.id.rl_history_container);


        //传入搜索框hint
        if (!TextUtils.isEmpty(MainActivity.pendingTabTag)) {
            searchEditText.setHint(MainActivity.pendingTabTag);
        }

        //如果有cateBean 隐藏搜索框光标
        if (cateBean != null) {
            // With a category, the screen opens straight into results, so the cursor stays hidden
            // until the field is tapped; onClick then turns it back on.
            searchEditText.setCursorVisible(false);
        }

        //购物车角标
        cartBadgeView = new QBadgeView(this);
        //设置角标
        cartBadge = cartBadgeView.bindTarget(cartIcon)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(2, 2, true)
                .setBadgeTextSize(9, true)
                .setBadgeBackgroundColor(0xfff74c31)
                .setBadgeTextColor(0xffffffff);
        // Negative counts show as 0.
        cartBadge.setBadgeNumber(cartCount <= 0 ? 0 : cartCount);

        cartIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        cartBadgeView.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        hotSearchLayout.setHorizontalSpacing(DensityUtils3.dp2px(10.0F));
        hotSearchLayout.setVerticalSpacing(DensityUtils3.dp2px(12.0F));
        historyLayout.setHorizontalSpacing(DensityUtils3.dp2px(10.0F));
        historyLayout.setVerticalSpacing(DensityUtils3.dp2px(12.0F));

        //联想表单RV
        setupSuggestRecycler();

        //商品列表RV
        setupGoodsRecycler();

        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        deleteHistoryIcon.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);

        //点击搜索
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 0;
                    String keyword = searchEditText.getText().toString().trim();
                    // Searches with the typed text, or with the hint when the field is empty but a
                    // hint exists; only when both are empty does it show a toast.
                    if (!TextUtils.isEmpty(keyword)
                            || (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(MainActivity.pendingTabTag))) {
                        if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(MainActivity.pendingTabTag)) {
                            ShopMallSearchActivity.this.keyword = MainActivity.pendingTabTag;
                            // The flag is not cleared before this setText, so afterTextChanged
                            // starts a suggestion request; the hideResults call below then hides
                            // the suggestion list again.
                            searchEditText.setText(MainActivity.pendingTabTag);
                            searchEditText.setSelection(ShopMallSearchActivity.this.keyword.length());
                            keyword = MainActivity.pendingTabTag;
                        } else {
                            ShopMallSearchActivity.this.keyword = keyword;
                        }
                        hideSoftInputMethod(searchEditText);
                        TableService.getInstance(ShopMallSearchActivity.this).addRecord(keyword, TableService.getInstance(ShopMallSearchActivity.this).userhelper.getShopMallSearchTableName());
                        refreshHistoryTags();
                        hideResults();
                        cartIcon.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        cartBadgeView.setVisibility(View.VISIBLE);
                        cancelText.setVisibility(View.GONE);
                        resultView.setVisibility(View.VISIBLE);
                        cateId = "-1";
                        sortType = "1";
                        loadSearchResults(ShopMallSearchActivity.this.keyword, 2);
                    } else {
                        Toast.makeText(ShopMallSearchActivity.this, "请输入药品名称", Toast.LENGTH_LONG).show();
                    }
                    // Returns true only for the search action, consuming it; other editor actions
                    // fall through to the default handling.
                    return true;
                }
                return false;
            }
        });

        priceSortButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The price button toggles direction. From default, sales or "4" it goes to "3"
                // with the down arrow, and from "3" it goes to "4" with the up arrow, so repeated
                // clicks alternate 3, 4, 3.
                if ("1".equals(sortType) || "2".equals(sortType) || "4".equals(sortType)) {
                    sortType = "3";
                    setSortIcon(R.drawable.small_down);
                } else {
                    sortType = "4";
                    setSortIcon(R.drawable.small_up);
                }
                pageIndex = 0;
                loadSearchResults(keyword, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // Only default and sales are handled here; checking the price button matches neither
        // branch, because its own click listener runs that query. Each branch resets the price
        // icon and restarts at page 0.
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == defaultSortButton.getId()) {
                    setSortIcon(R.drawable.small_defaultt);
                    sortType = "1";
                    pageIndex = 0;
                    loadSearchResults(keyword, 2);
                } else if (checkedId == salesSortButton.getId()) {
                    setSortIcon(R.drawable.small_defaultt);
                    sortType = "2";
                    pageIndex = 0;
                    loadSearchResults(keyword, 2);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1005 comes from the login screen that the cart icon starts; once the user is
        // logged in, the cart opens, whatever resultCode was returned.
        if (SpUtils.isLoginForced(ShopMallSearchActivity.this)) {
            if (requestCode == 1005) {
                startActivity(new Intent(getContext(), ShoppingCartActivity.class)
                        .putExtra("store_id", storeId));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChageEvent(CartCountEvent event) {
        int count = event.getCount();
        // Guards against an event that arrives before initView has created the badge.
        if (cartBadge != null) {
            cartBadge.setBadgeNumber(count <= 0 ? 0 : count);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mall_search_back:
                KeyboardUtils2.hideKeyboard(searchEditText, this);
                finish();
                break;
            case R.id.tv_mall_search_cancel:
                KeyboardUtils2.hideKeyboard(searchEditText, this);
                finish();
                break;
            case R.id.iv_mall_search_car:
                //跳转到购物车页面
                if (SpUtils.isLoginForced(this)) {
                    //检测用户是否已经登录
                    startActivity(new Intent(this, ShoppingCartActivity.class)
                            .putExtra("store_id", storeId));
                } else {

                    // With a valid pre-fetched one-login token, one-key login is used instead of
                    // the login screen; the click is tracked here because the early return skips
                    // the tracking call at the end.
                    if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                        getModel(LoginViewModel.class).startOneKeyLogin(this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The result comes back to onActivityResult with request code 1005.
                    startActivityForResult(new Intent(getContext(), LoginNewActivity.class)
                                    .putExtra("isShowBackButton", true),
                            1005);
                }
                break;
            case R.id.et_input_search:
                // Restores the cursor that initView hid when a category opened the screen.
                searchEditText.setCursorVisible(true);
                break;
            case R.id.iv_delete_search_history:
                //删除历史搜索记录
                clearHistory();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall_search);

        // Registered before the views exist; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The intent must carry a "pushBundle" bundle. Its storeId falls back to a fixed default
        // when missing or empty, and a null cateBean makes initData open in typing mode instead of
        // showing category results.
        Bundle bundle = getIntent().getBundleExtra("pushBundle");
        String storeId = bundle.getString("storeId");
        this.storeId = TextUtils.isEmpty(storeId) ? "2972" : storeId;
        cateBean = (MallCommonCateBean) bundle.getSerializable("cateBean");
        //购物车数量
        cartCount = (int) SpUtils.getPreference(this, "cartCount", 0);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the finished activity stops receiving cart
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
