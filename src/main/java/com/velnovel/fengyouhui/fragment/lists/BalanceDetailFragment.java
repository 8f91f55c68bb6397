/*
 * Shows a paged list of balance detail entries for the logged-in user, filtered by a type string
 * given to newInstance. Each request posts the stored token, the type, an offset and a count. The
 * callback merges the returned page into one shared list that backs a single adapter, created on
 * the first successful reply. The load-more callback advances the page counter before the request,
 * and a request that brings no usable data steps it back, so the next load-more asks for the same
 * offset again.
 */
package com.velnovel.fengyouhui.fragment.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.personal.ConsumeDetailAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.personal.ConsumeDetailBean;
import com.velnovel.fengyouhui.bean.personal.FindUserBalanceDetailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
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

public class BalanceDetailFragment extends ImmersiveLazyFragment {

    private XListView listView;
    /**
     * Defaults to "0", and readArguments keeps this value when the bundle has no "type" entry.
     */
    private String type = "0";
    /**
     * Zero-based page index; the offset sent is page * pageSize, so page 2 gives 40 with a count
     * of 20.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * Handed to the adapter by reference, so it is changed in place rather than replaced.
     */
    private List<ConsumeDetailBean> consumeDetails = new ArrayList<>();
    private ConsumeDetailAdapter adapter;

    private void loadDetails() {
        // The token is read from shared preferences with an empty-string default, so the request
        // is still sent when no token is stored.
        String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");
        NetworkClient.post().url(ApiUrls.FIND_USER_BALANCE_DETAIL).addParams("token", token).addParams("type", type).addParams
            ("page_idex", String.valueOf(page * pageSize)).addParams("page_count", String.valueOf
            (pageSize)).tag(this).build().execute(new ProgressResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response
                response) {
                // The refresh and load-more indicators are stopped whether or not a body arrives.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (json != null) {
                    listView.setRefreshTime(DateUtils.currentDateTimeString());
                    try {
                        JSONObject object = new JSONObject(json);
                        if ("200".equals(object.getString("result_status"))) {
                            FindUserBalanceDetailBean bean = JsonUtils.fromJson3(json,
                                FindUserBalanceDetailBean.class);
                            // Only the first page replaces earlier rows; later pages append to
                            // them.
                            if (page == 0) consumeDetails.clear();
                            if (bean.getResult_info() != null) consumeDetails.addAll(bean
                                .getResult_info());
                            // The adapter is built once around consumeDetails; after that,
                            // notifyDataSetChanged is enough because the adapter shares the same
                            // list.
                            if (adapter == null) {
                                adapter = new ConsumeDetailAdapter(getContext(), R.layout
                                    .item_balance_detail, consumeDetails);
                                listView.setAdapter(adapter);
                            } else
                                adapter.notifyDataSetChanged();
                            // The remainder check runs first, and the size test below overrides
                            // it. For example, after 40 rows a page with 0 rows leaves 40 % 20 ==
                            // 0, which keeps load-more open, so the short-page test closes it.
                            updateLoadMoreState();
                            if (bean.getResult_info() == null || bean.getResult_info().size() < pageSize)
                                listView.setNoMoreData(true);
                        } else {
                            // A non-200 status undoes the increment made in onLoadMore; the guard
                            // keeps page from going below 0.
                            if (page > 0) page--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (page > 0) page--;
                    }
                } else if (page > 0) {
                    page--;
                }
            }
        });
    }

    public static BalanceDetailFragment newInstance(String type) {
        BalanceDetailFragment fragment = new BalanceDetailFragment();
        // The type goes both into the field and into the arguments bundle, so readArguments can
        // recover it from the bundle.
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle bundle) {
        type = bundle.getString("type", type);
    }

    /**
     * Any total that is not a multiple of 20 counts as the end of the data: 45 rows leaves 5 and
     * closes load-more, while 40 rows leaves it open.
     */
    public void updateLoadMoreState() {
        listView.setNoMoreData(consumeDetails.size() % 20 != 0);
    }

    @Override
    protected void initData() {
        loadDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are built with tag(this), and the same object is passed here so that this
        // fragment's pending posts are cancelled.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myvipservicedetails, container, false);
        listView = view.findViewById(R.id.xlistview_detail);
        // Pull-to-refresh is off, so page changes only through onLoadMore; onRefresh would still
        // reset it to 0 if it were called.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadDetails();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the callback steps it back when no
                // usable data arrives.
                page++;
                loadDetails();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click only reports the parent, view and position to the Sensors Data tracking
                // helper.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        return view;
    }

}
