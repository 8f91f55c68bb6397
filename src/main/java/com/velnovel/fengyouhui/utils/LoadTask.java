/*
 * Wraps one DataLoader.fetchSpellSuccessTips call as a Runnable; each run creates a new DataLoader
 * and passes it the stored context and callback.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;

import com.velnovel.fengyouhui.api2.DataLoader;

/**
 * Function :执行数据加载任务
 **/


public class LoadTask implements Runnable {

    private Context context;
    private DataLoader.SpellTipsCallback callback;

    public LoadTask(Context context, DataLoader.SpellTipsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        new DataLoader().fetchSpellSuccessTips(context, callback);
    }
}
