package com.velnovel.fengyouhui.utils;

import android.content.Context;

import com.velnovel.fengyouhui.views.ProDialoging;

/**
 * Callback of an OkHttpUtils request whose body is JSON of the type the subclass names; with a
 * dialog given, it shows while the request runs.
 */
public abstract class ResponseCallback<T> extends DialogCallback<T> {

    public ResponseCallback() {
    }

    public ResponseCallback(Context context, ProDialoging progressDialog) {
        super(context, progressDialog);
    }
}
