/*
 * Serializable holder that pairs an arbitrary wrapped object with an integer type marker and booth
 * index, name, more-link and loaded flag.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;

public class BaseHomeDataBean implements Serializable {


    public Object wrapBean;

    public int typeHolder;
    public int boothsIndex;
    public String boothsName;

    public String mLiveMoreUrl;

    public Boolean boothsLoaded = false;

}
