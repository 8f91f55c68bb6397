/*
 * Holds the name text and divider of a goods name row, looked up once by id for GoodsNameAdapter
 * to fill on each bind.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;

public class NameViewHolder<T> extends RecyclerView.ViewHolder
{

    public TextView nameText;
    public View divider;

    public NameViewHolder(View view)
    {

        super(view);

        divider = view.findViewById(R.id.item_goods_list_divider);
        nameText = view.findViewById(R.id.item_goods_name_text);

    }

}
