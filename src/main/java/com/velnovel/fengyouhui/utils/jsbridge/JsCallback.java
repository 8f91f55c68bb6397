/*
 * Single-method callback through which a native handler sends its string result back.
 */
package com.velnovel.fengyouhui.utils.jsbridge;

public interface JsCallback {

	public void onCallBack(String data);

}
