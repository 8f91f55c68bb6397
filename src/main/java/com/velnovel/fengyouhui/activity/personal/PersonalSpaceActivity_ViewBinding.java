/*
 * Looks up seven views in the source view by id and stores them in fields of the
 * PersonalSpaceActivity. Every lookup is required, so a missing id or a view of the wrong type
 * makes construction fail with the field name in the message. A binding can be cleared once; a
 * second unbind throws IllegalStateException.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

/**
 * Binds the title bar, list and status bar views of the user space screen and nulls them in
 * unbind.
 */
public class PersonalSpaceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null; that null is also the sign that
   * the bindings were cleared.
   */
  private PersonalSpaceActivity target;

  @UiThread
  public PersonalSpaceActivity_ViewBinding(PersonalSpaceActivity target, View source) {
    this.target = target;

    target.leftArrow1 = Utils.findRequiredViewAsType(source, R.id.left_arrow1, "field 'leftArrow1'", ImageView.class);
    target.rlTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.mArticleList = Utils.findRequiredViewAsType(source, R.id.list_article, "field 'mArticleList'", XListView.class);
    // The status bar is fetched as a plain View with no type check, unlike the other lookups.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.send_dynamic = Utils.findRequiredViewAsType(source, R.id.send_dynamic, "field 'send_dynamic'", ImageView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call reaches the check above and
    // throws.
    this.target = null;

    target.leftArrow1 = null;
    target.rlTitlebar = null;
    target.mArticleList = null;
    target.statusBar = null;
    target.send_dynamic = null;
    target.rightIv = null;
    target.tvTitle = null;
  }
}
