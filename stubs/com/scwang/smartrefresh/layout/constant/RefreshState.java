// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose 1.x API no registry serves.
package com.scwang.smartrefresh.layout.constant;

/** The states a SmartRefreshLayout passes through while pulled, refreshing and loading. */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    Refreshing, Loading, RefreshFinish, LoadFinish
}
