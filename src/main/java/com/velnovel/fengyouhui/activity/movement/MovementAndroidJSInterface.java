/*
 * Bridges script running in a WebView page to native screens: each @JavascriptInterface method can
 * be called from the page, and it either starts an Activity, finishes the host, or packs its
 * arguments into a Message for the host's mHandler. The constructor stores its Context as an
 * Activity. Most handler-bound methods cast that host to MovementActivity, so they need it as
 * host; the two location methods also accept IllnessIntroBrowserActivity. JSON strings from the
 * page are parsed with JsonUtils, Gson or org.json before being passed on. Login and publish flows
 * use startActivityForResult, so their results return to the host's onActivityResult under the
 * request codes declared here.
 */
package com.velnovel.fengyouhui.activity.movement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.lormevan.yunjiankang.api.FYHInterface;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarFirstDetectActivity;
import com.velnovel.fengyouhui.activity.circle.PublishDynamicActivity;
import com.velnovel.fengyouhui.activity.doctor.IllnessIntroBrowserActivity;
import com.velnovel.fengyouhui.activity.doctor.UpdateHealthRecordActivity;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.mall.AllCategoryAct;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.mall.ShopMallSearchActivity;
import com.velnovel.fengyouhui.activity.mall.ShoppingCartActivity;
import com.velnovel.fengyouhui.activity.order.SubmitOrderActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalDetailsActivity;
import com.velnovel.fengyouhui.activity.points.IntegralDetailActivity;
import com.velnovel.fengyouhui.activity.stepcount.StepCountSettingActivity;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.bean.WebViewButtonShowBean;
import com.velnovel.fengyouhui.bean.WeixinPayParamsBean;
import com.velnovel.fengyouhui.bean.eventsBean.PatientSelectedBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.live.AnswerShareBean;
import com.velnovel.fengyouhui.bean.mallbean.MallCommonCateBean;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeBannerBean;
import com.velnovel.fengyouhui.bean.mallbean.SimpleGoodsInfoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppSettingUtil;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ViewUtils2;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MovementAndroidJSInterface {
    /**
     * Host activity for every method below; the constructor casts the given Context, so passing a
     * non-Activity Context throws ClassCastException at construction.
     */
    private Activity mContext;
    private JumpDispatcher mSkipEngine;
    /**
     * Request code for publishDynamic; the host's onActivityResult sees the publish result under
     * this value.
     */
    public static final int REQUEST_CODE_SEND_DYNAMIC = 5500;
    /**
     * Request code shared by goLogin and visitorsLiveReceive; visitorsReceive and goToLogin use
     * their own literal codes instead.
     */
    public static final int REQUEST_CODE_GO_LOGIN = 5501;

    /**
     * Raw JSON from the last sendShareInfo call, stored even when it is null or empty.
     */
    public String shareJson;
    /**
     * Parsed form of shareJson; an empty shareJson leaves the previous value in place.
     */
    public ShareInfoList mShareInfoList;

    /**
     * Last bean parsed by answerShareWeChat; it is overwritten on every call, including with null
     * when parsing yields nothing.
     */
    public AnswerShareBean mAnswerShareBean;

    public MovementAndroidJSInterface(Context context) {
        mContext = (Activity) context;
        mSkipEngine = new JumpDispatcher();
    }

    @JavascriptInterface
    public String getDeviceFlag() {
        // Returns the same value as getDeviceId.
        return FYHInterface.getUniqueId(mContext);
    }

    public String getAppVersion() {
        String appVersion = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Keeps only the text before the first hyphen, so "2.3.1-beta" becomes "2.3.1". If the
            // package lookup fails, the method returns an empty string.
            appVersion = packageInfo.versionName.split("-")[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    @JavascriptInterface
    public String getToken() {
        // Joins the stored token and the app version with '#', for example "abc123#2.3.1"; with no
        // stored token the page receives "#2.3.1".
        return (String) SpUtils.getPreference(mContext, AppConstants.tokenKey, "") + "#" + getAppVersion();
    }

    @JavascriptInterface
    public String getDoctorId() {
        // Returns the stored primaryUserId only when SpUtils reports a forced login; otherwise the
        // page receives an empty string.
        if (SpUtils.isLoginForced(mContext)) {
            String primaryUserId = (String) SpUtils.getPreference(mContext, "primaryUserId", "");
            return primaryUserId;
        } else
            return "";
    }

    @JavascriptInterface
    public String getDeviceId() {
        return FYHInterface.getUniqueId(mContext);
    }

    @JavascriptInterface
    public void QQShare() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(6);
    }

    /**
     * 分享朋友圈
     */
    @JavascriptInterface
    public void shareWechatFriends() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(5);
    }

    /**
     * 分享微信
     */
    @JavascriptInterface
    public void shareWechat() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(4);
    }

    /**
     * 显示分享弹窗
     */
    @JavascriptInterface
    public void showShareDialog() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(1);
    }

    /**
     * 显示分享按钮，或不显示
     */
    @JavascriptInterface
    public void showShareButton(String isShowShareButton) {
        // The page passes the string "yes" to show the button; any other value, including null,
        // sends the hide code.
        int what;
        if ("yes".equals(isShowShareButton)) {
            what = 8;
        } else {
            what = 9;
        }
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(what);
    }

    /**
     * 分享到QQ空间
     */
    @JavascriptInterface
    public void shareToQzone() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(7);
    }

    /**
     * 签到：按编号跳转到指定页面
     */
    @JavascriptInterface
    public void signPagerToNext(String classNumber) {
        // Empty or null input is ignored, but a non-numeric string makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(classNumber)) return;
        int intClassNumber = Integer.parseInt(classNumber);
        // Numbers without a case, such as 2 or 6, do nothing.
        switch (intClassNumber) {
            case 1://我的个人信息页面
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class));
                break;
            case 3://我的体征数据页面
                mContext.startActivity(new Intent(mContext, CurveValueAC.class));
                break;
            case 4://我的健康微社区-话题详情页面
            case 5://我的健康微社区
                // The two community entries both return to MainActivity with the goUgc extra and
                // then close this page, so pressing back does not return to it.
                mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("goUgc", 1));
                mContext.finish();
                break;
            case 7://扫一扫页面
                mContext.startActivity(new Intent(mContext, ScanQRCodeActivity.class));
                break;
            case 8://商城首页
                mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("goMall", 1));
                mContext.finish();
                break;
            case 9://积分明细
                mContext.startActivity(new Intent(mContext, IntegralDetailActivity.class).putExtra("flag", 1));
                break;
            case 10://健康档案
                mContext.startActivity(new Intent(mContext, UpdateHealthRecordActivity.class));
                break;
            case 11://分享朋友圈
                // Reuses shareWechatFriends, so it sends the same handler code as that method.
                shareWechatFriends();
                break;
        }
    }

    /**
     * 获取分享信息
     */
    @JavascriptInterface
    public void sendShareInfo(String shareJson) {
        // The raw string is stored before the emptiness check, so clearing it with an empty value
        // still updates shareJson.
        this.shareJson = shareJson;
        if (!TextUtils.isEmpty(shareJson))
            mShareInfoList = JsonUtils.fromJson3(shareJson, ShareInfoList.class);
    }


    /**
     * 退出页面
     */
    @JavascriptInterface
    public void giveUpReward() {
        // Only closes the host activity; nothing is reported back to the page.
        mContext.finish();
    }

    /**
     * 常见免费问诊，快速问诊，一键问诊
     * 使用submitFreeConsult
     */
    @JavascriptInterface
    public void submitFreeConsult(String params) {

    }

    /**
     * 快速问诊
     */
    @JavascriptInterface
    public void quickConsult() {
        // Sends only a message code with no payload; the handler decides what quick consultation
        // does.
        Message msg = Message.obtain();
        msg.what = 23;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 从webview底部弹出购买
     * 使用showWebViewButton
     */
    @JavascriptInterface
    public void showWebViewButton(String params) {
        // The parsed bean goes into msg.obj unchanged, so the handler receives whatever JsonUtils
        // returns, including null.
        WebViewButtonShowBean bean = JsonUtils.fromJson3(params, WebViewButtonShowBean.class);

        Message msg = Message.obtain();
        msg.what = 24;
        msg.obj = bean;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 常见免费问诊点击分享调用
     * 使用freeConsultShare
     */
    @JavascriptInterface
    public void freeConsultShare(String params) {
        Message msg = Message.obtain();
        msg.what = 22;
        msg.obj = params;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 更新apk
     * 使用updateApp
     */
    @JavascriptInterface
    public void updateApp(String params) {
        Message msg = Message.obtain();
        msg.what = 21;
        msg.obj = params;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 多渠道分享（调起APP内部分享弹窗，可分别选择各个渠道）
     * 使用multiChannelShare
     */
    @JavascriptInterface
    public void multiChannelShare(String params) {
        Message msg = Message.obtain();
        msg.what = 20;
        msg.obj = params;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 单渠道分享（直接跳转到指定渠道分享）
     * 使用singleChannelShare
     */
    @JavascriptInterface
    public void singleChannelShare(String params) {
        // The "channel" key is required: if it is missing, or the input is not JSON, the exception
        // is printed and nothing is sent.
        try {
            JSONObject jsonObject = new JSONObject(params);
            String channel = jsonObject.getString("channel");
            // Each known channel gets its own message code, and the full original JSON is passed
            // on so the handler can read the other share fields. An unknown channel name sends
            // nothing.
            if ("wechatFriend".equals(channel)) {
                //微信朋友
                Message msg = Message.obtain();
                msg.what = 16;
                msg.obj = params;
                ((MovementActivity) mContext).mHandler.sendMessage(msg);
            } else if ("wechatCircle".equals(channel)) {
                //微信朋友圈
                Message msg = Message.obtain();
                msg.what = 17;
                msg.obj = params;
                ((MovementActivity) mContext).mHandler.sendMessage(msg);
            } else if ("qqFriend".equals(channel)) {
                //qq朋友
                Message msg = Message.obtain();
                msg.what = 18;
                msg.obj = params;
                ((MovementActivity) mContext).mHandler.sendMessage(msg);
            } else if ("qqZone".equals(channel)) {
                //qq空间
                Message msg = Message.obtain();
                msg.what = 19;
                msg.obj = params;
                ((MovementActivity) mContext).mHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 问诊点击分享调用
     * 使用oneChannelShare
     */
    @JavascriptInterface
    public void oneChannelShare(String shareInfos) {
        // Same parse as liveShare, but sent under a different message code so the handler can
        // treat consultation shares separately.
        ShareInfoList shareObj = JsonUtils.fromJson3(shareInfos, ShareInfoList.class);
        Message msg = Message.obtain();
        msg.what = 25;
        msg.obj = shareObj;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 发布动态
     */
    @JavascriptInterface
    public void publishDynamic(String params) {
        // circle_name, circle_id and activity_id are all required; if any is missing or has the
        // wrong type, a JSONException stops the call before the publish page opens.
        try {
            JSONObject jsonObject = new JSONObject(params);
            String circleName = jsonObject.getString("circle_name");
            int circleId = jsonObject.getInt("circle_id");
            int activityId = jsonObject.getInt("activity_id");

            Intent intent = new Intent(mContext, PublishDynamicActivity.class);
            intent.putExtra("circleName", circleName);
            intent.putExtra("circleId", circleId);
            intent.putExtra("activityId", activityId);
            // Passes formCircle=true together with the circle and activity ids read from the
            // page's JSON.
            intent.putExtra("formCircle", true);
            mContext.startActivityForResult(intent, REQUEST_CODE_SEND_DYNAMIC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入动态详情
     */
    @JavascriptInterface
    public void goDynamicDetail(int dynamicId) {
        // Without a network connection, a toast is shown and the method returns early.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            PromptUtils.showToastReplacing(mContext, mContext.getResources().getString(R.string.network_failed));
            return;
        }

    }

    /**
     * 商城首页
     */
    @JavascriptInterface
    public void goShopMallIndex() {
        // Like case 8 of signPagerToNext: returns to MainActivity on the mall tab and finishes
        // this page.
        mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("goMall", 1));
        mContext.finish();
    }

    /**
     * 商城分类
     */
    @JavascriptInterface
    public void goShopMallCategory(int cateId) {
        Intent intent = new Intent(mContext, AllCategoryAct.class);
        intent.putExtra("cateId", cateId);
        mContext.startActivity(intent);
    }

    /**
     * 商城搜索
     */
    @JavascriptInterface
    public void goShopMallSearch(String cateName) {
        // The search page reads its arguments from a Bundle stored under "pushBundle" instead of
        // from top-level extras.
        Intent intent = new Intent(mContext, ShopMallSearchActivity.class);
        Bundle bundle = new Bundle();
        // A category bean is added only for a non-empty name, so an empty name opens the search
        // without a preset category.
        if (!TextUtils.isEmpty(cateName)) {
            MallCommonCateBean mallCommonCateBean = new MallCommonCateBean();
            mallCommonCateBean.setCate_name(cateName);
            bundle.putSerializable("cateBean", mallCommonCateBean);
        }
        // The store id here is a fixed literal, while goGoodsDetail and the submit-order methods
        // read storeId from preferences.
        bundle.putString("storeId", "2972");

        intent.putExtra("pushBundle", bundle);

        mContext.startActivity(intent);
    }

    /**
     * 商城购物车
     */
    @JavascriptInterface
    public void goShoppingCart() {
        Intent intent = new Intent(mContext, ShoppingCartActivity.class);
        // Uses the fixed store id under the key "store_id", not the "storeId" key used for search.
        intent.putExtra("store_id", "2972");
        mContext.startActivity(intent);
    }

    /**
     * 医生主页
     */
    @JavascriptInterface
    public void goDoctorIndex(String im_id) {
        // The IM id is passed through as given; the host's handler opens the page.
        Message msg = Message.obtain();
        msg.what = 30;
        msg.obj = im_id;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 计步设置页面
     */
    @JavascriptInterface
    public void goStepCountSetting() {
        Intent intent = new Intent(mContext, StepCountSettingActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 血糖测试
     */
    @JavascriptInterface
    public void goDynamicBloodSugarFirstDetect() {
        // Starts the detection page with status 0 and finishes this page, so back navigation skips
        // it.
        Intent intent = new Intent(mContext, DynamicBloodSugarFirstDetectActivity.class)
                .putExtra("status", 0);
        mContext.startActivity(intent);
        mContext.finish();
    }

    /**
     * 跳转商品详情
     */
    @JavascriptInterface
    public void goGoodsDetail(String goodsDetailStringJsonString) {
        // The goods and task ids come from the parsed bean, and the store id is read from
        // preferences, defaulting to an empty string.
        SimpleGoodsInfoBean mMallGoodsItemBean = JsonUtils.fromJson3(goodsDetailStringJsonString, SimpleGoodsInfoBean.class);
        String storeId = (String) SpUtils.getPreference(mContext, "storeId", "");
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodsId", mMallGoodsItemBean.getGoodsId());
        intent.putExtra("taskId", mMallGoodsItemBean.getTaskId());
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void goLogin() {
        // Waits 1000 ms before opening the login page. The result comes back under
        // REQUEST_CODE_GO_LOGIN with DetailsFragmentFlag 222.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                intent.putExtra("DetailsFragmentFlag", 222);
                mContext.startActivityForResult(intent, REQUEST_CODE_GO_LOGIN);
            }
        }, 1000L);
    }

    /**
     * 去登录
     *
     * @param loginType 登录类型
     */
    @JavascriptInterface
    public void goToLogin(final String loginType) {
        // Like goLogin, but it also forwards loginType and uses flag 111111 and request code
        // 10001, so the host can tell the two login entries apart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                intent.putExtra("DetailsFragmentFlag", 111111);
                intent.putExtra("LoginType", loginType);
                mContext.startActivityForResult(intent, 10001);
            }
        }, 1000L);
    }

    /**
     * 微信支付函数
     */
    @JavascriptInterface
    public void weixinPay(String payParams) {
        // Logs the full payment JSON under the tag "支付" before parsing it with Gson.
        Log.d("支付", payParams);
        Message msg = Message.obtain();
        msg.what = 31;

        Gson gson = new Gson();
        // Gson maps the page's JSON fields onto WeixinPayParamsBean, and the bean itself becomes
        // the message payload.
        WeixinPayParamsBean weixinPayParams = gson.fromJson(payParams, WeixinPayParamsBean.class);
        msg.obj = weixinPayParams;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * Overloads weixinPay by argument count: a call from the page with no argument opens the app's
     * detail settings, the same action as autoOpenAppSetting.
     */
    @JavascriptInterface
    public void weixinPay() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AppSettingUtil.openAppDetailSetting(mContext);
            }
        });
    }

    /**
     * 支付宝支付
     */
    @JavascriptInterface
    public void aliPay(String params) {
        // The payment string is sent to the handler unparsed.
        Message msg = Message.obtain();
        msg.what = 32;
        msg.obj = params;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 微信授权
     */
    @JavascriptInterface
    public void bindWeChat(String params) {
        Message msg = Message.obtain();
        msg.what = 27;
        msg.obj = params;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 在线聊天摁扭-进入聊天详情
     */
    @JavascriptInterface
    public void enterChatDetail(String imID) {
        Message msg = Message.obtain();
        msg.what = 28;
        msg.obj = imID;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 进入健康档案
     */
    @JavascriptInterface
    public void enterHealthRecord() {
        Message msg = Message.obtain();
        msg.what = 29;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    /**
     * 去购买
     */
    @JavascriptInterface
    public void goSubmitOrder(String rp_id) {
        // Opens the order page only when checkLoggedIn returns true; otherwise nothing else
        // happens here.
        if (ViewUtils2.checkLoggedIn(mContext)) {
            String storeId = (String) SpUtils.getPreference(mContext, "storeId", "");
            Intent intent = new Intent(mContext, SubmitOrderActivity.class);
            intent.putExtra("store_id", storeId);
            intent.putExtra("rp_id", rp_id);
            intent.putExtra("is_go_buy", "6");
            mContext.startActivity(intent);
        }
    }

    /**
     * 去购买（带处方）
     */
    @JavascriptInterface
    public void goSubmitOrderByPrescription(String rp_id) {
        // Identical to goSubmitOrder except that it adds the extra wxrp="1".
        if (ViewUtils2.checkLoggedIn(mContext)) {
            String storeId = (String) SpUtils.getPreference(mContext, "storeId", "");
            Intent intent = new Intent(mContext, SubmitOrderActivity.class);
            intent.putExtra("store_id", storeId);
            intent.putExtra("rp_id", rp_id);
            intent.putExtra("is_go_buy", "6");
            intent.putExtra("wxrp", "1");
            mContext.startActivity(intent);
        }
    }

    //访客逻辑重新获取登录权限
    @JavascriptInterface
    public void visitorsReceive() {
        // Posts to a Handler so the login page opens from a later loop pass; the result returns
        // under the literal request code 1009.
        new Handler().post(() -> {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            intent.putExtra("isShowBackButton", true);
            mContext.startActivityForResult(intent, 1009);
        });
    }

    @JavascriptInterface
    public void visitorsLiveReceive() {
        // Same as visitorsReceive, except the result returns under REQUEST_CODE_GO_LOGIN, the code
        // goLogin uses.
        new Handler().post(() -> {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            intent.putExtra("isShowBackButton", true);
            mContext.startActivityForResult(intent, REQUEST_CODE_GO_LOGIN);
        });
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void savePicture(String shareImageUrl) {
        // The image URL is passed raw to the handler, which does the saving.
        Message msg = Message.obtain();
        msg.what = 36;
        msg.obj = shareImageUrl;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    //获取定位
    @JavascriptInterface
    public void accessLocation() {
        // Checks the host type so the call works in both browser activities; any other host
        // ignores the request.
        if (mContext instanceof IllnessIntroBrowserActivity) {
            ((IllnessIntroBrowserActivity) mContext).handler.sendEmptyMessage(33);
        } else if (mContext instanceof MovementActivity) {
            ((MovementActivity) mContext).mHandler.sendEmptyMessage(33);
        }
    }

    //跳过定位获取权限的页面
    @JavascriptInterface
    public void skipLocationSettingPage() {
        // Uses the same dispatch as accessLocation, with code 34 for both hosts.
        if (mContext instanceof IllnessIntroBrowserActivity) {
            ((IllnessIntroBrowserActivity) mContext).handler.sendEmptyMessage(34);
        } else if (mContext instanceof MovementActivity) {
            ((MovementActivity) mContext).mHandler.sendEmptyMessage(34);
        }
    }

    //展示图片
    @JavascriptInterface
    public void openImage(String shareImageUrl) {
        // The URL goes to the handler unchanged; this uses the code just below savePicture's.
        Message msg = Message.obtain();
        msg.what = 35;
        msg.obj = shareImageUrl;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    //直播分享
    @JavascriptInterface
    public void liveShare(String shareInfos) {
        // Parses the same ShareInfoList shape as oneChannelShare and sends the parsed object, not
        // the raw string.
        ShareInfoList shareInfo = JsonUtils.fromJson3(shareInfos, ShareInfoList.class);
        Message msg = Message.obtain();
        msg.what = 38;
        msg.obj = shareInfo;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    //直播分享（图片）
    @JavascriptInterface
    public void livePictureSingleShare(String params) {
        // Unlike liveShare, the params are passed to the handler unparsed.
        Message msg = Message.obtain();
        msg.what = 37;
        msg.obj = params;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    //自动打开App设置页
    @JavascriptInterface
    public void autoOpenAppSetting() {
        // Posted to a Handler, so the settings screen opens from a later loop pass, not inside the
        // bridge call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AppSettingUtil.openAppDetailSetting(mContext);
            }
        });
    }

    //自动打开权限页
    @JavascriptInterface
    public void permissionSetting() {
        // Same pattern as autoOpenAppSetting, but it calls openPermissionSetting.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AppSettingUtil.openPermissionSetting(mContext);
            }
        });
    }

    //邀请好友
    @JavascriptInterface
    public void invitationFriends(String url) {
        // Opens a new instance of MovementActivity for the given URL, with a fixed title, and
        // leaves the current page open.
        Intent intent = new Intent(mContext, MovementActivity.class);
        intent.putExtra("title", "邀请好友");
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    //选择就诊人后通知，并按需关闭页面
    @JavascriptInterface
    public void patientSelected(String patientId, String patientName, boolean finishPage) {
        // Posts the selection on the default EventBus, so subscribers get it whether or not this
        // page then closes. Note the constructor takes the name first and the id second.
        EventBus.getDefault().post(new PatientSelectedBean(patientName, patientId));
        if (finishPage) {
            mContext.finish();
        }
    }

    /**
     * Sends message code 12, with no payload.
     */
    @JavascriptInterface
    public void newPeopleWelfareShareWechatFriends() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(12);
    }

    //分享微信好友
    @JavascriptInterface
    public void welfareShareWechatFriends() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(11);
    }

    //签到分享
    @JavascriptInterface
    public void signShareWechatFriends() {
        ((MovementActivity) mContext).mHandler.sendEmptyMessage(10);
    }

    //分享小程序
    @JavascriptInterface
    public void shareMiniProgram(String shareParams) {
        Message msg = Message.obtain();
        msg.what = 26;
        msg.obj = shareParams;
        ((MovementActivity) mContext).mHandler.sendMessage(msg);
    }

    //关闭当前页面
    @JavascriptInterface
    public void electronicPrescriptionBack(String params) {
        // Ignores its params and only finishes the host activity.
        mContext.finish();
    }
    //直播晒图分享
    @JavascriptInterface
    public void answerShareWeChat(int type,String result) {
        // The result is parsed first and stored in the public field; a null parse stops the call
        // before any message is sent.
        mAnswerShareBean = JsonUtils.fromJson3(result, AnswerShareBean.class);
        if (mAnswerShareBean ==null) return;
        Message msg = Message.obtain();
        // The caller's type goes into arg1, while the message code comes from the bean's own type:
        // 1 gives 13, 2 gives 14, 3 gives 15. Any other bean type sends nothing, although the bean
        // is still stored.
        msg.arg1 = type;
        msg.obj = mAnswerShareBean;
        if (mAnswerShareBean.getType()==1){
            msg.what = 13;
            ((MovementActivity) mContext).mHandler.sendMessage(msg);
        }else if (mAnswerShareBean.getType()==2){
            msg.what = 14;
            ((MovementActivity) mContext).mHandler.sendMessage(msg);
        }else if (mAnswerShareBean.getType()==3){
            msg.what = 15;
            ((MovementActivity) mContext).mHandler.sendMessage(msg);
        }
    }

    /**
     * 常用活动顶部宫格-banner点击
     */
    @JavascriptInterface
    public void commonBannerSkip(String skipInfoBeanJson) {
        // Passes "活动跳转" as the source-location tag, and builds a new JumpDispatcher here instead
        // of using mSkipEngine.
        CommonSkipBean skipBean = JsonUtils.fromJson3(skipInfoBeanJson, CommonSkipBean.class);
        //最后一个参数标明数据来源位置
        new JumpDispatcher().openSkipBean(mContext, skipBean, "活动跳转");
    }

    /**
     * 在线活动页面-商城部分点击
     */
    @JavascriptInterface
    public void mallBannerSkip(String bannerJson) {
        // Uses the shared mSkipEngine with the source tag "h5活动页".
        MallHomeBannerBean mallBanner = JsonUtils.fromJson3(bannerJson, MallHomeBannerBean.class);
        mSkipEngine.openMallBanner(mContext, mallBanner, "h5活动页");
    }
}
