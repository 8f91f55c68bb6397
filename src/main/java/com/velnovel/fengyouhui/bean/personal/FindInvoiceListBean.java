/*
 * Wraps an invoice query result as a status string plus a list of InvoiceDetailBean entries,
 * stored and returned without checks.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;
import java.util.List;

public class FindInvoiceListBean implements Serializable {
    private static final long serialVersionUID = -2330295302272419107L;
    private List<InvoiceDetailBean> result_info;
    private String result_status;

    /**
     * Returns the held list itself, null until set, so edits a caller makes change this bean.
     */
    public List<InvoiceDetailBean> getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(List<InvoiceDetailBean> result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

}
