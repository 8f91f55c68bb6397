package com.velnovel.fengyouhui.utils.jsbridge;

public interface BridgeHandler {

	public void handle(String data  , String functionName,  JsCallback jsCallback);

}
