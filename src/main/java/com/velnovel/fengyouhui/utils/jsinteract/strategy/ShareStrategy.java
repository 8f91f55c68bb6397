/*
 * Handles the "share" bridge action by parsing the JSON params and branching on a numeric "type":
 * 0 decodes an image and saves it to the gallery, 1 and 2 pass an image or a link to
 * WeChatShareHelper, 3 builds a mini-program share card, and 4 launches a mini program. Types 1
 * and 2 park the callback in AppConstants.shareBridge and set completionFlags[0] when that array
 * is given. Type 3 copies the share fields into a fresh instance, downloads the image with Glide
 * on a background thread, then compresses it with Luban on the UI thread before sharing. The share
 * fields live on the instance, so values from one call remain for the next unless they are
 * overwritten.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dratezo.model_toast.ToastUtils2;
import com.velnovel.fengyouhui.api2.ShareHelper;
import com.velnovel.fengyouhui.api2.WechatManager;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.share.ShareContent;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.BitmapUtils;
import com.velnovel.fengyouhui.utils.FileSizeUtils;
import com.velnovel.fengyouhui.utils.ImageSaver;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy;
import com.velnovel.fengyouhui.utils.share.WeChatShareHelper;

import app.logging.Logger2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShareStrategy extends BaseJsStrategy implements JsStrategy {

    /**
     * Shared across calls on this instance: appId and sharePath are only overwritten when a new
     * non-empty value arrives, so type 4 can reuse values left by an earlier share.
     */
    String shareTitle = "", shareDescribe = "", sharePath = "", shareLink = "", shareImage = "", appId = "";


    @Override
    public void handle(Context context, BridgeWebView webView, String action, String params, JsCallback callback, boolean[] completionFlags) {
        this.callback = callback;
        this.completionFlags = completionFlags;

        // Clears any callback parked by an earlier share; only types 1 and 2 set it again below.
        AppConstants.shareBridge = null;

        Logger2.debug("ShareJsInterface action:" + action + ",params:" + params);

//		分享
        if ("share".equals(action)) {
            Object paramsMap = null;

            if (!TextUtils.isEmpty(params)) {
                paramsMap = JsonUtils.fromJsonMap(params);
            }
            if (paramsMap != null) {
                Map<String, Object> contentMapAndType = (Map<String, Object>) paramsMap;
                int type = -1;
                int shareType = -1;
                Map contentMap = null;

                if (contentMapAndType.get("type") != null &&
                        !TextUtils.isEmpty(String.valueOf(contentMapAndType.get("type")))) {
                    // Parsing through Double accepts both "2" and "2.0", and either gives 2; a
                    // value that is not numeric throws NumberFormatException.
                    type = Double.valueOf(String.valueOf(contentMapAndType.get("type"))).intValue();
                }
                if (contentMapAndType.get("appId") != null &&
                        !TextUtils.isEmpty(String.valueOf(contentMapAndType.get("appId")))) {
                    appId = String.valueOf(contentMapAndType.get("appId"));
                }
                if (contentMapAndType.get("path") != null &&
                        !TextUtils.isEmpty(String.valueOf(contentMapAndType.get("path")))) {
                    sharePath = String.valueOf(contentMapAndType.get("path"));
                }

                // "params" is cast to Map, so it must be a JSON object when present.
                if (contentMapAndType.get("params") != null) {
                    contentMap = (Map) contentMapAndType.get("params");
                }

                if (type == 0) {//保存图片到相册
                    if (contentMap == null) {
                        PromptUtils.showToast(context, "分享内容不能为空");
                        return;
                    }
					// A missing "content" key yields the text "null" rather than a null reference.
					String shareContent = String.valueOf(contentMap.get("content"));
					try {
						Bitmap bitmap = BitmapUtils.stringToBitmap(shareContent);

						ImageSaver  imageSaver = new ImageSaver();
						// The current time in milliseconds serves as the image name, so two saves
						// rarely collide.
						if (!imageSaver.saveImage(context, bitmap, System.currentTimeMillis() + "")) {
							respond("result", false);
							return;
						}
						PromptUtils.showToast(context, "保存成功");
					} catch (Exception e) {
						respond("result", false);
						return;
					}

					// Replies true only when decoding and saving succeeded.
					respond("result", true);
					return;
				} else if (type == 1) {//分享图片
					if (contentMap == null) {
						PromptUtils.showToast(context, "分享内容不能为空");
						return;
					}
						String shareContent = String.valueOf(contentMap.get("content"));
						if (contentMap.get("shareType") != null) {
							// Without "shareType" the helper receives -1.
							shareType = Double.valueOf(String.valueOf(contentMap.get("shareType"))).intValue();
						}
						Bitmap bitmap = BitmapUtils.stringToBitmap(shareContent);
						if (bitmap != null) {
							WeChatShareHelper.getInstance().shareImage(context, bitmap, shareType);
							// The callback is stored rather than answered here, so the share
							// result can be reported after WeChat returns.
							AppConstants.shareBridge = callback;
							if (completionFlags != null)
								completionFlags[0] = true;
						} else {
							PromptUtils.showToast(context, "获取不到图片信息");
						}
					}
				else if (type == 2) {//分享链接
					if (contentMap == null) {
						PromptUtils.showToast(context, "分享内容不能为空");
						return;
					}
					// Round-trips the map through JSON so its keys bind to the ShareContent
					// fields.
					ShareContent shareContent = JsonUtils.fromJson(JsonUtils.toJson(contentMap), ShareContent.class);

					WeChatShareHelper.getInstance().shareLink(context, shareContent);
					AppConstants.shareBridge = callback;
					if (completionFlags != null)
						completionFlags[0] = true;
				} else if (type == 3) {
					if (contentMap == null) {
						PromptUtils.showToast(context, "信息为空，无法分享" + contentMap);
						return;
					}

					if (contentMap.containsKey("share_title")) {
						// These casts throw ClassCastException if a value in params is not a
						// string.
						shareTitle = (String) contentMap.get("share_title");
					}
					if (contentMap.containsKey("share_describe")) {
						shareDescribe = (String) contentMap.get("share_describe");
					}
					if (contentMap.containsKey("share_path")) {
						sharePath = (String) contentMap.get("share_path");
					}
					if (contentMap.containsKey("share_link")) {
						shareLink = (String) contentMap.get("share_link");
					}
					if (contentMap.containsKey("share_image")) {
						shareImage = (String) contentMap.get("share_image");
					}
					// A top-level appId takes precedence. The one inside params is used only when
					// no top-level appId was given.
					if ((contentMapAndType.get("appId") == null || TextUtils.isEmpty(String.valueOf(contentMapAndType.get("appId"))))
							&& contentMap.containsKey("appId")) {
						appId = (String) contentMap.get("appId");
					}

					// With any other kind of context, type 3 only updates the stored fields and
					// shares nothing.
					if (context instanceof AppCompatActivity) {
						AppCompatActivity activity = (AppCompatActivity) context;
						// Works on a copy of the fields so a later share cannot change them
						// while this one is still running.
						ShareStrategy snapshot = new ShareStrategy();
						snapshot.shareTitle = shareTitle;
						snapshot.shareDescribe = shareDescribe;
						snapshot.sharePath = sharePath;
						snapshot.shareLink = shareLink;
						snapshot.shareImage = shareImage;
						snapshot.appId = appId;
						// The download blocks, so it runs off the UI thread.
						new Thread(() -> snapshot.downloadShareImage(activity)).start();
					}
				} else if (type == 4) {
					if ((contentMapAndType.get("appId") == null || TextUtils.isEmpty(String.valueOf(contentMapAndType.get("appId"))))
							&& contentMap != null && contentMap.containsKey("appId")) {
						appId = (String) contentMap.get("appId");
					}
					if (TextUtils.isEmpty(sharePath) && contentMap != null && contentMap.containsKey("path")) {
						sharePath = (String) contentMap.get("path");
					}

					// appId is checked before sharePath, so a request missing both only reports
					// the appId.
					if (TextUtils.isEmpty(appId)) {
						PromptUtils.showToast(context, "appId为空，无法分享" + contentMap);
						return;
					}
					if (TextUtils.isEmpty(sharePath)) {
						PromptUtils.showToast(context, "sharePath为空，无法分享" + contentMap);
						return;
					}

					WechatManager.getInstance().launchMiniProgram(context, appId, sharePath);

				}
			}
		}
	}

	private void downloadShareImage(AppCompatActivity activity) {
		// submit() returns at once; get() below blocks until Glide has the file in its cache.
		Future future = Glide.with(activity)
				.asFile()
				.load(shareImage)
				.submit();

		try {
			File cacheFile = (File) future.get();
			// Compression and sharing start on the UI thread once the file is ready.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					compressAndShareImage(activity, cacheFile);
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	private void compressAndShareImage(AppCompatActivity activity, File cacheFile) {
		// Luban leaves files of 120 KB or less uncompressed, and the filter leaves GIFs and empty
		// paths uncompressed too, so onSuccess can receive the original file.
		Luban.with(activity)
				.load(cacheFile)
				.ignoreBy(120)
				.filter(new CompressionPredicate() { // 不压缩gif图片
					@Override
					public boolean apply(String path) {
						if (TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) {
							return false;
						}
						return true;
					}
				})
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(File file) {
						if (ApiUrls.isDebug) {
							// Logs the compressed size when ApiUrls.isDebug is set.
							isFileTooLarge(file);
						}

						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						// If the file cannot be decoded as an image, a toast is shown and the
						// share is dropped.
						if (bitmap == null) {
							ToastUtils2.showToastLong("分享图片正在下载，请稍后～");
							return;
						}
						ShareHelper shareHelper = new ShareHelper(activity);
						// The bitmap and the file path are both passed on, together with the share
						// fields copied into this instance.
						shareHelper.shareMiniProgramCompressed(bitmap, shareTitle, shareDescribe, sharePath, shareLink, appId, file.getAbsolutePath());
					}

					@Override
					public void onError(Throwable e) {

					}
				}).launch();
	}

	//判断文件大小是否超过128
	private boolean isFileTooLarge(File file) {
		double fileSize = FileSizeUtils.getFileSize(file.getAbsolutePath(), 2);
		Logger2.debug("图片文件size fileSize= " + fileSize);
		// The limit is strict: a size of exactly 128 counts as not too large.
		if (fileSize > 128) {
			return true;
		} else {
			return false;
		}
	}


}
