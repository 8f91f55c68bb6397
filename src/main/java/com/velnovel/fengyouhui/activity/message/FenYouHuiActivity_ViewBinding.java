/*
 * Butter Knife binding for FenYouHuiActivity. The constructor looks up the XListView and the
 * LinearLayout by id in source and assigns them to the target; a missing id makes findRequiredView
 * fail. unbind nulls both fields again.
 */
package com.velnovel.fengyouhui.activity.message;

import android.widget.LinearLayout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class FenYouHuiActivity_ViewBinding implements Unbinder {
  private com.velnovel.fengyouhui.activity.message.FenYouHuiActivity target;

    public FenYouHuiActivity_ViewBinding(final com.velnovel.fengyouhui.activity.message.FenYouHuiActivity target, View source) {
    this.target = target;
        target.mLv = (XListView) Utils.findRequiredView(source, R.id.mLv, "field 'mLv'");
        target.bg = (LinearLayout) Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    }

    @Override
  public void unbind() {
        target.mLv = null;
        target.bg = null;
    }
}
