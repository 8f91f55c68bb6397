/*
 * Receives each request's outcome: error text, or done with data.
 */
package cn.jalvovia.httpUtils;

/**
 * 网络请求结果回调
 */

public interface ServiceResponseCallback {
    void error(String msg);

    void done(String msg, int what, String result);
}
