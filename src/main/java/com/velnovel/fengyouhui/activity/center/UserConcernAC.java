/*
 * Lists the users that a given user follows, with pull-to-refresh and load-more paging. The user
 * id and the display name come from intent extras. onResume and onRefresh reset page to 0 and set
 * isRefresh; onLoadMore clears isRefresh and advances page. Each then calls requestAttentionList,
 * which sends an offset of page × App.pageCount. A "200" response appends rows, clearing them
 * first on refresh. Any other status steps page back and toasts the error; "WB0015" also checks
 * login state and closes. Tapping a row opens OrdUserAC for the followed id.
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
import com.velnovel.fengyouhui.adapter.AttentionAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.My_attentionBean;
import com.velnovel.fengyouhui.bean.My_attention_list;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.GsonUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConcernAC extends BaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    /**
     * Filled by ViewUtils.inject in onCreate, so it is null before that call.
     */
    @ViewInject(R.id.list_view)
    private XListView listView;
    private ProDialoging loadingDialog;
    private AttentionAdapter adapter;
    /**
     * Shared with the adapter and mutated in place, so notifyDataSetChanged is enough to show
     * changes.
     */
    private ArrayList<My_attention_list> attentionList = new ArrayList<>();
    /**
     * Zero-based page number turned into an item offset: page 2 with a pageCount of 10 sends
     * page_index "20".
     */
    private int page = 0;
    /**
     * Tells showAttentionList whether the next successful response replaces the rows or appends to
     * them.
     */
    private boolean isRefresh = false;
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.general_list_ac);

        // Injection must run before init, which configures listView.
        ViewUtils.inject(this);
        init();
    }

    /*请求服务器数据*/
    private void requestAttentionList() {
        NetworkClient.request()
                .url(ApiUrls.USER_ATTENTION_LIST)
                .addParam("user_id", userId)
                .addParam("page_index", "" + page * App.pageCount)
                .addParam("page_count", App.pageCountText)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<My_attentionBean>>(this, progressDialog) {

                    @Override
                    public void onResponse(RootBean<My_attentionBean> response, int id) {
                        // The response is not null-checked here; the status is compared directly.
                        if ("200".equals(response.getResult_status())) {
                            Log.d("JSON-用户的关注", GsonUtils.getInstance().toJson(response));
                            My_attentionBean my_attentionBeanData = response.getResult_info();
                            showAttentionList(my_attentionBeanData.getMy_attention_list());
                        } else {
                            // Rolls back the increment from onLoadMore so the next load-more asks
                            // for the same page again; page 0 is left alone so it never goes
                            // negative.
                            if (page != 0)
                                page--;
                            toast(response.getResult_info().getError_msg());
                            if ("WB0015".equals(response.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(UserConcernAC.this);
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
        // for the response; load more is always re-enabled.
        listView.setPullLoadEnable(true);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
        adapter.notifyDataSetChanged();
    }

    /*显示关注列表*/
    private void showAttentionList(List<My_attention_list> attentionLists) {
        // On refresh, the old rows are dropped before the first page is appended, so nothing is
        // listed twice.
        if (isRefresh) {
            page = 0;
            attentionList.clear();
        }
        attentionList.addAll(attentionLists);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /*初始化*/
    private void init() {
        ib_left.setImageResource(R.mipmap.nav_back);
        String familyName = getIntent().getStringExtra(AppConstants.familyNameKey);
        userId = getIntent().getStringExtra(AppConstants.userIdKey);
        // A missing family-name extra comes back null, and the concatenation then shows "null" in
        // the title.
        setTitleName(familyName + "的关注");
        adapter = new AttentionAdapter(this, attentionList);
        loadingDialog = new ProDialoging(this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);    // 开启刷新功能
        listView.setPullLoadEnable(true);    // 开启加载更多功能
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including returning from a profile, reloads from the first page and
        // replaces the list.
        page = 0;
        isRefresh = true;
        requestAttentionList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
                putExtra(AppConstants.userIdKey, attentionList.get(position - 1).getAttention_id()));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        requestAttentionList();
        finishLoading();
    }

    @Override
    public void onLoadMore() {
        // Load more keeps the current rows, and page is advanced before the request so the offset
        // points past them.
        isRefresh = false;
        page++;
        requestAttentionList();
        finishLoading();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "我的关注");
        jsonObject.put("belongTo", "我的");
        return jsonObject;
    }
}
