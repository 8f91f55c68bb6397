/*
 * Binds and clears LikesActivity's list view field. The constructor looks up praiseMessagesList by
 * id in the source view and requires it to exist as an XListView. unbind nulls both the field and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.velnovel.fengyouhui.activity.message;

import com.velnovel.fengyouhui.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.views.refreshview.XListView;

public class LikesActivity_ViewBinding implements Unbinder {
	private LikesActivity target;

	@UiThread
	public LikesActivity_ViewBinding(LikesActivity target, View source) {
		this.target = target;

		target.praiseMessagesList = Utils.findRequiredViewAsType(source, R.id.praiseMessagesList, "field 'praiseMessagesList'", XListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LikesActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.praiseMessagesList = null;
	}
}
