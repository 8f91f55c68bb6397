/*
 * Binds VideoPhoneMessageActivity's views. The constructor finds each required view in source by
 * id, casts it into the matching target field, and gives the back icon a debouncing click listener
 * that calls onViewClicked. unbind clears those fields and the listener. It can run only once: a
 * second call throws IllegalStateException because target is already null.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;

public class VideoPhoneMessageActivity_ViewBinding implements Unbinder {
  private VideoPhoneMessageActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View ivBackView;

  @UiThread
  public VideoPhoneMessageActivity_ViewBinding(final VideoPhoneMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the exception ButterKnife throws when the view is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
    target.springViewItem = Utils.findRequiredViewAsType(source, R.id.springView_item, "field 'springViewItem'", SpringView.class);
    target.rlEmptyHint = Utils.findRequiredViewAsType(source, R.id.rl_empty_hint, "field 'rlEmptyHint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPhoneMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.springViewItem = null;
    target.rlEmptyHint = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
