/*
 * Builds a WeChat web-page message from a URL, title and description, and attaches a 150x150
 * thumbnail scaled from a drawable resource. It sends the message through the given IWXAPI to
 * either the timeline or a chat. The result of the share does not come back here, and the boolean
 * from sendReq is not read.
 */
package com.velnovel.fengyouhui.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velnovel.fengyouhui.app.App;

/**
 * Shares a web page to WeChat: to the moments when toTimeline is true, otherwise to a chat.
 */
public class ShareUtils {

    public static void shareWebPage(IWXAPI api, String title, boolean toTimeline, int iconRes, String description, String url) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = title;
        message.description = description;
        // decodeResource gives null when the resource cannot be decoded as a bitmap; the message
        // is then sent without a thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(App.getInstance().getResources(), iconRes);
        if (icon != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(icon, 150, 150, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction only has to differ between requests; it is "webpage" followed by the
        // current time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
