/*
 * Shows one category of a user's points history (all, get or spend) as a paged list. The category
 * string from newInstance maps to server type code 1, 2 or 3, and each request asks for 20 entries
 * starting at an item offset. onCreateView sets up the context and loading dialog before
 * initListView starts the first load, and the list's refresh and load-more callbacks reuse the
 * same path. A response for offset 0 replaces the shared integralList and later ones append to it.
 * Tapping an entry that carries other_id asks the server whether that article still exists, with a
 * toast if it is gone.
 */
package com.velnovel.fengyouhui.fragment.integral;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.TrackedFragment;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.jifenBean.IntegralDetailBean;
import com.velnovel.fengyouhui.bean.message.ArticleIsDeletedBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class IntegralDetailFragment extends TrackedFragment{

    private XListView listView;
    private String category;
    private List<IntegralDetailBean> integralList;
    private IntegralAdapter adapter;
    private Context context;
    public ProDialoging loadingDialog;

    /**
     * Matches the category against the three localized labels and requests type 1, 2 or 3; a
     * category matching none of them sends nothing. pageIndex is an item offset, not a page
     * number: with 40 entries loaded, load-more passes 40.
     */
    private void loadByCategory(int pageIndex) {
        // category must be non-null here, since equals is called on it; it comes from newInstance
        // or from the arguments read in onCreate.
        if (category.equals(getString(R.string.all))) {              //   全部
            requestDetails(1, pageIndex);
        } else if (category.equals(getString(R.string.get))) {        //    获得
            requestDetails(2, pageIndex);
        } else if (category.equals(getString(R.string.spend))) {      //    使用
            requestDetails(3, pageIndex);
        }
    }

    private void initListView(View root) {
        listView = root.findViewById(R.id.xlistview);
        Drawable pic = getResources().getDrawable(R.drawable.list_background);
        listView.setBackground(pic);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        integralList = new ArrayList<>();
        loadByCategory(0);
        adapter = new IntegralAdapter(context, R.layout.item_my_integration, integralList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                // Pull-to-refresh restarts at offset 0, so the response clears the list before
                // adding.
                loadByCategory(0);
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the current entry count as the offset, e.g. 20 loaded entries
                // request the block starting at 20.
                loadByCategory(integralList.size());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a non-data row, so entries are read at position - 1;
                // tapping position 3 checks integralList entry 2.
                if (position > 0) {
                    String other_id = integralList.get(position - 1).getOther_id();
                    // The literal-first equals is null-safe; entries with an empty or null
                    // other_id are not checked.
                    if (!"".equals(other_id) && null != other_id) {
                        checkArticle(other_id, position - 1);
                    }
                }
            }
        });
    }

    /**
     * 判断文章是否存在
     */
    private void checkArticle(String articleId, final int position) {
        // Without a stored token no request is made; the token itself is not sent with this
        // request, only the article id.
        String token = (String) SpUtils.getPreference(getActivity(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            return;
        }
        NetworkClient.newRequest().url(ApiUrls.ARTICLE_IS_DELETED)
                .addParam("article_id","" + articleId)
                .build().execute(new ResultCallback<RootBean<ArticleIsDeletedBean>>(getActivity(), loadingDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<ArticleIsDeletedBean> root, Request request, Response response) {
                if (root == null) {
                    return;
                }
                // Status 200 passes the server's existence flag on; any other status shows the
                // server's error message, and error code WB0015 also triggers the login-state
                // check.
                if ("200".equals(root.getResult_status())) {
                    onArticleChecked(root.getResult_info().isStatus(), position);
                } else {
                    PromptUtils.showMessage(getActivity(), root.getResult_info().getError_msg());
                    if ("WB0015".equals(root.getResult_info().getError_code())) {
                        //验证失败,需要登录
                        SpUtils.checkLoginState(getActivity());
                    }
                }
            }
        });
    }

    /**
     * Sends the category type code, the item offset and a fixed block size of 20; nothing is
     * requested without a stored token.
     */
    private void requestDetails(int type, final int pageIndex) {
        String token = (String) SpUtils.getPreference(getActivity(), AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            return;
        }
        NetworkClient.newRequest().url(ApiUrls.INTEGRAL_DETAIL)
                .addParam("token", token)
                .addParam("type", "" + type)
                .addParam("page_index", "" + pageIndex)
                .addParam("page_count", "" + 20)
                .tag(getActivity()).build().
                execute(new ResultCallback<RootBean<List<IntegralDetailBean>>>(getActivity(),loadingDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<IntegralDetailBean>> default_data, Request request, Response response) {
                        // Every response, including a null one, re-enables both pull gestures,
                        // ends the refresh and load-more animations and stamps the refresh time.
                        listView.setPullLoadEnable(true);
                        listView.setPullRefreshEnable(true);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        listView.setRefreshTime(DateUtils.currentDateTimeString());
                        if (default_data != null) {
                            if ("200".equals(default_data.getResult_status())) {
                                // Offset 0 comes from the first load or from pull-to-refresh, so
                                // the old entries are replaced; any other offset appends.
                                if (pageIndex == 0) {
                                    integralList.clear();
                                }
                                Log.d("-----", category + default_data.getResult_info().toString());
                                integralList.addAll(default_data.getResult_info());
                                adapter.notifyDataSetChanged();
                            } else {
                                // On a non-200 status the error message and code are read from the
                                // first element of result_info.
                                List<IntegralDetailBean> result_info = default_data.getResult_info();
                                PromptUtils.showMessage(context, result_info.get(0).getError_msg() + " ");
                                if ("WB0015".equals(result_info.get(0).getError_code())) {
                                    //验证失败,需要登录
                                    SpUtils.checkLoginState(getActivity());
                                }
                            }
                        }
                    }
                });
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void onArticleChecked(boolean isExist, int position) {
        if (isExist) {
            String articleid = integralList.get(position).getOther_id();
        } else {
            // A false flag means the article is gone, so the user gets the article-deleted toast.
            PromptUtils.showToast(getActivity(), getResources().getString(R.string.article_del));
        }
    }

    /**
     * The category is set on the field and also saved in the arguments, which onCreate reads back
     * so it survives the system recreating the fragment.
     */
    public static IntegralDetailFragment newInstance(String category) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
        fragment.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context and loading dialog are set before initListView, because its requests hand
        // the dialog to their callbacks.
        View root = inflater.inflate(R.layout.fragment_pobulate, null);
        context = root.getContext();
        loadingDialog = new ProDialoging(context);
        initListView(root);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Renders one points entry per row of item_my_integration; the watch-rule view is hidden on
     * every row.
     */
    private class IntegralAdapter extends CommonAdapter<IntegralDetailBean> {

        public IntegralAdapter(Context context, int layoutId, List<IntegralDetailBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, IntegralDetailBean body, int position) {
            TextView itemIntegral = holder.getView(R.id.integral);
            TextView itemContent = holder.getView(R.id.content);
            holder.getView(R.id.watchrule).setVisibility(View.GONE);
            holder.setText(R.id.title, body.getAction());
            // create_time is in seconds and is scaled to milliseconds, e.g. 86400 becomes
            // 86,400,000 ms, then formatted in the device's default time zone.
            holder.setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(body.getCreate_time() * 1000L)));
            int integral = body.getIntegral();
            String content = body.getContent();

            // content must be non-null; an empty string hides the content line rather than leaving
            // a blank row.
            if (!content.equals("")) {
                itemContent.setVisibility(View.VISIBLE);
                itemContent.setText(content + "");
            } else {
                itemContent.setVisibility(View.GONE);
            }
            // Positive points get the jiafen string as a prefix, while zero and negative values
            // print as the plain number: 5 shows the prefix then 5, and -3 shows -3. Gains get one
            // colour and zero or less another.
            itemIntegral.setText((integral > 0 ? "" + getResources().getString(R.string.jiafen) : "") + integral);
            itemIntegral.setTextColor(Color.parseColor(integral > 0 ? "#ff5a5a" : "#929292"));
        }
    }
}
