/*
 * Binds ChooseReasonActivity's title, back button, right-hand text, title bar and reason list from
 * an inflated layout. It wires the back button and tv_right to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners once, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class ChooseReasonActivity_ViewBinding implements Unbinder {
    private ChooseReasonActivity target;
    /**
     * The clickable views are saved here so unbind can remove their listeners after the activity
     * fields have been nulled.
     */
    private View ibBackView;
    private View tvRightView;

    @UiThread
    public ChooseReasonActivity_ViewBinding(final ChooseReasonActivity target2, View source) {
        this.target = target2;
        target2.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Looked up untyped first so the same view can be cast into ibBack, saved and given a
        // listener. A missing id throws with this description in the message.
        View view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target2.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        this.ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target2.tvRight = Utils.castView(view2, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        // rlTitleBar and lvReason get no listener here, so item clicks on the list are not routed
        // through this binding.
        target2.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target2.lvReason = Utils.findRequiredViewAsType(source, R.id.lv_reason, "field 'lvReason'", ListView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ChooseReasonActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.tvTitle = null;
        target2.ibBack = null;
        target2.tvRight = null;
        target2.rlTitleBar = null;
        target2.lvReason = null;
        this.ibBackView.setOnClickListener(null);
        this.ibBackView = null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;
    }
}
