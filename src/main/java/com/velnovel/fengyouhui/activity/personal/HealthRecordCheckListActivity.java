/*
 * Shows the user's uploaded check papers as a paged list of upload batches, with each batch row
 * holding a three-column grid of its papers. requestCheckPapers fetches one page by row offset
 * into the shared checkPapers list, and updateList then shows the empty view or refreshes the
 * adapter. XRecyclerView's load-more raises pageIndex, while a HealthRecordRefreshEvent resets it
 * to zero so the next response replaces the list. A header row opens HealthRecordCheckEditActivity
 * with no batch, and tapping a batch's date area opens it with that batch in the bundle.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.ABatchCheckPaperBean;
import com.velnovel.fengyouhui.bean.doctor.CheckPaperBean;
import com.velnovel.fengyouhui.bean.doctor.CheckPaperListBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 检查单列表页面
 */
public class HealthRecordCheckListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView recyclerView;
    private View emptyView;

    private CheckPaperAdapter adapter;
    /**
     * Zero-based page counter; requestCheckPapers turns it into a row offset, and the value 0
     * tells the response callback to clear the old rows first.
     */
    private int pageIndex;
    /**
     * Rows asked for per request, and also the divisor that decides whether another page may
     * exist.
     */
    private int pageSize = 5;
    /**
     * Collects every loaded page in server order; the adapter is built over this list the first
     * time updateList runs.
     */
    private ArrayList<ABatchCheckPaperBean> checkPapers = new ArrayList<>();

    /**
     * Adds the "添加检查单" row as a header view, so it sits above the batches and is not one of the
     * adapter's items.
     */
    private void addAddButton() {
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.item_hr_comp_or_family_add, recyclerView, false);
        TextView addContent = footView.findViewById(R.id.tv_add_content);
        addContent.setText("添加检查单");
        recyclerView.addHeaderView(footView);
        // No extras are attached on this path, unlike the batch-row click, so the edit page opens
        // without an existing batch.
        footView.setOnClickListener(v -> openEditPage(v));  // 检查单编辑页面
    }

    /**
     * Sends a row offset, not a page number: pageIndex 2 with pageSize 5 sends page_index 10 and
     * page_count 5. The token comes from shared preferences, with an empty string when it is
     * absent.
     */
    private void requestCheckPapers() {
        String tokenValue = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
        int page_index = pageIndex * pageSize;
        NetworkClient
                .request()
                .url(ApiUrls.CHECK_PAPER_LIST)
                .addParams("token", tokenValue)
                .addParams("page_index", String.valueOf(page_index))
                .addParams("page_count", String.valueOf(pageSize))
                .tag(getApplicationContext())
                .build()
                .execute(new ResultCallback<CheckPaperListBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, CheckPaperListBean response, Request request, @Nullable Response response2) {

                    }

                    @Override
                    public void onResponse(CheckPaperListBean response, int id) {
                        super.onResponse(response, id);
                        try {
                            // Only a non-null response with status "200" changes the list; any
                            // other response leaves the rows and the no-more state as they were.
                            if (response != null && "200".equals(response.getResult_status())) {
                                // On the first page (the initial load or after a refresh event),
                                // old rows are dropped so the new page replaces them instead of
                                // being appended.
                                if (pageIndex == 0) {
                                    checkPapers.clear();
                                }

                                List<ABatchCheckPaperBean> result_info = response.getResult_info();
                                if (result_info != null && result_info.size() > 0) {
                                    checkPapers.addAll(result_info);

                                    // 5 rows give 5 % 5 = 0 and keep load-more on, while 3 rows
                                    // give 3 and turn it off; an empty page also turns it off
                                    // below.
                                    int i = result_info.size() % pageSize;  // 判断是否是整数页。 如果是才有下一页
                                    if (i == 0) {
                                        recyclerView.setNoMore(false);
                                    } else {
                                        recyclerView.setNoMore(true);
                                    }
                                } else {
                                    recyclerView.setNoMore(true);
                                }
                                updateList();
                            }
                        } catch (Exception e) {
                            // Exceptions thrown while applying the response are printed and
                            // swallowed, so the screen keeps its previous state.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 检查单编辑页面
     */
    @SensorsDataInstrumented
    private void openEditPage(View view) {
        Intent intent = new Intent(HealthRecordCheckListActivity.this, HealthRecordCheckEditActivity.class);
        startActivity(intent);
        // The click is reported to Sensors Data after the edit page is started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With no rows, the empty view is shown and XRecyclerView's footer, if any, is hidden. The
     * adapter is created over checkPapers on the first call, and later calls only notify it.
     */
    private void updateList() {
        if (checkPapers == null || checkPapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);

            View footView = recyclerView.getFootView();
            if (footView != null) {
                footView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new CheckPaperAdapter(R.layout.item_hr_check_paper_parent, checkPapers);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private void initData() {
        requestCheckPapers();
    }

    private void initView() {
        ImageView back = findViewById(R.id.iv_back);
        // The list is an XRecyclerView, which supplies the header view, the load-more footer and
        // the LoadingListener used below.
        recyclerView = findViewById(R.id.frl_root);
        emptyView = findViewById(R.id.empty_view);
        TextView emptyContent = findViewById(R.id.tv_no_content);
        emptyContent.setText("还未上传检查单");

        recyclerView.setPullRefreshEnabled(false);  // 数据不要下拉刷新
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Each load-more moves to the next page, and its rows are appended because
                // pageIndex is no longer 0.
                pageIndex++;
                requestCheckPapers();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the child at layout position 2 gets a 10 dp top gap; every other child gets
                // no offset on any side.
                int itemPosition = parent.getChildLayoutPosition(view);
                outRect.left = 0;
                outRect.right = 0;
                if (itemPosition == 2) {
                    outRect.top = DensityUtils3.dp2px(10.0F);
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = 0;
            }
        });

        // The header is added after the layout manager and decoration are set, and before any
        // adapter exists.
        addAddButton();
        back.setOnClickListener(this);

    }

    /**
     * Binds one upload batch per row: its date, its paper count and a nested grid of the batch's
     * papers.
     */
    class CheckPaperAdapter extends BaseAdapter2<ABatchCheckPaperBean> {

        private CheckPaperAdapter(int layoutId, List<ABatchCheckPaperBean> dataList) {
            super(layoutId, dataList);
        }

        @Override
        protected void bindItem(BaseViewHolder2 helper, int position) {

            // Keeps this holder out of RecyclerView's reuse pool, so a row's nested grid is not
            // handed to another position.
            helper.setIsRecyclable(false);

            View divider = helper.getView(R.id.view_divider);
            RelativeLayout parentRl = helper.getView(R.id.rl_parent);
            TextView uploadDate = helper.getView(R.id.tv_date);
            TextView batchTotalNum = helper.getView(R.id.tv_total_num);
            RecyclerView nestedRecycler = helper.getView(R.id.frl_root);

            ABatchCheckPaperBean aBatch = getData(position);
            String date = aBatch.getDate();
            List<CheckPaperBean> checkList = aBatch.getPatientCheckList();

            // Position 0 is the first batch, and every later batch gets a divider above it.
            int visible = position == 0 ? View.GONE : View.VISIBLE;
            divider.setVisibility(visible);  // 除了第一个不要显示分割线  其他都需要

            uploadDate.setText(date);
            // The count is the size of the batch's list, for example "3张检查单" for three papers.
            batchTotalNum.setText(checkList.size() + "张检查单");

            setupNestedList(nestedRecycler, checkList);

            // 这边是点击整条的上传时间所在的那块区域进入编辑页面
            parentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The edit page receives the tapped batch under "hrABatchCheck" inside a
                    // bundle keyed "pushBundle".
                    Intent intent = new Intent(HealthRecordCheckListActivity.this, HealthRecordCheckEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hrABatchCheck", aBatch);
                    intent.putExtra("pushBundle", bundle);
                    startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // 这边处理上传的检查报告的（缩略图）
        private void setupNestedList(RecyclerView nestedRecycler, List<CheckPaperBean> checkList) {
            // Three columns: positions 0 to 2 form the first row and get no top gap, later rows
            // get 6 dp, and every cell gets 3 dp on both sides.
            nestedRecycler.setLayoutManager(new GridLayoutManager(HealthRecordCheckListActivity.this.getContext(), 3, GridLayoutManager.VERTICAL, false));
            nestedRecycler.setHasFixedSize(true);
            nestedRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);
                    outRect.left = DensityUtils3.dp2px(3.0F);
                    outRect.right = DensityUtils3.dp2px(3.0F);
                    if (pos < 3) {
                        outRect.top = 0;
                    } else {
                        outRect.top = DensityUtils3.dp2px(6.0F);
                    }
                    outRect.bottom = 0;
                }
            });

            // The thumbnails are drawn by adapter3.CheckPaperAdapter, a separate class from this
            // inner adapter of the same name.
            com.velnovel.fengyouhui.adapter3.CheckPaperAdapter adapter = new com.velnovel.fengyouhui.adapter3.CheckPaperAdapter(HealthRecordCheckListActivity.this, R.layout.item_hr_check_paper, checkList, 1);
            nestedRecycler.setAdapter(adapter);
        }
    }

    /**
     * Page properties reported to Sensors Data for this screen.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject sensorsData = new JSONObject();
        sensorsData.put("$screen_name", "检查单");
        sensorsData.put("$title", "检查单");
        sensorsData.put("belongTo", "用户模块");
        return sensorsData;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Only the back arrow is wired to this listener, but every click that reaches it is
        // reported to Sensors Data.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_check_list);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // Registered before the first request and unregistered in onDestroy, so refresh events
        // arrive only while the activity exists.
        EventBus.getDefault().register(this);

        // initView must run before initData, because the response callback uses recyclerView and
        // emptyView.
        initView();

        initData();

    }

    /**
     * mImmersionBar comes from BaseActivity; state_view serves as the title bar, with a white
     * status bar and dark status icons.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.state_view).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).init();
    }

    /**
     * 刷新检查单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCheckListEvent(HealthRecordRefreshEvent event) {
        // HealthRecordCompOrFamilyActivity posts this event after a successful save. Resetting to
        // page 0 makes the next response clear the list, and the scroll puts the view back at the
        // start.
        pageIndex = 0;
        recyclerView.scrollToPosition(0);
        requestCheckPapers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels network requests tagged with this activity before EventBus unregistration.
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }
}
