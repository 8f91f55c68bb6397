/*
 * Shows one organization account's page: a header with avatar, name, badge, counts, certification
 * and intro, above a three-tab pager of content feeds. onCreate reads the host id and preliminary
 * header values from the launching intent. It then builds the pager, so each tab fragment gets
 * that host id, and fills the header from those extras. showAccountInfo later overwrites the
 * header from a full account object and keeps that object in operateAccount; the follow button
 * does nothing until it is set. Tapping follow sends the flipped state to the server when a stored
 * token exists, and otherwise starts a delayed login flow.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.geetest.onelogin.OneLoginHelper;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.OrganizationDetailBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.fragment.pager.TabFragmentAdapter;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.tv_organization_name)
    TextView tvOrganizationName;

    @BindView(R.id.civ_image)
    CircleImageView civImage;


    @BindView(R.id.iv_v)
    ImageView ivV;

    @BindView(R.id.tv_content_num)
    TextView tvContentNum;

    @BindView(R.id.tv_attention_num)
    TextView tvAttentionNum;

    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;

    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;

    @BindView(R.id.tv_attention)
    TextView tvAttention;


    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;

    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    @BindView(R.id.ll_introduce)
    LinearLayout llIntroduce;


    @BindView(R.id.channel_tabs)
    SlidingTabLayout channelTabs;

    @BindView(R.id.channels_viewpager)
    ViewPager channelsViewpager;

    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    @BindView(R.id.tv_error_retry)
    TextView tvErrorRetry;

    @BindView(R.id.ll_net_error)
    LinearLayout llNetError;


    /**
     * Taken from the "host_id" extra; null if the extra is absent, and copied as-is into each tab
     * fragment's arguments.
     */
    private String hostId;
    private int channelIndex = 0;
    private List<OrganizationDetailBean.ListBean> listItems = new ArrayList<>();

    /**
     * Builds a new object on each call, holding fixed screen-name and module values for analytics.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "机构号详情");
        properties.put("belongTo", "内容模块");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_detail);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {

            initImmersionBar();
        }
        setImmersionBar();
        // The extras must be read before setupViewPager, because each fragment copies hostId into
        // its arguments at creation time, and before refreshHeader, which reads the other three
        // values.
        hostId = getIntent().getStringExtra("host_id");
        organizationName = getIntent().getStringExtra("tvName");
        avatarUrl = getIntent().getStringExtra("civ_image");
        isVip = getIntent().getBooleanExtra("isVIP", false);
        setupViewPager();

        refreshHeader();

    }


    /**
     * Preliminary header values from the intent; showAccountInfo writes the same views later
     * without touching these fields.
     */
    String organizationName;
    String avatarUrl;
    boolean isVip = false;

    /**
     * cancelTag uses the same tag that toggleAttention puts on its request, so this targets that
     * request if the page closes while it is pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Null until showAccountInfo runs, and set back to null if it is called with null; while null,
     * tapping the follow button does nothing.
     */
    private OrganizationDetailBean.OperateAccountBean operateAccount;

    /**
     * Flips the follow state of the given account. The toggle value is 2 when the account is
     * currently followed and 1 otherwise. For example, is_attention 1 sends toggle "2"; on a "200"
     * status it sets is_attention to 0 and shows the follow label and icon again. wasAttention is
     * captured before the request, so the UI update uses the state at tap time. Without a token,
     * no request is sent and the login flow starts instead.
     */
    private void toggleAttention(OrganizationDetailBean.OperateAccountBean account) {
        String token = (String) SpUtils.get(OrganizationDetailActivity.this, AppConstants.tokenKey, "");
        boolean wasAttention = account.is_attention == 1;
        int requestToggle = wasAttention ? 2 : 1;
        if (AppUtils.isEmpty(token)) {

            checkLoginState();

        } else {
            // Tagged with this activity so onDestroy can cancel it by tag; the shared
            // progressDialog is handed to the callback.
            NetworkClient.newRequest().url(ApiUrls.TOGGLE_ATTENTION)
                    .addParam("id", account.id + "")
                    .addParam("token", token)
                    .addParam("toggle", requestToggle + "")
                    .tag(OrganizationDetailActivity.this).build()
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(OrganizationDetailActivity.this, progressDialog) {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            // Any status other than "200" leaves is_attention and the button
                            // unchanged.
                            if ("200".equals(rootBean.getResult_status())) {
                                PromptUtils.showToast(
                                        OrganizationDetailActivity.this,
                                        wasAttention ? getResources().getString(R.string.attention_cancel_success)
                                                : getResources().getString(R.string.attention_success));

                                account.is_attention = wasAttention ? 0 : 1;
                                tvAttention.setBackground(getResources().getDrawable(wasAttention ? R.drawable.icon_accountpage_follow : R.drawable.icon_accountpage_followed));
                                tvAttention.setText(wasAttention ? "关注" : "已关注");
                            } else {
                                PromptUtils.showToast(OrganizationDetailActivity.this, rootBean.getResult_info().getError_msg() + " ");
                                // Only the error code "FAIL" is passed on to
                                // SpUtils.handleFail. Other error codes only show the toast.
                                if ("FAIL".equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.handleFail(OrganizationDetailActivity.this);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Fills the header only from non-empty intent values, so missing extras leave the views as
     * they are. The badge can be shown here but is never hidden here.
     */
    private void refreshHeader() {
        if (!TextUtils.isEmpty(avatarUrl))
            Glide.with(this)
                    .load(avatarUrl)
                    .error(R.drawable.default_icon)
                    .into(civImage);

        if (!TextUtils.isEmpty(organizationName)) {

            tvOrganizationName.setText(organizationName);
        }
        if (isVip)
            ivV.setVisibility(View.VISIBLE);

    }

    /**
     * Creates one OrganizationInfoFlowFragment per tab title. The loop index becomes the "channel"
     * argument as a string, so the three tabs get "0", "1" and "2", all with the same host id.
     */
    private void setupViewPager() {
        ArrayList<String> mChannelElements = new ArrayList<>();
        mChannelElements.add("全部");
        mChannelElements.add("文章");
        mChannelElements.add("视频");

        // Clearing first keeps a repeated call from appending a second set of fragments to the
        // shared list.
        if (fragments != null)
            fragments.clear();

        for (int i = 0; i < mChannelElements.size(); i++) {

            Bundle args = new Bundle();
            args.putString("channel", i + "");
            args.putString("host_id", hostId);
            Fragment infoFlowFragment = new OrganizationInfoFlowFragment();
            infoFlowFragment.setArguments(args);

            fragments.add(infoFlowFragment);
        }


        // The adapter is set before the tab strip is attached, so the strip can read the page
        // count and titles from it.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, mChannelElements);
        channelsViewpager.setAdapter(adapter);
        channelTabs.setViewPager(channelsViewpager);

    }

    /**
     * Initialized at declaration, so the list already exists when onCreate calls setupViewPager.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows a toast, then after 1000 ms picks the login path. It uses one-tap login through
     * LoginViewModel when OneLoginHelper reports a valid pre-fetched token, and otherwise starts
     * LoginNewActivity for a result. The Handler binds to the calling thread's Looper, so this
     * must be called from a thread that has one, such as the main thread.
     */
    public void checkLoginState() {
        PromptUtils.showToast(OrganizationDetailActivity.this, getString(R.string.loading));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OneLoginHelper.with().isPreGetTokenResultValidate()) {
                    getModel(LoginViewModel.class).startOneLogin(OrganizationDetailActivity.this);
                } else {
                    Intent intent = new Intent(OrganizationDetailActivity.this, LoginNewActivity.class);
                    intent.putExtra("DetailsFragmentFlag", 14);
                    startActivityForResult(intent, 2919);
                }
            }
        }, 1000);
    }

    /**
     * Stores the account even when it is null, which disables the follow button again, and updates
     * the views only for a non-null account. Unlike refreshHeader, it also hides the badge when
     * is_vip is not 1. It hides the certification and intro rows when their text is null or empty.
     */
    public void showAccountInfo(OrganizationDetailBean.OperateAccountBean account) {
        operateAccount = account;

        if (account != null) {
            // Only is_attention 1 counts as followed; every other value shows the follow state.
            if (operateAccount.is_attention == 1) {
                tvAttention.setBackground(getResources().getDrawable(R.drawable.icon_accountpage_followed));
                tvAttention.setText("已关注");
            } else {
                tvAttention.setBackground(getResources().getDrawable(R.drawable.icon_accountpage_follow));
                tvAttention.setText("关注");
            }
            {
                tvOrganizationName.setText(operateAccount.account_name);
                Glide.with(this)
                        .load(operateAccount.photo)
                        .error(R.drawable.default_icon)
                        .into(civImage);

                if (operateAccount.is_vip == 1) {
                    ivV.setVisibility(View.VISIBLE);
                } else {
                    ivV.setVisibility(View.GONE);
                }
                // Appending "" hands each count to setText as text; an int passed directly would
                // be taken as a string resource id.
                tvContentNum.setText(operateAccount.content_num + "");
                tvAttentionNum.setText(operateAccount.follow_num + "");
                tvFansNum.setText(operateAccount.fans_num + "");
                tvZanNum.setText(operateAccount.zan_num + "");
                if (operateAccount.approve == null || operateAccount.approve.equals("")) {
                    llConfirm.setVisibility(View.GONE);
                } else {
                    llConfirm.setVisibility(View.VISIBLE);
                    tvConfirm.setText("认证：" + operateAccount.approve);
                }
                if (operateAccount.intro == null || operateAccount.intro.equals("")) {
                    llIntroduce.setVisibility(View.GONE);
                } else {
                    llIntroduce.setVisibility(View.VISIBLE);
                    tvIntroduce.setText("简介：" + operateAccount.intro);
                }
            }
        }

    }

    /**
     * Receives the clicks that the binding class forwards from the four listed ids.
     */
    @OnClick({R.id.iv_back, R.id.tv_attention, R.id.ll_confirm, R.id.ll_introduce})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                // finishAfterTransition exists only from API 21, so older devices fall back to
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
            case R.id.tv_attention:

                // operateAccount is null until showAccountInfo has run, so earlier taps are
                // ignored.
                if (operateAccount != null)
                    toggleAttention(operateAccount);
                break;
            case R.id.ll_confirm:
                break;
            case R.id.ll_introduce:
                break;
        }
    }


    /**
     * Marks space_topbar as the title bar and applies a white status bar with dark icons through
     * the base class's mImmersionBar. When isImmersionBarEnabled is true, onCreate calls
     * initImmersionBar before this.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.space_topbar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

}
