/*
 * Shows a paged list of health-manager messages loaded from the server, with pull-to-refresh and
 * load-more. onCreate builds the list and sends the first request. The loading listener changes
 * pageIndex and then calls requestMessages. The response either replaces the shared messages list
 * (page 0) or appends to it, and the adapter reads that list directly. Tapping a row sends a
 * tracking event and passes the row's bean to JumpDispatcher. Requests are tagged with the
 * activity and cancelled in onDestroy.
 */
package com.velnovel.fengyouhui.activity.message;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.message.FindHealMessageBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康管家——消息中心
 */
public class HealthManagerActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * List view with pull-refresh and load-more; both request callbacks call refreshComplete and
     * loadMoreComplete so its spinners are stopped whichever gesture started the request.
     */
    private XRecyclerView           recyclerView;
    private BaseAdapter2<CommonSkipBean>    adapter;
    /**
     * Zero-based page number. requestMessages sends it as a row offset of pageIndex * 20, so it is
     * changed before each request and rolled back when a load-more request fails.
     */
    private int                     pageIndex;
    /**
     * Backing list shared with the adapter: the adapter is built over it and bindItem reads it by
     * position, so responses mutate it and then call notifyDataSetChanged.
     */
    private List<CommonSkipBean> messages        = new ArrayList<>();
    private ImageView               ivBack;
    private View                    emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_manager);
        initView();

        loadData();

    }

    private void initView()
    {
        ivBack = findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.ll_empty_view);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        //设置加载显示方式
        recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {

            @Override
            public void onRefresh()
            {
                // Resetting to page 0 makes the response handler clear the list instead of
                // appending.
                pageIndex = 0;
                requestMessages();
            }

            @Override
            public void onLoadMore()
            {
                // After pages 0 and 1 have loaded, this sets 2, and the request asks for offset
                // 40.
                pageIndex += 1;
                requestMessages();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseAdapter2<CommonSkipBean>(R.layout.item_health_manager_message, messages)
        {
            @Override
            protected void bindItem(BaseViewHolder2 holder, final int position)
            {
                CircleImageView ivIcon = (CircleImageView) holder.getView(R.id.iv);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                // Reads from messages, the same list handed to the adapter, so positions match
                // what the adapter counts.
                final CommonSkipBean item = messages.get(position);

                tvTitle.setText(item.getContent());
                // create_time is treated as seconds and scaled to milliseconds. The cast to long
                // comes before the multiply because, for example, 1,000,000,000 s gives
                // 1,000,000,000,000 ms, which does not fit in an int.
                Date date = new Date(((long) item.getCreate_time()) * 1000);
                tvTime.setText(DateUtils.formatTime(date));

                View view = holder.getView(R.id.view_divider);
                // Only the last row hides its divider. Other rows set it visible explicitly
                // because recycled holders may still carry INVISIBLE from an earlier last row.
                if (
                        position == messages.size() - 1
                        )
                {
                    //最后一个
                    view.setVisibility(View.INVISIBLE);

                } else
                {
                    view.setVisibility(View.VISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Maps the item type to a label for the tracking event; unmatched or null
                        // types report an empty string.
                        String contentType = "";
                        String type = item.getType();
                        if ("goutSchool".equals(type)) {
                            contentType = "文章";
                        } else if ("dynamicDetails".equals(type)) {
                            contentType = "帖子";
                        } else if ("live".equals(type)) {
                            contentType = "直播";
                        } else if ("browser".equals(type)) {
                            contentType = "h5";
                        }
                        sendSensorsData("listClick", "pageName", "健康管家", "contentType", contentType, "contentName", item.getName());
                        JumpDispatcher bannerJumpHelper = new JumpDispatcher();
                        // position + 1 gives a 1-based rank appended to the source label, so the
                        // third row passes "消息中心健康管家3".
                        bannerJumpHelper.openSkipBean(HealthManagerActivity.this.getContext(), item, "消息中心健康管家"+ (position+1));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        ivBack.setOnClickListener(this);
    }

    private void loadData()
    {

        requestMessages();

    }

    private void requestMessages()
    {
        // Token from shared preferences, or an empty string when none is stored.
        String token = (String) SpUtils.get(getContext(), IntentKeys.TOKEN, "");

        // Sends an offset rather than a page number, plus a fixed page size of 20 that the
        // response handler also uses to decide whether more pages exist.
        OkHttpUtils
                .post(ApiConstants.FIND_HEALTH_MESSAGE
                )
                .params("token", token)
                .params("page_index", String.valueOf(pageIndex * 20))
                .params("page_count", String.valueOf(20))
                .tag(this)
                .execute(new StringCallback()
                {

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
                    {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again. Page 0 is never decremented below zero.
                        if (pageIndex > 0)
                        {
                            pageIndex -= 1;
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response)
                    {

                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        // An empty body is ignored, leaving the list and the no-more state
                        // unchanged.
                        if (!TextUtils.isEmpty(s))
                        {
                            try
                            {
                                JSONObject object = new JSONObject(s);
                                if (ApiConstants.RESULT_SUCCESS.equals(object.getString("result_status")))
                                {
                                    FindHealMessageBean msgBean = JsonUtils.parse(s, FindHealMessageBean.class);
                                    List<CommonSkipBean> result_info = msgBean.getResult_info();
                                    // The first page replaces the list. If it is empty or missing,
                                    // the empty view is shown in place of the list.
                                    if (pageIndex == 0)
                                    {
                                        messages.clear();
                                        if (result_info == null || result_info.size() == 0)
                                        {
                                            emptyView.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }

                                    if (result_info != null && result_info.size() > 0)
                                    {
                                        messages.addAll(result_info);
                                        // A full page of 20 means more may follow, while 13 marks
                                        // the end. A total that is an exact multiple of 20 costs
                                        // one extra load-more, whose empty result then sets
                                        // no-more.
                                        if (result_info.size() % 20 == 0)
                                        {
                                            recyclerView.setNoMore(false);
                                        } else
                                        {
                                            recyclerView.setNoMore(true);
                                        }
                                    } else
                                    {
                                        recyclerView.setNoMore(true);
                                    }

                                    adapter.notifyDataSetChanged();
                                } else
                                {
                                    // On a non-success status, shows the server's error_msg. When
                                    // error_code equals the literal checked next,
                                    // SpUtils.handleAuthError is called with this activity.
                                    ToastUtils.show(HealthManagerActivity.this.getContext(), object.getJSONObject("result_info").getString("error_msg"));
                                    if ("WB0015".equals(object.getJSONObject("result_info").getString("error_code")))
                                    {
                                        SpUtils.handleAuthError(HealthManagerActivity.this);
                                    }
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels requests still tagged with this activity, so their callbacks do not run against
        // a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","健康管家");
        properties.put("belongTo","内容模块");
        return properties;
    }


    @Override
    public void onClick(View v)
    {
        // Only the back button is registered with this listener. It sends a tracking event before
        // finishing the activity.
        switch (v.getId())
        {
            case R.id.iv_back:
                sendSensorsData("backClick", "pageName", "健康管家");
                finish();
                break;
        }
    }
}
