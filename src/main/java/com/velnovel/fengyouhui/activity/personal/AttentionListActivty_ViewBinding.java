/*
 * Links the activity's mLv field to the XListView with id R.id.mLv found under a source view, and
 * clears that link again on unbind.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class AttentionListActivty_ViewBinding implements Unbinder {
    private AttentionListActivty target;

    @UiThread
    public AttentionListActivty_ViewBinding(AttentionListActivty target, View source) {
        this.target = target;

        // Throws when the source view holds no R.id.mLv or it is not an XListView.
        target.mLv = Utils.findRequiredViewAsType(source, R.id.mLv, "field 'mLv'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionListActivty target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
    }
}
