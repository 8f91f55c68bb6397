/*
 * Wraps a serializable list of Consult records under the public field result_info.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class ConsultsBean implements Serializable {

    private static final long serialVersionUID = -201150100217587071L;
    public List<Consult> result_info;

}
