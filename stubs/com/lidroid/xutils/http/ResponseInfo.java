// Stand-in for xUtils 2 ResponseInfo (com.lidroid.xutils.http): the answer of a request and its result.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
