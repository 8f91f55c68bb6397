/*
 * Shows a paged list of doctors with pull-to-refresh and load-more, and opens a doctor's detail
 * screen when a row is tapped. Every fetch goes through doctorList, which posts the stored token
 * and a page offset. Its callback hands the returned doctors to setData, which either replaces or
 * extends the shared data list that the adapter renders. The doctorPage and isClear pair decides
 * which: refresh and resume reset to page 0 with clearing, load-more advances and appends, and a
 * failed fetch steps the page back.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.DoctorListAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.Doctor_list;
import com.velnovel.fengyouhui.bean.MyDoctorBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 医生列表页面
 */
public class DoctorListAC extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.xListview)
    private XListView listview;

    /**
     * Backing list shared with the adapter. setData changes it in place, and the adapter picks up
     * the changes through notifyDataSetChanged.
     */
    ArrayList<Doctor_list> data = new ArrayList<Doctor_list>();//数据源

    private DoctorListAdapter adapter;

    /**
     * Zero-based page number, multiplied by App.page_Count to form the offset sent as page_index.
     */
    private int doctorPage = 0;//分页

    /**
     * When true, the next successful response replaces the list instead of appending to it. Only
     * onLoadMore sets it back to false.
     */
    private boolean isClear = false;//是否清空数据的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.l_layout1);
        ViewUtils.inject(this);
        init();
        initData();
        doctorList();
    }

    private void initData() {
        adapter = new DoctorListAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setOnItemClickListener(this);
        listview.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("医生列表");
        MobclickAgent.onResume(this);
        // The next response is marked as a fresh first page, so it replaces the list. No request
        // is issued here.
        doctorPage = 0;
        isClear = true;

    }


    private void setData(List<Doctor_list> list) {
        if (isClear) {
            doctorPage = 0;
            data.clear();
        }

        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void init() {
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.doctor1));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of data indices, so position 1 opens data.get(0). The doctor
        // id goes to the detail screen.
        startActivity(new Intent(this, DoctorDetailAC.class).putExtra(LocalStr.DOCTORID, data.get(position - 1).getDoctor_id()));
    }

    @Override
    public void onRefresh() {
        doctorPage = 0;
        isClear = true;

        doctorList();
        // Stops the refresh and load-more indicators right after the request is queued, not when
        // its response arrives.
        onload();
    }

    @Override
    public void onLoadMore() {
        doctorPage++;
        isClear = false;
        doctorList();
        onload();
    }

    private void onload() {
        listview.setPullLoadEnable(true);
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(TimeUtil.getNowTime());
        adapter.notifyDataSetChanged();
    }

    private void doctorList() {
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        // page_index is an offset, not a page number. On page 2 with an App.page_Count of 10 it
        // sends "20".
        OkHttpUtils.post(Urls.doctorList)
                .params("token", token)
                .params("page_index", "" + doctorPage * App.page_Count)
                .params("page_count", App.pageCount)

                .tag(this)
                .execute(new ResultCallback<RootBean<MyDoctorBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<MyDoctorBean> result, Request request, Response response) {
                        if (Urls.success.equals(result.getResult_status())) {
                            Log.d("JSON-医生列表", GosnUtils.getInstance().objectToString(result));
                            setData(result.getResult_info().getDoctor_list());


                        } else {
                            // Undoes the increment from onLoadMore so a retry asks for the same
                            // page. Page 0 is never taken below zero.
                            if (doctorPage != 0)
                                doctorPage--;
                            toast(result.getResult_info().getError_msg());
                            // Error code WB0015 clears the stored login and closes this screen.
                            if ("WB0015".equals(result.getResult_info().getError_code())) {
                                SpUtils.setOutLogin(DoctorListAC.this);
                                finish();
                            }
                        }


                    }
                });
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医生列表");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback runs after it is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
