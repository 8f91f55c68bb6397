/*
 * Wires ReadRewardTips' two icons. The constructor finds each required view by id, casts it into
 * the activity's ImageView field, keeps its own reference, and attaches a debouncing click
 * listener that forwards to onViewClicked. unbind clears the activity fields and detaches the
 * listeners, and it may run only once.
 */
package com.velnovel.fengyouhui.activity.center;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class ReadRewardTips_ViewBinding implements Unbinder {
  private ReadRewardTips target;

  private View rewardTimeView;
  private View rewardCountView;

  @UiThread
  public ReadRewardTips_ViewBinding(final ReadRewardTips target, View source) {

    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, naming both the field
    // and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.read_reward_time_tips, "field " +
        "'readRewardTimeTips' and method 'onViewClicked'");
    target.readRewardTimeTips = Utils.castView(view, R.id.read_reward_time_tips, "field " +
        "'readRewardTimeTips'", ImageView.class);
    // Kept separately so unbind can still detach the listener after the activity field has been
    // nulled.
    rewardTimeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // toggles the preference only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_reward_count_tips, "field " +
        "'readRewardCountTips' and method 'onViewClicked'");
    target.readRewardCountTips = Utils.castView(view, R.id.read_reward_count_tips, "field " +
        "'readRewardCountTips'", ImageView.class);
    rewardCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadRewardTips target = this.target;
    // A second unbind finds target null and throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readRewardTimeTips = null;
    target.readRewardCountTips = null;

    // Detaching the listener drops the view's reference to the activity through the forwarding
    // closure.
    rewardTimeView.setOnClickListener(null);
    rewardTimeView = null;
    rewardCountView.setOnClickListener(null);
    rewardCountView = null;
  }
}
