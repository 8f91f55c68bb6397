/*
 * Callback that hands back the option list and the index the user chose.
 */
package com.velnovel.fengyouhui.views.dialog;

import java.util.ArrayList;

public interface OnChooseSingleListener {
    void chooseSingle(ArrayList<String> chooseList, int chooseIndex);
}
