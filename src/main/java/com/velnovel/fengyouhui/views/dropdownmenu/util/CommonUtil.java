/*
 * Null-safe list check: a null list counts as empty.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.util;

import java.util.List;

public class CommonUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
