package com.velnovel.fengyouhui.utils.jsbridge;

public class DefaultBridgeHandler implements BridgeHandler {

	String name = "DefaultHandler";

	@Override
	public void handle(String data, String name, JsCallback jsCallback) {
		if (jsCallback != null) {
			jsCallback.onCallBack("DefaultHandler response data");
		}
	}

}
