/*
 * Public fields for the outcome of recording a uric value: error code and message, an id and a
 * message text.
 */
package com.velnovel.fengyouhui.bean;

public class RecordUricValueResult {
    public String error_code;
    public String error_msg;
    public String id;
    public String msg;
}
