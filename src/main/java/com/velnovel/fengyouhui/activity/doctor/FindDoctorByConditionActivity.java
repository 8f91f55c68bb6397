/*
 * Shows a paged, pull-to-refresh list of doctors that can be narrowed by a general sort order, an
 * area, a department and a set of extra filter options, with the screen variant chosen by the
 * ENTRY_TYPE extra. Startup runs onCreate, then initData, which asks AreaDataLoader for the search
 * conditions. DoctorConditionCallback then builds the dropdown views and requests page 0.
 * DoctorListCallback restores the server-reported selection once, shows the banner and fills the
 * adapter. EventBus events carrying a chosen option update the selection fields and tab labels,
 * then request page 0 again. Extra filter choices live in the two static maps, which every fetch
 * reads.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.FilterUpdateEvent;
import com.velnovel.fengyouhui.activity.model.FilterOptionEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.doctor.DoctorCardAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ProvinceAndCityBean;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.AreaOptionBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterCacheBean;
import com.velnovel.fengyouhui.bean.doctor.FindDoctorByConditionBean;
import com.velnovel.fengyouhui.bean.doctor.GeneralOrDepOptionBean;
import com.velnovel.fengyouhui.bean.doctor.SearchDoctorConditionBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ConsultFilterTabView;
import com.velnovel.fengyouhui.views.pop.AreaSortPopupView;
import com.velnovel.fengyouhui.views.pop.FilterSortPopupView;
import com.velnovel.fengyouhui.views.pop.GeneralOrDepSortPopupView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//按条件找医生
public class FindDoctorByConditionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bannerView;
    private LinearLayout filterBar;
    private AreaDataLoader doctorDataLoader;
    /**
     * Null until the condition request succeeds. Every filter tab except the area tab ignores taps
     * while it is null, and the area dropdown also waits for it.
     */
    private SearchDoctorConditionBean searchCondition;

    /**
     * Current sort choice. fetchDoctors sends its value and sort flag, or 0 and 0 while it is
     * null.
     */
    private DoctorFilterBean.OptionBean generalSortOption;
    /**
     * Current department choice. fetchDoctors sends its value parsed as an int, or 0 while it is
     * null. Entry types 2 and 3 preset it in initData.
     */
    private DoctorFilterBean.OptionBean departmentOption;
    /**
     * The …SortPopup fields hold the content views built in initPopups. The matching …Dropdown
     * fields hold what XPopup's builder returns for them, created on the first tap of the tab and
     * reused after that.
     */
    private GeneralOrDepSortPopupView generalSortPopup;
    private GeneralOrDepSortPopupView generalSortDropdown;
    private GeneralOrDepSortPopupView departmentSortPopup;
    private GeneralOrDepSortPopupView departmentSortDropdown;

    private AreaSortPopupView areaSortPopup;
    private AreaSortPopupView areaSortDropdown;
    /**
     * Area selected from the area dropdown or restored from the server condition. fetchDoctors
     * sends their names, or empty strings while they are null.
     */
    private AreaBean.ProvinceBean selectedProvince;
    private AreaBean.ProvinceBean.ChildBean selectedCity;

    private FilterSortPopupView filterSortPopup;
    private FilterSortPopupView filterSortDropdown;

    private TextView titleView;
    private ConsultFilterTabView generalSortTab;
    private ConsultFilterTabView areaTab;
    private ConsultFilterTabView departmentTab;
    private ConsultFilterTabView filterTab;
    /**
     * Committed extra-filter options keyed by parameter name, such as "price" or "hospital_type".
     * A null value means that filter is unset. The field is public and static, so onCreate clears
     * it for each new screen.
     */
    public static Map<String, DoctorFilterBean.OptionBean> selectedFilters = new HashMap<>();
    /**
     * Options staged while the filter dropdown is open. onUpdateFilterEvent copies every entry
     * into selectedFilters, and opening the filter tab resets each entry to null.
     */
    public static Map<String, DoctorFilterBean.OptionBean> pendingFilters = new HashMap<>();
    private TextView emptyTipView;

    /**
     * Titles indexed by entryType. Slots 0 and 1 come from string resources, and slots 2 and 3 get
     * the illness or department name passed in.
     */
    private String[] tabNames = new String[4];

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Zero-based page requested next. It is reset to 0 by refresh and by every selection change,
     * and raised by load-more.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    private List<DoctorBean> doctors = new ArrayList<>();
    private DoctorCardAdapter doctorAdapter;

    private View dividerView;
    /**
     * The one list callback reused by every fetch, so all results flow through showDoctors.
     */
    private DoctorListCallback listCallback;
    /**
     * Screen variant. Here 0 and 1 are the two consult home pages, 2 is by illness, 3 is by
     * department, and -1 means the extra is absent.
     */
    private int entryType;
    /**
     * Extras nested under "pushBundle". When present, its entry type and ids override the
     * top-level extras.
     */
    private Bundle pushBundle;
    /**
     * Illness id for entry type 2 or department id for entry type 3, with selectedName holding the
     * matching display name.
     */
    private String selectedId;
    private String selectedName;

    /**
     * Filled by getTrackProperties and sent as "pageName" with every analytics event below. It
     * stays empty for unknown entry types.
     */
    String pageName = "";
    /**
     * Last general or department event applied. The department one is also set when restoring the
     * server condition, but only if it is still null.
     */
    private GeneralOrDepOptionBean generalSortSelection;
    private GeneralOrDepOptionBean departmentSortSelection;


    /**
     * Registration must happen before any dropdown can post a selection, and it is undone in
     * onDestroy. Both static filter maps are emptied before the views and data are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor_by_condition);
        EventBus.getDefault().register(this);
        if (isImmersionBarEnabled()) initImmersionBar();
        setupImmersionBar();
        doctorDataLoader = new AreaDataLoader();
        com.lxj.xpopup.XPopup.setAnimationDuration(300);
        // The maps are static and outlive earlier instances of this screen, so clearing them keeps
        // a previous screen's filters out of the first request.
        if(selectedFilters != null) selectedFilters.clear();
        if(pendingFilters != null) pendingFilters.clear();
        initViews();
        initData();
    }

    /**
     * Finds the views, wires the refresh and load-more listener, sizes the banner and routes the
     * back button and the four tabs to onClick.
     */
    private void initViews() {
        ImageView backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        bannerView = findViewById(R.id.iv_banner);
        filterBar = findViewById(R.id.ll_filter);
        generalSortTab = findViewById(R.id.tab_filter1);
        areaTab = findViewById(R.id.tab_filter2);
        departmentTab = findViewById(R.id.tab_filter3);
        filterTab = findViewById(R.id.tab_filter4);
        dividerView = findViewById(R.id.view_divider);
        recyclerView = findViewById(R.id.rv);
        emptyTipView = findViewById(R.id.empty_tip);
        refreshLayout = findViewById(R.id.refreshLayout);
        // onRefresh restarts at page 0 and onLoadMore requests the next page. Both reuse
        // listCallback, so results pass through showDoctors, which replaces the list on page 0 and
        // appends otherwise.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 0;
                fetchDoctors(listCallback);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                fetchDoctors(listCallback);
            }
        });
        // The banner keeps a 2.5:1 ratio. A 1080 px wide screen gives a height of (int)(1080 /
        // 2.5f) = 432 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.height = (int) (screenWidth / 2.5f);
        bannerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        backView.setOnClickListener(this);
        generalSortTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        departmentTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
    }

    /**
     * Builds the analytics properties for this screen from the ENTRY_TYPE extra. As a side effect
     * it sets pageName, which the later click events reuse.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();

        // With the default -1 the switch is skipped, and pageName keeps whatever value it already
        // had.
        if (-1 != getIntent().getIntExtra(PrefKeys.ENTRY_TYPE, -1)) {
            switch (getIntent().getIntExtra(PrefKeys.ENTRY_TYPE, -1)) {
                case 0:
                    pageName = "电话咨询首页";
                    break;
                case 1:
                    pageName = "名医问诊首页";
                    break;
                case 2:
                    pageName = "找医生-按疾病";
                    break;
                case 3:
                    pageName = "找医生-按科室";
                    break;
                default:
                    break;
            }
        }

        // The same page name is sent as both the screen name and the title.
        properties.put("$screen_name",  pageName);
        properties.put("$title",  pageName);
        properties.put("belongTo", "问诊模块");

        return properties;
    }


    /**
     * Each sort tab toggles its dropdown open or closed. The dropdown's show and dismiss callbacks
     * set the tab's expanded state, so the arrow follows the dropdown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Taps before the conditions have loaded do nothing, because the dropdown content
            // views do not exist yet.
            case R.id.tab_filter1:
                if (searchCondition == null) return;
                // Built once, anchored below dividerView. Later taps only call toggle on the
                // cached instance.
                if (generalSortDropdown == null)
                    generalSortDropdown = (GeneralOrDepSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(dividerView).setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow() {
                                    generalSortTab.setIsExpand(true);
                                }

                                @Override
                                public void onDismiss() {
                                    generalSortTab.setIsExpand(false);
                                }
                            }).asCustom(generalSortPopup);
                generalSortDropdown.toggle();
                break;
            case R.id.tab_filter2:
                onAreaTabClicked();
                break;
            case R.id.tab_filter3:
                if (searchCondition == null) return;
                if (departmentSortDropdown == null)
                    departmentSortDropdown = (GeneralOrDepSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(dividerView).setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow() {
                                    departmentTab.setIsExpand(true);
                                }

                                @Override
                                public void onDismiss() {
                                    departmentTab.setIsExpand(false);
                                }
                            }).asCustom(departmentSortPopup);
                departmentSortDropdown.toggle();
                break;
            // Before showing the filter dropdown, the staged choices are discarded. Each pending
            // option is unmarked and its key set to null, then every committed option is marked
            // selected again. A dropdown that was closed without confirming therefore reopens
            // showing only the committed filters.
            case R.id.tab_filter4:
                if (searchCondition == null) return;
                // Calling put on an existing key while iterating the entry set only replaces a
                // value, so the iteration stays valid.
                for (Map.Entry<String, DoctorFilterBean.OptionBean> pendingEntry : pendingFilters.entrySet()) {
                    String key=pendingEntry.getKey();
                    DoctorFilterBean.OptionBean pendingOption = pendingEntry.getValue();
                    if (pendingOption != null)
                        pendingOption.setSelect(false);
                    pendingFilters.put(key,null);
                }
                for (Map.Entry<String, DoctorFilterBean.OptionBean> item : selectedFilters.entrySet()) {
                    DoctorFilterBean.OptionBean bean = item.getValue();
                    if (bean != null)
                        bean.setSelect(true);
                }

                if (filterSortDropdown == null)
                    filterSortDropdown = (FilterSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(dividerView).setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow() {
                                    filterTab.setIsExpand(true);
                                }

                                @Override
                                public void onDismiss() {
                                    filterTab.setIsExpand(false);
                                }
                            }).asCustom(filterSortPopup);
                // Refreshes the dropdown from the selection flags reset above. It runs before
                // toggle so the view is current when it appears.
                filterSortDropdown.updateView();
                filterSortDropdown.toggle();
                break;
        }
    }

    /**
     * Shared by the area tab and the permission result. It does nothing until both the conditions
     * and the area list have loaded, since areaSortPopup is created asynchronously in initPopups.
     */
    private void toggleAreaSortPopup() {
        if (searchCondition == null || areaSortPopup == null) return;
        if (areaSortDropdown == null)
            areaSortDropdown = (AreaSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                    .atView(dividerView).setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {
                            areaTab.setIsExpand(true);
                            // Each time the dropdown opens, it is handed the location currently
                            // stored by LocationUtils. getLocationSucc updates it again when a
                            // fresh fix arrives.
                            areaSortDropdown.setmTvCurrentLocation(LocationUtils.getCurrentLocation());
                        }

                        @Override
                        public void onDismiss() {
                            areaTab.setIsExpand(false);
                        }
                    }).asCustom(areaSortPopup);
        areaSortDropdown.toggle();
    }


    /**
     * Reads the entry type and preset ids from the intent or the push bundle, sets the title and
     * visible tabs, then starts the condition request. That request's callback triggers the first
     * doctor fetch.
     */
    private void initData() {
        String mDoctorFilter = "";
        if (!TextUtils.isEmpty(mDoctorFilter)) {
            Type type = new TypeToken<DoctorFilterCacheBean>() {
            }.getType();
            DoctorFilterCacheBean doctorFilterCache = new Gson().fromJson(mDoctorFilter, type);
            if (null != doctorFilterCache.getmCurrentGeneral()) {
                applyGeneralOrDepOption(doctorFilterCache.getmCurrentGeneral());
            }
            if (null != doctorFilterCache.getmCurrentDep()) {
                applyGeneralOrDepOption(doctorFilterCache.getmCurrentDep());
            }
            if (null != doctorFilterCache.getsSelectMap()) {
                selectedFilters = doctorFilterCache.getsSelectMap();
            }
        }

        tabNames[0] = getResources().getString(R.string.phone_consult);
        tabNames[1] = getResources().getString(R.string.fd_diagnose);

        // Push bundle values win. For example, an intent with ENTRY_TYPE 1 and a pushBundle with
        // ENTRY_TYPE 3 opens the by-department variant. Note that getInt returns 0, not -1, when
        // the bundle has no entry type.
        entryType = getIntent().getIntExtra(PrefKeys.ENTRY_TYPE, -1);
        pushBundle = getIntent().getBundleExtra("pushBundle");
        if (null != pushBundle) {
            entryType = pushBundle.getInt(PrefKeys.ENTRY_TYPE);
        }

        // The department tab is shown for a known entry type and hidden again for the illness and
        // department variants, whose department is fixed.
        if (entryType != -1) {
            departmentTab.setVisibility(View.VISIBLE);
            // For illness search the department is pinned to "0", so fetchDoctors sends department
            // 0. The illness id goes out separately as ill_id.
            if (entryType == 2) {
                departmentTab.setVisibility(View.GONE);

                selectedId = getIntent().getStringExtra("illId");
                selectedName = getIntent().getStringExtra("illName");
                departmentOption = new DoctorFilterBean.OptionBean();
                departmentOption.setValue("0");
                if (null != pushBundle) {
                    selectedId = pushBundle.getString("illId");
                    selectedName = pushBundle.getString("illName");
                }
                tabNames[entryType] = selectedName;
            } else if (entryType == 3) {
                // For department search the preset department option carries the passed id, so the
                // first fetch is already limited to it.
                departmentTab.setVisibility(View.GONE);

                selectedId = getIntent().getStringExtra("depId");
                selectedName = getIntent().getStringExtra("depName");
                if (null != pushBundle) {
                    selectedId = pushBundle.getString("depId");
                    selectedName = pushBundle.getString("depName");
                }
                departmentOption = new DoctorFilterBean.OptionBean();
                departmentOption.setValue(selectedId);
                departmentOption.setSelect(true);
                tabNames[entryType] = selectedName;
            }
            // Uses the same index as entryType, so only values 0 to 3 are valid here.
            titleView.setText(tabNames[entryType]);
        }
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            progressDialog = null;
        }
        // getSearchType maps the entry type to the server's search type. DoctorConditionCallback
        // receives the result.
        doctorDataLoader.getSearchDoctorCondition(this, progressDialog, getSearchType(), new DoctorConditionCallback());
        // Assigned after the condition request starts, but the callback runs later, so
        // listCallback is set before the first fetchDoctors.
        listCallback = new DoctorListCallback();
    }

    /**
     * Maps entryType to the server search type: 0 gives 3, 1 gives 1, 2 gives 5, 3 gives 4, and
     * anything else gives -1. The initial 1 is always overwritten.
     */
    private int getSearchType() {
        int type = 1;
        if (entryType==0) {
            type = 3;
        } else if (entryType == 1) {
            type = 1;
        } else if (entryType == 2) {
            type = 5;
        } else if (entryType == 3) {
            type = 4;
        }else {
            type = -1;
        }
        return type;
    }

    /**
     * Turns the current selections into request parameters and asks for page pageIndex with
     * pageSize rows. Unset numeric filters go as 0 and unset text filters as an empty string.
     */
    private void fetchDoctors(final DoctorListCallback callback) {
        // Option values are numeric strings. For example, a consult_type option with value "2" is
        // sent as 2.
        int generalSort = generalSortOption != null ? Integer.parseInt(generalSortOption.getValue()) : 0;
        int sortFlag = generalSortOption != null ? generalSortOption.getSortFlag() : 0;
        int department = departmentOption != null ? Integer.parseInt(departmentOption.getValue()) : 0;
        DoctorFilterBean.OptionBean consult_typeBean = selectedFilters.get("consult_type");
        int consult_type = consult_typeBean != null ?
                Integer.parseInt(consult_typeBean.getValue()) : 0;
        DoctorFilterBean.OptionBean priceBean = selectedFilters.get("price");
        String price = priceBean != null ? priceBean.getValue() : "";
        DoctorFilterBean.OptionBean positionalBean = selectedFilters.get("positional_id");
        int positional_id = positionalBean != null ? Integer.parseInt(positionalBean.getValue()) : 0;
        DoctorFilterBean.OptionBean hospitalBean = selectedFilters.get("hospital_type");
        int hospital_type = hospitalBean != null ? Integer.parseInt(hospitalBean.getValue()) : 0;
        String province = selectedProvince != null ? selectedProvince.getName() : "";
        String city = selectedCity != null ? selectedCity.getName() : "";
        // The illness id goes only with illness searches (entry type 2). Every other variant sends
        // 0.
        int ill_id = entryType == 2 ? Integer.parseInt(selectedId) : 0;
        doctorDataLoader.findDoctorByCondition(this, progressDialog, getSearchType(), generalSort, sortFlag,
                department, consult_type, price, positional_id, hospital_type, province, city, ill_id,
                pageIndex, pageSize, callback);
    }

    /**
     * Builds the three dropdown content views from the loaded conditions: general sort (position
     * 1), department (position 2) and the extra filters. The area view is built later, once the
     * area list arrives.
     */
    private void initPopups(SearchDoctorConditionBean condition) {

        final DoctorFilterBean generalSort = condition.getGeneral_sort();
        // Runs asynchronously. If it fails, areaSortPopup stays null and toggleAreaSortPopup keeps
        // returning early.
        doctorDataLoader.fetchAreaData(this, new AreaDataLoader.ConsultCallback() {
            @Override
            public void fail(Object data) {

            }

            @Override
            public void success(Object data) {
                List<AreaBean.ProvinceBean> provinces = (List<AreaBean.ProvinceBean>) data;
                areaSortPopup = new AreaSortPopupView(FindDoctorByConditionActivity.this, provinces);
            }
        });
        final DoctorFilterBean department = condition.getDepartment_list();
        final List<DoctorFilterBean> filters = condition.getFilter();

        generalSortPopup = new GeneralOrDepSortPopupView(
                this,
                generalSort,
                1);
        departmentSortPopup = new GeneralOrDepSortPopupView(
                this,
                department,
                2);
        filterSortPopup = new FilterSortPopupView(this, filters);
    }

    /**
     * Runs for every successful response. The banner is only reloaded for page 0, so load-more
     * pages leave it alone. An empty URL hides the view.
     */
    private void loadBanner(String url) {
        if (pageIndex == 0) {
            bannerView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            Glide.with(getApplicationContext())
                    .load(url)
                    .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop
                            ()})
                    .placeholder(R.drawable.ic_placeholder_nine)
                    .error(R.drawable.ic_placeholder_nine)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(bannerView);
        }
    }

    /**
     * Applies the server-reported selection to the tabs and options once, using the first
     * successful list response. It restores the sort, area, department and extra filters, and it
     * does not start a new fetch.
     */
    private void applySearchCondition(SearchDoctorConditionBean condition,
                                      FindDoctorByConditionBean.SearchDoctorConditionBean searchDoctorCondition) {
            filterBar.setVisibility(View.VISIBLE);
        // The filter bar is shown even when there is nothing to restore.
        if (condition == null || searchDoctorCondition == null) return;

        final DoctorFilterBean generalSort = condition.getGeneral_sort();
        final DoctorFilterBean department = condition.getDepartment_list();
        final List<DoctorFilterBean> filters = condition.getFilter();

        // Serialised so each extra filter can be looked up by its parameter_name as a JSON field,
        // without a getter per filter.
        String selectedData = JsonUtils.toJson(searchDoctorCondition);
        int historyGeneral = searchDoctorCondition.getGeneral_sort_type();
        int historyGeneralSortFlag = searchDoctorCondition.getGeneral_sort_flag();
        final String province = searchDoctorCondition.getProvince();
        final String city = searchDoctorCondition.getCity();
        int historyDepartment = searchDoctorCondition.getDepartment_id();

        // Finds the sort option whose value string equals the reported sort type, for example type
        // 2 matches value "2". It marks that option selected, makes it the current choice and, for
        // options with choice_sort, restores the reported ascending or descending flag.
        List<DoctorFilterBean.OptionBean> options = generalSort.getOption();
        for (DoctorFilterBean.OptionBean opt : options) {
            /**
             * 未选排序时显示默认排序名
             */
            if(generalSortOption==null){
                generalSortTab.setTabName("综合排序");
                generalSortTab.setIsSelect(false);
            }
            if (!String.valueOf(historyGeneral).equals(opt.getValue())) continue;
            if(generalSortOption!=null){
                generalSortTab.setTabName(opt.getName());
                generalSortTab.setIsSelect(true);
            }
            opt.setSelect(true);
            if (opt.isChoice_sort()) opt.setSortFlag(historyGeneralSortFlag);
            generalSortOption = opt;
            break;
        }

        // With no reported province, the area tab shows its default label. Otherwise the area list
        // is fetched asynchronously and matched by name.
        if (TextUtils.isEmpty(province)) {
            areaTab.setTabName("全国");
            areaTab.setIsSelect(false);
        } else {
            doctorDataLoader.fetchAreaData(this, new AreaDataLoader.ConsultCallback() {
                @Override
                public void fail(Object data) {
                }
                @Override
                public void success(Object data) {
                    List<AreaBean.ProvinceBean> provinces = (List<AreaBean.ProvinceBean>) data;

                    // Province and city are matched by exact name. The break only leaves the city
                    // loop, and the label joins the two names with a space, for example "Guangdong
                    // Shenzhen".
                    for (AreaBean.ProvinceBean prov : provinces) {
                        if (province.equals(prov.getName())) {
                            for (AreaBean.ProvinceBean.ChildBean _city : prov.getChild()) {
                                if (city.equals(_city.getName())) {

                                    String sarea= prov.getName() + (TextUtils.isEmpty(_city.getName()) ? "" : " " + _city.getName());
                                    if(!TextUtils.isEmpty(sarea.trim()) ){
                                        areaTab.setTabName(sarea);
                                    }else{
                                        areaTab.setTabName("全国");
                                    }

                                    areaTab.setIsSelect(true);
                                    prov.setSelect(true);
                                    _city.setSelect(true);
                                    selectedProvince = prov;
                                    selectedCity = _city;
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }

        // A reported department id of 0 means no department is chosen. Otherwise the option with
        // the same value string is marked selected and becomes the current department.
        List<DoctorFilterBean.OptionBean> deps = department.getOption();
        if (historyDepartment != 0) {
            for (DoctorFilterBean.OptionBean dep : deps) {
                if (String.valueOf(historyDepartment).equals(dep.getValue())) {
                    departmentTab.setTabName(dep.getName());
                    departmentTab.setIsSelect(true);
                    dep.setSelect(true);
                    if (departmentSortSelection == null)
                        departmentSortSelection = new GeneralOrDepOptionBean(2, dep);
                    departmentOption = dep;
                    break;
                }
            }
        } else {
            departmentTab.setTabName("科室");
            departmentTab.setIsSelect(false);
        }

        // The filter tab starts unselected and is marked selected as soon as any restored filter
        // has a non-zero or non-empty value.
        filterTab.setTabName("筛选");
        filterTab.setIsSelect(false);
        try {
            JSONObject sel = new JSONObject(selectedData);
            for (DoctorFilterBean mainFilter : filters) {

                List<DoctorFilterBean.OptionBean> filterMainOption = mainFilter.getOption();
                String parameterName = mainFilter.getParameter_name();
                // JSONObject.opt returns null when parameter_name has no field in the
                // serialised condition, so that filter is skipped and later ones are still
                // restored.
                Object _selectedFilter = sel.opt(parameterName);
                // An integer value of 0 means unset. Otherwise the option whose value equals its
                // string form, for example 3 and "3", is marked and stored in selectedFilters
                // under the parameter name.
                if (_selectedFilter instanceof Integer) {
                    int selectedFilter = (int) _selectedFilter;
                    if (selectedFilter == 0) continue;
                    filterTab.setIsSelect(true);
                    for (DoctorFilterBean.OptionBean _opt : filterMainOption) {
                        if (_opt.getValue().equals(String.valueOf(selectedFilter))) {
                            _opt.setSelect(true);
                            selectedFilters.put(parameterName, _opt);
                            break;
                        }
                    }
                } else if (_selectedFilter instanceof String) {
                    // String-valued filters such as price are compared as they are, and an empty
                    // string means unset.
                    String selectedFilter = (String) _selectedFilter;
                    if (TextUtils.isEmpty(selectedFilter)) continue;
                    filterTab.setIsSelect(true);
                    for (DoctorFilterBean.OptionBean _opt : filterMainOption) {
                        if (_opt.getValue().equals(selectedFilter)) {
                            _opt.setSelect(true);
                            selectedFilters.put(parameterName, _opt);
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Handles the search-condition response. On success it keeps the conditions, builds the
     * dropdowns and fetches page 0. On failure nothing is built, and the sort, department and
     * filter tabs stay inert.
     */
    class DoctorConditionCallback implements AreaDataLoader.ConsultCallback {
        @Override
        public void fail(Object data) {

        }
        @Override
        public void success(Object data) {
            searchCondition = (SearchDoctorConditionBean) data;
            if (searchCondition != null) {
                initPopups(searchCondition);
                fetchDoctors(listCallback);
            }
        }
    }

    /**
     * Handles every doctor-list response, whether from refresh, load-more or a selection change.
     */
    class DoctorListCallback implements AreaDataLoader.ConsultCallback {
        @Override
        public void fail(Object data) {
            // Both finish calls run whichever action was active, so the refresh header and the
            // load-more footer always stop spinning.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Undoes the load-more increment. If page 2 fails, pageIndex goes back to 1, so the
            // next load-more asks for page 2 again.
            if (pageIndex > 0) pageIndex--;
        }

        @Override
        public void success(Object data) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            FindDoctorByConditionBean bean = (FindDoctorByConditionBean) data;
            if (bean != null) {
                String bannerUrl = bean.getImg();
                List<DoctorBean> doctors = bean.getDoctor_list();
                // The server condition is taken from the first successful response only. After
                // that the user's own choices are never overwritten by later responses.
                if (remoteSearchCondition == null) {
                    remoteSearchCondition = bean.getSearch_doctor_condition();
                    applySearchCondition(searchCondition, remoteSearchCondition);
                }
                loadBanner(bannerUrl);
                showDoctors(doctors);
            }
        }
    }

    private FindDoctorByConditionBean.SearchDoctorConditionBean remoteSearchCondition;

    /**
     * On page 0 the list is replaced, and on later pages it is extended. The empty tip shows
     * whenever the combined list is empty.
     */
    private void showDoctors(List<DoctorBean> doctors) {
        if (pageIndex == 0) {
            this.doctors.clear();
        }
        if (doctors != null && doctors.size() > 0) {
            this.doctors.addAll(doctors);
        }

        emptyTipView.setVisibility(this.doctors.size() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(this.doctors.size() == 0 ? View.GONE : View.VISIBLE);

        // The adapter is created on the first result and given the backing list itself. Later
        // calls only notify, which relies on this.doctors being changed in place and never
        // reassigned.
        if (doctorAdapter == null) {
            doctorAdapter = new DoctorCardAdapter(this, R.layout.item_find_doctor_home, this.doctors);
            // The phone-consult variant (entry type 0) uses card show type 2.
            if (entryType == 0)
                doctorAdapter.setShowType(2);
            recyclerView.setAdapter(doctorAdapter);
            doctorAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                @Override
                public void onItemClicked(int position, View view) {
                    openDoctorDetail(position);
                }
            });
        } else {
            doctorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With both location permissions granted, it starts a location fix and toggles the area
     * dropdown. Otherwise it either closes an open dropdown or requests the permissions, and the
     * result handler then opens it.
     */
    private void onAreaTabClicked() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //获取位置信息
            LocationUtils.startLocation(this);
            toggleAreaSortPopup();
        } else {
            // Lets a tap on the area tab close a dropdown that is open without asking for
            // permissions again.
            if (areaSortDropdown != null && areaSortDropdown.isShow()) {
                areaSortDropdown.toggle();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
        }
    }

    /**
     * Request code that ties onRequestPermissionsResult to the request made in onAreaTabClicked.
     */
    private final int locationPermissionRequestCode = 333;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Decides from the first result, the coarse-location grant. The area dropdown opens either
        // way; a denial only skips the location fix and records the denial in preferences.
        if (requestCode == locationPermissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.startLocation(this);
                toggleAreaSortPopup();
            } else {
                toggleAreaSortPopup();
                SpUtils.put(getContext(), PrefKeys.LOCATION_PERMISSION_DENIED, true);
            }
        }
    }

    /**
     * Receives a location fix on the main thread and shows it in the area dropdown, if that
     * dropdown has been built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationSucc(ProvinceAndCityBean bean) {
        if (null != areaSortDropdown)
            areaSortDropdown.setmTvCurrentLocation(bean);
    }


    /**
     * handle DoctorCardAdapter item clicks.
     */
    private void openDoctorDetail(int position) {
        // Opens the detail screen for the tapped doctor, then sends a click event describing that
        // doctor.
        DoctorBean selectedDoctor = doctors.get(position);
        if (selectedDoctor == null) return;
        startActivity(new Intent(getContext(), DoctorIndexActivity.class).putExtra(PrefKeys.DOCTOR_ID, selectedDoctor.getDoctor_id()));

        StringBuilder builder = new StringBuilder();
        boolean isDiscount = false;

        // Joins the tag names with commas and no trailing comma, so tags A, B and C give "A,B,C".
        // A null tag list gives an empty string.
        if (selectedDoctor.getTagList() != null)
            for (int i = 0; i < selectedDoctor.getTagList().size(); i++) {
                if (i == selectedDoctor.getTagList().size() - 1) {
                    builder.append(selectedDoctor.getTagList().get(i).getTagName());
                } else {
                    builder.append(selectedDoctor.getTagList().get(i).getTagName() + ",");
                }
            }
        // The doctor counts as discounted when either the text or the phone discount price is
        // non-zero.
        if (selectedDoctor.getDiscount_tw_price() != 0 || selectedDoctor.getDiscount_tel_price() != 0) {
            isDiscount = true;
        }

        // Arguments alternate between a property name and its value. A source type of 1 gets the
        // first doctor type label and every other value gets the second.
        sendSensorsData("doctorClick",
                "pageName", pageName,
                "doctorName", selectedDoctor.getDoctor_name(),
                "doctorTitle", selectedDoctor.getDoctor_positional(),
                "doctorHospital", selectedDoctor.getDoctor_hospital(),
                "doctorType", selectedDoctor.getDoctor_source_type() == 1 ? "门诊医生" : "推荐医生",
                "doctorPraise", selectedDoctor.getDoctor_grade(),
                "doctorSeekNumber", selectedDoctor.getZx_user_num(),
                "doctorResponseRate", selectedDoctor.getDoctor_reply_percent(),
                "isDiscount", isDiscount,
                "doctorTag", builder.toString(),
                "doctorPraiseRate", selectedDoctor.getEvaluateRate(),
                "doctorResponseSpeed", selectedDoctor.getReplayEvaluate()

        );

    }

    /**
     * Fired after general or department filter selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGeneralOrDepEvent(GeneralOrDepOptionBean event) {
        // Position 1 updates the general sort and position 2 the department. Both keep the event,
        // refresh the tab's label and expanded state, and restart at page 0 scrolled to the top.
        if (event != null) {
            int position = event.getPosition();
            if (position == 1) {
                generalSortOption = event.getOptionBean();
                if (generalSortOption != null) {
                    String name = generalSortOption.getName();
                    generalSortTab.setTabName(name);
                    generalSortTab.setIsSelect(true);

                    if (null != generalSortPopup)
                        generalSortTab.setIsExpand(!generalSortPopup.isDismiss());
                }
                generalSortSelection = event;
            } else if (position == 2) {
                departmentOption = event.getOptionBean();
                if (departmentOption != null) {
                    String name = departmentOption.getName();
                    departmentTab.setTabName(name);
                    departmentTab.setIsSelect(true);
                    if (null != departmentSortPopup)
                        departmentTab.setIsExpand(!departmentSortPopup.isDismiss());

                    sendSensorsData("sortClassClick",
                            "pageName", pageName,
                            "className", name);
                }
                departmentSortSelection = event;
            }
            // Every accepted event restarts paging, even when the option inside it is null.
            pageIndex = 0;
            recyclerView.scrollToPosition(0);
            fetchDoctors(listCallback);
        }

    }

    /**
     * Init page param without fetching the doctor list.
     */

    public void applyGeneralOrDepOption(GeneralOrDepOptionBean event) {
        // Applies the same updates as onUpdateGeneralOrDepEvent, including the department
        // analytics event and the page reset.
        if (event != null) {
            int position = event.getPosition();
            if (position == 1) {
                generalSortOption = event.getOptionBean();
                if (generalSortOption != null) {
                    String name = generalSortOption.getName();
                    generalSortTab.setTabName(name);
                    generalSortTab.setIsSelect(true);

                    if (null != generalSortPopup)
                        generalSortTab.setIsExpand(!generalSortPopup.isDismiss());
                }
                generalSortSelection = event;
            } else if (position == 2) {
                departmentOption = event.getOptionBean();
                if (departmentOption != null) {
                    String name = departmentOption.getName();
                    departmentTab.setTabName(name);
                    departmentTab.setIsSelect(true);
                    if (null != departmentSortPopup)
                        departmentTab.setIsExpand(!departmentSortPopup.isDismiss());

                    sendSensorsData("sortClassClick",
                            "pageName", pageName
                            , "className", name
                    );

                }
                departmentSortSelection = event;
            }
            pageIndex = 0;
            recyclerView.scrollToPosition(0);
        }

    }

    /**
     * Only records analytics. It runs on a background thread and reads the event's option without
     * a null check. The sort counts as descending when its flag is 0.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onSortClick(FilterOptionEvent event) {
        sendSensorsData("sortClick", "pageName", pageName, "sortName", event.getOptionBean().getName(), "isDescending", event.getOptionBean().getSortFlag() == 0);
    }


    /**
     * Fired after area filter selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAreaEvent(AreaOptionBean event) {
        // The province and city from the dropdown become the area sent by fetchDoctors. The label
        // adds the city name after a space only when it is not empty.
        selectedProvince = event.getProvinceBean();
        selectedCity = event.getCityBean();

        areaTab.setTabName(selectedProvince.getName() + (TextUtils.isEmpty(selectedCity.getName()) ? "" : " " + selectedCity.getName()));

        areaTab.setIsSelect(true);
        // Reads areaSortPopup, so this handler expects the area dropdown to exist whenever an area
        // event arrives.
        areaTab.setIsExpand(!areaSortPopup.isDismiss());

        // A new area restarts paging from the top before fetching.
        pageIndex = 0;
        recyclerView.scrollToPosition(0);

        fetchDoctors(listCallback);
        sendSensorsData("provinceClick",
                "pageName", pageName);
    }

    /**
     * Fired after condition filter selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFilterEvent(FilterUpdateEvent event) {
        // Commits the staged filters. Every pending entry, including null ones, is copied into
        // selectedFilters, so a key staged as null clears that filter. The tab is marked selected
        // if any copied value is non-null.
        boolean hasNothingSelected = true;
        filterTab.setTabName("筛选");
        filterTab.setIsSelect(false);
        for (Map.Entry<String, DoctorFilterBean.OptionBean> item : pendingFilters.entrySet()) {
            String key=item.getKey();
            DoctorFilterBean.OptionBean bean = item.getValue();
            selectedFilters.put(key,bean);
            if (bean != null) {
                filterTab.setTabName("筛选");
                filterTab.setIsSelect(true);
                hasNothingSelected = false;
            }
        }
        // When nothing is selected, the filter dropdown is reset to its initial state.
        if (hasNothingSelected) {
            if (filterSortPopup != null)
                filterSortPopup.resetData();
        }

        pageIndex = 0;
        recyclerView.scrollToPosition(0);

        fetchDoctors(listCallback);

        // Each of the four reported filters is sent by name, or as the "not selected" label when
        // it is unset or has no name.
        DoctorFilterBean.OptionBean consult_type = selectedFilters.get("consult_type");
        String consult_type_name = "未选";
        if (consult_type != null&&consult_type.getName()!=null) {
            consult_type_name = consult_type.getName();
        }

        DoctorFilterBean.OptionBean price = selectedFilters.get("price");
        String price_name = "未选";
        if (price != null&&price.getName()!=null) {
            price_name = price.getName();
        }

        DoctorFilterBean.OptionBean position = selectedFilters.get("positional_id");
        String position_name = "未选";
        if (position != null&&position.getName()!=null) {
            position_name = position.getName();
        }

        DoctorFilterBean.OptionBean hospital_type = selectedFilters.get("hospital_type");
        String hospital_type_name = "未选";
        if (hospital_type != null&&hospital_type.getName()!=null) {
            hospital_type_name = hospital_type.getName();
        }

        sendSensorsData("filterClick",
                "pageName", pageName,
                "seekType", consult_type_name,
                "priceType", price_name,
                "doctorTitle", position_name,
                "hospitalLevel", hospital_type_name
        );


    }


    /**
     * Unregistering balances the registration in onCreate, so the finished activity receives no
     * more events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sets the status bar to white with dark icons and offsets the title bar below it, using the
     * immersion bar prepared by the base class.
     */
    protected void setupImmersionBar() {
        mImmersionBar
                .titleBarMarginTop(R.id.iv_title)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

}
