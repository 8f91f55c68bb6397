/*
 * Adds no fields to CommonSkipBean, only a fixed serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

/**
 * Banner
 */

public class BannerBean extends CommonSkipBean implements Serializable{

    private static final long serialVersionUID = -7343275594525901931L;
}
