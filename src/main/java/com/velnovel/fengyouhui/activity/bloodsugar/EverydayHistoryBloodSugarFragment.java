/*
 * Shows a paged list of daily blood sugar records, fetched 20 at a time with the stored login
 * token. initData reads the optional target, sets up the list view and requests the first page.
 * Each load-more bumps pageIndex and calls loadHistory. Its callback replaces dataList on page 0
 * and appends to it on later pages, then refreshAdapter shows the list and sets the no-more state.
 * pageIndex, dataList and adapter are shared by these steps, and recyclerView must already be set
 * by createView before initData runs.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.BloodSugarAdapter;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.BloodSugarEveryday;
import com.velnovel.fengyouhui.bean.BloodSugarEverydayResult;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：每日历史血糖
 */
public class EverydayHistoryBloodSugarFragment extends BaseLazyFragment {

    /**
     * The adapter receives this same list instance, so it is only changed in place (clear/addAll),
     * never reassigned, and notifyDataSetChanged sees the new rows.
     */
    private List<BloodSugarEveryday> dataList = new ArrayList<>();
    private BloodSugarAdapter adapter;
    private XRecyclerView recyclerView;
    /**
     * Zero-based page number, not an item offset; loadHistory multiplies it by 20.
     */
    private int pageIndex = 0;

    /**
     * Stays null when no arguments were given; it is passed to the adapter as it is.
     */
    private BloodSugarTarget target;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_everyday_history_blood_sugar, null);
        recyclerView = view.findViewById(R.id.xrv);
        return view;
    }

    @Override
    protected void initData() {
        setupRecyclerView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Key must match the one used when the arguments bundle was built.
            target = arguments.getParcelable("blood_sugar_target_key");
        }
        loadHistory();
    }


    private void setupRecyclerView() {// xrecyclerview设置布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so onRefresh is not reached by pulling; only load-more drives
        // paging here.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadHistory();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; loadHistory rolls it back if the server does not
                // answer SUCCESS.
                pageIndex++;
                loadHistory();
            }
        });
    }

    private void loadHistory() {
        // Falls back to an empty token when none is stored.
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        // page_index is sent as an item offset: page 2 sends "40" with page_count "20". tag(this)
        // marks the request with this fragment.
        OkHttpUtils.post()
                .url(ApiUrls.BLOOD_SUGAR_EVERYDAY_HISTORY)
                .addParams("page_index", String.valueOf(pageIndex * 20))
                .addParams("page_count", String.valueOf(20))
                .addParams("token", token)
                .tag(this)
                .build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean isSuccess, String response, okhttp3.Request request, okhttp3.Response errorResponse) {
                // The status envelope is parsed first; the list is read only when result_status is
                // exactly "SUCCESS".
                ResultStatus resultStatus = JsonUtils.fromJson(response, ResultStatus.class);
                boolean lastPage = false;
                if (resultStatus != null && TextUtils.equals("SUCCESS", resultStatus.result_status)) {
                    BloodSugarEverydayResult result = JsonUtils.fromJson(response, BloodSugarEverydayResult.class);
                    if (result != null && result.result_info != null) {
                        // The first page replaces old rows instead of appending to them.
                        if (pageIndex == 0) {
                            dataList.clear();
                        }
                        dataList.addAll(result.result_info);
                        lastPage = result.result_info.size() < 20;
                    }
                } else if (pageIndex > 0) {
                    pageIndex--;
                }
                // Runs on every response, failures included, so the loading indicators are always
                // stopped.
                refreshAdapter();
                // A page shorter than 20, also an empty one, ends load-more.
                if (lastPage) recyclerView.setNoMore(true);
            }
        });

    }

    /**
     * Creates the adapter on the first response and only notifies it afterwards.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new BloodSugarAdapter(getActivity(), dataList, target);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Both completion calls are made whichever of refresh or load-more started the request.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // A list size that is a multiple of 20 is read as "more may follow". For example, 40 keeps
        // load-more on and 37 ends it. An empty list (0) also keeps it on here; loadHistory then
        // ends it when the page itself was short or empty.
        if (dataList.size() % 20 == 0) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
