/*
 * Shows a paged list of the signed-in user's followers, with pull-down refresh and pull-up
 * loading; tapping a row opens that follower's profile by user id. Resume and pull-down reset
 * fansPage to 0 and set isClear, while pull-up increments fansPage and clears isClear. myFans then
 * posts the stored token with the paging values. The callback restores the flag captured at send
 * time and passes the list to setdata, which replaces or extends the data list behind FansAdapter;
 * a failed load-more steps the page back.
 */
package com.velnovel.fengyouhui.activity.center;

import android.annotation.SuppressLint;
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
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.adapter.FansAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.My_fansBean;
import com.velnovel.fengyouhui.bean.My_fans_list;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: 我的粉丝
 */
public class MyFansAC extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.xListview)
    private XListView lvData;
    private FansAdapter adapter;
    /**
     * Same list instance the adapter reads; it is only cleared and appended to, never reassigned.
     */
    private ArrayList<My_fans_list> data = new ArrayList<>();
    //判断刷新还是加载
    private boolean isClear = false;
    //页码
    private int fansPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.l_layout1);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName("我的粉丝");
        adapter = new FansAdapter(this, data);
        lvData.setAdapter(adapter);
        lvData.setPullRefreshEnable(true);
        lvData.setPullLoadEnable(true);
        lvData.setOnItemClickListener(this);
        lvData.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的粉丝");
        MobclickAgent.onResume(this);
        // Each return to the screen starts again from page 0 and replaces the rows shown.
        fansPage = 0;
        isClear = true;
        myFans();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的粉丝");
        MobclickAgent.onPause(this);
    }

    /**
     * isClear decides between replacing the rows, which also resets fansPage, and appending a
     * further page.
     */
    private void setdata(List<My_fans_list> list) {
        if (isClear) {
            fansPage = 0;
            data.clear();
        }

        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because the tapped position runs one ahead of the data index.
        startActivity(new Intent(this, OrdUserAC.class).putExtra(LocalStr.USERID, data.get(position - 1).getUser_id()));
    }

    @Override
    public void onRefresh() {
        fansPage = 0;
        isClear = true;
        myFans();
        onload();
    }

    @Override
    public void onLoadMore() {
        isClear = false;
        // Moves to the next page before sending, so fansPage 1 requests page_index App.page_Count.
        fansPage++;
        myFans();
        onload();
    }

    /**
     * Ends the pull animations and sets the refresh time as soon as the request has been sent.
     */
    private void onload() {
        lvData.setPullLoadEnable(true);
        lvData.stopRefresh();
        lvData.stopLoadMore();
        lvData.setRefreshTime(TimeUtil.getNowTime());
        adapter.notifyDataSetChanged();
    }

    private void myFans() {
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        // Captured before the token check so the callback can put back the flag this request was
        // made with, even if isClear has changed since.
        final boolean clear = isClear;
        if (!Util.isNull(token)) {

            OkHttpUtils.post(Urls.myFans)
                    .params("token", token + "")
                    .params("page_index", fansPage * App.page_Count + "")
                    .params("page_count", App.pageCount)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<My_fansBean>>(this, progressDialog) {
                        @SuppressLint("NewApi")
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<My_fansBean> bean, Request request, Response response) {
                            if (Urls.success.equals(bean.getResult_status())) {
                                Log.d("JSON返回数据--我的粉丝", GosnUtils.getInstance().objectToString(bean));
                                isClear = clear;
                                setdata(bean.getResult_info().getMy_fans_list());
                            } else {
                                // A rejected page brings the counter back so the next pull-up
                                // repeats the same page; at 0 it stays at 0.
                                if (fansPage != 0) {
                                    fansPage--;
                                }
                                toast(bean.getResult_info().getError_msg());
                                // Error code WB0015 leads to SpUtils.setOutLogin and closes this
                                // screen.
                                if ("WB0015".equals(bean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(MyFansAC.this);
                                    finish();
                                }
                            }
                        }
                    });

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any requests still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
