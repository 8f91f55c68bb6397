/*
 * Binds CircleItemDetailsActivty's six view fields from a source view and clears them on unbind.
 * The constructor looks up each id as a required view of the expected type. unbind may be called
 * only once; after target is cleared, a second call throws.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.velnovel.fengyouhui.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

public class CircleItemDetailsActivty_ViewBinding implements Unbinder {
  private CircleItemDetailsActivty target;

  @UiThread
  public CircleItemDetailsActivty_ViewBinding(CircleItemDetailsActivty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or of another type; the quoted text names
    // the field in that error.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mMyScrollView = Utils.findRequiredViewAsType(source, R.id.My_ScrollView, "field 'mMyScrollView'", MyScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleItemDetailsActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.civHead = null;
    target.title = null;
    target.time = null;
    target.mWebView = null;
    target.mMyScrollView = null;
    target.mTitle = null;
  }
}
