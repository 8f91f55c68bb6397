package com.velnovel.fengyouhui.views.dropdownmenu.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Supplies the tabs of a drop-down menu and the panel each tab opens.
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** Space in px left free under the open panel of this tab. */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
