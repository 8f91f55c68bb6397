/*
 * Listener whose onBtnClick receives one SpellGroupBean as its argument.
 */
package com.velnovel.fengyouhui.callback;

import com.velnovel.fengyouhui.bean.mallbean.SpellGroupBean;

public interface SpellGroupClickListener {
    void onBtnClick(SpellGroupBean mData);
}
