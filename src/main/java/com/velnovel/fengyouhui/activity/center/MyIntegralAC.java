/*
 * Shows the signed-in user's points: avatar, nickname and total at the top, with a history list
 * below that pages in on pull-up. Pull-down refresh is turned off, so the first page is loaded on
 * resume. myIntegralInfo posts the token with paging values, and a successful response updates the
 * header through setView and then the list through setData. Both read the isClear flag restored
 * from the value captured when the request was sent. The shared top bar is hidden and the screen
 * closes through its own back button.
 */
package com.velnovel.fengyouhui.activity.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.MyIntegralAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.IntegralBean;
import com.velnovel.fengyouhui.bean.Integral_list;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GosnUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: 我的积分
 */
public class MyIntegralAC extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    @ViewInject(R.id.ib_return)
    private ImageButton back;
    @ViewInject(R.id.tv_name)
    private TextView tvname;
    @ViewInject(R.id.tv_number)
    private TextView tvnumber;
    @ViewInject(R.id.civ_head)
    private CircleImageView civhead;
    @ViewInject(R.id.lv_data)
    private XListView listview;
    MyIntegralAdapter adapter;
    /**
     * History rows shown by the adapter; cleared on a first-page response and appended to for
     * later pages.
     */
    List<Integral_list> data = new ArrayList<>();
    //判断刷新还是加载
    private boolean isClear = false;
    //页码
    private int infoPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_myintegral);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.center_integral));
        // The layout's own ib_return button stands in for the hidden top bar's back arrow.
        hideTopBar();
        adapter = new MyIntegralAdapter(this, data);
        listview.setAdapter(adapter);
        back.setOnClickListener(this);
        // Pull-down is disabled, so the first page is fetched again only through onResume.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的积分");
        MobclickAgent.onResume(this);
        infoPage = 0;
        isClear = true;
        myIntegralInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的积分");
        MobclickAgent.onPause(this);
    }

    /**
     * A first-page response resets infoPage and replaces the rows; later pages are appended.
     */
    private void setData(List<Integral_list> list) {
        if (isClear) {
            infoPage = 0;
            data.clear();
        }
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void setView(IntegralBean bean) {
        if (isClear) {
            // The avatar is reloaded only for a first-page response, with the memory cache skipped
            // and no disk cache, so each load fetches the picture afresh; photoh is shown if
            // loading fails.
            Glide.with(this).load(bean.getUser_headimgurl()).error(R.drawable.photoh).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(civhead);
        }
        // Name and total are rewritten on every successful response, including load-more pages.
        tvname.setText(bean.getUser_nickname());
        tvnumber.setText(bean.getUser_integral());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_return:
                finish();
                break;

            default:
                break;
        }
    }

    private void myIntegralInfo() {
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        // Send-time value of isClear, put back in the callback so setView and setData act for the
        // page this response belongs to.
        final boolean clear = isClear;
        if (!Util.isNull(token)) {

            // page_index is infoPage times App.page_Count, so infoPage 3 sends 3 * App.page_Count.
            OkHttpUtils.post(Urls.myIntegralInfo)
                    .params("token",token)
                    .params("page_index",infoPage*App.page_Count+"")
                    .params("page_count",App.pageCount)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<IntegralBean>>(this, progressDialog) {
                        @SuppressLint("NewApi")
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<IntegralBean> bean, Request request, Response response) {
                            if (Urls.success.equals(bean.getResult_status())) {
                                Log.d("JSON-我的积分",GosnUtils.getInstance().objectToString(bean));
                                // setView runs before setData; both depend on isClear having been
                                // restored here.
                                isClear = clear;
                                setView(bean.getResult_info());
                                setData(bean.getResult_info().getIntegral_list());
                            } else {
                                // Steps back the page moved forward by onLoadMore so it is asked
                                // for again; it never goes below 0.
                                if (infoPage != 0) {
                                    infoPage--;
                                }
                                toast(bean.getResult_info().getError_msg());
                                // Error code WB0015 calls SpUtils.setOutLogin and closes the
                                // screen.
                                if ("WB0015".equals(bean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(MyIntegralAC.this);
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
    public void onRefresh() {
        infoPage = 0;
        isClear = true;
        myIntegralInfo();
        onload();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request, so a success appends that page.
        infoPage++;
        isClear = false;
        myIntegralInfo();
        onload();
    }

    /**
     * Stops both pull indicators and stamps the time right after sending, not when the data
     * arrives.
     */
    private void onload() {
        listview.setPullLoadEnable(true);
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime(TimeUtil.getNowTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
