/*
 * Lists the fans of one doctor in a pull-to-refresh XListView and opens a fan's user page when a
 * row is tapped. The doctor id comes from the launching intent. init, onRefresh and onLoadMore set
 * the page counter and the isClear flag, then call doctorFans, whose server response goes through
 * setdata into the shared data list that FansListAdapter shows. A failed response or request steps
 * the page counter back, so the next load-more asks for the same page again.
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
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.adapter.FansListAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.Doctor_fansBean;
import com.velnovel.fengyouhui.bean.Doctor_fans_list;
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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:医生粉丝列表
 */
public class DocFansAC extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @ViewInject(R.id.xListview)
    private XListView lvData;
    private FansListAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it is only cleared and appended in place,
     * so the adapter always sees the same object.
     */
    private List<Doctor_fans_list> data = new ArrayList<>();
    /**
     * Zero-based page number; the request sends it multiplied by App.page_Count as the start
     * offset, so page 2 with a page size of 10 asks from offset 20.
     */
    private int doctorPage = 0;
    /**
     * When true, setdata replaces the list; when false it appends, which is how load-more grows
     * the list.
     */
    private boolean isClear = false;
    private String doctorID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.l_layout1);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        doctorID = getIntent().getStringExtra(LocalStr.DOCTORID);
        // Without a doctor id no fetch happens at start and the list stays empty.
        if (!Util.isNull(doctorID)) {
            isClear = true;
            doctorPage = 0;
            doctorFans();//医生粉丝列表
        }
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.doctor4));
        adapter = new FansListAdapter(this, data);
        lvData.setAdapter(adapter);
        lvData.setPullRefreshEnable(true);
        lvData.setPullLoadEnable(true);
        lvData.setOnItemClickListener(this);
        lvData.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("医生粉丝");
        MobclickAgent.onResume(this);
    }

    private void setdata(List<Doctor_fans_list> list) {
        // A refresh response wipes the old rows and resets the page to 0 before adding, so paging
        // restarts even after several load-mores.
        if (isClear) {
            doctorPage = 0;
            data.clear();
        }
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one from data: tapping position 1 opens data.get(0).
        Log.d("用户id", data.get(position - 1).getUser_id() + "");
        startActivity(new Intent(DocFansAC.this, OrdUserAC.class).putExtra(LocalStr.USERID, data.get(position - 1).getUser_id() + ""));
    }

    @Override
    public void onRefresh() {
        doctorPage = 0;
        isClear = true;
        doctorFans();
        onload();
    }

    @Override
    public void onLoadMore() {
        isClear = false;
        doctorPage++;
        doctorFans();
        onload();
    }

    /**
     * Stops both indicators, re-enables loading more and stamps the current time; it runs right
     * after doctorFans is called, not when the response arrives.
     */
    private void onload() {
        lvData.setPullLoadEnable(true);
        lvData.stopRefresh();
        lvData.stopLoadMore();
        lvData.setRefreshTime(TimeUtil.getNowTime());
        adapter.notifyDataSetChanged();
    }

    /**
     * Description:医生用户列表
     */
    private void doctorFans() {
        // Nothing is requested when the doctor id is "-1" or no token is stored.
        if (!"-1".equals(doctorID)) {
            String token = (String) SpUtils.get(this, LocalStr.token, "");
            if (!Util.isNull(token)) {
                // page_index is an offset, not a page number, while page_count is the page size.
                OkHttpUtils.post(Urls.doctorFans).params("token", token).params("doctor_id", "" + doctorID).params("page_index", "" + doctorPage * App.page_Count).params("page_count", App.pageCount).tag(this).execute(new ResultCallback<RootBean<Doctor_fansBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<Doctor_fansBean> result, Request request, Response response) {
                        if (Urls.success.equals(result.getResult_status())) {
                            Log.d("JSON-医生粉丝", GosnUtils.getInstance().objectToString(result));
                            setdata(result.getResult_info().getDoctor_fans_list());
                        } else {
                            // Undoes the increment from onLoadMore so a retry asks for the same
                            // page; a failed load of page 3 leaves doctorPage at 2, and page 0
                            // never goes negative.
                            if (doctorPage != 0)
                                doctorPage--;
                            toast(result.getResult_info().getError_msg());
                            // Error code WB0015 clears the stored login through
                            // SpUtils.setOutLogin and closes this screen.
                            if ("WB0015".equals(result.getResult_info().getError_code())) {
                                SpUtils.setOutLogin(DocFansAC.this);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed request also undoes the page step taken by onLoadMore.
                        if (doctorPage != 0)
                            doctorPage--;
                    }
                });
                // The dialog is dismissed right after the call is queued, without waiting for the
                // response.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医生粉丝");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity so their callbacks do not reach the
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
