package com.velnovel.fengyouhui.utils;

import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Caps the height of a list to a number of rows, so a longer list scrolls inside it.
 */
public class ListHeightUtils {

    /** The list gets the height of rows rows of 48dp and the dividers between them. */
    public static void setListViewHeight(ListView listView, int rows) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = DensityUtils3.dp2px(48f) * rows + listView.getDividerHeight() * (rows - 1);
        listView.setLayoutParams(params);
    }
}
