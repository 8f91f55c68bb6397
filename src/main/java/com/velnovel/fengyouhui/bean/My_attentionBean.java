/*
 * Holds a list of My_attention_list entries with the inherited error_code and error_msg. If the
 * list is never set, the field is null rather than empty.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class My_attentionBean extends GetVerifyCodeBean implements Serializable {
    private List<My_attention_list> my_attention_list;

    public List<My_attention_list> getMy_attention_list() {
        return my_attention_list;
    }

    public void setMy_attention_list(List<My_attention_list> my_attention_list) {
        this.my_attention_list = my_attention_list;
    }
}
