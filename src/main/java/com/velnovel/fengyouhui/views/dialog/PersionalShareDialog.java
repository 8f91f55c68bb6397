/*
 * Presents a bottom share sheet and sends content to WeChat friends, WeChat Moments, QQ friends or
 * Qzone. The content is either one ShareInfo used for every channel, or a list of ShareInfoList
 * entries; for a list, getShareInfoBean picks the entry whose channel matches the tapped button
 * and turns it into a ShareInfo. onCreate creates the Tencent and WeChat clients and the
 * ShareHelper and wires the buttons. When onlyWechat is "1", it sends a WeChat friend share at
 * once and closes itself. Each share reports a label to the optional OnShareClickListener, and QQ
 * and Qzone outcomes come back through the IUiListener callbacks as toasts.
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
 * @Describe 分享弹窗
 */
public class PersionalShareDialog extends Dialog implements View.OnClickListener, IUiListener {

    private Activity activity;//当前的activity
    /**
     * When this list is non-null, each button overwrites info with the entry for its channel:
     * "weixin_friend", "weixin_friend_circle", "qq_friend" or "qq_zone". If no entry matches, that
     * button sends nothing.
     */
    private List<ShareInfoList> infoList;
    /**
     * Either passed in or rebuilt from infoList on each tap. Its type field chooses the WeChat
     * path: 1 sends a web link, 2 sends the mini-program or image variant.
     */
    private ShareInfo info;//要分享的信息
    private ShareHelper mShareEngine;//分享助手
    private LinearLayout shareWeChat, ll_isshow;//微信好友
    private LinearLayout shareFriends;//朋友圈
    private TextView shareQq;//QQ好友
    private TextView shareQZoom;//QQ空间
    private TextView textCancel;//取消
    private Tencent mTencent;//qq
    private IWXAPI mIWXAPI;//微信api
    /**
     * Only the exact string "1" switches to the WeChat-only auto-share in onCreate. The empty
     * default keeps all four buttons.
     */
    private String onlyWechat = "";//只弹出微信分享按钮（1：是）

    public void setPageName(String mPageName) {
        this.mPageName = mPageName;
    }

    private String mPageName;


    private PersionalShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PersionalShareDialog(Activity context, ShareInfo info) {
        this(context, R.style.AnimBottomDialog);
        this.activity = context;
        this.info = info;
    }

    public PersionalShareDialog(Activity context, ShareInfo info, String onlyWechat) {
        this(context, R.style.AnimBottomDialog);
        this.activity = context;
        this.info = info;
        this.onlyWechat = onlyWechat;
    }

    /**
     * List form. info stays null until a button or the WeChat-only path fills it from the matching
     * entry.
     */
    public PersionalShareDialog(Activity context, List<ShareInfoList> infoList) {
        this(context, R.style.AnimBottomDialog);
        this.activity = context;
        this.infoList = infoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_builder_share);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(attributes);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        assignViews();
        // With neither source set, the method returns before the SDK clients and listeners exist.
        // The buttons then do nothing and the dialog only shows its layout.
        if (info == null && infoList == null) return;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        mIWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        mShareEngine = new ShareHelper(activity);
        setListener();
        // WeChat-only mode hides the other options and fires the WeChat friend share straight
        // away. In list mode, a missing "weixin_friend" entry returns early. The dialog then stays
        // open with only the WeChat button visible, whose listener is already set.
        if (onlyWechat.equals("1")) {
            ll_isshow.setVisibility(View.GONE);
            shareFriends.setVisibility(View.GONE);
            shareQq.setVisibility(View.GONE);
            shareQZoom.setVisibility(View.GONE);
            AppConstants.unreadCommentCount = String.valueOf(1);
            if (infoList != null) {
                ShareInfoList shareInfoBean = getShareInfoBean("weixin_friend");
                if (shareInfoBean != null) {
                    info = new ShareInfo(shareInfoBean.getTitle(), shareInfoBean.getDescription(), shareInfoBean.getUrl(), shareInfoBean.getImageUrl());
                } else {
                    return;
                }
            }
            shareWX(0);
            if (mShareClickListener != null) {
                mShareClickListener.onShareClick("微信");
            }
            // Dismisses once show() has finished, since onCreate runs before the dialog counts as
            // showing. The thumbnail load started in shareWX finishes later and sends the request
            // after the dialog is gone.
            getWindow().getDecorView().post(this::dismiss);
        }
    }

    /**
     * 分享点击事件
     */
    public interface OnShareClickListener {
        /**
         * Receives a short channel label: "微信", "微信好友", "朋友圈", "qq空间", "qq好友" or "取消". It is
         * called right after a share is started, not when the share completes.
         */
        void onShareClick(String sharePath);
    }

    private OnShareClickListener mShareClickListener;//分享点击事件

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.mShareClickListener = shareClickListener;
    }

    /**
     * Must run before setListener, which dereferences these views.
     */
    private void assignViews() {
        shareWeChat = findViewById(R.id.include_share_weichat);
        shareFriends = findViewById(R.id.include_share_friends);
        shareQq = findViewById(R.id.include_share_qq);
        shareQZoom = findViewById(R.id.include_share_qzoom);
        textCancel = findViewById(R.id.include_share_cancel);
        ll_isshow = findViewById(R.id.ll_isshow);
    }

    private void setListener() {
        textCancel.setOnClickListener(this);
        shareWeChat.setOnClickListener(this);
        shareFriends.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQZoom.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The sheet closes before any share starts. Each share case then sets one static
        // AppConstants field to "1" and, when infoList is set, resolves info from it. The fields
        // are: comment count for WeChat friends, like count for Moments, notice count for Qzone
        // and order count for QQ.
        dismiss();
        switch (view.getId()) {
            case R.id.include_share_cancel:
                dismiss();
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("取消");
                }
                break;
            case R.id.include_share_weichat://微信好友
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pageName", mPageName);
                        object.put("sharePath", "微信");
                        object.put("channel", "微信");
                        if (null != info) {
                            object.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadCommentCount = String.valueOf(1);
                if (infoList != null) {
                    ShareInfoList shareInfoBean = getShareInfoBean("weixin_friend");
                    if (shareInfoBean != null) {
                        info = new ShareInfo(shareInfoBean.getTitle(), shareInfoBean.getDescription(), shareInfoBean.getUrl(), shareInfoBean.getImageUrl());
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // 1：链接，2：小程序
                if (info.type == 1) {
                    // Type 1 shares a web page to the WeChat chat scene (0). Type 2 hands the
                    // poster bitmap and mini-program path to ShareHelper, then recycles the
                    // bitmap, leaving it unusable afterwards. Any other type sends nothing but
                    // still notifies the listener.
                    shareWX(0);
                } else if (info.type == 2) {
                    mShareEngine.shareMiniProgram(info.posterBmp, info.title, info.content, info.path, info.url);
                    if (!info.posterBmp.isRecycled())
                        info.posterBmp.recycle();
                }
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("微信好友");
                }
                break;
            case R.id.include_share_friends://朋友圈
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pageName", mPageName);
                        object.put("sharePath", "朋友圈");
                        object.put("channel", "朋友圈");
                        if (null != info) {
                            object.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadLikeCount = String.valueOf(1);
                if (infoList != null) {
                    ShareInfoList shareInfoBean = getShareInfoBean("weixin_friend_circle");
                    if (shareInfoBean != null) {
                        info = new ShareInfo(shareInfoBean.getTitle(), shareInfoBean.getDescription(), shareInfoBean.getUrl(), shareInfoBean.getImageUrl());
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // 1：链接，2：图片
                if (info.type == 1) {
                    // Type 1 posts the link to the Moments scene (1). Type 2 shares picBmp as an
                    // image through ShareHelper, passing true as the second argument, then
                    // recycles it.
                    shareWX(1);
                } else if (info.type == 2) {
                    mShareEngine.shareImage(info.picBmp, true);
                    if (!info.picBmp.isRecycled())
                        info.picBmp.recycle();
                }
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("朋友圈");
                }
                break;
            case R.id.include_share_qzoom://QQ空间
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pageName", mPageName);
                        object.put("sharePath", "QQ空间");
                        object.put("channel", "QQ空间");
                        if (null != info) {
                            object.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadNoticeCount = String.valueOf(1);
                if (infoList != null) {
                    ShareInfoList shareInfoBean = getShareInfoBean("qq_zone");
                    if (shareInfoBean != null) {
                        info = new ShareInfo(shareInfoBean.getTitle(), shareInfoBean.getDescription(), shareInfoBean.getUrl(), shareInfoBean.getImageUrl());
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // Qzone takes a list of image URLs, so the single info.img is wrapped in a
                // one-item ArrayList. The outcome comes back to onComplete, onError or onCancel.
                ArrayList<String> imageUrl = new ArrayList<String>();
                imageUrl.add(info.img);
                Bundle qzoneParams = new Bundle();
                qzoneParams.putString("title", info.title);
                qzoneParams.putString("summary", info.content);
                qzoneParams.putString("targetUrl", info.url);
                qzoneParams.putStringArrayList("imageUrl", imageUrl);
                mTencent.shareToQzone(activity, qzoneParams, this);
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("qq空间");
                }
                break;
            case R.id.include_share_qq:
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("pageName", mPageName);
                        object.put("sharePath", "QQ");
                        object.put("channel", "QQ");
                        if (null != info) {
                            object.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadOrderCount = String.valueOf(1);
                if (infoList != null) {
                    ShareInfoList shareInfoBean = getShareInfoBean("qq_friend");
                    if (shareInfoBean != null) {
                        info = new ShareInfo(shareInfoBean.getTitle(), shareInfoBean.getDescription(), shareInfoBean.getUrl(), shareInfoBean.getImageUrl());
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // QQ friend sharing takes the image URL as a plain string, plus fixed site and
                // app-name values. Outcomes arrive on the same IUiListener callbacks as Qzone.
                Bundle bundle = new Bundle();
                bundle.putString("title", info.title);
                bundle.putString("imageUrl", info.img);
                bundle.putString("targetUrl", info.url);
                bundle.putString("summary", info.content);
                bundle.putString("site", "2222");
                bundle.putString("appName", "示例应用");
                mTencent.shareToQQ(activity, bundle, this);
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("qq好友");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置微信分享链接
     */
    private void shareWX(final int flag) {
        // Text fields are set now, but the request is sent only once the thumbnail load ends. If
        // the image fails, the page is sent without a thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        // shareWX reads info.url, title, content and img, so info must already be filled, either
        // from the constructor or from infoList.
        webpage.webpageUrl = info.url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.title;
        msg.description = info.content;
        //压缩图片至 150*150
        Glide.with(activity).asBitmap().load(info.img).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Scales the loaded image to exactly 150 by 150 pixels with filtering, whatever
                // its aspect ratio, before attaching it as the thumbnail.
                Bitmap bmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                msg.setThumbImage(bmp);

                send();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send();
            }

            private void send() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is the current time in milliseconds as a string, giving each
                // request its own identifier.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // flag is used directly as the WeChat scene: 0 is a chat session and 1 is Moments,
                // matching the SendMessageToWX.Req scene constants.
                req.scene = flag;
                mIWXAPI.sendReq(req);
            }
        });
        // The content-share analytics event is recorded immediately, before the thumbnail load and
        // the actual send. Only the channel label depends on flag.
        if (flag == 1) {
            //微信朋友圈
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信朋友圈");
        } else {
            //微信好友
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信");
        }
    }

    /**
     * Scans infoList in order and returns the first entry whose getChannel equals type. It returns
     * null for a null list, an empty list or no match. The loop's local variable shadows the field
     * of the same name.
     */
    public ShareInfoList getShareInfoBean(String type) {
        if (infoList != null && infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                ShareInfoList infoList = this.infoList.get(i);
                if (type.equals(infoList.getChannel())) {
                    return infoList;
                }
            }
        }
        return null;
    }

    /**
     * Tencent SDK callbacks for QQ and Qzone shares. Each one only shows a toast and changes no
     * state.
     */
    @Override
    public void onComplete(Object response) {
        PromptUtils.showToast(activity, "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        PromptUtils.showToast(activity, "分享出错");
    }

    @Override
    public void onCancel() {
        PromptUtils.showToast(activity, "分享取消");
    }
}
