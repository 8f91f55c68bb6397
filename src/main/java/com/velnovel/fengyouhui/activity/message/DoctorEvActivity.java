/*
 * Lists consultation evaluation notices for one catalog in a pull-to-refresh list with an
 * empty-state view. onCreate reads catalogId and totalType from the launching intent, requests
 * catalog totals and starts loadNotices. loadNotices pages through queryCatalogItems with
 * pageIndex and pageSize into the shared notices list that backs the adapter. Tapping a row runs
 * handleEvaluation, which queries the consultation report and, depending on its evaluation status,
 * shows a toast, opens the evaluation screen or opens the consultation info screen. Back
 * navigation sets a result code only when resultChanged is true.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.ChatDetailedInfoBean;
import com.velnovel.fengyouhui.bean.doctor.SystemNoticeBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorEvActivity extends BaseActivity {
    private XListView noticeList;
    private NoticeAdapter noticeAdapter;
    private LinearLayout emptyLayout;

    private final int updatedResultCode = 1104;
    /**
     * Sent with both catalog requests; stays 0 when the intent has no totalType extra.
     */
    private int totalType = 0;
    /**
     * One-based number of the next page to request; refresh resets it to 1, and it advances only
     * after a full page arrives.
     */
    int pageIndex = 1;
    int pageSize = 20;


    private boolean resultChanged = false;
    private NestedScrollView emptyScrollView;
    private List<SystemNoticeBean> notices = new ArrayList<>();

    /**
     * Stays null when the intent carries no catalogId extra.
     */
    private Long catalogId;

    private class NoticeAdapter extends CommonAdapter<SystemNoticeBean> {

        public NoticeAdapter(Context context, int layoutResId, List<SystemNoticeBean> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(final ViewHolder helper, final SystemNoticeBean notice, int position) {
            TextView msgTitle = helper.getView(R.id.item_ev_msg_title);
            msgTitle.setText("" + notice.getMessageTitle());

            TextView msgContent = helper.getView(R.id.item_ev_msg_content);
            String messageContent = notice.getMessageContent();
            // When messageContent is empty or the literal text "null", the row shows cancelDesc
            // instead.
            msgContent.setText("" + (TextUtils.isEmpty(messageContent) || "null".equals(messageContent) ? notice.getCancelDesc() : messageContent));

            TextView timeText = helper.getView(R.id.item_ev_msg_time);

            String zxTime = notice.getZxTime();
            // zxTime must match "yyyy-MM-dd HH:mm". If parsing fails, the stack trace is printed
            // and the time text is cleared.
            if (!TextUtils.isEmpty(zxTime)) {//非空验证
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = formatter.parse(zxTime);
                    String formatTime = DateUtils2.formatTime(date);
                    timeText.setText(formatTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    timeText.setText("");
                }
            } else {
                timeText.setText("");
            }

            // The listener is set on every bind, so a reused row always acts on the notice it
            // currently shows.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String consultId = String.valueOf(notice.getConsultOrderId());
                    handleEvaluation(consultId);
                }
            });
        }
    }

    private void handleEvaluation(String consultId) {
        // An empty id returns without a request.
        if (TextUtils.isEmpty(consultId)) {
            return;
        }
        ApiRequester.getInstance().queryReport(consultId, new ResultCallback<BaseDataResponseBean<ChatDetailedInfoBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<ChatDetailedInfoBean> response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    if (response.isSuccess()) {
                        ChatDetailedInfoBean dataBean = response.getData();
                        if (dataBean != null) {
                            // A missing data bean or a status other than 0, 1 or 2 does nothing.
                            if (dataBean.getEvaluationStatus() == 0) {//未评价订单，不能评价
                                PromptUtils.showToast(DoctorEvActivity.this, "不能评价");
                            } else if (dataBean.getEvaluationStatus() == 1) {//待评价订单，跳转到评价页面
                                String docPhoToUrl = dataBean.getDoctorPhoto();
                                Intent intent = new Intent(DoctorEvActivity.this, CommentDoctorAct.class)
                                        .putExtra("doctorName", String.valueOf(dataBean.getDoctorName()))
                                        .putExtra("doctorPhotoUrl", String.valueOf(docPhoToUrl))
                                        .putExtra("consultId", consultId);
                                startActivity(intent);
                            } else if (dataBean.getEvaluationStatus() == 2) {//已评价订单，进入问诊报告单（查看我的评价）
                                Intent intent = new Intent(DoctorEvActivity.this, ConsultInfoAct.class);
                                intent.putExtra("consult_type", 1);
                                intent.putExtra("consult_id", "" + dataBean.getConsultOrderId());
                                startActivity(intent);
                            }
                        }
                    } else {
                        PromptUtils.showToast(DoctorEvActivity.this, response.getMessage());
                    }
                } else {
                    PromptUtils.showToast(DoctorEvActivity.this, "数据获取失败");
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadNotices() {

        String userToken = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(userToken)) {
            dismissLoadingDialog();
            return;
        }
        showLoadingDialog();
        ApiRequester.getInstance().queryCatalogItems(catalogId, pageIndex, pageSize,totalType, new ResultCallback<BaseDataResponseBean<List<SystemNoticeBean>>>() {

            @Override
            public void onResponse(BaseDataResponseBean<List<SystemNoticeBean>> response, int id) {
                super.onResponse(response, id);

                // The dialog is dismissed and the refresh indicator stopped before the response is
                // checked, so both happen on failure too.
                dismissLoadingDialog();
                noticeList.stopRefresh();
                if (response != null) {//请求到数据
                    if (response.isSuccess()) {
                        if (pageIndex == 1){
                            notices.clear();
                        }
                        List<SystemNoticeBean> data = response.getData();
                        // With pageSize 20, a reply of 20 items moves pageIndex from 1 to 2 and
                        // keeps load-more open, while 7 items marks no more data and leaves
                        // pageIndex unchanged. An empty or null reply changes neither.
                        if (data != null && data.size() > 0) {
                            notices.addAll(data);
                            if (data.size() >= pageSize) {
                                pageIndex++;
                                noticeList.setNoMoreData(false);
                            }else {
                                noticeList.setNoMoreData(true);//加载完成
                            }
                        }
                    } else {
                        PromptUtils.showToast(DoctorEvActivity.this, response.getMessage());
                    }
                } else {
                    PromptUtils.showToast(DoctorEvActivity.this, "数据获取失败");
                }

                // The empty view is chosen from the whole accumulated list, so a failed load-more
                // keeps rows already shown.
                if (notices != null && notices.size() > 0) {
                    noticeList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    emptyScrollView.setVisibility(View.GONE);
                } else {
                    noticeList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyScrollView.setVisibility(View.VISIBLE);
                }

                noticeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                noticeList.stopRefresh();
                noticeList.stopLoadMore();
            }
        });
    }

    /**
     * 初始化一些views
     */
    private void initViews() {
        // These lookups need the content view, so onCreate calls this right after contentView.
        noticeList = findViewById(R.id.doctor_ev_msg_list);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyScrollView = findViewById(R.id.nestedScrollView);
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "消息");
        jsonObject.put("belongTo", "消息");
        return jsonObject;
    }

    @Override
    public void onBackPressed() {
        // The system back path returns result code 1104 when resultChanged is true.
        if (resultChanged) {
            setResult(1104);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_doctor_ev);
        initViews();

        // Each extra is read only if present; any exception is swallowed, leaving catalogId null
        // and totalType 0.
        Bundle extras = null;
        try {
            extras = getIntent().getExtras();
            if (extras != null) {

                if (extras.containsKey("catalogId")) {
                    catalogId = extras.getLong("catalogId");
                }

                if (extras.containsKey("totalType")) {
                    totalType = extras.getInt("totalType");
                }

            }
        } catch (Exception e) {

        }

        // 沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // The totals request is sent with catalogId turned into a string; its callback only passes
        // the reply to the superclass, so this screen uses none of it.
        ApiRequester.getInstance().queryCatalogTotals(catalogId+"", totalType, new ResultCallback<BaseDataResponseBean>() {
            @Override
            protected void onResponse(boolean isSuccess, BaseDataResponseBean response, @Nullable Request request, @Nullable Response raw) {
                super.onResponse(isSuccess, response, request, raw);
            }
        });


        getIbLeft().setVisibility(View.VISIBLE);
        getIbLeft().setImageResource(R.drawable.right_back);
        setTitleName("问诊评价消息");
        emptyScrollView.setVisibility(View.GONE);
        loadNotices();
        noticeAdapter = new NoticeAdapter(getApplicationContext(), R.layout.item_doctor_evaluation, notices);
        noticeList.setAdapter(noticeAdapter);
        noticeList.setPullRefreshEnable(true);
        noticeList.setPullLoadEnable(true);
        // Refresh resets pageIndex to 1 so the reply replaces notices; load more reuses pageIndex,
        // already advanced after the last full page.
        noticeList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadNotices();
            }

            @Override
            public void onLoadMore() {
                loadNotices();
            }
        });
        getIbLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultChanged) {
                    // The title-bar back button returns 1103 when resultChanged is true, not the
                    // 1104 of the system back path, then finishes.
                    setResult(1103);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels network requests tagged with this activity.
        NetworkClient.getInstance().cancelTag(this);
    }


    /**
     * 设置状态栏
     */
    protected void setImmersionBar() {
        // Uses bar_view as the title bar, with a white status bar, dark status-bar text and
        // keyboard handling enabled.
        mImmersionBar.titleBar(R.id.bar_view)
                .statusBarColor(R.color.white)
                .keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
