/*
 * Listens for the three happycast actions that ScreenMirror registers it for. On any of them it
 * starts CloseRecordTask on a new thread, handing it this receiver so the task can reach the
 * owning recorder.
 */
package com.hpplay.mirr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.util.CastLog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class MirrorEventReceiver extends BroadcastReceiver {
	final ScreenMirror recorder;


	MirrorEventReceiver(ScreenMirror recorder) {
		this.recorder = recorder;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		String action = intent.getAction();
		CastLog.debug("HappyCast", "action=" + action);
		if ("com.hpplaysdk.happycast.connectoccupy".equals(action)||
				"com.hpplaysdk.happycast.disconnectdevice".equals(action)||
				"com.hpplaysdk.happycast.forbidden".equals(action)) {
			// Runs the task off the thread that delivers onReceive.
			new Thread(new CloseRecordTask(this)).start();
		}
	}
}
