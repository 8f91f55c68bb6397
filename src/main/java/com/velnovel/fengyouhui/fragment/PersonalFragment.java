/*
 * Shows the user's personal-center page: a header with the avatar, name, follow and fan counts,
 * balance, points and coupons, and a set of entries that open other screens. The stored token
 * decides the login state. lazyLoad, onResume and onHiddenChanged each read it, and a non-empty
 * token leads to loadUserInfo, which posts it to the user-center endpoint and fills the views
 * through applyUserInfo. An empty token, or a WB0015 error code in the reply, leads to
 * showLoggedOutState instead. Login events come from EventBus on a background thread and reach the
 * views through messageHandler. onClick reads isLoggedIn and the profile fields cached from the
 * last reply to open the matching screen or call promptLogin.
 */
package com.velnovel.fengyouhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.AvatarChangedEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.center.MyCollectionActivity;
import com.velnovel.fengyouhui.activity.center.MyLiveVideoActivity;
import com.velnovel.fengyouhui.activity.center.MySweepAC;
import com.velnovel.fengyouhui.activity.center.PresentActiveActivity;
import com.velnovel.fengyouhui.activity.center.SetActivity;
import com.velnovel.fengyouhui.activity.doctor.MyDoctorAct;
import com.velnovel.fengyouhui.activity.doctor.UpdateHealthRecordActivity;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.activity.mall.CustomerServiceActivity;
import com.velnovel.fengyouhui.activity.mall.OverageActivity;
import com.velnovel.fengyouhui.activity.message.ConsultAct;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.personal.AttentionListActivty;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.activity.points.IntegralDetailActivity;
import com.velnovel.fengyouhui.activity.points.MyPointsActivity;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.CenterBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.push.PushTypeHelper;
import com.velnovel.fengyouhui.transform.AvatarTransform;
import com.velnovel.fengyouhui.utils.ResponseCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.UrlHelper;
import com.velnovel.fengyouhui.views.ProDialoging;

import java.text.DecimalFormat;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BaseLazyFragment {
    /**
     * Holds the binding made in createView so that onDestroyView can release it. It stays null
     * until createView has run.
     */
    private Unbinder unbinder;
    @BindView(R.id.personal_set)
    ImageView personalSet;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.head_home_layout)
    LinearLayout headHomeLayout;
    @BindView(R.id.personal_cash_layout)
    LinearLayout personalCashLayout;
    @BindView(R.id.personal_currency_layout)
    LinearLayout personalCurrencyLayout;
    @BindView(R.id.personal_coupon_layout)
    LinearLayout personalCouponLayout;
    @BindView(R.id.personal_portrait)
    ImageView personalPortrait;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.personal_concern)
    TextView personalConcern;
    @BindView(R.id.personal_message)
    ImageView personalMessage;
    @BindView(R.id.personal_layout_bg)
    RelativeLayout personalLayoutBg;
    @BindView(R.id.personal_order)
    TextView personalOrder;
    @BindView(R.id.personal_consult)
    TextView personalConsult;
    @BindView(R.id.personal_doctor)
    TextView personalDoctor;
    @BindView(R.id.personal_fans)
    TextView personalFans;
    @BindView(R.id.personal_code)
    TextView personalCode;
    @BindView(R.id.personal_customer)
    TextView personalCustomer;
    @BindView(R.id.personal_cash)
    TextView personalCash;
    @BindView(R.id.personal_coupon)
    TextView personalCoupon;
    @BindView(R.id.personal_currency)
    TextView personalCurrency;
    @BindView(R.id.personal_concern_tips)
    TextView personalConcernTips;
    @BindView(R.id.personal_recommend)
    TextView personalRecommend;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.health_record)
    TextView health_record;
    @BindView(R.id.live_video)
    TextView live_video;
    @BindView(R.id.tv_present_active)
    TextView mTvPresentActive;
    /**
     * Only the reply handled in loadHealthInsuranceVisibility shows or hides this row. Its click
     * target, healthInsuranceUrl, comes from the separate user-center reply.
     */
    @BindView(R.id.ll_health_insurance)
    LinearLayout mLlHealthInsurance;

    /**
     * Taken from the inflated view in createView, so it is null before that. Preference reads in
     * lazyLoad, onResume, onHiddenChanged and applyUserInfo go through it.
     */
    private Context context;
    /**
     * Set from the stored token in lazyLoad, onResume and onHiddenChanged, from every LoginEvent,
     * and from the user-center reply. Each guarded case in onClick reads it to choose between
     * opening a screen and promptLogin.
     */
    private boolean isLoggedIn;
    /**
     * Filled only by applyUserInfo after a successful user-center reply, and null until then.
     * onClick passes the tel, avatar, WeChat flag and signature to SetActivity, and builds web
     * page addresses from the three URLs.
     */
    private String userTel, avatarUrl, isWxBound, nickname, recommendUrl, balanceUrl, healthInsuranceUrl, signature;
    private String fromSource;
    /**
     * Created in createView. In this class it is only ever dismissed, right after loadUserInfo
     * queues its requests.
     */
    private ProDialoging dialog;

    public static PersonalFragment newInstance(String fromSource) {
        PersonalFragment contentFragment = new PersonalFragment();
        contentFragment.fromSource = fromSource;
        return contentFragment;
    }

    /**
     * A Handler built with no Looper uses the Looper of the thread that constructs the fragment.
     * View work for login events therefore runs here and not on the EventBus background thread.
     * What 22 means is the reply to a LoginEvent with isLogin true, and it reloads the profile.
     * What 28 means is the reply to one with false, and it shows the logged-out header.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 登录成功
                case 22:
                    loadUserInfo();
                    break;
                // 未登录
                case 28:
                    showLoggedOutState();
                    break;
            }
        }
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Binding must happen before the color calls below, because those calls use the injected
        // views.
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        dialog = new ProDialoging(context);
        // The layout background, the head layout and the status bar strip get the same color, so
        // the top of the page reads as one block.
        personalLayoutBg.setBackgroundColor(Color.parseColor("#3f54d4"));
        headHomeLayout.setBackgroundColor(Color.parseColor("#3f54d4"));
        statusBar.setBackgroundColor(Color.parseColor("#3f54d4"));
        return view;
    }

    @Override
    protected void lazyLoad() {
        // An empty token, which is also the default when none was ever saved, means logged out.
        // Any other value counts as logged in until the server rejects it with WB0015 in
        // loadUserInfo.
        String token = (String) SpUtils.get(context, AppConstants.TOKEN, "");
        if ("".equals(token)) {
            isLoggedIn = false;
            showLoggedOutState();
        } else {
            isLoggedIn = true;
            loadUserInfo();
        }
    }

    private void showLoggedOutState() {
        // Views are null before createView and after unbinder.unbind in onDestroyView. This
        // method can run from a handler message at either time, so each view is checked first.
        if (personalConcern != null) {
            personalConcern.setVisibility(View.GONE);
        }
        if (personalConcernTips != null) {
            personalConcernTips.setVisibility(View.VISIBLE);
            // The header shows a login prompt text in place of the follow count.
            personalConcernTips.setText("" + getResources().getString(R.string.personal_Login_enjoy_more));
        }
        if (personalCash != null) {
            personalCash.setVisibility(View.GONE);
        }
        if (personalCoupon != null) {
           personalCoupon.setVisibility(View.GONE);
        }
        if (personalCurrency != null) {
            personalCurrency.setVisibility(View.GONE);
        }
        if (personalFans != null) {
            personalFans.setVisibility(View.GONE);
        }
        if (personalName != null) {
            personalName.setText("" + getResources().getString(R.string.personal_immediate_login));
        }
        if (personalPortrait != null) {
            // Loads the bundled default portrait with the same AvatarTransform and cross-fade used
            // for the real avatar. It replaces whatever user image was shown before.
            Glide.with(getActivity())
                    .load(Integer.valueOf(R.drawable.icon_personal_portrait))
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .transform(new BitmapTransformation[]{new AvatarTransform(context)})
                    .into(personalPortrait);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before any view exists, and lasts until onDestroy. So
        // avatar and login events can arrive while no view is bound, which is why their handlers
        // check views or isAdded.
        EventBus.getDefault().register(this);
    }

    /**
     * Queues two independent requests and returns without waiting for either one. The first asks
     * whether the health-insurance row should show. The second sends the stored token to the
     * user-center endpoint. Their replies can arrive in either order.
     */
    private void loadUserInfo() {
        loadHealthInsuranceVisibility();
        String token = (String) SpUtils.get(getActivity(), AppConstants.TOKEN, "");
        PostRequest request = OkHttpUtils
                .post(ApiConstants.USER_CENTER)
                .params("token", token)
                .tag(context);
        request.execute(new ResponseCallback<RootBean<CenterBean>>() {
            @Override
            public void onResponse(boolean isFromCache, RootBean<CenterBean> userInfoBean, Request request, Response response) {
                handleRegistrationResponse(isFromCache, userInfoBean, request, response);
            }

            public void handleRegistrationResponse(boolean isFromCache, RootBean<CenterBean> objectRootBean, Request request, Response response) {
                // A null body leaves the header and isLoggedIn exactly as they were.
                if (objectRootBean == null) return;

                // On success the bean's result_info is used as a CenterBean. The profile is
                // applied and the login state is confirmed.
                if (ApiConstants.SUCCESS.equals(objectRootBean.getResult_status())) {
                    isLoggedIn = true;
                    applyUserInfo(objectRootBean.getResult_info());
                } else {
                    // On any other status, result_info has to carry an error code. WB0015 clears
                    // the saved login flag and the token, so later lazyLoad, onResume and
                    // onHiddenChanged calls also see a logged-out user. Any other code only shows
                    // the server's message and leaves isLoggedIn and the header unchanged.
                    if ("WB0015".equals(objectRootBean.getResult_info().getError_code())) {
                        SpUtils.put(context, AppConstants.IS_LOGIN, false);
                        SpUtils.put(context, AppConstants.TOKEN, "");
                        isLoggedIn = false;
                        showLoggedOutState();
                    } else {
                        ToastUtils.show(context, (CharSequence) objectRootBean.getResult_info().getError_msg());
                    }

                }
            }

        });
        // Runs as soon as both requests are queued, without waiting for either reply.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Called only for a successful user-center reply. The order is: update the analytics identity
     * and the common request headers, then cache the profile fields, then draw the views.
     */
    private void applyUserInfo(CenterBean centerBean) {

        String sensorID = (String) SpUtils.get(context, "primaryUserId", "");
        String token = (String) SpUtils.get(context, AppConstants.TOKEN, "");

        if (!TextUtils.isEmpty(sensorID)) {
            // The analytics SDK is told the logged-in id only when a primaryUserId was saved
            // earlier. An empty value skips the call.
            SensorsDataAPI.sharedInstance().login(sensorID);
        }

        if (!TextUtils.isEmpty(token)) {
            // The token is put into App.n under fyh_token, App.n is handed to addCommonHeaders,
            // and then the push registration id is bound with the same token. All of this is
            // skipped for an empty token.
            App.n.put("fyh_token", token);
            OkHttpUtils.getInstance().addCommonHeaders(App.n);
            uploadRegistrationId(token);
        }


        // Adding "" turns a null from the bean into the text "null". So these three fields are
        // never null once set, unlike the four assigned straight from the bean below.
        avatarUrl = centerBean.getUser_headimgurl() + "";
        nickname = centerBean.getUser_nickname() + "";
        userTel = centerBean.getUser_tel() + "";
        // Saved to preferences under usertel as well as cached in the field.
        SpUtils.put(context, "usertel", userTel);
        isWxBound = centerBean.getIs_wx_binded();
        recommendUrl = centerBean.getRecommend_award();
        balanceUrl = centerBean.getUser_balance_path();
        signature = centerBean.getSignature();
        healthInsuranceUrl = centerBean.getHealth_insurance_path();

        // A reply that comes after onDestroyView unbound the views keeps only the data above.
        if (personalPortrait == null) {
            return;
        }
        Glide.with(context)
                .load(avatarUrl)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .transform(new BitmapTransformation[]{new AvatarTransform(context)})
                .into(personalPortrait);
        // The follow and fan labels put a prefix from resources before the count, and the points,
        // cash and coupon labels put a suffix after their values.
        personalName.setText("" + nickname);
        personalConcern.setText(getResources().getString(R.string.personal_concern) + centerBean.getUser_attention_count());
        personalFans.setText(getResources().getString(R.string.personal_fans) + centerBean.getUser_fans_count());
        personalCurrency.setText(centerBean.getUser_integral() + getResources().getString(R.string.personal_currency_count));
        // The pattern always gives two decimals. For example, an account of 12.5 becomes "12.50"
        // and 3 becomes "3.00", and then the cash suffix is appended.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        personalCash.setText(decimalFormat.format(centerBean.getAccount()) + getResources().getString(R.string.personal_cash_count));
        personalCoupon.setText(centerBean.getCoupon_num() + getResources().getString(R.string.personal_coupon_count));
        // These lines undo showLoggedOutState: the count views are shown and the login tip is
        // hidden.
        personalFans.setVisibility(View.VISIBLE);
        personalCash.setVisibility(View.VISIBLE);
        personalCurrency.setVisibility(View.VISIBLE);
        personalCoupon.setVisibility(View.VISIBLE);
        personalConcern.setVisibility(View.VISIBLE);
        personalConcernTips.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnModifyAvatarEvent(AvatarChangedEvent event) {
        // Type 2 redraws the avatar from the URL in the event. Type 6 switches the host to tab 0
        // after 500 ms if the fragment is still in it, which assumes the host activity is a
        // MainActivity.
        if (event.getType() == 2) {
            if (personalPortrait != null) {
                // The cached avatarUrl changes only while the portrait is bound. An event that
                // arrives with no view is dropped, and the next user-center reply sets the field
                // again.
                avatarUrl = event.getAvatarUrl();
                Glide.with(getActivity())
                        .load(avatarUrl)
                        .transform(new BitmapTransformation[]{new AvatarTransform(context)})
                        .into(personalPortrait);
            }
        } else if (event.getType() == 6) {
            // ThreadMode.MAIN means this Handler is created on the main thread, so the delayed tab
            // switch runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    ((MainActivity) getActivity()).switchTab(0);
                }
            }, 500);

        }
    }

    /**
     * 事件绑定
     *
     * @param view
     */
    @OnClick({R.id.personal_set, R.id.personal_portrait, R.id.personal_name, R.id.personal_code, R.id.personal_collection,
            R.id.personal_order, R.id.personal_consult, R.id.personal_doctor, R.id.personal_concern,
            R.id.personal_cash_layout, R.id.personal_currency_layout, R.id.live_video, R.id.health_record,
            R.id.personal_customer, R.id.personal_recommend, R.id.personal_fans, R.id.personal_layout_bg, R.id.tv_present_active, R.id.personal_coupon_layout,
            R.id.ll_health_insurance, R.id.head_home_layout, R.id.personal_message})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every click is reported to the analytics SDK first, whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // This bundle and follow-list intent are built on every click, but only the concern and
        // fans cases use them. The health-insurance case replaces the intent with its own.
        Bundle bundle = new Bundle();
        bundle.putBoolean("currentUser", true);
        bundle.putString("userId", "-1");
        Intent intent = new Intent(getActivity(), AttentionListActivty.class);
        switch (view.getId()) {
            //跳转到设置页面
            case R.id.personal_set:
                SensorsDataAPI.sharedInstance(context).track("settingClick");
                if (isLoggedIn) {
                    Intent settingsIntent = new Intent(getActivity(), SetActivity.class);
                    settingsIntent.putExtra(AppConstants.USER_HEAD_IMG, avatarUrl);
                    // The nickname is read from the label text rather than from the nickname
                    // field. So it is whatever the header currently shows.
                    settingsIntent.putExtra(AppConstants.USER_NICKNAME, personalName.getText().toString());
                    settingsIntent.putExtra("user_tel", userTel);
                    settingsIntent.putExtra("is_wx_binded", isWxBound);
                    settingsIntent.putExtra("signature", signature);
                    openActivity(settingsIntent);
                } else {
                    promptLogin();
                }
                break;
            //跳转到我的个人空间页面
            case R.id.personal_layout_bg:
            case R.id.personal_portrait:
            case R.id.personal_name:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("iSLogin", isLoggedIn);
                    SensorsDataAPI.sharedInstance(context).track("userZoneClick", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isLoggedIn) {
                    startActivity(new Intent(getActivity(), PersonalSpaceActivity.class).putExtra("userId", "-1"));
                } else {
                    promptLogin();
                }
                break;
            //跳转到关注页面
            case R.id.personal_concern:
                if (isLoggedIn) {
                    bundle.putBoolean("attentionFlag", true);
                    // The concern and fans cases open the same list screen. attentionFlag true
                    // selects follows and false selects fans, and both pass a count of 0.
                    bundle.putInt("attentionCount", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    promptLogin();
                }
                break;
            //跳转到粉丝页面
            case R.id.personal_fans:
                if (isLoggedIn) {
                    bundle.putBoolean("attentionFlag", false);
                    bundle.putInt("attentionCount", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    promptLogin();
                }
                break;
            //我的余额
            case R.id.personal_cash_layout:
                SensorsDataAPI.sharedInstance(context).track("balanceClick");
                if (isLoggedIn) {
                    // isLoggedIn can be set by a LoginEvent without any token check, so the token
                    // is read again here. The "&" join expects balanceUrl to already hold a query:
                    // for example, "page?a=1" with token "t" gives "page?a=1&token=t".
                    String token = (String) SpUtils.get(getActivity(), AppConstants.TOKEN, "");
                    if (!"".equals(token)) {
                        openActivity(new Intent(getActivity(), OverageActivity.class).putExtra("url", balanceUrl + "&token=" + token));
                    } else {
                        promptLogin();
                    }
                } else {
                    promptLogin();
                }
                break;
            //优惠券
            case R.id.personal_coupon_layout:
                SensorsDataAPI.sharedInstance(context).track("couponClick");
                if (isLoggedIn) {
                    // The same activity handles coupons with flag 3 and orders with flag 1, and
                    // orders also pass fromFlag 1.
                    startActivity(new Intent(getActivity(), IntegralDetailActivity.class).putExtra("flag", 3));
                } else {
                    promptLogin();
                }
                break;
            //蜂友币
            case R.id.personal_currency_layout:
                SensorsDataAPI.sharedInstance(context).track("fybClick");
                if (isLoggedIn) {
                    openActivity(new Intent(getActivity(), MyPointsActivity.class));
                } else {
                    promptLogin();
                }
                break;
            //我的订单
            case R.id.personal_order:
                if (isLoggedIn) {
                    startActivity(new Intent(getActivity(), IntegralDetailActivity.class).putExtra("flag", 1).putExtra("fromFlag", 1));
                } else {
                    promptLogin();
                }
                break;
            //我的咨询
            case R.id.personal_consult:
                if (isLoggedIn) {
                    startActivity(new Intent(getActivity(), ConsultAct.class));
                } else {
                    promptLogin();
                }

                break;
            //跳转到我的直播
            case R.id.live_video:
                if (isLoggedIn) {
                    openActivity(new Intent(getActivity(), MyLiveVideoActivity.class));
                } else {
                    promptLogin();
                }
                break;
            // 完善身体档案
            case R.id.health_record:
                if (isLoggedIn) {
                    startActivity(new Intent(getContext(), UpdateHealthRecordActivity.class));
                } else {
                    promptLogin();
                }
                break;
            // 我的专属医生
            case R.id.personal_doctor:
                if (isLoggedIn) {
                    startActivity(new Intent(getActivity(), MyDoctorAct.class));
                } else {
                    promptLogin();
                }
                break;
            // 赠送活动
            case R.id.tv_present_active:
                // Unlike most entries, this one opens without checking the login state.
                trackEvent("presentClick", "pageName", "个人中心");
                startActivity(new Intent(getContext(), PresentActiveActivity.class));
                break;
            // 健康保险
            case R.id.ll_health_insurance:
                // This case has no login check. It depends only on healthInsuranceUrl from the
                // last successful reply, so while that is null or empty the click does nothing.
                if (!TextUtils.isEmpty(healthInsuranceUrl)) {
                    intent = new Intent(getActivity(), MovementActivity.class);

                    intent.putExtra("url", UrlHelper.buildUrl(context, healthInsuranceUrl));
                    intent.putExtra("urlFlag", true);
                    intent.putExtra("isShare", false);
                    intent.putExtra("isShowClose", false);
                    intent.putExtra("from", "个人中心");
                    startActivity(intent);
                }
                break;
            //跳转到我推荐的奖励界面
            case R.id.personal_recommend:
                SensorsDataAPI.sharedInstance(context).track("recommendClick");
                if (isLoggedIn) {
                    String token = (String) SpUtils.get(getActivity(), AppConstants.TOKEN, "");
                    // Builds the page address the same way as the balance case, with "&token="
                    // appended to recommendUrl. The page is opened with sharing on.
                    if (!"".equals(token)) {
                        openActivity(new Intent(getActivity(), MovementActivity.class).putExtra("title", getResources().getString(R.string.personal_recommend))
                                .putExtra("url", recommendUrl + "&token=" + token).putExtra("isShare", true).putExtra("urlFlag", true).putExtra("from", "我的推荐有奖"));
                    } else {
                        promptLogin();
                    }
                } else {
                    promptLogin();
                }
                break;
            //收藏
            case R.id.personal_collection:
                if (isLoggedIn) {
                    openActivity(new Intent(getActivity(), MyCollectionActivity.class));
                } else {
                    promptLogin();
                }
                break;
            //我的二维码页面
            case R.id.personal_code:
                SensorsDataAPI.sharedInstance(context).track("myQRClick");
                if (isLoggedIn) {
                    openActivity(new Intent(getActivity(), MySweepAC.class));
                } else {
                    promptLogin();
                }
                break;
            // Customer service opens for both logged-in and logged-out users.
            case R.id.personal_customer:
                SensorsDataAPI.sharedInstance(context).track("customServiceClick");
                openActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
        }
    }

    /**
     * 登录成功或失败后通知界面
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent loginEvent) {
        // EventBus calls this on a background thread, so no view is touched here. isLoggedIn
        // changes at once, and the header update is posted to messageHandler.
        isLoggedIn = loginEvent.isLogin();
        int whatMessage = loginEvent.isLogin() ? 22 : 28;
        messageHandler.sendEmptyMessage(whatMessage);
    }

    /**
     * 提示用户登录
     */
    private void promptLogin() {
        // The toast shows at once, and the login screen opens one second later if the fragment
        // is still in its activity.
        ToastUtils.show(context, getString(R.string.unlogin));
        // Called from onClick on the main thread, so this Handler posts back to the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.putExtra("DetailsFragmentFlag", 4);
                startActivityForResult(loginIntent, 2600);
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the logged-in case acts here. With an empty token, the header and isLoggedIn keep
        // whatever they held before.
        String token = (String) SpUtils.get(context, AppConstants.TOKEN, "");
        if (!"".equals(token)) {
            isLoggedIn = true;
            loadUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a show or hide transaction makes the page visible again, the profile is reloaded
        // just as in onResume.
        if (!hidden) {
            String token = (String) SpUtils.get(context, AppConstants.TOKEN, "");
            if (!"".equals(token)) {
                isLoggedIn = true;
                loadUserInfo();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields. Reply callbacks and the avatar handler check them for
        // null after this point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so no event reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Sends the saved push registration id together with the token and the push type. Nothing is
     * sent when no id has been saved. The reply does not change anything in this fragment.
     */
    protected void uploadRegistrationId(final String token) {

        String registrationId = (String) SpUtils.get(context, "registrationId", "");
        final int type = PushTypeHelper.getPushType();

        if (!TextUtils.isEmpty(registrationId)) {

            PostRequest request = OkHttpUtils
                    .post(ApiConstants.BIND_REGISTRATION_ID)
                    .params("token", token)
                    .params("type", type + "")
                    .params("registration_id", registrationId)
                    .tag(PersonalFragment.this);
            request.execute(new ResponseCallback<RootBean<Object>>() {
                @Override
                public void onResponse(boolean isFromCache, RootBean<Object> objectRootBean, Request request, Response response) {
                    handleUploadResponse(isFromCache, objectRootBean, request, response);
                }

                public void handleUploadResponse(boolean isFromCache, RootBean<Object> objectRootBean, Request request, Response response) {
                    if (objectRootBean == null) return;

                    if (ApiConstants.SUCCESS.equals(objectRootBean.getResult_status())) {
                    }
                }

            });
        }
    }

    /**
     * 获取健康保险显示状态
     */
    private void loadHealthInsuranceVisibility() {
        // No token is sent, so the row's visibility is asked for without any user information.
        PostRequest request = OkHttpUtils
                .post(ApiConstants.HEALTH_INSURANCE_SHOW)
                .tag(PersonalFragment.this);
        request.execute(new ResponseCallback<SimpleResultBean>() {
            @Override
            public void onResponse(boolean isFromCache, SimpleResultBean simpleResultBean, Request request, Response response) {
                handleHealthInsuranceResponse(isFromCache, simpleResultBean, request, response);
            }

            public void handleHealthInsuranceResponse(boolean isFromCache, SimpleResultBean simpleResultBean, Request request, Response response) {
                if (simpleResultBean == null) return;

                if (ApiConstants.SUCCESS.equals(simpleResultBean.result_status)) {
                    // result_info must hold a Boolean for this cast to work. The row is then shown
                    // for true and hidden for false.
                    boolean isShowHealth = (boolean) simpleResultBean.result_info;
                    // The reply can arrive after onDestroyView, when the row is no longer bound.
                    if (mLlHealthInsurance != null) {
                        mLlHealthInsurance.setVisibility(isShowHealth ? View.VISIBLE : View.GONE);
                    }
                }
            }

        });
    }


}
