/*
 * Shows a paged list of live entries with pull-to-refresh and load-more. onRefresh resets the page
 * counter to 0 and onLoadMore increments it. loadLives then posts an offset and a size, and the
 * callback merges the reply into the lives list, which backs one adapter built on the first
 * successful reply. Each request remembers the page it was sent for, and a reply is applied only
 * while that page is still current. A successful load that leaves no rows swaps the list for an
 * empty view, and every successful page updates the footer and the end-of-data state.
 */
package com.velnovel.fengyouhui.fragment.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter2.LiveAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.live.LiveBean;
import com.velnovel.fengyouhui.bean.live.LiveListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends ImmersiveLazyFragment {

    private XListView listView;
    private View rootView;
    private String type;
    private int page = 0;
    private int pageSize = 20;
    private List<LiveBean> lives = new ArrayList<>();
    private LiveAdapter adapter;
    private View emptyView;

    /**
     * Sets type on the field only; this method attaches no arguments bundle.
     */
    public static LiveFragment newInstance(String type) {
        LiveFragment userOrderFragment = new LiveFragment();
        userOrderFragment.type = type;
        return userOrderFragment;
    }

    private void loadLives() {
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        // Captured so the callback can compare it with page, which onRefresh or onLoadMore may
        // have changed by the time the reply arrives.
        final int requestPage = page;
        // page_index is an offset, so page 3 sends 60 along with a page_size of 20.
        NetworkClient.post().url(ApiUrls.LIVE_LIST).addParams("token", token).addParams("page_index", String.valueOf(page *
            pageSize)).addParams("page_size", String.valueOf(pageSize)).tag(this).build().execute(new
            ProgressResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response
                response) {
                // A reply for a page other than the current one (a load-more overtaken by a refresh)
                // is dropped.
                if (requestPage != page) return;
                // Indicators are stopped on every response; a null body rolls back the page.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (json != null) {
                    listView.setRefreshTime(DateUtils.currentDateTimeString());
                    try {
                        JSONObject object = new JSONObject(json);
                        if ("200".equals(object.getString("result_status"))) {
                            LiveListBean listBean = JsonUtils.fromJson3(json, LiveListBean.class);
                            // A refresh (page 0) replaces the rows; later pages append to them.
                            if (page == 0) lives.clear();
                            if (listBean.getResult_info() != null) lives.addAll(listBean
                                .getResult_info());
                            // The merged list can only be empty here after a successful reply, as
                            // when page 0 returns no rows. The list view is hidden and the empty
                            // view shown.
                            if (lives != null && lives.isEmpty()) {
                                //表示数据为空，显示空布局
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // The adapter is built once around lives, so later pages only need
                            // notifyDataSetChanged.
                            if (adapter == null) {
                                adapter = new LiveAdapter(getContext(),
                                    R.layout.item_live, lives);
                                listView.setAdapter(adapter);
                            } else adapter.notifyDataSetChanged();
                            // updateFooter's remainder test runs first, then a null or short page
                            // forces no-more-data. For example, 40 rows plus an empty page is a
                            // multiple of 20 but still ends load-more.
                            updateFooter();
                            if (listBean.getResult_info() == null || listBean.getResult_info().size() < pageSize)
                                listView.setNoMoreData(true);
                        } else {
                            // A non-200 status reverts the load-more increment, and the guard
                            // keeps page at 0 or above.
                            if (page > 0) page--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (page > 0) page--;
                    }
                } else if (page > 0) page--;
            }
        });
    }

    @Override
    protected void initData() {
        loadLives();
    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        // After the base immersion setup, asks for dark status-bar text, passes 0.2f as the second
        // argument, and applies the change with init().
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup
        container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_live, null);
        initListView();
        return rootView;
    }

    public void initListView() {
        listView = rootView.findViewById(R.id.xlistview);
        emptyView = rootView.findViewById(R.id.list_empty);
        // Both gestures are enabled: refresh resets page to 0 and load-more increments it, and
        // each then calls loadLives.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadLives();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadLives();
            }
        });
    }

    public void updateFooter() {
        TextView noMoreTv = listView.getNoMoreTv();
        // The footer text gets a left drawable with 3dp of padding, converted to pixels by
        // DensityUtils3.
        noMoreTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
            .icon_line_right), null, null, null);
        noMoreTv.setCompoundDrawablePadding(DensityUtils3.dp2px(3f));
        // Marks the end when the total is not a multiple of 20, and passes the footer text to
        // show. For example, 47 rows closes load-more, while 60 rows leaves it open.
        listView.setNoMoreData(lives.size() % 20 != 0, "到底咯~");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests carry tag(this), so passing this fragment cancels its pending posts.
        NetworkClient.getInstance().cancelTag(this);
    }
}
