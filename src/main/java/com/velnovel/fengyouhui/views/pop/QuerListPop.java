/*
 * Shows a list of strings, such as search history entries, in a full-screen popup and reports the
 * one tapped through a callback. The constructor builds the ListView, adapter and window size.
 * Each show method does nothing when the adapter is empty. A tap calls the callback with the tag
 * from construction, the string and its position, and then closes the popup.
 */
package com.velnovel.fengyouhui.views.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.SearchHistoryAdapter2;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.callback.CodeMessageCallback;

import java.util.ArrayList;

public class QuerListPop extends PopupWindow implements AdapterView.OnItemClickListener {

    Activity activity;
    SearchHistoryAdapter2 adapter;
    CodeMessageCallback callBack;
    /**
     * Passed back unchanged as the first argument of every callback, so one callback can serve
     * several popups.
     */
    int tag;
    ArrayList<String> temp = new ArrayList<String>();

    public QuerListPop(Activity activity, int tag, ArrayList<String> temp, final CodeMessageCallback callBack) {
        super();
        this.activity = activity;
        this.tag = tag;
        this.callBack = callBack;
        // The constructor replaces the initial empty list with the caller's list, and the adapter
        // is built on that same reference.
        this.temp = temp;
        ListView listView = new ListView(activity);
        listView.setDivider(activity.getResources().getDrawable(R.color.bg_cor));
        listView.setDividerHeight(1);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The padding is in raw pixels, not dp.
        listView.setPadding(15, 0, 15, 0);
        adapter = new SearchHistoryAdapter2(activity, this.temp);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setFocusable(true);
        setContentView(listView);
        // Refreshes App's stored screen size first, so the popup covers the full screen as it is
        // measured at construction time.
        App.initScreenSize();
        setHeight(App.screenHeight);
        setWidth(App.screenWidth);
        setOutsideTouchable(true);
        // 否则点击PopupWindow菜单意外部分，PopupWindow不会自动销毁（dismiss）
        setBackgroundDrawable(activity.getResources().getDrawable(R.color.white));
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The string is read from the list at the tapped position, so the list must still match
        // what the adapter shows.
        callBack.onCallback(tag, temp.get(position), position);
        if (isShowing()) dismiss();
       SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void removeObj(String storeInfo) {
        // Removes the first entry equal to the given string. The list view is not redrawn here.
        temp.remove(storeInfo);
    }

    /**
     * Replaces the field and gives the list view a new adapter built on the new list.
     */
    public void setadapter(ArrayList<String> temp) {
        this.temp = temp;
        adapter = new SearchHistoryAdapter2(activity, this.temp);
        ((ListView) getContentView()).setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void show(View tv) {
        if (adapter.getCount() > 0) showAsDropDown(tv);
    }

    @SuppressLint("NewApi")
    public void showdown(View tv) {
        // Drops the popup 10 px below the anchor, centred horizontally. The four-argument
        // showAsDropDown needs API 19, which is why the lint check is suppressed.
        if (adapter.getCount() > 0) showAsDropDown(tv, 0, 10, Gravity.CENTER_HORIZONTAL);
    }

    public void show(View parent, int gravity) {
        // Placed relative to the whole window using the given gravity, with no offset.
        if (adapter.getCount() > 0) showAtLocation(parent, gravity, 0, 0);
    }
}
