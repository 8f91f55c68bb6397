/*
 * Generic callback that delivers an integer type, an object payload and a text.
 */
package com.velnovel.fengyouhui.interfaces;

public interface CallBack {
    void callback(int type, Object obj, String text);
}
