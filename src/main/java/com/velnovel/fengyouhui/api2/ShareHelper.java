/*
 * Wraps share content in WeChat SDK messages and sends them, or fills QQ SDK bundles. Every WeChat
 * path ends in the private send, which sets the transaction and picks the timeline for scene 1 and
 * a chat for any other value. The API object is created once and kept in App.wxApi, which
 * WechatManager and App also use. Web page shares may wait for Glide to load a thumbnail before
 * sending, so they can finish later. QQ and Qzone shares need an Activity context and otherwise
 * return without doing anything.
 */
package com.velnovel.fengyouhui.api2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.velnovel.fengyouhui.activity.movement.ShareInfoList;
import com.velnovel.fengyouhui.app.App;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shares to WeChat (web page card, image, mini program card) through the app's WeChat API, and to
 * QQ and Qzone through the QQ open SDK. A WeChat scene of 1 is the moments, 0 a chat.
 */
public class ShareHelper {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";
    private static final int THUMB_SIZE = 150;

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Creates and registers the API on the application context only when none exists yet, so
     * repeated shares reuse the same object.
     */
    private IWXAPI api() {
        if (App.wxApi == null) {
            App.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), App.WECHAT_APP_ID, true);
            App.wxApi.registerApp(App.WECHAT_APP_ID);
        }
        return App.wxApi;
    }

    /**
     * This entry point always sends a web page card.
     */
    public void share(int scene, ShareInfoList info, String transaction) {
        shareWebpage(scene, info, transaction);
    }

    /** A web page card; its thumb is loaded from the info's image url first, when there is one. */
    public void shareWebpage(final int scene, ShareInfoList info, final String transaction) {
        // A null info sends nothing and reports nothing.
        if (info == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = info.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.getTitle();
        msg.description = info.getDescription();
        // Without an image URL the card is sent at once, with no thumbnail.
        if (TextUtils.isEmpty(info.getImageUrl())) {
            send(msg, scene, transaction);
            return;
        }
        // The card is sent from onResourceReady with a thumbnail or from onLoadFailed without one,
        // so a failed image never stops the share.
        Glide.with(context.getApplicationContext()).asBitmap().load(info.getImageUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The thumb is forced to 150 by 150 pixels, so a 300 by 150 image is squashed into
                // a square.
                msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                send(msg, scene, transaction);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send(msg, scene, transaction);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** An image; toTimeline sends it to the moments. */
    public void shareImage(Bitmap bitmap, boolean toTimeline) {
        if (bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        // Image shares use the fixed transaction img.
        send(msg, toTimeline ? 1 : 0, "img");
    }

    public void shareMiniProgram(Bitmap bitmap, String title, String description, String path, String url) {
        sendMiniProgram(bitmap, title, description, path, url, MINI_PROGRAM_ID, WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE);
    }

    /** The development build of the mini program. */
    public void shareMiniProgramDev(Bitmap bitmap, String title, String description, String path, String url) {
        sendMiniProgram(bitmap, title, description, path, url, MINI_PROGRAM_ID, WXMiniProgramObject.MINIPROGRAM_TYPE_TEST);
    }

    /** A mini program card of the given mini program, with a thumb already compressed to filePath. */
    public void shareMiniProgramCompressed(Bitmap bitmap, String title, String description, String path, String url,
                                           String appId, String filePath) {
        // An empty appId falls back to MINI_PROGRAM_ID.
        sendMiniProgram(bitmap, title, description, path, url, TextUtils.isEmpty(appId) ? MINI_PROGRAM_ID : appId,
                WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE);
    }

    private void sendMiniProgram(Bitmap bitmap, String title, String description, String path, String url,
                                 String userName, int type) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url;
        miniProgram.userName = userName;
        miniProgram.path = path;
        miniProgram.miniprogramType = type;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The thumb is a JPEG at quality 85 at the bitmap's own size. A null bitmap sends the
            // card with no thumb.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            msg.thumbData = out.toByteArray();
        }
        // Mini program cards always go to a chat, never to the timeline.
        send(msg, 0, "miniProgram");
    }

    private void send(WXMediaMessage msg, int scene, String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // An empty or null transaction becomes the current time in milliseconds, so each such
        // share gets its own id.
        req.transaction = TextUtils.isEmpty(transaction) ? String.valueOf(System.currentTimeMillis()) : transaction;
        req.message = msg;
        // Only scene 1 selects the timeline; 0 and every other value select a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api().sendReq(req);
    }

    public void shareToQQ(ShareInfoList info, IUiListener listener) {
        if (info == null || !(context instanceof Activity)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("title", info.getTitle());
        params.putString("imageUrl", info.getImageUrl());
        params.putString("targetUrl", info.getUrl());
        params.putString("summary", info.getDescription());
        Tencent.createInstance(QQ_APP_ID, context.getApplicationContext()).shareToQQ((Activity) context, params, listener);
    }

    public void shareToQzone(ShareInfoList info, IUiListener listener) {
        if (info == null || !(context instanceof Activity)) {
            return;
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        // Qzone takes a list of image URLs; here the list holds just the info's one URL.
        imageUrls.add(info.getImageUrl());
        Bundle params = new Bundle();
        params.putString("title", info.getTitle());
        params.putString("summary", info.getDescription());
        params.putString("targetUrl", info.getUrl());
        params.putStringArrayList("imageUrl", imageUrls);
        Tencent.createInstance(QQ_APP_ID, context.getApplicationContext()).shareToQzone((Activity) context, params, listener);
    }
}
