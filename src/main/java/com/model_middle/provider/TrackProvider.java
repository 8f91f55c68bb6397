/*
 * Declares one call that receives a screen, event id, name and parameters.
 */
package com.model_middle.provider;

import org.json.JSONObject;

public interface TrackProvider extends BaseProvider {
    void track(String viewScreen, String trackId, String trackName, JSONObject eventParams);
}
