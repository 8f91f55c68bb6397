package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**
 * Base of the beans that make up the mall home page, one per kind of block.
 */
public class BaseMallViewBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
