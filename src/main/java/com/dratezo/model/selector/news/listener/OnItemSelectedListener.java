package com.dratezo.model.selector.news.listener;

/**
 * Told the index of the item a wheel settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
