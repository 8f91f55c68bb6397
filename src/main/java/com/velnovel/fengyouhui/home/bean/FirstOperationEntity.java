/*
 * Holds the two operation entry lists as one home data item built on BaseHomeDataBean.
 */
package com.velnovel.fengyouhui.home.bean;

import java.util.List;

public class FirstOperationEntity extends BaseHomeDataBean {

    /**
     * 十大金刚
     */
    public List<HomeOperationBean> tenCoreList;
    /**
     * 三大金刚
     */
    public List<HomeOperationBean> threeCoreList;
}
