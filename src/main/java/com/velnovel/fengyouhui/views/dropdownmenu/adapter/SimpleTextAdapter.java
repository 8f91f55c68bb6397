/*
 * Adapts a list of any item type to checkable text rows. Subclasses supply each row's text through
 * provideText and may style newly created rows in initCheckedTextView. setList swaps the data and
 * notifies the attached list view so it redraws.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.velnovel.fengyouhui.views.dropdownmenu.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are FilterCheckedTextViews showing provideText(item).
 */
public abstract class SimpleTextAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> list;

    public SimpleTextAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public abstract String provideText(T t);

    /** Lets a subclass style each new row. */
    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view with no data shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView textView;
        // Rows are created and styled only when there is no view to recycle. A recycled row keeps
        // its earlier styling and only gets new text, so initCheckedTextView runs once per row
        // view, not once per item.
        if (convertView == null) {
            textView = new FilterCheckedTextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            initCheckedTextView(textView);
        } else {
            textView = (FilterCheckedTextView) convertView;
        }
        textView.setText(provideText(getItem(position)));
        return textView;
    }
}
