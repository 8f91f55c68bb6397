/*
 * Holds the views of one goods list row. They are looked up once by id when the holder is created,
 * so GoodsListAdapter can fill them on every bind without searching the layout again.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.GoodsCoverImageView;
import com.velnovel.fengyouhui.views.TagTextView;

public class GoodsViewHolder<T> extends RecyclerView.ViewHolder
{

    public GoodsCoverImageView cover; // 商品封面
    public TagTextView tagText; // 商品标题
    public TextView commentText; // 商品评论
    public TextView priceText; // 商品价格
	public ImageView buyButton;
    public TextView label1Text; // 商品标签1
    public TextView label2Text; // 商品标签2
    public View spacer,divider;

    public GoodsViewHolder(View view)
    {

        super(view);

        // Each lookup relies on the inflated layout containing these ids; a missing id leaves the
        // field null, and binding that field then fails.
        cover = view.findViewById(R.id.item_goods_list_cover);
        tagText = view.findViewById(R.id.item_goods_list_title);
        commentText = view.findViewById(R.id.item_goods_list_comment);
	    priceText = view.findViewById(R.id.item_goods_list_price);
	    buyButton = view.findViewById(R.id.item_goods_list_buy);
	    label1Text = view.findViewById(R.id.item_goods_list_label_1);
	    label2Text = view.findViewById(R.id.item_goods_list_label_2);
	    divider =  view.findViewById(R.id.item_goods_list_divider);
	    spacer = view.findViewById(R.id.item_goods_list_spacer);
    }
}
