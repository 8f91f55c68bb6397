/*
 * Binds LogisticsActivity's view fields to the views found by id under the source view. unbind
 * clears them again, so the activity no longer refers to those views.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field from the quoted description, when the id is missing
        // or the view has another type.
        target.logistics = Utils.findRequiredViewAsType(source, R.id.logistics, "field 'logistics'", TextView.class);
        target.shipperName = Utils.findRequiredViewAsType(source, R.id.shipper_name, "field 'shipperName'", TextView.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll_view, "field 'myScrollView'", MyScrollView.class);
        target.logisticsTitle = Utils.findRequiredViewAsType(source, R.id.logistics_title, "field 'logisticsTitle'", TextView.class);
        target.mLogisticsListView = Utils.findRequiredViewAsType(source, R.id.logistics_list_view, "field 'mLogisticsListView'", ExtraListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsActivity target = this.target;
        // Unbinding works once: target is cleared first, so a second call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logistics = null;
        target.shipperName = null;
        target.myScrollView = null;
        target.logisticsTitle = null;
        target.mLogisticsListView = null;
    }
}
