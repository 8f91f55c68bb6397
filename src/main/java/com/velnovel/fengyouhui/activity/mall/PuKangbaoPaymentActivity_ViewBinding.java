/*
 * Connects PuKangbaoPaymentActivity's three view fields to the views of a layout and clears them
 * again. The constructor looks each view up by id and assigns it to the target's field. unbind
 * drops the target and nulls the same fields.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class PuKangbaoPaymentActivity_ViewBinding implements Unbinder {
  private PuKangbaoPaymentActivity target;

  @UiThread
  public PuKangbaoPaymentActivity_ViewBinding(PuKangbaoPaymentActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the source layout, and the quoted field
    // name appears in that error.
    target.topView = Utils.findRequiredView(source, R.id.view_top_status, "field 'topView'");
    // findRequiredViewAsType also checks the type, so a view of any other class throws instead of
    // being assigned.
    target.webview = Utils.findRequiredViewAsType(source, R.id.wv_data, "field 'webview'", WebView.class);
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ibLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuKangbaoPaymentActivity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.webview = null;
    target.ibLeft = null;
  }
}
