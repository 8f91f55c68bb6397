/*
 * Binds one cell of the three-column goods grid: a scaled image, the name, a styled current price,
 * a struck-through original price and an optional label. Beans are read by index from the items
 * list passed in, not from the base adapter's data. A click listener holding this adapter, the
 * bean and the position is attached to each cell.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.common.BaseBeanAdapter;
import com.velnovel.fengyouhui.adapter.common.BeanViewHolder;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeGoodsBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

class GoodsRecommendAdapter extends BaseBeanAdapter<MallHomeGoodsBean> {

    /**
     * Read by position in convert, so it needs at least as many goods beans as the grid has cells.
     */
    final ArrayList items;
    final Context context;

    GoodsRecommendAdapter(MallRecommendBannerLoader mallRecommendBannerLoader, int item_mall_home_banner, List<MallHomeGoodsBean> data, ArrayList items, Context context) {
        super(item_mall_home_banner, data);
        this.items = items;
        this.context = context;
    }

    @Override
    protected void convert(BeanViewHolder helper, int i) {
        ImageView goodsImage = (ImageView) helper.getView(R.id.iv_image);
        TextView goodsName = (TextView) helper.getView(R.id.tv_goods_name);
        TextView leftPrice = (TextView) helper.getView(R.id.tv_price_left);
        TextView rightPrice = (TextView) helper.getView(R.id.tv_price_right);
        TextView tagName = (TextView) helper.getView(R.id.tv_tag_name);


        // MallRecommendBannerLoader passes the same list as data and items, so indexes line up.
        MallHomeGoodsBean bean = (MallHomeGoodsBean) items.get(i);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // three columns share the screen width minus 45dp
        int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45)) / 3;

        // The image height equals one column width. On a 1080px screen at density 3, 45dp is
        // 135px, giving (1080 - 135) / 3 = 315px.
        layoutParams.height = itemWidth;
        goodsImage.setLayoutParams(layoutParams);

        Glide.with(context)
                .load(bean.getDefaultImage())
                .into(goodsImage);
        goodsName.setText(bean.getGoodsName());

        // Grouping is off, so 1234.5 formats as 1234.5 rather than 1,234.5.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);

        SpanUtils leftSpanUtils = new SpanUtils();
        String left = numberFormat.format(bean.getLeftPrice());
        // For example, 12.5 formats as "12.5" and splits into "12" and "5": the ¥ sign is 11sp,
        // "12" is bold, and ".5" is 11sp bold. A price of 30.0 formats as "30", so it takes the
        // one-part branch with no fraction.
        String[] leftSplit = left.split("\\.");
        if (leftSplit.length >= 2) {
            leftSpanUtils.append("¥");
            leftSpanUtils.setFontSize(11, true);
            leftSpanUtils.append(leftSplit[0]);
            leftSpanUtils.setBold();
            leftSpanUtils.append("." + leftSplit[1]);
            leftSpanUtils.setFontSize(11, true);
            leftSpanUtils.setBold();
        } else {
            leftSpanUtils.append("¥");
            leftSpanUtils.setFontSize(11, true);
            leftSpanUtils.append(leftSplit[0]);
            leftSpanUtils.setBold();
        }

        leftPrice.setText(leftSpanUtils.create());
        // The original price uses the same formatter with no spans. The strike-through flag is
        // OR-ed in so the paint's other flags stay.
        rightPrice.setText("¥" + numberFormat.format(bean.getRightPrice()));
        rightPrice.getPaint().setFlags(rightPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间横向的横线
        // A right price of exactly 0 hides the original price.
        rightPrice.setVisibility(bean.getRightPrice() == 0 ? View.GONE : View.VISIBLE);
        String label = bean.getLabel();
        // A null or empty label hides the tag; the text is only set when there is a label to show.
        tagName.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(label)) {
            tagName.setText(label);
        }

        // A new listener on each bind captures the bean and position currently shown.
        helper.itemView.setOnClickListener(new GoodsClickListener(this, bean, i));
    }
}
