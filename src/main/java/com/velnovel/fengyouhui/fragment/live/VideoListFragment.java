/*
 * Lists the videos for one tag inside a page of an AutoAdjustHeightViewPager, loading the first
 * page lazily and later pages on pull-up. One pageIndex counter drives paging: onLoadMore advances
 * it, loadVideos turns it into a row offset of pageIndex times pageSize, and a failed or empty
 * reply steps it back so the next pull asks for the same page. Successful pages go into the shared
 * videos list behind VideoAdapter, which is built on the first success and only notified
 * afterwards. updateNoMoreFooter and a page-size check together decide when the end-of-data footer
 * shows.
 */
package com.velnovel.fengyouhui.fragment.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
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
import com.velnovel.fengyouhui.home.view.widget.AutoAdjustHeightViewPager;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseLazyFragment{
    /**
     * Page counter, not a row offset; loadVideos multiplies it by pageSize, so page 2 requests
     * from row 40.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private  String tagId;
    private XListView listView;
    private View spaceView;

    /**
     * Created with the fragment and only cleared or extended, so the adapter built on it keeps
     * seeing the same list.
     */
    private List<VideoBean> videos = new ArrayList<>();
    private int position;
    private AutoAdjustHeightViewPager pager;
    private VideoAdapter adapter;

    public static VideoListFragment newInstance (String tagId, AutoAdjustHeightViewPager pager, int position){
        VideoListFragment fragment = new VideoListFragment();
        fragment.tagId = tagId;
        fragment.pager = pager;
        fragment.position = position;
        Bundle args = new Bundle();
        args.putString("tag_id", tagId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Argument values override the fields set by newInstance, so a recreated fragment still
        // gets its tag id and position.
        if (getArguments() != null) {
            tagId = getArguments().getString("tag_id");
            position = getArguments().getInt("position");
        }
        // This registers the page view with the pager under its own position. That is why
        // newInstance has to be given the pager and the position; a page the system recreates
        // has no pager.
        if (pager != null) pager.setObjectForPosition(view, position);
        listView = view.findViewById(R.id.xlv_video);
        spaceView = view.findViewById(R.id.view_space);
        // Only pull-up paging is enabled; the first load comes from lazyLoad.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadVideos();
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the request; loadVideos lowers it again if that
                // page fails.
                pageIndex++;
                loadVideos();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        return view;
    }

    @Override
    protected void lazyLoad() {
        loadVideos();
        ScrollView scrollView = null;

        if (scrollView != null) scrollView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // scrolled to the bottom: load the next page
                        if (v.getScrollY() + v.getHeight() == scrollView.getChildAt(0).getMeasuredHeight()) {
                            pageIndex++;
                            loadVideos();
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void loadVideos(){
        // The stored token, or an empty string when none is saved, is posted as it is.
        String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
        // Counter 3 with size 20 sends offset 60; tagging with this fragment lets onDestroy cancel
        // the request.
        OkHttpUtils.post()
                .url(ApiUrls.VIDEO_LIST)
                .addParams("token", token)
                .addParams("tag_id", "" + tagId)
                .addParams("page_index", String.valueOf(pageIndex * pageSize))
                .addParams("page_size", String.valueOf(pageSize))
                .tag(this).build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response response1) {
                // Without a response body the indicators are stopped and the counter steps back,
                // as on a failed status below.
                if (response != null) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime(TimeUtils.getCurrentTime());
                    try {
                        JSONObject object = new JSONObject(response);
                        // The status is read from a plain JSONObject first, and only a SUCCESS
                        // body is mapped to VideoListBean.
                        if ("SUCCESS".equals(object.getString("result_status"))) {
                            VideoListBean videoListBean = JsonUtils.fromJson(response, VideoListBean.class);
                            // Page 0 replaces the list; later pages append.
                            if (pageIndex == 0) videos.clear();
                            if(videoListBean.getResult_info() != null){
                                videos.addAll(videoListBean.getResult_info());
                                // The empty-state view is updated only when result_info is
                                // present, so a reply without it leaves the previous visibility.
                                spaceView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                            // The adapter is built and set on the first successful reply; later
                            // replies just notify it.
                            if(adapter == null){
                                adapter = new VideoAdapter(getContext(), R.layout.item_tail_video, videos, 0);
                                listView.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                            updateNoMoreFooter();
                            // A missing or short page marks the end regardless of the footer
                            // check: 20 rows asked and 7 returned means no more data.
                            if (videoListBean.getResult_info() == null || videoListBean.getResult_info().size() < pageSize)
                                listView.setNoMoreData(true);
                        } else {
                            // The counter goes back one page, never below 0, so the next pull-up
                            // asks for the same page again.
                            if(pageIndex > 0) pageIndex--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON is treated like a failed status.
                        if(pageIndex > 0) pageIndex--;
                    }
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    if(pageIndex > 0) pageIndex--;
                }
            }
        });
    }

    /**
     * Puts an icon left of the end-of-list text with 3 dp spacing, then flags the end when the
     * total is not a multiple of 20: 45 rows leave 5 and set the flag, 40 rows leave 0 and do not.
     */
    public void updateNoMoreFooter() {
        TextView mTvNoMore = listView.getNoMoreTv();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_live_no_more_data);
        mTvNoMore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvNoMore.setCompoundDrawablePadding(DensityUtils.dp2px(3.0F));
        listView.setNoMoreData(videos.size()%20 != 0, "到底咯~");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops requests tagged in loadVideos, so no callback touches the list after the fragment
        // is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Asks the inherited immersion bar for dark status-bar text, then applies it with init.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }
}
