/*
 * Shows a static "system message" screen for a message that is no longer valid, with a back button
 * and analytics screen properties. onCreate sets the layout, back icon and title, makes the back
 * button visible, then sets up the immersion status bar.
 */
package com.velnovel.fengyouhui.activity.message;

import android.os.Bundle;
import android.view.View;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgInvalidAct extends BaseActivity {

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();

        // The preseat entries record the preceding screens for analytics; both are the message
        // section.
        properties.put("$screen_name", "消息失效");

        properties.put("preseat1", "消息");

        properties.put("preseat2", "消息");

        properties.put("belongTo","消息");

        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_msg_invalid);
        ib_left.setImageResource(R.drawable.sp_common_btn_search_back);
        setTitleName("系统消息");
        getIbLeft().setVisibility(View.VISIBLE);


        if (isImmersionBarEnabled()) initImmersionBar();
        setImmersionBar();
    }

    /**
     * Anchors the bar to status_bar_view with a white background and dark status bar text, keeping
     * layout adjusted when the keyboard shows.
     */
    protected void setImmersionBar(){
        mImmersionBar.titleBar(R.id.status_bar_view).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
