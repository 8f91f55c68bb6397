/*
 * Tracks one press at a time for each instance. On ACTION_DOWN it finds the clickable span under
 * the finger and marks it with a temporary background span, or colours the whole TextView when
 * there is no span, and records which case applies in passToTv. On ACTION_UP it runs the pressed
 * span's click and clears both highlights, and on ACTION_CANCEL it clears them without a click.
 * Callers read isPassToTv in their own click listener to tell a tap on a span from a tap
 * elsewhere.
 */
package com.velnovel.fengyouhui.views.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of the comment rows: a touch on a clickable span highlights the span and runs
 * its click on release; a touch anywhere else highlights the whole text view and is passed on to
 * the text view's own click listener (isPassToTv).
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int textViewBgColor;
    private final int clickableSpanBgColor;
    /**
     * Press state shared by every TextView that uses this instance, so these fields always
     * describe the latest down.
     */
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBgSpan;
    private boolean passToTv = true;

    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // passToTv is set again on every down, and the TextView's click listener reads it
            // later.
            pressedSpan = spanAt(widget, buffer, event);
            if (pressedSpan != null) {
                passToTv = false;
                pressedBgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // The highlight covers exactly the range of the pressed span.
                buffer.setSpan(pressedBgSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                passToTv = true;
                widget.setBackgroundColor(textViewBgColor);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (pressedSpan != null) {
                // The click runs before clearing, while the pressed span is still held.
                pressedSpan.onClick(widget);
            }
            clearPressed(widget, buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(widget, buffer);
            return false;
        }
        // Moves and other actions are consumed without any change.
        return true;
    }

    private ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates become text layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Before the text has been laid out, no span can be found.
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When several clickable spans cover one offset, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }

    private void clearPressed(TextView widget, Spannable buffer) {
        if (pressedBgSpan != null) {
            buffer.removeSpan(pressedBgSpan);
            pressedBgSpan = null;
        }
        pressedSpan = null;
        // The background is reset to transparent, not to any colour the view had before.
        widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        Selection.removeSelection(buffer);
    }
}
