/*
 * A full-screen dialog, themed with ShowNewFunctionDialogStyle, that closes when its single image
 * is tapped. onCreate sets the dialog_show_new_function layout and stretches the window to match
 * the parent both ways. It then binds iv_new_function_known and gives it a listener that dismisses
 * the dialog and reports the click to the Sensors Data tracker.
 */
package com.velnovel.fengyouhui.views.dialog;

import com.velnovel.fengyouhui.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShowNewFunctionDialog extends Dialog implements View.OnClickListener {

    private ImageView ivKnown;

    public ShowNewFunctionDialog(Context context) {
        this(context, R.style.ShowNewFunctionDialogStyle);
    }

    private ShowNewFunctionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_new_function);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        init();
        setListener();
    }

    private void assignViews() {
        // findViewById only works after setContentView, so this must run from onCreate after the
        // layout is set.
        ivKnown = findViewById(R.id.iv_new_function_known);
    }

    private void init() {
        assignViews();
    }


    private void setListener() {
        ivKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * This only records the click with the tracker; the image uses its own anonymous listener.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
