/*
 * Queues gifts and shows each one as a text row in a vertical layout, with the number of rows
 * capped. addGift enqueues a gift and tries to show it. Each shown row schedules its own removal,
 * which frees a slot and pulls in the next waiting gift, so the queue drains in arrival order.
 * setShow only changes the layout's visibility, so gifts keep cycling while it is hidden.
 */
package com.velnovel.fengyouhui.views.gift;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Shows arriving gifts one row each in a layout. At most MAX_SHOWN rows are up at once; each row
 * leaves after SHOW_MILLIS and the next waiting gift takes its place.
 */
public class GiftControl {

    private static final int MAX_SHOWN = 2;
    private static final long SHOW_MILLIS = 3000;

    private final Context context;
    private final LinkedList<GiftModel> waiting = new LinkedList<>();
    private LinearLayout giftLayout;
    private boolean show = true;

    public GiftControl(Context context) {
        this.context = context;
    }

    public void setGiftLayout(LinearLayout giftLayout) {
        this.giftLayout = giftLayout;
        giftLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setShow(boolean show) {
        this.show = show;
        if (giftLayout != null) {
            giftLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void addGift(GiftModel giftModel) {
        waiting.add(giftModel);
        showNext();
    }

    private void showNext() {
        // Before setGiftLayout, gifts only wait in the queue and are not shown until a later
        // addGift call.
        if (giftLayout == null || waiting.isEmpty() || giftLayout.getChildCount() >= MAX_SHOWN) {
            return;
        }
        // poll takes the oldest waiting gift, keeping arrival order.
        GiftModel giftModel = waiting.poll();
        final TextView row = new TextView(context);
        row.setText(giftModel.getSendUserName() + " " + giftModel.getGiftName() + " x" + giftModel.getGiftCount());
        giftLayout.addView(row);
        // For example, with two rows up, a third gift waits until the first row's timer removes
        // that row 3000 ms after it appeared.
        row.postDelayed(new Runnable() {
            @Override
            public void run() {
                giftLayout.removeView(row);
                showNext();
            }
        }, SHOW_MILLIS);
    }
}
