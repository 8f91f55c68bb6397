/*
 * Shows a screen of expert doctors: a header with an image banner and a row of recommendation tags
 * that drive a horizontal list of featured doctors, above a paged vertical list of doctors that
 * four filter-bar buttons narrow by sort order, department, city and extra filters. onCreate binds
 * views and wires the filter bar and app-bar scroll listener, then starts three requests that are
 * not ordered against each other: home data, which builds the banner, tabs and first doctor page
 * once all four of its lists are present; search conditions, which three of the popups need; and
 * area data for the city popup. Popups write their choices into shared fields
 * (compositeSortOption, selectedDepartment, selectedFilters, currentProvince and currentCity)
 * through EventBus events or a listener, and closing a popup resets pageIndex to 0 and reloads the
 * list from those fields. requestSeq tags each list request so that only the latest response is
 * applied.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratezo.call.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnovel.fengyouhui.activity.model.FilterUpdateEvent;
import com.velnovel.fengyouhui.adapter.homeyouyibang.ExpertMedicalOfficerQuickAdapter;
import com.velnovel.fengyouhui.adapter.homeyouyibang.RecommendFamousAdapter;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.ProvinceAndCityBean;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.AreaOptionBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean;
import com.velnovel.fengyouhui.bean.doctor.GeneralOrDepOptionBean;
import com.velnovel.fengyouhui.bean.doctor.SearchDoctorConditionBean;
import com.velnovel.fengyouhui.bean.expertbean.ExpertMedicalOfficerHomeBean;
import com.velnovel.fengyouhui.bean.yybhomebean.YYBHomeBean1;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.doctorhomepage.DoctorHomepageFragment;
import com.velnovel.fengyouhui.fragment.pager.TabFragmentAdapter;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.WhiteListNavigator;
import com.velnovel.fengyouhui.utils.WhiteListType;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.ExpertOfficerFilterView;
import com.velnovel.fengyouhui.views.NoContentRecyclerView;
import com.velnovel.fengyouhui.views.ScrollViewPager;
import com.velnovel.fengyouhui.views.pop.CitySortPopupView;
import com.velnovel.fengyouhui.views.pop.DepartmentFilterPopWindow;
import com.velnovel.fengyouhui.views.pop.FilterSortPopupView;
import com.velnovel.fengyouhui.views.pop.GeneralOrDepSortPopupView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertMedicalOfficerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_empty)
    LinearLayout emptyView;
    /**
     * Department chosen in the department popup through its listener; while null, loadDoctorList
     * sends department "0".
     */
    private DoctorFilterBean.OptionBean selectedDepartment;
    @BindView(R.id.filter_view)
    ExpertOfficerFilterView filterView;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.j_slice)
    View bannerBottomBgView;
    @BindView(R.id.tab_categories)
    SlidingTabLayout channelTabs;
    @BindView(R.id.toptabs_viewpager_categories)
    ScrollViewPager channelsViewpager;
    /**
     * Horizontal list of featured doctors for the selected recommendation tag; its layout manager
     * is only set on the first successful tag response.
     */
    @BindView(R.id.recycler_doctors)
    NoContentRecyclerView rvDocter;
    /**
     * Scroll container that is moved back to the top after a filter-bar click, once the next
     * doctor page arrives with results.
     */
    @BindView(R.id.sl_item_0)
    MyScrollView slItem0;
    @BindView(R.id.cl_waterfall)
    ConstraintLayout constraintLayout;
    /**
     * Vertical, paged doctor list filled by loadDoctorList.
     */
    @BindView(R.id.rv_waterfall)
    NoContentRecyclerView rvWaterfall;

    /**
     * Set by the home-data response. The banner, tab and featured-doctor code reads it without
     * null checks, so those steps run only after it has arrived.
     */
    private ExpertMedicalOfficerHomeBean homeData;
    private ExpertMedicalOfficerQuickAdapter doctorAdapter;
    private RecommendFamousAdapter recommendAdapter;

    /**
     * Keyed by a filter's parameter_name. loadDoctorList reads only the keys price, positional_id
     * and hospital_type, and any other key is carried but not sent.
     */
    public Map<String, DoctorFilterBean.OptionBean> selectedFilters = new HashMap<>();
    /**
     * Area data with a synthetic hot-city group inserted at index 0. It stays null until the area
     * request succeeds, and the city popup is built from whatever it holds at that moment.
     */
    private List<AreaBean.ProvinceBean> provinceList = null;
    /**
     * Sort, department and filter options from the condition request. showSortPopup refuses types
     * 0, 1 and 3 while this is null.
     */
    private SearchDoctorConditionBean searchCondition = null;

    private AreaDataLoader areaLoader = new AreaDataLoader();

    /**
     * Becomes true once a located city has been put at the head of the hot group. From then on the
     * city button opens the popup directly, without asking for location again.
     */
    private Boolean locationFixed = false;
    /**
     * Set by every filter-bar click. The next successful list response scrolls to the top if there
     * are doctors, then clears the flag.
     */
    private Boolean scrollToTopPending = false;

    /**
     * Each popup is created on its first open and then reused, so its state persists between
     * opens.
     */
    private FilterSortPopupView filterPopup;
    private GeneralOrDepSortPopupView generalSortPopup;
    private DepartmentFilterPopWindow departmentPopup;
    private CitySortPopupView cityPopup;

    /**
     * Names copied into the hot group at index 0 of provinceList. getLocationSucc also checks
     * them, so a located city that is already listed is moved to the front rather than shown
     * twice.
     */
    private List hotCityNames = Arrays.asList("全国", "上海市", "深圳市", "北京市", "广州市", "成都市", "杭州市", "南京市", "重庆市", "长沙市");
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    /**
     * Set by onUpdateGeneralOrDepEvent and read by loadDoctorList for its value and sort flag.
     * While null they are sent as "" and "0".
     */
    private DoctorFilterBean.OptionBean compositeSortOption;
    private AreaBean.ProvinceBean currentProvince;
    private AreaBean.ProvinceBean.ChildBean currentCity;
    private List<DoctorNewBean> doctors = new ArrayList<>();
    /**
     * Index into homeData's recommendation tags. It picks the tag whose id queries the featured
     * doctors and the tab title that gets the selected background.
     */
    private int selectedTagIndex = 0;
    /**
     * Last style applied to the title bar, so the offset listener restyles only when the state
     * flips.
     */
    private boolean titleBarOpaque;
    private List<ExpertMedicalOfficerHomeBean.RecommendFamousListBean> recommendDoctors = new ArrayList<>();

    /**
     * Zero-based page number. Page 0 replaces the list and shows the loading dialog, load-more
     * increases it, and a failed later page decreases it again.
     */
    private int pageIndex = 0;//当前页
    /**
     * Incremented for every list request. Each callback captures its own number and ignores its
     * result once a newer request has started; for example, request 3 returning after request 4
     * began is dropped.
     */
    private int requestSeq = 0;

    /**
     * Builds the city popup on first use from provinceList as it is then, and afterwards only
     * toggles it. A click while it is showing closes it; otherwise every other popup is closed
     * first, so that only one is open.
     */
    private void showCityPopup() {
        if (cityPopup == null) {
            cityPopup = (CitySortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext()).hasShadowBg(false).atView(filterView).setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                @Override
                public void onCreated() {
                }

                @Override
                public void onShow() {
                    filterView.cityOrder.setSelected(true);
                }

                @Override
                public void beforeShow() {
                }

                @Override
                public boolean onBackPressed() {
                    return false;
                }

                @Override
                public void onDismiss() {
                    // The chosen area arrives through onUpdateAreaEvent. The label is refreshed on
                    // every close, but the list reloads only when a province or city is set.
                    filterView.setCurrentCity(currentProvince, currentCity);
                    if (currentCity == null && currentProvince == null) {
                        return;
                    }
                    // Any filter change starts again from the first page, so the result replaces
                    // the list instead of being appended.
                    pageIndex = 0;
                    loadDoctorList();
                }
            }).asCustom(new CitySortPopupView(getContext(), provinceList));
        }
        if (cityPopup.isShow()) {
            cityPopup.dismiss();
            return;
        }
        dismissAllPopups();
        cityPopup.toggle();
    }

    /**
     * Follows the same build-once-and-toggle pattern as the city popup. The options come from
     * searchCondition's general sort list, and the popup is given type 1;
     * onUpdateGeneralOrDepEvent stores an option only for events whose position is 1.
     */
    private void showGeneralSortPopup() {
        if (generalSortPopup == null) {
            generalSortPopup = (GeneralOrDepSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext()).hasShadowBg(false).atView(filterView).setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                @Override
                public void onCreated() {
                }

                @Override
                public void onShow() {
                    filterView.compositiveOrder.setSelected(true);
                }

                @Override
                public void beforeShow() {
                }

                @Override
                public boolean onBackPressed() {
                    return false;
                }

                @Override
                public void onDismiss() {
                    // Closing always relabels the button and reloads from page 0, even when the
                    // sort was left unchanged.
                    filterView.setCompositiveBean(compositeSortOption);
                    pageIndex = 0;
                    loadDoctorList();
                }
            }).asCustom(new GeneralOrDepSortPopupView(this, searchCondition.getGeneral_sort(), 1));
        }
        if (generalSortPopup.isShow()) {
            generalSortPopup.dismiss();
            return;
        }
        dismissAllPopups();
        generalSortPopup.toggle();
    }

    /**
     * Unlike the other popups, this one delivers its choice through a listener. The listener is
     * attached again and the popup is preset with the current department on every open, so the
     * popup starts from the last choice.
     */
    private void showDepartmentPopup() {
        if (departmentPopup == null) {
            departmentPopup = (DepartmentFilterPopWindow) new com.lxj.xpopup.XPopup.Builder(getContext()).hasShadowBg(false).atView(filterView).setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                @Override
                public void onCreated() {
                }

                @Override
                public void onShow() {
                    filterView.departmentOrder.setSelected(true);
                }

                @Override
                public void beforeShow() {
                }

                @Override
                public boolean onBackPressed() {
                    return false;
                }

                @Override
                public void onDismiss() {
                    // selectedDepartment was already updated by the listener while the popup was
                    // open, so the label and the reload both use the new choice.
                    filterView.setDepartmentsBean(selectedDepartment);
                    pageIndex = 0;
                    loadDoctorList();
                }
            }).asCustom(new DepartmentFilterPopWindow(this, searchCondition.getDepartment_list().getOption()));
        }
        if (departmentPopup.isShow()) {
            departmentPopup.dismiss();
            return;
        }
        dismissAllPopups();
        departmentPopup.setDepartmentSelectedListener(new DepartmentFilterPopWindow.OnDepartmentSelectedListener() {
            @Override
            public void selectDepartmentInfo(DoctorFilterBean.OptionBean item) {
                selectedDepartment = item;
            }
        });
        departmentPopup.setCurrentDepartmentBean(selectedDepartment);
        departmentPopup.toggle();
    }

    /**
     * Maps filter-bar positions to popups: 0 is sort, 1 department, 2 city and 3 filters, and any
     * other value does nothing. Only the city popup may open before searchCondition has arrived,
     * because it is built from area data instead.
     */
    private void showSortPopup(int type) {
        if (type != 2 && searchCondition == null) return;
        switch (type) {
            case 0:
                showGeneralSortPopup();
                break;
            case 1:
                showDepartmentPopup();
                break;
            case 2:
                // Until a location has been applied, the city path first asks for location
                // permission and a location fix.
                if (locationFixed) {
                    showCityPopup();
                } else {
                    requestLocationThenShowCity();
                }
                break;
            case 3:
                showFilterPopup();
                break;
        }
    }

    /**
     * Filter options come from searchCondition. When the popup closes, the filter button's
     * highlight reflects whether selectedFilters still holds any entry.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = (FilterSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext()).hasShadowBg(false).atView(filterView).setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                @Override
                public void onCreated() {
                }

                @Override
                public void onShow() {
                    filterView.filterOrder.setSelected(true);
                }

                @Override
                public void beforeShow() {
                }

                @Override
                public boolean onBackPressed() {
                    return false;
                }

                @Override
                public void onDismiss() {
                    // The button stays highlighted while at least one filter option is selected,
                    // and is cleared when the map is empty.
                    if (selectedFilters != null && selectedFilters.size() > 0) {
                        filterView.setFilterSelected(true);
                    } else {
                        filterView.setFilterSelected(false);
                    }
                    pageIndex = 0;
                    loadDoctorList();
                }
            }).asCustom(new FilterSortPopupView(this, searchCondition.getFilter()));
        }
        if (filterPopup.isShow()) {
            filterPopup.dismiss();
            return;
        }
        dismissAllPopups();
        filterPopup.toggle();
    }



    /**
     * Fetches the featured doctors for the tag at selectedTagIndex and shows them in rvDocter. The
     * JSON is parsed by hand, and only a status of "200" updates the list; other statuses leave it
     * unchanged without a message.
     */
    private void loadRecommendDoctors() {
        int tagid = homeData.getRecommendTags().get(selectedTagIndex).getId();
        ApiRequester.getInstance().queryTagDetail(this, String.valueOf(tagid), new ProgressResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                PromptUtils.showToast(ExpertMedicalOfficerActivity.this, "数据获取失败");
            }

            @Override
            public void onResponse(String response, int id) {

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("200".equals(jsonObject.getString("status"))) {
                            // The horizontal layout manager is created once, on the first
                            // successful response.
                            if (rvDocter.getLayoutManager() == null) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(ExpertMedicalOfficerActivity.this);
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rvDocter.setLayoutManager(layoutManager);
                            }
                            List<ExpertMedicalOfficerHomeBean.RecommendFamousListBean> list = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<ExpertMedicalOfficerHomeBean.RecommendFamousListBean>>() {
                            }.getType());
                                // The current entries are replaced by the new tag's doctors rather
                                // than appended, so switching tags shows only that tag's list.
                                if (recommendDoctors.size()!=0){
                                    recommendDoctors.clear();
                                }
                            recommendDoctors.addAll(list);

                            // The adapter is created on the first response; later tag switches
                            // only notify it of the refilled list.
                            if (recommendAdapter == null) {
                                recommendAdapter = new RecommendFamousAdapter(ExpertMedicalOfficerActivity.this, recommendDoctors, new RecommendFamousAdapter.RecommendFamousClickListener() {
                                    @Override
                                    public void onItemClick(@NotNull ExpertMedicalOfficerHomeBean.RecommendFamousListBean recommendtag) {
                                    }
                                });
                                rvDocter.setAdapter(recommendAdapter);
                            } else {
                                recommendAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        // A malformed body or a failed parse shows the same failure toast as a
                        // network error.
                        PromptUtils.showToast(ExpertMedicalOfficerActivity.this, "数据获取失败");
                    }
                } else {
                    PromptUtils.showToast(ExpertMedicalOfficerActivity.this, "数据获取失败");
                }
            }
        });
    }

    /**
     * Only the home-data response draws anything. The other two requests just fill searchCondition
     * and provinceList, which popups read later: a sort, department or filter popup opened first
     * is refused, and a city popup is built from whatever provinceList holds.
     */
    private void initData() {
        ApiRequester.getInstance().fetchCategories(this, new BaseDataResponseCallback<ExpertMedicalOfficerHomeBean>() {
            @Override
            public void onResponse(BaseDataResponseBean<ExpertMedicalOfficerHomeBean> response, int id) {
                if (response.isSuccessAndNotNull()) {
                    homeData = response.getDataParse(ExpertMedicalOfficerHomeBean.class);
                    // Content is built only when departments, banners, tags and the famous list
                    // are all non-null. If any is null, the page stays without banner, tabs or
                    // doctor list and no message is shown.
                    if (homeData.getAllRecommendDepartments() != null
                            && homeData.getBanners() != null
                            && homeData.getRecommendTags() != null
                            && homeData.getRecommendFamousList() != null) {
                        loadAllContent();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                PromptUtils.showToast(ExpertMedicalOfficerActivity.this, "网络异常");
            }
        });

        ApiRequester.getInstance().fetchUserInfo(new ResultCallback<BaseDataResponseBean<SearchDoctorConditionBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<SearchDoctorConditionBean> response, int id) {
                // The parent callback runs first; after that, a null, failed or empty response
                // leaves the previous searchCondition in place.
                super.onResponse(response, id);

                if (response == null) return;
                if (!response.isSuccess()) return;
                SearchDoctorConditionBean data = response.getData();
                if (data == null) return;
                searchCondition = data;
            }
        });

        areaLoader.fetchAreaData(this, new AreaDataLoader.ConsultCallback() {
            @Override
            public void success(Object data) {
                // The loader's result is cast to the province list, then the hot group built from
                // hotCityNames is inserted at index 0. getLocationSucc relies on this position
                // when it reads provinceList.get(0).
                provinceList = (List<AreaBean.ProvinceBean>) data;
                AreaBean.ProvinceBean provinceBean = new AreaBean.ProvinceBean();
                provinceBean.setName("热门推荐");
                ArrayList<AreaBean.ProvinceBean.ChildBean> childBeans = new ArrayList<>();
                for (int i = 0; i < hotCityNames.size(); i++) {
                    String hotCity = (String) hotCityNames.get(i);
                    AreaBean.ProvinceBean.ChildBean childBean = new AreaBean.ProvinceBean.ChildBean();
                    // Hot entries are marked as not located. Only the entry that getLocationSucc
                    // adds carries the located mark.
                    childBean.setCurrentLocateCity(false);
                    childBean.setName(hotCity);
                    childBeans.add(childBean);
                }
                provinceBean.setChild(childBeans);
                provinceList.add(0, provinceBean);
            }

            @Override
            public void fail(Object data) {

            }
        });

    }

    /**
     * Each filter-bar button records a click event with its position and opens its popup through
     * selectSortTab. The title bar switches between transparent and white as the header collapses.
     */
    private void initView() {
        filterView.compositiveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.obtainInstance().trackClick("17_012_004_000_01", "患者APP主端_专家名医_热门名医筛选_无点位_点击", "position_name", "综合排序", "position_num", "0", "pageName", "专家名医");
                selectSortTab(0);
            }
        });
        filterView.departmentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.obtainInstance().trackClick("17_012_004_000_01", "患者APP主端_专家名医_热门名医筛选_无点位_点击", "position_name", "科室", "position_num", "1", "pageName", "专家名医");
                // The department popup is built from searchCondition, but it opens only when home
                // data lists departments; otherwise a toast says there are none.
                if (homeData != null
                        && homeData.getAllRecommendDepartments() != null
                        && homeData.getAllRecommendDepartments().size() > 0) {
                    selectSortTab(1);
                } else {
                    PromptUtils.showToast(ExpertMedicalOfficerActivity.this, "暂无科室数据");
                }
            }
        });
        filterView.cityOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.obtainInstance().trackClick("17_012_004_000_01", "患者APP主端_专家名医_热门名医筛选_无点位_点击", "position_name", "全国", "position_num", "2", "pageName", "专家名医");
                selectSortTab(2);
            }
        });
        filterView.filterOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.obtainInstance().trackClick("17_012_004_000_01", "患者APP主端_专家名医_热门名医筛选_无点位_点击", "position_name", "筛选", "position_num", "3", "pageName", "专家名医");
                selectSortTab(3);
            }
        });
        // The collapsing toolbar keeps at least the 44dp title bar plus the status bar height, so
        // that much stays visible when the header is collapsed.
        toolbarLayout.setMinimumHeight(DensityUtils3.dp2px(44.0F) + getStatusBarHeight());
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Without a banner, setupBanner has already made the bar opaque, and this listener
                // leaves it that way.
                if (banner.getVisibility() == View.GONE) return;
                boolean newOpaque = titleBarOpaque;
                // The offset is 0 when fully expanded and grows negative as the header collapses.
                // For example, on a 3x screen 44dp is 132px, so an offset of -150 makes the bar
                // opaque and -100 keeps it transparent.
                if (Math.abs(i) >= DensityUtils3.dp2px(44.0F)) {
                    newOpaque = true;
                } else {
                    newOpaque = false;
                }
                // Returning early when nothing changed stops the status bar from being
                // re-initialised on every scroll frame.
                if (newOpaque == titleBarOpaque) {
                    return;
                }
                if (newOpaque) {
                    titleBarOpaque = true;
                    updateTitleBarStyle(titleBarOpaque);
                } else {
                    titleBarOpaque = false;
                    updateTitleBarStyle(titleBarOpaque);
                }
            }
        });
    }

    /**
     * Blending transparent white towards the white resource with ratio 1.0 gives the white end
     * colour, and ratio 0.0 gives the transparent start. So opaque means a white bar with a white
     * status bar, and otherwise a transparent bar and status bar over the banner; both keep dark
     * status-bar text.
     */
    private void updateTitleBarStyle(boolean opaque) {
        if (opaque) {
            int startColor = Color.parseColor("#00ffffff");
            int endColor = ContextCompat.getColor(this, R.color.white);
            int backgoundColor = ColorUtils.blendARGB(startColor, endColor, 1.0F);
            rlTitleBar.setBackgroundColor(backgoundColor);
            mImmersionBar.statusBarColor(R.color.white).titleBar(rlTitleBar).keyboardEnable(true).statusBarDarkFont(true).init();
            return;
        }
        int startColor = Color.parseColor("#00ffffff");
        int endColor = ContextCompat.getColor(this, R.color.white);
        int backgoundColor = ColorUtils.blendARGB(startColor, endColor, 0.0F);
        rlTitleBar.setBackgroundColor(backgoundColor);
        mImmersionBar.statusBarColor(R.color.transparent).titleBar(rlTitleBar).keyboardEnable(true).statusBarDarkFont(true).init();

    }

    /**
     * Starts with a transparent status bar and the title bar padded below it, which matches the
     * non-opaque state of updateTitleBarStyle.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarColor(R.color.transparent).titleBar(rlTitleBar).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    /**
     * Turns the current sort, area, extra filters and department into query parameters and
     * requests page pageIndex with 20 doctors per page. Each unset parameter is sent as an empty
     * string, except the sort flag and department, which default to "0".
     */
    private void loadDoctorList() {
        DoctorFilterBean.OptionBean compositeSortOption = this.compositeSortOption;
        String compositiveBeanValue = compositeSortOption == null ? "" : compositeSortOption.getValue();
        String priceValue = "";
        String positionalValue = "";
        String hospitalTypeValue = "";
        String sortFlag = compositeSortOption == null ? "0" : compositeSortOption.getSortFlag() + "";
        String cityName = currentCity != null ? currentCity.getName() : "";
        String provinceName = "";
        if (currentProvince != null) {
            provinceName = currentProvince.getName();
            // The hot group is not a real province, so a city picked from it is sent with an empty
            // province name.
            if (provinceName.equals("热门推荐")) {
                provinceName = "";
            }
        }
        // Only price, positional_id and hospital_type are read. A key that maps to a null option
        // keeps the empty default.
        if (selectedFilters != null && selectedFilters.size() > 0) {
            for (String key : selectedFilters.keySet()) {
                if (!TextUtils.isEmpty(key) && key.equals("price")) {
                    DoctorFilterBean.OptionBean optionBean = selectedFilters.get(key);
                    if (optionBean != null) {
                        priceValue = optionBean.getValue();
                    }
                }
                if (!TextUtils.isEmpty(key) && key.equals("positional_id")) {
                    DoctorFilterBean.OptionBean optionBean = selectedFilters.get(key);
                    if (optionBean != null) {
                        positionalValue = optionBean.getValue();
                    }
                }
                if (!TextUtils.isEmpty(key) && key.equals("hospital_type")) {
                    DoctorFilterBean.OptionBean optionBean = selectedFilters.get(key);
                    if (optionBean != null) {
                        hospitalTypeValue = optionBean.getValue();
                    }
                }
            }
        }


        String departmentIndex = "0";
        if (selectedDepartment != null) {
            departmentIndex = selectedDepartment.getValue() + "";
        }

        // The dialog is shown only for the first page; later pages rely on the adapter's load-more
        // state instead.
        if (pageIndex == 0) {
            showLoadingDialog();
        }
        // The number is captured before the request, so both callbacks can tell whether a newer
        // request has replaced this one.
        final int requestId = ++requestSeq;

        ApiRequester.getInstance().searchDoctors(1, departmentIndex, pageIndex, 20, provinceName, cityName, priceValue, positionalValue, hospitalTypeValue, compositiveBeanValue, sortFlag, 0, new ResultCallback<BaseDataResponseBean<List<DoctorNewBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<DoctorNewBean>> response, int id) {
                super.onResponse(response, id);
                // A stale response returns before touching the dialog or the list; the newer
                // request's callback dismisses the dialog.
                if (requestId != requestSeq) return;
                dismissLoadingDialog();
                if (response.isSuccessAndNotNull()) {
                    // The first page replaces the list and later pages append to it. For example,
                    // page 0 with 20 doctors followed by page 1 with 20 gives 40 rows.
                    if (pageIndex == 0) {
                        doctors.clear();
                    }
                    doctors.addAll(response.getData());
                    if (rvWaterfall != null) {
                        if (rvWaterfall.getLayoutManager() == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(ExpertMedicalOfficerActivity.this);
                            rvWaterfall.setLayoutManager(layoutManager);
                        }
                        // The adapter and its load-more and click listeners are set up once; later
                        // pages only notify it.
                        if (doctorAdapter == null) {
                            doctorAdapter = new ExpertMedicalOfficerQuickAdapter(R.layout.yyb_partiitem_category_doctor, doctors, getContext());
                            doctorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {

                                    // Load the next page after a short delay
                                    rvWaterfall.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The page number advances only when the delayed load
                                            // actually runs. If that page then fails, onError
                                            // steps it back.
                                            pageIndex++;
                                            loadDoctorList();
                                        }
                                    }, 3000);
                                }
                            }, rvWaterfall);
                            doctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A position beyond the loaded doctors is ignored.
                                    if (position >= doctors.size()) {
                                        return;
                                    }
                                    DoctorNewBean doctorNewBean = doctors.get(position);
                                    WhiteListNavigator.getInstance().navigate(WhiteListType.DOCTORINFO, getContext(), doctorNewBean.getId());
                                    SensorsTracker.obtainInstance().trackClick("17_012_005_000_01", "患者APP主端_专家名医_热门名医医生_无点位_点击", "doctor_id", String.valueOf(doctorNewBean.getId()), "pageName", "专家名医");
                                }
                            });
                            rvWaterfall.setAdapter(doctorAdapter);
                        } else {
                            doctorAdapter.notifyDataSetChanged();
                        }
                        // Every successful page ends the adapter's loading state. An empty page
                        // also marks the list as ended, so load-more stops asking for further
                        // pages.
                        doctorAdapter.loadMoreComplete();
                        if (response.getData().size() == 0) {
                            doctorAdapter.loadMoreEnd();
                        }
                    }

                    boolean outcome = doctors != null && doctors.size() != 0;
                    // The scroll to the top happens only after a filter-bar click and only when
                    // there is something to show; the flag is cleared in either case.
                    if (scrollToTopPending) {
                        if (outcome) {
                            slItem0.scrollTo(0, 0);
                        }
                        scrollToTopPending = false;
                    }
                    emptyView.setVisibility(outcome ? View.GONE : View.VISIBLE);
                } else {
                    // A failed response leaves the shown list and the empty view unchanged and
                    // only ends the load-more state.
                    if (doctorAdapter != null)
                        doctorAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (requestId != requestSeq) return;
                dismissLoadingDialog();
                // A network error on the first page shows the empty view. On a later page the page
                // index steps back and the load-more is completed so it can be retried.
                if (pageIndex > 0) {
                    pageIndex--;
                    if (doctorAdapter != null) doctorAdapter.loadMoreComplete();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                PromptUtils.showToast(getContext(), "您的网络开小差了，请稍后再试～");
            }
        });
    }

    /**
     * Closes every popup that is showing, so opening one never stacks it over another. Each
     * dismissal runs that popup's onDismiss callback, which reloads the list.
     */
    private void dismissAllPopups() {
        if (generalSortPopup != null && generalSortPopup.isShow()) {
            generalSortPopup.dismiss();
        }
        if (departmentPopup != null && departmentPopup.isShow()) {
            departmentPopup.dismiss();
        }
        if (cityPopup != null && cityPopup.isShow()) {
            cityPopup.dismiss();
        }
        if (filterPopup != null && filterPopup.isShow()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Creates one tab and one fragment per recommendation tag, in tag order, so a tab position
     * indexes the fragment list and homeData's tag list alike. Selecting a tab records it, reloads
     * the featured doctors for that tag and restyles the titles.
     */
    private void setupChannelTabs() {
        if (homeData.getRecommendTags() != null && homeData.getRecommendTags().size() > 0) {
            for (int i = 0; i < homeData.getRecommendTags().size(); i++) {
                tagNames.add(homeData.getRecommendTags().get(i).getName());
                DoctorHomepageFragment doctorHomepageFragment = new DoctorHomepageFragment();
                fragments.add(doctorHomepageFragment);
            }
            TabFragmentAdapter mAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tagNames);
            channelsViewpager.setAdapter(mAdapter);
            channelTabs.setViewPager(channelsViewpager);

            channelTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    ExpertMedicalOfficerHomeBean.RecommendTagsBean recommendTagsBean = homeData.getRecommendTags().get(position);
                    if (recommendTagsBean != null) {
                        SensorsTracker.obtainInstance().trackClick("17_012_002_000_01", "患者APP主端_专家名医_专家名医科室_无点位_点击", "department_name", String.valueOf(recommendTagsBean.getName()), "department_id", String.valueOf(recommendTagsBean.getId()), "position_num", position, "pageName", String.valueOf(position));
                    }
                    selectedTagIndex = position;
                    loadRecommendDoctors();
                    styleChannelTabs();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // The starting tab is shown here, and the first styling and featured-doctor load are
            // done directly rather than left to the tab listener.
            channelsViewpager.setCurrentItem(selectedTagIndex);
            channelTabs.setCurrentTab(selectedTagIndex);

            styleChannelTabs();
            loadRecommendDoctors();
        } else {
            PromptUtils.showToast(this, "专家名医Tag数据获取失败");
        }
    }

    /**
     * With both location permissions granted, a location request is started and the popup opens at
     * once; the located city arrives later through getLocationSucc. Without them, permission is
     * requested first, the popup opens whatever the answer, and a refusal is stored in preferences
     * under deniedLocationPermissionKey.
     */
    private void requestLocationThenShowCity() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.requestLocation(this);
            showCityPopup();
        } else {
            PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
                @Override
                public void resultStats(boolean result) {
                    if (result) {
                        LocationUtils.requestLocation(getContext());
                        showCityPopup();
                    } else {
                        showCityPopup();
                        SpUtils.putPreference(getContext(), AppConstants.deniedLocationPermissionKey, true);
                    }
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Gives every tab title the dp_30 dimension as its height, the dp_7 dimension as side margins
     * and as negative vertical margins, twice dp_7 as horizontal padding and dp_7 as vertical
     * padding. The bordered background differs only for the tab at selectedTagIndex.
     */
    @SuppressLint("ResourceAsColor")
    private void styleChannelTabs() {
        for (int i = 0; i < homeData.getRecommendTags().size(); i++) {
            int padding = (int) getResources().getDimension(R.dimen.dp_7);
            int margin = (int) getResources().getDimension(R.dimen.dp_7);
            ViewGroup.LayoutParams layoutParams = channelTabs.getTitleView(i).getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = null;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            marginParams.height = (int) getResources().getDimension(R.dimen.dp_30);
            marginParams.setMargins(margin, -padding, margin, -padding);
            if (i != selectedTagIndex) {
                channelTabs.getTitleView(i).setPadding(margin * 2, padding, margin * 2, padding);
                channelTabs.getTitleView(i).setBackground(getResources().getDrawable(R.drawable.ios_textview_border));
            } else {
                channelTabs.getTitleView(i).setPadding(margin * 2, padding, margin * 2, padding);
                channelTabs.getTitleView(i).setBackground(getResources().getDrawable(R.drawable.ios_textview_border_selected));
            }
        }
    }

    /**
     * The banner is set up first because it fixes the title-bar style. The tabs then load the
     * featured doctors, and the doctor list starts at page 0.
     */
    private void loadAllContent() {
        setupBanner();
        setupChannelTabs();
        loadDoctorList();
    }

    /**
     * With banners, shows their image URLs with rounded corners and a circle indicator, and keeps
     * the title bar transparent over them. Without banners, hides the banner and its background
     * strip, sets a top margin on the content equal to the status bar plus the 44dp title bar, and
     * makes the bar opaque.
     */
    private void setupBanner() {
        if (homeData.getBanners() != null && homeData.getBanners().size() > 0) {
            updateTitleBarStyle(false);
            List<String> listBanner = new ArrayList<>();
            for (int i = 0; i < homeData.getBanners().size(); i++) {
                listBanner.add(homeData.getBanners().get(i).getImgUrl());
            }

            banner.addBannerLifecycleObserver(this)
                    .setIndicator(new CircleIndicator(this))
                    .setAdapter(new BannerImageAdapter<String>(listBanner) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            Glide.with(holder.itemView)
                                    .load(data)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                    .into(holder.imageView);
                        }
                    }).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    YYBHomeBean1.BannersBeanX.BannersBean bannersBean = homeData.getBanners().get(position);
                    // A banner whose getXcxUrl is empty does nothing when clicked.
                    if (bannersBean.getXcxUrl().isEmpty()) return;
                    // Swap types 2 and 3 before jumping to the mini-program url
                    int originalType = bannersBean.getType();
                    if (bannersBean.getType() == 2) {
                        bannersBean.setType(3);
                    } else if (bannersBean.getType() == 3) {
                        bannersBean.setType(2);
                    }
                    // The dispatcher receives the XcxUrl value as the banner's url. Only the type
                    // is restored after the jump, so the url keeps this value on the stored
                    // banner.
                    bannersBean.setUrl(bannersBean.getXcxUrl());
                    JumpDispatcher jumpDispatcher = new JumpDispatcher();
                    jumpDispatcher.openHomeEntry(ExpertMedicalOfficerActivity.this, null, bannersBean);
                    // Restoring the type means the next click on the same banner swaps from its
                    // original value again, rather than swapping back.
                    bannersBean.setType(originalType);
                }
            });
        } else {
            banner.setVisibility(View.GONE);
            bannerBottomBgView.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
            params.topMargin = getStatusBarHeight() + DensityUtils3.dp2px(44.0F);
            updateTitleBarStyle(true);
        }
    }

    /**
     * Page properties reported with tracking events for this screen.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "专家名医");
        jsonObject.put("belongTo", "专家名医");
        return jsonObject;
    }

    /**
     * ButterKnife must bind before initImmersionBar and initView, since both use bound views. The
     * EventBus registration is removed again in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_expert);
        ButterKnife.bind(this);
        SensorsTracker.obtainInstance().trackPageViewStart("17_012_000_000_03", "患者APP主端_专家名医_无区块_无点位_页面浏览开始", "pageName", "专家名医");
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Collapses the app bar without animation, so the filter bar is in its collapsed position
     * before the popup anchors to it. It then marks the next list result to scroll back to the
     * top.
     */
    private void selectSortTab(int position) {
        appBarLayout.setExpanded(false, false);
        showSortPopup(position);
        scrollToTopPending = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFilterEvent(FilterUpdateEvent event) {
        // Needs searchCondition to be loaded. Each filter's entry, keyed by parameter_name, is
        // replaced by its selected option, or removed when none is selected.
        List<DoctorFilterBean> filterList = searchCondition.getFilter();
        if (filterList != null && filterList.size() > 0) {
            for (int i = 0; i < filterList.size(); i++) {
                DoctorFilterBean item = filterList.get(i);
                if (item == null) {
                    continue;
                }
                // Removing the entry first means a filter whose options are now all unselected
                // drops out. When several options are selected, the last one in list order is
                // kept.
                selectedFilters.remove(item.getParameter_name() + "");
                List<DoctorFilterBean.OptionBean> items = item.getOption();
                if (items == null || items.size() <= 0) {
                    continue;
                }
                for (DoctorFilterBean.OptionBean optionBean : items) {
                    if (optionBean == null) {
                        continue;
                    }
                    if (optionBean.isSelect()) {
                        selectedFilters.put(item.getParameter_name() + "", optionBean);
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGeneralOrDepEvent(GeneralOrDepOptionBean event) {
        if (event == null) {
            return;
        }
        // Only events with position 1 change the composite sort. The list is not reloaded here;
        // that happens when the sort popup closes.
        if (event.getPosition() == 1) {
            compositeSortOption = event.getOptionBean();
        }

    }

    // Puts the located city at the head of the hot city list
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationSucc(ProvinceAndCityBean event) {

        // The hot group at index 0 of provinceList receives the located city. Once locationFixed
        // is set, later location events change nothing.
        if (event != null && event.getCity() != null) {
            String cityName = event.getCity();
            AreaBean.ProvinceBean localProvinceBean = provinceList.get(0);
            if (locationFixed) {
                return;
            }
            // This local variable shadows the field and holds the hot group's child cities, not
            // provinces.
            List<AreaBean.ProvinceBean.ChildBean> provinceList = localProvinceBean.getChild();
            // A located city that is already among the hot names is removed first, so it ends up
            // listed once, at the front, marked as located.
            if (hotCityNames.contains(cityName)) {
                for (AreaBean.ProvinceBean.ChildBean child : localProvinceBean.getChild()) {
                    if (child.getName().equals(cityName)) {
                        provinceList.remove(child);
                        break;
                    }
                }
            }
            localProvinceBean.setChild(provinceList);
            AreaBean.ProvinceBean.ChildBean localChildBean = new AreaBean.ProvinceBean.ChildBean();
            localChildBean.setCurrentLocateCity(true);
            localChildBean.setName(cityName);
            // The located city goes in at position 0, and the popup reloads its view so the new
            // entry appears.
            localProvinceBean.getChild().add(0, localChildBean);
            cityPopup.reloadCityPopView();
            locationFixed = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAreaEvent(AreaOptionBean event) {
        // A null event clears both province and city. The city popup's onDismiss then relabels the
        // button and skips the reload.
        if (event == null) {
            currentProvince = null;
            currentCity = null;
            return;
        }
        currentProvince = event.getProvinceBean();
        currentCity = event.getCityBean();
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

}
