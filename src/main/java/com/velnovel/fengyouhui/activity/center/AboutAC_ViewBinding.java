/*
 * Binds AboutAC's textView5 field to the source view's child with that id on construction;
 * unbind() clears it again.
 */
package com.velnovel.fengyouhui.activity.center;

import android.widget.TextView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;

public class AboutAC_ViewBinding implements Unbinder {
  private AboutAC target;

  public AboutAC_ViewBinding(final AboutAC target, View source) {
    this.target = target;
    // findRequiredView throws when the layout lacks this id, naming the field in the message.
    target.textView5 = (TextView) Utils.findRequiredView(source, R.id.textView5, "field 'textView5'");
  }

  @Override
  public void unbind() {
    // Dropping the reference lets the view be collected with the layout.
    target.textView5 = null;
  }
}
