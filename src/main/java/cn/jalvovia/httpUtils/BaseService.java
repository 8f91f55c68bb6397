/*
 * Sends GET, form POST and multipart upload requests through xUtils HttpUtils and turns each JSON
 * reply into a ServiceResponseCallback call. Public overloads funnel into getJson, postJson or the
 * private list-based uploadFile, with overloads lacking what passing 0. onSuccessCallBack then
 * parses the body, treats status 1 as success and hands the data field to done, and sends anything
 * else to error. Body parameters live in the instance field params, which setRequestParams
 * rebuilds before every POST or upload. Every send stores its handler in a static field, so
 * cancleHttp reaches only the latest request across all instances.
 */
package cn.jalvovia.httpUtils;

import cn.jalvovia.http.BaseResult;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类
 */

public class BaseService {
    /**
     * Static and overwritten by each send in any instance, so it only refers to the most recently
     * started request.
     */
    private static HttpHandler<String> cancleRequest;
    HttpUtils http;
    /**
     * Replaced by setRequestParams before each POST or upload, and file parts are added only after
     * that, so the order of those two steps matters.
     */
    private RequestParams params;

    public BaseService() {
        params = new RequestParams();
        http = new HttpUtils();
    }

    /**
     * 取消网络请求
     */
    public static void cancleHttp() {
        // Null until some request has been sent, so calling this earlier does nothing.
        if (cancleRequest != null) {
            cancleRequest.cancel();
        }
    }

    /**
     * 拼接GET请求URL
     *
     * @param url
     * @param map
     * @return
     */
    public static String getString(String url, LinkedHashMap<String, String> map) {
        // Appends key=value& for each entry straight onto url in the map's insertion order, adding
        // no ?; for example, url "a?" with {k: "x y"} gives "a?k=x+y&". A null map returns url
        // unchanged.
        String mUrl = new String(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    mUrl = mUrl + entry.getKey() + "="
                            + URLEncoder.encode(entry.getValue(), "utf-8") + "&";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return mUrl;
    }

    /**
     * @param url
     * @param serviceResponse
     * @param map
     * @param what            用于区分不同的网络响应，由回调responsecallback.done带回
     */
    private void getJson(String url, final ServiceResponseCallback serviceResponse,
                         LinkedHashMap<String, String> map, final int what) {
        // Query parameters go into the URL, and the GET is sent without a RequestParams body.
        url = getString(url, map);
        cancleRequest = http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                serviceResponse.error(exception.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                onSuccessCallBack(responseInfo, serviceResponse, what);
            }

        });
    }

    /**
     * 请求解析与回调
     *
     * @param responseInfo    网络请求结果
     * @param serviceResponse 网络请求接口
     * @param what            用于区分不同的网络响应，由回调responsecallback.done带回
     */
    private void onSuccessCallBack(ResponseInfo<String> responseInfo, ServiceResponseCallback serviceResponse, int what) {
        // The body is parsed twice: JSONObject pulls the data field, and Gson fills BaseResult for
        // status and msg. Text that is not valid JSON fails in the JSONObject step and lands in
        // the catch.
        try {
            LogUtils.d(responseInfo.result);
            JSONObject data = new JSONObject(responseInfo.result);
            BaseResult result = new Gson().fromJson(responseInfo.result.toString(), BaseResult.class);
            // A reply without status leaves it at 0 in the Gson result, so it counts as failure;
            // only 1 reaches done.
            if (result.status == BaseResult.STATUS_SUCCESS) {
                // data must exist even on success, or get throws JSONException and error is called
                // instead; for example, {"status":1,"msg":"ok","data":{"id":3}} calls done("ok",
                // what, "{\"id\":3}").
                serviceResponse.done(result.msg, what, data.get("data").toString());
            } else {
                serviceResponse.error(result.msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            serviceResponse.error(e.getMessage());
        }
    }

    /**
     * 发起POST请求
     *
     * @param url
     * @param serviceResponse
     * @param map
     * @param what            用于区分不同的网络响应，由回调responsecallback.done带回
     */
    private void postJson(String url, final ServiceResponseCallback serviceResponse,
                          LinkedHashMap<String, String> map, final int what) {
        // Builds a fresh params from the map before sending, so fields from an earlier request on
        // this instance are not carried over.
        setRequestParams(map);
        cancleRequest = http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                serviceResponse.error(exception.getMessage());

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                onSuccessCallBack(responseInfo, serviceResponse, what);
            }

        });
    }

    /**
     * what is 0 for this and the other overloads without it, so callers using them cannot tell
     * responses apart by what.
     */
    public void getMap(String url, ServiceResponseCallback serviceResponse,
                       LinkedHashMap<String, String> map) {
        getJson(url, serviceResponse, map, 0);
    }

    public void postMap(String url, ServiceResponseCallback serviceResponse,
                        LinkedHashMap<String, String> map) {
        postJson(url, serviceResponse, map, 0);
    }

    public void setRequestParams(LinkedHashMap<String, String> map) {
        // A new object each time; map must not be null, since its entries are iterated directly
        // and added as body fields in insertion order.
        params = new RequestParams();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
    }

    public void uploadFile(String url, ServiceResponseCallback serviceResponse,
                           String uploadKey, File file, LinkedHashMap<String, String> map, int what) {
        List<File> files = new ArrayList<File>();
        // A null file yields an empty list, so the request carries only the form fields.
        if (file != null) {
            files.add(file);
        }
        uploadFile(url, serviceResponse, uploadKey, files, map, what);
    }

    public void uploadFiles(String url, ServiceResponseCallback serviceResponse,
                            String uploadKey, List<File> files, LinkedHashMap<String, String> map, int what) {
        uploadFile(url, serviceResponse, uploadKey, files, map, what);
    }

    public void getMap(String url, ServiceResponseCallback serviceResponse,
                       LinkedHashMap<String, String> map, int what) {
        getJson(url, serviceResponse, map, what);
    }

    public void postMap(String url, ServiceResponseCallback serviceResponse,
                        LinkedHashMap<String, String> map, int what) {
        postJson(url, serviceResponse, map, what);
    }

    public void uploadFiles(String url, ServiceResponseCallback serviceResponse,
                            String uploadKey, List<File> files, LinkedHashMap<String, String> map) {
        uploadFile(url, serviceResponse, uploadKey, files, map, 0);
    }

    public void uploadFile(String url, ServiceResponseCallback serviceResponse,
                           String uploadKey, File file, LinkedHashMap<String, String> map) {
        List<File> files = new ArrayList<File>();
        if (file != null) {
            files.add(file);
        }
        uploadFile(url, serviceResponse, uploadKey, files, map, 0);
    }

    private void uploadFile(String url, final ServiceResponseCallback serviceResponse,
                            String uploadKey, List<File> files, LinkedHashMap<String, String> map, final int what) {
        // Form fields go first, then one file part per list entry, all under the same uploadKey
        // name; files must not be null.
        setRequestParams(map);
        for (File file : files) {
            params.addBodyParameter(uploadKey, file);
        }
        // Sent as a POST with the multipart params, and the reply goes through the same success
        // parsing as other requests.
        cancleRequest = http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                serviceResponse.error(exception.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                onSuccessCallBack(responseInfo, serviceResponse, what);
            }
        });
    }

}
