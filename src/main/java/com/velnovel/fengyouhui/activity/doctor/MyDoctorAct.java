/*
 * Shows the user's doctors in a paged list with pull-to-refresh and load-more. `loadDoctors` posts
 * the token with a row offset derived from the shared `pageIndex`: a refresh resets it to 0 and
 * the reply replaces `doctors`, while load-more increments it and the reply appends. A reply with
 * a non-"200" status rolls the increment back. Each reply switches between the list and the empty
 * view, creates `DoctorAdapter` over `doctors` on the first reply and only notifies it afterwards.
 * Tapping a row opens `DoctorIndexActivity` with that doctor's id.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.DoctorListBean;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoctorAct extends BaseActivity {
    private LinearLayout emptyView;
    private XListView listView;
    private DoctorAdapter adapter;
    /**
     * Zero-based page number; the request sends it as a row offset of `pageIndex * 20`.
     */
    private int pageIndex = 0;
    /**
     * The adapter wraps this same list, so replies must change it in place.
     */
    private List<DoctorBean> doctors = new ArrayList<>();

    private void bindViews() {
        emptyView  = findViewById(R.id.ll_empty);
        listView = findViewById(R.id.listView);
    }

    private void loadDoctors() {
        // The dialog is dismissed in both `onError` and `onResponse`.
        showLoadingDialog();
        final String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.post()
                .url(ApiUrls.MY_DOCTORS)
                .addParams("token", token)
                .addParams("page_index", String.valueOf(pageIndex * 20))
                .addParams("page_count", String.valueOf(20))
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On a transport error, only the dialog and both spinners are stopped; the
                        // list and `pageIndex` are left as they were.
                        MyDoctorAct.this.dismissLoadingDialog();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }

                    @Override
                    public void onResponse(boolean isSuccess, String result, Request request, @Nullable okhttp3.Response response) {
                        MyDoctorAct.this.dismissLoadingDialog();
                        ResultStatus resultStatus = JsonUtils.fromJson3(result, ResultStatus.class);
                        if (resultStatus != null && TextUtils.equals(resultStatus.result_status, "200")) {
                            DoctorListBean doctorListBean = JsonUtils.fromJson3(result, DoctorListBean.class);
                            // Only page 0 clears the list, and only after a "200" status, so a
                            // failed refresh keeps the rows already shown.
                            if (pageIndex == 0)
                                doctors.clear();
                            List<DoctorBean> result_info = doctorListBean.result_info;
                            if (result_info != null && !result_info.isEmpty()) {
                                doctors.addAll(doctorListBean.result_info);
                            }

                        } else if (pageIndex > 0) {
                            pageIndex--;
                        }
                        // Visibility follows the whole list, so an empty first page shows the
                        // empty view, while an empty later page keeps earlier rows.
                        listView.setVisibility(doctors.isEmpty() ? View.GONE : View.VISIBLE);
                        emptyView.setVisibility(doctors.isEmpty() ? View.VISIBLE : View.GONE);
                        // The adapter is created on the first reply rather than in `onCreate`;
                        // later replies only notify it.
                        if (adapter == null) {
                            adapter = new DoctorAdapter(MyDoctorAct.this, R.layout.wk_layout_doctor, doctors);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        // The refresh time is stamped on every reply, including ones with a failed
                        // status.
                        listView.setRefreshTime(DateUtils.currentDateTimeString());
                    }
                });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "我的医生");
        jsonObject.put("belongTo", "我的");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.wk_act_mydoctor);
        bindViews();
        ib_left.setImageResource(R.drawable.back_icon);
        setTitleName("我的医生");

        // Loads page 0 at once; the refresh and load-more listeners are attached after this
        // request has been sent.
        loadDoctors();

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadDoctors();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; the response handler decrements it if the status
                // is not "200".
                pageIndex++;
                loadDoctors();
            }
        });
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter the list reports, so that adapter turns the
                // click position into a `DoctorBean`.
                DoctorBean doctorBean = (DoctorBean) parent.getAdapter().getItem(position);
                startActivity(new Intent(MyDoctorAct.this, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, doctorBean.getDoctor_id()));
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Binds each `DoctorBean` to a `wk_layout_doctor` row: photo, name, title, hospital,
     * department and source labels.
     */
    private class DoctorAdapter extends CommonAdapter<DoctorBean> {

        public DoctorAdapter(Context context, int layoutId, List<DoctorBean> datas) {
            super(context, layoutId, datas);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void convert(ViewHolder holder, final DoctorBean roomBean, int position) {

            ImageView icon = (ImageView) holder.getView(R.id.icon);
            ImageLoader.loadImage(MyDoctorAct.this, roomBean.getDoctor_headimgurl(), icon);
            holder.setText(R.id.name_tv, roomBean.getDoctor_name());
            holder.setText(R.id.positional_tv, roomBean.getDoctor_positional());
            holder.setText(R.id.place_tv, roomBean.getDoctor_hospital());
            holder.setText(R.id.department_tv, roomBean.getDoctor_office());



            ImageView lableType1 = holder.getView(R.id.iv_lable1);
            ImageView lableType3 = holder.getView(R.id.iv_lable3);
            // Source type 1 shows the first label and type 3 the third; any other type hides both.
            // Both labels are set on every bind because row views can be reused.
            if(roomBean.getDoctor_source_type() == 1){
                lableType3.setVisibility(View.GONE);
                lableType1.setVisibility(View.VISIBLE);
            }else if(roomBean.getDoctor_source_type() == 3){
                lableType3.setVisibility(View.VISIBLE);
                lableType1.setVisibility(View.GONE);
            }else{
                lableType3.setVisibility(View.GONE);
                lableType1.setVisibility(View.GONE);
            }




            // The divider is hidden, not removed, only above the first row, so every row keeps the
            // same height.
            holder.getView(R.id.split_line_view).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
