/*
 * Single-method callback that receives a string tag whenever it is invoked.
 */
package com.velnovel.fengyouhui.views.X5WebView;

/**
* WebViewJavaScriptFunction对象，提供了JS调用Android函数的回调
*/
public interface WebViewJavaScriptFunction {
   void onJsFunctionCalled(String tag);
}
