// Stand-in for ZXingLite 1.x's OnCaptureCallback (com.king.zxing): told of each scanned result.
package com.king.zxing;

public interface OnCaptureCallback {

    /**
     * @return true when the callback has handled the result itself
     */
    boolean onResultCallback(String result);
}
