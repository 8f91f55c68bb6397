/*
 * Shows a paged list of one inquirer's past illness records from the server, with pull-to-refresh
 * and load-more handled by a SpringView. onCreate reads the inquirerId extra, binds the views,
 * configures the SpringView and requests page 1. onRefresh goes back to page 1 and clears the
 * list, onLoadmore moves to the next page, and both then call loadIllnessList. pageNum and
 * illnessList are the shared state: each successful response appends to illnessList, which the
 * adapter shows directly, and a failed request steps pageNum back so the next load-more asks for
 * the same page again.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.adapter3.HistoryIllnessAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.HistoryDiseaBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史病情
 */
public class HistoryIllnessListActivity extends BaseActivity implements SpringView.OnFreshListener {

    /**
     * Holds this instance so the request callback can pass the activity to the adapter.
     */
    private HistoryIllnessListActivity activity;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_department_bar_title)
    TextView tvDepartmentBarTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_illness_list)
    MyListView rvIllnessList;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.layout_empty_notice_content)
    LinearLayout layoutEmptyNoticeContent;
    @BindView(R.id.scroll_no_content)
    NestedScrollView scrollNoContent;
    @BindView(R.id.spring_message)
    SpringView springMessage;

    /**
     * Page index sent to the server, starting at 1; only onRefresh resets it, only onLoadmore
     * raises it, and failed requests step it back.
     */
    private int pageNum = 1;
    /**
     * Page size sent with each request; a response with at least this many items means more pages
     * may follow.
     */
    private int pageSize = 20;

    private HistoryIllnessAdapter illnessAdapter;

    String inquirerId;
    /**
     * Backing list handed to the adapter by reference, so rows appended here appear after
     * notifyDataSetChanged.
     */
    private List<HistoryDiseaBean> illnessList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_illness);

        // Read before initData runs, because every request sends it; it is null if the extra is
        // absent.
        inquirerId = getIntent().getStringExtra("inquirerId");

        // Must come after setContentView so the @BindView fields resolve; initView and the first
        // request both use them.
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        activity = this;

        initView();

        initData();
    }

    private void initData() {

        loadIllnessList();

    }


    private void initView() {

        springMessage.setHeader(new AliHeader(this, true));
        springMessage.setFooter(new AliFooter(this, true));


        springMessage.setType(SpringView.Type.FOLLOW);
        // Pulling down calls onRefresh and pulling up calls onLoadmore.
        springMessage.setListener(this);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

        pageNum = 1;
        // Clearing before the request keeps the new page 1 from being appended after the old rows;
        // the adapter is told at once so the list shows the now-empty data.
        illnessList.clear();
        if (illnessAdapter != null) {
            illnessAdapter.notifyDataSetChanged();
        }
        loadIllnessList();
    }

    private void loadIllnessList() {

        ApiRequester.getInstance().queryDocumentCatalog(inquirerId, pageSize, pageNum, new ResultCallback<BaseDataResponseBean<List<HistoryDiseaBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<HistoryDiseaBean>> response, int id) {
                super.onResponse(response, id);

                // Ends the header or footer animation for every response, whether it succeeded or
                // not.
                if (springMessage != null) {
                    springMessage.onFinishFreshAndLoad();
                }

                if (response == null) {
                    PromptUtils.showToast(HistoryIllnessListActivity.this,"获取数据失败");
                    // Undoes the increment made by onLoadmore so a later load-more requests the
                    // same page; page 1 is never stepped below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(HistoryIllnessListActivity.this,"获取数据失败" + " code = " + response.getStatus() + " error= " + response.getMessage());
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    return;
                }

                List<HistoryDiseaBean> bean = response.getData();

                if (bean != null) {

                    // Example: with pageSize 20, a page of 20 items keeps load-more enabled, while
                    // a page of 7 disables it because no further page is expected.
                    if (bean.size() >= pageSize) {
                        springMessage.setEnableFooter(true);
                    } else {
                        springMessage.setEnableFooter(false);
                    }

                    // Appends instead of replacing; a refresh has already cleared the list, so
                    // page 1 starts from empty.
                    illnessList.addAll(bean);

                    // The empty notice shows only when the accumulated list is empty, for example
                    // when page 1 returns no items; a null data field leaves the screen unchanged.
                    if (illnessList == null || illnessList.size() <= 0) {
                        rvIllnessList.setVisibility(View.GONE);
                        layoutEmptyNoticeContent.setVisibility(View.VISIBLE);
                    } else {
                        rvIllnessList.setVisibility(View.VISIBLE);
                        layoutEmptyNoticeContent.setVisibility(View.GONE);

                        // The adapter is created on the first non-empty result and kept, so later
                        // pages only notify it.
                        if (illnessAdapter == null) {
                            illnessAdapter = new HistoryIllnessAdapter(HistoryIllnessListActivity.this, illnessList, activity);
                            rvIllnessList.setAdapter(illnessAdapter);
                            illnessAdapter.notifyDataSetChanged();
                        } else {
                            illnessAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed call rolls pageNum back the same way as the failed-response paths
                // above.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });

    }







    /**
     * 加载更多
     */
    @Override
    public void onLoadmore() {

        // Advances before the request; loadIllnessList steps it back if the request fails.
        pageNum++;
        loadIllnessList();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Tracking properties: screen name and title are both the history-illness page label,
        // grouped under the consultation module.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "历史病情页");
        properties.put("$title", "历史病情页");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 设置状态栏
     */
    protected void setImmersionBar() {
        // Treats rl_title_bar as the title bar so it sits below the status bar, with a white
        // status bar and dark status icons; mImmersionBar is inherited from BaseActivity.
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }


}
