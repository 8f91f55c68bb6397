/*
 * Stores the RecyclerView with id classificationList into MallClassificationFragment's
 * classificationList field, and unbind clears it again.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;

public class MallClassificationFragment_ViewBinding implements Unbinder {
  private com.velnovel.fengyouhui.fragment.shopmall.MallClassificationFragment target;

  public MallClassificationFragment_ViewBinding(final com.velnovel.fengyouhui.fragment.shopmall.MallClassificationFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.classificationList, "field 'classificationList'");
    // The cast throws ClassCastException at bind time if the view at this id is not a
    // RecyclerView.
    target.classificationList = (RecyclerView) view;
  }

  @Override
  public void unbind() {
    target.classificationList = null;
  }
}
