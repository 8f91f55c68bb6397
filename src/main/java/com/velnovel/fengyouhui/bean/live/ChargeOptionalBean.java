package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;

/**
 * One charge option of a live show.
 */
public class ChargeOptionalBean implements Serializable {
}
