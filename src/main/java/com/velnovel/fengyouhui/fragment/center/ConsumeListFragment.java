/*
 * Shows a paged list of consumption records of one type, fetched from ApiUrls.CONSUME_LIST with
 * the token stored in preferences. The lazy first load and load-more both go through
 * loadConsumeList. It posts an item offset of pageIndex * pageSize, and on a SUCCESS reply it
 * fills items, the list the adapter reads from. A failed status or unparsable reply steps
 * pageIndex back so the next load-more asks for the same offset again. Requests carry the fragment
 * as their tag so onDestroy can cancel any still pending.
 */
package com.velnovel.fengyouhui.fragment.center;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.consume.ConsumeAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.personal.ConsumeDetailBean;
import com.velnovel.fengyouhui.bean.personal.FindUserBalanceDetailBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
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

public class ConsumeListFragment extends BaseLazyFragment {
    /**
     * Sent unchanged as the "type" parameter. It stays "0" unless newInstance assigns another
     * value.
     */
    private String type = "0";
    private XListView listView;
    private ConsumeAdapter adapter;
    /**
     * Zero-based page counter. The request offset is derived from it, e.g. page 2 with pageSize 20
     * sends 40.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * The same list instance is handed to ConsumeAdapter, so clearing or appending here followed
     * by notifyDataSetChanged is what changes the rows on screen.
     */
    private List<ConsumeDetailBean> items = new ArrayList<>();

    public static ConsumeListFragment newInstance(String type) {
        ConsumeListFragment fragment = new ConsumeListFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);

        listView = (XListView) view.findViewById(R.id.xlv_video);

        // Pull-down refresh is off, so in normal use the list grows only through load-more. The
        // onRefresh handler still resets to page 0 if it is invoked.
        listView.setPullRefreshEnable(false);

        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadConsumeList();
            }

            @Override
            public void onLoadMore() {
                // The counter advances before the request is sent. loadConsumeList lowers it again
                // if the reply is not a success.
                pageIndex++;
                loadConsumeList();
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
    protected void onLazyLoad() {
        loadConsumeList();
    }

    private void loadConsumeList() {
        // Falls back to an empty string when no token has been saved. The request is sent either
        // way.
        String token = (String) SpUtils.get(getContext(), PrefKeys.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.CONSUME_LIST)
                .addParams("token", token)
                .addParams("type", type)
                .addParams("page_idex", String.valueOf(pageIndex * pageSize))// 从第几条开始抓取
                .addParams("page_count", String.valueOf(pageSize))// 抓取的条数
                .tag(this)
                .build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response errorResponse) {
                // A null response leaves the refresh and load-more indicators running and
                // pageIndex unchanged.
                if (response != null) {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime(TimeUtils.now());
                    try {
                        JSONObject json = new JSONObject(response);
                        String flag = json.getString("result_status");
                        if ("SUCCESS".equals(flag)) {
                            FindUserBalanceDetailBean bean = JsonUtils.fromJson(response, FindUserBalanceDetailBean.class);
                            // Page 0 replaces the whole list, and later pages append. For example,
                            // 20 records already shown plus a second page of 20 gives 40.
                            if (pageIndex == 0) {
                                items.clear();
                            }

                            if (bean.getResult_info() != null) {
                                items.addAll(bean.getResult_info());
                            }
                            // The adapter is created on the first successful reply and bound once;
                            // after that only a change notification is needed.
                            if (adapter == null) {
                                adapter = new ConsumeAdapter(getContext(), R.layout.item_consume, items);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The order matters: the modulo check may leave load-more active, then
                            // the short-page check can still force it off. A first page of 20
                            // stays open, while a page of 15 is closed by both checks.
                            refreshNoMoreState();
                            if (bean.getResult_info() == null || bean.getResult_info().size() < pageSize) {
                                listView.setNoMoreData(true);
                            }
                        } else {
                            // A non-SUCCESS status undoes the increment from onLoadMore. Page 0 is
                            // never taken below zero.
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
     * A count that is not a multiple of 20 means the last page came back short, e.g. 47 items.
     * Counts of 0, 20, 40 and so on leave load-more active here; loadConsumeList ends it when a
     * page brings fewer than pageSize (or none).
     */
    public void refreshNoMoreState() {
        listView.setNoMoreData(items.size() % 20 != 0 ? true : false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that loadConsumeList tagged with this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
