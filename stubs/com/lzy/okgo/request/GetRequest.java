// Stand-in for lzy OkGo 3.x GetRequest (com.lzy.okgo.request): a GET of a url, T being the result type.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Request.Builder generateRequest() {
        return new Request.Builder().url(url).get();
    }
}
