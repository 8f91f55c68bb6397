/*
 * Shows a paged list of doctors or of hospitals, as chosen by the operateType argument, and
 * reloads it when the sort, area, filter or online-only condition changes. createView runs
 * initViews, which reads the arguments and builds the single adapter. initData then fetches the
 * search conditions and the area data and requests the first page, and initFilterData builds the
 * popup contents once the conditions arrive. Tab clicks open XPopup popups, and the choices come
 * back as EventBus events; each event is handled only by the instance whose operateType equals the
 * host activity's current tab index plus one. Refresh and each condition change reset the page
 * counter and set loadType to 1, so the first page replaces the list, while load-more appends.
 */
package com.velnovel.fengyouhui.activity.doctor;

import org.apache.commons.lang3.math.NumberUtils;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter3.HospitalNewAdapter;
import com.velnovel.fengyouhui.adapter3.DoctorNewAdapter;
import com.velnovel.fengyouhui.activity.model.FilterUpdateEvent;
import com.velnovel.fengyouhui.activity.hospital.HospitalMainActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.BloodSugarEveryday;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.ProvinceAndCityBean;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.bean.doctor.AreaOptionBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean;
import com.velnovel.fengyouhui.bean.doctor.GeneralOrDepOptionBean;
import com.velnovel.fengyouhui.bean.doctor.SearchDoctorConditionBean;
import com.velnovel.fengyouhui.bean.hospital.HospitalNewBean;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.views.ConsultFilterTabView;
import com.velnovel.fengyouhui.views.pop.AreaSortPopupView;
import com.velnovel.fengyouhui.views.pop.FilterSortPopupView;
import com.velnovel.fengyouhui.views.pop.GeneralOrDepSortPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindDoctorFragment extends ImmersiveLazyFragment implements View.OnClickListener {

    /**
     * Committed filter choices, keyed by a filter group's parameter name such as "price"; a value
     * is the chosen option, or null when that group is cleared. Being static, one map is shared by
     * every instance; loadDoctors and refreshTabNames read it.
     */
    public static Map<String, DoctorFilterBean.OptionBean> selectedFilters = new HashMap<>();//<filterName, oldOptionBeans>//动态保存下实时的筛选项
    //暂存筛选弹窗中的选项
    public static Map<String, DoctorFilterBean.OptionBean> pendingFilters = new HashMap<>();

    /**
     * Both this field and listRecycler are looked up from R.id.list_doctor, so they are the same
     * view and serve both the doctor and the hospital list.
     */
    private XRecyclerView doctorRecycler;
    private ImageView headerImage;

    private LinearLayout sortBar;
    private View popupAnchor;

    /**
     * Zero-based page counters, one per list kind. Each advances only after a page of pageSize or
     * more rows, so a short page leaves it on the last page fetched.
     */
    private int doctorPage = 0;
    private int hospitalPage = 0;
    /**
     * Both the number of rows requested and the threshold for more: a reply with 20 rows means
     * another page may exist.
     */
    private int pageSize = 20;

    private String[] tabNames = new String[4];
    /**
     * Created once in initViews, as a doctor or hospital adapter by operateType, over the doctors
     * or hospitals list. Loads change those lists in place and then notify it.
     */
    private BaseAdapter2 adapter;
    private XRecyclerView listRecycler;
    private NestedScrollView emptyView;

    private List<DoctorNewBean> doctors = new ArrayList<>();
    private List<HospitalNewBean> hospitals = new ArrayList<>();
    private List<BloodSugarEveryday> dailyRecords = new ArrayList<>();
    String searchKeyword = "";
    /**
     * operateType also decides which events this instance takes: 1 pairs with tab index 0 and 2
     * with tab index 1.
     */
    private int operateType = 1;//1:找医生 2:找医院
    private int sourceType = 1;
    /**
     * onRefresh and reloads after a sort, area, filter or online change set 1, and only
     * onLoadMore sets 2.
     */
    private int loadType = 1;// 1首次加载or下啦刷新, 2上拉加载更多

    /**
     * Stays null until fetchUserInfo in initData succeeds. Until then the sort and filter tabs,
     * the area popup, refreshTabNames and onUpdateFilterEvent do nothing.
     */
    private SearchDoctorConditionBean searchCondition;
    /**
     * Null means default sort, with value "0" and an empty id. refreshTabNames may swap it for the
     * matching option object from searchCondition.
     */
    private DoctorFilterBean.OptionBean selectedSortOption;
    /**
     * Set only by onUpdateAreaEvent; loadDoctors and loadHospitals copy the names into
     * provinceName and cityName.
     */
    private AreaBean.ProvinceBean selectedProvince;
    private AreaBean.ProvinceBean.ChildBean selectedCity;
    private int diseaseId = 0;//默认为0
    private BloodSugarTarget bloodSugarTarget;
    /**
     * Popup contents, built in initFilterData or when the area data arrives. The XPopup views
     * declared below wrap them the first time their tab is clicked.
     */
    private GeneralOrDepSortPopupView generalSortContent = null;
    private AreaSortPopupView areaSortContent = null;
    private FilterSortPopupView filterSortContent = null;
    private String provinceName = "", cityName = "";//默认为空,即全国

    ConsultFilterTabView consultTab;
    ConsultFilterTabView areaTab;
    ConsultFilterTabView filterTab;

    /**
     * Value and sort flag of the last sort chosen, kept so that refreshTabNames can find the same
     * option again in searchCondition.
     */
    private int generalSortId;
    private int sortFlag;

    List<AreaBean.ProvinceBean> provinces = null;
    private GeneralOrDepSortPopupView generalSortPopup;
    private AreaSortPopupView areaSortPopup;
    private FilterSortPopupView filterPopup;

    //底部布局,仅在找医院时显示
    RelativeLayout bottomBar;
    CheckBox onlineCheckBox;
    Button onlineToggleButton;

    private GeneralOrDepOptionBean pendingGeneralOption = null;
    private GeneralOrDepOptionBean lastGeneralOption;

    /**
     * The request code that onRequestPermissionsResult answers to.
     */
    private final int locationRequestCode = 333;
    private int categoryType;
    //暂存科室ID或疾病id
    private int illOrDepId;
    private String illOrDepName;

    private AreaDataLoader areaLoader;

    /**
     * 请求医生列表
     */
    private void loadDoctors() {
        // With no option chosen the defaults stay. Otherwise the option's value becomes the id and
        // its sort flag the value, e.g. value "3" with flag 1 sends sortId "3" and sortValue "1".
        String sortValue = "0";
        String sortId = "";
        if (selectedSortOption == null) {
            sortValue = "0";
            sortId = "";
        } else {
            sortId = selectedSortOption.getValue();
            sortValue = selectedSortOption.getSortFlag() + "";
        }
        //默认为selectedCity或selectedProvince,如果没有传入绑定的城市,就传递已选择的城市,不要传入没选择的默认为全国,若是没选择,就为空值
        if (selectedCity != null) {
            // The fields keep the last names copied, so a later call sends the same place. With no
            // selection they keep their empty defaults.
            cityName = selectedCity.getName();
        }
        if (selectedProvince != null) {
            provinceName = selectedProvince.getName();
        }
        String price = "";
        String jobPos = "";
        String hosType = "";
        // Only the price, positional_id and hospital_type keys become request parameters; other
        // keys such as consult_type are ignored here. A key mapped to null leaves its parameter
        // empty.
        if (null != selectedFilters && selectedFilters.size() > 0) {
            for (String key : selectedFilters.keySet()) {
                if (!TextUtils.isEmpty(key) && key.equals("price")) {
                    if (null != selectedFilters.get(key)) {
                        price = selectedFilters.get(key).getValue();
                    }
                }
                if (!TextUtils.isEmpty(key) && key.equals("positional_id")) {
                    if (null != selectedFilters.get(key)) {
                        jobPos = selectedFilters.get(key).getValue();
                    }
                }
                if (!TextUtils.isEmpty(key) && key.equals("hospital_type")) {
                    if (null != selectedFilters.get(key)) {
                        hosType = selectedFilters.get(key).getValue();
                    }
                }
            }
        }

        // The host must be a BaseActivity. The loading dialog shown here is dismissed in both the
        // response and the error callback.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showLoadingDialog();
        // illOrDepId is sent as text, e.g. 0 becomes "0". The page number is the counter for the
        // page being fetched, not yet advanced.
        ApiRequester.getInstance().searchDoctors(sourceType, illOrDepId + "", doctorPage, pageSize
                , provinceName, cityName, price, jobPos, hosType, sortId, sortValue, diseaseId, new ResultCallback<BaseDataResponseBean<List<DoctorNewBean>>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<List<DoctorNewBean>> response, int position) {
                        super.onResponse(response, position);
                        // Both indicators are ended because this one callback serves
                        // pull-to-refresh and load-more alike.
                        doctorRecycler.refreshComplete();
                        doctorRecycler.loadMoreComplete();
                        baseActivity.dismissLoadingDialog();

                        // A first load or a refresh clears the list before adding, so the new
                        // first page replaces the old rows. If that request then fails, the list
                        // stays empty and the empty view is shown below.
                        if (loadType == 1) {
                            doctors.clear();
                        }

                        if (response != null) {
                            if (response.isSuccess()) {
                                List<DoctorNewBean> data = response.getData();
                                if (null != data && data.size() > 0) {
                                    doctors.addAll(data);
                                    // A full page means another may exist: 20 rows move doctorPage
                                    // from 0 to 1, so the next load-more asks for page 1. A reply
                                    // of 7 rows sets no-more and leaves the counter where it was.
                                    if (data.size() >= pageSize) {
                                        doctorRecycler.setNoMore(false);
                                        doctorPage++;
                                    } else {
                                        doctorRecycler.setNoMore(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    doctorRecycler.setNoMore(true);
                                }
                            } else {
                                PromptUtils.showToast(getActivity(), response.getMessage());
                            }
                        } else {
                            PromptUtils.showToast(getActivity(), "网络不佳");
                        }

                        // Visibility follows the list after merging, not this reply alone, so a
                        // failed load-more keeps the earlier rows on screen.
                        if (null != doctors && doctors.size() > 0) {
                            doctorRecycler.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            doctorRecycler.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        doctorRecycler.refreshComplete();
                        doctorRecycler.loadMoreComplete();
                        baseActivity.dismissLoadingDialog();
                        PromptUtils.showToast(getActivity(), "网络不佳");
                    }
                });
    }

    /**
     * 请求医院列表
     */
    private void loadHospitals() {
        // The online-only flag is read from the checkbox when the request is made, so a change to
        // it takes effect only with a reload, as the btn_single click does.
        String onlyShowOnline = "0";
        if (onlineCheckBox.isChecked()) {
            onlyShowOnline = "1";
        } else {
            onlyShowOnline = "0";
        }
        //默认为selectedCity或selectedProvince,如果没有传入绑定的城市,就传递已选择的城市,不要传入没选择的默认为全国,若是没选择,就为空值
        if (selectedCity != null) {
            cityName = selectedCity.getName();
        }
        if (selectedProvince != null) {
            provinceName = selectedProvince.getName();
        }
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showLoadingDialog();
        // Same paging and merge rules as loadDoctors, applied to hospitalPage and hospitals. No
        // sort or filter parameters are sent for hospitals.
        ApiRequester.getInstance().searchHospitals(sourceType, illOrDepId + "", hospitalPage, pageSize,
                provinceName, cityName, onlyShowOnline, diseaseId, new ResultCallback<BaseDataResponseBean<List<HospitalNewBean>>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<List<HospitalNewBean>> response, int position) {
                        super.onResponse(response, position);
                        baseActivity.dismissLoadingDialog();
                        // doctorRecycler is the one list view for both modes, so the hospital load
                        // ends its indicators too.
                        doctorRecycler.refreshComplete();
                        doctorRecycler.loadMoreComplete();

                        if (loadType == 1) {
                            hospitals.clear();
                        }

                        if (response != null) {
                            if (response.isSuccess()) {
                                List<HospitalNewBean> data = response.getData();
                                if (null != data && data.size() > 0) {
                                    hospitals.addAll(data);
                                    if (data.size() >= pageSize) {
                                        hospitalPage++;
                                        doctorRecycler.setNoMore(false);
                                    } else {
                                        doctorRecycler.setNoMore(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    doctorRecycler.setNoMore(true);
                                }
                            } else {
                                PromptUtils.showToast(getActivity(), response.getMessage());
                            }
                        } else {
                            PromptUtils.showToast(getActivity(), "网络不佳");
                        }

                        if (null != hospitals && hospitals.size() > 0) {
                            doctorRecycler.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            doctorRecycler.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        baseActivity.dismissLoadingDialog();
                        doctorRecycler.refreshComplete();
                        doctorRecycler.loadMoreComplete();
                        PromptUtils.showToast(getActivity(), "网络不佳");
                    }
                });
    }

    /**
     * 打开医生详情
     */
    private void openDoctorDetail(int position) {
        // position indexes the doctors list, because the doctor adapter was built over that list.
        // The doctor id is passed under AppConstants.doctorIdKey.
        DoctorNewBean bean = doctors.get(position);
        if (bean == null) return;
        startActivity(new Intent(getContext(), DoctorIndexActivity.class)
                .putExtra(AppConstants.doctorIdKey, bean.getId()));
    }

    /**
     * 打开医院详情
     */
    private void openHospitalDetail(int position) {
        // position indexes the hospitals list. The hospital id goes into a Bundle under
        // "mHospitalId" for HospitalMainActivity.
        HospitalNewBean bean = hospitals.get(position);
        if (bean == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("mHospitalId", bean.getHospitalId());
        Intent intent = new Intent(getContext(), HospitalMainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showAreaPopup() {
        // Does nothing until the search conditions have loaded.
        if (searchCondition == null) return;

        // Built once, around whatever areaSortContent holds at that moment, and then reused. Each
        // later call only toggles it between shown and hidden.
        if (areaSortPopup == null) {
            areaSortPopup = (AreaSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                    .atView(popupAnchor)
                    .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                        @Override
                        public void onDismiss() {
                            areaTab.setIsExpand(false);
                        }

                        @Override
                        public void onShow() {
                            // The tab arrow stays expanded while the popup is showing. The
                            // current-location text is refreshed on every show.
                            areaTab.setIsExpand(true);
                            areaSortPopup.setmTvCurrentLocation(LocationUtils.getCurrentLocation());//每次打开都更新一次
                        }

                        @Override
                        public void onCreated() {

                        }

                        @Override
                        public void beforeShow() {

                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }
                    })
                    .asCustom(areaSortContent);
        }
        areaSortPopup.toggle();
    }

    /*初始化筛选数据，即暂存排序内容*/
    private void initFilterData() {
        // Fetches the area data again; when it arrives, provinces and areaSortContent are
        // replaced. The result is cast to the province list without a check.
        areaLoader.fetchAreaData(getActivity(), new AreaDataLoader.ConsultCallback() {
            @Override
            public void fail(Object o) {
                Log.e(FindDoctorFragment.this.getClass().getName(), "fail:  省市数据解析错误");
            }

            @Override
            public void success(Object o) {
                provinces = (List<AreaBean.ProvinceBean>) o;
                areaSortContent = new AreaSortPopupView(getActivity(), provinces);
            }
        });

        // Relies on searchCondition already being set: the sort popup is built from its
        // general_sort group and the filter popup from its filter groups.
        DoctorFilterBean consultSortBean = searchCondition.getGeneral_sort();
        List<DoctorFilterBean> data = searchCondition.getFilter();

        generalSortContent = new GeneralOrDepSortPopupView(getActivity(), consultSortBean, 1);
        filterSortContent = new FilterSortPopupView(getActivity(), data);

        // The sort bar and the popup anchor become visible only now that the popups have contents
        // to show.
        sortBar.setVisibility(View.VISIBLE);
        popupAnchor.setVisibility(View.VISIBLE);
        refreshTabNames();
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.scroll_view);
        listRecycler = view.findViewById(R.id.list_doctor);
        doctorRecycler = view.findViewById(R.id.list_doctor);
        headerImage = view.findViewById(R.id.iv_header_image);

        sortBar = view.findViewById(R.id.ll_sort_bar);
        popupAnchor = view.findViewById(R.id.v_popup_anchor);

        //根据图片原比例来 计算其原高度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams p = headerImage.getLayoutParams();
        p.height = (int) ((float) screenWidth / 2.5F);
        headerImage.setLayoutParams(p);

        /*发现三项*/
        consultTab = view.findViewById(R.id.tab_consult);
        areaTab = view.findViewById(R.id.tab_area);
        filterTab = view.findViewById(R.id.tab_filter);

        //底部布局,仅在找医院时显示
        bottomBar = view.findViewById(R.id.rl_bottom_layout);
        onlineCheckBox = view.findViewById(R.id.rd_check_hospital_online);
        onlineToggleButton = view.findViewById(R.id.btn_single);

        consultTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        onlineToggleButton.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        doctorRecycler.setArrowImageView(R.mipmap.icon_xrecycleview_arrow);
        doctorRecycler.setLayoutManager(manager);
        doctorRecycler.setPullRefreshEnabled(true);
        doctorRecycler.setLoadingMoreEnabled(true);
        doctorRecycler.setRefreshProgressStyle(22);
        doctorRecycler.setLoadingMoreProgressStyle(22);
        doctorRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Refresh resets both counters and sets loadType to 1 so that the callback clears the
            // list. Load-more keeps the counter, which already points at the next page.
            @Override
            public void onRefresh() {
                doctorPage = 0;
                hospitalPage = 0;
                loadType = 1;
                if (operateType == 1) {
                    loadDoctors();
                } else {
                    loadHospitals();
                }
            }

            @Override
            public void onLoadMore() {
                loadType = 2;
                if (operateType == 1) {
                    loadDoctors();
                } else {
                    loadHospitals();
                }
            }
        });

        Bundle arguments = getArguments();
        if (null != arguments) {
            bloodSugarTarget = arguments.getParcelable("blood_sugar_target_key");
        }
        tabNames[0] = getResources().getString(R.string.dim_find_doctor);
        tabNames[1] = getResources().getString(R.string.text_consult_area);

        categoryType = arguments.getInt(AppConstants.typeKey, -1);
        categoryType = arguments.getInt(AppConstants.typeKey);
        // operateType and sourceType default to 1 when absent. diseaseId is parsed with
        // NumberUtils.toInt, which gives 0 for text that is not a number.
        operateType = arguments.getInt("operateType", 1);
        sourceType = arguments.getInt("sourceType", 1);
        if (arguments.containsKey("diseaseId")) {
            diseaseId = NumberUtils.toInt(String.valueOf(arguments.get("diseaseId")));
        }

        // Hospital mode keeps only the area tab and shows the bottom online-only bar.
        if (operateType == 1) {//正常功能
            consultTab.setVisibility(View.VISIBLE);
            filterTab.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        } else {//只保留地区筛选,显示底部布局
            consultTab.setVisibility(View.GONE);
            filterTab.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        }

        // Type 2 reads illId and illName, and type 3 reads depId and depName. Each name goes into
        // tabNames at index 2 or 3 of the four slots. Callers put the id as an int or as its text.
        if (categoryType != -1) {
            if (categoryType == 2) {
                illOrDepId = NumberUtils.toInt(String.valueOf(arguments.get("illId")));
                illOrDepName = arguments.getString("illName");
                tabNames[categoryType] = illOrDepName;
            } else if (categoryType == 3) {
                illOrDepId = NumberUtils.toInt(String.valueOf(arguments.get("depId")));
                illOrDepName = arguments.getString("depName");
                tabNames[categoryType] = illOrDepName;
            }
        }
        // When an adapter already exists it is only notified, so the lists and the click handling
        // built the first time stay in place.
        if (adapter == null) {
            // An operateType other than 1 or 2 leaves the adapter null.
            if (operateType == 1) {//找医生
                adapter = new DoctorNewAdapter(getActivity(), R.layout.doctor_item_layout_new, doctors);
                listRecycler.setAdapter(((DoctorNewAdapter) adapter));
                adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, View view) {
                        openDoctorDetail(position);
                    }
                });
            } else if (operateType == 2) {//找医院
                adapter = new HospitalNewAdapter(getActivity(), R.layout.hospital_item_layout_new, hospitals);
                listRecycler.setAdapter(((HospitalNewAdapter) adapter));
                adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position, View view) {
                        openHospitalDetail(position);
                    }
                });
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void checkLocationPermission() {
        // Both coarse and fine location must be granted; otherwise both are requested. The area
        // popup opens on every path, and location starts only when permission is given.
        boolean isLocationPermission_One = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        boolean isLocationPermission_Two = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        if (isLocationPermission_One && isLocationPermission_Two) {//有权限
            LocationUtils.startLocation(getActivity());
            showAreaPopup();
        } else {//没有权限
            PermissionHelper.getInstance().requestPermissions(getActivity(),
                    new PermissionHelper.PermissionResultListener() {
                        @Override
                        public void resultStats(boolean permission) {
                            if (permission) {
                                LocationUtils.startLocation(getActivity());
                                showAreaPopup();
                            } else {
                                showAreaPopup();
                                //权限被拒绝
                                SpUtils.put(getContext(), AppConstants.deniedLocationPermissionKey, true);
                            }
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 更新排序、地区、筛选三个标签的显示
     */
    private void refreshTabNames() {
        // Needs the search conditions. It is called after they load and after each area or filter
        // event.
        if (searchCondition == null) return;
        DoctorFilterBean generalSort = searchCondition.getGeneral_sort();
        List<DoctorFilterBean.OptionBean> mDoctorOptionBeans = generalSort.getOption();
        //角标保持默认开启的选项
        if (null != selectedSortOption) {
            for (DoctorFilterBean.OptionBean option : mDoctorOptionBeans) {
                if (String.valueOf(generalSortId).equals(option.getValue())) {
                    if (selectedSortOption != null) {
                        consultTab.setTabName(option.getName());
                        consultTab.setIsSelect(true);
                    }
                    option.setSelect(true);
                    if (option.isChoice_sort()) {
                        option.setSortFlag(sortFlag);
                    }
                    selectedSortOption = option;
                    break;
                }
            }
        } else {
            // With no sort chosen, the tab shows the first option's name, unhighlighted.
            if (mDoctorOptionBeans != null && mDoctorOptionBeans.size() > 0) {
                DoctorFilterBean.OptionBean optionBean = mDoctorOptionBeans.get(0);
                if (optionBean != null) {
                    String name = optionBean.getName();
                    if (!TextUtils.isEmpty(name)) {
                        consultTab.setTabName(name);
                        consultTab.setIsSelect(false);
                    }
                }
            }
        }
        // The area tab shows "全国" when no province is chosen; otherwise the province and city
        // names are joined directly.
        if (selectedProvince == null) {
            areaTab.setTabName("全国");
            areaTab.setIsSelect(false);
        } else {
            areaTab.setTabName(selectedProvince.getName() + selectedCity.getName());
        }

        // The filter tab is reset first and then highlighted again from selectedFilters.
        filterTab.setTabName("筛选");
        filterTab.setIsSelect(false);
        // Only a key mapped to an option counts, so keys mapped to null leave the tab
        // unhighlighted.
        if (selectedFilters != null && selectedFilters.size() > Collections.frequency(selectedFilters.values(), null)) {
            filterTab.setIsSelect(true);
        } else {
            filterTab.setIsSelect(false);
        }
    }

    /**
     * 接收定位结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationSucc(ProvinceAndCityBean mPAndCBean) {
        // The host must be FindDoctorByConditionNewActivity. Only the instance whose operateType
        // equals the current tab index plus one reacts, e.g. tab index 1 goes to the hospital
        // instance with operateType 2.
        if ((((FindDoctorByConditionNewActivity) getActivity()).getCurrentTabIndex() + 1) != operateType) {
            return;//保证唯一性
        }
        // If the area popup has not been built yet, the location is dropped.
        if (areaSortPopup != null) {
            areaSortPopup.setmTvCurrentLocation(mPAndCBean);
        }
    }

    @Override
    protected void initData() {
        // Replaces the loader created in onCreate.
        areaLoader = new AreaDataLoader();
        // On success, stores the conditions and builds the popup contents. A failure or null data
        // leaves searchCondition null, so the sort and filter tabs stay inactive.
        ApiRequester.getInstance().fetchUserInfo(new ResultCallback<BaseDataResponseBean<SearchDoctorConditionBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<SearchDoctorConditionBean> response, int position) {
                super.onResponse(response, position);
                if (null != response) {
                    if (response.isSuccess()) {
                        SearchDoctorConditionBean data = response.getData();
                        if (null != data) {
                            searchCondition = data;
                            initFilterData();
                        }
                    }
                }
            }
        });
        //加载城市数据
        areaLoader.fetchAreaData(getActivity(), new AreaDataLoader.ConsultCallback() {
            @Override
            public void fail(Object o) {
                Log.e("全国信息解析失败", "fail: " + o);
            }

            @Override
            public void success(Object o) {
                provinces = (List<AreaBean.ProvinceBean>) o;
                areaSortContent = new AreaSortPopupView(getActivity(), provinces);
            }
        });

        // Requests the first page for the current mode. loadType keeps its value, 1 by default, so
        // the list is replaced.
        doctorPage = 0;
        hospitalPage = 0;
        if (operateType == 1) {
            loadDoctors();
        } else {
            loadHospitals();
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_find_doctor_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void initImmersionBar2() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;

            // The button flips the checkbox itself, so the bar and the checkbox always agree.
            case R.id.btn_single://切换复选框并重新加载医院列表
                if (onlineCheckBox.isChecked()) {
                    onlineCheckBox.setChecked(false);
                } else {
                    onlineCheckBox.setChecked(true);
                }
                // Restarts hospital paging because the online-only condition changed, and the
                // first page replaces the list.
                hospitalPage = 0;
                loadType = 1;
                loadHospitals();
                break;
            //切换popupview 视图
            case R.id.tab_consult:
                // Early returns record the click themselves, because the trackViewOnClick call at
                // the end is not reached from them.
                if (searchCondition == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (generalSortContent == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The sort popup is built once at the first click and only toggled after that.
                if (generalSortPopup == null) {
                    generalSortPopup = (GeneralOrDepSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(popupAnchor)
                            .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                                @Override
                                public void onDismiss() {
                                    consultTab.setIsExpand(false);
                                }

                                @Override
                                public void onShow() {
                                    consultTab.setIsExpand(true);
                                }

                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asCustom(generalSortContent);
                }
                generalSortPopup.toggle();
                break;
            case R.id.tab_area:
                checkLocationPermission();
                break;
            case R.id.tab_filter:
                if (searchCondition == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //清空pendingFilters中的选中项
                for (Map.Entry<String, DoctorFilterBean.OptionBean> entry : pendingFilters.entrySet()) {
                    String key = entry.getKey();
                    DoctorFilterBean.OptionBean optionBean = entry.getValue();
                    if (optionBean != null) {
                        optionBean.setSelect(false);
                    }
                    pendingFilters.put(key, null);
                }
                //恢复selectedFilters中的选中状态
                for (Map.Entry<String, DoctorFilterBean.OptionBean> entry : selectedFilters.entrySet()) {
                    DoctorFilterBean.OptionBean optionBean = entry.getValue();
                    if (optionBean != null) {
                        optionBean.setSelect(true);
                    }
                }

                if (filterPopup == null) {
                    filterPopup = (FilterSortPopupView) new com.lxj.xpopup.XPopup.Builder(getContext())
                            .atView(popupAnchor)
                            .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                                @Override
                                public void onDismiss() {
                                    filterTab.setIsExpand(false);
                                }

                                @Override
                                public void onShow() {
                                    filterTab.setIsExpand(true);
                                }

                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asCustom(filterSortContent);
                }
                // updateView runs before toggle so the popup reflects the select flags just set.
                filterPopup.updateView();
                filterPopup.toggle();
                break;
        }
        // Reached by every case except the early returns above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so this instance receives events for its whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this);

        areaLoader = new AreaDataLoader();
        // Sets the animation length of the XPopup library, which is static, to 300 ms.
        com.lxj.xpopup.XPopup.setAnimationDuration(300);
        /*释放上一次的选择结果*/
        if (selectedFilters != null) {
            selectedFilters.clear();
        }
        if (pendingFilters != null) {
            pendingFilters.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any popup built so far when the fragment pauses; the tabs open them again
        // later.
        if (generalSortPopup != null) {
            generalSortPopup.dismiss();
        }
        if (areaSortPopup != null) {
            areaSortPopup.dismiss();
        }
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 333 with a non-empty result, and looks at the first grant
        // only. The area popup opens either way.
        if (requestCode == locationRequestCode && grantResults.length > 0) {
            if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                LocationUtils.startLocation(getActivity());
                showAreaPopup();
            } else {
                //权限被拒绝
                showAreaPopup();
                SpUtils.put(getContext(), AppConstants.deniedLocationPermissionKey, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAreaEvent(AreaOptionBean event) {
        if ((((FindDoctorByConditionNewActivity) getActivity()).getCurrentTabIndex() + 1) != operateType) {
            return;//保证唯一性
        }
        // Takes the province and city from the event. The city is appended after a space only when
        // its name is not empty, e.g. "A" and "B" give "A B", while "A" with an empty city gives
        // "A".
        selectedProvince = event.getProvinceBean();
        selectedCity = event.getCityBean();
        if (areaTab != null) {
            areaTab.setTabName(selectedProvince.getName() + (TextUtils.isEmpty(selectedCity.getName()) ? "" : " " + selectedCity.getName()));
            areaTab.setIsSelect(true);
            if (areaSortPopup != null) {
                // The tab arrow stays expanded only while the popup is still showing.
                areaTab.setIsExpand(!areaSortPopup.isDismiss());
            }
        }
        // A new area restarts at the first page and scrolls to the top, replacing the list.
        doctorPage = 0;
        hospitalPage = 0;
        loadType = 1;
        doctorRecycler.scrollToPosition(0);
        refreshTabNames();
        if (operateType == 1) {
            loadDoctors();
        } else if (operateType == 2) {
            loadHospitals();
        }
    }

    /**
     * 接收筛选确认事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFilterEvent(FilterUpdateEvent event) {
        FindDoctorByConditionNewActivity mActivity = (FindDoctorByConditionNewActivity) getActivity();
        // The conditions are checked before the tab match, so nothing is logged while they are
        // missing.
        if (searchCondition == null) return;
        if ((mActivity.getCurrentTabIndex() + 1) != operateType) {
            Log.e("==", "onUpdateFilterEvent: operateType = " + operateType);
            return;//保证唯一性
        }

        //获取当前筛选条件
        List<DoctorFilterBean> data = searchCondition.getFilter();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                DoctorFilterBean doctorFilterBean = data.get(i);
                if (doctorFilterBean != null) {
                    List<DoctorFilterBean.OptionBean> mListOptions = doctorFilterBean.getOption();
                    if (null != mListOptions && mListOptions.size() > 0) {
                        for (DoctorFilterBean.OptionBean optionBean : mListOptions) {
                            if (optionBean != null && optionBean.isSelect()) {
                                selectedFilters.put("" + doctorFilterBean.getParameter_name(), optionBean);
                            }
                        }
                    }
                }
            }
        }
        boolean isNullResult = true;//判断是否已筛选,
        // Each pending entry then overwrites its key, so a null pending value clears that group.
        // If no pending value is non-null, the popup's data is reset.
        for (Map.Entry<String, DoctorFilterBean.OptionBean> entry : pendingFilters.entrySet()) {
            String key = entry.getKey();
            DoctorFilterBean.OptionBean optionBean = entry.getValue();
            selectedFilters.put(key, optionBean);
            if (optionBean != null) {
                //如果有选中,setIsSelect为true,否则都为false
                filterTab.setTabName("筛选");
                filterTab.setIsSelect(true);
                isNullResult = false;
            }
        }
        if (isNullResult) {
            if (filterPopup != null) {
                filterPopup.resetData();//重置筛选项
            }
        }

        // A confirmed filter restarts at the first page, scrolled to the top, and the reply
        // replaces the list.
        hospitalPage = 0;
        doctorPage = 0;
        loadType = 1;
        doctorRecycler.scrollToPosition(0);
        String type = "";
        if (selectedFilters.get("consult_type") != null && selectedFilters.get("consult_type").getName() != null) {
            type = selectedFilters.get("consult_type").getName();
        }
        String price = "";
        if (selectedFilters.get("price") != null && selectedFilters.get("price").getName() != null) {
            price = selectedFilters.get("price").getName();
        }
        String job = "";
        if (selectedFilters.get("positional_id") != null && selectedFilters.get("positional_id").getName() != null) {
            job = selectedFilters.get("positional_id").getName();
        }
        String hospitalType = "";
        if (selectedFilters.get("hospital_type") != null && selectedFilters.get("hospital_type").getName() != null) {
            hospitalType = selectedFilters.get("hospital_type").getName();
        }

        // refreshTabNames sets the filter highlight again from the merged selectedFilters.
        refreshTabNames();
        if (operateType == 1) {
            loadDoctors();
        } else if (operateType == 2) {
            loadHospitals();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGeneralOrDepEvent(GeneralOrDepOptionBean event) {
        if ((((FindDoctorByConditionNewActivity) getActivity()).getCurrentTabIndex() + 1) != operateType) {
            return;//保证唯一性
        }
        if (event != null) {
            // Only position 1 changes the sort. The id is parsed with NumberUtils.toInt, so a
            // non-numeric value becomes 0. An event with any other position only reloads.
            if (event.getPosition() == 1) {//正常排序
                String name;
                selectedSortOption = event.getOptionBean();
                if (selectedSortOption != null) {
                    name = selectedSortOption.getName();
                    generalSortId = NumberUtils.toInt(selectedSortOption.getValue());
                    sortFlag = selectedSortOption.getSortFlag();
                    consultTab.setTabName(name);
                    consultTab.setIsSelect(true);
                    if (generalSortPopup != null) {
                        consultTab.setIsExpand(!generalSortPopup.isDismiss());
                    }
                }
                lastGeneralOption = event;
            }

            // Every sort event reloads from the first page. listRecycler is the same view as
            // doctorRecycler, so the scroll resets the visible list.
            doctorPage = 0;
            hospitalPage = 0;
            loadType = 1;
            listRecycler.scrollToPosition(0);
            if (operateType == 1) {
                loadDoctors();
            } else if (operateType == 2) {
                loadHospitals();
            }


        }
    }

}
