package com.velnovel.fengyouhui.views.dialog;

import android.graphics.Bitmap;

/**
 * What a share dialog sends: title, content, link and image url; type 1 = app link, 2 = picture/mini program.
 */
public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String img;
    public String path;
    public String qqShareUrl;
    public int type;
    public Bitmap posterBmp;
    public Bitmap picBmp;

    public ShareInfo(String title, String content, String url, String img) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.img = img;
    }
}
