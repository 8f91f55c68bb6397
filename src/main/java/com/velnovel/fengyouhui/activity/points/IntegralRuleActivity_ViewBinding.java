/*
 * Binds the rule activity's WebView field to the tb_help_news_content view, and clears that field
 * again on unbind.
 */
package com.velnovel.fengyouhui.activity.points;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;

public class IntegralRuleActivity_ViewBinding implements Unbinder {
	private IntegralRuleActivity target;

	@UiThread
	public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target, View source) {
		this.target = target;

		target.mWebView = Utils.findRequiredViewAsType(source, R.id.tb_help_news_content, "field 'mWebView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		IntegralRuleActivity target = this.target;
		// Clearing target first makes any later unbind call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWebView = null;
	}
}
