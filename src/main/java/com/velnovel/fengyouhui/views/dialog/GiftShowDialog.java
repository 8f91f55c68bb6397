package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plays a gift's special effect, named by the message that brought it, over the live page and
 * closes itself when done.
 */
public class GiftShowDialog extends Dialog {

    private static final long SHOW_MILLIS = 3000;

    private final String name;

    public GiftShowDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView effectView = new TextView(getContext());
        effectView.setGravity(Gravity.CENTER);
        effectView.setText(name);
        setContentView(effectView);
        effectView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, SHOW_MILLIS);
    }
}
