package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the list pages.
 */
public class NoContentRecyclerView extends RecyclerView {

    public NoContentRecyclerView(Context context) {
        super(context);
    }

    public NoContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
