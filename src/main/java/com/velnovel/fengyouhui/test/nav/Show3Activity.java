/*
 * Demo screen whose title bar right view toggles a drop-down popup menu. onCreate sets up the
 * status bar, builds the popup in initPopup, then looks up titleBarMain and wires its clicks.
 * togglePopup needs both popupWindow and titleBar, which exist only after these steps, so the
 * right view listener is attached last. A left click finishes the activity, and the popup's first
 * item just closes it.
 */
package com.velnovel.fengyouhui.test.nav;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalbevio.navbar.OnTitleBarListener;
import com.dalbevio.navbar.TitleBar;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class Show3Activity extends BaseTestActivity {
    // 弹窗实例
    private PopupWindow popupWindow;
    //popupWindow 宽高
    private int popupWidth;
    private int popupHeight;
    TitleBar titleBar = null;

    private boolean popupWindowEnable = false;

    private void initPopup() {
        View popupWindowView = View.inflate(this, R.layout.popup_menu_rectangle, null);
        LinearLayout pw_item_1 = popupWindowView.findViewById(R.id.pw_item_1);

        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A MeasureSpec of 0 means UNSPECIFIED with size 0, so the content is measured at its
        // natural size before it is ever shown, and the result goes into the two size fields.
        popupWindow.getContentView().measure(0, 0);
        popupWidth = popupWindowView.getMeasuredWidth();
        popupHeight = popupWindowView.getMeasuredHeight();

        // The first menu item only dismisses the popup before the click is reported to the
        // analytics SDK.
        pw_item_1.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // With outside touch on and a non-null background set below, a tap outside the popup
        // dismisses it; focusable lets the popup take key events, so Back closes it first.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent drawable meets the background need without changing how the menu layout
        // looks.
        popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));


    }


    public void togglePopup() {
        // Works as a switch: a click while the popup shows closes it instead of opening a second
        // one.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Offsets of 0,0 place the popup right below the right view, left-aligned with it; the
            // anchor is then stored as the content view's tag.
            popupWindow.showAsDropDown(titleBar.getRightView(), 0, 0);
            popupWindow.getContentView().setTag(titleBar.getRightView());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_nav_3);
        setImmersionBar();


        // 初始化Popupwindow
        initPopup();


        //初始化titleBar
        titleBar = this.findViewById(R.id.titleBarMain);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onTitleClick(TitleBar tilteBar) {

            }

            @Override
            public void onLeftClick(TitleBar tilteBar) {

                finish();

            }

            @Override
            public void onRightClick(TitleBar tilteBar) {

            }
        });

        // Set directly on the right view after titleBar is assigned, so togglePopup never runs
        // with a null titleBar; the click is reported after the toggle.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                togglePopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setImmersionBar() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            immersionBar.titleBar(R.id.titleBarMain).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
        }
    }


}
