package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**
 * One line of the group-buy success tips.
 */
public class SpellTipBean implements Serializable {
}
