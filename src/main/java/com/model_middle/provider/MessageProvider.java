package com.model_middle.provider;

import android.content.Context;

/**
 * Shows a content (a link or a route) to the user; the web module opens its pages through it.
 */
public interface MessageProvider extends BaseProvider {
    void show(Context context, String content, Boolean web);

    default void openPage(Context context, String url, Boolean web) {
        show(context, url, web);
    }
}
