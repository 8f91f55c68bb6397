/*
 * Shows a hospital's name, level, address and departments, and opens the dialer for its phone
 * number. initData takes the hospital id from the intent, or from a "pushBundle" extra when there
 * is one. It then requests the hospital info and, when the intent carried none, the
 * department-illness positioning data, with both requests tagged with this activity. The hospital
 * response fills the header through showHospitalInfo, which also lays out the departments in a
 * grid padded to a multiple of four cells. Tapping a real department starts
 * FindDoc4HospitalDepActivity with the hospital, the department and the positioning data.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.velnovel.fengyouhui.bean.doctor.HospitalInfo;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.ExtraGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalIndexActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageView phoneButton;
    private TextView tvName, tvLevel, tvAddress;
    private ExtraGridView departmentGrid;
    /**
     * Comes from the intent or from loadIllnessPositional; it is passed on to the department
     * screen as it stands, so it stays null until that request succeeds.
     */
    private FindDepartmentIllnessPositional illnessPositional;
    private HospitalInfo hospitalInfo;
    private List<DepartmentBean> departments = new ArrayList<>();
    /**
     * Set from the loaded hospital info; while it is empty or null, the phone button shows a
     * notice instead of dialing.
     */
    private String phone;
    private Bundle pushBundle;

    /**
     * Called only for a "200" hospital response, so hospitalInfo is loaded by the time a
     * department can be tapped.
     */
    private void showHospitalInfo(HospitalInfo hospitalInfo) {
        tvName.setText(hospitalInfo.getName());
        tvLevel.setText(hospitalInfo.getLevel());
        tvAddress.setText(hospitalInfo.getAddress());
        phone = hospitalInfo.getPhone();
        showDepartments(hospitalInfo.getDepartment());
    }

    /**
     * 获取科室病症定位：存储科室病症list
     */
    private void loadIllnessPositional() {
        // Saved login token from preferences, or an empty string if none is stored.
        String token = (String) SpUtils.getPreference(HospitalIndexActivity.this, AppConstants.tokenKey, "");
        NetworkClient.Http.request().url(ApiUrls.DEPARTMENT_ILLNESS_POSITIONAL)
                .addParam("token", token).tag(this).build().execute(new ResultCallback<RootBean<FindDepartmentIllnessPositional>>(App.getInstance().getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<FindDepartmentIllnessPositional> response, Request request, Response raw) {

                if (response != null) {
                    String resultCode = response.getResult_status();
                    // Only status "200" counts as success; any other status shows error_msg from
                    // result_info as a toast.
                    if ("200".equals(resultCode)) {
                        illnessPositional = response.getResult_info();
                    } else {//获取数据失败
                        Toast.makeText(HospitalIndexActivity.this.getApplicationContext(), response.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void loadHospitalInfo(String hospitalId) {
        NetworkClient.Http.request().url(ApiUrls.HOSPITAL_INFO)
                .addParam("id", hospitalId).tag(this).build().execute(new ResultCallback<RootBean<HospitalInfo>>(App.getInstance().getApplicationContext(), progressDialog) {

            @Override
            public void onResponse(boolean isSuccess, RootBean<HospitalInfo> response, Request request, Response raw) {
                // Closes the loading dialog that initData opened, once the hospital response
                // arrives.
                HospitalIndexActivity.this.dismissLoadingDialog();
                if (response != null) {
                    String resultCode = response.getResult_status();
                    if ("200".equals(resultCode)) {
                        hospitalInfo = response.getResult_info();
                        showHospitalInfo(hospitalInfo);
                    } else {//获取数据失败
                        Toast.makeText(HospitalIndexActivity.this, response.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showDepartments(List<DepartmentBean> lists) {
        if (lists != null && lists.size() > 0) {
            // Appended rather than replaced, so each call adds to the grid's data.
            departments.addAll(lists);
            // Number of real departments before padding; taps at or past this index are ignored.
            final int realCount = departments.size();
            // Pads with empty DepartmentBean items up to a multiple of four. Example: 10
            // departments gives 10 % 4 = 2, so 4 - 2 = 2 blanks are added, making 12 cells; 8
            // departments need none.
            int index = lists.size() % 4;
            if (index != 0) {
                int addIndexCount = 4 - index;
                for (int i = 0; i < addIndexCount; i++) {
                    departments.add(new DepartmentBean());
                }
            }
            DepartmentAdapter3 adapter = new DepartmentAdapter3(HospitalIndexActivity.this, R.layout.department_grid_item, departments);
            departmentGrid.setAdapter(adapter);
            departmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Blank padding cells sit at index realCount or above, so tapping them opens
                    // nothing.
                    if (position < realCount) {
                        startActivity(new Intent(HospitalIndexActivity.this, FindDoc4HospitalDepActivity.class)
                                .putExtra("hopitalInfo", hospitalInfo)
                                .putExtra("depId", departments.get(position).getId())
                                .putExtra("depName", departments.get(position).getName())
                                .putExtra("depIllPosList", illnessPositional));
                    }
                    // The analytics report runs for every tap, blank cells included.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    private void initData() {
        // When the positioning data arrives with the intent, loadIllnessPositional is skipped
        // below.
        illnessPositional = (FindDepartmentIllnessPositional) getIntent().getSerializableExtra("depIllPosList");
        String hospitalId = getIntent().getStringExtra("hospital_id");
        pushBundle = getIntent().getBundleExtra("pushBundle");
        // A hospital id inside the push bundle overrides the plain extra.
        if (pushBundle != null){
            hospitalId = pushBundle.getString("hospital_id");
        }
        // Shown before both requests. The hospital-info callback dismisses it, or initData does
        // when there is no hospital id.
        showLoadingDialog();
        if (illnessPositional == null) {
            loadIllnessPositional();
        }
        if (!TextUtils.isEmpty(hospitalId)) {
            loadHospitalInfo(hospitalId);
        } else {
            dismissLoadingDialog();
        }


    }

    private void initView() {
        backButton = findViewById(R.id.back_button);
        tvAddress = findViewById(R.id.address);
        phoneButton = findViewById(R.id.phone);
        departmentGrid = findViewById(R.id.department_grid);
        tvName = findViewById(R.id.name);
        tvLevel = findViewById(R.id.level);
        backButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "医院列表");
        properties.put("belongTo", "找医生");
        return properties;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.phone:
                if (!TextUtils.isEmpty(phone)) {
                    // Opens the dialer with the number filled in, so the user still has to place
                    // the call.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                } else {
                    // Shows a no-phone notice that replaces any toast already on screen.
                    PromptUtils.showToastReplacing(this, "暂无医院电话");
                }
                break;
        }
SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initData, because the request callbacks write into them.
        setContentView(R.layout.activity_hospital_index);
        initView();
        initData();
    }
}
