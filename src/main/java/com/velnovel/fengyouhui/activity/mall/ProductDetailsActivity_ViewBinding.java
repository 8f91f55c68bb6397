/*
 * Connects ProductDetailsActivity to its layout. The constructor finds the tab strip, pager, cart
 * icon and back button by id, casts each to its field's type and assigns it. Clicks on the cart
 * icon and the back button go to onClick through DebouncingOnClickListener, which ignores rapid
 * repeat clicks. Those two views are kept in fields so unbind can remove their listeners. unbind
 * clears the target and nulls the four fields, and throws IllegalStateException if called again.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratezo.call.R;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  private View viewShoppingCart;

  private View viewIbLeft;

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SlidingTabLayout.class);
    // findRequiredView throws when shopping_cart is absent, with a message naming both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.shopping_cart, "field 'shoppingCart' and method 'onClick'");
    target.shoppingCart = Utils.castView(view, R.id.shopping_cart, "field 'shoppingCart'", ImageView.class);
    viewShoppingCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    viewIbLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagertab = null;
    target.shoppingCart = null;
    target.viewpager = null;
    target.ibLeft = null;

    // Removing the listeners ends the views' references, through the captured target, back to the
    // activity.
    viewShoppingCart.setOnClickListener(null);
    viewShoppingCart = null;
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;
  }
}
