/*
 * Lists the user's live streams in pages from ApiUrls.LIVE_LIST, with both pull-to-refresh and
 * load-more routed through loadLiveList. Each request remembers the page it was sent for, and a
 * reply is applied only if that page is still current. An applied reply is merged into items,
 * which LiveAdapter shares, and switches between the list and an empty-state view. After each
 * successful page the footer is restyled and the no-more state set. A failed status or unparsable
 * reply steps pageIndex back, and onDestroy cancels requests tagged with the fragment.
 */
package com.velnovel.fengyouhui.fragment.center;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter2.LiveAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.live.LiveBean;
import com.velnovel.fengyouhui.bean.live.LiveListBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLiveFragment extends BaseLazyFragment {
    private View rootView;
    private XListView listView;
    private View noDataView;
    private String type;
    private LiveAdapter adapter;
    /**
     * Zero-based page number. The request offset is pageIndex * pageSize items, e.g. page 1 asks
     * from item 20.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Shared by reference with LiveAdapter, so it must be changed in place, never reassigned.
     */
    private List<LiveBean> items = new ArrayList<>();

    public static MyLiveFragment newInstance(String type) {
        MyLiveFragment fragment = new MyLiveFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_live_or_video, null);
        // Needs rootView assigned first, since both views are looked up inside it.
        initListView();

        return rootView;
    }

    public void initListView() {
        listView = rootView.findViewById(R.id.xlv_live_or_video);
        noDataView = rootView.findViewById(R.id.ll_live_no_data);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Restarting at page 0 makes the next successful reply clear the accumulated
                // items.
                pageIndex = 0;
                loadLiveList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before sending. The callback undoes this if the server does not
                // report SUCCESS.
                pageIndex++;
                loadLiveList();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadLiveList();
    }

    private void loadLiveList() {
        String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
        // Captures the page at send time for the check in the callback. For example, if load-more
        // sends page 1 and a pull refresh then resets pageIndex to 0, the late page-1 reply has
        // requestPage 1, not 0, and is ignored.
        final int requestPage = pageIndex;
        OkHttpUtils.post()
                .url(ApiUrls.LIVE_LIST)
                .addParams("token", token)
                .addParams("page_index", String.valueOf(pageIndex * pageSize))
                .addParams("page_size", String.valueOf(pageSize))
                .tag(this)
                .build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response errorResponse) {
                if (response != null && requestPage == pageIndex) {
                    // A reply for a page other than the current one is dropped. Indicators stop
                    // on any other non-null reply, before the status is checked or the JSON parsed.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime(TimeUtils.now());
                    try {
                        JSONObject json = new JSONObject(response);
                        String flag = json.getString("result_status");
                        if ("SUCCESS".equals(flag)) {
                            LiveListBean bean = JsonUtils.fromJson(response, LiveListBean.class);
                            // Because of the guard above, pageIndex equals requestPage here, so
                            // page 0 replaces the list and later pages append.
                            if (pageIndex == 0) {
                                items.clear();
                            }

                            if (bean.getResult_info() != null) {
                                items.addAll(bean.getResult_info());
                            }
                            // The empty-state view shows whenever nothing has been gathered, e.g.
                            // a first page with no result_info. Otherwise the list is shown.
                            if (items != null && items.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            }
                            // The adapter is created on the first successful reply and reused
                            // after that with a change notification.
                            if (adapter == null) {
                                adapter = new LiveAdapter(getContext(), R.layout.item_live_index, items);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The footer is set from the total count first, then overridden to
                            // no-more if this page was short. A page of 12 items closes paging
                            // even when the total is 32.
                            updateNoMoreFooter();
                            if (bean.getResult_info() == null || bean.getResult_info().size() < pageSize) {
                                listView.setNoMoreData(true);
                            }
                        } else {
                            // A failed status undoes the load-more increment so the same offset is
                            // requested next time. Page 0 stays at 0.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the footer icon with 3dp padding and the text "到底咯~" on every call. No-more shows only
     * when the count is not a multiple of 20, e.g. 33 items. 0 or 40 items keep load-more active
     * here; loadLiveList ends it when a page brings fewer than pageSize (or none).
     */
    public void updateNoMoreFooter() {
        TextView tvNoMore = listView.getNoMoreTv();
        // The icon is fetched and applied to the footer text view again on every successful page.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_live_no_more_data);
        tvNoMore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvNoMore.setCompoundDrawablePadding(DensityUtils.dp2px(3.0F));
        listView.setNoMoreData(items.size() % 20 != 0, "到底咯~");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests that loadLiveList tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onLazyInit() {
        // Base lazy init runs first, then mImmersionBar is set to dark status bar text with 0.2f as
        // the second argument.
        super.onLazyInit();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
