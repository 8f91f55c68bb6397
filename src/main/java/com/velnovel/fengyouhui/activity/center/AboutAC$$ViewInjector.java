package com.velnovel.fengyouhui.activity.center;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;

public class AboutAC$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutAC target, Object source) {
    // findRequiredView fails if the layout has no R.id.textView5. The message names the field.
    target.textView5 = (TextView) finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
  }

  public static void reset(AboutAC target) {
    // Drops the view reference.
    target.textView5 = null;
  }
}
