/*
 * Shows a list of strings one line at a time, sliding the next line into place every 3.5 seconds.
 * Two stacked TextViews take turns: on each tick the visible one slides up and out while the other
 * slides in from below with the next string. setList prepares the list, startScroll shows the
 * first item and starts the repeating Handler task, and stopScroll cancels it.
 */
package com.velnovel.fengyouhui.home.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import java.util.List;

public class ScrollTextView extends LinearLayout {


    private TextView topText;
    private TextView bottomText;

    /**
     * Which TextView is visible; toggled at the start of each tick.
     */
    private boolean flipped = false;
    /**
     * Position of the string now visible, which getCurrentText reads.
     */
    private int index = 0;
    /**
     * Slide offset in pixels applied through translationY.
     */
    private int scrollDistance = 100;

    private boolean scrolling = false;
    private Handler handler;
    private Runnable scrollTask;
    private List<String> texts;
    private int topFromY, topToY;
    private int bottomFromY, bottomToY;

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Falls back to the first item when index is out of range; a null or empty list gives "".
     */
    public String getCurrentText() {
        if (texts != null && texts.size() != 0) {
            String currentText = "";
            if (index < texts.size() && index >= 0) {
                currentText = texts.get(index);
            } else {
                currentText = texts.get(0);
            }
            return currentText;
        }
        return "";
    }

    public List<String> getList() {
        return this.texts;
    }

    /**
     * Needs a non-null list and changes it in place: with two or more items the first is appended,
     * so the last tick lands on a copy of item 0 before wrapping. Example: [A, B] becomes [A, B,
     * A].
     */
    public void setList(List<String> texts) {
        this.texts = texts;

        // 首条追加到末尾，便于循环滚动
        if (texts.size() > 1) {
            texts.add(texts.get(0));
        }

    }


    /**
     * Needs a non-empty list set beforehand. The scrolling flag keeps repeated calls from starting
     * a second task chain.
     */
    public void startScroll() {
        topText.setText(texts.get(0));


        if (texts.size() > 1) {
            if (!scrolling) {
                scrolling = true;
                handler.postDelayed(scrollTask, 3500);
            }

        } else {
            handler.removeCallbacks(scrollTask);
            scrolling = false;
        }


    }


    public void stopScroll() {
        handler.removeCallbacks(scrollTask);
        scrolling = false;
    }


    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.scroll_text_layout, this);
        topText = view.findViewById(R.id.tv_top);
        bottomText = view.findViewById(R.id.tv_bottom);

        // Bound to the constructing thread's looper, so the ticks run on that thread.
        handler = new Handler();

        scrollTask = new Runnable() {
            @Override
            public void run() {
                flipped = !flipped;

                // The last slot holds the copy of item 0, so resetting here avoids a visible jump.
                // Trace with [A, B, A]: tick 1 shows B, tick 2 shows A at index 2, and tick 3
                // resets and shows B.
                if (index >= texts.size() - 1) {
                    index = 0;
                }
                try {
                    if (flipped) {
                        topText.setText(texts.get(index++));
                        bottomText.setText(texts.get(index));
                    } else {
                        bottomText.setText(texts.get(index++));
                        topText.setText(texts.get(index));
                    }
                } catch (Exception e) {

                }

                // When flipped, top moves from 0 to -distance and bottom from distance to 0;
                // otherwise the roles swap, so the incoming view always starts below and the
                // outgoing one ends above.
                topFromY = flipped ? 0 : scrollDistance;
                topToY = flipped ? -scrollDistance : 0;
                ObjectAnimator animTop = ObjectAnimator.ofFloat(topText, "translationY", topFromY, topToY).setDuration(500);
                animTop.start();

                bottomFromY = flipped ? scrollDistance : 0;
                bottomToY = flipped ? 0 : -scrollDistance;
                ObjectAnimator animBottom = ObjectAnimator.ofFloat(bottomText, "translationY", bottomFromY, bottomToY).setDuration(500);
                animBottom.start();

                // Reposts itself, so ticks repeat until stopScroll or a single-item startScroll
                // removes the task.
                handler.postDelayed(scrollTask, 3500);
            }
        };
    }


}
