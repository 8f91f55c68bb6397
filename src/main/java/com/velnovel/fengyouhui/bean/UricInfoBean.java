/*
 * Adds a target uric value, a list of Uric_list readings and a goods id to the fields of
 * ErrorInfo, and is Serializable.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class UricInfoBean extends ErrorInfo implements Serializable {

    public static final long serialVersionUID = -3184109013010488854L;
    public int target_uric;
    public List<Uric_list> uric_list;
    public String goods_id;

}
