/*
 * Wraps the double-column floor list and the single-column floor as one home data item.
 */
package com.velnovel.fengyouhui.home.bean;

import java.util.List;

public class ServiceFloorEntity extends BaseHomeDataBean {

    /**
     * 双列信息流
     */
    public List<ServiceFloorBean> doubleFloors;
    /**
     * 单列信息流
     */
    public ServiceFloorBean singleFloors;

}
