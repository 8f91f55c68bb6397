/*
 * Binds AllEvaluateActivity's idFlowlayout to the view with id id_flowlayout when constructed, and
 * sets it back to null on unbind.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Provides unbinding from views in {@link AllEvaluateActivity}.
 */
public class AllEvaluateActivity_ViewBinding implements Unbinder {
    private AllEvaluateActivity target;

    @UiThread
    public AllEvaluateActivity_ViewBinding(AllEvaluateActivity target, View source) {
        this.target = target;

        // ButterKnife throws here if the view is missing or is not a TagFlowLayout.
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllEvaluateActivity target = this.target;
        // target is cleared before the field, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idFlowlayout = null;
    }
}
