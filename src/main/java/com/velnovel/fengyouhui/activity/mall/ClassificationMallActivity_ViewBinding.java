/*
 * Binds the RecyclerView field of ClassificationMallActivity to its view in the given source,
 * failing if that view is missing, and clears the field on unbind.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;

public class ClassificationMallActivity_ViewBinding implements Unbinder {
    private ClassificationMallActivity target;

    @UiThread
    public ClassificationMallActivity_ViewBinding(ClassificationMallActivity target, View source) {
        this.target = target;
        target.classificationList = Utils.findRequiredViewAsType(source, R.id.classification_list, "field 'classificationList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassificationMallActivity target = this.target;
        // A second unbind throws because target is nulled after the first, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classificationList = null;
    }
}
