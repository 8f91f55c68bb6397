/*
 * Shows a bottom-anchored share sheet that sends a ShareInfo to WeChat chat, WeChat Moments, QQ or
 * Qzone, or picks a per-channel entry from a ShareInfoList list when one was given. The
 * constructors only store their arguments. onCreate builds the QQ and WeChat SDK clients and
 * ShareHelper and wires the buttons; when onlyWechat is "1" it hides the other channels, starts a
 * WeChat chat share at once and dismisses itself. Each button click dismisses the dialog, sets an
 * AppConstants flag, refreshes info from infoList, calls the matching SDK and reports a channel
 * label to the optional OnShareClickListener. The dialog is its own QQ IUiListener, so QQ results
 * come back as toasts.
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
 * 更多弹框
 */
public class ShareDoctorDetailDetailDialog extends Dialog implements View.OnClickListener, IUiListener {

    /**
     * The Activity passed in, used by the QQ and WeChat clients, ShareHelper, Glide and the
     * toasts.
     */
    private Activity context;

    private LinearLayout ll_isshow;

    private TextView shareWeChat, shareFriends, shareQq, shareQZoom, textCancel;


    private ShareHelper mShareEngine;
    /**
     * The data being shared. With the list constructor it starts null and is replaced on every
     * share click by the entry for that channel.
     */
    private ShareInfo info;

    /**
     * When non-null, this list takes precedence over any earlier info, since each share click
     * rebuilds info from the matching entry.
     */
    private List<ShareInfoList> infoList;

    private Tencent mTencent;
    private IWXAPI mIWXAPI;

    /**
     * Only the exact value "1" turns on the direct WeChat mode; the default empty string keeps the
     * full sheet.
     */
    private String onlyWechat = "";

    //神策统计  页面名称
    private String mPageName;

    /**
     * Receives one of the labels 微信, 朋友圈, QQ, QQ空间, or 取消 for the cancel button.
     */
    public interface OnShareClickListener {
        void onShareClick(String channel);
    }

    private OnShareClickListener mShareClickListener;

    /**
     * In the "1" mode the callback fires inside onCreate, which runs during show(), so the
     * listener must be set before show() to hear it.
     */
    public void setOnShareClickListener(OnShareClickListener listener) {
        this.mShareClickListener = listener;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Every public constructor goes through here with R.style.bank_dialog_theme.
     */
    private ShareDoctorDetailDetailDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShareDoctorDetailDetailDialog(Activity context, ShareInfo info) {
        this(context, R.style.bank_dialog_theme);
        this.context = context;
        this.info = info;
    }

    public ShareDoctorDetailDetailDialog(Activity context, ShareInfo info, String onlyWechat) {
        this(context, R.style.bank_dialog_theme);
        this.context = context;
        this.info = info;
        this.onlyWechat = onlyWechat;
    }

    public ShareDoctorDetailDetailDialog(Activity context, List<ShareInfoList> infoList) {
        this(context, R.style.bank_dialog_theme);
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm_share_more);

        // Bottom gravity plus a match-parent width and wrap-content height pins the sheet to the
        // bottom edge across the full width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        assignViews();
        // With neither info nor a list, only the layout is shown: no SDK client is built and no
        // click listener is set, so the buttons do nothing.
        if (info == null && infoList == null) {
            return;
        }

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        // 微信分享到好友或朋友圈
        mIWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Registers with the same app id the client was created with, before any share request is
        // sent.
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");

        mShareEngine = new ShareHelper(context);

        // Runs only after the SDK clients and mShareEngine exist, because each click handler uses
        // them.
        setListener();
        //只分享到微信时，隐藏其他渠道并直接分享给微信好友
        if (onlyWechat.equals("1")) {
            ll_isshow.setVisibility(View.GONE);
            shareFriends.setVisibility(View.GONE);
            shareQq.setVisibility(View.GONE);
            shareQZoom.setVisibility(View.GONE);
            // The same flag the WeChat chat button sets.
            AppConstants.unreadCommentCount = "1";
            if (infoList != null) {
                ShareInfoList bean = new ShareInfoList();
                info = new ShareInfo(bean.getTitle(), bean.getDescription(), bean.getUrl(), bean.getImageUrl());
            }
            // Scene 0 sends to a WeChat chat, matching the Chinese comment above; the Moments
            // button passes 1 instead.
            shareWX(0);

            if (mShareClickListener != null) {
                mShareClickListener.onShareClick("微信");
            }

            // Dismissed once show() has finished, since onCreate runs before the dialog counts as
            // showing. The pending callback holds mediaMessage and mIWXAPI, not the dialog's views.
            getWindow().getDecorView().post(this::dismiss);
        }
    }

    // 绑定视图
    private void assignViews() {
        // Must run after setContentView, otherwise findViewById finds no views.
        shareWeChat = findViewById(R.id.share_wechat);
        shareFriends = findViewById(R.id.share_friends);
        shareQq = findViewById(R.id.share_qq);
        shareQZoom = findViewById(R.id.share_qzoom);
        textCancel = findViewById(R.id.text_cancel);
        ll_isshow = findViewById(R.id.ll_isshow);
    }

    //分离的监听设置事件
    private void setListener() {
        textCancel.setOnClickListener(this);
        shareWeChat.setOnClickListener(this);
        shareFriends.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQZoom.setOnClickListener(this);
    }

    /**
     * The dialog is dismissed before the switch, so every branch runs with the sheet already
     * closing. trackViewOnClick runs after the switch for every view, including ids with no case.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.dismiss();
        switch (v.getId()) {
            case R.id.share_wechat:
                if (!TextUtils.isEmpty(mPageName)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "微信");
                        jsonObject.put("channel", "微信");
                        if (info != null)
                            jsonObject.put("invitationName", info.title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each channel sets its own AppConstants field to "1": comments for WeChat chat,
                // orders for QQ, notices for Qzone, likes for Moments.
                AppConstants.unreadCommentCount = "1";
                if (infoList != null) {
                    // If no entry has this channel, getShareInfoBean returns a new empty
                    // ShareInfoList, and info is built from that.
                    ShareInfoList bean = getShareInfoBean("weixin_friend");
                    info = new ShareInfo(bean.getTitle(), bean.getDescription(), bean.getUrl(), bean.getImageUrl());
                }
                // WeChat chat goes through ShareHelper as a mini-program share using posterBmp and
                // path, not through shareWX.
                mShareEngine.shareMiniProgramDev(info.posterBmp, info.title, info.content, info.path, info.url);
                // The poster bitmap is recycled once the helper call returns, unless it was
                // already recycled.
                if (!info.posterBmp.isRecycled()) {
                    info.posterBmp.recycle();
                }
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("微信");
                }
                break;
            case R.id.share_qq:
                if (!TextUtils.isEmpty(mPageName)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "QQ");
                        jsonObject.put("channel", "QQ");
                        if (info != null)
                            jsonObject.put("invitationName", info.title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadOrderCount = "1";
                if (infoList != null) {
                    ShareInfoList bean = getShareInfoBean("qq_friend");
                    info = new ShareInfo(bean.getTitle(), bean.getDescription(), bean.getUrl(), bean.getImageUrl());
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", info.title); // 标题
                bundle.putString("imageUrl", info.img); // 图片地址
                // QQ links to qqShareUrl, not the url used for WeChat.
                bundle.putString("targetUrl", info.qqShareUrl); // 内容地址（点击之后的页面）
                bundle.putString("summary", info.content); // 描述
                bundle.putString("site", "2222"); // 来自XXX（应用名字）
                bundle.putString("appName", "示例应用"); // 来自XXX（应用名字）
                // The outcome is delivered to this dialog's onComplete, onError or onCancel.
                mTencent.shareToQQ(context, bundle, this);

                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("QQ");
                }
                break;
            case R.id.share_qzoom:
                if (!TextUtils.isEmpty(mPageName)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "QQ空间");
                        jsonObject.put("channel", "QQ空间");
                        if (info != null)
                            jsonObject.put("invitationName", info.title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadNoticeCount = "1";
                if (infoList != null) {
                    ShareInfoList bean = getShareInfoBean("qq_zone");
                    info = new ShareInfo(bean.getTitle(), bean.getDescription(), bean.getUrl(), bean.getImageUrl());
                }
                // Qzone takes a list of image URLs; it gets a single one here, info.img.
                final ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(info.img);
                Bundle qzoneParams = new Bundle();
                qzoneParams.putString("title", info.title);//必填
                qzoneParams.putString("summary", info.content);//选填
                qzoneParams.putString("targetUrl", info.qqShareUrl);//必填
                qzoneParams.putStringArrayList("imageUrl", imageUrls);
                mTencent.shareToQzone(context, qzoneParams, this);

                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("QQ空间");
                }
                break;
            case R.id.share_friends:
                if (!TextUtils.isEmpty(mPageName)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("pageName", mPageName);
                        jsonObject.put("sharePath", "朋友圈");
                        jsonObject.put("channel", "朋友圈");
                        if (info != null)
                            jsonObject.put("invitationName", info.title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppConstants.unreadLikeCount = "1";
                if (infoList != null) {
                    ShareInfoList bean = getShareInfoBean("weixin_friend_circle");
                    info = new ShareInfo(bean.getTitle(), bean.getDescription(), bean.getUrl(), bean.getImageUrl());
                }

                // A type of 1 shares a web page to Moments through shareWX(1), and a type of 2
                // shares picBmp as an image through ShareHelper. Any other type sends nothing, but
                // the listener still reports 朋友圈.
                if (info.type == 1) {
                    shareWX(1);
                } else if (info.type == 2) {
                    mShareEngine.shareImage(info.picBmp, true);
                    if (!info.picBmp.isRecycled()) {
                        info.picBmp.recycle();
                    }

                }

                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("朋友圈");
                }
                break;
            case R.id.text_cancel:
                // The dialog was already dismissed at the top of onClick; this second call comes
                // before the listener is told 取消.
                this.dismiss();

                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick("取消");
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * flag becomes the WeChat scene: 0 for chat, 1 for Moments. The message is a web page built
     * from info.url, title and content, with info.img as an optional thumbnail.
     */
    private void shareWX(final int flag) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = info.url;
        final WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = info.title;
        mediaMessage.description = info.content;
        // The thumbnail is loaded asynchronously and the WeChat request is sent once the load
        // ends. If the image fails, the page is sent without a thumbnail.
        Glide.with(context).asBitmap().load(info.img).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Scales the bitmap to exactly 150 by 150 pixels whatever its aspect ratio, so a
                // 300 by 150 image is squeezed horizontally.
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                mediaMessage.setThumbImage(bmp);
                send();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send();
            }

            private void send() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = mediaMessage;
                req.scene = flag;
                mIWXAPI.sendReq(req);
            }
        });
        // The analytics event is recorded at once, before the Glide load and the WeChat send have
        // finished. Both calls pass an empty title and the fixed category 活动; only the channel
        // label differs.
        if (flag == 1) {
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信朋友圈");
        } else {
            //这里的标题没有赋值
            AnalyticsEvents.trackContentShare(getContext(), "", info.content, "活动", "", "", "微信");
        }
    }

    /**
     * The caller's entry for the channel (weixin_friend, weixin_friend_circle, qq_friend,
     * qq_zone), or an empty one when the list has none.
     */
    private ShareInfoList getShareInfoBean(String channel) {
        // The first entry whose channel matches wins. Calling equals on the argument means an
        // entry with a null channel is simply skipped.
        for (ShareInfoList bean : infoList) {
            if (channel.equals(bean.getChannel())) {
                return bean;
            }
        }
        return new ShareInfoList();
    }

    @Override
    public void onComplete(Object response) {
        // Called for both QQ and Qzone shares, since both pass this dialog as the listener.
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
}
