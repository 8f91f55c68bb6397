/*
 * Shows a paged, pull-to-refresh list of service reminders for the catalog named by the launching
 * intent's catalogId extra. onCreate reads that extra, builds the screen and starts the first
 * load. It reports the catalog through RemoteRequester when the id is positive, then binds
 * dataList to the adapter and wires refresh and load-more to loadData. loadData fetches one page
 * and merges it into dataList, which the adapter shares, while pageIndex carries the paging
 * position between calls. Tapping a row sets needsResult, so leaving by the back key or the title
 * button returns result code 1103.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.api2.RemoteRequester;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.message.ServerNoticeBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务提醒列表页
 */
public class ServerNoticeActivity extends BaseActivity {


    private XListView listView;

    private LinearLayout emptyLayout;

    private NestedScrollView scrollView;

    /**
     * Boxed so it stays null when the extra is absent; onCreate only reports the catalog for a
     * non-null positive value.
     */
    private Long catalogId;

    private ServerNoticeAdapter adapter;

    /**
     * Becomes true after any row tap and never resets; both exit paths read it to decide whether
     * to set result 1103.
     */
    private boolean needsResult = false;

    /**
     * Next page to request, starting at 1; loadData advances it only after a full page, and
     * pull-to-refresh resets it to 1.
     */
    int pageIndex = 1;
    int pageSize = 20;

    /**
     * The adapter receives this same list, so loadData changes it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private List<ServerNoticeBean> dataList = new ArrayList<>();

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

        ApiRequester.getInstance().queryCatalogList(catalogId, pageIndex, pageSize, new ResultCallback<BaseDataResponseBean<List<ServerNoticeBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<ServerNoticeBean>> bean, int id) {
                super.onResponse(bean, id);
                dismissLoadingDialog();
                listView.stopRefresh();
                if (bean != null) {
                    if (bean.isSuccess()) {
                        // A first-page response replaces the list, so pull-to-refresh does not
                        // duplicate items; any later page appends.
                        if (pageIndex == 1) {
                            dataList.clear();
                        }

                        List<ServerNoticeBean> de = bean.getData();
                        if (de != null && de.size() > 0) {
                            dataList.addAll(de);
                            // A full page means more may follow: with pageSize 20, a page of 20
                            // moves pageIndex to 2 and keeps load-more open, while a page of 7
                            // leaves pageIndex as it is and marks the end.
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
                        PromptUtils.showToast(ServerNoticeActivity.this, bean.getMessage());
                    }

                } else {
                    PromptUtils.showToast(ServerNoticeActivity.this, "数据获取失败");
                }


                // Visibility follows the accumulated list rather than this response, so an error
                // message or an empty later page still leaves loaded rows on screen.
                if (dataList != null && dataList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }
                // Uses adapter, which onCreate assigns right after starting this request.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure the list and pageIndex are untouched; only the loading indicators are
                // cleared, so another pull repeats the same page.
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
            // Read as a long and boxed; a missing key, or an exception while reading extras,
            // leaves catalogId null.
            if (bundle != null && bundle.containsKey("catalogId")) {
                catalogId = bundle.getLong("catalogId");
            }
        } catch (Exception ex) {
            // unreadable extras: keep defaults
        }

        linkWWImSuccess();

        contentView(R.layout.activity_server_notice);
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

        loadData();


        // Only a positive catalog id is reported, converted to its string form.
        if (catalogId != null && catalogId > 0) {
            new RemoteRequester(this).submitFlag(catalogId + "");
        }

        adapter = new ServerNoticeAdapter(getApplicationContext(), R.layout.item_server_notice, dataList);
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

        SensorsTracker.getInstance().trackPageViewStart("17_026_000_000_03", "患者APP主端_服务提醒_无区块_无点位_页面浏览开始");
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
     * Binds each reminder's content and time to a row and turns a row tap into a catalog query
     * plus the needsResult flag.
     */
    private class ServerNoticeAdapter extends CommonAdapter<ServerNoticeBean> {
        public ServerNoticeAdapter(Context context, int layoutId, List<ServerNoticeBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final ServerNoticeBean bean, int position) {
            String messageContent = bean.getMessageContent();
            // Empty content or the literal text "null" is shown as a blank line.
            holder.setText(R.id.tv_content, TextUtils.isEmpty(messageContent) || "null".equals(messageContent) ? "" : messageContent);
            // The time value is shown in its plain string form, without date formatting.
            holder.setText(R.id.tv_time, String.valueOf(bean.getMessageTime()));
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends catalogId in string form; the response is ignored beyond the base
                    // callback.
                    ApiRequester.getInstance().queryCatalog(catalogId + "", new ResultCallback<BaseDataResponseBean>() {
                        @Override
                        public void onResponse(BaseDataResponseBean baseBean, int id) {
                            super.onResponse(baseBean, id);
                        }
                    });
                    needsResult = true;
                }
            });
        }
    }
}
