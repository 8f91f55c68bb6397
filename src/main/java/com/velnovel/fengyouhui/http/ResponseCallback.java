package com.velnovel.fengyouhui.http;

import okhttp3.Call;

/**
 * Answer of an ApiClient request: onResponse gets the parsed bean (null when the body could not be
 * read), onError the failed call; onAfter runs after either.
 */
public abstract class ResponseCallback {

    public abstract void onResponse(Object response, int id);

    public abstract void onError(Call call, Exception e, int id);

    public void onAfter(int id) {
    }
}
