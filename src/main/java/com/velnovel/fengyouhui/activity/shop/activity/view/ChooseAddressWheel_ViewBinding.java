/*
 * Connects a ChooseAddressWheel to its layout. The constructor finds the province, city and
 * district wheels in the source view and stores them on the target. It also wires the confirm and
 * cancel buttons to the target's confirm() and cancel(). Both button views are kept in fields so
 * that unbind() can detach their listeners later.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.activity.shop.activity.view.wheelview.MyWheelView;

public class ChooseAddressWheel_ViewBinding implements Unbinder {
    private ChooseAddressWheel target;

    private View view7f0901eb;
    private View view7f09014c;

    @UiThread
    public ChooseAddressWheel_ViewBinding(ChooseAddressWheel target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if its view id is missing from source or has the wrong type, so the
        // layout must contain all three wheels.
        target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
        target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
        target.districtWheel = Utils.findRequiredViewAsType(source, R.id.district_wheel, "field 'districtWheel'", MyWheelView.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
        view7f0901eb = view;
        // A debouncing listener ignores clicks that come too soon after a handled one, so a quick
        // double tap runs confirm() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        view7f09014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAddressWheel target = this.target;
        // A second unbind() finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.provinceWheel = null;
        target.cityWheel = null;
        target.districtWheel = null;

        view7f0901eb.setOnClickListener(null);
        view7f0901eb = null;
        view7f09014c.setOnClickListener(null);
        view7f09014c = null;
    }
}
