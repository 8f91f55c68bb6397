/*
 * Shows one circle: a header with its image, name, description, counts, join button and item
 * chips, and below it a paged list of the circle's articles. Data enters through initDetilsData,
 * which fills the header via SetHeadData, and initCircleArticleData, which appends pages to
 * mCircleArticleData behind CircleArticleAdapter. Join, follow, like and delete actions post to
 * the server and, on success, patch the shared list or flags before notifying the adapter, so rows
 * redraw without a reload. Results from the article detail, publish and login screens, plus login
 * events from EventBus, decide which parts are reloaded or patched in place.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.CircleArticleBean;
import com.velnovel.fengyouhui.bean.circledetail.CircleDetailBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子详情
 */

public class CircleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView civ_head;
    private TextView title, coment, sum, dynamic_sum;
    private TextView jion;
    private ImageView send_dynamic1;
    private FrameLayout mFrameLayout;
    private LinearLayout mLinearLayout;
    private ImageView mCancel;
    private View mView;
    private RelativeLayout head_layout;
    /**
     * Whether the current user has joined this circle, set from the details response and flipped
     * after each successful join or leave; it decides both the join button's action and whether
     * publishing is allowed.
     */
    private boolean whetherJoin;
    private String circleName;
    private TextView mDynamic, circle_details_title;
    /**
     * Circle id from the launching intent; it is 0 when the "circle_id" extra is missing, and
     * every request sends it as a string.
     */
    private int circle_ids;
    /**
     * Token read once in onCreate and re-read only when a login event arrives; the requests made
     * from the header and list use this copy, while the action methods read the stored token again
     * themselves.
     */
    private String token;
    private List<CircleDetailBean.ItemsBean> items;
    private View introduceView;
    private RelativeLayout title_layout;

    @ViewInject(R.id.articlelv)
    private XListView articlelv;

    /**
     * When true, the adapter hides the follow button on every article whose publisher is already
     * followed. Refresh and load-more set it true; UserAttention sets it false so the publisher
     * just toggled keeps a visible button.
     */
    private boolean swipeOrLaod = true;
    private List<CircleArticleBean> mCircleArticleData = new ArrayList<>();
    private CircleArticleAdapter mCircleArticleAdapter;
    /**
     * Time in seconds when the last article page arrived; the adapter compares each release time
     * against it to build the relative time text.
     */
    private long currentTime;
    /**
     * Guards SetHeadData so the item chips are inflated only on the first details response; later
     * refreshes would otherwise add a second set to mLinearLayout.
     */
    private boolean isAddItem = false;
    /**
     * Publisher id, as a string, of the last successful follow toggle; in follow-hiding mode only
     * rows from this publisher keep their follow button.
     */
    private String swipepublisherId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because injection looks up articlelv in
        // the inflated view tree.
        contentView(R.layout.activity_circle_detils);
        ViewUtils.inject(this);
        hideTopBar();
        circle_ids = getIntent().getIntExtra("circle_id", 0);

        title_layout = findViewById(R.id.title_layout);
        title_layout.setVisibility(View.VISIBLE);

        NineGridView.setImageLoader(new GlideImageLoader());

        // Registration here is paired with unregister in onDestroy; onLoginEvent only receives
        // events while registered.
        EventBus.getDefault().register(this);
        mCancel = findViewById(R.id.cancel);
        jion = findViewById(R.id.jion);
        send_dynamic1 = findViewById(R.id.send_dynamic1);

        mDynamic = findViewById(R.id.dynamic);
        token = (String) SpUtils.get(this, LocalStr.token, "");

        // The header is inflated without a parent and added to the list, so its views must be
        // looked up through this view rather than through the activity.
        View view = LayoutInflater.from(CircleDetailsActivity.this).inflate(R.layout.activity_circle_detils_header, null);
        articlelv.addHeaderView(view);

        circle_details_title = findViewById(R.id.circle_details_title);
        civ_head = view.findViewById(R.id.civ_head);
        title = view.findViewById(R.id.title);
        coment = view.findViewById(R.id.coment);
        sum = view.findViewById(R.id.sum);
        mFrameLayout = view.findViewById(R.id.frameLayout);
        head_layout = view.findViewById(R.id.head_layout);
        dynamic_sum = (TextView) view.findViewById(R.id.dynamic_sum);
        mView = view.findViewById(R.id.mView);
        mLinearLayout = view.findViewById(R.id.linearlayout);
        introduceView = view.findViewById(R.id.introduceView);

        title_layout.setBackgroundColor(Color.parseColor("#3f54d4"));
        head_layout.setBackgroundColor(Color.parseColor("#3f54d4"));
        mView.setBackgroundColor(Color.parseColor("#3f54d4"));
        jion.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        send_dynamic1.setOnClickListener(this);

        // Tracks scroll distance by remembering the height and top of each list position as it
        // becomes the first visible one, because the list itself does not report a pixel offset.
        articlelv.setOnScrollListener(new XListView.OnXScrollListener() {

            /**
             * 保存每个Item的高度
             */
            private SparseArray<ItemRecod> recordSp = new SparseArray<ItemRecod>(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Positions 0 and 1 are the non-article rows at the top of the list, so the
                // floating dynamic label shows once the first visible row is an article.
                if (firstVisibleItem > 1) {
                    mDynamic.setVisibility(View.VISIBLE);
                } else {
                    mDynamic.setVisibility(View.GONE);
                }
                mCurrentfirstVisibleItem = firstVisibleItem;

                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    // Records are kept per position and overwritten each time that position is
                    // first visible, so heights stay current after rows change size.
                    ItemRecod itemRecord = recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    int h = getScrollY();//滚动距离
                    // The title bar text appears only after the scroll passes twice the header
                    // title's top; for example, with title.getTop() at 40 the text stays invisible
                    // until h exceeds 80.
                    circle_details_title.setVisibility(h - title.getTop() * 2 <= 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            /**
             * 计算已经滑动的距离
             */
            private int getScrollY() {
                // Adds the recorded heights of every row above the first visible one, then
                // subtracts that row's top, which is zero or negative. With rows 0 and 1 recorded
                // at 50 and 400 and row 2 first visible at top -30, the result is 450 + 30 = 480.
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = recordSp.get(i);
                    if (null != itemRecod) {
                        height += itemRecod.height;
                    }
                }
                ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });

        // Pull to refresh reloads both the header and the first page. Load more passes the current
        // list size as page_index, so the index is an item offset: after 20 items, the next
        // request asks from 20.
        articlelv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initDetilsData();
                // Resetting this flag makes the next bind hide follow buttons again on rows whose
                // publisher is already followed.
                swipeOrLaod = true;
                initCircleArticleData(0);

            }

            @Override
            public void onLoadMore() {
                swipeOrLaod = true;
                initCircleArticleData(mCircleArticleData.size());
            }
        });

        mCircleArticleAdapter = new CircleArticleAdapter(this, R.layout.activity_circlearticle_item, mCircleArticleData);
        articlelv.setAdapter(mCircleArticleAdapter);

        articlelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are not articles, so a click at position p opens
                // article p - 2. Position 2 maps to index 0, and the same index is sent back as
                // "position" for the result under request code 1211.
                if (position > 1) {
                    Intent mIntent = new Intent(CircleDetailsActivity.this, TuiJianDetailsActivity.class);
                    mIntent.putExtra("article_id", mCircleArticleData.get(position - 2).getArticle_id());
                    mIntent.putExtra("position", position - 2);
                    startActivityForResult(mIntent, 1211);
                }
            }
        });

        initDetilsData();
        initCircleArticleData(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                CircleDetailsActivity.this.finish();
                break;
            case R.id.jion:
                // When already joined, the button asks for confirmation before leaving; joining
                // goes straight to the request.
                if (whetherJoin) {
                    MobclickAgent.onEvent(this, "FengYouHui_Cancel_Circle", "button");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.tips));

                    builder.setMessage("退出" + title.getText().toString() + "圈子？");
                    builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                    builder.setPositiveButton(getResources().getString(R.string.sign_out), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CancelCircle();
                        }
                    });
                    builder.show();
                } else {
                    MobclickAgent.onEvent(this, "FengYouHui_Insert_Circle", "button");
                    InsertCircle();
                }
                break;
            case R.id.send_dynamic1:
                MobclickAgent.onEvent(this, "FengYouHui_Circle_Add_Dynamic", "button");
                // Publishing needs membership. A non-member with no stored token is sent to login,
                // and a logged-in non-member only gets a toast.
                if (whetherJoin) {
                    Intent mIntent = new Intent(this, PublishDynamicActivity.class);
                    mIntent.putExtra("circleName", circleName);
                    mIntent.putExtra("circleId", circle_ids);
                    mIntent.putExtra("formCircle", true);
                    startActivityForResult(mIntent, REQUEST_CODE_DYNAMIC);
                } else {
                    String token = (String) SpUtils.get(this, LocalStr.token, "");
                    if (Util.isNull(token)) {
                        onLogin();
                    } else {
                        ToastUtil.show(this, "您还没有加入这个圈子");
                    }
                }

                break;
        }

    }

    /**
     * Request code for the publish screen; onActivityResult reloads the first article page when
     * that screen returns 3000.
     */
    public static final int REQUEST_CODE_DYNAMIC = 1005;


    /**
     * 加入圈子
     */
    private void InsertCircle() {
        // The token is read fresh from preferences here rather than from the field, so a login
        // made since onCreate is seen. An empty token redirects to login without a request.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            OkHttpUtils.post(Urls.insertCircleUrls)
                    .params("token", token)
                    .params("circle_id", circle_ids + "")
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            // On success the flag is flipped, not set, so it relies on whetherJoin
                            // being false when this request was sent. On error code WB0015 the
                            // stored login is cleared and the screen closes.
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                ToastUtil.showShort(CircleDetailsActivity.this, getResources().getString(R.string.accede_success));
                                whetherJoin = !whetherJoin;
                                jion.setBackground(getResources().getDrawable(R.drawable.circle_join_shape));
                                jion.setTextColor(getResources().getColor(R.color.white));
                                jion.setText(getResources().getString(R.string.already_accede));

                            } else {
                                ToastUtil.show(CircleDetailsActivity.this, rootBean.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(CircleDetailsActivity.this);
                                    finish();
                                }
                            }

                        }
                    });
        }
    }

    /**
     * 取消加入圈子
     */
    private void CancelCircle() {
        // Unlike InsertCircle, this uses the token field captured in onCreate or updated by the
        // login handler.
        if (Util.isNull(token)) {
            onLogin();
        } else {
            OkHttpUtils.post(Urls.cancelCircleUrls)
                    .params("token", token)
                    .params("circle_id", circle_ids + "")
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            // Mirrors InsertCircle: on success the flag flips back and the button
                            // text returns to the join label. WB0015 clears the stored login and
                            // closes the screen.
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                ToastUtil.showShort(CircleDetailsActivity.this, getResources().getString(R.string.accede_fail));
                                whetherJoin = !whetherJoin;
                                jion.setBackground(getResources().getDrawable(R.drawable.circle_join_shape));
                                jion.setTextColor(getResources().getColor(R.color.white));
                                jion.setText(getResources().getString(R.string.join));

                            } else {
                                ToastUtil.show(CircleDetailsActivity.this, rootBean.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(CircleDetailsActivity.this);
                                    finish();
                                }
                            }

                        }
                    });
        }

    }

    /**
     * Loads the circle header data; the token is sent even when empty, so it also runs for
     * visitors. A null response body is ignored.
     */
    private void initDetilsData() {

        OkHttpUtils.post(Urls.circleDetailUrls)
                .params("token", token)
                .params("circle_id", circle_ids + "")
                .tag(this)
                .execute(new ResultCallback<RootBean<CircleDetailBean>>(CircleDetailsActivity.this, progressDialog) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CircleDetailBean> rootBean, Request request, Response response) {
                        if (rootBean != null) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                SetHeadData(rootBean.getResult_info());
                            } else {
                                ToastUtil.show(CircleDetailsActivity.this, rootBean.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(CircleDetailsActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetHeadData(CircleDetailBean circleDetailBean) {
        // The join state and name are stored in fields so onClick and the publish intent can use
        // them later.
        whetherJoin = circleDetailBean.isWhetherJoin();
        circleName = circleDetailBean.getCircle_name();
        // The floating title text is hidden here and shown again only by the scroll listener once
        // the list is scrolled past the header title.
        circle_details_title.setVisibility(View.GONE);
        circle_details_title.setText(circleName + "");


        jion.setBackground(getResources().getDrawable(R.drawable.circle_join_shape));
        jion.setTextColor(getResources().getColor(R.color.white));

        // Both join states share the same background and text colour; only the label depends on
        // whetherJoin.
        jion.setText(whetherJoin ? getResources().getString(R.string.already_accede) : getResources().getString(R.string.join));
        Glide.with(this)
                .load(circleDetailBean.getCircle_image())
                .transform(new RoundedCornersTransform(getApplicationContext(), 3))
                .into(civ_head);

        title.setText(circleDetailBean.getCircle_name());
        coment.setText(circleDetailBean.getCircle_description());
        sum.setText(getResources().getString(R.string.circle_details_popularity) + circleDetailBean.getCircle_person_num());
        dynamic_sum.setText(getResources().getString(R.string.circle_details_dynamic) + circleDetailBean.getArticle_num());
        // The items field is replaced on each response, even when the chips are not rebuilt, so
        // chip clicks always search the latest list.
        items = circleDetailBean.getItems();
        Log.d("--->", "SetHeadData: " + items);
        if (items != null && items.size() > 0) {
            mFrameLayout.setVisibility(View.VISIBLE);
            if (!isAddItem) {
                isAddItem = true;
                for (int i = 0; i < items.size(); i++) {
                    final View view = LayoutInflater.from(CircleDetailsActivity.this).inflate(R.layout.activity_circleintroduce_item, null);
                    TextView notice = view.findViewById(R.id.notice);
                    notice.setText("" + items.get(i).getItem_name());
                    // Each chip's view id is set to its item id, which is how the click listener
                    // below finds the matching item.
                    view.setId(items.get(i).getItem_id());
                    view.setTag("" + items.get(i).getItem_name());
                    // Only chips after the first get a left margin, so the row starts flush with
                    // its container.
                    if (i == 0) {
                        mLinearLayout.addView(view);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.circle_details_15), 0, 0, 0);
                        view.setLayoutParams(lp);
                        mLinearLayout.addView(view);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            // Every item whose id equals the clicked view's id starts the item
                            // detail screen, so duplicate ids in the response would open it once
                            // per match.
                            for (CircleDetailBean.ItemsBean item : items) {
                                if (id == item.getItem_id()) {
                                    startActivity(new Intent(getApplicationContext(), CircleItemDetailsActivty.class)
                                            .putExtra("item_id", item.getItem_id())
                                            .putExtra("item_name", item.getItem_name()));
                                }
                            }
                        }
                    });

                }
            }

        } else {
            mFrameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 获取圈子动态
     */
    private void initCircleArticleData(final int pageIndex) {
        // Fetches up to 20 articles starting at offset pageIndex. A pageIndex of 0 replaces the
        // list; any other value appends.
        OkHttpUtils.post(Urls.circleArticleUrls)
                .params("token", token)
                .params("circle_id", circle_ids + "")
                .params("page_index", pageIndex + "")
                .params("page_count", "20")
                .tag(this)
                .execute(new ResultCallback<RootBean<List<CircleArticleBean>>>(CircleDetailsActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<CircleArticleBean>> rootBean, Request request, Response response) {
                        // The refresh and load-more indicators are stopped and re-enabled on every
                        // response, including failed ones, so the list never stays stuck in a
                        // loading state.
                        hideProgressDialog();
                        articlelv.setPullLoadEnable(true);
                        articlelv.setPullRefreshEnable(true);
                        articlelv.stopRefresh();
                        articlelv.stopLoadMore();
                        articlelv.setRefreshTime(TimeUtil.getNowTime());
                        if (rootBean != null) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                // Clearing happens inside the success branch, so a failed refresh
                                // keeps the old rows on screen.
                                if (pageIndex == 0) {
                                    mCircleArticleData.clear();
                                }
                                // The time is taken in seconds, matching how CompareTime is called
                                // with each article's release time.
                                currentTime = (System.currentTimeMillis()) / 1000;
                                mCircleArticleData.addAll(rootBean.getResult_info());
                                mCircleArticleAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * Binds one article row: publisher, relative time, optional title and text, image grid, like
     * and comment counts, and a button that means delete for the user's own articles and follow or
     * unfollow for others.
     */
    private class CircleArticleAdapter extends CommonAdapter<CircleArticleBean> {

        public CircleArticleAdapter(Context context, int layoutId, List<CircleArticleBean> datas) {
            super(context, layoutId, datas);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override

        protected void convert(final ViewHolder viewHolder, final CircleArticleBean item, final int position) {

            viewHolder.setText(R.id.title, item.getPublisher_name());
            // The time is relative to the moment the current page arrived, not to bind time, so it
            // does not change while scrolling.
            final String time = TimeUtil.CompareTime(item.getRelease_time(), currentTime);
            viewHolder.setText(R.id.time, time + "");

            ImageView zhi_ding = viewHolder.getView(R.id.zhi_ding);
            TextView mDescribe = viewHolder.getView(R.id.describe);
            TextView addConcern = viewHolder.getView(R.id.addConcern);
            TextView tvComment = viewHolder.getView(R.id.tv_comment);
            TextView mArticleTitle = viewHolder.getView(R.id.mArticleTitle);
            String article_title = item.getArticle_title();

            // A title or content that is null or empty hides its view, so rows without text take
            // no space.
            if (!"".equals(article_title) && article_title != null) {

                mArticleTitle.setText(article_title + "");
                mArticleTitle.setVisibility(View.VISIBLE);
            } else {

                mArticleTitle.setVisibility(View.GONE);
            }
            String article_content = item.getArticle_content();
            if (!"".equals(article_content) && article_content != null) {
                mDescribe.setText(article_content + "");
                mDescribe.setVisibility(View.VISIBLE);
            } else {
                mDescribe.setVisibility(View.GONE);
            }

            // Own articles always show a delete button; its click opens ShowMessageDialog instead
            // of the follow request.
            if (item.isCurrent_user()) {
                addConcern.setVisibility(View.VISIBLE);
                addConcern.setText("删除");
                addConcern.setTextColor(Color.parseColor("#adadad"));
                addConcern.setBackground(getResources().getDrawable(R.drawable.delete_shape));
            } else {
                if (item.isWhether_attention()) {
                    // For an already followed publisher the button is hidden. Only in the mode set
                    // by UserAttention is it shown again, and then only for the publisher just
                    // toggled, so the user can undo the action. Inside this branch the flag is
                    // always true, so the followed style is used.
                    if (swipeOrLaod) {

                        addConcern.setVisibility(View.GONE);
                    } else {
                        addConcern.setVisibility(View.GONE);
                        if (swipepublisherId.equals("" + item.getPublisher_id())) {
                            addConcern.setVisibility(View.VISIBLE);
                            addConcern.setBackground(item.isWhether_attention() ? getResources().getDrawable(R.drawable.already_concern_shape) : getResources().getDrawable(R.drawable.concern_shape));
                            addConcern.setTextColor(item.isWhether_attention() ? getResources().getColor(R.color.praise_item_normal) : getResources().getColor(R.color.bg_blue));
                            addConcern.setText(item.isWhether_attention() ? getResources().getString(R.string.already_concerned) : getResources().getString(R.string.add_concern));

                        }
                    }

                } else {
                    // Inside this branch whether_attention is false, so the ternaries always pick
                    // the add-follow style.
                    addConcern.setVisibility(View.VISIBLE);
                    addConcern.setBackground(item.isWhether_attention() ? getResources().getDrawable(R.drawable.already_concern_shape) : getResources().getDrawable(R.drawable.concern_shape));
                    addConcern.setTextColor(item.isWhether_attention() ? getResources().getColor(R.color.praise_item_normal) : getResources().getColor(R.color.bg_blue));
                    addConcern.setText(item.isWhether_attention() ? getResources().getString(R.string.already_concerned) : getResources().getString(R.string.add_concern));
                }
            }
            final String article_image = item.getArticle_image();
            NineGridView ngl_images = viewHolder.getView(R.id.ngl_images);
            NineGridViewUtils.loadNineGridViewUtils(CircleDetailsActivity.this, article_image, ngl_images);

            final ImageView headView = viewHolder.getView(R.id.civ_head);
            ImageLoader.loadImage(CircleDetailsActivity.this, item.getPublisher_portrait(), headView);
            if (item.isTop()) {
                zhi_ding.setVisibility(View.VISIBLE);
            } else {
                zhi_ding.setVisibility(View.GONE);
            }
            viewHolder.setText(R.id.tv_zan, item.getZan_num() + "");
            viewHolder.setText(R.id.tv_comment, item.getComment_num() + "");

            // The click reads item and position as they were at bind time; every bind attaches a
            // new listener, so these stay in step with the current list.
            addConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isCurrent_user()) {
                        ShowMessageDialog(item, position);
                    } else {
                        // The current follow state is sent along so UserAttention can choose the
                        // toggle value and flip the cached state on success.
                        UserAttention(item.getPublisher_id() + "", item.isWhether_attention(), position);
                    }

                }
            });
            TextView tv_zan = viewHolder.getView(R.id.tv_zan);
            Drawable drawable;
            if (item.isZan_flag()) {
                drawable = getResources().getDrawable(R.drawable.dianzan1);
            } else {
                drawable = getResources().getDrawable(R.drawable.dianzan2);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            tv_zan.setCompoundDrawables(drawable, null, null, null);

            // A fresh listener is made on each bind, so the one-second lock on repeated like
            // clicks applies to this listener instance only.
            tv_zan.setOnClickListener(new NoDoubleClickListener() {


                @Override
                protected void onNoDoubleClick(View v) {
                    ArticleZan(item.getArticle_id(), item.isZan_flag(), position, true);

                }
            });

            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CircleDetailsActivity.this, PersonalSpaceActivity.class).putExtra("userId", item.getPublisher_id() + ""));
                }
            });

            viewHolder.getView(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CircleDetailsActivity.this, PersonalSpaceActivity.class).putExtra("userId", item.getPublisher_id() + ""));
                }
            });
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Commenting opens the article detail with "flag" set; a visitor with no
                    // stored token is sent to login instead.
                    String token = (String) SpUtils.get(CircleDetailsActivity.this, LocalStr.token, "");
                    if (Util.isNull(token)) {
                        onLogin();
                    } else {
                        startActivity(new Intent(CircleDetailsActivity.this, TuiJianDetailsActivity.class).putExtra("article_id", item.getArticle_id()).putExtra("flag", true));
                    }

                }
            });
        }
    }


    /**
     * Asks for confirmation before deleting one of the user's own articles; only the positive
     * button calls DeleteArticle.
     */
    private void ShowMessageDialog(final CircleArticleBean item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(getResources().getString(R.string.delete_sure));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteArticle(item.getPublisher_id() + "", item.getArticle_id(), position);
            }
        });
        builder.show();
    }

    /**
     * 删除文章
     */
    private void DeleteArticle(String publisher, int article_id, final int postion) {
        // With no stored token the method does nothing at all, with no login prompt.
        String token = (String) SpUtils.get(getApplicationContext(), LocalStr.token, "");
        if (!Util.isNull(token)) {
            OkHttpUtils.post(Urls.deleteArticleUrls)
                    .params("token", token)
                    .params("article_id", article_id + "")
                    .params("publisher_id", publisher + "")
                    .tag(getApplicationContext())
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(getApplicationContext(), progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            if (rootBean != null) {
                                if (Urls.success.equals(rootBean.getResult_status())) {
                                    ToastUtil.show(getApplicationContext(), " 删除文章成功");
                                    // Removal is by the list index captured when the row was
                                    // bound, so the index must still point at the same article
                                    // when the response arrives.
                                    mCircleArticleData.remove(postion);
                                    mCircleArticleAdapter.notifyDataSetChanged();

                                } else {
                                    ToastUtil.show(getApplicationContext(), rootBean.getResult_info().getError_msg() + " ");
                                    // On WB0015 the stored login is cleared, but unlike the header
                                    // requests the screen stays open.
                                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                                        SpUtils.setOutLogin(getApplicationContext());
                                    }
                                }

                            }
                        }
                    });

        }


    }

    /**
     * 关注/取消关注
     */
    private void UserAttention(String id, final boolean whetherAttention, final int position) {
        String token = (String) SpUtils.get(getApplicationContext(), LocalStr.token, "");
        // The follow-hiding mode is left before the request is sent, so the next bind shows
        // buttons for the toggled publisher even if the request fails.
        swipeOrLaod = false;
        if (Util.isNull(token)) {
            onLogin();
        } else {
            int i;
            // toggle is 2 when the publisher is already followed and 1 when not; qrcode is always
            // sent empty.
            if (whetherAttention) {
                i = 2;
            } else {
                i = 1;
            }
            OkHttpUtils.post(Urls.userAttention)

                    .params("user_id", id + "")
                    .params("qrcode", "")
                    .params("toggle", i + "")
                    .params("token", token)
                    .tag(getApplicationContext())
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(getApplicationContext(), progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                // The new state is first set on the clicked row and then copied to
                                // every row by the same publisher. For example, following
                                // publisher 7 from row 3 also marks rows 0 and 9 as followed when
                                // they belong to publisher 7. swipepublisherId records that
                                // publisher for the adapter.
                                mCircleArticleData.get(position).setWhether_attention(!whetherAttention);

                                mCircleArticleAdapter.notifyDataSetChanged();
                                swipepublisherId = mCircleArticleData.get(position).getPublisher_id() + "";
                                for (int i = 0; i < mCircleArticleData.size(); i++) {
                                    if (swipepublisherId.equals(mCircleArticleData.get(i).getPublisher_id() + "")) {
                                        mCircleArticleData.get(i).setWhether_attention(!whetherAttention);
                                    }
                                }

                                mCircleArticleAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtil.show(getApplicationContext(), rootBean.getResult_info().getError_msg() + " ");
                                // Here the logout check compares the error code with Urls.fail
                                // rather than WB0015, and the screen stays open.
                                if (Urls.fail.equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(getApplicationContext());
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Shows the not-logged-in toast and, after a one-second delay, opens the login screen with
     * request code 2115; onActivityResult reloads everything when it returns 2856.
     */
    public void onLogin() {
        ToastUtil.showShort(this, getString(R.string.unlogin));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(CircleDetailsActivity.this, LoginAC.class);
                startActivityForResult(mIntent, 2115);
            }
        }, 1000);
    }

    /**
     * 防双击
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        /**
         * Clicks less than or equal to this many milliseconds after the last accepted one are
         * dropped. With a click at t = 0 accepted, clicks at 500 and 1000 are ignored and a click
         * at 1001 goes through.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click on a new listener is always accepted.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }


    /**
     * 圈子详情点赞
     */
    private void ArticleZan(int article_id, final boolean zan_flag, final int postion, final boolean lflag) {

        // The bean is taken from the list before the request, so the callback updates that same
        // object.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {

            final CircleArticleBean circleArticleBean = mCircleArticleData.get(postion);
            OkHttpUtils.post(Urls.articleZanUrls)
                    .params("article_id", article_id + "")
                    .params("type", zan_flag ? "0" : "1" + "")
                    .params("token", token)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(CircleDetailsActivity.this, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {

                            if (Urls.success.equals(rootBean.getResult_status())) {
                                // The local like state and count change only on success. A liked
                                // article with 5 likes becomes unliked with 4, and an unliked one
                                // with 5 becomes liked with 6.
                                circleArticleBean.setZan_flag(!zan_flag);
                                circleArticleBean.setZan_num(circleArticleBean.getZan_num() + (zan_flag ? -1 : 1));
                                mCircleArticleAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(CircleDetailsActivity.this, rootBean.getResult_info().getError_msg() + "");
                                if (Urls.fail.equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(CircleDetailsActivity.this);
                                }
                            }

                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DYNAMIC:
                // Only result code 3000 from the publish screen reloads the first page; any other
                // result leaves the list unchanged.
                if (resultCode == 3000) {
                    initCircleArticleData(0);
                }
                break;
            case 1211:

                // The detail screen reports back with result 6000 and the row index under the key
                // "postion", which is the index this activity sent as "position".
                if (resultCode == 6000) {
                    if (data != null) {
                        Bundle extras = data.getExtras();

                        int postion = extras.getInt("postion", 0);
                        int plNum = extras.getInt("plNum", 0);
                        int zanNum = extras.getInt("zanNum", 0);
                        boolean whetherAttention = extras.getBoolean("whetherAttention", false);
                        boolean isDelete = extras.getBoolean("isDelete", false);
                        boolean zanFalg = extras.getBoolean("zanFalg", false);
                        // When the article was not deleted, the row gets the returned comment
                        // count, like state and count. Its follow state is then copied to every
                        // row by the same publisher, as UserAttention does. When it was deleted,
                        // the row at that index is removed.
                        if (!isDelete) {
                            CircleArticleBean recommendBean = mCircleArticleData.get(postion);
                            recommendBean.setComment_num(plNum);
                            recommendBean.setZan_flag(zanFalg);
                            recommendBean.setZan_num(zanNum);
                            recommendBean.setWhether_attention(whetherAttention);
                            mCircleArticleAdapter.notifyDataSetChanged();
                            String publisher_id1 = mCircleArticleData.get(postion).getPublisher_id() + "";
                            for (int i = 0; i < mCircleArticleData.size(); i++) {
                                String publisher_id = mCircleArticleData.get(i).getPublisher_id() + "";
                                if (publisher_id1.equals(publisher_id)) {
                                    mCircleArticleData.get(i).setWhether_attention(whetherAttention);
                                }
                            }
                        } else {
                            mCircleArticleData.remove(postion);
                        }
                        mCircleArticleAdapter.notifyDataSetChanged();


                    }
                }


                break;
            case 2115:
                // Only result 2856 from the login screen reloads the header and the first page,
                // with the token field left as it was.
                if (resultCode == 2856) {
                    initDetilsData();
                    initCircleArticleData(0);
                }
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views and the token
     * field, which the background login event cannot do directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 5:
                    // The token is re-read before reloading so both requests go out with the newly
                    // stored login.
                    token = (String) SpUtils.get(CircleDetailsActivity.this, LocalStr.token, "");
                    initDetilsData();
                    initCircleArticleData(0);
                    break;
            }
        }
    };

    /**
     * ASYNC mode delivers on a background thread, so the subscriber only posts message 5 to
     * mHandler and leaves the reload to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent messageEvent) {
        Log.d("Async", Thread.currentThread().getName() + messageEvent.isSwipeView());
        mHandler.sendEmptyMessage(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("圈子详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("圈子详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels outstanding requests tagged with this activity; requests tagged with the
        // application context are not covered by this tag.
        OkHttpUtils.getInstance().cancelTag(this);

    }
}
