/*
 * A full-width dialog pinned to the top of the screen that shows a passed-in value and a popup
 * message, and closes when its item row is tapped. Both texts are stored by the public constructor
 * and read in onCreate, so they must be supplied when the dialog is built. A null or empty popup
 * message falls back to built-in text.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

public class PersionalStarWishCoinDialog extends Dialog {
    private String message;
    private String popMsg;
    private TextView tv_pop_msg;
    /**
     * Private theme constructor, reached only through the public constructor with the
     * timeCardDialog style.
     */
    private PersionalStarWishCoinDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_star_wish_coin);
        // requireNonNull throws if the dialog has no window, so this must run after setContentView
        // in onCreate.
        WindowManager.LayoutParams params = Objects.requireNonNull(getWindow()).getAttributes();
        params.gravity = Gravity.TOP;
        onWindowAttributesChanged(params);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, and as tall as the
        // content.
        getWindow().setLayout(-1,-2);
        llIntem0 = findViewById(R.id.ll_item_0);
        tvItem0 = findViewById(R.id.tv_item_0);
        tv_pop_msg = findViewById(R.id.tv_pop_msg);
        // A null or empty value shows blank text rather than the word "null".
        tvItem0.setText(TextUtils.isEmpty(message) ? "" : message);
        tv_pop_msg.setText(TextUtils.isEmpty(popMsg) ? "每天做任务，积攒您的星愿币\n原优医币也可点击进入后查询" : popMsg);
        llIntem0.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private LinearLayout llIntem0;

    private TextView tvItem0;

    /**
     * The number becomes the text of tv_item_0, and the tap on that row dismisses the dialog.
     */
    public PersionalStarWishCoinDialog(Activity context, String number,String popMsg) {
        this(context, R.style.timeCardDialog);
        this.message = number;
        this.popMsg = popMsg;
    }
}
