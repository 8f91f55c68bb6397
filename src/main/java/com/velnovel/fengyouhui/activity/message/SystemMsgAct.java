/*
 * Shows a paged, pull-to-refresh list of system notices for one catalog, using the catalogId and
 * totalType intent extras. onCreate reads both extras and sends a totals query whose response
 * posts a MessageEvent with code 23 on the default EventBus. It then starts the first page load,
 * binds dataList to the adapter and wires refresh and load-more to loadData. loadData fetches one
 * page into the shared dataList, with pageIndex carrying the paging position. A row tap repeats
 * the totals query, sets needsResult so exits return 1103, and routes by message type to a points
 * detail page, an expired-notice page or a popup request.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.points.IntegralDetailActivity;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.SystemNoticeBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知列表页
 */
public class SystemMsgAct extends BaseActivity {

    private XListView listView;

    private LinearLayout emptyLayout;

    private NestedScrollView scrollView;

    /**
     * Boxed, so it stays null when the extra is absent; string concatenation then turns it into
     * the text "null" in the totals queries.
     */
    private Long catalogId;

    private SystemNoticeAdapter adapter;

    /**
     * Becomes true after any row tap and never resets; both exit paths read it to set result 1103.
     */
    private boolean needsResult = false;

    /**
     * Next page to request, starting at 1; loadData advances it only after a full page, and
     * pull-to-refresh resets it to 1.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Sent with catalogId on every totals query; stays 0 when the extra is missing.
     */
    private int totalType = 0;

    /**
     * The adapter receives this same list, so loadData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<SystemNoticeBean> dataList = new ArrayList<>();

    private void initViews() {
        listView = findViewById(R.id.activity_foot_listview);
        emptyLayout = findViewById(R.id.layout_empty_warn);
        scrollView = findViewById(R.id.scroll_server);
    }

    /**
     * Requests page pageIndex of size pageSize; without a stored token it returns before any
     * request and leaves the list and pageIndex unchanged.
     */
    private void loadData() {
        String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            dismissLoadingDialog();
            return;
        }
        showLoadingDialog();


        ApiRequester.getInstance().queryCatalogPage(catalogId, pageIndex, pageSize, new ResultCallback<BaseDataResponseBean<List<SystemNoticeBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<SystemNoticeBean>> bean, int id) {
                super.onResponse(bean, id);
                dismissLoadingDialog();
                listView.stopRefresh();
                // Both the refresh and load-more indicators are stopped on every response,
                // whatever its content.
                listView.stopLoadMore();
                if (bean != null) {
                    if (bean.isSuccess()) {
                        // A first-page response replaces the list, so pull-to-refresh does not
                        // duplicate notices; any later page appends.
                        if (pageIndex == 1) {
                            dataList.clear();
                        }

                        List<SystemNoticeBean> de = bean.getData();
                        if (de != null && de.size() > 0) {
                            dataList.addAll(de);
                            // With pageSize 20, a page of 20 moves pageIndex to 2 and keeps
                            // load-more open, while a page of 12 leaves pageIndex as it is and
                            // marks the end.
                            if (de.size() >= pageSize) {
                                pageIndex++;
                                listView.setNoMoreData(false);
                            } else
                                listView.setNoMoreData(true);
                        } else {
                            // This shows the empty view for now, but the block below recomputes
                            // visibility from the whole list, so rows from earlier pages reappear.
                            listView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        PromptUtils.showToast(SystemMsgAct.this, bean.getMessage());
                    }

                } else {
                    PromptUtils.showToast(SystemMsgAct.this, "数据获取失败");
                }


                // Visibility follows the accumulated list rather than this response, so an error
                // or an empty later page keeps loaded rows on screen.
                if (dataList != null && dataList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }
                // Uses adapter, which onCreate assigns right after starting the first request.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure the list and pageIndex are untouched, so another pull repeats the
                // same page.
                dismissLoadingDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new org.json.JSONObject();
        // Screen properties that BaseActivity can attach to analytics events for this page.
        properties.put("$screen_name", "咨询提醒");
        properties.put("belongTo", "其他");
        return properties;
    }

    @Override
    public void onBackPressed() {
        // Result 1103 is set only after a row tap; otherwise the activity keeps its default
        // result.
        if (needsResult)
            this.setResult(1103);
        super.onBackPressed();
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final Bundle bundle = getIntent().getExtras();
            // Each extra is read only if present; an exception while reading extras leaves
            // catalogId null and totalType 0.
            if (bundle != null && bundle.containsKey("catalogId")) {
                catalogId = bundle.getLong("catalogId");
            }
            if (bundle != null && bundle.containsKey("totalType")) {
                totalType = bundle.getInt("totalType");
            }
        } catch (Exception ex) {
            // unreadable extras: keep defaults
        }

        linkWWImSuccess();

        contentView(R.layout.activity_system_msg);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        getIbLeft().setVisibility(View.VISIBLE);
        getIbLeft().setImageResource(R.mipmap.back_icon_new);
        setTitleName("咨询提醒");

        initViews();
        // The empty-state container starts hidden; the first response decides whether it or the
        // list shows.
        scrollView.setVisibility(View.GONE);


        // Runs alongside the page load rather than waiting for it; the handler posts MessageEvent
        // 23 to the default EventBus without checking isSuccess.
        ApiRequester.getInstance().queryCatalogTotals(catalogId + "", totalType, new ResultCallback<BaseDataResponseBean>() {
            @Override
            protected void onResponse(boolean isSuccess, BaseDataResponseBean bean, @Nullable Request request, @Nullable Response response) {
                super.onResponse(isSuccess, bean, request, response);
                EventBus.getDefault().post(new MessageEvent(23, null));
            }
        });

        loadData();

        adapter = new SystemNoticeAdapter(getApplicationContext(), R.layout.item_system_notice, dataList);
        listView.setAdapter(adapter);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next response clear the list before adding the fresh
                // first page.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Requests whatever page pageIndex points to after the last full page, i.e. the
                // following page.
                loadData();
            }
        });

        getIbLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed, so both exits return the same result.
                if (needsResult)
                    setResult(1103);
                finish();
            }
        });

        SensorsTracker.getInstance().trackPageViewStart("17_027_000_000_03", "患者APP主端_咨询提醒_无区块_无点位_页面浏览开始");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests by tag, both those tagged with this activity and those tagged
        // with the message URL.
        NetworkClient.getInstance().cancelTag(this);
        NetworkClient.getInstance().cancelTag(ApiUrls.MESSAGE_URL);
    }

    protected void setImmersionBar() {
        // Ties the inherited mImmersionBar to the notice title bar, with a white status bar, dark
        // status icons and keyboard handling enabled.
        mImmersionBar.titleBar(R.id.layout_notice_bar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * Binds a notice's title, text, time, doctor, patient and start time to a row, and routes a
     * row tap by message type.
     */
    private class SystemNoticeAdapter extends CommonAdapter<SystemNoticeBean> {
        public SystemNoticeAdapter(Context context, int layoutId, List<SystemNoticeBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SystemNoticeBean bean, int position) {
            final int messageType = bean.getMessageType();
            // Concatenating with "" turns a null title into the text "null".
            holder.setText(R.id.tv_title, "" + bean.getMessageTitle());
            String messageContent = bean.getMessageContent();
            // Falls back to the cancel description when the content is empty or the literal text
            // "null".
            holder.setText(R.id.tv_advice, "" + (TextUtils.isEmpty(messageContent) || "null".equals(messageContent) ? bean.getCancelDesc() : messageContent));
            long creatTimeMillis = bean.getSendTime();
            // sendTime is passed to Date unchanged, as milliseconds, for the displayed time.
            holder.setText(R.id.tv_time, "" + DateUtils2.formatDate(new Date(creatTimeMillis)));
            String doctorName = bean.getDoctorName();
            String patientName = bean.getHealthArchivesName();

            // Each label is set on both branches, so a reused row view never keeps the previous
            // notice's name.
            if (!TextUtils.isEmpty(doctorName))
                holder.setText(R.id.tv_advice_people, "医生：" + doctorName);
            else
                holder.setText(R.id.tv_advice_people, "医生：");
            if (!TextUtils.isEmpty(patientName))
                holder.setText(R.id.tv_patient, "患者：" + patientName);
            else
                holder.setText(R.id.tv_patient, "患者：");
            String zxTime = bean.getZxTime();
            if (!TextUtils.isEmpty(zxTime))
                holder.setText(R.id.tv_zxtime, "发起时间：" + zxTime);
            else
                holder.setText(R.id.tv_zxtime, "发起时间：");

            // Type 70 hides the doctor and patient row; the else branch shows it again on reused
            // views.
            if (messageType == 70) {
                holder.getView(R.id.ll_people).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.ll_people).setVisibility(View.VISIBLE);
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap repeats the totals query with the same catalogId and totalType; the
                    // response is ignored beyond the base callback.
                    ApiRequester.getInstance().queryCatalogTotals(catalogId + "", totalType, new ResultCallback<BaseDataResponseBean>() {
                        @Override
                        public void onResponse(BaseDataResponseBean baseBean, int id) {
                            super.onResponse(baseBean, id);
                        }
                    });
                    needsResult = true;
                    // Types 65 and 66 open the points detail page with flag 2 and type 72 with
                    // flag 3; types 70 and 91 to 99 do nothing beyond the query and flag; every
                    // other type goes through the age check below.
                    if (messageType == 65 || messageType == 66) {
                        Intent intent = new Intent(getContext(), IntegralDetailActivity.class);
                        intent.putExtra("flag", 2);
                        startActivity(intent);
                    } else if (messageType == 72) {
                        {
                            Intent intent = new Intent(SystemMsgAct.this, IntegralDetailActivity.class);
                            intent.putExtra("flag", 3);
                            startActivity(intent);
                        }
                    } else if (messageType == 70) {
                    } else if (messageType >= 91 && messageType <= 99) {
                    } else {
                        //弹框
                        long creatTimeMillis = bean.getSendTime() * 1000;
                        long curTime = System.currentTimeMillis();
                        // sendTime times 1000 is compared with the current time, and the limit
                        // 2*24*60*60*1000 is 172,800,000 ms, which still fits in an int. A notice
                        // sent 50 hours ago (180,000,000 ms) opens MsgInvalidAct, while one sent
                        // 10 hours ago requests its popup.
                        if (curTime - creatTimeMillis >= 2 * 24 * 60 * 60 * 1000) {
                            Intent intent = new Intent(getContext(), MsgInvalidAct.class);
                            startActivity(intent);
                        } else {
                            // Requests this notice's popup by notifyId; both callbacks here are
                            // empty, so nothing in this class reacts to the outcome.
                            new AreaDataLoader().fetchPopupMessage(SystemMsgAct.this, bean.getNotifyId(), new AreaDataLoader.ConsultCallback() {
                                @Override
                                public void success(Object infoBean) {

                                }

                                @Override
                                public void fail(Object errorBean) {

                                }
                            });
                        }
                    }

                }
            });
        }
    }
}
