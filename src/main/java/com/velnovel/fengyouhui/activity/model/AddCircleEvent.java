/*
 * Wraps one AddCircleItemBean, set once in the constructor and read back through getItem.
 */
package com.velnovel.fengyouhui.activity.model;

import com.velnovel.fengyouhui.bean.circledetail.AddCircleItemBean;

public class AddCircleEvent {
    private AddCircleItemBean item;
    public AddCircleEvent(AddCircleItemBean item){
        this.item=item;
    }
    public AddCircleItemBean getItem(){
        return item;
    }
}
