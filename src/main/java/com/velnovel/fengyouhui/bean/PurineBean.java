/*
 * Holds a list of Purine_list entries with the inherited error_code and error_msg; the list stays
 * null until setPurine_list is called.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class PurineBean extends GetVerifyCodeBean implements Serializable {
    private List<Purine_list> purine_list;

    public List<Purine_list> getPurine_list() {
        return purine_list;
    }

    public void setPurine_list(List<Purine_list> purine_list) {
        this.purine_list = purine_list;
    }
}
