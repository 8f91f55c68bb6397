/*
 * Routes taps from the home page, the mall and the personal center to native screens, web pages,
 * mini programs or event-bus messages. Each public method reads a type code or key string from a
 * bean, picks a target in a switch, and then starts an Activity on the given context or hands off
 * to PageJumper, WhiteListNavigator, WechatManager or EventBus. The class has no fields of its
 * own, but some branches read stored preferences, and the fast-consultation branch writes a shared
 * static search keyword. Banner type 100 is the one asynchronous path: it sends a request, and its
 * callback opens the page later.
 */
package com.velnovel.fengyouhui.api2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.center.MyCollectionActivity;
import com.velnovel.fengyouhui.activity.center.MyLiveVideoActivity;
import com.velnovel.fengyouhui.activity.center.MySweepAC;
import com.velnovel.fengyouhui.activity.center.PresentActiveActivity;
import com.velnovel.fengyouhui.activity.center.SettingActivity;
import com.velnovel.fengyouhui.activity.center.usercallback.FeedbackAvtivity;
import com.velnovel.fengyouhui.activity.circle.CircleDetailActivity;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.ConsultCouponReceiveActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.ExpertMedicalOfficerActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByConditionNewActivity;
import com.velnovel.fengyouhui.activity.doctor.HomeMyDoctorAct;
import com.velnovel.fengyouhui.activity.doctor.HospitalIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.UpdateHealthRecordActivity;
import com.velnovel.fengyouhui.activity.home.CurveValueAC;
import com.velnovel.fengyouhui.activity.live.LiveIndexActivity;
import com.velnovel.fengyouhui.activity.mall.AllCategoryAct;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.mall.ProductDetailsActivity;
import com.velnovel.fengyouhui.activity.mall.ShopMallSearchActivity;
import com.velnovel.fengyouhui.activity.message.ConsultAct;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.homebean.BaseSkipBean;
import com.velnovel.fengyouhui.bean.mallbean.MallCommonCateBean;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeBannerBean;
import com.velnovel.fengyouhui.bean.userInfo.CenterInfoDto;
import com.velnovel.fengyouhui.bean.userInfo.IconItemBean;
import com.velnovel.fengyouhui.bean.yybhomebean.YYBHomeBean1;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.WhiteListType;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.WhiteListNavigator;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PageJumper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页/商城/个人中心点击时的跳转逻辑统一入口。
 */
public class JumpDispatcher {


    /**
     * 首页entry跳转
     */
    public void openHomeEntry(Context context, YYBHomeBean1.ToolsBeanX.ToolsBean toolBean, YYBHomeBean1.BannersBeanX.BannersBean bannerBean) {
        // Precondition: at least one of toolBean or bannerBean must be non-null, because the
        // banner is read whenever the tool is null. The url picked here serves both the web
        // branches and the keyword switch below.
        String url;
        if (toolBean == null) {
            url = bannerBean.getUrl();
        } else {
            url = toolBean.getUrl();
        }

        // Banner handling runs only when the banner alone was passed. Types 2, 3 and 100 return
        // here; any other type falls through to the keyword switch on url.
        if (toolBean == null && bannerBean != null) {
            if (bannerBean.getType() == 2) {
                // A non-null param other than "visitPrescription" opens the plain web page. A null
                // param or "visitPrescription" goes to the header check instead. For example,
                // param "abc" calls startWebPage, while a null param reads isNativeHeadRequired.
                if (bannerBean.getParam() != null && !bannerBean.getParam().equals("visitPrescription")) {
                    PageJumper.startWebPage(context, null, url);
                } else {
                    //处理isNativeHeadRequired标记
                    if (bannerBean.isNativeHeadRequired()) {
                        PageJumper.startWebPage(context, null, url);
                    } else {
                        // Without a native header, the page opens through the typed variant with
                        // code 5, no title and a false final flag.
                        PageJumper.startWebPageWithType(context, null, url, 5, null, false);
                    }
                }
                return;
            } else if (bannerBean.getType() == 3) {
                // String.valueOf turns a null object into the text "null" rather than passing null
                // to the mini-program launcher.
                WechatManager.getInstance().launchMiniProgram(context, String.valueOf(bannerBean.getAppid()), String.valueOf(bannerBean.getUrl()));
                return;
            } else if (bannerBean.getType() == 100) {
                // Type 100 carries no usable URL of its own, so the target is requested from the
                // server and opened in the callback.
                fetchJumpUrlAndOpen(context);
                return;
            }
        }
        // Mirrors the banner branch for a lone tool. Type 100 is not handled here, so a tool of
        // that type falls through to the keyword switch. The tool bean's getter is getAppId, while
        // the banner's is getAppid.
        if (toolBean != null && bannerBean == null) {
            if (toolBean.getType() == 2) {
                if (toolBean.getParam() != null && !toolBean.getParam().equals("visitPrescription")) {
                    PageJumper.startWebPage(context, null, url);
                } else {
                    //处理isNativeHeadRequired标记
                    if (toolBean.isNativeHeadRequired()) {
                        PageJumper.startWebPage(context, null, url);
                    } else {
                        PageJumper.startWebPageWithType(context, null, url, 5, null, false);
                    }
                }
                return;
            } else if (toolBean.getType() == 3) {
                WechatManager.getInstance().launchMiniProgram(context, String.valueOf(toolBean.getAppId()), String.valueOf(toolBean.getUrl()));
                return;
            }
        }


        // Reached when both beans were passed, or when the type had no branch above. The url is
        // then matched as a keyword naming a native feature, and an empty or unknown keyword does
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            switch (url) {
                case "famousDoctorConsultation":   //互联网医院
                    context.startActivity(new Intent(context, ExpertMedicalOfficerActivity.class));
                    break;
                case "onlineBuyMedicine":    //线上购药
                case "secondsKill":          //秒杀
                    // Both keywords post the same MessageEvent(-1, 1) for a subscriber elsewhere
                    // to handle; no Activity is started here.
                    EventBus.getDefault().post(new MessageEvent(-1, 1));
                    break;
                case "myDoctor":             //我的医生
                    context.startActivity(new Intent(context, HomeMyDoctorAct.class));
                    break;
                case "diseasesEncyclopedia":   //病种
                    context.startActivity(new Intent(context, IllnessCollectionActivity.class));
                    break;
                case "fastConsultation":     //快速问诊
                    // Sets the shared static keyword before any navigation, so it stays set for
                    // later readers whichever branch follows.
                    AppConstants.searchKeyword = "fastConsult";
                    // These keys come from the fully qualified base AppConstants, not the imported
                    // entities one, and they are read through the App instance rather than the
                    // passed context.
                    boolean whiteList = (boolean) SpUtils.getPreference(App.getInstance(), com.velnovel.fengyouhui.base.AppConstants.whiteListKey, false);
                    String entranceUrl = (String) SpUtils.getPreference(App.getInstance(), com.velnovel.fengyouhui.base.AppConstants.entranceDetailKey, "");
                    // Opens the native chat with consultingType 1 unless the whitelist flag is
                    // true and a stored entrance URL is non-empty. For example, flag true with an
                    // empty URL still opens the chat.
                    if (!whiteList || TextUtils.isEmpty(entranceUrl)) {
                        Intent intent = new Intent(context, ChatDetailActivity.class);
                        intent.putExtra("consultingType", 1);
                        context.startActivity(intent);
                    } else {
                        String primaryUserId = (String) SpUtils.getPreference(App.getInstance(), "primaryUserId", "");
                        // The query starts with "?", so entranceUrl is expected to carry no query
                        // of its own. If no primaryUserId is stored, patientUserId is left empty.
                        // For example, base "h/x" with id "7" gives
                        // "h/x?appType=APP_ANDROID&…&patientUserId=7".
                        String jumpUrl = entranceUrl + "?appType=APP_ANDROID&masterCode=DALBEVIO_HEALTH&entranceSource=DALBEVIO_HEALTH&consultSource=20220102001" + "&patientUserId=" + primaryUserId;
                        PageJumper.startWebPageWithType(context, "", jumpUrl, 1, null, false);
                    }
                    break;
                case "expertConsultation":            //专家会诊
                    // Access rules for expert consultation are handled by WhiteListNavigator,
                    // using type EXPERTFAMOUSDOCTOR and a 0 argument.
                    WhiteListNavigator.getInstance().navigate(WhiteListType.EXPERTFAMOUSDOCTOR, context, 0);
                    break;
                case "expertsLectureHall":     //专家讲堂
                    EventBus.getDefault().post(new MessageEvent(-1, 2));
                    break;
            }
        }
    }

    /**
     * 获取跳转地址，并完成跳转
     */
    private void fetchJumpUrlAndOpen(Context context) {
        // The request is asynchronous, so this method returns at once and the captured context is
        // used when the response arrives. A failed response or null data opens nothing.
        ApiRequester.getInstance().queryProduct(new ResultCallback<BaseDataResponseBean<Map>>(context) {
            @Override
            public void onResponse(BaseDataResponseBean<Map> response, int id) {
                if (response != null && response.isSuccess()) {
                    Map productDartMap = response.getData();
                    if (productDartMap != null) {
                        // The cast assumes the server sends "jumpUrl" as a string. A missing key
                        // yields null, which is passed to startWebPage as is.
                        String jumpUrl = (String) productDartMap.get("jumpUrl");
                        PageJumper.startWebPage(context, "", jumpUrl);
                    }
                }
            }
        });
    }

    /**
     * 商城通用跳转逻辑
     */
    public void openSkipBean(Context context, BaseSkipBean baseSkipBean, String from) {
        // A null bean shows a "cannot jump" toast and returns; every other case reaches the
        // switch.
        if (baseSkipBean == null) {
            PromptUtils.showTipToast(context, "无法跳转");
            return;
        }
        // A string switch on a null type throws NullPointerException, so getType is expected to be
        // non-null.
        switch (baseSkipBean.getType()) {
            case "goodsDetails":  //商城商品详情
                // Prefixing with "" converts the args to strings, so a null arg becomes "null".
                // This case uses goods_id/store_id keys, while goodsDetails2 uses
                // goodsId/taskId/storeId.
                context.startActivity(new Intent(context, ProductDetailsActivity.class).putExtra("goods_id", "" + baseSkipBean.getArg_1()).putExtra("store_id", "" + baseSkipBean.getArg_2()));
                break;
            case "goodsDetails2":  //商城商品详情
                // The store id is the fixed "2972" regardless of the bean, and arg_2 is sent as
                // the task id.
                context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", "" + baseSkipBean.getArg_1()).putExtra("taskId", "" + baseSkipBean.getArg_2()).putExtra("storeId", "2972"));
                break;
            case "departmentList":  //科室
                // departmentList, sickList, telConsult and expertConsult all open
                // FindDoctorByConditionNewActivity. They differ by typeKey, 3, 2, 0 and 1
                // respectively, and the first two also pass different id/name extra keys.
                context.startActivity(new Intent(context, FindDoctorByConditionNewActivity.class).putExtra("depId", baseSkipBean.getArg_1()).putExtra("depName", baseSkipBean.getArg_2()).putExtra(AppConstants.typeKey, 3));
                break;
            case "sickList":  //疾病
                context.startActivity(new Intent(context, FindDoctorByConditionNewActivity.class).putExtra("illId", baseSkipBean.getArg_1()).putExtra("illName", baseSkipBean.getArg_2()).putExtra(AppConstants.typeKey, 2));
                break;
            case "hospitalIndex":   //医院控制页跳转
                context.startActivity(new Intent(context, HospitalIndexActivity.class).putExtra("hospital_id", baseSkipBean.getArg_1()));
                break;
            case "doctorDeatails":  //医生详情
                context.startActivity(new Intent(context, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, "" + baseSkipBean.getArg_1()));
                break;
            case "topicDetails":
                context.startActivity(new Intent(context, TopicDetailActivity.class).putExtra("topicId", "" + baseSkipBean.getArg_1()));
                break;
            // A known key that deliberately does nothing. Unlike the default branch, it shows no
            // toast.
            case "dynamicDetails":
                //暂不处理
                break;
            case "circleDeatails":
                context.startActivity(new Intent(context, CircleDetailActivity.class).putExtra("circle_id", baseSkipBean.getArg_1()));
                break;
            case "telConsult": //电话问诊
                context.startActivity(new Intent(context, FindDoctorByConditionNewActivity.class).putExtra(AppConstants.typeKey, 0));
                break;
            case "expertConsult": //专家问诊
                context.startActivity(new Intent(context, FindDoctorByConditionNewActivity.class).putExtra(AppConstants.typeKey, 1));
                break;
            case "browser":
                String url2 = baseSkipBean.getUrl2();
                // An empty url2 returns silently, with no toast and no navigation.
                if (TextUtils.isEmpty(url2))
                    return;
                /**
                 * 如果有token拼接
                 */
                String tokenKey = AppConstants.tokenKey;
                String realUrl;
                String token = (String) SpUtils.getPreference(context, tokenKey, "");
                // The token is inserted into the query. "a?x=1&y=2" becomes "a?x=1&token=T&y=2"
                // (placed before the first "&"), "a?x=1" becomes "a?token=T&x=1", and "a" becomes
                // "a?token=T". An empty stored token still adds "token=".
                if (url2.contains("?")) {
                    if (url2.indexOf("&") != -1) {
                        StringBuilder urlBuilder = new StringBuilder(url2);
                        realUrl = urlBuilder.insert(url2.indexOf("&"), "&token=" + token).toString();
                    } else {
                        StringBuilder urlBuilder = new StringBuilder(url2);
                        realUrl = urlBuilder.insert(url2.indexOf("?") + 1, "token=" + token + "&").toString();
                    }
                } else {
                    realUrl = url2 + "?token=" + token;
                }
                // isShare is true only when is_activity equals 1. fromFlag 9 and urlFlag true go
                // to MovementActivity together with the caller's from value.
                context.startActivity(new Intent(context, MovementActivity.class).putExtra("url", realUrl).putExtra("urlFlag", true).putExtra("fromFlag", 9).putExtra("isShare", baseSkipBean.getIs_activity() == 1 ? true : false).putExtra("from", from));
                break;
            case "mallIndex":  //商城首页
                // Goes back to MainActivity with goMall set to 1 instead of opening a dedicated
                // mall screen.
                context.startActivity(new Intent(context, MainActivity.class).putExtra("goMall", 1));
                break;
            // These keys share one do-nothing branch, so they also skip the default toast.
            case "goutSchool":
            case "nativeFreeConsultation":
            case "video":
            case "userIndex":
            case "commodityZone":
                //暂不处理
                break;
            case "recordUric":
                context.startActivity(new Intent(context, CurveValueAC.class));
                break;
            case "videoList":
                context.startActivity(new Intent(context, LiveIndexActivity.class));
                break;
            case "consultCoupon":
                context.startActivity(new Intent(context, ConsultCouponReceiveActivity.class));
                break;
            // Builds the same "pushBundle" shape as openMallBanner's category case, with arg_1 as
            // the category name and arg_2 as its id. The store id is fixed at "2972".
            case "goodsType": { //商品分类
                Intent intent = new Intent(context, ShopMallSearchActivity.class);
                MallCommonCateBean mallCommonCateBean = new MallCommonCateBean();
                mallCommonCateBean.setCate_name(baseSkipBean.getArg_1());
                mallCommonCateBean.setCate_id(baseSkipBean.getArg_2());
                Bundle bundle = new Bundle();
                bundle.putSerializable("cateBean", mallCommonCateBean);
                bundle.putString("storeId", "2972");
                intent.putExtra("pushBundle", bundle);
                context.startActivity(intent);
                break;
            }
            case "healthRecords":
                context.startActivity(new Intent(context, UpdateHealthRecordActivity.class));
                break;
            default:
                // An unrecognised type shows a toast and does not navigate.
                PromptUtils.showTipToast(context, "跳转对应界面");
                break;
        }
    }

    /**
     * 商城的banner/集市点击
     */
    public void openMallBanner(Context context, MallHomeBannerBean bannerBean, String from) {
        // A null bean is ignored, with no toast, unlike openSkipBean.
        if (bannerBean == null) return;
        int redirectType = bannerBean.getRedirectType();
        MallHomeBannerBean.RedirectDirectionBean redirectDirectionBean = bannerBean.getRedirectDirection();
        // Types 1 to 3 need redirectDirection and return silently when it is null. Types 4 and 5
        // never read it, and any other value does nothing.
        switch (redirectType) {
            case 1: //商品详情
                if (redirectDirectionBean == null) return;
                Intent goodsIntent = new Intent(context, GoodsDetailActivity.class);
                // Here the task id comes from the redirect's activityId, not from a skip-bean
                // argument.
                goodsIntent.putExtra("goodsId", redirectDirectionBean.getGoodsId()).putExtra("taskId", redirectDirectionBean.getActivityId());
                context.startActivity(goodsIntent);
                break;
            case 2: //分类列表
                if (redirectDirectionBean == null) return;
                Intent searchIntent = new Intent(context, ShopMallSearchActivity.class);
                MallCommonCateBean mallCommonCateBean = new MallCommonCateBean();
                mallCommonCateBean.setCate_name(redirectDirectionBean.getGcategoryName());
                mallCommonCateBean.setCate_id(redirectDirectionBean.getGcategoryId());
                Bundle pushBundle = new Bundle();
                pushBundle.putSerializable("cateBean", mallCommonCateBean);
                pushBundle.putString("storeId", "2972");
                searchIntent.putExtra("pushBundle", pushBundle);
                context.startActivity(searchIntent);
                break;
            case 3: //跳转常规H5
                if (redirectDirectionBean == null) return;
                Intent webIntent = new Intent(context, MovementActivity.class);
                // The H5 URL is passed unchanged with no token appended, unlike openSkipBean's
                // browser case, and the close button is turned off.
                webIntent.putExtra("url", redirectDirectionBean.getUrl())
                        .putExtra("urlFlag", true)
                        .putExtra("isShowClose", false)
                        .putExtra("from", from);
                context.startActivity(webIntent);
                break;
            case 4:
                // A fresh AreaDataLoader is created per tap and passed the caller's from value
                // with an empty third argument.
                new AreaDataLoader().startConsult(context, from, "");
                break;
            case 5: //全部分类
                context.startActivity(new Intent(context, AllCategoryAct.class));
                break;
            default:
                break;

        }
    }

    /**
     * 个人中心_点击所有icon统一跳转
     */
    public void openCenterEntry(Context context, CenterInfoDto centerInfoDto, IconItemBean iconItemBean, int position) {
        // A null icon is ignored without feedback.
        if (iconItemBean == null) {
            return;
        }
        // A null skipPage is mapped to "" so the string switch cannot throw. "" then reaches
        // default, which opens skipUrl only if it is present.
        switch (iconItemBean.getSkipPage() == null ? "" : iconItemBean.getSkipPage()) {
            case "myDoctor":                //我的医生
                // The click is tracked before navigating, with the icon's name and list position.
                // Health-service icons use this event id, and common-tool icons use the 005 id.
                SensorsTracker.obtainInstance().trackClick("17_019_004_000_01",
                        "患者APP主端_我的_健康服务_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                context.startActivity(new Intent(context, HomeMyDoctorAct.class));
                break;
            case "myConsultation":          //我的问诊
                SensorsTracker.obtainInstance().trackClick("17_019_004_000_01",
                        "患者APP主端_我的_健康服务_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                context.startActivity(new Intent(context, ConsultAct.class));
                break;
            case "videoOrder":              //我的直播预约
                context.startActivity(new Intent(context, MyLiveVideoActivity.class));
                break;
            case "pecommendedPrize":        //我的推荐有奖
            case "welcome":                 //欢迎马上领积分
            case "welcomeScore":            //积分
                SensorsTracker.obtainInstance().trackClick("17_019_005_000_01",
                        "患者APP主端_我的_常用工具_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                // Three keys share this branch, so all of them track the same tools event and open
                // the score page.
                App.openScorePage(context);
                break;
            case "giftCardActivation":      //礼品卡激活
                context.startActivity(new Intent(context, PresentActiveActivity.class));
                break;
            case "setting":       //设置
                Intent intent = new Intent(context, SettingActivity.class);
                // User extras are added only when both the DTO and its user info are non-null.
                // String.valueOf writes "null" for missing values, and signature is sent as "" in
                // every case.
                if (centerInfoDto != null && centerInfoDto.getUserInfo() != null) {
                    intent.putExtra(AppConstants.headImgUrlKey, String.valueOf(centerInfoDto.getUserInfo().getHeadImgUrl()));
                    intent.putExtra(AppConstants.nicknameKey, String.valueOf(centerInfoDto.getUserInfo().getNickName()));
                    intent.putExtra("user_tel", String.valueOf(centerInfoDto.getUserInfo().getUserTel()));
                    intent.putExtra("is_wx_binded", centerInfoDto.getUserInfo().getBindWxBoolean());
                    intent.putExtra("address", centerInfoDto.getAddressUrl());
                }
                intent.putExtra("signature", "");
                context.startActivity(intent);
                break;
            case "myServer":
                SensorsTracker.obtainInstance().trackClick("17_019_004_000_01",
                        "患者APP主端_我的_健康服务_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                // myServer and healthManager pass "" as the fifth argument, while guaranteePlan
                // passes null. The skipUrl is passed raw here, but customerService wraps it in
                // String.valueOf.
                PageJumper.startWebPageWithType(context, "", iconItemBean.getSkipUrl(), 5, "", false);
                break;
            case "customerService":
                SensorsTracker.obtainInstance().trackClick("17_019_005_000_01",
                        "患者APP主端_我的_常用工具_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                // Customer service opens with a fixed title and web type 7, while the other typed
                // web entries here use type 5.
                PageJumper.startWebPageWithType(context, "咨询客服", String.valueOf(iconItemBean.getSkipUrl()), 7, null, false);
                break;
            case "guaranteePlan":
                SensorsTracker.obtainInstance().trackClick("17_019_004_000_01",
                        "患者APP主端_我的_健康服务_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                PageJumper.startWebPageWithType(context, "", iconItemBean.getSkipUrl(), 5, null, false);
                break;
            case "myQrCode":                //二维码
                context.startActivity(new Intent(context, MySweepAC.class));
                break;
            case "myFamilyDoctor":          //我的家庭医生
                SensorsTracker.obtainInstance().trackClick("17_019_004_000_01",
                        "患者APP主端_我的_健康服务_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                PageJumper.startWebPage(context, "", iconItemBean.getSkipUrl());
                break;
            case "healthManager":     //健康管家
                SensorsTracker.obtainInstance().trackClick("17_019_004_000_01",
                        "患者APP主端_我的_健康服务_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                PageJumper.startWebPageWithType(context, "", iconItemBean.getSkipUrl(), 5, "", false);
                break;
            case "friendsShare":            //分享给朋友
                SensorsTracker.obtainInstance().trackClick("17_019_005_000_01",
                        "患者APP主端_我的_常用工具_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                // Sharing posts MessageEvent(19, null) for a subscriber to handle; nothing is
                // started here.
                EventBus.getDefault().post(new MessageEvent(19, null));
                break;
            case "problemFeedback":  //问题反馈
                SensorsTracker.obtainInstance().trackClick("17_019_005_000_01",
                        "患者APP主端_我的_常用工具_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                context.startActivity(new Intent(context, FeedbackAvtivity.class));
                break;
            case "myCollection":            //我的收藏
                SensorsTracker.obtainInstance().trackClick("17_019_005_000_01",
                        "患者APP主端_我的_常用工具_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                context.startActivity(new Intent(context, MyCollectionActivity.class));
                break;
            case "banner":
                // The web page title is fixed, whatever the icon's name.
                PageJumper.startWebPage(context, "健康保险", String.valueOf(iconItemBean.getSkipUrl()));
                break;
            case "sickClass":
                context.startActivity(new Intent(context, IllnessCollectionActivity.class));
                break;
            case "EcgHealth":
                PageJumper.startWebPage(context, "", iconItemBean.getSkipUrl());
                break;
            case "queryPurine":
                //嘌呤查询
                SensorsTracker.obtainInstance().trackClick("17_019_005_000_01", "患者APP主端_我的_常用工具_无点位_点击", "position_name", iconItemBean.getName(), "position_num", position);
                PageJumper.startWebPage(context, "", iconItemBean.getSkipUrl());
                break;
            case "fxGroupEmployees":
                //员工页
                PageJumper.startWebPage(context, "", iconItemBean.getSkipUrl());
                break;
            default:
                // Unknown or empty skipPage values fall back to the icon's skipUrl, but only when
                // it is non-null and non-empty; otherwise the tap does nothing.
                if (iconItemBean.getSkipUrl() != null && !iconItemBean.getSkipUrl().isEmpty()) {
                    PageJumper.startWebPage(context, "", iconItemBean.getSkipUrl());
                }
                break;
        }
    }
}
