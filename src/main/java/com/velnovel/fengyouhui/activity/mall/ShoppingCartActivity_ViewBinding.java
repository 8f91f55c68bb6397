/*
 * Connects ShoppingCartActivity's eleven view fields to the views of a layout and wires four
 * clickable views to the activity's onClick. The constructor finds each view by id, casts it to
 * the field's type and assigns it. For selectAll, to_accounts, cart_shop and to_delete it also
 * installs a debouncing click listener and keeps a reference to the view. unbind uses those
 * references to remove the listeners, then nulls every field, so the constructor must run before
 * unbind and unbind may run only once.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  /**
   * The next four fields hold the clickable views so unbind can take their listeners off without
   * looking them up again.
   */
  private View selectAllView;

  private View toAccountsView;

  private View goShopView;

  private View toDeleteView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
    // The description names both the field and the method, because this view is required for both;
    // it is used in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.selectAll, "field 'selectAll' and method 'onClick'");
    // castView checks that the view already found is a TextView and throws otherwise.
    target.selectAll = Utils.castView(view, R.id.selectAll, "field 'selectAll'", TextView.class);
    selectAllView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another one, which
    // guards against double taps on actions such as checkout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick, so that method has to tell the buttons
        // apart by view id.
        target.onClick(p0);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_accounts, "field 'toAccounts' and method 'onClick'");
    target.toAccounts = Utils.castView(view, R.id.to_accounts, "field 'toAccounts'", TextView.class);
    toAccountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.shop_cart_bottom_all, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_shop, "field 'goShop' and method 'onClick'");
    target.goShop = Utils.castView(view, R.id.cart_shop, "field 'goShop'", TextView.class);
    goShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartEmptyLayout = Utils.findRequiredViewAsType(source, R.id.shop_cart_empty_all, "field 'cartEmptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_delete, "field 'toDelete' and method 'onClick'");
    target.toDelete = Utils.castView(view, R.id.to_delete, "field 'toDelete'", TextView.class);
    toDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taxFree = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_tax_free, "field 'taxFree'", TextView.class);
    target.rlTotalPrice = Utils.findRequiredViewAsType(source, R.id.total, "field 'rlTotalPrice'", RelativeLayout.class);
    target.cartTabLayout = Utils.findRequiredViewAsType(source, R.id.cart_tablayout, "field 'cartTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are touched, so any later call to unbind throws.
    this.target = null;

    // Nulling the fields leaves the activity with no references into the view tree.
    target.mLv = null;
    target.selectAll = null;
    target.totalPrice = null;
    target.toAccounts = null;
    target.bottomLayout = null;
    target.goShop = null;
    target.cartEmptyLayout = null;
    target.toDelete = null;
    target.taxFree = null;
    target.rlTotalPrice = null;
    target.cartTabLayout = null;

    // Removing the listeners stops these views from keeping a listener that still holds the
    // activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    toAccountsView.setOnClickListener(null);
    toAccountsView = null;
    goShopView.setOnClickListener(null);
    goShopView = null;
    toDeleteView.setOnClickListener(null);
    toDeleteView = null;
  }
}
