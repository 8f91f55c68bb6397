/*
 * Connects OrderPaymentSuccessActivity to its layout. The constructor finds each annotated view in
 * source by id, casts it to the field's type and assigns it. Clicks on the home and view-order
 * buttons go to onViewClicked through DebouncingOnClickListener, which ignores rapid repeat
 * clicks. The two clickable views are also kept in fields so unbind can remove their listeners.
 * unbind clears the target reference first and nulls every bound field, so a second call throws
 * IllegalStateException.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.MyGridView;

public class OrderPaymentSuccessActivity_ViewBinding implements Unbinder {
  private OrderPaymentSuccessActivity target;

  private View viewToHome;

  private View viewLookOrder;

  @UiThread
  public OrderPaymentSuccessActivity_ViewBinding(final OrderPaymentSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field, when the id is absent from
    // source or the view has a different type.
    target.tvFengyou = Utils.findRequiredViewAsType(source, R.id.tv_fengyou, "field 'tvFengyou'", TextView.class);
    target.llFengyouNum = Utils.findRequiredViewAsType(source, R.id.ll_fengyou_num, "field 'llFengyouNum'", LinearLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_home, "field 'tvToHome' and method 'onViewClicked'");
    target.tvToHome = Utils.castView(view, R.id.tv_to_home, "field 'tvToHome'", TextView.class);
    viewToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onViewClicked'");
    target.tvLookOrder = Utils.castView(view, R.id.tv_look_order, "field 'tvLookOrder'", TextView.class);
    viewLookOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.mgvGoods = Utils.findRequiredViewAsType(source, R.id.mgv_goods, "field 'mgvGoods'", MyGridView.class);
    target.llIsshow = Utils.findRequiredViewAsType(source, R.id.ll_isshow, "field 'llIsshow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPaymentSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFengyou = null;
    target.llFengyouNum = null;
    target.tvPayMoney = null;
    target.tvDiscountMoney = null;
    target.tvToHome = null;
    target.tvLookOrder = null;
    target.ivBanner = null;
    target.mgvGoods = null;
    target.llIsshow = null;

    // Each listener holds the activity through the captured target, so removing it ends the view's
    // reference back to the activity.
    viewToHome.setOnClickListener(null);
    viewToHome = null;
    viewLookOrder.setOnClickListener(null);
    viewLookOrder = null;
  }
}
