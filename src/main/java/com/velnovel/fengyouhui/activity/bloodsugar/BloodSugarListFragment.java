/*
 * Lists the daily blood sugar records in pages of 20, with load-more turned on and pull-refresh
 * turned off. pageIndex counts pages. loadData sends pageIndex times 20 as the offset, and its
 * callback clears dataList for page 0, then appends the page. refreshList attaches or refreshes
 * the adapter and sets the no-more state, and loadData then overrides that state for a short page.
 * onLoadMore advances pageIndex before requesting, and a page that does not load steps it back.
 * dataList is the list the adapter holds, so it is only mutated.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.adapter.BloodSugarAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.BloodSugarEveryday;
import com.velnovel.fengyouhui.bean.BloodSugarEverydayResult;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarListFragment extends ImmersiveLazyFragment {

    private BloodSugarAdapter adapter;
    private BloodSugarTarget target;
    /**
     * Zero-based page number; the request offset is pageIndex * 20, so page 2 asks from item 40.
     */
    private int pageIndex = 0;
    private List<BloodSugarEveryday> dataList = new ArrayList<>();

    private XRecyclerView recyclerView;

    /**
     * Both completion calls stop whichever loading indicator is running, whether or not new data
     * came in.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new BloodSugarAdapter(getActivity(), dataList, target);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        // A size that is a multiple of 20 means the last page was full and more may exist. For
        // example, 40 items keep load-more on and 37 turn it off. An empty list (0) also leaves
        // load-more on here; loadData then ends it when the page itself was short or empty.
        if (dataList.size() % 20 == 0) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private void loadData() {
        //token
        String token = (String) SpUtils.getPreference(getActivity(), AppConstants.tokenKey, "");

        NetworkClient.request().url(ApiUrls.BLOOD_SUGAR_EVERYDAY_LIST)
                .addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_count", String.valueOf(20))
                .addParam("token", token)
                .tag(this).build().execute(new ProgressResultCallback() {

            @Override
            public void onResponse(String response, int id) {
                ResultStatus resultStatus = JsonUtils.fromJson3(response, ResultStatus.class);
                // loaded is set only when a page was appended, and lastPage only when that page
                // held fewer than 20 items.
                boolean loaded = false;
                boolean lastPage = false;
                if (resultStatus != null) {
                    if (TextUtils.equals("200", resultStatus.result_status)) {
                        BloodSugarEverydayResult result = JsonUtils.fromJson3(response, BloodSugarEverydayResult.class);
                        if (result != null && result.result_info != null) {
                            // Page 0 replaces the list, so a reset to 0 starts over instead of
                            // duplicating rows.
                            if (pageIndex == 0) {
                                dataList.clear();
                            }
                            dataList.addAll(result.result_info);
                            loaded = true;
                            lastPage = result.result_info.size() < 20;
                        }

                    }
                }
                // Rolls back the increment from onLoadMore so the next load-more asks for the same
                // page again; page 0 is never decremented.
                if (!loaded && pageIndex > 0) {
                    pageIndex--;
                }
                refreshList();
                // A page shorter than 20, also an empty one, ends load-more.
                if (lastPage) recyclerView.setNoMore(true);
            }
        });

    }

    /**
     * Must run before loadData so the layout manager and listener exist when the first response
     * arrives.
     */
    private void setupRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.xrecycler_arrow);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next response clear the list before adding.
                pageIndex = 0;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onResponse steps it back if the page is not loaded.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_list, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    protected void initData() {
        // The target is read before the first loadData, so the adapter created in refreshList gets
        // it.
        setupRecyclerView();

        //获取 参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            target = arguments.getParcelable("blood_sugar_target_key");
        }

        // First request, with pageIndex still 0.
        loadData();

    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
