/*
 * Connects HistoryIllnessListActivity's view fields to the views in its layout and sends taps on
 * the back image to onViewClicked. The constructor finds each id in the source view, which fails
 * if a required view is missing or has the wrong type. It keeps the back view so unbind can remove
 * its listener. unbind nulls every bound field and works once only; a second call throws.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.views.MyListView;

public class HistoryIllnessListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings have been released.
     */
    private HistoryIllnessListActivity target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View backView;

    @UiThread
    public HistoryIllnessListActivity_ViewBinding(final HistoryIllnessListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener ignores clicks that arrive too close together, so a quick double
        // tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvDepartmentBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_bar_title, "field 'tvDepartmentBarTitle'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.rvIllnessList = Utils.findRequiredViewAsType(source, R.id.rv_illness_list, "field 'rvIllnessList'", MyListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.layoutEmptyNoticeContent = Utils.findRequiredViewAsType(source, R.id.layout_empty_notice_content, "field 'layoutEmptyNoticeContent'", LinearLayout.class);
        target.scrollNoContent = Utils.findRequiredViewAsType(source, R.id.scroll_no_content, "field 'scrollNoContent'", NestedScrollView.class);
        target.springMessage = Utils.findRequiredViewAsType(source, R.id.spring_message, "field 'springMessage'", SpringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryIllnessListActivity target = this.target;
        // Guards against a second unbind, since the fields and listener are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvDepartmentBarTitle = null;
        target.rlTitleBar = null;
        target.rvIllnessList = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.layoutEmptyNoticeContent = null;
        target.scrollNoContent = null;
        target.springMessage = null;

        // Removing the listener stops later taps from reaching the activity after its fields were
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
    }
}
