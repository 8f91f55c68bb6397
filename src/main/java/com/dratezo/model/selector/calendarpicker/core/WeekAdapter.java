/*
 * Supplies seven weekday-name TextViews to a list widget. Each view is built or reused and then
 * restyled on every getView. setColorScheme swaps the colours, falls back to the default scheme on
 * null and asks the widget to redraw.
 */
package com.dratezo.model.selector.calendarpicker.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Week-name row above the months, Sunday first like the day grid.
 */
public class WeekAdapter extends BaseAdapter {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private ColorScheme colorScheme = new ColorScheme();

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme == null ? new ColorScheme() : colorScheme;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public String getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused; every property is set again below, so it shows no stale
        // text or colour.
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Padding is in px.
        textView.setPadding(0, 16, 0, 16);
        textView.setText(getItem(position));
        textView.setTextColor(colorScheme.getWeekTextColor());
        return textView;
    }
}
