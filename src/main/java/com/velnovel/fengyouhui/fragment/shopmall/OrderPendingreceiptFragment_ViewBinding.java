package com.velnovel.fengyouhui.fragment.shopmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

/**
 * Resolves the list, empty image, go-shop text and empty-state layout for
 * OrderPendingreceiptFragment from the inflated view. unbind sets each of them to null.
 */
public class OrderPendingreceiptFragment_ViewBinding  implements Unbinder {
    private OrderPendingreceiptFragment target;

    @UiThread
    public OrderPendingreceiptFragment_ViewBinding(OrderPendingreceiptFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is missing or the view's type
        // differs.
        target.mLv = Utils.findRequiredViewAsType(source, R.id.mLv, "field 'mLv'", XListView.class);
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'emptyIv'", ImageView.class);
        target.goShop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'goShop'", TextView.class);
        target.cartEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'cartEmptyLayout'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPendingreceiptFragment target = this.target;
        // target is nulled right after this check, so only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
        target.emptyIv = null;
        target.goShop = null;
        target.cartEmptyLayout = null;
    }
}
