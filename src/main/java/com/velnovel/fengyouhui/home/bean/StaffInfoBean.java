/*
 * Holds a staff entrance card; parseStr can refill its fields from the JSON in paramBinding.
 */
package com.velnovel.fengyouhui.home.bean;

import com.google.gson.annotations.Expose;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffInfoBean extends BaseHomeDataBean {

    @Expose
    public String imgUrl;
    @Expose
    public String jumpUrl;
    @Expose
    public String title;
    @Expose
    public int isShow;  //is_show是否显示0否1是
    public String paramBinding;

    /**
     * Any nonzero isShow, not only 1, counts as visible.
     */
    public boolean canShow() {
        return isShow != 0;
    }

    public void parseStr(){
        try {
            // Invalid JSON in paramBinding throws here before any field changes; the exception is
            // printed and the old values stay.
            JSONObject object1 = new JSONObject(paramBinding);
            JSONArray entrances = object1.optJSONArray("entrances");
            if (entrances != null) {
                for (int i = 0; i < entrances.length(); i++) {
                    JSONObject object2 = entrances.optJSONObject(0);
                    imgUrl = object2.optString("imgUrl");
                    title = object2.optString("title");
                    jumpUrl = object2.optString("toUseUrl");
                    isShow = object2.optInt("isShow");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
