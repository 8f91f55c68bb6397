/*
 * Wraps one location JSONObject so it can be passed on as a single event object; the constructor
 * and setter store the given reference, not a copy.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import org.json.JSONObject;

public class MallLocationEventBean
{

    /**
     * Package-private, so classes in this package can read or replace it without the accessors.
     */
    JSONObject locationJson;

    public MallLocationEventBean(JSONObject locationJson)
    {
        this.locationJson = locationJson;
    }

    public JSONObject getLocationJson()
    {
        return locationJson;
    }

    public void setLocationJson(JSONObject locationJson)
    {
        this.locationJson = locationJson;
    }
}
