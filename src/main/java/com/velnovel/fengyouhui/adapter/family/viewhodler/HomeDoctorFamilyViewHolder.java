/*
 * A view holder with no members of its own that hands null to BaseViewHolder's constructor.
 */
package com.velnovel.fengyouhui.adapter.family.viewhodler;

import com.velnovel.fengyouhui.views.holder.BaseViewHolder;

public class HomeDoctorFamilyViewHolder extends BaseViewHolder {

    protected HomeDoctorFamilyViewHolder() {
        super(null);
    }
}
