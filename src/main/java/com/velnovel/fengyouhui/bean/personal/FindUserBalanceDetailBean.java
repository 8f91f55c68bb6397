/*
 * Wraps a balance-detail query result as a status string plus a list of ConsumeDetailBean entries,
 * each set and read back unchanged.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;
import java.util.List;

public class FindUserBalanceDetailBean implements Serializable {

    private static final long serialVersionUID = 569605921187222123L;
    private List<ConsumeDetailBean> result_info;
    private String result_status;

    /**
     * Hands out the stored list reference, not a copy. It stays null when never set.
     */
    public List<ConsumeDetailBean> getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(List<ConsumeDetailBean> result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

}
