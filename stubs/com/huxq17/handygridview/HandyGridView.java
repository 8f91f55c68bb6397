// Stand-in for HandyGridView (com.huxq17.handygridview), a drag-to-reorder GridView no registry serves.
package com.huxq17.handygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huxq17.handygridview.listener.OnItemMovedListener;

/**
 * A GridView whose items can be dragged to new places when its adapter implements OnItemMovedListener:
 * in TOUCH mode a drag starts on touch, in LONG_PRESS mode after a long press the item-long-click
 * listener accepts, in NONE mode never.
 */
public class HandyGridView extends GridView {

    public enum MODE {TOUCH, LONG_PRESS, NONE}

    private MODE mMode = MODE.LONG_PRESS;
    private OnItemLongClickListener mOuterLongClickListener;
    private int mDragPosition = INVALID_POSITION;

    public HandyGridView(Context context) {
        this(context, null);
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public HandyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean accepted = mOuterLongClickListener == null || mOuterLongClickListener.onItemLongClick(parent, view, position, id);
                if (accepted && mMode == MODE.LONG_PRESS) startDrag(position);
                return accepted;
            }
        });
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    public MODE getMode() {
        return mMode;
    }

    public boolean isTouchMode() {
        return mMode == MODE.TOUCH;
    }

    public boolean isLongPressMode() {
        return mMode == MODE.LONG_PRESS;
    }

    public boolean isNoneMode() {
        return mMode == MODE.NONE;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOuterLongClickListener = listener;
    }

    private OnItemMovedListener movedListener() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof OnItemMovedListener ? (OnItemMovedListener) adapter : null;
    }

    private void startDrag(int position) {
        OnItemMovedListener listener = movedListener();
        if (listener != null && !listener.isFixed(position)) mDragPosition = position;
    }

    /**
     * In this stub a drag only reorders through the adapter's onItemMoved and then calls
     * notifyDataSetChanged; unlike the library, no copy of the dragged item follows the finger and
     * the other items do not animate into place.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mMode == MODE.TOUCH) startDrag(pointToPosition((int) ev.getX(), (int) ev.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragPosition != INVALID_POSITION) {
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    OnItemMovedListener listener = movedListener();
                    if (target != INVALID_POSITION && target != mDragPosition && listener != null && !listener.isFixed(target)) {
                        listener.onItemMoved(mDragPosition, target);
                        mDragPosition = target;
                        if (getAdapter() instanceof BaseAdapter) ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragPosition != INVALID_POSITION) {
                    mDragPosition = INVALID_POSITION;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
