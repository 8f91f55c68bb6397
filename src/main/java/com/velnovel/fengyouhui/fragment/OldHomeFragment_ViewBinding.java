/*
 * Looks up six views of the home fragment's layout by id and stores them in the fragment's fields;
 * unbind clears those fields again.
 */
package com.velnovel.fengyouhui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class OldHomeFragment_ViewBinding implements Unbinder {
  private com.velnovel.fengyouhui.fragment.OldHomeFragment target;

    /**
     * Each lookup throws an exception naming the field when source lacks the id, so the layout
     * must contain all six ids before the fragment is bound.
     */
    public OldHomeFragment_ViewBinding(final com.velnovel.fengyouhui.fragment.OldHomeFragment target, View source) {
    this.target = target;
        target.topicList = (XListView) Utils.findRequiredView(source, R.id.topicList, "field 'topicList'");
        target.scan = (ImageView) Utils.findRequiredView(source, R.id.scan, "field 'scan'");
        target.query = (TextView) Utils.findRequiredView(source, R.id.query, "field 'query'");
        target.message = (ImageView) Utils.findRequiredView(source, R.id.message, "field 'message'");
        target.headHomeLayout = (LinearLayout) Utils.findRequiredView(source, R.id.head_home_layout, "field 'headHomeLayout'");
        // Kept as a plain View, so any view type under this id is accepted.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    }

    @Override
  public void unbind() {
        // Nulling the fields drops the fragment's references to the views; target stays set, so a
        // second unbind only nulls them again.
        target.topicList = null;
        target.scan = null;
        target.query = null;
        target.message = null;
        target.headHomeLayout = null;
        target.statusBar = null;
    }
}
