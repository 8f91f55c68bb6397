/*
 * Gathers the parts of one HTTP request in mutable fields through chained setters and turns them
 * into an OkHttp Request in buildRequest. Params and headers keep insertion order, and a repeated
 * key replaces the earlier value in its original place. For GET the params become query
 * parameters. For POST the body is chosen in this order: string content, then multipart when files
 * are present, then a url-encoded form. The tag set here goes on the Request, and that is what
 * NetworkClient.cancelTag matches.
 */
package com.dratezo.model_network.http.builder;

import com.dratezo.model_network.http.request.RequestCall;
import com.velnovel.fengyouhui.api3.UrlConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Collects url, params, headers, files or a string body of one request. build() hands them to a
 * RequestCall. A url without a scheme is taken relative to the app's API host (UrlConfig).
 */
public class RequestBuilder {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * Used for content when no mediaType is given.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    /**
     * Given to every uploaded file part, whatever its extension.
     */
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Fixed at construction; any value other than METHOD_GET is built as a POST.
     */
    private final String method;
    private String url;
    private Object tag;
    private Object context;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * A list rather than a map, so several files may share one form name.
     */
    private final List<FileInput> files = new ArrayList<>();
    private String content;
    private MediaType mediaType;

    public RequestBuilder() {
        this(METHOD_POST);
    }

    public RequestBuilder(String method) {
        this.method = method;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder bindTo(Object tag) {
        return tag(tag);
    }

    public RequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        return addParam(key, value);
    }

    public RequestBuilder param(String key, String value) {
        return addParam(key, value);
    }

    public RequestBuilder params(String key, String value) {
        return addParam(key, value);
    }

    /**
     * Entries of the map overwrite params already added under the same keys.
     */
    public RequestBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public RequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * Every file goes under the one form name key; its file name is its key in the map.
     */
    public RequestBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                addFile(key, entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public RequestBuilder with(Object context) {
        this.context = context;
        return this;
    }

    public RequestBuilder withContext(Object context) {
        return with(context);
    }

    public RequestBuilder setContext(Object context) {
        return with(context);
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Puts the app's API host in front of a relative url, at the time the request is made.
     */
    public static String resolveUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = UrlConfig.getMapiBaseUrl();
        // Exactly one slash joins base and path: a base ending in "/api" with "/v1/list" or
        // "v1/list" gives "/api/v1/list" at the end either way; a null or empty url gives the base
        // with a trailing slash.
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    public Request buildRequest() {
        String fullUrl = resolveUrl(url);
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // OkHttp rejects null header names and values, so such entries are skipped rather than
            // failing the build.
            if (header.getKey() != null && header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (METHOD_GET.equals(method)) {
            // HttpUrl.get throws IllegalArgumentException when the resolved url is not a valid
            // http or https url; content and files are not used for GET.
            HttpUrl.Builder urlBuilder = HttpUrl.get(fullUrl).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        return builder.url(fullUrl).post(buildBody()).build();
    }

    private RequestBody buildBody() {
        // A string body wins over files and params, which are then not sent at all.
        if (content != null) {
            return RequestBody.create(content, mediaType != null ? mediaType : MEDIA_TYPE_PLAIN);
        }
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Null param values are sent as empty strings, in the multipart body and the form
                // body alike.
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            // Params go first as text parts, then each file with its own field name and filename.
            for (FileInput input : files) {
                multipart.addFormDataPart(input.name, input.filename, RequestBody.create(input.file, MEDIA_TYPE_STREAM));
            }
            return multipart.build();
        }
        // With no content and no files, the params become a url-encoded form body, which is empty
        // when there are none.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return form.build();
    }

    /**
     * One file part: the form field name, the filename sent with it, and the file whose bytes are
     * uploaded.
     */
    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
