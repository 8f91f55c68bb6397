/*
 * Ties MyPointsActivity's mLv field to the list view in the inflated layout, and unbind sets that
 * field back to null.
 */
package com.velnovel.fengyouhui.activity.points;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class MyPointsActivity_ViewBinding implements Unbinder {
  private com.velnovel.fengyouhui.activity.points.MyPointsActivity target;

  public MyPointsActivity_ViewBinding(final com.velnovel.fengyouhui.activity.points.MyPointsActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the layout has no R.id.mLv view, so a missing id fails at bind
    // time rather than later.
    view = Utils.findRequiredView(source, R.id.mLv, "field 'mLv'");
    target.mLv = (XListView) view;
  }

  @Override
  public void unbind() {
    // unbind clears the bound list reference.
    target.mLv = null;
  }
}
