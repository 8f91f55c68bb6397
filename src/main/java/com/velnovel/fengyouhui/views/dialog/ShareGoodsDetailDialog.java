/*
 * Shows a bottom sheet of share buttons and sends the chosen content to WeChat chat, WeChat
 * Moments, QQ or Qzone. The content is either one ShareInfo given at construction or a list of
 * per-channel ShareInfoList entries. When a list is used, the tapped channel's entry is picked and
 * info is rebuilt from it before sending. WeChat web-page shares go through shareWX, which sends
 * only after a Glide thumbnail load ends. QQ and Qzone shares pass this dialog as the IUiListener,
 * so the SDK result shows a toast. With onlyWechat set to "1", onCreate skips the buttons, shares
 * to WeChat chat at once and then dismisses the dialog.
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
import android.view.ViewGroup;
import android.view.Window;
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
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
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
 * Description: 分享对话框
 */
public class ShareGoodsDetailDialog extends Dialog implements View.OnClickListener, IUiListener {
    /**
     * Kept as an Activity because shareToQQ and shareToQzone take one; it is also the context for
     * Glide, the SDK factories and the toasts.
     */
    private Activity context;
    /**
     * The content that actually gets shared. With the list constructor it stays null until a
     * channel is chosen, then holds the entry of the last channel used.
     */
    private ShareInfo info;
    /**
     * Per-channel entries keyed by their channel string, looked up through getShareInfoBean.
     */
    private List<ShareInfoList> infoList;
    /**
     * Defaults to an empty string so the equals("1") check in onCreate has a non-null receiver;
     * callers of the three-argument constructor must not pass null.
     */
    private String onlyWechat = "";

    private TextView shareWeChat;
    private TextView shareFriends;
    private TextView shareQq;
    private TextView shareQZoom;
    private TextView textCancel;
    /**
     * Container that is hidden, together with the non-WeChat buttons, in the onlyWechat mode.
     */
    private LinearLayout ll_isshow;
    private OnShareClickListener mShareClickListener;
    /**
     * When non-empty, each channel branch in onClick builds a JSON object describing the share.
     */
    private String mPageName;
    /**
     * The SDK handles and the ShareHelper are created in onCreate and stay null if onCreate
     * returns early for lack of content.
     */
    private IWXAPI mIWXAPI;
    private Tencent mTencent;
    private ShareHelper mShareEngine;

    /**
     * Only stores the arguments; the layout, the SDKs and the listeners are set up later in
     * onCreate, on first show.
     */
    public ShareGoodsDetailDialog(Activity context, ShareInfo info) {
        this(context, R.style.CommonDialog);
        this.context = context;
        this.info = info;
    }


    /**
     * @param context
     * @param info
     * @param onlyWechat 为 "1" 时直接分享到微信
     */
    public ShareGoodsDetailDialog(Activity context, ShareInfo info, String onlyWechat) {
        this(context, R.style.CommonDialog);
        this.context = context;
        this.info = info;
        this.onlyWechat = onlyWechat;

    }


    /**
     * List variant: info stays null here and is filled per channel from infoList when a share
     * starts.
     */
    public ShareGoodsDetailDialog(Activity context, List<ShareInfoList> infoList) {
        this(context, R.style.CommonDialog);
        this.context = context;
        this.infoList = infoList;
    }


    /**
     * Common base that applies the theme; each public constructor chains here with
     * R.style.CommonDialog.
     */
    private ShareGoodsDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must run after setContentView, because findViewById searches the dialog's content view.
     */
    private void assignViews() {
        shareWeChat = findViewById(R.id.share_wechat);
        shareFriends = findViewById(R.id.share_friends);
        shareQq = findViewById(R.id.share_qq);
        shareQZoom = findViewById(R.id.share_qzoom);
        textCancel = findViewById(R.id.text_cancel);
        ll_isshow = findViewById(R.id.ll_isshow);
    }


    /**
     * All five buttons share this dialog's onClick, which dispatches on the view id.
     */
    private void setListener() {
        textCancel.setOnClickListener(this);
        shareWeChat.setOnClickListener(this);
        shareFriends.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQZoom.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_goods_detail);
        // Anchors the window to the bottom of the screen and sizes it to full width and content
        // height, so the dialog behaves as a bottom sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;//设定位
        onWindowAttributesChanged(params);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        assignViews();

        // With neither a single item nor a list there is nothing to share. The views are found,
        // but no SDK or click listener is set, so the buttons then do nothing.
        if (info == null && infoList == null) return;

        //注册腾讯分享
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        //注册微信分享
        mIWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        // ShareHelper handles the type 2 shares (mini program and image); type 1 goes through
        // shareWX.
        mShareEngine = new ShareHelper(context);
        setListener();


        // Direct WeChat mode: the other options are hidden, the share starts immediately, and the
        // dismiss is posted to the decor view so it runs only after onCreate has returned.
        if(onlyWechat.equals("1")){
            ll_isshow.setVisibility(View.GONE);
            shareFriends.setVisibility(View.GONE);
            shareQq.setVisibility(View.GONE);
            shareQZoom.setVisibility(View.GONE);
            AppConstants.unreadCommentCount = "1";

            if (infoList != null) {
                // Uses the weixin_friend entry; if the list has none, getShareInfoBean returns an
                // empty ShareInfoList rather than null.
                ShareInfoList infoList = getShareInfoBean("weixin_friend");
                info = new ShareInfo(infoList.getTitle(), infoList.getDescription(), infoList.getUrl(), infoList.getImageUrl());
            }
            // Scene 0 is WeChat chat; shareWX compares its flag against WXSceneTimeline (1,
            // Moments) for analytics.
            shareWX(0);
            // onCreate runs on the first show, so this only reports if setOnShareClickListener was
            // called before show().
            if (mShareClickListener != null)
                mShareClickListener.onShareClick("微信");
            window.getDecorView().post(this::dismiss);
        }


    }


    /**
     * Builds a web-page message from info.url, info.title and info.content and sends it to the
     * WeChat scene given by flag (0 chat, 1 Moments). The send happens in the Glide callbacks,
     * after this method has returned.
     */
    private void shareWX(int flag) {
        // init WXWebpageObject
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = info.url;

        // init WXMediaMessage
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.title;
        msg.description = info.content;

        // The request is sent once the image load ends. If the thumbnail fails, the page is sent
        // without it.
        Glide.with(context).asBitmap().load(info.img).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap myBitmap, @Nullable Transition<? super Bitmap> transition) {
                // The thumbnail is always scaled to 150×150 with filtering, ignoring the source
                // aspect ratio.
                Bitmap resizeBmp = Bitmap.createScaledBitmap(myBitmap, 150, 150, true);
                msg.setThumbImage(resizeBmp);
                send();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed thumbnail load still sends the message, just without an image.
                send();
            }

            private void send() {
                // init SendMessageToWX.Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // flag is captured by the anonymous target, so it must stay effectively final.
                req.scene = flag;
                // send
                mIWXAPI.sendReq(req);
            }
        });

        // Analytics fire as soon as the image load is started, before the request is actually
        // sent.
        if (flag == SendMessageToWX.Req.WXSceneTimeline) {
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信朋友圈");
        } else {
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信");
        }
    }

    /******QQ分享 *****/
    @Override
    public void onComplete(Object response) {
        // Called by the Tencent SDK for shareToQQ and shareToQzone, because this dialog is passed
        // as their listener; each callback only shows a toast.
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


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        JSONObject jsonParams = null;
        // Closes the sheet first, whichever button was tapped, then runs the chosen channel.
        dismiss();
        switch (v.getId()) {
            case R.id.text_cancel:
                dismiss();
                if (mShareClickListener != null) mShareClickListener.onShareClick("取消");
                break;
            case R.id.share_wechat://微信
                // Each channel builds the same JSON shape: pageName, sharePath, channel and, if
                // info is already set, invitationName. With the list constructor info is null on
                // the first tap, so invitationName is then left out.
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        jsonParams = new JSONObject();
                        jsonParams.put("pageName", mPageName);
                        jsonParams.put("sharePath", "微信");
                        jsonParams.put("channel", "微信");
                        if (info != null) {
                            jsonParams.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each channel sets its own AppConstants flag to "1": chat, Moments, QQ and Qzone
                // use different fields.
                AppConstants.unreadCommentCount = "1";
                if (infoList != null) {
                    ShareInfoList infoList = getShareInfoBean("weixin_friend");
                    info = new ShareInfo(infoList.getTitle(), infoList.getDescription(), infoList.getUrl(), infoList.getImageUrl());
                }
                // Type 1 sends a web page via shareWX. Type 2 hands the poster bitmap to
                // shareMiniProgram and then recycles it. Any other type sends nothing but still
                // notifies the listener.
                if (info.type == 1) {//app 推广分享
                    shareWX(0);
                } else if (info.type == 2) {//图片分享
                    mShareEngine.shareMiniProgram(info.posterBmp, info.title, info.content, info.path, info.url);
                    if (!info.posterBmp.isRecycled()) info.posterBmp.recycle();

                }
                if (mShareClickListener != null) mShareClickListener.onShareClick("微信");
                break;
            case R.id.share_friends:// 朋友圈
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        jsonParams = new JSONObject();
                        jsonParams.put("pageName", mPageName);
                        jsonParams.put("sharePath", "朋友圈");
                        jsonParams.put("channel", "朋友圈");
                        if (info != null) {
                            jsonParams.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadLikeCount = "1";
                if (infoList != null) {
                    // Moments reads the weixin_friend_circle entry, not weixin_friend.
                    ShareInfoList infoList = getShareInfoBean("weixin_friend_circle");
                    info = new ShareInfo(infoList.getTitle(), infoList.getDescription(), infoList.getUrl(), infoList.getImageUrl());
                }
                if (info.type == 1) {//app 推广分享
                    shareWX(1);
                } else if (info.type == 2) {//图片分享
                    // Moments image shares use picBmp with the boolean set to true, whereas chat
                    // uses posterBmp as a mini program.
                    mShareEngine.shareImage(info.picBmp, true);
                    if (!info.picBmp.isRecycled()) info.picBmp.recycle();
                }
                if (mShareClickListener != null) mShareClickListener.onShareClick("朋友圈");
                break;
            case R.id.share_qq:
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        jsonParams = new JSONObject();
                        jsonParams.put("pageName", mPageName);
                        jsonParams.put("sharePath", "QQ");
                        jsonParams.put("channel", "QQ");
                        if (info != null) {
                            jsonParams.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadOrderCount = "1";
                if (infoList != null) {
                    ShareInfoList infoList = getShareInfoBean("qq_friend");
                    info = new ShareInfo(infoList.getTitle(), infoList.getDescription(), infoList.getUrl(), infoList.getImageUrl());
                }
                // QQ links to info.qqShareUrl rather than info.url, and takes a single image URL
                // string.
                Bundle paramsQQ = new Bundle();
                paramsQQ.putString(QQShare.SHARE_TO_QQ_TITLE, info.title);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, info.img);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_TARGET_URL, info.qqShareUrl);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_SUMMARY, info.content);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_SITE, "2222");
                paramsQQ.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                mTencent.shareToQQ(context, paramsQQ, ShareGoodsDetailDialog.this);
                if (mShareClickListener != null) mShareClickListener.onShareClick("QQ");
                break;
            case R.id.share_qzoom:
                if (!TextUtils.isEmpty(mPageName)) {
                    try {
                        jsonParams = new JSONObject();
                        jsonParams.put("pageName", mPageName);
                        jsonParams.put("sharePath", "QQ空间");
                        jsonParams.put("channel", "QQ空间");
                        if (info != null) {
                            jsonParams.put("invitationName", info.title);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadNoticeCount = "1";
                if (infoList != null) {
                    ShareInfoList infoList = getShareInfoBean("qq_zone");
                    info = new ShareInfo(infoList.getTitle(), infoList.getDescription(), infoList.getUrl(), infoList.getImageUrl());
                }
                // Qzone expects the image as a list of URLs, so the single info.img is wrapped in
                // one.
                final Bundle params = new Bundle();
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(info.img);
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, info.title);
                params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, info.content);
                params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, info.qqShareUrl);
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
                mTencent.shareToQzone(context, params, ShareGoodsDetailDialog.this);
                if (mShareClickListener != null) mShareClickListener.onShareClick("QQ空间");
                break;
        }
        // Click tracking runs for every button, including cancel.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //数据监听
    public interface OnShareClickListener {
        /**
         * Receives the tapped option by its display name: "微信", "朋友圈", "QQ", "QQ空间" or "取消".
         */
        void onShareClick(String selectedType);
    }

    /**
     * Set this before the first show() so the onlyWechat path in onCreate can report its share.
     */
    public void setOnShareClickListener(OnShareClickListener listener) {
        mShareClickListener = listener;
    }

    //set page name
    public void setPageName(String name) {
        // A non-empty name turns on the JSON building in onClick.
        mPageName = name;
    }

    /**
     * The caller's entry for the channel (weixin_friend, weixin_friend_circle, qq_friend,
     * qq_zone), or an empty one when the list has none.
     */
    private ShareInfoList getShareInfoBean(String channel) {
        // Linear scan in which the first matching entry wins among duplicates. Calling equals on
        // the argument tolerates entries whose channel is null. Callers check infoList for null
        // before calling.
        for (ShareInfoList bean : infoList) {
            if (channel.equals(bean.getChannel())) {
                return bean;
            }
        }
        return new ShareInfoList();
    }
}
