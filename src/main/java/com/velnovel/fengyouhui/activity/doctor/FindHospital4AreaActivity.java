/*
 * Shows a paged list of hospitals filtered by province and city, starting with Beijing. onCreate
 * builds the views, then initData installs a one-province area menu and requests the first page.
 * loadHospitals sends the filter and paging parameters, and its callback hands the parsed rows to
 * showHospitals, which replaces or extends the shared hospitals list depending on resetList.
 * Pull-up loading advances pageIndex and reuses the stored selectedProvince and selectedCityName,
 * while onFilterDone resets paging and the list before reloading. Tapping a menu tab first asks
 * for location permission, and the tab opens whatever the answer.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.velnovel.fengyouhui.adapter3.AreaFilterAdapter;
import com.velnovel.fengyouhui.adapter3.HospitalInfoAdapter;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ProvinceAndCityBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.HospitalInfo;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.LocationUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dropdownmenu.SingleTabDropDownMenu;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterUrl;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterDoneListener;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnLocationDoneListener;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own filter, location, click and tab listener, so the drop-down menu and its
 * adapter call back into the paging and selection state held in these fields.
 */
public class FindHospital4AreaActivity extends BaseActivity implements OnFilterDoneListener, OnLocationDoneListener, View.OnClickListener, SingleTabDropDownMenu.IndicatorTabClickListener {

    private LinearLayout searchLayout;

    private ImageButton backButton;

    private XListView listView;

    private HospitalInfoAdapter hospitalAdapter;

    private SingleTabDropDownMenu dropDownMenu;

    private AreaFilterAdapter menuAdapter;

    /**
     * Zero-based page number. loadHospitals multiplies it by the page size to get the row offset,
     * and the failure paths step it back but never below 0.
     */
    private int pageIndex = 0;

    private String defaultProvince;
    /**
     * Read from the depIllPosList extra in onCreate and only forwarded to HospitalIndexActivity
     * when a row is tapped; it is null if the extra is absent.
     */
    private FindDepartmentIllnessPositional departmentPosition;
    /**
     * Index of the last tapped menu tab, stored so the permission callback can reopen that same
     * tab.
     */
    int selectedTabIndex;

    //用于展示的医院列表
    List<HospitalInfo> hospitals = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_find_hospital_by_area);
        departmentPosition = (FindDepartmentIllnessPositional) getIntent().getSerializableExtra("depIllPosList");
        // Paired with the unregister in onDestroy; getLocation calls into menuAdapter, which
        // initData creates.
        EventBus.getDefault().register(this);
        // initView runs first so listView and dropDownMenu exist before initMenu sets the menu
        // adapter and the first page is requested.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // FilterUrl.instance() hands out a shared object, so clearing it here drops the province
        // and city chosen on this screen.
        FilterUrl.instance().clear();
    }

    /**
     * Runs on the main thread for each ProvinceAndCityBean posted to EventBus. The event's fields
     * are not read; it only tells the menu adapter to refresh its location entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(ProvinceAndCityBean provinceAndCityBean) {
        menuAdapter.refreshLocation();
    }

    /**
     * Builds the request from the filters that are set: an empty province or city and an id of -1
     * are left out of the parameters. Parsed results go to showHospitals, which uses resetList to
     * decide between replacing and appending.
     */
    private void loadHospitals(String province, String city, int illnessId, int departmentId) {
        RequestBuilder r = NetworkClient.newRequest();
        if (!TextUtils.isEmpty(province)) {
            r.addParam("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            r.addParam("city", city);
        }
        if (illnessId != -1) {
            r.addParam("illness_id", illnessId + "");
        }
        if (departmentId != -1) {
            r.addParam("department_id", departmentId + "");
        }
        // page_index 传的是起始偏移量
        r.addParam("page_index", (pageIndex * (App.pageCount + 5)) + "");
        // The page size is App.pageCount + 5 and must match the multiplier in the offset above.
        // For example, with App.pageCount at 10 each page holds 15 rows, and pageIndex 2 starts at
        // offset 30.
        r.addParam("page_count", (App.pageCount + 5) + "");
        r.url(ApiUrls.findHospitalByArea).tag(this).build().execute(new ProgressResultCallback() {
            // Whatever the outcome, the refresh and load-more indicators are stopped first, so the
            // list never stays in its loading state.
            @Override
            public void onResponse(boolean isSuccess, String result, Request request, @Nullable Response response) {
                if (listView != null) {
                    finishRefreshing();
                }
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only result_status "200" counts as success. Any other status shows
                        // result_info.error_msg and rolls back the page that onLoadMore advanced.
                        if ("200".equals(object.getString("result_status"))) {
                            JSONArray jsonArray = object.getJSONArray("result_info");
                            // An empty page still goes through showHospitals, so after a filter
                            // change with no matches the old list is cleared.
                            if (jsonArray.length() < 1) {
                                PromptUtils.showToastReplacing(FindHospital4AreaActivity.this, "没有更多医院了");
                            }
                            List<HospitalInfo> hospitalInfo = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is parsed on its own from its JSON string
                                // into a HospitalInfo.
                                HospitalInfo hospitalInfo1 = JsonUtils.fromJson3(jsonArray.getString(i), HospitalInfo.class);
                                hospitalInfo.add(hospitalInfo1);
                            }
                            showHospitals(hospitalInfo);
                        } else {
                            if (pageIndex != 0) {
                                pageIndex--;
                            }
                            PromptUtils.showToastReplacing(FindHospital4AreaActivity.this, object.getJSONObject("result_info").getString("error_msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (listView != null) {
                    finishRefreshing();
                }
                // A failed request steps the page back, so the next load-more asks for the same
                // offset again.
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Beijing is the only province given to the menu, matching the first request and the initial
     * value of selectedProvince.
     */
    private void initMenu() {
        defaultProvince = "北京";
        String[] province = {"北京"};
        menuAdapter = new AreaFilterAdapter(this, province, this, this);
        dropDownMenu.setMenuAdapter(menuAdapter);
    }


    /**
     * The first load, filter reloads and load-more all share this request path, so both indicators
     * are stopped here and the refresh time is stamped.
     */
    private void finishRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
    }

    /**
     * 申请定位权限,结果返回后打开对应菜单
     */
    private void checkLocationPermission(int position) {
        // Both answers reopen the tab saved in selectedTabIndex, so the menu works without
        // location. Only a grant starts locating; a denial is saved under
        // deniedLocationPermissionKey.
        PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean requestResult) {
                if (requestResult) {//同意 允许
                    LocationUtils.startLocation(FindHospital4AreaActivity.this);
                    if (dropDownMenu != null) {
                        dropDownMenu.openMenu(selectedTabIndex);
                    }
                } else {
                    if (dropDownMenu != null) {
                        dropDownMenu.openMenu(selectedTabIndex);
                    }
                    //拒绝 不允许
                    SpUtils.putPreference(getContext(), AppConstants.deniedLocationPermissionKey, true);
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Set true by a filter change so the next response replaces the list; load-more sets it false
     * so rows are appended. It starts false, and the first load appends to an empty list.
     */
    private boolean resetList = false;

    /**
     * The adapter wraps this same hospitals list object. After the first call, clearing and adding
     * to it and then calling notifyDataSetChanged is enough to update the rows.
     */
    private void showHospitals(List<HospitalInfo> loadedHospitals) {
        if (resetList) {
            hospitals.clear();
        }
        hospitals.addAll(loadedHospitals);
        if (hospitalAdapter == null) {
            hospitalAdapter = new HospitalInfoAdapter(this, R.layout.doctor_hospital_item_layout, hospitals);
            listView.setAdapter(hospitalAdapter);
        } else {
            hospitalAdapter.notifyDataSetChanged();
        }
    }


    private void initData() {
        initMenu();
        // 默认加载北京市的医院
        loadHospitals("北京", "", -1, -1);
    }

    private void initView() {
        backButton = findViewById(R.id.ib_backBtn);
        searchLayout = findViewById(R.id.ll_search);
        dropDownMenu = findViewById(R.id.dropDownMenu_hospital);
        listView = findViewById(R.id.lv_hospital);
        // Pull-down refresh is off and only pull-up loading is on, so paging runs through
        // onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        dropDownMenu.setIndicatorTabClickListener(this);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request. A non-200 response or a failed request
                // steps it back.
                pageIndex++;
                // Clearing resetList makes showHospitals append the next page instead of replacing
                // the list.
                resetList = false;
                // Before any filter is chosen the province is Beijing and no city is sent,
                // matching the first page.
                loadHospitals(selectedProvince, selectedCityName, -1, -1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through parent.getAdapter() resolves the position in the
                // adapter the list view actually uses.
                HospitalInfo hospitalInfo = (HospitalInfo) parent.getAdapter().getItem(position);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("hospitalName", hospitalInfo.getName());
                    // The position is turned into a one-based number before it is stored.
                    int position1 = position;
                    position1++;
                    jsonObject.put("hospitalPosition", String.valueOf(position1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The hospital id is sent as a string extra, and departmentPosition is forwarded
                // under the same depIllPosList key this screen read it from.
                startActivity(new Intent(FindHospital4AreaActivity.this, HospitalIndexActivity.class).putExtra("hospital_id", hospitalInfo.getId() + "").putExtra("depIllPosList", departmentPosition));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        dropDownMenu.setOnProvinceChooseListener(new SingleTabDropDownMenu.OnProvinceChooseListener() {
            @Override
            public void click() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageName", "找医生-按医院");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // A new filter restarts paging at offset 0 and makes the response replace the current
        // list.
        resetList = true;
        pageIndex = 0;
        // The chosen province and city are copied from the shared FilterUrl and kept, so later
        // load-more requests use them too.
        selectedProvince = FilterUrl.instance().doubleListLeft;
        selectedCityName = FilterUrl.instance().doubleListRight;

        // For any position other than 3, the tab indicator shows the position and title stored in
        // FilterUrl.
        if (position != 3) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }

        dropDownMenu.close();
        loadHospitals(selectedProvince, selectedCityName, -1, -1);

    }

    /**
     * Both selection fields are written only by onFilterDone and read by the load requests;
     * selectedCityName starts null.
     */
    private String selectedCityName;
    private String selectedProvince = "北京";

    @Override
    public void onLocationDoneListener(String addressData) {
    }

    /**
     * Supplies the screen name and module properties used for screen tracking.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "找医生-按医院");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back button finishes the activity, and the search bar opens SortSearchActivity with
        // searchType 2. Every click, matched or not, is then reported to
        // SensorsDataAutoTrackHelper.
        switch (v.getId()) {
            case R.id.ib_backBtn:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageName", "找医生-按医院");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.ll_search:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageName", "找医生-按医院");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(this, SortSearchActivity.class).putExtra("searchType", 2));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tab is saved before permission is requested, because the permission callback reopens
     * selectedTabIndex and is not given the position.
     */
    @Override
    public void onIndicatorTabClick(int position) {
        selectedTabIndex = position;
        checkLocationPermission(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
