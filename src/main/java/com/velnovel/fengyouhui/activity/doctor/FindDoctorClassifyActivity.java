/*
 * Shows the find-doctor classification screen: onCreate binds the views, then posts the stored
 * token to the classification endpoint, and a successful response fills a department grid and an
 * illness grid. Each grid is padded with blank beans up to a multiple of four. Taps on real cells
 * send an analytics event and open FindDoc4DepOrIllnessActivity with the chosen id, the name and
 * the whole classification model. depIllPosList is set by the response and is read by the grid
 * taps and the find-hospital button, so it stays null until a successful load.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;
import com.velnovel.fengyouhui.adapter3.DepartmentAdapter3;
import com.velnovel.fengyouhui.adapter.doctor.IllnessAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.DepartmentBean;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.bean.doctor.IllnessBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResponseCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.ExtraGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找医生-分类
 */

public class FindDoctorClassifyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout query;
    private ImageView findHospital;
    private GridView egvDepartment;
    private ExtraGridView egvIllness;
    private ImageButton ib_back;

    /**
     * Set only by a successful response. It is forwarded unchanged to the next screens, so taps
     * that come before the load pass null.
     */
    private FindDepartmentIllnessPositional depIllPosList; //找医生、找医院-分类数据模型

    /**
     * Backing list for the department adapter; it holds the server beans followed by any blank
     * padding beans.
     */
    private List<DepartmentBean> departmentBeanList = new ArrayList<>(); //常见科室集合
    private List<IllnessBean> illnessBeanList = new ArrayList<>();       //常见病集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor_classify);
        initView();
        // Runs after initView because the response handler writes into egvDepartment and
        // egvIllness, which must already be bound.
        loadData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name","找医生-找医生分类");
        object.put("belongTo","问诊模块");
        return object;
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        query = findViewById(R.id.query);
        findHospital = findViewById(R.id.iv_find_hospital);
        egvDepartment = (ExtraGridView) findViewById(R.id.egv_department);
        egvIllness = findViewById(R.id.egv_illness);

        ib_back.setOnClickListener(this);
        query.setOnClickListener(this);
        findHospital.setOnClickListener(this);

    }

    private void loadData() {
        showProgressDialog();
        requestFindDoctorClassify();
    }

    /**
     * 请求数据
     */
    private void requestFindDoctorClassify() {
        // Reads the saved token, falling back to an empty string when none is stored, so the
        // request is still sent without a login.
        String token = (String) SpUtils.get(this, AppConstants.TOKEN_KEY, "");
        // The request is tagged with this activity so it can be cancelled by tag through
        // OkHttpUtils.
        PostRequest request = OkHttpUtils.post(ApiConstants.FIND_DOCTOR_CLASSIFY_URL)
                .params("token", token)
                .tag(this);

        request.execute(new ResponseCallback(App.getInstance().getApplicationContext(),progressDialog) {
            @Override
            public void onResponse(boolean isFromCache, Object t, Request request, Response response) {
                handleFindDoctorClassifyResponse(isFromCache,(RootBean<FindDepartmentIllnessPositional>)t,request,response);
            }

            public void handleFindDoctorClassifyResponse(boolean isFromCache, RootBean<FindDepartmentIllnessPositional> t, Request request, Response response) {
                // The dialog is hidden before the null check, so a null result still clears the
                // spinner but shows nothing else.
                hideProgressDialog();

                if (t!=null){
                    if (ApiConstants.SUCCESS_STATUS.equals(t.getResult_status())){
                        // Kept in the field so that later clicks can forward the same model to the
                        // department, illness and hospital screens.
                        depIllPosList = t.getResult_info();
                        showDepartments(depIllPosList.getDepartment());
                        showIllnesses(depIllPosList.getIllness());
                    }else{
                        // On a non-success status the error text is read from the same result_info
                        // object that carries the data on success.
                        Toast.makeText(FindDoctorClassifyActivity.this,t.getResult_info().getError_msg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 显示常见科室
     * @param departmentBeanList
     */
    private void showDepartments(List<DepartmentBean> departmentBeanList) {
        // A null or empty list leaves the grid without an adapter or a click listener.
        if (departmentBeanList!=null && departmentBeanList.size()>0){

            this.departmentBeanList.addAll(departmentBeanList);
            // Stores the real item count before padding. Positions below it line up with server
            // beans only while the field list starts empty, as it does on the single load from
            // onCreate.
            final int loadedCount = departmentBeanList.size();
            // Pads to a full row of four. For example, 10 departments give remainder 2, so 2 blank
            // beans are added and the grid holds 12 cells. A count of 8 gives remainder 0 and adds
            // nothing.
            int remainder = departmentBeanList.size()%4;
            if (remainder!=0){
                for (int i=0;i<(4-remainder);i++){
                    this.departmentBeanList.add(new DepartmentBean());
                }
            }

            DepartmentAdapter3 adapter = new DepartmentAdapter3(this,R.layout.item_egv_department, this.departmentBeanList);
            egvDepartment.setAdapter(adapter);
            egvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    // Blank padding cells past the loaded departments are ignored.
                    if (position<loadedCount){
                        DepartmentBean bean = FindDoctorClassifyActivity.this.departmentBeanList.get(position);
                        try {
                            JSONObject object = new JSONObject();
                            object.put("className",bean.getName());
                            // The position sent to analytics is 1-based, so the first cell reports
                            // "1".
                            object.put("classPosition",String.valueOf(position+1));
                            SensorsDataAPI.sharedInstance(getContext()).track("doctorClassClick",object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The department id is turned into a string by concatenating it with an
                        // empty string, while the illness branch passes getIllness_id() unchanged.
                        startActivity(new Intent(FindDoctorClassifyActivity.this, FindDoc4DepOrIllnessActivity.class).putExtra("depId", FindDoctorClassifyActivity.this.departmentBeanList.get(position).getId()+"").putExtra("depName",FindDoctorClassifyActivity.this.departmentBeanList.get(position).getName()).putExtra("depIllPosList",depIllPosList));
                    }

                }
            });

        }
    }

    /**
     * 显示常见病
     * @param illnessBeanList
     */
    private void showIllnesses(List<IllnessBean> illnessBeanList) {

        if (illnessBeanList!=null && illnessBeanList.size()>0){

            this.illnessBeanList.addAll(illnessBeanList);
            // Same padding scheme as the departments. For example, 5 illnesses give remainder 1,
            // so 3 blanks are added and the grid shows 8 cells, of which only positions 0 to 4
            // respond.
            final int loadedCount = illnessBeanList.size();
            int remainder = illnessBeanList.size()%4;
            if (remainder!=0){
                for (int i=0;i<(4-remainder);i++){
                    this.illnessBeanList.add(new IllnessBean());
                }
            }
            IllnessAdapter adapter = new IllnessAdapter(this,R.layout.item_egv_illness, this.illnessBeanList);
            egvIllness.setAdapter(adapter);
            egvIllness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    if (position<loadedCount){
                        IllnessBean bean = FindDoctorClassifyActivity.this.illnessBeanList.get(position);
                        try {
                            JSONObject object = new JSONObject();
                            object.put("diseaseName",bean.getParadetialname());
                            object.put("diseasePosition",String.valueOf(position+1));
                            SensorsDataAPI.sharedInstance(getContext()).track("diseaseClick",object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sends illId and illName instead of depId and depName, so the shared
                        // target activity can tell an illness entry from a department entry by
                        // which extras are present.
                        startActivity(new Intent(FindDoctorClassifyActivity.this, FindDoc4DepOrIllnessActivity.class).putExtra("illId", FindDoctorClassifyActivity.this.illnessBeanList.get(position).getIllness_id()).putExtra("illName",FindDoctorClassifyActivity.this.illnessBeanList.get(position).getParadetialname()).putExtra("depIllPosList",depIllPosList));
                    }

                }
            });
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Each branch records its own analytics event before acting. A JSONException while
        // building the properties is only printed, and the navigation still happens.
        switch (v.getId()){
            case R.id.ib_back:
                try {
                    JSONObject object = new JSONObject();
                    object.put("pageName","找医生-找医生分类");
                    SensorsDataAPI.sharedInstance(getContext()).track("backClick",object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.query:
                try {
                    JSONObject object = new JSONObject();
                    object.put("pageName","找医生-找医生分类");
                    SensorsDataAPI.sharedInstance(getContext()).track("searchClick",object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Opens the search screen with searchType 2.
                startActivity(new Intent(this,SortSearchActivity.class).putExtra("searchType",2));
                break;
            case R.id.iv_find_hospital:
                SensorsDataAPI.sharedInstance(getContext()).track("searchHospitalClick");
                // Forwards depIllPosList to the hospital search, which is null if the
                // classification request has not yet succeeded.
                startActivity(new Intent(this, FindHospital4AreaActivity.class).putExtra("depIllPosList",depIllPosList));
                break;
        }
    }
}
