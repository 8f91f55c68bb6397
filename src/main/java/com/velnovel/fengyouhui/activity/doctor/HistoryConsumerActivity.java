/*
 * Shows a doctor's consultation records in a vertical recycler list. onCreate reads the doctor id
 * from the intent extras, sets up the list with an adapter over the shared records list, and loads
 * once. loadHistory asks ApiRequester for the first page and appends the returned rows, or shows a
 * toast with the server message or a fixed failure text. The click handler finishes on back; for
 * the doctor and chat buttons it checks orderDetail before building intents.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.ConsultHistoryAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.ConsumerOrderDetailedBean;
import com.velnovel.fengyouhui.bean.doctor.HistoryConsumerBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryConsumerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_backBtn)
    ImageButton ibBack;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.tv_emptyTips)
    TextView tvEmptyTips;
    @BindView(R.id.ll_emptyListTips)
    LinearLayout llEmptyListTips;
    @BindView(R.id.empty_layout)
    NestedScrollView emptyLayout;

    /**
     * Stays 0 when the extra is missing or reading it throws, and loadHistory treats 0 as no
     * doctor and sends nothing.
     */
    private int doctorId;

    /**
     * Page 1 with 20 rows per page is passed to queryDoctorComments as is.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    ConsultHistoryAdapter adapter = null;
    /**
     * The adapter is built on this list object, so appending to it and notifying the adapter is
     * how new rows appear.
     */
    private List<HistoryConsumerBean> records = new ArrayList<>();
    /**
     * While this is null, the doctor and chat buttons in onClick show a toast and return early.
     */
    private ConsumerOrderDetailedBean orderDetail = null;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "历史问诊单");
        jsonObject.put("$title", "历史问诊单");
        jsonObject.put("belongTo", "问诊模块");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_history_consumer);
        // Must run before any BindView field is used; rv and ibBack are read just below.
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Any exception while reading the extras is swallowed, which leaves doctorId at 0, so no
        // request is made.
        try {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.containsKey(AppConstants.doctorIdKey)) {
                doctorId = mBundle.getInt(AppConstants.doctorIdKey);
            }
        } catch (Exception e) {
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);
        // The divider drawable goes between rows, with DensityUtils converting 14dp to pixels for
        // the last argument.
        DividerItemDecoration spaceItemDecoration = new DividerItemDecoration(HistoryConsumerActivity.this, 1, getResources().getDrawable(R.drawable.divider_vertical_f5),
                DensityUtils.dp2px(14.0F));
        rv.addItemDecoration(spaceItemDecoration);
        adapter = new ConsultHistoryAdapter(this, R.layout.doctor_consult_circle_item_head_layout, records);
        rv.setAdapter(adapter);

        ibBack.setOnClickListener(this);

        loadHistory();
    }

    /**
     * Sets the status bar through mImmersionBar: rl_titleBar as the title bar, white background,
     * dark font and keyboard handling on.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_titleBar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    private void loadHistory() {
        if (doctorId == 0) {
            return;
        }
        ApiRequester.getInstance().queryDoctorComments(doctorId + "", pageNum, pageSize, new ResultCallback<BaseDataResponseBean<List<HistoryConsumerBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<HistoryConsumerBean>> response, int id) {
                super.onResponse(response, id);
                // A null response shows a generic failure toast, and an unsuccessful one shows its
                // own message. A successful response with null data changes nothing.
                if (response != null) {
                    if (response.isSuccess()) {
                        List<HistoryConsumerBean> da = response.getData();
                        if (da != null) {
                            records.addAll(da);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        PromptUtils.showToast(HistoryConsumerActivity.this, response.getMessage());
                    }
                } else {
                    PromptUtils.showToast(HistoryConsumerActivity.this, "数据获取失败");
                }

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // ibBack is wired to this handler in onCreate; the other cases need orderDetail and bail
        // out with a toast when it is null.
        switch (v.getId()) {

            case R.id.ib_backBtn:
                finish();
                break;
            case R.id.ll_authorization_head:
            case R.id.btn_orderDetailSubmit:
                if (orderDetail == null) {
                    PromptUtils.showToast(HistoryConsumerActivity.this, "医生id为空");
                    // The click is reported before the early return, because returning skips the
                    // tracking call at the end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Intent doctorIntent = new Intent(this, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, orderDetail.getDoctorId());
                break;
            case R.id.btn_callDoctor:
                if (orderDetail == null) {
                    PromptUtils.showToast(HistoryConsumerActivity.this, "医生id为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //launch chatDetail
                Intent sendIntent = new Intent(HistoryConsumerActivity.this, ChatDetailActivity.class);
                // The chat screen gets the doctor, catalog and document ids as strings inside a
                // pushBundle extra, plus consultingType 3 and a backToPage label.
                Bundle parmas = new Bundle();
                parmas.putString(AppConstants.doctorIdKey, orderDetail.getDoctorId() + "");
                parmas.putString("otherId", orderDetail.getCatalogId() + "");
                parmas.putString("documentId", orderDetail.getDocumentId() + "");
                sendIntent.putExtra("pushBundle", parmas);
                sendIntent.putExtra("consultingType", 3);
                sendIntent.putExtra("backToPage", "选择患者");
                startActivity(sendIntent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
