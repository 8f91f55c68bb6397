/*
 * Runs one of several keyword searches on a single screen, picked by the integer "searchType"
 * extra: disease, doctor, goods and tabbed content searches, a common-illness picker, and a
 * filterable doctor list. onCreate reads the extras, initView wires the list and search box, and
 * initData builds the adapter for the type and, when a keyword arrived, starts the first search.
 * Every search, refresh and load-more goes through applyKeyword, which dispatches by searchType;
 * the callbacks fill the list behind the shared adapter and switch the empty and content views,
 * using pageOffset and pageIndex to choose between replacing and appending rows. For type 7 the
 * filter popups report choices through EventBus, and the subscriber methods store them and reload
 * from the first page, while picking an illness in type 6 posts it through EventBus and closes the
 * screen.
 */
package com.velnovel.fengyouhui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.dratezo.model_network.http.NetworkClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.content.CommonIllnessAdapter;
import com.velnovel.fengyouhui.adapter.content.GoodsAdapter;
import com.velnovel.fengyouhui.adapter.content.IllnessAdapter;
import com.velnovel.fengyouhui.adapter.content.SearchContentAdapter;
import com.velnovel.fengyouhui.adapter.content.SearchDoctorAdapter;
import com.velnovel.fengyouhui.adapter.content.SearchDoctorListAdapter;
import com.velnovel.fengyouhui.adapter3.DoctorListAdapter;
import com.velnovel.fengyouhui.illness.adapter.IllnessNameAdapter;
import com.velnovel.fengyouhui.adapter.search.IllnessListAdapter;
import com.velnovel.fengyouhui.activity.model.ClearSearchEvent;
import com.velnovel.fengyouhui.activity.model.FilterUpdateEvent;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.search.SearchInputActivity;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.DiseasesBean;
import com.velnovel.fengyouhui.bean.ProvinceAndCityBean;
import com.velnovel.fengyouhui.bean.common.CommonIllnessBean;
import com.velnovel.fengyouhui.bean.common.ContentBean;
import com.velnovel.fengyouhui.bean.common.DiseaseSearchCommanBean;
import com.velnovel.fengyouhui.bean.common.DoctorBean;
import com.velnovel.fengyouhui.bean.common.GoodsBean;
import com.velnovel.fengyouhui.bean.common.IllnessListBean;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.AreaOptionBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterCacheBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean;
import com.velnovel.fengyouhui.bean.doctor.GeneralOrDepOptionBean;
import com.velnovel.fengyouhui.bean.doctor.SearchDoctorConditionBean;
import com.velnovel.fengyouhui.bean.search.ContentSearchResultBean;
import com.velnovel.fengyouhui.bean.search.DoctorSearchResultBean;
import com.velnovel.fengyouhui.bean.search.GoodsSearchResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.TabLayoutUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.ConsultFilterTabView;
import com.velnovel.fengyouhui.views.pop.AreaSortPopupView;
import com.velnovel.fengyouhui.views.pop.FilterSortPopupView;
import com.velnovel.fengyouhui.views.pop.GeneralOrDepSortPopupView;
import com.velnovel.fengyouhui.views.pop.GridLayoutPopupView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the back and cancel buttons, the search box and the four filter tabs through the
 * single onClick method, and receives location, area, sort and filter events because onCreate
 * registers it with EventBus.
 */
public class SortSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_common_illness)
    LinearLayout llCommonIllness;
    @BindView(R.id.ll_title_bar)
    LinearLayout rlTitleBar;
    /**
     * Anchor below which all four filter popups open; looked up in initView.
     */
    private View anchorView;
    /**
     * initView assigns it again with the same id, so both lookups refer to one TabLayout; only
     * type 4 adds tabs to it.
     */
    @BindView(R.id.tl_content)
    TabLayout tlContent;
    /**
     * Not bound by ButterKnife: initView assigns it from R.id.rv, the same id as the bound field
     * rv, so the two names refer to the one list view.
     */
    private XRecyclerView recyclerView;
    /**
     * Set by initData according to searchType and left null for types 0 and 5; applyKeyword tests
     * its concrete class, and the response callbacks call notifyDataSetChanged on it.
     */
    private BaseAdapter2 adapter;
    private List<IllnessListBean> illnessList = new ArrayList<>();
    /**
     * Starts as the "keyWord" extra; applyKeyword overwrites it only for types 1 and 7, whose
     * requests read this field, and onActivityResult overwrites it with a non-empty keyword from
     * the input screen.
     */
    private String keyword;
    @BindView(R.id.view_search_ill_result_empty)
    LinearLayout viewSearchIllResultEmpty;
    /**
     * Stays 0 when the extra is missing or reading the extras throws; values 1 to 7 select the
     * behaviour in initData and applyKeyword.
     */
    private int searchType;
    /**
     * The order matters: onTabSelected turns the selected position into a title and then the title
     * into tabContentType.
     */
    private String[] tabTitles = new String[]{"全部", "视频", "文章", "帖子", "医说", "话题", "直播"};
    /**
     * Indexed by searchType - 1, and every lookup requires searchType - 1 >= 0. Types 0 and 7
     * therefore get no hint or screen name from this array. For
     * example, searchType 4 reads index 3, "找内容".
     */
    private String[] searchHints = new String[]{"查疾病", "搜医生", "搜商品", "找内容", "搜索你想关注的疾病", "搜索疾病名称"};
    /**
     * Sent as the "type" parameter of the content search; 0 belongs to "全部", and onTabSelected or
     * the keyboard search action changes it.
     */
    private int tabContentType = 0;
    /**
     * Page counter whose meaning depends on the request: the goods and content searches send
     * pageOffset * 20 as page_index, while searchIllnesses and loadFilteredDoctors send it
     * unchanged. A value of 0 marks the first page, which the goods, content and doctor callbacks
     * clear before adding results.
     */
    private int pageOffset = 0; //页面
    /**
     * 1 tells the illness and type 7 callbacks to replace their lists, 2 (set by onLoadMore) to
     * append to them.
     */
    private int pageIndex = 1;
    /**
     * Rows for type 6 results; searchIllnessList replaces its contents and CommonIllnessAdapter
     * displays it.
     */
    private List<CommonIllnessBean> commonIllnessList = new ArrayList<>();
    /**
     * Backing lists for types 2, 3 and 4; each of their search callbacks clears its own list when
     * pageOffset is 0.
     */
    private List<DoctorBean> doctorList = new ArrayList<>();
    private List<GoodsBean> goodsList = new ArrayList<>();
    private List<ContentBean> contentList = new ArrayList<>();
    /**
     * Lays the type 6 common-illness names out as horizontal chips in rvCommonIllness.
     */
    private ChipsLayoutManager chipsLayoutManager;
    private IllnessNameAdapter diseaseAdapter;
    /**
     * Chip names for type 6, filled by loadCommonIllnesses; onDiseaseClicked posts one of its
     * entries.
     */
    List<CommonIllnessBean> diseaseList = new ArrayList<>();
    @BindView(R.id.rv_common_illness)
    RecyclerView rvCommonIllness;
    @BindView(R.id.rl_doctor)
    RelativeLayout rlDoctor;
    @BindView(R.id.tab_filter1)
    ConsultFilterTabView tabFilter1;
    @BindView(R.id.tab_filter2)
    ConsultFilterTabView tabFilter2;
    @BindView(R.id.tab_filter3)
    ConsultFilterTabView tabFilter3;
    @BindView(R.id.tab_filter4)
    ConsultFilterTabView tabFilter4;
    @BindView(R.id.view_filter)
    View viewFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    /**
     * Same view as recyclerView; onActivityResult and searchIllnessList use this bound name for
     * type 6.
     */
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.ll_content_head)
    LinearLayout llContentHead;
    @BindView(R.id.tv_ill_name_no_result)
    TextView tvIllNameNoResult;
    @BindView(R.id.view_search_result_empty)
    TextView viewSearchResultEmpty;

    /**
     * Content views for the filter popups: the general, department and filter views are built in
     * bindFilterData, and areaSortView in the area-data callbacks. Each popup field below wraps
     * one of them.
     */
    private GeneralOrDepSortPopupView generalSortView = null;
    private GridLayoutPopupView departmentSortView = null;
    private AreaSortPopupView areaSortView = null;
    private FilterSortPopupView filterSortView = null;
    /**
     * XPopup wrappers created on the first tap of their tab (the area one in showAreaPopup) and
     * then reused, so later taps only toggle them.
     */
    private GeneralOrDepSortPopupView generalSortPopup;
    private GridLayoutPopupView departmentPopup;
    private AreaSortPopupView areaPopup;
    private FilterSortPopupView filterPopup;

    /**
     * Current choices for the type 7 request; null means nothing chosen, and loadFilteredDoctors
     * then sends its defaults.
     */
    private DoctorFilterBean.OptionBean selectedGeneralOption;
    private DoctorFilterBean.OptionBean selectedDepartmentOption;
    private AreaBean.ProvinceBean selectedProvince;
    private AreaBean.ProvinceBean.ChildBean selectedCity;
    private String searchHint = "";
    /**
     * Hold the last chosen province and city names, so they stay "" until an area is picked and
     * then persist across later requests.
     */
    private String provinceName = "";
    private String cityName = "";
    List<AreaBean.ProvinceBean> provinceList = null;
    /**
     * Created in initData only for type 7; bindFilterData relies on it, which holds because
     * bindFilterData runs only from the type 7 condition callback.
     */
    private AreaDataLoader areaParser;
    String pendingKeyword = "";
    /**
     * Null until the type 7 condition request succeeds; the filter-tab taps and showAreaPopup
     * return early while it is null.
     */
    private SearchDoctorConditionBean searchCondition;

    /**
     * Rows for type 7, shown by DoctorListAdapter and reloaded by loadFilteredDoctors.
     */
    private List<DoctorNewBean> doctorNewList = new ArrayList<>();

    private int departmentId;
    /**
     * refreshFilterTabs marks the general-sort option whose value equals generalSortValue as text,
     * and copies generalSortFlag into it when that option's isChoice_sort() is true.
     */
    private int generalSortFlag;
    private int generalSortValue;
    private GeneralOrDepOptionBean generalOption;

    /**
     * Static, so the chosen extra filters are shared by every instance and outlive this screen.
     * Keys are filter parameter names; onUpdateFilterEvent rebuilds the map, the filter tab
     * re-marks its options before showing the popup, and loadFilteredDoctors reads the "price",
     * "positional_id" and "hospital_type" entries.
     */
    public static Map<String, DoctorFilterBean.OptionBean> selectedFilters = new HashMap<>();

    /**
     * requestCodeTwo serves as both the request code and the expected result code for
     * SearchInputActivity in onActivityResult.
     */
    private final int requestCodeOne = 333;
    private final int requestCodeTwo = 444;

    /**
     * Requested page size for the illness and type 7 searches, and the full-page threshold in
     * their callbacks.
     */
    private int pageSize = 20;


    /**
     * Binds the views before anything reads them, registers with EventBus so the subscriber
     * methods receive events, and runs initView before initData because initData uses
     * recyclerView, which initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_search);
        ButterKnife.bind(this);

        //注册EventBus
        EventBus.getDefault().register(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // Any exception while reading the extras is swallowed, leaving searchType at 0 and keyword
        // null.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("searchType")) {
                searchType = extras.getInt("searchType", 0);
            }

            if (extras != null && extras.containsKey("keyWord")) {
                keyword = extras.getString("keyWord");
            }
        } catch (Exception e) {

        }
        // An absent or empty keyword leaves the box empty; initData sets the text again when a
        // keyword exists.
        if (!TextUtils.isEmpty(keyword)){
            etSearch.setText(keyword);
        }else{
            etSearch.setText("");
        }

        initView();
        initData();
    }

    /**
     * Asks for up to 500 disease names at the current pageOffset, which is still 0 when initData
     * calls this for type 6, and adds them to diseaseList for the chips. Each failure path closes
     * the dialog, shows a toast and leaves the list as it was.
     */
    private void loadCommonIllnesses() {
        showLoadingDialog();
        ApiRequester.getInstance().queryList(500, pageOffset, new ResultCallback<BaseDataResponseBean<DiseasesBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DiseasesBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                if (response == null) {
                    PromptUtils.showToast(SortSearchActivity.this, "数据请求失败");
                    return;
                }

                if (!response.isSuccess()) {
                    PromptUtils.showToast(SortSearchActivity.this, response.getStatus() + ":数据请求失败");
                    return;
                }

                DiseasesBean data = response.getData();
                if (data == null) {
                    PromptUtils.showToast(SortSearchActivity.this, "数据请求失败");
                    return;
                }

                List<CommonIllnessBean> diseases = data.getDiseases();

                if (diseases != null && diseases.size() > 0) {
                    // Results are appended rather than replacing the list, and the adapter is
                    // notified even when nothing was added.
                    diseaseList.addAll(diseases);
                }
                diseaseAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 搜索传入的关键词
     */
    private void searchIllnesses() {
        // Reads this.keyword, not the text box, which is why applyKeyword stores the keyword
        // before calling it. pageOffset goes out as the offset and pageSize as the count, both as
        // text.
        showLoadingDialog();
        ApiRequester.getInstance().searchKeyword(keyword, pageOffset + "", pageSize + "", new ResultCallback<BaseDataResponseBean<DiseaseSearchCommanBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DiseaseSearchCommanBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                // A refresh (pageIndex 1) empties the list before the reply is checked.
                if (pageIndex == 1) {
                    if (illnessList != null && illnessList.size() > 0) {
                        illnessList.clear();
                    }
                }

                // Both completion calls run on every reply so the pull-down header and the
                // load-more footer stop, whichever one started the request.
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();

                if (response == null) {
                    PromptUtils.showToast(SortSearchActivity.this, "获取数据失败");
                    return;
                }

                if (!response.isSuccess()) {
                    PromptUtils.showToast(SortSearchActivity.this, "获取数据失败 code = " + response.getStatus());
                    return;
                }
                DiseaseSearchCommanBean diseaseSearchCommanBean = response.getData();
                if (diseaseSearchCommanBean == null) {
                    PromptUtils.showToast(SortSearchActivity.this, "获取数据失败 diseaseSearchCommanBean = " + diseaseSearchCommanBean);
                    return;
                }
                List<IllnessListBean> illnessListBeans = diseaseSearchCommanBean.getIllnessList();

                if (illnessListBeans != null && illnessListBeans.size() > 0) {
                    llContentHead.setVisibility(View.GONE);
                    rlDoctor.setVisibility(View.VISIBLE);
                    viewSearchIllResultEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    illnessList.addAll(illnessListBeans);

                    // A full page means more may follow: 20 results keep load-more on, 13 turn it
                    // off.
                    if (illnessListBeans.size() >= pageSize) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                } else {
                    recyclerView.setNoMore(true);
                    // An empty later page only turns off load-more and keeps the rows already
                    // shown; the empty view replaces the list only for the first page.
                    if (pageOffset == 0) {
                        llContentHead.setVisibility(View.GONE);
                        viewSearchIllResultEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                adapter.notifyDataSetChanged();
            }

            // A transport error only closes the loading dialog; the list keeps its previous rows.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }
        });

    }

    /**
     * The screen name follows the same searchHints lookup as the hint, and stays "" when
     * searchType is out of range (0 or anything above 6).
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        String screenName = "";
        if (searchType - 1 >= 0 && (searchType - 1 < searchHints.length)) {
            screenName = searchHints[searchType - 1];
        }

        JSONObject properties = new JSONObject();
        properties.put("$screen_name", screenName);
        properties.put("belongTo", "工具模块");

        return properties;
    }

    /**
     * Chooses the adapter and its click handling for searchType, attaches it, then either runs the
     * first search for the incoming keyword or opens the keyboard. For type 7 it also requests the
     * filter conditions and the province and city data.
     */
    private void initData() {
        if (searchType - 1 >= 0 && (searchType - 1 < searchHints.length)) {
            searchHint = searchHints[searchType - 1];
        }
        switch (searchType) {
            case 1:
                adapter = new IllnessListAdapter(getContext(), R.layout.item_search_illness, illnessList);
                break;
            case 2:
                adapter = new SearchDoctorAdapter(getContext(), R.layout.item_search_doctor, doctorList);
                adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, View view) {
                        DoctorBean doctorBean = doctorList.get(position);
                    }
                });
                break;
            case 3:
                adapter = new GoodsAdapter(getContext(), R.layout.item_search_goods, goodsList);
                adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, View view) {
                        GoodsBean goodsBean = goodsList.get(position);
                    }
                });
                break;

            case 4:
                //初始化的时候动态添加Tab
                for (int i = 0; i < tabTitles.length; i++) {
                    tlContent.addTab(tlContent.newTab().setText(tabTitles[i]));
                }
                TabLayoutUtils.setTabMargin(tlContent, 0);

                // The listener is added after the tabs, so the automatic selection of the first
                // tab during addTab does not start a search.
                tlContent.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onTabSelected(TabLayout.Tab tab) {
                        // A tab change restarts at the first page, and the title lookup fixes the
                        // content type; for example position 1, "视频", gives type 5.
                        pageOffset = 0;
                        int position = tab.getPosition();
                        if ("全部".equals(tabTitles[position])) {
                            tabContentType = 0;
                        } else if ("视频".equals(tabTitles[position])) {
                            tabContentType = 5;
                        } else if ("文章".equals(tabTitles[position])) {
                            tabContentType = 1;
                        } else if ("帖子".equals(tabTitles[position])) {
                            tabContentType = 2;
                        } else if ("医说".equals(tabTitles[position])) {
                            tabContentType = 3;
                        } else if ("话题".equals(tabTitles[position])) {
                            tabContentType = 4;
                        } else if ("直播".equals(tabTitles[position])) {
                            tabContentType = 6;
                        }

                        // Scrolls to the top, then searches the trimmed box text, so the new tab
                        // reuses whatever keyword is typed.
                        recyclerView.scrollToPosition(0);
                        String keywords = etSearch.getText().toString().trim();
                        applyKeyword(keywords);

                        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                adapter = new SearchContentAdapter(getContext(), 0, contentList);
                adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, View view) {
                        ContentBean contentBean = contentList.get(position);
                        int contentType = contentBean.getContentType();
                        switch (contentType) {
                            case 1:
                                String title = contentBean.getTitle();
                                break;
                            case 2:
                                if (TextUtils.isEmpty(contentBean.getTitle())) {
                                    String content = contentBean.getContent();
                                } else {
                                    title = contentBean.getTitle();
                                }
                                break;
                            case 3:
                                if (TextUtils.isEmpty(contentBean.getTitle())) {
                                    String content = contentBean.getContent();
                                } else {
                                    title = contentBean.getTitle();
                                }
                                break;
                            case 4:
                                String topicName = contentBean.getTopicName();
                                break;
                            case 5:
                                title = contentBean.getTitle();
                                break;
                            case 6:
                                title = contentBean.getTitle();
                                break;
                        }
                    }
                });
                break;
            // Type 6 shows the common-illness chips first; a keyword returned from the input
            // screen later swaps them for a result list in onActivityResult.
            case 6:
                llCommonIllness.setVisibility(View.VISIBLE);

                adapter = new CommonIllnessAdapter(this,
                        R.layout.item_common_illness,
                        commonIllnessList, keyword);

                // Tapping a search result posts that illness and closes the screen.
                adapter.setOnItemClickListener((int position, View view) -> onCommonIllnessClicked(position, view));

                chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                        .setOrientation(ChipsLayoutManager.HORIZONTAL)
                        .build();
                rvCommonIllness.setLayoutManager(chipsLayoutManager);
                // Tapping a chip posts the listed illness and closes the screen.
                diseaseAdapter = new IllnessNameAdapter(diseaseList, position -> onDiseaseClicked(position), this);
                rvCommonIllness.setAdapter(diseaseAdapter);

                // Loads the chip names now, whether or not a keyword was passed in.
                loadCommonIllnesses();
                break;
            case 7:
                rlDoctor.setVisibility(View.VISIBLE);
                etSearch.setHint("搜医生/搜药品/查疾病");

                // Tapping a doctor opens DoctorIndexActivity with that doctor's id under
                // AppConstants.doctorIdKey.
                adapter = new DoctorListAdapter(getContext(), R.layout.item_search_doctor_new, doctorNewList);
                adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, View view) {
                        DoctorNewBean doctorNewBean = doctorNewList.get(position);
                        startActivity(new Intent(SortSearchActivity.this, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, doctorNewBean.getId()));

                    }
                });
                break;
        }

        // Types without an adapter leave the list without one.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // A keyword from the extras starts the first search right away, with the cursor placed
        // after its last character.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());

            applyKeyword(keyword);
        } else {
            //弹出软键盘
            KeyboardUtils2.showSoftInput(etSearch, getContext());
        }

        // Types 5 and 6 turn off load-more; pull-to-refresh stays on until onActivityResult turns
        // it off for type 6.
        if (searchType == 5 || searchType == 6) {
            recyclerView.setLoadingMoreEnabled(false);
        }

        if(searchType == 7){
            areaParser = new AreaDataLoader();

            // The reply carries the sort, department and filter options; on success it is stored
            // first and bindFilterData builds the popups from it. A failed or empty reply leaves
            // searchCondition null, so the filter taps do nothing.
            ApiRequester.getInstance().fetchUserInfo(new ResultCallback<BaseDataResponseBean<SearchDoctorConditionBean>>() {
                @Override
                public void onResponse(BaseDataResponseBean<SearchDoctorConditionBean> response, int id) {
                    super.onResponse(response, id);
                    if (response == null || !response.isSuccess()) {
                        return;
                    }
                    SearchDoctorConditionBean data = response.getData();
                    if (data != null) {
                        searchCondition = data;
                        bindFilterData();
                    }
                }
            });

            // Area data is fetched again in bindFilterData; each success replaces areaSortView
            // with a view over the list it received.
            areaParser.fetchAreaData(this, new AreaDataLoader.ConsultCallback() {
                @Override
                public void fail(Object errorBean) {
                    Log.e("全国信息解析失败", "fail: " + errorBean);
                }

                @Override
                public void success(Object infoBean) {
                    List<AreaBean.ProvinceBean> data = (List<AreaBean.ProvinceBean>) infoBean;

                    areaSortView = new AreaSortPopupView(SortSearchActivity.this, data);
                }
            });

            String sortFilter = "";
            if (!TextUtils.isEmpty(sortFilter)) {
                Type type = new TypeToken<DoctorFilterCacheBean>() {
                }.getType();
                Gson gson = new Gson();
                DoctorFilterCacheBean cacheBean = gson.fromJson(sortFilter, type);
                if (cacheBean.getmCurrentGeneral() != null) {
                    applySortOption(cacheBean.getmCurrentGeneral());
                }
                if (cacheBean.getmCurrentDep() != null) {
                    applySortOption(cacheBean.getmCurrentDep());
                }
                if (cacheBean.getsSelectMap() != null) {
                    selectedFilters = cacheBean.getsSelectMap();
                }
            }
        }

    }

    /**
     * Applies a saved option without starting a search: position 1 updates the general-sort choice
     * and its tab, position 2 the department choice, and any non-null option then resets
     * pageOffset to 0 and scrolls to the top.
     */
    public void applySortOption(GeneralOrDepOptionBean optionBean) {
        if(optionBean != null){
            int position = optionBean.getPosition();
            if (position == 1) {
                selectedGeneralOption = optionBean.getOptionBean();
                if (selectedGeneralOption != null) {
                    String name = selectedGeneralOption.getName();
                    tabFilter1.setTabName(name);
                    tabFilter1.setIsSelect(true);
                    if (generalSortPopup != null) {
                        tabFilter1.setIsExpand(!generalSortPopup.isDismiss());
                    }
                }
                generalOption = optionBean;
            } else if (position == 2) {
                selectedDepartmentOption = optionBean.getOptionBean();
                String name = selectedDepartmentOption.getName();
                tabFilter3.setTabName(name);
                tabFilter3.setIsSelect(true);
                if (departmentPopup != null) {
                    tabFilter2.setIsExpand(!departmentSortView.isDismiss());
                }
            }
            pageOffset = 0;
            recyclerView.scrollToPosition(0);
        }
    }

    /*****************************************搜疾病*************************************************/
    //从列表中选择一条数据
    private void onDiseaseClicked(int position) {
           // Posts the clicked list entry itself to EventBus and closes; any registered subscriber
           // for CommonIllnessBean receives it.
           EventBus.getDefault().post(diseaseList.get(position));
           finish();
    }

    //从搜索接口选择一条数据
    private void onCommonIllnessClicked(int position, View view) {
        // Posts a new CommonIllnessBean built from the clicked row's id and name instead of the
        // row object, then closes.
        CommonIllnessBean commonIllnessBean = new CommonIllnessBean(commonIllnessList.get(position).getId(), commonIllnessList.get(position).getName(), commonIllnessList.get(position).getId());
        EventBus.getDefault().post(commonIllnessBean);
        finish();
    }

    /**
     * First hands the keyword to the active adapter, whose concrete class decides which setKeyword
     * runs, then dispatches the search for searchType. Types 2, 3 and 4 get the keyword as an
     * argument, while 1 and 7 read the field, so only those store it; types 5 and 6 start nothing
     * here.
     */
    private void applyKeyword(String keyword) {
        if (adapter instanceof IllnessAdapter) {
            ((IllnessAdapter) adapter).setKeyword(keyword);
        } else if (adapter instanceof SearchDoctorAdapter) {
            ((SearchDoctorAdapter) adapter).setKeyword(keyword);
        } else if (adapter instanceof GoodsAdapter) {
            ((GoodsAdapter) adapter).setKeyword(keyword);
        } else if (adapter instanceof SearchContentAdapter) {
            ((SearchContentAdapter) adapter).setKeyword(keyword);
        } else if (adapter instanceof CommonIllnessAdapter) {
            ((CommonIllnessAdapter) adapter).setKeyword(keyword);
        } else if (adapter instanceof IllnessListAdapter) {
            ((IllnessListAdapter) adapter).setKeyword(keyword);
        } else if (adapter instanceof SearchDoctorListAdapter) {
            ((SearchDoctorListAdapter) adapter).setKeyword(keyword);
        }

        if (searchType == 1) {
            this.keyword = keyword;
            searchIllnesses();
        } else if (searchType == 2) {
            searchDoctor(keyword);
        } else if (searchType == 3) {
            searchGoods(keyword);
        } else if (searchType == 4) {
            searchContent(String.valueOf(tabContentType), keyword);
        } else if (searchType == 5) {

        } else if (searchType == 6) {

        } else if (searchType == 7) {
            this.keyword = keyword;
            loadFilteredDoctors();
        }
    }

    private void searchGoods(String keyword) {
        // Sends page_index as pageOffset * 20 and page_count as 20, so pageOffset 2 asks from item
        // 40. The request is tagged with this activity so onDestroy can cancel it.
        NetworkClient.newRequest()
                .url(ApiUrls.SEARCH_GOODS).addParam("keyword", keyword).addParam("page_index", String.valueOf(pageOffset * 20))
                .addParam("page_count", String.valueOf(20)).tag(this).build()
                .execute(new ResultCallback<GoodsSearchResultBean>() {
                    @Override
                    public void onResponse(GoodsSearchResultBean response, int id) {
                        super.onResponse(response, id);
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                        if (response != null) {
                            try {
                                // The status is compared as the text "200"; any other status is
                                // shown as a toast and the list is left alone.
                                if ("200".equals(response.getResult_status())) {
                                    List<GoodsBean> goodsBeans = response.getResult_info();
                                    // The first page replaces the list; later pages append to it.
                                    if (pageOffset == 0) {
                                        goodsList.clear();
                                    }

                                    if (goodsBeans != null && goodsBeans.size() > 0) {
                                        llContentHead.setVisibility(View.GONE);
                                        viewSearchIllResultEmpty.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);

                                        goodsList.addAll(goodsBeans);

                                        // A count divisible by 20 keeps load-more on: 20 does, 7
                                        // turns it off.
                                        if (goodsBeans.size() % 20 == 0) {
                                            recyclerView.setNoMore(false);
                                        } else {
                                            recyclerView.setNoMore(true);
                                        }
                                    } else {
                                        recyclerView.setNoMore(true);
                                        if (pageOffset == 0) {
                                            llContentHead.setVisibility(View.GONE);
                                            viewSearchIllResultEmpty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                    PromptUtils.showToastReplacing(getContext(), response.getResult_status());
                                }
                            } catch (Exception e) {
                                // An exception while applying the reply is printed and dropped, so
                                // the list stays as it was at that point.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Wires the views and listeners and has to run before initData, which uses recyclerView and
     * the search box set up here. The list and the content header start hidden until a search
     * answers.
     */
    private void initView() {
        anchorView = findViewById(R.id.anchor_view);
        tlContent = findViewById(R.id.tl_content);
        // For types 5 and 6 the empty views are looked up again by the same ids the bindings
        // already used.
        if (searchType == 5 || searchType == 6) {
            viewSearchIllResultEmpty = findViewById(R.id.view_search_ill_result_empty);
            tvIllNameNoResult = findViewById(R.id.tv_ill_name_no_result);
        }
        recyclerView = findViewById(R.id.rv);
        viewSearchIllResultEmpty.setVisibility(View.GONE);
        // Tapping the box opens SearchInputActivity through onClick rather than editing in place.
        etSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);


        llContentHead.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        tabFilter1.setOnClickListener(this);
        tabFilter2.setOnClickListener(this);
        tabFilter3.setOnClickListener(this);
        tabFilter4.setOnClickListener(this);

        // Type 0 keeps the layout's default hint, and type 7 sets its own hint in initData.
        if (searchType != 0) {
            if (searchType - 1 >= 0 && (searchType - 1 < searchHints.length)) {
                etSearch.setHint(searchHints[searchType - 1]);
            }
        }
        // Only the keyboard's search action is handled; other actions return false so the default
        // handling applies.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索框中的内容(去除两侧的空格)
                    String key = etSearch.getText().toString().trim();
                    // An empty query hides the list and both headers but still goes through
                    // applyKeyword with "".
                    if (TextUtils.isEmpty(key)) {
                        llContentHead.setVisibility(View.GONE);
                        viewSearchIllResultEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // A non-empty query hides the keyboard and restarts from the first page
                        // with the "全部" content type.
                        KeyboardUtils2.hideSoftInput(etSearch, getApplicationContext());

                        //要做的搜索操作
                        pageOffset = 0;
                        tabContentType = 0;
                        recyclerView.scrollToPosition(0);
                        // For type 4, if another tab was selected, select() fires onTabSelected,
                        // which runs its own search before the one below.
                        if (searchType == 4) {
                            TabLayout.Tab tab = tlContent.getTabAt(0);
                            if (tab != null) {
                                tab.select();
                            }
                        }
                    }

                    //刷新数据
                    applyKeyword(key);

                    // Returning true marks the search action as consumed.
                    return true;
                }
                return false;
            }
        });

        // One vertical list serves every search type; only its adapter differs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh and load-more both start enabled; initData turns load-more off for types
        // 5 and 6.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Pull-down sets pageIndex to replace and restarts at pageOffset 0. Load-more sets pageIndex
        // to append and advances pageOffset for the illness, goods and content searches; type 7
        // advances it inside loadFilteredDoctors.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                pageOffset = 0;
                String keywords = etSearch.getText().toString().trim();
                applyKeyword(keywords);
            }

            @Override
            public void onLoadMore() {
                pageIndex = 2;
                if (searchType == 1 || searchType == 3 || searchType == 4) {
                    pageOffset++;
                }
                String keywords = etSearch.getText().toString().trim();
                applyKeyword(keywords);
            }
        });
    }

    /**
     * Works like searchGoods but adds the tab's content type as "type". Unlike the other searches
     * it keeps llContentHead visible, both with results and with an empty first page.
     */
    private void searchContent(String type, String keyword) {
        NetworkClient.newRequest()
                .url(ApiUrls.SEARCH_CONTENT).addParam("keyword", keyword).addParam("page_index", String.valueOf(pageOffset * 20))
                .addParam("page_count", String.valueOf(20)).addParam("type", type).tag(this).build()
                .execute(new ResultCallback<ContentSearchResultBean>() {
                    @Override
                    public void onResponse(ContentSearchResultBean response, int id) {
                        super.onResponse(response, id);
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                        if (response != null) {
                            try {
                                if ("200".equals(response.getResult_status())) {
                                    List<ContentBean> contentBeans = response.getResult_info();
                                    if (pageOffset == 0) {
                                        contentList.clear();
                                    }

                                    if (contentBeans != null && contentBeans.size() > 0) {
                                        llContentHead.setVisibility(View.VISIBLE);
                                        viewSearchIllResultEmpty.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);

                                        contentList.addAll(contentBeans);

                                        // Same full-page rule as searchGoods: 40 results keep
                                        // load-more on, 25 turn it off.
                                        if (contentBeans.size() % 20 == 0) {
                                            recyclerView.setNoMore(false);
                                        } else {
                                            recyclerView.setNoMore(true);
                                        }
                                    } else {
                                        recyclerView.setNoMore(true);
                                        if (pageOffset == 0) {
                                            llContentHead.setVisibility(View.VISIBLE);
                                            viewSearchIllResultEmpty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                    PromptUtils.showToastReplacing(getContext(), response.getResult_status());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sends only the keyword, with no page parameters. Because onLoadMore does not advance
     * pageOffset for type 2, it stays 0 and each reply replaces doctorList.
     */
    private void searchDoctor(String keyword) {
        NetworkClient.newRequest()
                .url(ApiUrls.SEARCH_DOCTOR).addParam("keyword", keyword).tag(this).build()
                .execute(new ResultCallback<DoctorSearchResultBean>() {
                    @Override
                    public void onResponse(DoctorSearchResultBean response, int id) {
                        super.onResponse(response, id);

                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                        if (response != null) {
                            try {
                                if ("200".equals(response.getResult_status())) {
                                    List<DoctorBean> doctorBeans = response.getResult_info();
                                    if (pageOffset == 0) {
                                        doctorList.clear();
                                    }

                                    if (doctorBeans != null && doctorBeans.size() > 0) {
                                        llContentHead.setVisibility(View.GONE);
                                        viewSearchIllResultEmpty.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);

                                        doctorList.addAll(doctorBeans);

                                        if (doctorBeans.size() % 20 == 0) {
                                            recyclerView.setNoMore(false);
                                        } else {
                                            recyclerView.setNoMore(true);
                                        }
                                    } else {
                                        recyclerView.setNoMore(true);
                                        if (pageOffset == 0) {
                                            llContentHead.setVisibility(View.GONE);
                                            viewSearchIllResultEmpty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                    // Shows the list again whenever doctorList holds rows after
                                    // this reply.
                                    if (doctorList.size() > 0) {
                                        viewSearchIllResultEmpty.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    PromptUtils.showToastReplacing(getContext(), response.getResult_status());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches on the view id. Branches that return early record the click for analytics
     * themselves, since they skip the shared call at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before the screen closes.
                KeyboardUtils2.hideSoftInput(etSearch, getContext());
                finish();
                break;
            case R.id.et_search:
                // Passes the trimmed box text as "oldKeySearch" and asks for a value back;
                // onActivityResult accepts it only under requestCodeTwo.
                startActivityForResult(new Intent(SortSearchActivity.this, SearchInputActivity.class)
                        .putExtra("isReturnValue", true)
                        .putExtra("oldKeySearch", etSearch.getText().toString().trim()), requestCodeTwo);
                break;

            case R.id.tv_cancel:
                // Cancel posts ClearSearchEvent before closing, which the back button does not.
                EventBus.getDefault().post(new ClearSearchEvent());
                KeyboardUtils2.hideSoftInput(etSearch, getContext());
                finish();
                break;
            case R.id.tab_filter1:
                // The general-sort popup needs both the conditions and its content view; until the
                // conditions arrive the tap does nothing.
                if (searchCondition == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (generalSortView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The popup is built once, anchored under anchorView, and its show and dismiss
                // callbacks keep the tab's expanded state in step with it.
                if (generalSortPopup == null) {
                    generalSortPopup = (GeneralOrDepSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(anchorView)
                            .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    tabFilter1.setIsExpand(false);
                                }

                                @Override
                                public void onShow() {
                                    tabFilter1.setIsExpand(true);
                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asCustom(generalSortView);
                }
                // toggle opens a closed popup and closes an open one.
                generalSortPopup.toggle();

                break;
            case R.id.tab_filter2:
                // searchCondition is assigned just before bindFilterData builds
                // departmentSortView, so a non-null searchCondition means that view exists.
                if (searchCondition == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (departmentPopup == null) {
                    departmentPopup = (GridLayoutPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(anchorView)
                            .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    tabFilter2.setIsExpand(false);
                                }

                                @Override
                                public void onShow() {
                                    tabFilter2.setIsExpand(true);
                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asCustom(departmentSortView);
                }
                departmentPopup.toggle();

                break;
            case R.id.tab_filter3:
                // The area tab goes through the location permission check before any popup opens.
                requestLocation();

                break;
            case R.id.tab_filter4:
                if (searchCondition == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Marks every saved filter option as selected on its bean, so the popup redraws
                // with them when updateView runs.
                for (Map.Entry<String, DoctorFilterBean.OptionBean> entry : selectedFilters.entrySet()) {
                    DoctorFilterBean.OptionBean bean = entry.getValue();
                    if (bean != null) {
                        bean.setSelect(true);
                    }
                }
                if (filterPopup == null) {
                    filterPopup = (FilterSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(anchorView)
                            .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    tabFilter4.setIsExpand(false);
                                }

                                @Override
                                public void onShow() {
                                    tabFilter4.setIsExpand(true);
                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asCustom(filterSortView);
                }
                // updateView runs on every tap, not only at creation, so the popup reflects
                // changes to the shared map.
                filterPopup.updateView();
                filterPopup.toggle();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With either location permission missing and the area popup open, a tap just closes it.
     * Otherwise the helper is asked for both location permissions, and when it reports success
     * location starts and the popup is shown; a refusal opens nothing.
     */
    private void requestLocation() {
        int getLocationPermissionResult = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int getLocationPermissionResult2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (getLocationPermissionResult != PackageManager.PERMISSION_GRANTED || getLocationPermissionResult2 != PackageManager.PERMISSION_GRANTED) {
            if (areaPopup != null && areaPopup.isShow()) {
                areaPopup.toggle();
                return;
            }
        }

        PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean type) {
                if (type) {
                    LocationUtils.startLocation(SortSearchActivity.this);

                    showAreaPopup();
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Needs the conditions and the area view; if the province data has not arrived yet, a toast is
     * shown and nothing opens. On each show the popup displays the last known location, and
     * getLocationSucc updates it when a fix arrives.
     */
    private void showAreaPopup() {
        if (searchCondition == null) {
            return;
        }
        if (areaPopup == null) {
            if (areaSortView == null) {
                PromptUtils.showToast(this, "popupView3为空");
                return;
            }
            areaPopup = (AreaSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                    .atView(anchorView)
                    .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                        @Override
                        public void onCreated() {

                        }

                        @Override
                        public void beforeShow() {

                        }

                        @Override
                        public void onDismiss() {
                            tabFilter3.setIsExpand(false);
                        }

                        @Override
                        public void onShow() {
                            tabFilter3.setIsExpand(true);
                            areaPopup.setmTvCurrentLocation(LocationUtils.getCurrentLocation());
                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }
                    })
                    .asCustom(areaSortView);
        }
        areaPopup.toggle();
    }

    /**
     * Builds the popup content views from searchCondition, the general sort with position 1 and
     * the departments with position 2, matching the branches in onUpdateGeneralOrDepEvent. It then
     * shows the filter bar and sets the tab labels, while the area view is rebuilt once the
     * province data is parsed.
     */
    private void bindFilterData() {
        //解析
        areaParser.fetchAreaData(this, new AreaDataLoader.ConsultCallback() {
            @Override
            public void fail(Object fail) {
                Log.e(SortSearchActivity.this.getClass().getName(), "fail:  省市数据解析错误");
            }

            @Override
            public void success(Object dataGlobal) {
                provinceList = (List<AreaBean.ProvinceBean>) dataGlobal;
                areaSortView = new AreaSortPopupView(SortSearchActivity.this, provinceList);
            }
        });

        DoctorFilterBean generalSort = searchCondition.getGeneral_sort();
        DoctorFilterBean departmentBean = searchCondition.getDepartment_list();
        List<DoctorFilterBean> filterData = searchCondition.getFilter();

        generalSortView = new GeneralOrDepSortPopupView(this, generalSort, 1);
        departmentSortView = new GridLayoutPopupView(this, departmentBean, 2);
        filterSortView = new FilterSortPopupView(this, filterData);

        llFilter.setVisibility(View.VISIBLE);
        viewFilter.setVisibility(View.VISIBLE);

        refreshFilterTabs();
    }

    /**
     * Sets each filter tab's label and selected look from the current choices; the do { } while
     * (false) blocks run exactly once.
     */
    private void refreshFilterTabs() {
        List<DoctorFilterBean.OptionBean> generalSortOptions = searchCondition.getGeneral_sort().getOption();
        do {
            // With a general option chosen, the option whose value equals generalSortValue as text
            // is marked and becomes selectedGeneralOption; for example generalSortValue 0 matches
            // an option whose value is "0".
            if (selectedGeneralOption != null) {
                for (DoctorFilterBean.OptionBean generalSortOption : generalSortOptions) {
                    if (String.valueOf(generalSortValue).equals(generalSortOption.getValue())) {
                        if (selectedGeneralOption != null) {
                            tabFilter1.setTabName(generalSortOption.getName());
                            tabFilter1.setIsSelect(true);
                        }
                        generalSortOption.setSelect(true);
                        if (generalSortOption.isChoice_sort()) {
                            generalSortOption.setSortFlag(generalSortFlag);
                        }
                        selectedGeneralOption = generalSortOption;
                        break;
                    }
                }
            } else {
                // Without a choice the tab shows the first option's name in the unselected look.
                if (null != generalSortOptions && generalSortOptions.size() > 0) {

                    DoctorFilterBean.OptionBean optionBean = generalSortOptions.get(0);
                    if (optionBean != null) {
                        String name = optionBean.getName();
                        if (!TextUtils.isEmpty(name)) {
                            tabFilter1.setTabName(name);
                            tabFilter1.setIsSelect(false);
                        }
                    }
                }
            }
        } while (false);

        List<DoctorFilterBean.OptionBean> departmentSortOptions = searchCondition.getDepartment_list().getOption();
        do {
            // A chosen department shows the name of the option with the same value; without one
            // the tab reads "科室".
            if (selectedDepartmentOption != null) {
                for (DoctorFilterBean.OptionBean departmentSortOption : departmentSortOptions) {
                    if (String.valueOf(selectedDepartmentOption.getValue()).equals(departmentSortOption.getValue())) {
                        tabFilter2.setTabName(departmentSortOption.getName());
                        tabFilter2.setIsSelect(true);
                        break;
                    }
                }
            } else {
                tabFilter2.setTabName("科室");
                tabFilter2.setIsSelect(false);
            }
        } while (false);

        // The area tab is reset to "全国" only while no province is chosen; a chosen area keeps the
        // label set in onUpdateAreaEvent.
        if (selectedProvince == null) {
            tabFilter3.setTabName("全国");
            tabFilter3.setIsSelect(false);
        }

        tabFilter4.setTabName("筛选");
        tabFilter4.setIsSelect(false);
        // The filter tab looks selected while any extra filter is stored.
        if (null != selectedFilters && selectedFilters.size() > 0) {
            tabFilter4.setIsSelect(true);
        } else {
            tabFilter4.setIsSelect(false);
        }
    }

    /**
     * Collects the current choices into request parameters and loads one page of doctors for
     * this.keyword. The callback replaces the list when pageIndex is 1 and appends otherwise, then
     * shows the list or the empty text by whether any doctors are held.
     */
    private void loadFilteredDoctors() {
        showLoadingDialog();
        String gen_sel = "";
        String gen_type = "";
        // Without a general choice, "1" and "0" go out as the sort value and sort type.
        if (selectedGeneralOption != null) {
            gen_sel = selectedGeneralOption.getValue();
            gen_type = selectedGeneralOption.getSortFlag() + "";
        } else {
            gen_sel = "1";
            gen_type = "0";
        }
        if (TextUtils.isEmpty(gen_type)) {
            gen_type = "0";
        }
        // Without a department choice the department id is sent as empty text.
        String department_id = "";
        if (selectedDepartmentOption != null) {
            department_id = selectedDepartmentOption.getValue();
        }


        String price_filter = "";
        String clinic_ter_id = "";
        String hospital_ter_id = "";


        // Names are copied from the current choice; without one, the previous names, "" at first,
        // are sent.
        if (selectedCity != null) {
            cityName = selectedCity.getName();
        }
        if (selectedProvince != null) {
            provinceName = selectedProvince.getName();
        }
        Map<String, DoctorFilterBean.OptionBean> filters = selectedFilters;

        // Only three keys become parameters: price to price_filter, positional_id to clinic_ter_id
        // and hospital_type to hospital_ter_id; other keys such as consult_type are not sent.
        if (filters != null && filters.size() > 0) {
            for (String parameterName : filters.keySet()) {
                if (!TextUtils.isEmpty(parameterName) && parameterName.equals("price")) {


                    DoctorFilterBean.OptionBean optionBean = filters.get(parameterName);
                    if (optionBean != null) {
                        price_filter = optionBean.getValue();
                    }
                }
                if (!TextUtils.isEmpty(parameterName) && parameterName.equals("positional_id")) {
                    DoctorFilterBean.OptionBean optionBean = filters.get(parameterName);
                    if (optionBean != null) {
                        clinic_ter_id = optionBean.getValue();
                    }
                }
                if (!TextUtils.isEmpty(parameterName) && parameterName.equals("hospital_type")) {
                    DoctorFilterBean.OptionBean optionBean = filters.get(parameterName);
                    if (optionBean != null) {
                        hospital_ter_id = optionBean.getValue();
                    }
                }
            }
        }

        // A keyword that was never set is sent as empty text.
        ApiRequester.getInstance().searchDepartments(keyword == null ? "" : keyword, pageOffset + "", pageSize + "", gen_sel,
                gen_type, department_id, provinceName, cityName, price_filter, clinic_ter_id, hospital_ter_id, new ResultCallback<BaseDataResponseBean<List<DoctorNewBean>>>(this) {
                    @Override
                    public void onResponse(BaseDataResponseBean<List<DoctorNewBean>> response, int id) {
                        dismissLoadingDialog();
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                        if (response != null) {
                            if (response.isSuccess()) {
                                List<DoctorNewBean> price = response.getData();
                                // pageIndex 1, set by refresh, by area, sort and filter changes
                                // and by onActivityResult, replaces the list.
                                if (pageIndex == 1) {
                                    doctorNewList.clear();
                                }

                                if (null != price && price.size() > 0) {
                                    llContentHead.setVisibility(View.GONE);
                                    doctorNewList.addAll(price);
                                    // Here a full page is the only thing that advances pageOffset, so
                                    // the next load-more asks for the next page. For example, 20
                                    // items at offset 0 move it to 1.
                                    if (price.size() >= pageSize) {
                                        recyclerView.setNoMore(false);
                                        pageOffset++;
                                    } else {
                                        recyclerView.setNoMore(true);
                                    }
                                } else {
                                    if (pageIndex == 1) {
                                        doctorNewList.clear();
                                    }

                                    recyclerView.setNoMore(true);
                                    if (pageOffset == 0) {
                                        llContentHead.setVisibility(View.GONE);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                PromptUtils.showToast(SortSearchActivity.this, "请求失败");
                            }
                        } else {
                            PromptUtils.showToast(SortSearchActivity.this, "请求异常");
                        }

                        // Visibility follows the whole list, so a failed load-more leaves the
                        // earlier rows on screen.
                        if (null != doctorNewList && doctorNewList.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            viewSearchResultEmpty.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            viewSearchResultEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * Unregisters from EventBus to match onCreate and cancels requests tagged with this activity,
     * as searchGoods, searchContent and searchDoctor tag theirs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //EventBus取消注册
        EventBus.getDefault().unregister(this);

        // 取消Activity关联的请求
        NetworkClient.getInstance().cancelTag(this);

    }

    /**
     * A location fix updates the area popup when it exists; before the popup is built the event is
     * dropped, and onShow reads the current location instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationSucc(ProvinceAndCityBean locationInfo) {
        if (areaPopup != null) {
            areaPopup.setmTvCurrentLocation(locationInfo);
        }
    }

    /**
     * The area popup reports a province and a city. The tab shows "province city", or the province
     * alone when the city name is empty; for example "A" and "B" give "A B". The list then reloads
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAreaEvent(AreaOptionBean areaOptionBean) {
        selectedProvince = areaOptionBean.getProvinceBean();
        selectedCity = areaOptionBean.getCityBean();
        tabFilter3.setTabName(selectedProvince.getName() + (!TextUtils.isEmpty(selectedCity.getName()) ? " " + selectedCity.getName() : ""));
        tabFilter3.setIsSelect(true);

        tabFilter3.setIsExpand(!areaPopup.isDismiss());
        pageOffset = 0;
        recyclerView.scrollToPosition(0);
        pageIndex = 1;
        loadFilteredDoctors();
    }

    /**
     * Position 1 carries a general-sort choice and position 2 a department choice; either way the
     * tabs are refreshed and the list reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGeneralOrDepEvent(GeneralOrDepOptionBean optionBean) {
        if (optionBean != null) {
            int position = optionBean.getPosition();
            if (position == 1) {
                selectedGeneralOption = optionBean.getOptionBean();
                if (selectedGeneralOption != null) {
                    String name = selectedGeneralOption.getName();
                    tabFilter1.setTabName(name);
                    tabFilter1.setIsSelect(true);
                    if (generalSortPopup != null) {
                        tabFilter1.setIsExpand(!generalSortPopup.isDismiss());
                    }
                }
                generalOption = optionBean;
            } else if (position == 2) {
                selectedDepartmentOption = optionBean.getOptionBean();
                String name = selectedDepartmentOption.getName();
                tabFilter2.setTabName(name);
                tabFilter2.setIsSelect(true);
                if (departmentPopup != null) {
                    tabFilter2.setIsExpand(!departmentPopup.isDismiss());
                }
            }
            pageOffset = 0;
            recyclerView.scrollToPosition(0);
            refreshFilterTabs();
            pageIndex = 1;
            loadFilteredDoctors();
        }
    }

    /**
     * Rebuilds selectedFilters from the isSelect flags in searchCondition, one entry per parameter
     * name; if several options of one parameter are selected, the last one wins. The map is
     * cleared first, and when nothing is selected at all the popup is reset as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFilterEvent(FilterUpdateEvent filterUpdateEvent) {
        List<DoctorFilterBean> filterList = searchCondition.getFilter();
        boolean isEmpty = true;
        selectedFilters.clear();
        if (null != filterList && filterList.size() > 0) {
            for (int i = 0; i < filterList.size(); i++) {
                DoctorFilterBean filterBean = filterList.get(i);
                if (filterBean != null) {
                    List<DoctorFilterBean.OptionBean> optionBeans = filterBean.getOption();
                    if (null != optionBeans && optionBeans.size() > 0) {
                        for (DoctorFilterBean.OptionBean optionBean : optionBeans) {
                            if (optionBean != null && optionBean.isSelect()) {
                                selectedFilters.put("" + filterBean.getParameter_name(), optionBean);
                                isEmpty = false;
                            }
                        }
                    }
                }
            }
        }
        if (isEmpty) {
            selectedFilters.clear();
        }
        if (isEmpty && filterPopup != null) {
            filterPopup.resetData();
        }

        pageOffset = 0;
        recyclerView.scrollToPosition(0);

        String consultType = "";
        String price = "";
        String jobTitle = "";
        String hospitalType = "";

        DoctorFilterBean.OptionBean consultTypeBean = selectedFilters.get("consult_type");
        if (null != consultTypeBean) {
            if (consultTypeBean.getName() != null) {
                consultType = consultTypeBean.getName();
            }
        }

        DoctorFilterBean.OptionBean priceBean = selectedFilters.get("price");
        if (null != priceBean) {
            if (priceBean.getName() != null) {
                price = priceBean.getName();
            }
        }

        DoctorFilterBean.OptionBean jobTitleBean = selectedFilters.get("positional_id");
        if (null != jobTitleBean) {
            if (jobTitleBean.getName() != null) {
                jobTitle = jobTitleBean.getName();
            }
        }

        DoctorFilterBean.OptionBean hospitalTypeBean = selectedFilters.get("hospital_type");
        if (null != hospitalTypeBean) {
            if (hospitalTypeBean.getName() != null) {
                hospitalType = hospitalTypeBean.getName();
            }
        }

        // Tabs are refreshed before the reload so the filter tab's selected look matches the
        // rebuilt map.
        refreshFilterTabs();
        pageIndex = 1;
        loadFilteredDoctors();
    }

    /**
     * Takes the value from SearchInputActivity only when both codes are requestCodeTwo. An empty
     * keyword changes nothing; otherwise the box shows it and paging restarts. Type 7 reloads
     * doctors, type 6 swaps the chips for a result list, other types only update the box text, and
     * any exception, such as absent result data, is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeTwo && resultCode == requestCodeTwo) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null && extras.containsKey("keyWord")) {

                    String keyword2 = extras.getString("keyWord");
                    if (!TextUtils.isEmpty(keyword2)) {
                        keyword = keyword2;
                    } else {
                        return;
                    }
                    etSearch.setText(keyword);
                    pageOffset = 0;
                    pageIndex = 1;
                    if (searchType == 7) {
                        loadFilteredDoctors();
                    }else if (searchType == 6) {
                        if (TextUtils.isEmpty(keyword)) return;
                        llCommonIllness.setVisibility(View.GONE);
                        rlDoctor.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.VISIBLE);
                        // Type 6 results come from a single request, so pull-to-refresh is turned
                        // off for them.
                        rv.setPullRefreshEnabled(false);
                        CommonIllnessAdapter adapter2 = (CommonIllnessAdapter) adapter;
                        adapter2.setQuery(keyword);
                        searchIllnessList();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Type 6 search for this.keyword with pageSize and pageOffset, which is 0 here because
     * onActivityResult reset it and load-more is off. Results replace commonIllnessList; an empty
     * reply shows the empty text and hides the list without clearing the old rows.
     */
    private void searchIllnessList() {
        showLoadingDialog();
        ApiRequester.getInstance().searchItems(keyword, pageSize, pageOffset, new ResultCallback<BaseDataResponseBean<DiseasesBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<DiseasesBean> response, int id) {
                super.onResponse(response, id);
                dismissLoadingDialog();
                if (response == null) {
                    PromptUtils.showToast(SortSearchActivity.this, "数据请求失败");
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(SortSearchActivity.this, response.getStatus() + ":数据请求失败");
                    return;
                }
                DiseasesBean data = response.getData();
                if (data == null) {
                    PromptUtils.showToast(SortSearchActivity.this, "数据请求失败");
                    return;
                }
                List<CommonIllnessBean> diseases = data.getDiseases();
                if (diseases != null && diseases.size() > 0) {
                    commonIllnessList.clear();
                    commonIllnessList.addAll(diseases);
                    rv.setVisibility(View.VISIBLE);
                    viewSearchResultEmpty.setVisibility(View.GONE);
                } else
                    {
                    viewSearchResultEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard whenever the screen is paused, such as when the input screen opens on
        // top.
        KeyboardUtils2.hideSoftInput(etSearch, this);
    }


    /**
     * 设置状态栏字体图标颜色为黑色（该界面状态栏背景为白色）
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.ll_title_bar).statusBarColor(com.dratezo.call.R.color.white).statusBarDarkFont(true).init();
    }

}
