/*
 * Callback that hands over a title, a description and a link as strings.
 */
package com.velnovel.fengyouhui.callback;

public interface TripleStringCallback {
    public void onDataReady(String title, String desc, String link);
}
