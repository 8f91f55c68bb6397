package com.velnovel.fengyouhui.activity.message;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class FenYouHuiActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.velnovel.fengyouhui.activity.message.FenYouHuiActivity target, Object source) {
        target.mLv = (XListView) finder.findRequiredView(source, R.id.mLv, "field 'mLv'");
        target.bg = (LinearLayout) finder.findRequiredView(source, R.id.bg, "field 'bg'");
    }

    public static void reset(com.velnovel.fengyouhui.activity.message.FenYouHuiActivity target) {
        target.mLv = null;
        target.bg = null;
    }
}
