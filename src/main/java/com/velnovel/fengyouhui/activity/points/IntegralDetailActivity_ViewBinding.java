/*
 * Binds the activity's tab strip and pager fields to views found by id in the source view, and
 * unbind sets them back to null; findRequiredViewAsType fails when a view is missing or has the
 * wrong type.
 */
package com.velnovel.fengyouhui.activity.points;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velnovel.fengyouhui.R;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
	private IntegralDetailActivity target;

	@UiThread
	public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target, View source) {
		this.target = target;

		target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SlidingTabLayout.class);
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		IntegralDetailActivity target = this.target;
		// A second unbind throws, since the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewpagertab = null;
		target.viewpager = null;
	}
}
