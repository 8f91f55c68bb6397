package com.velnovel.fengyouhui.activity.points;

import android.view.View;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class MyPointsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.velnovel.fengyouhui.activity.points.MyPointsActivity target, Object source) {
    View view;
    // findRequiredView fails if the layout has no mLv view.
    view = finder.findRequiredView(source, R.id.mLv, "field 'mLv'");
    target.mLv = (XListView) view;
  }

  public static void reset(com.velnovel.fengyouhui.activity.points.MyPointsActivity target) {
    // reset clears the injected list reference.
    target.mLv = null;
  }
}
