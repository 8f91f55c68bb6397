/*
 * Stores a code and a text; only the code can be read back.
 */
package com.velnovel.fengyouhui.activity.model;

public class CodeHolder {
    private int code;
    private String text;

    public CodeHolder(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }
}
