/*
 * Extends ResultStatus with result_info as a list of Uric_list readings.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class UricListBean extends ResultStatus {
    public List<Uric_list> result_info; // 列表

}
