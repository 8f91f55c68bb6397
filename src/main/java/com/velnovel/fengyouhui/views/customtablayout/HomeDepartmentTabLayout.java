/*
 * A Material TabLayout that attaches a CustomTabSelectedListener, built from its context,
 * whichever constructor is used, so tabs inflated from XML and tabs created in code behave alike.
 */
package com.velnovel.fengyouhui.views.customtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class HomeDepartmentTabLayout extends TabLayout {

    public HomeDepartmentTabLayout(Context context) {
        super(context);
        // The constructors call super rather than each other, so exactly one listener is added per
        // instance.
        addOnTabSelectedListener(new CustomTabSelectedListener(context));
    }

    public HomeDepartmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new CustomTabSelectedListener(context));
    }

    public HomeDepartmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new CustomTabSelectedListener(context));
    }


}
