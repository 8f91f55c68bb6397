/*
 * A callback taking the chosen Gift and a shop id.
 */
package com.velnovel.fengyouhui.views.dialog;

import com.velnovel.fengyouhui.bean.Gift;

public interface SendGiftListener {
    void sendGift(Gift gift, int shopId);
}
