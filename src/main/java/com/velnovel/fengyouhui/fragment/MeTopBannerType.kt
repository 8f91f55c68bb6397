/*
 * Maps integer codes to banner kinds; map looks up the entry for a code and yields null for a code
 * no entry holds.
 */
package com.velnovel.fengyouhui.fragment

enum class MeTopBannerType(val type: Int) {
    /**
     * 卡券
     */
    COUPON(1),

    /**
     * 守诺宝
     */
    INVIOLABLE(2),

    /**
     * 有益币
     */
    YOUYI_COIN(3),

    /**
     * 卡包
     */
    CARD_BAG(4),

    START_COIN(8);

    companion object {
        val map = values().associateBy(MeTopBannerType::type);
    }
}
