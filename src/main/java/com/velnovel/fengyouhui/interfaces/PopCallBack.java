/*
 * Callback that reports an integer type, a string content and a position.
 */
package com.velnovel.fengyouhui.interfaces;

public interface PopCallBack {
    void callBack(int type, String content, int position);
}
