/*
 * Shows the recommended-reading list in pages of 20. loadUgcList requests the page at offset
 * pageIndex * 20 and appends it to ugcList, or replaces the list on page 0. initData then attaches
 * or refreshes UgcAdapter and decides whether load-more stays on. Refresh resets pageIndex to 0
 * and load-more advances it; a failed request, whether through onError or a non-200 reply, moves
 * it back. A double tap registered through topDoubleClick scrolls to the first row.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.circle.UgcAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.AllJianDuResult;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ViewUtils3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 全部荐读
 */

public class AllJIanDuAct extends BaseActivity {

    private XRecyclerView recyclerView;
    private UgcAdapter adapter;
    private int pageIndex = 0;
    /**
     * UgcAdapter keeps this list object, so pages are added to it in place.
     */
    private List<Ugc> ugcList = new ArrayList<>();

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject trackProperties = new JSONObject();
        trackProperties.put("$screen_name", "全部荐读");
        trackProperties.put("belongTo", "");
        return trackProperties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_all_ugc_jianpian);
        ib_left.setImageResource(R.drawable.ic_back_new2);
        setTitleName("全部荐读");
        bindViews();
        initRecyclerView();
        loadUgcList();

        topDoubleClick(new ViewUtils3.ClickListener() {
            @Override
            public void onDoubleClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void loadUgcList() {
        // For example, pageIndex 2 sends page_index 40 with page_count 20.
        NetworkClient.request()
                .url(ApiUrls.JIANDU_LIST)
                .addParams("page_index", String.valueOf(pageIndex * 20))
                .addParams("page_count", String.valueOf(20))
                .tag(this).build()
                .execute(new ResultCallback<AllJianDuResult>() {
                    @Override
                    public void onResponse(AllJianDuResult response, int id) {
                        super.onResponse(response, id);
                        boolean lastPage = false;
                        if (response != null && TextUtils.equals("200", response.result_status)) {
                            if (response.result_info != null) {
                                // Page 0 comes from a refresh or the first load, so it replaces
                                // the whole list; later pages append.
                                if (pageIndex == 0) {
                                    ugcList.clear();
                                }
                                ugcList.addAll(response.result_info);
                                lastPage = response.result_info.size() < 20;
                            }
                        } else if (pageIndex > 0) {
                            // A failure on page 0 leaves pageIndex at 0 and the list unchanged. On
                            // a later page the index steps back, so the next load-more asks for
                            // the same offset again.
                            pageIndex--;
                        }

                        // Runs for success and failure alike, so both spinners stop; the no-more
                        // state set inside initData is then overridden whenever lastPage is true.
                        initData();
                        // A page shorter than 20, also an empty one, ends load-more.
                        if (lastPage) recyclerView.setNoMore(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Errors reuse the failure path of onResponse with a null reply, so
                        // pageIndex is rolled back and initData still runs.
                        onResponse(null, id);
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadUgcList();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request and is rolled back if the request
                // fails.
                pageIndex++;
                loadUgcList();
            }
        });
    }

    private void initData() {
        // The first call creates UgcAdapter and attaches it; later calls only notify.
        if (adapter == null) {
            adapter = new UgcAdapter(this, ugcList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        // A total that is a multiple of 20 is taken to mean more pages may follow. With 40 items
        // loading continues; with 37 it stops. An empty list (0 % 20 == 0) also leaves load-more
        // enabled here; loadUgcList then ends it when the page itself was short or empty.
        if(ugcList.size() % 20 == 0){
            recyclerView.setNoMore(false);
        }else{
            recyclerView.setNoMore(true);
        }
    }
}
