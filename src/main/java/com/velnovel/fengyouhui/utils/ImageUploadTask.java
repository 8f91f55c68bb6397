/*
 * Runs the uploads in sequence on whatever thread calls run, each as a blocking request. The saved
 * token is read once and sent with every image as a multipart form alongside the file. Each body
 * is parsed into a response bean, and the result text of each success is collected. The callback
 * fires once, after the loop ends.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.util.Log;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BaseResponseBean;
import com.velnovel.fengyouhui.entities.AppConstants;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Response;

/**
 * Uploads picked images one after another on the thread that runs it and hands the server's URLs
 * to the callback, keyed by the image's index in the list. An image whose upload fails is left
 * out of the map.
 */
public class ImageUploadTask<T extends ImageItem> implements Runnable {

    public interface Callback {
        void onUploaded(Map<Integer, String> imageUrls);
    }

    private final Context context;
    private final List<T> images;
    private final Callback callback;

    public ImageUploadTask(Context context, List<T> images, Callback callback) {
        this.context = context;
        this.images = images;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With no stored token, the default "" is sent as the token value.
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        // A TreeMap keeps keys in ascending order, so the map follows list order even with gaps.
        // For example, with three images where index 1 fails, the map is {0, 2}.
        Map<Integer, String> imageUrls = new TreeMap<>();
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i).path);
            RequestBuilder builder = NetworkClient.newBuilder().url(ApiUrls.UPLOAD_CONSULT_IMAGE)
                    .addParam("token", token)
                    .addFile("file", file.getName(), file);
            // execute() blocks until the server answers, so run must not be called on the main
            // thread. The try-with-resources closes each response before the next image starts.
            try (Response response = NetworkClient.getInstance().getOkHttpClient().newCall(builder.buildRequest()).execute()) {
                BaseResponseBean<String> bean = new Gson().fromJson(response.body().string(),
                        new TypeToken<BaseResponseBean<String>>() {}.getType());
                // Only the status "SUCCESS" is stored. A null bean, any other status, or an
                // exception leaves that index out of the map.
                if (bean != null && "SUCCESS".equals(bean.getResult_status())) {
                    imageUrls.put(i, bean.getResult_info());
                }
            } catch (Exception e) {
                Log.e("ImageUploadTask", "upload " + file.getName() + ": " + e.getMessage());
            }
        }
        // The callback receives an empty map when the list is empty or every upload fails. It runs
        // on the uploading thread, not the main thread.
        if (callback != null) {
            callback.onUploaded(imageUrls);
        }
    }
}
