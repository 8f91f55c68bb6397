/*
 * Holds one positional option as a String id and a positional_name, both null until set. The fixed
 * serialVersionUID keeps serialized copies readable across compatible changes.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class PositionalBean implements Serializable {

    private static final long serialVersionUID = -4288020493393347878L;
    /**
     * id :
     * positional_name :
     */

    private String id;
    private String positional_name;

    public String getId() {
        return id;
    }

    public String getPositional_name() {
        return positional_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPositional_name(String positional_name) {
        this.positional_name = positional_name;
    }
}
