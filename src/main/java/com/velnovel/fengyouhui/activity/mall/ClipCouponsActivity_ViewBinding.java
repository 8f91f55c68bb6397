/*
 * Binds the coupon-selection activity's layout views into its fields and sends clicks on the
 * cancel and use-coupon views to the activity's onClick. The constructor looks up each required
 * view in the source view, casts it to the field's type and stores it on the target. It also keeps
 * the two clickable views so unbind can detach their listeners later. unbind clears everything and
 * may run only once, because a second call throws.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.verificationsdk.R;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;

public class ClipCouponsActivity_ViewBinding implements Unbinder {
    private ClipCouponsActivity target;
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View cancelView;
    private View useCouponView;

    @UiThread
    public ClipCouponsActivity_ViewBinding(ClipCouponsActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", ImageView.class);
        cancelView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.couponList = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponList'", ExtraListView.class);
        view = Utils.findRequiredView(source, R.id.useCoupon, "field 'useCoupon' and method 'onClick'");
        target.useCoupon = Utils.castView(view, R.id.useCoupon, "field 'useCoupon'", TextView.class);
        useCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipCouponsActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails at
        // once instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancel = null;
        target.couponList = null;
        target.useCoupon = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        useCouponView.setOnClickListener(null);
        useCouponView = null;
    }
}
