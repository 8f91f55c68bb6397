package com.velnovel.fengyouhui.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;
    View view;
    // The list view is required; the layout must contain R.id.mLv. unbind clears the field again.
    view = Utils.findRequiredView(source, R.id.mLv, "field 'messageList'");
    target.messageList = (XListView) view;
  }

  @Override
  public void unbind() {
    target.messageList = null;
  }
}
