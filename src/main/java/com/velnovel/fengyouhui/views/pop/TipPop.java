/*
 * Shows a full-screen tip overlay from the pop_tip layout. Any tap on it or the back key dismisses
 * it. It takes no input and sends no result, and show places it at the bottom of the anchor view's
 * window.
 */
package com.velnovel.fengyouhui.views.pop;

import com.velnovel.fengyouhui.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("ViewConstructor")
public class TipPop extends PopupWindow {

    public TipPop(Context context) {
        super();
        // Inflated with no parent. The full-screen size set on the popup below decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tip, null);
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
        // Tapping anywhere not consumed by a child view closes the tip.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the back key reach the key listener. Touches outside the popup are not
        // handled because the popup already covers the screen.
        setFocusable(true);
        setOutsideTouchable(false);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
