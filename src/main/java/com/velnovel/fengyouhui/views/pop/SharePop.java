/*
 * Shows a full-screen share overlay with two share targets, and reports which one was chosen
 * through ResultCallback2. Tapping the empty area of the overlay or pressing back dismisses it.
 * The two target buttons only call the callback and leave the overlay open, so the caller decides
 * when to close it.
 */
package com.velnovel.fengyouhui.views.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.callback.ResultCallback2;

public class SharePop extends PopupWindow {

    public SharePop(Context context, final ResultCallback2 calbck) {
        super();
        // Inflated with no parent, so the root gets the full-screen size set on the popup below.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // This fires only for taps that no child consumes, so taps on the two buttons do not
        // dismiss the overlay.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.analogy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The first target reports 0 for both numeric arguments, and the second reports 1.
                // Both pass the same text.
                calbck.onResult(0, 0, "分享");
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.analogy_hover).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                calbck.onResult(1, 1, "分享");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup must be focusable, or the key listener never sees the back key.
        setFocusable(true);
        // Touches outside are not delivered to the popup. Because the overlay is full-screen,
        // closing is handled by the root click listener and the back key.
        setOutsideTouchable(false);
    }

    public void show(View view) {
        // Anchored at the bottom of the window of the given view, with no offset.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
