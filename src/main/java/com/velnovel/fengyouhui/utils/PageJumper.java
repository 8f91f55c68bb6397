package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velnovel.fengyouhui.base.BaseWebViewActivity;

/**
 * Opens pages in BaseWebViewActivity. The extras are the ones that screen reads: url, title,
 * navigation type (1 when not given), page parameters, and for inline content "htmoContent".
 */
public class PageJumper {

    public static Intent createWebIntent(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_navtype", navType);
        intent.putExtra("webview_pageparams", pageParams);
        intent.putExtra("isShowShare", isShowShare);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        start(context, createWebIntent(context, title, url, navType, pageParams, isShowShare));
    }

    public static void openWebPage(Context context, String title, String url) {
        openWebPage(context, title, url, 1, null, false);
    }

    public static void openUrl(Context context, String title, String url) {
        openWebPage(context, title, url, 1, null, false);
    }

    public static void startWebPage(Context context, String title, String url) {
        openWebPage(context, title, url, 1, null, false);
    }

    public static void open(Context context, String title, String url) {
        openWebPage(context, title, url, 1, null, false);
    }

    public static void jumpByUrl(Context context, String title, String url) {
        openWebPage(context, title, url, 1, null, false);
    }

    public static void openNativeHeadWeb(Context context, String title, String url) {
        openWebPage(context, title, url, 1, null, false);
    }

    /**
     * Shows the given HTML content instead of loading a url.
     */
    public static void openContentPage(Context context, String title, String content) {
        Intent intent = createWebIntent(context, title, null, 1, null, false);
        intent.putExtra("htmoContent", content);
        start(context, intent);
    }

    public static void openUrl(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void startWebPageWithType(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void openPage(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void jump(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void openUrlWithType(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void openWebPageWithType(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void openWebView(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void jumpToWeb(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void openWeb(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void openWithOptions(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }

    public static void openWithMode(Context context, String title, String url, int navType, String pageParams, boolean isShowShare) {
        openWebPage(context, title, url, navType, pageParams, isShowShare);
    }
}
