/*
 * Pairs a result_status string with an ErrorInfo in result_info, without extending ResultStatus.
 */
package com.velnovel.fengyouhui.bean;

public class ResultStatusError {
    public String result_status; // OK

    public ErrorInfo result_info;
}
