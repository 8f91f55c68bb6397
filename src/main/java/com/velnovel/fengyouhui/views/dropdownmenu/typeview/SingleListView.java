package com.velnovel.fengyouhui.views.dropdownmenu.typeview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnovel.fengyouhui.views.dropdownmenu.adapter.SimpleTextAdapter;
import com.velnovel.fengyouhui.views.dropdownmenu.interfaces.OnFilterItemClickListener;

import java.util.List;

/**
 * A one-level filter panel: a single-choice list; a click checks the row and reports its item.
 */
public class SingleListView<T> extends ListView implements AdapterView.OnItemClickListener {
    private SimpleTextAdapter<T> mAdapter;
    private OnFilterItemClickListener<T> mOnItemClickListener;

    public SingleListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setDivider(null);
        setBackgroundColor(Color.WHITE);
        setOnItemClickListener(this);
    }

    /** Sets the row adapter; the list takes the item type of the adapter. */
    @SuppressWarnings("unchecked")
    public <D> SingleListView<D> adapter(SimpleTextAdapter<D> adapter) {
        SingleListView<D> view = (SingleListView<D>) this;
        view.mAdapter = adapter;
        setAdapter(adapter);
        return view;
    }

    public SingleListView<T> onItemClick(OnFilterItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** Fills the list and checks the row at checkedPosition (none when -1). */
    public void setList(List<T> list, int checkedPosition) {
        mAdapter.setList(list);
        if (checkedPosition != -1) {
            setItemChecked(checkedPosition, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(mAdapter.getItem(position));
        }
    }
}
