package com.velnovel.fengyouhui.activity.classroom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

/**
 * Binds mLv from the layout. findRequiredView throws when R.id.mLv is absent, and unbind clears the
 * reference.
 */
public class ClassificationDetailsActivity_ViewBinding implements Unbinder {
  private com.velnovel.fengyouhui.activity.classroom.ClassificationDetailsActivity target;

  public ClassificationDetailsActivity_ViewBinding(final com.velnovel.fengyouhui.activity.classroom.ClassificationDetailsActivity target, View source) {
    this.target = target;
    target.mLv = (XListView) Utils.findRequiredView(source, R.id.mLv, "field 'mLv'");
  }

  @Override
  public void unbind() {
    target.mLv = null;
  }
}
