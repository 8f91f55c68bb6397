/*
 * Forwards tracking calls to SensorsTracker, mapping the two download screen names to their event
 * types with the given id, name and parameters; any other viewScreen value is ignored and nothing
 * is recorded.
 */
package com.velnovel.fengyouhui.webscript

import com.model_middle.provider.TrackProvider
import com.velnovel.fengyouhui.utils.SensorsEventType
import com.velnovel.fengyouhui.utils.SensorsTracker
import org.json.JSONObject

class TrackingBridge : TrackProvider {
    override fun track(viewScreen: String, trackId: String, trackName: String, eventParams: JSONObject) {
        when(viewScreen) {
            "download_start" -> SensorsTracker.getInstance().trackEventWithObject(SensorsEventType.DOWNLAOD_START,trackId,trackName,eventParams)
            "download_end" -> SensorsTracker.getInstance().trackEventWithObject(SensorsEventType.DOWNLAOD_END,trackId,trackName,eventParams)
        }
    }
}
