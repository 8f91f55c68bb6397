/*
 * Shared base for strategies that answer calls from the H5 page. A subclass sets callback and
 * completionFlags, and respond then marks the call finished and sends its key-value arguments to
 * the page as one JSON string. findVisibleFragment returns the first visible fragment of an
 * AppCompatActivity.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.logging.Logger2;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseJsStrategy {
    public JsCallback callback;
    /**
     * Only index 0 is written here, and setting it true marks the call as answered.
     */
    public boolean[] completionFlags;

    //回调H5
    public void respond(Object... params) {
        if (completionFlags != null) {
            completionFlags[0] = true;
        }
        if (callback != null) {

            Map<Object, Object> pageParms = new HashMap<Object, Object>();
            // Arguments are read as key, value pairs, e.g. respond("result","success") sends
            // {"result":"success"}. An odd count drops every pair and sends an empty map, and
            // respond() sends {}.
            if (params != null && params.length % 2 == 0) {
                for (int i = 0; i < params.length; i += 2) {
                    pageParms.put(params[i], params[i + 1]);
                }
            }
            Logger2.debug("pageParms:" + JsonUtils.toJson3(pageParms));
            callback.onCallBack(JsonUtils.toJson3(pageParms));
        }
    }

    public Fragment findVisibleFragment(Context context) {
        Fragment fragment = null;
        // The context must be an AppCompatActivity or this cast throws ClassCastException. The
        // method returns null when no fragment is visible.
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment candidate : fragments) {
            if (candidate != null && candidate.isVisible()) {
                fragment = candidate;
                break;
            }
        }
        return fragment;
    }
}
