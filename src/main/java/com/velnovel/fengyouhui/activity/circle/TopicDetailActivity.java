/*
 * Shows one topic's detail screen: a header with cover, title, counts, creator and follow button,
 * above a paged list of the topic's posts that can be sorted two ways. onCreate resolves the topic
 * id (a push bundle overrides the plain extra), reads the saved token, builds the views, and then
 * fires loadTopicDetail and loadDynamics. Their callbacks fill the header through showTopicDetail
 * and the list through showDynamics. Two radio groups, one floating over the list and one inside
 * the list's sort header, mirror each other and share sortType and pageIndex. A login event reruns
 * both loads with a fresh token, and onDestroy cancels every request tagged with this activity.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.dratezo.model_network.http.NetworkClient;
import com.geetest.onelogin.OneLoginHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.circle.CircleFeedAdapter;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.dynamicbean.CircleDynamicBean;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicDetailBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.dialog.ShareDialog;
import com.velnovel.fengyouhui.views.dialog.ShareInfo;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情
 */

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;
    private RelativeLayout scrollTopLayout;
    private TextView titleTv;
    private ImageView moreImg;
    private XListView listView;
    private ImageView publishImg;
    private LinearLayout ll_sticky_header;
    private RadioGroup topButtonsGroup;
    private RadioButton topFirstButton;
    private RadioButton topSecondButton;
    private RadioGroup stickyButtonsGroup;
    private RadioButton stickyFirstButton;
    private RadioButton stickySecondButton;
    /**
     * Null until a topic detail response arrives; the more menu, the edit item and the publish
     * intent all read it, so they act on whatever the last successful load returned.
     */
    private TopicBean topic;
    private TopicDetailBean.ShareInfoBean shareInfo;
    private String currentUserId;
    /**
     * "1" selects the first sort tab and "2" the second; it is sent as the "type" parameter of the
     * post list request.
     */
    private String sortType = "1";
    /**
     * The same list object is handed to the adapter on creation and afterwards only cleared and
     * appended in place, never replaced.
     */
    private List<Ugc> dynamicList = new ArrayList<>();
    private String token;
    /**
     * Zero-based page number; loadDynamics turns it into an offset of pageIndex * 20, so page 3
     * requests items starting at 60.
     */
    private int pageIndex = 0;
    private CircleFeedAdapter adapter;
    private String attentionState;//1已经关注，0没有
    //弹出菜单
    private PopupWindow popupWindow;
    private TextView shareTv, editTv;
    //更多按钮与弹窗的宽高
    private int mScreenWidth, popupWindowWidht;
    private int mScreenHeight, popupWindowHeight;

    //头部
    private View topHeaderView;
    private ImageView iv_topic_coverImage;
    private TextView tv_topic_title;
    private TextView tv_topic_num;
    private TextView tv_topic_attention_num;
    private TextView tv_topic_user_name;
    private TextView tv_topic_desc;
    private View topic_divider;
    private TextView topic_focus;

    private View sortHeaderView;

    private String topicId;

    private ShareDialog shareDialog;//分享弹窗
    /**
     * Created on the main thread, so the reload below runs there and may touch views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A login event rereads the token and reloads the topic and the first page of posts.
            if (msg.what == 5) {
                token = (String) SpUtils.getPreference(TopicDetailActivity.this, AppConstants.tokenKey, "");
                pageIndex = 0;
                loadTopicDetail();
                loadDynamics(sortType);
            }
        }

    };
    /**
     * Kept locally so follow and unfollow can adjust the shown count by one without refetching the
     * topic.
     */
    private int fansCount;
    private View ownerOnlyView;
    private Bundle pushBundle;
    /**
     * True while the list is scrolled far enough that the floating sort bar is shown; a first-page
     * reload uses it to keep that position.
     */
    private boolean headerPassed = false;

    /**
     * 初始化数据
     */
    private void initData() {
        // Both requests run in parallel and fill independent parts of the screen, so their order
        // does not matter.
        loadTopicDetail();
        loadDynamics(sortType);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backImg = findViewById(R.id.iv_back);
        titleTv = findViewById(com.dratezo.call.R.id.tv_title);
        moreImg = findViewById(R.id.iv_more);
        listView = findViewById(R.id.listview);
        publishImg = findViewById(R.id.iv_publish);
        scrollTopLayout = findViewById(R.id.scrollTopLayout);
        ll_sticky_header = findViewById(R.id.ll_sticky_header);
        topButtonsGroup = findViewById(R.id.topButtonsGroup);
        topFirstButton = findViewById(R.id.topFirstButton);
        topSecondButton = findViewById(R.id.topSecondButton);

        // Pull-down refresh reloads header and first page; pull-up loads the next page.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes showDynamics clear the existing posts before adding the new ones.
                pageIndex = 0;
                loadTopicDetail();
                loadDynamics(sortType);
            }

            @Override
            public void onLoadMore() {
                // The increment happens before the request; loadDynamics rolls it back if that
                // page fails to load.
                pageIndex++;
                loadDynamics(sortType);
            }
        });

        initHeaderView();
        initPopupMenu(this);
        titleTv.setText(getResources().getString(R.string.wbg_yyk_topic_text_3));
        moreImg.setVisibility(View.VISIBLE);

        //设置点击事件
        backImg.setOnClickListener(this);
        moreImg.setOnClickListener(this);
        publishImg.setOnClickListener(this);

        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At first visible position 2 or more the sort header inside the list has scrolled
                // off, so the floating copy is shown in its place.
                if (firstVisibleItem >= 2) {
                    headerPassed = true;
                    ll_sticky_header.setVisibility(View.VISIBLE);
                } else {
                    headerPassed = false;
                    ll_sticky_header.setVisibility(View.GONE);
                }
            }

            @Override
            public void onXScrolling(View view) {

            }
        });

        // Checked before the listener is attached, so no extra load fires at startup; initData
        // issues the first one.
        topFirstButton.setChecked(true);
        topButtonsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedRadioButtonId) {

                // Checking the matching button in the other group keeps both groups in step; since
                // a RadioButton only reports a change when its state flips, the echo from the
                // other group stops after one step.
                if (checkedRadioButtonId == topFirstButton.getId()) {
                    sortType = "1";
                    stickyFirstButton.setChecked(true);
                } else if (checkedRadioButtonId == topSecondButton.getId()) {
                    sortType = "2";
                    stickySecondButton.setChecked(true);
                }
                // A new sort always starts again from the first page.
                pageIndex = 0;
                // The checked tab is drawn bold at 17sp and the others normal at 15sp.
                for (int i = 0; i < topButtonsGroup.getChildCount(); i++) {
                    if (((RadioButton) topButtonsGroup.getChildAt(i)).isChecked()) {
                        RadioButton tempBtn = (RadioButton) topButtonsGroup.getChildAt(i);
                        tempBtn.setTextSize(17);
                        tempBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        RadioButton tempBtn = (RadioButton) topButtonsGroup.getChildAt(i);
                        tempBtn.setTextSize(15);
                        tempBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }

                // This is the only listener that reloads; a change made in the list header reaches
                // here by checking the floating group's button.
                loadDynamics(sortType);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedRadioButtonId);
            }
        });

        ViewUtils3.setClickListener(scrollTopLayout, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the list back to its first row, header included.
                listView.setSelection(0);
            }
        });
    }

    private void initHeaderView() {

        // Inflated without a parent and added as list headers, so they scroll with the posts.
        topHeaderView = LayoutInflater.from(this).inflate(R.layout.circle_topic_detail_header, null);
        sortHeaderView = LayoutInflater.from(this).inflate(R.layout.sticky_header_layout, null);
        // The cover header is added before the sort header, so the sort header sits directly above
        // the first post.
        listView.addHeaderView(topHeaderView);
        listView.addHeaderView(sortHeaderView);

        iv_topic_coverImage = topHeaderView.findViewById(R.id.iv_topic_coverImage);
        tv_topic_title = topHeaderView.findViewById(R.id.tv_topic_title);
        tv_topic_num = topHeaderView.findViewById(R.id.tv_topic_num);
        tv_topic_attention_num = topHeaderView.findViewById(R.id.tv_topic_attention_num);
        tv_topic_user_name = topHeaderView.findViewById(R.id.tv_topic_user_name);
        tv_topic_desc = topHeaderView.findViewById(R.id.tv_topic_desc);
        topic_divider = topHeaderView.findViewById(R.id.view_divider);
        topic_focus = topHeaderView.findViewById(R.id.topic_focus);
        // The list header layout reuses the same view ids as the floating bar, so these are looked
        // up on sortHeaderView rather than on the activity.
        stickyButtonsGroup = sortHeaderView.findViewById(R.id.topButtonsGroup);
        stickyFirstButton = sortHeaderView.findViewById(R.id.topFirstButton);
        stickySecondButton = sortHeaderView.findViewById(R.id.topSecondButton);

        tv_topic_user_name.setOnClickListener(this);
        topic_focus.setOnClickListener(this);
        // Set before the listener, as for the floating group, to avoid a load during setup.
        stickyFirstButton.setChecked(true);
        stickyButtonsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedRadioButtonId) {

                // Selecting topFirstButton or topSecondButton fires the floating group's listener,
                // which performs the actual reload; this listener only restyles and tracks.
                if (checkedRadioButtonId == stickyFirstButton.getId()) {
                    sortType = "1";
                    topFirstButton.setChecked(true);
                } else if (checkedRadioButtonId == stickySecondButton.getId()) {
                    sortType = "2";
                    topSecondButton.setChecked(true);
                }
                // Style rule matches the floating group: checked 17sp bold, others 15sp normal.
                pageIndex = 0;
                for (int i = 0; i < stickyButtonsGroup.getChildCount(); i++) {
                    if (((RadioButton) stickyButtonsGroup.getChildAt(i)).isChecked()) {
                        RadioButton tempBtn = (RadioButton) stickyButtonsGroup.getChildAt(i);
                        tempBtn.setTextSize(17);
                        tempBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        RadioButton tempBtn = (RadioButton) stickyButtonsGroup.getChildAt(i);
                        tempBtn.setTextSize(15);
                        tempBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }

                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedRadioButtonId);
            }
        });

    }

    private void toggleFollow(final String type) {
        // Read fresh from preferences instead of using the field, so a token saved since startup
        // is used; an empty token sends the user to login without a request.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            openLogin();
            return;
        }
        NetworkClient.newRequest()
                .url(ApiUrls.TOPIC_ATTENTION)
                .addParam("token", token)
                .addParam("id", topicId + "" )
                .addParam("type", type)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(TopicDetailActivity.this, progressDialog) {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> root, Request request, Response response) {
                        // Only a "200" status changes state; the count and button style are
                        // updated locally from the requested type rather than from the response.
                        if ("200".equals(root.getResult_status())) {
                            // "1" means follow; any other value is handled as unfollow, and
                            // onClick sends "2" for that.
                            if ("1".equals(type)) {
                                attentionState = "1";
                                fansCount++;
                                PromptUtils.showToastReplacing(TopicDetailActivity.this, getResources().getString(R.string.wsc_dynamic_3));
                            } else {
                                attentionState = "0";
                                fansCount--;
                                PromptUtils.showToastReplacing(TopicDetailActivity.this, getResources().getString(R.string.wsc_dynamic_4));
                            }
                            // Example: 12 followers, follow succeeds, fansCount becomes 13 and the
                            // label reads 13 followed by the suffix.
                            tv_topic_attention_num.setText(fansCount + "人关注");
                            topic_focus.setBackground("1".equals(attentionState) ? getResources().getDrawable(R.drawable.bg_gray_round_gray)
                                    : getResources().getDrawable(R.drawable.bg_accent_round_accent));
                            topic_focus.setTextColor("1".equals(attentionState) ? getResources().getColor(R.color.colorAccent)
                                    : getResources().getColor(com.dratezo.call.R.color.white));
                            topic_focus.setText("1".equals(attentionState) ? "已关注" : "关注");
                        } else {
                            PromptUtils.showToast(TopicDetailActivity.this, root.getResult_info().getError_msg() + " ");
                            // On error code WB0015 the login state is rechecked through SpUtils
                            // and the screen closes; other errors only show the message.
                            if ("WB0015".equals(root.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(TopicDetailActivity.this);
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * 加载数据，更新UI
     */
    private void loadDynamics(final String sortType) {
        // Captures the page this request is for, because pageIndex may change again before the
        // response arrives.
        final int requestPage = pageIndex;
        NetworkClient.newRequest()
                .url(ApiUrls.TOPIC_DYNAMIC_LIST)
                .addParam("token", token)
                .addParam("topic_id", topicId + "")
                .addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_count", String.valueOf(20))
                .addParam("type", sortType)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<CircleDynamicBean>>(TopicDetailActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CircleDynamicBean> root, Request request, Response response) {
                        // Both spinners are stopped whatever the outcome, since this callback ends
                        // either a refresh or a load-more.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        listView.setRefreshTime(DateUtils.currentDateTimeString());
                        // A failed load-more steps back one page, but only if no other action has
                        // moved pageIndex meanwhile. Example: page 1 to 2 fails, pageIndex returns
                        // to 1, and the next pull-up asks for page 2 again.
                        if (root == null && requestPage > 0 && pageIndex == requestPage) {
                            pageIndex--;
                        }
                        if (root != null) {
                            if ("200".equals(root.getResult_status())) {
                                showDynamics(root.getResult_info());
                            } else {
                                PromptUtils.showToast(TopicDetailActivity.this, root.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(root.getResult_info().getError_code())) {
                                    SpUtils.checkLoginState(TopicDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Routes failures through onResponse with a null root so the spinner stop
                        // and page rollback above also run on network errors.
                        onResponse(false, null, null, null);
                    }
                });

    }

    private void loadTopicDetail() {
        NetworkClient.newRequest()
                .url(ApiUrls.TOPIC_DETAIL)
                .addParam("token", token)
                .addParam("topic_id", topicId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<TopicDetailBean>>(App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<TopicDetailBean> root, Request request, Response response) {
                        // A null root is silently ignored here; the header keeps its previous
                        // content.
                        if (root != null) {
                            if ("200".equals(root.getResult_status())) {
                                showTopicDetail(root.getResult_info());
                            } else {
                                PromptUtils.showToast(TopicDetailActivity.this, root.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(root.getResult_info().getError_code())) {
                                    SpUtils.checkLoginState(TopicDetailActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 初始化菜单
     */
    private void initPopupMenu(Context context) {
        View view = View.inflate(context, R.layout.pop_menu_topic_detail, null);
        shareTv = view.findViewById(R.id.tv_pop_share);
        ownerOnlyView = view.findViewById(R.id.view_divider);
        editTv = (TextView) view.findViewById(R.id.tv_pop_edit);
        // The edit item and its divider start hidden and are shown by showTopicDetail only when
        // the current user created the topic.
        ownerOnlyView.setVisibility(View.GONE);
        editTv.setVisibility(View.GONE);

        // Focusable so the popup takes input while shown; the empty ColorDrawable gives it a
        // background.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体可获取焦点
        popupWindow.setFocusable(true);

        //获取组件的宽高
        moreImg.measure(0, 0);

        mScreenWidth = moreImg.getMeasuredWidth();
        mScreenHeight = moreImg.getMeasuredHeight();

        popupWindow.getContentView().measure(0, 0);
        popupWindowWidht = view.getMeasuredWidth();
        popupWindowHeight = view.getMeasuredHeight();

        shareTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The share item does nothing until the detail request has supplied share info;
                // the popup closes either way.
                if (shareInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ShareInfo info = new ShareInfo(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getUrl(), shareInfo.getImg());
                shareDialog = new ShareDialog(TopicDetailActivity.this, info);
                shareDialog.setCancelable(true);
                shareDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Without a loaded topic there is nothing to edit, so the click only closes the
                // popup.
                if (topic == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(new Intent(TopicDetailActivity.this, EditTopicActivity.class)
                        .putExtra("topicBean", topic));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 修改并显示UI
     */
    private void showDynamics(CircleDynamicBean result) {

        // Uses the current pageIndex, not the page the request was for; a first page replaces the
        // list, later pages append.
        if (pageIndex == 0) {
            dynamicList.clear();
        }

        if (result.getList() != null) {
            dynamicList.addAll(result.getList());
        }

        // The adapter is built once with the first response's user id and name; later responses
        // only update those keys.
        if (adapter == null) {
            adapter = new CircleFeedAdapter(this, result.getCurrent_user_id(), result.getCurrent_user_name(), dynamicList, null, null);
            listView.setAdapter(adapter);
        } else {
            adapter.updateTabKeys(result.getCurrent_user_id(), result.getCurrent_user_name());
        }

        // After a first-page reload while the floating bar is visible, the list is moved back to
        // position 2 so the view stays where the sort header was.
        if (pageIndex == 0 && headerPassed) {
            listView.setSelection(2);
        }

        // A total not divisible by 20 means the last page was short. Example: 20 + 20 + 7 = 47
        // items, 47 % 20 = 7, so loading stops. With exactly 40 items loading continues until a
        // later page returns empty.
        if (dynamicList.size() % 20 != 0
                || (pageIndex > 0 && (result.getList() == null || result.getList().isEmpty()))) {
            listView.setNoMoreData(true);//无更新数据
        } else {
            listView.setNoMoreData(false);
        }
    }

    /**
     * 显示话题UI
     */
    private void showTopicDetail(TopicDetailBean result) {
        currentUserId = result.getCurrent_user_id();
        topic = result.getTopic_detail();
        shareInfo = result.getShare_info();
        // Current user and share info are stored even when the topic itself is missing; the header
        // is then left as it was.
        if (topic == null) return;
        Glide.with(this).load(topic.getImg()).into(iv_topic_coverImage);
        ImageLoader.loadRoundImage(this, topic.getImg(), iv_topic_coverImage, 3);
        tv_topic_title.setText(String.format(getResources().getString(R.string.wbg_yyk_topic_title), topic.getName()));
        tv_topic_num.setText(topic.getArticle_num() + "条动态");
        // The follower count must be a plain integer string; Integer.parseInt throws otherwise.
        fansCount = Integer.parseInt(topic.getUser_num());
        tv_topic_attention_num.setText(fansCount + "人关注");
        tv_topic_user_name.setText("发起人：" + topic.getUser_name());
        String descText = topic.getContent();
        tv_topic_desc.setText(descText);
        // An empty description hides both the text and its divider instead of leaving a blank gap.
        if (TextUtils.isEmpty(descText)) {
            tv_topic_desc.setVisibility(View.GONE);
            topic_divider.setVisibility(View.GONE);
        } else {
            tv_topic_desc.setVisibility(View.VISIBLE);
            topic_divider.setVisibility(View.VISIBLE);
        }
        // "1" shows the followed style: gray background, accent text; anything else shows the
        // accent background with white text.
        attentionState = topic.getIs_attention();
        topic_focus.setBackground(
                "1".equals(attentionState) ? getResources().getDrawable(R.drawable.bg_gray_round_gray)
                        : getResources().getDrawable(R.drawable.bg_accent_round_accent));
        topic_focus.setTextColor("1".equals(attentionState) ?
                getResources().getColor(R.color.colorAccent)
                : getResources().getColor(com.dratezo.call.R.color.white));
        topic_focus.setText("1".equals(attentionState) ? "已关注" : "关注");

        // Ownership is decided by comparing the topic's creator id with the current user id from
        // the same response.
        editTv.setVisibility(topic.getUser_id().equals(currentUserId) ? View.VISIBLE : View.GONE);
        ownerOnlyView.setVisibility(topic.getUser_id().equals(currentUserId) ? View.VISIBLE : View.GONE);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject property = new JSONObject();
        // Properties attached to this screen's analytics events.
        property.put("$screen_name", "话题详情");
        property.put("preseat1", "");
        property.put("preseat2", "话题");
        property.put("belongTo", "");
        return property;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                if (topic == null) break;
                // The popup drops below the more icon shifted left by its width minus one and a
                // half icon widths. Example: popup 300, icon 48, offset -(300 - 72) = -228, so the
                // popup's right edge ends half an icon past the icon's right edge.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // 弹窗显示在更多按钮下方并向左偏移
                    popupWindow.showAsDropDown(moreImg, -(popupWindowWidht - mScreenWidth * 3 / 2), 0);
                }
                break;
            case R.id.iv_publish:
                // Publishing opens the post editor with the current topic, which is still null if
                // details have not loaded; without login the login flow starts.
                if (SpUtils.isLoginForced(this)) {
                    startActivity(new Intent(this,
                            EditDynamicActivity.class)
                            .putExtra("topicBean", topic));
                } else {
                    LoginViewModel.RegisterCallback.startLogin(this);
                }
                break;
            case R.id.tv_topic_user_name:
                // Tapping the creator name only prompts login for a user who is not logged in.
                if (!SpUtils.isLoginForced(this)) {
                    LoginViewModel.RegisterCallback.startLogin(this);
                }
                break;
            case R.id.topic_focus:
                if (SpUtils.isLoginForced(this)) {
                    // Sends "2" to unfollow when already followed, otherwise "1" to follow.
                    toggleFollow("1".equals(attentionState) ? "2" : "1");
                } else {
                    LoginViewModel.RegisterCallback.startLogin(this);
                }
                break;
        }
        // The click is reported for tracking after every case, including ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /********** 下面是生命周期 **********/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        EventBus.getDefault().register(this);
        // A push bundle, when present, supplies the topic id and overrides the plain extra.
        topicId = getIntent().getStringExtra("topicId");
        pushBundle = getIntent().getBundleExtra("pushBundle");
        if (pushBundle != null) {
            topicId=pushBundle.getString("topicId");
        }
        // Read before initView and initData because the list and detail requests use this field.
        token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels requests built with tag(this) so their callbacks do not update views of a
        // destroyed activity.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Hands the login event to the handler, whose case 5 rereads the token and reloads
        // everything.
        handler.sendEmptyMessage(5);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void openLogin() {
        // Shows a prompt first, then after a one-second delay chooses the login path.
        PromptUtils.showToastReplacing(this, getString(R.string.phone_env_err_toast));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the one-tap login pre-fetch produced a valid result, that flow is used;
                // otherwise the regular login screen opens with request code 2115.
                if(OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    getModel(LoginViewModel.class).oneLogin(TopicDetailActivity.this);
                    return;
                }
                Intent intent = new Intent(TopicDetailActivity.this, LoginNewActivity.class);
                startActivityForResult(intent, 2115);
            }
        }, 1000);
    }


}
