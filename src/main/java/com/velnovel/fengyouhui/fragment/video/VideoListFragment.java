/*
 * Shows the videos for one tag as a paged list inside a pager on a scrolling host screen, fetching
 * 20 at a time from the tag video list endpoint. pageIndex counts pages and is sent as an item
 * offset. List load-more, the refresh callback and a touch release at the bottom of the activity's
 * scroll view each set it and call loadVideos. A failed or unreadable response steps pageIndex
 * back, so the next load asks for the same page again. Requests are tagged with the fragment so
 * that onDestroy can cancel them.
 */
package com.velnovel.fengyouhui.fragment.video;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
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
import com.velnovel.fengyouhui.home.view.widget.AutoAdjustHeightViewPager;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends ImmersiveLazyFragment {

    private AutoAdjustHeightViewPager viewPager;
    /**
     * pageIndex is a page number; the request offset is pageIndex * pageSize, e.g. page 2 sends
     * page_index 40.
     */
    private int pageIndex = 0, pageSize = 20;

    private String tagId;

    private int position;
    private XListView listView;
    private View emptyView;
    private ScrollView scrollView;
    private List<VideoBean> videos = new ArrayList<>();
    private VideoAdapter adapter;

    /**
     * tagId and position go into the arguments, but the viewPager reference is kept only in the
     * field. A fragment recreated from its arguments therefore has none and skips registering with
     * it.
     */
    public static VideoListFragment newInstance(String tagId, AutoAdjustHeightViewPager viewPager, int position) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.tagId = tagId;
        fragment.viewPager = viewPager;
        fragment.position = position;
        Bundle args = new Bundle();
        args.putString("tag_id", tagId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadVideos() {
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.TAG_VIDEO_LIST)
                .addParam("token", token)
                .addParam("tag_id", tagId + "")
                .addParam("page_index", String.valueOf(pageIndex * pageSize))
                .addParam("page_size", String.valueOf(pageSize))
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String body, Request request, @Nullable Response response) {
                        // A null body stops the refresh and load-more indicators, steps the page
                        // counter back and returns.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (body == null) {
                            if (pageIndex > 0) pageIndex--;
                            return;
                        }
                        listView.setRefreshTime(DateUtils.currentDateTimeString());
                        try {
                            JSONObject object = new JSONObject(body);
                            // getString throws JSONException when result_status is missing, and
                            // the catch below handles that by stepping the page back.
                            String resultStatus = object.getString("result_status");
                            if ("200".equals(resultStatus)) {
                                VideoListBean listBean = JsonUtils.fromJson3(body, VideoListBean.class);
                                // Page 0 replaces the list; later pages append to it.
                                if (pageIndex == 0) videos.clear();
                                if (listBean.getResult_info() != null) {
                                    videos.addAll(listBean.getResult_info());
                                    // The empty view is updated only when result_info is present.
                                    emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                                }

                                // The adapter is built on the first successful response, bound to
                                // the shared videos list; later responses only notify it.
                                if (adapter == null) {
                                    adapter = new VideoAdapter(getContext(), R.layout.item_video, videos, 0);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                updateFooter();
                            } else {
                                // A non-200 status undoes the increment made by load-more or the
                                // scroll listener, so the same page is requested next time; page 0
                                // stays at 0.
                                if (pageIndex > 0) pageIndex--;
                            }
                        } catch (JSONException e) {
                            if (pageIndex > 0) pageIndex--;
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Puts an icon beside the list's no-more text and marks the list as having no more data when
     * the count is not a multiple of 20. For 45 videos the remainder is 5, so there is no more;
     * for 40 it is 0, so more may follow.
     */
    public void updateFooter() {
        TextView tv = listView.getNoMoreTv();
        Drawable drawable = getResources().getDrawable(R.drawable.diyinif);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv.setCompoundDrawablePadding(DensityUtils3.dp2px(3));
        listView.setNoMoreData(videos.size() % 20 != 0,"到底咯~");
    }

    @Override
    protected void initData() {
       loadVideos();

        // 滑动到底部时加载下一页
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        && view.getScrollY() + view.getHeight() == scrollView.getChildAt(0).getMeasuredHeight()) {
                    pageIndex++;
                    loadVideos();
                }
                // Returning false leaves the touch to the scroll view's own handling.
                return false;
            }
        };
        scrollView.setOnTouchListener(touchListener);
    }

    @Override
    protected void initImmersionBar2() {
        super.initImmersionBar2();
        immersionBar.statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that loadVideos tagged with this fragment.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_video_list, container, false);

        // Values from the arguments override the fields set in newInstance, restoring them after
        // recreation.
        if (getArguments() != null) {
            tagId = getArguments().getString("tag_id");
            position = getArguments().getInt("position");
        }
        if (viewPager != null) viewPager.setObjectForPosition(root, position);
        listView = root.findViewById(R.id.mlv);
        emptyView = root.findViewById(R.id.emptyview);
        // The screen's scroll view, whose content holds the pager of these pages.
        scrollView = getActivity().findViewById(R.id.scroll_view);
        // Only load-more is enabled as a gesture; onRefresh resets to page 0 whenever it is
        // called.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadVideos();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances one page, and a failed response steps it back.
                pageIndex++;
                loadVideos();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        return root;
    }
}
