/*
 * Shows a paged, pull-to-refresh list of live streams. initView wires the list's refresh and
 * load-more callbacks to set pageIndex and call loadLives. loadLives fetches one page of pageSize
 * items at offset pageIndex * pageSize and adds them to the lives list behind LiveAdapter. A
 * failed page steps pageIndex back, and updateNoMoreFooter plus a short-page check decide when
 * load-more ends.
 */
package com.velnovel.fengyouhui.activity.live;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter2.LiveAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.live.LiveBean;
import com.velnovel.fengyouhui.bean.live.MoreLiveBean;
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

public class MoreLiveActivity extends BaseLiveAct implements View.OnClickListener {

    /**
     * Zero-based page counter; with pageSize 20, page 3 requests offset 60.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private List<LiveBean> lives = new ArrayList<>();
    private LiveAdapter liveAdapter;
    private XListView listView;
    private ImageView backButton;

    private void initData() {
        loadLives();
    }

    private void initView() {
        backButton = findViewById(R.id.ivBack);
        listView = findViewById(R.id.lv_more_live);
        backButton.setOnClickListener(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0. lives is cleared only when that page's reply
                // succeeds, so a failed refresh keeps the old rows.
                pageIndex = 0;
                loadLives();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request and stepped back by loadLives if the page fails, so
                // the next pull retries the same offset.
                pageIndex++;
                loadLives();
            }
        });
    }

        /**
         * 加载直播视频
         */
    private void loadLives() {
        // Sends the token from preferences, or an empty string when none is stored, with
        // page_index as an item offset rather than a page number. Both the body and no-body
        // branches stop the refresh and load-more indicators.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.MORE_LIVES).addParam("token", token).addParam("page_index", String.valueOf(pageIndex * pageSize))
                .addParam("page_size", String.valueOf(pageSize)).tag(this).build().execute(new ProgressResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, String res, Request request, @Nullable Response response) {
                if (res != null) {
                    //重置上拉下拉状态
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    //设置刷新列表时间戳
                    listView.setRefreshTime(DateUtils.getCurrentTimeString());
                    try {
                        JSONObject jb = new JSONObject(res);
                        // A missing result_status throws JSONException and is handled like a
                        // failed page.
                        String result_status = jb.getString("result_status");
                        if ("200".equals(result_status)) {
                            MoreLiveBean liveListBean = JsonUtils.fromJson3(res, MoreLiveBean.class);
                            //下拉刷新，清空数据集合
                            if (pageIndex == 0) {
                                lives.clear();
                            }
                            if (liveListBean.getResult_info().getLives() != null) {
                                MoreLiveActivity.this.lives.addAll(liveListBean.getResult_info().getLives());
                            }
                            // The adapter is created on the first successful page and holds lives
                            // directly; later pages only notify it.
                            if (liveAdapter == null) {
                                liveAdapter = new LiveAdapter(MoreLiveActivity.this, R.layout.item_fragment_live, MoreLiveActivity.this.lives);
                                listView.setAdapter(liveAdapter);
                            } else {
                                liveAdapter.notifyDataSetChanged();
                            }
                            // updateNoMoreFooter ends load-more when lives.size() is not a
                            // multiple of 20, for example 47 rows. The next check also ends it
                            // when this page held fewer than pageSize items, which covers a count
                            // like 40 whose last page came back empty.
                            updateNoMoreFooter();
                            if (liveListBean.getResult_info().getLives() == null || liveListBean.getResult_info().getLives().size() < pageSize)
                                listView.setNoMoreData(true);
                        } else {
                            //加载失败，页数减一
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors roll the page back like a non-200 status.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }
                } else {
                    // With no body, the indicators stop and the page is rolled back, leaving lives
                    // as it was.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData so the first reply finds listView and its listener.
        setContentView(R.layout.activity_more_live);
        initView();
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Puts the icon on the no-more text and sets the end flag from the row count; the 20 here
     * matches pageSize.
     */
    public void updateNoMoreFooter() {
        TextView noMoreTv = listView.getNoMoreTv();

        Drawable drawable = getResources().getDrawable(R.drawable.no_more_data_icon);
        noMoreTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        noMoreTv.setCompoundDrawablePadding(DensityUtils3.dp2px(3.0F));

        listView.setNoMoreData(lives.size() % 20 != 0, "到底咯~");
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","更多直播");
        properties.put("preseat1","首页");
        properties.put("preseat2","直播");
        properties.put("belongTo","直播");
        return properties;
    }
}
