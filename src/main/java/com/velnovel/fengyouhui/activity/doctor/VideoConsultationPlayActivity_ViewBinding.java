/*
 * Binds views for VideoConsultationPlayActivity in the ButterKnife style. The constructor looks up
 * each view by id and assigns it to the activity's field. It sends iv_back and iv_play clicks to
 * onViewClicked through debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class VideoConsultationPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. When it is null, unbind has already run.
   */
  private VideoConsultationPlayActivity target;

  /**
   * Kept so unbind can remove the click listeners these views hold.
   */
  private View backView;
  private View playView;

  @UiThread
  public VideoConsultationPlayActivity_ViewBinding(final VideoConsultationPlayActivity target, View source) {
    this.target = target;

    // The required-view lookups throw, naming the field, if the layout lacks the id or the view
    // has the wrong type.
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvd_std, "field 'jzvdStd'", MyJzvdStd.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoConsultationPlayActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdStd = null;
    target.ivBack = null;
    target.startLayout = null;
    target.ivPlay = null;
    target.tvTime = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
