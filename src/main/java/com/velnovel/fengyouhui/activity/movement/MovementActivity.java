/*
 * Hosts a web page in a WebView and acts as its native side: it builds the start URL from intent
 * extras (adding token and from query parameters), configures the WebView and exposes a
 * MovementAndroidJSInterface to the page under the name majsi. Page-driven actions such as
 * sharing, payment, location, image saving, file upload and navigation run as numbered messages on
 * mHandler, and outcomes go back to the page by loading javascript: URLs that call page functions.
 * Main-frame and subresource GET requests over http and https are re-issued against
 * HttpDns-resolved IPs with a custom SNI socket factory, and fall back to the WebView's own
 * loading whenever that path returns nothing. Share, payment and login results come back through
 * Tencent listeners, EventBus subscribers, onActivityResult and onResume, which read state stored
 * when the request started, such as mShareParamJson, mBindCallbackJson, imageUri and the pending
 * chooser callbacks.
 */
package com.velnovel.fengyouhui.activity.movement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.SSLCertificateSocketFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratezo.model_network.http.NetworkClient;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.HealthRecordActivity;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.activity.mall.ShopMallSearchActivity;
import com.velnovel.fengyouhui.activity.mall.ShoppingCartActivity;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.model.LoginTypeEvent;
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent;
import com.velnovel.fengyouhui.api2.PaymentHelper;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.api2.WechatManager;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.app.download.AppUpdateDownloader;
import com.velnovel.fengyouhui.app.download.AppUpdateManager;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.LocationLonLatBean;
import com.velnovel.fengyouhui.bean.OpenImages;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.WebViewButtonShowBean;
import com.velnovel.fengyouhui.bean.WeixinPayParamsBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.homebean.ActivityInfoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.BitmapUtils;
import com.velnovel.fengyouhui.utils.DebugSettings;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ViewUtils2;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebViewClient;
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog;
import com.velnovel.fengyouhui.wxapi.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Relies on inherited members that are used but not declared here: progressDialog, mImmersionBar,
 * the logout receiver, getContext, isImmersionBarEnabled, initImmersionBar and
 * hideSoftInputMethod.
 */
public class MovementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WebviewScene";
    private WebView mWebView;
    private MovementAndroidJSInterface movementAndroidJSInterface;
    private AppUpdateDownloader mDownloadManager;
    private PaymentHelper payEngine;
    /**
     * Start URL of the page. By the end of onCreate it carries a token parameter (for
     * activity-bean launches) and a from parameter, and QQShare, shareToQzone and shareWechat
     * reload it when no share info exists.
     */
    private String movementBaseUrl;
    private String movementTitle;
    private int movementId;
    private ActivityInfoBean mActivityBean;
    private RelativeLayout rl_title_bar;
    private RelativeLayout rl_webview_title;
    private RelativeLayout rl_webview_title_white;
    private ImageView iv_back;
    private ImageView iv_back_2;
    private ImageView iv_webview_back;
    private TextView tv_close;
    private TextView tv_title;
    private TextView tv_rule2;
    private TextView tv_rule;
    private TextView tv_webview_title;
    private View view_line;
    private String fromText;
    private ShareHelper mShareEngine;
    private boolean isShowShareDialog;
    private ShareInfoList mShareInfoList;
    private boolean canShare;
    private ImageView mIvShare;
    private String mShareParamJson;
    private PopupWindow window;
    private int mCircle_id;
    private String mCircle_name;
    private Tencent mTencent;
    private BaseUiListener listener;
    private IWXAPI mIWXAPI;
    private IWXAPI api;
    private static final String QQ_FRIEND = "qq_friend";
    private static final String QQ_ZONE = "qq_zone";
    private static final String WEIXIN_FRIEND = "weixin_friend";
    private static final String WEIXIN_FRIEND_CIRCLE = "weixin_friend_circle";
    private ImageView mIvSearch;
    private String mChatId;
    private FrameLayout mFlCart;
    private static final int REQUEST_CODE_HEALTH_RECORD = 100;
    private ImageView mIvCart;
    private Badge badge;
    public static final int JUMP_TO_RECEIVE_COUPON = 1009;
    public static final int SETTINGS_REQ_CODE = 16061;
    private String code = "";
    /**
     * True when the intent supplies the URL directly; false makes onCreate take the URL, title and
     * circle fields from the activitybean extra and add the saved token. It also gates replacing
     * the title with the page's HTML title.
     */
    private boolean urlFlag;
    /**
     * Scroll distance over which the white invite-friends header fades in: alpha is scrollY / 130,
     * so scrollY 65 gives 0.5 and scrollY 130 gives 1.0.
     */
    private int startint = 130;
    private boolean isopenstart = false;
    private boolean isopenend = false;
    /**
     * Last URL loaded on purpose, either the start URL or an own-host link; the refresh button on
     * the error view reloads it.
     */
    private String mCurrentLoadUrl;
    private View mErrorView;
    private TextView mTvRefresh;
    private LinearLayout mLlWebviewTool;
    private Bundle pushBundle;
    private LinearLayout mFrameLayout;
    /**
     * Static, so each new instance's onCreate replaces it; recursiveRequest reads it from
     * shouldInterceptRequest, which WebView calls off the UI thread.
     */
    private static HttpDnsService httpdns;


    /**
     * Created while the activity is constructed on the main thread, so every case runs on the UI
     * thread and may touch views and the WebView. msg.obj carries the payload, whose type each
     * case casts without checking.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens the share sheet whose buttons call QQShare, shareToQzone and shareToWeChat
                // directly, with listeners that only show toasts.
                case 1:
                    ShowBottomPopupWindows();
                    break;
                case 4:
                    movementTitle.equals("邀请好友");
                    // Scene 0 is the WeChat chat (WEIXIN_FRIEND); case 5 passes scene 1 for the
                    // timeline. Cases 6 and 7 go through the Tencent SDK for QQ and Qzone.
                    shareToWeChat(0);
                    break;
                case 5:
                    movementTitle.equals("邀请好友");
                    shareToWeChat(1);
                    break;
                case 6:
                    movementTitle.equals("邀请好友");
                    QQShare();
                    break;
                case 7:
                    movementTitle.equals("邀请好友");
                    shareToQzone();
                    break;
                case 8:
                    // Cases 8 and 9 show or hide the share icon; INVISIBLE keeps its space in the
                    // title bar, unlike GONE.
                    mIvShare.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    mIvShare.setVisibility(View.INVISIBLE);
                    break;
                case 10:
                    // Cases 10 to 12 share to the timeline with a fixed transaction tag, so that
                    // when the tag comes back as an EventBus String, onShareCallBack can tell the
                    // sign-in, task and new-user shares apart.
                    shareWechat(1, SIGN_SHARE_CALL_BACK_TRANSACTION);
                    break;
                case 11:
                    shareWechat(1, WELFARE_SHARE_CALL_BACK_TRANSACTION);
                    break;
                case 12:
                    shareWechat(1, NEW_PEOPLE_WELFARE_SHARE_CALL_BACK_TRANSACTION);
                    break;
                case 16:
                    // Cases 16 to 19 mark the share as requested by the page and store its
                    // callback JSON before sharing, because onShareCallBack and CallBackUiListener
                    // read mShareParamJson later to call the page function named in it.
                    isRequestShare = true;
                    mShareParamJson = (String) msg.obj;
                    mShareEngine.shareWebpage(0, getShareInfoBean(WEIXIN_FRIEND), COMMON_SHARE_CALL_BACK_TRANSACTION);
                    break;
                case 17:
                    isRequestShare = true;
                    mShareParamJson = (String) msg.obj;
                    mShareEngine.shareWebpage(1, getShareInfoBean(WEIXIN_FRIEND_CIRCLE), COMMON_SHARE_CALL_BACK_TRANSACTION);
                    break;
                case 18:
                    isRequestShare = true;
                    mShareParamJson = (String) msg.obj;
                    // The new CallBackUiListener is kept in listener so onActivityResult can hand
                    // QQ's result to it through Tencent.handleResultData.
                    listener = new CallBackUiListener();
                    mShareEngine.shareToQQ(getShareInfoBean(QQ_FRIEND), listener);
                    break;
                case 19:
                    isRequestShare = true;
                    mShareParamJson = (String) msg.obj;
                    listener = new CallBackUiListener();
                    mShareEngine.shareToQzone(getShareInfoBean(QQ_ZONE), listener);
                    break;
                case 20:
                    // Stores the callback JSON without setting isRequestShare; each button in the
                    // sheet sets that flag when tapped.
                    mShareParamJson = (String) msg.obj;
                    showBottomPopWithCallBack();
                    break;
                case 21: //版本更新
                    // Starts the update download from the URL in msg.obj with the
                    // AppUpdateDownloader created in onCreate.
                    String url = (String) msg.obj;
                    AppUpdateManager.getInstance().startUpdateWithProgress(MovementActivity.this, mDownloadManager, url, "", "示例应用", false, false);
                    break;
                case 22:  //唤起第三方分享
                    String shareData = (String) msg.obj;
                    try {
                        // The payload needs channel and image keys; a missing key throws
                        // JSONException, which is only logged. A channel other than the two WeChat
                        // ones shares nothing.
                        JSONObject jsonObject = new JSONObject(shareData);
                        String channel = jsonObject.getString("channel");
                        String imageUrl = jsonObject.getString("image");
                        if (WEIXIN_FRIEND.equals(channel)) {
                            mShareEngine.shareImage(BitmapUtils.decodeUrl(imageUrl), false);
                        } else if (WEIXIN_FRIEND_CIRCLE.equals(channel)) {
                            mShareEngine.shareImage(BitmapUtils.decodeUrl(imageUrl), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 23:
                    // Passes the launch source (from extra) and the chatId extra to
                    // AreaDataLoader.onConsultDeclined.
                    new AreaDataLoader().onConsultDeclined(MovementActivity.this, fromText, mChatId);
                    break;
                case 24:  //接口返回webview设置右上角按钮
                    WebViewButtonShowBean buttonShowBean = (WebViewButtonShowBean) msg.obj;
                    handleWebViewButton(buttonShowBean);
                    break;
                case 25:
                    ShareInfoList shareInfoList = (ShareInfoList) msg.obj;
                    // The channel stored in the list picks the target; WeChat scene 0 is chat and
                    // 1 is timeline. The empty transaction tag matches none of the onShareCallBack
                    // cases, and QQ results go to no listener, so the page gets no callback from
                    // this case.
                    if (shareInfoList != null) {
                        String channel = shareInfoList.getChannel();

                        if (WEIXIN_FRIEND.equals(channel)) {
                            mShareEngine.shareWebpage(0, shareInfoList, "");

                        } else if (WEIXIN_FRIEND_CIRCLE.equals(channel)) {
                            mShareEngine.shareWebpage(1, shareInfoList, "");

                        } else if (QQ_FRIEND.equals(channel)) {
                            mShareEngine.shareToQQ(shareInfoList, null);

                        } else if (QQ_ZONE.equals(channel)) {
                            mShareEngine.shareToQzone(shareInfoList, null);
                        }
                    }
                    break;
                case 26:  //小程序分享
                    try {
                        // All seven keys are required, and a missing one throws before anything is
                        // shared. type 1 sends a mini-program card with the decoded image as its
                        // picture, type 2 shares only the image to the chosen WeChat channel, and
                        // any other type does nothing.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String shareTitle = jsonObject.getString("share_title");
                        String shareDescribe = jsonObject.getString("share_describe");
                        String sharePath = jsonObject.getString("share_path");
                        String shareLink = jsonObject.getString("share_link");
                        String shareImage = jsonObject.getString("share_image");
                        String channel = jsonObject.getString("channel");
                        int type = jsonObject.getInt("type");

                        if (type == 1) {
                            mShareEngine.shareMiniProgram(BitmapUtils.decodeUrl(shareImage), shareTitle, shareDescribe, sharePath, shareLink);
                        } else if (type == 2) {
                            if (WEIXIN_FRIEND.equals(channel)) {
                                mShareEngine.shareImage(BitmapUtils.decodeUrl(shareImage), false);
                            } else if (WEIXIN_FRIEND_CIRCLE.equals(channel)) {
                                mShareEngine.shareImage(BitmapUtils.decodeUrl(shareImage), true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 27:
                    // The bind callback JSON must be stored before the auth request: the
                    // authorization code comes back through the static Constants.code, onResume
                    // passes it to getAccessToken, and that method reads this JSON to name the
                    // page function it calls with true or false.
                    mBindCallbackJson = (String) msg.obj;
                    WechatManager.getInstance().sendAuthRequest(MovementActivity.this);
                    break;
                case 28:  //进入聊天详情
                    String chat_id = (String) msg.obj;
                    // An empty chat id returns from handleMessage without opening anything.
                    if (TextUtils.isEmpty(chat_id)) return;
                    // Opens the chat with an empty DoctorBean and the chat id, then finishes this
                    // page, so back from the chat does not return here.
                    DoctorBean bean = new DoctorBean();
                    Intent intent = new Intent(MovementActivity.this, ChatDetailActivity.class)
                            .putExtra("doctorBean", bean)
                            .putExtra("chatId", chat_id);
                    startActivity(intent);
                    finish();
                    break;
                case 29: //病历界面
                    Intent intentHealth = new Intent(MovementActivity.this, HealthRecordActivity.class);
                    intentHealth.putExtra("isshowillness", "show");
                    // A result code of 1 from the health record screen makes onActivityResult call
                    // refreshPatientRecord in the page.
                    startActivityForResult(intentHealth, REQUEST_CODE_HEALTH_RECORD);
                    break;
                case 30:
                    String doctorId = (String) msg.obj;
                    startActivity(new Intent(MovementActivity.this, DoctorIndexActivity.class)
                            .putExtra(AppConstants.doctorIdKey, doctorId));
                    break;
                case 31: //微信支付
                    WeixinPayParamsBean paramsBean = (WeixinPayParamsBean) msg.obj;
                    // PaymentHelper is created on the first payment and reused by both the WeChat
                    // and the Alipay case.
                    if (payEngine == null) {
                        payEngine = new PaymentHelper();
                    }
                    paramsBean.setPay_info(paramsBean.getPay_info());
                    // The extraData value wenzhen is what onPayResp checks, so only WeChat
                    // payments started here make it call paymentDidSuccess or paymentDidFail.
                    paramsBean.setExtraData("wenzhen");
                    payEngine.payWeixin(getContext(), paramsBean);
                    break;
                case 32: //支付宝支付
                    if (payEngine == null) {
                        payEngine = new PaymentHelper();
                    }
                    String allPayData = (String) msg.obj;
                    // AliPayCallBack reports the outcome to the page directly, without going
                    // through EventBus.
                    payEngine.payAlipay(getContext(), allPayData, new AliPayCallBack());
                    break;
                case 33: //定位
                    // Requests the two location permissions and, when granted, one location fix
                    // whose result tencentLocationListener passes to the page.
                    accessLocation();
                    break;
                case 34: //跳转到设置
                    // Opens the app's details settings when location services are on, otherwise
                    // the system location settings.
                    jumpToSetting();
                    break;
                case 35:
                    String openImage = (String) msg.obj;
                    // msg.obj is OpenImages JSON holding an image list and a starting index for
                    // the full-screen viewer.
                    openImages(openImage);
                    break;
                case 36: //保存h5传来的图片
                    try {
                        // msg.obj is turned into a Bitmap by BitmapUtils.decodePath and saved with
                        // the current millisecond time as its name; a false return and any
                        // exception show the same failure toast.
                        String base64Code = (String) msg.obj;
                        Bitmap bitmap = BitmapUtils.decodePath(base64Code);
                        if (!saveBitmap(bitmap, System.currentTimeMillis() + "")) {
                            PromptUtils.showToast(MovementActivity.this, "图片保存失败");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "save image", e);
                        PromptUtils.showToast(MovementActivity.this, "图片保存失败");
                    }
                    break;
                case 37:    //分享图片到微信
                    String resultJsonQQ = (String) msg.obj;
                    // WeChat must be installed; otherwise a toast is shown and break skips the
                    // share.
                    if (!isWxAppInstalledAndSupported(MovementActivity.this)) {
                        PromptUtils.showToast(MovementActivity.this, "请先安装微信");
                        break;
                    }
                    try {
                        // Same shape as case 22, but the image is read from share_image and
                        // decoded with decodePath instead of decodeUrl.
                        JSONObject jsonObject = new JSONObject(resultJsonQQ);
                        String channel = jsonObject.getString("channel");
                        String imageUrl = jsonObject.getString("share_image");
                        if (WEIXIN_FRIEND.equals(channel)) {
                            mShareEngine.shareImage(BitmapUtils.decodePath(imageUrl), false);
                        } else if (WEIXIN_FRIEND_CIRCLE.equals(channel)) {
                            mShareEngine.shareImage(BitmapUtils.decodePath(imageUrl), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 38:
                    ShareInfoList _shareInfoList = (ShareInfoList) msg.obj;
                    // Like case 25, but WeChat must be installed even for the QQ channels; without
                    // it the method returns after the toast.
                    boolean isWxInstalled = isWxAppInstalledAndSupported(MovementActivity.this);
                    if (!isWxInstalled) {
                        PromptUtils.showToast(MovementActivity.this, "请先安装微信");
                        return;
                    }
                    if (_shareInfoList != null) {
                        String channel = _shareInfoList.getChannel();

                        if (WEIXIN_FRIEND.equals(channel)) {
                            mShareEngine.shareWebpage(0, _shareInfoList, "");

                        } else if (WEIXIN_FRIEND_CIRCLE.equals(channel)) {
                            mShareEngine.shareWebpage(1, _shareInfoList, "");

                        } else if (QQ_FRIEND.equals(channel)) {
                            mShareEngine.shareToQQ(_shareInfoList, null);

                        } else if (QQ_ZONE.equals(channel)) {
                            mShareEngine.shareToQzone(_shareInfoList, null);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Created lazily in startLocation and shared with the listener and onDestroy, which both
     * remove tencentLocationListener from it.
     */
    TencentLocationManager tencentLocationManager;
    /**
     * One-shot listener: it reports a single result to the page and then unregisters itself.
     */
    TencentLocationListener tencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            if (null != mWebView) {

                // Error 0 sends LocationLonLatBean as Gson JSON to the page's
                // locationLongitudeLatitude function; both coordinates become text because each
                // double is concatenated with an empty string. A failure while the system location
                // switch is off calls locationNotAuthorized with the reason as a JSON string.
                if (error == 0) {
                    String jsCall = "javascript:locationLongitudeLatitude(" + new Gson().toJson(new LocationLonLatBean(tencentLocation.getLongitude() + "", tencentLocation.getLatitude() + "")) + ")";
                    mWebView.loadUrl(jsCall);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, jsCall);

                } else if (!isOPen()) {
                    //定位未打开
                    String jsCall = "javascript:locationNotAuthorized(" + new Gson().toJson(reason) + ")";
                    mWebView.loadUrl(jsCall);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, jsCall);

                } else {
                    // With location services on, a failure only shows a toast and the page is not
                    // called.
                    PromptUtils.showToast(MovementActivity.this, "定位失败,请检查网络");
                }
            }
            // Removing the listener after the first callback makes each startLocation call deliver
            // one fix.
            if (null != tencentLocationManager) {
                tencentLocationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };
    /**
     * Request code of take()'s chooser; onActivityResult and onActivityResultAboveL both match on
     * it.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending file-input callbacks: mUploadMessage is set by the legacy openFileChooser overloads
     * and mUploadCallbackAboveL by onShowFileChooser. Each is cleared after it receives a value.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File URI the camera intents write to; take() sets it, and it becomes the result when the
     * chooser returns without data.
     */
    private Uri imageUri;
    /**
     * JSON holding functionName, stored by case 27 and read by getAccessToken's callbacks to
     * report a WeChat binding as true or false.
     */
    private String mBindCallbackJson;

    private int stopCount = 0;  //记录到达后台的次数（可能前台台多次，要判断再回到前台时是第几次到达）
    public static final String COMMON_SHARE_CALL_BACK_TRANSACTION = "common_share_call_back_transaction";  //普通分享时的标示
    public static final String SIGN_SHARE_CALL_BACK_TRANSACTION = "sign_share_call_back_transaction"; //签到分享时分享回调标志
    public static final String WELFARE_SHARE_CALL_BACK_TRANSACTION = "welfare_share_call_back_transaction";  //去做任务分享时分享回调的标志
    public static final String NEW_PEOPLE_WELFARE_SHARE_CALL_BACK_TRANSACTION = "new_people_welfare_share_call_back_transaction";  //新人福利分享时分享回调的标志

    private boolean isRequestShare = false;  //是否是h5唤起的分享（第二类）

    /**
     * Builds the UI and the final URL in a fixed order: receiver, HttpDns, Tencent and WeChat SDKs
     * and EventBus first; then views and click listeners; then intent extras; then the token and
     * from parameters; and only then initErrorPage and init, which load movementBaseUrl. API 23 is
     * the level of View.setOnScrollChangeListener, which the invite-friends branch uses.
     */
    @RequiresApi(api = 23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
            setImmersionBar();
        }

        // Registers the inherited logout receiver for the PhoneConsultActivity action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PhoneConsultActivity");
        registerReceiver(logout, filter);


        // 获取 HttpDns 服务实例
        httpdns = HttpDns.getService(getApplicationContext(), "YOUR_HTTPDNS_ACCOUNT_ID");
        // 设置预解析域名
        ArrayList<String> preLoadHosts = new ArrayList<>(Arrays.asList("static.example", "files.example", "api.example"));
        // Pre-resolving these hosts gives later getIpByHostAsync lookups in recursiveRequest a
        // better chance of finding an IP; a null IP makes the WebView load that request itself.
        httpdns.setPreResolveHosts(preLoadHosts);

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mIWXAPI = WXAPIFactory.createWXAPI(MovementActivity.this, "YOUR_WECHAT_APP_ID", false);// 将应用的appId注册到微信
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        // Registration is needed for the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mDownloadManager = new AppUpdateDownloader(this, null);
        mShareEngine = new ShareHelper(this);
        iv_back = findViewById(R.id.iv_back);
        iv_webview_back = findViewById(R.id.iv_webview_back);
        tv_close = findViewById(R.id.tv_close);
        mIvSearch = findViewById(R.id.iv_search);
        mIvShare = findViewById(R.id.iv_share);
        iv_back_2 = findViewById(R.id.iv_back_2);
        mFlCart = findViewById(R.id.fl_cart);

        rl_title_bar = findViewById(R.id.rl_title_bar);
        rl_webview_title_white = findViewById(R.id.rl_webview_title_white);
        rl_webview_title = findViewById(R.id.rl_webview_title);
        view_line = findViewById(R.id.view_line);
        mIvCart = findViewById(R.id.iv_cart);
        mLlWebviewTool = findViewById(R.id.ll_webview_tool);

        // The title view's id comes from the com.dratezo.call module's R class, not this app's.
        tv_title = findViewById(com.dratezo.call.R.id.tv_title);
        tv_rule2 = findViewById(R.id.tv_rule2);
        tv_rule = findViewById(R.id.tv_rule);
        tv_webview_title = findViewById(R.id.tv_webview_title);

        mWebView = findViewById(R.id.mWebView);
        mFrameLayout = findViewById(R.id.video_fullView);

        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mFlCart.setOnClickListener(this);
        iv_back_2.setOnClickListener(this);
        iv_webview_back.setOnClickListener(this);
        tv_rule2.setOnClickListener(this);
        tv_rule.setOnClickListener(this);

        // Defaults used if the try block fails before reading the extras: the title and close
        // button then stay hidden.
        boolean isShowTitle = false;
        boolean isShowClose = false;
        try {
            movementTitle = getIntent().getStringExtra("title");
            // Normalized to empty before getTrackProperties and the equals checks below, which
            // would throw on null.
            if (movementTitle == null) {
                movementTitle = "";
            }

            getTrackProperties();

            movementBaseUrl = getIntent().getStringExtra("url");
            urlFlag = getIntent().getBooleanExtra("urlFlag", false);
            canShare = getIntent().getBooleanExtra("isShare", false);
            isShowShareDialog = getIntent().getBooleanExtra("isShowShareDialog", true);
            mShareInfoList = (ShareInfoList) getIntent().getSerializableExtra("share_info");
            isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
            isShowClose = getIntent().getBooleanExtra("isShowClose", true);
            fromText = getIntent().getStringExtra("from");
            mChatId = getIntent().getStringExtra("chatId");
            // A push bundle overrides from, isShare, urlFlag and url. urlFlag defaults to true
            // here but to false from the intent extra, so a push without urlFlag is treated as a
            // direct URL.
            pushBundle = getIntent().getBundleExtra("pushBundle");
            if (pushBundle != null) {
                fromText = pushBundle.getString("from");
                canShare = pushBundle.getBoolean("isShare", false);
                urlFlag = pushBundle.getBoolean("urlFlag", true);
                movementBaseUrl = pushBundle.getString("url");
            }
            if (movementBaseUrl == null) {
                movementBaseUrl = "";
            }
            // The invite-friends page hides the standard title bar and switches between a dark and
            // a white header as the page scrolls.
            if (movementTitle.equals("邀请好友")) {
                rl_title_bar.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tv_webview_title.setText("邀请好友");
                rl_webview_title.setVisibility(View.VISIBLE);
                mImmersionBar
                        .titleBar(R.id.rl_title_bar)
                        .statusBarColor(R.color.black)
                        .keyboardEnable(true)
                        .statusBarDarkFont(true)
                        .init();
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Any scroll past 1 pixel shows the white header and the rule button; back
                        // at the top the dark header returns.
                        if (scrollY > 1) {
                            rl_webview_title_white.setVisibility(View.VISIBLE);
                            tv_rule.setVisibility(View.VISIBLE);
                            rl_webview_title.setVisibility(View.GONE);

                        } else {
                            rl_webview_title_white.setVisibility(View.GONE);
                            tv_rule.setVisibility(View.GONE);
                            rl_webview_title.setVisibility(View.VISIBLE);
                        }
                        // At 130 pixels or more the status bar turns white with its color
                        // transform off; below that it stays black with the transform on.
                        if (scrollY >= 130) {
                            mImmersionBar
                                    .titleBar(R.id.rl_webview_title_white)
                                    .statusBarColor(com.dratezo.call.R.color.white)
                                    .keyboardEnable(true)
                                    .statusBarColorTransformEnable(false)
                                    .statusBarDarkFont(true)
                                    .init();
                        } else {
                            mImmersionBar
                                    .titleBar(R.id.rl_webview_title_white)
                                    .statusBarColor(R.color.black)
                                    .keyboardEnable(true)
                                    .statusBarColorTransformEnable(true)
                                    .statusBarDarkFont(true)
                                    .init();
                        }
                        // Fades the white header in with scroll: scrollY 26 gives alpha 0.2,
                        // scrollY 104 gives 0.8.
                        rl_webview_title_white.setAlpha((float) scrollY / startint);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_title.setText(TextUtils.isEmpty(movementTitle) ? "" : movementTitle);
        tv_title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        tv_close.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        // Without the isShare extra the share icon is INVISIBLE; handleWebViewButton and handler
        // cases 8 and 9 may change it later.
        mIvShare.setVisibility(canShare ? View.VISIBLE : View.INVISIBLE);
        try {
            // For activity-bean launches the intent's url is replaced by the bean's link plus the
            // saved login token. A missing bean throws on getId inside this try, which is only
            // logged, and the URL read from the intent is kept.
            if (!urlFlag) {
                mActivityBean = (ActivityInfoBean) getIntent().getSerializableExtra("activitybean");
                movementId = mActivityBean.getId();
                movementTitle = mActivityBean.getTitle();
                movementBaseUrl = mActivityBean.getLink();
                mCircle_id = mActivityBean.getCircle_id();
                mCircle_name = mActivityBean.getCircle_name();
                String token = (String) SpUtils.getPreference(getContext(), AppConstants.tokenKey, "");

                if (movementBaseUrl == null) {
                    movementBaseUrl = "";
                }

                // Token insertion: p?a=1&b=2 becomes p?a=1&token=T&b=2 (inserted before the first
                // &), p?a=1 becomes p?token=T&a=1 (inserted after ?), and p becomes p?token=T.
                if (movementBaseUrl.contains("?")) {
                    int and = movementBaseUrl.indexOf("&");
                    if (and != -1) {
                        movementBaseUrl = new StringBuilder(movementBaseUrl).insert(and, "&" + "token=" + token).toString();
                    } else {
                        int startIndex = movementBaseUrl.indexOf("?");
                        movementBaseUrl = new StringBuilder(movementBaseUrl).insert(startIndex + 1, "token=" + token + "&").toString();
                    }
                } else {
                    movementBaseUrl = movementBaseUrl + "?token=" + token;
                }

                tv_title.setText(movementTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The from parameter is inserted by the same rule as the token, so p?a=1 becomes
        // p?from=X&a=1. A null fromText is written as the text null by string concatenation.
        if (null != movementBaseUrl && movementBaseUrl.contains("?")) {
            int and = movementBaseUrl.indexOf("&");
            if (and != -1) {
                movementBaseUrl = new StringBuilder(movementBaseUrl).insert(and, "&from=" + fromText).toString();
            } else {
                int startIndex = movementBaseUrl.indexOf("?");
                movementBaseUrl = new StringBuilder(movementBaseUrl).insert(startIndex + 1, "from=" + fromText + "&").toString();
            }
        } else {
            movementBaseUrl = movementBaseUrl + "?from=" + fromText;
        }
        // The error view must be found before init starts loading, because load errors call
        // showErrorPage on it.
        initErrorPage();
        init();

    }


    /**
     * White status bar with dark icons over the standard title bar; onCreate calls it only when
     * isImmersionBarEnabled is true, and the invite-friends branch then reconfigures
     * mImmersionBar.
     */
    protected void setImmersionBar() {
        mImmersionBar
                .titleBar(R.id.rl_title_bar)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Dark header state: hides the standard bar, its divider and the rule button, shows the page
     * header and sets a black status bar.
     */
    private void setBlue() {
        rl_title_bar.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        tv_rule.setVisibility(View.GONE);
        rl_webview_title.setVisibility(View.VISIBLE);
        mImmersionBar
                .titleBar(R.id.rl_title_bar)
                .statusBarColor(R.color.black)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * White header state: shows the standard bar and the rule button, hides the page header and
     * sets a white status bar.
     */
    private void setWhite() {
        rl_title_bar.setVisibility(View.VISIBLE);
        tv_rule.setVisibility(View.VISIBLE);
        rl_webview_title.setVisibility(View.GONE);
        mImmersionBar
                .titleBar(R.id.rl_title_bar)
                .statusBarColor(com.dratezo.call.R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 初始化错误页面
     */
    private void initErrorPage() {
        mErrorView = findViewById(R.id.rl_error);
        mTvRefresh = findViewById(R.id.tv_refresh);
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * Reloads the current page and shows the progress dialog, which onPageFinished hides again;
     * onActivityResult calls it for result 3000 on request 5500 and result 2856 on request 5501.
     */
    private void invalidatePage() {
        mWebView.reload();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Configures the WebView, installs the bridge and both clients, then loads movementBaseUrl; it
     * must run after onCreate has finished building that URL and after initErrorPage.
     */
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    private void init() {

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        if (!TextUtils.isEmpty(movementBaseUrl)) {
            if (movementBaseUrl.startsWith("file://")) {
                mWebView.getSettings().setJavaScriptEnabled(false);
            } else {
                mWebView.getSettings().setJavaScriptEnabled(true);
            }
        }
        mWebView.getSettings().setSupportZoom(true);


        // Removes three interface names some system WebViews register by default, so that majsi is
        // the bridge the page sees.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置这个属性可以打开H5新窗口
        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //兼容https和http
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setBlockNetworkImage(false);  //解决图片不显示

        // 添加js交互接口类，并起别名 majsi
        movementAndroidJSInterface = new MovementAndroidJSInterface(this);
        mWebView.addJavascriptInterface(movementAndroidJSInterface, "majsi");
        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The anonymous subclass adds nothing; MyWebChromeClient handles fullscreen video, titles
        // and file choosers.
        mWebView.setWebChromeClient(new MyWebChromeClient() {

        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once a page finishes, this overrides the isShowClose extra: the close button
                // shows only when there is back history.
                if (mWebView.canGoBack()) {
                    tv_close.setVisibility(View.VISIBLE);
                } else {
                    tv_close.setVisibility(View.GONE);
                }
                // Hides the dialog shown before each deliberate load; hide keeps the dialog for
                // reuse, unlike dismiss.
                progressDialog.hide();
                // For direct-URL launches without an intent title, the HTML title is shown unless
                // it appears in the decoded URL, which skips a title that is just the URL text.
                if (urlFlag) {
                    String htmlTitle = view.getTitle();
                    if (TextUtils.isEmpty(movementTitle)) {
                        String decode = null;
                        try {
                            decode = URLDecoder.decode(view.getUrl(), "UTF-8");
                            if (!TextUtils.isEmpty(htmlTitle) && !decode.contains(htmlTitle)) {
                                tv_title.setText(htmlTitle);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only timeouts, connection failures and host lookup failures show the error view;
                // other network errors leave the WebView's own content.
                int errorCode = error.getErrorCode();
                switch (errorCode) {
                    case -8: //超时
                    case -6: // 无法连接到主机
                    case -2: //无法解析主机
                        showErrorPage(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Subresource failures are ignored; only a main-frame status of 400 or above, such
                // as 404 or 502, covers the page with the error view.
                if (request.isForMainFrame() && statusCode >= 400) {
                    showErrorPage(View.VISIBLE);
                }
            }

            /**
             * GET 请求经 HttpDns 解析后的地址代为请求，再交给 WebView
             */
            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only GET requests over http or https are fetched here, since a
                // WebResourceRequest exposes no body to send again. recursiveRequest returns null
                // when no HttpDns IP is known, when a redirect is met with a Cookie header or
                // without a Location, or on any exception; each of those returns the default so
                // WebView loads the URL itself.
                String scheme = request.getUrl().getScheme().trim();
                String method = request.getMethod();
                Map<String, String> headers = request.getRequestHeaders();
                String url = request.getUrl().toString();

                if ((scheme.equalsIgnoreCase("http")
                        || scheme.equalsIgnoreCase("https")) && method.equalsIgnoreCase("get")) {
                    try {
                        URLConnection urlConnection = recursiveRequest(url, headers, null);
                        if (urlConnection == null) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        // A Content-Type of text/html; charset=utf-8 gives mime text/html and
                        // charset utf-8; image/png gives mime image/png and a null charset.
                        String contentType = urlConnection.getContentType();
                        String mime = getMime(contentType);
                        String charset = getCharset(contentType);

                        // The response code was already read inside recursiveRequest, so these
                        // calls reuse the open connection rather than sending a new request.
                        int responseCode = ((HttpURLConnection) urlConnection).getResponseCode();
                        String responseMessage = ((HttpURLConnection) urlConnection).getResponseMessage();
                        Set<String> headerFieldKeys = ((HttpURLConnection) urlConnection).getHeaderFields().keySet();
                        // Without a mime type no WebResourceResponse can be built, so the
                        // connection is dropped and WebView requests the URL again itself.
                        if (TextUtils.isEmpty(mime)) {
                            ((HttpURLConnection) urlConnection).disconnect();
                            return super.shouldInterceptRequest(view, request);
                        }
                        // A response is passed through when it has a charset, or is image, audio
                        // or video with a non-empty reason phrase. image/png with reason OK
                        // qualifies with a null charset; application/json without a charset does
                        // not and is fetched again by WebView.
                        if (!TextUtils.isEmpty(charset) || (isBinaryRes(mime) && !TextUtils.isEmpty(responseMessage))) {

                            WebResourceResponse webResourceResponse = new WebResourceResponse(mime, charset, ((HttpURLConnection) urlConnection).getInputStream());
                            webResourceResponse.setStatusCodeAndReasonPhrase(responseCode, responseMessage);

                            // Headers are flattened to one value per name through getHeaderField,
                            // which returns the last value when a name repeats.
                            Map<String, String> responseHeaders = new HashMap<>();
                            for (String key : headerFieldKeys) {
                                responseHeaders.put(key, ((HttpURLConnection) urlConnection).getHeaderField(key));
                            }
                            webResourceResponse.setResponseHeaders(responseHeaders);
                            return webResourceResponse;
                        } else {
                            ((HttpURLConnection) urlConnection).disconnect();
                            return super.shouldInterceptRequest(view, request);
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("fyh://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            uri);
                    startActivity(intent);
                } else if (url.toLowerCase().startsWith("http:") ||
                        url.toLowerCase().startsWith("https:")) {
                    // 其他网站的链接交给浏览器打开，不在带 majsi 的本页面里加载
                    if (!BridgeWebViewClient.isOwnHost(url, movementBaseUrl)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Own-host links load in this WebView after showing the progress dialog
                    // (skipped while finishing) and become the URL the error view's refresh
                    // reloads.
                    if (!isFinishing()) progressDialog.show();
                    mWebView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                    mCurrentLoadUrl = url;
                }
                // Returning true for every URL means no navigation proceeds on its own; schemes
                // other than fyh, http and https are dropped.
                return true;
            }

            // The String overload only delegates; the WebResourceRequest overload above does the
            // HttpDns fetch.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

        });
        // The dialog shown here is hidden by onPageFinished.
        progressDialog.show();
        mCurrentLoadUrl = movementBaseUrl;
        // The debug log masks the token value: a URL containing token=abc&from=x is logged with
        // token=***&from=x.
        DebugSettings.log("初始url", movementBaseUrl.replaceAll("token=[^&]*", "token=***") + "");
        mWebView.loadUrl(movementBaseUrl);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, movementBaseUrl);
    }

    /**
     * Status 300 to 399 counts as a redirect: 302 and 304 do, 200 and 400 do not.
     */
    private boolean needRedirect(int code) {
        return code >= 300 && code < 400;
    }

    /**
     * Returns the part before the first semicolon; null gives null, and a value without
     * parameters, such as image/png, is returned whole.
     */
    private String getMime(String urlConnection) {
        if (null == urlConnection) {
            return null;
        }
        String[] contentType = urlConnection.split(";");
        return contentType[0];
    }

    /**
     * Fetches path through the HttpDns IP of its host, following redirects by recursion so each
     * hop is resolved again. It returns a connection whose response code is not a redirect, or
     * null when no IP is known, a redirect has no Location or the request has a Cookie header, or
     * any exception occurs.
     */
    public URLConnection recursiveRequest(String path, Map<String, String> headers, String reffer) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            // This first connection serves only to parse the URL; when an IP is found it is
            // replaced below, and when none is found the method returns null without connecting.
            conn = (HttpURLConnection) url.openConnection();
            String host = url.getHost();
            String ip = httpdns.getIpByHostAsync(host);
            if (null != ip) {
                String newUrl = path.replaceFirst(url.getHost(), ip);
                conn = (HttpURLConnection) new URL(newUrl).openConnection();
                if (null != headers) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // The page's own headers are copied first, then Host is set, and both timeouts are
                // 30 seconds.
                conn.setRequestProperty("Host", url.getHost());
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Redirects are not followed automatically, so the recursive call below can
                // resolve each new host through HttpDns.
                conn.setInstanceFollowRedirects(false);

                if (conn instanceof HttpsURLConnection) {
                    final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) conn;
                    // The URL now holds only an IP, so the custom factory sends the Host header's
                    // name as SNI.
                    httpsURLConnection.setSSLSocketFactory(new WebviewTlsSniSocketFactory((HttpsURLConnection) conn));
                    // The certificate is checked with the platform's default verifier against the
                    // Host header's name, falling back to the URL host, rather than against the
                    // IP.
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            String host = httpsURLConnection.getRequestProperty("Host");
                            if (null == host) {
                                host = httpsURLConnection.getURL().getHost();
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        }
                    });
                }
                // 处理重定向，请求头带 Cookie 时交回 WebView 处理
                if (needRedirect(conn.getResponseCode())) {
                    if (containCookie(headers)) {
                        return null;
                    }
                    String location = conn.getHeaderField("Location");
                    if (null == location) {
                        location = conn.getHeaderField("location");
                    }
                    if (null != location) {
                        if (!(location.startsWith("http://") || location
                                .startsWith("https://"))) {
                            URL orginalUrl = new URL(path);
                            location = orginalUrl.getProtocol() + "://"
                                    + orginalUrl.getHost() + location;
                        }
                        return recursiveRequest(location, headers, path);
                    }
                    return null;
                } else {
                    return conn;
                }
            }
        } catch (Exception e) {
        }

        // Reached when no IP was found or an exception occurred; null tells shouldInterceptRequest
        // to let WebView handle the URL.
        return null;
    }

    /**
     * Case-sensitive substring match on header names: a key such as Cookie counts, a lowercase
     * cookie key does not.
     */
    private boolean containCookie(Map<String, String> headers) {
        //判断请求头中是否包含Cookie
        Set<Map.Entry<String, String>> entrySet = headers.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (entry.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取Content-Type中的编码值
     *
     * @param contentType
     * @return
     */
    private String getCharset(String contentType) {
        // Takes the second semicolon-separated field and returns what follows its first =.
        // text/html; charset=utf-8 gives utf-8, text/html gives null, and text/html; foo gives
        // null; fields after the second are not examined.
        if (contentType == null) return null;
        String[] fields = contentType.split(";");
        if (fields.length <= 1) return null;
        String charset = fields[1];
        if (charset.contains("=") == false) return null;
        charset = charset.substring(charset.indexOf("=") + 1);
        return charset;
    }

    /**
     * The argument is the mime type from getMime; values starting with image, audio or video count
     * as binary.
     */
    private boolean isBinaryRes(String url) {
        if (url.startsWith("image") || url.startsWith("audio") || url.startsWith("video")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Measures the view with its layout params' width and height passed as measure specs, lays it
     * out at the origin and draws it into an ARGB_8888 bitmap of that size, 4 bytes per pixel, so
     * 1080 by 1920 takes 8,294,400 bytes.
     */
    private Bitmap createBitmap(View view) {
        view.measure(view.getLayoutParams().width, view.getLayoutParams().height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * content URIs are resolved through the provider's _data column, file URIs return their path,
     * and any other scheme returns null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow throws when the provider has no _data column; the catch
                // turns that, and a null cursor, into a null result, and finally closes any cursor
                // that was opened.
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {
                Log.e(TAG, "getPath", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 分享到qq
     */
    @JavascriptInterface
    public void QQShare() {
        // With no share info the page is reloaded at its start URL instead of sharing.
        ShareInfoList shareInfoBean = getShareInfoBean(QQ_FRIEND);
        if (null == shareInfoBean) {
            mWebView.loadUrl(movementBaseUrl);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, movementBaseUrl);
            return;
        }
        Bundle params = new Bundle();
        params.putString("title", shareInfoBean.getTitle());
        params.putString("imageUrl", shareInfoBean.getImageUrl());
        params.putString("targetUrl", shareInfoBean.getUrl());
        params.putString("summary", shareInfoBean.getDescription());
        params.putString("site", "2222");
        params.putString("appName", "示例应用");
        // BaseUiListener only shows toasts; it is kept in listener so onActivityResult can pass
        // QQ's result to it.
        listener = new BaseUiListener();
        mTencent.shareToQQ(this, params, listener);
    }

    /**
     * 分享到qq空间
     */
    @JavascriptInterface
    public void shareToQzone() {
        ShareInfoList shareInfoBean = getShareInfoBean(QQ_ZONE);
        if (null == shareInfoBean) {
            mWebView.loadUrl(movementBaseUrl);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, movementBaseUrl);
            return;
        }
        // Qzone takes image URLs as a list, here holding the single share image.
        final ArrayList<String> imageUrl = new ArrayList<>();
        imageUrl.add(shareInfoBean.getImageUrl());
        final Bundle params = new Bundle();
        params.putString("title", shareInfoBean.getTitle());
        params.putString("summary", shareInfoBean.getDescription());
        params.putString("targetUrl", shareInfoBean.getUrl());
        params.putStringArrayList("imageUrl", imageUrl);
        listener = new BaseUiListener();
        mTencent.shareToQzone(this, params, listener);
    }

    /**
     * 发表图片说说到qq空间
     */
    private void publishImgToQzone(ArrayList<String> imageUrls) {
        // Posts the call to the SDK's main handler so it runs on the UI thread whatever thread
        // calls this method.
        final Bundle params = new Bundle();
        params.putInt("req_type", 3);
        params.putString("summary", "说说正文");
        params.putStringArrayList("imageUrl", imageUrls);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener = new BaseUiListener();
                mTencent.publishToQzone(MovementActivity.this, params, listener);
            }
        });
    }

    /**
     * 分享本地图片到qq
     */
    private void shareImgToQQ(String imagePath) {
        // Same pattern as publishImgToQzone, sending the local image path to QQ from the main
        // handler.
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener = new BaseUiListener();
                mTencent.shareToQQ(MovementActivity.this, params, listener);
            }
        });
    }

    /**
     * Uses the current time as the transaction tag, so onShareCallBack matches none of its named
     * tags and no page callback follows.
     */
    @JavascriptInterface
    public void shareToWeChat(int scence) {
        shareWechat(scence, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 分享到微信，并带上分享回调的标志
     */
    private void shareWechat(int scence, String transaction) {

        // Scene 0 picks the chat channel key and any other value the timeline key; the scene
        // itself is passed unchanged to WeChat.
        ShareInfoList shareInfoBean = getShareInfoBean(scence == 0 ? WEIXIN_FRIEND : WEIXIN_FRIEND_CIRCLE);
        if (null == shareInfoBean) {
            mWebView.loadUrl(movementBaseUrl);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, movementBaseUrl);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfoBean.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfoBean.getTitle();
        msg.description = shareInfoBean.getDescription();

        // The message is sent only after Glide finishes: with a 150 by 150 thumbnail on success,
        // without one on failure, so the share is attempted either way.
        Glide.with(getApplicationContext()).asBitmap().load(shareInfoBean.getImageUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                msg.setThumbImage(thumbBmp);

                send();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send();
            }

            private void send() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = transaction;
                req.message = msg;
                req.scene = scence;
                mIWXAPI.sendReq(req);
            }
        });
    }

    /**
     * When the JS interface holds a non-empty shareJson its list replaces mShareInfoList;
     * otherwise the list from the share_info extra is returned, which may be null.
     */
    public ShareInfoList getShareInfoBean(String channel) {
        if (!TextUtils.isEmpty(movementAndroidJSInterface.shareJson)) {
           mShareInfoList = movementAndroidJSInterface.mShareInfoList;
        }
        return mShareInfoList == null ? null : mShareInfoList;

    }

    /**
     * Handles every title bar, toolbar and error-view click registered in onCreate and
     * initErrorPage.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.iv_back:
                // Back steps through WebView history first; at the first page the invite-friends
                // screen asks the page and any other page finishes.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // The page's showExitPop decides whether to leave; this branch does not finish
                    // the activity.
                    if (tv_title.getText().toString().equals("邀请好友")) {
                        mWebView.evaluateJavascript("javascript:showExitPop()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.iv_back_2:
            case R.id.iv_webview_back:
                // These back buttons act only on the invite-friends screen.
                if (tv_title.getText().toString().equals("邀请好友")) {
                    mWebView.evaluateJavascript("javascript:showExitPop()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
                break;
            case R.id.iv_share:
                //关闭软键盘
                hideSoftInputMethod(mIvShare);
                // isShowShareDialog defaults to true; false shares straight to the WeChat
                // timeline.
                if (isShowShareDialog) {
                    ShowBottomPopupWindows();
                } else {
                    //直接分享到微信
                    shareToWeChat(1);
                }
                break;
            case R.id.iv_search:
                Intent intent = new Intent(MovementActivity.this, ShopMallSearchActivity.class);
                Bundle bundle = new Bundle();
                // The fixed store id goes to search inside a pushBundle and to the cart directly
                // as store_id.
                bundle.putString("storeId", "2972");
                intent.putExtra("pushBundle", bundle);
                startActivity(intent);
                break;
            case R.id.fl_cart:  //购物车
                // Logged-in users open the cart now; others log in first, and onActivityResult
                // opens the cart for request 1005 if the login state is then true.
                if (SpUtils.isLoginForced(this)) {
                    Intent cartIntent = new Intent(this, ShoppingCartActivity.class).putExtra("store_id", "2972");
                    startActivity(cartIntent);
                } else {
                    Intent loginIntent = new Intent(getContext(), LoginNewActivity.class).putExtra("isShowBackButton", true);
                    startActivityForResult(loginIntent, 1005);
                }
                break;
            case R.id.tv_refresh://刷新错误页面
                // Hides the error view before reloading mCurrentLoadUrl; a new failure shows it
                // again through the client callbacks.
                showErrorPage(View.GONE);
                mWebView.loadUrl(mCurrentLoadUrl);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, mCurrentLoadUrl);
                break;
            case R.id.tv_rule2:
            case R.id.tv_rule:
                if (tv_title.getText().toString().equals("邀请好友")) {
                    mWebView.evaluateJavascript("javascript:showRulePop()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
                break;

        }
        // Analytics click tracking runs after every case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showErrorPage(int status) {
        mErrorView.setVisibility(status);
    }


    //打开相应的图片
    private void openImages(String images) {
        // Parses the JSON with Gson and opens the image viewer at the given index.
        OpenImages openImages = new Gson().fromJson(images, OpenImages.class);
        new ShowImageDialog(this, openImages.getImages(), openImages.getIndex()).show();
    }


    /**
     * Same sheet as ShowBottomPopupWindows, but every channel goes through ShareHelper with the
     * page's callback: WeChat uses COMMON_SHARE_CALL_BACK_TRANSACTION so onShareCallBack calls the
     * page function from mShareParamJson, and QQ uses CallBackUiListener, which does the same on
     * completion.
     */
    private void showBottomPopWithCallBack() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.share_layout, null);
        // The full-screen window dims the page with black at alpha 0xb0, 176 of 255 or about 69
        // percent, behind the bottom sheet.
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //窗口布局
        window.setFocusable(true);   //设置窗口是否可以获取焦点
        final ColorDrawable cd = new ColorDrawable(0xb0000000);//设置窗口背景为半透明
        window.setBackgroundDrawable(cd);

        //底部窗口属性
        window.setAnimationStyle(R.style.MenuAnimationFade);//窗口进入和退出动画
        window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);//窗口布局
        View share_2qzone = layout.findViewById(R.id.tv_to_qzone);
        View share_2wxfriends = layout.findViewById(R.id.tv_to_wxfriends);
        View share_2wxtimeline = layout.findViewById(R.id.tv_to_wxtimeline);
        View share_2qfriends = layout.findViewById(R.id.tv_to_qfriends);
        share_2qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isRequestShare = true;
                window.dismiss();

                listener = new CallBackUiListener();
                mShareEngine.shareToQzone(getShareInfoBean(QQ_ZONE), listener);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        share_2wxtimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isRequestShare = true;
                window.dismiss();
                mShareEngine.shareWebpage(1, getShareInfoBean(WEIXIN_FRIEND_CIRCLE), COMMON_SHARE_CALL_BACK_TRANSACTION);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        share_2wxfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isRequestShare = true;
                window.dismiss();
                mShareEngine.shareWebpage(0, getShareInfoBean(WEIXIN_FRIEND), COMMON_SHARE_CALL_BACK_TRANSACTION);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        share_2qfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isRequestShare = true;
                window.dismiss();

                listener = new CallBackUiListener();
                mShareEngine.shareToQQ(getShareInfoBean(QQ_FRIEND), listener);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView cancel = layout.findViewById(R.id.tv_share_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                window.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Releasing a touch above the top of pop_layout dismisses the sheet; returning true
        // consumes every touch on the backdrop.
        layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = layout.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        window.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Needs a saved token; after a sign-in share the server call runs and a result_status of 200
     * reloads the page.
     */
    private void signCallBack() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (TextUtils.isEmpty(token)) return;
        ApiRequester.getInstance().fetchHotList(this, new ResultCallback<ResultStatus>() {


            @Override
            public void onResponse(ResultStatus responseObj, int responseCode) {
                if (responseObj != null) {
                    if (TextUtils.equals(responseObj.result_status, "200")) {
                        mWebView.reload();
                    }
                }
            }
        });
    }

    /**
     * Same flow as signCallBack for the task share, through fetchHomeData.
     */
    private void welfareCallBack() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        if (TextUtils.isEmpty(token)) return;
        ApiRequester.getInstance().fetchHomeData(this, new ResultCallback<ResultStatus>() {


            @Override
            public void onResponse(ResultStatus responseObj, int responseCode) {
                if (responseObj != null) {
                    if (TextUtils.equals(responseObj.result_status, "200")) {
                        mWebView.reload();
                    }
                }
            }
        });
    }


    /**
     * Handles fullscreen video, page titles and file choosers for the WebView.
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * mCustomView is non-null exactly while a fullscreen view is showing; the callback is kept
         * to report its hiding.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
            // The WebView is shown again even when no fullscreen view exists.
            mWebView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            } else {
                mCustomView.setVisibility(View.GONE);
                // 从视图中移除全屏的容器。
                mFrameLayout.removeView(mCustomView);
                // 通知自定义视图已隐藏
                mCustomViewCallback.onCustomViewHidden();

                mCustomView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                super.onHideCustomView();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Same title rule as onPageFinished, applied as soon as the title arrives.
            if (urlFlag && TextUtils.isEmpty(movementTitle)) {
                String decode = null;
                try {
                    decode = URLDecoder.decode(view.getUrl(), "UTF-8");
                    if (!TextUtils.isEmpty(title) && !decode.contains(title)) {
                        tv_title.setText(title);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second request while one is showing is refused by telling its callback the view is
            // already hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();

                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            mWebView.setVisibility(View.GONE);
            // Orientation is left unspecified both on entering and on leaving fullscreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // 旧版 WebView 的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // These openFileChooser overloads are not marked @Override; older WebView versions
            // call them by name. Each stores the callback and asks for permissions before take()
            // opens the chooser.
            mUploadMessage = valueCallback;
            requestPermission();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            requestPermission();
        }

        @Override
        public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView the app will deliver the result through
            // filePathCallback, which onActivityResultAboveL or the permission denial path does.
            mUploadCallbackAboveL = filePathCallback;
            requestPermission();
            return true;
        }


        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            requestPermission();
        }
    }


    /**
     * Routes results from QQ sharing, login, coupon, page refresh, health record and the file
     * chooser; the checks are independent, so more than one can run for the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10103 and 10104 with RESULT_OK pass the data to Tencent.handleResultData
        // with the listener set by the last QQ share.
        if ((requestCode == 10103
                || requestCode == 10104)
                && resultCode == RESULT_OK) {
            Tencent.handleResultData(data, listener);

        }

        // The cart (request 1005) and coupon actions run only if the saved login state is true;
        // the result code is not checked for them.
        if ((Boolean) SpUtils.getPreference(this, AppConstants.loginStateKey, false)) {
            if (requestCode == 1005) {
                startActivity(new Intent(MovementActivity.this, ShoppingCartActivity.class).putExtra("store_id", "2972"));
            } else if (requestCode == JUMP_TO_RECEIVE_COUPON) {
                mWebView.loadUrl("javascript:immediatelyReceive()");
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:immediatelyReceive()");
            }
        }
        if (requestCode == 5500 && resultCode == 3000) {
            invalidatePage();
        }
        if (requestCode == 5501 && resultCode == 2856) {
            invalidatePage();
        }
        // Code 1 from the health record screen makes the page refresh its patient record.
        if (requestCode == REQUEST_CODE_HEALTH_RECORD && resultCode == 1) {
            mWebView.loadUrl("javascript:refreshPatientRecord()");
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:refreshPatientRecord()");
        }
        //获取打开系统图片或照片的返回内容
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With neither returned data nor a camera URI there is nothing to deliver, and with no
            // pending callback nothing to deliver to; both return without clearing anything.
            if (null == data && null == imageUri) {
                return;
            }
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }

            // result is the picked URI only for RESULT_OK with data. The legacy callback gets it,
            // or the camera imageUri when it is null, cancel included.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * Builds the Uri array for the API 21 file chooser from the chooser's result and hands it to
     * mUploadCallbackAboveL once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select fills results from ClipData; a non-null data string then replaces
                // it with that single URI, so a single picked image is reported through
                // getDataString.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Without results, RESULT_OK means the camera wrote imageUri; any other result code
        // delivers null, which ends the file input's request. The callback is cleared after each
        // delivery.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            Uri[] realUri = resultCode == RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(realUri);
            mUploadCallbackAboveL = null;
        }
    }

    // 点击返回上一页面而不是退出浏览器
    public boolean backLastHtml(int keyCode) {
        // Returns true in both branches: the back key goes back in history when it can, and
        // anything else finishes the activity, whatever the key code.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            finish();
            return true;
        }
    }


    /**
     * QQ share listener that only shows cancel, success or error toasts.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            PromptUtils.showToast(MovementActivity.this, "分享取消");
        }

        @Override
        public void onComplete(Object response) {
            PromptUtils.showToast(MovementActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError error) {
            PromptUtils.showToast(MovementActivity.this, "分享出错");
        }

    }

    /**
     * On completion calls the page function from mShareParamJson, the same way onShareCallBack
     * does for WeChat; cancel and error keep the toasts.
     */
    private class CallBackUiListener extends BaseUiListener {

        @Override
        public void onComplete(Object response) {
            try {
                JSONObject jsonObject = new JSONObject(mShareParamJson);
                String functionName = jsonObject.getString("functionName");
                JSONObject parameterObject = jsonObject.getJSONObject("parameter");
                // JSON {"functionName":"onShare","parameter":{"id":1}} becomes
                // javascript:onShare({"id":1}); a missing key throws JSONException, which is only
                // logged.
                String url = "javascript:" + functionName + "(" + parameterObject.toString() + ")";
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            PromptUtils.showToast(MovementActivity.this, "分享取消");
        }

        @Override
        public void onError(UiError error) {
            PromptUtils.showToast(MovementActivity.this, "分享出错");
        }

    }


    /**
     * Share sheet whose buttons call the QQ, Qzone and WeChat share methods directly; results only
     * show toasts, and the WeChat transaction tag is the current time.
     */
    private void ShowBottomPopupWindows() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.share_layout, null);
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //窗口布局
        window.setFocusable(true);   //设置窗口是否可以获取焦点
        final ColorDrawable cd = new ColorDrawable(0xb0000000);//设置窗口背景为半透明
        window.setBackgroundDrawable(cd);

        //底部窗口属性
        window.setAnimationStyle(R.style.MenuAnimationFade);//窗口进入和退出动画
        window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);//窗口布局
        View share_2qzone = layout.findViewById(R.id.tv_to_qzone);
        View share_2wxfriends = layout.findViewById(R.id.tv_to_wxfriends);
        View share_2wxtimeline = layout.findViewById(R.id.tv_to_wxtimeline);
        View share_2qfriends = layout.findViewById(R.id.tv_to_qfriends);
        share_2qzone.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                window.dismiss();
                shareToQzone();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        share_2wxtimeline.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                window.dismiss();
                shareToWeChat(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        share_2wxfriends.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                window.dismiss();
                shareToWeChat(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        share_2qfriends.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                window.dismiss();
                QQShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView cancel = layout.findViewById(R.id.tv_share_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                window.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // v is the layout the listener is set on, so this lookup matches the one in
                // showBottomPopWithCallBack.
                int height = v.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        window.dismiss();
                    }
                }
                return true;
            }
        });
    }


    /**
     * Shows the toolbar buttons the server names: mallSearch, share and cart; unknown names are
     * ignored and an empty list hides the whole toolbar.
     */
    private void handleWebViewButton(WebViewButtonShowBean buttonShowBean) {
        if (buttonShowBean == null) return;

        List<WebViewButtonShowBean.ButtonJsonBean> buttonJson = buttonShowBean.getButtonJson();
        if (buttonJson == null || buttonJson.size() <= 0) {
            mLlWebviewTool.setVisibility(View.GONE);
            return;
        }

        boolean isShowSearch = false; //是否展示搜索按钮
        boolean isShowShare = false; //是否展示分享按钮
        boolean isShowCart = false; //是否展示购物车按钮

        // Repeated names only set the same flag again.
        for (int i = 0; i < buttonJson.size(); i++) {
            WebViewButtonShowBean.ButtonJsonBean jsonBean = buttonJson.get(i);
            String buttonName = jsonBean.getName(); //按钮名称

            if ("mallSearch".equals(buttonName)) {
                isShowSearch = true;
            } else if ("share".equals(buttonName)) {
                isShowShare = true;
            } else if ("cart".equals(buttonName)) {
                isShowCart = true;
            }
        }

        mLlWebviewTool.setVisibility(View.VISIBLE);
        mIvSearch.setVisibility(isShowSearch ? View.VISIBLE : View.GONE);
        mIvShare.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        mFlCart.setVisibility(isShowCart ? View.VISIBLE : View.GONE);

        // Without a cart button the cart icon's parent view is hidden and any existing badge is
        // hidden without animation.
        if (!isShowCart) {
            ((View) mIvCart.getParent()).setVisibility(View.GONE);
            if (badge != null) {
                badge.hide(false);
            }
        } else {
            // Each call binds a new badge to the cart icon with the count saved under cartCount; a
            // negative count shows as 0, and onCartChageEvent updates the latest badge.
            int count = (int) SpUtils.getPreference(this, "cartCount", 0);
            badge = new QBadgeView(this).bindTarget(mIvCart)
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setGravityOffset(2, 2, true)
                    .setBadgeTextSize(9, true)
                    .setBadgeBackgroundColor(0XFFF74C31)
                    .setBadgeTextColor(0xffffffff);
            badge.setBadgeNumber(count > 0 ? count : 0);
        }
    }

    /**
     * Asks for coarse and fine location through PermissionHelper; when refused the page gets
     * locationNotAuthorized with no argument.
     */
    private void accessLocation() {
        PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean result) {
                if (result) {
                    startLocation();
                } else {
                    if (null != mWebView) {
                        mWebView.loadUrl("javascript:locationNotAuthorized()");
                        SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:locationNotAuthorized()");
                    }
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Registers tencentLocationListener for updates; the listener removes itself after the first
     * one.
     */
    private void startLocation() {

        TencentLocationRequest request = TencentLocationRequest.create();
        if (null == tencentLocationManager) {

            tencentLocationManager = TencentLocationManager.getInstance(getContext());
            // The request level and interval are set only when the manager is first created; later
            // calls pass a fresh request with its defaults.
            request.setRequestLevel(3);
            request.setInterval(0);

        }

        // A non-zero return means the request was not registered, so no callback will come; only a
        // toast is shown and the page is not told.
        int error = tencentLocationManager.requestLocationUpdates(request, tencentLocationListener);
        if (error != 0) {
            PromptUtils.showToast(this, "定位失败,请检查网络");
        }
    }

    /**
     * Portrait clears fullscreen and forces the status bar on; landscape does the reverse, which
     * suits fullscreen video.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                MovementActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                MovementActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                MovementActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                MovementActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * Start specific settings screen.
     */
    @TargetApi(11)
    private static void startAppSettingsScreen(Object object, Intent intent) {
        // Starts the intent for SETTINGS_REQ_CODE from an Activity, a support Fragment or a
        // platform Fragment; any other object starts nothing.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        }
    }

    /**
     * Makes the status bar transparent and lets content children fit system windows; before KITKAT
     * it does nothing.
     */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        transparentStatusBar(activity);
        setRootView(activity);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void transparentStatusBar(Activity activity) {
        // From LOLLIPOP the window draws the bar backgrounds with a transparent color (0), clears
        // translucent status and adds translucent navigation; on KITKAT only the translucent
        // status flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(0);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Only direct ViewGroup children of android.R.id.content get fitsSystemWindows and
     * clipToPadding; plain views are skipped.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    public String getFromText() {
        return fromText;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }


    /**
     * The app details screen is started for SETTINGS_REQ_CODE through startAppSettingsScreen; the
     * location settings screen is started without a result.
     */
    private void jumpToSetting() {

        boolean isOPen = isOPen();
        if (isOPen) {
            //应用详情
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startAppSettingsScreen(this, localIntent);
        } else {
            //跳转至GPS
            openGPS();
        }
    }

    public void openGPS() {
        //跳转GPS设置界面
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * 判断定位是否开启
     *
     * @return true:已开启
     */
    public boolean isOPen() {
        // From KITKAT the LOCATION_MODE setting decides; earlier versions count location as on
        // when the allowed provider list is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                // A missing setting leaves locationMode at 0, which is LOCATION_MODE_OFF, so it
                // counts as off.
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }

    /**
     * Analytics screen properties: the invite-friends title maps to its own screen name and
     * module, any other title to the activity ones. movementTitle must not be null; onCreate sets
     * it before calling.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        if (movementTitle.equals("邀请好友")) {
            JSONObject properties = new JSONObject();
            properties.put("$screen_name", "好友列表");
            properties.put("belongTo", "内容模块");
            return properties;
        }
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "活动");
        properties.put("belongTo", "活动");
        return properties;
    }

    /**
     * Request code 1 needs at least two results with the first two granted to open the chooser;
     * otherwise a tip asks for storage and camera permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                take();
            } else {
                PromptUtils.showTipToast(this, "请储存和相机授予权限");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both counters reset on each return to the foreground; onStop increments stopCount.
        this.stopCount = 0;
        isRequestShare = false;


        //微信登录成功后的回调
        code = Constants.code;
        // Constants.code is a shared static; a non-empty value starts getAccessToken, which clears
        // it so the next resume does not repeat the login.
        if (!"".equals(code)) {
            getAccessToken(code);
        }
        mWebView.onResume();
        // A page titled 签到 is reloaded on every return.
        if ("签到".equals(mWebView.getTitle())) {
            mWebView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

        stopCount++;
    }

    /**
     * Exchanges the WeChat code through WechatManager and calls the page function named in
     * mBindCallbackJson with true on success or false on failure.
     */
    private void getAccessToken(String code) {
        progressDialog.show();
        WechatManager.getInstance().loginWithCode(this, code, new WechatManager.LoginCallback() {
            @Override
            public void success(Object reslutBean) {
                try {
                    JSONObject jsonObject = new JSONObject(mBindCallbackJson);
                    String functionName = jsonObject.getString("functionName");
                    String url = "javascript:" + functionName + "(true)";
                    mWebView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(Object reslutBean) {
                try {
                    if (!TextUtils.isEmpty(mBindCallbackJson)) {
                        JSONObject jsonObject = new JSONObject(mBindCallbackJson);
                        String functionName = jsonObject.getString("functionName");
                        String url = "javascript:" + functionName + "(false)";
                        mWebView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The code is cleared and the dialog dismissed right after the request starts, not in its
        // callbacks.
        Constants.code = "";
        progressDialog.dismiss();
    }

    /**
     * Returns the login type to the caller with RESULT_OK and closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginType(LoginTypeEvent event) {
        setResult(RESULT_OK, getIntent().putExtra("LoginType", event.getLoginType()));
        finish();
    }

    /**
     * Runs on the posting thread, not forced onto the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPayResp(WeChatPayEvent event) {
        String from = event.getFrom();

        // Ignores payment events from other screens; WeChat payments started here carry wenzhen.
        // Result code 1 calls paymentDidSuccess, 0 calls paymentDidFail, and other codes do
        // nothing.
        if (!from.equals("wenzhen")) return;

        int type = event.getResultCode();
        switch (type) {
            case 1://支付成功
                mWebView.loadUrl("javascript:paymentDidSuccess()");
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:paymentDidSuccess()");
                break;
            case 0://支付失败
                mWebView.loadUrl("javascript:paymentDidFail()");
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:paymentDidFail()");
                break;
        }
    }

    /**
     * Alipay outcome reported straight to the page functions used for WeChat payments.
     */
    class AliPayCallBack implements PaymentHelper.PayCallback {
        @Override
        public void success(Object reslutBean) {
            mWebView.loadUrl("javascript:paymentDidSuccess()");
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:paymentDidSuccess()");
        }

        @Override
        public void fail(Object reslutBean) {
            mWebView.loadUrl("javascript:paymentDidFail()");
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, "javascript:paymentDidFail()");
        }
    }

    /**
     * Back steps through WebView history first; at the first page the default key handling
     * applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops network calls tagged with this activity, EventBus delivery and location updates before
     * the superclass tears down.
     */
    @Override
    protected void onDestroy() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        NetworkClient.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        if (null != tencentLocationManager) {
            tencentLocationManager.removeUpdates(tencentLocationListener);
        }
        super.onDestroy();
    }


    /**
     * Opens the TLS socket for HttpDns requests whose URL holds an IP: it sends the Host header's
     * name as SNI and checks the certificate against that name.
     */
    class WebviewTlsSniSocketFactory extends SSLSocketFactory {

        private final String TAG = WebviewTlsSniSocketFactory.class.getSimpleName();

        /**
         * The platform default verifier checks the handshake's certificate against peerHost.
         */
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        /**
         * Connection whose Host header supplies the SNI name and the name to verify.
         */
        private HttpsURLConnection conn;


        public WebviewTlsSniSocketFactory(HttpsURLConnection conn) {
            this.conn = conn;
        }

        /**
         * Called for the layered case, after the connection has opened a plain socket to the IP.
         */
        @Override
        public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException {

            String peerHost = this.conn.getRequestProperty("Host");
            if (peerHost == null)
                peerHost = host;

            // Only the plain socket's remote address is kept; when autoClose is true it is closed
            // before a new TLS socket is opened to the same address and port.
            InetAddress address = plainSocket.getInetAddress();
            if (autoClose) {
                plainSocket.close();
            }
            // getDefault(0) gives a factory with no handshake timeout.
            SSLCertificateSocketFactory socketFactory = (SSLCertificateSocketFactory)
                    SSLCertificateSocketFactory.getDefault(0);
            SSLSocket ssl = (SSLSocket) socketFactory.createSocket(address, port);

            // Enables every protocol the socket supports, not just the default set.
            ssl.setEnabledProtocols(ssl.getSupportedProtocols());

            // setHostname sets the SNI name from JELLY_BEAN_MR1 on; older versions try a
            // setHostname method by reflection and go on without SNI if it is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                socketFactory.setHostname(ssl, peerHost);
            } else {

                try {

                    Method setHostnameMethod = ssl.getClass().getMethod("setHostname", String.class);
                    setHostnameMethod.invoke(ssl, peerHost);

                } catch (Exception e) {
                }
            }

            // getSession runs the handshake, so the check below sees the completed session; a
            // mismatch throws SSLPeerUnverifiedException, which recursiveRequest catches and turns
            // into a null result.
            SSLSession session = ssl.getSession();
            if (!hostnameVerifier.verify(peerHost, session))
                throw new SSLPeerUnverifiedException("Cannot verify hostname: " + peerHost);

            return ssl;
        }

        @Override
        public Socket createSocket() throws IOException {
            return null;
        }


        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return null;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            return null;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return null;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return null;
        }


        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }
    }

    // 请求存储和相机权限，获得后打开拍照/相册选择
    private void requestPermission() {
        // Dismisses the dialog so it does not cover the permission prompt or chooser. On denial
        // each pending callback receives null so the page's file input is not left waiting.
        if (null != progressDialog) progressDialog.dismiss();
        PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean result) {
                if (result) {
                    take();
                } else {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Builds a chooser that offers the gallery and every camera app; camera shots go to a new file
     * in Pictures/MyApp.
     */
    private void take() {
        File imageStorageDir = new File(ViewUtils2.getExternalStoragePath(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The file name is IMG_ followed by the millisecond clock and .jpg, so names do not repeat
        // between calls.
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Each camera app gets its own explicit intent writing to imageUri, so the chooser lists
        // them beside the gallery.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery pick is the chooser's main intent and the camera intents are added as
        // initial intents; both return under FILECHOOSER_RESULTCODE.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "选择要上传的文件");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    //保存bitmap到本地
    public boolean saveBitmap(Bitmap bm, String picName) {
        // Saves into DCIM and tells the media store about the file; from Android Q the work goes
        // to saveSignImage instead.
        boolean b = false;
        String dirName = "/DCIM/";
        String savePath = "";
        String deviceBrand = Build.BRAND;
        // xiaomi must match exactly and Huawei in any case; both save into DCIM/Camera, other
        // brands into DCIM. picName carries no extension.
        if (deviceBrand.equals("xiaomi")) { // 小米手机
            savePath = Environment.getExternalStorageDirectory().getPath() + dirName + "Camera/" + picName;
        } else if (deviceBrand.equalsIgnoreCase("Huawei")) {
            savePath = Environment.getExternalStorageDirectory().getPath() + dirName + "Camera/" + picName;
        } else { // 其他的手机
            savePath = Environment.getExternalStorageDirectory().getPath() + dirName + picName;
        }
        // From Android Q the MediaStore path in saveSignImage is used and the file path above is
        // not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveSignImage(picName, bm);
        }
        Log.v("saveBitmap brand", "" + deviceBrand);
        File file = new File(savePath);
        // An existing file with the same name is replaced.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; after writing, the file is added to the media store.
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), picName, null);
                }
                b = true;
                PromptUtils.showToast(this, "图片保存成功");
            }
        } catch (FileNotFoundException e) {
            // Each failure logs and returns false; finally still closes the stream.
            Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());
            e.printStackTrace();
            b = false;
            return b;
        } catch (IOException e) {
            Log.e("IOException", "IOException:" + e.getMessage().toString());
            e.printStackTrace();
            b = false;
            return b;
        } catch (Exception e) {
            Log.e("IOException", "IOException:" + e.getMessage().toString());
            e.printStackTrace();
            b = false;
            return b;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        b = true;

        // The scan broadcast makes the gallery pick up the file at savePath.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePath));
        sendBroadcast(intent);
        return b;
    }

    /**
     * Writes the bitmap through MediaStore: from Android Q into DCIM/ by relative path, earlier
     * into the Pictures path; returns whether the JPEG was written.
     */
    public boolean saveSignImage(String imageName, Bitmap bitmap) {
        boolean saved = false;
        OutputStream outputStream = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/");
            } else {
                values.put(MediaStore.MediaColumns.DATA, ViewUtils2.getExternalStoragePath(Environment.DIRECTORY_PICTURES));
            }
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");//存储文件类型，jpeg格式
            ContentResolver resolver = getContentResolver();
            // insert returns the new item's URI, or null, in which case nothing is written and
            // false is returned.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    //将bitmapImage压缩成JPEG文件并输出到文件流
                    boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The result is the compress outcome; a null stream leaves it false.
                    saved = compressed;
                }
                if (saved) {
                    PromptUtils.showToast(this, "图片保存成功");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "saveSignImage", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return saved;
    }

    //收到分享消息后的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareCallBack(String transaction) {
        // EventBus delivers plain String events here; each transaction tag is checked separately.
        if (TextUtils.equals(transaction, SIGN_SHARE_CALL_BACK_TRANSACTION)) {
            signCallBack();
        }
        if (TextUtils.equals(transaction, WELFARE_SHARE_CALL_BACK_TRANSACTION)) {
            welfareCallBack();
        }
        if (TextUtils.equals(transaction, NEW_PEOPLE_WELFARE_SHARE_CALL_BACK_TRANSACTION)) { //新人福利分享成功时回调
            setResult(RESULT_OK, null);
            finish();
        }
        // Common shares call the page function named in mShareParamJson with its parameter object,
        // the same JSON shape CallBackUiListener uses.
        if (TextUtils.equals(transaction, COMMON_SHARE_CALL_BACK_TRANSACTION)) {
            try {
                JSONObject jsonObject = new JSONObject(mShareParamJson);
                String functionName = jsonObject.getString("functionName");
                JSONObject parameterObject = jsonObject.getJSONObject("parameter");
                String url = "javascript:" + functionName + "(" + parameterObject.toString() + ")";
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Updates the badge only after handleWebViewButton has created one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChageEvent(CartCountEvent event) {
        int count = event.getIndex();
        if (badge != null) {
            badge.setBadgeNumber(count > 0 ? count : 0);
        }
    }


    /**
     * 判断微信是否安装
     */
    public static boolean isWxAppInstalledAndSupported(Context context) {
        // Asks the WeChat SDK first; if it reports no app, falls back to scanning installed
        // packages for com.tencent.mm.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean isInstalledWX = msgApi.isWXAppInstalled();
        if (!isInstalledWX) {
            // 判断 手机是否 安装微信
            boolean isWeixinAvilible = false;
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    String packageName = list.get(i).packageName;
                    if (packageName.equals("com.tencent.mm")) {// "com.tencent.mm"为微信包名
                        isWeixinAvilible = true;
                        break;
                    }
                }

            }
            return isWeixinAvilible;
        }
        return true;
    }


}
