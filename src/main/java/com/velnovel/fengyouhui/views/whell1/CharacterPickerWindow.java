/*
 * Builds a full-width popup whose content is a white vertical layout: a confirm text on top and a
 * WheelView of the given options below it. The wheel's selection callback stores the index in
 * selectedIndex. The confirm click reads that index, hands the matching option to the listener
 * when the index is in range, and dismisses the popup either way. Everything is wired in the
 * constructor, so a caller only has to show the window.
 */
package com.velnovel.fengyouhui.views.whell1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratezo.model.selector.callback.listener.OnWheelChangedListener;
import com.dratezo.model.selector.wheelView.widget.WheelView;

import java.util.List;

/**
 * A bottom popup with one wheel of text options and a confirm button; confirming hands the option
 * in the middle of the wheel to the listener and closes the popup.
 */
public class CharacterPickerWindow extends PopupWindow {

    public interface OnPickListener {
        void onPick(String option);
    }

    /**
     * Index last reported by the wheel's onSelected. If that callback has not fired, the index
     * stays at the int default of 0, which points at the first option.
     */
    private int selectedIndex;

    public CharacterPickerWindow(Context context, final List<String> options, final OnPickListener onPickListener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.END);
        confirm.setPadding(40, 30, 40, 30);
        WheelView wheelView = new WheelView(context);
        wheelView.setData(options);
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onScrollStarted(WheelView wheelView) {
            }

            @Override
            public void onScrolling(WheelView wheelView, int index) {
            }

            @Override
            public void onSelected(WheelView wheelView, int index) {
                selectedIndex = index;
            }

            @Override
            public void onScrollFinished(WheelView wheelView, int index) {
            }
        });
        confirm.setOnClickListener(v -> {
            // The range check covers an empty options list, where size 0 rejects index 0, and any
            // index outside the list. In those cases nothing is passed on, but the popup still
            // closes.
            if (onPickListener != null && selectedIndex >= 0 && selectedIndex < options.size()) {
                onPickListener.onPick(options.get(selectedIndex));
            }
            dismiss();
        });
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside touch, so a tap outside the popup can
        // dismiss it. Focusable lets the popup take key events such as back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
