/*
 * Butter Knife binding for HomeDoctorFamilyViewHolder. The constructor finds the iv_item_0 view
 * under source as an ImageView, and unbind drops the holder reference. A second unbind throws.
 */
package com.velnovel.fengyouhui.adapter.family.viewhodler;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.velnovel.fengyouhui.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeDoctorFamilyViewHolder_ViewBinding implements Unbinder {
    private HomeDoctorFamilyViewHolder target;

    @UiThread
    public HomeDoctorFamilyViewHolder_ViewBinding(HomeDoctorFamilyViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if source has no view with this id, and castView throws if that
        // view is not an ImageView; the strings name this binding in those error messages.
        ImageView ivItem0 = Utils.castView(Utils.findRequiredView(source, R.id.iv_item_0, ""
                + "field 'ivItem0' and method 'onViewClicked'"), R.id.iv_item_0, "field 'ivItem0'",
                ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
