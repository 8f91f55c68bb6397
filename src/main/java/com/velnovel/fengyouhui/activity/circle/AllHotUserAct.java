/*
 * Shows a ranked list of hot users. loadHotUsers requests users for the stored token and fills
 * hotUsers, and initData attaches or refreshes HotUserAdapter over that list and ends the refresh
 * and load-more indicators. Pull-to-refresh resets pageIndex to 0 and reloads, and a double tap
 * registered through topDoubleClick scrolls back to the first row.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.circle.HotUserAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.AllHotUserResult;
import com.velnovel.fengyouhui.bean.HotUser;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ViewUtils3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 达人榜
 */

public class AllHotUserAct extends BaseActivity {

    private XRecyclerView recyclerView;
    private HotUserAdapter adapter;
    private int pageIndex = 0;
    /**
     * The adapter holds this list object, so loads change it in place and never replace it.
     */
    private List<HotUser> hotUsers = new ArrayList<>();

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject trackProperties = new JSONObject();
        trackProperties.put("$screen_name", "达人榜");
        trackProperties.put("preseat1", "");
        trackProperties.put("preseat2", "大家都在看");
        trackProperties.put("belongTo", "");
        return trackProperties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_all_hot_user);
        ib_left.setImageResource(R.drawable.ic_back_new2);
        setTitleName("达人榜");

        bindViews();
        initRecyclerView();

        loadHotUsers();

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

    private void loadHotUsers() {
        // A missing token is read as an empty string and still sent.
        String tokenString = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        // The offset sent is pageIndex * 20 while up to 50 users are requested; on a refresh
        // pageIndex is 0, giving page_index 0 and page_count 50.
        NetworkClient.request()
                .url(ApiUrls.HOT_USER_LIST)
                .addParams("token", tokenString)
                .addParams("page_index", String.valueOf(pageIndex * 20))
                .addParams("page_count", String.valueOf(50))
                .tag(this).build()
                .execute(new ResultCallback<AllHotUserResult>() {
                    @Override
                    public void onResponse(AllHotUserResult response, int id) {
                        if (response != null && TextUtils.equals("200", response.result_status)) {
                            if (response.result_info != null) {
                                // Page 0 replaces the whole list; any later page is appended to
                                // it.
                                if (pageIndex == 0) {
                                    hotUsers.clear();
                                }
                                hotUsers.addAll(response.result_info);
                            }
                        }

                        // Called on every reply, successful or not, so the refresh indicator stops
                        // and the adapter is created even when no users arrived.
                        initData();
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(true);
        // Load-more is disabled, so refresh is how this screen reloads; the pageIndex increment in
        // onLoadMore matters only if load-more is turned on.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadHotUsers();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadHotUsers();
            }
        });
    }

    private void initData() {
        // The first call creates HotUserAdapter and attaches it; later calls only notify.
        if (adapter == null) {
            adapter = new HotUserAdapter(this, hotUsers);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }
}
