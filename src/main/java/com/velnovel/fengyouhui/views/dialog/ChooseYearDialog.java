/*
 * Shows a dialog anchored to the bottom of the screen with one wheel listing the given strings,
 * and reports which entry the user confirmed. onCreate inflates the layout, stretches the window
 * to full width and calls init. init hides the second wheel, shows or hides the cancel button,
 * fills the first wheel from items and selects current when the list contains it. The OK click
 * passes the listener the same items list with the selected index, then dismisses.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.wheel.ArrayWheelAdapter;
import com.velnovel.fengyouhui.views.wheel.MyWheelView;

import java.util.ArrayList;

public class ChooseYearDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String current;

    private ArrayList<String> items;

    /**
     * When false, init hides the cancel button, leaving OK as the only button.
     */
    private boolean isShowCancel = true;

    private MyWheelView wvFirst;
    private MyWheelView wvSecond;
    private TextView tvCancel;
    private TextView tvOk;

    private OnChooseSingleListener onChooseSingleListener;

    public ChooseYearDialog(Context context, ArrayList<String> items) {
        this(context, items, null);
    }

    public ChooseYearDialog(Context context, ArrayList<String> items, String current) {
        super(context, R.style.WheelDialogStyle);

        this.items = items;
        this.current = current;
    }

    public ChooseYearDialog(Context context, String title, ArrayList<String> items, boolean isShowCancel) {
        super(context, R.style.WheelDialogStyle);

        this.items = items;
        this.title = title;
        this.isShowCancel = isShowCancel;
    }

    private void assignViews() {
        tvCancel = findViewById(R.id.tv_dialog_choose_cancel);
        tvOk = findViewById(R.id.tv_dialog_choose_ok);
        wvFirst = findViewById(R.id.wv_dialog_choose_first);
        wvSecond = findViewById(R.id.wv_dialog_choose_second);
    }

    private void init() {
        assignViews();
        tvCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);

        wvFirst.setCyclic(false);
        wvSecond.setCyclic(false);
        // The layout holds a second wheel, but this dialog keeps it hidden and reads only the
        // first.
        wvSecond.setVisibility(View.GONE);


        // items must not be null; the wheel gets an array copy, while the listener later receives
        // the list itself, so the list's order must not change while the dialog is open.
        wvFirst.setAdapter(new ArrayWheelAdapter<>(items.toArray(new String[0])));

        int index = 0;
        if (current != null) {
            // indexOf returns -1 for an absent value and Math.max lifts that to 0, so a null or
            // unknown current selects the first entry.
            index = Math.max(items.indexOf(current), 0);
        }

        wvFirst.setCurrentItem(index);
    }

    private void setListener() {
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    public OnChooseSingleListener getOnChooseSingleListener() {
        return onChooseSingleListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_choose_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_choose_ok:
                if (onChooseSingleListener != null) {
                    // Sends the whole list and the index rather than the string, so the caller
                    // reads the chosen entry with items.get(index).
                    onChooseSingleListener.chooseSingle(items, wvFirst.getCurrentItem());
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_year);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init();
        setListener();
    }

    /**
     * Works only after onCreate has assigned wvFirst; matching uses equals, e.g. "2020" in
     * ["2019", "2020"] selects index 1, and an absent value selects 0.
     */
    public void setCurrentItem(String current) {
        this.current = current;

        int index = 0;
        if (current != null) {
            index = Math.max(items.indexOf(current), 0);
        }

        wvFirst.setCurrentItem(index);
    }

    public void setOnChooseSingleListener(OnChooseSingleListener singleListener) {
        onChooseSingleListener = singleListener;
    }
}
