/*
 * Binds and unbinds DiscussActivity's message list: the constructor finds comment_messages_list in
 * the source view and stores it on the target as an XListView, and unbind clears that field.
 */
package com.velnovel.fengyouhui.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class DiscussActivity_ViewBinding implements Unbinder {
    private DiscussActivity target;

    @UiThread
    public DiscussActivity_ViewBinding(DiscussActivity target, View source) {
        this.target = target;

        target.commentMessagesList = Utils.findRequiredViewAsType(source, R.id.comment_messages_list, "field 'commentMessagesList'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscussActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentMessagesList = null;
    }
}
