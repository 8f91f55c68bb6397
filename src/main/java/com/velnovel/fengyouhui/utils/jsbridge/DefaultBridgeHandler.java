/*
 * Fallback bridge handler that ignores the name and data and, if given a callback, answers with a
 * fixed string.
 */
package com.velnovel.fengyouhui.utils.jsbridge;

public class DefaultBridgeHandler implements BridgeHandler {

	String name = "DefaultHandler";

	@Override
	public void handle(String name, String data, JsCallback jsCallback) {
		if (jsCallback != null) {
			jsCallback.onCallBack("DefaultHandler response data");
		}
	}

}
