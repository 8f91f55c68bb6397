/*
 * Serializable response with a result_status string and an ErrorInfoBean in result_info; the two
 * are set separately, and result_info may be null, so callers check it before reading error
 * details.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;
import java.io.Serializable;

public class SaveResultBean implements Serializable {
    private String result_status;
    private ErrorInfoBean result_info;

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public ErrorInfoBean getResult_info() {
        return result_info;
    }

    public void setResult_info(ErrorInfoBean result_info) {
        this.result_info = result_info;
    }
}
