/*
 * Loads doctor entries page by page from the expert diagnose list endpoint and shows them in a
 * pull-to-refresh XListView. Pull-down sets pageIndex to 0 and raises refreshing, so
 * updateDoctorList clears the shared doctors list before appending. Load-more bumps pageIndex and
 * appends instead. Both go through requestDoctors, whose callbacks stop the list indicators and
 * step the page back on failure. A row tap opens the consult screen when yz_status is 1, and a
 * row's status icon opens registration when yz_status is 3.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.message.ConsultInfoAct;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.DiagnoseDoctorBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.NetworkUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家义诊
 */

public class ExpertDiagnoseActivity extends BaseActivity implements View.OnClickListener {
    private XListView listView;
    private ImageButton backButton;
    private DiagnoseDoctorListAdapter adapter;

    /**
     * 当前页码，从0开始
     */
    private int pageIndex = 0;
    /**
     * 当前是否顶部刷新，底部刷新时为false
     */
    private boolean refreshing = false;

    /**
     * Backing list handed to the adapter on the first result; later results change it in place and
     * then call notifyDataSetChanged.
     */
    private List<DiagnoseDoctorBean> doctors = new ArrayList<>();

    /**
     * Returns constant labels for this screen, so every call yields the same keys and values.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "专家义诊");
        properties.put("preseat1", "找医生");
        properties.put("preseat2", "找医生");
        properties.put("belongTo", "找医生");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_diagnose);
        // initViews must run before initData, because the request callbacks call finishRefresh and
        // setAdapter on listView.
        initViews();
        initData();
    }

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        listView = findViewById(R.id.lv_expert_diagnose);

        backButton.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                refreshing = true;
                requestDoctors();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before requesting; both failure paths in requestDoctors
                // step it back, so a failed load-more from page 1 to 2 returns to 1.
                pageIndex++;
                refreshing = false;
                requestDoctors();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps while offline are ignored without feedback; status 1 opens the consult
                // screen with type 3, status 2 shows a toast, and other statuses do nothing.
                if (NetworkUtils.isConnected(ExpertDiagnoseActivity.this)) {
                    // The item is read through the list's own adapter rather than indexing doctors
                    // by position.
                    DiagnoseDoctorBean bean = (DiagnoseDoctorBean) parent.getAdapter().getItem(position);
                    if (bean.getYz_status() == 1) {
                        Intent intent = new Intent(ExpertDiagnoseActivity.this, ConsultInfoAct.class);
                        intent.putExtra("consult_type", 3);
                        intent.putExtra("consult_id", bean.getYz_id() + "");
                        startActivity(intent);

                    } else if (bean.getYz_status() == 2) {
                        Toast.makeText(ExpertDiagnoseActivity.this, "已结束", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    private void updateDoctorList(List<DiagnoseDoctorBean> list) {
        // Only a pull-down refresh replaces the contents; the first load and load-more append, and
        // doctors is empty on the first load anyway.
        if (refreshing) doctors.clear();
        doctors.addAll(list);
        if (adapter == null) {
            adapter = new DiagnoseDoctorListAdapter(this, R.layout.item_doctor_diagnose, doctors);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both indicators are stopped whichever one started the request, and the refresh time is
     * stamped on every response or error.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.getCurrentTime());
    }

    private void initData() {
        requestDoctors();
    }


    /**
     * page_index is sent as a row offset, not a page number: pageIndex 2 with a PAGE_SIZE of 10
     * sends "20".
     */
    private void requestDoctors() {
        String token = (String) SpUtils.get(this, IntentKeys.TOKEN, "");
        PostRequest postRequest = (PostRequest) OkHttpUtils.post(ApiConstants.EXPERT_DIAGNOSE_LIST)
                .params("token", token)
                .params("page_index", pageIndex * App.PAGE_SIZE + "")
                .params("page_count", App.PAGE_COUNT + "")
                .tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                // Indicators are stopped first, so they end even when the body is null or fails to
                // parse.
                if (listView != null) finishRefresh();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (ApiConstants.SUCCESS.equals(jsonObject.getString("result_status"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result_info");
                            // An empty array still reaches updateDoctorList, so a refresh that
                            // returns no rows clears the list; pageIndex is not stepped back here.
                            if (jsonArray.length() < 1) {
                                ToastUtils.show(ExpertDiagnoseActivity.this, "没有更多的数据了");
                            }
                            List<DiagnoseDoctorBean> beans = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is taken as a string and mapped to a bean by
                                // JsonUtils.
                                beans.add(JsonUtils.fromJson(jsonArray.getString(i), DiagnoseDoctorBean.class));
                            }
                            updateDoctorList(beans);

                        } else {
                            //请求失败，回退页码
                            if (pageIndex != 0) {
                                // A non-success status steps the page back, never below 0, so the
                                // next load-more asks for the same offset again.
                                pageIndex--;
                            }
                            // If result_info has no error_msg object, getJSONObject throws and the
                            // catch below only logs it, so no toast appears.
                            ToastUtils.show(ExpertDiagnoseActivity.this, jsonObject.getJSONObject("result_info").getString("error_msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Transport errors get the same indicator stop and page rollback as a non-success
                // status.
                if (listView != null) finishRefresh();
                //请求失败，回退页码
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });

        // Runs once execute has returned, so the dialog is closed without waiting for the
        // response.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }


    /**
     * Binds one doctor per row, showing profile text, a status icon and a start-to-end time range.
     */
    private class DiagnoseDoctorListAdapter extends CommonAdapter<DiagnoseDoctorBean> {

        public DiagnoseDoctorListAdapter(Context context, int layoutId, List<DiagnoseDoctorBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void convert(ViewHolder holder, DiagnoseDoctorBean diagnoseBean, int position) {
            bindItem(holder, diagnoseBean, position);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        private void bindItem(ViewHolder holder, final DiagnoseDoctorBean doctor, int postion) {
            // This view stays hidden on the first row and shows on all others; INVISIBLE keeps its
            // space so row heights match.
            View mView = holder.getView(R.id.mView);
            if (0 == postion) {
                mView.setVisibility(View.INVISIBLE);
            } else {
                mView.setVisibility(View.VISIBLE);
            }

            ImageView imageView = (ImageView) holder.getView(R.id.iv_head);
            ImageLoader.load(ExpertDiagnoseActivity.this, doctor.getDoctor_headimgurl(), imageView);
            holder.setText(R.id.tv_name, doctor.getDoctor_name());
            holder.setText(R.id.tv_office, doctor.getDoctor_positional());
            holder.setText(R.id.tv_hospt, doctor.getDoctor_hospital());
            holder.setText(R.id.tv_depart, doctor.getDoctor_office());

            ImageView doctorStatus = (ImageView) holder.getView(R.id.iv_diagnose_state);
            // The status is checked at click time, and the id plus the bean's id as a string are
            // passed to registration.
            doctorStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if (doctor.getYz_status() == 3 && NetworkUtils.isConnected(ExpertDiagnoseActivity.this)) {
                        startActivity(new Intent(ExpertDiagnoseActivity.this, DiagnoseRegisterActivity.class)
                                .putExtra(IntentKeys.DOCTOR_ID, doctor.getDoctor_id())
                                .putExtra("diagnosePeriod", "" + doctor.getId()));
                    }
                }
            });

            // setOnClickListener makes the view clickable again on every bind, so a recycled row
            // is disabled here for any status other than 3.
            if (doctor.getYz_status() != 3) {
                doctorStatus.setClickable(false);
            }

            // Each of statuses 1, 2 and 3 has its own icon; any other value loads no icon.
            if (doctor.getYz_status() == 1) {
                Glide.with(getApplicationContext())
                        .load(R.drawable.sign_over)
                        .into(doctorStatus);
            } else if (doctor.getYz_status() == 2) {
                Glide.with(getApplicationContext())
                        .load(R.drawable.sign_end)
                        .into(doctorStatus);
            } else if (doctor.getYz_status() == 3) {
                Glide.with(getApplicationContext())
                        .load(R.drawable.sign_ing)
                        .into(doctorStatus);
            }

            // Multiplying by 1000L turns the seconds value into milliseconds in long arithmetic
            // before formatting.
            String startTime = TimeUtils.formatTime(doctor.getYz_stime() * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
            String endTime = TimeUtils.formatTime(doctor.getYz_etime() * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm"));

            // 结束时间只显示时分部分
            String[] strs = endTime.split("\\s");
            // The last whitespace-separated part is the HH:mm time, so an end of "yyyy.MM.dd
            // 14:30" shows as "14:30" after the full start time.
            endTime = strs[strs.length - 1];

            holder.setText(R.id.tv_diagnose_time, startTime + "-" + endTime);
        }
    }

}
