/*
 * Shows the signed-in user's points screen: a header with the points total, up to three recent
 * points entries and a rule link, above a list of tasks. loadIndex, loadDetails and loadTasks each
 * post the stored token and fill the shared fields and lists that the two adapters read from; they
 * run from onCreate, again from onResume, and on pull-to-refresh. Tapping a task routes by its
 * forward_page code, and tapping a points entry first asks the server about the linked article.
 * The share task sends a webpage through the WeChat SDK using share info saved by loadIndex, and a
 * matching String event on EventBus then posts a share sign to the server.
 */
package com.velnovel.fengyouhui.activity.points;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.center.GenerateInvoiceActivity;
import com.velnovel.fengyouhui.activity.circle.DynamicDetailActivity;
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity;
import com.velnovel.fengyouhui.activity.doctor.UpdateHealthRecordActivity;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.live.FYBChargeActivity;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.activity.personal.PersonalDetailsActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.jifenBean.FindIntegralIndexBean;
import com.velnovel.fengyouhui.bean.jifenBean.IntegralDetailBean;
import com.velnovel.fengyouhui.bean.jifenBean.TaskListBean;
import com.velnovel.fengyouhui.bean.message.ArticleIsDeletedBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 */

public class MyPointsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Supplies the tracking properties for this screen: a fixed screen name and the section it
     * belongs to.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "我的优医币");
        jsonObject.put("belongTo", "我的");

        return jsonObject;
    }
    @BindView(R.id.mLv)
    XListView mLv;
    /**
     * Backs taskAdapter directly, so loadTasks changes it in place and then notifies the adapter
     * instead of building a new list.
     */
    private List<TaskListBean> tasks = new ArrayList<TaskListBean>();
    /**
     * Backs integralDetailAdapter in the header; click handlers index into it by position, so its
     * order must match the rows on screen.
     */
    private List<IntegralDetailBean> details = new ArrayList<IntegralDetailBean>();

    private TextView integralView, chargeView;

    private TaskAdapter taskAdapter;
    private IntegralDetailAdapter integralDetailAdapter;

    private ImageView ruleView;
    private RelativeLayout seeMoreLayout, frameLayout;
    /**
     * Set only by a successful loadIndex; the rule click does nothing until then.
     */
    private FindIntegralIndexBean indexInfo;
    private ExtraListView integralListView;

    /**
     * Channel-tagged share entries from the index response, searched by findShareInfo; sharing is
     * skipped while this is still null.
     */
    private List<ShareInfoList.ShareInfoBean> shareInfos;

    /**
     * Created and registered in onCreate, then used by the send step in shareToWeixin.
     */
    private IWXAPI wxApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_my_points);
        // Binding has to come after contentView so that mLv can be found in the inflated layout.
        ButterKnife.bind(this);
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.my_integration));
    // 微信集成
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registration happens before any share can be sent, because the share request goes
        // through this same instance.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Pairs with unregister in onDestroy; while registered, onShareCallBack receives String
        // events on the main thread.
        EventBus.getDefault().register(this);



        mLv.setPullRefreshEnable(true);
        // Only pull-to-refresh is offered, because the task list comes back whole in one response
        // and is not paged.
        mLv.setPullLoadEnable(false);
        // The header is inflated without a parent, so the views below are looked up on the header
        // view itself and not on the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_points_header, null);
        integralView = view.findViewById(R.id.integral);
        chargeView = view.findViewById(R.id.tv_charge_fyb);
        ruleView = view.findViewById(R.id.rule);
        integralListView = view.findViewById(R.id.jfLv);
        seeMoreLayout = view.findViewById(R.id.see_more);
        frameLayout = view.findViewById(R.id.frame_layout);


        // The header is added before setAdapter is called, which older Android versions require
        // for ListView headers.
        mLv.addHeaderView(view);
        frameLayout.setBackgroundColor(Color.parseColor("#3f54d4"));
        integralDetailAdapter = new IntegralDetailAdapter(this, R.layout.item_integral_detail, details);
        integralListView.setAdapter(integralDetailAdapter);
        integralListView.setBackground(getResources().getDrawable(R.drawable.white_shape));
        chargeView.setOnClickListener(this);
        // These calls only enqueue requests. Their callbacks run after onCreate returns, which is
        // why taskAdapter, created further down, already exists when loadTasks' response uses it.
        loadIndex();
        loadDetails();
        loadTasks();

        integralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no headers of its own, so position maps straight to details. Only
                // entries that carry a non-empty other_id open anything.
                String article_id = details.get(position).getOther_id();
                if (article_id != null && !"".equals(article_id)) {
                    checkArticleDeleted(article_id, position);
                }
            }
        });


        taskAdapter = new TaskAdapter(this, R.layout.item_talk_list,tasks);
        mLv.setAdapter(taskAdapter);

        ruleView.setOnClickListener(this);
        seeMoreLayout.setOnClickListener(this);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions of mLv are not task rows, so the task index is position
                // minus 2. For example, position 2 reads tasks.get(0) and position 5 reads
                // tasks.get(3).
                if (position > 1) {
                    int flag = tasks.get(position - 2).getForward_page();
                    // Each forward_page code chooses a destination screen. Codes 4 and 5 both open
                    // the UGC tab, 11 shares to the friend-circle channel, and any other code is
                    // ignored.
                    switch (flag) {
                        case 1:
                            startActivity(new Intent(MyPointsActivity.this, PersonalDetailsActivity.class));
                        break;
                        case 2:
                            startActivity(new Intent(getContext(), MainActivity.class).putExtra("goHome", 1));
                        break;
                        case 3:
                            startActivity(new Intent(MyPointsActivity.this, CurveValueAC.class));
                        break;
                        case 4:
                        case 5:
                            startActivity(new Intent(getContext(), MainActivity.class).putExtra("goUgc", 1));
                        break;
                        case 6:
                            startActivity(new Intent(getContext(), IllnessCollectionActivity.class));
                        break;
                        case 7:
                            startActivity(new Intent(MyPointsActivity.this, ScanQRCodeActivity.class));
                        break;
                        case 8:
                            startActivity(new Intent(getContext(), MainActivity.class).putExtra("goMall", 1));
                        break;
                        case 9:
                            startActivity(new Intent(getContext(), IntegralDetailActivity.class).putExtra("flag", 1));
                        break;
                        case 10:
                            startActivity(new Intent(getContext(), UpdateHealthRecordActivity.class));
                        break;
                        case 11://分享微信朋友圈
                            // Scene 1 makes shareToWeixin look up the "weixin_friend_circle"
                            // entry. The transaction string is the value onShareCallBack later
                            // checks for.
                            shareToWeixin(1, "sign_share_call_back_transaction");
                        break;
                        default:
                        break;
                    }
                }
            }
        });
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied and both adapters notified before reloading, so stale
                // rows disappear at once. The refresh indicator stops in loadTasks' response
                // through resetListState.
                details.clear();
                tasks.clear();
                integralDetailAdapter.notifyDataSetChanged();
                taskAdapter.notifyDataSetChanged();
                loadIndex();
                loadDetails();
                loadTasks();
            }

            @Override
            public void onLoadMore() {
                // Reloads only the task list. loadTasks replaces the list when its response
                // arrives.
                tasks.clear();
                loadTasks();
            }
        });
        // Configures the title bar's right-hand text; tapping it runs clickRight.
        tv_right.setText("发票");
        tv_right.setTextColor(Color.parseColor("#303030"));
        tv_right.setTextSize(14);
        tv_right.setVisibility(View.VISIBLE);
    }

    /*
    跳转发票
    */
    @Override
    public void clickRight() {
        // Opens the invoice screen first and then lets the base class handle the click as well.
        startActivity(new Intent(this, GenerateInvoiceActivity.class));
        super.clickRight();
    }



    /**
     * Fetches the index data: the points total, the rule URL and the share entries. Without a
     * stored token it calls gotoLogin and sends no request.
     */
    private void loadIndex() {
        final String token = (String) SpUtils.get(getApplicationContext(), PrefKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        OkHttpUtils.post()
                .url(ApiUrls.FIND_INTEGRAL_INDEX)
                .addParams("token", token)
                .tag(getApplicationContext())
                .build().execute(new ResultCallback<RootBean<FindIntegralIndexBean>>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isBeSuccess, RootBean<FindIntegralIndexBean> responseBody, Request request, Response response) {
                // Runs on every non-null or null response, so the dialog is hidden whether the
                // request succeeded or not.
                hideProgressDialog();
                if (responseBody != null){
                    Log.d("---",String.valueOf(responseBody.getResult_info()));
                    if ("SUCCESS".equals(responseBody.getResult_status())) {
                        // Kept for later use: the rule click reads indexInfo and the share flow
                        // reads shareInfos.
                        indexInfo = responseBody.getResult_info();
                        if (indexInfo != null) {
                            integralView.setText(indexInfo.getUser_integral() + "");//优币总计

                            shareInfos = indexInfo.getRecommend_share_info();
                        }
                    }
                    else{
                        // On failure the error is read from the same result_info object. An error
                        // code equal to WB0015 clears all stored preferences and closes this
                        // screen.
                        ToastUtils.showError(MyPointsActivity.this,responseBody.getResult_info().getError_msg() + " ");
                        if("WB0015".equals(responseBody.getResult_info().getError_code())){
                            SpUtils.clear(MyPointsActivity.this);
                            finish();
                        }
                    }
                }
            }
        });
        // execute with a callback only enqueues the request, so this check runs straight away,
        // before any response arrives.
        if (progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 重置listview的刷新加载状态
     *
     * @param lv
     */
    private void resetListState(XListView lv) {
        // Runs after every task response, success or failure, so the pull-to-refresh header never
        // stays spinning after a reply.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime(TimeUtils.getCurrentTime());
    }

    /**
     * Fetches the full task list with the stored token. Without a token it calls gotoLogin and
     * sends no request.
     */
    private void loadTasks() {
        final String token = (String) SpUtils.get(getApplicationContext(), PrefKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }

        OkHttpUtils.post()
                .url(ApiUrls.TASK_LIST)
                .addParams("token", token)
                .tag(getApplicationContext())
                .build().execute(new ResultCallback<RootBean<List<TaskListBean>>>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isBeSuccess, RootBean<List<TaskListBean>> responseBody, Request request, Response response) {
                hideProgressDialog();
                resetListState(mLv);
                if (responseBody != null){
                    if ("SUCCESS".equals(responseBody.getResult_status())) {
                        Log.d("---",responseBody.getResult_info().toString());
                        // The list is cleared before adding, so the back-to-back loads from
                        // onCreate and onResume, or a refresh, replace the rows rather than
                        // appending duplicates.
                        tasks.clear();
                        tasks.addAll(responseBody.getResult_info());
                        taskAdapter.notifyDataSetChanged();
                    }
                    else{
                        List<TaskListBean> error = responseBody.getResult_info();
                        // The error message and code are taken from the first element of
                        // result_info. WB0015 clears preferences and finishes, as in loadIndex.
                        ToastUtils.showError(MyPointsActivity.this,error.get(0).getError_msg() + " ");
                        if("WB0015".equals(error.get(0).getError_code())){
                            SpUtils.clear(MyPointsActivity.this);
                            finish();
                        }
                    }
                }
            }
        });
        if (progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 载入积分明细
     */
    private void loadDetails() {
        // Asks for type 1, page index 0 and a page size of 3, which limits the header to a short
        // preview. The see-more row opens the full history.
        final String token = (String) SpUtils.get(getApplicationContext(), PrefKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        OkHttpUtils.post()
                .url(ApiUrls.INTEGRAL_DETAIL_LIST)
                .addParams("token", token)
                .addParams("type", "1")
                .addParams("page_index", "0")
                .addParams("page_count", "3")
                .tag(getApplicationContext())
                .build().execute(new ResultCallback<RootBean<List<IntegralDetailBean>>>(getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(boolean isBeSuccess, RootBean<List<IntegralDetailBean>> responseBody, Request request, Response response) {
                hideProgressDialog();
                if (responseBody != null){
                    if ("SUCCESS".equals(responseBody.getResult_status())) {
                        List<IntegralDetailBean> info = responseBody.getResult_info();
                        // A non-empty result shows the see-more row and replaces details. A null
                        // or empty result hides the row and leaves details as they were.
                        if (info != null && info.size() > 0) {
                            Log.d("---",info.toString());
                            seeMoreLayout.setVisibility(View.VISIBLE);
                            details.clear();
                            details.addAll(responseBody.getResult_info());
                            integralDetailAdapter.notifyDataSetChanged();
                        } else {
                            seeMoreLayout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        List<IntegralDetailBean> error = responseBody.getResult_info();
                        ToastUtils.showError(MyPointsActivity.this,error.get(0).getError_msg() + " ");
                        if("WB0015".equals(error.get(0).getError_code())){
                            SpUtils.clear(MyPointsActivity.this);
                            finish();
                        }
                    }
                }
            }
        });
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Routes the header clicks. The rule page needs indexInfo from loadIndex, and both other
     * targets receive flag 2; the task list opens IntegralDetailActivity with flag 1 instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule:
                if (indexInfo != null) {
                    startActivity(new Intent(this, IntegralRuleActivity.class).putExtra("url", indexInfo.getIntegral_rule()));
                }
                break;
            case R.id.see_more:
                startActivity(new Intent(this, IntegralDetailActivity.class).putExtra("flag", 2));
                break;
            case R.id.tv_charge_fyb:
                startActivity(new Intent(this, FYBChargeActivity.class).putExtra("flag", 2));
                break;
        }
    }

    /**
     * A raw CommonAdapter, so convert receives an Object that has to be cast back to
     * IntegralDetailBean.
     */
    private class IntegralDetailAdapter extends CommonAdapter {

        public IntegralDetailAdapter(Context context, int layoutId, List<IntegralDetailBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            bindDetail(holder, (IntegralDetailBean) item, position);
        }

        /**
         * Fills one points entry row. The comment line is hidden when the content is null or
         * empty.
         */
        protected void bindDetail(ViewHolder holder, IntegralDetailBean detail, int position) {

            TextView dectionView = (TextView) holder.getView(R.id.dection),
                    commentView = (TextView) holder.getView(R.id.coment);

            holder.setText(R.id.title, detail.getAction());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // create_time is multiplied by 1000 to give the milliseconds that Date expects; the
            // long literal keeps the product in long arithmetic. For example, 1,000,000,000
            // becomes 1,000,000,000,000.
            Date date = new Date(detail.getCreate_time() * 1000L);
            holder.setText(R.id.time, format.format(date));

            int integral = detail.getIntegral();
            String comment = detail.getContent();
            if (comment == null || comment.equals("")) {
                commentView.setVisibility(View.GONE);
            } else {
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(comment+"");
            }
            // Positive amounts get the free_plus prefix and a highlight colour; zero and negatives
            // show the bare number in grey. For example, 5 shows as the prefix followed by 5,
            // while -3 shows as -3.
            dectionView.setText((integral > 0 ? getResources().getString(R.string.free_plus) + "" : "") + integral);
            dectionView.setTextColor(Color.parseColor(integral > 0 ? "#ff5a5a" : "#929292"));
        }
    }


    /**
     * A raw CommonAdapter over tasks, casting each item back to TaskListBean in convert.
     */
    private class TaskAdapter extends CommonAdapter {

        public TaskAdapter(Context context, int layoutId, List<TaskListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            bindTask(holder, (TaskListBean) item, position);
        }

        /**
         * Fills one task row with its icon, title and digest. The completion mark is shown for any
         * status other than 0.
         */
        protected void bindTask(ViewHolder holder, TaskListBean task, int position) {
            ImageView iconView = (ImageView) holder.getView(R.id.icon),
                    completeView = (ImageView) holder.getView(R.id.complete);
            ImageLoader.loadImage(MyPointsActivity.this, task.getIcon(), iconView);
            holder.setText(R.id.title, task.getTitle());
            holder.setText(R.id.dection, task.getDigest());
            completeView.setVisibility(task.getStatus() == 0 ? View.GONE : View.VISIBLE);

        }
    }

    /**
     * Asks the server about the article behind a points entry. With no token it returns silently,
     * without the login prompt the loaders show.
     */
    private void checkArticleDeleted(String article_id, final int position) {

        final String token = (String) SpUtils.get(getApplicationContext(), PrefKeys.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            return;
        }

        OkHttpUtils.post().url(ApiUrls.ARTICLE_IS_DELETED)
                .addParams("article_id", "" + article_id)
                .build()
                .execute(new ResultCallback<RootBean<ArticleIsDeletedBean>>(getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isBeSuccess, RootBean<ArticleIsDeletedBean> responseBody, Request request, Response response) {
                        if (responseBody == null) {
                            return;
                        }
                        if ("SUCCESS".equals(responseBody.getResult_status())) {//没错
                            // The status flag and the tapped position go to openDynamicDetail. On
                            // error, WB0015 clears preferences but leaves this screen open, unlike
                            // the three loaders.
                            openDynamicDetail(responseBody.getResult_info().isStatus(), position);
                        } else {//错
                            ToastUtils.showError(getApplicationContext(), responseBody.getResult_info().getError_msg());
                            if ("WB0015".equals(responseBody.getResult_info().getError_code())) {
                                SpUtils.clear(getApplicationContext());
                            }
                        }
                    }
                });
    }

    /**
     * A true flag opens the detail screen with other_id, read again from details at the same
     * position when the response arrives. A false flag shows the delete_dynamic message.
     */
    private void openDynamicDetail(boolean isDeleted, int position) {
        if (isDeleted) {
            String articleId = details.get(position).getOther_id();
            startActivity(new Intent(this, DynamicDetailActivity.class).putExtra("article_id", articleId));

        } else {
            ToastUtils.show(getApplicationContext(), (CharSequence) getResources().getString(R.string.delete_dynamic));
        }
    }

    /**
     * Shows the not-logged-in message and opens LoginActivity one second later on the current
     * thread's looper. Each loader calls this on its own, so a missing token triggers it once per
     * loader.
     */
    public void gotoLogin() {
        ToastUtils.show((Context) this, (CharSequence) getString(R.string.unlogin));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openActivity(LoginActivity.class);
            }
        }, 1000);
    }

    /**
     * Reloads all three sections every time the screen returns, which picks up changes made on
     * screens opened from here. On first start this repeats the loads begun in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadIndex();
        loadDetails();
        loadTasks();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters from EventBus and cancels the requests tagged with this activity, which
     * submitShareSign uses as its tag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 分享微信,朋友圈 * * @param scene
     */
     private void shareToWeixin(final int scene, final String transaction) {
         // Scene 0 selects the "weixin_friend" entry and any other value selects
         // "weixin_friend_circle". With no matching entry nothing is sent.
         ShareInfoList.ShareInfoBean bean = findShareInfo(scene == 0 ? "weixin_friend" : "weixin_friend_circle");
         if (bean == null) {
             return;
         }
         WXWebpageObject webpage = new WXWebpageObject();
         webpage.webpageUrl = bean.getShare_link();
         final WXMediaMessage message = new WXMediaMessage(webpage);
         message.title = bean.getShare_title();
         message.description = bean.getShare_describe();
         // The share image is loaded asynchronously. The request is sent from the callback either
         // way: with a thumbnail on success, and without one on failure.
         Glide.with(getApplicationContext())
         .asBitmap().load(bean.getShare_image())
         .into(new SimpleTarget<Bitmap>() {
                     @Override
                     public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                         // The bitmap is scaled to 150 by 150 before being used as the thumbnail.
                         Bitmap showBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                         message.setThumbImage(showBitmap);

                         send();
                     }

                     @Override
                     public void onLoadFailed(@Nullable Drawable errorDrawable) {
                         send();
                     }

                     private void send() {
                         SendMessageToWX.Req req = new SendMessageToWX.Req();
                         // The transaction string travels with the request so that onShareCallBack
                         // can recognise this share when its event comes back.
                         req.transaction = transaction;
                         req.message = message;
                         req.scene = scene;
                         wxApi.sendReq(req);
                     }
         });
     }


    /** * 寻找需要的分享链接 * @param channel * @return */
    public ShareInfoList.ShareInfoBean findShareInfo(String channel) {
         // Returns the first entry whose channel equals the argument. It returns null when
         // shareInfos is null or empty, or when no entry matches.
         if (shareInfos != null && shareInfos.size() > 0) {
             for (ShareInfoList.ShareInfoBean bean : shareInfos) {
                 if (channel.equals(bean.getChannel())) {
                    return bean;
                 }
             }
         }
         return null;
     }

    /** * 分享的回调 * @param transaction */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareCallBack(String transaction) {
        // This receives every String posted on EventBus, but only the exact share transaction
        // value goes on to submit the share sign.
        if (TextUtils.equals(transaction, "sign_share_call_back_transaction")) {
            //分享
            submitShareSign();
       }
    }
    /** * 点击分享回调 */
    private void submitShareSign() {
        // Posts the share sign with the stored token, tagged with this activity so that onDestroy
        // cancels it. Without a token it returns quietly, and the response changes nothing on
        // screen.
        final String token = (String) SpUtils.get(this, PrefKeys.TOKEN, "");
        if (TextUtils.isEmpty(token))
        return;

        OkHttpUtils.post().url(ApiUrls.SHARE_SIGN)
                 .addParams("token", token)
                 .tag(this)
                 .build()
                 .execute(new ResultCallback<ResultStatus>() {
                     @Override
                     public void onResponse(boolean isBeSuccess, ResultStatus responseBody,
                                            Request request, @Nullable Response response) {
                         if (responseBody == null) {
                             return;
                         }
                         if (TextUtils.equals(responseBody.result_status, "SUCCESS")) {
                         }
                     }
                 });
    }
}
