/*
 * Exposes Java methods to JavaScript running in a WebView through @JavascriptInterface, letting a
 * web page open native screens, pass data back, and trigger sharing, payment and login checks.
 * Most navigation methods first check network availability with NetworkUtils2. When online, they
 * start an activity with the page-supplied id as an extra; when offline, they show the network
 * string from resources as a toast instead. loadMore and showAlert report to a CallBack, and
 * wxShare reports to a WxCallBack; both are set through their setters, which must run before the
 * page calls these methods. The content field is a string slot the page can write and read back.
 */
package com.velnovel.fengyouhui.inter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.ActivityDetailsAC;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorDetailAC;
import com.velnovel.fengyouhui.activity.share.CommentListAC;
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.activity.share.ShareAC;
import com.velnovel.fengyouhui.activity.share.TopicDetailsAC;
import com.velnovel.fengyouhui.activity.share.ViedoDetailsAC;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.interfaces.WxCallBack;
import com.velnovel.fengyouhui.utils.NetworkUtils2;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.wxpay.WxPay;

public class AndroidJSInterface {

    /**
     * Starts empty and is replaced by each setContent call; getContent returns the latest value.
     */
    private String content = "";
    /**
     * Used by loadMore and showAlert, which both call it without a null check, so it must be set
     * first.
     */
    private CallBack calback;
    /**
     * Used by wxShare, which calls it without a null check.
     */
    private WxCallBack wxcalback;
    /**
     * Used to check the network, start activities and show toasts, so it must stay valid for as
     * long as the page can call in.
     */
    private Context mContext;
    private static final String TAG = "AndroidJSInterface";

    public AndroidJSInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public String getContent() {
        return content;
    }

    @JavascriptInterface
    public void setCalback(CallBack caback) {
        this.calback = caback;
    }

    @JavascriptInterface
    public void setWxCalback(WxCallBack caback) {
        this.wxcalback = caback;
    }

    @JavascriptInterface
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Shows the offline message; showAlert instead calls Toast directly with the page's text.
     */
    private void showToast(String content) {
        ToastUtil.showShort(mContext, content);
    }

    //跳转到医生详情
    @JavascriptInterface
    public void showDoctorDetil(String linId) {
        // When offline, the screen is not started; the id is dropped and only the network toast
        // appears.
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的id:", linId);
            System.out.println("医生详情页面");
            mContext.startActivity(new Intent(mContext,
                    DoctorDetailAC.class).putExtra(LocalStr.DOCTORID, linId));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //跳转到用户详情
    @JavascriptInterface
    public void showUserDetil(String linId) {
        // Same pattern as showDoctorDetil, but the id travels under LocalStr.USERID.
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的id:", linId);
            System.out.println("用户详情页面");
            mContext.startActivity(new Intent(mContext,
                    OrdUserAC.class).putExtra(LocalStr.USERID, linId));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //跳转到分享转发
    @JavascriptInterface
    public void showShare(String linId) {
        // The share, comment, news and video screens all receive the id under the same
        // LocalStr.htmlId key.
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的id:", linId);
            System.out.println("分享转发页面");
            mContext.startActivity(new Intent(mContext,
                    ShareAC.class).putExtra(LocalStr.htmlId, linId));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //评论列表页面
    @JavascriptInterface
    public void showComment(String linId) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的id:", linId);
            System.out.println("评论列表页面");
            mContext.startActivity(new Intent(mContext,
                    CommentListAC.class).putExtra(LocalStr.htmlId, linId));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //新闻详情
    @JavascriptInterface
    public void showNewsDetails(String linId) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的id:", linId);
            System.out.println("新闻详情");
            mContext.startActivity(new Intent(mContext,
                    TopicDetailsAC.class).putExtra(LocalStr.htmlId, linId));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //视频详情
    @JavascriptInterface
    public void showViedosDetails(String linId) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的id:", linId);
            System.out.println("视频详情");
            mContext.startActivity(new Intent(mContext,
                    ViedoDetailsAC.class).putExtra(LocalStr.htmlId, linId));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //活动详情
    @JavascriptInterface
    public void showActivityDetails(String linId) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的id:", linId);
            System.out.println("活动详情");
            // The activity screen receives the id under LocalStr.ACTIVITYID instead of htmlId.
            mContext.startActivity(new Intent(mContext,
                    ActivityDetailsAC.class).putExtra(LocalStr.ACTIVITYID, linId));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //加载更多
    @JavascriptInterface
    public void loadMore(String index) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的加载更多:", index);
            // Forwards the page's index string with both integer arguments set to 0; showAlert
            // sends 1 as the first argument, so the receiver can tell the two apart.
            calback.callback(0, 0, index);
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //js查看大图
    @JavascriptInterface
    public void ShowImageBig(String url) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的加载更多:", url);

            // The url string is passed unchanged under LocalStr.PathFile to the image viewer.
            mContext.startActivity(new Intent(mContext,
                    BrowserViewPagerActivity.class).putExtra(LocalStr.PathFile, url));
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    //js中调用android的方法
    @JavascriptInterface
    public void showAlert(String content) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            Log.d("html 的弹框提示:", content);
            // Shows the page's own text, then reports code 1 with the string "0" through the
            // shared CallBack; when offline, neither happens.
            Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
            calback.callback(1, 0, "0");
        } else {
            showToast(mContext.getResources().getString(R.string.network));
        }
    }

    @JavascriptInterface
    public String getInterface() {
        // Returns the same name that the isLogin log message gives as the page-side window
        // property.
        return "android_js_interface";
    }

    //微信分享
    @JavascriptInterface
    public void wxShare(String url, String title, String content) {
        // Unlike the navigation methods, this skips the network check and passes url, title and
        // content straight to the WxCallBack.
        Log.d("微信分享:", title);
        wxcalback.wxcallback(url, title, content);
    }

    @JavascriptInterface
        //微信支付
    public void wxPay(String json) {
        // The whole JSON string from the page is logged and then passed unparsed to
        // WxPay.appWxPay.
        Log.i(TAG, "微信支付所需参数：" + json);
        //调用支付
        WxPay.appWxPay(json);
    }

    @JavascriptInterface
        //判断用户是否登录
    public void isLogin() {
        Log.i(TAG, "js中调用 window.android_js_interface.isLogin()成功");
        // Returns nothing to the page; any login result has to come from WxPay.isLoginApp acting
        // on mContext.
        WxPay.isLoginApp(mContext);
    }
}
