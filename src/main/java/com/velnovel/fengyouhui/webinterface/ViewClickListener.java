/*
 * Single-method callback that hands a clicked View to its implementer.
 */
package com.velnovel.fengyouhui.webinterface;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
