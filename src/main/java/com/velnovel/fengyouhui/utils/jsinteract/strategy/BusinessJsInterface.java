/*
 * Handles business calls from the web page by name: handle stores the context, callback and
 * completion flags, then dispatches on the strategy string to location, payment, voice input,
 * camera, image picking or media-permission work. Several actions finish later inside permission
 * or SDK callbacks, so handle parks the page callback in static AppConstants fields. Location and
 * voice results read shareBridge and set it to null once they answer. Location goes through
 * TencentLocationManager and reports either coordinates or a status map with isSuccess, msgType
 * and content.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.logging.Logger2;
import com.kuaiqian.fusedpay.entity.FusedPayRequest;
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.bean.LocationLonLatBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.FileBase64;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.views.VoiceInputPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 介绍 ：业务H5回调方法
 */

public class BusinessJsInterface extends BaseJsStrategy implements JsStrategy {
    /**
     * Set on every handle call and read by the listener and permission callbacks below, so they
     * act on the context of the most recent call.
     */
    private Context context;

    /**
     * Created lazily in startLocation and then reused. The listener removes itself after each
     * result.
     */
    TencentLocationManager locationManager;
    //标识：是否发起定位请求
    boolean locationRequested = false;

    /**
     * Gets the result of a requestLocationUpdates call. On success it sends a LocationLonLatBean
     * built from 1 and the longitude and latitude as strings. On failure it sends msgType 7 when
     * location services are off, otherwise 8.
     */
    TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            if (error == TencentLocation.ERROR_OK ) {
                if (AppConstants.shareBridge != null) {
                    LocationLonLatBean locationBean = new LocationLonLatBean(1,
                            "" + tencentLocation.getLongitude(),
                            "" + tencentLocation.getLatitude());
                    Log.e("111111111111", reason+"--"+ JsonUtils.toJson3(locationBean));
                    AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(locationBean));
                    // Cleared so a later result cannot answer the same page call again; the next
                    // accessLocation call sets it anew.
                    AppConstants.shareBridge = null;
                }
            } else {
                //监听GPS是否打开
                if (!AppCheckUtils.isLocationEnabled(context)) {
                    sendStatusCallback(0, 7, "请打开定位权限/位置服务");
                } else {
                    sendStatusCallback(0, 8, "定位失败,请稍后重试");
                }
            }
            // Removing the listener after any result, success or failure, makes each request
            // one-shot, so further updates do not reach this listener.
            if(locationManager!=null){
                //移除locatonManager
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };

    /**
     * 图片选择器配置
     *
     * @param maxCount 最多选取图片数量
     */
    private void configureImagePicker(int maxCount) {
        // ImagePicker is a shared instance, so these settings persist until the next call
        // overwrites them. openCamera passes 1 and openImagePicker passes the page's limit.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    //打开应用的详情页面---设置
    private void openAppSettings() {
        // With location services on, the missing piece is the app permission, so the app's details
        // page opens; otherwise the user is sent to the system location settings.
        if(AppCheckUtils.isLocationEnabled(context)){
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // startActivityCompat starts the intent only when context is an Activity or Fragment;
            // any other Context starts nothing.
            startActivityCompat(context, intent);
        }else {
            openLocationSettings();
        }
    }

    //发送提示以及状态值
    private void sendStatusCallback(int isSuccess, int type, String title) {
        // Shows title as a toast and, if a callback is parked in shareBridge, sends {isSuccess,
        // msgType, content}. shareBridge is left set afterwards.
        PromptUtils.showToast(context, title);
        Map<String, Object> pageParms = new HashMap<>();
        pageParms.put("isSuccess", isSuccess);
        pageParms.put("msgType", type);
        pageParms.put("content", title);
        if (AppConstants.shareBridge != null) {
            AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(pageParms));
        }
    }

    //需要发送的事件
    private void postServiceEvent(String type, String module) {
        // Only the type "servicePackge" posts a MessageEvent on the default EventBus; every other
        // type does nothing.
        if ("servicePackge".equals(type)) {
            EventBus.getDefault().post(new MessageEvent(10, null));
        }
    }

    //解析支付信息
    private void handlePayResult(String params) {

        String type = "";
        String state = "";
        // Null or empty params leave state empty, so nothing is posted. Example:
        // {"type":"servicePackge","state":"success"} posts the event, while any other state posts
        // nothing.
        if (!TextUtils.isEmpty(params)) {
            Map<String, Object> parms = JsonUtils.fromJsonMap(params);

            if (parms != null && parms.containsKey("type")) {
                // The cast throws ClassCastException if the page sends a non-string value.
                type = (String) parms.get("type");
            }

            if (parms != null && parms.containsKey("state")) {
                state = (String) parms.get("state");
            }

        }
        if ("success".equals(state)) {
            postServiceEvent(type, "");
        }
    }

    //检查授权状态
    private void checkMediaAuthorization(Activity activity, String params) {

        String mediaType = "";
        boolean requestIfNotDetermined = false;

        if (!TextUtils.isEmpty(params)) {
            Map<String, Object> parms = JsonUtils.fromJsonMap(params);

            if (parms != null) {
                if (parms.containsKey("mediaType")) {
                    mediaType = (String) parms.get("mediaType");
                }
                if (parms.containsKey("requestIfNotDetermined")) {
                    // The value must be a JSON boolean, or the cast throws. A missing key keeps
                    // false.
                    requestIfNotDetermined = (boolean) parms.get("requestIfNotDetermined");
                }
            }
        }

        final Map<String, String> result = new HashMap<>();

        // Without requestIfNotDetermined it answers {result:success, data:{status:notDetermined}}
        // at once, asking for nothing, whatever mediaType is.
        if (!requestIfNotDetermined) {
            result.put("status", "notDetermined");
            respond("result", "success", "data", result);
            return;
        }

        AppConstants.pendingOrderId = mediaType;

        if ("video".equals(mediaType)) {
            // The final result map is captured by the listener, which adds status authorized or
            // notAuthorized and answers through respond. The page hears back only after the
            // permission outcome arrives.
            PermissionHelper.getInstance().requestPermissions(activity, new PermissionHelper.PermissionResultListener() {
                @Override
                public void resultStats(boolean hasPermission) {
                    if (hasPermission) {
                        result.put("status", "authorized");
                        respond("result", "success", "data", result);
                    } else {
                        result.put("status", "notAuthorized");
                        respond("result", "success", "data", result);
                    }
                }
            }, Manifest.permission.CAMERA);
        } else if ("audio".equals(mediaType)) {
            PermissionHelper.getInstance().requestPermissions(activity, new PermissionHelper.PermissionResultListener() {
                @Override
                public void resultStats(boolean hasPermission) {
                    if (hasPermission) {
                        result.put("status", "authorized");
                        respond("result", "success", "data", result);
                    } else {
                        result.put("status", "notAuthorized");
                        respond("result", "success", "data", result);
                    }
                }
            }, Manifest.permission.RECORD_AUDIO);
        } else {
            // Any other mediaType, including an empty one, answers result fail with a message
            // instead of asking for a permission.
            result.put("message", "mediaType值需为video或audio。");
            respond("result", "fail", "data", result);
        }

    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startActivityCompat(Object host, Intent intent) {
        // Activity and both support and platform Fragment hosts start the intent with request code
        // 16061; any other host type starts nothing.
        if ((host instanceof Activity)) {
            ((Activity) host).startActivityForResult(intent, 16061);
        } else if ((host instanceof Fragment)) {
            ((Fragment) host).startActivityForResult(intent, 16061);
        } else if ((host instanceof android.app.Fragment)) {
            ((android.app.Fragment) host).startActivityForResult(intent, 16061);
        }
    }

    //拍照
    private void openCamera() {
        // On API level 16 and below nothing happens and the page gets no answer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            PermissionHelper.getInstance().requestPermissions((Activity) context, new PermissionHelper.PermissionResultListener() {
                @Override
                public void resultStats(boolean hasPermission) {

                    // Denial does nothing. On grant the picker is limited to one image and the
                    // camera starts with request code 1001, so the result goes to the Activity.
                    if (hasPermission) {
                        configureImagePicker(1);
                        ImagePicker.getInstance().takePicture((Activity) context, 1001);
                    }

                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    //选择图片
    private void openImagePicker(int maxCount) {

        // maxCount is captured from the page's maxImagesCount, or 9 by default. The grid activity
        // starts with request code 102, so its result returns to the Activity, not to this class.
        PermissionHelper.getInstance().requestPermissions((Activity) context, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean hasPermission) {

                if (hasPermission) {
                    configureImagePicker(maxCount);
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    ((Activity) context).startActivityForResult(intent, 102);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /*
    开始定位
     */
    private void startLocation() {
        // With location services off, a dialog is shown whose first button opens location settings
        // and whose second button's listener is empty. This branch sends nothing to the page.
        if (!AppCheckUtils.isLocationEnabled(context)) {
            DialogFactory.showSevenViewDialog(context, "温馨提示", "请在设置-定位-位置信息-开启位置服务，以便晴川医护为您提供优质精准的医疗健康服务；", "定位权限：", "允许访问后，以便为您推送所在区域的线下服务，如线下义诊活动等；", "去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocationSettings();
                }
            }, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            TencentLocationRequest request = TencentLocationRequest.create();
            if (null == locationManager) {
                locationManager = TencentLocationManager.getInstance(context);
                request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
                request.setInterval(0);
            }
            // A nonzero return means the request was not accepted, and the page is then told
            // msgType 5.
            int error = locationManager.requestLocationUpdates(request, locationListener);
            if(error!=0){
                sendStatusCallback(0, 5, "定位失败,请检查网络");
            }
        }
    }

    public void openLocationSettings(){
        //跳转GPS设置界面
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started without a request code, so leaving the settings screen is not reported back
        // here.
        context.startActivity(intent);
    }

    //获取位置权限
    private void requestLocationAccess() {

        // Fine and coarse location are requested together and produce one result.
        PermissionHelper.getInstance().requestPermissions((Activity) context, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean hasPermission) {
                // Written to the shared field whichever way the user answers.
                AppConstants.pendingUploadPath = "accessLocation";
                if (hasPermission) {
                    startLocation();
                } else {
                    // On denial it opens the app details page, or location settings when services
                    // are off, and shows a toast. The page callback is not answered from this
                    // branch.
                    openAppSettings();
                    PromptUtils.showToast(context, "请在设置中打开晴川医护对获取位置的使用权限，否则无法为您推荐附近自取门店");
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    //语音转换文字
    private void startVoiceInput() {
        PermissionHelper.getInstance().requestPermissions((Activity) context, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean hasPermission) {
                if (hasPermission) {
                    //需要判断activity是否可用
                    if (context != null && !((Activity) context).isFinishing()) {
                        // The flag works as a one-time gate: it is set false before the popup
                        // opens, so later voice calls show nothing until it is set true again.
                        if (AppConstants.isAutoLoginEnabled) {
                            AppConstants.isAutoLoginEnabled = false;
                            VoiceInputPopupWindow popupWindow = new VoiceInputPopupWindow(context);
                            popupWindow.setCallBack(new VoiceInputPopupWindow.CallBack() {
                                @Override
                                public void voiceResult(float duration, @Nullable String audiopath) {
                                    if (AppConstants.shareBridge != null) {
                                        // The recording path goes through FileBase64.encodePath,
                                        // and the result is sent as text with isAudio true and the
                                        // recorded duration.
                                        audiopath = FileBase64.encodePath(audiopath);
                                        Map<String, Object> pageParms = new HashMap<>();
                                        pageParms.put("isAudio", true);
                                        pageParms.put("text", audiopath);
                                        pageParms.put("duration", duration);
                                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(pageParms));
                                        AppConstants.shareBridge = null;
                                    }
                                }

                                @Override
                                public void voiceToWordResult(@Nullable String text) {
                                    // Recognized text is sent with isAudio false and duration 0.
                                    // Either result clears shareBridge, so only the first one to
                                    // arrive with shareBridge set reaches the page.
                                    if (AppConstants.shareBridge != null) {
                                        Map<String, Object> pageParms = new HashMap<>();
                                        pageParms.put("isAudio", false);
                                        pageParms.put("text", text);
                                        pageParms.put("duration", 0);
                                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(pageParms));
                                        AppConstants.shareBridge = null;
                                    }
                                }
                            });
                            popupWindow.showPopupWindow(((Activity) context).getWindow().getDecorView());
                        }
                    }
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Dispatches on strategy. A name not listed here is ignored, and the page is neither answered
     * nor marked complete.
     */
    @Override
    public void handle(Context context, BridgeWebView webView, String strategy, String message, JsCallback jsCallback, boolean[] completionFlags) {
        // Overwritten on every call, so respond always uses the callback of the latest call.
        this.context = context;
        this.callback = jsCallback;
        this.completionFlags = completionFlags;

        Logger2.debug("BusinessJsInterface action:" + strategy);

        // The location result arrives later through shareBridge, so the completion flag is set now
        // to mark the call handled even though nothing has been sent yet.
        if ("accessLocation".equals(strategy)) {          //定位授权
            requestLocationAccess();
            AppConstants.shareBridge = jsCallback;
            if (completionFlags != null) {
                completionFlags[0] = true;
            }

        } else if ("webViewPayResult".equals(strategy)) {  //这张h5跳转app 支付结果
            // respond() with no pairs sends {} and marks the call done, whatever the payment state
            // was.
            handlePayResult(message);
            respond();

        } else if ("webViewFusedPay".equals(strategy)) {  //h5 调起支付
            FusedPayRequest request = new FusedPayRequest();
            // maps must be non-null or the lookups below throw. The two WX trade types select
            // platform "4" and the A2 and ALI types select "7"; any other value leaves the
            // platform unset.
            Map<String, Object> maps = JsonUtils.fromJsonMap(message);
            if ("KUAIQIAN_MOBILE_SDK_WX".equals(maps.get("payTradeType"))
                    || "KUAIQIAN_PAY_INTERNATION_SDK_WX".equals(maps.get("payTradeType"))) {
                request.setPlatform("4");
            } else if ("KUAIQIAN_MOBILE_SDK_A2".equals(maps.get("payTradeType"))
                    || "KUAIQIAN_PAY_INTERNATION_SDK_ALI".equals(maps.get("payTradeType"))) {
                request.setPlatform("7");
            }

            // mpayInfo is copied only when it is a string; other types are skipped.
            if (maps.get("mpayInfo") instanceof String) {
                request.setMpayInfo((String) maps.get("mpayInfo"));
            }

            request.setCallbackSchemeId("com.velnovel.fengyouhui.dalbevioPay.KqPayResultActivity");
            // No respond call follows, so this branch does not answer the page or set
            // completionFlags.
            FusedPayApiFactory.createPayApi(context).pay(request);

        } else if ("webViewPreloadLessons".equals(strategy)) {

            //预加载课程
            preloadLessons(message);

        } else if ("webViewDownloadSpinalModel".equals(strategy)) {

            //下载脊柱模型图
            downloadSpinalModel();

        } else if ("voiceToText".equals(strategy)) {
            // 语音转文字
            startVoiceInput();
            // As with location, the voice result arrives later through shareBridge, so the call is
            // marked handled now.
            AppConstants.shareBridge = jsCallback;
            if (completionFlags != null) {
                completionFlags[0] = true;
            }

        } else if ("camera".equals(strategy)) {  //拍照
            // The camera result is delivered to the Activity, so the page callback is parked in
            // chatBridge, and completionFlags is not set here.
            AppConstants.chatBridge = jsCallback;
            openCamera();

        } else if ("pickerImage".equals(strategy)) {  //选择图片
            AppConstants.chatBridge = jsCallback;
            int maxCount = 9;
            if (!TextUtils.isEmpty(message)) {
                Map<String, Object> parms = JsonUtils.fromJsonMap(message);
                if (parms != null && parms.containsKey("maxImagesCount")) {
                    // The value may arrive as a number such as 3.0 or as a string "3". Both pass
                    // through String.valueOf and Double.valueOf and become 3, and a non-numeric
                    // value throws NumberFormatException.
                    maxCount = Double.valueOf(String.valueOf(parms.get("maxImagesCount"))).intValue();
                }
            }
            openImagePicker(maxCount);

        } else if ("mediaAuthorizationStatus".equals(strategy)) {     //媒体认权
            // The permission outcome is answered through respond with the callback stored in
            // handle; the same callback is also kept in commentBridge.
            AppConstants.commentBridge = jsCallback;
            checkMediaAuthorization((Activity) context, message);
        }
    }

    private void preloadLessons(String message) {

    }

    private void downloadSpinalModel() {

    }
}
