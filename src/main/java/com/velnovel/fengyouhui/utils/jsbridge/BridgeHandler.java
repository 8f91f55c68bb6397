/*
 * Native handler for a named bridge call; its reply goes through the given JsCallback.
 */
package com.velnovel.fengyouhui.utils.jsbridge;

public interface BridgeHandler {

	public void handle(String functionName, String data, JsCallback jsCallback);

}
