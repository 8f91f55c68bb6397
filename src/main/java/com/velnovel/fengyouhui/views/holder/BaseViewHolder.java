package com.velnovel.fengyouhui.views.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the app's RecyclerView holders.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
