/*
 * Looks up the XListView with id mLv in the inflated view and assigns it to CouponFragment.mLv.
 * unbind sets the field back to null.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class CouponFragment_ViewBinding  implements Unbinder {
    private CouponFragment target;

    @UiThread
    public CouponFragment_ViewBinding(CouponFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
        // type, and the message names the field.
        target.mLv = Utils.findRequiredViewAsType(source, R.id.mLv, "field 'mLv'", XListView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CouponFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
    }
}
