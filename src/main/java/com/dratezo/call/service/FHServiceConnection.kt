/*
 * Connection used to bind the call float service; both callbacks are empty, so the returned binder
 * is never used.
 */
package com.dratezo.call.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class FHServiceConnection: ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
