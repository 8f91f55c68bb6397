/*
 * A plain RecyclerView adapter for goods search results, using GoodsViewHolder. Each row shows a
 * cover image and tags chosen by goods kind, the name, the comment count with praise rate, the
 * price and a coupon label. The promotion price is shown when present, otherwise the retail price.
 * onBindViewHolder stores the position as the item view's tag. The single adapter-level onClick,
 * installed on every view that onCreateViewHolder inflates, reads the tag back to call the
 * OnItemClickListener.
 */
package com.velnovel.fengyouhui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.mall.GoodsViewHolder;
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SearchGoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> implements View.OnClickListener {

    private List<HomeSerchWholeResultListBean.GoodsBean> goodsList;
    private OnItemClickListener onItemClickListener = null;
    private Context context;

    public SearchGoodsAdapter(Context context, List<HomeSerchWholeResultListBean.GoodsBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // The tag is set before the guard below, so a row bound past the list end still carries a
        // position for the click handler.
        holder.itemView.setTag(position);

        // The spacer is visible only above the first item.
        if (position == 0) {
            holder.spacer.setVisibility(View.VISIBLE);
        } else {
            holder.spacer.setVisibility(View.GONE);
        }

        // A null list or an out-of-range position leaves the row with its previous content.
        if (goodsList == null || goodsList.size() <= position) {
            return;
        }
        HomeSerchWholeResultListBean.GoodsBean goodsBean = goodsList.get(position);

        // A stock of 0 turns on the centre overlay image of the cover.
        holder.cover.setCenterImgShow(goodsBean.getStock() == 0);

        String mainPic = goodsBean.getMainPic();

        List<String> tagList = new ArrayList<>();
        if (goodsBean.getSelfTag() == 1) {
            tagList.add("自营");
        }
        // Kind 2 adds an "OTC" tag. For kind 4, the agreement flag decides the case: when agreed,
        // it adds "处方药" and blurs the cover with radius 28; otherwise it adds "非处方药" and shows the
        // plain image. Other kinds get no kind tag.
        if (goodsBean.getGoodsKind() == 2) {
            tagList.add("OTC");
            ImageLoader.loadImage(holder.itemView.getContext(), mainPic, holder.cover);
        } else if (goodsBean.getGoodsKind() == 4) {
            if (AppStaticConfig.getInstance().isAgreed()) {
                tagList.add("处方药");

                Glide.with(holder.itemView.getContext())
                        .load(mainPic)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(28)))
                        .into(holder.cover);
            } else {
                tagList.add("非处方药");
                ImageLoader.loadImage(holder.itemView.getContext(), mainPic, holder.cover);
            }

        } else {
            // This plain text is replaced right after by setContent, which renders the name
            // together with the tag list.
            holder.tagText.setText(goodsBean.getGoodsName());

            ImageLoader.loadImage(holder.itemView.getContext(), mainPic, holder.cover);
        }
        holder.tagText.setContent(goodsBean.getGoodsName(), tagList);


        String str_feedback = "";
        // A feedback count of 0 shows "暂无评价". Otherwise the line reads, for example, "35条评论
        // 98%好评".
        if (goodsBean.getFeedback() == 0) {
            str_feedback = "暂无评价";
        } else {
            str_feedback = goodsBean.getFeedback() + "条评论";
        }

        holder.commentText.setText(str_feedback + " " + goodsBean.getDegreePraise() + "%好评");

        NumberFormat.getInstance().setGroupingUsed(false);
        SpanUtils rightContent = new SpanUtils();
        Double promotionPrice = goodsBean.getPromotionPrice();
        double price = goodsBean.getRetailPrice();

        String unit = "¥";
        // A null boxed promotion price means there is no promotion, and the retail price is shown
        // instead. In both cases the "¥" sign is drawn at font size 11 before the bold formatted
        // number.
        if (promotionPrice != null) {  //促销价格 为空 显示 零售价格
            rightContent.append(unit)
                    .setFontSize(11, true)
                    .append("" + NumberFormatUtils.formatPrice(promotionPrice))
                    .setBold();
        } else {
            //显示零售价
            rightContent.append(unit)
                    .setFontSize(11, true)
                    .append("" + NumberFormatUtils.formatPrice(price))
                    .setBold();
        }
        holder.priceText.setText(rightContent.create());

        holder.label2Text.setVisibility(View.GONE);

        // An isCoupon value of 0 hides the coupon label, and any other value shows it.
        if (goodsBean.getIsCoupon() == 0) {
            holder.label1Text.setVisibility(View.GONE);
        } else {
            holder.label1Text.setVisibility(View.VISIBLE);
            holder.label1Text.setText("卷");
        }
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsViewHolder holder = null;
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_goods, parent, false);
        holder = new GoodsViewHolder<>(inflate);
        // The adapter itself is the click listener for every created row, so onClick relies on the
        // position tag to tell rows apart.
        inflate.setOnClickListener(this);
        return holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cast requires the tag to hold an Integer, which onBindViewHolder sets on every bind.
        // The position reported is the one from the row's last bind.
        if (onItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return goodsList == null ? 0 : goodsList.size();
    }


}
