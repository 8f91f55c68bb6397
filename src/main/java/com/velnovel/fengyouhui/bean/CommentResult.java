/*
 * Holds an error code, error message and id, all as public strings.
 */
package com.velnovel.fengyouhui.bean;

public class CommentResult {
    public String error_code;
    public String error_msg;
    public String id;
}
