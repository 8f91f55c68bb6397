/*
 * Holds a copy of the keyword list and builds a new padded single-line TextView for a keyword on
 * each request. Each view's click reads clickTagCallback at click time, so a callback set after
 * the views were built still gets the clicks.
 */
package com.velnovel.fengyouhui.views.search;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The history keywords shown as tags in a SearchFoldLayout; a click hands the keyword to clickTagCallback.
 */
public class SearchHistoryAdapter {

    public interface ClickTagCallback {
        void onClickTag(String keyword);
    }

    public ClickTagCallback clickTagCallback;

    private final List<String> data = new ArrayList<>();

    public void setNewData(List<String> newData) {
        data.clear();
        // A null list just leaves the adapter empty.
        if (newData != null) {
            data.addAll(newData);
        }
    }

    public int getCount() {
        return data.size();
    }

    public View getView(Context context, int position) {
        final String keyword = data.get(position);
        TextView tag = new TextView(context);
        // Padding of 12 dp across and 5 dp down, converted to pixels with the screen density.
        int horizontal = (int) (12 * context.getResources().getDisplayMetrics().density);
        int vertical = (int) (5 * context.getResources().getDisplayMetrics().density);
        tag.setPadding(horizontal, vertical, horizontal, vertical);
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine(true);
        tag.setText(keyword);
        tag.setOnClickListener(v -> {
            if (clickTagCallback != null) {
                clickTagCallback.onClickTag(keyword);
            }
        });
        return tag;
    }
}
