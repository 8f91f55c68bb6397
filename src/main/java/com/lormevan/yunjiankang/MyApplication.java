/*
 * Passes the application instance to Utils.init once, as the process's Application starts.
 */
package com.lormevan.yunjiankang;

import android.app.Application;

import com.lormevan.yunjiankang.util.Utils;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

    }
}
