/*
 * Binds product rows for a goods list: a cover image loaded through Glide, the discounted price,
 * an insurance badge, and the goods name with every keyword occurrence coloured. For cross-border
 * goods, TagTextView builds a string that starts with a tag, and the highlight offsets are moved
 * to line up with that tagged text. A tap first notifies the base adapter's item listener if one
 * is set, then opens GoodsDetailActivity with the goods id, task id and a fixed store id. The
 * keyword is set only through setKeyword and is read on every bind.
 */
package com.velnovel.fengyouhui.adapter.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.common.GoodsBean;
import com.velnovel.fengyouhui.utils.HighlightUtils;
import com.velnovel.fengyouhui.views.GoodsCoverImageView;
import com.velnovel.fengyouhui.views.TagTextView;

import java.util.List;

public class GoodsAdapter extends BaseAdapter2<GoodsBean> {
    private String keyword;
    /**
     * Used for the Glide request, for reading the tag string resource and for starting the detail
     * screen.
     */
    private Context context;

    public GoodsAdapter(Context context, int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        GoodsBean goods = getData(position);

        GoodsCoverImageView imgView = holder.getView(R.id.iv_goods_cover);
        TagTextView name = holder.getView(R.id.tv_goods_name);
        TextView currentPrice = holder.getView(R.id.tv_goods_price);
        View divider = holder.getView(R.id.divider);
        if (position == getItemCount() - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        View tvGoodsMedicalInsurState = holder.getView(R.id.tvGoodsMedicalInsurState);

        boolean showMedicalInsurance = goods.isShowMedicalInsurance();
        // Uses GONE rather than INVISIBLE, so rows without the badge do not keep its space.
        tvGoodsMedicalInsurState.setVisibility(showMedicalInsurance ? View.VISIBLE : View.GONE);

        // When the name is empty, the name view is left untouched and keeps whatever text the
        // recycled row showed before.
        if (!TextUtils.isEmpty(goods.getGoodsName())) {
            if (goods.getGoodsName().contains(keyword)) {
                List<Integer> positionList = HighlightUtils.getKeywordPositions(goods.getGoodsName(), keyword);
                if (goods.getIsCrossBorder() == 1) {
                    //设置跨境标签
                    SpannableString spannableString = name.getSpannableString(goods.getGoodsName(), context.getResources().getString(R.string.cross_border_tagstr));
                    // highlight positions are shifted past the leading tag
                    for (Integer matchStart : positionList) {
                        // For example, a match starting at 2 with a three-character keyword is
                        // coloured over 6 to 9 in the tagged string instead of 2 to 5.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), matchStart + 4,
                                matchStart + keyword.length() + 4,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    name.setText(spannableString);
                } else {
                    // Names without the tag use the helper's indexes unchanged.
                    SpannableStringBuilder builder = new SpannableStringBuilder(goods.getGoodsName());
                    for (Integer matchStart : positionList) {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), matchStart,
                                matchStart + keyword.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    name.setText(builder);
                }
            } else {
                // When there is no match, cross-border names still get the tag through
                // setContentAndTag, so tagging does not depend on the search.
                if (goods.getIsCrossBorder() == 1) {
                    name.setContentAndTag(goods.getGoodsName(), context.getResources().getString(R.string.cross_border_tagstr));
                } else {
                    name.setText(goods.getGoodsName());
                }
            }
        }

        // Shows a placeholder, skips the fade-in animation and caches both the source and the
        // transformed image on disk (DiskCacheStrategy.ALL).
        Glide.with(context)
                .load(goods.getGoodsImg())
                .centerCrop()
                .placeholder(R.drawable.holder_icon)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView);
        // Passes true only when stock is exactly zero.
        imgView.setCenterImgShow(goods.getStock() == 0);
        // The price is prefixed with the yuan sign and shown as the discount price's string form.
        currentPrice.setText("¥" + goods.getDiscountPrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here, and the detail activity starts whether or not one
                // is set.
                if (itemClickListener != null) itemClickListener.onItemClicked(position, null);
                context.startActivity(new Intent(context, GoodsDetailActivity.class)
                        .putExtra("goodsId", goods.getGoodsId())
                        .putExtra("taskId", goods.getTaskId())
                        .putExtra("storeId", "2972")
                );
            }
        });
    }
}
