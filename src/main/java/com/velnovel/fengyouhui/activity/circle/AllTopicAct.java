/*
 * Shows a paged list of hot tags from the all-topic endpoint, with pull-to-refresh and load-more.
 * onCreate sets up the views and sends the first request. The list's refresh and load-more
 * callbacks set pageIndex and then call loadTopics. Its callback merges the results into topicList
 * and always ends in initData. initData binds or refreshes the adapter, closes both loading
 * indicators and uses the list size to decide whether more pages may exist.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.circle.HotTagAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.AllTopicResult;
import com.velnovel.fengyouhui.bean.HotTag;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ViewUtils3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class AllTopicAct extends BaseActivity {

    private void initViews() {
        recyclerView = findViewById(R.id.rv_all_topic);
    }

    private void loadTopics() {
        // The server takes an item offset rather than a page number: pageIndex 2 sends page_index
        // 40 with page_count 20.
        NetworkClient.post().url(ApiUrls.allTopicUrl)
                .addParams("page_index", String.valueOf((pageIndex * COUNT)))
                .addParams("page_count", String.valueOf(COUNT)).tag(this).build()
                .execute(new ResultCallback<AllTopicResult>() {

                    @Override
                    public void onResponse(AllTopicResult result, int id) {
                        super.onResponse(result, id);
                        // Only status "200" counts as success. Any other status, or a null result,
                        // rolls back the index that onLoadMore advanced, so the same page is
                        // requested next time. A failed refresh leaves pageIndex at 0 and keeps
                        // the old rows.
                        if (result != null && TextUtils.equals("200", result.result_status)) {
                            if (null != result.result_info) {
                                // Page 0 replaces the list so a refresh drops stale rows; later
                                // pages append. A successful reply with null result_info changes
                                // nothing and keeps the advanced index.
                                if (pageIndex == 0) {
                                    topicList.clear();
                                }
                                topicList.addAll(result.result_info);
                            }
                        } else if (pageIndex > 0) {
                            pageIndex--;
                        }
                        initData();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Errors reuse the failure path, so pageIndex is stepped back and initData
                        // still stops the spinners.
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
                // A refresh restarts from offset 0, and the response clears topicList before
                // adding.
                pageIndex = 0;
                loadTopics();
            }

            @Override
            public void onLoadMore() {
                // The index is advanced before the request, and a failed response steps it
                // back.
                pageIndex++;
                loadTopics();
            }
        });
    }

    private void initData() {
        if (adapter == null) {
            adapter = new HotTagAdapter(this, topicList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        // A size that is a multiple of COUNT may mean the last page was full, so load-more stays
        // on. With 40 items it stays on; with 45 items (45 % 20 = 5) it stops. An empty list also
        // gives 0 and leaves it on.
        if (topicList.size() % COUNT == 0) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private HotTagAdapter adapter;
    private XRecyclerView recyclerView;
    private int pageIndex = 0;
    /**
     * Page size, used both in the request and in the no-more check in initData.
     */
    private final static int COUNT = 20;
    private List<HotTag> topicList = new ArrayList<>();

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "全部话题");
        properties.put("preseat1", "");
        properties.put("preseat2", "大家都在看");
        properties.put("belongTo", "");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_all_topic);
        ib_left.setImageResource(R.drawable.iconfont_return2);
        setTitleName("全部话题");
        initViews();
        initRecyclerView();
        //请求数据
        loadTopics();
        // Registers a double-click handler whose action scrolls the list back to the first row.
        topDoubleClick(new ViewUtils3.ClickListener() {
            @Override
            public void onDoubleClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }
}
