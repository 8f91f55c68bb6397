/*
 * Shows the user's invoice records in a paged pull-to-refresh list. A refresh resets pageIndex to
 * 0 and a load-more increments it. loadInvoices turns the page number into an offset; its callback
 * clears the shared list on page 0, appends the new rows, and creates or notifies the adapter. On
 * a failed status or bad JSON, the callback steps pageIndex back, so the next load-more asks for
 * the same page again. showNoMoreFooter and the short-page check together decide when load-more
 * stops.
 */
package com.velnovel.fengyouhui.activity.center;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.personal.InvoiceDetailAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.personal.FindInvoiceListBean;
import com.velnovel.fengyouhui.bean.personal.InvoiceDetailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：开票记录
 */

public class InvoiceListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter holds this same list, so it is cleared and appended in place, and
     * notifyDataSetChanged then shows the change.
     */
    private List<InvoiceDetailBean> invoices = new ArrayList<>();
    /**
     * Zero-based page number, not an item offset; loadInvoices multiplies it by pageSize.
     */
    private int pageIndex = 0;
    /**
     * Also the threshold for the last page: a response with fewer rows than this ends load-more.
     */
    private int pageSize = 20;

    private ImageView backButton;
    private XListView listView;
    private InvoiceDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.ImageView_Back);
        listView = findViewById(R.id.listview);

        backButton.setOnClickListener(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes the callback clear the list before adding rows, so a refresh
                // replaces the contents.
                pageIndex = 0;
                loadInvoices();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is sent; the callback rolls it back if the load
                // fails.
                pageIndex ++;
                loadInvoices();
            }
        });

    }

    private void initData() {
        loadInvoices();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_Back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadInvoices() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // Records which page this request is for. If a refresh or another load-more changes
        // pageIndex before the answer arrives, that answer is dropped.
        final int requestedPage = pageIndex;
        NetworkClient.get()
                .url(ApiUrls.INVOICE_LIST)
                .addParams("token", token)
                .addParams("page_index", String.valueOf(pageIndex *pageSize))
                .addParams("page_count", String.valueOf(pageSize))
                .tag(this)
                .build()
                .execute(new ProgressResultCallback () {
                    @Override
                    public void onResponse(String response, int id) {
                        if (requestedPage != pageIndex) {
                            return;
                        }
                        if (null != response) {
                            // Both indicators are stopped no matter which gesture started the
                            // request, and the refresh time is set to now.
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            listView.setRefreshTime(DateUtils.currentDateTimeString());
                            try {
                                JSONObject object = new JSONObject(response);
                                // The status is read from the raw JSON before the full bean is
                                // parsed. A missing result_status throws JSONException and is
                                // handled like a failure.
                                if ("200".equals(object.getString("result_status"))) {
                                    FindInvoiceListBean data = JsonUtils.fromJson3(response, FindInvoiceListBean.class);
                                    if (pageIndex == 0) {
                                        invoices.clear();
                                    }
                                    if (null != data.getResult_info()) {
                                        invoices.addAll(data.getResult_info());
                                    }
                                    // The adapter is created on the first successful load and
                                    // bound to the shared invoices list; later loads only notify
                                    // it.
                                    if(adapter == null) {
                                        adapter = new InvoiceDetailAdapter(InvoiceListActivity.this, R.layout.item_invoice, invoices);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The footer is first set from the total count. The next check
                                    // can then force no-more: a page of 5 rows (fewer than 20)
                                    // ends load-more even when the total count would leave it on.
                                    showNoMoreFooter();
                                    if (null == data.getResult_info() || data.getResult_info().size() < pageSize)
                                        listView.setNoMoreData(true);
                                } else {
                                    // Rolls back the page that failed, for example 3 to 2, so the
                                    // next load-more requests page 3 again; page 0 stays at 0.
                                    if (pageIndex > 0) {
                                        pageIndex--;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                            }
                        }
                    }
                });
    }

    public void showNoMoreFooter() {
        TextView tv = listView.getNoMoreTv();
        // The icon is placed to the left of the footer text, 3 dp away from it.
        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_no_more_sa);
        tv.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
        tv.setCompoundDrawablePadding(DensityUtils3.dp2px(3.0f));
        // The literal 20 must match pageSize. A size that is not a multiple, e.g. 45, means the
        // last page was short and loading stops. Sizes such as 40 or 0 keep load-more enabled
        // here; loadInvoices ends it when a page brings fewer than pageSize (or none).
        listView.setNoMoreData(invoices.size() % 20 != 0, "到底咯~");
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Sets the screen name and the section it belongs to for analytics page tracking.
        JSONObject object = new JSONObject();
        object.put("$screen_name", "开票记录");
        object.put("belongTo", "我的");
        return object;
    }
}
