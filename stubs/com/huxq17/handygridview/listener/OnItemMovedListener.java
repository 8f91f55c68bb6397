// Stand-in for HandyGridView (com.huxq17.handygridview), a drag-to-reorder GridView no registry serves.
package com.huxq17.handygridview.listener;

/** Implemented by a HandyGridView adapter that lets items be dragged to new places. */
public interface OnItemMovedListener {

    /** Moves the item at from to to; the grid redraws after. */
    void onItemMoved(int from, int to);

    /** A fixed item is neither dragged nor displaced. */
    boolean isFixed(int position);
}
