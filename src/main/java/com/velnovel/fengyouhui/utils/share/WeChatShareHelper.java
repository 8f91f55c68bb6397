/*
 * Builds WeChat share requests and sends them through App.wxApi. shareImage wraps a bitmap, and
 * shareLink wraps the link, title and description of a ShareContent. Both hand the message to
 * send, which fills in the request and picks the scene. One shared instance serves every caller
 * and holds no state.
 */
package com.velnovel.fengyouhui.utils.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.share.ShareContent;

/**
 * Shares an image or a link of an H5 page to WeChat, through the app's WeChat API (App.wxApi).
 * A share type (or channel) of 1 goes to the moments, anything else to a chat.
 */
public class WeChatShareHelper {

    private static final WeChatShareHelper instance = new WeChatShareHelper();

    public static WeChatShareHelper getInstance() {
        return instance;
    }

    public void shareImage(Context context, Bitmap bitmap, int shareType) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        send(msg, "img", shareType);
    }

    public void shareLink(Context context, ShareContent shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getShare_link();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getShare_title();
        msg.description = shareContent.getShare_describe();
        // A channel of "1" means the moments; any other value, null included, gives 0, a chat.
        send(msg, "webpage", "1".equals(shareContent.getChannel()) ? 1 : 0);
    }

    private void send(WXMediaMessage msg, String type, int shareType) {
        // If the API has not been created yet, the app's SDK set-up runs first; sendReq below uses
        // whatever App.wxApi holds after that call.
        if (App.wxApi == null) {
            App.getInstance().initSdkIfConfigured(true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type followed by the current millisecond clock, so each request
        // carries its own id.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.wxApi.sendReq(req);
    }
}
