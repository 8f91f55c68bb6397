/*
 * Runs an Android global search screen. Before any search it shows a scroll pane with locally
 * stored history tags and hot-search tags fetched from the server. A search can start from the
 * keyboard's search action or from tapping a tag. Either way the keyword is saved to history,
 * posted to the whole-search endpoint, and the reply fills up to four category rows, each holding
 * its own nested list. searchResult, resultTypes and the four per-category lists are shared state
 * that the search callback rebuilds before the outer adapter is notified. Three panes (history
 * scroll view, result list, empty view) are switched by hand. Requests are tagged with the
 * activity so onDestroy can cancel them.
 */
package com.velnovel.fengyouhui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.event.CancelSearchEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.recycler.BaseRecyclerAdapter;
import com.velnovel.fengyouhui.adapter.recycler.RecyclerViewHolder;
import com.velnovel.fengyouhui.adapter.content.SearchContentAdapter;
import com.velnovel.fengyouhui.adapter.content.SearchDoctorAdapter;
import com.velnovel.fengyouhui.adapter.content.GoodsAdapter;
import com.velnovel.fengyouhui.adapter.content.IllnessAdapter;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.common.ContentBean;
import com.velnovel.fengyouhui.bean.common.DoctorBean;
import com.velnovel.fengyouhui.bean.common.GoodsBean;
import com.velnovel.fengyouhui.bean.common.IllnessBean;
import com.velnovel.fengyouhui.bean.search.WholeSearchResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DialogUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.ResponseCallback;
import com.velnovel.fengyouhui.utils.SearchHistoryUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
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

/**
 * 全局搜索主页
 */
public class WholeSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input field whose text decides the visible pane: the editor search action starts a search,
     * and SearchTextWatcher returns to the history pane once the text is blank.
     */
    private ClearEditText searchEditText;
    private TextView cancelText;
    private ImageView clearHistoryIcon;
    private CustomFlowLayout historyLayout;
    private CustomFlowLayout hotLayout;
    private View emptyView;

    private ScrollView contentScrollView; //包含历史记录、热门搜索的view
    private LinearLayout historyContainer; //历史记录层
    private LinearLayout hotSearchContainer; //热门搜索层

    private RecyclerView resultRecyclerView;

    /**
     * Set by searchRemote when a request is sent, not when its reply arrives; nested adapters and
     * the "more" intents read this value when a row is bound or clicked.
     */
    private String searchKeyword;

    /**
     * 数据
     */
    private WholeSearchResultBean searchResult;

    /**
     * Category codes for the outer list, added in the fixed order 1, 2, 3, 4 whenever that
     * category is present; each code minus one indexes categoryNames and moreTexts, e.g. code 3
     * gives index 2, "搜药品" and "查看更多相关药品".
     */
    private List<Integer> resultTypes = new ArrayList<>();
    private String[] categoryNames = {"查疾病", "搜医生", "搜药品", "找内容"};
    private String[] moreTexts = {"查看更多相关疾病", "查看更多相关医生", "查看更多相关药品", "查看更多相关内容"};
    /**
     * These lists are handed to the nested adapters and only cleared and refilled in place, so an
     * adapter created in convert always sees the list the latest reply wrote.
     */
    private List<IllnessBean> illnessList = new ArrayList<>();
    private List<DoctorBean> doctorList = new ArrayList<>();
    private List<GoodsBean> goodsList = new ArrayList<>();
    private List<ContentBean> contentList = new ArrayList<>();

    /**
     * Outer adapter over resultTypes; the four nested adapter fields below are reassigned every
     * time a row of their category is bound.
     */
    private BaseRecyclerAdapter resultAdapter;
    private IllnessAdapter illnessAdapter;
    private SearchDoctorAdapter doctorAdapter;
    private GoodsAdapter goodsAdapter;
    private SearchContentAdapter contentAdapter;

    /**
     * 顶部搜索提示
     */
    private String searchTip;

    /**
     * Supplies the analytics screen properties: the page's screen name and the module it belongs
     * to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "搜索页面");
        properties.put("belongTo", "工具模块");

        return properties;
    }

    /**
     * searchTip must be read before initViews, which uses it as the input hint; EventBus
     * registration here is paired with unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_search);
        EventBus.getDefault().register(this);

        // The extra may be absent, giving null; later checks use TextUtils.isEmpty, which treats
        // null as empty.
        searchTip = getIntent().getStringExtra("searchTip");

        initViews();
        initData();
    }

    /**
     * Binds views, starts on the history pane, wires input listeners, and builds the outer result
     * adapter with its per-category row binding.
     */
    private void initViews() {
        searchEditText = (ClearEditText) findViewById(R.id.et_search);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        clearHistoryIcon = (ImageView) findViewById(R.id.iv_clear_history);
        historyLayout = (CustomFlowLayout) findViewById(R.id.fl_search_history);
        hotLayout = (CustomFlowLayout) findViewById(R.id.fl_search_hot);
        emptyView = findViewById(R.id.view_search_result_empty);
        contentScrollView = (ScrollView) findViewById(R.id.sv_content);
        historyContainer = (LinearLayout) findViewById(R.id.ll_search_history);
        hotSearchContainer = (LinearLayout) findViewById(R.id.ll_hot_search);
        resultRecyclerView = (RecyclerView) findViewById(R.id.rv);

        //设置顶部搜索提示词
        if (!TextUtils.isEmpty(searchTip)) {
            searchEditText.setHint(searchTip);
        }

        //打开软键盘
        KeyboardUtils.showKeyboard(searchEditText, getContext());
        cancelText.setOnClickListener(this);
        clearHistoryIcon.setOnClickListener(this);

        // Initial state: history and hot tags visible, results and empty hint hidden until a
        // search replies.
        contentScrollView.setVisibility(View.VISIBLE);
        resultRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // The watcher never searches while typing; it only resets the panes when the field becomes
        // blank.
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank field with a hint turns the hint into the query; for a
                    // four-character hint the field gets those four characters and the cursor is
                    // placed at index 4 before the search below runs.
                    if (TextUtils.isEmpty(searchEditText.getText().toString().trim()) && !TextUtils.isEmpty(searchTip)) {
                        searchEditText.setText(searchTip);
                        searchEditText.setSelection(searchTip.length());
                    }

                    String keyword = searchEditText.getText().toString().trim();

                    // Still blank (no hint either): go back to the history pane and send no
                    // request.
                    if (TextUtils.isEmpty(keyword)) {
                        contentScrollView.setVisibility(View.VISIBLE);
                        resultRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        //搜索按钮点击事件
                        sendSensorsData("searchClick", "pageName", "搜索页面", "contentNumber", keyword.length(), "contentName", keyword);

                        KeyboardUtils.hideKeyboard(searchEditText, getApplicationContext());
                        // Scrolls the result list to its top so a new search starts at its first
                        // category row instead of the old scroll offset.
                        resultRecyclerView.scrollToPosition(0);
                        //更新搜索历史
                        SearchHistoryUtils.saveHistory(getApplicationContext(), "indexSearch", keyword, 20);
                        // Saves the keyword under the shared "indexSearch" key with a limit of 20,
                        // then redraws the tags from storage so the history pane matches what was
                        // stored.
                        refreshHistory();

                        //搜索
                        searchRemote(keyword);
                    }

                    // The search action is always consumed, even when nothing is searched; any
                    // other action returns false so the default handling still applies.
                    return true;
                }
                return false;
            }
        });

        //结果列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultRecyclerView.setLayoutManager(layoutManager);
        // Each row is one category: its title, an optional "more" link, and a nested vertical list
        // built freshly on every bind.
        resultAdapter = new BaseRecyclerAdapter<Integer>(R.layout.item_whole_search_result, resultTypes) {
            @Override
            protected void convert(RecyclerViewHolder helper, int position) {
                TextView categoryNameText = (TextView) helper.getView(R.id.tv_search_category_name);
                TextView moreText = (TextView) helper.getView(R.id.tv_show_more);
                View moreDividerView = helper.getView(R.id.view_more_divider);
                View categoryDivider = helper.getView(R.id.divider);

                // The item is the category code; subtracting one maps codes 1–4 onto the two label
                // arrays.
                Integer resultItemData = getItem(position);
                categoryNameText.setText(categoryNames[resultItemData - 1]);
                moreText.setText(moreTexts[resultItemData - 1]);
                // The divider is hidden only on the last row; with three categories, positions 0
                // and 1 show it and position 2 does not.
                categoryDivider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

                // The "more" link and its divider appear only when the server flags extra illness
                // results.
                if (resultItemData == 1) { //查疾病
                    moreText.setVisibility(searchResult.isIllnessMore() ? View.VISIBLE : View.GONE);
                    moreDividerView.setVisibility(searchResult.isIllnessMore() ? View.VISIBLE : View.GONE);

                    // A new layout manager and adapter are attached on every bind, so
                    // illnessAdapter always refers to the adapter of the most recently bound
                    // illness row.
                    RecyclerView illnessRecyclerView = (RecyclerView) helper.getView(R.id.rv_search_result);
                    illnessRecyclerView.setLayoutManager(new LinearLayoutManager(WholeSearchActivity.this.getContext(), LinearLayoutManager.VERTICAL, false));
                    illnessAdapter = new IllnessAdapter(WholeSearchActivity.this.getContext(), R.layout.item_search_result_illness, illnessList);
                    illnessAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClicked(int position, View view) {
                            // The click position indexes illnessList directly, which works because
                            // it is the same list given to this adapter.
                            sendSensorsData("searchResultClick", "pageName", "搜索页面", "typeName", "查疾病", "contentName", illnessList.get(position).getIllnessName());
                        }
                    });
                    illnessAdapter.setKeyword(searchKeyword);
                    illnessRecyclerView.setAdapter(illnessAdapter);

                    // Opens SortSearchActivity with searchType set to this row's code (1) and the
                    // current keyword; the other three branches repeat this with codes 2, 3 and 4.
                    moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Reports the tap to the analytics SDK's auto-tracking in addition to
                            // the custom moreClick event below.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            sendSensorsData("moreClick", "pageName", "搜索页面", "typeName", "查疾病");

                            KeyboardUtils.hideKeyboard(searchEditText, getContext());
                            startActivity(new Intent(WholeSearchActivity.this, SortSearchActivity.class)
                                    .putExtra("searchType", 1)
                                    .putExtra("searchKey", searchKeyword));
                        }
                    });
                } else if (resultItemData == 2) { //搜医生
                    // Same pattern as illnesses: the doctor "more" link follows the server's
                    // doctor flag.
                    moreText.setVisibility(searchResult.isDoctorMore() ? View.VISIBLE : View.GONE);
                    moreDividerView.setVisibility(searchResult.isDoctorMore() ? View.VISIBLE : View.GONE);

                    RecyclerView doctorRecyclerView = (RecyclerView) helper.getView(R.id.rv_search_result);
                    doctorRecyclerView.setLayoutManager(new LinearLayoutManager(WholeSearchActivity.this.getContext(), LinearLayoutManager.VERTICAL, false));
                    doctorAdapter = new SearchDoctorAdapter(WholeSearchActivity.this.getContext(), R.layout.item_search_result_doctor, doctorList);
                    doctorAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClicked(int position, View view) {
                            sendSensorsData("searchResultClick", "pageName", "搜索页面", "typeName", "搜医生", "contentName", doctorList.get(position).getDoctorName());
                        }
                    });
                    doctorAdapter.setKeyword(searchKeyword);
                    doctorRecyclerView.setAdapter(doctorAdapter);

                    moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            sendSensorsData("moreClick", "pageName", "搜索页面", "typeName", "搜医生");

                            KeyboardUtils.hideKeyboard(searchEditText, getContext());
                            startActivity(new Intent(WholeSearchActivity.this, SortSearchActivity.class)
                                    .putExtra("searchType", 2)
                                    .putExtra("searchKey", searchKeyword));
                        }
                    });
                } else if (resultItemData == 3) { //搜药品
                    // Same pattern for goods, driven by the goods "more" flag.
                    moreText.setVisibility(searchResult.isGoodsMore() ? View.VISIBLE : View.GONE);
                    moreDividerView.setVisibility(searchResult.isGoodsMore() ? View.VISIBLE : View.GONE);

                    RecyclerView goodsRecyclerView = (RecyclerView) helper.getView(R.id.rv_search_result);
                    goodsRecyclerView.setLayoutManager(new LinearLayoutManager(WholeSearchActivity.this.getContext(), LinearLayoutManager.VERTICAL, false));
                    goodsAdapter = new GoodsAdapter(WholeSearchActivity.this.getContext(), R.layout.item_search_result_goods, goodsList);
                    goodsAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClicked(int position, View view) {
                            sendSensorsData("searchResultClick", "pageName", "搜索页面", "typeName", "搜药品", "contentName", goodsList.get(position).getGoodsName());
                        }
                    });
                    goodsAdapter.setKeyword(searchKeyword);
                    goodsRecyclerView.setAdapter(goodsAdapter);

                    moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            sendSensorsData("moreClick", "pageName", "搜索页面", "typeName", "搜药品");

                            KeyboardUtils.hideKeyboard(searchEditText, getContext());
                            startActivity(new Intent(WholeSearchActivity.this, SortSearchActivity.class)
                                    .putExtra("searchType", 3)
                                    .putExtra("searchKey", searchKeyword));
                        }
                    });
                } else if (resultItemData == 4) { //找内容
                    // Same pattern for content, driven by the content "more" flag.
                    moreText.setVisibility(searchResult.isContentMore() ? View.VISIBLE : View.GONE);
                    moreDividerView.setVisibility(searchResult.isContentMore() ? View.VISIBLE : View.GONE);

                    RecyclerView contentRecyclerView = (RecyclerView) helper.getView(R.id.rv_search_result);
                    contentRecyclerView.setLayoutManager(new LinearLayoutManager(WholeSearchActivity.this.getContext(), LinearLayoutManager.VERTICAL, false));
                    contentAdapter = new SearchContentAdapter(WholeSearchActivity.this.getContext(), 0, contentList);
                    contentAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClicked(int position, View view) {
                            // The reported name depends on contentType: 1, 5 and 6 use the title;
                            // 2 and 3 use the title, falling back to the body text when the title
                            // is empty; 4 uses the topic name; any other type reports an empty
                            // string.
                            String name = "";
                            ContentBean contentBean = contentList.get(position);
                            switch (contentBean.getContentType()) {
                                case 1:
                                case 5:
                                case 6:
                                    name = contentList.get(position).getTitle();
                                    break;
                                case 2:
                                case 3:
                                    name = TextUtils.isEmpty(contentBean.getTitle()) ? contentBean.getContent() : contentBean.getTitle();
                                    break;
                                case 4:
                                    name = contentList.get(position).getTopicName();
                                    break;
                            }

                            sendSensorsData("searchResultClick", "pageName", "搜索页面", "typeName", "找内容", "contentName", name);
                        }
                    });
                    contentAdapter.setKeyword(searchKeyword);
                    contentRecyclerView.setAdapter(contentAdapter);

                    moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            sendSensorsData("moreClick", "pageName", "搜索页面", "typeName", "找内容");

                            KeyboardUtils.hideKeyboard(searchEditText, getContext());
                            startActivity(new Intent(WholeSearchActivity.this, SortSearchActivity.class)
                                    .putExtra("searchType", 4)
                                    .putExtra("searchKey", searchKeyword));
                        }
                    });
                }
            }
        };
        resultRecyclerView.setAdapter(resultAdapter);
    }

    /**
     * History loads from local storage right away; hot-search tags arrive later through the
     * asynchronous request.
     */
    private void initData() {
        refreshHistory();

        //加载热门搜索
        loadHotSearch();
    }

    /**
     * 刷新搜索历史
     */
    private void refreshHistory() {
        // "indexSearch" is the storage key shared by the save, read and clear calls in this
        // activity.
        List<String> historyResults = SearchHistoryUtils.getHistory(getApplicationContext(), "indexSearch");

        // Only the tag layout is hidden when there is no history; historyContainer and its clear
        // icon stay on screen, and the clear click checks this layout's visibility.
        if (null != historyResults && historyResults.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            fillFlowLayout(historyLayout, historyResults);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载热门搜索
     */
    private void loadHotSearch() {
        // Token from shared preferences, defaulting to an empty string when none is stored.
        String token = (String) SpUtils.get(getContext(), AppConstants.TOKEN_KEY, "");

        // Tagging the request with this activity lets onDestroy cancel it.
        PostRequest request = (PostRequest) OkHttpUtils.post(ApiConstants.HOT_SEARCH)
                .params("token", token)
                .tag(this);

        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                handleHotSearch(isFromCache, s, request, response);
            }

            public void handleHotSearch(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // An empty body is ignored, so the hot section keeps whatever it showed before.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // On the success status the body is parsed a second time into
                        // BaseArrayResultBean to get the tag strings.
                        if (ApiConstants.SUCCESS_CODE.equals(jsonObject.getString("result_status"))) {
                            BaseArrayResultBean arrayResultBean = JsonUtils.fromJson(s, BaseArrayResultBean.class);
                            List<String> hotResults = arrayResultBean.getResult_info();

                            // A null or empty tag list hides the whole hot-search section, title
                            // included.
                            if (null != hotResults && hotResults.size() > 0) {
                                hotSearchContainer.setVisibility(View.VISIBLE);
                                fillFlowLayout(hotLayout, hotResults);
                            } else {
                                hotSearchContainer.setVisibility(View.GONE);
                            }
                        } else {
                            // A failure body is expected to carry result_info.error_msg; if either
                            // is missing, the JSONException is caught and only printed.
                            JSONObject resultInfoObject = jsonObject.getJSONObject("result_info");
                            ToastUtils.showToast(getContext(), resultInfoObject.getString("error_msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds a tag flow layout from the given strings and makes each tag run a full search of
     * its own text.
     */
    public void fillFlowLayout(final CustomFlowLayout flowLayout, List<String> tags) {
        // Clearing first lets refreshHistory call this after every search without duplicating
        // tags.
        flowLayout.removeAllViews();

        for (int i = 0; i < tags.size(); i++) {
            // Inflating against the parent without attaching gives the item the parent's layout
            // params; addView then attaches it.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_whole_search_flowlayout, flowLayout, false);
            final TextView tagText = (TextView) itemView.findViewById(R.id.tv_name);
            tagText.setTextColor(Color.parseColor("#606060"));
            tagText.setText(tags.get(i));
            flowLayout.addView(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // The event name is chosen by comparing the layout's identity with
                    // historyLayout, so the same method serves both tag groups.
                    sendSensorsData(flowLayout == historyLayout ? "historyClick" : "hotSearchClick", "pageName", "搜索页面");

                    KeyboardUtils.hideKeyboard(searchEditText, getContext());
                    resultRecyclerView.scrollToPosition(0);
                    //更新搜索历史
                    SearchHistoryUtils.saveHistory(getApplicationContext(), "indexSearch", tagText.getText().toString().trim(), 20);
                    refreshHistory();

                    // setText fires afterTextChanged, but the text is non-empty, so the watcher
                    // leaves the panes unchanged.
                    searchEditText.setText(tagText.getText().toString().trim());
                    searchEditText.setSelection(tagText.getText().toString().trim().length());
                    //搜索
                    searchRemote(tagText.getText().toString().trim());
                }
            });
        }
    }

    /**
     * Sends only the keyword, without the token that the hot-search request carries, and rebuilds
     * all result state from the reply.
     */
    private void searchRemote(String keyword) {
        searchKeyword = keyword;

        PostRequest request = (PostRequest) OkHttpUtils.post(ApiConstants.WHOLE_SEARCH)
                .params("keyword", keyword)
                .tag(this);

        // ResponseCallback delivers the parsed RootBean; a null bean is ignored and leaves the
        // screen as it was.
        request.execute(new ResponseCallback<RootBean<WholeSearchResultBean>>() {
            @Override
            public void onResponse(boolean isFromCache, RootBean<WholeSearchResultBean> rootBean, Request request, @Nullable Response response) {
                handleSearchResult(isFromCache, rootBean, request, response);
            }

            public void handleSearchResult(boolean isFromCache, RootBean<WholeSearchResultBean> rootBean, Request request, @Nullable Response response) {
                if (null != rootBean) {
                    // Read before the status check because a failed response still carries its
                    // error message inside result_info, which the else branch reads.
                    WholeSearchResultBean resultInfo = rootBean.getResult_info();

                    if (ApiConstants.SUCCESS_CODE.equals(rootBean.getResult_status())) {
                        searchResult = resultInfo;
                        // Codes and category lists are cleared together so that rows and their
                        // data always describe the same reply.
                        resultTypes.clear();

                        illnessList.clear();
                        doctorList.clear();
                        goodsList.clear();
                        contentList.clear();

                        // A category gets a row whenever its list is non-null, even when it is
                        // empty; an empty illness list still adds code 1 and a row with no items.
                        if (null != searchResult.getIllness()) {
                            resultTypes.add(1);

                            illnessList.addAll(searchResult.getIllness());
                        }
                        if (null != searchResult.getDoctor()) {
                            resultTypes.add(2);

                            doctorList.addAll(searchResult.getDoctor());
                        }
                        if (null != searchResult.getGoods()) {
                            resultTypes.add(3);

                            goodsList.addAll(searchResult.getGoods());
                        }
                        if (null != searchResult.getContent()) {
                            resultTypes.add(4);

                            contentList.addAll(searchResult.getContent());
                        }

                        // Any category present shows the result list and rebinds every row; none
                        // shows the empty hint. The history pane is hidden in both cases.
                        if (resultTypes.size() > 0) { //显示搜索结果列表
                            contentScrollView.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            resultAdapter.notifyDataSetChanged();
                        } else { //显示空提示
                            contentScrollView.setVisibility(View.GONE);
                            resultRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a non-success status the message comes from the result_info read
                        // above.
                        ToastUtils.showMessage(getContext(), resultInfo.getError_msg());
                    }
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel: //取消
                sendSensorsData("cancelClick", "pageName", "搜索页面");

                KeyboardUtils.hideKeyboard(searchEditText, getContext());
                finish();
                break;
            case R.id.iv_clear_history: //清空历史
                sendSensorsData("historyDelete", "pageName", "搜索页面");

                KeyboardUtils.hideKeyboard(searchEditText, getContext());
                // The confirm dialog appears only while history tags are shown; otherwise the same
                // "cleared" toast is shown without touching storage.
                if (historyLayout.getVisibility() == View.VISIBLE) {
                    DialogUtils.showConfirmDialog(this, "是否清空搜索记录?", "确认",
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    sendSensorsData("historyDeleteConfirm", "pageName", "搜索页面");

                                    // clearHistory reports success as a boolean; on success the
                                    // refresh finds no history and hides the tag layout.
                                    if (SearchHistoryUtils.clearHistory(getApplicationContext(), "indexSearch")) {
                                        ToastUtils.showMessage(getContext(), "搜索记录已清空");
                                        refreshHistory();
                                    } else {
                                        ToastUtils.showMessage(getContext(), "清空失败");
                                    }
                                }
                            }, "取消", null, false, 0.75f);
                } else {
                    ToastUtils.showMessage(getContext(), "搜索记录已清空");
                }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling requests tagged with this activity stops their callbacks from touching views
        // after destroy; unregister matches the register in onCreate.
        super.onDestroy();

        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread whenever a CancelSearchEvent is posted, so another screen can
     * close this one the same way the cancel button does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSearchEvent(CancelSearchEvent event) {
        KeyboardUtils.hideKeyboard(searchEditText, getContext());
        finish();
    }

    /**
     * Watches the input field only to return to the history pane once it is cleared.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only a blank or whitespace-only field switches panes; editing to other text keeps
            // the old results visible until the next search.
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                contentScrollView.setVisibility(View.VISIBLE);
                resultRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
