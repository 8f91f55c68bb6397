/*
 * Shows the user's height-and-weight records in a paged XRecyclerView, with a header that opens
 * HealthRecordHWEditActivity for a new record and item clicks that open it for the tapped record.
 * loadRecords fetches 20 records at a time based on pageIndex and appends them to records, and
 * refreshList toggles the empty view and notifies the adapter, which reads that same list.
 * Load-more increments pageIndex, while a HealthRecordRefreshEvent from the edit page resets it to
 * 0 and reloads from the top. The activity registers with EventBus in onCreate and unregisters,
 * along with cancelling its tagged requests, in onDestroy.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.FindHWListBean;
import com.velnovel.fengyouhui.bean.doctor.PatientBodyBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.dialog.CommonDialog1;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 健康档案身高体重列表页面
 */
public class HealthRecordHWListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView recyclerView;

    private View emptyView;

    private HealthRecordAdapter adapter;

    /**
     * Handed to HealthRecordAdapter by reference, so loadRecords changes it in place and
     * refreshList only has to notify.
     */
    private ArrayList<PatientBodyBean> records = new ArrayList<>();

    /**
     * Zero-based page number; loadRecords turns it into an offset.
     */
    private int pageIndex;

    private void addAddButton() {
        // Inflated with the RecyclerView as parent but not attached, then added as an
        // XRecyclerView header; its click starts the edit page without extras, which that page
        // treats as a new record.
        View addHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_health_hw_add, recyclerView, false);
        TextView addButton = addHeader.findViewById(R.id.tv_healthhw_add);
        addButton.setText("添加身高体重");
        recyclerView.addHeaderView(addHeader);//添加头部View
        addHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthRecordHWListActivity.this, HealthRecordHWEditActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadRecords() {
        String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
        // page_index carries an offset rather than a page number: pageIndex 2 sends "40" together
        // with page_count "20".
        NetworkClient.newRequest().url(ApiUrls.FIND_HW_LIST).addParam("token", token).addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_count", "20").tag(this).build().execute(new ProgressResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Ends the load-more indicator on failure as well, so it does not stay active.
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(boolean success, String json, Request request, @Nullable Response response) {
                recyclerView.loadMoreComplete();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject body = new JSONObject(json);
                        String status = body.getString("result_status");
                        if ("200".equals(status)) {
                            // Clearing happens only after a "200" status, so a failed reload keeps
                            // the old rows on screen.
                            if (pageIndex == 0) {
                                records.clear();
                            }
                            FindHWListBean response1 = JsonUtils.fromJson3(json, FindHWListBean.class);
                            List<PatientBodyBean> temp = response1.getResult_info();
                            if (temp == null || temp.size() <= 0) {
                                recyclerView.setNoMore(true);
                            } else {
                                records.addAll(temp);
                                // A full page means more may follow: 20 rows keep load-more on,
                                // while 15 rows or an empty page turn it off. A total that is an
                                // exact multiple of 20 therefore costs one extra request that
                                // comes back empty.
                                if (temp.size() % 20 == 0) {
                                    recyclerView.setNoMore(false);
                                } else {
                                    recyclerView.setNoMore(true);
                                }
                            }
                            // Runs for every successful page, including an empty one, so after a
                            // reload that returns nothing the empty view appears.
                            refreshList();
                        } else {
                            // Replies with another status carry their message at
                            // result_info.error_msg, which is shown as a toast; the list is left
                            // untouched.
                            JSONObject result_info = body.getJSONObject("result_info");
                            String errorMessage = result_info.getString("error_msg");
                            PromptUtils.showToastReplacing(getContext(), errorMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void showHintDialog() {
        // Anonymous CommonDialog1 over dialog_hw_record_hint: initView finds the confirm text and
        // initData makes it dismiss the dialog behind a 2000L debounce.
        CommonDialog1 hintDialog = new CommonDialog1(this, R.layout.dialog_hw_record_hint) {
            private TextView hintConfirm;

            @Override
            protected void initView() {
                hintConfirm = (TextView) getContentView().findViewById(R.id.tv_hint_confirm);
            }

            @Override
            protected void initData() {
                hintConfirm.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }, 2000L, null));
            }
        };
        // Not cancelable, so the confirm text is the only way to close it; the width ratio is
        // applied after show().
        hintDialog.setCancelable(false);
        hintDialog.show();
        hintDialog.setDialogWidth(0.75f);
    }

    private void refreshList() {
        // With no records the empty view shows and the XRecyclerView footer, if present, is hidden
        // so no load-more state appears under it.
        if (records == null || records.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            View footView = recyclerView.getFootView();
            if (null != footView) {
                footView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The adapter is created on the first successful response and bound to records; later
        // calls only notify, since the list object is never replaced.
        if (adapter == null) {
            adapter = new HealthRecordAdapter(R.layout.item_hw_common, records);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // pageIndex is still 0 here, so the first request asks for offset 0.
        loadRecords();
    }

    private void initView() {
        ImageView backButton = findViewById(R.id.im_back);
        TextView hintButton = findViewById(R.id.tv_bmi_title);
        recyclerView = findViewById(R.id.question_records_view);
        emptyView = findViewById(R.id.empty_layout);
        TextView emptyHint = findViewById(R.id.tv_empty_hint);
        emptyHint.setText("您还未添加身高体重");

        // Pull-to-refresh is off and onRefresh is empty; reloads come only from
        // HealthRecordRefreshEvent.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setArrowImageView(R.drawable.xrecylerview_loading);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advances the page before requesting, so this call sends the next offset.
                pageIndex = pageIndex + 1;
                loadRecords();
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Only the child at layout position 2 gets a 10dp top gap; every other child has
                // zero offsets.
                int position = parent.getChildLayoutPosition(view);
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = position == 2 ? DensityUtils3.dp2px(10.0F) : 0;
                outRect.bottom = 0;
            }
        });

        // The header is added after the layout manager and decoration are set and before any data
        // arrives.
        addAddButton();

        backButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "身高体重");
        properties.put("$title", "身高体重");
        properties.put("belongTo", "用户模块");
        return properties;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The title text opens the hint dialog explaining the record.
            case R.id.tv_bmi_title:
                showHintDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_hw_list);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // Registration must be in place before the edit page saves or deletes, so the refresh
        // event reaches onRefreshHWListEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHWListEvent(HealthRecordRefreshEvent event) {
        // Delivered on the main thread; resetting to page 0 makes loadRecords clear records and
        // refetch offset 0, after the list scrolls to the top.
        pageIndex = 0;
        recyclerView.scrollToPosition(0);
        loadRecords();
    }

    protected void setImmersionBar() {
        mImmersionBar
                .titleBar(R.id.flImmersionBarHeaderView)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    class HealthRecordAdapter extends BaseAdapter2<PatientBodyBean> {

        /**
         * Parallel arrays indexed by the bean's bmi_type, read for 1 to 4: bmi_type 2 gives the
         * overweight background with #1fbd71 text, 4 the obesity background with #ff4a5b. Index 0
         * holds 0 and an empty string.
         */
        private int[] bmiBackgrounds = new int[] { 0, R.drawable.hw_value_normal_bkg, R.drawable.hw_value_overweight_bkg,
                R.drawable.hw_value_normal_bkg, R.drawable.hw_value_obesity_bkg };
        private String[] bmiColors = new String[] { "", "#f1a92e", "#1fbd71", "#f1a92e", "#ff4a5b" };

        private HealthRecordAdapter(int layoutResId, List<PatientBodyBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void bindItem(BaseViewHolder2 holder, int position) {
            TextView measureTimeView = (TextView) holder.getView(R.id.tv_hw_measure_time);
            TextView hwValueView = (TextView) holder.getView(R.id.tv_hw_value);
            TextView bmiView = (TextView) holder.getView(R.id.tv_bmi_title);
            TextView bmiTextView = (TextView) holder.getView(R.id.tv_bmi_text);
            View splitLine = holder.getView(R.id.v_split_line);

            PatientBodyBean bean = (PatientBodyBean) getData(position);
            String measureTime = bean.getMeasure_time();
            int height = bean.getHeight();
            int weight = bean.getWeight();
            double bmi = bean.getBmi();
            String bmiText = bean.getBmi_text();
            int bmiType = bean.getBmi_type();
            // The divider keeps its space but is hidden above the first row only.
            splitLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            measureTimeView.setText(measureTime);
            // Height and weight are ints, so a 170/65 record reads "170cm 65kg"; the BMI double is
            // concatenated as is, e.g. "BMI 22.5".
            hwValueView.setText(height + "cm " + weight + "kg");
            bmiView.setText("BMI " + bmi);
            bmiTextView.setText(bmiText);
            bmiTextView.setTextColor(Color.parseColor(bmiColors[bmiType]));
            bmiTextView.setBackgroundResource(bmiBackgrounds[bmiType]);

            // Passes the tapped bean under the same "hrHW" key inside "pushBundle" that the edit
            // page reads, which makes that page prefill the record and show its delete button.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putSerializable("hrHW", bean);
                    Intent intent = new Intent(HealthRecordHWListActivity.this, HealthRecordHWEditActivity.class);
                    intent.putExtra("pushBundle", args);
                    startActivity(intent);
                }
            });
        }
    }
}
