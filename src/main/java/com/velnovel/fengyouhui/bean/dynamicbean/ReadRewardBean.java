/*
 * Holds one result in public fields with no accessors; id and msg are Strings, num and status
 * ints.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;

public class ReadRewardBean implements Serializable {

    /**
     * id : 25
     * msg : 赞赏成功
     * num : 12
     * status : 1
     */

    public String id;
    public String msg;
    public int num;
    public int status;

}
