package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedHashMap;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * Video player of the device guide screens.
 */
public class MyJZVideoPlayerStandard extends JzvdStd {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays url, kept under key, with the title, in the given screen mode. */
    public void setUp(String url, String key, String title, int screen) {
        LinkedHashMap<String, Object> urls = new LinkedHashMap<>();
        urls.put(key, url);
        setUp(new JZDataSource(urls, title), screen);
    }
}
