/*
 * Binds three views of ChatDetailActivity by ID and type: the family container, its hint text and
 * the Q&A label container. It attaches no click listeners. unbind sets the three fields back to
 * null and throws if called a second time.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  private ChatDetailActivity target;

  @UiThread
  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view is of another type.
    target.llFamily = Utils.findRequiredViewAsType(source, R.id.ll_family, "field 'llFamily'", LinearLayout.class);
    target.tvFamilyHint = Utils.findRequiredViewAsType(source, R.id.tv_family_hint, "field 'tvFamilyHint'", TextView.class);
    target.llQALabel = Utils.findRequiredViewAsType(source, R.id.ll_q_a_label, "field 'llQALabel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailActivity target = this.target;
    // Guards against a second unbind after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFamily = null;
    target.tvFamilyHint = null;
    target.llQALabel = null;
  }
}
