/*
 * Serializable item with an id, name, diagnose_time, gout_stones_num and is_operation, all
 * strings, plus a select flag. Every accessor reads or replaces one field, with no parsing or
 * validation.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class StandardDepartmentOrIllnessBean implements Serializable {
    private String id;
    private String name;
    private String diagnose_time;
    /**
     * Count kept as a string, so callers must parse it before comparing or adding.
     */
    private String gout_stones_num;
    /**
     * String, not boolean; any text can be stored and callers interpret it.
     */
    private String is_operation;
    /**
     * Boolean flag, false by default, set separately on each item.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(String diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    public String getGout_stones_num() {
        return gout_stones_num;
    }

    public void setGout_stones_num(String gout_stones_num) {
        this.gout_stones_num = gout_stones_num;
    }

    public String getIs_operation() {
        return is_operation;
    }

    public void setIs_operation(String is_operation) {
        this.is_operation = is_operation;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
