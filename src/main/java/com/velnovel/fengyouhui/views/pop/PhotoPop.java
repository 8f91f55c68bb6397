/*
 * Builds the add-picture sheet in code as a vertical white column of three centered text buttons,
 * which show() places across the bottom of the given parent. Showing dims the host Activity's
 * window to half alpha, and the dismiss listener brings it back to full alpha however the sheet
 * closes, by cancel or by any other way.
 */
package com.velnovel.fengyouhui.views.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

/**
 * The bottom sheet for adding a picture: take a photo (R.id.btn_photo), pick from the album
 * (R.id.btn_photo_album), or cancel. The two choices go to the caller's click listener; cancel
 * closes the sheet. While shown, the window behind is dimmed.
 */
public class PhotoPop extends PopupWindow {

    private final Context context;

    public PhotoPop(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The caller's one listener serves both choices, so it tells them apart by the view id set
        // here.
        content.addView(button(context, R.id.btn_photo, "拍照", listener));
        content.addView(button(context, R.id.btn_photo_album, "从相册选择", listener));
        content.addView(button(context, R.id.btn_cancel, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
        // Full width and only as tall as the three buttons; focusable, so the sheet takes key
        // input while it is shown.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    private static TextView button(Context context, int id, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 14 dp turned into pixels: at density 2 this gives 28 px above and below the text.
        int padding = Math.round(14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(listener);
        return button;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Only an Activity has a window to dim; with any other context the sheet shows without
        // dimming.
        if (context instanceof Activity) {
            android.view.WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
