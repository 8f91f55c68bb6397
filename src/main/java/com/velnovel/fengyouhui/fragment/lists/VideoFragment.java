/*
 * Shows a paged list of videos with pull-to-refresh and load-more, using the same layout resource
 * as the live list. Refresh and load-more set the page counter and call loadVideos, which posts an
 * offset and a size. The callback ignores a reply whose page is no longer current, then merges the
 * rows into the videos list, which backs one adapter built on the first successful reply. A null
 * body, a non-200 status or unparsable JSON steps the page back, so the next load-more retries the
 * same offset. Each successful page restyles the footer and sets the end-of-data flag.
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
import com.velnovel.fengyouhui.adapter2.VideoAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.live.VideoBean;
import com.velnovel.fengyouhui.bean.live.VideoListBean;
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

public class VideoFragment extends ImmersiveLazyFragment {

    private XListView listView;
    private View rootView;
    private View emptyView;
    private String type;
    /**
     * Zero-based; sent as page * pageSize, so page 1 is offset 20.
     */
    private int page = 0;
    private int pageSize = 20;
    private List<VideoBean> videos = new ArrayList<>();
    private VideoAdapter adapter;

    public static VideoFragment newInstance(String type) {
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.type = type;
        return videoFragment;
    }

    private void loadVideos() {
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        // A snapshot checked in the callback. For example, a load-more sends page 1, a refresh
        // then sets page to 0, and the late page-1 reply is discarded.
        final int requestPage = page;
        NetworkClient.post().url(ApiUrls.VIDEO_LIST).addParams("token", token).addParams("page_index", String.valueOf(page *
            pageSize)).addParams("page_size", String.valueOf(pageSize)).tag(this).build().execute(new
            ProgressResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response
                response) {
                // A reply for a page other than the current one (a load-more overtaken by a refresh)
                // is dropped.
                if (requestPage != page) return;
                // Indicators stop for every response; a null body reverts the load-more increment.
                listView.stopRefresh();
                listView.stopLoadMore();
                // A null body is rolled back here, ahead of the body check; the branches below
                // handle a bad status and a parse failure.
                if (json == null && page > 0) page--;
                if (json != null) {
                    listView.setRefreshTime(DateUtils.currentDateTimeString());
                    try {
                        JSONObject object = new JSONObject(json);
                        if ("200".equals(object.getString("result_status"))) {
                            VideoListBean videoListBean = JsonUtils.fromJson3(json, VideoListBean
                                .class);
                            // Page 0 replaces the videos; later pages append to them.
                            if (page == 0) videos.clear();
                            if (videoListBean.getResult_info() != null) videos.addAll
                                (videoListBean.getResult_info());
                            // A successful load that leaves no videos hides the list and shows the
                            // empty view.
                            if (videos != null && videos.isEmpty()) {
                                //表示数据为空，显示空布局
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // VideoAdapter is built once with the shared videos list and the extra
                            // argument 1; later replies only notify it.
                            if (adapter == null) {
                                adapter = new VideoAdapter(getContext(),
                                    R.layout.item_video, videos, 1);
                                listView.setAdapter(adapter);
                            } else adapter.notifyDataSetChanged();
                            // The footer state is set from the remainder of the total first, then
                            // forced to no-more-data when this reply is null or has fewer than 20
                            // rows.
                            updateFooter();
                            if (videoListBean.getResult_info() == null || videoListBean.getResult_info().size() < pageSize)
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
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadVideos();
    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        // Runs the base setup first, then requests dark status-bar text on immersionBar and
        // applies it with init().
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup
        container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.fragment_live, null);
        initListView();
        return rootView;
    }

    public void initListView() {
        listView = rootView.findViewById(R.id.xlistview);
        emptyView = rootView.findViewById(R.id.list_empty);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next successful reply clear the videos before adding
                // rows.
                page = 0;
                loadVideos();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; the callback reverts it when no usable data
                // arrives.
                page++;
                loadVideos();
            }
        });
    }

    public void updateFooter() {
        TextView noMoreTv = listView.getNoMoreTv();
        // The footer text gets a left drawable and 3dp of padding, converted to pixels.
        noMoreTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable
            .icon_line_right), null, null, null);
        noMoreTv.setCompoundDrawablePadding(DensityUtils3.dp2px(3f));
        // For example, 33 rows leaves a remainder of 13 and closes load-more, while 40 rows leaves
        // it open.
        listView.setNoMoreData(videos.size() % 20 != 0, "到底咯~");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests carry tag(this), so this cancels the fragment's pending video posts.
        NetworkClient.getInstance().cancelTag(this);
    }
}
