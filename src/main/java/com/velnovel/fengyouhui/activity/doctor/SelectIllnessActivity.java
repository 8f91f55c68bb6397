/*
 * Lets the user choose an illness by first picking a department. onCreate sets up two vertical
 * lists, reads the intent extras and loads the departments. The first department's illnesses load
 * straight away, and tapping another department reloads the illness list. Illnesses whose ids
 * appear in the comma-separated illnessIds extra are marked as selected. Tapping an illness that
 * is not yet selected marks it and posts an IllnessSelectedEvent on EventBus, and any tap on an
 * illness closes the screen; the search bar instead passes the same extras on to
 * IllnessSearchActivity.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.DepartmentMenuAdapter;
import com.velnovel.fengyouhui.adapter3.DepartmentSelectAdapter;
import com.velnovel.fengyouhui.activity.model.IllnessSelectedEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.FindStandardDepartmentBean;
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.DividerItemDecoration;

import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description :选择疾病
 */
public class SelectIllnessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private FrameLayout searchLayout;
    private RecyclerView departmentList;
    private RecyclerView illnessList;
    private DepartmentMenuAdapter departmentAdapter;
    private DepartmentSelectAdapter illnessAdapter;
    private List<StandardDepartmentOrIllnessBean> departments;
    private List<StandardDepartmentOrIllnessBean> illnesses;
    /**
     * Rebuilt from illnessIds each time an illness list is accepted.
     */
    private List<String> selectedIds;
    /**
     * The department whose illnesses were requested most recently. A response for any other
     * department is dropped, so a slow earlier reply cannot replace a newer list.
     */
    private String pendingDepartmentId;

    /**
     * Only read on this screen: selecting an illness never changes it, and it is passed on
     * unchanged to the search screen.
     */
    private String illnessIds;//多选用逗号隔开
    private String fromPage;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectillness);
        initView();
        initData();
    }

    /**
     * The extras are read before loadDepartments, so the marking step in loadIllnesses can see
     * illnessIds. A failed read is swallowed, and the fields it did not reach keep their defaults
     * (null, or 0 for type).
     */
    private void initData() {
        try {
            illnessIds = getIntent().getStringExtra("illnessIds");
            fromPage = getIntent().getStringExtra("fromPage");
            type = getIntent().getIntExtra("type", 0);
        } catch (Exception e) {

        }
        loadDepartments();

    }

    /**
     * Both lists use vertical linear layouts, and only the department list gets a divider. The
     * adapters are set later, once the server responds.
     */
    private void initView() {
        backButton = findViewById(R.id.back);
        searchLayout = findViewById(R.id.searchLayout);
        departmentList = findViewById(R.id.departmentList);
        illnessList = findViewById(R.id.illnessList);
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        departmentList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        departmentList.setLayoutManager(manager);
        departmentList.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.department_divider), 0));
        illnessList.setHasFixedSize(true);
        LinearLayoutManager manager_illness = new LinearLayoutManager(this);
        manager_illness.setOrientation(LinearLayoutManager.VERTICAL);
        illnessList.setLayoutManager(manager_illness);
    }

    /**
     * The body is parsed twice: first as a JSONObject to check result_status, then into
     * FindStandardDepartmentBean. On "200" with a non-null list, the departments are shown and the
     * first department's illnesses are requested at once. A null body, a status other than "200"
     * or a JSONException leaves both lists empty.
     */
    public void loadDepartments() {
        NetworkClient.newRequest().url(ApiUrls.FIND_STANDARD_DEPARTMENT)
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response httpResponse) {
                        try {
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("200".equals(jsonObject.getString("result_status"))) {
                                    FindStandardDepartmentBean baseResultBean = JsonUtils.fromJson3(response, FindStandardDepartmentBean.class);
                                    departments = baseResultBean.getResult_info();
                                    if (departments != null) {
                                        departmentAdapter = new DepartmentMenuAdapter(SelectIllnessActivity.this, departments);
                                        departmentList.setAdapter(departmentAdapter);
                                        loadIllnesses(departments.get(0).getId());
                                        departmentAdapter.setOnItemClickListener(new DepartmentMenuAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                // Refreshes the department rows, then requests the
                                                // illnesses of the tapped department; the list
                                                // itself is not replaced.
                                                departmentAdapter.notifyDataSetChanged();
                                                loadIllnesses(departments.get(position).getId());
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The department is recorded as pending before the request is sent. Example: if the user taps
     * A and then B, and A's reply arrives last, A no longer matches pendingDepartmentId and its
     * reply is discarded.
     */
    public void loadIllnesses(String departmentId) {
        pendingDepartmentId = departmentId;
        NetworkClient.newRequest().url(ApiUrls.FIND_DEPARTMENT_ILLNESS)
                .addParam("department_id", departmentId)
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response httpResponse) {
                        try {
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("200".equals(jsonObject.getString("result_status"))) {
                                    FindStandardDepartmentBean baseResultBean = JsonUtils.fromJson3(response, FindStandardDepartmentBean.class);
                                    if (!TextUtils.equals(departmentId, pendingDepartmentId)) {
                                        return;
                                    }
                                    illnesses = baseResultBean.getResult_info();

                                    //处理选中
                                    if (!TextUtils.isEmpty(illnessIds) && illnesses != null) {
                                        String[] array = illnessIds.split(",");
                                        selectedIds = Arrays.asList(array);
                                        for (StandardDepartmentOrIllnessBean b : illnesses) {
                                            if (selectedIds.contains(b.getId())) {
                                                b.setSelect(true);
                                            }
                                        }
                                    }

                                    if (illnesses != null) {
                                        // The adapter is created on the first accepted load and
                                        // only given new data after that. Scrolling to 0 shows
                                        // each new list from its top.
                                        if (illnessAdapter == null) {
                                            illnessAdapter = new DepartmentSelectAdapter(SelectIllnessActivity.this, illnesses);
                                            illnessList.setAdapter(illnessAdapter);
                                        } else {
                                            illnessAdapter.setData(illnesses);
                                            illnessAdapter.notifyDataSetChanged();
                                        }
                                        illnessList.scrollToPosition(0);
                                        illnessAdapter.setOnItemClickListener(new DepartmentSelectAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                // An illness that is already selected posts no
                                                // event. Either way the screen closes, so each visit
                                                // reports at most one newly selected illness.
                                                if (!illnesses.get(position).isSelect()) {
                                                    illnesses.get(position).setSelect(true);
                                                    EventBus.getDefault().post(new IllnessSelectedEvent(illnesses.get(position)));
                                                }
                                                finish();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "所患疾病");
        properties.put("$screen_name", "所患疾病");
        properties.put("preseat1", "找医生");
        properties.put("preseat2", "图文咨询");
        properties.put("belongTo", "找医生");
        return properties;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.searchLayout:
                // The search screen gets illnessIds, fromPage and type unchanged, and this screen
                // stays open underneath it.
                startActivity(new Intent(this, IllnessSearchActivity.class).putExtra("illnessIds", illnessIds).putExtra("fromPage", fromPage).putExtra("type", type));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
