/*
 * Shows the list of departments and opens a doctor search for the one tapped. onCreate sets up the
 * status bar and views, then initData shows the loading dialog and calls loadDepartments. Its
 * response supplies both the department list and illnessPositional. Pull gestures are switched
 * off, so that single request fills the list.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.DepartmentAdapter3;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.DepartmentBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按科室找医生-科室列表页
 */
public class FindDoctorByDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private ImageButton backButton;
    private XListView listView;
    /**
     * Stays null until a non-empty department list arrives.
     */
    DepartmentAdapter3 adapter;
    /**
     * Keeps the whole response payload; this screen only uses its department list.
     */
    private FindDepartmentIllnessPositional illnessPositional;
    private List<DepartmentBean> departments = new ArrayList<>();

    /**
     * 加载页面需要用到的基础参数和基础数据
     */
    private void loadDepartments() {
        // The stored login token is read from preferences, with an empty string as the default.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest()
                .url(ApiUrls.DEPARTMENT_ILLNESS_POSITIONAL)
                .addParam("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindDepartmentIllnessPositional>>(App.getInstance().getApplicationContext(), progressDialog) {

                    @Override
                    public void onResponse(boolean success, RootBean<FindDepartmentIllnessPositional> resp, Request request, Response response) {
                        // The loading dialog closes before the status is checked, so it goes away
                        // on error replies as well.
                        dismissLoadingDialog();
                        if (resp != null) {
                            if ("200".equals(resp.getResult_status())) {
                                illnessPositional = resp.getResult_info();
                                showDepartments(illnessPositional.getDepartment());
                            } else {
                                // A non-200 status shows the server's error_msg as a short toast.
                                Toast.makeText(FindDoctorByDepartmentActivity.this, resp.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });

    }

    /**
     * Appends to the field list and installs a fresh adapter over it; a null or empty list leaves
     * the screen blank and the adapter null.
     */
    private void showDepartments(List<DepartmentBean> departments) {
        if (departments != null && departments.size() > 0) {
            this.departments.addAll(departments);
            adapter = new DepartmentAdapter3(this, R.layout.item_perfect_column_list, this.departments);
            listView.setAdapter(adapter);
            // Re-registers the same click listener that initView already set.
            listView.setOnItemClickListener(this);
        }
    }

    private void initData() {
        showLoadingDialog();
        loadDepartments();
    }

    private void initView() {
        backButton = findViewById(R.id.close_iv);
        backButton.setOnClickListener(this);

        listView = findViewById(R.id.lv_departments);
        // Both pull gestures are off, matching the single request that loads all departments.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "找医生-按科室");
        properties.put("belongTo", "问诊模块");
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
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_departments) {
            // the list has a header view, so shift to the data index
            int index = position - 1;
            // A header tap is tracked and then ignored.
            if (index < 0) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // The bounds check skips taps at positions past the last department.
            if (index < departments.size()) {
                DepartmentBean departmentBean = departments.get(index);
                // depId is sent as a string built by concatenation, together with typeKey 3, to
                // the condition search screen.
                startActivity(new Intent(this, FindDoctorByConditionNewActivity.class)
                        .putExtra("depId", departments.get(index).getId() + "")
                        .putExtra("depName", departments.get(index).getName())
                        .putExtra(AppConstants.typeKey, 3));
            }
        }
        // Tracking runs for every tap that reaches here, whether or not a screen was opened.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor_by_department);
        // The immersion bar is initialised only when enabled, while setImmersionBar below always
        // runs.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        initView();
        initData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Only stops the load-more indicator and redraws the existing rows; it assumes the adapter
        // already exists.
        listView.stopLoadMore();
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void setImmersionBar() {
        // Pins the title layout under a white status bar with dark icons and lets the layout
        // adjust for the keyboard.
        mImmersionBar.titleBar(R.id.titleLayout).statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
