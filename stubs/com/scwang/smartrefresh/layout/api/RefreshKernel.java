// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose 1.x API no registry serves.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** What a header is handed to reach the layout it sits in. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
