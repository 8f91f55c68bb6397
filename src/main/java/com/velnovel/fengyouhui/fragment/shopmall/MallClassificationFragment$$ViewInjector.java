package com.velnovel.fengyouhui.fragment.shopmall;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;

public class MallClassificationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.velnovel.fengyouhui.fragment.shopmall.MallClassificationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classificationList, "field 'classificationList'");
    target.classificationList = (RecyclerView) view;
  }

  public static void reset(com.velnovel.fengyouhui.fragment.shopmall.MallClassificationFragment target) {
    target.classificationList = null;
  }
}
