/*
 * Connects DetailsFragment's view fields to an inflated layout and routes three buttons to its
 * onClick. The constructor looks up each id in source and casts it to the field's type. The
 * findRequired helpers throw, naming the field, when a view is missing or has the wrong type. The
 * three clickable views are also kept here so unbind can detach their listeners. unbind nulls
 * every bound field, then clears and drops those listeners, and a second call throws
 * IllegalStateException.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.youth.banner.Banner;

public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  /**
   * Kept only so unbind can remove the click listeners; the fragment's fields are nulled
   * separately.
   */
  private View consultantPharmacistView;
  private View joinShoppingCartView;
  private View immediatelyBuyView;

  @UiThread
  public DetailsFragment_ViewBinding(final DetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.imageDescription = Utils.findRequiredViewAsType(source, R.id.image_description, "field 'imageDescription'", WebView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.memberPrice = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'memberPrice'", TextView.class);
    target.prescriptionDrug = Utils.findRequiredViewAsType(source, R.id.prescription_drug, "field 'prescriptionDrug'", TextView.class);
    // Lookup and cast are split so the raw View can be stored for listener removal while the field
    // gets the typed view.
    view = Utils.findRequiredView(source, R.id.consultant_pharmacist, "field 'consultantPharmacist' and method 'onClick'");
    target.consultantPharmacist = Utils.castView(view, R.id.consultant_pharmacist, "field 'consultantPharmacist'", TextView.class);
    consultantPharmacistView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_shopping_cart, "field 'joinShoppingCart' and method 'onClick'");
    target.joinShoppingCart = Utils.castView(view, R.id.join_shopping_cart, "field 'joinShoppingCart'", TextView.class);
    joinShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediately_buy, "field 'immediatelyBuy' and method 'onClick'");
    target.immediatelyBuy = Utils.castView(view, R.id.immediately_buy, "field 'immediatelyBuy'", TextView.class);
    immediatelyBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fullCut = Utils.findRequiredViewAsType(source, R.id.full_cut, "field 'fullCut'", TextView.class);
    target.exemptionPostage = Utils.findRequiredViewAsType(source, R.id.exemption_postage, "field 'exemptionPostage'", TextView.class);
    // The field shares its name with the ScrollView type; the class literal here still refers to
    // the widget type.
    target.ScrollView = Utils.findRequiredViewAsType(source, R.id.ScrollView, "field 'ScrollView'", ScrollView.class);
    target.bttomLayout = Utils.findRequiredViewAsType(source, R.id.bttomLayout, "field 'bttomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsFragment target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes any later unbind call throw at the check above.
    this.target = null;

    target.mBanner = null;
    target.goodsName = null;
    target.imageDescription = null;
    target.price = null;
    target.memberPrice = null;
    target.prescriptionDrug = null;
    target.consultantPharmacist = null;
    target.joinShoppingCart = null;
    target.immediatelyBuy = null;
    target.fullCut = null;
    target.exemptionPostage = null;
    target.ScrollView = null;
    target.bttomLayout = null;

    // Removing the listeners drops the views' references to the fragment held inside each
    // listener.
    consultantPharmacistView.setOnClickListener(null);
    consultantPharmacistView = null;
    joinShoppingCartView.setOnClickListener(null);
    joinShoppingCartView = null;
    immediatelyBuyView.setOnClickListener(null);
    immediatelyBuyView = null;
  }
}
