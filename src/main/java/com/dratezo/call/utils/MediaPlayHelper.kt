/*
 * A single shared instance from get() holds one Ringtone field. start() builds that Ringtone from
 * the current activity's application context and plays it. stop() halts it and clears the field,
 * and isPlaying() reads its state.
 */
package com.dratezo.call.utils

import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import com.dratezo.call.constant.FHCallConstant

/**
 * Plays the ring of a call (the device's ringtone) from start() until stop().
 */
class MediaPlayHelper private constructor() {
    private var ringtone: Ringtone? = null

    fun start() {
        if (ringtone?.isPlaying == true) return
        val context = FHCallConstant.currentActivity?.applicationContext ?: return
        // When the user's chosen ringtone URI is null, the system default ringtone URI is used
        // instead.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        // getRingtone can return null; the field then stays null and isPlaying() reports false.
        ringtone = RingtoneManager.getRingtone(context, uri)?.apply {
            audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            play()
        }
    }

    fun stop() {
        ringtone?.stop()
        ringtone = null
    }

    fun isPlaying(): Boolean = ringtone?.isPlaying == true

    companion object {
        private val instance: MediaPlayHelper by lazy { MediaPlayHelper() }

        @JvmStatic
        fun get(): MediaPlayHelper = instance
    }
}
