package com.velnovel.fengyouhui.callback;

public interface TripleStringCallback {
    /**
     * The three strings are positional only, so caller and implementer must agree on their order.
     */
    public void onDataReady(String string1, String string2, String string3);
}
