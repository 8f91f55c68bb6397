/*
 * Registers this device with JPush, either under an alias derived from a login token or under a
 * set of tags, and logs the alias result. The context, alias and tags sit in static fields shared
 * by the setters, the result callback and a handler. When alias registration reports code 6002 and
 * the network is up, the handler reissues setAlias after a delay. showToast posts a short toast to
 * the main thread from any thread.
 */
package com.velnovel.fengyouhui.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velnovel.fengyouhui.utils.NetworkUtil;

import java.util.Set;

public class JPushUtil {

    private static final String TAG = "JPushUtil";

    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private static Context mContext;
    private static String mAlias;
    private static Set<String> mTags;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that first
     * initializes the class, so that thread must have a looper.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The retry reads the mAlias field rather than msg.obj, so a later
                    // setAliasByToken call made before the retry fires changes the alias that gets
                    // resent.
                    JPushInterface.setAlias(mContext, mAlias, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private static TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set alias success!";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (NetworkUtil.CheckConnection(mContext)){
                        // The delay is 1000 * 60 = 60000 ms, or 60 seconds. mContext is already
                        // set here because setAliasByToken stores it before it calls setAlias.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };
    private static TagAliasCallback mTagCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {

        }
    };


    public static void setAliasByToken(Context context, String token) {
        // The context is kept in a static field because the timeout branch of the callback needs
        // it later for the network check and the retry.
        mContext = context;
        // Every hyphen is removed, so "ab-cd-ef" becomes "abcdef", and the logged length counts
        // only what remains. A null token throws here.
        mAlias = token.replace("-", "");
        JPushInterface.setAlias(mContext, mAlias, mAliasCallback);
        Log.i(TAG, "alias=" + mAlias + " length=" + mAlias.length());
    }

    /**
     * 使用tag为极光添加标签
     */
    public static void setTagsByDoctorId(Context context, Set<String> tagId) {
        mContext = context;
        mTags = tagId;
        JPushInterface.setTags(mContext, mTags, mTagCallback);
    }


    public static void showToast(final String toast, final Context context) {
        // Posting to the main looper lets background threads call this, because the toast is
        // always created and shown on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
