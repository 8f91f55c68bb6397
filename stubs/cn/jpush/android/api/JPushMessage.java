// Stand-in for JPush's alias/tag operation result (cn.jpush.android.api.JPushMessage).
package cn.jpush.android.api;

public class JPushMessage {
    public int errorCode;
    public String alias;
}
