package com.velnovel.fengyouhui.activity.classroom;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

/**
 * Binds mLv from the layout. findRequiredView throws when R.id.mLv is absent, and reset clears the
 * reference.
 */
public class ClassificationDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.velnovel.fengyouhui.activity.classroom.ClassificationDetailsActivity target, Object source) {
    target.mLv = (XListView) finder.findRequiredView(source, R.id.mLv, "field 'mLv'");
  }

  public static void reset(com.velnovel.fengyouhui.activity.classroom.ClassificationDetailsActivity target) {
    target.mLv = null;
  }
}
