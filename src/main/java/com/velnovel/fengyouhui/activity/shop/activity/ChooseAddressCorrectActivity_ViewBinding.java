/*
 * ButterKnife view binding for the list screen: the constructor finds tv_back under the given
 * root, by default the window's decor view, and stores it in target.tvBack. unbind clears that
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class ChooseAddressCorrectActivity_ViewBinding implements Unbinder {
    private ChooseAddressCorrectActivity target;

    @UiThread
    public ChooseAddressCorrectActivity_ViewBinding(ChooseAddressCorrectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseAddressCorrectActivity_ViewBinding(ChooseAddressCorrectActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAddressCorrectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvBack = null;
    }
}
