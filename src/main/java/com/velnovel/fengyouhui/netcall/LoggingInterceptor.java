package com.velnovel.fengyouhui.netcall;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.lormevan.yunjiankang.api.FYHInterface;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.DebugSettings;
import com.velnovel.fengyouhui.utils.SpUtils;

import app.logging.Logger2;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    /**
     * OkHttp interceptor that stamps each outgoing request with device, version and client headers
     * plus the stored session token. It optionally logs the request and the response. When a
     * response reports an invalid token, it asks the login view model to refresh the session.
     * intercept works in a fixed order: it decides from the URL whether to send the token,
     * rebuilds the request with the headers, logs it, proceeds, peeks at the response body, checks
     * it for an invalid token, logs the response and returns it. Logging on both sides is gated by
     * ApiUrls.LOG_ENABLED, and token values are masked before headers are logged.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    private boolean verbose;
    /**
     * Each interceptor instance owns one LoginViewModel, used here only to ask whether a refresh
     * is allowed and to trigger it.
     */
    private final LoginViewModel loginManager = new LoginViewModel();

    public LoggingInterceptor(String tag) {
        this(tag, DebugSettings.isDebug);
    }

    public LoggingInterceptor(String tag, boolean verbose) {
        if (TextUtils.isEmpty(tag)) {

        }
        this.verbose = verbose;
    }

    private String readBody(Request request) {
        String bodyContent;
        try {
            RequestBody requestBody = request.newBuilder().build().body();
            if (requestBody == null) {
                bodyContent = "";
            } else {
                Buffer buffer = new Buffer();
                // The body is written into an in-memory okio Buffer so it can be decoded as text
                // for the log.
                requestBody.writeTo(buffer);
                bodyContent = buffer.readString(charsetOf(requestBody.contentType()));
            }
        } catch (Exception e) {
            // On any read failure the exception message becomes the logged body text, so building
            // the log never aborts the request.
            bodyContent = e.getMessage();
        }
        return bodyContent;
    }

    /**
     * Uses the charset declared in the content type and falls back to UTF-8 when the type is
     * absent or declares none; for example, text/plain; charset=ISO-8859-1 decodes as ISO-8859-1.
     */
    private static Charset charsetOf(MediaType mediaType) {
        Charset encode = null;
        if (mediaType != null) {
            encode = mediaType.charset(UTF8);
        }
        if (encode == null) {
            encode = UTF8;
        }
        return encode;
    }

    // 日志中隐藏token类请求头的值
    private static String redactHeaders(Headers headers) {
        // Writes one "name: value" line per header, keeping repeated headers in order. The three
        // token headers that intercept adds are matched case-insensitively and shown as ***.
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = headers.size(); i < size; i++) {
            String name = headers.name(i);
            boolean secret = "Authorization".equalsIgnoreCase(name)
                    || "x-auth-token".equalsIgnoreCase(name)
                    || "X-DALBEVIO-TOKEN".equalsIgnoreCase(name);
            builder.append(name).append(": ").append(secret ? "***" : headers.value(i)).append('\n');
        }
        return builder.toString();
    }

    private void logRequest(Request request) {
        try {
            if (ApiUrls.LOG_ENABLED) {//是否啟動記錄日誌
                String bodyContent;
                bodyContent = readBody(request);
                StringBuilder builder = new StringBuilder();
                String url = "请求URL= ";
                String head = "请求头= ";
                String msgPre = url + " %s";
                msgPre += "\n" + head + " %s";

                // The format string has only two placeholders, so String.format ignores the third
                // argument, bodyContent, and the body is appended separately.
                String logInfo = String.format(msgPre, request.url(), redactHeaders(request.headers()), bodyContent)
                        + "\n" + "请求body =" + bodyContent;
                builder.append(logInfo);
                logInfo = builder.toString();

                Logger2.debug(logInfo);
            }
        } catch (Exception e) {
            // Any failure while building the log is reported to Logcat and swallowed, so the
            // request still proceeds.
            Log.e("MyHttpInterceptor", "logForRequest parser error : " + e.getMessage());
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Start time in nanoseconds. The response log divides the elapsed difference by 1e6 to
        // print milliseconds, so 2,500,000 ns shows as 2.5ms.
        long t1 = System.nanoTime();
        String requestInfo = chain.request().url().toString();
        boolean isHasToken = true;
        // 以下接口请求不携带token
        if (!TextUtils.isEmpty(requestInfo)) {
            // This is an exact full-URL comparison, so the same endpoint with a query string or
            // trailing slash still gets the token.
            if ((ApiUrls.OPEN_URL.equals(requestInfo)) ||
                    (ApiUrls.PUBLIC_URL.equals(requestInfo)) ||
                    (ApiUrls.GUEST_URL.equals(requestInfo)) ||
                    (ApiUrls.ANONYMOUS_URL.equals(requestInfo))) {
                isHasToken = false;
            }
        }

        // Exempt URLs still get the three token headers, with empty values. addHeader appends
        // rather than replaces, so a header the caller already set is sent twice.
        String token = isHasToken ? (String) SpUtils.getPreference(App.getInstance(), AppConstants.tokenKey, "") : "";

        //拦截请求
        Request request = chain.request().newBuilder()
                .addHeader("device_flag", FYHInterface.getUniqueId(App.getInstance()))
                .addHeader("device_type", AppCheckUtils.getDeviceModel())
                .addHeader("system_version", App.getAndroidVersion())
                .addHeader("version_code", App.getVersionName(App.getInstance()))
                .addHeader("platform", "1")
                .addHeader("client_type", "1")
                .addHeader("client_platform", "3")
                .addHeader("clientPlatform", "APP")
                .addHeader("Authorization", token)
                .addHeader("x-auth-token", token)
                .addHeader("X-DALBEVIO-TOKEN", token)
                .addHeader("X-DALBEVIO-APP-TYPE", "3")
                .build();

        request.headers();
        logRequest(request);

//返回结果
        Response response = chain.proceed(request);
        // peekBody copies up to 1 MiB (1024 * 1024 bytes) without consuming the body, so the
        // caller can still read the full response. The token check and the log see a longer body
        // truncated.
        String postDate = response.peekBody(1024 * 1024).string();

        // Only requests that carried a non-empty token can trigger a refresh, which also excludes
        // the exempt URLs because their token is empty.
        if (!TextUtils.isEmpty(token)) {
            // getAllowBack is checked first, so isTokenInvalid scans the body only when a refresh
            // is permitted.
            if (loginManager.getAllowBack() && LoginViewModel.loginHelper.isTokenInvalid(postDate)) {
                loginManager.refreshSession();
            }
        }

        // A formatting failure here is dropped silently, so the response that has already been
        // received is still returned.
        try {
            if (ApiUrls.LOG_ENABLED) {//是否啟動記錄日誌
                long t2 = System.nanoTime();
                CharSequence logInfo = String.format("响应URL-------: %s %n响应数据------：%s%n请求用时--------：%.1fms%n响应头部---%s", response.request().url(), postDate, (t2 - t1) / 1e6d, response.headers());
                Logger2.debug(logInfo);

            }
        } catch (Exception e) {
        }

        // The response is returned as received; intercept itself does not retry the request after
        // triggering a refresh.
        return response;

    }
}
