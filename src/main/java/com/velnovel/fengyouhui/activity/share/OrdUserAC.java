/*
 * Shows another user's profile header (avatar, nickname, following and fan counts, follow state)
 * above a paged list of that user's talks, all inside a pull-to-refresh scroll view.
 * requestUserInfo posts the user id, token and item offset to USER_INFO_URL; on a "200" status
 * showTalks fills the header on page 0 and appends the talks to talkList, which the adapter
 * shares. pageIndex and isRefreshing are shared by onResume, both pull handlers and the response:
 * onResume and pull-down reset to page 0 and clear on success, pull-up moves one page ahead, and a
 * failed response steps back one page. The follow button sends toggle 1 to follow or, after a
 * confirm dialog, toggle 2 to unfollow. Adapter callbacks open ShareAC or CommentListAC for a
 * talk.
 */
package com.velnovel.fengyouhui.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.TalkListAdapter;
import com.velnovel.fengyouhui.activity.center.UserConcernAC;
import com.velnovel.fengyouhui.activity.center.UserFansAC;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.userbean.My_talk_list;
import com.velnovel.fengyouhui.bean.userbean.UserBean;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ViewUtils2;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.ui.PullToRefreshBase;
import com.velnovel.fengyouhui.views.refreshview.ui.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通用户页 Activity
 */
public class OrdUserAC extends BaseActivity implements AdapterView.OnItemClickListener, ResultCallback2, View.OnClickListener {

    /**
     * Created in code in onCreate and used as the content view; it wraps scrollView, which holds
     * the inflated layout.
     */
    private PullToRefreshScrollView refreshView;// 刷新
    private ScrollView scrollView; // 滚动页面
    /**
     * The talk list sits inside scrollView, below the profile header.
     */
    private ExtraListView listView;// 列表

    /** 关注按钮 **/
    private Button followButton;

    private LinearLayout fansLayout;// 粉丝所在布局
    private LinearLayout concernLayout;// 关注所在布局
    private ImageView closeButton;// 退出按钮

    private CircleImageView avatarView;// 头像
    private TextView nicknameView;// 昵称
    private TextView attentionCountView;// 关注数
    private TextView fansCountView;// 粉丝数

    /**
     * Built in init over talkList and this activity as its ResultCallback2, so item actions arrive
     * in onResult.
     */
    private TalkListAdapter adapter;

    /** 是否已关注 **/
    boolean isFollowing = false;

    /** 是否需要刷新 **/
    private boolean isRefreshing = false;

    /**
     * Zero-based page number; requestUserInfo sends it as an item offset of pageIndex *
     * App.pageCount.
     */
    private int pageIndex = 0; // 页码

    private String userId = "";// userId

    /**
     * Read from the codeValueKey extra in toggleFollow and sent as "qrcode"; a null extra becomes
     * "".
     */
    private String qrCode = "";// 二维码,判断该值,来源扫码

    /** 话题列表 **/
    private List<My_talk_list> talkList = new ArrayList<My_talk_list>();

    /**
     * Looks up views in the inflated layout, not the content view; it must run before init, which
     * sets listeners on these fields.
     */
    private void bindViews(View view) {
        followButton = view.findViewById(R.id.btn_nav_concern);
        fansLayout = view.findViewById(R.id.ll_common_fans);
        concernLayout = view.findViewById(R.id.ll_common_follow);
        closeButton = view.findViewById(R.id.iv_nav_close);
        listView = view.findViewById(R.id.elv_lib_doctor_list_info);

        avatarView = view.findViewById(R.id.civ_head);
        nicknameView = view.findViewById(R.id.tv_head_name);
        attentionCountView = view.findViewById(R.id.tv_head_concern_number);
        fansCountView = view.findViewById(R.id.tv_head_fans_number);
    }

    /** 请求用户信息 **/
    private void requestUserInfo() {
        // An empty user id shows a toast and sends nothing; a null id fails this check and is sent
        // as the text "null".
        if ("".equals(userId)) {
            toast("请求失败");
            return;
        }

        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // Without a stored token the login screen opens and no request is made.
        if (AppUtils.isEmpty(token)) {
            LoginViewModel.Companion.startLogin(getContext());
            return;
        }

        // page_index is an item offset, not a page number: with pageIndex 2 and an App.pageCount
        // of 10 it sends 20. Tagging with this lets onDestroy cancel the request.
        NetworkClient.newRequest().url(ApiUrls.USER_INFO_URL).addParam("user_id", "" + userId).addParam("token", token)
                .addParam("page_index", "" + pageIndex * App.pageCount).addParam("page_count", App.pageCountText).tag(this).build().execute(new ResultCallback<RootBean<UserBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<UserBean> bean, Request request, Response response) {
                // The status is compared as the string "200"; result_info holds the user along
                // with the talks.
                if ("200".equals(bean.getResult_status())) {
                    showTalks(bean.getResult_info());
                } else {
                    // Undoes the increment from a pull-up so the same page is asked for again;
                    // page 0 stays 0.
                    if (pageIndex != 0) {
                        pageIndex--;
                    }
                    toast(bean.getResult_info().getError_msg());
                    if ("WB0015".equals(bean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(OrdUserAC.this);
                    }
                }
            }
        });
        // Dismisses the progress dialog if it is still showing once execute has returned.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** 改变刷新的文本信息 **/
    private void updateRefreshTime() {
        // The pull header's last-updated label shows the current date-time text from ViewUtils2.
        String time = ViewUtils2.getCurrentDateTime();
        refreshView.setLastUpdatedLabel(time);
    }

    /** 展示用户信息 **/
    private void showUserInfo(UserBean user) {
        Glide.with(this).load(user.getUser_headimgurl()).error(R.drawable.default_head_squre).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
        nicknameView.setText(user.getUser_nickname());
        attentionCountView.setText("" + user.getUser_attention_count());
        fansCountView.setText("" + user.getUser_fans_count());
        Log.d("关注状态", "" + user.getIs_attention());
        // Only is_attention == 1 counts as following; any other value shows +关注.
        if (user.getIs_attention() == 1) {
            isFollowing = true;
            followButton.setText("√已关注");
        } else {
            isFollowing = false;
            followButton.setText("+关注");
        }
    }

    /** 展示话题 **/
    private void showTalks(UserBean user) {
        // The header changes only for page 0, so loading later pages leaves it as it is.
        if (pageIndex == 0) {
            // 第一页，刷新用户信息
            showUserInfo(user);
        }
        // Clearing here, after the response, keeps the old list visible until the new first page
        // arrives.
        if (isRefreshing) {// 若是刷新则清空列表
            pageIndex = 0;
            talkList.clear();
        }
        // Appends this page; getMy_talk_list must not return null, or addAll throws.
        talkList.addAll(user.getMy_talk_list());
        // The adapter also receives the user object, not only the talk list.
        adapter.setUser(user);
        adapter.notifyDataSetChanged();
    }

    /** 取消或添加关注 **/
    private void toggleFollow(final int toggle) {
        if ("".equals(userId)) {
            return;
        }

        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            return;
        }

        try {
            // The qr code extra is read again on every toggle, so it always reflects the launching
            // intent.
            qrCode = getIntent().getStringExtra(AppConstants.codeValueKey);
        } catch (Exception e) {
        }
        if (qrCode == null) {
            qrCode = "";
        }
        NetworkClient.newRequest().url(ApiUrls.ATTENTION_URL).addParam("user_id", "" + userId).addParam("qrcode", qrCode).addParam("token", token).addParam("toggle", "" + toggle).tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(
                this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                if ("200".equals(bean.getResult_status())) {
                    // On success both the button text and isFollowing follow the requested toggle.
                    if (toggle == 1) {
                        followButton.setText("√已关注");
                        isFollowing = true;
                        toast("关注成功！");
                    } else {
                        followButton.setText("+关注");
                        isFollowing = false;
                        toast("取消关注成功！");
                    }
                } else {
                    // On failure isFollowing goes back to its state before the tap (true after a
                    // failed unfollow, false after a failed follow), and the button text stays as
                    // it was.
                    isFollowing = (toggle == 2);
                    toast(bean.getResult_info().getError_msg());
                    if ("WB0015".equals(bean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(OrdUserAC.this);
                    }
                }
            }
        });
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Needs bindViews to have run and refreshView to exist, since both are used here.
     */
    private void init() {
        try {
            // userId stays null if the extra is missing, and requestUserInfo then sends "null".
            userId = getIntent().getStringExtra(AppConstants.userIdKey);
        } catch (Exception e) {
        }

        ib_left.setImageResource(R.drawable.back_selector);
        hideTop();

        followButton.setOnClickListener(this);
        concernLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        adapter = new TalkListAdapter(OrdUserAC.this, talkList, this);
        listView.setAdapter(adapter);

        // Turns on pull-up, which loads the next page through onPullUpToRefresh.
        refreshView.setPullLoadEnabled(true);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads page 0 and replaces the list; the refresh indicator is closed
                // right after the request is issued, without waiting for the response.
                updateRefreshTime();
                isRefreshing = true;
                pageIndex = 0;
                requestUserInfo();
                OrdUserAC.this.refreshView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps the existing list and asks for the next page; a failed response
                // steps pageIndex back.
                isRefreshing = false;
                pageIndex++;
                requestUserInfo();
                OrdUserAC.this.refreshView.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; it is added to the scroll view only after bindViews and init
        // have run on it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_other_user, null);
        // Built before init because init installs the refresh listener on it.
        refreshView = new PullToRefreshScrollView(this);
        // 设置内容视图
        setContentView(refreshView);
        bindViews(view);
        init();
        // getRefreshableView returns the inner ScrollView, and the inflated layout becomes its
        // child.
        scrollView = refreshView.getRefreshableView();
        scrollView.addView(view);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 0 and replaces the list, so the counts and follow state are
        // current when returning from another screen.
        isRefreshing = true;
        pageIndex = 0;
        requestUserInfo();
        listView.setFocusable(false);
    }

    @Override
    public void onResult(int position, Object data, String msg) {
        // data must be an Integer, or the cast throws; 0 opens ShareAC and 1 opens CommentListAC
        // for the talk at position, and other values do nothing.
        int type = (int) data;
        switch (type) {
            case 0: {
                startActivity(new Intent(OrdUserAC.this, ShareAC.class).putExtra(AppConstants.htmlIdKey, talkList.get(position).getUser_talk_id() + ""));
            }
            break;
            case 1: {
                startActivity(new Intent(OrdUserAC.this, CommentListAC.class).putExtra(AppConstants.htmlIdKey, talkList.get(position).getUser_talk_id() + ""));
            }
            break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only reports the item click to Sensors analytics; there is no other action.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // 关注或取消关注
            case R.id.btn_nav_concern: {
                // Unfollowing goes through a confirm dialog whose callback calls toggleFollow(2);
                // following needs no confirmation.
                if (isFollowing) {
                    PromptUtils.showTwoButtonDialog(this, // 提示对话框
                            new ResultCallback2() {
                                @Override
                                public void onResult(int position, Object data, String msg) {
                                    toggleFollow(2);
                                }
                            }, "确定要取消关注？", "确定");
                } else {
                    toggleFollow(1);
                }
            }
            break;
            // 退出
            case R.id.iv_nav_close: {
                finish();
            }
            break;
            // 关注列表
            case R.id.ll_common_follow: {
                // Passes the user id and the nickname currently on screen under familyNameKey.
                startActivity(new Intent(OrdUserAC.this, UserConcernAC.class).putExtra(AppConstants.userIdKey, userId).putExtra(AppConstants.familyNameKey, nicknameView.getText().toString()
                ));
            }
            break;
            // 粉丝列表
            case R.id.ll_common_fans: {
                startActivity(new Intent(OrdUserAC.this, UserFansAC.class).putExtra(AppConstants.userIdKey, userId).putExtra(AppConstants.familyNameKey, nicknameView.getText().toString()));
            }
            break;
            default:
                break;
        }
        // Reports every click to analytics after it has been handled, whatever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity in requestUserInfo and toggleFollow.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Analytics properties: the screen name, with the other three keys left empty.
        JSONObject mAppTrack = new JSONObject();
        mAppTrack.put("$screen_name", "普通用户页");
        mAppTrack.put("preseat1", "");
        mAppTrack.put("preseat2", "");
        mAppTrack.put("belongTo", "");
        return mAppTrack;
    }
}
