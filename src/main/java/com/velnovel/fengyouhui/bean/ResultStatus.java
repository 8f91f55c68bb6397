/*
 * Base holder of a single public result_status string, extended by SubscriptionResult and
 * UricListBean.
 */
package com.velnovel.fengyouhui.bean;

public class ResultStatus {
    public String result_status; // OK
}
