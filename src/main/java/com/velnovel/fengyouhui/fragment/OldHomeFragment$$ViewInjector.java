package com.velnovel.fengyouhui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class OldHomeFragment$$ViewInjector {
    /**
     * findRequiredView throws when the id is absent from the layout. The last argument names the
     * field in that error.
     */
    public static void inject(ButterKnife.Finder finder, final com.velnovel.fengyouhui.fragment.OldHomeFragment target, Object source) {
        target.topicList = (XListView) finder.findRequiredView(source, R.id.topicList, "field 'topicList'");
        target.scan = (ImageView) finder.findRequiredView(source, R.id.scan, "field 'scan'");
        target.query = (TextView) finder.findRequiredView(source, R.id.query, "field 'query'");
        target.message = (ImageView) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.headHomeLayout = (LinearLayout) finder.findRequiredView(source, R.id.head_home_layout, "field 'headHomeLayout'");
        // No cast here, so the field only needs to accept a plain View.
        target.statusBar = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    }

    /**
     * Nulls every injected field so the fragment keeps no references to views of a discarded
     * layout.
     */
    public static void reset(com.velnovel.fengyouhui.fragment.OldHomeFragment target) {
        target.topicList = null;
        target.scan = null;
        target.query = null;
        target.message = null;
        target.headHomeLayout = null;
        target.statusBar = null;
    }
}
