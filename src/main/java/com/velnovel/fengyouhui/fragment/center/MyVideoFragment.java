/*
 * Lists the user's videos in pages from ApiUrls.VIDEO_LIST, with pull-to-refresh and load-more
 * both going through loadVideoList. A reply is applied only when the page it was requested for is
 * still current. It is then merged into items, which VideoAdapter shares, and the screen switches
 * between the list and an empty-state view. The footer and the no-more state are updated after
 * every successful page. pageIndex is stepped back when the status is not SUCCESS or the JSON
 * cannot be read, and onDestroy cancels requests tagged with the fragment.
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
import com.velnovel.fengyouhui.adapter2.VideoAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.live.VideoBean;
import com.velnovel.fengyouhui.bean.live.VideoListBean;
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

public class MyVideoFragment extends BaseLazyFragment {
    private View rootView;
    private XListView listView;
    private String type;
    private View noDataView;
    private VideoAdapter adapter;
    /**
     * Zero-based page number, multiplied by pageSize to give the item offset sent to the server,
     * e.g. page 3 sends 60.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * VideoAdapter holds this same list, so it is only cleared or appended to, never replaced.
     */
    private List<VideoBean> items = new ArrayList<>();

    public static MyVideoFragment newInstance(String type) {
        MyVideoFragment fragment = new MyVideoFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_live_or_video, null);
        // Must run after rootView is assigned, since it finds both views inside it.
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
                // Resetting to page 0 means the next successful reply clears items before adding.
                pageIndex = 0;
                loadVideoList();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is made, then lowered in the callback if the server
                // reports failure.
                pageIndex++;
                loadVideoList();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadVideoList();
    }

    private void loadVideoList() {
        // Records the page this request belongs to. If a refresh moves pageIndex from 2 to 0 while
        // page 2 is in flight, that reply arrives with requestPage 2, not 0, and is skipped.
        final int requestPage = pageIndex;
        String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.VIDEO_LIST)
                .addParams("token", token)
                .addParams("page_index", String.valueOf(pageIndex * pageSize))
                .addParams("page_size", String.valueOf(pageSize))
                .tag(this)
                .build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response errorResponse) {
                if (response != null && requestPage == pageIndex) {
                    // A reply for a page other than the current one is dropped. Indicators stop
                    // on every other non-null reply, before the status check or JSON parsing.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime(TimeUtils.now());
                    try {
                        JSONObject json = new JSONObject(response);
                        String flag = json.getString("result_status");
                        if ("SUCCESS".equals(flag)) {
                            VideoListBean bean = JsonUtils.fromJson(response, VideoListBean.class);
                            // Uses the captured page. It always equals pageIndex here because of
                            // the guard above, so the first page replaces the list and later pages
                            // append.
                            if (requestPage == 0) {
                                items.clear();
                            }

                            if (bean.getResult_info() != null) {
                                items.addAll(bean.getResult_info());
                            }
                            // The empty-state view shows only when nothing has accumulated at all,
                            // e.g. an empty first page. Otherwise the list view is shown.
                            if (items != null && items.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            }
                            if (adapter == null) {
                                // The adapter is built once, on the first successful reply, with
                                // the extra argument 1. Later pages only notify it.
                                adapter = new VideoAdapter(getContext(), R.layout.item_tail_video, items, 1);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The total-count rule runs first, and the short-page check after it
                            // can still switch load-more off. A final page of 7 items ends paging
                            // even if the total is 47.
                            updateNoMoreFooter();
                            if (bean.getResult_info() == null || bean.getResult_info().size() < pageSize) {
                                listView.setNoMoreData(true);
                            }
                        } else {
                            // Undoes the load-more increment on a failed status so the same offset
                            // is asked for again. Page 0 is left at 0.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    } catch (JSONException e) {
                        // A missing result_status also ends up here through JSONException. The
                        // page is stepped back before the trace is printed.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the footer icon with 3dp padding and the text "到底咯~" each time. No-more is shown only
     * for a count that is not a multiple of 20, e.g. 52 items. 0 or 60 items leave load-more
     * active here; loadVideoList ends it when a page brings fewer than pageSize (or none).
     */
    public void updateNoMoreFooter() {
        TextView tvNoMore = listView.getNoMoreTv();
        // The footer icon and its padding are reapplied on every successful page.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_live_no_more_data);
        tvNoMore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvNoMore.setCompoundDrawablePadding(DensityUtils.dp2px(3.0F));
        listView.setNoMoreData(items.size() % 20 != 0, "到底咯~");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that loadVideoList tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onLazyInit() {
        // The base lazy init runs before the status bar is switched to dark text.
        super.onLazyInit();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
