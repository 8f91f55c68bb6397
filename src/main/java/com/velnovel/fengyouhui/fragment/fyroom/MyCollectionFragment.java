/*
 * Shows the signed-in user's collected items in one of two tabs, articles or dynamics, chosen by
 * comparing the tab title with the resolved R.string.article and R.string.dynamic strings. The
 * base class calls loadData, which posts to the collection list endpoint with type "1" or "3".
 * showArticles or showDynamics then merge the page into the shared list and switch between the
 * list and the empty layout. Pull-to-refresh resets pageIndex to 0, load-more increments it, and a
 * failed page rolls it back. The recommend-row handlers (delete, follow, like, doctor follow) and
 * onActivityResult edit recommendList in place and refresh its adapter, and the requests are
 * tagged so onDestroy can cancel them.
 */
package com.velnovel.fengyouhui.fragment.fyroom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.ninegrid.NineGridView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.event.RefreshEvent;
import com.velnovel.fengyouhui.activity.circle.CircleDetailActivity;
import com.velnovel.fengyouhui.activity.circle.DynamicDetailActivity;
import com.velnovel.fengyouhui.activity.circle.NineGridViewUtils;
import com.velnovel.fengyouhui.activity.classroom.ArticleDetailNewActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.adapter.circle.CircleFeedAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.Article;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.circledetail.RecommendBean;
import com.velnovel.fengyouhui.bean.dynamicbean.CircleDynamicBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:我的收藏
 */
public class MyCollectionFragment extends BaseLazyFragment {
    private View rootView;
    private Context context;
    private ProDialoging progressDialog;
    private XListView listView;
    private ArticleAdapter articleAdapter;
    private CircleFeedAdapter dynamicAdapter;
    /**
     * Index 0 is the article tab and index 1 the dynamic tab; every branch in this class resolves
     * these ids and compares the text with tabTitle.
     */
    private int[] tabTitleResIds = {R.string.article, R.string.dynamic};
    private String tabTitle;
    /**
     * Zero-based page number; requests send pageIndex * App.pageSize as an offset, and page 0
     * makes the show methods clear the list before adding.
     */
    private int pageIndex = 0;
    private List<Article> articleList = new ArrayList<>();
    private NestedScrollView emptyLayout;
    private RecommendAdapter recommendAdapter;
    /**
     * Publisher id of the row whose follow button was tapped last; RecommendAdapter uses it to
     * keep that one button visible after its state flips to followed.
     */
    private String currentPublisherId;
    private TextView emptyText;
    private List<RecommendBean> recommendList = new ArrayList<>();
    /**
     * Set true by refresh and load-more and false by a follow tap; RecommendAdapter reads it to
     * decide whether followed publishers' buttons are hidden outright.
     */
    private boolean needReload = true;
    private List<Ugc> dynamicList = new ArrayList<>();

    /**
     * tabTitle is kept in a field and in the arguments Bundle, so it survives recreation. With a
     * null tabTitle, none of the tab branches match and nothing loads.
     */
    public static MyCollectionFragment newInstance(String tabTitle) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.tabTitle = tabTitle;
        Bundle args = new Bundle();
        args.putString("tabTitle", tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores tabTitle before initViews runs, because initViews and every later tab check compare
     * against it.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated by the system through its no-arg constructor has a null field, so
        // the value saved in the arguments Bundle by newInstance is read back here.
        if (tabTitle == null && getArguments() != null) {
            tabTitle = getArguments().getString("tabTitle");
        }
        rootView = inflater.inflate(R.layout.fragment_my_collection, null);
        // This context is reused for the progress dialog, toasts, dialogs and as the tag of
        // several requests cancelled in onDestroy.
        context = rootView.getContext();
        progressDialog = new ProDialoging(context);
        initViews();
        return rootView;
    }

    /**
     * Looks up the views, sets the empty-state text for the tab and wires refresh, load-more and
     * row clicks, all keyed on tabTitle.
     */
    public void initViews() {
        emptyLayout = rootView.findViewById(R.id.ll_coll_empty);
        ((LinearLayout) rootView.findViewById(R.id.rl_my_collection)).setVisibility(View.VISIBLE);
        emptyText = emptyLayout.findViewById(R.id.tv_empty);
        listView = rootView.findViewById(R.id.xlv_collection);

        // The empty text depends on the tab; with a tabTitle matching neither string it keeps the
        // layout's default text.
        if (getResources().getString(tabTitleResIds[0]).equals(tabTitle)) {
            emptyText.setText("暂无收藏文章");
        } else if (getResources().getString(tabTitleResIds[1]).equals(tabTitle)) {
            emptyText.setText("暂无相关动态");
        }

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 makes showArticles or showDynamics replace the list rather
                // than append to it.
                pageIndex = 0;
                needReload = true;
                if (getResources().getString(tabTitleResIds[0]).equals(tabTitle)) {
                    loadArticles();
                } else if (getResources().getString(tabTitleResIds[1]).equals(tabTitle)) {
                    loadDynamics();
                }
            }

            @Override
            public void onLoadMore() {
                // Advances to the next offset; if the server answers with a non-SUCCESS status,
                // the callback decrements pageIndex again so the next load-more asks for the same
                // page.
                pageIndex++;
                needReload = true;
                if (getResources().getString(tabTitleResIds[0]).equals(tabTitle)) {
                    loadArticles();
                } else if (getResources().getString(tabTitleResIds[1]).equals(tabTitle)) {
                    loadDynamics();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the article tab reacts to row clicks here; in the dynamics tab this
                // listener does nothing.
                if (getResources().getString(tabTitleResIds[0]).equals(tabTitle)) {
                    Article article = (Article) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(getActivity(), ArticleDetailNewActivity.class);
                    intent.putExtra("article_id", article.article_id);
                    intent.putExtra("url", article.url);
                    intent.putExtra("position", position);
                    // Request code 3000 is matched in onActivityResult, where an article whose
                    // collection was cancelled in the detail screen is removed from articleList.
                    startActivityForResult(intent, 3000);
                }
            }
        });
    }

    /**
     * Entry point called by BaseLazyFragment; it only dispatches to the loader for the current tab
     * using the current pageIndex.
     */
    @Override
    protected void loadData() {
        if (getResources().getString(tabTitleResIds[0]).equals(tabTitle)) {
            loadArticles();
        } else if (getResources().getString(tabTitleResIds[1]).equals(tabTitle)) {
            loadDynamics();
        }
    }

    /**
     * Fetches one page of collected articles (type "1") and parses the JSON by hand into Article
     * objects before handing them to showArticles.
     */
    private void loadArticles() {
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        // page_index carries an offset, not a page number: with pageIndex 2 and an App.pageSize of
        // 10 it sends "20".
        OkHttpUtils.post().url(ApiUrls.COLLECTION_LIST)
                .addParams("token", token)
                .addParams("type", "1")
                .addParams("page_index", "" + pageIndex * App.pageSize)
                .addParams("page_count", App.pageCountText)
                .tag(this).build().execute(new JsonCallback() {
            @Override
            public void onResponse(boolean success, String response, Request request, @Nullable Response response2) {
                // The dialog and both list spinners are stopped before the null check, so a
                // response without a body still ends the refresh or load-more animation.
                progressDialog.dismiss();
                if (listView != null) {
                    finishRefresh();
                }
                if (response == null) return;
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    // On SUCCESS, result_info is an array of article objects; on any other status
                    // it is an object carrying error_msg, which is shown as a toast.
                    if ("SUCCESS".equals(json.getString("result_status"))) {
                        JSONArray array = json.getJSONArray("result_info");
                        List<Article> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            Article article = JsonUtils.fromJson(array.getString(i), Article.class);
                            list.add(article);
                        }
                        showArticles(list);
                    } else {
                        // Undoes the increment made by onLoadMore so a failed page can be retried;
                        // page 0 stays at 0.
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                        ToastUtils.show(context, json.getJSONObject("result_info").getString("error_msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, leaving articleList and the adapter as they
                    // were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page of collected dynamics (type "3"), letting ResultCallback parse the body
     * into RootBean<CircleDynamicBean>.
     */
    private void loadDynamics() {
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        OkHttpUtils.post().url(ApiUrls.COLLECTION_LIST)
                .addParams("token", token)
                .addParams("type", "3")
                .addParams("page_index", "" + pageIndex * App.pageSize)
                .addParams("page_count", App.pageCountText)
                .tag(this).build().execute(new ResultCallback<RootBean<CircleDynamicBean>>() {

            @Override
            public void onResponse(boolean success, RootBean<CircleDynamicBean> result, Request request, Response response) {
                if (listView != null) {
                    finishRefresh();
                }
                finishRefresh();
                // A null parse result skips both branches, so the list is left unchanged and only
                // the spinners stop.
                if (null != result) {
                    if ("SUCCESS".equals(result.getResult_status())) {
                        showDynamics(result.getResult_info());
                    } else {
                        // Same rollback as in loadArticles so a failed load-more does not skip a
                        // page.
                        if (pageIndex != 0) {
                            pageIndex--;
                        }
                        ToastUtils.showMessage(getContext(), result.getResult_info().getError_msg() + " ");
                    }
                }
            }
        });
    }

    /**
     * Merges a dynamics page into dynamicList: page 0 replaces the contents, later pages append,
     * and a null list from the server adds nothing.
     */
    private void showDynamics(CircleDynamicBean info) {
        if (pageIndex == 0) {
            dynamicList.clear();
        }
        if (null != info.getList()) {
            dynamicList.addAll(info.getList());
        }
        // The list and the empty layout are toggled as a pair, so exactly one of them is visible
        // after every page.
        listView.setVisibility(dynamicList.isEmpty() ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(dynamicList.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is built once over dynamicList itself, and later pages only pass the current
        // user's id and name through updateTabKeys.
        if (dynamicAdapter == null) {
            dynamicAdapter = new CircleFeedAdapter(context, info.getCurrent_user_id(),info.getCurrent_user_name(), dynamicList, null,null);
            listView.setAdapter(dynamicAdapter);
        } else {
            dynamicAdapter.updateTabKeys(info.getCurrent_user_id(),info.getCurrent_user_name());
        }
    }

    /**
     * Merges an article page into articleList: page 0 clears it first and later pages append, so
     * pull-to-refresh never duplicates rows.
     */
    private void showArticles(List<Article> list) {
        if (pageIndex == 0) {
            articleList.clear();
        }
        articleList.addAll(list);
        listView.setVisibility(articleList.isEmpty() ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(articleList.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter wraps articleList directly, so notifyDataSetChanged is enough to show
        // appended or removed rows.
        if (articleAdapter == null) {
            articleAdapter = new ArticleAdapter(getActivity(), R.layout.item_f_y_room_recommend, articleList);
            listView.setAdapter(articleAdapter);
        } else {
            articleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both indicators are stopped because one callback may end either a pull-refresh or a
     * load-more, and the header time is stamped with the current time.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtils.getCurrentTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests tagged with context and those tagged with the fragment itself (the list loads
        // and the doctor toggle) are cancelled here.
        OkHttpUtils.getInstance().cancelTag(context);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 删除确认
     */
    private void confirmDelete(final RecommendBean recommend, final int position) {
        // Only the positive button leads to deleteArticle; the negative button has a null listener
        // and just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(getResources().getString(R.string.delete_sure));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteArticle(recommend.getPublisher_id() + "", recommend.getArticle_id(), position);
            }
        });
        builder.show();
    }

    /**
     * 删除文章
     */
    private void deleteArticle(String userId, final int articleId, final int position) {
        // Unlike the toggle methods, a missing token returns silently here without prompting for
        // login.
        String token = (String) SpUtils.get(context, PrefKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            return;
        }
        // Tagged with context, so onDestroy's cancelTag(context) drops the request if the fragment
        // goes away first.
        OkHttpUtils.post().url(ApiUrls.DELETE_ARTICLE)
                .addParams("token", token)
                .addParams("article_id", articleId + "")
                .addParams("publisher_id", userId + "")
                .tag(context).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {

            @Override
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                if (null != result) {
                    if ("SUCCESS".equals(result.getResult_status())) {
                        ToastUtils.showMessage(context, " 删除文章成功");
                        // Removes the row by the position captured when the row was bound, then
                        // toggles the list and the empty layout the same way the loaders do.
                        recommendList.remove(position);
                        recommendAdapter.notifyDataSetChanged();
                        listView.setVisibility(recommendList.isEmpty() ? View.GONE : View.VISIBLE);
                        emptyLayout.setVisibility(recommendList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtils.showMessage(context, result.getResult_info().getError_msg() + " ");
                        // Error code WB0015 clears the login through SpUtils.logout in addition to
                        // showing the server message.
                        if ("WB0015".equals(result.getResult_info().getError_code())) {
                            SpUtils.logout(context);
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加、取消关注
     *
     * @param publisherId  被关注用户id
     * @param whetherAtten 是否已关注
     * @param position     位置
     */
    private void toggleAttention(String publisherId, final boolean whetherAtten, final int position) {
        // Follows or unfollows a publisher; without a token it shows the login prompt instead of
        // sending anything.
        String token = (String) SpUtils.get(context, PrefKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            promptLogin();
            return;
        }
        // toggle 2 is sent when the publisher is already followed and 1 when not, so a followed
        // row sends 2.
        int toggle = whetherAtten ? 2 : 1;
        OkHttpUtils.post().url(ApiUrls.TOGGLE_ATTENTION)
                .addParams("user_id", publisherId + "")
                .addParams("qrcode", "")
                .addParams("toggle", toggle + "")
                .addParams("token", token)
                .tag(context).build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {

                    @Override
                    public void onResponse(boolean success, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                        if ("SUCCESS".equals(result.getResult_status())) {
                            // The tapped row is flipped first, then every row with the same
                            // publisher id gets the same value, so one publisher's several posts
                            // show one follow state.
                            recommendList.get(position).setWhether_attention(!whetherAtten); //取反
                            recommendAdapter.notifyDataSetChanged();
                            String userId = recommendList.get(position).getPublisher_id();
                            for (int i = 0; i < recommendList.size(); i++) {
                                if (userId.equals(recommendList.get(i).getPublisher_id())) {
                                    recommendList.get(i).setWhether_attention(!whetherAtten);
                                }
                            }
                            recommendAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showMessage(getActivity(), result.getResult_info().getError_msg() + " ");
                            // Error code FAIL logs the user out in addition to the toast.
                            if ("FAIL".equals(result.getResult_info().getError_code())) {
                                SpUtils.logout(getActivity());
                            }
                        }
                    }
                });

        // This check runs right after execute returns, before the response arrives, so it only
        // closes a dialog that was already showing when the request was enqueued.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 点赞 未点赞
     *
     * @param zanFlag   是否点赞
     * @param articleId 文章id
     */
    private void toggleZan(int articleId, final boolean zanFlag, final int position) {
        // Likes or unlikes an article; without a token it shows the login prompt instead of
        // sending anything.
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            promptLogin();
            return;
        }

        // type 0 is sent when the article is already liked and 1 when it is not.
        int type = zanFlag ? 0 : 1;
        OkHttpUtils.post().url(ApiUrls.TOGGLE_ZAN)
                .addParams("article_id", articleId + "")
                .addParams("type", type + "")
                .addParams("token", token)
                .tag(context).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {

            @Override
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                if ("SUCCESS".equals(result.getResult_status())) {
                    recommendList.get(position).setZan_flag(!zanFlag);
                    // The count moves with the flag: a liked row with 5 likes becomes unliked with
                    // 4, and an unliked row with 5 becomes liked with 6.
                    recommendList.get(position).setZan_num(recommendList.get(position).getZan_num() + (zanFlag ? -1 : 1));
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage(getActivity(), "" + result.getResult_info().getError_msg());

                    if ("FAIL".equals(result.getResult_info().getError_code())) {
                        SpUtils.logout(getActivity());
                    }
                }
            }
        });
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 关注医生
     */
    private void toggleDoctorAttention(final boolean whetherAtten, String doctorId, final int position) {
        // Same toggle encoding as toggleAttention (2 when already followed, 1 otherwise), sent to
        // the doctor endpoint and tagged with the fragment.
        String token = (String) SpUtils.get(context, PrefKeys.TOKEN, "");
        int toggle = whetherAtten ? 2 : 1;

        if (StringUtils.isEmpty(token)) {
            promptLogin();
            return;
        }
        OkHttpUtils.post().url(ApiUrls.TOGGLE_DOCTOR_ATTENTION)
                .addParams("doctor_id", doctorId + "")
                .addParams("token", token)
                .addParams("toggle", toggle + "")
                .tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {

            @Override
            public void onResponse(boolean success, RootBean<GetVerifyCodeBean> result, Request request, Response response) {
                if ("SUCCESS".equals(result.getResult_status())) {
                    //发送通知
                    EventBus.getDefault().post(new RefreshEvent());
                    recommendList.get(position).setWhether_attention(!whetherAtten); //取反
                    String userId = recommendList.get(position).getPublisher_id();

                    for (int i = 0; i < recommendList.size(); i++) {
                        if (userId.equals(recommendList.get(i).getPublisher_id())) {
                            recommendList.get(i).setWhether_attention(!whetherAtten);
                        }
                    }
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage(getActivity(), result.getResult_info().getError_msg() + " ");
                    if ("FAIL".equals(result.getResult_info().getError_code())) {
                        SpUtils.logout(getActivity());
                    }
                }
            }
        });
    }

    /**
     * 提示登录
     */
    public void promptLogin() {
        // Shows the not-logged-in toast and opens LoginActivity one second later with request code
        // 2600, giving the toast time to appear.
        ToastUtils.show(context, getString(R.string.unlogin));
        // The Handler is created on the calling thread's Looper; all callers here are click
        // handlers on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //延时1秒，跳到登陆界面
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, 2600);
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int taskid, int resultid, Intent intent) {
        super.onActivityResult(taskid, resultid, intent);

        switch (resultid) {
            case 5000:
                break;
            case 6000:
                if (null != intent && 4000 == taskid) {
                    Bundle bundle = intent.getExtras();
                    // The key is read as "postion", as it stands; a missing key yields 0.
                    int position = bundle.getInt("postion", 0);  //当前位置
                    int plNum = bundle.getInt("plNum", 0);    //当前item评论数
                    int zanNum = bundle.getInt("zanNum", 0);  //当前的点赞数
                    boolean whetherAttention = bundle.getBoolean("whetherAttention", false); //当前关注状态
                    boolean isDelete = bundle.getBoolean("isDelete", false); //是否已删除
                    boolean zanFlag = bundle.getBoolean("zanFalg", false); //当前点赞状态
                    boolean collFlag = bundle.getBoolean("collFlag", false); //是否收藏 ，取消收藏时需要删除这条信息

                    if (!isDelete) {
                        //更新页面状态
                        RecommendBean recommendBean = recommendList.get(position - 1);
                        recommendBean.setComment_num(plNum);
                        recommendBean.setZan_flag(zanFlag);
                        recommendBean.setZan_num(zanNum);
                        recommendBean.setWhether_attention(whetherAttention);
                        recommendAdapter.notifyDataSetChanged();
                        // Propagates the returned follow state to every row from the same
                        // publisher, as the toggle methods do.
                        String userId = recommendList.get(position - 1).getPublisher_id();
                        for (int i = 0; i < recommendList.size(); i++) {
                            if (userId.equals(recommendList.get(i).getPublisher_id())) {
                                recommendList.get(i).setWhether_attention(whetherAttention);
                            }
                        }

                        // A false collFlag means the item was uncollected in the detail screen, so
                        // the row is dropped even though it was not deleted.
                        if (!collFlag) {   //取消收藏  删除这条数据
                            recommendList.remove(position - 1);
                        }
                    } else {
                        // A deleted item is removed whatever its other flags are.
                        recommendList.remove(position - 1);
                    }
                    recommendAdapter.notifyDataSetChanged();
                    listView.setVisibility(recommendList.isEmpty() ? View.GONE : View.VISIBLE);
                    emptyLayout.setVisibility(recommendList.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                break;
            default:
                return;
        }


        // Article path for request code 3000; collFlag defaults to true, so a result without that
        // extra keeps the row.
        if (null != intent && 3000 == taskid) {
            Bundle bundle = intent.getExtras();
            int position = bundle.getInt("postion", 0);  //当前位置
            boolean collFlag = bundle.getBoolean("collFlag", true); //是否收藏 ，取消收藏时需要删除这条信息
            if (!collFlag) {   //取消收藏  删除这条数据
                // Same one-higher position convention as the recommend path: a "postion" of 1
                // removes articleList index 0.
                articleList.remove(position - 1);
            }
            articleAdapter.notifyDataSetChanged();
            listView.setVisibility(articleList.isEmpty() ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(articleList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds RecommendBean rows and sends every action back to the enclosing fragment through the
     * fragment field, reading its needReload and currentPublisherId state.
     */
    class RecommendAdapter extends CommonAdapter {
        MyCollectionFragment fragment;

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            bindRecommend(holder, (RecommendBean) item, position);
        }

        /**
         * Fills one recommend row and attaches all its click listeners; listeners capture the
         * row's bean and position at bind time.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void bindRecommend(ViewHolder helper, final RecommendBean recommend, final int position) {
            View viewDivider = helper.getView(R.id.view_divider);
            ImageView avatar = (ImageView) helper.getView(R.id.avatar);
            TextView title = helper.getView(R.id.title);
            TextView source = helper.getView(R.id.source);
            TextView describe = helper.getView(R.id.describe);
            TextView mArticleTitle = helper.getView(R.id.mArticleTitle);

            TextView tvComment = helper.getView(R.id.tv_comment);
            TextView addConcern = helper.getView(R.id.addConcern);

            final ImageView zhidingIv = helper.getView(R.id.zhidingIv);


            // 0 marks an ordinary user; any other value routes the follow button to the doctor
            // endpoint and the avatar and title to DoctorIndexActivity.
            final int whetherDoctor = recommend.getWhether_doctor();
            if (recommend.isTop()) {
                zhidingIv.setVisibility(View.VISIBLE);
            } else {
                zhidingIv.setVisibility(View.GONE);
            }

            // The top divider is kept invisible on the first row only, so the list does not start
            // with a line.
            viewDivider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            String articleTitle = recommend.getArticle_title();
            // Title and content are hidden when null or empty so no blank text block takes space.
            if (!"".equals(articleTitle) && articleTitle != null) {
                mArticleTitle.setText(articleTitle + "");
                mArticleTitle.setVisibility(View.VISIBLE);
            } else {
                mArticleTitle.setVisibility(View.GONE);
            }

            String articleContent = recommend.getArticle_content();
            if (!"".equals(articleContent) && articleContent != null) {
                describe.setText(articleContent + "");
                describe.setVisibility(View.VISIBLE);
            } else {
                describe.setVisibility(View.GONE);
            }

            helper.setText(R.id.title, recommend.getPublisher_name());
            // Release time is compared with the current time in seconds to build the display
            // string.
            helper.setText(R.id.time, TimeUtils.formatTime1(recommend.getRelease_time(), System.currentTimeMillis() / 1000) + "");

            helper.setText(R.id.tv_zan, recommend.getZan_num() + "");
            helper.setText(R.id.tv_comment, recommend.getComment_num() + "");
            ImageLoader.load(fragment.getActivity(), recommend.getPublisher_portrait(), avatar);

            // The user's own posts turn the follow button into a grey delete button, which the
            // click handler routes to confirmDelete.
            if (recommend.isCurrent_user()) {
                addConcern.setVisibility(View.VISIBLE);
                addConcern.setText("删除");
                addConcern.setTextColor(Color.parseColor("#adadad"));
                addConcern.setBackground(fragment.getResources().getDrawable(R.drawable.delete_shape));
            } else {
                if (recommend.isWhether_attention()) {
                    // After a refresh or load-more every followed publisher's button is hidden;
                    // right after a follow tap (needReload false) only the tapped publisher's
                    // button stays visible, showing the followed style.
                    if (fragment.needReload) {
                        addConcern.setVisibility(View.GONE);
                    } else {
                        //如果是关注，点击关注按钮消失
                        addConcern.setVisibility(View.GONE);
                        if (fragment.currentPublisherId.equals(recommend.getPublisher_id() + "")) {
                            addConcern.setVisibility(View.VISIBLE);
                            addConcern.setBackground(recommend.isWhether_attention() ? fragment.getResources().getDrawable(R.drawable.already_concern_shape) : fragment.getResources().getDrawable(R.drawable.concern_shape));
                            addConcern.setTextColor(recommend.isWhether_attention() ? fragment.getResources().getColor(R.color.default_light_gray) : fragment.getResources().getColor(R.color.themecolor));
                            addConcern.setText(recommend.isWhether_attention() ? fragment.getResources().getString(R.string.already_concerned) : fragment.getResources().getString(R.string.add_concern));
                        }
                    }
                } else {
                    // Publishers not yet followed always show the button in the add style, since
                    // the follow check in this branch is false.
                    addConcern.setVisibility(View.VISIBLE);
                    addConcern.setBackground(recommend.isWhether_attention() ? fragment.getResources().getDrawable(R.drawable.already_concern_shape) : fragment.getResources().getDrawable(R.drawable.concern_shape));
                    addConcern.setTextColor(recommend.isWhether_attention() ? fragment.getResources().getColor(R.color.praise_item_normal) : fragment.getResources().getColor(R.color.themecolor));
                    addConcern.setText(recommend.isWhether_attention() ? fragment.getResources().getString(R.string.already_concerned) : fragment.getResources().getString(R.string.add_concern));
                }
            }
            String community_name = recommend.getFrom_circle();
            // A non-empty from_circle links the label to that circle; otherwise the label names
            // the publisher's space and opens it, passing "-1" as userId for the user's own posts.
            if (!"".equals(community_name)) {
                helper.setText(R.id.source, community_name);
                source.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.add_dynamic_shape));
                source.setVisibility(View.VISIBLE);

                source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.startActivity(new Intent(fragment.getActivity(), CircleDetailActivity.class).putExtra("circle_id", recommend.getCircle_id() + ""));
                    }
                });
            } else {
                source.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.delete_shape));
                source.setText("来自" + recommend.getPublisher_name() + "的空间");
                source.setVisibility(View.VISIBLE);

                source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.startActivity(new Intent(fragment.getActivity(), PersonalSpaceActivity.class).putExtra("userId", recommend.isCurrent_user() ? "-1" : recommend.getPublisher_id() + ""));
                    }
                });
            }


            TextView tvZan = helper.getView(R.id.tv_zan);
            Drawable drawable = recommend.isZan_flag() ? fragment.getResources().getDrawable(R.drawable.dianzan1) : fragment.getResources().getDrawable(R.drawable.dianzan2);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvZan.setCompoundDrawables(drawable, null, null, null);
            // ThrottledClickListener is an inner class of the fragment, hence fragment.new;
            // repeated like taps within three seconds are dropped.
            tvZan.setOnClickListener(fragment.new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v) {
                    fragment.toggleZan(recommend.getArticle_id(), recommend.isZan_flag(), position);
                }
            });


            addConcern.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (recommend.isCurrent_user()) {
                        fragment.confirmDelete(recommend, position);
                    } else {
                        // needReload and currentPublisherId are set before the request so that the
                        // rebind after a successful toggle keeps this publisher's button visible.
                        fragment.needReload = false;
                        fragment.currentPublisherId = recommend.getPublisher_id();
                        if (whetherDoctor == 0) {
                            fragment.toggleAttention(fragment.currentPublisherId, recommend.isWhether_attention(), position);
                        } else {
                            fragment.toggleDoctorAttention(recommend.isWhether_attention(), fragment.currentPublisherId, position);
                        }
                    }
                }
            });


            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (whetherDoctor == 0) {
                        fragment.startActivity(new Intent(fragment.context, PersonalSpaceActivity.class).putExtra("userId", recommend.getPublisher_id() + ""));
                    } else {
                        fragment.startActivity(new Intent(fragment.context, DoctorIndexActivity.class).putExtra(PrefKeys.DOCTOR_ID, recommend.getPublisher_id() + ""));
                    }
                }
            });

            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (whetherDoctor == 0) {
                        fragment.startActivity(new Intent(fragment.context, PersonalSpaceActivity.class).putExtra("userId", recommend.getPublisher_id() + ""));
                    } else {
                        fragment.startActivity(new Intent(fragment.context, DoctorIndexActivity.class).putExtra(PrefKeys.DOCTOR_ID, recommend.getPublisher_id() + ""));
                    }
                }
            });


            // Opening the comment screen requires a token; without one the login prompt runs
            // instead.
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = (String) SpUtils.get(fragment.context, PrefKeys.TOKEN, "");
                    if (StringUtils.isEmpty(token)) {
                        fragment.promptLogin();
                        return;
                    }
                    fragment.startActivity(new Intent(fragment.context, DynamicDetailActivity.class).putExtra("article_id", recommend.getArticle_id() + ""));
                }
            });


            String articleImagesString = recommend.getArticle_image();
            NineGridView nineGridLayout = (NineGridView) helper.getView(R.id.ngl_images);
            // The raw image string from the bean is passed unchanged to NineGridViewUtils for the
            // grid.
            NineGridViewUtils.loadNineGridViewUtils(fragment.context, articleImagesString, nineGridLayout);
        }

        protected RecommendAdapter() {
            super(null, 0, null);
        }
    }


    /**
     * Binds collected articles in the article tab over articleList, which the fragment fills and
     * notifies.
     */
    private class ArticleAdapter extends CommonAdapter<Article> {

        public ArticleAdapter(Context context, int layoutId, List<Article> list) {
            super(context, layoutId, list);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void convert(ViewHolder holder, Article item, int position) {
            bindArticle(holder, item, position);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void bindArticle(ViewHolder holder, Article data, int position) {
            ImageView mIvImg = (ImageView) holder.getView(R.id.iv_image);
            ImageView is_video_icon = (ImageView) holder.getView(R.id.iv_is_video);
            // The play icon shows only when is_video is exactly "1"; null or any other value hides
            // it.
            is_video_icon.setVisibility(TextUtils.equals(data.is_video, "1") ? View.VISIBLE : View.GONE);
            ImageLoader.load(getActivity(), data.article_imgurl, mIvImg);
            holder.setText(R.id.tv_title, data.article_title);
            // Builds the meta line: a non-empty tag_name is followed by four spaces before the
            // read count, so tag_name "T" with view_num 12 gives "T    阅读12", and an empty tag
            // gives "阅读12".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(data.tag_name)) {
                builder.append(data.tag_name).append("    ");
            }
            builder.append("阅读").append(data.view_num);
            holder.setText(R.id.tv_source_author_num, builder.toString());
            // The bottom divider is hidden on the last row of the adapter's data.
            holder.getView(R.id.iv_divider).setVisibility(
                    position == mDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();

    }

    /**
     * 点击事件防抖动。
     * <p/>
     * 通过设置防抖的时间间隔,防止在UI停留耗时任务时,用户多次点击。
     * <p/>
     * 主要是控制onClick中的快速点击。
     */
    public abstract class ThrottledClickListener implements View.OnClickListener {
        /**
         * 相邻点击最小时间间隔 毫秒
         */
        private static final long MIN_CLICK_DELAY_TIME = 3 * 1000;
        /**
         * 最后一次点击的时间
         */
        private long lastClickTime = 0;

        /**
         * Timing is kept per listener instance, and lastClickTime starts at 0, so the first tap
         * always passes; a new listener is attached on every bind, which starts a fresh window.
         */
        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The comparison is strict: a tap exactly 3000 ms after the last accepted one is still
            // ignored, and a tap at 3001 ms passes.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onThrottledClick(v);
            }
        }

        /**
         * 需要重写该方法默认的onClick
         *
         * @param v 参数v
         */
        protected abstract void onThrottledClick(View v);
    }
}
