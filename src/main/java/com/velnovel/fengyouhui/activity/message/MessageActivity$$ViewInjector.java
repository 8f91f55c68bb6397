package com.velnovel.fengyouhui.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class MessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageActivity target, Object source) {
    View view;
    // The list view is required; the layout must contain R.id.mLv. reset clears the field again.
    view = finder.findRequiredView(source, R.id.mLv, "field 'messageList'");
    target.messageList = (XListView) view;
  }

  public static void reset(MessageActivity target) {
    target.messageList = null;
  }
}
