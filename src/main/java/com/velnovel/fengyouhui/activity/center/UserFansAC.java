/*
 * Lists a given user's fans, with pull-to-refresh and load-more paging over an offset of page ×
 * App.pageCount. The user id and the display name come from intent extras. onResume and onRefresh
 * restart from page 0 with isRefresh set, and onLoadMore advances page. requestFansList posts the
 * query, and showFansList clears the rows first when isRefresh is set, then appends. On a
 * non-"200" status, page steps back and an error is toasted, with a fixed fallback text when the
 * server sends no payload or message. "WB0015" also checks login state and closes. Tapping a row
 * opens OrdUserAC for that fan.
 */
package com.velnovel.fengyouhui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dratezo.call.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.adapter.FansAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.My_fansBean;
import com.velnovel.fengyouhui.bean.My_fans_list;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.GsonUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFansAC extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @ViewInject(R.id.list_view)
    private XListView listView;
    private FansAdapter fansAdapter;
    /**
     * Shared with fansAdapter and mutated in place, so notifying the adapter shows changes.
     */
    private ArrayList<My_fans_list> fansList = new ArrayList<My_fans_list>();
    /**
     * Zero-based page number; the request sends page × App.pageCount as page_index.
     */
    private int page = 0;
    private boolean isRefresh = false;
    private String userId;    // 用户的id

    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        // Every resume reloads from the first page and replaces the list, so returning from a
        // profile refreshes it.
        isRefresh = true;
        requestFansList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.general_list_ac);

        // Injection must run before init, which configures listView.
        ViewUtils.inject(this);
        init();
    }

    //请求我的粉丝列表
    private void requestFansList() {
        NetworkClient.request()
                .url(ApiUrls.USER_FANS_LIST)
                .addParam("user_id", "" + userId)
                .addParam("page_index", "" + page * App.pageCount)
                .addParam("page_count", App.pageCountText)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<My_fansBean>>(this, progressDialog) {

                    @Override
                    public void onResponse(RootBean<My_fansBean> response, int id) {
                        if ("200".equals(response.getResult_status())) {
                            Log.d("JSON返回数据--我的粉丝", GsonUtils.getInstance().toJson(response));
                            My_fansBean my_fansBeanData = response.getResult_info();
                            showFansList(my_fansBeanData.getMy_fans_list());
                        } else {
                            // Rolls back the increment from onLoadMore so the next load-more
                            // retries that page; page 0 is not decremented.
                            if (page != 0)
                                page--;
                            // Falls back to the fixed message both when result_info is null and
                            // when its error_msg is null, so the toast always has text.
                            String errorMessage = response.getResult_info() == null ?
                                    "网络异常，请稍后再试~" : (response.getResult_info().getError_msg() == null ?
                                    "网络异常，请稍后再试~" : response.getResult_info().getError_msg());
                            toast(errorMessage);
                            // The login check runs only when a payload exists and carries
                            // "WB0015"; the activity then finishes.
                            if (response.getResult_info() != null
                                    && "WB0015".equals(response.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(UserFansAC.this);
                                finish();
                            }
                        }
                    }
                });

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /*停止关闭刷新*/
    private void finishLoading() {
        // Called right after each request is dispatched, so the indicators stop without waiting
        // for the response.
        listView.setPullLoadEnable(true);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
        fansAdapter.notifyDataSetChanged();
    }

    //显示粉丝列表
    private void showFansList(List<My_fans_list> fansLists) {
        // A refresh drops the old rows before the first page is appended, so nothing is listed
        // twice.
        if (isRefresh) {
            page = 0;
            fansList.clear();
        }
        fansList.addAll(fansLists);
        fansAdapter.notifyDataSetChanged();
    }

    //初始化
    private void init() {
        ib_left.setImageResource(R.mipmap.nav_back);
        // Any exception while reading the extras or setting the title is caught, and setup
        // continues with userId possibly unset.
        try {
            String familyName = getIntent().getStringExtra(AppConstants.familyNameKey);
            userId = getIntent().getStringExtra(AppConstants.userIdKey);
            setTitleName(familyName + "的粉丝");
        } catch (Exception e) {

        }

        fansAdapter = new FansAdapter(this, fansList);
        listView.setAdapter(fansAdapter);
        listView.setPullRefreshEnable(true);    // 开启刷新功能
        listView.setPullLoadEnable(true);    // 开启加载更多功能
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止Api请求
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, OrdUserAC.class).
                putExtra(AppConstants.userIdKey, fansList.get(position - 1).getUser_id()));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        requestFansList();
        finishLoading();
    }

    @Override
    public void onLoadMore() {
        // Load more keeps the current rows and advances page before the request, so the offset
        // points past them.
        isRefresh = false;
        page++;
        requestFansList();
        finishLoading();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "我的粉丝");
        jsonObject.put("belongTo", "我的");
        return jsonObject;
    }
}
