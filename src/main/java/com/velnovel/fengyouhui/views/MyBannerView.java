package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The mall's banner: a youth Banner that can sit in a layout under its own name.
 */
public class MyBannerView extends Banner {

    public MyBannerView(Context context) {
        super(context);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
