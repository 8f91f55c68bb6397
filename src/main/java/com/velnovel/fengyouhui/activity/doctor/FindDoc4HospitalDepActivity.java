/*
 * Lists the doctors of one hospital department, paging through a server search that can be
 * narrowed with a drop-down filter menu. onCreate copies the department and hospital from the
 * Intent into fields and builds the views. initData then installs the filter adapter and runs the
 * first loadDoctors. Pull-to-refresh, load-more and onFilterDone each reset or advance pageIndex
 * and the refreshing flag before calling loadDoctors again. The response goes to showDoctors,
 * which either replaces or extends the shared doctors list, and filter choices are read back from
 * the FilterUrl singleton, which is cleared when the activity is destroyed.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter3.DoctorFilterAdapter2;
import com.velnovel.fengyouhui.adapter3.DoctorAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.HospitalInfo;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dropdownmenu.MultTabDropDownMenu;
import com.velnovel.fengyouhui.views.dropdownmenu.entity.FilterUrl;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterDoneListener;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按医院科室找医生
 */
public class FindDoc4HospitalDepActivity extends BaseActivity implements View.OnClickListener, OnFilterDoneListener {
    private ImageButton backButton;
    private TextView titleView;
    private XListView listView;
    private MultTabDropDownMenu dropDownMenu;
    private DoctorAdapter adapter;
    /**
     * Zero-based page number that loadDoctors turns into an offset; every failed load steps it
     * back by one unless it is already zero.
     */
    private int pageIndex = 0;
    private FindDepartmentIllnessPositional illnessPositional;
    /**
     * When true, the next successful response replaces the list instead of appending to it.
     * Refresh and filter changes set it, load-more clears it, and it starts false for the first
     * load.
     */
    private boolean refreshing = false;
    /**
     * Backing list handed to the adapter, so changes made here appear after notifyDataSetChanged
     * without a new adapter.
     */
    List<DoctorBean> doctors = new ArrayList<>();
    private String illnessId = "";
    private String departmentId = "";
    private String hospitalId = "";
    private String positionalId = "";

    /**
     * Adds only the non-empty filter strings, then always adds token, service type and paging, and
     * sends the request tagged with this activity. Every caller passes the activity's own fields,
     * so the province and other parameters shadow fields holding the same values.
     */
    private void loadDoctors(final String province, String city, String illnessId, String departmentId, String hospitalId, int serviceType, String positionalId) {
        RequestBuilder builder = NetworkClient.newRequest();
        if (!TextUtils.isEmpty(province)) {
            builder.addParam("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.addParam("city", city);
        }
        if (!TextUtils.isEmpty(illnessId)) {
            builder.addParam("illness_id", "" + illnessId);
        }
        if (!TextUtils.isEmpty(departmentId)) {
            builder.addParam("department_id", "" + departmentId);
        }
        if (!TextUtils.isEmpty(hospitalId)) {
            builder.addParam("hospital_id", "" + hospitalId);
        }
        if (!TextUtils.isEmpty(positionalId)) {
            builder.addParam("positional_id", "" + positionalId);
        }
        builder.addParam("token", (String) SpUtils.getPreference(this, AppConstants.tokenKey, ""));
        builder.addParam("service_type", "" + serviceType);
        // This is an offset, not a page number: with pageIndex 2 and a page size of 10, page_index
        // is sent as 20.
        builder.addParam("page_index", "" + pageIndex * App.pageSize);
        builder.addParam("page_count", App.pageCountText);
        builder.url(ApiUrls.FIND_DOCTOR_LIST)
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean success, String result, Request request, @Nullable Response response) {
                        // Both the pull-refresh and load-more indicators stop whatever the outcome
                        // of the request.
                        if(listView != null) {
                            finishRefresh();
                        }
                        if (result != null) {
                            try {
                                JSONObject respJsonObject = new JSONObject(result);
                                String result_status = respJsonObject.getString("result_status");
                                if ("200".equals(result_status)) {
                                    JSONArray resultInfoArray = respJsonObject.getJSONArray("result_info");
                                    // An empty page still reaches showDoctors, so a refresh with
                                    // no results clears the list, while a load-more leaves it
                                    // unchanged.
                                    if (resultInfoArray.length() < 1) {
                                        PromptUtils.showToastReplacing(FindDoc4HospitalDepActivity.this, "没有更多医生了");
                                    }
                                    List<DoctorBean> doctorBeanList = new ArrayList<>();
                                    for (int i = 0; i < resultInfoArray.length(); i++) {
                                        String goodDoctorInfo = resultInfoArray.getString(i);
                                        // Each array element is read back as a JSON string and
                                        // mapped to a DoctorBean one at a time.
                                        DoctorBean doctorBean = JsonUtils.fromJson3(goodDoctorInfo, DoctorBean.class);
                                        doctorBeanList.add(doctorBean);
                                    }
                                    showDoctors(doctorBeanList);
                                } else {
                                    String errorMsg = respJsonObject.getJSONObject("result_info").getString("error_msg");
                                    // Undoes the increment made by onLoadMore, so the next
                                    // load-more asks for the same page again; index zero stays at
                                    // zero.
                                    if (pageIndex != 0) {
                                        pageIndex--;
                                    }
                                    PromptUtils.showToastReplacing(FindDoc4HospitalDepActivity.this, errorMsg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed bodies land here, including a non-200 reply without
                                // result_info.error_msg, and are rolled back like any other
                                // failure.
                                if (pageIndex != 0) {
                                    pageIndex--;
                                }
                            }
                        } else if (pageIndex != 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (listView != null) {
                            finishRefresh();
                        }
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                    }
                });

        // The dialog is closed as soon as the request is queued, before any response arrives.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps a service label from the filter menu to the service_type code: 图文咨询 gives 1, 电话咨询 2,
     * 专家义诊 3, 全部 0, and any other label gives -1. A null label would throw in the string switch,
     * which onFilterDone avoids by substituting 全部 for an empty value.
     */
    private int parseServiceType(String s) {
        int serviceType = -1;
        switch (s) {
            case "图文咨询":
                serviceType = 1;
                break;
            case "电话咨询":
                serviceType = 2;
                break;
            case "专家义诊":
                serviceType = 3;
                break;
            case "全部":
                serviceType = 0;
                break;
        }
        return serviceType;
    }

    private String depId;
    private String depName;
    private HospitalInfo hospitalInfo;
    private String province;
    private String city;
    /**
     * Holds 0 until the first filter change, so the first load and any refresh before a filter
     * change request all services.
     */
    private int serviceType;

    private void setupDropDownMenu() {
        String[] fields = new String[]{"全部服务", "全部职称"};
        // The activity is passed in along with the two tab labels and the illness/positional data
        // taken from the Intent.
        dropDownMenu.setMenuAdapter(new DoctorFilterAdapter2(this, fields, this, illnessPositional));
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the list header with the current time each time loading ends.
        listView.setRefreshTime(DateUtils.currentDateTimeString());
    }

    private void showDoctors(List<DoctorBean> doctores) {
        if (refreshing) {
            doctors.clear();
        }
        doctors.addAll(doctores);
        // The adapter is created on the first result and wraps the doctors list itself, so later
        // results only need a notify.
        if (adapter == null) {
            adapter = new DoctorAdapter(this, R.layout.item_doctor_list, doctors);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        setupDropDownMenu();
        loadDoctors(province, city, illnessId, departmentId, hospitalId, serviceType, positionalId);
    }

    private void initView() {
        backButton = findViewById(R.id.close_iv);
        titleView = findViewById(R.id.title_tv);
        listView = findViewById(R.id.lv_doctors);
        dropDownMenu = findViewById(R.id.dropDownMenu);
        backButton.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                refreshing = true;
                loadDoctors(province, city, illnessId, departmentId, hospitalId, serviceType, positionalId);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                refreshing = false;
                loadDoctors(province, city, illnessId, departmentId, hospitalId, serviceType, positionalId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked doctor is read from the view's own adapter rather than by indexing
                // doctors with position.
                DoctorBean doctorBean = (DoctorBean) parent.getAdapter().getItem(position);
                startActivity(new Intent(FindDoc4HospitalDepActivity.this, DoctorIndexActivity.class)
                        .putExtra(AppConstants.doctorIdKey, doctorBean.getDoctor_id()));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The title shows the department name passed in the Intent.
        titleView.setText(depName);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "按医院找医生");
        properties.put("belongTo", "找医生");
        return properties;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department_activity);
        // Any exception here, such as a missing hospital extra, is ignored. Fields set before it
        // keep their values and the rest stay empty, so those filters are left out of the request.
        try {
            depId = getIntent().getStringExtra("depId");
            depName = getIntent().getStringExtra("depName");
            // The extra key must match the sender's spelling exactly, hopitalInfo as written.
            hospitalInfo = (HospitalInfo) getIntent().getSerializableExtra("hopitalInfo");
            illnessPositional = (FindDepartmentIllnessPositional) getIntent().getSerializableExtra("depIllPosList");
            // The department filter comes straight from the depId extra.
            departmentId = depId;
            hospitalId = hospitalInfo.getId();
            province = hospitalInfo.getProvince();
            city = hospitalInfo.getCity();
        } catch (Exception e) {
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared filter state so these selections do not carry over into later use of
        // the singleton.
        FilterUrl.instance().clear();
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // A filter change restarts from the first page and replaces the current list.
        refreshing = true;
        pageIndex = 0;
        // Both the title filter and the service label are read from the FilterUrl singleton rather
        // than from the callback arguments.
        positionalId = FilterUrl.instance().positionalId;
        serviceType = parseServiceType(TextUtils.isEmpty(FilterUrl.instance().singleListPosition) ? "全部" : FilterUrl.instance().singleListPosition);
        // The tab indicator text is updated for every position except 3.
        if (position != 3) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }

        // The menu closes before the reload so the list is visible while it refreshes.
        dropDownMenu.close();
        loadDoctors(province, city, illnessId, departmentId, hospitalId, serviceType, positionalId);
    }
}
