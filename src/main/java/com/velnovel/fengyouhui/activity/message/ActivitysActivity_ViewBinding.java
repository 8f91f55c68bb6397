/*
 * Connects the ActivitysActivity field messageList to the RecyclerView with id messageList found
 * under a given root view. Calling unbind later clears that field and drops the binding's own
 * reference to the activity.
 */
package com.velnovel.fengyouhui.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class ActivitysActivity_ViewBinding implements Unbinder {
  private ActivitysActivity target;

  @UiThread
  public ActivitysActivity_ViewBinding(ActivitysActivity target, View source) {
    this.target = target;

    target.messageList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'messageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitysActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageList = null;
  }
}
