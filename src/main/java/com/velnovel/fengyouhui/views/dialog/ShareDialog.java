/*
 * A bottom-anchored share sheet that sends one piece of share content to a WeChat chat, WeChat
 * Moments, QQ or Qzone. Content comes either as a single ShareInfo or as a list of ShareInfoList
 * entries keyed by channel; in the list case each button looks up its channel entry and rebuilds
 * info from it before sharing. onCreate binds the views, creates the QQ, WeChat and ShareHelper
 * clients and wires every button to onClick, which dismisses the sheet, sets a flag in
 * AppConstants, shares, and reports the platform name to an optional OnShareClickListener. QQ
 * results come back through the IUiListener methods as toasts.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.PromptUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：分享部分的dialog
 */
public class ShareDialog extends Dialog implements View.OnClickListener, IUiListener {

    private TextView textCancel;
    /**
     * Kept as an Activity because the QQ SDK, the WeChat API factory, ShareHelper and Glide are
     * all given it.
     */
    private Activity context;
    private TextView shareWeChat, shareFriends, shareQq, shareQZoom;
    /**
     * Content actually shared; when infoList is set, each click overwrites it with the entry for
     * the clicked channel.
     */
    private ShareInfo info;
    private OnShareClickListener mShareClickListener;
    private Tencent mTencent;
    private IWXAPI mIWXAPI;
    private String mPageName;
    /**
     * Only the value "1" has an effect: onCreate then shares straight to a WeChat chat and closes
     * the sheet without waiting for a tap.
     */
    private String onlyWechat = "";
    private LinearLayout ll_isshow;
    /**
     * Per-channel content; looked up by the channel keys weixin_friend, weixin_friend_circle,
     * qq_friend and qq_zone.
     */
    private List<ShareInfoList> infoList;
    private ShareHelper mShareEngine;

    /**
     * @param context 启动dialog的activity的context
     */
    public ShareDialog(Activity context, ShareInfo info) {
        // Every public constructor chains to the private one so the sheet always uses
        // R.style.DialogStyle.
        this(context, R.style.DialogStyle);
        this.context = context;
        this.info = info;
    }

    /**
     * Same as the single-content constructor, plus the auto-share switch checked in onCreate.
     */
    public ShareDialog(Activity context, ShareInfo info, String onlyWechat) {
        this(context, R.style.DialogStyle);
        this.context = context;
        this.info = info;
        this.onlyWechat = onlyWechat;
    }

    /**
     * List form: info stays null until a click or the auto-share path resolves an entry by
     * channel.
     */
    public ShareDialog(Activity context, List<ShareInfoList> infoList) {
        this(context, R.style.DialogStyle);
        this.context = context;
        this.infoList = infoList;
    }

    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_info);
        // Pins the window to the bottom edge at full width with height fitted to content, so the
        // sheet sits at the foot of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        assignViews();

        // With no content at all the views are bound but no SDK client is created and no click
        // listener is set, so the buttons do nothing.
        if (info == null && infoList == null) {
            return;
        }
        // These clients are created here rather than in the constructors, so any share call
        // depends on onCreate having run first.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);//第二个参数：Activity
        mIWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        mIWXAPI.registerApp("YOUR_WX_APP_ID");
        mShareEngine = new ShareHelper(context);
        setListener();

        // Auto-share mode: the other channel views are hidden, the WeChat chat share starts at
        // once, and the listener only hears about it if it was set before show() triggered
        // onCreate.
        if (onlyWechat.equals("1")) {
            ll_isshow.setVisibility(View.GONE);
            shareFriends.setVisibility(View.GONE);
            shareQq.setVisibility(View.GONE);
            shareQZoom.setVisibility(View.GONE);
            AppConstants.unreadCommentCount = "1";
            // In the list form a missing weixin_friend entry stops the auto-share and leaves the
            // sheet open with only the WeChat button visible.
            if (infoList != null) {
                ShareInfoList shareInfoBean = getShareInfoBean("weixin_friend");
                if (shareInfoBean == null) {
                    return;
                }
                info = new ShareInfo(shareInfoBean.getTitle(),
                        shareInfoBean.getDescription(),
                        shareInfoBean.getUrl(),
                        shareInfoBean.getImageUrl()
                );
            }
            shareWX(0);
            if (mShareClickListener != null) mShareClickListener.onShareClick("微信");
            // Dismissal is posted to the decor view's queue, so it runs after onCreate returns
            // instead of during creation.
            getWindow().getDecorView().post(this::dismiss);
        }

    }

    private void setListener() {
        textCancel.setOnClickListener(this);
        shareWeChat.setOnClickListener(this);
        shareFriends.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQZoom.setOnClickListener(this);
    }

    private void assignViews() {
        shareWeChat = findViewById(R.id.share_wechat);
        shareFriends = findViewById(R.id.share_friends);
        shareQq = findViewById(R.id.share_qq);
        shareQZoom = findViewById(R.id.share_qzoom);
        textCancel = findViewById(R.id.text_cancel);
        ll_isshow = findViewById(R.id.ll_isshow);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The sheet closes before any share work starts, so the share screen opens over the
        // calling Activity.
        dismiss();
        switch (v.getId()) {
            case R.id.share_wechat:
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "微信");
                        jsonObject.put("channel", "微信");
                        if (info != null) {
                            jsonObject.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each channel sets a different AppConstants field to "1": comments for WeChat
                // chat, likes for Moments, orders for QQ and notices for Qzone.
                AppConstants.unreadCommentCount = "1";
                //微信好友
                if (infoList != null) {
                    // If the list has no entry for this channel the click ends here; the
                    // view-click tracking call is repeated before the return because the one at
                    // the end of the method would be skipped.
                    ShareInfoList shareInfoBean = getShareInfoBean("weixin_friend");
                    if (shareInfoBean == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    info = new ShareInfo(shareInfoBean.getTitle(),
                            shareInfoBean.getDescription(),
                            shareInfoBean.getUrl(),
                            shareInfoBean.getImageUrl()
                    );
                }
                // Type 1 shares a web page through shareWX; type 2 hands posterBmp to ShareHelper
                // as a mini-program card and then recycles it, so the bitmap cannot be reused
                // after this share.
                if (info.type == 1) {
                    shareWX(0);
                } else if (info.type == 2) {
                    //分享小程序
                    mShareEngine.shareMiniProgram(info.posterBmp, info.title, info.content, info.path, info.url);

                    //回收
                    if (!info.posterBmp.isRecycled()) info.posterBmp.recycle();
                }

                if (mShareClickListener != null) mShareClickListener.onShareClick("微信好友");
                break;
            case R.id.share_friends:
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "朋友圈");
                        jsonObject.put("channel", "朋友圈");
                        if (info != null) {
                            jsonObject.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadLikeCount = "1";
                //朋友圈
                if (infoList != null) {
                    ShareInfoList shareInfoBean = getShareInfoBean("weixin_friend_circle");
                    if (shareInfoBean == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    info = new ShareInfo(shareInfoBean.getTitle(),
                            shareInfoBean.getDescription(),
                            shareInfoBean.getUrl(),
                            shareInfoBean.getImageUrl()
                    );
                }
                if (info.type == 1) {
                    shareWX(1);
                } else if (info.type == 2) {
                    // Type 2 on Moments shares picBmp as an image, then recycles it just as the
                    // WeChat chat branch recycles posterBmp.
                    mShareEngine.shareImage(info.picBmp, true);
                    //回收
                    if (!info.picBmp.isRecycled()) info.picBmp.recycle();
                }
                if (mShareClickListener != null) mShareClickListener.onShareClick("朋友圈");
                break;
            case R.id.share_qq:
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "QQ");
                        jsonObject.put("channel", "QQ");
                        if (info != null) {
                            jsonObject.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadOrderCount = "1";
                //QQ
                if (infoList != null) {
                    ShareInfoList shareInfoBean = getShareInfoBean("qq_friend");
                    if (shareInfoBean == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    info = new ShareInfo(shareInfoBean.getTitle(),
                            shareInfoBean.getDescription(),
                            shareInfoBean.getUrl(),
                            shareInfoBean.getImageUrl()
                    );
                }
                // The QQ friend share sends title, image URL, target URL and summary from info,
                // with fixed site and appName values; this dialog is passed as the listener for
                // the result.
                Bundle bundle = new Bundle();
                bundle.putString("title", info.title);
                bundle.putString("imageUrl", info.img);
                bundle.putString("targetUrl", info.url);
                bundle.putString("summary", info.content);
                bundle.putString("site", "2222");
                bundle.putString("appName", "示例应用");
                mTencent.shareToQQ(context, bundle, this);
                if (mShareClickListener != null) mShareClickListener.onShareClick("qq好友");
                break;
            case R.id.share_qzoom:
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "QQ空间");
                        jsonObject.put("channel", "QQ空间");
                        if (info != null) {
                            jsonObject.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadNoticeCount = "1";
                //QQ空间
                if (infoList != null) {
                    ShareInfoList shareInfoBean = getShareInfoBean("qq_zone");
                    if (shareInfoBean == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    info = new ShareInfo(shareInfoBean.getTitle(),
                            shareInfoBean.getDescription(),
                            shareInfoBean.getUrl(),
                            shareInfoBean.getImageUrl()
                    );
                }
                // Qzone takes its image as a list, so the single info.img is wrapped in a
                // one-element ArrayList.
                ArrayList<String> images = new ArrayList<>();
                images.add(info.img);
                final Bundle bundleZoom = new Bundle();
                bundleZoom.putString("title", info.title);//必填
                bundleZoom.putString("summary", info.content);//选填
                bundleZoom.putString("targetUrl", info.url);//必填
                bundleZoom.putStringArrayList("imageUrl", images);
                mTencent.shareToQzone(context, bundleZoom, this);
                if (mShareClickListener != null) mShareClickListener.onShareClick("qq空间");
                break;
            // Cancel only closes the sheet and reports the label 取消 to the listener; no flag is
            // set.
            case R.id.text_cancel:
                dismiss();
                if (mShareClickListener != null) mShareClickListener.onShareClick("取消");
                break;
        }
        // Reached by every branch that does not return early, so each click is recorded exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onComplete(Object response) {
        // Each QQ or Qzone share ends in one of these three callbacks, and each shows a short
        // toast on the dialog's Activity.
        PromptUtils.showToast(context, "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        PromptUtils.showToast(context, "分享出错");
    }

    @Override
    public void onCancel() {
        PromptUtils.showToast(context, "分享取消");
    }


    /**
     * 分享网页到微信
     *
     * @param isCircle 是否朋友圈分享
     */
    private void shareWX(final int isCircle) {
        // Builds a web-page message from info; the title, description and URL are set now and the
        // thumbnail is added once Glide delivers the image.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = info.url;

        final WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = info.title;
        mediaMessage.description = info.content;
        // Glide loads the image asynchronously, so sendReq only happens once a bitmap arrives; if
        // the load fails the page is sent to WeChat without a thumbnail.
        Glide.with(context).asBitmap().load(info.img).into(new SimpleTarget<Bitmap>() {//转bitmap
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The thumbnail is forced to 150x150 with filtering, so a 600x400 image is
                // squashed to a square rather than cropped.
                Bitmap thumb = Bitmap.createScaledBitmap(resource, 150, 150, true);
                mediaMessage.setThumbImage(thumb);
                send();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send();
            }

            private void send() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id, so requests sent
                // in different milliseconds get distinct ids.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = mediaMessage;
                // The int is used directly as the WeChat scene: 0 sends to a chat and 1 sends to
                // Moments, matching the isCircle values passed by the callers.
                req.scene = isCircle;
                mIWXAPI.sendReq(req);
            }
        });
        // This analytics event runs right after the image load starts, so it is logged before
        // sendReq and is logged even if no request is ever sent.
        if (isCircle == 1) {
            //微信朋友圈
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信朋友圈");
        } else {
            //微信
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信");
        }
    }

    /**
     * Only used by onClick to decide whether to assemble per-channel tracking data; leaving it
     * null or empty skips that step.
     */
    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * 根据渠道名匹配
     *
     * @param channelName 渠道标识
     * @return 匹配的分享信息，未找到时为 null
     */
    public ShareInfoList getShareInfoBean(String channelName) {
        // Linear scan that returns the first entry whose channel equals the key, so with duplicate
        // keys the later entries are ignored; an empty or null list yields null.
        if (infoList != null && infoList.size() > 0) {
            for (ShareInfoList shareInfoBean : infoList) {
                if (channelName.equals(shareInfoBean.getChannel())) {
                    return shareInfoBean;
                }
            }
        }
        return null;
    }

    /**
     * 分享点击事件
     */
    public interface OnShareClickListener {
        /**
         * Receives a platform label such as 微信好友, 朋友圈, qq好友, qq空间 or 取消 after the share call has
         * been made, not after it has succeeded.
         */
        void onShareClick(String platformName);
    }

    /**
     * Set it before show() if the auto-share path in onCreate should also report its 微信 click.
     */
    public void setOnShareClickListener(OnShareClickListener listener) {
        mShareClickListener = listener;
    }

}
