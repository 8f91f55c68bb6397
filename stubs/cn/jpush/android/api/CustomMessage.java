// Stand-in for JPush's custom (pass-through) message (cn.jpush.android.api.CustomMessage).
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;
}
